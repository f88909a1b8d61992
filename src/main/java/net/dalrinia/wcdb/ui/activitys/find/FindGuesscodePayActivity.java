/*
 * Shows a guessed code with its trend note, group count and price, then lets the user claim it
 * free or pay with coins, WeChat or Alipay, each through signed JSON POSTs to one endpoint.
 * initData reads the Intent extras and uses nfirst to pick the free layout or the paid one;
 * onClick sends the pay and free buttons to the request methods. The coin and free paths create an
 * order, then httpUtilsPostToPayResult fetches an order page, opens it in an HTML web view and
 * finishes this screen. The WeChat and Alipay paths first call httpUtilsPostToBuy, which stores
 * cid_user and corder_sn; WeChat then opens a web view with form data, while Alipay calls
 * httpUtilsPostToPay to get a payment URL. Every request method shares the loading dialog and,
 * except httpUtilsPostToPay, reloads credentials from the "memberInfo" preferences before signing.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import net.dalrinia.wcdb.common.bean.ActivitiesBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 加入我要爆 /猜赔率/ 支付生成号码页面
 * */
public class FindGuesscodePayActivity extends BaseActivity {

    /**
     * Log tag for every request body and response body logged below.
     */
    private static final String TAG = "FindGuesscodePayAct";
    @BindView(R.id.find_guesscode_pay_head_action_bar_left_image_view)
    ImageView mBackArrowImageView; //返回按钮
    @BindView(R.id.find_guesscode_pay_head_action_bar_center_text_view)
    TextView mCenterTextView; //标题文字
    @BindView(R.id.find_guesscode_pay_head_action_bar_right_image_view)
    ImageView mRightImageView; //返回首页按钮
    @BindView(R.id.find_guesscode_inputcode_tv)
    TextView mInputcodeTextView; //用户输入的号码
    @BindView(R.id.find_guesscode_warningcode_tv)
    TextView mWarningcodeTextView; //预测走势
    @BindView(R.id.find_guesscode_needpay_tv)
    TextView mNeedpayTextView; //需支付的金额
    @BindView(R.id.find_guesscode_demandcoin_rl)
    RelativeLayout mDemandcoinPayRLayout; //用豆币支付布局
    @BindView(R.id.find_guesscode_demandcoin_recharge_tv)
    TextView mDemandcoinRechargeTextView; //充值
    @BindView(R.id.find_guesscode_demandcoin_cb)
    CheckBox mDemandcoinCheckBox; //选择豆币支付单选框
    @BindView(R.id.find_guesscode_weixin_rl)
    RelativeLayout mWeixinPayRLayout; //微信支付布局
    @BindView(R.id.find_guesscode_weixin_cb)
    CheckBox mWeixinCheckBox; //选择微信支付单选框
    @BindView(R.id.find_guesscode_ali_rl)
    RelativeLayout mAliPayRLayout; //支付宝支付布局
    @BindView(R.id.find_guesscode_ali_cb)
    CheckBox mAliCheckBox; //选择支付宝支付单选框
    @BindView(R.id.find_guesscode_pay_btn)
    Button mPayButton; //确认支付按钮
    @BindView(R.id.find_guesscode_free_btn)
    Button mFreeButton; //免费领取按钮
    @BindView(R.id.find_guesscode_return_btn)
    Button mReturnButton; //返回按钮

