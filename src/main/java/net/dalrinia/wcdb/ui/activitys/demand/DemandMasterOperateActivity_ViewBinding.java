/*
 * Connects the activity's @BindView fields to their views: the constructor finds each id in the
 * source view, checks its type and assigns it to the field, and unbind() clears them. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set when it runs. findRequiredViewAsType fails when an id is missing or has another
 * type, and its message names the field. unbind can succeed only once.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMasterOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means the bindings have already been
   * cleared.
   */
  private DemandMasterOperateActivity target;

  @UiThread
  public DemandMasterOperateActivity_ViewBinding(DemandMasterOperateActivity target) {
    // The decor view contains the layout set by setContentView, so every id below is searched
    // there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandMasterOperateActivity_ViewBinding(DemandMasterOperateActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mMasterIconImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_bind_icon_iv, "field 'mMasterIconImageView'", ImageView.class);
    target.mMasterNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_bind_name_tv, "field 'mMasterNameTextView'", TextView.class);
    target.mMasterStartRatingBar = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_bind_start_rb, "field 'mMasterStartRatingBar'", RatingBar.class);
    target.mMasterIntroductionTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_bind_introduction_tv, "field 'mMasterIntroductionTextView'", TextView.class);
    target.mMasterUnbindButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_unbind_btn, "field 'mMasterUnbindButton'", Button.class);
    target.mChangePasswordButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_change_password_btn, "field 'mChangePasswordButton'", Button.class);
    target.mTradeinfoButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_tradeinfo_btn, "field 'mTradeinfoButton'", Button.class);
    target.mCashApplyButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_cash_apply_btn, "field 'mCashApplyButton'", Button.class);
    target.mQxcPostButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_qxc_post_btn, "field 'mQxcPostButton'", Button.class);
    target.mPl35PostButton = Utils.findRequiredViewAsType(source, R.id.demand_master_operate_pl35_post_btn, "field 'mPl35PostButton'", Button.class);
    target.mAllTextView = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_masterinfo_all_tv, "field 'mAllTextView'", TextView.class);
    target.mAppTextView = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_masterinfo_app_tv, "field 'mAppTextView'", TextView.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_cash_apply_masterinfo_pl35_tv, "field 'mPl35TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandMasterOperateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // Releases every view reference. The activity's view fields are null from here on.
    target.mBackArrowImageView = null;
    target.mMasterIconImageView = null;
    target.mMasterNameTextView = null;
    target.mMasterStartRatingBar = null;
    target.mMasterIntroductionTextView = null;
    target.mMasterUnbindButton = null;
    target.mChangePasswordButton = null;
    target.mTradeinfoButton = null;
    target.mCashApplyButton = null;
    target.mQxcPostButton = null;
    target.mPl35PostButton = null;
    target.mAllTextView = null;
    target.mAppTextView = null;
    target.mPl35TextView = null;
  }
}
