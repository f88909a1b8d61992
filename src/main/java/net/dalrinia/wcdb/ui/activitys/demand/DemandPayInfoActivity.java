/*
 * Shows an order summary taken from the intent extras, lets the user pick one of three payment
 * methods, and sends JSON POST requests to one server script, choosing the next screen from each
 * reply. initView stores ncai, ma_id and qih, and the purchase requests later send them again.
 * Paying from the balance calls httpUtilsPostToDemandcoinPay and then httpUtilsPostToOrderView.
 * The WeChat and Alipay paths call httpUtilsPostToBuy, and Alipay then calls httpUtilsPostToPay,
 * which reads the corder_sn and cid_user fields that the buy reply filled in. Every request shares
 * one loading dialog and the "memberInfo" preferences, where a returned token_new replaces
 * token_key.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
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
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 定制支付页
 */
public class DemandPayInfoActivity extends BaseActivity {
    /**
     * Tag for every LoggerUtils.d call in this class; each parameter and result log line is
     * prefixed with it.
     */
    private static final String TAG = "DemandPayInfoAct";

    @BindView(R.id.demand_pay_info_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_pay_info_head_action_bar_center_text_view)
    TextView mCenterTextView;

    @BindView(R.id.demand_pay_info_number_tv)
    TextView mNumberTextView;
    @BindView(R.id.demand_pay_info_name_tv)
    TextView mNameTextView;
    @BindView(R.id.demand_pay_info_type_tv)
    TextView mTypeTextView;
    @BindView(R.id.demand_pay_info_qihao_tv)
    TextView mQihaoTextView;
    @BindView(R.id.demand_pay_info_price_tv)
    TextView mPriceTextView;
    @BindView(R.id.demand_pay_info_demandcoinbalance_tv)
    TextView mDemandcoinBalanceTextView;//需币余额

    @BindView(R.id.demand_pay_info_demandcoin_rl)
    RelativeLayout mDemandcoinPayRLayout;
    @BindView(R.id.demand_pay_info_demandcoin_recharge_tv)
    TextView mDemandcoinRechargeTextView;
    @BindView(R.id.demand_pay_info_demandcoin_cb)
    CheckBox mDemandcoinCheckBox;

    @BindView(R.id.demand_pay_info_weixin_rl)
    RelativeLayout mWeixinPayRLayout;
    @BindView(R.id.demand_pay_info_weixin_cb)
    CheckBox mWeixinCheckBox;

    @BindView(R.id.demand_pay_info_ali_rl)
    RelativeLayout mAliPayRLayout;
    @BindView(R.id.demand_pay_info_ali_cb)
    CheckBox mAliCheckBox;

    @BindView(R.id.demand_pay_info_pay_btn)
    Button mPayButton;

    /**
     * First holds the extras read in initView. It is then replaced with a fresh Bundle whenever a
     * reply launches the next screen, so it only holds the incoming extras until a request
     * succeeds.
     */
    private Bundle mBundle;

