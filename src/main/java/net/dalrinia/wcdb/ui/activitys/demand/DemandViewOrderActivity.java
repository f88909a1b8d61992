/*
 * Shows the details of one paid order, using values passed in the launching Intent's extras, and
 * lets the user claim a prize, read the prize rules or list their prizes. initView copies the
 * extras into fields and chooses which panels and buttons are visible from type, naward and nused.
 * initListener sends every click to onClick, which dispatches to one of three request methods.
 * Each request method reads identity strings from the "memberInfo" preferences, signs them with a
 * millisecond timestamp, posts JSON to one endpoint, and dismisses the shared loading dialog in
 * its success, failure and exception paths. A successful claim updates the award panel in place,
 * while the rule and my-award replies are handed as HTML to a web view activity.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDemandDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 点播订单详情活动
 */
public class DemandViewOrderActivity extends BaseActivity {

    @BindView(R.id.demand_view_order_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_view_order_price_tv)
    TextView mPriceTextView;
    @BindView(R.id.demand_view_order_explain_tv)
    TextView mExplainTextView;
    @BindView(R.id.demand_view_order_pay_time_tv)
    TextView mPayTimeTextView;
    @BindView(R.id.demand_view_order_tv)
    TextView mOrderTextView;
    @BindView(R.id.demand_view_order_else_ll)
    LinearLayout mElseTimeLLayout;
    @BindView(R.id.demand_view_order_else_tv)
    TextView mElseTextView;
    @BindView(R.id.demand_view_order_else_time_tv)
    TextView mElseTimeTextView;
    @BindView(R.id.demand_view_order_award_ll)
    LinearLayout mAwardLLayout;
    @BindView(R.id.demand_view_order_award_iv)
    ImageView mAwardImageView;
    @BindView(R.id.demand_view_order_award_tv)
    TextView mAwardTextView;
    @BindView(R.id.demand_view_order_rule_iv)
    ImageView mRuleImageView;
    @BindView(R.id.demand_view_order_my_award_iv)
    ImageView mMyAwardImageView;
    @BindView(R.id.demand_view_order_master_home_btn)
    Button mMasterHomeButton;
    @BindView(R.id.demand_view_order_demand_home_btn)
    Button mDemandHomeButton;
    /**
     * Fetched again at the start of each request method rather than once, so each request reads
     * the current stored identity values.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Holds the incoming extras after initView, but the master-home click and the rule and
     * my-award replies replace it with a new outgoing Bundle, so it cannot be relied on to hold
     * the extras later.
     */
    private Bundle mBundle;
    private BitmapUtils mBitmapUtils;

