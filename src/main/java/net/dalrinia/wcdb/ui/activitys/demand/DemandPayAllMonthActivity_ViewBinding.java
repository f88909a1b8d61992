/*
 * Attaches the views of a payment screen to fields of DemandPayAllMonthActivity and later detaches
 * them. A constructor finds fifteen views by resource ID under a root view, checks each one's
 * class, and stores it in the matching activity field. unbind() then nulls the same fields and
 * drops the activity, and it is allowed only once per instance.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandPayAllMonthActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It stays non-null from construction until unbind(),
   * which treats null here as proof that it was already called.
   */
  private DemandPayAllMonthActivity target;

  @UiThread
  public DemandPayAllMonthActivity_ViewBinding(DemandPayAllMonthActivity target) {
    // Searches the window's decor view, so every ID below must exist somewhere in the activity's
    // inflated window. Call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandPayAllMonthActivity_ViewBinding(DemandPayAllMonthActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the ID is missing under
    // source or the view is not the stated class. A layout change that drops or retypes a view
    // therefore fails here rather than leaving a null field.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_start_time_tv, "field 'mStartTimeTextView'", TextView.class);
    target.mEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_end_time_tv, "field 'mEndTimeTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_price_tv, "field 'mPriceTextView'", TextView.class);
    // Each payment option is bound as a RelativeLayout row plus its CheckBox. The demandcoin
    // option also gets a balance text and a recharge text.
    target.mDemandcoinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_demandcoin_rl, "field 'mDemandcoinPayRLayout'", RelativeLayout.class);
    target.mDemandcoinBalanceTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_demandcoinbalance_tv, "field 'mDemandcoinBalanceTextView'", TextView.class);
    target.mDemandcoinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_demandcoin_cb, "field 'mDemandcoinCheckBox'", CheckBox.class);
    target.mDemandcoinRechargeTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_demandcoin_recharge_tv, "field 'mDemandcoinRechargeTextView'", TextView.class);
    target.mWeixinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_weixin_rl, "field 'mWeixinPayRLayout'", RelativeLayout.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_weixin_cb, "field 'mWeixinCheckBox'", CheckBox.class);
    target.mAliPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_ali_rl, "field 'mAliPayRLayout'", RelativeLayout.class);
    target.mAliCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_ali_cb, "field 'mAliCheckBox'", CheckBox.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.demand_pay_all_month_pay_btn, "field 'mPayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are released.
    DemandPayAllMonthActivity target = this.target;
    // A second unbind() call throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fifteen fields set in the constructor. A field added there must also be
    // nulled here, or the activity keeps holding that view after unbinding.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mTitleTextView = null;
    target.mStartTimeTextView = null;
    target.mEndTimeTextView = null;
    target.mPriceTextView = null;
    target.mDemandcoinPayRLayout = null;
    target.mDemandcoinBalanceTextView = null;
    target.mDemandcoinCheckBox = null;
    target.mDemandcoinRechargeTextView = null;
    target.mWeixinPayRLayout = null;
    target.mWeixinCheckBox = null;
    target.mAliPayRLayout = null;
    target.mAliCheckBox = null;
    target.mPayButton = null;
  }
}
