/*
 * Shows a start page in a WebView, or hands app-specific links to other apps, then sends the user
 * on to the guide or main screen when they leave. On start it asks the server for a top-right
 * menu, applies the WebView settings and binds a JavaScript bridge named "wcdb" whose postFunc
 * calls turn page actions into signed POST requests. Each request reads member credentials from
 * the "memberInfo" preferences into shared fields and signs them with MD5 over nxuh, cid, a
 * millisecond timestamp, devkey and token_key. HTML replies open HtmlDataWebviewActivity and close
 * this screen, while JSON replies only show their message or fill the menu. Load errors put an
 * error view into the WebView's parent, and tapping it reopens the same url and title in
 * BaseWebviewActivity when the network is up.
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

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.FindDataBean;
import net.dalrinia.wcdb.common.bean.JsToAndroidBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.GuideActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 启动页WebView页面
 */
public class WelcomeWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    /**
     * Log tag for every LoggerUtils call in this class, including those made from the bridge.
     */
    private final static String TAG = "WelcomeWebviewAct";

    // 初始化ProgressBar
    @BindView(R.id.welcome_webview_pb)
    ProgressBar mProgressBar;
    // 初始化WebView
    @BindView(R.id.welcome_webview)
    WebView mWebview;
    //返回箭头控件
    @BindView(R.id.welcome_webview_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    //标题控件
    @BindView(R.id.welcome_webview_head_action_bar_center_text_view)
    TextView mCenterTextView;
    //右上角点击功能
    @BindView(R.id.welcome_webview_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    // 初始化SharedPreferences
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    // 初始化Bundle
    private Bundle mBundle;
    //页面出错信息
    private View mErrorView;
    /**
     * Set by showErrorPage and cleared by hideErrorPage, so it tells whether the error view is in
     * place.
     */
    boolean mIsErrorPage;
    //右上角菜单List
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /**
     * Start address from the intent extras; shouldOverrideUrlLoading passes this field, not its
     * own parameter of the same name, to NetUtil.keepBridgeOnHost.
     */
    private String url;
    private String title;

    /**
     * Each httpUtilsPostTo* method overwrites these credential and signature fields before use, so
     * they hold only the values of the most recent request.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    @Override
    protected void onResume() {
        // Page tracking starts before the analytics session resumes; onPause ends the page before
        // pausing, so each page start has a matching end.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("WelcomeWebview");
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("WelcomeWebview");
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * The menu request goes out first but runs asynchronously, so the menu is filled later in its
     * onSuccess; the intent must carry extras with a non-null "url", because parseScheme reads it
     * directly.
     */
    @Override
    protected void initView() {
        //获取右上角菜单
        httpUtilsPostToGetTopMenu();
        mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        title = mBundle.getString("title");
        mCenterTextView.setText(title);
        //webView设置
        webviewSetting();

        //判断如果打开的跳转到微信或者其他操作的链接，判断跳转到不同的app
        if (parseScheme(url)) {
            try {
                // A scheme link is handed to the system as ACTION_VIEW; in this branch nothing is
                // loaded into the WebView, and if no app takes the link the exception is only
                // printed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Loading happens after webviewSetting, so the bridge and both clients are already
            // attached when the first page arrives.
            mWebview.loadUrl(url);
        }
    }

    /**
     * All setup for this screen is done in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The back arrow is routed to this class's onClick, and menu taps go to
        // onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_welcome_webview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_webview_head_action_bar_left_image_view:
                // is_first_start defaults to true, so a device where the flag was never saved
                // opens GuideActivity; once it is stored as false the user goes to MainActivity.
                boolean isFirstStart = SPUtil.getPrefBoolean(this, "is_first_start", true);
                if (isFirstStart) {
                    LoggerUtils.d(TAG, "进入引导页面");
                    jumpActivity(mContext, GuideActivity.class);
                    jumpActAnimRightLeft();
                } else {
                    LoggerUtils.d(TAG, "进入主页面");
                    jumpActivity(mContext, MainActivity.class);
                    jumpActAnimRightLeft();
                }
                // Finishing after the jump keeps this screen out of the back stack, so back from
                // the next screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList, which holds the list from the last successful menu reply;
        // that entry's cact string picks the target screen through AppActJumpLayout.Jump.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    private void webviewSetting() {
        // CookieManager is a process-wide singleton, so accepting cookies here applies to every
        // WebView in the app.
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        //启用应用缓存
        mWebview.getSettings().setAppCacheEnabled(true);
        // DOM storage lets pages keep data in localStorage and sessionStorage across loads.
        mWebview.getSettings().setDomStorageEnabled(true);
        //设置WebView的UserAgent
        mWebview.getSettings().setUserAgentString("User-Agent:Android");
        //启用地理定位
        mWebview.getSettings().setGeolocationEnabled(true);
        //启用javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        //javascript可以打开窗口
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //启用缩放
        mWebview.getSettings().setSupportZoom(true);
        //启用内置的缩放控件
        mWebview.getSettings().setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        mWebview.getSettings().setDisplayZoomControls(false);
        //自适应屏幕
        mWebview.getSettings().setUseWideViewPort(true);
        //允许文件系统可访问
        mWebview.getSettings().setAllowFileAccess(true);
        //启用数据库
        mWebview.getSettings().setDatabaseEnabled(true);
        //初始加载是否缩小至合适尺寸
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // 5.0后的网站处理
        if(Build.VERSION.SDK_INT >= 21){
            // From API 21 WebView blocks mixed content by default; compatibility mode lets an
            // https page load some http subresources, such as images, again.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //注册供js调用的接口
        mWebview.addJavascriptInterface(new JSInterface(), "wcdb");
        // SINGLE_COLUMN lays text out to fit the view width, and it works together with the wide
        // viewport and overview mode set above.
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //在WebView内处理页面跳转
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                //判断如果打开的跳转到微信或者其他操作的链接，判断跳转到不同的app
                if (parseScheme(url)) {
                    try {
                        // When no installed app can take the link, the exception is dropped
                        // silently and the current page stays as it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    // Before each in-page load, NetUtil.keepBridgeOnHost receives the view, the
                    // original start url, the target url and a fresh JSInterface under the same
                    // "wcdb" name.
                    NetUtil.keepBridgeOnHost(view, WelcomeWebviewActivity.this.url, url, new JSInterface(), "wcdb");
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This four-argument callback is the one the framework calls for main-frame load
                // failures, so a failed image or script does not bring up the error view on newer
                // API levels.
                showErrorPage();
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar at that value, and 100 hides it; for example
                // 45 shows the bar at 45, and a later 100 sets it to GONE.
                if (newProgress != 100) {  // 判断进度条是否到100了
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress); // 设置进度值
                    LoggerUtils.d(TAG, "正在加载中");
                } else {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    LoggerUtils.d(TAG, "加载完成");
                }
            }
        });
    }

    /*
     *当页面加载错误时，显示错误界面
     */
    protected void showErrorPage() {
        // The cast requires the WebView to sit directly inside a LinearLayout.
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();

        initErrorPage();

        // Views are removed from the front until one child is left. If the WebView is the last
        // child, everything before it goes, including an error view added earlier, so repeated
        // errors still leave a single error view.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The error view goes in at index 0, ahead of the remaining child, filling the parent in
        // both directions.
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
    }

    /**
     * Uses the same front-removal loop to drop the error view; it does not reload the page.
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /*
     *初始化网络错误界面
     */
    protected void initErrorPage() {
        // The error view is inflated once and then reused, so its click listeners are attached
        // only on the first error.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a connection, the original url and title are read again from the intent
                    // extras (not the fields), copied into a new Bundle for BaseWebviewActivity,
                    // and this screen is closed. Without one, only a toast is shown and the error
                    // view stays.
                    if (NetUtil.isConnected(mContext)) {
                        mBundle = getIntent().getExtras();
                        String url = mBundle.getString("url");
                        String title = mBundle.getString("title");
                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                        jumpActAnimCustom();
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            // setOnClickListener makes the view clickable even with a null listener, so the root
            // consumes taps that would otherwise reach the views beneath it.
            mErrorView.setOnClickListener(null); // 拦截事件
        }
    }

    // 判断是否为需要交给其他app（支付宝、QQ等）打开的链接
    public boolean parseScheme(String url) {
        String scheme = url;
        if (!scheme.startsWith("http") && (scheme.contains("platformapi/startApp")
                || scheme.contains("alipays")
                || scheme.contains("mqqwpa")
                || scheme.contains("tencent"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求网络，获取右上角数据列表
     * POST
     * act	rmenu
     * nxuh
     * cid
     * times	ms(毫秒数)
     * sign	sign = md5(nxuh + cid + times + devkey + token_key)
     *
     * 返回
     * errcode = 0
     * errmsg  = 信息提示
     */
    public void httpUtilsPostToGetTopMenu() {
        // 获取SharedPreferences数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                Context.MODE_PRIVATE);
        // getString defaults to null, and string concatenation turns a missing value into the text
        // "null"; for example nxuh "a" with no cid gives a sign string starting with "anull".
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The same millisecond timestamp goes both into the body and into the hash, so the server
        // can rebuild the signature from the values it receives.
        times = String.valueOf(System.currentTimeMillis());
        // The order nxuh, cid, times, devkey, token_key must match the server's formula. devkey
        // and token_key are never sent themselves; they appear only inside the hash.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        // Only the two ids and the timestamp are logged; the two keys are left out.
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //拼接请求参数，发送请求，获取返回数据
        try {
            //2.拼接请求参数
            JSONObject param = new JSONObject();
            // act selects the server operation; the other methods change only this value, the
            // extra fields and the endpoint.
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            //3.xUtils网络请求
            RequestParams params = new RequestParams();
            // The JSON text is sent as a raw UTF-8 body rather than as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On failure only a toast is shown, and the menu keeps whatever list
                            // it already had.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                // The errmsg is toasted in both branches; only errcode 0 replaces
                                // mTopMenuList and the menu data, so taps always index the same
                                // list the menu shows.
                                if (errcode == 0) {
                                    //显示获取数据成功消息提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    mTopMenuList = bean.menu_data;
                                    mRightMenu.setData(mTopMenuList);
                                } else {
                                    //显示错误提示信息
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                // Malformed JSON ends up here. An empty body also ends up here:
                                // Gson returns null for it, so reading errcode throws.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络，按照ntype,nid点播
     * POST
     * act	poll
     * ntype
     * nid
     * nxuh
     * cid
     * times	ms(毫秒数)
     * sign	sign = md5(nxuh + cid + times + devkey + token_key)
     *
     * 返回
     * errcode = 0
     * errmsg  = 信息提示
     */
    public void httpUtilsPostToGetPoll(String ntype, String nid) {
        // 获取SharedPreferences数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                Context.MODE_PRIVATE);
        // Signs the request the same way as the menu request; ntype and nid are sent in the body
        // but are not part of the hash.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //拼接请求参数，发送请求，获取返回数据
        try {
            //2.拼接请求参数
            JSONObject param = new JSONObject();
            param.put("act", "poll");
            // org.json removes a key when it is put with a null value, so a missing ntype or nid
            // leaves that key out of the body entirely.
            param.put("ntype", ntype);
            param.put("nid", nid);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetPoll_param：" + param.toString());

            //3.xUtils网络请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/find.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetPoll_result：" + result);
                            try {
                                Gson gson = new Gson();
                                FindDataBean bean = gson.fromJson(result, FindDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                // Both branches only toast errmsg; a poll reply changes no other
                                // state on this screen.
                                if (errcode == 0) {
                                    //显示获取数据成功消息提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                } else {
                                    //显示错误提示信息
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络，按照ntype获取结果
     * POST
     * act	poll_view
     * ntype
     * nxuh
     * cid
     * times	ms(毫秒数)
     * sign	sign = md5(nxuh + cid + times + devkey + token_key)
     *
     * 返回
     * HTML
     */
    public void httpUtilsPostToGetPollView(String ntype) {
        // 获取SharedPreferences数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                Context.MODE_PRIVATE);
        // Same signing steps as the other requests, with only ntype added to the body.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //拼接请求参数，发送请求，获取返回数据
        try {
            //2.拼接请求参数
            JSONObject param = new JSONObject();
            param.put("act", "poll_view");
            param.put("ntype", ntype);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetPollView_param：" + param.toString());

            //3.xUtils网络请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/find.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The reply is treated as a full HTML page with no errcode check, and
                            // the fixed url goes with it to the next screen.
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetPollView_result：" + result);
                            //跳转WebView显示返回的整个html数据
                            mBundle = new Bundle();
                            mBundle.putString("url", "https://m.lottery.example/dianbo.php");
                            // HtmlDataWebviewActivity reads the page from the "htmlDate" key, so
                            // that spelling must stay as it is.
                            mBundle.putString("htmlDate", result);
                            mBundle.putString("title", "结果显示");
                            Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimCustom();
                            // This screen closes only on success; on failure the toast appears and
                            // the user stays here.
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络，获取点播有礼活动规则
     * POST
     * act	award_rule
     * nxuh
     * cid
     * times	ms(毫秒数)
     * sign	sign = md5(nxuh + cid + times + devkey + token_key)
     *
     * 返回
     * HTML
     */
    public void httpUtilsPostToGetAwardRule() {
        // 获取SharedPreferences数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                Context.MODE_PRIVATE);
        // Same signing as the menu request, with act set to award_rule and no extra fields.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //拼接请求参数，发送请求，获取返回数据
        try {
            //2.拼接请求参数
            JSONObject param = new JSONObject();
            param.put("act", "award_rule");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetAwardRule_param：" + param.toString());

            //3.xUtils网络请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // The rules request posts to the same endpoint whose url is then handed on with the
            // HTML reply.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetAwardRule_result：" + result);
                            //跳转WebView到点播规则例表显示HTML数据
                            mBundle = new Bundle();
                            // As in the poll result screen, the HTML and a fixed url and title are
                            // passed on, and this screen then finishes.
                            mBundle.putString("url", "https://m.lottery.example/dianbo.php");
                            mBundle.putString("htmlDate", result);
                            mBundle.putString("title", "点播有礼活动规则");
                            Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimCustom();
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络，获取我的中奖记录
     * POST
     * act	my_award
     * nxuh
     * cid
     * times	ms(毫秒数)
     * sign	sign = md5(nxuh + cid + times + devkey + token_key)
     *
     * 返回
     * HTML
     */
    public void httpUtilsPostToGetMyAward() {
        // 获取SharedPreferences数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                Context.MODE_PRIVATE);
        // Same signing as above; the bridge calls this only when the login flag is true.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //拼接请求参数，发送请求，获取返回数据
        try {
            //2.拼接请求参数
            JSONObject param = new JSONObject();
            param.put("act", "my_award");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetMyAward_param：" + param.toString());

            //3.xUtils网络请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // The award-record request uses the same endpoint as the rules request and differs
            // only in its act value.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetMyAward_result：" + result);
                            //跳转WebView显示中奖记录HTML数据
                            mBundle = new Bundle();
                            // The reply is shown as HTML under a fixed title, replacing this
                            // screen.
                            mBundle.putString("url", "https://m.lottery.example/dianbo.php");
                            mBundle.putString("htmlDate", result);
                            mBundle.putString("title", "我的中奖记录");
                            Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimCustom();
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重写onKeyDown，当浏览网页，WebView可以后退时按返回键让WebView后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with WebView history steps back one page and consumes the key, so the screen only
        // closes once the history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !mWebview.canGoBack()) {
            // With no history left, back routes like the arrow: to the guide while is_first_start
            // is unset or true, otherwise to the main screen.
            boolean isFirstStart = SPUtil.getPrefBoolean(this, "is_first_start", true);
            if (isFirstStart) {
                LoggerUtils.d(TAG, "进入引导页面");
                jumpActivity(mContext, GuideActivity.class);
                jumpActAnimRightLeft();
            } else {
                LoggerUtils.d(TAG, "进入主页面");
                jumpActivity(mContext, MainActivity.class);
                jumpActAnimRightLeft();
            }
            finish();
            // finish has already been called, and returning false reports the key as unhandled.
            return false;
        } else {
            // Keys other than back return false, and super.onKeyDown is not called.
            return false;
        }
    }

    /**
     * JSInterface用来接收js发过来的消息，以"wcdb"为名绑定到WebView上（详见webviewSetting）
     */
    class JSInterface {
        //1.两个参数
        //wcdb.postFunc("dianbo","award_rule");
        @JavascriptInterface
        public void postFunc(String param1, String param2) {
            // Bridge methods are called on a thread owned by WebView, not the main thread, so the
            // requests and jumps below start from that thread. Only param1 "dianbo" with param2
            // "award_rule" or "my_award" does anything; other values fall through.
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2);
            switch (param1) {
                case "dianbo"://点播
                    switch (param2) {
                        case "award_rule":
                            //点播有礼活动规则
                            httpUtilsPostToGetAwardRule();
                            break;
                        case "my_award":
                            //我的中奖记录
                            boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success",
                                    false);
                            if (isLoginSuccess) {
                                httpUtilsPostToGetMyAward();
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                                jumpActivity(mContext, MemberLoginPhoneActivity.class);
                                jumpActAnimLeftRight();
                            }
                            break;
                    }
                    break;
            }
        }

        //2.三个参数，第三个参数为json数据
        //wcdb.postFunc("main","home_2",post);
        //wcdb.postFunc("find","poll_view",'{"ntype" : 900}');
        @JavascriptInterface
        public void postFunc(String param1, String param2, String param3) {
            // For example, postFunc("find","poll_view",'{"ntype" : 900}') makes Gson read the
            // number 900 into the String field as "900", which then goes into the poll_view
            // request.
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2 + " param3:" + param3);
            Gson gson = new Gson();
            JsToAndroidBean bean;
            switch (param1) {
                case "main"://主页面
                    switch (param2) {
                        case "home_2":
                            //服务项
                            AppActJumpLayout.Jump(mContext, param2);
                            break;
                    }
                    break;
                case "member"://会员页面
                    switch (param2) {
                        case "get_price":
                            //查询余额
                            break;
                    }
                    break;
                case "find"://游园页面
                    switch (param2) {
                        case "poll":
                            // param3 is parsed only inside the cases that need it, so "main" and
                            // "member" calls never read their JSON.
                            bean = gson.fromJson(param3, JsToAndroidBean.class);
                            String ntype = bean.ntype;
                            String nid = bean.nid;
                            LoggerUtils.d(TAG, "param3：" + param3 + "  ntype：" + ntype + "  nid:" + nid);
                            //按照ntype,nid点播
                            httpUtilsPostToGetPoll(ntype ,nid);
                            break;
                        case "poll_view":
                            bean = gson.fromJson(param3, JsToAndroidBean.class);
                            // This assigns the local ntype declared in the "poll" case; Java
                            // switch scope allows that, and the value is set here before it is
                            // read.
                            ntype = bean.ntype;
                            LoggerUtils.d(TAG, "param3：" + param3 + "  ntype：" + ntype);
                            //按照ntype获取结果
                            httpUtilsPostToGetPollView(ntype);
                            break;
                    }
                    break;
            }
        }
    }
}
