/*
 * Hosts a WebView screen that opens the url and title passed in the launching intent's extras,
 * with a back arrow and a pull-down menu filled from a signed POST request. Links with certain
 * non-web schemes are handed to other apps through ACTION_VIEW intents, and every other link is
 * loaded in place. Pages call back into the activity through a JavaScript object named wcdb, whose
 * postFunc overloads dispatch on string codes to signed POST requests, screen jumps or a login
 * check. Each request reloads the shared credential fields from the memberInfo preferences and
 * signs them. The poll-view, award-rule and my-award responses are forwarded as raw HTML to
 * HtmlDataWebviewActivity before this screen finishes, and a load error inserts a retry view ahead
 * of the WebView.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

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
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Receives pull-down menu taps through onClickPullDownMenu, and back-arrow taps through its
 * onClick override.
 */
public class BaseWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "BaseWebviewAct";
    @BindView(R.id.basewebview_webview)
    WebView mWebview;

    @BindView(R.id.basewebview_webview_pb)
    ProgressBar mProgressBar;

    @BindView(R.id.basewebview_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.basewebview_head_action_bar_center_text_view)
    TextView mCenterTextView;

    @BindView(R.id.basewebview_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    /**
     * True from the moment showErrorPage inserts the retry view until hideErrorPage clears it.
     */
    boolean mIsErrorPage;

    private View mErrorView;

    /**
     * The page this screen was opened with; shouldOverrideUrlLoading passes it to
     * NetUtil.keepBridgeOnHost as the reference page for every later link.
     */
    private String url;
    private String title;

    /**
     * Starts empty and is replaced as a whole when the menu request succeeds, so menu positions
     * are only valid against the latest response.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    private Bundle mBundle;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Credential and signature fields shared by every request method; each call overwrites them,
     * and devkey and token_key only feed the signature and are never sent themselves.
     */
    private String nxuh;
    private String cid;
    private String times;
    private String sign;
    private String devkey;
    private String token_key;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the analytics library can pair
        // the two events.
        MobclickAgent.onPageStart("BaseWebview");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseWebview");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Fired first and asynchronously; the menu response arrives later and fills mRightMenu
        // whenever it lands.
        httpUtilsPostToGetTopMenu();

        mBundle = getIntent().getExtras();
        // Expects url and title extras; the retry view and the poll-result jumps build bundles
        // with these same keys.
        url = mBundle.getString("url");
        title = mBundle.getString("title");

        mCenterTextView.setText(title);

        webviewSetting();
        if (parseScheme(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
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
        // The activity itself is the click listener, so the arrow's tap ends up in onClick.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_base_webview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basewebview_head_action_bar_left_image_view:
                finish();
                // The transition animation is set after finish so it applies to this screen's
                // exit.
                jumpActAnimRightLeft();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // Position comes from the menu widget and indexes the list last passed to setData; each
        // entry's cact code selects the destination.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);

    }

    /**
     * Runs before the first loadUrl in initView, so the settings, the wcdb bridge and both clients
     * apply from the first page onward.
     */
    private void webviewSetting() {

        CookieManager.getInstance().setAcceptCookie(true);

        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // Replaces the whole user agent with this fixed text rather than appending to the default
        // one.
        mWebview.getSettings().setUserAgentString("User-Agent:Android");
        mWebview.getSettings().setGeolocationEnabled(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach the JSInterface methods as wcdb.postFunc(...).
        mWebview.addJavascriptInterface(new JSInterface(), "wcdb");

        //设置网页自适应
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebview.setWebViewClient(new WebViewClient() {
            // Returns true for every url, so the WebView never navigates on its own; each link
            // either leaves through an intent or is loaded explicitly below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                if (parseScheme(url)) {
                    // When no app can handle the url, the exception is swallowed and the tap has
                    // no effect.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else {
                    // The url parameter shadows the field, so the field is reached as
                    // BaseWebviewActivity.this.url; this runs before loadUrl, with a fresh bridge
                    // under the same wcdb name.
                    NetUtil.keepBridgeOnHost(view, BaseWebviewActivity.this.url, url, new JSInterface(), "wcdb");
                    view.loadUrl(url);
                }
                return true;
            }

            // This four-argument form is the older error callback; any error reported through it
            // swaps in the retry view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar at 40, and only 100 hides it; there is no
                // separate page-finished handling.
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
     * Keeps only the last child of the WebView's parent, then inserts the retry view at index 0.
     * With children [A, B, WebView] this leaves [retry, WebView]. Because a previous retry view
     * sits at index 0, it is removed first, so repeated errors never stack copies.
     */
    protected void showErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        initErrorPage();

        // Relies on the WebView being the parent's last child; any child before it is dropped.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        //在webview上方添加错误页面
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webParentView.addView(mErrorView, 0, lp);
        // mErrorView is reused across calls because initErrorPage inflates it only once.
        mIsErrorPage = true;
    }


    /**
     * Removes the same leading children as showErrorPage, which takes the retry view back out and
     * leaves only the last child.
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;

        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * Inflates the retry layout lazily on first use; later calls keep the same view and listener.
     */
    protected void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry only proceeds when NetUtil reports a connection; otherwise it
                    // shows the network-error toast and stays on this screen.
                    if (NetUtil.isConnected(mContext)) {
                        // Reads url and title from the launching intent again and passes only
                        // those two keys, so a new instance of this screen reloads the original
                        // page from scratch before this one finishes.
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
            // Passing null still marks the root clickable on Android, so taps on it outside the
            // retry area do nothing.
            mErrorView.setOnClickListener(null);
        }
    }

    public boolean parseScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return url.contains("platformapi/startApp") || url.contains("alipays") || url.contains("mqqwpa") || url.contains("tencent");
    }

    /**
     * 获取顶部弹出框的数据
     */
    public void httpUtilsPostToGetTopMenu() {
        // Same steps in all five request methods: read credentials from memberInfo, stamp times in
        // milliseconds, sign, and post a JSON body.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", mContext.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());

        // String concatenation turns a missing preference into the text "null". For example, nxuh
        // "a", cid "b", times "123", devkey "k" and token_key "t" give "ab123kt", which is then
        // MD5-encoded.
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
            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");

            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**
                     * 成功解析POST请求返回的结果
                     */
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // Both branches toast the server's errmsg; only errcode 0 replaces the
                        // menu data.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The reference is replaced, not copied into, so onClickPullDownMenu
                            // indexes exactly what setData received.
                            mTopMenuList = bean.menu_data;

                            mRightMenu.setData(mTopMenuList);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);

                        }

                    } catch (Exception e) {
                        // Also reached when Gson returns null for an empty body, since reading
                        // bean.errcode then throws; the user sees the interface-error toast.
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    /**
                     * 访问失败消息处理
                     */

                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

                }
            });
        } catch (Exception e) {
            // Covers JSON building and entity creation; if either throws, no request is sent and
            // only a stack trace is printed.
            e.printStackTrace();
        }
    }


    /**
     * 点评平台提交投票
     */
    public void httpUtilsPostToGetPoll(String ntype, String nid) {
        // Signed exactly like the menu request; ntype and nid are sent but are not part of the
        // signed string.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", mContext.MODE_PRIVATE);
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
            param.put("act", "poll");
            param.put("ntype", ntype);
            param.put("nid", nid);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetPoll_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");

            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/find.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**
                     * 成功解析POST请求返回的结果
                     */
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetPoll_result：" + result);

                    try {
                        Gson gson = new Gson();
                        FindDataBean bean = gson.fromJson(result, FindDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // The outcome only surfaces as the server's errmsg toast, and the page is
                        // not reloaded afterward.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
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
                    /**
                     * 访问失败消息处理
                     */

                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点评平台获取投票结果界面
     */
    public void httpUtilsPostToGetPollView(String ntype) {
        // Sends act poll_view with ntype to the same endpoint as the poll request; the response is
        // not parsed.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", mContext.MODE_PRIVATE);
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
            param.put("act", "poll_view");
            param.put("ntype", ntype);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetPollView_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");

            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/find.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**
                     * 成功解析POST请求返回的结果
                     */
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetPollView_result：" + result);


                    // The raw body is forwarded under "htmlDate" with a fixed url and title, and
                    // this screen finishes, so back from the result does not return here.
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", "结果显示");
                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);

                    jumpActAnimCustom();
                    finish();

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    /**
                     * 访问失败消息处理
                     */

                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取点播游戏活动规则
     */
    public void httpUtilsPostToGetAwardRule() {
        // Sends act award_rule with credentials only; the bridge calls it without the login check
        // that guards my_award.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", mContext.MODE_PRIVATE);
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
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");

            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**
                     * 成功解析POST请求返回的结果
                     */
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetAwardRule_result：" + result);


                    // Same hand-off as the poll view, differing only in the title.
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", "点播有礼活动规则");
                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);

                    jumpActAnimCustom();
                    finish();

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    /**
                     * 访问失败消息处理
                     */

                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取投注中奖记录
     */
    public void httpUtilsPostToGetMyAward() {
        // Reached from the bridge only after the is_login_success flag is true.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", mContext.MODE_PRIVATE);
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
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");

            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**
                     * 成功解析POST请求返回的结果
                     */
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetMyAward_result：" + result);


                    // Same hand-off as the poll view, differing only in the title.
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", "我的中奖记录");
                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);

                    jumpActAnimCustom();
                    finish();

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    /**
                     * 访问失败消息处理
                     */

                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when none is left does it close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else {
            // Back with no history closes the screen with the right-to-left exit animation.
            if (keyCode == KeyEvent.KEYCODE_BACK && !mWebview.canGoBack()) {
                finish();
                jumpActAnimRightLeft();
            }
        }
        // False is also returned after finish and for other keys, so the framework still handles
        // the event.
        return false;
    }

    /**
     * An inner, non-static class so its methods can call this activity's request and jump methods;
     * a new instance is made in webviewSetting and for each overridden link.
     */
    class JSInterface {
        /**
         * Called from page scripts on a WebView background thread, not the main thread. param1
         * picks a module, param2 an action, and param3 carries JSON arguments for the find
         * actions.
         */
        @JavascriptInterface
        public void postFunc(String param1, String param2, String param3) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2 + " param3:" + param3);


            Gson gson = new Gson();
            switch (param1) {
                case "find":
                    switch (param2) {
                        case "poll_view":
                            // param3 must be JSON matching JsToAndroidBean. For example,
                            // {"ntype":"2"} gives ntype "2"; a missing field stays null and is
                            // still sent.
                            JsToAndroidBean bean = gson.fromJson(param3, JsToAndroidBean.class);
                            String ntype = bean.ntype;

                            LoggerUtils.d(TAG, "param3：" + param3 + "  ntype：" + ntype);

                            httpUtilsPostToGetPollView(ntype);

                            break;

                        // Unlike poll_view, this action needs both ntype and nid from the same
                        // JSON object.
                        case "poll":
                            JsToAndroidBean bean2 = gson.fromJson(param3, JsToAndroidBean.class);
                            String ntype2 = bean2.ntype;
                            String nid = bean2.nid;

                            LoggerUtils.d(TAG, "param3：" + param3 + "  ntype：" + ntype2 + "  nid:" + nid);

                            httpUtilsPostToGetPoll(ntype2, nid);

                            break;
                        default:
                            break;
                    }

                    break;

                case "main":
                    switch (param2) {
                        case "home_2":
                            // Passes the action code itself ("home_2") to AppActJumpLayout as the
                            // destination.
                            AppActJumpLayout.Jump(mContext, param2);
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

        /**
         * Reached when page scripts pass two arguments; it has no JSON payload and handles only
         * the dianbo module.
         */
        @JavascriptInterface
        public void postFunc(String param1, String param2) {
            LoggerUtils.d(TAG, "param1:" + param1 + " param2:" + param2);

            switch (param1) {
                case "dianbo":
                    switch (param2) {
                        case "award_rule":
                            httpUtilsPostToGetAwardRule();

                            break;

                        case "my_award":

                            // The flag defaults to false, so a device that never stored it is sent
                            // to the phone login screen instead.
                            boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                            if (isLoginSuccess) {

                                httpUtilsPostToGetMyAward();
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                                // The user is only sent to log in; the award request is not
                                // retried when they return.
                                jumpActivity(mContext, MemberLoginPhoneActivity.class);
                                jumpActAnimLeftRight();
                            }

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
