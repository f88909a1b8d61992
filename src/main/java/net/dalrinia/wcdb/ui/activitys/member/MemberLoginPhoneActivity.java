/*
 * Three JSON POST requests share one pattern: build a JSONObject, send it as a UTF-8 body through
 * HttpUtils, then parse the reply on success or toast a network error on failure. The "memberInfo"
 * preferences are the shared state. The menu request reads the stored session values. The code
 * request reads wx_xuh and, on success, writes the phone, tmpid and device key before opening
 * MemberLoginCodeActivity. The Weixin request writes wx_xuh. The Weixin authorization result is
 * routed through onActivityResult to mAuthListener, which starts the wx_login request.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.DeviceIdUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * MemberLoginPhoneActivity(登录手机号界面)
 *
 * The member types a phone number and asks for a code ("get_code"); the number, the temporary id
 * and the device key go to "memberInfo", where MemberLoginCodeActivity takes over with the code.
 * Logging in by Weixin first fetches a wx_xuh ("wx_login"), which both code requests then carry so
 * that the Weixin account is joined to the phone member.
 */
public class MemberLoginPhoneActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    /* 回退箭头 */
    @BindView(R.id.menber_login_phone_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    /* 右侧菜单 */
    @BindView(R.id.menber_login_phone_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    /* 手机号码EditText */
    @BindView(R.id.menber_login_phone_et)
    EditText mPhoneEditText;
    /* 清空号码 */
    @BindView(R.id.menber_login_phone_clear_iv)
    ImageView mClearImageView;
    /* 获取验证码Button */
    @BindView(R.id.menber_login_phone_getcode_btn)
    Button mGetcodeButton;
    /* 其他登录方式 */
    @BindView(R.id.menber_login_phone_other_ll)
    LinearLayout mOtherLLayout;
    /* 微信登录Button */
    @BindView(R.id.menber_login_phone_weixin_btn)
    Button mWeixinButton;

    /* 顶部菜单栏信息List */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /* 进度条 */
    private CustomLoadingDialog loadingDialog;
    /**
     * Reassigned from the "memberInfo" preferences at the start of initData and of each request
     * method, instead of being read once and kept.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Only created inside success callbacks, right before member data is written and committed.
     */
    private SharedPreferences.Editor mEditor;

    private static final String TAG = "MemberLoginPhoneAct";

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics tracking: onPageStart and onPageEnd bound this screen, while onResume and
        // onPause count the session, so each pair has to stay matched with its partner in onPause.
        MobclickAgent.onPageStart("MemberLoginPhone");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberLoginPhone");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_login_phone);
    }

    @Override
    protected void initView() {
        // 获取顶部菜单栏数据
        httpUtilsPostToGetTopMenu();
        // The field starts empty, so the clear button stays hidden until the watcher set up in
        // initData sees the first character.
        mClearImageView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // A Weixin login that still waits for its phone needs no second Weixin button.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        if (mSharedPreferences.getString("wx_xuh", null) != null) {
            mOtherLLayout.setVisibility(View.GONE);
        }
        /* 有号码时才显示清空按钮 */
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText("") from the clear button, which
                // therefore hides the button again.
                mClearImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initListener() {
        // Every listener is this activity: the four clickable views go through onClick and the
        // menu goes through onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mClearImageView.setOnClickListener(this);
        mGetcodeButton.setOnClickListener(this);
        mWeixinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 回退 */
            case R.id.menber_login_phone_head_action_bar_left_image_view:
                // Closing pairs finish() with the right-to-left transition; onKeyDown does the
                // same for the hardware back key.
                finish();
                jumpActAnimRightLeft();
                break;
            /* 清空号码 */
            case R.id.menber_login_phone_clear_iv:
                mPhoneEditText.setText("");
                break;
            /* 获取验证码 */
            case R.id.menber_login_phone_getcode_btn:
                String phone = mPhoneEditText.getText().toString().trim();
                // The only check is a length of exactly 11 after trimming: e.g. " 13800138000 " is
                // sent as 13800138000, while a 10-digit entry only gets the toast.
                if (phone.length() != 11) {
                    ToastUtil.getInstance(mContext).show("请输入正确的手机号码");
                } else {
                    httpUtilsPostToGetcode(phone);
                }
                break;
            /* 微信登录 */
            case R.id.menber_login_phone_weixin_btn:
                // Starts the Weixin authorization for profile info; nothing reaches the server
                // until mAuthListener.onComplete passes the data to httpUtilsPostToWeixinLogin.
                UMShareAPI.get(getApplicationContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes the list last handed to mRightMenu.setData, which stays empty until the
        // menu reply succeeds.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 请求服务器-菜单-Http请求
     */
    public void httpUtilsPostToGetTopMenu() {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        // These values were written by earlier logins; a missing one reads as null, and the
        // concatenation below then puts the text "null" into the signature input.
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp, sent as times alongside the hash it went into.
        String times = String.valueOf(System.currentTimeMillis());
        // MD5 of nxuh, cid, times, devkey and token_key joined in that order; devkey and token_key
        // enter the hash but are not sent themselves.
        String sign = Md5Util.encode(nxuh + cid + times + devkey + token_key);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON text is the raw UTF-8 request body, not form fields.
            params.setBodyEntity(new StringEntity(param.toString(), "utf-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://m.shop.example/main.php", params,
                    new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        MainDataBean bean = new Gson().fromJson(result, MainDataBean.class);
                        // A reply that is not JSON, or an empty body that makes Gson return null,
                        // ends in the catch below and its interface-error toast.
                        if (bean.errcode == 0) {
                            // The list is replaced rather than merged, so onClickPullDownMenu
                            // indexes exactly the list the menu now shows.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        } else {
                            ToastUtil.getInstance(mContext).show(bean.errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure only toasts; the menu keeps whatever data it had.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached only if building the JSON or the StringEntity throws; nothing is shown then.
            e.printStackTrace();
        }
    }

    /**
     * 请求服务器-Http请求（获取登录验证码）
     *
     * @param phone 手机号码
     */
    public void httpUtilsPostToGetcode(final String phone) {
        // Opened before the request and closed at the start of both callbacks and in the outer
        // catch.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        // The device key comes from the installation id rather than from preferences, and it is
        // stored only once the code request succeeds.
        final String devkey = DeviceIdUtil.Installation.id(mContext);
        // Null unless a Weixin login stored it; JSONObject.put with a null value removes the key,
        // so a plain phone login sends no wx_xuh field.
        String wx_xuh = mSharedPreferences.getString("wx_xuh", null);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "get_code");
            param.put("phone", phone);
            param.put("wx_xuh", wx_xuh);
            param.put("devkey", devkey);
            LoggerUtils.d(TAG, "Getcode_param:" + param.toString());

            RequestParams params = new RequestParams();
            params.setBodyEntity(new StringEntity(param.toString(), "utf-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params,
                    new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Closed before parsing, so the 30011 dialog or the next screen is not covered
                    // by it.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Getcode_result：" + result);
                    try {
                        MemberDataBean bean = new Gson().fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // 0 stores the login data and moves on, 30011 opens a two-button dialog,
                        // and any other code only toasts errmsg.
                        switch (errcode) {
                            case 0:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                // MemberLoginCodeActivity shows "mEditText" and logs in with
                                // "tmpid" and "devkey"; "cid" lets it ask for a new code.
                                mEditor = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE).edit();
                                mEditor.putString("mEditText", phone);
                                mEditor.putString("cid", phone);
                                mEditor.putInt("tmpid", bean.tmpid);
                                mEditor.putString("devkey", devkey);
                                // commit() writes synchronously, so the values are saved before
                                // MemberLoginCodeActivity starts and reads them.
                                mEditor.commit();
                                jumpActivity(mContext, MemberLoginCodeActivity.class);
                                jumpActAnimLeftRight();
                                break;
                            case 30011:
                                // 错误码30011：弹出提示对话框
                                CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                                builer.setTitle(getString(R.string.wenxin_hint));
                                builer.setMessage(errmsg);
                                // Retry only closes the dialog and leaves the number in the field
                                // for another tap; the negative button jumps to the "Member"
                                // target through AppActJumpLayout.
                                builer.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builer.setNegativeButton(getString(R.string.go_back), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppActJumpLayout.Jump(mContext, "Member");
                                    }
                                });
                                CustomDialog dialog = builer.create();
                                // The back key can close it too, with the same result as Retry.
                                dialog.setCancelable(true);
                                dialog.show();
                                break;
                            default:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 请求服务器-Http请求（微信登录：取得wx_xuh，再用手机号码完成登录）
     *
     * @param data openid, unionid, name and iconurl from the Weixin authorization
     */
    public void httpUtilsPostToWeixinLogin(Map<String, String> data) {
        showLoadingDialog(true, getString(R.string.loading));
        try {
            JSONObject param = new JSONObject();
            param.put("act", "wx_login");
            // Keys are taken as the authorization map supplies them; a missing key yields null,
            // which put turns into an absent field in the request.
            param.put("openid", data.get("openid"));
            param.put("unionid", data.get("unionid"));
            param.put("wxname", data.get("name"));
            param.put("wxicon", data.get("iconurl"));
            // Same installation id as in the code request, so both requests name the same device.
            param.put("devkey", DeviceIdUtil.Installation.id(mContext));
            LoggerUtils.d(TAG, "WeixinLogin_param:" + param.toString());

            RequestParams params = new RequestParams();
            params.setBodyEntity(new StringEntity(param.toString(), "utf-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params,
                    new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "WeixinLogin_result：" + result);
                    try {
                        // Read with JSONObject opt methods instead of Gson, so a missing errcode
                        // counts as -1, a failure, and a missing wx_xuh is stored as an empty
                        // string.
                        JSONObject bean = new JSONObject(result);
                        // errmsg is toasted on success and failure alike.
                        ToastUtil.getInstance(mContext).show(bean.optString("errmsg"));
                        if (bean.optInt("errcode", -1) == 0) {
                            mEditor = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE).edit();
                            // httpUtilsPostToGetcode later sends this value, and initData checks
                            // it to hide the Weixin option on the next visit.
                            mEditor.putString("wx_xuh", bean.optString("wx_xuh"));
                            mEditor.commit();
                            // Hides the other-login block at once, as initData would on a later
                            // start.
                            mOtherLLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Hears the Weixin authorization, which arrives only through onActivityResult.
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            httpUtilsPostToWeixinLogin(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel only toast: no request is sent, and the loading dialog has not been
            // shown yet, since only httpUtilsPostToWeixinLogin opens it.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK, which in turn calls mAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showLoadingDialog(boolean cancel, String title) {
        // Built once and reused, so cancel and title take effect only on the first call; later
        // calls just show the same dialog.
        if (null == loadingDialog) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if no request has opened the dialog yet.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that leaving uses the same animation as the arrow; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
