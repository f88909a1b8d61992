/*
 * Lets the user pick one of six reward amounts for the item named by the "number" extra, then pay
 * it from a coin balance or through one of two web payment pages. Loading is a chain: initData
 * checks connectivity and posts get_dianbd, whose success shows the balance and then posts reward,
 * which labels the tiles and preselects the second amount. The pay button branches on the checked
 * box: coins go through reward_dbdpay then order_view, and the other two go through reward_tobuy
 * and a webview, the ali one via dianbo_topay first. Every request re-reads the memberInfo
 * preferences and signs with a fresh timestamp, and results pass between steps through fields.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import net.dalrinia.wcdb.common.utils.NetUtil;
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
 * Every bound control registers this activity as its click listener, so all taps land in the
 * single onClick switch, keyed by view id.
 */
public class DemandRewardActivity extends BaseActivity {
    private static final String TAG = "DemandRewardAct";
    /**
     * Created by the first showLoadingDialog call and reused afterwards, so chained requests
     * dismiss and re-show the same instance.
     */
    private CustomLoadingDialog loadingDialog;
    @BindView(R.id.demand_reward_bg_iv)
    ImageView mRewardBgImageView;
    /**
     * Loads the reward background image from the URI in the reward response. It is built in
     * initView because it needs mContext.
     */
    private BitmapUtils mBitmapUtils;
    @BindView(R.id.demand_reward_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_reward_ll)
    LinearLayout mRewardLLayout;
    @BindView(R.id.demand_reward_1_tv)
    TextView mReward1TextView;
    @BindView(R.id.demand_reward_3_tv)
    TextView mReward3TextView;
    @BindView(R.id.demand_reward_8_tv)
    TextView mReward8TextView;
    @BindView(R.id.demand_reward_18_tv)
    TextView mReward18TextView;
    @BindView(R.id.demand_reward_68_tv)
    TextView mReward68TextView;
    @BindView(R.id.demand_reward_108_tv)
    TextView mReward108TextView;
    @BindView(R.id.demand_reward_1_fl)
    FrameLayout mReward1FLayout;
    @BindView(R.id.demand_reward_3_fl)
    FrameLayout mReward3FLayout;
    @BindView(R.id.demand_reward_8_fl)
    FrameLayout mReward8FLayout;
    @BindView(R.id.demand_reward_18_fl)
    FrameLayout mReward18FLayout;
    @BindView(R.id.demand_reward_68_fl)
    FrameLayout mReward68FLayout;
    @BindView(R.id.demand_reward_108_fl)
    FrameLayout mReward108FLayout;
    /**
     * The six *BgTextView views mark the selected tile. initView and onClick keep exactly one of
     * them visible, and once the list has loaded its position matches the mRewardList entry copied
     * to rewardPrice.
     */
    @BindView(R.id.demand_reward_1_bg_tv)
    TextView mReward1BgTextView;
    @BindView(R.id.demand_reward_3_bg_tv)
    TextView mReward3BgTextView;
    @BindView(R.id.demand_reward_8_bg_tv)
    TextView mReward8BgTextView;
    @BindView(R.id.demand_reward_18_bg_tv)
    TextView mReward18BgTextView;
    @BindView(R.id.demand_reward_68_bg_tv)
    TextView mReward68BgTextView;
    @BindView(R.id.demand_reward_108_bg_tv)
    TextView mReward108BgTextView;
    /**
     * Filled with the coin balance by the get_dianbd success handler.
     */
    @BindView(R.id.demand_reward_demandcoinbalance_tv)
    TextView mDemandcoinBalanceTextView;
    /**
     * The three payment boxes act as one radio group that onClick maintains by hand. The pay case
     * reads them in the order coin, weixin, ali.
     */
    @BindView(R.id.demand_reward_demandcoin_cb)
    CheckBox mDemandcoinCheckBox;
    @BindView(R.id.demand_reward_weixin_cb)
    CheckBox mWeixinCheckBox;
    @BindView(R.id.demand_reward_ali_cb)
    CheckBox mAliCheckBox;
    @BindView(R.id.demand_reward_demandcoin_rl)
    RelativeLayout mDemandcoinPayRLayout;
    @BindView(R.id.demand_reward_weixin_rl)
    RelativeLayout mWeixinPayRLayout;
    @BindView(R.id.demand_reward_ali_rl)
    RelativeLayout mAliPayRLayout;
    @BindView(R.id.demand_reward_demandcoin_recharge_tv)
    TextView mDemandcoinRechargeTextView;
    @BindView(R.id.demand_reward_pay_btn)
    Button mPayButton;
    /**
     * Shown in place of mRewardLLayout when there is no connection. Tapping it retries the whole
     * load.
     */
    @BindView(R.id.demand_reward_neterror_ll)
    LinearLayout mNeterrorLLayout;
    /**
     * Fetched again from SPUtil at the start of each request and before saving a new token.
     * mEditor is used only for that token write.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Balance text as received from get_dianbd. It is only displayed and is not compared with the
     * chosen amount in this class.
     */
    private String mDemandcoin;
    /**
     * corder_sn and cid_user are set by the reward_tobuy response and read by httpUtilsPostToPay,
     * so that call makes sense only after a successful buy. mWeixinAct supplies the act value of
     * the weixin form body.
     */
    private String mWeixinAct, cid_user, corder_sn;
    /**
     * Scratch state overwritten by every request method: the four credential strings from
     * preferences, times as current epoch milliseconds, and sign derived from them.
     */
    private String nxuh, cid, devkey, token_key, times, sign;
    /**
     * Starts empty, so tile taps made before the reward response move only the highlight. It is
     * replaced wholesale by the server's reward_data, which the label code expects to hold at
     * least six entries.
     */
    private List<DemandDataBean> mRewardList = new ArrayList<>();
    /**
     * rewardBg is the background image URI. rewardPrice is the text of the chosen amount: null
     * until the reward response sets it to entry 1, and sent as nmoney by both purchase requests.
     */
    private String rewardBg, rewardPrice;
    /**
     * Holds the incoming extras after initView. It is then replaced by each outgoing bundle built
     * for the next screen.
     */
    private Bundle mBundle;
    /**
     * number is the item code sent as cdaima. url and mTitle are set by the buy response for the
     * weixin page.
     */
    private String number, icon, name, url, mTitle;

