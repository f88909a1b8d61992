/*
 * Wires the ButterKnife fields of FindGuesscodePayActivity to the views of the guess-code payment
 * screen: header, entered code and warning text, amount due, and the three payment options with
 * their checkboxes, plus the return, free and pay buttons. The two-argument constructor looks up
 * each required view by id and casts it to the field's type. unbind nulls the same fields so the
 * activity no longer holds them, and it may be called only once.
 */
package net.dalrinia.wcdb.ui.activitys.find;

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

public class FindGuesscodePayActivity_ViewBinding implements Unbinder {
  private FindGuesscodePayActivity target;

  @UiThread
  public FindGuesscodePayActivity_ViewBinding(FindGuesscodePayActivity target) {
    // Binds against the whole window's decor view; the activity's content view must be set first
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGuesscodePayActivity_ViewBinding(FindGuesscodePayActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a mismatched view class raises an exception naming
    // the field, so the layout and these types must change together.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_pay_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_pay_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_pay_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);

    target.mInputcodeTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_inputcode_tv, "field 'mInputcodeTextView'", TextView.class);
    target.mWarningcodeTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_warningcode_tv, "field 'mWarningcodeTextView'", TextView.class);

    target.mNeedpayTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_needpay_tv, "field 'mNeedpayTextView'", TextView.class);

    // Each payment option pairs a clickable RelativeLayout row with its CheckBox; coin, Weixin and
    // Ali follow the same pattern, and the coin option also has a recharge link.
    target.mDemandcoinPayRLayout = Utils.findRequiredViewAsType(source, R.id.find_guesscode_demandcoin_rl, "field 'mDemandcoinPayRLayout'", RelativeLayout.class);
    target.mDemandcoinCheckBox = Utils.findRequiredViewAsType(source, R.id.find_guesscode_demandcoin_cb, "field 'mDemandcoinCheckBox'", CheckBox.class);
    target.mDemandcoinRechargeTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_demandcoin_recharge_tv, "field 'mDemandcoinRechargeTextView'", TextView.class);
    target.mWeixinPayRLayout = Utils.findRequiredViewAsType(source, R.id.find_guesscode_weixin_rl, "field 'mWeixinPayRLayout'", RelativeLayout.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.find_guesscode_weixin_cb, "field 'mWeixinCheckBox'", CheckBox.class);
    target.mAliPayRLayout = Utils.findRequiredViewAsType(source, R.id.find_guesscode_ali_rl, "field 'mAliPayRLayout'", RelativeLayout.class);
    target.mAliCheckBox = Utils.findRequiredViewAsType(source, R.id.find_guesscode_ali_cb, "field 'mAliCheckBox'", CheckBox.class);
    // The three bottom buttons are bound separately; any enable or visibility logic for them lives
    // in the activity.
    target.mReturnButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_return_btn, "field 'mReturnButton'", Button.class);
    target.mFreeButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_free_btn, "field 'mFreeButton'", Button.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_pay_btn, "field 'mPayButton'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindGuesscodePayActivity target = this.target;
    // Guards against double unbinding, which would otherwise run on an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding itself no
    // longer keeps the activity reachable.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added above must also be
    // added here, or the activity keeps a view reference after unbind.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightImageView = null;

    target.mInputcodeTextView = null;
    target.mWarningcodeTextView = null;

    target.mNeedpayTextView = null;

    target.mDemandcoinPayRLayout = null;
    target.mDemandcoinCheckBox = null;
    target.mDemandcoinRechargeTextView = null;
    target.mWeixinPayRLayout = null;
    target.mWeixinCheckBox = null;
    target.mAliPayRLayout = null;
    target.mAliCheckBox = null;
    target.mReturnButton = null;
    target.mFreeButton = null;
    target.mPayButton = null;
  }
}
