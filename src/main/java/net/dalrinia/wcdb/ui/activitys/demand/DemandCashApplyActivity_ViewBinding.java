/*
 * Wires the cash-apply activity's six annotated view fields to their layout views by id and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any given root. Each lookup throws if the id is missing or
 * the view has another type, naming the field in the message.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

/**
 * 控件绑定
 */
public class DemandCashApplyActivity_ViewBinding implements Unbinder {
  private DemandCashApplyActivity target;

  @UiThread
  public DemandCashApplyActivity_ViewBinding(DemandCashApplyActivity target) {
    // The decor view is the window's root, so the activity's layout must already be set for these
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandCashApplyActivity_ViewBinding(DemandCashApplyActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCashApplyLLayout = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_ll, "field 'mCashApplyLLayout'", LinearLayout.class);
    target.mMoneyEditText = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_money_et, "field 'mMoneyEditText'", EditText.class);
    target.mRuleTextView = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_rule_tv, "field 'mRuleTextView'", TextView.class);
    target.mSumbitButton = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_sumbit_btn, "field 'mSumbitButton'", Button.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandCashApplyActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCashApplyLLayout = null;
    target.mMoneyEditText = null;
    target.mRuleTextView = null;
    target.mSumbitButton = null;
    target.mNeterrorLLayout = null;
  }
}
