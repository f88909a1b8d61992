/*
 * Connects MemberUserAdviceActivity's four @BindView fields to views found under a root view, and
 * clears them on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument form searches any root it is given.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberUserAdviceActivity_ViewBinding implements Unbinder {
  private MemberUserAdviceActivity target;

  @UiThread
  public MemberUserAdviceActivity_ViewBinding(MemberUserAdviceActivity target) {
    // Uses the whole window as the search root, so the content view must already be set when this
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberUserAdviceActivity_ViewBinding(MemberUserAdviceActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type; the quoted field name labels the
    // error otherwise.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_useradvice_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_useradvice_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.member_useradvice_et, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.member_useradvice_btn, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberUserAdviceActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mEditText = null;
    target.mButton = null;
  }
}
