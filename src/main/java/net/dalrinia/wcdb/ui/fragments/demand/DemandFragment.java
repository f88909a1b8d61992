/*
 * Runs a screen with two modes held in ncai as "0" or "1" and saved under demand_ncai in the
 * demandinfo preferences, so onResume can re-sync with a mode stored elsewhere. Each request reads
 * member fields from memberInfo, signs them with MD5 over nxuh, cid, a millisecond timestamp,
 * devkey and token_key, and posts a JSON body. The home reply fills the menus, icon buttons, ad,
 * marquee and main list. Menu picks and the bought button replace that list, and all loads share
 * the footer-and-mCount paging. Row taps set ma_id and qihao, then chain a coin fetch into a
 * detail request that opens a code view or a pay screen.
 */
package net.dalrinia.wcdb.ui.fragments.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.pnikosis.materialishprogress.ProgressWheel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseListFragment;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AlwaysMarqueeTextView;
import net.dalrinia.wcdb.common.widget.AlxGifHelper;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuDemand;
import net.dalrinia.wcdb.common.widget.RefreshableView;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoCodeViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMyDemandActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRankActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRecommendActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSearchActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSelectionActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the RefreshableView refresh listener and as the listener for all three
 * PullDownMenuDemand widgets; clicks on the bound views are routed to the onClick switch further
 * down.
 */
public class DemandFragment extends BaseListFragment implements RefreshableView.RefreshListener, PullDownMenuDemand.OnClickDemandPullDownMenuListener{

    private static final String TAG = "DemandFragment";
    @BindView(R.id.demand_head_action_bar_left_image_view)      ImageView        mBackArrowImageView;
    @BindView(R.id.demand_head_action_bar_right_image_view)     ImageView        mRightImageView;

    @BindView(R.id.demand_always_marquee_tv)                    AlwaysMarqueeTextView mAlwaysMarqueeTextView;

    /**
     * The search text is read only when the search button is pressed or the keyboard sends its
     * done action; both mode switches clear it.
     */
    @BindView(R.id.demand_master_search_et)                     EditText         mSearchEditText;
    @BindView(R.id.demand_master_search_btn)                    Button           mSearchButton;
    @BindView(R.id.demand_rule_btn)                             Button           mRuleButton;

    /**
     * Mode tab labels and the views beneath them. changeToQxcDemand and changeToPl5Demand recolor
     * the labels and show exactly one of the two background views.
     */
    @BindView(R.id.demand_type_qxc_tv)                          TextView         mQxcTextView;
    @BindView(R.id.demand_type_pl35_tv)                         TextView         mPl35TextView;
    @BindView(R.id.demand_type_qxc_bg_tv)                       TextView         mQxcBgTextView;
    @BindView(R.id.demand_type_pl35_bg_tv)                      TextView         mPl35BgTextView;

    /**
     * These five icon buttons start hidden in onCreateView. Each is shown only when the home
     * response lists its code among its first five icon entries.
     */
    @BindView(R.id.demand_all_month_btn)                        Button           mAllMonthButton;
    @BindView(R.id.demand_score_rank_btn)                       Button           mRankButton;
    @BindView(R.id.demand_previous_selection_btn)               Button           mSelectionButton;
    @BindView(R.id.demand_master_recommend_btn)                 Button           mRecommendButton;
    @BindView(R.id.demand_my_demand_btn)                        Button           mDemandButton;

    /**
     * Each menu reports picks with its own key (type_search, hitsort or master), given to it
     * through setData after the home response. onClickDemandPullDownMenu switches on that key.
     */
    @BindView(R.id.demand_main_type_search_pulldownmenu)        PullDownMenuDemand mTypePullDownMenu;
    @BindView(R.id.demand_main_hit_rank_pulldownmenu)           PullDownMenuDemand mHitPullDownMenu;
    @BindView(R.id.demand_main_master_pulldownmenu)             PullDownMenuDemand mMasterPullDownMenu;
    /**
     * Bound to the list id used by list fragments. The response handlers reassign this field from
     * getListView() before they attach the footer and the adapter.
     */
    @BindView(android.R.id.list)                                ListView         mInfoListView;
    @BindView(R.id.demand_main_code_buyed_tv)                   TextView         mBuyedTextView;

    /**
     * Column header labels above the main list. DemandInfoAdapter.getView rewrites all five on
     * every bound row, so they follow the field layout of the last row drawn.
     */
    @BindView(R.id.demand_main_name_tv)                         TextView         mNameTextView;
    @BindView(R.id.demand_main_number_tv)                       TextView         mNumberTextView;
    @BindView(R.id.demand_main_type_tv)                         TextView         mTypeTextView;
    @BindView(R.id.demand_main_time_tv)                         TextView         mTimeTextView;
    @BindView(R.id.demand_main_buy_tv)                          TextView         mBuyTextView;
    /**
     * Bought list inside mBuyedLLayout. Only httpUtilsPostToMenuBuyedInfo fills it, and every
     * other reload path hides the surrounding layout.
     */
    @BindView(R.id.demand_main_buyed_lv)                        ListView         mBuyedInfoListView;

    @BindView(R.id.demand_home_ll)                              LinearLayout     mDemandHomeLLayout;
    @BindView(R.id.demand_type_qxc_ll)                          LinearLayout     mQxcLLayout;
    @BindView(R.id.demand_type_pl35_ll)                         LinearLayout     mPl35LLayout;
    /**
     * Shown in place of mDemandHomeLLayout when a load finds no connection; tapping it retries the
     * home request.
     */
    @BindView(R.id.demand_neterror_ll)                          LinearLayout     mNeterrorLLayout;
    @BindView(R.id.demand_main_buyed_ll)                        LinearLayout     mBuyedLLayout;

    @BindView(R.id.demand_sv)                                   ScrollView       mDemandScrollView;
    @BindView(R.id.demand_rv)                                   RefreshableView  mDemandRefreshableView;
    /**
     * Shows the response's else_data.alert text when a reloaded main list comes back empty, and is
     * hidden otherwise.
     */
    @BindView(R.id.demand_main_info_update_tv)                  TextView         mInfoUpdateTextView;

    //动图
    @BindView(R.id.demand_main_xibao_gif_group)                 View gifGroup1;

