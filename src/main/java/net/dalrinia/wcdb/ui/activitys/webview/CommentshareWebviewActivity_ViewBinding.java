/*
 * Binds eight views from the activity's layout to its fields and clears them again on unbind. A
 * constructor looks up each view by resource id and casts it to the field's type, and unbind sets
 * every field back to null. The target field doubles as the bound/unbound flag, so unbind may run
 * only once per binding.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class CommentshareWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live; null means unbind has already run.
   */
  private CommentshareWebviewActivity target;

  @UiThread
  public CommentshareWebviewActivity_ViewBinding(CommentshareWebviewActivity target) {
    // Uses the window's decor view as the search root, so every lookup below covers the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentshareWebviewActivity_ViewBinding(CommentshareWebviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, naming the
    // field from the description string, so the layout must contain all eight views.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.commentshare_webview_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.commentshare_webview_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.commentshare_webview_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.commentshare_webview, "field 'mWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.commentshare_webview_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.commentshare_comment_et, "field 'mCommentEditText'", EditText.class);
    target.mCommentSendButton = Utils.findRequiredViewAsType(source, R.id.commentshare_comment_send_btn, "field 'mCommentSendButton'", Button.class);
    target.mShareImageView = Utils.findRequiredViewAsType(source, R.id.commentshare_share_iv, "field 'mShareImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentshareWebviewActivity target = this.target;
    // A second unbind call fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views of a layout it no longer
    // uses.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mWebview = null;
    target.mProgressBar = null;
    target.mCommentEditText = null;
    target.mCommentSendButton = null;
    target.mShareImageView = null;
  }
}
