/*
 * Connects the activity's annotated view fields to the inflated layout. The constructor looks up
 * each view by id, checks its type and assigns it to the matching field. unbind nulls all twelve
 * fields and the target reference. It must run at most once per binding: a second call throws.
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

public class DemandRecommendActivity_ViewBinding implements Unbinder {
  private DemandRecommendActivity target;

  @UiThread
  public DemandRecommendActivity_ViewBinding(DemandRecommendActivity target) {
    // Uses the window's decor view as the root to search, so setContentView must have run first or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandRecommendActivity_ViewBinding(DemandRecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRecommendLLayout = Utils.findRequiredViewAsType(source, R.id.demand_recommend_ll, "field 'mRecommendLLayout'", LinearLayout.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_recommend_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_recommend_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    target.mRecommendScrollView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_sv, "field 'mRecommendScrollView'", ScrollView.class);
    target.mRecommendListView = Utils.findRequiredViewAsType(source, R.id.demand_recommend_lv, "field 'mRecommendListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_recommend_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandRecommendActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding never keeps the activity alive
    // after unbind.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRecommendLLayout = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.mRecommendScrollView = null;
    target.mRecommendListView = null;
    target.mNeterrorLLayout = null;
  }
}