    /**
     * Created on first use and then reused by every request, so the cancel flag and title given at
     * that first call stay in effect.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Many methods reassign this to either the demandinfo store (the mode) or the memberInfo store
     * (the credentials). Fetch it again before use rather than rely on which file it last pointed
     * to.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Top icons for the five buttons, reloaded from the qxc or pl5 resource set on each mode
     * switch.
     */
    private Drawable mAllMonthPic,mRankPic,mSelectionPic,mRecommendPic,mDemandPic;
    private View mView;
    /**
     * Rebuilt before each activity jump. Every click path shares it, so each path must fill it
     * immediately before calling jumpActivity.
     */
    private Bundle mBundle = null;
    private DemandInfoAdapter mDemandInfoAdapter;
    private DemandBuyedInfoAdapter mDemandBuyedInfoAdapter;
    private SharedPreferences.Editor mEditor;
    /**
     * Request state shared by all calls. The credential fields are re-read from memberInfo, and
     * times and sign are recomputed, at the start of each request. ncai holds the current mode as
     * "0" or "1". qihao is set from a tapped row for the detail request. dianbd keeps the coin
     * count from the last successful coin fetch for the pay screen.
     */
    private String nxuh,qihao,cid,devkey,token_key,times,sign,ncai,dianbd;
    /**
     * Copy of the home response's nscroll flag: "0" hides the marquee and any other value shows
     * it.
     */
    private String nscroll;
    /**
     * Set from the tapped row just before httpUtilsPostToGetDemandcoin or httpUtilsPostToViewInfo
     * runs. The detail request reads it from here, not from a parameter.
     */
    private String ma_id;
    private String url;
    private BitmapUtils mBitmapUtils;
    /**
     * The home and pull-down handlers replace these references with the lists parsed from each
     * response. The initial empty lists therefore only matter before the first successful load.
     */
    private List<DemandDataBean.DemandIconBean> mIconList = new ArrayList<>();
    private List<DemandDataBean.DemandAdBean> mAdList = new ArrayList<>();
    private List<DemandDataBean.DemandMenuBean> mMenuList = new ArrayList<>();
    private List<DemandDataBean.DemandMenuBean> mMenuTypeList = new ArrayList<>();
    private List<DemandDataBean.DemandMenuBean> mMenuHitList = new ArrayList<>();
    private List<DemandDataBean.DemandMenuBean> mMenuMasterList = new ArrayList<>();
    /**
     * Bought rows: myall_data with mymaster_data appended in place, displayed by
     * DemandBuyedInfoAdapter.
     */
    private List<DemandDataBean.DemandInfoBean> mBuyedInfoList = new ArrayList<>();
    /**
     * Current main list. DemandInfoAdapter keeps the reference it was built with, so every
     * replacement here is followed by building a new adapter.
     */
    private List<DemandDataBean.DemandInfoBean> mInfoList = new ArrayList<>();
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private int mLastItem = 0;
    /**
     * Number of main-list rows exposed through DemandInfoAdapter.getCount. Every load sets it to
     * 50, or to the list size if that is smaller, and each footer tap raises it, so after a load
     * it never exceeds mInfoList.size().
     */
    private int mCount = 50;
    /**
     * Main-thread handler for the one-second delayed footer steps.
     */
    private final Handler mHandler = new Handler();
    /**
     * Wrap-content layout params for the footer's text view.
     */
    private final LinearLayout.LayoutParams mTipContentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Footer appended to the main list when at least 50 rows came back. Tapping it reveals the
     * next block, and it is removed once all rows show.
     */
    private LinearLayout mLoadLayout;//添加按钮到List View
    private String share_title,share_mess,share_url;
    private UMWeb web;
    /**
     * Pull-to-refresh target. onRefresh posts an empty message with a one-second delay, and every
     * message, whatever its what value, hides the bought area and reloads the home data if
     * connected.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bought area is hidden and the search field loses focus before the reload starts.
            mBuyedLLayout.setVisibility(View.GONE);
            mSearchEditText.clearFocus();
            // With no connection only a toast is shown; the current layouts stay as they are.
            if (NetUtil.isConnected(mContext)){
                mDemandHomeLLayout.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setVisibility(View.GONE);
                httpUtilsPostToGetInfo();
            }else {
                //提示没网络
                ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
            }
            // Runs on both branches so the refresh indicator closes, even though the home request
            // itself is still in flight.
            mDemandRefreshableView.finishRefresh();
        };
    };
    //绑定ButterKnife
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. ButterKnife binds every @BindView field
        // against this view, so no bound field may be used before this call.
        mView = inflater.inflate(R.layout.fragment_demand,container,false);
        //初始化黄油刀控件
        ButterKnife.bind(this,mView);
        //设置默认不可见图片按钮
        mAllMonthButton.setVisibility(View.GONE);
        mRankButton.setVisibility(View.GONE);
        mSelectionButton.setVisibility(View.GONE);
        mRecommendButton.setVisibility(View.GONE);
        mDemandButton.setVisibility(View.GONE);

        //添加加载更多按钮到listview
        mLoadLayout=new LinearLayout(mContext);
        // The footer is built here but attached only inside the response handlers. The minimum
        // height is given in pixels, so it is 120 px tall at any screen density.
        mLoadLayout.setMinimumHeight(120);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView mTipContent = new TextView(mContext);
        mTipContent.setText(getString(R.string.demand_click_load_more));
        mLoadLayout.addView(mTipContent, mTipContentLayoutParams);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("Demand");
        // Reads the mode last stored under demand_ncai. A null value, meaning nothing was ever
        // stored, leaves the screen untouched.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", Context.MODE_PRIVATE);
        String ncai1 = mSharedPreferences.getString("demand_ncai", null);
        if (ncai1 != null){
            // Only a stored mode that differs from ncai causes a layout switch and a reload. For
            // example, stored "1" while ncai is "0" switches to the pl5 layout and refetches,
            // while stored "0" with ncai "0" does nothing.
            if(!ncai1.equals(ncai)){
                ncai=ncai1;
                LoggerUtils.d(TAG, "ncai1：" + ncai1);

                // Any value other than "1" falls back to the qxc layout, but ncai keeps that value
                // and later requests send it as is.
                if (ncai.equals("0")){
                    //切换布局到七星彩布局
                    changeToQxcDemand();
                }
                else if (ncai.equals("1")){
                    //切换布局到排列五布局
                    changeToPl5Demand();
                }
                else {
                    //切换布局到七星彩布局
                    changeToQxcDemand();
                }
                //隐藏已购买区域
                mBuyedLLayout.setVisibility(View.GONE);
                // Reloads only when connected. Otherwise the home area is swapped for the
                // network-error layout, and tapping that layout retries.
                if (NetUtil.isConnected(mContext)){
                    mDemandHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetInfo();
                }else {
                    mDemandHomeLLayout.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("Demand");
    }

    /**
     * Creates the bitmap helper and returns null; the layout itself comes from onCreateView.
     */
    @Override
    protected View initView() {
        mBitmapUtils = new BitmapUtils(mContext);
        return null;
    }

    /**
     * Starts in the qxc mode and requests the home data, or shows the network-error layout when
     * offline.
     */
    @Override
    protected void initData() {
        //切换布局到七星彩布局
        changeToQxcDemand();
        // Set after the layout switch and before the request, so the home request and its
        // stale-response check both use "0".
        ncai = "0";
        //隐藏已购买区域
        mBuyedLLayout.setVisibility(View.GONE);
        if (NetUtil.isConnected(mContext)){
            mDemandHomeLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetInfo();
        }else {
            mDemandHomeLLayout.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            //提示没网络
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }

    }

