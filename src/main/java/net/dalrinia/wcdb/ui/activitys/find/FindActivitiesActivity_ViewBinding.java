/*
 * Wires the four @BindView fields of FindActivitiesActivity to views by ID, failing through
 * Utils.findRequiredViewAsType if any view is missing or of another type, and nulls them again on
 * unbind.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.common.widget.RefreshListView;

public class FindActivitiesActivity_ViewBinding implements Unbinder {
  private FindActivitiesActivity target;

  @UiThread
  public FindActivitiesActivity_ViewBinding(FindActivitiesActivity target) {
    // Uses the window's decor view as the search root for all four IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivitiesActivity_ViewBinding(FindActivitiesActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_activities_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_activities_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.find_activities_rlv, "field 'mRefreshListView'", RefreshListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_activities_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindActivitiesActivity target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the bindings count as released even while
    // the fields are being reset.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mRefreshListView = null;
    target.mNeterrorLLayout = null;
  }
}
