/*
 * Shows one master's profile handed over by the launching screen, sets the rating bar, and uses
 * the isBind extra to choose which action buttons and income texts are visible. It then fetches
 * the master's cash figures from the server. Both server calls read member credentials from the
 * "memberInfo" preferences and sign them with an MD5 over the credentials plus a millisecond
 * timestamp. They POST a JSON body and parse the reply into DemandDataBean, showing a shared
 * loading dialog before each request and dismissing it in every callback. Clicks either open other
 * demand screens with a Bundle or start the unbind request, whose success returns to
 * DemandMasterBindActivity with whatever mBundle holds. The back arrow and the back key leave the
 * screen the same way.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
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

import java.util.ArrayList;
import java.util.List;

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

/**操作大神界面
 */

public class DemandMasterOperateActivity extends BaseActivity {
    /**
     * Tag passed to LoggerUtils for the parameter and reply logs of both requests.
     */
    private static final String TAG = "DemandMasterOperAct";
    /**
     * These view fields are filled by DemandMasterOperateActivity_ViewBinding and set back to null
     * by its unbind, so they can only be used while bindings are active.
     */
    @BindView(R.id.demand_master_operate_head_action_bar_left_image_view)ImageView mBackArrowImageView;//返回箭头
    @BindView(R.id.demand_master_operate_bind_icon_iv)ImageView mMasterIconImageView;//大神头像
    @BindView(R.id.demand_master_operate_bind_name_tv)TextView mMasterNameTextView;//大神名字
    @BindView(R.id.demand_master_operate_bind_start_rb) RatingBar mMasterStartRatingBar;//大神评分
    @BindView(R.id.demand_master_operate_bind_introduction_tv) TextView mMasterIntroductionTextView;//大神介绍
    @BindView(R.id.demand_master_operate_unbind_btn)Button mMasterUnbindButton;//解绑按钮
    @BindView(R.id.demand_master_operate_change_password_btn)Button mChangePasswordButton;//更换密码
    @BindView(R.id.demand_master_operate_tradeinfo_btn)Button mTradeinfoButton;//成交记录按钮
    @BindView(R.id.demand_master_operate_cash_apply_btn)Button mCashApplyButton;//申请提现按钮
    @BindView(R.id.demand_master_operate_qxc_post_btn)Button mQxcPostButton;//七星彩发信
    @BindView(R.id.demand_master_operate_pl35_post_btn)Button mPl35PostButton;//排列三五发信
    @BindView(R.id.demand_cash_apply_masterinfo_all_tv) TextView mAllTextView;//全记数字
    @BindView(R.id.demand_cash_apply_masterinfo_app_tv) TextView mAppTextView;//APP数字
    @BindView(R.id.demand_cash_apply_masterinfo_pl35_tv) TextView mPl35TextView;//排列五数字
    private List<DemandDataBean.DemandPayrecorBean> mMasterBindList = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * The credential strings are overwritten at the start of each request. The profile strings are
     * set once in initView and reused later, for example name by the change-password click.
     */
    private String nxuh,cid, devkey, token_key, times, sign,icon,name,start,introduction,isBind;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Starts as the launching intent's extras and is replaced whenever a click builds a new
     * Bundle. The unbind success path forwards whatever it holds at that moment.
     */
    private Bundle mBundle = null;
    /**
     * Loads the master's icon from the icon extra into mMasterIconImageView.
     */
    private BitmapUtils mBitmapUtils ;


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics library
        // can pair the start and end of the visit.
        MobclickAgent.onPageStart("DemandMasterOperate");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMasterOperate");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        mBitmapUtils = new BitmapUtils(mContext);

        // The intent must carry extras, and start and isBind must be present: start is parsed as a
        // float and isBind is compared with equals, and both throw on null.
        mBundle = getIntent().getExtras();
        icon = mBundle.getString("icon");
        name = mBundle.getString("name");
        start = mBundle.getString("start");
        introduction = mBundle.getString("introduction");
        isBind = mBundle.getString("isBind");

        mMasterIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(mMasterIconImageView,icon);
        mMasterNameTextView.setText(name);
        mMasterStartRatingBar.setNumStars(5);
        // start is a decimal string such as "3.5", which fills three and a half of the five stars.
        // A non-numeric value throws NumberFormatException.
        mMasterStartRatingBar.setRating(Float.parseFloat(start));
        mMasterIntroductionTextView.setText(introduction);

