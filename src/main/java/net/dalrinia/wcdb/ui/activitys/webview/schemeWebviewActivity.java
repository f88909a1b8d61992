/*
 * Shows a web page whose address and title come from the launching intent's extras, or hands the
 * address to another app when it is a non-http link carrying one of a few app-launch markers.
 * initView reads the extras, configures the WebView, and then either loads the page or fires a
 * VIEW intent and finishes. The WebViewClient applies the same split to every in-page navigation.
 * At the same time it posts a signed request for the top pull-down menu, whose parsed list both
 * fills the menu widget and is indexed by menu clicks. Load errors swap an error view into the
 * WebView's parent, and tapping that view relaunches this activity with the same url and title.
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
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 跳转其他应用的Webview
 * 如支付宝、qq等
 */

public class schemeWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "schemeWebviewAct";

    @BindView(R.id.schemewebview_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.schemewebview_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.schemewebview_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    @BindView(R.id.schemewebview_webview)
    WebView mWebview;
    @BindView(R.id.schemewebview_webview_pb)
    ProgressBar mProgressBar;

    /**
     * Extras of the launching intent; initView reads them without a null check, so the activity
     * must be started with a url extra, and the error-page retry later replaces this field with a
     * fresh Bundle.
     */
    private Bundle mBundle;

    /**
     * 页面URL地址
     */
    private String url;
    /**
     * 标题
     */
    private String title;

    // ========================第1步：定义 SharedPreferences 用于获取值================================
    private SharedPreferences mSharedPreferences;
    // ========================第2步：定义成员变量================================
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    /**
     * MD5 of the concatenated member values and timestamp, recomputed on every menu request;
     * devkey and token_key go into the hash but are never sent in the request body.
     */
    private String sign;

    /**
     * 顶部菜单列表数据
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /**
     * 当前网页是否出现错误，无网络连接时
     */
    boolean mIsErrorPage;
    /**
     * Inflated once by initErrorPage and reused on later errors, so its retry listener is attached
     * only once.
     */
    private View mErrorView;
    private SharedPreferences.Editor mEditor;

    /**
     * Starts page and session timing for the analytics agent; onPause ends both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("schemeWebview"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("schemeWebview"); //结束统计页面，页面名称与 onPageStart 中保持一致
        MobclickAgent.onPause(this);
    }

    /**
     * The menu request is started first and runs asynchronously, so the page can load or the
     * activity can finish before the menu arrives.
     */
    @Override
    protected void initView() {
        // 加载顶部菜单栏
        httpUtilsPostToGetTopMenu();
        // 获取传过来的参数
        mBundle = getIntent().getExtras();
        // 获取URL地址
        url = mBundle.getString("url");
        // 获取标题
        title = mBundle.getString("title");
        // 设置标题
        mCenterTextView.setText(title);
        // 设置WebView
        webviewSetting();
        // 加载网页，scheme地址交给其他应用打开
        if (parseScheme(url)) {
            // An implicit VIEW intent lets the system pick the app registered for the scheme;
            // startActivity throws when none is, which lands in the catch. Both branches finish,
            // since there is no page to show here.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.getInstance(mContext).show("未安装相应的应用");
                finish();
            }
        } else {
            // Plain web addresses, and non-http addresses without a marker, load in the embedded
            // view.
            mWebview.loadUrl(url);
        }
    }

    /**
     * Nothing is prepared here; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * The activity itself handles back-arrow clicks through onClick, and the menu reports the
     * tapped position to onClickPullDownMenu.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        // 注册PullDownMenuTop，监听事件
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_scheme_webview);
    }

    /**
     * Only the back arrow id is handled; any other view id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schemewebview_head_action_bar_left_image_view:
                // 关闭Activity
                finish();
                jumpActAnimRightLeft();
                break;
        }

    }

    // 点击PullDownMenuTop可以在父Activity中重写
    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList, which is the empty initial list until the menu request
        // succeeds; the widget receives the same list through setData, so positions follow the
        // response order.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    //设置webview属性
    @SuppressWarnings("deprecation")
    private void webviewSetting() {

        // 接受Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Lets loaded pages store cookies and send them back on later requests in this WebView.
        cookieManager.setAcceptCookie(true);
        // 设置是否缓存
        mWebview.getSettings().setAppCacheEnabled(true);
        // 设置 webview 支持html的DomStorage
        mWebview.getSettings().setDomStorageEnabled(true);
        // 安卓程序的请求浏览器内核
        mWebview.getSettings().setUserAgentString("User-Agent:Android");

        mWebview.getSettings().setGeolocationEnabled(true);
        // 能够执行Javascript脚本
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持缩放
        mWebview.getSettings().setSupportZoom(true);
        // 使用内置的缩放机制
        mWebview.getSettings().setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        mWebview.getSettings().setDisplayZoomControls(false);
        // 支持viewport
        mWebview.getSettings().setUseWideViewPort(true);
        // 设置可以访问文件
        mWebview.getSettings().setAllowFileAccess(true);
        // 禁止file协议页面中的脚本访问其他文件及其他来源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from API 16, hence the version check; on older devices the
            // defaults stay.
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 启用数据库存储
        mWebview.getSettings().setDatabaseEnabled(true);
        // 缩小内容以适合屏幕宽度
        mWebview.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the default blocks http resources inside https pages; compatibility mode
            // lets some of them load.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 支持内容重新布局一共三种方式
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // WebViewClient帮助WebView去处理一些页面控制和请求通知
        mWebview.setWebViewClient(new WebViewClient() {

            // Returning true for every url means the WebView never navigates on its own. Web links
            // are loaded explicitly into the same view, so they still join its back history, while
            // marker links go to another app and this activity finishes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                //处理支付宝、qq等scheme地址
                if (parseScheme(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // BROWSABLE limits targets to activities that accept links from a browser;
                        // clearing the component keeps the intent implicit.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            // Each error reported through this callback calls showErrorPage, which replaces the
            // content with the error view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(); //显示错误页面
            }
        });

        // 显示加载进度
        mWebview.setWebChromeClient(new WebChromeClient() {
            // The bar is hidden at 100 and shown with the current value below that, so it
            // reappears on every new load.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    LoggerUtils.d(TAG, "加载完成");
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                    LoggerUtils.d(TAG, "正在加载中");
                }
            }
        });
    }

    //显示出错页面
    protected void showErrorPage() {
        // The cast requires the WebView's parent to be a LinearLayout.
        LinearLayout webParentView = (LinearLayout) mWebview
                .getParent();
        initErrorPage();

        // Removes children from the front until one remains, which keeps the WebView when it is
        // the last child. For example, on a second error the parent holds [errorView, webView];
        // errorView is removed and then re-added, so repeated errors don't stack copies.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inserted at index 0 with full width and height, ahead of the WebView in the layout.
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;

    }

    // 显示加载的网页
    protected void hideErrorPage() {
        // Drops every child before the last one, which removes an inserted error view and leaves
        // the WebView, then clears the flag.
        LinearLayout mWebParent = (LinearLayout) mWebview
                .getParent();
        mIsErrorPage = false;
        while (mWebParent.getChildCount() > 1) {
            mWebParent.removeViewAt(0);
        }
    }

    // 初始化出错页面
    protected void initErrorPage() {
        // The null check makes inflation and listener setup happen on the first error only.
        if (mErrorView == null) {
            mErrorView = View
                    .inflate(this, R.layout.item_net_error_include, null);
            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() { // 这里是失败后的点击监听
                @Override
                public void onClick(View v) {
                    // Retry runs only when connected. Instead of reloading in place, it rereads
                    // url and title from the original intent, starts a new instance with them, and
                    // finishes this one.
                    if (NetUtil.isConnected(mContext)) {
                        // 点击后重新连接网络
                        // 获取传过来的 intent 值
                        mBundle = getIntent().getExtras();
                        String url = mBundle.getString("url");
                        String title = mBundle.getString("title");
                        // 创建携带参数的 Bundle 对象
                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        // 点击失败按钮后，重新请求该URL地址
                        jumpActivity(mContext, schemeWebviewActivity.class, mBundle);
                        jumpActAnimCustom();
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            mErrorView.setOnClickListener(null); //拦截出错页面上的点击事件，禁止点击穿透
        }
    }

    /**
     * 判断URL是否为需要交给其他应用处理的scheme请求（支付宝、qq等）
     *
     * @param text URL地址
     * @return 是否交给其他应用处理
     */
    public boolean parseScheme(String text) {
        String scheme = Uri.parse(text).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (text.contains("platformapi/startApp") || text.contains("alipays")
                || text.contains("mqqwpa") || text.contains("tencent")) {
            return true;
        }
        return false;
    }

    // 加载顶部菜单数据
    public void httpUtilsPostToGetTopMenu() {
        // 获取
        // SharedPreferences 读取数据，memberInfo是文件名
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Keys missing from the memberInfo preferences come back as null here.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // The millisecond timestamp is part of both the body and the signature, so each request
        // signs a different string.
        times = String.valueOf(System.currentTimeMillis());// 当前时间戳
        // Hashed in the order nxuh, cid, times, devkey, token_key; a null value joins the string
        // as the four letters null.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // POST参数
            JSONObject param = new JSONObject();
            // 菜单列表参数 rmenu
            param.put("act", "rmenu"); //代码参数
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            // 创建请求参数
            RequestParams params = new RequestParams();
            // The parameters go as one JSON string in a UTF-8 body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(),
                    "utf-8");
            params.setBodyEntity(sEntity);
            // 开始请求网络
            HttpUtils httpUtils = new HttpUtils();
            String url = "https://m.service.example/main.php";
            // send returns at once, and the callbacks run later when the response arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        // Parses the body into MainDataBean and toasts errmsg in either case. Only
                        // errcode 0 replaces mTopMenuList and fills the menu. A body Gson can't
                        // parse, or a null bean, ends in the catch with the interface error toast.
                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(
                                        result, MainDataBean.class);
                                // 通过接口校验
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                if (errcode == 0) {
                                    // 显示请求后的提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    // 将顶部列表数据返回
                                    mTopMenuList = bean.menu_data;
                                    // 添加List数据
                                    mRightMenu.setData(mTopMenuList);
                                } else {
                                    // 显示请求后的提示
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            // Transport failures show the generic network error and leave the
                            // current menu list unchanged.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            // Reached when building the JSON or the string entity fails; in that case no request
            // is sent.
            e.printStackTrace();
        }
    }

    // 点击返回上一页面而不是退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; with no history left it finishes the activity.
        // Other keys are not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) { // Webview回退时
            mWebview.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && ! mWebview.canGoBack()) { //Activity回退时
            finish();
            jumpActAnimRightLeft();
        }
        return false;
    }

}
