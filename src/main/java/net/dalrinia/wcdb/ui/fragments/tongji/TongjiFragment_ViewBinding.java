/*
 * Binds the header, list, error and menu views of a TongjiFragment's layout into its fields, and
 * clears them in unbind. The constructor assigns each view found by id under the source, cast to
 * its declared class. unbind nulls the same fields and clears the stored target.
 */
package net.dalrinia.wcdb.ui.fragments.tongji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTongji;
import net.dalrinia.wcdb.common.widget.RefreshListView;

public class TongjiFragment_ViewBinding implements Unbinder {
  private TongjiFragment target;

  /**
   * Runs on the UI thread. A missing id, or a view of the wrong class, including the two custom
   * widgets, makes construction fail.
   */
  @UiThread
  public TongjiFragment_ViewBinding(TongjiFragment target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.tongji_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.tongji_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tongji_type_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.tongji_type_select_tv, "field 'mTypeTextView'", TextView.class);
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.tongji_data_listview_rlv, "field 'mRefreshListView'", RefreshListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.tongji_data_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    target.mPullDownMenu = Utils.findRequiredViewAsType(source, R.id.tongji_pulldownmenu_tv, "field 'mPullDownMenu'", PullDownMenuTongji.class);
  }

  /**
   * A second call throws IllegalStateException, because the target was already set to null.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    TongjiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightImageView = null;
    target.mTitleTextView = null;
    target.mTypeTextView = null;
    target.mRefreshListView = null;
    target.mNeterrorLLayout = null;
    target.mPullDownMenu = null;
  }
}
