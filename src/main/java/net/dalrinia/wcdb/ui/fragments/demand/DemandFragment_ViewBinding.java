/*
 * Binds the views of the demand page layout to fields of a DemandFragment and later releases them.
 * The constructor finds each view by its resource id under the given root and stores it straight
 * into the fragment's fields, so those fields cannot be private. unbind nulls every one of them
 * and detaches the binder. Construct it once the fragment's view exists, and call unbind exactly
 * once when that view is destroyed.
 */
package net.dalrinia.wcdb.ui.fragments.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.AlwaysMarqueeTextView;
import net.dalrinia.wcdb.common.widget.PullDownMenuDemand;
import net.dalrinia.wcdb.common.widget.RefreshableView;

public class DemandFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private DemandFragment target;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id below; a
   * missing id or a view of the wrong type makes construction fail with the quoted field name in
   * the message.
   */
  @UiThread
  public DemandFragment_ViewBinding(DemandFragment target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's declared class, so a layout change that
    // swaps a widget type must be matched in DemandFragment.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.demand_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);
    target.mDemandRefreshableView = Utils.findRequiredViewAsType(source, R.id.demand_rv, "field 'mDemandRefreshableView'", RefreshableView.class);
    target.mDemandScrollView = Utils.findRequiredViewAsType(source, R.id.demand_sv, "field 'mDemandScrollView'", ScrollView.class);
    target.mDemandHomeLLayout = Utils.findRequiredViewAsType(source, R.id.demand_home_ll, "field 'mDemandHomeLLayout'", LinearLayout.class);
    target.mAlwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.demand_always_marquee_tv, "field 'mAlwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_search_et, "field 'mSearchEditText'", EditText.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.demand_master_search_btn, "field 'mSearchButton'", Button.class);
    target.mRuleButton = Utils.findRequiredViewAsType(source, R.id.demand_rule_btn, "field 'mRuleButton'", Button.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_type_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_type_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_type_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_type_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_type_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_type_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    // No class is requested here, so gifGroup1 receives the view uncast as a plain View.
    target.gifGroup1 = Utils.findRequiredView(source, R.id.demand_main_xibao_gif_group, "field 'gifGroup1'");
    target.mAllMonthButton = Utils.findRequiredViewAsType(source, R.id.demand_all_month_btn, "field 'mAllMonthButton'", Button.class);
    target.mRankButton = Utils.findRequiredViewAsType(source, R.id.demand_score_rank_btn, "field 'mRankButton'", Button.class);
    target.mSelectionButton = Utils.findRequiredViewAsType(source, R.id.demand_previous_selection_btn, "field 'mSelectionButton'", Button.class);
    target.mRecommendButton = Utils.findRequiredViewAsType(source, R.id.demand_master_recommend_btn, "field 'mRecommendButton'", Button.class);
    target.mDemandButton = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_btn, "field 'mDemandButton'", Button.class);
    // The three pull-down menus share the PullDownMenuDemand type and differ only by id.
    target.mTypePullDownMenu = Utils.findRequiredViewAsType(source, R.id.demand_main_type_search_pulldownmenu, "field 'mTypePullDownMenu'", PullDownMenuDemand.class);
    target.mHitPullDownMenu = Utils.findRequiredViewAsType(source, R.id.demand_main_hit_rank_pulldownmenu, "field 'mHitPullDownMenu'", PullDownMenuDemand.class);
    target.mMasterPullDownMenu = Utils.findRequiredViewAsType(source, R.id.demand_main_master_pulldownmenu, "field 'mMasterPullDownMenu'", PullDownMenuDemand.class);
    target.mBuyedTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_code_buyed_tv, "field 'mBuyedTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_time_tv, "field 'mTimeTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_name_tv, "field 'mNameTextView'", TextView.class);
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_number_tv, "field 'mNumberTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_type_tv, "field 'mTypeTextView'", TextView.class);
    target.mBuyTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_buy_tv, "field 'mBuyTextView'", TextView.class);
    target.mBuyedLLayout = Utils.findRequiredViewAsType(source, R.id.demand_main_buyed_ll, "field 'mBuyedLLayout'", LinearLayout.class);
    target.mBuyedInfoListView = Utils.findRequiredViewAsType(source, R.id.demand_main_buyed_lv, "field 'mBuyedInfoListView'", ListView.class);
    target.mInfoUpdateTextView = Utils.findRequiredViewAsType(source, R.id.demand_main_info_update_tv, "field 'mInfoUpdateTextView'", TextView.class);
    // This list uses the platform id android.R.id.list rather than an app resource id, so the
    // layout must give the ListView that framework id.
    target.mInfoListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mInfoListView'", ListView.class);
    // This is the last required lookup; if an earlier lookup throws, the fields assigned before it
    // stay set on the fragment.
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the view fields can still be
    // reached below.
    DemandFragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is cleared here, in the same order, so the fragment
    // keeps no view references after its view goes away. Adding a binding to the constructor needs
    // a matching null here.
    target.mBackArrowImageView = null;
    target.mRightImageView = null;
    target.mDemandRefreshableView = null;
    target.mDemandScrollView = null;
    target.mDemandHomeLLayout = null;
    target.mAlwaysMarqueeTextView = null;
    target.mSearchEditText = null;
    target.mSearchButton = null;
    target.mRuleButton = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.gifGroup1 = null;
    target.mAllMonthButton = null;
    target.mRankButton = null;
    target.mSelectionButton = null;
    target.mRecommendButton = null;
    target.mDemandButton = null;
    target.mTypePullDownMenu = null;
    target.mHitPullDownMenu = null;
    target.mMasterPullDownMenu = null;
    target.mBuyedTextView = null;
    target.mTimeTextView = null;
    target.mNameTextView = null;
    target.mNumberTextView = null;
    target.mTypeTextView = null;
    target.mBuyTextView = null;
    target.mBuyedLLayout = null;
    target.mBuyedInfoListView = null;
    target.mInfoUpdateTextView = null;
    target.mInfoListView = null;
    target.mNeterrorLLayout = null;
  }
}
