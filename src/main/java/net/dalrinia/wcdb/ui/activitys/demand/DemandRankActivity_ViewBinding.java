/*
 * Binds DemandRankActivity's twelve annotated fields to their views in the layout, and clears them
 * again. Construction looks up every view by id from the given root and assigns it to the matching
 * field. unbind sets those fields back to null and may run only once.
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

public class DemandRankActivity_ViewBinding implements Unbinder {
  private DemandRankActivity target;

  /**
   * With no root given, lookups start at the activity window's decor view, so setContentView must
   * already have run.
   */
  @UiThread
  public DemandRankActivity_ViewBinding(DemandRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandRankActivity_ViewBinding(DemandRankActivity target, View source) {
    this.target = target;

    // Each lookup fails, using the quoted field name in its message, if the id is missing from the
    // layout or the view has another type.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_rank_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_rank_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRankLLayout = Utils.findRequiredViewAsType(source, R.id.demand_rank_ll, "field 'mRankLLayout'", LinearLayout.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_rank_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_rank_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_rank_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_rank_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_rank_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_rank_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    target.mRankScrollView = Utils.findRequiredViewAsType(source, R.id.demand_rank_sv, "field 'mRankScrollView'", ScrollView.class);
    target.mRankListView = Utils.findRequiredViewAsType(source, R.id.demand_rank_lv, "field 'mRankListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_rank_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  /**
   * Clears the target reference before the fields, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    DemandRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, in the same order, so the activity keeps no
    // views after unbinding.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRankLLayout = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.mRankScrollView = null;
    target.mRankListView = null;
    target.mNeterrorLLayout = null;
  }
}
