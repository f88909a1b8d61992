/*
 * Connects each annotated field of DemandInfoPostActivity to its view, and releases the views
 * again. The constructors look up every id inside the source view and assign the typed view to the
 * matching field. The one-argument form searches the window's decor view, so the content view must
 * already be set. unbind nulls the same fields and can run only once per binding.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandInfoPostActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; it doubles as the flag that unbind has
   * already run.
   */
  private DemandInfoPostActivity target;

  @UiThread
  public DemandInfoPostActivity_ViewBinding(DemandInfoPostActivity target) {
    // The whole window is the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandInfoPostActivity_ViewBinding(DemandInfoPostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if an id is missing or its view has
    // another type. A layout change that drops or retypes any of these fifteen views therefore
    // fails at binding time.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_info_post_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_info_post_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mXian2EditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_xian2_et, "field 'mXian2EditText'", EditText.class);
    target.mXian3EditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_xian3_et, "field 'mXian3EditText'", EditText.class);
    target.mDing2EditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_ding2_et, "field 'mDing2EditText'", EditText.class);
    target.mTwdingEditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_twding_et, "field 'mTwdingEditText'", EditText.class);
    target.mDing3EditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_ding3_et, "field 'mDing3EditText'", EditText.class);
    target.mZhimaEditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_zhima_et, "field 'mZhimaEditText'", EditText.class);
    target.m36zuDing2EditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_ding2_36zu_et, "field 'm36zuDing2EditText'", EditText.class);
    target.mZongheEditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_zonghe_et, "field 'mZongheEditText'", EditText.class);
    target.mInfoPostButton = Utils.findRequiredViewAsType(source, R.id.demand_info_post_btn, "field 'mInfoPostButton'", Button.class);
    target.mHasteLLayout = Utils.findRequiredViewAsType(source, R.id.demand_info_post_haste_ll, "field 'mHasteLLayout'", LinearLayout.class);
    target.mHasteEditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_haste_et, "field 'mHasteEditText'", EditText.class);
    target.mHastePriceEditText = Utils.findRequiredViewAsType(source, R.id.demand_info_post_haste_price_et, "field 'mHastePriceEditText'", EditText.class);
    target.mHasteInfoPostButton = Utils.findRequiredViewAsType(source, R.id.demand_info_post_haste_btn, "field 'mHasteInfoPostButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandInfoPostActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps none of these views
    // after unbinding.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mXian2EditText = null;
    target.mXian3EditText = null;
    target.mDing2EditText = null;
    target.mTwdingEditText = null;
    target.mDing3EditText = null;
    target.mZhimaEditText = null;
    target.m36zuDing2EditText = null;
    target.mZongheEditText = null;
    target.mInfoPostButton = null;
    target.mHasteLLayout = null;
    target.mHasteEditText = null;
    target.mHastePriceEditText = null;
    target.mHasteInfoPostButton = null;
  }
}
