/*
 * Runs a checkout screen for the monthly package named by the ncai and number extras. It shows a
 * coin balance and package details, lets the user pick one of three payment routes, then opens an
 * order or payment screen. Loading starts with the balance request, whose success chains into the
 * package request; codes 30001 or 30002 open the login screen instead. Coin payment runs a pay
 * request and then an order lookup. The weixin and ali routes first create an order, whose
 * cid_user and corder_sn fields the ali follow-up request reads.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements the BaseActivity hooks setLayout, initView, initData and initListener, and handles
 * every click of this screen in onClick by switching on the view id.
 */
public class DemandPayMasterMonthActivity extends BaseActivity {

    /**
     * Log tag for every LoggerUtils.d call in this screen, so the request parameters and raw
     * responses of all six requests can be filtered together.
     */
    private static final String TAG = "DemandPayMasMonthAct";

    /**
     * View fields are bound by ButterKnife from ids in the layout set in setLayout, so each id
     * here must exist in activity_demand_pay_master_month.
     */
    @BindView(R.id.demand_pay_master_month_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_pay_master_month_head_action_bar_center_text_view)
    TextView mCenterTextView;

    /**
     * Coin row: the RelativeLayout and its CheckBox both select coin payment in onClick, so a tap
     * anywhere on the row acts like a tap on the box.
     */
    @BindView(R.id.demand_pay_master_month_demandcoin_rl)
    RelativeLayout mDemandcoinPayRLayout;
    /**
     * Filled only after the balance request succeeds; until then it keeps whatever text the layout
     * gives it.
     */
    @BindView(R.id.demand_pay_master_month_demandcoinbalance_tv)
    TextView mDemandcoinBalanceTextView;
    @BindView(R.id.demand_pay_master_month_demandcoin_cb)
    CheckBox mDemandcoinCheckBox;
    /**
     * Opens MemberDemandcoinActivity without finishing this screen, so the user comes back here
     * after recharging.
     */
    @BindView(R.id.demand_pay_master_month_demandcoin_recharge_tv)
    TextView mDemandcoinRechargeTextView;

    /**
     * The weixin and ali rows mirror the coin row: the row and the box each select their own route
     * and clear the other two.
     */
    @BindView(R.id.demand_pay_master_month_weixin_rl)
    RelativeLayout mWeixinPayRLayout;
    @BindView(R.id.demand_pay_master_month_weixin_cb)
    CheckBox mWeixinCheckBox;
    @BindView(R.id.demand_pay_master_month_ali_rl)
    RelativeLayout mAliPayRLayout;
    @BindView(R.id.demand_pay_master_month_ali_cb)
    CheckBox mAliCheckBox;
    /**
     * Its label is set in initView from ncai, and a press dispatches to whichever of the three
     * boxes is checked.
     */
    @BindView(R.id.demand_pay_master_month_pay_btn)
    Button mPayButton;

    /**
     * These four views are filled only by httpUtilsPostToGetMasterMonth, which runs only after a
     * successful balance request.
     */
    @BindView(R.id.demand_pay_master_month_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.demand_pay_master_month_start_time_tv)
    TextView mStartTimeTextView;
    @BindView(R.id.demand_pay_master_month_end_time_tv)
    TextView mEndTimeTextView;
    @BindView(R.id.demand_pay_master_month_price_tv)
    TextView mPriceTextView;

    /**
     * ncai and number come from the launching intent in initView. They are sent as ncai and cdaima
     * in the package, coin-pay and buy requests, and ncai also goes into the pay request.
     */
    private String ma_id;
    private String ncai;
    private String number;
    /**
     * nxuh, cid, devkey and token_key are reloaded from the memberInfo preferences at the start of
     * each signed request, so a token_key written by an earlier buy or pay response is used by the
     * next call.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    /**
     * times is a millisecond timestamp string made fresh for each signed request. It is both sent
     * and mixed into sign, so a sign only matches the times value built with it.
     */
    private String times;
    private String token_key;

    /**
     * Coin balance as returned in ndianbd, kept as text and shown inside the balance label.
     */
    private String mDemandcoin;

    private String sign;
    private String time;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Holds the incoming extras after initView, then is replaced by a new Bundle each time another
     * screen is opened from here.
     */
    private Bundle mBundle;