    /**
     * Wires the bound views to this fragment's onClick, the three menus to
     * onClickDemandPullDownMenu and the refresh view to onRefresh, then adds the footer and
     * keyboard search handlers. mLoadLayout must already exist, which onCreateView ensures.
     */
    @Override
    protected void initListener() {

        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mRuleButton.setOnClickListener(this);
        mAllMonthButton.setOnClickListener(this);
        mRankButton.setOnClickListener(this);
        mSelectionButton.setOnClickListener(this);
        mRecommendButton.setOnClickListener(this);
        mDemandButton.setOnClickListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);

        // One fragment handles all three menus; the key each menu passes back tells them apart.
        mTypePullDownMenu.setOnClickDemandPullDownMenuListener(this);
        mHitPullDownMenu.setOnClickDemandPullDownMenuListener(this);
        mMasterPullDownMenu.setOnClickDemandPullDownMenuListener(this);
        //初始化购买文字按钮
        mBuyedTextView.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);

        mDemandRefreshableView.setRefreshListener(this);

        //加载更多listview监听
        mLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the next block after a one-second delay. With 130 rows, mCount 50 gives
                // 130-50=80 ≥ 50, so mCount becomes min(100,130)=100 and the footer stays. The
                // next tap gives 130-100=30 < 50, so the second branch sets mCount to 130 and
                // removes the footer. With exactly 50 rows the load keeps mCount 50 and the
                // footer, and a tap takes the second branch and only removes the footer.
                if (mCount <= mInfoList.size()&&mInfoList.size()-mCount>=50) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This branch needs at least 50 hidden rows, so Math.min never cuts
                            // the step and it always adds exactly 50.
                            mCount = Math.min(mCount + 50, mInfoList.size());
                            // Setting the same adapter again makes the list re-read getCount,
                            // which now returns the larger mCount. The height helper runs after
                            // every adapter set in this class, and the selection then moves to row
                            // mCount-9, for example row 91 when 100 rows show.
                            mInfoListView.setAdapter(mDemandInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mInfoListView);
                            //显示到上面
                            mInfoListView.setSelection(mCount-9);
                        }
                    }, 1000);
                } else if (mCount <= mInfoList.size()&&mInfoList.size()-mCount<50) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Equivalent to mCount = mInfoList.size(), so all remaining rows show.
                            // The footer is then removed until the next load adds it again.
                            mCount=mCount+(mInfoList.size()-mCount);
                            mInfoListView.setAdapter(mDemandInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mInfoListView);
                            //显示到上面
                            mInfoListView.setSelection(mCount-9);
                            mInfoListView.removeFooterView(mLoadLayout);
                        }
                    }, 1000);
                }
            }
        });

        //实现软件盘搜索事件监听
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action starts a search. It opens DemandSearchActivity with the
                // trimmed text under search_content, even when that text is empty.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    //实现搜索事件
                    mBundle = new Bundle();
                    mBundle.putString("search_content", mSearchEditText.getText().toString().trim());
                    jumpActivity(mContext, DemandSearchActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // of the editor action still runs.
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; only views registered in initListener reach here.
        switch (v.getId()){

            // The jump targets are named by string keys that AppActJumpLayout handles.
            case R.id.demand_head_action_bar_left_image_view:
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;

            case R.id.demand_head_action_bar_right_image_view:
                AppActJumpLayout.Jump(mContext, "custom_service");
                break;

            // Same search launch as the keyboard done action.
            case R.id.demand_master_search_btn:
                //实现搜索事件
                mBundle = new Bundle();
                mBundle.putString("search_content", mSearchEditText.getText().toString().trim());
                jumpActivity(mContext, DemandSearchActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.demand_rule_btn:
                //显示规则页面
                httpUtilsPostToGetRule();
                break;

            // Hides the ad and the main list at once, so old rows do not show under the new mode;
            // both return when the home response succeeds. The request is sent without a
            // connection check, so when offline the loading dialog is closed by onFailure.
            case R.id.demand_type_qxc_ll:
                //切换布局到七星彩布局
                gifGroup1.setVisibility(View.GONE);
                mInfoListView.setVisibility(View.GONE);
                changeToQxcDemand();
                ncai="0";
                //隐藏已购买区域
                mBuyedLLayout.setVisibility(View.GONE);
                httpUtilsPostToGetInfo();
                // The mode is saved synchronously with commit, so the next onResume finds the
                // stored value equal to ncai and does not reload again. Saving after the request
                // is harmless because the request has already captured ncai.
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", Context.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "0");
                mEditor.commit();
                break;
            case R.id.demand_type_pl35_ll:
                //切换布局到排列五布局
                gifGroup1.setVisibility(View.GONE);
                mInfoListView.setVisibility(View.GONE);
                changeToPl5Demand();
                ncai="1";
                //隐藏已购买区域
                mBuyedLLayout.setVisibility(View.GONE);
                // Same sequence as the qxc case, with mode "1".
                httpUtilsPostToGetInfo();
                //保存ncai
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", Context.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "1");
                mEditor.commit();
                break;

            // The all-month, rule and top-10 actions fetch HTML and open it in
            // HtmlDataWebviewActivity. The rank, selection and recommend buttons instead pass the
            // current ncai to their own activities.
            case R.id.demand_all_month_btn:
               //实现月月发168事件
                httpUtilsPostToAllMonth();
                break;
            case R.id.demand_score_rank_btn:
                //实现积分榜事件
                mBundle = new Bundle();
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandRankActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.demand_previous_selection_btn:
                //实现往期精选事件
                mBundle = new Bundle();
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandSelectionActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            case R.id.demand_master_recommend_btn:
                //实现大厅推荐事件
                mBundle = new Bundle();
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandRecommendActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;
            // Opens DemandMyDemandActivity with no bundle, unlike the neighbouring buttons.
            case R.id.demand_my_demand_btn:
                //实现你的需求事件
                jumpActivity(mContext, DemandMyDemandActivity.class);
                jumpFraActAnimLeftRight();
                break;
            // Loads the bought view through my_buyed, which replaces the main list and fills the
            // bought list below it.
            case R.id.demand_main_code_buyed_tv:
                //显示全部已购买
                if (NetUtil.isConnected(mContext)){
                    mDemandHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToMenuBuyedInfo();
                }else {
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            // Retry from the network-error layout. On success the home layout replaces it;
            // otherwise it stays and the toast repeats.
            case R.id.demand_neterror_ll:
                //重新请求首页数据
                mBuyedLLayout.setVisibility(View.GONE);
                if (NetUtil.isConnected(mContext)){
                    mDemandHomeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetInfo();
                }else {
                    mDemandHomeLLayout.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            default:
                break;
        }
    }

    //实现下拉菜单监听接口
    @Override
    public void onClickDemandPullDownMenu(int position, String stringListType) {
       // Each menu's position indexes the list whose titles the home response handed to that menu,
       // so position p in the type menu maps to mMenuTypeList.get(p). An unknown key does nothing.
       switch (stringListType){
           case "type_search":
               //隐藏已购买区域
               mBuyedLLayout.setVisibility(View.GONE);
               //实现下拉菜单数据搜索分类
               if (NetUtil.isConnected(mContext)){
                   mDemandHomeLLayout.setVisibility(View.VISIBLE);
                   mNeterrorLLayout.setVisibility(View.GONE);
                   // Sends the menu key as act and the chosen entry's ctype; for example, act
                   // "type_search" goes out with that item's ctype.
                   httpUtilsPostToMenuInfo(stringListType, mMenuTypeList.get(position).ctype);
               }else {
                   //提示没网络
                   ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
               }
               // Runs even when offline, reading the same entry again for the log.
               LoggerUtils.d(TAG, "type_search_type：" + mMenuTypeList.get(position).ctype);
               break;

           // The hit-sort menu is handled the same way as type_search, but uses mMenuHitList.
           case "hitsort":
               //隐藏已购买区域
               mBuyedLLayout.setVisibility(View.GONE);
               //实现下拉菜单数据搜索分类
               if (NetUtil.isConnected(mContext)){
                   mDemandHomeLLayout.setVisibility(View.VISIBLE);
                   mNeterrorLLayout.setVisibility(View.GONE);
                   httpUtilsPostToMenuInfo(stringListType, mMenuHitList.get(position).ctype);
               }else {
                   //提示没网络
                   ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
               }
               LoggerUtils.d(TAG, "hitsort_type：" + mMenuHitList.get(position).ctype);
               break;

           case "master":
               //隐藏已购买区域
               mBuyedLLayout.setVisibility(View.GONE);
               //实现下拉菜单数据搜索分类
               if (NetUtil.isConnected(mContext)){
                   mDemandHomeLLayout.setVisibility(View.VISIBLE);
                   mNeterrorLLayout.setVisibility(View.GONE);
                   // The master menu differs: the chosen entry's ctype becomes act, and ctype is
                   // null. JSONObject.put treats a null value as removing the key, so the body
                   // carries no ctype field.
                   httpUtilsPostToMenuInfo(mMenuMasterList.get(position).ctype, null);
               }else {
                   //提示没网络
                   ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
               }
               LoggerUtils.d(TAG, "master_type：" + mMenuMasterList.get(position).ctype);
               break;
        }
    }

    //切换布局到七星彩布局
    public void changeToQxcDemand(){
        // Puts the screen into the qxc look. It clears the search text, sets the search and rule
        // backgrounds, highlights the qxc tab and shows its background view, and swaps the five
        // button icons. It changes no data and leaves ncai to the caller.
        mSearchEditText.setText("");
        mSearchButton.setBackgroundResource(R.mipmap.icon_search_btn1_bg);
        mRuleButton.setBackgroundResource(R.mipmap.icon_search_btn1_bg);
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);
        mAllMonthPic = getResources().getDrawable(R.mipmap.icon_demand_main_qxc_allmonth);
        mRankPic = getResources().getDrawable(R.mipmap.icon_demand_main_qxc_rank);
        mSelectionPic = getResources().getDrawable(R.mipmap.icon_demand_main_qxc_selection);
        mRecommendPic = getResources().getDrawable(R.mipmap.icon_demand_main_qxc_recommend);
        mDemandPic = getResources().getDrawable(R.mipmap.icon_demand_main_qxc_my);
        // Each icon goes in the top compound-drawable slot, above the button's text, sized to its
        // intrinsic bounds.
        mAllMonthButton.setCompoundDrawablesWithIntrinsicBounds(null,mAllMonthPic,null,null);
        mRankButton.setCompoundDrawablesWithIntrinsicBounds(null,mRankPic,null,null);
        mSelectionButton.setCompoundDrawablesWithIntrinsicBounds(null,mSelectionPic,null,null);
        mRecommendButton.setCompoundDrawablesWithIntrinsicBounds(null,mRecommendPic,null,null);
        mDemandButton.setCompoundDrawablesWithIntrinsicBounds(null,mDemandPic,null,null);

    }

    //切换布局到排列五布局
    public void changeToPl5Demand(){
        // Mirror of changeToQxcDemand with the pl5 resource set and highlight color; it also
        // leaves ncai to the caller.
        mSearchEditText.setText("");
        mSearchButton.setBackgroundResource(R.mipmap.icon_search_btn2_bg);
        mRuleButton.setBackgroundResource(R.mipmap.icon_search_btn2_bg);
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);
        mAllMonthPic = getResources().getDrawable(R.mipmap.icon_demand_main_pl5_allmonth);
        mRankPic = getResources().getDrawable(R.mipmap.icon_demand_main_pl5_rank);
        mSelectionPic = getResources().getDrawable(R.mipmap.icon_demand_main_pl5_selection);
        mRecommendPic = getResources().getDrawable(R.mipmap.icon_demand_main_pl5_recommend);
        mDemandPic = getResources().getDrawable(R.mipmap.icon_demand_main_pl5_my);
        mAllMonthButton.setCompoundDrawablesWithIntrinsicBounds(null,mAllMonthPic,null,null);
        mRankButton.setCompoundDrawablesWithIntrinsicBounds(null,mRankPic,null,null);
        mSelectionButton.setCompoundDrawablesWithIntrinsicBounds(null,mSelectionPic,null,null);
        mRecommendButton.setCompoundDrawablesWithIntrinsicBounds(null,mRecommendPic,null,null);
        mDemandButton.setCompoundDrawablesWithIntrinsicBounds(null,mDemandPic,null,null);
    }

    //首页数据请求HttpUtils请求方式
    public void httpUtilsPostToGetInfo(){
        // Shows the shared loading dialog. Every exit path below dismisses it: success, failure,
        // or an exception thrown before sending.
        showLoadingDialog(true, getString(R.string.loading));
        // Credentials are read again on each call, so a login done elsewhere takes effect on the
        // next request. A missing key yields null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp, sent as times and also part of the signed string.
        times = String.valueOf(System.currentTimeMillis());
        // The signed string concatenates nxuh, cid, times, devkey and token_key in that order,
        // with no separators. devkey and token_key enter only the hash and are never sent. A null
        // field adds the text "null" through string concatenation.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // Body fields: act selects the server action, ncai the mode, and nxuh, cid, times and
            // sign identify and sign the member. The JSON text is sent as a UTF-8 string entity.
            JSONObject param = new JSONObject();
            param.put("act", "home");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetInfo_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            // Captures the mode at send time. The callback compares it with the current ncai and
            // drops the response if the user switched modes in the meantime, so an older reply
            // cannot fill the screen for the wrong mode.
            final String reqNcai = ncai;
            HttpUtils httpUtils = new HttpUtils();
            // Sent asynchronously. The callbacks below update views directly with the parsed
            // result.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    // The dialog is dismissed before this check, so a dropped response still
                    // closes it while the newer request is still loading.
                    if (!reqNcai.equals(ncai)) {
                        return;
                    }
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // Any parse error or missing field below throws into the catch, which only
                        // prints the trace. The dialog is already dismissed, so the screen keeps
                        // whatever it was showing.
                        final DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            // errmsg is shown as a toast on success as well as on failure.
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //广告位
                            mIconList = bean.icon_data;
                            mAdList = bean.ad_data;
                            mMenuList = bean.menu_data;
                            mMenuTypeList = bean.menu_type;
                            mMenuHitList = bean.menu_hitsort;
                            mMenuMasterList = bean.menu_master;

                            // nscroll is compared with equals, so the response must include it; a
                            // missing one throws into the catch before the list is updated.
                            nscroll = bean.nscroll;
                            if (nscroll.equals("0")){
                                mAlwaysMarqueeTextView.setVisibility(View.GONE);
                            }else {
                                mAlwaysMarqueeTextView.setVisibility(View.VISIBLE);
                            }

                            // The response's list replaces mInfoList; the old adapter keeps its own
                            // list until the new adapter below is built on the new one.
                            mInfoList = bean.code_data;
                            // Only the first five icon entries are read, by index, so the response
                            // needs at least five. Each known code shows its button, unknown codes
                            // are ignored, and buttons not listed keep their current visibility.
                            List<String> iconCodes = new ArrayList<>();
                            iconCodes.add(mIconList.get(0).cid);
                            iconCodes.add(mIconList.get(1).cid);
                            iconCodes.add(mIconList.get(2).cid);
                            iconCodes.add(mIconList.get(3).cid);
                            iconCodes.add(mIconList.get(4).cid);
                            for (int i = 0; i < iconCodes.size(); i++) {
                                if (iconCodes.get(i).equals("all_168")) {
                                    mAllMonthButton.setVisibility(View.VISIBLE);
                                } else if (iconCodes.get(i).equals("score_ranking")) {
                                    mRankButton.setVisibility(View.VISIBLE);
                                } else if (iconCodes.get(i).equals("pre_choise")) {
                                    mSelectionButton.setVisibility(View.VISIBLE);
                                } else if (iconCodes.get(i).equals("master_recommends")) {
                                    mRecommendButton.setVisibility(View.VISIBLE);
                                } else if (iconCodes.get(i).equals("my_owning")) {
                                    mDemandButton.setVisibility(View.VISIBLE);
                                }
                            }

                            //广告位udapte
                            url = mAdList.get(0).ctup;
                            // The first ad's ctup URL is displayed by AlxGifHelper at full screen
                            // width in pixels. The ad group is then made visible again after a
                            // mode switch hid it.
                            int ImageWidth = getScreenWidth(getActivity()) ;
                            AlxGifHelper.displayImage(url,(GifImageView)gifGroup1.findViewById(R.id.gif_photo_view),(ProgressWheel)gifGroup1.findViewById(R.id.progress_wheel),(TextView)gifGroup1.findViewById(R.id.tv_progress),ImageWidth);
                            gifGroup1.setVisibility(View.VISIBLE);

                            // Titles are copied in list order, which keeps menu positions aligned
                            // with mMenuTypeList, mMenuHitList and mMenuMasterList for
                            // onClickDemandPullDownMenu.
                            List<String> mTypeList = new ArrayList<>();
                            for (int i = 0; i < mMenuTypeList.size(); i++) {
                                mTypeList.add(mMenuTypeList.get(i).ctitle);
                            }

                            List<String> mHitList = new ArrayList<>();
                            for (int i = 0; i < mMenuHitList.size(); i++) {
                                mHitList.add(mMenuHitList.get(i).ctitle);
                            }

                            List<String> mMasterList = new ArrayList<>();
                            for (int i = 0; i < mMenuMasterList.size(); i++) {
                                mMasterList.add(mMenuMasterList.get(i).ctitle);
                            }
                            // menu_data must hold at least four entries: the first three title the
                            // pull-down menus and the fourth labels the bought button.
                            mTypePullDownMenu.setData(mMenuList.get(0).ctitle, mTypeList, "type_search", false);
                            mHitPullDownMenu.setData(mMenuList.get(1).ctitle, mHitList, "hitsort", false);
                            mMasterPullDownMenu.setData(mMenuList.get(2).ctitle, mMasterList, "master", false);
                            mBuyedTextView.setText(mMenuList.get(3).ctitle);
                            // The footer is added only when none is present, so repeated loads
                            // never stack footers. A list under 50 rows then has it removed again.
                            mInfoListView = getListView();
                            if (mInfoListView.getFooterViewsCount() <= 0) {
                                mInfoListView.addFooterView(mLoadLayout);//加载更多按钮属性
                            }
                            //设置每次显示条数
                            if (mInfoList.size() < 50) {
                                // Sets the starting page size. For example, 30 rows give mCount 30
                                // and no footer, while 120 rows give mCount 50 with the footer,
                                // and taps then reveal 100 and then 120 rows.
                                mCount = mInfoList.size();
                                mInfoListView.removeFooterView(mLoadLayout);
                            } else {
                                mCount = 50;
                            }
                            //跑马灯
                            mAlwaysMarqueeTextView.setText(bean.else_data.roll_title);//跑马灯内容
                            //跑马灯连接
                            mAlwaysMarqueeTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener captures this response's bean, so a tap opens
                                    // the marquee URL from the latest successful home load. An
                                    // empty roll_url makes the tap do nothing.
                                    if (!bean.else_data.roll_url.isEmpty()) {
                                        mBundle = new Bundle();
                                        mBundle.putString("url", bean.else_data.roll_url);
                                        mBundle.putString("title", bean.else_data.roll_title);
                                        jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                                        jumpFraActAnimLeftRight();
                                    }
                                }
                            });

                            // An empty list hides the list and shows else_data.alert instead. The
                            // adapter is still built, and its getCount returns 0.
                            if (mInfoList.isEmpty()){
                                mInfoListView.setVisibility(View.GONE);
                                mInfoUpdateTextView.setVisibility(View.VISIBLE);
                                mInfoUpdateTextView.setText(bean.else_data.alert);//提示内容
                            }else {
                                mInfoListView.setVisibility(View.VISIBLE);
                                mInfoUpdateTextView.setVisibility(View.GONE);
                            }
                            // A fresh adapter over the new list. Its getCount reads the fragment's
                            // mCount, which must already be correct when the list draws.
                            mDemandInfoAdapter = new DemandInfoAdapter(mContext, mInfoList);
                            mInfoListView.setAdapter(mDemandInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mInfoListView);

                        } else {
                            // Non-zero errcode: only the message is shown, and the screen keeps
                            // its current state.
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failure: the dialog closes and the network toast shows; nothing
                    // else changes.
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // Reached when building the body fails before sending; this is the only case where the
            // dialog is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //跳转PHP页面规则
    public void httpUtilsPostToGetRule(){
        // Fetches the rule page for the current mode and opens it in HtmlDataWebviewActivity. The
        // response body is passed unparsed as htmlDate, together with the endpoint URL and a
        // title.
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
            // Same signed body as the home request, with act "rule"; this response is not checked
            // against the current mode.
            param.put("act", "rule");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetRule_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetRule_result：" + result);
                    String title;
                    // The title depends on ncai when the response arrives, not when the request
                    // was sent. Any value other than "0" or "1" gets the generic title.
                    if (ncai.equals("0")){
                        title = getString(R.string.demand_rule_qxc);
                    }else if (ncai.equals("1")){
                        title = getString(R.string.demand_rule_pl35);
                    }else {
                        title = getString(R.string.demand_rule);
                    }
                    mBundle = new Bundle();
                    mBundle.putString("url","https://m.lottery-app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", title);
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    //跳转PHP页面月月168
    public void httpUtilsPostToAllMonth(){
        // Same flow as httpUtilsPostToGetRule with act "all168" and the all-month titles. The
        // reply is shown as HTML without checking an errcode.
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
            param.put("act", "all168");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "AllMonth_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "AllMonth_result：" + result);
                    String title;
                    if (ncai.equals("0")){
                        title = getString(R.string.demand_all_168_qxc);
                    }else if (ncai.equals("1")){
                        title = getString(R.string.demand_all_168_pl35);
                    }else {
                        title = getString(R.string.demand_all_168);
                    }
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.lottery-app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", title);
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //下拉菜单类型请求HttpUtils提交方式
    public void httpUtilsPostToMenuInfo(String act, String ctype){
        // Reloads only the main list for a pull-down pick; act and ctype come from
        // onClickDemandPullDownMenu. The menus, icons and marquee stay as the home load left them.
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
            param.put("act", act);
            param.put("ncai", ncai);
            // A null ctype removes the key from the JSON body, which the master menu relies on.
            param.put("ctype", ctype);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "MenuInfo_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "MenuInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        final DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Same paging, empty-state and adapter steps as the home handler; this
                            // handler makes no mode comparison.
                            mInfoList = bean.code_data;
                            mInfoListView = getListView();
                            if (mInfoListView.getFooterViewsCount() <= 0) {
                                mInfoListView.addFooterView(mLoadLayout);//加载更多按钮属性
                            }
                            //设置每次显示条数
                            if (mInfoList.size() < 50) {
                                mCount = mInfoList.size();
                                mInfoListView.removeFooterView(mLoadLayout);
                            } else {
                                mCount = 50;
                            }
                            if (mInfoList.isEmpty()){
                                mInfoListView.setVisibility(View.GONE);
                                mInfoUpdateTextView.setVisibility(View.VISIBLE);
                                mInfoUpdateTextView.setText(bean.else_data.alert);//提示内容
                            }else {
                                mInfoListView.setVisibility(View.VISIBLE);
                                mInfoUpdateTextView.setVisibility(View.GONE);
                            }
                            mDemandInfoAdapter = new DemandInfoAdapter(mContext, mInfoList);
                            mInfoListView.setAdapter(mDemandInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mInfoListView);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //显示全部已购
    public void httpUtilsPostToMenuBuyedInfo(){
        // Loads the bought view: the main list shows the member's list data, and the bought
        // section shows the combined bought data.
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
            // Signed body with act "my_buyed" and the current mode.
            param.put("act", "my_buyed");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "MenuBuyedInfo_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "MenuBuyedInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        final DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // mylist_data becomes the main list and is paged like any other load.
                            mInfoList = bean.mylist_data;
                            // mymaster_data is appended into the myall_data list itself, so
                            // mBuyedInfoList holds the rows of both; for example, 3 + 2 rows give
                            // 5. A null mymaster_data throws into the catch.
                            mBuyedInfoList = bean.myall_data;
                            List<DemandDataBean.DemandInfoBean> mymaster = bean.mymaster_data;
                            mBuyedInfoList.addAll(mymaster);

                            // The bought section appears only when the combined list has rows.
                            if (mBuyedInfoList.size()==0){
                                mBuyedLLayout.setVisibility(View.GONE);
                            }else {
                                mBuyedLLayout.setVisibility(View.VISIBLE);
                            }

                            mInfoListView = getListView();
                            if (mInfoListView.getFooterViewsCount() <= 0) {
                                mInfoListView.addFooterView(mLoadLayout);//加载更多按钮属性
                            }
                            //设置每次显示条数
                            if (mInfoList.size() < 50) {
                                mCount = mInfoList.size();
                                mInfoListView.removeFooterView(mLoadLayout);
                            } else {
                                mCount = 50;
                            }
                            //提示内容
                            mInfoUpdateTextView.setVisibility(View.GONE);
                            // The alert text was hidden just above, whatever the row count, and
                            // the list's own visibility is left as it was. A new adapter then
                            // serves the new list.
                            mDemandInfoAdapter = new DemandInfoAdapter(mContext, mInfoList);
                            mInfoListView.setAdapter(mDemandInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mInfoListView);

                            // The bought adapter counts its list directly rather than through
                            // mCount, so all bought rows show without paging.
                            mDemandBuyedInfoAdapter = new DemandBuyedInfoAdapter(mContext, mBuyedInfoList);
                            mBuyedInfoListView.setAdapter(mDemandBuyedInfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mBuyedInfoListView);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //获取点播币
    public void httpUtilsPostToGetDemandcoin(final String ncai){

        // First step of the detail chain started by a row tap. It fetches the member's coin count,
        // stores it in dianbd, then calls httpUtilsPostToViewInfo with the same mode. The
        // parameter ncai shadows the field, so the row's own mode is used, and the caller must
        // already have set ma_id and qihao.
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
            // Unlike the other calls, this body has no ncai field, and it is posted to a different
            // endpoint.
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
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
                            // Stored before the detail call, so that call's pay-screen branch can
                            // pass it on as demandcoin.
                            dianbd = bean.ndianbd;

                            //查看详情
                            httpUtilsPostToViewInfo(ncai);

                        } else if(errcode == 30001 || errcode == 30002) {
                            // Error codes 30001 and 30002 show the message and then open the phone
                            // login screen; other codes only show the message.
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //跳转登录页面
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpFraActAnimLeftRight();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //查看详情
    public void httpUtilsPostToViewInfo(final String ncai){

        // Second step of the detail chain; it is also called directly for rows without a buy
        // label. It sends ma_id and qihao from the fields and, based on nbuy in the reply, opens
        // the code view for "0" or the pay screen for "1". Any other value opens nothing.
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
            param.put("act", "code_view");
            param.put("ncai", ncai);
            // qihao goes out under the key qih.
            param.put("ma_id", ma_id);
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ViewInfo_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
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
                            // A null nbuy throws into the catch, and nothing opens.
                            String needBuy = bean.nbuy;
                            // Already bought: the code view receives the message text and the
                            // three picture URLs from pic_data, along with the row details.
                            if (needBuy.equals("0")){
                                //查看已购买的详情
                                mBundle = new Bundle();
                                mBundle.putString("ncai",ncai);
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
                                jumpFraActAnimLeftRight();
                            }else if (needBuy.equals("1")) {
                                //款项购买信息界面
                                mBundle = new Bundle();
                                // Needs payment: the pay screen receives the price and the coin
                                // count dianbd saved by the preceding coin fetch. When this method
                                // is called directly, dianbd holds whatever an earlier fetch left,
                                // or null.
                                mBundle.putString("ncai",ncai);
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
                                jumpFraActAnimLeftRight();
                            }
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //跳转PHP页面前10期数据
    public void httpUtilsPostToGetTop10(final String ncai){
        // Top-10 page for a bought row's mode. As with the rule page, the reply goes to
        // HtmlDataWebviewActivity as HTML, titled by the ncai parameter; for example, mode "1"
        // appends the pl35 name after a middle dot.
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
            // Signed body with act "top10" and the row's mode.
            param.put("act", "top10");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTop10_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTop10_result：" + result);
                    String title;
                    if (ncai.equals("0")){
                        title = getString(R.string.demand_top10_info)+"·"+getString(R.string.qxc);
                    }else if (ncai.equals("1")){
                        title = getString(R.string.demand_top10_info)+"·"+getString(R.string.pl35);
                    }else {
                        title = getString(R.string.demand_top10_info);
                    }
                    mBundle = new Bundle();
                    mBundle.putString("url","https://m.lottery-app.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", title);
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    //提示没网络
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Row view cache shared by both adapters. Each instance holds the five column text views and
     * is stored as the row view's tag.
     */
    class ViewHolder {
        public TextView title1;
        public TextView title2;
        public TextView title3;
        public TextView title4;
        public TextView title5;
    }

    //专家需求信息适配器
    class DemandInfoAdapter extends BaseAdapter {
        /**
         * Main-list adapter. It keeps a reference to the list it was given and counts rows by the
         * fragment's mCount. For each row it picks one of five column layouts based on which
         * fields are non-null, and wires the name and action taps.
         */
        private Context mContext;
        private List<DemandDataBean.DemandInfoBean> list;
        private LayoutInflater mInflater;

        /**
         * Keeps the passed list itself, not a copy, so clear() below also empties the fragment's
         * list when both refer to the same object.
         */
        public DemandInfoAdapter(Context context,List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = context;
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 清空
         */
        public void clear(){
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns mCount rather than list.size(), which is how footer paging hides rows. An
            // mCount larger than the list would make getView index past the end.
            return list != null ? mCount : 0;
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
            final ViewHolder holder;
            // New rows inflate the item layout and cache their text views in a ViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_demand_main_info_include, null);
                convertView.setTag(holder);
                holder.title1 = convertView.findViewById(R.id.item_demand_main_title1_tv_include);
                holder.title2 = convertView.findViewById(R.id.item_demand_main_title2_tv_include);
                holder.title3 = convertView.findViewById(R.id.item_demand_main_title3_tv_include);
                holder.title4 = convertView.findViewById(R.id.item_demand_main_title4_tv_include);
                holder.title5 = convertView.findViewById(R.id.item_demand_main_title5_tv_include);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //隔行换色
            if (position%2==0){
                // Even positions get the white background and odd ones the bg color. This is set
                // on every bind because a recycled row may come from either parity.
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // The name and action columns use the mode's accent color; any value other than "1"
            // gets the qxc color.
            if (ncai.equals("0")){
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }else if (ncai.equals("1")){
                holder.title2.setTextColor(Color.parseColor("#00B2B6"));
                holder.title5.setTextColor(Color.parseColor("#00B2B6"));
            }else {
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }

            // The row layout is chosen by which fields are non-null, tested in this order: xingji
            // and cmore; zhong and more; cmore without xingji; qihao and cqihao2; otherwise the
            // fallback. A row with cmore but no xingji therefore reaches the third case only after
            // the second one fails.
            DemandDataBean.DemandInfoBean bean = list.get(position);
            // First layout: the columns show cdaima, user_name, xingji, dfab and cmore, and the
            // header labels switch to match.
            if (bean.xingji!=null&&bean.cmore!=null){
                holder.title1.setText(bean.cdaima);
                holder.title2.setText(bean.user_name);
                holder.title3.setText(bean.xingji);
                holder.title4.setText(bean.dfab);
                holder.title5.setText(bean.cmore);

                //顶端列表头
                mTimeTextView.setText(getString(R.string.demand_number));
                mNameTextView.setText(getString(R.string.demand_master_name));
                mNumberTextView.setText(getString(R.string.demand_start));
                mTypeTextView.setText(getString(R.string.demand_register_time));
                mBuyTextView.setText(getString(R.string.demand_review));
            }else if (bean.zhong!=null&&bean.more!=null){
                // Second layout: type and zhong fill columns three and four, under the type and
                // hit-rank header labels.
                holder.title1.setText(bean.cdaima);
                holder.title2.setText(bean.user_name);
                holder.title3.setText(bean.type);
                holder.title4.setText(bean.zhong);
                holder.title5.setText(bean.more);

                //顶端列表头
                mTimeTextView.setText(getString(R.string.demand_number));
                mNameTextView.setText(getString(R.string.demand_master_name));
                mNumberTextView.setText(getString(R.string.demand_type));
                mTypeTextView.setText(getString(R.string.demand_hit_rank));
                mBuyTextView.setText(getString(R.string.demand_review));
            }else if (bean.xingji==null&&bean.cmore!=null){
                // Third layout: cqihao2 comes first and cmore is the action text. Tapping the
                // action goes straight to the detail request.
                holder.title1.setText(bean.cqihao2);
                holder.title2.setText(bean.user_name);
                holder.title3.setText(bean.cdaima);
                holder.title4.setText(bean.type);
                holder.title5.setText(bean.cmore);

                //顶端列表头
                mTimeTextView.setText(getString(R.string.demand_qihao));
                mNameTextView.setText(getString(R.string.demand_master_name));
                mNumberTextView.setText(getString(R.string.demand_number));
                mTypeTextView.setText(getString(R.string.demand_type));
                mBuyTextView.setText(getString(R.string.demand_detail));
            }else if (bean.qihao!=null&&bean.cqihao2!=null){
                // Fourth layout: cqihao2 comes first and cbuy_2 is the action text.
                holder.title1.setText(bean.cqihao2);
                holder.title2.setText(bean.user_name);
                holder.title3.setText(bean.cdaima);
                holder.title4.setText(bean.type);
                holder.title5.setText(bean.cbuy_2);

                //顶端列表头
                mTimeTextView.setText(getString(R.string.demand_qihao));
                mNameTextView.setText(getString(R.string.demand_master_name));
                mNumberTextView.setText(getString(R.string.demand_number));
                mTypeTextView.setText(getString(R.string.demand_type));
                mBuyTextView.setText(getString(R.string.demand_buy2));

            }else {
                // Fallback layout, identical to the fourth except that column one shows qihao.
                holder.title1.setText(bean.qihao);
                holder.title2.setText(bean.user_name);
                holder.title3.setText(bean.cdaima);
                holder.title4.setText(bean.type);
                holder.title5.setText(bean.cbuy_2);

                //顶端列表头
                mTimeTextView.setText(getString(R.string.demand_qihao));
                mNameTextView.setText(getString(R.string.demand_master_name));
                mNumberTextView.setText(getString(R.string.demand_number));
                mTypeTextView.setText(getString(R.string.demand_type));
                mBuyTextView.setText(getString(R.string.demand_buy2));

            }

            //专家
            holder.title2.setOnClickListener(new View.OnClickListener() {
                // Each listener captures the row's bean when it is created. Listeners are replaced
                // on every bind, so a recycled view always acts on its current position.
                final DemandDataBean.DemandInfoBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    //大厅地址
                    mBundle = new Bundle();
                    // Opens the master home with the row's cdaima under number and the fragment's
                    // current mode.
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", ncai);
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }
            });
            //点播
            holder.title5.setOnClickListener(new View.OnClickListener() {
                final DemandDataBean.DemandInfoBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    // ma_id and qihao are stored on the fragment because the detail request reads
                    // them from fields. They are assigned before any branch, so every path sees
                    // this row's values.
                    ma_id = bean.ma_id;
                    qihao = bean.qihao;
                    // A non-null cbuy_2 starts the coin-fetch-then-detail chain with the row's own
                    // ncai. A row with cmore and no xingji skips the coin fetch and requests the
                    // detail directly. Any other row opens the master home.
                    if (bean.cbuy_2!=null) {
                        //有点播币按钮
                        //获取点播币数
                        httpUtilsPostToGetDemandcoin(bean.ncai);
                        LoggerUtils.d(TAG, "holder_buy_ncai:" + bean.ncai);
                    }else if (bean.xingji==null&&bean.cmore!=null){
                        //查看详情
                        ma_id = bean.ma_id;
                        qihao = bean.qihao;
                        httpUtilsPostToViewInfo(bean.ncai);
                    }else {
                        //跳转到大厅
                        mBundle = new Bundle();
                        // This fallback opens the master home, the same target as the name column.
                        mBundle.putString("number", bean.cdaima);
                        mBundle.putString("ncai", ncai);
                        jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                        jumpFraActAnimLeftRight();
                    }
                }
            });

            return convertView;
        }

    }

    //已购专家需求信息适配器
    class DemandBuyedInfoAdapter extends BaseAdapter {
        /**
         * Bought-list adapter. It counts every row of its list and shows ctitle, cleix and dend.
         * Columns two and five come from either the callshuom/callelse pair or the cshuom/celse
         * pair.
         */
        private Context mContext;
        private List<DemandDataBean.DemandInfoBean> list;
        private LayoutInflater mInflater;

        public DemandBuyedInfoAdapter(Context context,List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = context;
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Uses the real list size, so no footer paging applies to the bought list.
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
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Same recycle and ViewHolder pattern as the main adapter, using the bought item
                // layout.
                convertView = mInflater.inflate(R.layout.item_demand_buyed_info_include, null);
                convertView.setTag(holder);
                holder.title1 = convertView.findViewById(R.id.item_demand_buyed_title1_tv_include);
                holder.title2 = convertView.findViewById(R.id.item_demand_buyed_title2_tv_include);
                holder.title3 = convertView.findViewById(R.id.item_demand_buyed_title3_tv_include);
                holder.title4 = convertView.findViewById(R.id.item_demand_buyed_title4_tv_include);
                holder.title5 = convertView.findViewById(R.id.item_demand_buyed_title5_tv_include);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //隔行换色
            if (position%2==0){
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // Same alternating background and mode accent rules as the main adapter.
            if (ncai.equals("0")){
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }else if (ncai.equals("1")){
                holder.title2.setTextColor(Color.parseColor("#00B2B6"));
                holder.title5.setTextColor(Color.parseColor("#00B2B6"));
            }else {
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }

            DemandDataBean.DemandInfoBean bean = list.get(position);
            holder.title1.setText(bean.ctitle);
            holder.title3.setText(bean.cleix);
            holder.title4.setText(bean.dend);
            // The callshuom/callelse pair wins when both pairs are present. With neither pair,
            // columns two and five are not set on this bind.
            if (bean.callshuom != null && bean.callelse != null){
                holder.title2.setText(bean.callshuom);
                holder.title5.setText(bean.callelse);

            }else if (bean.cshuom != null && bean.celse != null){
                holder.title2.setText(bean.cshuom);
                holder.title5.setText(bean.celse);
            }

            // Both text taps behave the same. A row with the callshuom/callelse pair opens the
            // top-10 page for the row's ncai, a row with the cshuom/celse pair opens the master
            // home using ctitle as number, and a row with neither does nothing.
            holder.title2.setOnClickListener(new View.OnClickListener() {
                final DemandDataBean.DemandInfoBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    if(bean.callshuom != null && bean.callelse !=null){
                        //获取前10期数据
                        httpUtilsPostToGetTop10(bean.ncai);
                    }else if(bean.cshuom != null && bean.celse !=null){
                        mBundle = new Bundle();
                        mBundle.putString("number", bean.ctitle);
                        mBundle.putString("ncai", bean.ncai);
                        //跳转到大厅主页
                        jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                        jumpFraActAnimLeftRight();
                    }
                }
            });
            // Same decision as the column-two listener, bound to the action column.
            holder.title5.setOnClickListener(new View.OnClickListener() {
                final DemandDataBean.DemandInfoBean bean = list.get(position);
                @Override
                public void onClick(View v) {
                    if(bean.callshuom != null && bean.callelse !=null){
                        //获取前10期数据
                        httpUtilsPostToGetTop10(bean.ncai);
                    }else if(bean.cshuom != null && bean.celse !=null){
                        mBundle = new Bundle();
                        mBundle.putString("number", bean.ctitle);
                        mBundle.putString("ncai", bean.ncai);
                        //跳转到大厅主页
                        jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                        jumpFraActAnimLeftRight();
                    }
                }
            });

            return convertView;
        }

    }


    /**
     * Width in pixels of the activity's default display, read through DisplayMetrics; used to size
     * the ad image.
     */
    public int getScreenWidth(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 宽度（PX）
        return width;
    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Share callbacks: start does nothing, result logs the platform and shows a success toast,
        // error shows a toast and logs the throwable's message when there is one, and cancel shows
        // a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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
     * Passes activity results on to UMShareAPI, so the share SDK can finish flows it started from
     * this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     *显示加载框
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is built only once. Later calls reuse it, ignore their cancel and title
        // arguments, and show it again.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 加载框消失
     */
    public void dismissLoadingDialog() {
        // Null-safe, so callbacks may dismiss before any dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Delays the reload by one second through handler; the message code 1 is never inspected
        // there.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the mode field to the qxc value and closes any open loading dialog as the
        // fragment is destroyed.
        ncai = "0";
        dismissLoadingDialog();
    }

}
