/*
 * Assigns the password screen's six annotated fields from views looked up by id under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root, so the activity's layout must already be set.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMasterPasswordActivity_ViewBinding implements Unbinder {
  private DemandMasterPasswordActivity target;

  @UiThread
  public DemandMasterPasswordActivity_ViewBinding(DemandMasterPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandMasterPasswordActivity_ViewBinding(DemandMasterPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under the root or the view
    // is not of the given class, so a layout mismatch shows up at bind time.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_password_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mMasterNameTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_password_name_tv, "field 'mMasterNameTextView'", TextView.class);
    target.mOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_password_old_et, "field 'mOldPasswordEditText'", EditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_password_new_et, "field 'mNewPasswordEditText'", EditText.class);
    target.mCheckPasswordEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_password_check_et, "field 'mCheckPasswordEditText'", EditText.class);
    target.mSumbitButton = Utils.findRequiredViewAsType(source, R.id.demand_master_password_sumbit_btn, "field 'mSumbitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandMasterPasswordActivity target = this.target;
    // A second unbind throws; target is cleared first so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so code that runs after unbind must not use them.
    target.mBackArrowImageView = null;
    target.mMasterNameTextView = null;
    target.mOldPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mCheckPasswordEditText = null;
    target.mSumbitButton = null;
  }
}
