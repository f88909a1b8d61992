/*
 * Connects sixteen views of a payment-details screen to fields of DemandPayInfoActivity, then
 * releases them. Construction resolves every view by ID under a root view, verifies its class and
 * assigns it to the activity. unbind() reverses exactly those assignments and may only follow
 * construction once.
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

public class DemandPayInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being filled. It is non-null between construction and the first unbind(),
   * and that method relies on this to reject repeat calls.
   */
  private DemandPayInfoActivity target;

  @UiThread
  public DemandPayInfoActivity_ViewBinding(DemandPayInfoActivity target) {
    // Defaults the search root to the decor view, which covers the whole window, so the layout
    // must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandPayInfoActivity_ViewBinding(DemandPayInfoActivity target, View source) {
    this.target = target;

    // Every lookup fails fast with IllegalStateException, quoting the field description, when
    // source has no view with that ID or the view is of another class. As a result, all sixteen
    // fields are non-null once the constructor returns.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    // These five text views describe the item being paid for, before the payment option rows start
    // at mDemandcoinPayRLayout.
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_number_tv, "field 'mNumberTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_name_tv, "field 'mNameTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_type_tv, "field 'mTypeTextView'", TextView.class);
    target.mQihaoTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_qihao_tv, "field 'mQihaoTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_price_tv, "field 'mPriceTextView'", TextView.class);
    // Each payment choice is a RelativeLayout row paired with a CheckBox. The demandcoin choice
    // additionally binds its balance and recharge texts.
    target.mDemandcoinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_demandcoin_rl, "field 'mDemandcoinPayRLayout'", RelativeLayout.class);
    target.mDemandcoinBalanceTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_demandcoinbalance_tv, "field 'mDemandcoinBalanceTextView'", TextView.class);
    target.mDemandcoinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_demandcoin_cb, "field 'mDemandcoinCheckBox'", CheckBox.class);
    target.mDemandcoinRechargeTextView = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_demandcoin_recharge_tv, "field 'mDemandcoinRechargeTextView'", TextView.class);
    target.mWeixinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_weixin_rl, "field 'mWeixinPayRLayout'", RelativeLayout.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_weixin_cb, "field 'mWeixinCheckBox'", CheckBox.class);
    target.mAliPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_ali_rl, "field 'mAliPayRLayout'", RelativeLayout.class);
    target.mAliCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_ali_cb, "field 'mAliCheckBox'", CheckBox.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.demand_pay_info_pay_btn, "field 'mPayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because the field is nulled before the views are cleared.
    DemandPayInfoActivity target = this.target;
    // Guards against unbinding twice. The second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, sixteen in all. Any field added to or removed from
    // the constructor must be changed here too, or a view reference outlives the binding.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mNumberTextView = null;
    target.mNameTextView = null;
    target.mTypeTextView = null;
    target.mQihaoTextView = null;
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
