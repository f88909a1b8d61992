/*
 * Connects the activity's nine annotated view fields to views in a layout tree, and clears them
 * again. Each field uses a required, typed lookup by ID, so an absent view or a wrong type fails
 * at bind time with a message naming the field. unbind nulls every field and the stored target,
 * and a second unbind throws.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MemberPayActivity target;

  @UiThread
  public MemberPayActivity_ViewBinding(MemberPayActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPayActivity_ViewBinding(MemberPayActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_pay_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_pay_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mNeedPayTextView = Utils.findRequiredViewAsType(source, R.id.member_pay_need_tv, "field 'mNeedPayTextView'", TextView.class);
    target.mExplainTextView = Utils.findRequiredViewAsType(source, R.id.member_pay_explain_tv, "field 'mExplainTextView'", TextView.class);
    target.mWeixinPayRLayout = Utils.findRequiredViewAsType(source, R.id.member_pay_weixin_rl, "field 'mWeixinPayRLayout'", RelativeLayout.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.member_pay_weixin_cb, "field 'mWeixinCheckBox'", CheckBox.class);
    target.mAliPayRLayout = Utils.findRequiredViewAsType(source, R.id.member_pay_ali_rl, "field 'mAliPayRLayout'", RelativeLayout.class);
    target.mAliCheckBox = Utils.findRequiredViewAsType(source, R.id.member_pay_ali_cb, "field 'mAliCheckBox'", CheckBox.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.member_pay_btn, "field 'mPayButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the view fields can still be nulled
    // through it.
    MemberPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mNeedPayTextView = null;
    target.mExplainTextView = null;
    target.mWeixinPayRLayout = null;
    target.mWeixinCheckBox = null;
    target.mAliPayRLayout = null;
    target.mAliCheckBox = null;
    target.mPayButton = null;
  }
}
