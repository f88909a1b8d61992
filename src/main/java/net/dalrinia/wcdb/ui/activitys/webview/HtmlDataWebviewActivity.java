/*
 * Shows an HTML string passed in the launching Intent inside a WebView, under a header with a back
 * arrow, a title and a pull-down menu whose items come from a server request. initView starts the
 * menu request, reads the url, title and htmlDate extras, configures the WebView and loads the
 * HTML with url as its base. A JavaScript bridge named "wcdb" is registered at setup, and on each
 * navigation it is kept or dropped depending on whether the target shares the base URL's scheme
 * and host. Its postFunc calls either open other screens or post signed requests whose HTML reply
 * is shown in a new instance of this activity, which then finishes the current one. The request
 * methods share the credential and signature fields, reading them from the "memberInfo"
 * preferences.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.JsToAndroidBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayAllMonthActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 网页
 */
@SuppressLint("SetJavaScriptEnabled") public class HtmlDataWebviewActivity extends BaseActivity implements
        PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Log tag passed to every LoggerUtils call in this class.
     */
    private static final String TAG = "HtmlDataWebviewAct";

    @BindView(R.id.htmldata_webview_head_action_bar_left_image_view) ImageView mBackArrowImageView;
    @BindView(R.id.htmldata_webview_head_action_bar_center_text_view) TextView mCenterTextView;
    @BindView(R.id.htmldata_webview_head_action_bar_right_pull_down_menu) PullDownMenuTop mRightMenu;
    @BindView(R.id.htmldata_webview) WebView mWebview;
    @BindView(R.id.htmldata_webview_pb) ProgressBar mProgressBar;

    /**
     * Filled from the launching extras in initView; url is both the WebView base URL and the
     * reference that isServiceUrl compares against.
     */
    private String title, content, url, ntb_xuh;
    private String htmlDate = null;
    private Bundle mBundle;
    private SharedPreferences mSharedPreferences;
    /**
     * Overwritten by each request method just before it builds its body; times and sign are
     * rebuilt on every call.
     */
    private String nxuh, cid, devkey, token_key, times, sign;
    /**
     * Inflated once by initErrorPage and reused each time showErrorPage runs.
     */
    private View mErrorView;
    /**
     * Set to true by showErrorPage and back to false by hideErrorPage.
     */
    boolean mIsErrorPage;

    /**
     * Starts empty and is replaced by menu_data on a successful menu response; onClickPullDownMenu
     * indexes into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    private UMWeb web;
    private UMImage imagelocal;
    private SharedPreferences.Editor mEditor;

    /**
     * Starts page tracking under the same name that onPause ends.
     */
    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HtmlDataWebview"); // 统计页面("HtmlDataWebview"参数为自定义页面名称，可为空)
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HtmlDataWebview"); // 保证 onPageEnd 在onPause()
                                                    // 之前调用,因为
                                                    // onPause() 中会保存信息
        MobclickAgent.onPause(this);
    }

    /**
     * The menu request is asynchronous, so the page below may load before mTopMenuList is filled.
     */
    @Override protected void initView() {
        httpUtilsPostToGetTopMenu();

        // getExtras returns null when the Intent carries no extras, so callers must always supply
        // at least the url, title and htmlDate keys.
        mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        title = mBundle.getString("title");
        content = mBundle.getString("content");
        ntb_xuh = mBundle.getString("ntb_xuh");
        htmlDate = mBundle.getString("htmlDate");
        mCenterTextView.setText(title);

        // Settings and the "wcdb" bridge must be in place before loadDataWithBaseURL so that
        // scripts in the loaded HTML can reach the bridge and relative links resolve against url.
        webviewSetting();
        // 网页直接分析显示
        mWebview.loadDataWithBaseURL(url, htmlDate, "text/html", "utf-8", null);
    }

    @Override protected void initData() {

    }

    @Override protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override protected void setLayout() {
        setContentView(R.layout.activity_htmldata_webview);
    }

    /**
     * Only the back arrow is handled; finish runs before the exit animation is applied.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.htmldata_webview_head_action_bar_left_image_view:
            finish();
            jumpActAnimRightLeft();
            break;

        default:
            break;
        }
    }

    /**
     * The position reported by the menu indexes the list from the last successful menu response,
     * and that item's cact code is passed to AppActJumpLayout.Jump.
     */
    @Override public void onClickPullDownMenu(int position) {
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    @SuppressWarnings("unused") private void webviewSetting() {
        CookieManager.getInstance().setAcceptCookie(true);
        mWebview.getSettings().setAppCacheEnabled(true);// 启动缓存
        mWebview.getSettings().setDomStorageEnabled(true); // 设置支持Dome
        // Replaces the whole user agent with this literal rather than appending to the default
        // one.
        mWebview.getSettings().setUserAgentString("User-Agent:Android"); // User-agent
        mWebview.getSettings().setGeolocationEnabled(true);

        mWebview.getSettings().setJavaScriptEnabled(true);// 利于WebView支持JavaScript
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// （JavaScript是新开一个窗口（Popup
                                                                              // Window）还是在本窗口弹出）
        mWebview.getSettings().setSupportZoom(true);// 设置此属性，可任意比例缩放
        mWebview.getSettings().setBuiltInZoomControls(true);// 是否要支持屏幕放大（就是两根)
        mWebview.getSettings().setDisplayZoomControls(false);// 在屏幕下方显示放大和缩小按钮，在api
                                                             // 11
                                                             // 之后。
        mWebview.getSettings().setUseWideViewPort(true);// 真正的全屏，如果没有这项，html内的屏幕模式并非全屏模式
        mWebview.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebview.getSettings().setDatabaseEnabled(true); // 数据库
        mWebview.getSettings().setLoadWithOverviewMode(true);// 使View加载进来的东西完全适应这个View，无论View尺寸如何，都完全显示看到所有内容而不用调整
        // web支持5.0以上的https和http互相调用
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Registered for the initial page; shouldOverrideUrlLoading later adds or removes it per
        // navigation.
        mWebview.addJavascriptInterface(new JSInterface(), "wcdb");
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 优化显示，自动适应

        mWebview.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never loads a URL on its own: each URL is either
            // handed to another app or loaded into this view by the code below.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);

                // 处理intent协议
                if (parseScheme(url)) {
                    // Exceptions from startActivity, such as ActivityNotFoundException when no
                    // installed app handles the scheme, are swallowed so the current page stays.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));// 打开intent协议
                    } catch (Exception e) {
                    }
                } else {
                    if (isServiceUrl(url)) {
                        view.addJavascriptInterface(new JSInterface(), "wcdb");
                    } else {
                        view.removeJavascriptInterface("wcdb");
                    }
                    view.loadUrl(url);// 加载新的url
                }
                return true;
            }

            // Any error reported for a load replaces the visible content with the retry view.
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            // Any value below 100 shows the bar with that progress; reaching 100 hides it.
            @Override public void onProgressChanged(WebView view, int newProgress) {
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
     * Assumes the WebView's parent is a LinearLayout; removing index 0 while more than one child
     * remains leaves only the last child before the error view is inserted on top.
     */
    protected void showErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();

        initErrorPage();
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        // -1 is LayoutParams.MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
    }

    /**
     * Uses the same removal loop as showErrorPage, leaving only the last child of the parent.
     */
    protected void hideErrorPage() {
        final LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * 初始化错误页面
     */
    protected void initErrorPage() {
        // Inflated only on the first error; later calls reuse the same view and listener.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);

            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {// 刷新页面（在手机网络可用的状态下，并且重新初始化webview）
                    // Retry relaunches this activity instead of reloading in place; only url,
                    // title and htmlDate are carried over, so content and ntb_xuh arrive null in
                    // the new instance.
                    if (NetUtil.isConnected(mContext)) {
                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        mBundle.putString("htmlDate", htmlDate);

                        jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                        jumpActAnimCustom();
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            // Passing null still marks the view clickable, so taps on the error view outside the
            // retry layout are consumed instead of reaching views beneath.
            mErrorView.setOnClickListener(null);
        }
    }

    private boolean isServiceUrl(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return base.getHost() != null && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    public boolean parseScheme(String url) {
        if (!url.startsWith("http") && (url.contains("platformapi/startApp") || url.contains("alipays")
                || url.contains("mqqwpa") || url.contains("tencent"))) {
            return true;
        }
        return false;
    }

    // ----JS----Android----
    class JSInterface {
        /**
         * Called from page script as wcdb.postFunc(a, b); JavascriptInterface methods run on a
         * WebView background thread, not the UI thread. Pairs not matched below are ignored.
         */
        @JavascriptInterface public void postFunc(final String param1, final String param2) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2);

            switch (param1) {
            case "dianbo":
                switch (param2) {
                case "award_rule":
                    httpUtilsPostToGetAwardRule();
                    break;
                case "my_award":
                    httpUtilsPostToGetMyAward();
                    break;
                }
                break;
            }
        }

        /**
         * The three-argument overload is selected by argument count from script; param3 is JSON
         * parsed into JsToAndroidBean, and malformed JSON makes Gson throw with nothing here
         * catching it.
         */
        @JavascriptInterface public void postFunc(final String param1, final String param2, final String param3) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2 + " param3:" + param3);

            Gson gson = new Gson();

            switch (param1) {
            case "main":
                switch (param2) {
                case "home_2":
                    // The "home_2" key itself is passed as the jump code.
                    AppActJumpLayout.Jump(mContext, param2);
                    break;
                }
                break;
            case "member":
                switch (param2) {
                // The member/get_price pair is accepted but does nothing.
                case "get_price":
                    break;
                }
                break;
            case "dianbo": // 点播有礼
                switch (param2) {
                case "all168":
                    JsToAndroidBean beanAll168 = gson.fromJson(param3, JsToAndroidBean.class);
                    String ncai = beanAll168.ncai;

                    LoggerUtils.d(TAG, "param3：" + param3 + "  ncai：" + ncai);

                    mBundle = new Bundle();
                    // Sends a fixed number together with the ncai value from the page.
                    mBundle.putString("number", "8888");
                    mBundle.putString("ncai", ncai);
                    jumpActivity(mContext, DemandPayAllMonthActivity.class, mBundle);
                    jumpActAnimLeftRight();
                    break;
                case "master":
                    JsToAndroidBean beanMaster = gson.fromJson(param3, JsToAndroidBean.class);
                    // The page's cdaima value is forwarded under the "number" key.
                    String number = beanMaster.cdaima;
                    String ncai1 = beanMaster.ncai;

                    LoggerUtils.d(TAG, "param3：" + param3 + "  number：" + number + "  ncai：" + ncai1);

                    mBundle = new Bundle();
                    mBundle.putString("number", number);
                    mBundle.putString("ncai", ncai1);
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                    break;
                }
                break;
            }
        }
    }

    /**
     * 获取顶部热推菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // Builds a signed request: with nxuh=7, cid=2, times=1000, devkey=k and token_key=z, sign
        // is MD5 of "721000kz". Missing preferences concatenate as "null".
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // devkey and token_key enter only the signature and are never sent in the body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            // 把信息添加到请求参数中
            RequestParams params = new RequestParams();
            // 中文时，此处用StringEntity
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            // The body is the raw JSON text encoded as UTF-8, not form fields.
            params.setBodyEntity(sEntity);

            // 发送请求
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/main.php", params,
                    new RequestCallBack<String>() {
                @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success; errmsg is toasted in both branches, and only
                        // success replaces the menu list and passes it to mRightMenu.
                        if (errcode == 0) {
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

                @Override public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JS点播获取规则信息，结果在新的页面中显示
     */
    public void httpUtilsPostToGetAwardRule() {
        // Uses the same signing scheme as the menu request, with act set to award_rule.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "award_rule");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetAwardRule_param：" + param.toString());

            // 把信息添加到请求参数中
            RequestParams params = new RequestParams();
            // 中文时，此处用StringEntity
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 发送请求
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                // The reply is treated as HTML and opened in a new instance with dianbo.php as its
                // base URL, so isServiceUrl there compares against that host; this instance then
                // finishes.
                @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetAwardRule_result：" + result);

                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.service.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", "点播有礼活动规则");
                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    jumpActAnimCustom();
                    finish();
                }

                @Override public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JS点播用户获奖记录信息，结果在新的页面中显示
     */
    public void httpUtilsPostToGetMyAward() {
        // Uses the same signing scheme with act set to my_award, posted to the same endpoint as
        // the award rule request.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "my_award");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetMyAward_param：" + param.toString());

            // 把信息添加到请求参数中
            RequestParams params = new RequestParams();
            // 中文时，此处用StringEntity
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 发送请求
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                // Handled exactly like the award rule reply, differing only in the title shown.
                @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetMyAward_result：" + result);

                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.service.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", "我的中奖记录");
                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    jumpActAnimCustom();
                    finish();
                }

                @Override public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按键响应：除删除键外，任意按键都关闭当前页面
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is among the keys that close the page. Returning false reports the key as
        // not handled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DEL:
            break;

        default:
            finish();
            jumpActAnimRightLeft();
            break;
        }
        return false;
    }

}
