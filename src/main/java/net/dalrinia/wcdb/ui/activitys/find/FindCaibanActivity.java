/*
 * Shows a screen with three tabs: the first and third load remote pages into their own WebViews,
 * and the middle one reveals a grid of image buttons, each opening FindCaibanSortActivity with a
 * "name" extra taken from a string resource. Tab clicks, the back arrow and the grid all go
 * through onClick, which swaps the selected-tab styling and toggles which of the two WebViews, the
 * grid and the network-error layout is visible. When the device is offline, the error layout is
 * shown and its click listener retries the load for whichever tab last failed. Separately, a
 * signed JSON POST fetches the top-right pull-down menu entries and keeps them in mTopMenuList, so
 * a menu tap can look up its jump target by position. Both WebViews share one setup that sends
 * some URLs to external apps and drives one progress bar and one loading dialog.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements the pull-down menu listener itself and registers itself as the click listener of
 * every clickable view, so all click handling runs through onClick and onClickPullDownMenu.
 */
public class FindCaibanActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "FindCaibanActivity";

    @BindView(R.id.find_caiban_head_action_bar_left_image_view)
    ImageView                     mBackArrowImageView;
    @BindView(R.id.find_caiban_head_action_bar_right_pull_down_menu)
    PullDownMenuTop               mRightMenu;
    @BindView(R.id.find_caiban_strip_tv)
    TextView                      mStripTextView;
    @BindView(R.id.find_caiban_sort_tv)
    TextView                      mSortTextView;
    @BindView(R.id.find_caiban_count_tv)
    TextView                      mCountTextView;
    @BindView(R.id.find_caiban_webview1)
    WebView                       mWebview1;
    @BindView(R.id.find_caiban_sort_ll)
    LinearLayout                  mSortLLayout;
    @BindView(R.id.find_caiban_sort_lsj_iv)
    ImageView                     mLsjImageView;
    @BindView(R.id.find_caiban_sort_lmzb_iv)
    ImageView                     mLmzbImageView;
    @BindView(R.id.find_caiban_sort_sdh_iv)
    ImageView                     mSdhImageView;
    @BindView(R.id.find_caiban_sort_jw_iv)
    ImageView                     mJwImageView;
    @BindView(R.id.find_caiban_sort_qxc_iv)
    ImageView                     mQxcImageView;
    @BindView(R.id.find_caiban_sort_808_iv)
    ImageView                     m808ImageView;
    @BindView(R.id.find_caiban_sort_zz_iv)
    ImageView                     mZzImageView;
    @BindView(R.id.find_caiban_sort_fx_iv)
    ImageView                     mFxImageView;
    @BindView(R.id.find_caiban_webview2)
    WebView                       mWebview2;
    @BindView(R.id.find_caiban_neterror_ll)
    LinearLayout                  mNeterrorLLayout;

    @BindView(R.id.find_caiban_webview_pb)
    ProgressBar                   mProgressBar;

    /**
     * Replaced with a fresh Bundle on every grid click, so no extra from an earlier click carries
     * over into the next jump.
     */
    private Bundle                mBundle             = null;
    /**
     * Starts empty and is replaced by the parsed menu_data on a successful menu response; the same
     * list object is handed to mRightMenu, which keeps menu positions and list indexes in step.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private SharedPreferences     mSharedPreferences;
    /**
     * Created lazily by showLoadingDialog and reused afterwards; the WebViews' progress callbacks
     * close it when a page reaches 100.
     */
    private CustomLoadingDialog   loadingDialog;
    private SharedPreferences.Editor mEditor;

    /**
     * These hold the values used by the most recent menu request; devkey and token_key go only
     * into the signature, never into the request body.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    /**
     * Each onPageStart here is paired with the onPageEnd in onPause under the same page name, so
     * the two strings must change together.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindCaiban");  //统计页面
        MobclickAgent.onResume(this);     //友盟提供的统计待时长功能，建议在onResume和onPause函数中调用
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCaiban");  //统计页面
        MobclickAgent.onPause(this);      //友盟提供的统计待时长功能，建议在onResume和onPause函数中调用
    }

    /**
     * Puts the screen into its default state: first tab styled as selected, only mWebview1
     * visible, grid and error layout hidden. Both WebViews are configured here before initData
     * loads anything, and the menu request is fired without waiting for its result.
     */
    @Override
    protected void initView() {
        //webview1设置
        mStripTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
        mStripTextView.setTextColor(Color.parseColor("#222222"));
        mSortTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mSortTextView.setTextColor(Color.parseColor("#999999"));
        mCountTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mCountTextView.setTextColor(Color.parseColor("#999999"));
        mWebview1.setVisibility(View.VISIBLE);
        mSortLLayout.setVisibility(View.GONE);
        mWebview2.setVisibility(View.GONE);
        mNeterrorLLayout.setVisibility(View.GONE);
        webviewSetting(mWebview1);
        //webview2设置
        webviewSetting(mWebview2);
        //请求右上角下拉列表内容
        httpUtilsPostToGetTopMenu();
    }

    /**
     * Loads the first tab's page only when NetUtil reports a connection; otherwise the error
     * layout replaces mWebview1, and a click on it retries the same load, or shows a toast while
     * still offline.
     */
    @Override
    protected void initData() {
        if (NetUtil.isConnected(mContext)) {
            mWebview1.loadUrl("https://m.site.example/fx-5.html");
            showLoadingDialog(true, getString(R.string.loading));
        } else {
            mWebview1.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            //重新加载按钮监听
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (NetUtil.isConnected(mContext)) {//设备联网
                        mWebview1.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        mWebview1.loadUrl("https://m.site.example/fx-5.html");
                        showLoadingDialog(true, getString(R.string.loading));
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    /**
     * Every view registered here dispatches to this activity's onClick, so a view whose id has no
     * case there falls through to default and does nothing.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mStripTextView.setOnClickListener(this);
        mSortTextView.setOnClickListener(this);
        mCountTextView.setOnClickListener(this);
        mLsjImageView.setOnClickListener(this);
        mLmzbImageView.setOnClickListener(this);
        mSdhImageView.setOnClickListener(this);
        mJwImageView.setOnClickListener(this);
        mQxcImageView.setOnClickListener(this);
        m808ImageView.setOnClickListener(this);
        mZzImageView.setOnClickListener(this);
        mFxImageView.setOnClickListener(this);
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_caiban);
    }

    @Override
    public void onClick(View v) {
        // Three ids switch tabs, eight open the sort screen, and the back arrow closes the
        // activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.find_caiban_head_action_bar_left_image_view://（返回箭头）
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.find_caiban_strip_tv:
                mStripTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
                mStripTextView.setTextColor(Color.parseColor("#222222"));
                mSortTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mSortTextView.setTextColor(Color.parseColor("#999999"));
                mCountTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mCountTextView.setTextColor(Color.parseColor("#999999"));
                mWebview1.setVisibility(View.VISIBLE);
                mSortLLayout.setVisibility(View.GONE);
                mWebview2.setVisibility(View.GONE);
                mNeterrorLLayout.setVisibility(View.GONE);
                // Selecting this tab always reloads the page from its starting URL, so any
                // navigation done inside mWebview1 is dropped on each tap.
                if (NetUtil.isConnected(mContext)) {
                    mWebview1.loadUrl("https://m.site.example/fx-5.html");
                    showLoadingDialog(true,getString(R.string.loading));
                } else {
                    // The error layout's listener is replaced on every offline attempt, so a click
                    // on it retries whichever tab failed most recently.
                    mWebview1.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    //重新加载按钮监听
                    mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (NetUtil.isConnected(mContext)) {//设备联网
                                mWebview1.setVisibility(View.VISIBLE);
                                mNeterrorLLayout.setVisibility(View.GONE);
                                mWebview1.loadUrl("https://m.site.example/fx-5.html");
                                showLoadingDialog(true, getString(R.string.loading));
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                            }
                        }
                    });
                }
                break;
            // The sort tab makes no network call; it only reveals the local grid, so it works
            // offline and also hides an error layout left by another tab.
            case R.id.find_caiban_sort_tv:
                mStripTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mStripTextView.setTextColor(Color.parseColor("#999999"));
                mSortTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
                mSortTextView.setTextColor(Color.parseColor("#222222"));
                mCountTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mCountTextView.setTextColor(Color.parseColor("#999999"));
                mWebview1.setVisibility(View.GONE);
                mSortLLayout.setVisibility(View.VISIBLE);
                mWebview2.setVisibility(View.GONE);
                mNeterrorLLayout.setVisibility(View.GONE);
                break;
            case R.id.find_caiban_count_tv:
                mStripTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mStripTextView.setTextColor(Color.parseColor("#999999"));
                mSortTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mSortTextView.setTextColor(Color.parseColor("#999999"));
                mCountTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
                mCountTextView.setTextColor(Color.parseColor("#222222"));
                mWebview1.setVisibility(View.GONE);
                mSortLLayout.setVisibility(View.GONE);
                mWebview2.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setVisibility(View.GONE);
                // Mirrors the first tab but uses mWebview2 and its own URL; the back-key handling
                // treats the two WebViews separately because each keeps its own history.
                if (NetUtil.isConnected(mContext)) {
                    mWebview2.loadUrl("https://m.site.example/fx-3.html");
                    showLoadingDialog(true,getString(R.string.loading));
                } else {
                    mWebview2.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    //重新加载按钮监听
                    mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (NetUtil.isConnected(mContext)) {//设备联网
                                mWebview2.setVisibility(View.VISIBLE);
                                mNeterrorLLayout.setVisibility(View.GONE);
                                mWebview2.loadUrl("https://m.site.example/fx-3.html");
                                showLoadingDialog(true, getString(R.string.loading));
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                            }
                        }
                    });
                }
                break;
            // All eight grid cases differ only in the string resource stored under "name"; the
            // target activity is the same for each, so that value is the only thing telling the
            // choices apart.
            case R.id.find_caiban_sort_lsj_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_lsj));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_lmzb_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_lmzb));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_sdh_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_sdh));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_jw_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_jw));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_qxc_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_qxc));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_808_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_808));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_zz_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_zz));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_caiban_sort_fx_iv:
                mBundle = new Bundle();
                mBundle.putString("name", getString(R.string.caibansort_fx));
                jumpActivity(mContext,FindCaibanSortActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            default:
                break;
        }
    }

    /**
     * 右上角列表选项被点击后跳转
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes straight into mTopMenuList, so it must fall within the list last passed
        // to mRightMenu.setData; until the menu request succeeds the list is empty.
        AppActJumpLayout.Jump(mContext,mTopMenuList.get(position).cact);
    }

    /**
     * webview设置
     */
    private void webviewSetting(final WebView mWebview) {
        // The cookie switch goes to the process-wide CookieManager, so calling this once per
        // WebView repeats the same global setting.
        CookieManager.getInstance().setAcceptCookie(true);

        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        // 设置User-Agent
        mWebview.getSettings().setUserAgentString("User-Agent:Android");
        mWebview.getSettings().setGeolocationEnabled(true);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setSupportZoom(true);        //支持缩放
        mWebview.getSettings().setBuiltInZoomControls(true);  //支持双手缩放和放大
        // 不显示webview缩放按钮
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        //允许访问文件数据
        mWebview.getSettings().setAllowFileAccess(true);
        // Wide viewport plus overview mode opens a page wider than the screen zoomed out to fit
        // its width, and SINGLE_COLUMN then reflows content into one column of the view's width.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        //设置webview自适应屏幕大小
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every link click is consumed: URLs matched by parseScheme go to an external ACTION_VIEW
        // intent, and all others are loaded back into the same WebView, so no ordinary link leaves
        // the screen.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG,"访问的url地址：" + url);
                if(parseScheme(url)) {
                    try {
                        // If no installed app can take this intent, the exception is caught and
                        // dropped, leaving the current page unchanged.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                    }
                }else{
                    view.loadUrl(url);
                }
                // Returning true after view.loadUrl keeps the WebView from also starting its own
                // load of the same URL.
                return true;//表示我已经处理过了
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Both WebViews report into the same progress bar and dialog, so a page reaching
                // 100 hides them even if the other WebView is still loading.
                if (newProgress == 100){
                    dismissLoadingDialog();
                    mProgressBar.setVisibility(View.GONE);
                    LoggerUtils.d(TAG,"加载完成");
                }else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                    LoggerUtils.d(TAG,"正在加载中");
                }
            }
        });
    }
    /**
     * Matches by substring anywhere in the URL, not by scheme alone: for example, an https URL
     * whose query contains "mqqwpa" also returns true and is sent to an external app.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startApp")
                || url.contains("alipays")
                || url.contains("mqqwpa")) {
            return true;
        }
        return false;
    }

    /**
     * 顶部菜单
     */
    public void httpUtilsPostToGetTopMenu(){
        //请求网络获取右上角下拉列表内容
        mSharedPreferences = SPUtil.getSharedPreferences(mContext,"memberInfo", Context.MODE_PRIVATE);
        // Missing keys come back as null, and the concatenation below turns each null into the
        // text "null", so a signature is still computed and the request still goes out.
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        // Milliseconds since the epoch, sent as "times" and also folded into the signature, so
        // each request signs a different string.
        times = String.valueOf(System.currentTimeMillis());// 获取系统的当前时间,精确到毫秒
        // The order here fixes the signed string: with nxuh "7", cid "3", times "1000", devkey "k"
        // and token_key "t" it is "731000kt", and Md5Util.encode of that becomes sign.
        String signStr = nxuh + cid + times +devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,"nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //发起请求
        try {
            JSONObject param = new JSONObject();
            param.put("act","rmenu");
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The body is the JSON text encoded as UTF-8 rather than form fields; JSONObject.put
            // and this constructor can throw, which the outer catch only prints.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // The request is sent asynchronously through xUtils HttpUtils, so this method returns
            // before either callback runs; the callbacks later update the menu and show toasts.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.site.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errmsg is shown as a toast whether or not errcode is 0; only errcode 0
                        // replaces mTopMenuList and refreshes the menu, so on any other code the
                        // old list stays.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        }else{
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // Malformed JSON, an empty body that Gson turns into a null bean, or any
                        // other exception while reading the response ends here with the
                        // interface-error toast and leaves the menu unchanged.
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }

                }
                // Called for transport-level failures, unlike a server reply with a nonzero
                // errcode, which still arrives in onSuccess.
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //显示加载
    public void showLoadingDialog(boolean cancle,String msg){

        // Only the first call builds the dialog, so cancle and msg take effect once; later calls
        // show the same dialog with its original text and cancel setting.
        if(loadingDialog==null){
            loadingDialog=new CustomLoadingDialog(mContext,cancle,msg);
        }
        loadingDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //关闭加载
    public void dismissLoadingDialog(){
        // Does nothing before the first showLoadingDialog call; link loads inside a WebView go
        // through loadUrl without reopening the dialog, so for those the progress bar is the only
        // loading indicator.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 重写onKeyDown方法，处理按键逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the visible WebView's history is checked. A back press on the count tab pops
        // mWebview2, and on the strip tab pops mWebview1.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview1.getVisibility() == View.VISIBLE && mWebview1.canGoBack()) {
            mWebview1.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK && mWebview2.getVisibility() == View.VISIBLE && mWebview2.canGoBack()) {
            mWebview2.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the grid tab showing, both WebViews are gone, so a back press always lands here
            // and closes the screen.
            finish();
            jumpActAnimRightLeft();
        }
        // Keys other than back return false without reaching the base class handler, and so does a
        // back press that has just called finish.
        return false;
    }

}
