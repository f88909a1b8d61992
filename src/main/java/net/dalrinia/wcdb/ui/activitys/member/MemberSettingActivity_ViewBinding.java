/*
 * Connects the member settings activity's annotated view fields to the views with matching ids,
 * and clears them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks each id up under the given root, and findRequiredViewAsType fails if a
 * view is missing or has the wrong type. unbind nulls every field. It may run only once, because a
 * second call finds target already null and throws.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberSettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MemberSettingActivity target;

    @UiThread
    public MemberSettingActivity_ViewBinding(MemberSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberSettingActivity_ViewBinding(MemberSettingActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when this lookup fails.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_setting_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_setting_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        target.mPersonRLayout = Utils.findRequiredViewAsType(source, R.id.menber_setting_person_rl, "field 'mPersonRLayout'", RelativeLayout.class);
        target.mCacheRLayout = Utils.findRequiredViewAsType(source, R.id.menber_setting_cache_rl, "field 'mCacheRLayout'", RelativeLayout.class);
        target.mCacheTextView = Utils.findRequiredViewAsType(source, R.id.menber_setting_cache_tv, "field 'mCacheTextView'", TextView.class);
        target.mLogoutTextView = Utils.findRequiredViewAsType(source, R.id.menber_setting_logout_tv, "field 'mLogoutTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mPersonRLayout = null;
        target.mCacheRLayout = null;
        target.mCacheTextView = null;
        target.mLogoutTextView = null;
    }
}
