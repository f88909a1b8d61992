/*
 * Binds the seven view fields of FindCountActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup is required, so a missing id or a view of the wrong type throws an exception
 * that names the field.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

/**
 * 算账--Activity_ViewBinding
 */
public class FindCountActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null means the bindings are cleared.
     */
    private FindCountActivity target;

    @UiThread
    public FindCountActivity_ViewBinding(FindCountActivity target) {
        // Views are found only if the activity's layout was set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCountActivity_ViewBinding(FindCountActivity target, View source) {
        this.target = target;

        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_count_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.find_count_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.find_count_webview, "field 'mWebview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.find_count_webview_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_count_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
        target.mCaibanTextView = Utils.findRequiredViewAsType(source, R.id.find_count_caiban_tv, "field 'mCaibanTextView'", TextView.class);
        target.mBbsTextView = Utils.findRequiredViewAsType(source, R.id.find_count_bbs_tv, "field 'mBbsTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindCountActivity target = this.target;
        // A second unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        target.mBackArrowImageView = null;
        target.mRightImageView = null;
        target.mWebview = null;
        target.mProgressBar = null;
        target.mNeterrorLLayout = null;
        target.mCaibanTextView = null;
        target.mBbsTextView = null;
    }
}
