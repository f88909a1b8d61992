/*
 * Screen that lets a member change their display name. On start it sends two signed JSON POSTs:
 * one fetches the items for the top-right pull-down menu, the other fetches an explanation text
 * shown above the name field. The button sends a third POST that submits the trimmed new name.
 * Each request reloads the member credentials from the "memberInfo" preferences into shared fields
 * and signs them with a fresh timestamp. A shared loading dialog covers the explanation and rename
 * requests, and an errcode of 30010 from either opens a dialog offering the become-member screen;
 * a successful rename stores the new name locally and closes the screen.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import net.dalrinia.wcdb.common.bean.MemberDataBean;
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

public class MemberChangeUsernameActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "MemberChangeUnameAct";
    /**
     * Credential and signing fields are shared by all three request methods; each method
     * overwrites them before building its body, so they hold the values of the most recently
     * started request.
     */
    private String devkey;
    private String sign;
    private String nxuh;
    private String cid;
    private String times;
    private String token_key;
    /**
     * Opened only after a successful rename, to save the new name.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    private Bundle mBundle;

    @BindView(R.id.menber_change_username_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.menber_change_username_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.menber_change_username_explain_tv)
    TextView mExplainTextView;
    @BindView(R.id.menber_change_username_new_et)
    EditText mUsernameEditText;
    @BindView(R.id.menber_change_username_btn)
    Button mUsernameButton;

    /**
     * Created lazily by showLoadingDialog and reused, so one instance serves both the explanation
     * and rename requests.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Starts empty and is replaced by the server's menu_data when the menu request succeeds; the
     * same list is handed to mRightMenu, so click positions index into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    @Override
    protected void initView() {
        // Only starts the menu request; the menu's items are set later from its reply.
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        // Loads the explanation text; the loading dialog stays up until the reply or failure
        // arrives.
        httpUtilsPostGetExplain();
    }

    @Override
    protected void initListener() {
        // The activity handles both view clicks itself, dispatched by view id in onClick.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mUsernameButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_change_username);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menber_change_username_head_action_bar_left_image_view:
                finish();
                // The exit animation is started right after finish so the slide plays as the
                // screen closes; the back key and a successful rename use the same pair.
                jumpActAnimRightLeft();
                break;
            case R.id.menber_change_username_btn:
                // Submits the field contents as they stand; the server's errcode decides the
                // outcome.
                httpUtilsPostToChangeName();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes the list most recently passed to mRightMenu.setData, and that item's
        // cact value is handed to AppActJumpLayout.Jump.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Requests the "rmenu" action and fills the pull-down menu from the reply. No loading dialog
     * is shown for it, and a parse exception shows the interface_error toast, while the other two
     * requests only print parse errors.
     */
    public void httpUtilsPostToGetTopMenu() {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis()); //获取时间戳
        // The signature input is the plain concatenation nxuh + cid + times + devkey + token_key,
        // and only its MD5 goes in the body, so devkey and token_key are never sent themselves.
        // For nxuh "7", cid "3", times "123", devkey "k" and token_key "t", the hashed text is
        // "73123kt". A missing preference contributes the four characters "null".
        String signStr = nxuh + cid + times + devkey + token_key;//拼装字符串

        sign = Md5Util.encode(signStr);//生成签名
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
            // The body is the JSON text encoded as UTF-8 and posted raw rather than as form
            // fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success; errmsg is shown as a toast in both branches.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Replacing the field and passing the same list to setData keeps menu
                            // positions and onClickPullDownMenu indexes in step.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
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
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests "pre_mod_name" and shows the returned msg_data above the name field. The loading
     * dialog is dismissed on success, on failure, and when building the request throws.
     */
    public void httpUtilsPostGetExplain() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis()); //获取时间戳
        String signStr = nxuh + cid + times + devkey + token_key;//拼装字符串

        sign = Md5Util.encode(signStr);//生成签名
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "pre_mod_name");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetExplain_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so a malformed reply, which is only printed, does
                    // not leave the dialog showing.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetExplain_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String msg_data = bean.msg_data;
                            mExplainTextView.setText(msg_data);
                        } else if (errcode == 30010) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_not_enough));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Submits "to_mod_name" with the new name as cname. The name is read once, trimmed, into a
     * final local, so the callback saves exactly the text that was sent even if the field changes
     * meanwhile.
     */
    public void httpUtilsPostToChangeName() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis()); //获取时间戳
        String signStr = nxuh + cid + times + devkey + token_key;//拼装字符串

        sign = Md5Util.encode(signStr);//生成签名
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        // Leading and trailing spaces are dropped; a field holding only spaces is sent as an empty
        // cname.
        final String newUsername = mUsernameEditText.getText().toString().trim();
        try {
            JSONObject param = new JSONObject();
            param.put("act", "to_mod_name");
            param.put("cname", newUsername);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ChangeName_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ChangeName_result:" + result);
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Preferences are fetched again inside the callback, and commit writes
                            // synchronously, so the write to "name" completes before finish runs.
                            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                            mEditor = mSharedPreferences.edit();
                            mEditor.putString("name", newUsername);
                            mEditor.commit();
                            finish();
                            jumpActAnimRightLeft();
                        } else if (errcode == 30010) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_not_enough));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog on the first call only; cancel and title are fixed by that first call,
     * and later calls show the same instance again. Both requests pass the same loading title, so
     * the reuse does not change the shown text.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoadingDialog was never called.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as the arrow and consumes the event so the slide
        // animation plays; every other key returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }

    /*统计时长*/
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause, so Umeng pairs start and end
        // into one visit duration.
        MobclickAgent.onPageStart("MemberChangeUsername");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberChangeUsername");
        MobclickAgent.onPause(this);
    }
}
