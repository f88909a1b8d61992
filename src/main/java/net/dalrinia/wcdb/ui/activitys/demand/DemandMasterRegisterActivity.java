/*
 * Collects a name, a password entered twice, an introduction and a weixin id, and sends them as a
 * signed JSON POST with the act master_regsave. The submit button only sends when the agreement
 * checkbox is ticked; otherwise it shows the demand_master_register_read_agree message.
 * httpUtilsPostToRegister rereads the member credentials from the "memberInfo" preferences on
 * every submit, signs them with a fresh millisecond timestamp, and posts asynchronously. The
 * callbacks close the lazily created loading dialog and report results only as toasts, so the form
 * stays filled and the screen open after any reply.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class DemandMasterRegisterActivity extends BaseActivity {
    private static final String TAG = "DemandMasterRegiAct";
    @BindView(R.id.demand_master_register_head_action_bar_left_image_view)
    ImageView     mBackArrowImageView;
    @BindView(R.id.demand_master_register_name_et)
    EditText      mNameEditText;
    @BindView(R.id.demand_master_register_password_et)
    EditText      mPasswordEditText;
    @BindView(R.id.demand_master_register_password2_et)
    EditText      mPassword2EditText;
    @BindView(R.id.demand_master_register_introduction_et)
    EditText      mIntroductionEditText;
    @BindView(R.id.demand_master_register_weixin_et)
    EditText      mWeixinEditText;
    @BindView(R.id.demand_master_register_cb)
    CheckBox      mRegisterCheckBox;
    @BindView(R.id.demand_master_register_btn)
    Button        mRegisterButton;
    /**
     * Assigned on each submit, so credentials saved after the screen opened are still used.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    
    private Bundle mBundle = null;

    /**
     * Read from preferences per submit; a missing key is null and appears as the text "null" in
     * the signed string.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    /**
     * Built on first use and reused afterwards.
     */
    private CustomLoadingDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause so analytics start and end calls pair up.
        MobclickAgent.onPageStart("DemandMasterRegister");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMasterRegister");
        MobclickAgent.onPause(this);
    }
    /**
     * Unlike the password screen, no intent extras are read; the form needs nothing from the
     * caller.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Both views report to onClick, because the activity is their listener.
        mBackArrowImageView.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_register);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_master_register_head_action_bar_left_image_view:
                finish();
                // Called after finish() so the exit uses the right-to-left transition, as in
                // onKeyDown.
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_register_btn:
                // The checkbox is read only at click time; ticking it later does not send anything
                // by itself.
                if (mRegisterCheckBox.isChecked()) {
                    httpUtilsPostToRegister();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.demand_master_register_read_agree));
                }
                break;
            default:
                break;
        }
    }

    /**
     * httpUtils -- 注册主播
     */
    public void httpUtilsPostToRegister() {
        // Shown before any work; each callback and the outer catch dismiss it.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // For nxuh "n", cid "7", times "2500", devkey "d" and token_key "x", the MD5 input is
        // "n72500dx".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();

            param.put("act", "master_regsave");
            // Five trimmed form values are sent, including both password entries; whether they
            // match is not checked here.
            param.put("ms_name", mNameEditText.getText().toString().trim());
            param.put("ms_password", mPasswordEditText.getText().toString().trim());
            param.put("ms_pwd_chk", mPassword2EditText.getText().toString().trim());
            param.put("ms_brief", mIntroductionEditText.getText().toString().trim());
            param.put("ms_weixin", mWeixinEditText.getText().toString().trim());

            // Only nxuh, cid, times and sign accompany the form; devkey and token_key go into the
            // signature only.
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // Only the action is logged, keeping the password values out of the log.
            LoggerUtils.d(TAG, "Register_param：" + param.optString("act"));

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            // The JSON is posted as the raw UTF-8 body, not as form fields.
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // Asynchronous; the reply is handled in the callbacks below.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Register_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An empty body makes fromJson return null. The exception from reading
                        // errcode is then caught below, and the interface error is shown.
                        DemandDataBean demandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = demandDataBean.errcode;
                        String errmsg = demandDataBean.errmsg;

                        // On success two toasts follow, errmsg and then reg_mess; on any other
                        // errcode only errmsg is shown.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String reg_mess = demandDataBean.reg_mess;
                            ToastUtil.getInstance(mContext).show(reg_mess);
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    // Any transport failure shows the generic network message.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    return;
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }


    /**
     * The cancel flag and title apply only when the dialog is first created.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same transition as the header arrow; other keys
        // return false without reaching the superclass.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK ) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }
}
