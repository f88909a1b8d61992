/*
 * Connects a MainFragment instance to the widgets of a view tree and later releases them. The
 * constructor looks up each widget by its resource id under the given root view, casts it to the
 * declared widget type and stores it in the matching fragment field. unbind then detaches the
 * binding and sets each of those fields back to null, so the fragment stops holding the views. The
 * two steps must run in that order, and unbind can succeed only once per binding object.
 */
package net.dalrinia.wcdb.ui.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.RefreshableView;

/**
 * Holds the fragment from binding until unbinding; as an Unbinder, it is the handle the caller
 * keeps in order to release the views later.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null value also marks that the bindings were
   * already cleared.
   */
  private MainFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy; source is the root whose
   * descendants are searched, and every lookup below goes through source rather than through the
   * fragment.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    // Stored before any lookup; if a later lookup throws, the constructor never returns, so the
    // caller gets no Unbinder, and the fields already assigned stay assigned.
    this.target = target;

    // Each lookup is required: if no view with the id exists under source, or it is not of the
    // given class, findRequiredViewAsType throws IllegalStateException and puts the quoted field
    // description in the message to name the failing field. Lookups run top to bottom, so the
    // first missing id stops all the rest.
    target.mMainRefreshableView = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mMainRefreshableView'", RefreshableView.class);
    target.mMainLLayout = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mMainLLayout'", LinearLayout.class);
    // Checked against FloatingActionButton from the support design library, so the layout must
    // place that class or a subclass at this id.
    target.mCustomServiceFAButton = Utils.findRequiredViewAsType(source, R.id.main_custom_service_fabtn, "field 'mCustomServiceFAButton'", FloatingActionButton.class);
    target.mPicRLayout = Utils.findRequiredViewAsType(source, R.id.main_pic_rl, "field 'mPicRLayout'", RelativeLayout.class);
    target.mPicPager = Utils.findRequiredViewAsType(source, R.id.main_pic_viewpager, "field 'mPicPager'", ViewPager.class);
    target.mPointContainer = Utils.findRequiredViewAsType(source, R.id.main_point_container, "field 'mPointContainer'", LinearLayout.class);
    // Fourteen Button fields follow in a row, each with its own id; only the Button type is
    // checked, so any Button subclass in the layout also passes.
    target.mBbsQxcButton = Utils.findRequiredViewAsType(source, R.id.main_bbs_qxc_btn, "field 'mBbsQxcButton'", Button.class);
    target.mBbsPl35Button = Utils.findRequiredViewAsType(source, R.id.main_bbs_pl35_btn, "field 'mBbsPl35Button'", Button.class);
    target.mHuaguiButton = Utils.findRequiredViewAsType(source, R.id.main_huagui_btn, "field 'mHuaguiButton'", Button.class);
    target.mCountBbsButton = Utils.findRequiredViewAsType(source, R.id.main_count_bbs_btn, "field 'mCountBbsButton'", Button.class);
    target.mCountCaibanButton = Utils.findRequiredViewAsType(source, R.id.main_count_caiban_btn, "field 'mCountCaibanButton'", Button.class);
    target.mCountNewsButton = Utils.findRequiredViewAsType(source, R.id.main_count_news_btn, "field 'mCountNewsButton'", Button.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.main_code_btn, "field 'mCodeButton'", Button.class);
    target.mCaibanButton = Utils.findRequiredViewAsType(source, R.id.main_caiban_btn, "field 'mCaibanButton'", Button.class);
    target.mNewsButton = Utils.findRequiredViewAsType(source, R.id.main_news_btn, "field 'mNewsButton'", Button.class);
    target.mDreamButton = Utils.findRequiredViewAsType(source, R.id.main_dream_btn, "field 'mDreamButton'", Button.class);
    target.mSoftwareButton = Utils.findRequiredViewAsType(source, R.id.main_software_btn, "field 'mSoftwareButton'", Button.class);
    target.mShamaButton = Utils.findRequiredViewAsType(source, R.id.main_shama_btn, "field 'mShamaButton'", Button.class);
    target.mActivitiesButton = Utils.findRequiredViewAsType(source, R.id.main_activities_btn, "field 'mActivitiesButton'", Button.class);
    target.mTqscButton = Utils.findRequiredViewAsType(source, R.id.main_tqsc_btn, "field 'mTqscButton'", Button.class);
    // Only the reference is stored here; nothing in this class sets an adapter or listener on the
    // list or on any other view.
    target.mNoticeListView = Utils.findRequiredViewAsType(source, R.id.main_notice_lv, "field 'mNoticeListView'", ListView.class);
    target.mCodeqxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code_qxc_tv, "field 'mCodeqxcTextView'", TextView.class);
    target.mCodeqxcNamberTextView = Utils.findRequiredViewAsType(source, R.id.main_code_qxc_namber_tv, "field 'mCodeqxcNamberTextView'", TextView.class);
    target.mCodeqxcTimeTextView = Utils.findRequiredViewAsType(source, R.id.main_code_qxc_time_tv, "field 'mCodeqxcTimeTextView'", TextView.class);
    // The seven numbered qxc views, mCode1qxcTextView through mCode7qxcTextView, are separate
    // fields rather than an array, so each one is reached by its own name and bound to its own id.
    target.mCode1qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code1_qxc_tv, "field 'mCode1qxcTextView'", TextView.class);
    target.mCode2qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code2_qxc_tv, "field 'mCode2qxcTextView'", TextView.class);
    target.mCode3qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code3_qxc_tv, "field 'mCode3qxcTextView'", TextView.class);
    target.mCode4qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code4_qxc_tv, "field 'mCode4qxcTextView'", TextView.class);
    target.mCode5qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code5_qxc_tv, "field 'mCode5qxcTextView'", TextView.class);
    target.mCode6qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code6_qxc_tv, "field 'mCode6qxcTextView'", TextView.class);
    target.mCode7qxcTextView = Utils.findRequiredViewAsType(source, R.id.main_code7_qxc_tv, "field 'mCode7qxcTextView'", TextView.class);
    target.mCodepl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code_pl5_tv, "field 'mCodepl5TextView'", TextView.class);
    target.mCodepl5NamberTextView = Utils.findRequiredViewAsType(source, R.id.main_code_pl5_namber_tv, "field 'mCodepl5NamberTextView'", TextView.class);
    target.mCodepl5TimeTextView = Utils.findRequiredViewAsType(source, R.id.main_code_pl5_time_tv, "field 'mCodepl5TimeTextView'", TextView.class);
    // The five numbered pl5 views, 1 through 5, follow the qxc pattern with two fewer entries; a
    // layout lacking any of these five ids fails at that view's line.
    target.mCode1pl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code1_pl5_tv, "field 'mCode1pl5TextView'", TextView.class);
    target.mCode2pl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code2_pl5_tv, "field 'mCode2pl5TextView'", TextView.class);
    target.mCode3pl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code3_pl5_tv, "field 'mCode3pl5TextView'", TextView.class);
    target.mCode4pl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code4_pl5_tv, "field 'mCode4pl5TextView'", TextView.class);
    target.mCode5pl5TextView = Utils.findRequiredViewAsType(source, R.id.main_code5_pl5_tv, "field 'mCode5pl5TextView'", TextView.class);
    target.mCodeLLayout = Utils.findRequiredViewAsType(source, R.id.main_code_ll, "field 'mCodeLLayout'", LinearLayout.class);
    // Field name and id differ here: mInfoUpdateTextView binds main_demand_info_update_tv, so a
    // search by field name alone will not lead to the id.
    target.mInfoUpdateTextView = Utils.findRequiredViewAsType(source, R.id.main_demand_info_update_tv, "field 'mInfoUpdateTextView'", TextView.class);
    target.mDemandQxcLLayout = Utils.findRequiredViewAsType(source, R.id.main_demand_qxc_ll, "field 'mDemandQxcLLayout'", LinearLayout.class);
    target.mDemandQxcTextView = Utils.findRequiredViewAsType(source, R.id.main_demand_qxc_tv, "field 'mDemandQxcTextView'", TextView.class);
    target.mDemandPl35LLayout = Utils.findRequiredViewAsType(source, R.id.main_demand_pl35_ll, "field 'mDemandPl35LLayout'", LinearLayout.class);
    target.mDemandPl35TextView = Utils.findRequiredViewAsType(source, R.id.main_demand_pl35_tv, "field 'mDemandPl35TextView'", TextView.class);
    target.mDemandMoreLLayout = Utils.findRequiredViewAsType(source, R.id.main_demand_more_ll, "field 'mDemandMoreLLayout'", LinearLayout.class);
    target.mDemandMoreTextView = Utils.findRequiredViewAsType(source, R.id.main_demand_more_tv, "field 'mDemandMoreTextView'", TextView.class);
    target.mDemandDataListView = Utils.findRequiredViewAsType(source, R.id.main_demand_data_lv, "field 'mDemandDataListView'", ListView.class);
    // These field names are shorter than their ids, for example mRankButton binds
    // main_demand_score_rank_btn and mSelectionButton binds main_demand_previous_selection_btn;
    // renaming either side means editing this line and the matching reset in unbind.
    target.mAllMonthButton = Utils.findRequiredViewAsType(source, R.id.main_demand_all_month_btn, "field 'mAllMonthButton'", Button.class);
    target.mRankButton = Utils.findRequiredViewAsType(source, R.id.main_demand_score_rank_btn, "field 'mRankButton'", Button.class);
    target.mSelectionButton = Utils.findRequiredViewAsType(source, R.id.main_demand_previous_selection_btn, "field 'mSelectionButton'", Button.class);
    target.mRecommendButton = Utils.findRequiredViewAsType(source, R.id.main_demand_master_recommend_btn, "field 'mRecommendButton'", Button.class);
    target.mDemandButton = Utils.findRequiredViewAsType(source, R.id.main_demand_my_demand_btn, "field 'mDemandButton'", Button.class);
    // The tongji group repeats the demand group's shape: a qxc pair, a pl35 pair and a more pair,
    // each a LinearLayout with a TextView, then one ListView.
    target.mTongjiQxcLLayout = Utils.findRequiredViewAsType(source, R.id.main_tongji_qxc_ll, "field 'mTongjiQxcLLayout'", LinearLayout.class);
    target.mTongjiQxcTextView = Utils.findRequiredViewAsType(source, R.id.main_tongji_qxc_tv, "field 'mTongjiQxcTextView'", TextView.class);
    target.mTongjiPl35LLayout = Utils.findRequiredViewAsType(source, R.id.main_tongji_pl35_ll, "field 'mTongjiPl35LLayout'", LinearLayout.class);
    target.mTongjiPl35TextView = Utils.findRequiredViewAsType(source, R.id.main_tongji_pl35_tv, "field 'mTongjiPl35TextView'", TextView.class);
    target.mTongjiMoreLLayout = Utils.findRequiredViewAsType(source, R.id.main_tongji_more_ll, "field 'mTongjiMoreLLayout'", LinearLayout.class);
    target.mTongjiMoreTextView = Utils.findRequiredViewAsType(source, R.id.main_tongji_more_tv, "field 'mTongjiMoreTextView'", TextView.class);
    target.mTongjiDataListView = Utils.findRequiredViewAsType(source, R.id.main_tongji_data_lv, "field 'mTongjiDataListView'", ListView.class);
    target.mTqcpbbsImageView = Utils.findRequiredViewAsType(source, R.id.main_tqcpbbs_iv, "field 'mTqcpbbsImageView'", ImageView.class);
    target.mRankingTextView = Utils.findRequiredViewAsType(source, R.id.main_ranking_tv, "field 'mRankingTextView'", TextView.class);
    target.mNewestTextView = Utils.findRequiredViewAsType(source, R.id.main_newest_tv, "field 'mNewestTextView'", TextView.class);
    target.mBbsMoreTextView = Utils.findRequiredViewAsType(source, R.id.main_bbs_more_tv, "field 'mBbsMoreTextView'", TextView.class);
    target.mBbsDataListView = Utils.findRequiredViewAsType(source, R.id.main_bbs_data_lv, "field 'mBbsDataListView'", ListView.class);
    // Last required lookup; only once it succeeds does the constructor return, making the binding
    // available for unbind.
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.main_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first while the fragment's fields are still
    // reset through the local.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call fails the check above even though the
    // fragment object itself still exists.
    this.target = null;

    // Resets the same 66 fields the constructor assigned, in the same order, dropping the
    // fragment's references to the views; afterwards each of these fields reads null. A binding
    // added to the constructor needs its reset here as well, or the fragment keeps that view after
    // unbinding.
    target.mMainRefreshableView = null;
    target.mMainLLayout = null;
    target.mCustomServiceFAButton = null;
    target.mPicRLayout = null;
    target.mPicPager = null;
    target.mPointContainer = null;
    target.mBbsQxcButton = null;
    target.mBbsPl35Button = null;
    target.mHuaguiButton = null;
    target.mCountBbsButton = null;
    target.mCountCaibanButton = null;
    target.mCountNewsButton = null;
    target.mCodeButton = null;
    target.mCaibanButton = null;
    target.mNewsButton = null;
    target.mDreamButton = null;
    target.mSoftwareButton = null;
    target.mShamaButton = null;
    target.mActivitiesButton = null;
    target.mTqscButton = null;
    target.mNoticeListView = null;
    target.mCodeqxcTextView = null;
    target.mCodeqxcNamberTextView = null;
    target.mCodeqxcTimeTextView = null;
    target.mCode1qxcTextView = null;
    target.mCode2qxcTextView = null;
    target.mCode3qxcTextView = null;
    target.mCode4qxcTextView = null;
    target.mCode5qxcTextView = null;
    target.mCode6qxcTextView = null;
    target.mCode7qxcTextView = null;
    target.mCodepl5TextView = null;
    target.mCodepl5NamberTextView = null;
    target.mCodepl5TimeTextView = null;
    target.mCode1pl5TextView = null;
    target.mCode2pl5TextView = null;
    target.mCode3pl5TextView = null;
    target.mCode4pl5TextView = null;
    target.mCode5pl5TextView = null;
    target.mCodeLLayout = null;
    target.mInfoUpdateTextView = null;
    target.mDemandQxcLLayout = null;
    target.mDemandQxcTextView = null;
    target.mDemandPl35LLayout = null;
    target.mDemandPl35TextView = null;
    target.mDemandMoreLLayout = null;
    target.mDemandMoreTextView = null;
    target.mDemandDataListView = null;
    target.mAllMonthButton = null;
    target.mRankButton = null;
    target.mSelectionButton = null;
    target.mRecommendButton = null;
    target.mDemandButton = null;
    target.mTongjiQxcLLayout = null;
    target.mTongjiQxcTextView = null;
    target.mTongjiPl35LLayout = null;
    target.mTongjiPl35TextView = null;
    target.mTongjiMoreLLayout = null;
    target.mTongjiMoreTextView = null;
    target.mTongjiDataListView = null;
    target.mTqcpbbsImageView = null;
    target.mRankingTextView = null;
    target.mNewestTextView = null;
    target.mBbsMoreTextView = null;
    target.mBbsDataListView = null;
    // Final reset, matching the constructor's last lookup; once it runs, none of the 66 fields
    // holds a view.
    target.mNeterrorLLayout = null;
  }
}
