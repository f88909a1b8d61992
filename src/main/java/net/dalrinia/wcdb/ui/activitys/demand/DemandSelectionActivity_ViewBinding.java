/*
 * Connects the activity's twelve view fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one accepts
 * any root. Each lookup fails, naming the field, if the id is missing or the view has another
 * type. unbind may run only once: it nulls its own target first, so a second call throws
 * IllegalStateException, and then sets every field back to null.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandSelectionActivity_ViewBinding implements Unbinder {
  private DemandSelectionActivity target;

  @UiThread
  public DemandSelectionActivity_ViewBinding(DemandSelectionActivity target) {
    // The window must already have its content set, since the lookups below need the inflated
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandSelectionActivity_ViewBinding(DemandSelectionActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_selection_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_selection_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mSelectionLLayout = Utils.findRequiredViewAsType(source, R.id.demand_selection_ll, "field 'mSelectionLLayout'", LinearLayout.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_selection_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_selection_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_selection_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_selection_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_selection_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_selection_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    target.mSelectionScrollView = Utils.findRequiredViewAsType(source, R.id.demand_selection_sv, "field 'mSelectionScrollView'", ScrollView.class);
    target.mSelectionListView = Utils.findRequiredViewAsType(source, R.id.demand_selection_lv, "field 'mSelectionListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_selection_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mSelectionLLayout = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.mSelectionScrollView = null;
    target.mSelectionListView = null;
    target.mNeterrorLLayout = null;
  }
}
