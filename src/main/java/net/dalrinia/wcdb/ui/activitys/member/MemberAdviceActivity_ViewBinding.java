/*
 * Binds the six view fields of MemberAdviceActivity to views found by id and clears them on
 * unbind. Each lookup throws if its id is missing or the view has another class, so the layout
 * must be set before binding. After unbind the activity's fields are null, and touching them then
 * fails.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberAdviceActivity_ViewBinding implements Unbinder {
  private MemberAdviceActivity target;

  @UiThread
  public MemberAdviceActivity_ViewBinding(MemberAdviceActivity target) {
    // Searches from the window's decor view, which only holds the layout after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAdviceActivity_ViewBinding(MemberAdviceActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if this view cannot be found or
    // cast.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_advice_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_advice_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mMyLLayout = Utils.findRequiredViewAsType(source, R.id.menber_advice_my_ll, "field 'mMyLLayout'", LinearLayout.class);
    target.mHotproblemLLayout = Utils.findRequiredViewAsType(source, R.id.menber_advice_hotproblem1_ll, "field 'mHotproblemLLayout'", LinearLayout.class);
    target.mHotproblemImageView = Utils.findRequiredViewAsType(source, R.id.menber_advice_hotproblem1_iv, "field 'mHotproblemImageView'", ImageView.class);
    target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.menber_advice_answer1_tv, "field 'mAnswerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdviceActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated call hit the check above.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mMyLLayout = null;
    target.mHotproblemLLayout = null;
    target.mHotproblemImageView = null;
    target.mAnswerTextView = null;
  }
}
