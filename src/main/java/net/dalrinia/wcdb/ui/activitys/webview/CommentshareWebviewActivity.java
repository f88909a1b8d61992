/*
 * Shows a statistics item's page from an HTML string passed in the intent, and lets the member
 * comment on that item and share the app. initView starts a signed POST for the header menu, then
 * reads the extras and loads the page with url as its base; the menu reply fills mTopMenuList,
 * which onClickPullDownMenu indexes. Both requests build their body with signedParam, which reads
 * the member's ids and keys from the memberInfo preferences on each call. A successful comment may
 * store a new token_key there, and the next signature then uses it.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.TongjiDataBean;
import net.dalrinia.wcdb.common.constants.Constant;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 统计详情：显示统计条目的网页（htmlDate），可评论（"ping"）与分享
 *
 * Extras from TongjiFragment: url (base of the page), htmlDate (the page), title, content (the
 * item's summary) and ntb_xuh (the item that comments go to).
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommentshareWebviewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "CommentshareWebviewAct";

    @BindView(R.id.commentshare_webview_head_action_bar_left_image_view) ImageView mBackArrowImageView;
    @BindView(R.id.commentshare_webview_head_action_bar_center_text_view) TextView mCenterTextView;
    @BindView(R.id.commentshare_webview_head_action_bar_right_pull_down_menu) PullDownMenuTop mRightMenu;
    @BindView(R.id.commentshare_webview) WebView mWebview;
    @BindView(R.id.commentshare_webview_pb) ProgressBar mProgressBar;
    @BindView(R.id.commentshare_comment_et) EditText mCommentEditText;
    @BindView(R.id.commentshare_comment_send_btn) Button mCommentSendButton;
    @BindView(R.id.commentshare_share_iv) ImageView mShareImageView;

    /**
     * Read once from the extras in initView: url and htmlDate feed the web view, title goes to the
     * header and, with content, to the share card, and ntb_xuh names the commented item.
     */
    private String title, content, url, ntb_xuh, htmlDate;
    private Bundle mBundle;
    private SharedPreferences mSharedPreferences;
    /**
     * Empty until the menu request succeeds, then replaced by the server's menu_data list;
     * pull-down positions index into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking pair this call with the one in onPause, using the same page
        // name.
        MobclickAgent.onPageStart("CommentshareWebview");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentshareWebview");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_commentshare_webview);
    }

    @Override
    protected void initView() {
        // This call only starts the request. Its reply comes later and touches only the menu
        // fields, so the request can go out before the extras are read.
        httpUtilsPostToGetTopMenu();

        mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        title = mBundle.getString("title");
        content = mBundle.getString("content");
        ntb_xuh = mBundle.getString("ntb_xuh");
        htmlDate = mBundle.getString("htmlDate");
        mCenterTextView.setText(title);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while the page loads and hides when progress reaches 100.
                mProgressBar.setVisibility(newProgress != 100 ? View.VISIBLE : View.GONE);
                mProgressBar.setProgress(newProgress);
            }
        });
        // 网页直接分析显示
        mWebview.loadDataWithBaseURL(url, htmlDate, "text/html", "utf-8", null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The three buttons route to this activity's onClick, and the pull-down menu routes to
        // onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mCommentSendButton.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentshare_webview_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.commentshare_comment_send_btn:
                String comment = mCommentEditText.getText().toString().trim();
                // The input is trimmed first, so a comment of only spaces counts as empty: a toast
                // asks for text and no request goes out.
                if (comment.isEmpty()) {
                    ToastUtil.getInstance(mContext).show("请输入评论内容");
                } else {
                    httpUtilsPostToComment(comment);
                }
                break;
            case R.id.commentshare_share_iv:
                // The shared link is the fixed Constant.SHARE_APP_URL, not the page's url; the
                // card takes this item's title and content plus a bundled thumbnail, and the board
                // offers four targets.
                UMWeb web = new UMWeb(Constant.SHARE_APP_URL);
                web.setTitle(title);
                web.setThumb(new UMImage(mContext, R.drawable.member_share_wcdb_bg));
                web.setDescription(content);
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
                        .setCallback(umShareListener).open(new ShareBoardConfig());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position comes from the pull-down menu and indexes mTopMenuList; the entry's cact is
        // handed to AppActJumpLayout.Jump.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Reports the share outcome as a toast; the start of a share does nothing.
     */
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
     * Signed body shared by both requests: nxuh, cid, times and sign from "memberInfo".
     */
    private JSONObject signedParam(String act) throws Exception {
        // Preferences are read on every call, so a token_key saved after a comment is used by the
        // next request; a missing key reads as null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);
        // The same millisecond timestamp goes into the body and into the signed string.
        String times = String.valueOf(System.currentTimeMillis());
        JSONObject param = new JSONObject();
        param.put("act", act);
        param.put("nxuh", nxuh);
        param.put("cid", cid);
        param.put("times", times);
        // The signature hashes nxuh, cid, times, devkey and token_key joined in that order with no
        // separator, while devkey and token_key themselves stay out of the body. Changing the
        // order or the parts changes every signature.
        param.put("sign", Md5Util.encode(nxuh + cid + times + devkey + token_key));
        return param;
    }

    /**
     * 获取头部菜单栏
     */
    public void httpUtilsPostToGetTopMenu() {
        try {
            JSONObject param = signedParam("rmenu");
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body, not as form fields.
            params.setBodyEntity(new StringEntity(param.toString(), "utf-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + responseInfo.result);
                    try {
                        MainDataBean bean = new Gson().fromJson(responseInfo.result, MainDataBean.class);
                        // On errcode 0 the list is replaced and handed to the pull-down menu; any
                        // other code shows the server's errmsg and keeps the old list.
                        if (bean.errcode == 0) {
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        } else {
                            ToastUtil.getInstance(mContext).show(bean.errmsg);
                        }
                    } catch (Exception e) {
                        // Bad JSON ends up here. So does an empty reply: Gson returns null for it,
                        // and reading bean.errcode then throws.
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
     * 发表评论：ctb_name tj_list 与 ntb_xuh 指明评论的统计条目
     */
    public void httpUtilsPostToComment(String comment) {
        try {
            JSONObject param = signedParam("ping");
            // The item is named by the table tj_list and the number ntb_xuh, and cmess carries the
            // comment text.
            param.put("ctb_name", "tj_list");
            param.put("ntb_xuh", ntb_xuh);
            param.put("cmess", comment);
            LoggerUtils.d(TAG, "Comment_param：" + param.toString());
            RequestParams params = new RequestParams();
            params.setBodyEntity(new StringEntity(param.toString(), "utf-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LoggerUtils.d(TAG, "Comment_result：" + responseInfo.result);
                    try {
                        TongjiDataBean bean = new Gson().fromJson(responseInfo.result, TongjiDataBean.class);
                        // The server's errmsg is shown whatever errcode comes back.
                        ToastUtil.getInstance(mContext).show(bean.errmsg);
                        if (bean.errcode == 0) {
                            // The input is cleared only on success, so a rejected comment stays in
                            // the box for another try.
                            mCommentEditText.setText("");
                            // The next signed request uses the new token.
                            if (bean.token_new != null && !bean.token_new.isEmpty()) {
                                // A null or empty token_new keeps the stored key; commit writes
                                // synchronously before this callback goes on.
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
                                mSharedPreferences.edit().putString("token_key", bean.token_new).commit();
                            }
                        } else if (bean.errcode == 30001 || bean.errcode == 30002) {
                            // For these two codes the phone login screen opens, and the typed
                            // comment is left in place.
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpActAnimLeftRight();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same animation as the header arrow; the web view's
        // history is not walked here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
