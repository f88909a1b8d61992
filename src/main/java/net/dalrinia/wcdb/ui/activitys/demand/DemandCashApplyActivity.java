/*
 * Runs a withdrawal application screen for on-demand content. On start it checks connectivity and
 * then either fetches the withdrawal rules text or shows a tap-to-retry error panel. Both network
 * calls read stored member values and sign them with an MD5 digest. Each builds a JSON body, posts
 * it with xUtils and parses the reply with Gson into DemandDataBean, reporting errmsg by toast.
 * The submit button posts the trimmed amount typed into the money field. Both requests share one
 * loading dialog, shown before sending and dismissed in each callback and in the setup failure
 * path.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 点播提现申请页面
 */
public class DemandCashApplyActivity extends BaseActivity {

    //日志区分
    private final static String TAG = "DemandCashApplyAct";

    /**
     * 加载数据的等待弹窗
     */
    private CustomLoadingDialog loadingDialog;
    //头部返回按钮
    @BindView(R.id.demand_cash_apply_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    /**
     * Holds the form. Each connectivity toggle makes this visible and the error panel gone, or the
     * other way round.
     */
    @BindView(R.id.demand_cash_apply_ll)
    LinearLayout mCashApplyLLayout;

    /**
     * Amount input. Its text is trimmed and sent as ncash with no local check, so an empty field
     * sends an empty string.
     */
    @BindView(R.id.demand_cash_apply_money_et)
    EditText mMoneyEditText;

    /**
     * Filled with alert_mess from the cash_master reply when errcode is 0; otherwise it keeps
     * whatever text the layout gave it.
     */
    @BindView(R.id.demand_cash_apply_rule_tv)
    TextView mRuleTextView;

    @BindView(R.id.demand_cash_apply_sumbit_btn)
    Button mSumbitButton;

    /**
     * The error panel is also a click target: tapping it repeats the connectivity check and rules
     * fetch done in initData.
     */
    @BindView(R.id.demand_cash_apply_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * xUtils图片加载
     */
    private BitmapUtils mBitmapUtils;

    private Bundle mBundle = null;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Request state rewritten at the start of each request method: four values read from the
     * memberInfo preferences, the millisecond timestamp and its signature. These fields hold only
     * the latest request's values.
     */
    private String nxuh,cid,times,sign,devkey,token_key;

    /**
     * 在onResume中加入友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandCashApply"); //手动统计页面（“DemandCashApply”为页面名称，可自定义）
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * 在onPause中加入友盟统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Page start and end are paired under the same page name, so if the name changes here it
        // must change in onResume too.
        MobclickAgent.onPageEnd("DemandCashApply");// （“DemandCashApply”为页面名称，可自定义）
        MobclickAgent.onPause(this);
    }

    /**
     * 1.初始化控件
     */
    @Override
    protected void initView() {

    }

    /**
     * 2.初始化数据
     */
    @Override
    protected void initData() {
        // The network check alone decides which panel shows. When offline no request is sent, and
        // the user must tap the error panel to retry.
        if(NetUtil.isConnected(mContext)){
            mCashApplyLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetCashMaster();
        }else {
            mCashApplyLLayout.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    /**
     * 3.初始化监听事件
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);
        mSumbitButton.setOnClickListener(this);
    }

    /**
     * 设置当前Activity的布局的ID
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_cash_apply);
    }

    /**
     * 设置Button的点击监听事件
     *
     * @param v 传入的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // This is the same close path as the hardware back key in onKeyDown: finish, then the
            // right-to-left transition.
            case R.id.demand_cash_apply_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            // Each tap posts a fresh cash_apply request with a new timestamp and signature.
            case R.id.demand_cash_apply_sumbit_btn:
                httpUtilsPostToCashApply();
                break;
            // This retry duplicates initData's branch, so keep both in step when changing either
            // one.
            case R.id.demand_cash_apply_neterror_ll:
                if(NetUtil.isConnected(mContext)){
                    mCashApplyLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetCashMaster();
                }else {
                    mCashApplyLLayout.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * 通过http请求数据
     */
    public void httpUtilsPostToGetCashMaster(){
        showLoadingDialog(true, getString(R.string.loading));
        // Credentials are reread on every call, so a change to memberInfo takes effect on the next
        // request.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext,"memberInfo",Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Current time in milliseconds as a decimal string. The same value goes into both the body
        // and the signed text.
        times = String.valueOf(System.currentTimeMillis());
        // The signed text is the plain concatenation of nxuh, cid, times, devkey and token_key, in
        // that order. devkey and token_key go only into the digest, never into the body. A missing
        // preference is joined as the literal text null, since Java string concatenation converts
        // a null String that way.
        String signStr = nxuh+cid+times+devkey+token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,"nxuh: "+nxuh+" cid: "+cid+" times: "+times);
        // Building the body can throw, either from JSON put or from the UTF-8 entity. The outer
        // catch then dismisses the dialog so it does not stay on screen.
        try {
            org.json.JSONObject param = new org.json.JSONObject();
            param.put("act","cash_master");
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"GetCashMaster_param："+param.toString());
            RequestParams params = new RequestParams();
            // The body is the JSON text sent as one UTF-8 string entity, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed first so it closes whatever the parse outcome.
                    dismissLoadingDialog();
                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG,"GetCashMaster_result："+result);
                    try {
                        Gson gson = new Gson();
                        // A reply that is not valid JSON goes to the catch below and shows the
                        // interface error toast. So does an empty reply, where Gson returns null
                        // and reading bean.errcode throws.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success. errmsg is toasted on both branches, and on
                        // success alert_mess also replaces the rule text.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String alert_mess = bean.alert_mess;
                            mRuleTextView.setText(alert_mess);
                        }else{
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }

                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures show only the generic network error text; error and msg
                    // are not displayed.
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
     * Posts act cash_apply with the amount. Credential reading and signing match
     * httpUtilsPostToGetCashMaster exactly, so any change to the signature rule must be made in
     * both places. The amount itself is not part of the signed text.
     */
    public void httpUtilsPostToCashApply(){
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext,"memberInfo",Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh+cid+times+devkey+token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,"nxuh: "+nxuh+" cid: "+cid+" times: "+times);
        try {
            org.json.JSONObject param = new org.json.JSONObject();
            param.put("act","cash_apply");
            // Trimmed before sending, e.g. " 50 " becomes "50", and it is put as a string, not a
            // number.
            param.put("ncash",mMoneyEditText.getText().toString().trim());
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"CashApply_param："+param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG,"CashApply_result："+result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // On success two toasts are shown in turn: errmsg first, then cash_mess.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String cash_mess = bean.cash_mess;
                            ToastUtil.getInstance(mContext).show(cash_mess);
                        }else{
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
     * 显示加载数据的等待弹窗
     */
    public void showLoadingDialog(boolean cancle, String msg) {
        // The dialog is created only once. cancle and msg take effect only on that first call;
        // later calls reuse the same dialog and ignore new arguments.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancle, msg);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载数据的等待弹窗
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回键点击监听事件
     *
     * @param keyCode 按键KeyCode
     * @param event   事件KeyEvent
     * @return 返回受理结果 true or false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, closing with the same animation as the back arrow. Other
        // keys return false without calling the superclass handler.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            handled = true;
        }
        return handled;
    }
}