    // 网络请求自定义进度条
    private CustomLoadingDialog loadingDialog;

    /**
     * cid_user and corder_sn are set by a successful buy response and read later by
     * httpUtilsPostToPay, so that request is valid only after httpUtilsPostToBuy has succeeded.
     */
    private String cid_user;
    /**
     * url, mTitle and mWeixinAct are set in the buy response and used only to build the extras for
     * the weixin web view.
     */
    private String url;
    private String mTitle;
    private String mWeixinAct;
    private String corder_sn;
    private String type;
    private String qih;
    private String name;

    /**
     * onResume and onPause pair page start and end tracking in MobclickAgent under the same page
     * name, so the two calls match up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandPayMasterMonth");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandPayMasterMonth");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Precondition: the launching intent must carry extras with ncai, because ncai is compared
        // right away; number is only stored here and sent later.
        mBundle = getIntent().getExtras();
        ncai = mBundle.getString("ncai");
        number = mBundle.getString("number");

        // ncai "0" and "1" each add their own suffix after a middle dot to both the header and the
        // button, e.g. "0" gives the header text + " · " + the qxc text. Any other value keeps the
        // plain texts.
        if(ncai.equals("0")) {
            mCenterTextView.setText(getString(R.string.demand_master_month_detail_info) + " · " + getString(R.string.qxc));
            mPayButton.setText(getString(R.string.qxc) + " · " + getString(R.string.certain_pay));
        } else if(ncai.equals("1")) {
            mCenterTextView.setText(getString(R.string.demand_master_month_detail_info) + " · " + getString(R.string.pl35));
            mPayButton.setText(getString(R.string.pl35) + " · " + getString(R.string.certain_pay));
        } else {
            mCenterTextView.setText(getString(R.string.demand_master_month_detail_info));
            mPayButton.setText(getString(R.string.certain_pay));
        }
    }

    /**
     * Starts the screen's request chain: the balance comes first, and its success callback then
     * requests the package details, so the two share the one loading dialog in turn.
     */
    @Override
    protected void initData() {
        // 请求参数 点播币余额
        httpUtilsPostToGetDemandcoin();
    }

