/*
 * Drives the member-center screen: on each resume it shows the logged-in or logged-out header from
 * a stored flag and fires signed POST requests that fill the coin balance, the service contacts
 * and the invite-share text. Taps lead to other screens, the share board, the dialer, a web page
 * built from a server response, or the update check. Every POST reads its credentials from the
 * memberInfo preferences and may write a new token back there, so later requests sign with it. The
 * update check runs on a worker thread, stores the parsed version XML in the updateInfo
 * preferences and reports through handler messages. One shared loading dialog covers all waits.
 */
package net.dalrinia.wcdb.ui.fragments.member;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseFragment;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.bean.UpdateInfoBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.DownloadUtils;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.member.MemberAboutusActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberAdviceActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberCouponActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPersettingActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPrivilegeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSettingActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinShareWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.schemeWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as the click listener for every view registered in initListener. Its share fields are
 * filled only when httpUtilsPostToShare succeeds, so an invite tap before that builds the share
 * from their initial null values.
 */
public class MemberFragment extends BaseFragment {

    private static final String TAG = "MemberFragment";

    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();
    /**
     * Shown only when the is_login_success flag is false; onResume toggles it against
     * mLoginedFLayout so exactly one of the two is visible.
     */
    @BindView(R.id.menber_login_rl)
    RelativeLayout mLoginRLayout;
    @BindView(R.id.member_logined_fl)
    FrameLayout mLoginedFLayout;
    @BindView(R.id.menber_logined_icon_iv)
    ImageView mIconImageView;
    @BindView(R.id.menber_logined_username_tv)
    TextView mUsernameTextView;
    /**
     * Receives the balance label followed by the ndianbd value from a successful get_dianbd
     * response; it keeps its layout text until then.
     */
    @BindView(R.id.menber_logined_demandcoin_tv)
    TextView mDemandcoinTextView;
    /**
     * Loaded asynchronously by mBitmapUtils from the vip_logo address in the core response,
     * stretched with FIT_XY.
     */
    @BindView(R.id.member_logined_vip_logo_iv)
    ImageView mVipLogoImageView;
    @BindView(R.id.member_become_rl)
    RelativeLayout mBecomeRLayout;
    @BindView(R.id.member_demandcoin_btn)
    Button mDemandcoinButton;
    @BindView(R.id.member_coupon_btn)
    Button mCouponButton;
    @BindView(R.id.member_invite_btn)
    Button mInviteButton;
    @BindView(R.id.member_service_phone_btn)
    Button mServicePhoneButton;
    @BindView(R.id.member_communication_rl)
    RelativeLayout mCommunicationRLayout;
    @BindView(R.id.member_communication_tv)
    TextView mCommunicationTextView;
    @BindView(R.id.member_service_qq_rl)
    RelativeLayout mServiceQqRLayout;
    /**
     * Holds the qq value from the core response. The QQ tap reads this text back to build its chat
     * address, so the view doubles as storage for that value.
     */
    @BindView(R.id.member_service_qq_tv)
    TextView mServiceQqTextView;
    @BindView(R.id.member_service_weixin_rl)
    RelativeLayout mServiceWeixinRLayout;
    @BindView(R.id.member_service_weixin_tv)
    TextView mServiceWeixinTextView;
    @BindView(R.id.member_help_rl)
    RelativeLayout mHelpRLayout;
    @BindView(R.id.member_help_tv)
    TextView mHelpTextView;
    @BindView(R.id.member_update_rl)
    RelativeLayout mUpdateRLayout;
    /**
     * Shows either the pending-update hint or the server's version text, depending on the version
     * stored by the last update check.
     */
    @BindView(R.id.member_update_tv)
    TextView mUpdateTextView;
    @BindView(R.id.member_setting_rl)
    RelativeLayout mSettingRLayout;
    @BindView(R.id.member_setting_tv)
    TextView mSettingTextView;
    @BindView(R.id.member_advice_rl)
    RelativeLayout mAdviceRLayout;
    @BindView(R.id.member_advice_tv)
    TextView mAdviceTextView;
    @BindView(R.id.member_aboutus_rl)
    RelativeLayout mAboutusRLayout;
    @BindView(R.id.member_aboutus_tv)
    TextView mAboutusTextView;

