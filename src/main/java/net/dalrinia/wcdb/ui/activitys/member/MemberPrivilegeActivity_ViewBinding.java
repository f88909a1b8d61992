/*
 * Connects MemberPrivilegeActivity's view fields to views in its layout. The constructor finds
 * each view by resource ID and casts it to the field's type, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument form accepts
 * any root view. Each field's ID and class must match the layout, because a required lookup fails
 * outright when the view is absent or of another type.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberPrivilegeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and set to null there, which is how a second unbind call is detected.
   */
  private MemberPrivilegeActivity target;

  @UiThread
  public MemberPrivilegeActivity_ViewBinding(MemberPrivilegeActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set
    // when this runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPrivilegeActivity_ViewBinding(MemberPrivilegeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is not found under source or the view is not of
    // the given class, and the quoted field name is used to describe the failure.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_privilege_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_privilege_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mFeiVipTextView = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei_vip_tv, "field 'mFeiVipTextView'", TextView.class);
    target.mYinpaiVipTextView = Utils.findRequiredViewAsType(source, R.id.member_privilege_yinpai_vip_tv, "field 'mYinpaiVipTextView'", TextView.class);
    target.mJinpaiVipTextView = Utils.findRequiredViewAsType(source, R.id.member_privilege_jinpai_vip_tv, "field 'mJinpaiVipTextView'", TextView.class);
    target.mFeiVipLLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei_vip_ll, "field 'mFeiVipLLayout'", LinearLayout.class);
    target.mYinpaiVipLLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_yinpai_vip_ll, "field 'mYinpaiVipLLayout'", LinearLayout.class);
    target.mJinpaiVipLLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_jinpai_vip_ll, "field 'mJinpaiVipLLayout'", LinearLayout.class);
    target.mFei1RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei1_rl, "field 'mFei1RLayout'", RelativeLayout.class);
    target.mFei2RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei2_rl, "field 'mFei2RLayout'", RelativeLayout.class);
    target.mFei3RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei3_rl, "field 'mFei3RLayout'", RelativeLayout.class);
    target.mFei4RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei4_rl, "field 'mFei4RLayout'", RelativeLayout.class);
    target.mFei5RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei5_rl, "field 'mFei5RLayout'", RelativeLayout.class);
    target.mFei6RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei6_rl, "field 'mFei6RLayout'", RelativeLayout.class);
    target.mFei7RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei7_rl, "field 'mFei7RLayout'", RelativeLayout.class);
    target.mFei8RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_fei8_rl, "field 'mFei8RLayout'", RelativeLayout.class);
    target.mYinpai1RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_yinpai1_rl, "field 'mYinpai1RLayout'", RelativeLayout.class);
    target.mYinpai2RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_yinpai2_rl, "field 'mYinpai2RLayout'", RelativeLayout.class);
    target.mYinpai3RLayout = Utils.findRequiredViewAsType(source, R.id.member_privilege_yinpai3_rl, "field 'mYinpai3RLayout'", RelativeLayout.class);
    target.mBecomeButton = Utils.findRequiredViewAsType(source, R.id.member_privilege_become_btn, "field 'mBecomeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPrivilegeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes double-release
    // mistakes early.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding cannot be reused. After the fields are
    // nulled the activity no longer holds its views, and any later use of them throws
    // NullPointerException.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mFeiVipTextView = null;
    target.mYinpaiVipTextView = null;
    target.mJinpaiVipTextView = null;
    target.mFeiVipLLayout = null;
    target.mYinpaiVipLLayout = null;
    target.mJinpaiVipLLayout = null;
    target.mFei1RLayout = null;
    target.mFei2RLayout = null;
    target.mFei3RLayout = null;
    target.mFei4RLayout = null;
    target.mFei5RLayout = null;
    target.mFei6RLayout = null;
    target.mFei7RLayout = null;
    target.mFei8RLayout = null;
    target.mYinpai1RLayout = null;
    target.mYinpai2RLayout = null;
    target.mYinpai3RLayout = null;
    target.mBecomeButton = null;
  }
}
