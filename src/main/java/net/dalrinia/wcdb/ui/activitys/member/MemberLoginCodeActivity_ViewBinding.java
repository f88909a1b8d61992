/*
 * Binds the login-code screen's views into fields of its activity and clears them again on unbind.
 * The views are a back arrow, a drop-down menu, a phone text, four code entry boxes and a button.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberLoginCodeActivity_ViewBinding implements Unbinder {
  private MemberLoginCodeActivity target;

  @UiThread
  public MemberLoginCodeActivity_ViewBinding(MemberLoginCodeActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLoginCodeActivity_ViewBinding(MemberLoginCodeActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another class, throws here with the
    // field's name instead of leaving the field null.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_login_code_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_login_code_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.menber_login_code_phone_tv, "field 'mPhoneTextView'", TextView.class);
    // The four entry boxes are separate fields, one per code position, bound in order 1 to 4.
    target.mCode1EditText = Utils.findRequiredViewAsType(source, R.id.member_login_code1_et, "field 'mCode1EditText'", EditText.class);
    target.mCode2EditText = Utils.findRequiredViewAsType(source, R.id.member_login_code2_et, "field 'mCode2EditText'", EditText.class);
    target.mCode3EditText = Utils.findRequiredViewAsType(source, R.id.member_login_code3_et, "field 'mCode3EditText'", EditText.class);
    target.mCode4EditText = Utils.findRequiredViewAsType(source, R.id.member_login_code4_et, "field 'mCode4EditText'", EditText.class);
    target.mRegetcodeButton = Utils.findRequiredViewAsType(source, R.id.member_login_regetcode_btn, "field 'mRegetcodeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLoginCodeActivity target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight fields set above, so the activity no longer holds the views after unbinding.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mPhoneTextView = null;
    target.mCode1EditText = null;
    target.mCode2EditText = null;
    target.mCode3EditText = null;
    target.mCode4EditText = null;
    target.mRegetcodeButton = null;
  }
}