        //总的进度的颜色
        LayerDrawable progressDrawable = (LayerDrawable) mMasterStartRatingBar.getProgressDrawable();
        // Layer 2 of the rating bar's LayerDrawable is tinted black with SRC_ATOP, which keeps the
        // layer's star shapes and replaces only their color.
        Drawable progress2=progressDrawable.getDrawable(2);
        progress2.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        // isBind "1" shows every action and all three income texts. "2" keeps only unbind and the
        // overall text, and uses INVISIBLE so hidden views still take up space. Any other value
        // leaves the layout's own visibility unchanged.
        if(isBind.equals("1")){
            mMasterUnbindButton.setVisibility(View.VISIBLE);
            mChangePasswordButton.setVisibility(View.VISIBLE);
            mTradeinfoButton.setVisibility(View.VISIBLE);
            mCashApplyButton.setVisibility(View.VISIBLE);
            mQxcPostButton.setVisibility(View.VISIBLE);
            mPl35PostButton.setVisibility(View.VISIBLE);

            mAllTextView.setVisibility(View.VISIBLE);
            mAppTextView.setVisibility(View.VISIBLE);
            mPl35TextView.setVisibility(View.VISIBLE);
        }else if(isBind.equals("2")){
            mMasterUnbindButton.setVisibility(View.VISIBLE);
            mChangePasswordButton.setVisibility(View.INVISIBLE);
            mTradeinfoButton.setVisibility(View.INVISIBLE);
            mCashApplyButton.setVisibility(View.INVISIBLE);
            mQxcPostButton.setVisibility(View.INVISIBLE);
            mPl35PostButton.setVisibility(View.INVISIBLE);

            mAllTextView.setVisibility(View.VISIBLE);
            mAppTextView.setVisibility(View.INVISIBLE);
            mPl35TextView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initData() {
        // The income texts stay empty until this request's reply arrives.
        httpUtilsPostToGetMasterInfo();
    }

    @Override
    protected void initListener() {
        // Every listener is this activity, so all clicks go to onClick, which switches on the view
        // id.
        mBackArrowImageView.setOnClickListener(this);
        mMasterUnbindButton.setOnClickListener(this);
        mChangePasswordButton.setOnClickListener(this);
        mTradeinfoButton.setOnClickListener(this);
        mCashApplyButton.setOnClickListener(this);
        mQxcPostButton.setOnClickListener(this);
        mPl35PostButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_master_operate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.demand_master_operate_head_action_bar_left_image_view:
                // Same exit path as the back key in onKeyDown.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_operate_unbind_btn://解绑
                httpUtilsPostToUnbindMaster();
                break;
            case R.id.demand_master_operate_change_password_btn://更换密码
                // A fresh Bundle replaces mBundle, so a later unbind success forwards only this
                // name instead of the original extras.
                mBundle = new Bundle();
                mBundle.putString("name",name);
                jumpActivity(mContext,DemandMasterPasswordActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_operate_tradeinfo_btn://成交记录
                // Opened with no extras.
                jumpActivity(mContext,DemandMasterTradeinfoActivity.class);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_operate_cash_apply_btn://申请提现
                jumpActivity(mContext,DemandCashApplyActivity.class);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_operate_qxc_post_btn://七星彩发信
                mBundle = new Bundle();
                // ncai tells DemandInfoPostActivity which kind of post to make: "0" for this
                // button and "1" for the other post button, each with its own title string.
                mBundle.putString("ncai","0");
                mBundle.putString("title",getString(R.string.demand_info_post_qxc));
                jumpActivity(mContext,DemandInfoPostActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_operate_pl35_post_btn://排列五发信
                mBundle = new Bundle();
                mBundle.putString("ncai","1");
                mBundle.putString("title",getString(R.string.demand_info_post_pl35));
                jumpActivity(mContext,DemandInfoPostActivity.class,mBundle);
                jumpActAnimLeftRight();
                break;
            default:
                break;
        }
    }

    /**取消绑定大神(xutils)
     */
    public void httpUtilsPostToUnbindMaster() {
        // The dialog stays up until onSuccess, onFailure or the outer catch dismisses it.
        showLoadingDialog(true, getString(R.string.loading));
        // Credentials are read again on every call, so values saved elsewhere are picked up. A
        // missing key yields null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp as a decimal string. It is sent as times and also enters the sign.
        times = String.valueOf(System.currentTimeMillis());
        // The order is nxuh, cid, times, devkey, token_key. For example, "7", "3", "123", "k", "t"
        // give "73123kt", which is then MD5-hashed. A null value joins as the text "null". devkey
        // and token_key go into the sign only and are not sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            // act picks the server operation. The same endpoint serves "cash_master" in
            // httpUtilsPostToGetMasterInfo.
            param.put("act", "master_unbind");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG,"UnbindMaster_param："+param.toString());
            RequestParams params = new RequestParams();
            // The JSON is sent as a raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.demand-service.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so the dialog closes whatever the parse result.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"UnbindMaster_result："+result);
                    try {
                        Gson gson = new Gson();
                        // A body that does not parse as DemandDataBean throws inside this try; the
                        // catch prints it and shows the interface error.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success. Any other code shows the server's errmsg
                        // unchanged and keeps this screen open.
                        if (errcode == 0) {
                            //解绑成功，刷新大神绑定列表
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //回调绑定界面刷新
                            Intent intent = new Intent(mContext, DemandMasterBindActivity.class);
                            // CLEAR_TOP reuses a DemandMasterBindActivity already in the back
                            // stack and closes the screens above it. finish() below also closes
                            // this screen when no such instance existed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // mBundle holds either the original extras or the last Bundle a click
                            // built.
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimRightLeft();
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
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or the string entity throws. The dialog is closed,
            // but no message is shown.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 获取大神提现情况(Xutils)
     */
    public void httpUtilsPostToGetMasterInfo() {
        // Same credential read and signing as the unbind request, with a new timestamp.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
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
            // cash_master asks for the master's cash summary, which comes back in bean.cash_data.
            param.put("act", "cash_master");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG,"GetMasterInfo_param："+param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.demand-service.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"GetMasterInfo_result："+result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            // The server's errmsg is shown as a toast on success as well.
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Each amount is appended in its string form with a 元 unit. If
                            // cash_data is missing, a NullPointerException is thrown here and
                            // caught below as an interface error.
                            mAllTextView.setText("当前可提余额："
                                    + bean.cash_data.amount
                                    + "元。"
                                    + "历史提现："
                                    + bean.cash_data.cash_amount
                                    + "元。"
                                    + "信息出售累计："
                                    + bean.cash_data.sale_amount
                                    + "元。"
                                    + "介绍佣金累计："
                                    + bean.cash_data.middle_amount
                                    + "元。"
                                    + " 赏金收入累计："
                                    + bean.cash_data.reward_amount
                                    + "元。"
                                    + "包月收入累计："
                                    + bean.cash_data.month_amount
                                    + "元。"
                                    + " TOP10收入累计"+ bean.cash_data.topten_amount+"元。");
                            // Filled even when isBind "2" has hidden this view, so the text is
                            // ready but not seen.
                            mAppTextView.setText(
                                    "APP信息出售累计："
                                            + bean.cash_data.napp_sale_amount
                                            + "元。"
                                            + " APP赏金收入累计："
                                            + bean.cash_data.napp_reward_amount
                                            + "元。"
                                            + "APP包月收入累计："
                                            + bean.cash_data.napp_month_amount
                                            + "元。"
                                            + " APPTOP10收入累计"
                                            + bean.cash_data.napp_topten_amount
                                            + "元。");
                            mPl35TextView.setText(
                                    "排列五信息出售累计："
                                            + bean.cash_data.npl3_sale_amount
                                            + "元。"
                                            + " 排列五赏金收入累计："
                                            + bean.cash_data.npl3_reward_amount
                                            + "元。"
                                            + "排列五包月收入累计："
                                            + bean.cash_data.npl3_month_amount
                                            + "元。"
                                            + " 排列五TOP10收入累计"
                                            + bean.cash_data.npl3_topten_amount
                                            + "元。");
                        } else {
                            // On an error code, the message replaces the overall text, which is
                            // visible in both the "1" and "2" layouts.
                            mAllTextView.setText(errmsg);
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
     * 显示loading框
     *
     * @param cancelable 是否可取消
     */
    public void showLoadingDialog(boolean cancelable, String text) {
        // Only the first call's cancelable and text take effect. Later calls show the same dialog
        // again.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancelable, text);
        }
        loadingDialog.show();
    }

    /**
     * 取消loading框
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and returns true. Other keys return false without being
        // passed to the superclass.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                // Same exit path as the back arrow in onClick.
                finish();
                jumpActAnimRightLeft();
                break;
            default:
                break;
        }
        return flag;
    }
}
