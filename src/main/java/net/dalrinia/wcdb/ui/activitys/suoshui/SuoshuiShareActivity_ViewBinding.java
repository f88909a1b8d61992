/*
 * Links each @BindView field of SuoshuiShareActivity to its view by looking up the id under a
 * source view and casting it to the field's type. unbind nulls the same seven fields and clears
 * the target, so a second call throws IllegalStateException.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class SuoshuiShareActivity_ViewBinding implements Unbinder {
  private SuoshuiShareActivity target;

  @UiThread
  public SuoshuiShareActivity_ViewBinding(SuoshuiShareActivity target) {
    // Uses the window's decor view as the source, so it only finds the views once setContentView
    // has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiShareActivity_ViewBinding(SuoshuiShareActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error that is raised when a view is missing or has the
    // wrong type.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_share_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.suoshui_share_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mShareAdImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_share_ad_iv, "field 'mShareAdImageView'", ImageView.class);
    target.mShareCodeEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_share_code_et, "field 'mShareCodeEditText'", EditText.class);
    target.mShareCountTextView = Utils.findRequiredViewAsType(source, R.id.suoshui_share_count_tv, "field 'mShareCountTextView'", TextView.class);
    target.mSecretCheckBox = Utils.findRequiredViewAsType(source, R.id.suoshui_secret_cb, "field 'mSecretCheckBox'", CheckBox.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.suoshui_share_btn, "field 'mShareButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiShareActivity target = this.target;
    // The target is cleared before the fields are, which is what makes a repeated unbind fail at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mShareAdImageView = null;
    target.mShareCodeEditText = null;
    target.mShareCountTextView = null;
    target.mSecretCheckBox = null;
    target.mShareButton = null;
  }
}
