/*
 * Shows the page named by the launching intent's "url" extra in a WebView, and hands non-http URLs
 * that match parseScheme's patterns to other apps through ACTION_VIEW intents instead. On start it
 * also posts a signed request for the header pull-down menu, whose items jump elsewhere through
 * AppActJumpLayout. Page script reaches the app through the JSInterface bridge registered as
 * "wcdb"; an order_view call there posts a second signed request and, on success, replaces this
 * screen with one of two order-detail activities. Load errors insert a retry view ahead of the
 * WebView, and retrying restarts this activity with the same url and title. Both requests share
 * the signing fields, which each call refills from the "memberInfo" preferences.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.bean.JsToAndroidBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoOrderViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandViewOrderActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements the pull-down menu listener so menu clicks arrive in onClickPullDownMenu, while
 * onClick receives the back arrow registered in initListener.
 */
public class AliPayWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "AliPayWebviewAct";
    @BindView(R.id.ali_pay_webview_head_action_bar_left_image_view)
    ImageView mBackArrowImageView; // 回退箭头
    @BindView(R.id.ali_pay_webview_head_action_bar_center_text_view)
    TextView mCenterTextView; // 标题名称
    @BindView(R.id.ali_pay_webview_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu; // 右侧下拉菜单
    @BindView(R.id.ali_pay_webview)
    WebView mWebview; // webView
    @BindView(R.id.ali_pay_webview_pb)
    ProgressBar mProgressBar; // ProgressBar
    private BitmapUtils mBitmapUtils;
    /**
     * Empty until the menu request succeeds and replaces it with bean.menu_data;
     * onClickPullDownMenu indexes it by the clicked position.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    /**
     * Launch address from the intent; shouldOverrideUrlLoading passes it to
     * NetUtil.keepBridgeOnHost on every in-app navigation.
     */
    private String url;
    private String title;
    /**
     * nxuh through sign hold the inputs and result of the latest signature; both request methods
     * overwrite them on each call.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    private UMWeb web;
    /**
     * Holds the intent extras after initView, then is replaced by each outgoing bundle built for
     * the retry or order screens.
     */
    private Bundle mBundle;
    /**
     * Set true by showErrorPage and false by hideErrorPage.
     */
    boolean mIsErrorPage;
    private SharedPreferences.Editor mEditor;
    /**
     * Inflated once by initErrorPage and reused for every later error.
     */
    private View mErrorView;

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics page time covers only the period this
        // screen is in front.
        MobclickAgent.onPageStart("AliPayWebview");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AliPayWebview");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {

        // 访问菜单接口
        httpUtilsPostToGetTopMenu();

        // Expects "url" and "title" extras; url must be non-null because parseScheme calls
        // startsWith on it.
        mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        title = mBundle.getString("title");
        mCenterTextView.setText(title);

        // 初始化咨询webView
        webviewSetting();
        // The settings, bridge and clients are installed before loadUrl so the first page already
        // has them. If the launch url is an app scheme it is handed to another app, and the
        // WebView stays blank.
        if (parseScheme(url)) {
            try {
                // With no app installed for the scheme, startActivity throws
                // ActivityNotFoundException, which is printed and otherwise ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mWebview.loadUrl(url);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener; onClick dispatches by view id.
        mBackArrowImageView.setOnClickListener(this); // 回退箭头
        mRightMenu.setOnClickPullDownMenuListener(this); // 右侧下拉菜单
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_alipay_webview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back arrow is handled, closing the screen the same way as the hardware back
            // key in onKeyDown.
            case R.id.ali_pay_webview_head_action_bar_left_image_view: // 回退
                finish();
                jumpActAnimRightLeft();
                break;
        }
    }

    /**
     * position indexes mTopMenuList, and the item's cact string decides the destination.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // 菜单点击
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 咨询WebView设置
     */
    private void webviewSetting() {
        // CookieManager is a process-wide singleton, so this turns cookies on for every WebView in
        // the app.
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // 添加客户端支持
        mWebview.getSettings().setUserAgentString("User-Agent:Android");
        mWebview.getSettings().setGeolocationEnabled(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Lets page script open new windows without a user gesture.
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);// 适应屏幕
        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes a JSInterface to page script as window.wcdb, so a page calls wcdb.postFunc(a, b,
        // c).
        mWebview.addJavascriptInterface(new JSInterface(), "wcdb");
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                if (parseScheme(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Inside this method the parameter url shadows the field, so the outer field
                    // is reached through AliPayWebviewActivity.this.
                    NetUtil.keepBridgeOnHost(view, AliPayWebviewActivity.this.url, url, new JSInterface(), "wcdb");
                    view.loadUrl(url);
                }
                return true;
            }

            // This deprecated callback form reports main-frame load failures; each one puts up the
            // error page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }
        });


        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports 0 to 100; any value below 100 shows the bar at that value, and
                // exactly 100 hides it.
                if (newProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);// 设置进度值
                    LoggerUtils.d(TAG, "正在加载中");
                } else {
                    mProgressBar.setVisibility(View.GONE);// 加载完成隐藏进度条
                    LoggerUtils.d(TAG, "加载完成");
                }
            }
        });
    }

    /**
     * 加载错误时，给WebView的父布局添加错误页面
     */
    protected void showErrorPage() {
        // Assumes the WebView's parent is a LinearLayout; the cast fails otherwise.
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        initErrorPage();
        // Removes from the front until one child is left, so only the last child (the WebView,
        // when it is last) survives and error views never stack. Example: [error, webview] becomes
        // [webview], then the error view is added back at index 0.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at index 0 and sized MATCH_PARENT so it comes before the WebView and fills the
        // parent's space.
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
    }

    /**
     * 隐藏错误页面
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;
        // Same trimming as showErrorPage, leaving only the last child.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * 将错误页面的布局动态填充进来
     **/
    protected void initErrorPage() {
        // Inflated only once; later errors reuse the same view and its listener.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            mErrorView.findViewById(R.id.webview_neterror_include_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry restarts this activity rather than reloading the WebView: it rebuilds
                    // url and title from the original intent extras, launches a fresh instance
                    // with them and finishes this one. Offline, it only shows the network-error
                    // toast.
                    if (NetUtil.isConnected(mContext)) {
                        mBundle = getIntent().getExtras();
                        String url = mBundle.getString("url");
                        String title = mBundle.getString("title");

                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        jumpActivity(mContext, AliPayWebviewActivity.class, mBundle);
                        jumpActAnimCustom();
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            // Setting even a null listener marks the root clickable, so taps on blank parts of the
            // error page are consumed instead of reaching views beneath.
            mErrorView.setOnClickListener(null);
        }
    }

    public boolean parseScheme(String url) {
        if (url.startsWith("http")) {
            return false;
        } else if (url.contains("platformapi/startApp")) {
            return true;
        } else if (url.contains("alipays")) {
            return true;
        } else if (url.contains("mqqwpa")) {
            return true;
        } else if (url.contains("tencent")) {
            return true;
        }
        return false;
    }


    /**
     * 访问菜单接口
     */
    public void httpUtilsPostToGetTopMenu() {

        // Signing inputs are reread from the "memberInfo" preferences on each call; missing keys
        // read as null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        //uid,cid,时间戳，产生签名的所有参数，再加上devkey和token
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp as a decimal string; the same value is signed and sent.
        times = String.valueOf(System.currentTimeMillis());

        //MD5加密
        String signStr = nxuh + cid + times + devkey + token_key;
        // The signature is the MD5 of nxuh, cid, times, devkey and token_key concatenated in that
        // order, with a null value appearing as the text "null". Example: "12", "7", "1000", "k",
        // "t" give the input "1271000kt". devkey and token_key go only into the signature, never
        // into the body.
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {

            JSONObject param = new JSONObject();
            param.put("act", "rmenu"); //操作提交
            // org.json's put removes a key whose value is null, so a missing nxuh or cid is absent
            // from the body while the signature still contains "null".
            param.put("nxuh", nxuh); //当前用户ID
            param.put("cid", cid); //当前登入cid
            param.put("times", times); //当前时间戳
            param.put("sign", sign); //参数校验md5值

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON text becomes the raw POST body, encoded as UTF-8.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            // The response is handled in the callbacks below, after this method has returned.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);

                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                // errcode 0 means success: the server's message is shown and
                                // menu_data fills the pull-down menu. Any other code only shows
                                // errmsg.
                                if (errcode == 0) {
                                    // 菜单
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // menu_data replaces the list rather than appending, so click
                                    // positions match the menu just set.
                                    mTopMenuList = bean.menu_data;
                                    mRightMenu.setData(mTopMenuList);

                                } else {
                                    // 系统消息提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // An empty body makes fromJson return null, so reading errcode
                                // throws and this toast is shown; malformed JSON ends here too.
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Transport failures show only the network-error toast; the menu stays
                            // as it was.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点播 点播订单查看
     */
    public void httpUtilsPostToOrderView(String url, final String act, final String sn) {

        // Refills the same shared signing fields as httpUtilsPostToGetTopMenu, with a fresh
        // timestamp.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        //uid,cid,时间戳，产生签名的所有参数，再加上devkey和token
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());

        //MD5加密
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {

            JSONObject param = new JSONObject();
            // act and sn come from the page via JSInterface; they are sent but not part of the
            // signature.
            param.put("act", act); //操作提交
            param.put("sn", sn);
            param.put("nxuh", nxuh); //当前用户ID
            param.put("cid", cid); //当前登入cid
            param.put("times", times); //当前时间戳
            param.put("sign", sign); //参数校验md5值

            LoggerUtils.d(TAG, "OrderView_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            // url is built by JSInterface from param1.
            httpUtils.send(HttpRequest.HttpMethod.POST, url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "OrderView_result：" + result);

                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);

                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);


                                    String ntype = bean.ntype; //类型
                                    // ntype "1" opens DemandInfoOrderViewActivity from mess_data,
                                    // pic_data and award_data; any other value opens
                                    // DemandViewOrderActivity from list_data and award_data,
                                    // passing ntype as "type". A null ntype or a missing
                                    // sub-object throws inside the try and ends in the
                                    // interface-error toast.
                                    if (ntype.equals("1")) {
                                        mBundle = new Bundle();
                                        mBundle.putString("ncai", bean.mess_data.ncai);
                                        mBundle.putString("sn", sn);
                                        mBundle.putString("message", bean.mess_data.message);
                                        mBundle.putString("number", bean.mess_data.cdaima);
                                        mBundle.putString("name", bean.mess_data.user_name);
                                        mBundle.putString("type", bean.mess_data.type);
                                        mBundle.putString("time", bean.mess_data.dfab);

                                        mBundle.putString("nxuh", bean.mess_data.nxuh);
                                        mBundle.putString("qihao", bean.mess_data.qihao);
                                        mBundle.putString("qihao2", bean.mess_data.cqihao2);

                                        mBundle.putString("all_pic", bean.pic_data.all_pic);
                                        mBundle.putString("month_pic", bean.pic_data.month_pic);
                                        mBundle.putString("warn_pic", bean.pic_data.warn_pic);

                                        // naward and nused are stored as strings like every other
                                        // extra here.
                                        mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                        mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                        mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                        mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                        mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                        mBundle.putString("ctitle", bean.award_data.ctitle);
                                        mBundle.putString("crule", bean.award_data.crule);
                                        mBundle.putString("cmy", bean.award_data.cmy);

                                        Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);

                                        jumpActAnimLeftRight(); // 跳转动画
                                        // This screen finishes after starting the order screen, so
                                        // back from there does not return here.
                                        finish();

                                    } else {
                                        mBundle = new Bundle();
                                        mBundle.putString("type", ntype);

                                        mBundle.putString("number", bean.list_data.cdaima);
                                        mBundle.putString("explain", bean.list_data.cExplain);
                                        mBundle.putString("else", bean.list_data.cElse);
                                        mBundle.putString("else_time", bean.list_data.dend);
                                        mBundle.putString("pay_time", bean.list_data.dpost);
                                        mBundle.putString("price", bean.list_data.nprice);
                                        mBundle.putString("order", bean.list_data.corder_sn);

                                        mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                        mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                        mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                        mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                        mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                        mBundle.putString("ctitle", bean.award_data.ctitle);
                                        mBundle.putString("crule", bean.award_data.crule);
                                        mBundle.putString("cmy", bean.award_data.cmy);

                                        Intent intent = new Intent(mContext, DemandViewOrderActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);

                                        jumpActAnimLeftRight(); // 跳转动画
                                        // Same ending as the ntype "1" branch: this screen closes
                                        // behind the order screen.
                                        finish();
                                    }

                                } else {
                                    // 系统消息提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class JSInterface {
        /**
         * Dispatches on param1, then param2; any unmatched pair does nothing.
         */
        @JavascriptInterface
        public void postFunc(String param1, String param2, String param3) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2 + " param3:" + param3);

            switch (param1) {
                case "member":
                    switch (param2) {
                        case "get_price": // 获取余额

                            break;
                    }
                    break;
                case "main":
                    switch (param2) {
                        case "home_2":
                            // Passes the literal "home_2" as the jump target.
                            AppActJumpLayout.Jump(mContext, param2);
                            break;
                    }
                    break;

                case "dianbo":
                    switch (param2) {
                        case "order_view":

                            Gson gson = new Gson();
                            // param3 must be JSON carrying the order's sn.
                            JsToAndroidBean bean = gson.fromJson(param3, JsToAndroidBean.class);

                            String url = "https://m.app.example/" + param1 + ".php";
                            String sn = bean.sn;
                            LoggerUtils.d(TAG, "param3：" + param3 + "  sn：" + sn);

                            httpUtilsPostToOrderView(url, param2, sn);
                            break;
                    }
                    break;
            }
        }

    }

    // 响应返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen, never stepping back through the WebView's page history;
        // every other key returns false without calling super.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回键
                finish();
                jumpActAnimRightLeft();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
