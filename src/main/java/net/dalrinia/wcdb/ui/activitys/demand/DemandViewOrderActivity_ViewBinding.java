/*
 * Binds the activity's view fields to views found by id and clears them again. The constructor
 * looks up each id under the source view, casts it to the field's type and assigns it to the
 * target. unbind sets every field to null and forgets the target, so it can run only once.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandViewOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value is what makes a second unbind
   * throw.
   */
  private DemandViewOrderActivity target;

  @UiThread
  public DemandViewOrderActivity_ViewBinding(DemandViewOrderActivity target) {
    // Uses the window's decor view as the root, so ids are searched through the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandViewOrderActivity_ViewBinding(DemandViewOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and uses the quoted
    // field name in the error message.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_price_tv, "field 'mPriceTextView'", TextView.class);
    target.mExplainTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_explain_tv, "field 'mExplainTextView'", TextView.class);
    target.mElseTimeLLayout = Utils.findRequiredViewAsType(source, R.id.demand_view_order_else_ll, "field 'mElseTimeLLayout'", LinearLayout.class);
    target.mElseTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_else_tv, "field 'mElseTextView'", TextView.class);
    target.mElseTimeTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_else_time_tv, "field 'mElseTimeTextView'", TextView.class);
    target.mPayTimeTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_pay_time_tv, "field 'mPayTimeTextView'", TextView.class);
    target.mOrderTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_tv, "field 'mOrderTextView'", TextView.class);
    target.mAwardLLayout = Utils.findRequiredViewAsType(source, R.id.demand_view_order_award_ll, "field 'mAwardLLayout'", LinearLayout.class);
    target.mAwardImageView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_award_iv, "field 'mAwardImageView'", ImageView.class);
    target.mAwardTextView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_award_tv, "field 'mAwardTextView'", TextView.class);
    target.mRuleImageView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_rule_iv, "field 'mRuleImageView'", ImageView.class);
    target.mMyAwardImageView = Utils.findRequiredViewAsType(source, R.id.demand_view_order_my_award_iv, "field 'mMyAwardImageView'", ImageView.class);
    target.mMasterHomeButton = Utils.findRequiredViewAsType(source, R.id.demand_view_order_master_home_btn, "field 'mMasterHomeButton'", Button.class);
    target.mDemandHomeButton = Utils.findRequiredViewAsType(source, R.id.demand_view_order_demand_home_btn, "field 'mDemandHomeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandViewOrderActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.mBackArrowImageView = null;
    target.mPriceTextView = null;
    target.mExplainTextView = null;
    target.mElseTimeLLayout = null;
    target.mElseTextView = null;
    target.mElseTimeTextView = null;
    target.mPayTimeTextView = null;
    target.mOrderTextView = null;
    target.mAwardLLayout = null;
    target.mAwardImageView = null;
    target.mAwardTextView = null;
    target.mRuleImageView = null;
    target.mMyAwardImageView = null;
    target.mMasterHomeButton = null;
    target.mDemandHomeButton = null;
  }
}
