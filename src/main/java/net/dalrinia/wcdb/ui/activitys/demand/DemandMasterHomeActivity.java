/*
 * Shows one master's home screen for a code number under one of two categories, chosen by ncai "0"
 * or "1", and lets the user follow the master, open the reward and monthly pay screens, and open
 * single entries from a list. Every server call reads member credentials from the "memberInfo"
 * preferences, signs them with a fresh timestamp, posts a JSON body and parses the reply with
 * Gson, where errcode 0 means success. Tapping a category tab reloads the master data, and a late
 * reply for a tab the user has since left is dropped. Tapping a row's status runs two chained
 * requests: the first fetches a balance, the second fetches the entry's view info, and its nbuy
 * value picks which screen opens. The click handlers, the network callbacks and the inner list
 * adapter share the fields ncai, ncare, ma_id and qihao.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The activity is its own click listener and pull-down menu listener. Its state lives in plain
 * fields that the click handlers, the asynchronous callbacks and the inner adapter read and
 * overwrite in turn.
 */
public class DemandMasterHomeActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * ButterKnife binds the header views from the layout that setLayout sets. The back arrow and
     * the right pull-down menu are wired in initListener.
     */
    @BindView(R.id.demand_master_home_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_master_home_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.demand_master_home_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    /**
     * Holds the intent extras at start. It is then reused as the outgoing extras bundle each time
     * another screen opens, so its earlier contents are replaced.
     */
    private Bundle mBundle;

    private static final String TAG = "DemandMasterHomeAct";

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Code number from the "number" extra. It is sent as "cdaima" in the master and follow
     * requests and passed on to the reward and month screens.
     */
    private String number;
    /**
     * Category selector, "0" or "1", read from the extras or set by the tab clicks. It is sent
     * with every request that carries "ncai", and the adapter reads it when binding rows to choose
     * colours.
     */
    private String ncai;
    /**
     * Each request method reloads these credentials, recomputes the timestamp and rebuilds the
     * signature just before it builds its body. Their values therefore only describe the most
     * recent request.
     */
    private String nxuh;
    private String cid;
    private String times;
    private String devkey;
    private String token_key;
    private String sign;

    /**
     * Balance from the get_dianbd reply. It is stored before the view-info request is chained, so
     * that request's pay branch can pass it on as "demandcoin".
     */
    private String dianbd;

    /**
     * Period and entry id of the row whose status was tapped. The row listener sets both right
     * before starting the request chain that sends them.
     */
    private String qihao;
    private String ma_id;

    /**
     * Content area and network-error area, shown one at a time. The error area appears when no
     * connection is found, and tapping it retries.
     */
    @BindView(R.id.demand_master_home_ll)
    LinearLayout mMasterHomeLLayout;
    @BindView(R.id.demand_master_home_neterror_ll)
    LinearLayout mNeterrorLLayout;

    @BindView(R.id.demand_master_home_icon_iv)
    ImageView mIconImageView;
    /**
     * Image loader created in initView and reused for the avatar and the three pictures of each
     * master reply.
     */
    private BitmapUtils mBitmapUtils;

    @BindView(R.id.demand_master_home_name_tv)
    TextView mNameTextView;
    @BindView(R.id.demand_master_home_start_rb)
    RatingBar mStartRatingBar;
    @BindView(R.id.demand_master_home_introduction_tv)
    TextView mIntroductionTextView;
    @BindView(R.id.demand_master_home_attention_ll)
    LinearLayout mAttentionLLayout;
    @BindView(R.id.demand_master_home_attention_tv)
    TextView mAttentionTextView;
    @BindView(R.id.demand_master_home_attention_iv)
    ImageView mAttentionImageView;
    @BindView(R.id.demand_master_home_reward_ll)
    LinearLayout mRewardLLayout;
    @BindView(R.id.demand_master_home_qxc_ll)
    LinearLayout mQxcLLayout;
    @BindView(R.id.demand_master_home_pl35_ll)
    LinearLayout mPl35LLayout;
    @BindView(R.id.demand_master_home_qxc_tv)
    TextView mQxcTextView;
    @BindView(R.id.demand_master_home_pl35_tv)
    TextView mPl35TextView;
    @BindView(R.id.demand_master_home_reward_tv)
    TextView mRewardTextView;
    @BindView(R.id.demand_master_home_qxc_bg_tv)
    TextView mQxcBgTextView;
    @BindView(R.id.demand_master_home_pl35_bg_tv)
    TextView mPl35BgTextView;
    @BindView(R.id.demand_master_home_reward_iv)
    ImageView mRewardImageView;
    @BindView(R.id.demand_master_home_master_month_iv)
    ImageView mMasterMonthImageView;
    @BindView(R.id.demand_master_home_all_month_iv)
    ImageView mAllMonthImageView;
    @BindView(R.id.demand_master_home_warn_iv)
    ImageView mWarnImageView;

    /**
     * Avatar URL and name from the last successful master reply. They stay null until such a reply
     * arrives, and are handed to the reward screen.
     */
    private String icon;
    private String name;
    /**
     * Value to send as "ncare" in the next follow request, the inverse of what the server last
     * reported. A reported "0" stores "1" and shows the follow marker; any other value stores "0"
     * and hides it.
     */
    private String ncare;

    private String attention;

    @BindView(R.id.demand_master_home_lv)
    ListView mMasterHomeListView;

    /**
     * Rows backing the list. Each successful master reply replaces it with the server's code_data.
     */
    private List<DemandDataBean.DemandInfoBean> mInfoList = new ArrayList<DemandDataBean.DemandInfoBean>();

    private DemandMasterHomeAdapter mDemandMasterHomeAdapter;

    /**
     * Single loading dialog, built on first use and shared by every request, so any reply that
     * dismisses it closes it for all.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Menu entries from the rmenu reply. The pull-down menu's click position indexes into this
     * list, so it must hold the same entries that were given to mRightMenu.setData.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    private String mServiceQqTextView;
    private String start;
    private String introduction;

    /**
     * Analytics page timing: onResume starts the page named "DemandMasterHome" and onPause ends
     * it. The two must stay paired under the same name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandMasterHome");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMasterHome");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_master_home);
    }

    /**
     * Starts the menu request first. It needs neither number nor ncai, so it can run before the
     * extras are read.
     */
    @Override
    protected void initView() {

        mBitmapUtils = new BitmapUtils(mContext);

        httpUtilsPostToGetTopMenu();

        mBundle = getIntent().getExtras();
        number = mBundle.getString("number");
        ncai = mBundle.getString("ncai");
        // "0" selects the first tab's style with its title suffix, and "1" the second. Any other
        // value falls back to the first tab's style with a title that has no suffix.
        if (ncai.equals("0")) {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_master_home) + "·" + getString(R.string.qxc));
        } else if (ncai.equals("1")) {
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_master_home) + "·" + getString(R.string.pl35));
        } else {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_master_home));
        }

        // In a rating bar's layer drawable, the layer at index 2 draws the filled stars. It is
        // tinted to rgb(254,177,45) with SRC_ATOP, so the empty stars keep their colour.
        LayerDrawable stars = (LayerDrawable) mStartRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.rgb(254, 177, 45), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Loads master data only when a connection is found. Otherwise it shows the error area, and
     * tapping that area retries through onClick.
     */
    @Override
    protected void initData() {

        if (NetUtil.isConnected(mContext)) {
            mMasterHomeLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);

            httpUtilsPostToMasterHome();
        } else {
            mMasterHomeLLayout.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);

            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }

    }

    /**
     * Each listed view reports to this activity's onClick, which dispatches on the view id; the
     * pull-down menu reports to onClickPullDownMenu instead.
     */
    @Override
    protected void initListener() {

        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

        mAttentionLLayout.setOnClickListener(this);
        mRewardLLayout.setOnClickListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);
        mMasterMonthImageView.setOnClickListener(this);
        mAllMonthImageView.setOnClickListener(this);

        mNeterrorLLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_master_home_head_action_bar_left_image_view:
                // The back arrow finishes with the same right-to-left animation as the hardware
                // back key in onKeyDown.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_home_attention_ll:
                httpUtilsPostToAttention();
                break;
            case R.id.demand_master_home_reward_ll:
                // The reward screen gets the number plus icon and name; those two are still null
                // if no master reply has succeeded yet.
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("icon", icon);
                mBundle.putString("name", name);
                jumpActivity(mContext, DemandRewardActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_home_qxc_ll:
                // Restyles and retitles the tab, then sets ncai before the request, so the request
                // sends the new category and the reply check compares against it. When offline
                // this only shows a toast and leaves whichever area was visible.
                changeToQxcDemand();
                mCenterTextView.setText(getString(R.string.demand_master_home) + "·" + getString(R.string.qxc));
                ncai = "0";

                if (NetUtil.isConnected(mContext)) {
                    mMasterHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    httpUtilsPostToMasterHome();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }

                break;
            case R.id.demand_master_home_pl35_ll:
                // Same steps as the first tab, with ncai set to "1".
                changeToPl5Demand();
                mCenterTextView.setText(getString(R.string.demand_master_home) + "·" + getString(R.string.pl35));
                ncai = "1";

                if (NetUtil.isConnected(mContext)) {
                    mMasterHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    httpUtilsPostToMasterHome();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }

                break;
            case R.id.demand_master_home_master_month_iv:
                // Both month screens get the number and the category selected at the moment of the
                // tap.
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayMasterMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_home_all_month_iv:
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayAllMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_master_home_neterror_ll:

                // Retry from the error area. If a connection is found, it shows the content and
                // reloads; if still offline, it keeps the error area and shows the toast again.
                if (NetUtil.isConnected(mContext)) {
                    mMasterHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    httpUtilsPostToMasterHome();
                } else {
                    mMasterHomeLLayout.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {

        // The position maps straight into mTopMenuList, and that entry's cact value decides where
        // AppActJumpLayout.Jump goes.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);

    }

    /**
     * Marks the first tab as selected: blue #00A2E9 text with its underline shown, the other tab
     * grey #535353 with its underline hidden, and the follow and reward buttons on the first
     * background. It neither changes ncai nor loads data.
     */
    public void changeToQxcDemand() {
        mAttentionLLayout.setBackgroundResource(R.mipmap.icon_demand_master_home_btn1_bg);
        mRewardLLayout.setBackgroundResource(R.mipmap.icon_demand_master_home_btn1_bg);
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of changeToQxcDemand: teal #00B2B6 on the second tab, the first tab grey, and the
     * second button background.
     */
    public void changeToPl5Demand() {
        mAttentionLLayout.setBackgroundResource(R.mipmap.icon_demand_master_home_btn2_bg);
        mRewardLLayout.setBackgroundResource(R.mipmap.icon_demand_master_home_btn2_bg);
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the master's profile, follow state, pictures and entry list for the current ncai and
     * number, and fills the screen from the reply.
     */
    public void httpUtilsPostToMasterHome() {

        showLoadingDialog(true, getString(R.string.loading));

        // Credentials are read fresh on every call, so a login saved into "memberInfo" takes
        // effect on the next request.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 over member id, client id, timestamp and stored keys
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "master");
            param.put("ncai", ncai);
            param.put("cdaima", number);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "MasterHome_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity;
            sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            // Captures the category at send time. For example, if a request goes out with "0" and
            // the user taps the second tab (ncai "1") before the reply, "0".equals("1") is false
            // and that reply is ignored.
            final String reqNcai = ncai;
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // Dismissal comes before the stale-reply check, so the dialog closes even when
                    // the reply is then ignored.
                    dismissLoadingDialog();
                    if (!reqNcai.equals(ncai)) {
                        return;
                    }

                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG, "MasterHome_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, and the bean dereference then
                        // throws into the catch below, which shows the interface error. The
                        // loading dialog is already dismissed above.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // A successful reply replaces the row list and the cached icon and
                            // name; the views below are then filled in order from this bean.
                            mInfoList = bean.code_data;
                            icon = bean.master_data.cphoto;
                            name = bean.master_data.mashi_name;
                            String all_pic = bean.pic_data.all_pic;
                            String month_pic = bean.pic_data.month_pic;
                            String warn_pic = bean.pic_data.warn_pic;

                            mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            final String uri = icon;
                            mBitmapUtils.display(mIconImageView, uri);

                            mNameTextView.setText(name);

                            // The star count is fixed at five on each reply, and the server value
                            // sets how much of it is filled.
                            mStartRatingBar.setNumStars(5);
                            // xingji must parse as a float. A null or non-numeric value throws,
                            // the catch below shows the interface error, and the intro, attention, pictures and
                            // list below are then left unset.
                            mStartRatingBar.setRating(Float.parseFloat(bean.master_data.xingji));

                            mIntroductionTextView.setText(bean.master_data.cinfo);

                            mAttentionTextView.setText(bean.master_data.ctitle);
                            // Uses the same inversion as the follow reply. Both places keep ncare
                            // in step, so the next tap always sends the opposite of the state on
                            // screen.
                            if (bean.master_data.ncare.equals("0")){
                                ncare = "1";
                                mAttentionImageView.setVisibility(View.VISIBLE);
                            }else {
                                ncare = "0";
                                mAttentionImageView.setVisibility(View.GONE);
                            }

                            mMasterMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mBitmapUtils.display(mMasterMonthImageView, month_pic);

                            mAllMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mBitmapUtils.display(mAllMonthImageView, all_pic);

                            mWarnImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            mBitmapUtils.display(mWarnImageView, warn_pic);

                            // A new adapter is built over the new list on every success. The
                            // height helper runs after setAdapter, so the new adapter is in place
                            // when it is called.
                            mDemandMasterHomeAdapter = new DemandMasterHomeAdapter(mContext, mInfoList);
                            mMasterHomeListView.setAdapter(mDemandMasterHomeAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mMasterHomeListView);
                        } else if (errcode == 30001 || errcode == 30002) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            Intent intent = new Intent(mContext, MemberLoginPhoneActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            jumpActAnimLeftRight();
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
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    /**
     * Fetches the entries for the right pull-down menu. Unlike the other requests, it shows no
     * loading dialog and only shows toasts on failure.
     */
    public void httpUtilsPostToGetTopMenu() {

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 over member id, client id, timestamp and stored keys
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity;
            sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The list field is replaced before it is handed to the menu, so click
                            // positions index the same entries the menu shows.
                            mTopMenuList = bean.menu_data;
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
            e.printStackTrace();
        }

    }

    /**
     * Toggles the follow state by sending the stored ncare with the category and number. The
     * reply's title and new state update the follow button.
     */
    public void httpUtilsPostToAttention() {

        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 over member id, client id, timestamp and stored keys
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "tocare");
            param.put("ncai", ncai);
            param.put("cdaima", number);
            param.put("ncare", ncare);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Attention_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity;
            sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();

                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Attention_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // This reply carries ctitle and ncare at the top level of the bean,
                            // not under master_data as in the master reply.
                            mAttentionTextView.setText(bean.ctitle);
                            if (bean.ncare.equals("0")){
                                ncare = "1";
                                mAttentionImageView.setVisibility(View.VISIBLE);
                            }else {
                                ncare = "0";
                                mAttentionImageView.setVisibility(View.GONE);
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
     * First step of the row-tap chain: fetches the member's balance from the member endpoint and,
     * on success, starts httpUtilsPostToViewInfo. dianbd is set before that call because the pay
     * branch forwards it.
     */
    public void httpUtilsPostToGetDemandcoin() {

        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 over member id, client id, timestamp and stored keys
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

            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity;
            sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();

                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            dianbd = bean.ndianbd;

                            // The chained request shows the shared dialog again right after this
                            // callback dismissed it, so the user sees one continuous loading
                            // state.
                            httpUtilsPostToViewInfo();
                        } else if (errcode == 30001 || errcode == 30002) {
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
     * Second step of the row-tap chain: asks about the tapped entry using the ma_id and qihao that
     * the row listener stored, along with the current category.
     */
    public void httpUtilsPostToViewInfo() {

        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 over member id, client id, timestamp and stored keys
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "code_view");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "ViewInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity;
            sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();

                    final String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String needBuy = bean.nbuy;
                            // nbuy "0" opens the code view with the message and pictures; "1"
                            // opens the pay screen with the price and the fetched balance. Any
                            // other value opens nothing after the success toast.
                            if (needBuy.equals("0")) {
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);

                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);
                                mBundle.putString("ma_id", ma_id);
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
                                jumpActivity(mContext, DemandInfoCodeViewActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else if (needBuy.equals("1")) {
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);

                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("price", bean.mess_data.nprice);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);
                                mBundle.putString("demandcoin", dianbd);
                                jumpActivity(mContext, DemandPayInfoActivity.class, mBundle);
                                jumpActAnimLeftRight();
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
     * The dialog is built once, with the cancel flag and title of the first call, and later
     * arguments are ignored; every caller here passes true and the loading string.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }

        loadingDialog.show();
    }

    /**
     * The null check makes a dismiss before any show do nothing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The back key finishes with the right-to-left animation and is consumed. Any other key
     * returns false without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Binds one row per entry. Because it is an inner class, it reads the activity's ncai at bind
     * time for colours, and its status click writes the activity's ma_id and qihao before starting
     * the request chain.
     */
    class DemandMasterHomeAdapter extends BaseAdapter {
        private List<DemandDataBean.DemandInfoBean> list;
        private LayoutInflater mInflater;
        private Context mContext;

        public DemandMasterHomeAdapter(Context mContext, List<DemandDataBean.DemandInfoBean> list) {
            super();
            this.mContext = mContext;
            this.list = list;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: the five text views are found once when a row is inflated, kept in
            // the view's tag, and reused when the view is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so no parent applies the layout parameters declared
                // on the item root.
                convertView = mInflater.inflate(R.layout.item_demand_master_home_include, null);
                convertView.setTag(holder);
                holder.qihao = convertView.findViewById(R.id.demand_master_home_qihao_tv);
                holder.name = convertView.findViewById(R.id.demand_master_home_name_tv);
                holder.type = convertView.findViewById(R.id.demand_master_home_type_tv);
                holder.time = convertView.findViewById(R.id.demand_master_home_time_tv);
                holder.status = convertView.findViewById(R.id.demand_master_home_status_tv);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Alternating backgrounds: even positions white, odd ones the bg colour, so position 3
            // gets bg. This is set on every bind because a recycled view still has its previous
            // row's background.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            final DemandDataBean.DemandInfoBean bean = list.get(position);
            holder.qihao.setText(bean.cqihao2);
            holder.name.setText(bean.user_name);
            holder.type.setText(bean.type);
            holder.time.setText(bean.dfab);
            holder.status.setText(bean.cbuy_2);
            // A status equal to the demand_buy2 string turns red #EE3F3F, and the name takes the
            // category colour. Otherwise both take the category colour: "1" gives #00B2B6, any
            // other value #00A2E9. For example, ncai "1" with a non-matching status gives both
            // #00B2B6.
            if (bean.cbuy_2.equals(getString(R.string.demand_buy2))) {
                if (ncai.equals("0")) {
                    holder.name.setTextColor(Color.parseColor("#00A2E9"));
                    holder.status.setTextColor(Color.parseColor("#EE3F3F"));
                } else if (ncai.equals("1")) {
                    holder.name.setTextColor(Color.parseColor("#00B2B6"));
                    holder.status.setTextColor(Color.parseColor("#EE3F3F"));
                } else {
                    holder.name.setTextColor(Color.parseColor("#00A2E9"));
                    holder.status.setTextColor(Color.parseColor("#EE3F3F"));
                }
            } else {
                if (ncai.equals("0")) {
                    holder.name.setTextColor(Color.parseColor("#00A2E9"));
                    holder.status.setTextColor(Color.parseColor("#00A2E9"));
                } else if (ncai.equals("1")) {
                    holder.name.setTextColor(Color.parseColor("#00B2B6"));
                    holder.status.setTextColor(Color.parseColor("#00B2B6"));
                } else {
                    holder.name.setTextColor(Color.parseColor("#00A2E9"));
                    holder.status.setTextColor(Color.parseColor("#00A2E9"));
                }
            }
            // A new listener is set on every bind, so a recycled view captures the current row's
            // bean rather than an earlier one.
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ma_id = bean.ma_id;
                    qihao = bean.qihao;

                    httpUtilsPostToGetDemandcoin();
                }
            });
            return convertView;
        }

    }

    /**
     * Cache of one row's text views, stored as that row view's tag by getView.
     */
    class ViewHolder {
        public TextView qihao;
        public TextView name;
        public TextView type;
        public TextView time;
        public TextView status;
    }

}
