/*
 * Binds the search screen's back arrow, result list and network-error panel to
 * DemandSearchActivity fields by layout ID, and unbind clears them again. The single-argument
 * constructor searches the activity window's decor view. Each lookup throws if its ID is missing
 * or the view has the wrong type. A second unbind throws because target is already null.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandSearchActivity_ViewBinding implements Unbinder {
  private DemandSearchActivity target;

  @UiThread
  public DemandSearchActivity_ViewBinding(DemandSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandSearchActivity_ViewBinding(DemandSearchActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_search_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.demand_search_lv, "field 'mSearchListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_search_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mSearchListView = null;
    target.mNeterrorLLayout = null;
  }
}
