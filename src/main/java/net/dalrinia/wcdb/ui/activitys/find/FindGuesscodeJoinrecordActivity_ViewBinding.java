/*
 * Wires the ButterKnife @BindView fields of FindGuesscodeJoinrecordActivity to their views and
 * clears them again on unbind.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class FindGuesscodeJoinrecordActivity_ViewBinding implements Unbinder {
  private FindGuesscodeJoinrecordActivity target;

  @UiThread
  public FindGuesscodeJoinrecordActivity_ViewBinding(FindGuesscodeJoinrecordActivity target) {
    // Searches from the window's decor view, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGuesscodeJoinrecordActivity_ViewBinding(FindGuesscodeJoinrecordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so a layout change fails here at bind time.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_joinrecord_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_joinrecord_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);

    target.mListView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_joinrecord_lv, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindGuesscodeJoinrecordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightImageView = null;

    target.mListView = null;
  }
}