    @Override
    protected void initListener() {
        // Every row, box, link and button sends its click to onClick below, which tells them apart
        // by view id.
        mBackArrowImageView.setOnClickListener(this);
        mDemandcoinPayRLayout.setOnClickListener(this);
        mDemandcoinRechargeTextView.setOnClickListener(this);
        mDemandcoinCheckBox.setOnClickListener(this);
        mWeixinPayRLayout.setOnClickListener(this);
        mWeixinCheckBox.setOnClickListener(this);
        mAliPayRLayout.setOnClickListener(this);
        mAliCheckBox.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_pay_master_month);
    }

    @Override
    public void onClick(View view) {
        // Each selection case sets all three boxes, which keeps exactly one route checked. A
        // CheckBox toggles itself before its click listener runs, so a tap on an already checked
        // box would clear it; setting it back to true keeps a route selected.
        switch (view.getId()) {
            // 头部返回按钮
            case R.id.demand_pay_master_month_head_action_bar_left_image_view:
                // The header back arrow and the hardware back key in onKeyDown both finish with
                // the same right-to-left transition.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_pay_master_month_demandcoin_rl:
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_master_month_demandcoin_recharge_tv:
                // Opens the recharge screen with a left-to-right transition while this screen
                // stays in the stack.
                jumpActivity(mContext, MemberDemandcoinActivity.class);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_pay_master_month_demandcoin_cb:
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_master_month_weixin_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_master_month_weixin_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_master_month_ali_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_pay_master_month_ali_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_pay_master_month_pay_btn:
                // The order of these checks decides the route. If no box is checked, the press
                // does nothing, because no branch matches.
                if(mDemandcoinCheckBox.isChecked()) {
                    // 请求参数 点播币支付
                    httpUtilsPostToDemandcoinPay();
                } else if(mWeixinCheckBox.isChecked()) {
                    // 请求参数 微信购买
                    httpUtilsPostToBuy("weixin");
                } else if(mAliCheckBox.isChecked()) {
                    // 请求参数 支付宝购买
                    httpUtilsPostToBuy("ali");
                }
                break;
        }
    }

    /**
     * Fetches the package title, start and end dates and price for the ncai and number pair with
     * act master_month. In this class it is called only from the balance success path.
     */
    public void httpUtilsPostToGetMasterMonth() {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        // 获取 SharedPreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        // A missing preference comes back as null. JSONObject.put drops a key whose value is null,
        // but the same null still enters signStr as the text "null".
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // 获取系统时间的时间戳
        times = String.valueOf(System.currentTimeMillis());

        // The sign input joins nxuh, cid, times, devkey and token_key in that order; e.g. "12",
        // "c9", T, D and K give "12c9TDK". devkey and token_key go only into the hash and are
        // never sent.
        String signStr = nxuh + cid + times + devkey + token_key;

        // 利用MD5加密
        sign = Md5Util.encode(signStr);

        // 打印相关参数输出日志
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // act selects the operation on the server. The same dianbo.php URL serves
            // master_month, master_dbdpay, order_view, master_tobuy and dianbo_topay, while
            // get_dianbd goes to member.php.
            param.put("act", "master_month");
            param.put("ncai", ncai);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "GetAllMonth_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            // The body is the raw JSON text encoded as UTF-8, not form fields, and every request
            // in this class posts its body the same way.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/dianbo.php";
            // Both callback branches dismiss the dialog before anything else, so the dialog does
            // not stay on screen after either outcome.
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "GetAllMonth_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        // A parse failure or missing field lands in the catch, which shows the
                        // interface error. The dialog is already dismissed.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // Only the success branch fills the views. errmsg is toasted on
                            // success as well as on error, so the server's message always appears.
                            mTitleTextView.setText(bean.ctitle);
                            mStartTimeTextView.setText(bean.month_data.dbegin);
                            mEndTimeTextView.setText(bean.month_data.dend);
                            // The price is built by joining strings, e.g. nprice "30" gives "30"
                            // followed by the yuan string.
                            mPriceTextView.setText(bean.nprice + getString(R.string.yuan));
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                // Transport failures show net_error. Errors reported by the server arrive in
                // onSuccess with a non-zero errcode and show errmsg instead.
                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            // Reached only if building the request throws before send. No callback will run then,
            // so the dialog shown at the top is dismissed here.
            dismissLoadingDialog();
        }
    }

    /**
     * Fetches the coin balance with act get_dianbd from member.php. This is the first request of
     * the screen and the only one that redirects to login.
     */
    public void httpUtilsPostToGetDemandcoin() {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        // 获取 SharedPreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // 获取系统时间的时间戳
        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;

        // 利用MD5加密
        sign = Md5Util.encode(signStr);

        // 打印相关参数输出日志
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // The balance request sends only identity, timestamp and sign fields, with no ncai or
            // number.
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/member.php";
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // ndianbd is kept as text; e.g. "15" is shown as （ + nin_you + 15 +
                            // demand_coin + ）, using full-width parentheses.
                            mDemandcoin = bean.ndianbd;

                            // The package request starts only after the balance arrives, so a
                            // failed balance request leaves the package views unfilled.
                            mDemandcoinBalanceTextView.setText("（" + getString(R.string.nin_you) + mDemandcoin + getString(R.string.demand_coin) + "）");
                            // 请求参数 包月信息
                            httpUtilsPostToGetMasterMonth();
                        } else if(errcode == 30001 || errcode == 30002) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // 跳转页面 登录
                            Intent intent = new Intent(mContext, MemberLoginPhoneActivity.class);
                            // Only 30001 and 30002 lead to login. CLEAR_TOP removes any activities
                            // above an existing login instance in the task, and finish then
                            // removes this screen too.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            finish();
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Pays with coins using act master_dbdpay for the current ncai and number pair. On success it
     * reads list_data.corder_sn and looks that order up right away.
     */
    public void httpUtilsPostToDemandcoinPay() {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        // 获取 SharedPreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // 获取系统时间的时间戳
        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;

        // 利用MD5加密
        sign = Md5Util.encode(signStr);

        // 打印相关参数输出日志
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // Sends the same ncai and cdaima pair as the package request, so the payment refers to
            // the package shown on screen.
            param.put("act", "master_dbdpay");
            param.put("ncai", ncai);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "DemandcoinPay_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/dianbo.php";
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "DemandcoinPay_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The order number from this response goes straight to the order
                            // lookup as an argument and is not stored in the corder_sn field.
                            String sn = bean.list_data.corder_sn;

                            // 请求参数 订单信息
                            httpUtilsPostToOrderView(sn);
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Looks up one order by sn with act order_view, opens the detail screen that matches the
     * returned ntype, and finishes this screen.
     */
    public void httpUtilsPostToOrderView(final String sn) {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        // 获取 SharedPreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // 获取系统时间的时间戳
        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;

        // 利用MD5加密
        sign = Md5Util.encode(signStr);

        // 打印相关参数输出日志
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // sn takes the place of the ncai and cdaima pair; the identity and sign fields are the
            // same as in the other signed requests.
            param.put("act", "order_view");
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "OrderView_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/dianbo.php";
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "OrderView_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String ntype = bean.ntype;
                            // ntype "1" opens DemandInfoOrderViewActivity, filled from mess_data,
                            // pic_data and award_data. Any other value opens
                            // DemandViewOrderActivity, filled from list_data and award_data, with
                            // ntype passed on as type.
                            if(ntype.equals("1")) {
                                mBundle = new Bundle();
                                mBundle.putString("ncai", bean.mess_data.ncai);
                                // The sn passed to this method, not a value from the response, is
                                // what the next screen receives under sn.
                                mBundle.putString("sn", sn);
                                mBundle.putString("message", bean.mess_data.message);
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);

                                mBundle.putString("all_pic", bean.pic_data.all_pic);
                                mBundle.putString("month_pic", bean.pic_data.month_pic);
                                mBundle.putString("warn_pic", bean.pic_data.warn_pic);

                                // naward and nused are turned into strings with String.valueOf, so
                                // the next screen reads every extra with getString.
                                mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                mBundle.putString("ctitle", bean.award_data.ctitle);
                                mBundle.putString("crule", bean.award_data.crule);
                                mBundle.putString("cmy", bean.award_data.cmy);
                                // 跳转页面 订单信息
                                Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
                                // CLEAR_TOP followed by finish lets the order screen replace this
                                // checkout, so pressing back there does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            } else {
                                mBundle = new Bundle();
                                mBundle.putString("type", ntype);
                                mBundle.putString("number", bean.list_data.cdaima);
                                mBundle.putString("explain", bean.list_data.cExplain);
                                mBundle.putString("else", bean.list_data.cElse);
                                mBundle.putString("else_time", bean.list_data.dend);
                                mBundle.putString("pay_time", bean.list_data.dpost);
                                mBundle.putString("price", bean.list_data.nprice);
                                mBundle.putString("order", bean.list_data.corder_sn);

                                mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                mBundle.putString("ctitle", bean.award_data.ctitle);
                                mBundle.putString("crule", bean.award_data.crule);
                                mBundle.putString("cmy", bean.award_data.cmy);
                                // 跳转页面 订单
                                Intent intent = new Intent(mContext, DemandViewOrderActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            }
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Creates an order with act master_tobuy for either outside route. payType is "weixin" or
     * "ali" from onClick; any other value would create the order and open nothing.
     */
    public void httpUtilsPostToBuy(final String payType) {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        // 获取 SharedPreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // 获取系统时间的时间戳
        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;

        // 利用MD5加密
        sign = Md5Util.encode(signStr);

        // 打印相关参数输出日志
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // Sends the same ncai and cdaima pair as the coin route; only the act differs.
            param.put("act", "master_tobuy");
            param.put("ncai", ncai);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "Buy_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/dianbo.php";
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "Buy_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // token_new is read before the route branches so that the stored token
                            // can be replaced once the route has been started.
                            String token_new = bean.token_new;

                            // Kept in fields because httpUtilsPostToPay takes no arguments and
                            // reads these two values from here.
                            corder_sn = bean.buy_data.corder_sn;
                            cid_user = bean.buy_data.cid_user;

                            // url is the same endpoint the requests use, and mWeixinAct names the
                            // act that the web view posts.
                            url = "https://m.app.example/dianbo.php";
                            mTitle = getString(R.string.demand_master_month_info_pay);
                            mWeixinAct = "dianbo_wx_pay";

                            // The weixin route opens its web view directly. The ali route sends
                            // one more request, which needs the cid_user and corder_sn fields just
                            // set. Neither route finishes this screen.
                            if(payType.equals("weixin")) {
                                mBundle = new Bundle();
                                // 设置微信支付页面数据传递
                                mBundle.putString("url", url);
                                mBundle.putString("title", mTitle);
                                // Form-encoded body the web view posts; e.g. cid_user "u1" and
                                // corder_sn "S9" give act=dianbo_wx_pay&cid=u1&order_sn=S9.
                                mBundle.putString("postDate", "act=" + mWeixinAct + "&cid=" + cid_user + "&order_sn=" + corder_sn);
                                jumpActivity(mContext, WeixinPayWebviewActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else if(payType.equals("ali")) {
                                // 请求参数 支付宝支付
                                httpUtilsPostToPay();
                            }
                            // 进行判断, 更新 token
                            if (!token_new.isEmpty()) {
                                // 更新 SharedPreferences 里面的token_key
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
                                // Only a non-empty token_new replaces token_key. commit writes
                                // synchronously, so the next signed request reads the new value
                                // from preferences.
                                mEditor = mSharedPreferences.edit();

                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Asks for a payment page with act dianbo_topay, sending ncai together with cid_user and
     * corder_sn from the last buy response. It sends no times or sign and does not reload
     * preferences.
     */
    public void httpUtilsPostToPay() {
        // 显示网络请求自定义进度条
        showLoadingDialog(true, getString(R.string.loading));

        try {
            // 创建请求参数 JSON
            final JSONObject param = new JSONObject();
            // cid here is cid_user from the buy response, not the cid stored in preferences.
            param.put("act", "dianbo_topay");
            param.put("ncai", ncai);
            param.put("cid", cid_user);
            param.put("order_sn", corder_sn);

            // 打印获取到的请求参数日志
            LoggerUtils.d(TAG, "Pay_param：" + param.toString());

            // 请求参数
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 创建网络请求方法 XUtils
            HttpUtils httpUtils = new HttpUtils();

            String requestUrl = "https://m.app.example/dianbo.php";
            httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();

                    // 获取成功响应回来的结果JSON数据
                    String result = responseInfo.result;
                    // 打印获取到的响应结果日志
                    LoggerUtils.d(TAG, "Pay_result：" + result);
                    try {
                        // 解析获取到的响应结果JSON数据
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        // 获取响应结果JSON数据里面的errcode码
                        int errcode = bean.errcode;
                        // 获取响应结果JSON数据里面的errmsg码
                        String errmsg = bean.errmsg;

                        // 判断网络请求的响应状态
                        if (errcode == 0) {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String token_new = bean.token_new;

                            // pay_url is opened in AliPayWebviewActivity under the package pay
                            // title. This screen stays open underneath and is not finished.
                            String pay_url = bean.pay_url;

                            mBundle = new Bundle();
                            mBundle.putString("url", pay_url);
                            mBundle.putString("title", getString(R.string.demand_master_month_info_pay));
                            jumpActivity(mContext, AliPayWebviewActivity.class, mBundle);
                            jumpActAnimLeftRight();

                            // 进行判断, 更新 token
                            if (!token_new.isEmpty()) {
                                // 更新 SharedPreferences 里面的token_key
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();

                                mEditor.putString("token_key", token_new);
                                // Same token handling as the buy response: the write happens only
                                // when the server returns a new token.
                                mEditor.commit();
                            }
                        } else {
                            // 系统Toast
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // 捕获异常信息
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // 消失网络请求自定义进度条
                    dismissLoadingDialog();
                    // 系统Toast 显示网络请求失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // 捕获异常信息
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    // 网络请求自定义进度条
    public void showLoadingDialog(boolean cancelable, String title) {
        // The dialog is created on the first call and reused after that, so the cancelable flag
        // and title from the first call stay in place. Every caller here passes the same values,
        // and chained requests simply show the same dialog again.
        if (loadingDialog == null)
            loadingDialog = new CustomLoadingDialog(mContext, cancelable, title);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog has been created yet, so dismissing before any show is
        // harmless.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    // 设备物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed: it finishes with the same transition as the header arrow
        // and returns true. Other keys return false without reaching the superclass.
        boolean bRet = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            jumpActAnimRightLeft();
            bRet = true;
        }
        return bRet;
    }

}
