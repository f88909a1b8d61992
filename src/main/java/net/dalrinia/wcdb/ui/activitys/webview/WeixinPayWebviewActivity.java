/*
 * Shows a web page inside a WebView, opened by an HTTP POST of the URL and body passed in the
 * intent extras, and lets that page call back into native code. initView starts a signed request
 * for the top-right menu items, then reads the extras, configures the WebView and posts the body.
 * Links go through a WebViewClient that hands payment and app schemes to outside apps and reloads
 * the rest with an extra Referer header. Page script calls postFunc on the bridge named "wcdb";
 * for an order_view action this sends a second signed request and, from the reply, opens one of
 * two order screens. On a load error an error view is put into the WebView's parent layout, and
 * tapping it restarts this activity with the same extras.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.content.Context;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Also serves as the pull-down menu listener; onClickPullDownMenu looks up positions in
 * mTopMenuList, which is filled from the menu reply.
 */
public class WeixinPayWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    @BindView(R.id.weixin_h5_pay_webview_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.weixin_h5_pay_webview_head_action_bar_center_text_view)
    TextView mCenterTextView;

    @BindView(R.id.weixin_h5_pay_webview)
    WebView mWebview;
    @BindView(R.id.weixin_h5_pay_webview_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.weixin_h5_pay_webview_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;


    /**
     * Set to true by showErrorPage and to false by hideErrorPage, so it tracks whether the error
     * view is currently inserted above the WebView.
     */
    boolean mIsErrorPage;
    /**
     * Inflated once by initErrorPage and reused, so repeated errors do not inflate or wire up a
     * new view each time.
     */
    private View mErrorView;
    private BitmapUtils mBitmapUtils;
    private UMWeb web;
    /**
     * Holds the intent extras at start; later replaced by the bundles built for the restart or for
     * the order screens.
     */
    private Bundle mBundle;

    /**
     * Starting URL from the extras; the WebViewClient reads it as
     * WeixinPayWebviewActivity.this.url because its own url parameter hides this field.
     */
    private String url;
    /**
     * POST body text from the "postDate" extra, sent as bytes with the first load.
     */
    private String data;
    private String title;
    /**
     * Starts empty and is replaced by the menu_data list when the menu request returns errcode 0.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    /**
     * Reopened from the "memberInfo" preferences at the start of each request, so every request
     * uses the credentials stored at that moment.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String nxuh;
    private String cid;
    /**
     * MD5 of nxuh + cid + times + devkey + token_key. For example, nxuh 7, cid 2 and times 1000
     * give a hashed string starting "721000", then devkey and token_key. A missing preference is
     * null and joins as the text "null".
     */
    private String sign;
    /**
     * devkey and token_key are part of the signature but are never sent in the request body.
     */
    private String devkey;
    private String times;
    private String token_key;

    private static final String TAG = "WeixinPayWebviewAct";

    /**
     * Page tracking is paired with onPause, so time on this screen is counted only while it is in
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WeixinPayWebview");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeixinPayWebview");
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters: the menu request starts first and runs asynchronously; webviewSetting must
     * run before postUrl so the clients, the bridge and the settings apply to the first load.
     */
    @Override
    protected void initView() {
        httpUtilsPostToGetTopMenu();
        mBundle = getIntent().getExtras();

        url = mBundle.getString("url");
        title = mBundle.getString("title");
        data = mBundle.getString("postDate");
        LoggerUtils.d(TAG, "url：" + url);
        LoggerUtils.d(TAG, "data：" + data);
        mCenterTextView.setText(title);
        webviewSetting();
        // Sends the extra body as an HTTP POST to the starting URL; links followed afterwards are
        // loaded by GET through shouldOverrideUrlLoading.
        mWebview.postUrl(url, data.getBytes());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_weixinh5pay_webview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 后退按钮
            case R.id.weixin_h5_pay_webview_head_action_bar_left_image_view:
                // Closes without stepping back through WebView history, then plays the
                // right-to-left exit animation.
                finish();
                jumpActAnimRightLeft();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // Passes the tapped item's cact value to AppActJumpLayout.Jump, which opens the matching
        // screen.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }


    // 设置WebView属性
    private void webviewSetting() {
        // Cookies set by the first POST response are kept for the pages opened after it.
        CookieManager.getInstance().setAcceptCookie(true);
        // 开启缓存
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);

        // 支持定位
        mWebview.getSettings().setUserAgentString("User-Agent:Android");// 设置用户代理
        mWebview.getSettings().setGeolocationEnabled(true);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        mWebview.getSettings().setSupportZoom(true);// 是否可以缩放，默认true
        mWebview.getSettings().setBuiltInZoomControls(true);// 使用内置缩放机制，默认false
        mWebview.getSettings().setDisplayZoomControls(false);// 不显示缩放按钮
        mWebview.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放，大视图模式
        mWebview.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        mWebview.getSettings().setDatabaseEnabled(true);// 开启数据库存储
        mWebview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕大小

        // Android 5.0 起只允许加载被动混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach postFunc as window.wcdb.postFunc(...).
        mWebview.addJavascriptInterface(new JSInterface(), "wcdb");


        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                // parseScheme decides whether the link goes to an outside app or is loaded here.
                if (parseScheme(url)) {
                    try {
                        // If no installed app can handle the scheme, starting the intent throws;
                        // the exception is caught and the page stays where it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));// 交给外部应用处理
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 加上request Header
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.lottery-site.example");
                    // Passes the starting URL, the link URL and a new bridge object to
                    // NetUtil.keepBridgeOnHost before the load runs.
                    NetUtil.keepBridgeOnHost(view, WeixinPayWebviewActivity.this.url, url, new JSInterface(), "wcdb");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error replaces the page area with the error view.
                showErrorPage();//show error page
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible for every value below 100 and is hidden only when progress
                // reaches 100.
                if (newProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                    LoggerUtils.d(TAG, "正在加载中");
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    LoggerUtils.d(TAG, "加载完成");
                }
            }
        });
    }

    /**
     * Removes every child of the WebView's parent except the last, which must be the WebView, then
     * puts the error view at index 0 filling the parent. After a first error the children are
     * [error, web]; a second error removes the old error view before adding it again, so it never
     * appears twice. The parent must be a LinearLayout, or the cast throws.
     */
    protected void showErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        initErrorPage();//init error page
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
    }

    /**
     * Removes every child before the last, leaving only the WebView, and clears the error flag.
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * Sets up the retry tap on the inner layout only the first time the view is created.
     */
    protected void initErrorPage() { //Error Page
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry needs a connection; when offline it shows a toast and leaves the error
                    // view in place.
                    if (NetUtil.isConnected(mContext)) {
                        mBundle = getIntent().getExtras();
                        String url = mBundle.getString("url");
                        String title = mBundle.getString("title");
                        String postDate = mBundle.getString("postDate");
                        // Copies only the three extras the activity reads into a new bundle, then
                        // starts a fresh instance and finishes this one, so the page is loaded
                        // again from the first POST.
                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        mBundle.putString("postDate", postDate);
                        jumpActivity(mContext, WeixinPayWebviewActivity.class, mBundle);
                        jumpActAnimCustom();
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            // Setting even a null listener makes the root view clickable, so taps outside the
            // retry layout are absorbed instead of reaching views underneath.
            mErrorView.setOnClickListener(null);
        }
    }


    // 需要交给外部应用（微信、支付宝、QQ）打开的链接
    public boolean parseScheme(String url) {
        return !url.startsWith("http") && (url.contains("weixin://wap/pay?")
                || url.contains("platformapi/startApp")
                || url.contains("alipays")
                || url.contains("mqqwpa")
                || url.contains("tencent"));
    }


    // 获取右上角菜单数据
    public void httpUtilsPostToGetTopMenu() {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The same times string is both sent and hashed, so the server can rebuild sign from the
        // fields it receives plus the keys it holds.
        times = String.valueOf(System.currentTimeMillis());
        final String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);//do md5
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);//md5
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // 以JSON字符串作为请求体
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-site.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success; errmsg is shown as a toast in both branches.
                        if (0 == errcode) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        } else {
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


    // 查询订单详情并跳转到订单页面
    public void httpUtilsPostToOrderView(final String url, final String act, final String sn) {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        final String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);//do md5
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", act);
            // sn comes from the page's JSON argument and is sent as given, including null when the
            // page omitted it.
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);//md5
            LoggerUtils.d(TAG, "OrderView_param：" + param.toString());


            RequestParams params = new RequestParams();
            // 以JSON字符串作为请求体
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "OrderView_result：" + result);
                    try {
                        final Gson gson = new Gson();
                        final DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            final String ntype = bean.ntype;
                            // ntype "1" opens DemandInfoOrderViewActivity from mess_data and
                            // pic_data. Any other value opens DemandViewOrderActivity from
                            // list_data, with ntype passed as "type". A null ntype fails here and
                            // ends in the interface-error toast.
                            if (ntype.equals("1")) {
                                mBundle = new Bundle();
                                mBundle.putString("ncai", bean.mess_data.ncai);//bundle data to intent
                                mBundle.putString("sn", sn);//transfer sn
                                mBundle.putString("message", bean.mess_data.message);//message
                                mBundle.putString("number", bean.mess_data.cdaima);//number
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);//time
                                mBundle.putString("nxuh", bean.mess_data.nxuh);//memeberId
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);
                                mBundle.putString("all_pic", bean.pic_data.all_pic);
                                mBundle.putString("month_pic", bean.pic_data.month_pic);
                                mBundle.putString("warn_pic", bean.pic_data.warn_pic);
                                // 奖券
                                mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                mBundle.putString("ctitle", bean.award_data.ctitle);
                                mBundle.putString("crule", bean.award_data.crule);
                                mBundle.putString("cmy", bean.award_data.cmy);

                                Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
                                // CLEAR_TOP brings an existing instance of the order screen
                                // forward and clears the activities above it; this screen then
                                // finishes.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            } else {
                                mBundle = new Bundle();
                                // On this branch "type" carries the raw ntype, while the other
                                // branch fills "type" from mess_data.
                                mBundle.putString("type", ntype);
                                mBundle.putString("number", bean.list_data.cdaima);//number
                                mBundle.putString("explain", bean.list_data.cExplain);//explain
                                mBundle.putString("else", bean.list_data.cElse);//else
                                mBundle.putString("else_time", bean.list_data.dend);//end time
                                mBundle.putString("pay_time", bean.list_data.dpost);//pay_time
                                mBundle.putString("price", bean.list_data.nprice);//price
                                mBundle.putString("order", bean.list_data.corder_sn);//num
                                // 奖券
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
                                jumpActAnimLeftRight();
                                finish();
                            }
                        } else {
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


    /**
     * Back always closes the screen instead of going back in page history. Other keys return false
     * without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }

    //js 传递
    class JSInterface {
        @JavascriptInterface
        public void postFunc(String param1, String param2, String param3) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2 + " param3:" + param3);
            switch (param1) {
                case "main":
                    switch (param2) {
                        case "home_2":
                            // Passes the action name "home_2" itself to AppActJumpLayout.Jump as
                            // the target.
                            AppActJumpLayout.Jump(mContext, param2);
                            break;
                        default:
                            break;
                    }
                    break;
                case "dianbo":
                    switch (param2) {
                        case "order_view":
                            // The payload is parsed only for its sn field. The request URL is
                            // built from the module name, so "dianbo" posts to dianbo.php on the
                            // same site as the menu request. For example, ("dianbo", "order_view",
                            // "{\"sn\":\"A1\"}") sends act order_view with sn A1.
                            Gson gson = new Gson();
                            JsToAndroidBean bean = gson.fromJson(param3, JsToAndroidBean.class);
                            String act = param2;
                            String url = "https://m.lottery-site.example/" + param1 + ".php";
                            String sn = bean.sn;
                            LoggerUtils.d(TAG, "param3：" + param3 + "  sn：" + sn);
                            httpUtilsPostToOrderView(url, act, sn);
                            break;
                        default:
                            break;
                    }
                    break;
                case "member":
                    switch (param2) {
                        case "get_price":
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