    /**
     * Reports this screen to the analytics agent as DemandReward, paired with onPause so each
     * visit opens and closes one page session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandReward");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandReward");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Built here rather than at the field because mContext is needed.
        mBitmapUtils = new BitmapUtils(mContext);

        // Highlights the second tile by default, matching the entry 1 that rewardPrice receives
        // when the reward list arrives.
        mReward1BgTextView.setVisibility(View.GONE);
        mReward3BgTextView.setVisibility(View.VISIBLE);
        mReward8BgTextView.setVisibility(View.GONE);
        mReward18BgTextView.setVisibility(View.GONE);
        mReward68BgTextView.setVisibility(View.GONE);
        mReward108BgTextView.setVisibility(View.GONE);

        // The activity must be started with a non-null extras bundle. number is required later as
        // cdaima by the reward and purchase requests.
        mBundle = getIntent().getExtras();
        number = mBundle.getString("number");
        icon = mBundle.getString("icon");
        name = mBundle.getString("name");
    }

    /**
     * Decides which of the two panes is visible and starts the load chain only when online. The
     * error pane's click runs the same branch again.
     */
    @Override
    protected void initData() {
        if (NetUtil.isConnected(mContext)) {
            mRewardLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetDemandcoin();
        } else {
            mRewardLLayout.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    /**
     * Checkboxes get the listener as well as their rows, so a tap on the box itself still goes
     * through the exclusive-selection logic.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);

        mReward1FLayout.setOnClickListener(this);
        mReward3FLayout.setOnClickListener(this);
        mReward8FLayout.setOnClickListener(this);
        mReward18FLayout.setOnClickListener(this);
        mReward68FLayout.setOnClickListener(this);
        mReward108FLayout.setOnClickListener(this);

        mDemandcoinPayRLayout.setOnClickListener(this);
        mDemandcoinRechargeTextView.setOnClickListener(this);
        mDemandcoinCheckBox.setOnClickListener(this);

        mWeixinPayRLayout.setOnClickListener(this);
        mWeixinCheckBox.setOnClickListener(this);

        mAliPayRLayout.setOnClickListener(this);
        mAliCheckBox.setOnClickListener(this);

        mPayButton.setOnClickListener(this);

        mNeterrorLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_reward);
    }

    /**
     * Back finishes with the reverse transition. Tiles move the highlight and pick a price, and
     * rows and boxes set the single checked method. Recharge opens the top-up screen, pay starts
     * the matching purchase chain, and the error pane retries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_reward_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_reward_1_fl:
                mReward1BgTextView.setVisibility(View.VISIBLE);
                mReward3BgTextView.setVisibility(View.GONE);
                mReward8BgTextView.setVisibility(View.GONE);
                mReward18BgTextView.setVisibility(View.GONE);
                mReward68BgTextView.setVisibility(View.GONE);
                mReward108BgTextView.setVisibility(View.GONE);

                // Tiles map to list indexes in order: 1→0, 3→1, 8→2, 18→3, 68→4, 108→5. Each guard
                // checks the list is long enough, so on an empty list a tap changes only the
                // highlight and rewardPrice keeps its previous value.
                if (mRewardList.size() > 0) rewardPrice = String.valueOf(mRewardList.get(0));
                break;
            case R.id.demand_reward_3_fl:
                mReward1BgTextView.setVisibility(View.GONE);
                mReward3BgTextView.setVisibility(View.VISIBLE);
                mReward8BgTextView.setVisibility(View.GONE);
                mReward18BgTextView.setVisibility(View.GONE);
                mReward68BgTextView.setVisibility(View.GONE);
                mReward108BgTextView.setVisibility(View.GONE);

                if (mRewardList.size() > 1) rewardPrice = String.valueOf(mRewardList.get(1));
                break;
            case R.id.demand_reward_8_fl:
                mReward1BgTextView.setVisibility(View.GONE);
                mReward3BgTextView.setVisibility(View.GONE);
                mReward8BgTextView.setVisibility(View.VISIBLE);
                mReward18BgTextView.setVisibility(View.GONE);
                mReward68BgTextView.setVisibility(View.GONE);
                mReward108BgTextView.setVisibility(View.GONE);

                if (mRewardList.size() > 2) rewardPrice = String.valueOf(mRewardList.get(2));
                break;
            case R.id.demand_reward_18_fl:
                mReward1BgTextView.setVisibility(View.GONE);
                mReward3BgTextView.setVisibility(View.GONE);
                mReward8BgTextView.setVisibility(View.GONE);
                mReward18BgTextView.setVisibility(View.VISIBLE);
                mReward68BgTextView.setVisibility(View.GONE);
                mReward108BgTextView.setVisibility(View.GONE);

                if (mRewardList.size() > 3) rewardPrice = String.valueOf(mRewardList.get(3));
                break;
            case R.id.demand_reward_68_fl:
                mReward1BgTextView.setVisibility(View.GONE);
                mReward3BgTextView.setVisibility(View.GONE);
                mReward8BgTextView.setVisibility(View.GONE);
                mReward18BgTextView.setVisibility(View.GONE);
                mReward68BgTextView.setVisibility(View.VISIBLE);
                mReward108BgTextView.setVisibility(View.GONE);

                if (mRewardList.size() > 4) rewardPrice = String.valueOf(mRewardList.get(4));
                break;
            case R.id.demand_reward_108_fl:
                mReward1BgTextView.setVisibility(View.GONE);
                mReward3BgTextView.setVisibility(View.GONE);
                mReward8BgTextView.setVisibility(View.GONE);
                mReward18BgTextView.setVisibility(View.GONE);
                mReward68BgTextView.setVisibility(View.GONE);
                mReward108BgTextView.setVisibility(View.VISIBLE);

                // With a six-entry list, size 6 > 5 holds, so the last tile copies entry 5.
                if (mRewardList.size() > 5) rewardPrice = String.valueOf(mRewardList.get(5));
                break;
            case R.id.demand_reward_demandcoin_rl:
                // Tapping the coin row checks coins and clears the other two, which gives
                // radio-group behaviour across the three methods.
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_reward_demandcoin_recharge_tv:
                // Opens the top-up screen and leaves this one on the stack beneath it.
                jumpActivity(mContext, MemberDemandcoinActivity.class);
                jumpActAnimLeftRight();
                break;
            // A CheckBox toggles itself before its click listener runs. Forcing it back to true
            // here keeps a second tap on an already checked box from clearing it.
            case R.id.demand_reward_demandcoin_cb:
                mDemandcoinCheckBox.setChecked(true);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_reward_weixin_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_reward_weixin_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.demand_reward_ali_rl:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_reward_ali_cb:
                mDemandcoinCheckBox.setChecked(false);
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.demand_reward_pay_btn:
                // If several boxes are checked, coins take precedence, then weixin. If none is
                // checked, the tap does nothing.
                if (mDemandcoinCheckBox.isChecked()) {
                    httpUtilsPostToDemandcoinPay();
                } else if (mWeixinCheckBox.isChecked()) {
                    httpUtilsPostToBuy("weixin");
                } else if (mAliCheckBox.isChecked()) {
                    httpUtilsPostToBuy("ali");
                }
                break;
            case R.id.demand_reward_neterror_ll:
                // Retry path: the same connectivity branch as initData, so a successful retry
                // restarts the balance-then-reward chain.
                if (NetUtil.isConnected(mContext)) {
                    mRewardLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetDemandcoin();
                } else {
                    mRewardLLayout.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * Second step of the load chain, called from the get_dianbd success handler. It posts act
     * reward with the item code and fills the background, the six tile labels and the default
     * price.
     */
    public void httpUtilsPostToGetReward() {
        showLoadingDialog(true, getString(R.string.loading));

        // A missing key reads as null, and string concatenation then puts the text "null" into
        // signStr rather than failing.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // Epoch milliseconds as a decimal string, typically 13 digits. The same value is sent as
        // times and folded into the sign, so both come from this one read.
        times = String.valueOf(System.currentTimeMillis());

        // The signature input is the plain concatenation nxuh + cid + times + devkey + token_key
        // with no separators, passed to Md5Util.encode. devkey and token_key go only into this
        // hash and are never sent as fields.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // The body is JSON text sent as a UTF-8 string entity, not as form fields.
            JSONObject param = new JSONObject();
            param.put("act", "reward");
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetReward_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // The send is asynchronous: this method returns at once, and the callbacks below
            // continue the chain.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Dismissed before parsing, so a chained request that shows the dialog
                            // again reuses the same instance.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetReward_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                // errcode 0 means success, and errmsg is toasted even then, as a
                                // confirmation. Any other code only toasts errmsg and leaves the
                                // tiles and rewardPrice unchanged.
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    rewardBg = bean.cpic;
                                    mRewardList = bean.reward_data;
                                    mRewardBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    String uri = rewardBg;
                                    mBitmapUtils.display(mRewardBgImageView, uri);

                                    // Reads entries 0 to 5 directly. A shorter list throws
                                    // IndexOutOfBoundsException into the catch below, leaving the
                                    // labels set before the failing index and rewardPrice
                                    // unchanged.
                                    mReward1TextView.setText(String.valueOf(mRewardList.get(0)) + getString(R.string.yuan));
                                    mReward3TextView.setText(String.valueOf(mRewardList.get(1)) + getString(R.string.yuan));
                                    mReward8TextView.setText(String.valueOf(mRewardList.get(2)) + getString(R.string.yuan));
                                    mReward18TextView.setText(String.valueOf(mRewardList.get(3)) + getString(R.string.yuan));
                                    mReward68TextView.setText(String.valueOf(mRewardList.get(4)) + getString(R.string.yuan));
                                    mReward108TextView.setText(String.valueOf(mRewardList.get(5)) + getString(R.string.yuan));

                                    // Defaults the price to entry 1, the tile initView
                                    // highlighted, so paying without touching a tile sends that
                                    // amount.
                                    rewardPrice = String.valueOf(mRewardList.get(1));
                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }

                            } catch (Exception e) {
                                // Catches parse failures, dereferences of missing fields and short
                                // lists. The dialog was already dismissed above.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a transport failure the dialog closes and the chain stops here,
                            // and the screen keeps whatever it showed before.
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            // Reached only if building the request throws before send, so the dialog opened at the
            // top is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Entry point of the load chain. It posts act get_dianbd to a different endpoint from the
     * other requests, shows the balance, and starts httpUtilsPostToGetReward only on success.
     */
    public void httpUtilsPostToGetDemandcoin() {
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        // Signed exactly like every other request here, and the shared times and sign fields are
        // overwritten.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetDemandcoin_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/member.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetDemandcoin_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // For example, ndianbd "20" renders as a full-width bracket,
                                    // nin_you, "20", demand_coin and a closing bracket.
                                    mDemandcoin = bean.ndianbd;
                                    mDemandcoinBalanceTextView.setText("（"
                                            + getString(R.string.nin_you) + mDemandcoin + getString(R.string.demand_coin) + "）");

                                    /* 获取悬赏信息 */
                                    httpUtilsPostToGetReward();
                                } else if (errcode == 30001 || errcode == 30002) {
                                    // Codes 30001 and 30002 open the phone login screen. This
                                    // screen stays on the stack, and the reward request is not
                                    // made.
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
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
                        public void onFailure(HttpException e, String s) {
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
     * Coin purchase: posts act reward_dbdpay with rewardPrice as nmoney plus the item code, then
     * passes the returned order number to httpUtilsPostToOrderView.
     */
    public void httpUtilsPostToDemandcoinPay() {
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
            param.put("act", "reward_dbdpay");
            // If no reward response has set rewardPrice it is null, and JSONObject.put removes the
            // key for a null value, so nmoney is then absent from the body.
            param.put("nmoney", rewardPrice);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "DemandcoinPay_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "DemandcoinPay_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // list_data must be present in a success response. If it is
                                    // null, the dereference lands in the catch and shows
                                    // interface_error instead of opening the order.
                                    String sn = bean.list_data.corder_sn;

                                    /* 订单详情 */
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
                        public void onFailure(HttpException e, String s) {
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
     * Final coin-path step: posts act order_view for sn and opens one of two order screens
     * depending on ntype, finishing this activity either way.
     */
    public void httpUtilsPostToOrderView(String sn) {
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
            LoggerUtils.d(TAG, "OrderView_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "OrderView_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // ntype "1" selects the detailed screen built from mess_data,
                                    // pic_data and award_data. Any other value, such as "2",
                                    // selects the screen built from list_data and award_data. A
                                    // null ntype throws into the catch.
                                    String ntype = bean.ntype;
                                    if (ntype.equals("1")) {
                                        mBundle = new Bundle();
                                        mBundle.putString("ncai", bean.mess_data.ncai);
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
                                        // Every extra is a string. naward and nused go through
                                        // String.valueOf so the receiver can read them with
                                        // getString like the rest.
                                        mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                        mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                        mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                        mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                        mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                        mBundle.putString("ctitle", bean.award_data.ctitle);
                                        mBundle.putString("crule", bean.award_data.crule);
                                        mBundle.putString("cmy", bean.award_data.cmy);

                                        Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
                                        // CLEAR_TOP together with finish() means back from the
                                        // order screen does not return to this payment screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                        jumpActAnimLeftRight();
                                        finish();
                                    } else {
                                        mBundle = new Bundle();
                                        // type carries ntype itself, so the receiving screen knows
                                        // which order kind it shows.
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
                        public void onFailure(HttpException e, String s) {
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
     * Non-coin purchase: posts act reward_tobuy with the chosen amount. payType comes from the pay
     * button as "weixin" or "ali" and is final because the callback reads it; any other value
     * creates the order but opens no page.
     */
    public void httpUtilsPostToBuy(final String payType) {
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        // The same sign construction as in the load chain. Because token_key is re-read here, it
        // picks up any token saved by an earlier response.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "reward_tobuy");
            // Same nmoney rule as the coin path: a null rewardPrice drops the key.
            param.put("nmoney", rewardPrice);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Buy_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Buy_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    String token_new = bean.token_new;

                                    // Stored in fields rather than passed as arguments because
                                    // httpUtilsPostToPay reads both for its body.
                                    corder_sn = bean.buy_data.corder_sn;
                                    cid_user = bean.buy_data.cid_user;

                                    url = "https://m.service.example/dianbo.php";
                                    mTitle = getString(R.string.demand_master_reward_pay);
                                    mWeixinAct = "dianbo_wx_pay";

                                    if (payType.equals("weixin")) {
                                        mBundle = new Bundle();
                                        mBundle.putString("url", url);
                                        mBundle.putString("title", mTitle);
                                        // Form-encoded body for the webview. For example, cid_user
                                        // "7" and corder_sn "A1" give
                                        // act=dianbo_wx_pay&cid=7&order_sn=A1, with the values
                                        // concatenated without URL encoding.
                                        mBundle.putString("postDate", "act=" + mWeixinAct
                                                + "&cid=" + cid_user
                                                + "&order_sn=" + corder_sn);
                                        Intent intent = new Intent(mContext, WeixinPayWebviewActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                        jumpActAnimLeftRight();
                                        // finish() does not stop the current method, so the token
                                        // update below still runs after the weixin page is opened.
                                        finish();
                                    } else if (payType.equals("ali")) {
                                        // The ali path needs one more request to obtain its
                                        // pay_url, and this activity stays open meanwhile.
                                        httpUtilsPostToPay();
                                    }

                                    // A non-empty token_new replaces token_key with a synchronous
                                    // commit, so later signatures use it. An empty one keeps the
                                    // stored token.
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
                        public void onFailure(HttpException e, String s) {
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
     * Second ali step: posts act dianbo_topay for the order created by reward_tobuy and opens the
     * returned pay_url in AliPayWebviewActivity.
     */
    public void httpUtilsPostToPay() {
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
            param.put("act", "dianbo_topay");
            // The body's cid is cid_user from the buy response, while the sign above is still
            // computed from the stored cid. The stored cid itself is not sent.
            param.put("cid", cid_user);
            param.put("order_sn", corder_sn);
            param.put("nxuh", nxuh);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Pay_param\uff1a" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/dianbo.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Pay_result\uff1a" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    String token_new = bean.token_new;
                                    String pay_url = bean.pay_url;
                                    mBundle = new Bundle();
                                    mBundle.putString("url", pay_url);
                                    mBundle.putString("title", getString(R.string.demand_master_reward_pay));
                                    // Unlike the weixin path, this activity is not finished, so
                                    // back from the pay page returns here.
                                    jumpActivity(mContext, AliPayWebviewActivity.class, mBundle);
                                    jumpActAnimLeftRight();

                                    // Same token rotation as in httpUtilsPostToBuy.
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
                        public void onFailure(HttpException e, String s) {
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
     * Creates the dialog only once, so cancel and title from the first call stick, and later calls
     * just show it again. Every caller here passes true and the loading string.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //按返回键返回上一页面，将当前页面从堆栈中移除
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse transition and returns true, so the default back handling
        // does not also run. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        } else {
            return false;
        }
    }
}
