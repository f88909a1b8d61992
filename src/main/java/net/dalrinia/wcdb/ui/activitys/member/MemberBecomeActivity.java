/*
 * Runs the VIP purchase screen. It fetches a top-right menu and the four tier prices from the
 * server, lets the user pick silver or gold and one of four durations, and hands the chosen price
 * and explanation on to MemberPayActivity. Both requests read the "memberInfo" preferences and
 * sign nxuh, cid, a millisecond timestamp, devkey and token_key. A successful price reply stores
 * its token_new as the next token_key. The price reply fills the tiles and preselects the
 * twelve-month entry, a tile click re-reads its own tile, and the pay button checks the saved
 * login flag and the agreement box before leaving.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.umeng.socialize.media.UMWeb;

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
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Registers itself both as the click listener for every bound view and as the pull-down menu
 * listener, so onClick and onClickPullDownMenu together handle all user input on this screen.
 */
public class MemberBecomeActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    @BindView(R.id.menber_become_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.menber_become_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    //银牌和金牌
    @BindView(R.id.member_become_yinpai_tv)
    TextView mYinpaiTextView;
    @BindView(R.id.member_become_jinpai_tv)
    TextView mJinpaiTextView;

    //4个会员FrameLayout
    @BindView(R.id.member_become_twelvemonth_fl)
    FrameLayout mTwelvemonthFLayout;
    @BindView(R.id.member_become_sixmonth_fl)
    FrameLayout mSixmonthFLayout;
    @BindView(R.id.member_become_threemonth_fl)
    FrameLayout mThreemonthFLayout;
    @BindView(R.id.member_become_onemonth_fl)
    FrameLayout mOnemonthFLayout;

    /**
     * These four overlays mark the selected duration: initData and every tile click make exactly
     * one of them VISIBLE and the other three INVISIBLE, so the layout keeps its size.
     */
    @BindView(R.id.member_become_twelvemonth_bg_tv)
    TextView mTwelvemonthBgTextView;
    @BindView(R.id.member_become_sixmonth_bg_tv)
    TextView mSixmonthBgTextView;
    @BindView(R.id.member_become_threemonth_bg_tv)
    TextView mThreemonthBgTextView;
    @BindView(R.id.member_become_onemonth_bg_tv)
    TextView mOnemonthBgTextView;

    /**
     * Duration titles, filled from ctitle of vipDataList entries 0 to 3 in the order twelve, six,
     * three, one months.
     */
    @BindView(R.id.member_become_twelvemonth_tv)
    TextView mTwelvemonthTextView;
    @BindView(R.id.member_become_sixmonth_tv)
    TextView mSixmonthTextView;
    @BindView(R.id.member_become_threemonth_tv)
    TextView mThreemonthTextView;
    @BindView(R.id.member_become_onemonth_tv)
    TextView mOnemonthTextView;

    /**
     * Original prices from nprice, drawn struck through by initData.
     */
    @BindView(R.id.member_become_twelvemonth_money_tv)
    TextView mTwelvemonthMoneyTextView;
    @BindView(R.id.member_become_sixmonth_money_tv)
    TextView mSixmonthMoneyTextView;
    @BindView(R.id.member_become_threemonth_money_tv)
    TextView mThreemonthMoneyTextView;
    @BindView(R.id.member_become_onemonth_money_tv)
    TextView mOnemonthMoneyTextView;

    /**
     * Discounted prices from ndiscount. A tile click reads this text back as the price to pay, so
     * what the user sees is exactly what is passed on.
     */
    @BindView(R.id.member_become_twelvemonth_newmoney_tv)
    TextView mTwelvemonthNewmoneyTextView;
    @BindView(R.id.member_become_sixmonth_newmoney_tv)
    TextView mSixmonthNewmoneyTextView;
    @BindView(R.id.member_become_threemonth_newmoney_tv)
    TextView mThreemonthNewmoneyTextView;
    @BindView(R.id.member_become_onemonth_newmoney_tv)
    TextView mOnemonthNewmoneyTextView;

    @BindView(R.id.member_become_agreement_cb)
    CheckBox mAgreementCheckBox;
    @BindView(R.id.member_become_agreement_tv)
    TextView mAgreementTextView;

    @BindView(R.id.member_become_pay_btn)
    Button mPayButton;


    private static final String TAG = "MemberBecomeActivity";
    /**
     * Session values reloaded from preferences at the start of each request and overwritten there,
     * so they always hold the values of the latest request.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    private String nxuh;
    private String cid;
    private String devkey;
    private String times;
    private String sign;
    private String token_key;

    //分享
    private UMWeb web;

    //现在的vip项
    private List<MemberDataBean.VipData> vipDataList = new ArrayList<>();//12,6,3,1
    /**
     * Current selection handed to MemberPayActivity. It is set by the price reply (twelve months)
     * and replaced on each tile click, and stays null until one of them happens.
     */
    private String mExplain;
    private String mPayMonth;
    private String mNeedPay;
    private String mPrice;
    /**
     * VIP tier code sent as nvip_xuh in the price request and passed on as vipXuh. It is set to
     * "1000" for silver in initData and in the silver click.
     */
    private String mXuh;
    /**
     * Re-read from preferences on each pay click rather than cached, so a login finished on
     * another screen is seen at once.
     */
    boolean isLoginSuccess;
    /**
     * Per-duration explanations kept from the last price reply so a tile click can pick one
     * without a new request.
     */
    private String mTwelvemonthExplain;
    private String mSixmonthExplain;
    private String mThreemonthExplain;
    private String mOnemonthExplain;


    private Bundle mBundle;

    /**
     * Replaced by the menu reply. onClickPullDownMenu indexes this same list, so its positions
     * match the entries given to mRightMenu.setData.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    // 声明加载对话框
    private CustomLoadingDialog loadingDialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page name and session tracking come in pairs with onPause, which ends the same
        // "MemberBecome" page.
        MobclickAgent.onPageStart("MemberBecome");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberBecome");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        //顶部右拉菜单
        httpUtilsPostToGetTopMenu();

    }

    @Override
    protected void initData() {
        //默认是银牌
        mXuh = "1000";
        // Fires the price request for the silver tier. The views set below are already showing
        // before the asynchronous reply fills in the texts.
        httpUtilsPostToGetprice();

        mYinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_yinpai_pressed);
        mJinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_jinpai_default);

        //带删除线
        mTwelvemonthMoneyTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mSixmonthMoneyTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mThreemonthMoneyTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOnemonthMoneyTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //默认显示12个月按钮
        mTwelvemonthBgTextView.setVisibility(View.VISIBLE);
        mSixmonthBgTextView.setVisibility(View.INVISIBLE);
        mThreemonthBgTextView.setVisibility(View.INVISIBLE);
        mOnemonthBgTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        // Each registration sends the click to onClick, which tells the views apart by id.
        mBackArrowImageView.setOnClickListener(this);
        //顶部右拉菜单点击
        mRightMenu.setOnClickPullDownMenuListener(this);

        //银牌
        mYinpaiTextView.setOnClickListener(this);
        //金牌
        mJinpaiTextView.setOnClickListener(this);

        //4个会员FrameLayout监听
        mTwelvemonthFLayout.setOnClickListener(this);
        mSixmonthFLayout.setOnClickListener(this);
        mThreemonthFLayout.setOnClickListener(this);
        mOnemonthFLayout.setOnClickListener(this);
        //协议
        mAgreementTextView.setOnClickListener(this);
        //支付按钮
        mPayButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_become);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. Only ids registered in initListener ever arrive here.
        switch (v.getId()) {
            //左箭头
            case R.id.menber_become_head_action_bar_left_image_view:
                // Finishes first and then sets the exit animation, the same pair used by the back
                // key in onKeyDown.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.member_become_yinpai_tv:
                mYinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_yinpai_pressed);
                mJinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_jinpai_default);
                // Resets the tier code and re-fetches, so all four tiles and the default selection
                // are replaced by the silver prices.
                mXuh = "1000";
                httpUtilsPostToGetprice();
                break;
            case R.id.member_become_jinpai_tv:
                // Swaps only the two tier backgrounds; mXuh and the tile prices keep whatever the
                // last request set.
                mYinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_yinpai_default);
                mJinpaiTextView.setBackgroundResource(R.drawable.icon_member_vip_jinpai_pressed);
                break;
            case R.id.member_become_twelvemonth_fl:
                mTwelvemonthBgTextView.setVisibility(View.VISIBLE);
                mSixmonthBgTextView.setVisibility(View.INVISIBLE);
                mThreemonthBgTextView.setVisibility(View.INVISIBLE);
                mOnemonthBgTextView.setVisibility(View.INVISIBLE);
                // The price is read from the tile's discounted TextView text. For example, a tile
                // showing "99" gives mPrice "99", mNeedPay "99元" and a button label of the
                // certain_pay string plus "  ¥99".
                mPayMonth = getString(R.string.twelvemonth);
                mNeedPay = mTwelvemonthNewmoneyTextView.getText().toString() + "元";
                mExplain = mTwelvemonthExplain;
                mPrice = mTwelvemonthNewmoneyTextView.getText().toString();
                mPayButton.setText(getString(R.string.certain_pay) + "  ¥" + mPrice);
                break;
            case R.id.member_become_sixmonth_fl:
                mTwelvemonthBgTextView.setVisibility(View.INVISIBLE);
                mSixmonthBgTextView.setVisibility(View.VISIBLE);
                mThreemonthBgTextView.setVisibility(View.INVISIBLE);
                mOnemonthBgTextView.setVisibility(View.INVISIBLE);
                mPayMonth = getString(R.string.sixmonth);
                mNeedPay = mSixmonthNewmoneyTextView.getText().toString() + "元";
                mExplain = mSixmonthExplain;
                mPrice = mSixmonthNewmoneyTextView.getText().toString();
                mPayButton.setText(getString(R.string.certain_pay) + "  ¥" + mPrice);
                break;
            case R.id.member_become_threemonth_fl:
                mTwelvemonthBgTextView.setVisibility(View.INVISIBLE);
                mSixmonthBgTextView.setVisibility(View.INVISIBLE);
                mThreemonthBgTextView.setVisibility(View.VISIBLE);
                mOnemonthBgTextView.setVisibility(View.INVISIBLE);
                mPayMonth = getString(R.string.threemonth);
                mNeedPay = mThreemonthNewmoneyTextView.getText().toString() + "元";
                mExplain = mThreemonthExplain;
                mPrice = mThreemonthNewmoneyTextView.getText().toString();
                mPayButton.setText(getString(R.string.certain_pay) + "  ¥" + mPrice);
                break;
            case R.id.member_become_onemonth_fl:
                mTwelvemonthBgTextView.setVisibility(View.INVISIBLE);
                mSixmonthBgTextView.setVisibility(View.INVISIBLE);
                mThreemonthBgTextView.setVisibility(View.INVISIBLE);
                mOnemonthBgTextView.setVisibility(View.VISIBLE);
                mPayMonth = getString(R.string.onemonth);
                mNeedPay = mOnemonthNewmoneyTextView.getText().toString() + "元";
                mExplain = mOnemonthExplain;
                mPrice = mOnemonthNewmoneyTextView.getText().toString();
                mPayButton.setText(getString(R.string.certain_pay) + "  ¥" + mPrice);
                break;
            case R.id.member_become_agreement_tv:
                // Opens the agreement page in the shared web view screen; the "url" and "title"
                // keys are what that screen is given.
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.lottery.example/vip_protocol.php");
                mBundle.putString("title", getString(R.string.member_agreement));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // Login is checked before the agreement box. A logged-out user is sent to phone login
            // even if the box is ticked, and only a logged-in user gets the agreement hint.
            case R.id.member_become_pay_btn:

                //有没有登录
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess && mAgreementCheckBox.isChecked()) {
                    // Besides the selected price and tier, the bundle carries the action names the
                    // pay screen uses for buying, both payment channels and the price and tier
                    // lookups.
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.lottery.example/member.php");
                    mBundle.putString("needpay", mNeedPay);
                    mBundle.putString("explain", mExplain);
                    mBundle.putString("title", getString(R.string.member_pay));
                    mBundle.putString("buyAct", "vip_buy");
                    mBundle.putString("weixinAct", "vip_wx_pay");
                    mBundle.putString("aliAct", "vip_pay");
                    mBundle.putString("priceAct", "nvip_price");
                    mBundle.putString("price", mPrice);
                    mBundle.putString("vipXuhAct", "nvip_xuh");
                    mBundle.putString("vipXuh", mXuh);
                    jumpActivity(mContext, MemberPayActivity.class, mBundle);
                    jumpActAnimLeftRight();

                } else if (!isLoginSuccess) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();
                } else if (!mAgreementCheckBox.isChecked()) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.notread_member_agreement));
                }
                break;
        }

    }

    //顶部右菜单点击监听
    @Override
    public void onClickPullDownMenu(int position) {
        // The position comes from the same menu fed by mTopMenuList, and the entry's cact value
        // decides where AppActJumpLayout goes.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 获取顶部menu
     */
    public void httpUtilsPostToGetTopMenu() {
        // Values are read fresh on each call, so a token_key saved by an earlier price reply is
        // used here.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        //时间戳
        times = String.valueOf(System.currentTimeMillis());

        // Fields are concatenated without separators in this fixed order; missing preferences
        // become the text "null". For example nxuh "7", cid "3", times "1000", devkey "k" and
        // token_key "t" give "731000kt", which is then encoded by Md5Util.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG
                , "nxuh: " + nxuh
                        + " cid: " + cid
                        + " times: " + times);

        try {
            // The parameters are sent as a JSON body rather than as form fields, UTF-8 encoded, in
            // one POST.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // Asynchronous: the callbacks run later, and mTopMenuList stays the empty list until a
            // reply with errcode 0 arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean mainDataBean = gson.fromJson(result, MainDataBean.class);
                        // errcode 0 means success. The server's errmsg is shown as a toast in both
                        // branches.
                        int errcode = mainDataBean.errcode;
                        String errmsg = mainDataBean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = mainDataBean.menu_data;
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
            // A failure while building the request only prints the trace; no request is sent and
            // no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * 获取vip价格
     */
    public void httpUtilsPostToGetprice() {
        // The dialog is shown before the request and dismissed in every outcome: success, network
        // failure, or an exception while building the request.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        //时间戳
        times = String.valueOf(System.currentTimeMillis());

        // The same signature recipe as the menu request; nvip_xuh is sent alongside it but is not
        // part of the signed string.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "get_price");
            param.put("nvip_xuh", mXuh);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Getprice_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);


            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/member.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Getprice_result" + result);
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The list must hold at least four entries in twelve, six, three, one
                            // month order. With fewer, get throws and the outer catch shows
                            // interface_error, leaving the tiles only partly updated.
                            vipDataList = bean.vipdata;
                            String token_new = bean.token_new;

                            //月份
                            mTwelvemonthTextView.setText(vipDataList.get(0).ctitle);
                            mSixmonthTextView.setText(vipDataList.get(1).ctitle);
                            mThreemonthTextView.setText(vipDataList.get(2).ctitle);
                            mOnemonthTextView.setText(vipDataList.get(3).ctitle);
                            //原价
                            mTwelvemonthMoneyTextView.setText(vipDataList.get(0).nprice);
                            mSixmonthMoneyTextView.setText(vipDataList.get(1).nprice);
                            mThreemonthMoneyTextView.setText(vipDataList.get(2).nprice);
                            mOnemonthMoneyTextView.setText(vipDataList.get(3).nprice);
                            //新价
                            mTwelvemonthNewmoneyTextView.setText(vipDataList.get(0).ndiscount);
                            mSixmonthNewmoneyTextView.setText(vipDataList.get(1).ndiscount);
                            mThreemonthNewmoneyTextView.setText(vipDataList.get(2).ndiscount);
                            mOnemonthNewmoneyTextView.setText(vipDataList.get(3).ndiscount);
                            //说明
                            mTwelvemonthExplain = vipDataList.get(0).cexplain;
                            mSixmonthExplain = vipDataList.get(1).cexplain;
                            mThreemonthExplain = vipDataList.get(2).cexplain;
                            mOnemonthExplain = vipDataList.get(3).cexplain;

                            //默认价格
                            mPayMonth = getString(R.string.twelvemonth);
                            mNeedPay = vipDataList.get(0).ndiscount + getString(R.string.yuan);
                            mExplain = vipDataList.get(0).cexplain;
                            mPrice = vipDataList.get(0).ndiscount;
                            mPayButton.setText(getString(R.string.certain_pay) + "  ¥" + mPrice);


                            //SharedPreferences更新token
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                // commit writes synchronously, so the next request built from
                                // preferences signs with the new token.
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
                    // The dialog is dismissed before the toast so both outcomes leave no spinner
                    // behind.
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
     * The dialog is built once and reused, so only the first call's cancellable flag and message
     * take effect; a later call with another message shows the old one.
     */
    public void showLoadingDialog(boolean cancellable, String message) {
        if (loadingDialog == null)
            loadingDialog = new CustomLoadingDialog(mContext, cancellable, message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Safe to call before any show, since no dialog exists yet then.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    //返回监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the same exit animation as the arrow button and returns
        // true to mark the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Every other key returns false, telling the system this method did not handle it.
        return false;
    }
}
