/*
 * Wires MemberChangeUsernameActivity's five @BindView fields to views looked up by id, in
 * ButterKnife's Unbinder form, and nulls them again on unbind. findRequiredViewAsType fails when
 * an id is absent or of another type, and its message names the field.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberChangeUsernameActivity_ViewBinding implements Unbinder {
  private MemberChangeUsernameActivity target;

  @UiThread
  public MemberChangeUsernameActivity_ViewBinding(MemberChangeUsernameActivity target) {
    // Uses the whole window as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberChangeUsernameActivity_ViewBinding(MemberChangeUsernameActivity target,
      View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_change_username_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_change_username_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.menber_change_username_new_et, "field 'mUsernameEditText'", EditText.class);
    target.mExplainTextView = Utils.findRequiredViewAsType(source, R.id.menber_change_username_explain_tv, "field 'mExplainTextView'", TextView.class);
    target.mUsernameButton = Utils.findRequiredViewAsType(source, R.id.menber_change_username_btn, "field 'mUsernameButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberChangeUsernameActivity target = this.target;
    // A second unbind throws rather than passing silently; target is cleared first, so this
    // binding no longer reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mUsernameEditText = null;
    target.mExplainTextView = null;
    target.mUsernameButton = null;
  }
}
