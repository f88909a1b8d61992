/*
 * Binds the five @BindView fields of AliPayWebviewActivity to their views and clears them again in
 * unbind.
 */
package net.dalrinia.wcdb.ui.activitys.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class AliPayWebviewActivity_ViewBinding implements Unbinder {
  private AliPayWebviewActivity target;

  @UiThread
  public AliPayWebviewActivity_ViewBinding(AliPayWebviewActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayWebviewActivity_ViewBinding(AliPayWebviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or of another type, naming
    // the field in the message.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.ali_pay_webview_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.ali_pay_webview_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.ali_pay_webview_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.ali_pay_webview, "field 'mWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ali_pay_webview_pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayWebviewActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected while the activity object lives on.
    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mWebview = null;
    target.mProgressBar = null;
  }
}