    /*分享*/
    private UMWeb web;
    private View mView;

    private BitmapUtils mBitmapUtils;

    /**
     * Reassigned to whichever preferences file the current step needs, memberInfo or updateInfo,
     * so don't rely on which file it points to between calls.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Bundle mBundle;
    /**
     * Scratch values rewritten at the start of every request method from memberInfo plus a fresh
     * timestamp and sign. Each method copies them into its JSON body before returning, so a later
     * request overwriting them does not alter one already sent.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    /**
     * Null until a core response succeeds; the phone button does nothing while it is null.
     */
    private String mServicePhone;
    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards, so its cancelable
     * flag and message always come from that first call.
     */
    private CustomLoadingDialog loadingDialog;
    private DownloadUtils downloadUtils;
    /**
     * Latest version info parsed in checkVersion. showUpdataDialog sets it from the message so
     * that onRequestPermissionsResult can still download that APK after the user grants storage
     * access.
     */
    private UpdateInfoBean update;

    /**
     * Invite-share address, title and text copied from the invite response; read only when the
     * invite button builds its UMWeb.
     */
    private String share_url, share_title, share_mess;

    /**
     * 下载异常信息
     */
    private static final int DOWNLOAD_APK_NET_ERROR = 4;
    /**
     * Codes 4 to 6 share one numbering space with the version-check codes 0 to 3 below. All seven
     * must stay distinct because the handler switches on msg.what alone.
     */
    private static final int DOWNLOAD_APK_SERVER_ERROR = 5;
    private static final int DOWNLOAD_OTHER_ERROR = 6;

    /**
     * 版本检测消息
     */
    private static final int LOADING = 0;
    private static final int NONEED_UPDATE = 1;
    private static final int NEED_UPDATE = 2;
    private static final int DOWNLOAD_APK_URL_ERROR = 3;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the fragment. The checkVersion worker thread posts here so that dialogs and toasts run on
     * that thread instead.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 下载或更新弹出等待窗口
                case LOADING:
                    showLoadingDialog(true, getString(R.string.loading));
                    break;