    /**
     * First holds the incoming Intent extras, then is replaced by a new Bundle whenever extras are
     * built for the next activity.
     */
    private Bundle mBundle;
    /**
     * Fetched again from "memberInfo" inside each request method, so every call reads the stored
     * values as they are at that moment.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so its cancel flag and
     * title come from that first call.
     */
    private CustomLoadingDialog loadingDialog;
    private SharedPreferences.Editor mEditor;
    /**
     * Checked and cleared by dismissPopupWindow; createPopupWindow returns its window to the
     * caller rather than assigning this field.
     */
    private PopupWindow mPopWindow;
    /**
     * The code entered by the user; it is shown on screen and sent as "ccode" by the coin, buy and
     * free requests.
     */
    private String codeline;
    private String codemess;
    private String ncount;
    /**
     * Free/paid flag from the extras; see initData for how its value picks the layout.
     */
    private String nfirst;
    private String nid;
    private String title;
    /**
     * Display text only: "0" on the free path and "1" otherwise, placed into the summary line. No
     * request sends it, and it is not multiplied by ncount.
     */
    private String price;
    /**
     * nxuh, cid, devkey and token_key are reloaded from preferences before each signed request;
     * devkey and token_key only go into the signature and are never sent as body fields.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    /**
     * Current time in milliseconds as a string; it goes into both the signature input and the
     * body, so both sides hash the same value.
     */
    private String times;
    /**
     * MD5 of nxuh + cid + times + devkey + token_key, built in that exact order before each signed
     * request.
     */
    private String sign;
    private String mDemandcoin;
    private String url;
    private String mTitle;
    /**
     * Action name placed in the WeChat post data built after a successful buy.
     */
    private String mWeixinAct;
    /**
     * cid_user and corder_sn come from a successful guess_buy response. httpUtilsPostToPay sends
     * them as they are, so it only has valid values after a buy has succeeded.
     */
    private String cid_user;
    private String corder_sn;

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计   Fragment或Activity中的onResume()方法中  分析手机用户和页面 => onPageStart、 onResume成对调用 ，否则无法统计应用时长
        MobclickAgent.onPageStart("FindGuesscodePay"); //设置页面名字「"FindGuesscodePay"为页面名次」
        // 也可以写成`onPageStart(getClass().getSimpleName())`;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计  Fragment或Activity中的onPause()方法中
        MobclickAgent.onPageEnd("FindGuesscodePay"); //设置页面名字「"FindGuesscodePay"为页面名次」
        // 也可以写成`onPageEnd(getClass().getSimpleName())`;
        MobclickAgent.onPause(this);
    }

    /**
     * Starts with every payment row and both action buttons hidden; initData then sets the final
     * visibility from nfirst.
     */
    @Override
    protected void initView() {
        //页签按钮组
        mDemandcoinPayRLayout.setVisibility(View.GONE);
        mWeixinPayRLayout.setVisibility(View.GONE);
        mAliPayRLayout.setVisibility(View.GONE);
        mPayButton.setVisibility(View.GONE);
        mFreeButton.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        //Intent获取活动传过来的数据
        mBundle = getIntent().getExtras();
        codeline = mBundle.getString("codeline"); //用户输入的号码
        codemess = mBundle.getString("codemess"); //预测走势
        ncount = mBundle.getString("ncount"); //支付的数量
        // Only the exact string "0" selects the free path, which sets price "0" and shows only the
        // free button. Any other value, such as "1" or "", shows the three payment rows and the
        // pay button with price "1".
        nfirst = mBundle.getString("nfirst"); //是否需要支付
        nid = mBundle.getString("nid"); //期号
        title = mBundle.getString("title"); //标题

        mCenterTextView.setText(title+getString(R.string.guess_pay));//显示传过来的title

        //判断是否免费
        if (nfirst.equals("0")) {
            //免费时隐藏支付
            price = "0";
            //页签按钮组
            mDemandcoinPayRLayout.setVisibility(View.GONE);
            mWeixinPayRLayout.setVisibility(View.GONE);
            mAliPayRLayout.setVisibility(View.GONE);
            mPayButton.setVisibility(View.GONE);
            mFreeButton.setVisibility(View.VISIBLE);
        } else {
            //非免费时显示支付
            price = "1";
            //页签按钮组
            mDemandcoinPayRLayout.setVisibility(View.VISIBLE);
            mWeixinPayRLayout.setVisibility(View.VISIBLE);
            mAliPayRLayout.setVisibility(View.VISIBLE);
            mPayButton.setVisibility(View.VISIBLE);
            mFreeButton.setVisibility(View.GONE);
        }

        mInputcodeTextView.setText(codeline);
        // When codemess is empty, the trend view keeps the text it already had in the layout.
        if(!codemess.isEmpty()){
            mWarningcodeTextView.setText(getString(R.string.guess_warning)+"  "+ codemess);
        }
        // Joins four string resources with ncount and price, two spaces between each part; for
        // ncount "3" on the paid path the numbers read 3 and then 1.
        mNeedpayTextView.setText(getString(R.string.gong) + "  " + ncount + "  " + getString(R.string.guess_zu_needpay) + "  " + price + "  " + getString(R.string.yuan));
    }

    /**
     * Every clickable control on the page is routed to onClick below and told apart by view id.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        mDemandcoinPayRLayout.setOnClickListener(this);
        mDemandcoinRechargeTextView.setOnClickListener(this);
        mDemandcoinCheckBox.setOnClickListener(this);
        mWeixinPayRLayout.setOnClickListener(this);
        mWeixinCheckBox.setOnClickListener(this);
        mAliPayRLayout.setOnClickListener(this);
        mAliCheckBox.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
        mFreeButton.setOnClickListener(this);
        mReturnButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_guesscode_pay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_guesscode_pay_head_action_bar_left_image_view:
                //返回
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.find_guesscode_pay_head_action_bar_right_image_view:
                //返回首页
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;
            //选择豆币
            case R.id.find_guesscode_demandcoin_rl:
                // The three choices are independent CheckBoxes, so each row and box click sets all
                // three by hand to keep exactly one checked.
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.find_guesscode_demandcoin_recharge_tv:
                //充值
                jumpActivity(mContext, MemberDemandcoinActivity.class);
                jumpActAnimLeftRight();

                break;
            case R.id.find_guesscode_demandcoin_cb:
                // A click on a box toggles it before this listener runs; setting it checked again
                // means a click on the already chosen box does not clear it.
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            //选择微信支付
            case R.id.find_guesscode_weixin_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.find_guesscode_weixin_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            //选择支付宝支付
            case R.id.find_guesscode_ali_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.find_guesscode_ali_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            // Priority is coins, then WeChat, then Alipay. If no box is checked, the click sends
            // nothing and shows no message.
            case R.id.find_guesscode_pay_btn:
                //是否选择豆币支付
                if (mDemandcoinCheckBox.isChecked()) {
                    httpUtilsPostToDemandcoinPay(v);
                } else if(mWeixinCheckBox.isChecked()){
                    httpUtilsPostToBuy("weixin");
                } else if(mAliCheckBox.isChecked()){
                    httpUtilsPostToBuy("ali");
                }

                break;
            case R.id.find_guesscode_free_btn:
                //免费领取
                httpUtilsPostToFree();
                break;
            case R.id.find_guesscode_return_btn:
                //返回
                finish();
                jumpActAnimRightLeft();
                break;
            default:
                break;
        }

    }

    /**
     * 加入我要爆 /猜赔率 /用豆币支付
     */
    public void httpUtilsPostToDemandcoinPay(View view) {
        //显示拟态框
        showLoadingDialog(true, getString(R.string.loading));
        // 获取sp存储的数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Reads the credentials fresh, so a token_key replaced by an earlier buy or Alipay
        // response is the one used in this signature.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // Order matters for the hash: for example, nxuh "7", cid "9" and times "1700" give the
        // string "791700" followed by devkey and token_key. A missing key comes back as null, and
        // concatenation puts the text "null" in its place.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            // The coin order request; it carries the order fields (nid, ccode, ncount) plus the
            // identity and signature fields.
            param.put("act", "guess_dbdpay");
            param.put("nid", nid);
            param.put("ccode", codeline);
            param.put("ncount", ncount);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(FindGuesscodePayActivity.TAG, "DemandcoinPay_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON is sent as a raw UTF-8 string body, not as form fields. A JSONException or
            // an encoding failure here lands in the catch below.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // Sends asynchronously; the loading dialog stays up until one of the two callbacks
            // runs.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Closed before parsing, so the dialog goes away whatever the response holds.
                    dismissLoadingDialog();
                    //Json返回结果集
                    String result = responseInfo.result;
                    LoggerUtils.d(FindGuesscodePayActivity.TAG, "DemandcoinPay_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // Parses into ActivitiesBean; errcode 0 means the order was created. A
                        // body that is malformed or null makes fromJson or the field access throw
                        // into the catch, which shows interface_error.
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if(0 == errcode){
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //解析
                            int orderid = bean.orderid;
                            String order_sn = bean.order_sn;

                            //获取支付结果
                            httpUtilsPostToPayResult(orderid,order_sn);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(R.string.interface_error);
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP failure: only a toast is shown and the user stays on this
                    // page with the same choices.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // No callback will run after an exception here, so the dialog is closed directly.
            dismissLoadingDialog();
        }
    }

    /**
     * 加入我要爆 /猜赔率 /支付结果
     */
    public void httpUtilsPostToPayResult(int orderid, String order_sn) {
        //显示拟态框
        showLoadingDialog(true, getString(R.string.loading));
        // 获取sp存储的数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Same credential reload and signing sequence as the coin request, with a new timestamp.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        try {
            JSONObject param = new JSONObject();
            // Asks for the order view of the order just created; this request carries no nid,
            // ccode or ncount.
            param.put("act", "guess_orderview");
            param.put("orderid", orderid);
            param.put("order_sn", order_sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(FindGuesscodePayActivity.TAG, "PayResult_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    //Json返回结果集
                    String result = responseInfo.result;
                    LoggerUtils.d(FindGuesscodePayActivity.TAG, "PayResult_result" + result);
                    // The body is not parsed: whatever text the server returns is passed on as
                    // "htmlDate" for HtmlDataWebviewActivity to render.
                    mBundle = new Bundle();
                    mBundle.putString("url","https://m.app.example/plugin.php");
                    mBundle.putString("htmlDate",result);
                    mBundle.putString("title",getString(R.string.guess_pay_result));

                    Intent intent = new Intent(mContext, HtmlDataWebviewActivity.class);
                    intent.putExtras(mBundle);
                    // 跳转时，若栈中已存在Activity实例，则直接将将该活动之上的活动销毁并将已存在实例置于栈顶进行显示，不创建
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    jumpActAnimLeftRight();
                    // Finished after the web view starts, so going back from the result does not
                    // return to this payment page.
                    finish();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure the order already exists on the server, but only a toast is shown
                    // and the page stays open.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入我要爆 /猜赔率 /购买
     */
    public void httpUtilsPostToBuy(final String payType) {
        //显示拟态框
        showLoadingDialog(true, getString(R.string.loading));
        // 获取sp存储的数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Same credential reload and signing as the coin request; the body fields differ only in
        // act.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        try {
            JSONObject param = new JSONObject();
            // Creates an order for the WeChat and Alipay paths; payment itself happens afterwards
            // in a web view.
            param.put("act", "guess_buy");
            param.put("nid", nid);
            param.put("ccode", codeline);
            param.put("ncount", ncount);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(FindGuesscodePayActivity.TAG, "Buy_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    //Json返回结果集
                    String result = responseInfo.result;
                    LoggerUtils.d(FindGuesscodePayActivity.TAG, "Buy_result" + result);
                    try {
                        Gson gson = new Gson();
                        // Parsed into MemberDataBean, which has nested order_data. If order_data
                        // is absent on success, the field access below throws into the catch and
                        // shows interface_error.
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if(0 == errcode){
                            //弹出提示信息
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //获取token_new
                            String token_new = bean.token_new;

                            // 支付宝或微信支付
                            corder_sn = bean.order_data.corder_sn;
                            // Kept in fields rather than locals because httpUtilsPostToPay reads
                            // them in the Alipay branch.
                            cid_user = bean.order_data.cid_user;
                            url = "https://m.app.example/plugin.php";
                            mTitle =  getString(R.string.guess_code_pay);
                            mWeixinAct = "guess_wx_pay";

                            // payType is only ever "weixin" or "ali" from onClick; any other value
                            // would skip both branches and only refresh the token.
                            if(payType.equals("weixin")){
                                mBundle = new Bundle();
                                mBundle.putString("url", url);
                                mBundle.putString("title", mTitle);
                                // A form-encoded string the web view posts: cid_user "12" and
                                // corder_sn "A1" give "act=guess_wx_pay&cid=12&order_sn=A1".
                                mBundle.putString("postDate", "act="+mWeixinAct+"&cid="+cid_user+"&order_sn="+corder_sn);
                                jumpActivity(mContext, WeixinPayWebviewActivity.class,mBundle);
                                jumpActAnimLeftRight();
                            } else if(payType.equals("ali")){
                                // Starts a second request, which opens its own loading dialog;
                                // this screen stays open underneath.
                                httpUtilsPostToPay();
                            }

                            //判断是否存在，更新本地存储数据
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                // 将token_new存储到本地
                                mEditor.putString("token_key", token_new);
                                //提交更改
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
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 加入我要爆 /猜赔率 /支付宝支付
     */
    public void httpUtilsPostToPay() {
        //显示拟态框
        showLoadingDialog(true, getString(R.string.loading));

        // Unsigned request: it reloads no credentials and sends only the cid_user and corder_sn
        // kept from the last successful buy.
        try {
            JSONObject param = new JSONObject();
            param.put("act", "guess_pay");
            param.put("cid", cid_user);
            param.put("order_sn", corder_sn);

            LoggerUtils.d(FindGuesscodePayActivity.TAG, "Pay_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    //Json返回结果集
                    String result = responseInfo.result;
                    LoggerUtils.d(FindGuesscodePayActivity.TAG, "Pay_result" + result);
                    try {
                        Gson gson = new Gson();
                        // On success the response carries pay_url, which is the page the Alipay
                        // web view loads.
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if(0 == errcode){
                            //弹出提示信息
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //获取token_new
                            String token_new = bean.token_new;
                            //得到通道URL
                            String pay_url = bean.pay_url;
                            //支付宝支付
                            mBundle = new Bundle();
                            mBundle.putString("url", pay_url);
                            mBundle.putString("title", getString(R.string.guess_code_pay));
                            // This page is not finished, so the user returns to it after leaving
                            // the Alipay web view.
                            jumpActivity(mContext, AliPayWebviewActivity.class,mBundle);
                            jumpActAnimLeftRight();

                            //判断是否存在，更新本地存储数据
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                // 将token_new存储到本地
                                mEditor.putString("token_key", token_new);
                                //提交更改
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
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入我要爆 /猜赔率 /免费领取
     */
    public void httpUtilsPostToFree() {
        //显示拟态框
        showLoadingDialog(true, getString(R.string.loading));
        // 获取sp存储的数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Same credential reload and signing as the coin request.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        try {
            JSONObject param = new JSONObject();
            // Free claim, sent with the same order fields as the coin and buy requests.
            param.put("act", "guess_first");
            param.put("nid", nid);
            param.put("ccode", codeline);
            param.put("ncount", ncount);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(FindGuesscodePayActivity.TAG, "Free_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    //Json返回结果集
                    String result = responseInfo.result;
                    LoggerUtils.d(FindGuesscodePayActivity.TAG, "Free_result" + result);
                    try {
                        Gson gson = new Gson();
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // Success follows the coin path: orderid and order_sn feed the order-view
                        // request, which opens the result page and finishes this screen.
                        if(0 == errcode){
                            ToastUtil.getInstance(mContext).show(errmsg);

                            //解析
                            int orderid = bean.orderid;
                            String order_sn = bean.order_sn;

                            //获取支付结果
                            httpUtilsPostToPayResult(orderid,order_sn);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(R.string.interface_error);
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
     * Dismisses any window held in mPopWindow, then builds a focusable wrap-content window around
     * view and centers it in anchor's window. The new window is returned, and its dismiss listener
     * resets the screen alpha.
     */
    private PopupWindow createPopupWindow(View anchor, View view) {
        // 先判断PopupWindow是否在显示状态
        dismissPopupWindow();
        // 实例化PopupWindow
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        // Returning false lets every touch reach the popup's normal handling; nothing is
        // intercepted.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        /**
         *        setInputMethodMode(int mode)
         * 设置PopuWindow需要的软键盘模式,取值有以下3种
         *    INPUT_METHOD_FROM_FOCUSABLE (默认值) 弹出框 和 软键盘 会配合工作,若弹出框覆盖光标,就会向上移动以显示光标
         *    INPUT_METHOD_NEEDED PopupWindow总能获得焦点
         *    INPUT_METHOD_NOT_NEEDED PopupWindow会消失,把输入焦点返回给后一个获得焦点的窗口
         *
         *        setSoftInputMode(int mode)
         * 对软键盘的处理行为,取值有以下4种 , 优先级高于 setInputMethodMode()方法
         *    SOFT_INPUT_ADJUST_PAN 布局不会调整大小,会选择合适的点显示窗口
         *    SOFT_INPUT_ADJUST_RESIZE 布局会进行调整以确保 窗口和输入法 可见 (若设置为全屏模式,将始终都会使用该选项)
         *    SOFT_INPUT_ADJUST_UNSPECIFIED 这是默认设置, 由系统自动选择 SOFT_INPUT_ADJUST_PAN 和 SOFT_INPUT_ADJUST_RESIZE
         *    SOFT_INPUT_STATE_ALWAYS_HIDDEN 表示当PopupWindow获得焦点时,软键盘默认隐藏
         *
         */
        //设置PopupWindow弹出窗体可编辑的软键盘模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A background drawable is set so the window has a white fill behind its content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Alpha 1f is fully opaque, so opening the popup does not dim the activity.
        backgroundAlpha(1f);
        //设置PopupWindow具体的显示位置
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        // 设置PopupWindow消失时的监听器
        popupWindow.setOnDismissListener(new popupWindowDismissListener());

        return popupWindow;
    }
    //设置透明度
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0 (transparent) to 1 (opaque); the new attributes take effect
        // through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //PopupWindow消失时的监听器
    class popupWindowDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    /**
     * The field is cleared only when a window was actually showing; a window that is not showing
     * stays referenced.
     */
    private void dismissPopupWindow() {
        // 当PopupWindow存在且处于显示状态,就dismiss()
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    //进程开始
    public void showLoadingDialog(boolean cancel, String title) {
            // The title and cancel arguments matter only on the first call; later calls show the
            // existing dialog unchanged.
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
            }
            loadingDialog.show();
    }
    //进程停止
    public void dismissLoadingDialog() {
        // Does nothing if no request has shown the dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same right-to-left animation as the back buttons and
        // consumes the event; for other keys this returns false.
        boolean isIntercept = false;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK :
                finish();
                jumpActAnimRightLeft();
                isIntercept = true;
                break;
            default:
                break;
        }
        return isIntercept;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing, so it does not outlive this activity's window.
        dismissPopupWindow();
    }
}
