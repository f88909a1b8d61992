/*
 * Loads a web page into a web view whose views are looked up by id in initView, with a progress
 * bar above it. Load errors reported to the WebViewClient call showErrorPage, which inserts a
 * cached retry view ahead of the web view; a tap on that view reloads url once the network is up.
 * The back key walks the page's history before closing the screen. Share results come back to
 * umShareListener as toasts.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;

/**
 * 微信分享网页
 *
 * Shows the page at "url" under "title". When "img_buttom" names an image, it stands under the
 * page as the share button: tapping it shares "shareurl" to Weixin with "weixinTitle" and
 * "weixinDesc". FindGuesscodeActivity passes only url and title, so there is no share button.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WeixinShareWebviewActivity extends BaseActivity {

    private static final String TAG = "WeixinShareWebviewAct";

    ImageView mBackArrowImageView;
    TextView mCenterTextView;
    WebView mWebview;
    ProgressBar mProgressBar;
    ImageView mShareImageView;

    private String url, title, img_buttom, weixinTitle, weixinDesc, shareurl;
    private View mErrorView;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WeixinShareWebview");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WeixinShareWebview");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_weixinshare_webview);
    }

    @Override
    protected void initView() {
        // These views are found by id here rather than bound, so this step must come first:
        // everything below uses them.
        mBackArrowImageView = findViewById(R.id.weixinshare_webview_head_action_bar_left_image_view);
        mCenterTextView = findViewById(R.id.weixinshare_webview_head_action_bar_center_text_view);
        mWebview = findViewById(R.id.weixinshare_webview);
        mProgressBar = findViewById(R.id.weixinshare_webview_pb);
        mShareImageView = findViewById(R.id.weixinshare_share_iv);

        // Each extra that is missing from the intent reads as null.
        Bundle mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        title = mBundle.getString("title");
        img_buttom = mBundle.getString("img_buttom");
        weixinTitle = mBundle.getString("weixinTitle");
        weixinDesc = mBundle.getString("weixinDesc");
        shareurl = mBundle.getString("shareurl");
        LoggerUtils.d(TAG, "url：" + url);
        mCenterTextView.setText(title);

        // TextUtils.isEmpty treats null and "" alike, so a missing img_buttom hides the share
        // button; otherwise BitmapUtils loads that image into the button.
        if (TextUtils.isEmpty(img_buttom)) {
            mShareImageView.setVisibility(View.GONE);
        } else {
            new BitmapUtils(mContext).display(mShareImageView, img_buttom);
        }

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The default handling runs first, then the retry view is inserted.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setVisibility(newProgress != 100 ? View.VISIBLE : View.GONE);
                mProgressBar.setProgress(newProgress);
            }
        });
        // The page is fetched from url directly, and the retry handler reloads the same address.
        mWebview.loadUrl(url);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        // The share button gets its listener even when it is hidden; a GONE view receives no taps.
        mShareImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixinshare_webview_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.weixinshare_share_iv:
                // The share card uses shareurl, weixinTitle and weixinDesc from the extras, not
                // the page's own address and title, and the board offers two targets.
                UMWeb web = new UMWeb(shareurl);
                web.setTitle(weixinTitle);
                web.setThumb(new UMImage(mContext, R.drawable.member_share_wcdb_bg));
                web.setDescription(weixinDesc);
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open(new ShareBoardConfig());
                break;
            default:
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.getInstance(mContext).show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.getInstance(mContext).show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.getInstance(mContext).show("分享取消");
        }
    };

    /**
     * Puts the net error view above the web view; tapping it loads the page again.
     */
    protected void showErrorPage() {
        // The cast requires the web view's parent to be a LinearLayout. The error view is inflated
        // once and reused; added at index 0 with MATCH_PARENT (-1) both ways, it comes before the
        // web view and fills the parent.
        LinearLayout webParentView = (LinearLayout) mWebview.getParent();
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.item_net_error_include, null);
            mErrorView.findViewById(R.id.webview_neterror_include_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection the retry view stays and a toast reports the network
                    // error. With one, the view is removed and the page reloaded, and a new
                    // failure inserts it again.
                    if (NetUtil.isConnected(mContext)) {
                        ((LinearLayout) mWebview.getParent()).removeView(mErrorView);
                        mWebview.loadUrl(url);
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
        // Repeated errors while the view is already shown would otherwise add it a second time,
        // and that throws because a view can have only one parent.
        if (mErrorView.getParent() == null) {
            webParentView.addView(mErrorView, 0, new LinearLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through pages visited inside the web view first and closes the screen
            // only when none are left.
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finish();
                jumpActAnimRightLeft();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
