/*
 * Binds the twelve view fields of FindGuesscodeActivity to views found by id under a root view,
 * and sets all of them back to null on unbind. The one-argument constructor looks up views under
 * the activity window's decor view. Each lookup is required, so a missing id or a view of the
 * wrong type throws an exception that names the field. unbind can run only once, because the
 * cleared target reference marks the bindings as released.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

/**
 * 猜码--Activity_ViewBinding
 */

public class FindGuesscodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private FindGuesscodeActivity target;

  @UiThread
  public FindGuesscodeActivity_ViewBinding(FindGuesscodeActivity target) {
    // Uses the decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGuesscodeActivity_ViewBinding(FindGuesscodeActivity target, View source) {
    this.target = target;

    // The header views use the find_guesscode head action bar ids: back image, center title text
    // and right image.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);
    // The WebView's container layout and the WebView itself are bound to separate fields, so each
    // can be reached on its own.
    target.mWebviewLLayout = Utils.findRequiredViewAsType(source, R.id.find_guesscode_webview_ll, "field 'mWebviewLLayout'", LinearLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.find_guesscode_webview, "field 'mWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.find_guesscode_webview_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_guesscode_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    // Bottom text views for code input and rules, followed by three buttons, each bound by its own
    // id and checked against its expected type.
    target.mInputcodeTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_inputcode_tv, "field 'mInputcodeTextView'", TextView.class);
    target.mRuleTextView = Utils.findRequiredViewAsType(source, R.id.find_guesscode_rule_tv, "field 'mRuleTextView'", TextView.class);
    target.mJoinrecordButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_joinrecord_btn, "field 'mJoinrecordButton'", Button.class);
    target.mRandomButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_random_btn, "field 'mRandomButton'", Button.class);
    target.mAttendButton = Utils.findRequiredViewAsType(source, R.id.find_guesscode_join_btn, "field 'mAttendButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGuesscodeActivity target = this.target;
    // Calling unbind a second time fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first stops this object from holding the activity once unbind has run.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightImageView = null;
    target.mWebviewLLayout = null;
    target.mWebview = null;
    target.mProgressBar = null;
    target.mNeterrorLLayout = null;
    target.mInputcodeTextView = null;
    target.mRuleTextView = null;
    target.mJoinrecordButton = null;
    target.mRandomButton = null;
    target.mAttendButton = null;
  }
}
