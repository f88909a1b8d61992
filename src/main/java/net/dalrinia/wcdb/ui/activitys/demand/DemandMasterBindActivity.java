/*
 * Lets a signed-in member bind an existing master account, or ask the server whether a master
 * account may be registered, by posting signed JSON to one remote endpoint and acting on the
 * reply. Each button click reads nxuh, cid, devkey and token_key from the memberInfo preferences,
 * hashes them with a millisecond timestamp into sign, and sends the body asynchronously through
 * xUtils HttpUtils. One loading dialog is shown before a request and dismissed on each way out of
 * it. Replies are parsed with Gson into DemandDataBean; errcode 0 moves on to the operation or
 * registration screen, and any other code only shows errmsg.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 大师账号绑定Activity
 */

public class DemandMasterBindActivity extends BaseActivity {
    private static final String TAG = "DemandMasterBindAct";
    @BindView(R.id.demand_master_bind_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;// 箭头
    @BindView(R.id.demand_master_bind_ll)
    LinearLayout mMasterBindLLayout;// 背景LinearLayout

    @BindView(R.id.demand_master_bind_login_name_et)
    EditText mMasterNameEditText;
    @BindView(R.id.demand_master_bind_login_password_et)
    EditText mMasterPasswordEditText;
    @BindView(R.id.demand_master_bind_btn)
    Button mMasterBindButton;
    @BindView(R.id.demand_master_bind_register_btn)
    Button mMasterRegisterButton;

    /**
     * Shared by both requests and null until the first showLoadingDialog call, which is why
     * dismissLoadingDialog checks for null.
     */
    private CustomLoadingDialog loadingDialog;
    private Bundle mBundle = null;
    private BitmapUtils mBitmapUtils;

    /**
     * Overwritten at the start of each request; times must be the same string that went into sign,
     * because both are sent together.
     */
    private String nxuh, cid, devkey, token_key, sign, times;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private String icon,name,start,introduction,number;// 存储大师信息

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_master_bind);
    }

    // 友盟统计
    @Override
    protected void onResume() {
        // Umeng page tracking: the page name "DemandMasterBind" here is matched by the same name
        // in onPause, so renaming it means changing both places.
        super.onResume();

        MobclickAgent.onPageStart("DemandMasterBind");
        MobclickAgent.onResume(this);

    }

    // 友盟统计
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("DemandMasterBind");
        MobclickAgent.onPause(this);

    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All three views send their clicks to this activity's onClick, which dispatches on the
        // view ID; mMasterBindLLayout gets no listener.
        mBackArrowImageView.setOnClickListener(this);
        mMasterBindButton.setOnClickListener(this);
        mMasterRegisterButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes and then plays the right-to-left transition, the same as the
        // back key in onKeyDown; each button starts one request.
        switch (v.getId()) {
            case R.id.demand_master_bind_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_bind_btn:
                httpUtilsPostToBindMaster();
                break;
            case R.id.demand_master_bind_register_btn:
                httpUtilsPostToRegisterJudgment();
                break;
            default:
                break;
        }
    }

    // 请求接口绑定大师账号
    public void httpUtilsPostToBindMaster() {
        // 显示加载框
        showLoadingDialog(true, getString(R.string.loading));

        // The preferences are reread on every call, so values saved after this screen opened are
        // picked up; a missing key gives null, which the concatenation below turns into the text
        // "null".
        mSharedPreferences = SPUtil.getSharedPreferences(mContext,"memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The same millisecond string is both hashed and sent as times.
        times = String.valueOf(System.currentTimeMillis());
        // The order is nxuh, cid, times, devkey, token_key with no separators; for example "u1",
        // "c2", "123", "k" and "t" give "u1c2123kt". devkey and token_key go only into the hash,
        // never into the body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);


        // 创建JSONObject传递接口所需参数
        try {
            JSONObject param = new JSONObject();
            param.put("act", "master_tobind"); // 大师绑定
            // Name and password are trimmed before sending; empty fields are sent as empty
            // strings, with no local check.
            param.put("cmashi", mMasterNameEditText.getText().toString().trim());
            param.put("cpwd", mMasterPasswordEditText.getText().toString().trim());
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 日志中不输出密码
            JSONObject logParam = new JSONObject(param.toString());
            logParam.remove("cpwd");
            LoggerUtils.d(TAG, "BindMaster_param：" + logParam.toString());

            // 设置接口获取数据使用的方法
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The JSON text becomes the raw UTF-8 request body rather than form fields; if
            // building the body throws, control goes to the outer catch.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 大师绑定结果
                    dismissLoadingDialog();

                    // 获取返回数据
                    String result = responseInfo.result;

                    LoggerUtils.d(TAG, "BindMaster_result：" + result);

                    // 解析绑定结果
                    try {
                        Gson gson = new Gson();
                        // A body that is not JSON makes Gson throw, and an empty body yields a
                        // null bean whose field access throws; both end in the catch below with
                        // the interface error toast.
                        DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = mDemandDataBean.errcode;
                        String errmsg = mDemandDataBean.errmsg;
                        // Only errcode 0 takes the success branch; for any other value errmsg is
                        // shown and the form stays open, so the user can correct the entries.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // 绑定成功
                            // 跳转至大师操作页面
                            mBundle = new Bundle();
                            // The operation screen receives the server's photo, xingji and info
                            // under the keys icon, start and introduction; name comes from the
                            // login field, not from the reply, and isBind is the string "1".
                            mBundle.putString("icon", mDemandDataBean.photo);
                            mBundle.putString("name", mMasterNameEditText.getText().toString().trim());
                            mBundle.putString("start", mDemandDataBean.xingji);
                            mBundle.putString("introduction", mDemandDataBean.info);
                            mBundle.putString("isBind", "1");
                            Intent intent = new Intent(mContext,DemandMasterOperateActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the operation activity is already
                            // on the back stack, the activities above it are cleared so it comes
                            // to the top instead of a second copy being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            // Finishing after startActivity removes the bind form from the back
                            // stack, so Back from the operation screen does not land here.
                            finish();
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
                    // On a failure reported by HttpUtils, the dialog is dismissed and the network
                    // error is shown; no body is parsed.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or the entity throws before send; the dialog is
            // dismissed but no toast appears.
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    // 请求接口判断能否注册大师
    public void httpUtilsPostToRegisterJudgment() {
        // 显示加载框
        showLoadingDialog(true, getString(R.string.loading));

        // The same preference, timestamp and sign steps as in the bind request, recomputed so this
        // request carries its own times and sign.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext,
                "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);


        // 创建JSONObject传递接口所需参数
        try {
            JSONObject param = new JSONObject();
            // The registration check sends only identity and sign fields, no form input, so it
            // works with empty name and password fields.
            param.put("act", "master_reg"); // 大师注册
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Register_param：" + param.toString());

            // 设置接口获取数据使用的方法
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://m.app.example/dianbo.php", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 大师注册判断结果
                            dismissLoadingDialog();

                            // 获取返回数据
                            String result = responseInfo.result;

                            LoggerUtils.d(TAG, "Register_result：" + result);

                            // 解析注册判断结果
                            try {
                                Gson gson = new Gson();
                                DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = mDemandDataBean.errcode;
                                String errmsg = mDemandDataBean.errmsg;
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    String regMess = mDemandDataBean.reg_mess;
                                    ToastUtil.getInstance(mContext).show(regMess);

                                    // No finish() follows here, unlike the bind path, and the two
                                    // toasts above show errmsg and then reg_mess.
                                    jumpActivity(mContext, DemandMasterRegisterActivity.class);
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
     * Later calls reuse the first dialog, so their cancel and title arguments have no effect.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created, so every callback and catch path can call it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed: it finishes with the same transition as the arrow. Every other
        // key returns false without reaching super.onKeyDown.
        boolean returnFlag = false;
        // 判断手机按键是否按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            returnFlag = true;
        }
        return returnFlag;
    }
}