    private static final String TAG = "DemandViewOrderAct";
    /**
     * Created on first use by showLoadingDialog and reused afterwards; it is shared by all three
     * request methods.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Compared against "2", "3" and "11" in initView to pick the remaining-time panel and the
     * visible navigation button.
     */
    private String type;
    private String number;
    private String explain;
    private String pay_time;
    private String price;
    private String order;
    private String naward;
    private String nused;
    private String ctitle;
    private String crule;
    private String cmy;
    private String cbtn_pic;
    private String crule_pic;
    private String cmy_pic;
    private String cElse;
    private String else_time;
    /**
     * These six fields are overwritten by every request method before use; sign is derived from
     * the other five, and times must be the same value in both the sign and the request body.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause under the same page name, so
        // the name must change in both places together.
        MobclickAgent.onPageStart("DemandViewOrder");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandViewOrder");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        //加载网络图片
        mBitmapUtils = new BitmapUtils(mContext);
        // Every value below is read as a String, so a key that is missing from the extras gives
        // null.
        mBundle = getIntent().getExtras();
        type = mBundle.getString("type");
        number = mBundle.getString("number");
        explain = mBundle.getString("explain");
        pay_time = mBundle.getString("pay_time");
        price = mBundle.getString("price");
        order = mBundle.getString("order");
        naward = mBundle.getString("naward");
        nused = mBundle.getString("nused");
        ctitle = mBundle.getString("ctitle");
        crule = mBundle.getString("crule");
        cmy = mBundle.getString("cmy");
        cbtn_pic = mBundle.getString("cbtn_pic");
        crule_pic = mBundle.getString("crule_pic");
        cmy_pic = mBundle.getString("cmy_pic");
        // The price is shown as a debit, for example a price of "12" becomes "-12" followed by the
        // yuan string resource.
        mPriceTextView.setText("-" + price + getString(R.string.yuan));
        mExplainTextView.setText(explain);
        mPayTimeTextView.setText(pay_time);
        mOrderTextView.setText(order);
        //根据类型显示剩余时间和跳转按钮
        if (type.equals("2")) {
            mElseTimeLLayout.setVisibility(View.VISIBLE);
            cElse = mBundle.getString("else");
            else_time = mBundle.getString("else_time");
            mElseTextView.setText(cElse);
            mElseTimeTextView.setText(else_time);
            mMasterHomeButton.setVisibility(View.VISIBLE);
            mDemandHomeButton.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            mElseTimeLLayout.setVisibility(View.VISIBLE);
            cElse = mBundle.getString("else");
            else_time = mBundle.getString("else_time");
            mElseTextView.setText(cElse);
            mElseTimeTextView.setText(else_time);
            mMasterHomeButton.setVisibility(View.GONE);
            mDemandHomeButton.setVisibility(View.VISIBLE);
        } else if (type.equals("11")) {
            //隐藏剩余时间显示
            mElseTimeLLayout.setVisibility(View.GONE);
            mMasterHomeButton.setVisibility(View.VISIBLE);
            mDemandHomeButton.setVisibility(View.GONE);
        }
        //根据是否抽得大奖来显示领奖活动
        if (naward.equals("1")) {//显示中奖信息
            mAwardLLayout.setVisibility(View.VISIBLE);
        } else if (naward.equals("0")) {//隐藏奖品信息
            mAwardLLayout.setVisibility(View.GONE);
        }
        //是否领取了奖品
        if (nused.equals("0")) {//未领取
            mAwardImageView.setVisibility(View.VISIBLE);
            mAwardTextView.setVisibility(View.GONE);
        } else if (nused.equals("1")) {//已领取
            mAwardImageView.setVisibility(View.GONE);
            mAwardTextView.setVisibility(View.VISIBLE);
            mAwardTextView.setText(ctitle);
        }
        //加载马上领取按钮
        mAwardImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriAward = cbtn_pic;
        mBitmapUtils.display(mAwardImageView, uriAward);
        //加载领奖说明按钮
        mRuleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriRule = crule_pic;
        mBitmapUtils.display(mRuleImageView, uriRule);
        //加载我的奖品按钮
        mMyAwardImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriMyAward = cmy_pic;
        mBitmapUtils.display(mMyAwardImageView, uriMyAward);
    }

    /**
     * Nothing is loaded here, because all display data arrives through the Intent extras read in
     * initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity is the listener for all six views, so each new clickable view also needs a
        // case in onClick.
        mBackArrowImageView.setOnClickListener(this);
        mAwardImageView.setOnClickListener(this);
        mRuleImageView.setOnClickListener(this);
        mMyAwardImageView.setOnClickListener(this);
        mMasterHomeButton.setOnClickListener(this);
        mDemandHomeButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_view_order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_view_order_head_action_bar_left_image_view://返回
                // finish comes before the transition animation call, matching the back-key path in
                // onKeyDown.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_view_order_award_iv://马上领取按钮
                httpUtilsPostToGetAward();
                break;
            case R.id.demand_view_order_rule_iv://领奖说明按钮
                httpUtilsPostToGetAwardRule();
                break;
            case R.id.demand_view_order_my_award_iv://我的奖品按钮
                httpUtilsPostToGetMyAward();
                break;
            case R.id.demand_view_order_master_home_btn://查看专家按钮
                // Replaces mBundle with an outgoing bundle that carries only the order's number
                // and ncai set to "0".
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", "0");
                Intent intent = new Intent(mContext, DemandMasterHomeActivity.class);
                // CLEAR_TOP clears any activities above an existing DemandMasterHomeActivity in
                // the task instead of stacking a new copy over them; this page then finishes
                // itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(mBundle);
                startActivity(intent);
                jumpActAnimRightLeft();
                finish();
                break;
            case R.id.demand_view_order_demand_home_btn://点播首页按钮
                AppActJumpLayout.Jump(mContext, "Demand");
                break;
            default:
                break;
        }
    }

    /**
     * 马上领取按钮点击POST请求数据
     */
    public void httpUtilsPostToGetAward() {
        //显示提示窗体"正在加载"
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        //开始获取SharedPreferences中保存的身份标识码：nxuh、cid、devkey、token_key准备验证
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        //时间戳和签名
        times = String.valueOf(System.currentTimeMillis());
        // The parts are joined without separators in the fixed order nxuh, cid, times, devkey,
        // token_key; for example "a", "b", "1000", "c", "d" give "ab1000cd", which is then
        // MD5-encoded. devkey and token_key enter only the sign and are not sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        //打印请求时的参数
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid +
                " times: " + times);
        //项目参数：调用上面的异步获得网络数据
        try {
            //把参数转为Json字符串，传递给RequestParams
            JSONObject param = new JSONObject();
            // The body carries act, sn (the order number from the extras), nxuh, cid, times and
            // sign; sn appears only in this request.
            param.put("act", "get_award");
            param.put("sn", order);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            //打印请求时的param
            LoggerUtils.d(TAG, "GetAward_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            //调用网络POST请求
            HttpUtils httpUtils = new HttpUtils();
            // send returns at once; the loading dialog stays visible until one of the callbacks
            // dismisses it.
            httpUtils.send(HttpRequest.HttpMethod.POST, //用POST方法访问网络
                    "https://m.demand.example/dianbo.php", //访问地址
                    params, //请求参数
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            //获得请求成功是的URL数据
                            final String result = responseInfo.result;
                            //打印请求到的对应接口数据
                            LoggerUtils.d(TAG, "GetAward_result：" + result);
                            try {
                                //解析数据存入实体类
                                Gson gson = new Gson();
                                // errcode 0 means success. An empty or malformed reply makes
                                // parsing or the field access throw, and the catch below then
                                // shows the interface error toast.
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                if (errcode == 0) {//成功
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    //设置领取奖品状态
                                    mAwardImageView.setVisibility(View.GONE);
                                    mAwardTextView.setVisibility(View.VISIBLE);
                                    mAwardTextView.setText(bean.cok_mess);
                                    //赠送奖品提示
                                    showGetAwardDialog(bean.award_mess);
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
     * 领奖说明按钮点击POST请求数据
     */
    public void httpUtilsPostToGetAwardRule() {
        //显示提示窗体"正在加载"
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        //开始获取SharedPreferences中保存的身份标识码：nxuh、cid、devkey、token_key准备验证
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        //时间戳和签名
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        //打印请求时的参数
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid +
                " times: " + times);
        //项目参数：调用上面的异步获得网络数据
        try {
            //把参数转为Json字符串，传递给RequestParams
            JSONObject param = new JSONObject();
            // Same signing as the claim request, but with act "award_rule" and no sn field.
            param.put("act", "award_rule");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            //打印请求时的param
            LoggerUtils.d(TAG, "GetAwardRule_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            //调用网络POST请求
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, //用POST方法访问网络
                    "https://m.demand.example/dianbo.php", //访问地址
                    params, //请求参数
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            //获得请求成功是的URL数据
                            final String result = responseInfo.result;
                            //打印请求到的对应接口数据
                            LoggerUtils.d(TAG, "GetAwardRule_result：" + result);
                            //跳转网页显示返回的数据
                            mBundle = new Bundle();
                            mBundle.putString("url", "https://m.demand.example/dianbo.php");
                            mBundle.putString("htmlDate", result);
                            mBundle.putString("title", crule);
                            jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                            jumpActAnimLeftRight();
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
     * 我的奖品按钮点击POST请求数据
     */
    public void httpUtilsPostToGetMyAward() {
        //显示提示窗体"正在加载"
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        //开始获取SharedPreferences中保存的身份标识码：nxuh、cid、devkey、token_key准备验证
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        //时间戳和签名
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        //打印请求时的参数
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid +
                " times: " + times);
        //项目参数：调用上面的异步获得网络数据
        try {
            //把参数转为Json字符串，传递给RequestParams
            JSONObject param = new JSONObject();
            // Same as the rule request except for act "my_award" and the title cmy used in the
            // reply handler.
            param.put("act", "my_award");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            //打印请求时的param
            LoggerUtils.d(TAG, "GetMyAward_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            //调用网络POST请求
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, //用POST方法访问网络
                    "https://m.demand.example/dianbo.php", //访问地址
                    params, //请求参数
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            //获得请求成功是的URL数据
                            final String result = responseInfo.result;
                            //打印请求到的对应接口数据
                            LoggerUtils.d(TAG, "GetMyAward_result：" + result);
                            //跳转网页显示返回的数据
                            mBundle = new Bundle();
                            mBundle.putString("url", "https://m.demand.example/dianbo.php");
                            mBundle.putString("htmlDate", result);
                            mBundle.putString("title", cmy);
                            jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                            jumpActAnimLeftRight();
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
     * 赠送奖品成功提示
     * @param msg 赠送奖品信息
     */
    protected void showGetAwardDialog(String msg) {
        // Builds a dialog whose only button just dismisses it; setCancelable(true) also lets the
        // back key close it.
        CustomDemandDialog.Builder builer = new CustomDemandDialog.Builder(this);
        builer.setMessage(msg);
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDemandDialog dialog = builer.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    // 显示提示窗体"正在加载"
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext,
                    cancel,
                    title);
        }
        loadingDialog.show();
    }

    // 关闭提示窗体"正在加载"
    public void dismissLoadingDialog() {
        // Guards against a dismiss before any request has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回键关闭当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed: it finishes with the same animation as the back arrow and
        // returns true. Other keys return false without calling the superclass method.
        boolean back = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                back = true;
                break;
            default:
                break;
        }
        return back;
    }
}
