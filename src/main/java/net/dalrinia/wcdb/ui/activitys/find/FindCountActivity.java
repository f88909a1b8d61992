/*
 * Shows a web page inside a WebView, with two tabs that each load a different fixed URL, a back
 * button and a member-center button. webviewSetting installs two clients. The first keeps ordinary
 * links inside the WebView and sends the links matched by parseScheme to an external app through
 * an ACTION_VIEW intent. The second drives the progress bar and closes the loading dialog when a
 * load finishes. Every load path checks connectivity first; when offline, the WebView is swapped
 * for the error layout, and tapping that layout retries the same URL. The loading dialog is shared
 * state: each load shows it, and the progress callback dismisses it at 100.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Intent;
import android.net.Uri;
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

import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

/**
 * 算账--Activity
 */
public class FindCountActivity extends BaseActivity {
    /**
     * Log tag for the LoggerUtils calls made from the WebView callbacks.
     */
    private static final String TAG = "FindCountActivity";

    /**
     * These fields are filled by FindCountActivity_ViewBinding from the layout ids and set back to
     * null by its unbind.
     */
    @BindView(R.id.find_count_head_action_bar_left_image_view)                              //返回按钮
            ImageView mBackArrowImageView;
    @BindView(R.id.find_count_head_action_bar_right_image_view)                             //会员中心
            ImageView mRightImageView;
    @BindView(R.id.find_count_webview)                                                      //加载网页
            WebView mWebview;
    @BindView(R.id.find_count_webview_pb)                                                   //进度条
            ProgressBar mProgressBar;
    @BindView(R.id.find_count_neterror_ll)                                                  //加载错误LinearLayout
            LinearLayout mNeterrorLLayout;
    @BindView(R.id.find_count_caiban_tv)                                                    //彩板
            TextView mCaibanTextView;
    @BindView(R.id.find_count_bbs_tv)                                                       //建议
            TextView mBbsTextView;

