/*
 * Wires the six view fields of DemandMasterBindActivity to their layout views and clears them
 * again. The constructor looks each ID up in a source view and casts it to the field's type,
 * failing with the quoted field name if a view is missing or of another class. unbind nulls the
 * same fields and may run only once.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMasterBindActivity_ViewBinding implements Unbinder {
  private DemandMasterBindActivity target;

  @UiThread
  public DemandMasterBindActivity_ViewBinding(DemandMasterBindActivity target) {
    // The one-argument form searches the activity's whole window through its decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandMasterBindActivity_ViewBinding(DemandMasterBindActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mMasterBindLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_ll, "field 'mMasterBindLLayout'", LinearLayout.class);
    target.mMasterNameEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_login_name_et, "field 'mMasterNameEditText'", EditText.class);
    target.mMasterPasswordEditText = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_login_password_et, "field 'mMasterPasswordEditText'", EditText.class);
    target.mMasterBindButton = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_btn, "field 'mMasterBindButton'", Button.class);
    target.mMasterRegisterButton = Utils.findRequiredViewAsType(source, R.id.demand_master_bind_register_btn, "field 'mMasterRegisterButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandMasterBindActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mMasterBindLLayout = null;
    target.mMasterNameEditText = null;
    target.mMasterPasswordEditText = null;
    target.mMasterBindButton = null;
    target.mMasterRegisterButton = null;
  }
}
