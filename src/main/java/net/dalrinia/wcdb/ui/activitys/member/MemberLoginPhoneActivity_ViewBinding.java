/*
 * Connects the login-by-phone screen's fields to its views. Each field of MemberLoginPhoneActivity
 * is set to the view found under a fixed resource id in a given root view, and unbind later clears
 * those fields again. The binding keeps the activity as target between the two calls, so unbind
 * can run only once per binding.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberLoginPhoneActivity_ViewBinding implements Unbinder {
    private MemberLoginPhoneActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set or
     * the lookups below fail.
     */
    @UiThread
    public MemberLoginPhoneActivity_ViewBinding(MemberLoginPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the field if the id is absent from source or the
     * view found is not of the given type, so a layout change must keep these ids and types.
     */
    @UiThread
    public MemberLoginPhoneActivity_ViewBinding(MemberLoginPhoneActivity target, View source) {
        this.target = target;

        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_et, "field 'mPhoneEditText'", EditText.class);
        target.mClearImageView = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_clear_iv, "field 'mClearImageView'", ImageView.class);
        target.mGetcodeButton = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_getcode_btn, "field 'mGetcodeButton'", Button.class);
        target.mOtherLLayout = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_other_ll, "field 'mOtherLLayout'", LinearLayout.class);
        target.mWeixinButton = Utils.findRequiredViewAsType(source, R.id.menber_login_phone_weixin_btn, "field 'mWeixinButton'", Button.class);
    }

    /**
     * Clearing target before the fields makes a second call throw rather than touch the activity
     * again.
     */
    @Override
    @CallSuper
    public void unbind() {
        MemberLoginPhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mPhoneEditText = null;
        target.mClearImageView = null;
        target.mGetcodeButton = null;
        target.mOtherLLayout = null;
        target.mWeixinButton = null;
    }
}
