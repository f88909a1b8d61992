/*
 * Builds the home screen from one POST to the main endpoint: a looping picture carousel with
 * indicator dots, shortcut buttons chosen by the server, a notice list, two rows of draw results,
 * and lists of demand, statistics and forum entries. onCreateView hides every optional button and
 * sets the tab colors. initData, a retry tap or a pull-to-refresh then calls getDataFromNet, whose
 * callback passes the JSON to processHomeData or processNewData according to the act string. A buy
 * tap in the demand list starts a second, signed chain: the member's coin balance is fetched, then
 * the item request decides between a free view screen and a pay screen. The carousel timer exists
 * only after the first successful load; the lifecycle and touches pause and resume it.
 */
package net.dalrinia.wcdb.ui.fragments.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseFragment;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.RefreshableView;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoCodeViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMyDemandActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRankActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRecommendActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSelectionActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindGuesscodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.tongji.TongjiTypeSelectActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Serves as its own listener for carousel page changes, carousel touches, pull-to-refresh and
 * every click. onClick switches on the view id, so a new clickable view needs both a
 * setOnClickListener call in initListener and a case in onClick. Otherwise the tap falls into the
 * default branch and does nothing.
 */
public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener, RefreshableView.RefreshListener {
    private static final String TAG = "MainFragment";
    private View mView;

    /**
     * ButterKnife.bind in onCreateView fills every view field below. They are null before that
     * call, so no code may touch them earlier, including the refresh handler and the network
     * callbacks.
     */
    @BindView(R.id.main_pic_viewpager)
    ViewPager mPicPager;
    @BindView(R.id.main_point_container)
    LinearLayout mPointContainer;
    @BindView(R.id.main_custom_service_fabtn)
    FloatingActionButton mCustomServiceFAButton;
    @BindView(R.id.main_bbs_qxc_btn)
    Button mBbsQxcButton;
    @BindView(R.id.main_bbs_pl35_btn)
    Button mBbsPl35Button;
    @BindView(R.id.main_huagui_btn)
    Button mHuaguiButton;
    @BindView(R.id.main_count_bbs_btn)
    Button mCountBbsButton;
    @BindView(R.id.main_count_caiban_btn)
    Button mCountCaibanButton;
    @BindView(R.id.main_count_news_btn)
    Button mCountNewsButton;
    @BindView(R.id.main_code_btn)
    Button mCodeButton;
    @BindView(R.id.main_caiban_btn)
    Button mCaibanButton;
    @BindView(R.id.main_news_btn)
    Button mNewsButton;
    @BindView(R.id.main_dream_btn)
    Button mDreamButton;
    @BindView(R.id.main_software_btn)
    Button mSoftwareButton;
    @BindView(R.id.main_shama_btn)
    Button mShamaButton;
    @BindView(R.id.main_activities_btn)
    Button mActivitiesButton;
    @BindView(R.id.main_tqsc_btn)
    Button mTqscButton;
    @BindView(R.id.main_notice_lv)
    ListView mNoticeListView;
    @BindView(R.id.main_code_ll)
    LinearLayout mCodeLLayout;
    @BindView(R.id.main_code_qxc_tv)
    TextView mCodeqxcTextView;
    @BindView(R.id.main_code_qxc_namber_tv)
    TextView mCodeqxcNamberTextView;
    @BindView(R.id.main_code_qxc_time_tv)
    TextView mCodeqxcTimeTextView;
    @BindView(R.id.main_code1_qxc_tv)
    TextView mCode1qxcTextView;
    @BindView(R.id.main_code2_qxc_tv)
    TextView mCode2qxcTextView;
    @BindView(R.id.main_code3_qxc_tv)
    TextView mCode3qxcTextView;
    @BindView(R.id.main_code4_qxc_tv)
    TextView mCode4qxcTextView;
    @BindView(R.id.main_code5_qxc_tv)
    TextView mCode5qxcTextView;
    @BindView(R.id.main_code6_qxc_tv)
    TextView mCode6qxcTextView;
    @BindView(R.id.main_code7_qxc_tv)
    TextView mCode7qxcTextView;

    @BindView(R.id.main_code_pl5_tv)
    TextView mCodepl5TextView;
    @BindView(R.id.main_code_pl5_namber_tv)
    TextView mCodepl5NamberTextView;
    @BindView(R.id.main_code_pl5_time_tv)
    TextView mCodepl5TimeTextView;
    @BindView(R.id.main_code1_pl5_tv)
    TextView mCode1pl5TextView;
    @BindView(R.id.main_code2_pl5_tv)
    TextView mCode2pl5TextView;
    @BindView(R.id.main_code3_pl5_tv)
    TextView mCode3pl5TextView;
    @BindView(R.id.main_code4_pl5_tv)
    TextView mCode4pl5TextView;
    @BindView(R.id.main_code5_pl5_tv)
    TextView mCode5pl5TextView;
    @BindView(R.id.main_demand_all_month_btn)
    Button mAllMonthButton;
    @BindView(R.id.main_demand_score_rank_btn)
    Button mRankButton;
    @BindView(R.id.main_demand_previous_selection_btn)
    Button mSelectionButton;
    @BindView(R.id.main_demand_master_recommend_btn)
    Button mRecommendButton;
    @BindView(R.id.main_demand_my_demand_btn)
    Button mDemandButton;
    @BindView(R.id.main_demand_data_lv)
    ListView mDemandDataListView;
    @BindView(R.id.main_demand_qxc_ll)
    LinearLayout mDemandQxcLLayout;
    @BindView(R.id.main_demand_qxc_tv)
    TextView mDemandQxcTextView;
    @BindView(R.id.main_demand_pl35_ll)
    LinearLayout mDemandPl35LLayout;
    @BindView(R.id.main_demand_pl35_tv)
    TextView mDemandPl35TextView;
    @BindView(R.id.main_demand_more_ll)
    LinearLayout mDemandMoreLLayout;
    @BindView(R.id.main_demand_more_tv)
    TextView mDemandMoreTextView;
    @BindView(R.id.main_demand_info_update_tv)
    TextView mInfoUpdateTextView;
    @BindView(R.id.main_content_ll)
    LinearLayout mMainLLayout;
    @BindView(R.id.main_neterror_ll)
    LinearLayout mNeterrorLLayout;

    @BindView(R.id.main_rv)
    RefreshableView mMainRefreshableView;
    @BindView(R.id.main_tongji_data_lv)
    ListView mTongjiDataListView;
    @BindView(R.id.main_tongji_qxc_ll)
    LinearLayout mTongjiQxcLLayout;
    @BindView(R.id.main_tongji_qxc_tv)
    TextView mTongjiQxcTextView;
    @BindView(R.id.main_tongji_pl35_ll)
    LinearLayout mTongjiPl35LLayout;
    @BindView(R.id.main_tongji_pl35_tv)
    TextView mTongjiPl35TextView;
    @BindView(R.id.main_tongji_more_ll)
    LinearLayout mTongjiMoreLLayout;
    @BindView(R.id.main_tongji_more_tv)
    TextView mTongjiMoreTextView;
    @BindView(R.id.main_bbs_data_lv)
    ListView mBbsDataListView;
    @BindView(R.id.main_ranking_tv)
    TextView mRankingTextView;
    @BindView(R.id.main_newest_tv)
    TextView mNewestTextView;
    @BindView(R.id.main_bbs_more_tv)
    TextView mBbsMoreTextView;
    @BindView(R.id.main_tqcpbbs_iv)
    ImageView mTqcpbbsImageView;
    @BindView(R.id.main_pic_rl)
    RelativeLayout mPicRLayout;

    /**
     * Stays null until the first successful home load. The carousel adapter's count and the modulo
     * arithmetic in onPageSelected and instantiateItem both depend on this list being set and
     * non-empty.
     */
    private List<MainDataBean.MainPicBean> mPicList;
    /**
     * These start empty but processHomeData replaces them wholesale with the lists Gson parsed.
     * Such a list is null when the JSON lacks its key. The adapters guard against null in
     * getCount, but the fixed-index reads in processHomeData throw, and the catch there ends the
     * fill at that point.
     */
    private List<MainDataBean.MainFindBean> mFindList = new ArrayList<>();
    private List<MainDataBean.MainTuijianBean> mNoticeList = new ArrayList<>();
    private List<MainDataBean.MainCodeBean> mCodeList = new ArrayList<>();
    private List<MainDataBean.MainDemandBean> mDemandDataList = new ArrayList<>();
    /**
     * Holds the demand icon entries. Only the first five cids are read, and they decide which
     * demand buttons appear.
     */
    private List<MainDataBean.MainDemandBean> mIconList = new ArrayList<>();
    private List<MainDataBean.MainTongjiBean> mTongjiDataList = new ArrayList<>();
    /**
     * The home response supplies the ranking threads and the act new request supplies the newest
     * threads. Both lists feed the one forum list view, each through its own new BbsDataAdapter.
     */
    private List<MainDataBean.MainBbsBean> mBbsRankingList = new ArrayList<>();
    private List<MainDataBean.MainBbsBean> mBbsNewestList = new ArrayList<>();

    /**
     * Created on the first successful home load and reused after that. It is null before then,
     * which is why onResume, onPause and onTouch check it before use.
     */
    private AutoSwitchPicTask mAutoSwitchTask;
    /**
     * Built by the first showLoadingDialog call and reused by every later request.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Scratch bundle shared by every navigation path, including the adapters and the network
     * callbacks. Each path assigns a fresh Bundle before filling it, so extras from one jump never
     * carry into the next.
     */
    private Bundle mBundle;
    private BitmapUtils mBitmapUtils;
    private NoticeAdapter mNoticeAdapter;
    private DemandDataAdapter mDemandDataAdapter;
    private TongjiDataAdapter mTongjiDataAdapter;
    private BbsDataAdapter mBbsDataAdapter;
    /**
     * Points at whichever preference file is in use: demandinfo for the chosen demand game, or
     * memberInfo for the member credentials read by the signed requests.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Row context for the buy chain. A buy tap in the demand list sets ma_id and qihao, and
     * httpUtilsPostToViewInfo reads them later. A second tap before the chain ends replaces them,
     * so the view request then uses the newer row.
     */
    private String ma_id;
    private String qihao;
    private String nxuh;

    /**
     * Credential fields, reloaded from memberInfo at the start of each signed request. times is
     * System.currentTimeMillis as a string, and sign is the MD5 of nxuh, cid, times, devkey and
     * token_key concatenated in that order.
     */
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    /**
     * Coin balance from the get_dianbd reply. The pay screen receives it as the demandcoin extra.
     */
    private String dianbd;
    private String share_url;
    private String share_title;
    private String share_mess;
    private UMWeb web;

    /**
     * Completes a pull-to-refresh: onRefresh posts a message here one second later. The message
     * code is ignored. Whatever the network state, the refresh indicator is closed at the end, so
     * a pull never stays open. The no-argument Handler constructor binds to the looper of the
     * thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When online, this restores the content and the service button in case the error
            // panel was showing, then reloads every section with home_2. When offline, only a
            // toast appears and the current content stays.
            if (NetUtil.isConnected(mContext)) {
                mMainLLayout.setVisibility(View.VISIBLE);
                mCustomServiceFAButton.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setVisibility(View.GONE);
                getDataFromNet("https://m.app-host.example/main.php", "home_2", false);
            }else {
                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
            }
            // Runs right after the request starts, not when it returns. The indicator closes
            // immediately and the loading dialog covers the wait.
            mMainRefreshableView.finishRefresh();
        }
    };

    /**
     * Inflates and binds the layout, then sets the screen to its state before any data arrives.
     * Every optional shortcut and demand button is hidden until processHomeData finds its cid in
     * the response. Each of the three tab rows gets its first tab in #00A2E9 and the other two in
     * #747474, the same pairing that onClick uses to mark the chosen tab.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main, container,false);
        ButterKnife.bind(this, mView);
        // One BitmapUtils serves the whole fragment. The carousel adapter uses it to load each
        // picture URL into its ImageView.
        mBitmapUtils = new BitmapUtils(mContext);
        // Visibility is turned on later but never off again. A button shown by one load therefore
        // stays shown after a reload whose response omits its cid.
        mBbsQxcButton.setVisibility(View.GONE);
        mBbsPl35Button.setVisibility(View.GONE);
        mHuaguiButton.setVisibility(View.GONE);
        mCountBbsButton.setVisibility(View.GONE);
        mCountCaibanButton.setVisibility(View.GONE);
        mCountNewsButton.setVisibility(View.GONE);
        mCodeButton.setVisibility(View.GONE);
        mCaibanButton.setVisibility(View.GONE);
        mNewsButton.setVisibility(View.GONE);
        mDreamButton.setVisibility(View.GONE);
        mSoftwareButton.setVisibility(View.GONE);
        mShamaButton.setVisibility(View.GONE);
        mActivitiesButton.setVisibility(View.GONE);
        mTqscButton.setVisibility(View.GONE);

        mDemandQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mDemandPl35TextView.setTextColor(Color.parseColor("#747474"));
        mDemandMoreTextView.setTextColor(Color.parseColor("#747474"));
        mAllMonthButton.setVisibility(View.GONE);
        mRankButton.setVisibility(View.GONE);
        mSelectionButton.setVisibility(View.GONE);
        mRecommendButton.setVisibility(View.GONE);
        mDemandButton.setVisibility(View.GONE);

        mTongjiQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mTongjiPl35TextView.setTextColor(Color.parseColor("#747474"));
        mTongjiMoreTextView.setTextColor(Color.parseColor("#747474"));

        mRankingTextView.setTextColor(Color.parseColor("#00A2E9"));
        mNewestTextView.setTextColor(Color.parseColor("#747474"));
        mBbsMoreTextView.setTextColor(Color.parseColor("#747474"));

        return mView;
    }

    /**
     * Starts the analytics page timer and restarts the carousel timer. The null check covers a
     * resume that comes before the first successful load.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面数据采集
        MobclickAgent.onPageStart("Main");
        if (mAutoSwitchTask != null) {
            mAutoSwitchTask.start();
        }
    }

    /**
     * Pairs with onResume. Ending the page timer and stopping the carousel keeps the handler from
     * moving the pager while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Main");
        if (mAutoSwitchTask != null) {
            mAutoSwitchTask.stop();
        }
    }

    /**
     * Returns null; onCreateView supplies the layout instead.
     */
    @Override
    protected View initView() {
        return null;
    }

    /**
     * Shows the content first and swaps in the error panel only when offline. The screen is
     * therefore in the right state before any request returns, and the offline case needs no
     * network callback.
     */
    @Override
    protected void initData() {
        mMainLLayout.setVisibility(View.VISIBLE);
        mCustomServiceFAButton.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
        if (NetUtil.isConnected(mContext)) {
            getDataFromNet("https://m.app-host.example/main.php", "home_2", false);
        }else {
            mMainLLayout.setVisibility(View.GONE);
            mCustomServiceFAButton.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    /**
     * Wires this fragment to the pager, every button, tab and list header, the error panel and the
     * refreshable container. The error panel is clickable so that a tap on it retries the load.
     */
    @Override
    protected void initListener() {
        mPicPager.addOnPageChangeListener(this);
        mPicPager.setOnTouchListener(this);

        mCustomServiceFAButton.setOnClickListener(this);
        mBbsQxcButton.setOnClickListener(this);
        mBbsPl35Button.setOnClickListener(this);
        mHuaguiButton.setOnClickListener(this);
        mCountBbsButton.setOnClickListener(this);
        mCountCaibanButton.setOnClickListener(this);
        mCountNewsButton.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        mCaibanButton.setOnClickListener(this);
        mNewsButton.setOnClickListener(this);
        mDreamButton.setOnClickListener(this);
        mSoftwareButton.setOnClickListener(this);
        mShamaButton.setOnClickListener(this);
        mActivitiesButton.setOnClickListener(this);
        mTqscButton.setOnClickListener(this);

        mCodeLLayout.setOnClickListener(this);
        mDemandQxcLLayout.setOnClickListener(this);
        mDemandPl35LLayout.setOnClickListener(this);
        mDemandMoreLLayout.setOnClickListener(this);
        mAllMonthButton.setOnClickListener(this);
        mRankButton.setOnClickListener(this);
        mSelectionButton.setOnClickListener(this);
        mRecommendButton.setOnClickListener(this);
        mDemandButton.setOnClickListener(this);

        mTongjiQxcLLayout.setOnClickListener(this);
        mTongjiPl35LLayout.setOnClickListener(this);
        mTongjiMoreLLayout.setOnClickListener(this);

        mTqcpbbsImageView.setOnClickListener(this);
        mRankingTextView.setOnClickListener(this);
        mNewestTextView.setOnClickListener(this);
        mBbsMoreTextView.setOnClickListener(this);

        mNeterrorLLayout.setOnClickListener(this);
        mMainRefreshableView.setRefreshListener(this);
    }

    /**
     * Web pages open in BaseWebviewActivity with url and title extras, and native screens open
     * through jumpActivity. Each navigation is followed by jumpFraActAnimLeftRight for the
     * transition. Tab cases first recolor their row so that the tapped tab carries #00A2E9.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_custom_service_fabtn:// 客服中心
                // AppActJumpLayout.Jump resolves the keyword custom_service to a destination
                // itself; this class only supplies the keyword.
                AppActJumpLayout.Jump(mContext, "custom_service");
                break;
            case R.id.main_bbs_qxc_btn:// 7星彩论坛
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-1.html");
                mBundle.putString("title", getString(R.string.bbs_qxc_tqcp));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_bbs_pl35_btn:// p35论坛
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-11.html");
                mBundle.putString("title", getString(R.string.bbs_pl35_tqcp));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_huagui_btn:// 画龟
                jumpActivity(mContext, LotteryActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_count_bbs_btn:// 论坛统计
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-2.html");
                mBundle.putString("title", getString(R.string.bbs_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_count_caiban_btn:// 彩版统计
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-3.html");
                mBundle.putString("title", getString(R.string.caiban_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_count_news_btn:// 新闻统计
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-4.html");
                mBundle.putString("title", getString(R.string.news_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_code_btn:// 开奖
                jumpActivity(mContext, FindCodeActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_caiban_btn:// 彩版
                jumpActivity(mContext, FindCaibanActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_news_btn:// 新闻
                jumpActivity(mContext, FindNewsActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_dream_btn:// 周公解梦
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-7.html");
                mBundle.putString("title", getString(R.string.dream_read));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_software_btn:// 软件分析
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-8.html");
                mBundle.putString("title", getString(R.string.software_analyze));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_shama_btn:// 杀码平台
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-9.html");
                mBundle.putString("title", getString(R.string.shama_platform));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_activities_btn:// 活动
                jumpActivity(mContext, FindActivitiesActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_tqsc_btn:// 商城
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-10.html");
                mBundle.putString("title", getString(R.string.tq_shop));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_demand_qxc_ll:// 点播7星彩
                mDemandQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
                mDemandPl35TextView.setTextColor(Color.parseColor("#747474"));
                mDemandMoreTextView.setTextColor(Color.parseColor("#747474"));
                // The chosen game is written to demandinfo under demand_ncai before the jump.
                // commit writes synchronously, so the value is stored before the Demand screen can
                // read it. The qxc tab stores 0 and the pl35 tab stores 1.
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", 0);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "0");
                mEditor.commit();
                AppActJumpLayout.Jump(mContext, "Demand");
                break;
            case R.id.main_demand_pl35_ll:// 点播p35
                mDemandQxcTextView.setTextColor(Color.parseColor("#747474"));
                mDemandPl35TextView.setTextColor(Color.parseColor("#00A2E9"));
                mDemandMoreTextView.setTextColor(Color.parseColor("#747474"));
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", 0);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "1");
                mEditor.commit();
                AppActJumpLayout.Jump(mContext, "Demand");
                break;
            // Writes the same demand_ncai value as the qxc tab, 0, and opens the same Demand
            // screen; only the tab colors differ.
            case R.id.main_demand_more_ll:// 更多
                mDemandQxcTextView.setTextColor(Color.parseColor("#747474"));
                mDemandPl35TextView.setTextColor(Color.parseColor("#747474"));
                mDemandMoreTextView.setTextColor(Color.parseColor("#00A2E9"));
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", 0);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "0");
                mEditor.commit();
                AppActJumpLayout.Jump(mContext, "Demand");
                break;
            // Sends the signed all168 request; the raw reply is then displayed as HTML.
            case R.id.main_demand_all_month_btn:// 点播全买168
                httpUtilsPostToAllMonth();
                break;
            // Each of the three demand sub-screens opens with ncai set to 0.
            case R.id.main_demand_score_rank_btn:// 点播积分排行榜
                mBundle = new Bundle();
                mBundle.putString("ncai", "0");
                jumpActivity(mContext, DemandRankActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_demand_previous_selection_btn:// 点播往期精选
                mBundle = new Bundle();
                mBundle.putString("ncai", "0");
                jumpActivity(mContext, DemandSelectionActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_demand_master_recommend_btn:// 点播高手推荐
                mBundle = new Bundle();
                mBundle.putString("ncai", "0");
                jumpActivity(mContext, DemandRecommendActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_demand_my_demand_btn:// 我的点播
                jumpActivity(mContext, DemandMyDemandActivity.class);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_code_ll:// 开奖
                jumpActivity(mContext, FindCodeActivity.class);
                jumpFraActAnimLeftRight();
                break;
            // nowAct picks the statistics type that TongjiTypeSelectActivity starts on. The more
            // tab sends the same youshu value as the qxc tab.
            case R.id.main_tongji_qxc_ll:// 7星彩有数
                mTongjiQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
                mTongjiPl35TextView.setTextColor(Color.parseColor("#747474"));
                mTongjiMoreTextView.setTextColor(Color.parseColor("#747474"));
                mBundle = new Bundle();
                mBundle.putString("nowAct", "youshu");
                jumpActivity(mContext, TongjiTypeSelectActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_tongji_pl35_ll:// p35有数
                mTongjiQxcTextView.setTextColor(Color.parseColor("#747474"));
                mTongjiPl35TextView.setTextColor(Color.parseColor("#00A2E9"));
                mTongjiMoreTextView.setTextColor(Color.parseColor("#747474"));
                mBundle = new Bundle();
                mBundle.putString("nowAct", "pl3youshu");
                jumpActivity(mContext, TongjiTypeSelectActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.main_tongji_more_ll:// 更多统计
                mTongjiQxcTextView.setTextColor(Color.parseColor("#747474"));
                mTongjiPl35TextView.setTextColor(Color.parseColor("#747474"));
                mTongjiMoreTextView.setTextColor(Color.parseColor("#00A2E9"));
                mBundle = new Bundle();
                mBundle.putString("nowAct", "youshu");
                jumpActivity(mContext, TongjiTypeSelectActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            // Reloads with home_2, which refills every section, not just the forum list.
            // processHomeData then resets the forum tabs so that ranking is highlighted.
            case R.id.main_ranking_tv:// 排行
                mRankingTextView.setTextColor(Color.parseColor("#00A2E9"));
                mNewestTextView.setTextColor(Color.parseColor("#747474"));
                mBbsMoreTextView.setTextColor(Color.parseColor("#747474"));
                if (NetUtil.isConnected(mContext)) {
                    mMainLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    getDataFromNet("https://m.app-host.example/main.php", "home_2", false);
                }else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            // Requests act new. Through processNewData, only the forum list and its tab colors
            // change; the other sections keep their content.
            case R.id.main_newest_tv:// 最新
                mRankingTextView.setTextColor(Color.parseColor("#747474"));
                mNewestTextView.setTextColor(Color.parseColor("#00A2E9"));
                mBbsMoreTextView.setTextColor(Color.parseColor("#747474"));
                if (NetUtil.isConnected(mContext)) {
                    mMainLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    getDataFromNet("https://m.app-host.example/main.php", "new", false);
                }else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            case R.id.main_bbs_more_tv:// 更多论坛
                mRankingTextView.setTextColor(Color.parseColor("#747474"));
                mNewestTextView.setTextColor(Color.parseColor("#747474"));
                mBbsMoreTextView.setTextColor(Color.parseColor("#00A2E9"));
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.app-host.example/fx-1.html");
                mBundle.putString("title", getString(R.string.bbs_qxc_tqcp));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            // Retry from the error panel. When online, the ranking tab is highlighted again
            // because home_2 refills the forum list with ranking data. When still offline, the
            // panel stays and a toast repeats the network error.
            case R.id.main_neterror_ll:
                if (NetUtil.isConnected(mContext)) {
                    mRankingTextView.setTextColor(Color.parseColor("#00A2E9"));
                    mNewestTextView.setTextColor(Color.parseColor("#747474"));
                    mBbsMoreTextView.setTextColor(Color.parseColor("#747474"));
                    mMainLLayout.setVisibility(View.VISIBLE);
                    mCustomServiceFAButton.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    getDataFromNet("https://m.app-host.example/main.php", "home_2", false);
                }else {
                    mMainLLayout.setVisibility(View.GONE);
                    mCustomServiceFAButton.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromNet(final String url, final String act, final boolean refresh) {
        // Posts the JSON body {"act": act} to url, for example {"act":"home_2"}, and routes a
        // successful reply by the same act: home_2 goes to processHomeData, new goes to
        // processNewData, and any other act is dropped. The loading dialog opens here and is
        // dismissed in both callbacks and in the catch.
        showLoadingDialog(true, getString(R.string.loading));
        try {
            JSONObject param = new JSONObject();
            param.put("act", act);
            LoggerUtils.d(TAG, "main_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils utils = new HttpUtils();
            // send returns at once; the outcome arrives later in onSuccess or onFailure.
            utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "main_result:" + result);

                    switch (act) {
                        case "home_2"://首页
                            processHomeData(result);
                            break;
                        case "new"://最新
                            processNewData(result);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    // A failure shows a toast only when refresh is true and the url is not the
                    // main endpoint. Every call in this class passes false, so a failed load only
                    // closes the dialog and leaves the previous content in place.
                    if (refresh) {
                        if (!url.equals("https://m.app-host.example/main.php")) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or the string entity throws before anything is sent.
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * 处理首页数据
     * @param json
     */
    private void processHomeData(String json) {
        // Parses the whole home payload. errcode 0 fills every section, 30010 shows the membership
        // dialog, and any other code only toasts errmsg. Any exception, such as a null bean from
        // empty JSON or an index past a short list, is printed and stops the fill at that point,
        // so later sections keep their earlier content.
        try {
            Gson gson = new Gson();
            MainDataBean bean = gson.fromJson(json, MainDataBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            if (errcode == 0) {
                // errmsg is toasted on success as well.
                ToastUtil.getInstance(mContext).show(errmsg);
                // Each field is replaced by the parsed list, not merged with earlier data.
                mPicList = bean.rotate_data;
                mFindList = bean.find_data;
                mNoticeList = bean.top_data;
                mCodeList = bean.lot_data;
                mDemandDataList = bean.dianbo_data;
                mIconList = bean.db_pic_data;
                mTongjiDataList = bean.tongji_data;
                mBbsRankingList = bean.bbs_data;

                //顶部轮播图数据
                mPointContainer.removeAllViews();
                // Adds one 20 by 20 pixel dot per picture, each after the first 20 pixels from its
                // neighbour. The first dot starts focused because the pager is placed on a
                // position whose remainder is 0. For example, three pictures give three dots with
                // only the first focused.
                for (int i = 0; i < mPicList.size(); i++) {
                    View point = new View(mContext);
                    point.setBackgroundResource(R.mipmap.icon_main_dot_normal);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            20, 20);
                    if (i != 0) {
                        params.leftMargin = 20;
                    } else {
                        point.setBackgroundResource(R.mipmap.icon_main_dot_focus);
                    }
                    mPointContainer.addView(point, params);
                }
                // A new adapter on each load resets the pager and its pages.
                mPicPager.setAdapter(new TopPicPagerAdapter());
                // The task is created once. start removes any pending switch before scheduling the
                // next one, so repeated loads never leave two timers running.
                if (mAutoSwitchTask == null) {
                    mAutoSwitchTask = new AutoSwitchPicTask();
                }
                mAutoSwitchTask.start();
                // Starts near the middle of the 1000 virtual pages so the user can swipe either
                // way, rounded down to a multiple of the picture count so the first picture shows.
                // With three pictures, 500 % 3 = 2, the pager goes to 498, and 498 % 3 = 0.
                int middle = 500;
                int extra = middle % mPicList.size();
                mPicPager.setCurrentItem((middle - extra), true);
                //顶部图标按钮
                List<String> findList = new ArrayList<>();
                findList.add(mFindList.get(0).cid);
                findList.add(mFindList.get(1).cid);
                findList.add(mFindList.get(2).cid);
                findList.add(mFindList.get(3).cid);
                for (int i = 0; i < findList.size(); i++) {
                    if (findList.get(i).equals("bbs_qxc")) {
                        mBbsQxcButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("bbs_pl35")) {
                        mBbsPl35Button.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("huagui")) {
                        mHuaguiButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("count_bbs")) {
                        mCountBbsButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("count_caiban")) {
                        mCountCaibanButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("count_news")) {
                        mCountNewsButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("news")) {
                        mNewsButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("caiban")) {
                        mCaibanButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("code")) {
                        mCodeButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("dream")) {
                        mDreamButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("software")) {
                        mSoftwareButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("shama")) {
                        mShamaButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("activities")) {
                        mActivitiesButton.setVisibility(View.VISIBLE);
                    }else if (findList.get(i).equals("tqsc")) {
                        mTqscButton.setVisibility(View.VISIBLE);
                    }
                }
                //通知公告数据
                mNoticeAdapter = new NoticeAdapter(mContext, mNoticeList);
                // A new adapter is built over the fresh list on every load, and the list height is
                // then adjusted by AppUtil.setListViewHeightBasedOnChildren.
                mNoticeListView.setAdapter(mNoticeAdapter);
                AppUtil.setListViewHeightBasedOnChildren(mNoticeListView);
                //彩票开奖数据
                List codeQxcList = mCodeList.get(0).cnumber;
                mCodeqxcTextView.setText(mCodeList.get(0).ctitle);
                mCodeqxcNamberTextView.setText(mCodeList.get(0).cqihao);
                mCodeqxcTimeTextView.setText(mCodeList.get(0).cday);
                mCode1qxcTextView.setText(codeQxcList.get(0).toString());
                mCode2qxcTextView.setText(codeQxcList.get(1).toString());
                mCode3qxcTextView.setText(codeQxcList.get(2).toString());
                mCode4qxcTextView.setText(codeQxcList.get(3).toString());
                mCode5qxcTextView.setText(codeQxcList.get(4).toString());
                mCode6qxcTextView.setText(codeQxcList.get(5).toString());
                mCode7qxcTextView.setText(codeQxcList.get(6).toString());

                List codePl5List = mCodeList.get(1).cnumber;
                mCodepl5TextView.setText(mCodeList.get(1).ctitle);
                mCodepl5NamberTextView.setText(mCodeList.get(1).cqihao);
                mCodepl5TimeTextView.setText(mCodeList.get(1).cday);
                mCode1pl5TextView.setText(codePl5List.get(0).toString());
                mCode2pl5TextView.setText(codePl5List.get(1).toString());
                mCode3pl5TextView.setText(codePl5List.get(2).toString());
                mCode4pl5TextView.setText(codePl5List.get(3).toString());
                mCode5pl5TextView.setText(codePl5List.get(4).toString());
                //点播数据
                if (mDemandDataList.isEmpty()) {
                    mDemandDataListView.setVisibility(View.GONE);
                    mInfoUpdateTextView.setVisibility(View.VISIBLE);
                    mInfoUpdateTextView.setText(bean.else_data.alert);
                }else {
                    mDemandDataListView.setVisibility(View.VISIBLE);
                    mInfoUpdateTextView.setVisibility(View.GONE);
                }
                mDemandDataAdapter = new DemandDataAdapter(mContext, mDemandDataList);
                mDemandDataListView.setAdapter(mDemandDataAdapter);
                AppUtil.setListViewHeightBasedOnChildren(mDemandDataListView);
                // Resets the demand tabs to the first one, to match the freshly loaded list.
                mDemandQxcTextView.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mDemandPl35TextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
                mDemandMoreTextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
                //点播顶部图标按钮
                List<String> iconList = new ArrayList<>();
                iconList.add(mIconList.get(0).cid);
                iconList.add(mIconList.get(1).cid);
                iconList.add(mIconList.get(2).cid);
                iconList.add(mIconList.get(3).cid);
                iconList.add(mIconList.get(4).cid);
                for (int i = 0; i < iconList.size(); i++) {
                    if (iconList.get(i).equals("all168")) {
                        mAllMonthButton.setVisibility(View.VISIBLE);
                    }else if (iconList.get(i).equals("score_sort")) {
                        mRankButton.setVisibility(View.VISIBLE);
                    }else if (iconList.get(i).equals("prev_ok")) {
                        mSelectionButton.setVisibility(View.VISIBLE);
                    }else if (iconList.get(i).equals("master_recommend")) {
                        mRecommendButton.setVisibility(View.VISIBLE);
                    }else if (iconList.get(i).equals("my_owning")) {
                        mDemandButton.setVisibility(View.VISIBLE);
                    }
                }
                //统计数据
                mTongjiDataAdapter = new TongjiDataAdapter(mContext, mTongjiDataList);
                mTongjiDataListView.setAdapter(mTongjiDataAdapter);
                AppUtil.setListViewHeightBasedOnChildren(mTongjiDataListView);
                mTongjiQxcTextView.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mTongjiPl35TextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
                mTongjiMoreTextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
                //论坛数据
                mBbsDataAdapter = new BbsDataAdapter(mContext, mBbsRankingList);
                mBbsDataListView.setAdapter(mBbsDataAdapter);
                AppUtil.setListViewHeightBasedOnChildren(mBbsDataListView);
                mRankingTextView.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mNewestTextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
                mBbsMoreTextView.setTextColor(mContext.getResources().getColor(R.color.ui_gray2));
            } else if (errcode == 30010) {
                ToastUtil.getInstance(mContext).show(errmsg);
                //会员不足,做个提示框提醒
                CustomDialog.Builder cancelClick = new CustomDialog.Builder(getActivity());
                // The dialog offers the membership screen through the positive button, while the
                // negative button or a back press closes it without action.
                cancelClick.setTitle(getString(R.string.wenxin_hint));
                cancelClick.setMessage(getString(R.string.member_not_enough));
                cancelClick.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpActivity(mContext, MemberBecomeActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                });

                cancelClick.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialog cancelDialog = cancelClick.create();
                cancelDialog.setCancelable(true);
                cancelDialog.show();
            } else {
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to act new. Only bbs_data is used: it replaces the forum list with the
     * newest threads and leaves every other section as it was. Error codes follow processHomeData.
     * Here the two other tabs take the graytext color rather than ui_gray2.
     */
    private void processNewData(String json) {
        try {
            Gson gson = new Gson();
            MainDataBean bean = gson.fromJson(json, MainDataBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            if (errcode == 0) {
                ToastUtil.getInstance(mContext).show(errmsg);
                mBbsNewestList = bean.bbs_data;
                //论坛数据
                mBbsDataAdapter = new BbsDataAdapter(mContext, mBbsNewestList);
                mBbsDataListView.setAdapter(mBbsDataAdapter);
                AppUtil.setListViewHeightBasedOnChildren(mBbsDataListView);
                mRankingTextView.setTextColor(mContext.getResources().getColor(R.color.graytext));
                mNewestTextView.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mBbsMoreTextView.setTextColor(mContext.getResources().getColor(R.color.graytext));
            } else if (errcode == 30010) {
                ToastUtil.getInstance(mContext).show(errmsg);
                //会员不足,做个提示框提醒
                CustomDialog.Builder cancelClick = new CustomDialog.Builder(getActivity());
                cancelClick.setTitle(getString(R.string.wenxin_hint));
                cancelClick.setMessage(getString(R.string.member_not_enough));
                cancelClick.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpActivity(mContext, MemberBecomeActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                });

                cancelClick.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialog cancelDialog = cancelClick.create();
                cancelDialog.setCancelable(true);
                cancelDialog.show();
            } else {
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取点播币
     */
    public void httpUtilsPostToGetDemandcoin() {
        // First step of the buy chain started by a demand row's buy tap. It fetches the member's
        // coin balance with act get_dianbd. On errcode 0 it stores the balance in dianbd and calls
        // httpUtilsPostToViewInfo, which needs ma_id and qihao to have been set by the tap
        // already.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The sign concatenates nxuh, cid, times, devkey and token_key in that order and hashes
        // the result. For example, nxuh 12, cid 3, times 500, devkey k and token_key t give the
        // MD5 of 123500kt. devkey and token_key are never sent themselves; they only affect the
        // sign. A missing preference reads as null and enters the string as the text null.
        times = String.valueOf(System.currentTimeMillis());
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
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app-host.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed before parsing, so the next step in the chain can open
                    // it again.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            dianbd = bean.ndianbd;
                            httpUtilsPostToViewInfo();
                        } else if (errcode == 30001 || errcode == 30002) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpFraActAnimLeftRight();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure, including a null bean, ends up here and shows the
                        // interface error text.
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
     * 查看点播页面
     */
    public void httpUtilsPostToViewInfo() {
        // Second step of the buy chain. It requests act code_view for the row saved in ma_id and
        // qihao, signed again with a new times value. nbuy 0 opens the free view screen with the
        // message and picture extras, and nbuy 1 opens the pay screen with the price and the coin
        // balance from the first step. Any other nbuy does nothing after the toast.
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
            param.put("act", "code_view");
            param.put("ma_id", ma_id);
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ViewInfo_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app-host.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String needBuy = bean.nbuy;
                            if (needBuy.equals("0")) {//免费
                                mBundle = new Bundle();
                                mBundle.putString("ncai", "0");
                                mBundle.putString("ma_id", ma_id);
                                mBundle.putString("message", bean.mess_data.message);
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                // qihao2 carries the same value as qihao.
                                mBundle.putString("qihao2", bean.mess_data.qihao);
                                mBundle.putString("all_pic", bean.pic_data.all_pic);
                                mBundle.putString("month_pic", bean.pic_data.month_pic);
                                mBundle.putString("warn_pic", bean.pic_data.warn_pic);
                                jumpActivity(mContext, DemandInfoCodeViewActivity.class, mBundle);
                                jumpFraActAnimLeftRight();
                            } else if (needBuy.equals("1")) {//需购买
                                mBundle = new Bundle();
                                mBundle.putString("ncai", "0");
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("price", bean.mess_data.nprice);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.qihao);
                                // dianbd was stored by the coin request, so the pay screen
                                // receives the balance read just before this request.
                                mBundle.putString("demandcoin", dianbd);
                                jumpActivity(mContext, DemandPayInfoActivity.class, mBundle);
                                jumpFraActAnimLeftRight();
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
     * 点播里的点击全买168按钮请求数据
     */
    public void httpUtilsPostToAllMonth() {
        // Sends a signed all168 request to the demand endpoint. The reply is not parsed: its raw
        // text goes to HtmlDataWebviewActivity as htmlDate, along with the endpoint as url and the
        // all168 title. A reply carrying an error is therefore displayed as-is.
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
            param.put("act", "all168");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "AllMonth_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app-host.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "AllMonth_result：" + result);
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.app-host.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", getString(R.string.demand_all_168));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the virtual page back to a picture index and focuses only the matching dot. With three
     * pictures, page 500 gives 500 % 3 = 2, so the third dot is focused. This relies on mPicList
     * being set and non-empty, which holds once the adapter has pages.
     */
    @Override
    public void onPageSelected(int position) {
        int newPosition = position % mPicList.size();
        int count = mPointContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mPointContainer.getChildAt(i);
            view.setBackgroundResource(newPosition == i ? R.mipmap.icon_main_dot_focus : R.mipmap.icon_main_dot_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pauses automatic switching while a finger is down and restarts it on lift or cancel, so the
     * next switch comes a full five seconds after the touch. Returning false leaves the event to
     * the pager, so swiping still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 轮播任务在首页数据加载后才创建
        if (mAutoSwitchTask == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAutoSwitchTask.stop();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mAutoSwitchTask.start();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Delays the reload by one second through handler, which also closes the refresh indicator.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * A Handler that posts itself as its own Runnable to advance the carousel every five seconds.
     * start removes any pending post first, so at most one post is queued and calling start twice
     * does not double the rate. It posts to the looper of the thread that created it.
     */
    class AutoSwitchPicTask extends Handler implements Runnable {

        public void start() {
            stop();
            postDelayed(this, 5000);
        }

        public void stop() {
            removeCallbacks(this);
        }

        /**
         * Moves one page forward, or from the last virtual page back to page 0, then posts itself
         * again five seconds later. With a count of 1000, page 999 is followed by page 0. Only
         * stop, or the reset inside start, breaks the cycle.
         */
        @Override
        public void run() {
            int position = mPicPager.getCurrentItem();
            if (position != mPicPager.getAdapter().getCount() - 1) {
                mPicPager.setCurrentItem(++position);
            } else {
                mPicPager.setCurrentItem(0);
            }
            postDelayed(this, 5000);
        }
    }

    /**
     * Presents the few real pictures as a long loop of virtual pages, building a fresh ImageView
     * for each virtual position.
     */
    class TopPicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A fixed count of 1000 makes a few real pictures act as a long loop. Every virtual
            // position is folded back with position % mPicList.size(). The count is 0 while no
            // pictures have arrived.
            return mPicList != null && !mPicList.isEmpty() ? 1000 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the virtual position to a real picture; with three pictures, position 498 maps
            // to picture 0 and position 499 to picture 1.
            final int newPosition = position % mPicList.size();

            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default image stays until BitmapUtils finishes loading ctup into the view.
            iv.setImageResource(R.drawable.find_activity_default);

            MainDataBean.MainPicBean bean = mPicList.get(newPosition);
            String uri = bean.ctup;
            mBitmapUtils.display(iv, uri);

            // On a tap, a non-empty capp_act takes priority: guess with an nid other than 0 opens
            // the guess screen with that id, and any other act goes through AppActJumpLayout.Jump.
            // Otherwise a non-empty clianj opens in the web view titled with the app name. When
            // both are empty the tap does nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                final MainDataBean.MainPicBean bean = mPicList.get(newPosition);
                @Override
                public void onClick(View v) {
                    if (!bean.capp_act.isEmpty()) {
                        if (bean.capp_act.equals("guess")&&!bean.nid.equals("0")) {
                            mBundle = new Bundle();
                            mBundle.putString("nguessid", bean.nid);
                            jumpActivity(mContext, FindGuesscodeActivity.class, mBundle);
                            jumpFraActAnimLeftRight();
                        }else {
                            AppActJumpLayout.Jump(mContext, bean.capp_act);
                        }
                    } else if (!bean.clianj.isEmpty()) {
                        mBundle = new Bundle();
                        mBundle.putString("url", bean.clianj);
                        mBundle.putString("title", getString(R.string.app_name));
                        jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                        jumpFraActAnimLeftRight();
                    }
                }
            });
            // The view is added to the container and returned as its own key, which
            // isViewFromObject compares by identity. destroyItem removes it again, so only the
            // pages the pager keeps around exist at one time.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Lists notice titles. A tap follows capp_act when it is non-empty, otherwise opens clianj in
     * the web view titled with the notice, and otherwise does nothing. Its own mContext field
     * hides the fragment's within this class.
     */
    class NoticeAdapter extends BaseAdapter {
        private Context mContext;
        private List<MainDataBean.MainTuijianBean> list;
        private LayoutInflater mInflater;

        public NoticeAdapter(Context mContext, List<MainDataBean.MainTuijianBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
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
            // A new row inflates the layout and caches its views in a ViewHolder stored as the
            // tag; a recycled row reuses that holder. The inflate call passes no parent, so the
            // layout params on the row's root are not resolved against the list.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main_tuijian_include, null);
                convertView.setTag(holder);

                holder.mLLayout = convertView.findViewById(R.id.main_tuijian_ll_include);
                holder.tuijianTitle = convertView.findViewById(R.id.main_tuijian_title_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MainDataBean.MainTuijianBean bean = list.get(position);
            holder.tuijianTitle.setText(bean.cbiaot);

            // The listener is set on every getView call, not only on inflation, because a recycled
            // row shows a different bean; an old listener would open the wrong notice.
            holder.mLLayout.setOnClickListener(new View.OnClickListener() {
                final MainDataBean.MainTuijianBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    if (!bean.capp_act.isEmpty()) {
                        AppActJumpLayout.Jump(mContext, bean.capp_act);
                    } else if (!bean.clianj.isEmpty()) {
                        mBundle = new Bundle();
                        mBundle.putString("url", bean.clianj);
                        mBundle.putString("title", bean.cbiaot);
                        jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                        jumpFraActAnimLeftRight();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 点播彩种数据
     * */
    class DemandDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<MainDataBean.MainDemandBean> list;
        private LayoutInflater mInflater;

        public DemandDataAdapter(Context mContext, List<MainDataBean.MainDemandBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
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

        /**
         * Fills one demand row. The inflate-or-reuse pattern is the same as in NoticeAdapter, but
         * this row has five text views and two tap targets.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main_demand_info_include, null);
                convertView.setTag(holder);

                holder.qihao = convertView.findViewById(R.id.item_main_demand_qihao_tv_include);
                holder.name = convertView.findViewById(R.id.item_main_demand_name_tv_include);
                holder.number = convertView.findViewById(R.id.item_main_demand_number_tv_include);
                holder.type = convertView.findViewById(R.id.item_main_demand_type_tv_include);
                holder.buy = convertView.findViewById(R.id.item_main_demand_buy_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Even rows get white and odd rows the bg color, so position 0 is white and position 1
            // is bg. The color is set on every call because a recycled row can move to a position
            // of the other parity.
            if (position%2==0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            MainDataBean.MainDemandBean bean = list.get(position);
            holder.number.setText(bean.cdaima);
            holder.name.setText(bean.user_name);

            holder.type.setText(bean.type);
            holder.qihao.setText(bean.qihao);
            holder.buy.setText(bean.cbuy_2);

            // Tapping the name opens that master's home page with the row's code number and ncai
            // 0.
            holder.name.setOnClickListener(new View.OnClickListener() {
                final MainDataBean.MainDemandBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", "0");
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }
            });
            // Tapping buy saves the row's ma_id and qihao into the fragment fields before starting
            // the coin request, the order the buy chain depends on. A row lacking dfab or cbuy_2
            // still saves its ids but sends no request.
            holder.buy.setOnClickListener(new View.OnClickListener() {
                final MainDataBean.MainDemandBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    ma_id = bean.ma_id;
                    qihao = bean.qihao;
                    if (bean.dfab != null && bean.cbuy_2 != null) {
                        //获取点播币
                        httpUtilsPostToGetDemandcoin();
                    }
                }
            });
            return convertView;
        }
    }

    class TongjiDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<MainDataBean.MainTongjiBean> list;
        private LayoutInflater mInflater;

        public TongjiDataAdapter(Context mContext, List<MainDataBean.MainTongjiBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list !=null ? list.size() : 0;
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main_tongjidata_include, null);
                convertView.setTag(holder);

                holder.mLLayout = convertView.findViewById(R.id.main_tongji_ll_include);
                holder.qihao = convertView.findViewById(R.id.main_tongji_qihao_tv_include);
                holder.explain = convertView.findViewById(R.id.main_tongji_explain_tv_include);
                holder.nalarm = convertView.findViewById(R.id.main_tongji_nalarm_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MainDataBean.MainTongjiBean bean = list.get(position);
            // The issue number is wrapped in the 第…期 label, so nqihao 123 gives 第123期. The subject
            // and alarm text follow as received. Statistics rows have no tap action of their own.
            holder.qihao.setText("第"+bean.nqihao+"期");
            holder.explain.setText(bean.csubject);
            holder.nalarm.setText(bean.nalarm);

            return convertView;
        }
    }

    /**
     * Serves both the ranking and the newest forum lists. processHomeData and processNewData each
     * build a new instance over their own list and set it on the same list view.
     */
    class BbsDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<MainDataBean.MainBbsBean> list;
        private LayoutInflater mInflater;

        public BbsDataAdapter(Context mContext, List<MainDataBean.MainBbsBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list !=null ? list.size() : 0;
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_main_bbsdata_include, null);
                convertView.setTag(holder);

                holder.mRLayout = convertView.findViewById(R.id.main_bbs_rl_include);
                holder.title = convertView.findViewById(R.id.main_bbs_title_tv_include);
                holder.author = convertView.findViewById(R.id.main_bbs_author_tv_include);
                holder.lastPostTime = convertView.findViewById(R.id.main_bbs_time_tv_include);
                holder.clickIcon = convertView.findViewById(R.id.main_bbs_click_iv_include);
                holder.click = convertView.findViewById(R.id.main_bbs_click_tv_include);
                holder.replyIcon = convertView.findViewById(R.id.main_bbs_reply_iv_include);
                holder.reply = convertView.findViewById(R.id.main_bbs_reply_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MainDataBean.MainBbsBean bean = list.get(position);
            // The subject passes through AppUtil.htmlToUtf8 before display. Author, last post
            // time, views and replies are shown as received; the two icon views are looked up but
            // not changed here.
            String title = AppUtil.htmlToUtf8(bean.subject);
            holder.title.setText(title);
            holder.author.setText(bean.author);
            holder.lastPostTime.setText(bean.lastpost);
            holder.click.setText(bean.views);
            holder.reply.setText(bean.replies);

            // Opens the thread url in the web view, titled with the thread's author.
            holder.mRLayout.setOnClickListener(new View.OnClickListener() {
                final MainDataBean.MainBbsBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    mBundle = new Bundle();
                    mBundle.putString("url", bean.url);
                    mBundle.putString("title", bean.author);
                    jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }
            });
            return convertView;
        }
    }

    /**
     * Passes activity results on to UMShareAPI so the share library can complete a share flow that
     * returned to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Share callbacks toast success, failure or cancel. On error, the throwable's message is
     * logged when a throwable is present. onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoggerUtils.d("plat", "platform" + platform);
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                LoggerUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * One holder type serves all four adapters. Each adapter fills only the fields its row layout
     * has, so the other fields stay null for that row.
     */
    class ViewHolder {
        public TextView title, author, lastPostTime, click, reply, tid;
        public ImageView clickIcon, replyIcon;

        public TextView qihao, name, number, type, buy, explain;
        public LinearLayout mLLayout;

        public TextView time, id;

        public TextView tuijianTitle;

        public ImageView tuijianIcon;

        public RelativeLayout mRLayout;

        public TextView nalarm;

        public TextView lastposter, url;
    }

    /**
     * The dialog is built once, from the first call's cancel flag and message. Later calls reuse
     * it and ignore their arguments, so every request shows that first message.
     */
    public void showLoadingDialog(boolean cancel, String message) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, message);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing before the first show, while the dialog is still null. This lets callbacks and
     * catch blocks dismiss without checking for it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
