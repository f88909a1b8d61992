/*
 * Connects 25 view fields of DemandMasterHomeActivity to the views in its layout, and disconnects
 * them. The constructor finds each resource ID inside a source view and assigns it, checked
 * against the field's type, to the matching field of the target. unbind sets each of those fields
 * back to null and drops the target. A binding must be created after the activity's content view
 * is in place, and unbind may be called only once per binding.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

/**
 * target is the only state: it is non-null from construction until unbind, which is how a repeated
 * unbind is detected.
 */
public class DemandMasterHomeActivity_ViewBinding implements Unbinder {
  private DemandMasterHomeActivity target;

  @UiThread
  public DemandMasterHomeActivity_ViewBinding(DemandMasterHomeActivity target) {
    // The decor view is the search root, so any view in the activity's window, including the
    // header bar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandMasterHomeActivity_ViewBinding(DemandMasterHomeActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the declared type; a missing ID or a
    // view of another class fails with a message naming the field, such as "field
    // 'mBackArrowImageView'", so layout and field must change together.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    // The right header slot has to be a PullDownMenuTop, or a subclass of it, for this typed
    // lookup to succeed.
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.demand_master_home_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mMasterHomeLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_ll, "field 'mMasterHomeLLayout'", LinearLayout.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_icon_iv, "field 'mIconImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_name_tv, "field 'mNameTextView'", TextView.class);
    // A failed lookup throws and stops the constructor, so the fields after it, such as this
    // rating bar when an earlier view is missing, are left unset.
    target.mStartRatingBar = Utils.findRequiredViewAsType(source, R.id.demand_master_home_start_rb, "field 'mStartRatingBar'", RatingBar.class);
    target.mIntroductionTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_introduction_tv, "field 'mIntroductionTextView'", TextView.class);
    target.mAttentionLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_attention_ll, "field 'mAttentionLLayout'", LinearLayout.class);
    target.mAttentionImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_attention_iv, "field 'mAttentionImageView'", ImageView.class);
    target.mAttentionTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_attention_tv, "field 'mAttentionTextView'", TextView.class);
    target.mRewardLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_reward_ll, "field 'mRewardLLayout'", LinearLayout.class);
    target.mRewardImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_reward_iv, "field 'mRewardImageView'", ImageView.class);
    target.mRewardTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_reward_tv, "field 'mRewardTextView'", TextView.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    target.mMasterMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_master_month_iv, "field 'mMasterMonthImageView'", ImageView.class);
    target.mAllMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_all_month_iv, "field 'mAllMonthImageView'", ImageView.class);
    target.mWarnImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_warn_iv, "field 'mWarnImageView'", ImageView.class);
    // Only the reference is assigned; no adapter or listener is attached here.
    target.mMasterHomeListView = Utils.findRequiredViewAsType(source, R.id.demand_master_home_lv, "field 'mMasterHomeListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_home_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandMasterHomeActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call hits this check
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's list, so a field bound there must also be nulled here.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mMasterHomeLLayout = null;
    target.mIconImageView = null;
    target.mNameTextView = null;
    target.mStartRatingBar = null;
    target.mIntroductionTextView = null;
    target.mAttentionLLayout = null;
    target.mAttentionImageView = null;
    target.mAttentionTextView = null;
    target.mRewardLLayout = null;
    target.mRewardImageView = null;
    target.mRewardTextView = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.mMasterMonthImageView = null;
    target.mAllMonthImageView = null;
    target.mWarnImageView = null;
    target.mMasterHomeListView = null;
    target.mNeterrorLLayout = null;
  }
}