                // 无需更新提示
                case NONEED_UPDATE:
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.no_update));
                    break;

                // 有更新
                case NEED_UPDATE:
                    dismissLoadingDialog();
                    // msg.obj carries the UpdateInfoBean parsed by checkVersion, and
                    // showUpdataDialog casts it back.
                    showUpdataDialog(msg);
                    break;

                // 下载服务器APK或读取url错误
                case DOWNLOAD_APK_URL_ERROR:
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.url_error));
                    break;

                // 下载APK网络错误
                case DOWNLOAD_APK_NET_ERROR:
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    break;

                // 下载APK服务器错误
                case DOWNLOAD_APK_SERVER_ERROR:
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.server_error));
                    break;

                // 异常原因不明
                case DOWNLOAD_OTHER_ERROR:
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.autoupdate_error));
                    break;

                // Unknown codes are ignored and leave the loading dialog as it is.
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_member, container, false);

        // Must run before anything touches the @BindView fields; until then they are null.
        ButterKnife.bind(this, mView);

        // Gives the VIP logo loader a context-bound instance before any response arrives.
        mBitmapUtils = new BitmapUtils(mContext);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Member");
        // A missing flag defaults to false, so a fresh install shows the login header.
        boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);

        if (isLoginSuccess) {
            LoggerUtils.d(TAG, "登录成功");
            mLoginRLayout.setVisibility(View.GONE);
            mLoginedFLayout.setVisibility(View.VISIBLE);
        } else {
            LoggerUtils.d(TAG, "登录失败");
            mLoginRLayout.setVisibility(View.VISIBLE);
            mLoginedFLayout.setVisibility(View.GONE);
        }

        setIconToView(mIconImageView);
        setUsernameToView(mUsernameTextView);
        // Three independent POSTs start here on every resume. Two of them show the shared loading
        // dialog, and whichever answers first dismisses it for both. Each reads the token stored
        // when it starts, so a token_new from the core response only affects later requests.
        httpUtilsPostToGetDemandcoin();

        httpUtilsPostToExplain();

        httpUtilsPostToShare();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics time the page while it is visible.
        MobclickAgent.onPageEnd("Member");
    }

    @Override
    protected View initView() {
        // Returns null because onCreateView inflates and binds the layout itself.
        return null;
    }

    @Override
    protected void initData() {
        mBitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    protected void initListener() {
        // Registers this fragment for every tappable view. Each id here needs a matching case in
        // onClick, or the tap falls to the default branch and does nothing.
        mLoginRLayout.setOnClickListener(this);
        mLoginedFLayout.setOnClickListener(this);
        mIconImageView.setOnClickListener(this);
        mBecomeRLayout.setOnClickListener(this);

        mDemandcoinButton.setOnClickListener(this);
        mCouponButton.setOnClickListener(this);
        mInviteButton.setOnClickListener(this);
        mServicePhoneButton.setOnClickListener(this);
        mCommunicationRLayout.setOnClickListener(this);
        mServiceQqRLayout.setOnClickListener(this);
        mServiceWeixinRLayout.setOnClickListener(this);
        mHelpRLayout.setOnClickListener(this);
        mUpdateRLayout.setOnClickListener(this);
        mSettingRLayout.setOnClickListener(this);
        mAdviceRLayout.setOnClickListener(this);
        mAboutusRLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Most cases open a member screen and then run the
        // left-right transition, which must follow jumpActivity.
        switch (v.getId()) {
            case R.id.menber_logined_icon_iv:
                jumpActivity(mContext, MemberPersettingActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_become_rl:
                jumpActivity(mContext, MemberPrivilegeActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_demandcoin_btn:
                jumpActivity(mContext, MemberDemandcoinActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_coupon_btn:
                jumpActivity(mContext, MemberCouponActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_invite_btn:
                // 6.0动态权限，分享前申请
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The whole list is requested at the activity level with code 123.
                    // onRequestPermissionsResult here has no case for 123, and the share board
                    // below opens right away without waiting for the answer.
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
                }

                // Builds the shared web page from the values the invite response stored; the
                // thumbnail is a bundled drawable, not a downloaded image.
                web = new UMWeb(share_url);
                web.setTitle(share_title);//标题
                web.setThumb(new UMImage(mContext, R.drawable.member_share_wcdb_bg));  //缩略图
                web.setDescription(share_mess);//描述

                // Hides the board's title, indicator and cancel button and pins it to the bottom
                // of the screen.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleVisibility(false);
                config.setIndicatorVisibility(false);
                config.setCancelButtonVisibility(false);
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);

                // Offers the WeChat chat, moments and favorites targets plus MORE. Results,
                // including failures and cancels, go to umShareListener.
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
                        .setCallback(umShareListener).open(config);
                break;

            case R.id.member_service_phone_btn:
                // The phone number arrives only with a successful core response, so the tap is
                // ignored before that.
                if (mServicePhone == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed here. trim drops surrounding spaces from
                // the server value.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mServicePhone.toString()
                        .trim()));
                // Starts the dialer as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.menber_login_rl:
                jumpActivity(mContext, MemberLoginPhoneActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_communication_rl:
                // Asks the server for the page tied to act wxjl; the localized title is passed
                // through unchanged to the web screen that opens on success.
                httpUtilsPostToWeixin("wxjl", getString(R.string.weixin_communication));
                break;

            case R.id.member_service_qq_rl:
                mBundle = new Bundle();
                // The chat address is built from whatever the QQ text view holds, so it is
                // meaningful only after httpUtilsPostToExplain has filled that view.
                mBundle.putString("url", "mqqwpa://im/chat?chat_type=wpa&uin=" + mServiceQqTextView.getText().toString
                        ().trim());
                mBundle.putString("title", getString(R.string.contact_service_qq));
                jumpActivity(mContext, schemeWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_service_weixin_rl:
                httpUtilsPostToWeixin("wxkf", getString(R.string.service_weixin));
                break;

            case R.id.member_help_rl:
                jumpActivity(mContext, MemberHelpActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_update_rl:
                //检测版本更新
                if (NetUtil.isConnected(mContext)) {
                    checkVersion();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

            case R.id.member_setting_rl:
                jumpActivity(mContext, MemberSettingActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_advice_rl:
                jumpActivity(mContext, MemberAdviceActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.member_aboutus_rl:
                jumpActivity(mContext, MemberAboutusActivity.class);
                jumpFraActAnimLeftRight();
                break;

            default:
                break;
        }
    }

    /*
     * 显示网络请求（服务信息）
     */
    public void httpUtilsPostToExplain() {
        // 开启等待对话框
        showLoadingDialog(true, getString(R.string.loading));

        // Missing keys come back as null, and string concatenation turns each of them into the
        // text null in signStr.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp as a string; it goes into both the signed text and the body, so
        // the two must use the same value.
        times = String.valueOf(System.currentTimeMillis());

        // With nxuh a, cid b, times 123, devkey k and token_key t, the signed text is ab123kt and
        // sign is its Md5Util digest. devkey and token_key are never sent themselves, only folded
        // into the sign.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // act selects the server operation; core returns the contact, help, settings and
            // version texts shown on this screen.
            JSONObject param = new JSONObject();
            param.put("act", "core");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Explain_param:" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON goes as a raw UTF-8 body rather than form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/member.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 关闭等待对话框
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Explain_result:" + result);
                            try {
                                Gson gson = new Gson();
                                // A body that Gson cannot map throws, which the catch below turns
                                // into the interface_error toast.
                                MemberDataBean memberDataBean = gson.fromJson(result, MemberDataBean.class);
                                int error_code = memberDataBean.errcode;
                                String error_msg = memberDataBean.errmsg;
                                // errcode 0 means success. The server's errmsg is toasted on both
                                // branches, so a success message can appear too.
                                if (error_code == 0) {
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                    // Local copy of token_new that shadows the field; it is saved
                                    // below only if non-empty.
                                    String token_key = memberDataBean.token_new;
                                    mVipLogoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    String uri = memberDataBean.vip_logo;
                                    mBitmapUtils.display(mVipLogoImageView, uri);
                                    mServicePhone = memberDataBean.phone;
                                    mCommunicationTextView.setText(memberDataBean.weixin);
                                    mServiceQqTextView.setText(memberDataBean.qq);
                                    mServiceWeixinTextView.setText(memberDataBean.wx_service);
                                    mHelpTextView.setText(memberDataBean.help);
                                    mSettingTextView.setText(memberDataBean.system_set);
                                    mAdviceTextView.setText(memberDataBean.advise);
                                    mAboutusTextView.setText(memberDataBean.about);

                                    // The version saved by the last checkVersion run decides the
                                    // label. If it exists and differs from the installed version
                                    // code, the update hint replaces the server's version text;
                                    // before any check has run the key is null, so the server text
                                    // shows.
                                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "updateInfo",
                                            Context.MODE_PRIVATE);
                                    String version = mSharedPreferences.getString("version", null);
                                    if (version != null && !version.equals(AppUtil.getVersionCode(mContext))) {
                                        mUpdateTextView.setText(getString(R.string.version_update_content));
                                    } else {
                                        mUpdateTextView.setText(memberDataBean.version);
                                    }

                                    // Stores the QQ and phone values in memberInfo; commit writes
                                    // synchronously before the callback continues.
                                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                                            Context.MODE_PRIVATE);
                                    mEditor = mSharedPreferences.edit();
                                    mEditor.putString("service_qq", memberDataBean.qq);
                                    mEditor.putString("service_phone", memberDataBean.phone);
                                    mEditor.commit();

                                    // A non-empty token_new replaces the stored token, so every
                                    // later request signs with the new value.
                                    if (!token_key.isEmpty()) {
                                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                                                Context.MODE_PRIVATE);
                                        mEditor = mSharedPreferences.edit();
                                        mEditor.putString("token_key", token_key);
                                        mEditor.commit();
                                    }
                                } else {
                                    // Nonzero errcode: only the server message is shown and no
                                    // view changes.
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A network failure just closes the dialog, and the views keep their
                            // previous texts.
                            dismissLoadingDialog();
                        }
                    });

        } catch (Exception e) {
            // Reached if building the JSON or the body entity throws before send; no callback will
            // come, so the dialog is dismissed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /*
     * 显示网络请求（需求币信息）
     */
    public void httpUtilsPostToGetDemandcoin() {
        // 开启等待对话框
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());

        // Same signing rule as httpUtilsPostToExplain; keep the request methods in step if the
        // rule changes.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            // get_dianbd returns the member's coin balance in ndianbd.
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/member.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 关闭等待对话框
                            dismissLoadingDialog();

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean demandDataBean = gson.fromJson(result, DemandDataBean.class);
                                int error_code = demandDataBean.errcode;
                                String error_msg = demandDataBean.errmsg;
                                if (error_code == 0) {
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                    // Label text and the raw ndianbd value are joined with no
                                    // separator.
                                    mDemandcoinTextView.setText(getString(R.string.demandcoin_balance) + demandDataBean
                                            .ndianbd);
                                } else if (error_code == 30001 || error_code == 30002) {
                                    // 这两个错误码不提示
                                } else {
                                    // Any other nonzero code shows the server message; codes 30001
                                    // and 30002 are swallowed silently on the branch above.
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failure only closes the shared dialog; the balance view keeps its
                            // old text.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /*
     * 显示网络请求（邀请好友信息）
     */
    public void httpUtilsPostToShare() {

        // Runs without the loading dialog, so it neither shows nor dismisses it. Its result only
        // feeds the invite button's share.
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
            // invite returns the share address, title and text as curl, ctitle and cmess.
            param.put("act", "invite");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Share_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/member.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Share_result" + result);
                            try {
                                Gson gson = new Gson();
                                MemberDataBean memberDataBean = gson.fromJson(result, MemberDataBean.class);
                                int error_code = memberDataBean.errcode;
                                String error_msg = memberDataBean.errmsg;
                                if (error_code == 0) {
                                    ToastUtil.getInstance(mContext).show(error_msg);

                                    // Overwrites the share fields read by the invite case in
                                    // onClick.
                                    share_url = memberDataBean.curl;
                                    share_title = memberDataBean.ctitle;
                                    share_mess = memberDataBean.cmess;
                                } else {
                                    // On a server error the share fields keep any earlier values.
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        // A network failure also leaves earlier share values in place and shows
                        // nothing.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }
                    });
        } catch (Exception e) {
            // A body-building failure here has no dialog to close, so only the trace is printed.
            e.printStackTrace();
        }
    }

    /*
     * 显示网络请求（联系我们信息）
     */
    public void httpUtilsPostToWeixin(String act, final String title) {
        // 开启等待对话框
        showLoadingDialog(true, getString(R.string.loading));

        // act selects which page the server returns. title is only passed through to the web
        // screen, which is why it is final for the callback.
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
            // The caller's act replaces the fixed act used by the other request methods.
            param.put("act", act);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Weixin_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/member.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 关闭等待对话框
                            dismissLoadingDialog();

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Weixin_result" + result);
                            try {
                                Gson gson = new Gson();
                                MemberDataBean memberDataBean = gson.fromJson(result, MemberDataBean.class);
                                int error_code = memberDataBean.errcode;
                                String error_msg = memberDataBean.errmsg;
                                if (error_code == 0) {
                                    ToastUtil.getInstance(mContext).show(error_msg);

                                    // curl is the page to open and cimg_share an image address,
                                    // while the WeChat share details sit in the nested cshare
                                    // object.
                                    String url = memberDataBean.curl;
                                    String share_img = memberDataBean.cimg_share;
                                    // A response without cshare makes these reads throw, and the
                                    // catch below turns that into the interface_error toast before
                                    // any navigation.
                                    String share_title = memberDataBean.cshare.ctitle;
                                    String share_mess = memberDataBean.cshare.cmess;
                                    String share_url = memberDataBean.cshare.ctourl;
                                    String token_key = memberDataBean.token_new;

                                    // Passes the page address, the caller's title and the share
                                    // values to WeixinShareWebviewActivity under these keys.
                                    mBundle = new Bundle();
                                    mBundle.putString("url", url);
                                    mBundle.putString("title", title);
                                    mBundle.putString("img_buttom", share_img);
                                    mBundle.putString("weixinTitle", share_title);
                                    mBundle.putString("weixinDesc", share_mess);
                                    mBundle.putString("shareurl", share_url);


                                    // Navigation happens before the token is saved, but both run
                                    // in the same callback, so the token is stored before the next
                                    // request.
                                    jumpActivity(mContext, WeixinShareWebviewActivity.class, mBundle);
                                    jumpFraActAnimLeftRight();

                                    // Same token rule as in httpUtilsPostToExplain: only a
                                    // non-empty token_new replaces the stored one.
                                    if (!token_key.isEmpty()) {
                                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",
                                                Context.MODE_PRIVATE);
                                        mEditor = mSharedPreferences.edit();
                                        mEditor.putString("token_key", token_key);
                                        mEditor.commit();
                                    }
                                } else {
                                    ToastUtil.getInstance(mContext).show(error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Unlike the resume-time requests, a failure here also shows the
                            // net_error toast.
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /* 检查版本更新 */
    private void checkVersion() {
        // LOADING and every result message use the same 300 ms delay, so the queue delivers
        // LOADING before any result the worker posts later.
        Message msg = Message.obtain();
        msg.what = LOADING;
        handler.sendMessageDelayed(msg, 300);

        // The blocking HttpURLConnection work runs on its own thread; every outcome reaches the UI
        // through handler messages.
        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL("https://m.service.example/ver.xml");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect phase is bounded, at 5000 ms. A timeout arrives as an
                    // IOException and ends up as DOWNLOAD_APK_NET_ERROR.
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();
                    // Only HTTP 200 is parsed; any other status posts DOWNLOAD_OTHER_ERROR.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, "UTF-8");
                        int type = parser.getEventType();
                        // A fresh bean per check, so values from an earlier check never mix into
                        // this one.
                        update = new UpdateInfoBean();
                        // Pull loop: only start tags are inspected, nextText reads the element's
                        // text, and a repeated tag overwrites the earlier value.
                        while (type != XmlPullParser.END_DOCUMENT) {
                            switch (type) {
                                case XmlPullParser.START_TAG:
                                    if ("version".equals(parser.getName())) {
                                        update.setVersion(parser.nextText());
                                    } else if ("url".equals(parser.getName())) {
                                        update.setUrl(parser.nextText());
                                    } else if ("name".equals(parser.getName())) {
                                        update.setName(parser.nextText());
                                    } else if ("description".equals(parser.getName())) {
                                        update.setDescription(parser.nextText());
                                    }
                                    break;
                            }
                            type = parser.next();

                        }

                        dismissLoadingDialog();

                        // 保存ver.xml信息
                        SharedPreferences updatePreferences = SPUtil.getSharedPreferences(mContext, "updateInfo", Context
                                .MODE_PRIVATE);
                        SharedPreferences.Editor updateEditor = updatePreferences.edit();
                        updateEditor.putString("version", update.getVersion().toString());
                        updateEditor.putString("url", update.getUrl().toString());
                        updateEditor.putString("name", update.getName().toString());
                        updateEditor.putString("description", update.getDescription().toString());
                        updateEditor.commit();

                        // Any difference from the installed version code counts as an update,
                        // whether the remote version is newer or older.
                        if (!update.getVersion().equals(AppUtil.getVersionCode(mContext))) {
                            Message msg = Message.obtain();
                            // The bean travels in msg.obj to showUpdataDialog on the handler's
                            // thread.
                            msg.obj = update;
                            msg.what = NEED_UPDATE;
                            handler.sendMessageDelayed(msg, 300);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = NONEED_UPDATE;
                            handler.sendMessageDelayed(msg, 300);
                        }
                    } else {
                        // Non-200 status: nothing is saved and the generic autoupdate_error toast
                        // follows.
                        Message msg = Message.obtain();
                        msg.what = DOWNLOAD_OTHER_ERROR;
                        handler.sendMessageDelayed(msg, 300);
                    }
                } catch (MalformedURLException e) {
                    // A bad address string maps to the url_error toast.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = DOWNLOAD_APK_URL_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } catch (IOException e) {
                    // Connection, timeout and read failures map to the net_error toast.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = DOWNLOAD_APK_NET_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } catch (XmlPullParserException e) {
                    // Malformed XML maps to the server_error toast.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = DOWNLOAD_APK_SERVER_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } finally {
                    // The connection is released on every path, including after a caught
                    // exception.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /* 显示检查更新对话框 */
    protected void showUpdataDialog(Message msg) {
        // Stored in the field so that the permission callback can download this same update after
        // a grant.
        update = (UpdateInfoBean) msg.obj;

        CustomDialog.Builder builer = new CustomDialog.Builder(mContext);//对话框构造
        builer.setTitle(getString(R.string.check_newversion));//检查新版本
        // The message shows the installed version name, the new name and the description,
        // separated by CRLF line breaks.
        builer.setMessage(getString(R.string.now_version) + AppUtil.getVersionName(mContext) + "\r\n" + getString(R
                .string.new_version) + update.getName() + "\r\n\r\n" + update.getDescription());
        //设置立即更新
        builer.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 6.0动态权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up, storage permission must be granted before DownloadUtils
                    // can run; older versions download directly.
                    int resultCode = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (resultCode != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.SYSTEM_ALERT_WINDOW};
                        // Fragment-level requestPermissions delivers the answer to this fragment's
                        // onRequestPermissionsResult, where code 113 resumes the download.
                        requestPermissions(mPermissionList, 113);
                    } else {
                        // 正在下载更新
                        ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                        // A new DownloadUtils is created for each download and receives the stored
                        // update bean.
                        downloadUtils = new DownloadUtils(mContext);
                        downloadUtils.downloadAPK(update);
                    }
                } else {
                    // 正在下载更新
                    ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                    downloadUtils = new DownloadUtils(mContext);
                    downloadUtils.downloadAPK(update);
                }
                // The dialog closes on every path, including while a permission request is
                // pending.
                dialog.dismiss();
            }
        });
        //设置手动更新
        builer.setOtherButton(getString(R.string.update_byhand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mBundle = new Bundle();
                // The manual option opens a fixed update page in the generic web screen instead of
                // downloading.
                mBundle.putString("url", "https://m.service.example/update.php");
                mBundle.putString("title", getString(R.string.update_byhand));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();

                dialog.dismiss();
            }
        });
        //设置下次再说
        builer.setNegativeButton(getString(R.string.next_time), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builer.create();

        // Not cancelable, so the user has to pick one of the three buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 6.0动态权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 113 from the update dialog is handled; any other code, including 123 from the
        // invite button, does nothing here.
        switch (requestCode) {
            case 113:
                // Only the first result is checked, which is the storage write permission because
                // it comes first in the requested list.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                    downloadUtils = new DownloadUtils(mContext);
                    // Uses the update field set by showUpdataDialog; the dialog that held it is
                    // already closed.
                    downloadUtils.downloadAPK(update);
                } else {
                    // On denial, a non-cancelable dialog offers to open this app's system settings
                    // page so the user can grant access by hand.
                    AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());//对话框构造
                    builer.setTitle(getString(R.string.hint));//提示
                    builer.setMessage(getString(R.string.need_open_permission));//需要开启权限
                    //设置前往设置
                    builer.setPositiveButton(getString(R.string.to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // AppUtil builds the app-details settings intent for this package.
                            Intent intent = AppUtil.getAppDetailSettingIntent(getActivity());
                            startActivity(intent);
                            jumpFraActAnimLeftRight();
                            dialog.dismiss();
                        }
                    });
                    //设置取消
                    builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builer.create();

                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 分享结果回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs which platform reported success.
            LoggerUtils.d("plat", "platform" + platform);

            // Toast strings here are hardcoded rather than taken from resources.
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure toasts first; the cause is logged only when the SDK supplies one.
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                LoggerUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shown when the user backs out of the target platform.
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果交给友盟分享处理，否则不会有回调
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 显示等待对话框
     *
     * @param cancelable true可以点击返回键取消对话框显示，反之false不可以
     * @param msg        等待对话框显示信息
     */
    public void showLoadingDialog(boolean cancelable, String msg) {
        // Only the first call creates the dialog, so later cancelable and msg arguments are
        // ignored.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancelable, msg);
        }
        // Called again for each request, even if the dialog is already showing.
        loadingDialog.show();
    }

    /**
     * 关闭等待对话框显示
     */
    public void dismissLoadingDialog() {
        // A dismiss before any show is a no-op because the dialog does not exist yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The share SDK's resources are released when the fragment is destroyed, after the base
        // class has cleaned up.
        super.onDestroy();
        // 释放友盟分享资源
        UMShareAPI.get(getActivity()).release();
    }
}
