/*
 * Binds the member demand-coin screen's views into fields of its activity and releases them again.
 * The constructor looks up each view by resource id under a root view and assigns it straight into
 * the activity's fields. unbind clears the same fields and drops the activity reference. The pair
 * is meant to be used once: bind at construction, then unbind once, since a second unbind throws.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberDemandcoinActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a repeat unbind
   * is detected.
   */
  private MemberDemandcoinActivity target;

  @UiThread
  public MemberDemandcoinActivity_ViewBinding(MemberDemandcoinActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDemandcoinActivity_ViewBinding(MemberDemandcoinActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class. A layout missing any of these views stops binding here rather than leaving
    // a null field.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_demandcoin_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_demandcoin_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mDemandcoinBalanceTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin_balance_tv, "field 'mDemandcoinBalanceTextView'", TextView.class);
    // Four parallel groups follow, one view per coin option numbered 1 to 4: a frame, a background
    // text, a text and a second text.
    target.mDemandcoin1FLayout = Utils.findRequiredViewAsType(source, R.id.member_demandcoin1_fl, "field 'mDemandcoin1FLayout'", FrameLayout.class);
    target.mDemandcoin2FLayout = Utils.findRequiredViewAsType(source, R.id.member_demandcoin2_fl, "field 'mDemandcoin2FLayout'", FrameLayout.class);
    target.mDemandcoin3FLayout = Utils.findRequiredViewAsType(source, R.id.member_demandcoin3_fl, "field 'mDemandcoin3FLayout'", FrameLayout.class);
    target.mDemandcoin4FLayout = Utils.findRequiredViewAsType(source, R.id.member_demandcoin4_fl, "field 'mDemandcoin4FLayout'", FrameLayout.class);
    target.mDemandcoin1BgTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin1_bg_tv, "field 'mDemandcoin1BgTextView'", TextView.class);
    target.mDemandcoin2BgTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin2_bg_tv, "field 'mDemandcoin2BgTextView'", TextView.class);
    target.mDemandcoin3BgTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin3_bg_tv, "field 'mDemandcoin3BgTextView'", TextView.class);
    target.mDemandcoin4BgTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin4_bg_tv, "field 'mDemandcoin4BgTextView'", TextView.class);
    target.mDemandcoin1TextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin1_tv, "field 'mDemandcoin1TextView'", TextView.class);
    target.mDemandcoin2TextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin2_tv, "field 'mDemandcoin2TextView'", TextView.class);
    target.mDemandcoin3TextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin3_tv, "field 'mDemandcoin3TextView'", TextView.class);
    target.mDemandcoin4TextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin4_tv, "field 'mDemandcoin4TextView'", TextView.class);
    target.mDemandcoin1NewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin1_newmoney_tv, "field 'mDemandcoin1NewmoneyTextView'", TextView.class);
    target.mDemandcoin2NewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin2_newmoney_tv, "field 'mDemandcoin2NewmoneyTextView'", TextView.class);
    target.mDemandcoin3NewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin3_newmoney_tv, "field 'mDemandcoin3NewmoneyTextView'", TextView.class);
    target.mDemandcoin4NewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_demandcoin4_newmoney_tv, "field 'mDemandcoin4NewmoneyTextView'", TextView.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.member_demandcoin_pay_btn, "field 'mPayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the view fields can still be
    // nulled after this binding forgets the activity.
    MemberDemandcoinActivity target = this.target;
    // Guards against a second unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the twenty fields assigned in the constructor. A field added there must also
    // be cleared here, or the activity keeps holding that view after unbinding.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mDemandcoinBalanceTextView = null;
    target.mDemandcoin1FLayout = null;
    target.mDemandcoin2FLayout = null;
    target.mDemandcoin3FLayout = null;
    target.mDemandcoin4FLayout = null;
    target.mDemandcoin1BgTextView = null;
    target.mDemandcoin2BgTextView = null;
    target.mDemandcoin3BgTextView = null;
    target.mDemandcoin4BgTextView = null;
    target.mDemandcoin1TextView = null;
    target.mDemandcoin2TextView = null;
    target.mDemandcoin3TextView = null;
    target.mDemandcoin4TextView = null;
    target.mDemandcoin1NewmoneyTextView = null;
    target.mDemandcoin2NewmoneyTextView = null;
    target.mDemandcoin3NewmoneyTextView = null;
    target.mDemandcoin4NewmoneyTextView = null;
    target.mPayButton = null;
  }
}
