/*
 * Binds five views of the base web page screen to the activity's package-visible fields by
 * resource id, looking each one up under the given root view. The binding keeps a reference to the
 * activity until unbind(). unbind() may run only once: it drops that reference and clears the
 * fields, and a second call throws.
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

/**
 * Fills the activity's view fields from views under a root view and nulls them again in unbind().
 */
public class BaseWebviewActivity_ViewBinding implements Unbinder {
    private BaseWebviewActivity target;

    @UiThread
    public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target, View source) {
        this.target = target;

        // Each lookup is a required one; the quoted field name goes into the error raised when the
        // view is absent or has another type.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.basewebview_webview, "field 'mWebview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.basewebview_webview_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.basewebview_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.basewebview_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.basewebview_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebviewActivity target = this.target;
        // The reference is checked and cleared before the fields are nulled, which is what makes a
        // repeated unbind fail instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mProgressBar = null;
        target.mBackArrowImageView = null;
        target.mCenterTextView = null;
        target.mRightMenu = null;
    }
}