    /**
     * Created on the first showLoadingDialog call and reused for every later load; hidden by
     * dismissLoadingDialog when progress reaches 100.
     */
    private CustomLoadingDialog loadingDialog;                                              //转圈提示框

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page name "FindCount" must match the one passed to onPageEnd in onPause so the
        // analytics calls pair up.
        MobclickAgent.onPageStart("FindCount");                                             //统计页面
        MobclickAgent.onResume(this);                                                       //统计时长
        // Runs on every resume, so the right-hand icon is reapplied each time the screen comes
        // back to the foreground.
        setIconToView(mRightImageView);                                                     //会员中心设置图标
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCount");                                               //统计页面
        MobclickAgent.onPause(this);                                                        //统计时长
    }


    @Override
    protected void initView() {
        // Applies all WebView settings and both clients; the progress callback installed there is
        // what later dismisses the dialog each load shows.
        webviewSetting();
    }

    @Override
    protected void initData() {
        // Resets both views to the online state so an earlier offline state does not stay on
        // screen.
        mWebview.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
        if (NetUtil.isConnected(mContext)) {
            String url = "https://m.lottery.example/fx-3.html";
            // A URL matching parseScheme is handed to another app instead of being loaded in the
            // WebView.
            if (parseScheme(url)) {                                                         //支付宝、QQ等的scheme
                try {
                    // The catch covers the case where no installed app can handle the intent, so
                    // the screen stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mWebview.loadUrl(url);
                // The first call creates the dialog as cancelable; later calls only show it again.
                showLoadingDialog(true, getString(R.string.loading));
            }
        } else {
            mWebview.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            // Retry listener: if the network is back it restores the WebView and reloads the same
            // URL, otherwise it shows a toast and keeps the error layout visible.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //再次尝试连接网络
                    if (NetUtil.isConnected(mContext)) {
                        mWebview.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        mWebview.loadUrl("https://m.lottery.example/fx-3.html");
                        showLoadingDialog(true, getString(R.string.loading));
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // This activity is the single click listener for all four views; onClick tells them apart
        // by view id.
        mCaibanTextView.setOnClickListener(this);
        mBbsTextView.setOnClickListener(this);
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_count_head_action_bar_left_image_view:                           //返回按钮
                finish();
                // Finish first, then apply the right-to-left exit transition.
                jumpActAnimRightLeft();
                break;
            case R.id.find_count_head_action_bar_right_image_view:                          //会员中心
                // Opens the member screen through AppActJumpLayout using the key "Member".
                AppActJumpLayout.Jump(mContext, "Member");
                break;
            case R.id.find_count_caiban_tv:                                                 //彩板
                // The tab highlight changes before the connectivity check, so the chosen tab shows
                // as selected even when offline.
                mCaibanTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
                mBbsTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mWebview.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setVisibility(View.GONE);
                if (NetUtil.isConnected(mContext)) {
                    mWebview.loadUrl("https://m.lottery.example/fx-3.html");
                    showLoadingDialog(true, getString(R.string.loading));
                } else {
                    mWebview.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    // This replaces the error layout's earlier listener, so a retry reloads the
                    // URL of the tab that was last tapped while offline.
                    mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //再次尝试连接网络
                            if (NetUtil.isConnected(mContext)) {
                                mWebview.setVisibility(View.VISIBLE);
                                mNeterrorLLayout.setVisibility(View.GONE);
                                mWebview.loadUrl("https://m.lottery.example/fx-3.html");
                                showLoadingDialog(true, getString(R.string.loading));
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                            }
                        }
                    });
                }
                break;
            case R.id.find_count_bbs_tv:                                                    //建议
                // Mirror of the first tab: highlights this tab, greys the other and loads the
                // second URL.
                mCaibanTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
                mBbsTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
                mWebview.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setVisibility(View.GONE);
                if (NetUtil.isConnected(mContext)) {
                    mWebview.loadUrl("https://m.lottery.example/fx-2.html");
                    showLoadingDialog(true, getString(R.string.loading));
                } else {
                    mWebview.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    // Same retry logic as the first tab, but it reloads the second URL.
                    mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //再次尝试连接网络
                            if (NetUtil.isConnected(mContext)) {
                                mWebview.setVisibility(View.VISIBLE);
                                mNeterrorLLayout.setVisibility(View.GONE);
                                mWebview.loadUrl("https://m.lottery.example/fx-2.html");
                                showLoadingDialog(true, getString(R.string.loading));
                            } else {
                                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Webview设置
     */
    private void webviewSetting() {
        //开启Cookie
        CookieManager.getInstance().setAcceptCookie(true);
        //开启 Application Caches 功能
        mWebview.getSettings().setAppCacheEnabled(true);
        // DOM storage lets the page keep localStorage data between loads.
        mWebview.getSettings().setDomStorageEnabled(true);
        // Replaces the whole user-agent string with this fixed value instead of appending to the
        // default one.
        mWebview.getSettings().setUserAgentString("User-Agent:Android");
        // 开启定位功能
        mWebview.getSettings().setGeolocationEnabled(true);
        // 支持javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWebview.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebview.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放控件
        mWebview.getSettings().setDisplayZoomControls(false);
        // 扩大比例的缩放
        mWebview.getSettings().setUseWideViewPort(true);
        //是否允许访问文件
        mWebview.getSettings().setAllowFileAccess(true);
        //是否允许JavaScript打开新窗口，默认值false
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // SINGLE_COLUMN makes the WebView lay page content out to fit the screen width.
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every navigation inside the page passes through this client, including redirects and
        // link taps.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerUtils.d(TAG, "访问的url地址：" + url);
                // External-app links leave the WebView; all other URLs are loaded in the same
                // WebView.
                if (parseScheme(url)) {                                                     //支付宝、QQ等的scheme
                    try {
                        // Any failure to start the external app is ignored, so the current page
                        // simply stays as it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that this method has handled the URL, so its
                // own default loading is skipped.
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 shows the bar filled to 40; progress 100 closes the dialog
                // and hides the bar.
                if (newProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                    LoggerUtils.d(TAG, "正在加载中");
                } else {
                    dismissLoadingDialog();
                    mProgressBar.setVisibility(View.GONE);
                    LoggerUtils.d(TAG, "加载完成");
                }
            }
        });

    }

    /**
     * 是否为需要交给外部应用打开的链接（支付宝、QQ）
     */
    public boolean parseScheme(String url) {
        // Case-sensitive substring test anywhere in the URL, not only on its scheme; a null url
        // throws a NullPointerException here.
        if (url.contains("platformapi/startApp")
                || url.contains("alipays")
                || url.contains("mqqwpa")
                ) {
            return true;
        }
        return false;                                                                       //web跳转
    }

    /**
     * 转圈提示框
     */
    public void showLoadingDialog(boolean cancle, String message) {
        // The cancle and message arguments are used only when the dialog is first created; later
        // calls show that same dialog unchanged.
        if (loadingDialog == null)
            loadingDialog = new CustomLoadingDialog(mContext, cancle, message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The null check covers progress reaching 100 before any dialog has been created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {               //WebView是否还有上一页
            // Steps back through the page history and consumes the key, so the activity stays
            // open.
            mWebview.goBack();
            return true;
        } else {
            // Back with no page history closes the screen; any other key returns false and is not
            // handled here.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                jumpActAnimRightLeft();
            }
            return false;
        }
    }

}
