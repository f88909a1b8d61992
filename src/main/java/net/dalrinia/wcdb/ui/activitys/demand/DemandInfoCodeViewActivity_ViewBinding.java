/*
 * Binds the info-code view activity's eleven view fields by id and nulls them again on unbind.
 * These include the header back arrow, center title and a PullDownMenuTop on the right, and the
 * text and image views of the detail area. The one-argument constructor searches the window's
 * decor view; the other takes any root view that contains these ids. Every lookup is required, so
 * a missing id or a view of another type throws at bind time, with a message naming the field. A
 * binding can be cleared only once.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

/**
 * 控件绑定
 */
public class DemandInfoCodeViewActivity_ViewBinding implements Unbinder {
  private DemandInfoCodeViewActivity target;

  @UiThread
  public DemandInfoCodeViewActivity_ViewBinding(DemandInfoCodeViewActivity target) {
    // Delegates with the decor view, so this only works after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandInfoCodeViewActivity_ViewBinding(DemandInfoCodeViewActivity target, View source) {
    this.target = target;

    // Each call casts to the declared type, so changing a widget's type in the layout also means
    // changing the field's type in the activity.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_head_action_bar_right_image_view, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mQihaoTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_qihao_tv, "field 'mQihaoTextView'", TextView.class);
    target.mMasterNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_master_name_tv, "field 'mMasterNameTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_type_tv, "field 'mTypeTextView'", TextView.class);
    target.mViewInfoTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_tv, "field 'mViewInfoTextView'", TextView.class);
    target.mMasterMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_master_month_iv, "field 'mMasterMonthImageView'", ImageView.class);
    target.mAllMonthImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_all_month_iv, "field 'mAllMonthImageView'", ImageView.class);
    target.mInfoUpdateTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_other_update_tv, "field 'mInfoUpdateTextView'", TextView.class);
    target.mOtherInfoListView = Utils.findRequiredViewAsType(source, R.id.demand_info_code_view_other_lv, "field 'mOtherInfoListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandInfoCodeViewActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mQihaoTextView = null;
    target.mMasterNameTextView = null;
    target.mTypeTextView = null;
    target.mViewInfoTextView = null;
    target.mMasterMonthImageView = null;
    target.mAllMonthImageView = null;
    target.mInfoUpdateTextView = null;
    // After this the activity no longer references any bound view, so using these fields after
    // unbind means null.
    target.mOtherInfoListView = null;
  }
}
