/*
 * Runs a guess-code campaign screen. On start it posts a signed "guess" request, sets the title
 * from the reply, and either loads the returned URL in an embedded WebView or passes an app link
 * to another app. Taps send further signed POSTs to the same endpoint for the rules text, a random
 * code and joining. Each request shows one shared loading dialog, parses the reply into
 * ActivitiesBean and branches on errcode. Fields carry state between calls: the code text view is
 * filled by the random request and read by the join request, and the title from the first reply is
 * forwarded to later screens.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.ActivitiesBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinShareWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.xuanma.TableXuanmaActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 猜码页
 */
public class FindGuesscodeActivity extends BaseActivity {
    private static final String TAG = "FindGuesscodeAct";
    /**
     * The most recent popup returned by createPopupWindow, which closes the one still showing
     * before a new one is assigned here.
     */
    private PopupWindow mPopWindow;
    private BitmapUtils mBitmapUtils;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Scratch bundle. It first holds the launching intent's extras, then gets replaced by a fresh
     * Bundle each time this page passes data to another screen, so its contents reflect the last
     * such action.
     */
    private Bundle mBundle;
    /**
     * nguessid comes from the launching intent and is sent as "nid". title and url are filled from
     * the guess reply. The others are reread from the "memberInfo" preferences and recomputed at
     * the start of every request, so they hold the values of the latest request.
     */
    private String nguessid, nxuh, cid, times, sign, title, url, token_key, devkey;
    /**
     * Created by the first showLoadingDialog call and reused afterwards, so its cancel flag and
     * title text come from that first call.
     */
    private CustomLoadingDialog loadingDialog;

    @BindView(R.id.find_guesscode_head_action_bar_left_image_view)
    ImageView mBackArrowImageView; // 标题栏返回箭头

    @BindView(R.id.find_guesscode_head_action_bar_center_text_view)
    TextView mCenterTextView; // 标题栏标题

    @BindView(R.id.find_guesscode_head_action_bar_right_image_view)
    ImageView mRightImageView; // 标题栏右标

    @BindView(R.id.find_guesscode_inputcode_tv)
    TextView mInputcodeTextView;  // 输入码

    @BindView(R.id.find_guesscode_rule_tv)
    TextView mRuleTextView; // 规则

    @BindView(R.id.find_guesscode_joinrecord_btn)
    Button mJoinrecordButton; // 参加记录

    @BindView(R.id.find_guesscode_random_btn)
    Button mRandomButton; // 随机

    @BindView(R.id.find_guesscode_join_btn)
    Button mAttendButton; // 参加

    /**
     * Configured by webviewSetting during initView; the URL from a successful guess reply is
     * loaded into it.
     */
    @BindView(R.id.find_guesscode_webview)
    WebView mWebview;

    /**
     * Wrapper around the WebView. initData shows it and hides mNeterrorLLayout when a connection
     * exists, and swaps the two when there is none.
     */
    @BindView(R.id.find_guesscode_webview_ll)
    LinearLayout mWebviewLLayout;

    /**
     * Driven by onProgressChanged: shown with the current value while a page loads, hidden once
     * progress reaches 100.
     */
    @BindView(R.id.find_guesscode_webview_pb)
    ProgressBar mProgressBar;

    /**
     * Offline placeholder. It only gets a retry click listener when the first load in initData
     * finds no connection.
     */
    @BindView(R.id.find_guesscode_neterror_ll)
    LinearLayout mNeterrorLLayout;

    // 统计时长 -- 友盟
    @Override
    protected void onResume() {
        // The name passed to onPageStart matches the one passed to onPageEnd in onPause, so the
        // analytics calls pair up around this page.
        super.onResume();
        // "FindGuesscode"为页面名称
        MobclickAgent.onPageStart("FindGuesscode");
        // 统计时长 -- 友盟
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // "FindGuesscode"为页面名称
        MobclickAgent.onPageEnd("FindGuesscode");
        // 统计时长 -- 友盟
        MobclickAgent.onPause(this);
    }

    /**
     * WebView settings and clients are installed before any URL can be loaded into it, then the
     * campaign id is read for the requests that follow.
     */
    @Override
    protected void initView() {
        webviewSetting();
        mBitmapUtils = new BitmapUtils(mContext);

        // The launching intent must carry extras with "nguessid"; that value is sent as "nid" by
        // the guess, random-code and join requests.
        mBundle = getIntent().getExtras();
        nguessid = mBundle.getString("nguessid");
    }

