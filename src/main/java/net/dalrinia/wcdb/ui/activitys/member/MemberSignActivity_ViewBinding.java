/*
 * Connects the sign activity's annotated fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * each id up under the given root, and findRequiredViewAsType fails when a view is missing or has
 * the wrong type. unbind nulls all seven fields. It may run only once, because a second call finds
 * target already null and throws.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.sign.SignView;

public class MemberSignActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    private MemberSignActivity target;

    @UiThread
    public MemberSignActivity_ViewBinding(MemberSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberSignActivity_ViewBinding(MemberSignActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error message if this required lookup fails.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_sign_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_main_day, "field 'tvSignDay'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_score, "field 'tvScore'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_year, "field 'tvYear'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_month, "field 'tvMonth'", TextView.class);
        target.signView = Utils.findRequiredViewAsType(source, R.id.activity_main_cv, "field 'signView'", SignView.class);
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.activity_main_btn_sign, "field 'btnSign'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackArrowImageView = null;
        target.tvSignDay = null;
        target.tvScore = null;
        target.tvYear = null;
        target.tvMonth = null;
        target.signView = null;
        target.btnSign = null;
    }
}
