/*
 * Assigns the registration screen's eight annotated fields, including the agreement checkbox, from
 * views looked up by id under a root view, and sets them back to null on unbind. Constructing it
 * with only the activity uses the window's decor view as that root, so the activity's layout must
 * already be set when binding happens.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMasterRegisterActivity_ViewBinding implements Unbinder {
  private DemandMasterRegisterActivity target;

  @UiThread
  public DemandMasterRegisterActivity_ViewBinding(DemandMasterRegisterActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandMasterRegisterActivity_ViewBinding(DemandMasterRegisterActivity target, View source
  ) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under the root or the view
    // is not of the expected class, such as the checkbox id pointing at another widget type.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_register_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_register_name_et, "field 'mNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_register_password_et, "field 'mPasswordEditText'", EditText.class);
    target.mPassword2EditText = Utils.findRequiredViewAsType(source, R.id.demand_master_register_password2_et, "field 'mPassword2EditText'", EditText.class);
    target.mIntroductionEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_register_introduction_et, "field 'mIntroductionEditText'", EditText.class);
    target.mWeixinEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_register_weixin_et, "field 'mWeixinEditText'", EditText.class);
    target.mRegisterCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_master_register_cb, "field 'mRegisterCheckBox'", CheckBox.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.demand_master_register_btn, "field 'mRegisterButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandMasterRegisterActivity target = this.target;
    // Unbinding twice throws; the activity reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field in the activity becomes null, so code that runs after unbind must not use
    // them.
    target.mBackArrowImageView = null;
    target.mNameEditText = null;
    target.mPasswordEditText = null;
    target.mPassword2EditText = null;
    target.mIntroductionEditText = null;
    target.mWeixinEditText = null;
    target.mRegisterCheckBox = null;
    target.mRegisterButton = null;
  }
}
