/*
 * Shows a name handed over in the launching intent, collects the old, new and repeated password,
 * and sends them as a signed JSON POST with the act master_chgpass. setLayout, initView and
 * initListener are the BaseActivity hooks overridden here, and both clickable views are routed to
 * onClick, which either closes the screen or calls httpUtilsPostToChangePasswoed. That method
 * rereads the member credentials from the "memberInfo" preferences on each submit, signs them with
 * a fresh millisecond timestamp, and posts the body asynchronously. The callbacks close the lazily
 * created loading dialog and report the outcome only through toasts, so the screen stays open
 * whatever the reply.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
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

public class DemandMasterPasswordActivity extends BaseActivity {
    private static final String TAG = "DemandMasPasswordAct";
    @BindView(R.id.demand_master_password_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_master_password_name_tv)
    TextView  mMasterNameTextView;
    @BindView(R.id.demand_master_password_old_et)
    EditText  mOldPasswordEditText;
    @BindView(R.id.demand_master_password_new_et)
    EditText  mNewPasswordEditText;
    @BindView(R.id.demand_master_password_check_et)
    EditText  mCheckPasswordEditText;
    @BindView(R.id.demand_master_password_sumbit_btn)
    Button    mSumbitButton;

    /**
     * Assigned on each submit rather than at startup, so credentials saved after the screen opened
     * are still picked up.
     */
    private SharedPreferences            mSharedPreferences;
    private SharedPreferences.Editor     mEditor;

    private Bundle mBundle = null;

    /**
     * Signing inputs read from preferences on each submit; a missing key leaves null, which string
     * concatenation turns into the text "null" inside the signed string.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    /**
     * times and sign are recomputed for every request; sign is the MD5 of the credentials and
     * times joined together.
     */
    private String times;
    private String sign;
    /**
     * Name taken from the intent extras, shown in the header and sent in the request as cmashi.
     */
    private String name;
    /**
     * Created on first use and then reused for every later request.
     */
    private CustomLoadingDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so the analytics start and end calls pair up.
        MobclickAgent.onPageStart("DemandMasterPassword");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMasterPassword");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        //获取上个intent带过来的主播名称
        mBundle = getIntent().getExtras();
        // Requires the launching intent to carry extras with a "name" entry.
        name = mBundle.getString("name");
        mMasterNameTextView.setText(name);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so both clicks arrive in onClick.
        mBackArrowImageView.setOnClickListener(this);
        mSumbitButton.setOnClickListener(this);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_master_password);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_master_password_head_action_bar_left_image_view:
                finish();
                // Runs after finish() to give the exit its right-to-left transition; onKeyDown
                // uses the same pair for the back key.
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_password_sumbit_btn:
                // No local validation happens here; empty or mismatched password fields are sent
                // as they are.
                httpUtilsPostToChangePasswoed();
            default:
                break;
        }
    }

    /**
     * httpUtils -- 修改密码
     */
    public void httpUtilsPostToChangePasswoed() {
        // The dialog is shown before the credentials are read; each callback and the outer catch
        // dismiss it.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // For nxuh "u1", cid "c9", times "1000", devkey "k" and token_key "t", the signed string
        // is "u1c91000kt"; devkey and token_key only enter the signature and are not sent in the
        // body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();

            param.put("act", "master_chgpass");
            param.put("cmashi", name);
            // Values are trimmed, so leading or trailing spaces typed in a password are not sent.
            param.put("cpwd", mOldPasswordEditText.getText().toString().trim());
            param.put("cpwd_new", mNewPasswordEditText.getText().toString().trim());
            param.put("cpwd_chk", mCheckPasswordEditText.getText().toString().trim());
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // Only the action is logged, not the password values.
            LoggerUtils.d(TAG, "ChangePasswoed_param：" + param.optString("act"));

            RequestParams params = new RequestParams();
            // The JSON text goes out as the raw UTF-8 request body rather than as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // send returns at once; the reply arrives in one of the callbacks below.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ChangePasswoed_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An empty body makes fromJson return null. The exception from reading
                        // errcode is then caught below, and the interface error message is shown.
                        DemandDataBean demandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = demandDataBean.errcode;
                        String errmsg = demandDataBean.errmsg;

                        // errcode 0 shows the server's cmess text, any other value shows errmsg;
                        // neither branch clears the fields or closes the screen.
                        if (errcode == 0) {
                            String cmess = demandDataBean.cmess;
                            ToastUtil.getInstance(mContext).show(cmess);
                            return;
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
                    // Transport failures show a generic network message; the library's msg is not
                    // displayed.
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
     * Only the first call's cancel flag and title take effect, because later calls reuse the
     * existing dialog.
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
        // return false without calling the superclass handler.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK ) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }
}
