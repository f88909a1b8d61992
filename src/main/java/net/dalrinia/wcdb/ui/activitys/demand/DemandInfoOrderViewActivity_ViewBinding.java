/*
 * Binds the info-order view activity's sixteen view fields by id and nulls them on unbind. These
 * include the same header and detail views as the code view screen plus an award block made of a
 * layout, an image and a text, and separate rule and my-award images. The one-argument constructor
 * resolves ids from the activity window's decor view, and the two-argument one from a supplied
 * root. Each lookup is required, so a missing id or a mismatched widget type throws at bind time
 * with the field named in the message. unbind clears the target first, then all sixteen fields,
 * and refuses a second call.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

/**
 * 控件绑定
 */
public class DemandInfoOrderViewActivity_ViewBinding implements Unbinder {
  private DemandInfoOrderViewActivity target;

  @UiThread
  public DemandInfoOrderViewActivity_ViewBinding(DemandInfoOrderViewActivity target) {
    // Uses the decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandInfoOrderViewActivity_ViewBinding(DemandInfoOrderViewActivity target, View source) {
    this.target = target;

    // The header ids carry the demand_info_order_view prefix, so these ids belong to the order
    // layout and not to the code view one.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_head_action_bar_right_image_view, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mQihaoTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_qihao_tv, "field 'mQihaoTextView'", TextView.class);
    target.mMasterNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_master_name_tv, "field 'mMasterNameTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_type_tv, "field 'mTypeTextView'", TextView.class);
    target.mViewInfoTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_tv, "field 'mViewInfoTextView'", TextView.class);
    // The award layout, image and text are bound separately, so each can be changed on its own.
    target.mAwardLLayout = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_award_ll, "field 'mAwardLLayout'", LinearLayout.class);
    target.mAwardImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_award_iv, "field 'mAwardImageView'", ImageView.class);
    target.mAwardTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_award_tv, "field 'mAwardTextView'", TextView.class);
    target.mRuleImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_rule_iv, "field 'mRuleImageView'", ImageView.class);
    target.mMyAwardImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_my_award_iv, "field 'mMyAwardImageView'", ImageView.class);
    target.mMasterMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_master_month_iv, "field 'mMasterMonthImageView'", ImageView.class);
    target.mAllMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_all_month_iv, "field 'mAllMonthImageView'", ImageView.class);
    target.mInfoUpdateTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_other_update_tv, "field 'mInfoUpdateTextView'", TextView.class);
    target.mOtherInfoListView = Utils.findRequiredViewAsType(source, R.id.demand_info_order_view_other_lv, "field 'mOtherInfoListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandInfoOrderViewActivity target = this.target;
    // Clearing target first makes any repeated unbind fail fast with the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mQihaoTextView = null;
    target.mMasterNameTextView = null;
    target.mTypeTextView = null;
    target.mViewInfoTextView = null;
    target.mAwardLLayout = null;
    target.mAwardImageView = null;
    target.mAwardTextView = null;
    target.mRuleImageView = null;
    target.mMyAwardImageView = null;
    target.mMasterMonthImageView = null;
    target.mAllMonthImageView = null;
    target.mInfoUpdateTextView = null;
    // Every field bound in the constructor must also be nulled here; keep the two lists in step
    // when adding or removing a view.
    target.mOtherInfoListView = null;
  }
}
