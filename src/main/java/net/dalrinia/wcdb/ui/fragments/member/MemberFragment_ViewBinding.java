/*
 * Binds the views of a MemberFragment's inflated layout to the fragment's fields, and later clears
 * them. The constructor looks up each view by resource id under the given source view and assigns
 * it, cast to the declared widget class, to the matching field. unbind nulls the same fields. The
 * fragment reference is the only state, so each instance binds once and can be unbound once.
 */
package net.dalrinia.wcdb.ui.fragments.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class MemberFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, which sets it to null and
   * relies on that null to detect a repeated call.
   */
  private MemberFragment target;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id, or a view of another class,
   * makes construction fail with the quoted field name in the message, and fields assigned before
   * the failure stay set.
   */
  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // Login area: the container for the logged-out state, the container for the logged-in state,
    // then the logged-in icon, username, VIP logo and coin text views.
    target.mLoginRLayout = Utils.findRequiredViewAsType(source, R.id.menber_login_rl, "field 'mLoginRLayout'", RelativeLayout.class);
    target.mLoginedFLayout = Utils.findRequiredViewAsType(source, R.id.member_logined_fl, "field 'mLoginedFLayout'", FrameLayout.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.menber_logined_icon_iv, "field 'mIconImageView'", ImageView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.menber_logined_username_tv, "field 'mUsernameTextView'", TextView.class);
    target.mVipLogoImageView = Utils.findRequiredViewAsType(source, R.id.member_logined_vip_logo_iv, "field 'mVipLogoImageView'", ImageView.class);
    target.mDemandcoinTextView = Utils.findRequiredViewAsType(source, R.id.menber_logined_demandcoin_tv, "field 'mDemandcoinTextView'", TextView.class);
    target.mBecomeRLayout = Utils.findRequiredViewAsType(source, R.id.member_become_rl, "field 'mBecomeRLayout'", RelativeLayout.class);
    // The four action buttons are bound by id only; no click listeners are attached here.
    target.mDemandcoinButton = Utils.findRequiredViewAsType(source, R.id.member_demandcoin_btn, "field 'mDemandcoinButton'", Button.class);
    target.mCouponButton = Utils.findRequiredViewAsType(source, R.id.member_coupon_btn, "field 'mCouponButton'", Button.class);
    target.mInviteButton = Utils.findRequiredViewAsType(source, R.id.member_invite_btn, "field 'mInviteButton'", Button.class);
    target.mServicePhoneButton = Utils.findRequiredViewAsType(source, R.id.member_service_phone_btn, "field 'mServicePhoneButton'", Button.class);
    // From here on, each entry is a pair: a RelativeLayout row followed by its TextView. unbind
    // clears them in the same order.
    target.mCommunicationRLayout = Utils.findRequiredViewAsType(source, R.id.member_communication_rl, "field 'mCommunicationRLayout'", RelativeLayout.class);
    target.mCommunicationTextView = Utils.findRequiredViewAsType(source, R.id.member_communication_tv, "field 'mCommunicationTextView'", TextView.class);
    target.mAdviceRLayout = Utils.findRequiredViewAsType(source, R.id.member_advice_rl, "field 'mAdviceRLayout'", RelativeLayout.class);
    target.mAdviceTextView = Utils.findRequiredViewAsType(source, R.id.member_advice_tv, "field 'mAdviceTextView'", TextView.class);
    target.mServiceQqRLayout = Utils.findRequiredViewAsType(source, R.id.member_service_qq_rl, "field 'mServiceQqRLayout'", RelativeLayout.class);
    target.mServiceQqTextView = Utils.findRequiredViewAsType(source, R.id.member_service_qq_tv, "field 'mServiceQqTextView'", TextView.class);
    target.mServiceWeixinRLayout = Utils.findRequiredViewAsType(source, R.id.member_service_weixin_rl, "field 'mServiceWeixinRLayout'", RelativeLayout.class);
    target.mServiceWeixinTextView = Utils.findRequiredViewAsType(source, R.id.member_service_weixin_tv, "field 'mServiceWeixinTextView'", TextView.class);
    target.mHelpRLayout = Utils.findRequiredViewAsType(source, R.id.member_help_rl, "field 'mHelpRLayout'", RelativeLayout.class);
    target.mHelpTextView = Utils.findRequiredViewAsType(source, R.id.member_help_tv, "field 'mHelpTextView'", TextView.class);
    target.mUpdateRLayout = Utils.findRequiredViewAsType(source, R.id.member_update_rl, "field 'mUpdateRLayout'", RelativeLayout.class);
    target.mUpdateTextView = Utils.findRequiredViewAsType(source, R.id.member_update_tv, "field 'mUpdateTextView'", TextView.class);
    target.mSettingRLayout = Utils.findRequiredViewAsType(source, R.id.member_setting_rl, "field 'mSettingRLayout'", RelativeLayout.class);
    target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.member_setting_tv, "field 'mSettingTextView'", TextView.class);
    target.mAboutusRLayout = Utils.findRequiredViewAsType(source, R.id.member_aboutus_rl, "field 'mAboutusRLayout'", RelativeLayout.class);
    target.mAboutusTextView = Utils.findRequiredViewAsType(source, R.id.member_aboutus_tv, "field 'mAboutusTextView'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call super. The target is copied to a local first. If it
   * is already null, unbind throws IllegalStateException, so a second call fails loudly instead of
   * passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so the view tree can be
    // collected while the fragment itself lives on. Code that reads these fields after unbind gets
    // null.
    target.mLoginRLayout = null;
    target.mLoginedFLayout = null;
    target.mIconImageView = null;
    target.mUsernameTextView = null;
    target.mVipLogoImageView = null;
    target.mDemandcoinTextView = null;
    target.mBecomeRLayout = null;
    target.mDemandcoinButton = null;
    target.mCouponButton = null;
    target.mInviteButton = null;
    target.mServicePhoneButton = null;
    target.mCommunicationRLayout = null;
    target.mCommunicationTextView = null;
    target.mAdviceRLayout = null;
    target.mAdviceTextView = null;
    target.mServiceQqRLayout = null;
    target.mServiceQqTextView = null;
    target.mServiceWeixinRLayout = null;
    target.mServiceWeixinTextView = null;
    target.mHelpRLayout = null;
    target.mHelpTextView = null;
    target.mUpdateRLayout = null;
    target.mUpdateTextView = null;
    target.mSettingRLayout = null;
    target.mSettingTextView = null;
    target.mAboutusRLayout = null;
    target.mAboutusTextView = null;
  }
}
