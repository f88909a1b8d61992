/*
 * Binds the help screen's back arrow, drop-down menu, list and network-error panel into the
 * activity's fields, and clears them on unbind.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberHelpActivity_ViewBinding implements Unbinder {
  private MemberHelpActivity target;

  @UiThread
  public MemberHelpActivity_ViewBinding(MemberHelpActivity target) {
    // Searches from the window's decor view, so these ids must be in the content set by setLayout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberHelpActivity_ViewBinding(MemberHelpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_help_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_help_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.member_help_lv, "field 'mListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.member_help_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberHelpActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mListView = null;
    target.mNeterrorLLayout = null;
  }
}