    @Override
    protected void initData() {
        // Both panels are reset to the online state first, so the layout is consistent whichever
        // branch runs below.
        mWebviewLLayout.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);

        // Without a connection no request is sent; the placeholder replaces the WebView panel
        // instead.
        if (NetUtil.isConnected(mContext)) {
            httpUtilsPostToGetGuesscode();
        } else {
            mWebviewLLayout.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);

            // Retry path. Tapping the placeholder rechecks connectivity and, once online, restores
            // the WebView panel and reissues the same guess request. While still offline it only
            // shows the network-error toast.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        mWebviewLLayout.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);

                        httpUtilsPostToGetGuesscode();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Each view registers the activity itself, so every tap goes through onClick and is
        // dispatched by view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        mInputcodeTextView.setOnClickListener(this);
        mRuleTextView.setOnClickListener(this);
        mJoinrecordButton.setOnClickListener(this);
        mRandomButton.setOnClickListener(this);
        mAttendButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_guesscode);
    }

    @Override
    public void onClick(View v) {
        // The rules, random and join entries start network requests. The other entries leave this
        // page or open another screen.
        switch (v.getId()) {
            case R.id.find_guesscode_head_action_bar_left_image_view: // 标题栏左标 -- 返回箭头
                finish();
                // Same finish-then-animation order as the back key handling in onKeyDown.
                jumpActAnimRightLeft();
                break;
            case R.id.find_guesscode_head_action_bar_right_image_view: // 标题栏右标
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;
            case R.id.find_guesscode_inputcode_tv: // 输入码  输入码页面
                // A fresh bundle replaces the extras read in initView. title is still null until a
                // guess reply with errcode 0 arrives, and is passed as null in that case.
                mBundle = new Bundle();
                mBundle.putString("nguessid", nguessid);
                mBundle.putString("title", title);
                jumpActivity(mContext, TableXuanmaActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_guesscode_rule_tv: // 规则
                // The tapped view is handed through so the rules popup can later be shown against
                // its window.
                httpUtilsPostToRule(v);
                break;
            case R.id.find_guesscode_joinrecord_btn: // 参加记录页
                jumpActivity(mContext, FindGuesscodeJoinrecordActivity.class);
                jumpActAnimLeftRight();
                break;
            case R.id.find_guesscode_random_btn: //  随机
                httpUtilsPostToRandomcode();
                break;
            case R.id.find_guesscode_join_btn: // 参加
                httpUtilsPostToJoin();
                break;
            default:
                break;
        }
    }

    // 获取猜码活动信息
    public void httpUtilsPostToGetGuesscode() {
        // Shows the loading dialog, then signs and posts an "act":"guess" request. On success it
        // sets the title and either loads the returned URL in the WebView or hands it to an
        // external app.
        showLoadingDialog(true, getString(R.string.loading));

        // Credentials are reread from "memberInfo" on each request, so a login done on another
        // screen is picked up without reopening this page. A missing key comes back as null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Current time in milliseconds. It is sent as "times" and is also part of the signed
        // string, so each request gets a new signature.
        times = String.valueOf(System.currentTimeMillis());
        // Plain concatenation with no separators, in the fixed order nxuh, cid, times, devkey,
        // token_key; Java string concatenation appends a null value as the text "null". Example:
        // "12", "7", "1000", "k", "t" give "1271000kt", and the Md5Util.encode result of that text
        // is sent as "sign".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // The body is a JSON object. devkey and token_key are not sent themselves; they only
            // take part in the signature.
            JSONObject param = new JSONObject();
            param.put("act", "guess");
            param.put("nid", nguessid);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetGuesscode_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body rather than as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.guesscode.example/plugin.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed before parsing, so every outcome below leaves it
                    // closed, including a parse failure. Only the WebView branch reopens it.
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetGuesscode_result：" + result);

                    try {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body. The field reads below then throw,
                        // and the catch shows the interface error. The dialog has already been closed
                        // before this point.
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // errcode 0 means success: the server message is shown as a toast, and
                        // guess_data supplies the title and page URL.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // Stored in the field as well as shown, because the input-code tap and
                            // the join success forward it to the next screens.
                            title = bean.guess_data.ctitle;
                            mCenterTextView.setText(title);

                            url = bean.guess_data.curl;
                            // Links matched by parseScheme go to whichever app handles them
                            // through ACTION_VIEW. If no app can, startActivity throws and the
                            // interface-error toast is shown instead.
                            if (parseScheme(url)) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                                }
                            } else {
                                mWebview.loadUrl(url);
                                // Reopens the dialog for the page load; onProgressChanged closes
                                // it when progress reaches 100.
                                showLoadingDialog(true, getString(R.string.loading));
                            }
                        } else if ((errcode == 30001) || (errcode == 30002)) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpActAnimLeftRight();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    // 规则
    public void httpUtilsPostToRule(final View view) {
        // Fetches the rules text with "act":"guess_rule" and shows it in a popup. Credential
        // loading, signing and error handling follow the guess request.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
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
            // Unlike the guess, random-code and join requests, this body carries no "nid", so the
            // campaign id is not part of it.
            param.put("act", "guess_rule");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Rule_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.guesscode.example/plugin.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Rule_result：" + result);

                    try {
                        Gson gson = new Gson();
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String ruletext = bean.ruletext;

                            // Only a successful reply opens the popup, anchored to the view that
                            // was tapped.
                            guesscodeRule(view, ruletext);
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    // 随机码
    public void httpUtilsPostToRandomcode() {
        // Requests a generated code for this campaign with "act":"randcode" and places it in the
        // code text view.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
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
            param.put("act", "randcode");
            param.put("nid", nguessid);
            param.put("number", "5");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Randomcode_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.guesscode.example/plugin.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Randomcode_result：" + result);

                    try {
                        Gson gson = new Gson();
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // Writes into the same view the join request reads, so a following tap
                            // on join submits this code.
                            mInputcodeTextView.setText(bean.codeline);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    // 参加
    public void httpUtilsPostToJoin() {
        // Submits the code shown in the code text view with "act":"guess_join". On success the
        // returned code data opens the pay screen.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        // Read before the request is built, so the value sent is whatever the view held at the
        // tap. An empty view sends an empty "ccode".
        String mInputcode = mInputcodeTextView.getText().toString().trim();

        try {
            JSONObject param = new JSONObject();
            param.put("act", "guess_join");
            param.put("nid", nguessid);
            param.put("ccode", mInputcode);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Join_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.guesscode.example/plugin.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Join_result：" + result);

                    try {
                        Gson gson = new Gson();
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) { // 成功 -- 跳转到付款页
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The pay screen receives the reply's code fields plus the campaign id
                            // and the title captured by the guess request. A field absent from the
                            // reply is left null by Gson and put as null.
                            mBundle = new Bundle();
                            mBundle.putString("codeline", bean.codeline);
                            mBundle.putString("codemess", bean.codemess);
                            mBundle.putString("ncount", bean.ncount);
                            mBundle.putString("nfirst", bean.nfirst);
                            mBundle.putString("nid", nguessid);
                            mBundle.putString("title", title);
                            jumpActivity(mContext, FindGuesscodePayActivity.class, mBundle);
                            jumpActAnimLeftRight();
                        } else if ((errcode == 30001) || (errcode == 30002)) { // 未登录，跳转到登录页
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpActAnimLeftRight();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    // webview 的基本设置
    private void webviewSetting() {
        // Turns cookies on, enables storage and JavaScript, allows pinch zoom without on-screen
        // controls and fits pages to the view width. It then installs the navigation and progress
        // clients.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // Replaces the whole user-agent string with this literal rather than appending to the
        // default one.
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
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Each navigation a page starts passes through shouldOverrideUrlLoading, which applies the
        // same parseScheme test as the guess reply.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);

                // External-app links go to startActivity. If no app handles the link, the
                // exception is dropped and the current page stays as it is.
                if (parseScheme(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the app handled the URL itself, so the loadUrl
                // call above is what loads ordinary links.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each error reported through this callback swaps the error view into the page
                // area.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 ends a load: the loading dialog opened after loadUrl is closed and
                // the bar hidden. Any lower value shows the bar at that value.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * 显示加载出错 页面
     */
    protected void showErrorPage() {
        // Swaps the error view into the WebView's parent. All children except the last are
        // removed, then the error view is inserted at index 0 at full size.
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();

        initErrorPage();
        // Removing index 0 until one child is left keeps only the last child. If an earlier call
        // inserted the error view at index 0, that copy goes here, so repeated errors never stack.
        // It also matters because mErrorView is a single instance: adding a view that still has a
        // parent throws IllegalStateException.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the error view fill the parent; the remaining
        // child stays after it.
        webParentView.addView(mErrorView, 0, lp);

        mIsErrorPage = true;
    }

    /**
     * 显示web view
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * Inflated once by initErrorPage and reused for every later error.
     */
    private View mErrorView;
    boolean mIsErrorPage;

    /**
     * 初始化自定义错误页面
     */
    protected void initErrorPage() {
        // The null check makes inflation and listener setup happen once per activity instance.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            LinearLayout layout = mErrorView.findViewById(R.id.webview_neterror_include_ll);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        // The retry reads "url" and "title" from the launching intent's extras and
                        // passes them in a new bundle to WeixinShareWebviewActivity.
                        mBundle = getIntent().getExtras();
                        String url = mBundle.getString("url");
                        String title = mBundle.getString("title");

                        mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("title", title);
                        jumpActivity(mContext, WeixinShareWebviewActivity.class, mBundle);
                        jumpActAnimCustom();

                        // This page is finished after the jump, so it is not left underneath the
                        // new screen.
                        FindGuesscodeActivity.this.finish();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
            mErrorView.setOnClickListener(null);
        }
    }

    // 识别支付宝、手Q等外部链接的方法
    public boolean parseScheme(String url) {
        boolean isAlipay = false;
        if (url.contains("platformapi/startApp") || url.contains("alipays") || url.contains("mqqwpa") || url.contains("tencent")) {
            isAlipay = true;
        }
        return isAlipay;
    }

    // 输入码 弹出框
    public void inputCode(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_guesscode_inputcode_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();

        EditText mInputcodeEditText = mView.findViewById(R.id.find_guesscode_inputcode_et);
        Button mCertainButton = mView.findViewById(R.id.find_guesscode_inputcode_certain_btn);
        Button mCancelButton = mView.findViewById(R.id.find_guesscode_inputcode_cancel_btn);
        Button mCleanButton = mView.findViewById(R.id.find_guesscode_inputcode_clean_btn);

        String mInputcode = mInputcodeTextView.getText().toString().trim();
        mInputcodeEditText.setText(mInputcode);
        mInputcodeEditText.setSelection(mInputcode.length());

        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();

                String mInputcode = mInputcodeEditText.getText().toString().trim();
                mInputcodeTextView.setText(mInputcode);
            }
        });

        mCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputcodeEditText.setText("");
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
    }

    // 规则 弹出框
    public void guesscodeRule(View view, String ruleExplain) {
        // Shows the rules text in a popup built by createPopupWindow; its confirm button only
        // dismisses it.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_guesscode_rule_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        // This lookup searches the popup's own view tree, so it finds a TextView inside the popup,
        // separate from the activity's bound rules label with the same id.
        TextView mRuleTextView = mView.findViewById(R.id.find_guesscode_rule_tv);
        Button mCertainButton = mView.findViewById(R.id.find_guesscode_rule_certain_btn);

        mRuleTextView.setText(ruleExplain);

        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    // 启动 popupWindow
    private PopupWindow createPopupWindow(View view, View contentView) {
        // A popup still showing is closed first, so two popups never overlap. The caller stores
        // the result in mPopWindow.
        dismissPopupWindow();

        // The last argument makes the popup focusable, so its views can take focus and keyboard
        // input.
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Lets the soft keyboard open for inputs in the popup. With ADJUST_RESIZE the window is
        // resized so the keyboard does not cover the popup.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘不会挡着popupwindow
        // Opaque white background, ARGB 0xffffffff.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Alpha 1.0 keeps the activity window fully opaque; the dismiss listener sets the same
        // value again.
        backgroundAlpha(1.0f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The listener runs whenever the popup closes, whichever button or path closed it.
        popupWindow.setOnDismissListener(new popupWindowDismissListener());

        return popupWindow;
    }

    @SuppressWarnings("ResourceType")
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Resets the window alpha to 1.0 when a popup closes, so the activity is opaque afterwards.
     */
    class popupWindowDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    // 关闭 popupWindow
    private void dismissPopupWindow() {
        // Only a showing popup is dismissed and the field cleared. A popup that has already closed
        // stays referenced in mPopWindow until the next createPopupWindow call replaces it.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    // loading进度
    public void showLoadingDialog(boolean cancel, String title) {
        // Creates the dialog on first use only. Later calls reuse it and show it again, and their
        // cancel and title arguments are not applied.
        if (null == loadingDialog) loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The null check lets callbacks call this even if no dialog was ever created.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page with the same animation as the title bar arrow and reports the
        // key as handled. Every other key returns false without reaching the superclass.
        boolean flag = false;

        if ((keyCode == KeyEvent.KEYCODE_BACK)) { // 返回键
            finish();
            jumpActAnimRightLeft();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // Closes a popup still showing when the activity is destroyed, so its window is not left
        // attached to a destroyed activity.
        super.onDestroy();
        dismissPopupWindow();
    }
}
