/*
 * Looks up WelcomeActivity's progress ring, ad image and root view by id when constructed, and
 * stores them in the activity's fields. The one-argument constructor uses the window's decor view
 * as the root. The required-view lookups throw when a view is missing or has the wrong type,
 * naming the field in the message.
 */
package net.dalrinia.wcdb.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.RoundProgressBar;

/**
 * Fills the activity's view fields from views under a root view and nulls them again in unbind().
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.welcome_skip_rpb, "field 'mRoundProgressBar'", RoundProgressBar.class);
        target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.welcome_ad_bg_iv, "field 'mAdImageView'", ImageView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.welcome_rootview, "field 'mRootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws because target is already null. target is cleared before the
        // fields, so the binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoundProgressBar = null;
        target.mAdImageView = null;
        target.mRootView = null;
    }
}