    /**
     * Fetched again from "memberInfo" at the start of each signed request and again before
     * token_key is written. mEditor is used only to write the refreshed token_key.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Only ncai, ma_id and qih are sent to the server; the other values are display text. ma_id
     * comes from the extra named "nxuh", so it is separate from the nxuh field below, which is
     * read from preferences.
     */
    private String ncai, number, name, type, qih, qih2, time, price, mDemandcoin, ma_id;
    /**
     * Reloaded from preferences by each signed request. sign is the MD5 of nxuh, cid, times,
     * devkey and token_key joined in exactly that order, so changing the order changes every
     * signature.
     */
    private String nxuh, devkey, cid, token_key, times, sign;
    /**
     * corder_sn and cid_user are filled by a successful buy reply and read later by
     * httpUtilsPostToPay. url, mTitle and mWeixinAct get fixed values in that same reply.
     */
    private String corder_sn, cid_user, mTitle, url, mWeixinAct;

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        // The page name "DemandPayInfo" must match the one in onPause so that each analytics page
        // start has a matching end.
        super.onResume();
        MobclickAgent.onPageStart("DemandPayInfo");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandPayInfo");
        MobclickAgent.onPause(this);
    }

    /**
     * Runs with the launching intent's extras and expects the "ncai" extra to be present, because
     * it is compared without a null check. An ncai of "0" adds the qxc string to the title, "1"
     * adds the pl35 string, and any other value leaves the base title alone.
     */
    @Override
    protected void initView() {
        //获取上一活动传递过来的内容
        mBundle = getIntent().getExtras();
        ncai = mBundle.getString("ncai");
        number = mBundle.getString("number");
        name = mBundle.getString("name");
        type = mBundle.getString("type");
        time = mBundle.getString("time");
        price = mBundle.getString("price");
        // The extra key is "nxuh", but the value is stored as ma_id and sent under that name in
        // both purchase requests.
        ma_id = mBundle.getString("nxuh");
        qih = mBundle.getString("qihao");
        qih2 = mBundle.getString("qihao2");
        mDemandcoin = mBundle.getString("demandcoin");

        if (ncai.equals("0")) {
            mCenterTextView.setText(getString(R.string.demand_detail_info) + "·" + getString(R.string.qxc));
        } else if (ncai.equals("1")) {
            mCenterTextView.setText(getString(R.string.demand_detail_info) + "·" + getString(R.string.pl35));
        } else {
            mCenterTextView.setText(getString(R.string.demand_detail_info));
        }

        mNumberTextView.setText(number);
        mNameTextView.setText(name);
        mTypeTextView.setText(type);
        // The screen shows qih2, while the requests send qih.
        mQihaoTextView.setText(qih2);
        // The price extra is shown with the yuan string appended, so "10" is displayed as "10"
        // followed by that unit text.
        mPriceTextView.setText(price + getString(R.string.yuan));
        // Wraps the balance in full-width parentheses between the "you have" and coin-unit
        // strings.
        mDemandcoinBalanceTextView.setText("（" + getString(R.string.nin_you) + mDemandcoin + getString(R.string.demand_coin) + "）");
    }

    @Override
    protected void initData() {
    }

    /**
     * The activity is the click listener for every view. Each click reaches onClick and is told
     * apart by view id, so a new clickable view needs both a line here and a case there.
     */
    @Override
    protected void initListener() {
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
        setContentView(R.layout.activity_demand_pay_info);
    }

    /**
     * A payment row and its checkbox do the same thing. Tapping a checkbox first toggles it, and
     * then setChecked(true) turns it back on, so a second tap cannot leave every method unchecked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_pay_info_head_action_bar_left_image_view:
                this.finish();
                jumpActAnimRightLeft();
                break;

            case R.id.demand_pay_info_demandcoin_rl:
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_info_demandcoin_recharge_tv:
                // Opens the recharge screen without finishing, so this page is still there when
                // the user comes back.
                jumpActivity(mContext, MemberDemandcoinActivity.class);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_pay_info_demandcoin_cb:
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_info_weixin_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_info_weixin_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_pay_info_ali_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_pay_info_ali_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_pay_info_pay_btn:
                // The checks run in order balance, WeChat, Alipay. If no box is checked, the tap
                // does nothing and no dialog appears.
                if (mDemandcoinCheckBox.isChecked()) {
                    //需币支付
                    httpUtilsPostToDemandcoinPay();
                } else if (mWeixinCheckBox.isChecked()) {
                    //微信payType=weixin
                    httpUtilsPostToBuy("weixin");
                } else if (mAliCheckBox.isChecked()) {
                    //支付宝ali
                    httpUtilsPostToBuy("ali");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 需币支付
     */
    public void httpUtilsPostToDemandcoinPay() {

        // Pays with the coin balance. The dialog appears before the request is built, so every
        // exit path below has to dismiss it.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Epoch milliseconds as a decimal string. It is sent in the body and also mixed into the
        // signature, so each request gets a different sign.
        times = String.valueOf(System.currentTimeMillis());

        // Example: with nxuh "7", cid "c", times "1000", devkey "k" and token_key "t", the input
        // is "7c1000kt". A missing preference joins in as the text "null" through Java string
        // concatenation.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        // Logs only nxuh, cid and times; devkey and token_key stay out of the debug output.
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "code_dbdpay");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            param.put("qih", qih);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "DemandcoinPay_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON is sent as a raw UTF-8 string body, not as form fields, so the server reads
            // the whole body as one JSON document.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // send returns at once. Later work happens in the callbacks, which is why the outer
            // catch only covers building the request.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // The dialog is dismissed before parsing. A parse failure caught below
                    // therefore leaves no dialog showing, and shows the interface error.
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "DemandcoinPay_result：" + result);

                    try {
                        Gson gson = new Gson();
                        DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = mDemandDataBean.errcode;
                        String errmsg = mDemandDataBean.errmsg;

                        // An errcode of 0 means success. Any other value only shows errmsg and
                        // leaves the user on this page to try again.
                        if (errcode == 0) {
                            //需币支付成功,购买成功，跳转查看定制详情
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The order serial from mess_data is passed straight to
                            // httpUtilsPostToOrderView. That call shows the same dialog instance
                            // again right after it was dismissed above.
                            String sn = mDemandDataBean.mess_data.corder_sn;
                            httpUtilsPostToOrderView(sn);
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
            // Reached if building the JSON or encoding the body throws before send. The dialog is
            // dismissed so it does not stay on screen with no request running.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 查看定制详情
     *
     * @param sn 订单号
     */
    public void httpUtilsPostToOrderView(final String sn) {

        // Loads the order just paid for and opens the matching detail screen. It signs again with
        // a new times value, so its sign differs from the payment request's.
        showLoadingDialog(true, getString(R.string.loading));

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
            param.put("act", "order_view");
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "OrderView_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // Dismissed before parsing. A reply that fails to parse then falls to the
                    // catch below and shows the interface error.
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "OrderView_result：" + result);

                    try {
                        Gson gson = new Gson();
                        DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = mDemandDataBean.errcode;
                        String errmsg = mDemandDataBean.errmsg;

                        // On success, errmsg is still shown as a toast before the screen changes.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String ntype = mDemandDataBean.ntype;
                            // An ntype of "1" opens DemandInfoOrderViewActivity filled from
                            // mess_data, pic_data and award_data. Any other value opens
                            // DemandViewOrderActivity filled from list_data and award_data, with
                            // ntype passed on under "type".
                            if (ntype.equals("1")) {
                                mBundle = new Bundle();
                                mBundle.putString("ncai", mDemandDataBean.mess_data.ncai);
                                mBundle.putString("sn", sn);
                                mBundle.putString("message", mDemandDataBean.mess_data.message);
                                mBundle.putString("number", mDemandDataBean.mess_data.cdaima);
                                mBundle.putString("name", mDemandDataBean.mess_data.user_name);
                                mBundle.putString("type", mDemandDataBean.mess_data.type);
                                mBundle.putString("time", mDemandDataBean.mess_data.dfab);
                                // This "nxuh" extra comes from the reply's mess_data, not from the
                                // member preferences.
                                mBundle.putString("nxuh", mDemandDataBean.mess_data.nxuh);
                                mBundle.putString("qihao", mDemandDataBean.mess_data.qihao);
                                mBundle.putString("qihao2", mDemandDataBean.mess_data.cqihao2);

                                mBundle.putString("all_pic", mDemandDataBean.pic_data.all_pic);
                                mBundle.putString("month_pic", mDemandDataBean.pic_data.month_pic);
                                mBundle.putString("warn_pic", mDemandDataBean.pic_data.warn_pic);

                                // naward and nused are turned into strings with String.valueOf, so
                                // every extra placed in this bundle is a string.
                                mBundle.putString("naward", String.valueOf(mDemandDataBean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(mDemandDataBean.award_data.nused));
                                mBundle.putString("cbtn_pic", mDemandDataBean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", mDemandDataBean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", mDemandDataBean.award_data.cmy_pic);
                                mBundle.putString("ctitle", mDemandDataBean.award_data.ctitle);
                                mBundle.putString("crule", mDemandDataBean.award_data.crule);
                                mBundle.putString("cmy", mDemandDataBean.award_data.cmy);

                                Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing copy
                                // of the target are cleared. finish() then removes this payment
                                // page, so Back does not return to it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            } else {
                                mBundle = new Bundle();
                                mBundle.putString("type", ntype);
                                mBundle.putString("number", mDemandDataBean.list_data.cdaima);
                                mBundle.putString("explain", mDemandDataBean.list_data.cExplain);
                                mBundle.putString("else", mDemandDataBean.list_data.cElse);
                                // The extra keys do not match the bean fields: dend goes under
                                // "else_time", dpost under "pay_time" and corder_sn under "order".
                                // The receiving screen must use these key names.
                                mBundle.putString("else_time", mDemandDataBean.list_data.dend);
                                mBundle.putString("pay_time", mDemandDataBean.list_data.dpost);
                                mBundle.putString("price", mDemandDataBean.list_data.nprice);
                                mBundle.putString("order", mDemandDataBean.list_data.corder_sn);

                                mBundle.putString("naward", String.valueOf(mDemandDataBean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(mDemandDataBean.award_data.nused));
                                mBundle.putString("cbtn_pic", mDemandDataBean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", mDemandDataBean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", mDemandDataBean.award_data.cmy_pic);
                                mBundle.putString("ctitle", mDemandDataBean.award_data.ctitle);
                                mBundle.putString("crule", mDemandDataBean.award_data.crule);
                                mBundle.putString("cmy", mDemandDataBean.award_data.cmy);

                                Intent intent = new Intent(mContext, DemandViewOrderActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            }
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
     * 定制支付购买：微信或支付宝网页支付
     *
     * @param payType "weixin" 或 "ali"
     */
    public void httpUtilsPostToBuy(final String payType) {

        // Creates the order for the web payment paths. It uses the same signature scheme as
        // balance payment but with act "code_tobuy", and payType decides what happens after a
        // successful reply.
        showLoadingDialog(true, getString(R.string.loading));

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
            param.put("act", "code_tobuy");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            param.put("qih", qih);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Buy_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Buy_result：" + result);

                    try {
                        Gson gson = new Gson();
                        DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = mDemandDataBean.errcode;
                        String errmsg = mDemandDataBean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Read before the branch and saved after it, so the new token is
                            // stored even though the WeChat branch has already called finish().
                            String token_new = mDemandDataBean.token_new;

                            // Kept in fields rather than passed as arguments, because
                            // httpUtilsPostToPay reads them from there.
                            corder_sn = mDemandDataBean.buy_data.corder_sn;
                            cid_user = mDemandDataBean.buy_data.cid_user;

                            url = "https://m.lottery.example/dianbo.php";
                            mTitle = getString(R.string.demand_info_pay);
                            mWeixinAct = "dianbo_wx_pay";

                            // "weixin" launches the WeChat web page here and finishes. "ali" needs
                            // a second request, and this page stays open until that reply comes
                            // back. Any other payType only saves the token.
                            if (payType.equals("weixin")) {
                                //弹出微信网页支付
                                mBundle = new Bundle();
                                mBundle.putString("url", url);
                                mBundle.putString("title", mTitle);
                                // Example: with cid_user "u1" and corder_sn "S9", the form string
                                // is "act=dianbo_wx_pay&cid=u1&order_sn=S9".
                                mBundle.putString("postDate", "act=" + mWeixinAct + "&cid=" + cid_user + "&order_sn=" + corder_sn);
                                Intent intent = new Intent(mContext, WeixinPayWebviewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                jumpActAnimLeftRight();
                                finish();
                            } else if (payType.equals("ali")) {
                                //弹出支付宝网页支付
                                httpUtilsPostToPay();
                            }

                            //置换并保存token值
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                // commit writes synchronously; its boolean result is not checked.
                                mEditor.commit();
                            }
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
     * 定制支付购买ali_pay支付宝网页支付
     */
    public void httpUtilsPostToPay() {
        // Requests the Alipay page URL. Its body has no sign and uses cid_user and corder_sn from
        // the buy reply, so it only makes sense after httpUtilsPostToBuy has succeeded. The dialog
        // shown here is the same instance the buy callback has just dismissed.
        showLoadingDialog(true, getString(R.string.loading));

        try {
            JSONObject param = new JSONObject();
            param.put("act", "dianbo_topay");
            param.put("ncai", ncai);
            param.put("cid", cid_user);
            param.put("order_sn", corder_sn);
            LoggerUtils.d(TAG, "Pay_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Pay_result：" + result);

                    try {
                        Gson gson = new Gson();
                        DemandDataBean mDemandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = mDemandDataBean.errcode;
                        String errmsg = mDemandDataBean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String token_new = mDemandDataBean.token_new;
                            // pay_url becomes the "url" extra of AliPayWebviewActivity. Unlike the
                            // WeChat path, no postDate extra is added.
                            String pay_url = mDemandDataBean.pay_url;

                            //弹出支付宝网页支付
                            mBundle = new Bundle();
                            mBundle.putString("url", pay_url);
                            mBundle.putString("title", getString(R.string.demand_info_pay));
                            Intent intent = new Intent(mContext, AliPayWebviewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            // finish() does not stop the rest of this callback, so the token below
                            // is still saved after the web page is launched.
                            finish();

                            //置换并保存token值
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }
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
     * Created on the first show and reused after that, so only the first call's isCancel and title
     * are ever applied. Every caller here passes true and the loading string.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Each request calls this once before sending, and its callbacks or catch call
     * dismissLoadingDialog. Balance payment and Alipay chain two requests, and this one instance
     * covers both.
     */
    public void showLoadingDialog(boolean isCancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, isCancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet, which happens when a dismiss runs before any
     * show.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The back key finishes the page with the same right-to-left animation as the back arrow and
     * returns true to consume the event. Other keys return false without going to super, so they
     * are reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }
}
