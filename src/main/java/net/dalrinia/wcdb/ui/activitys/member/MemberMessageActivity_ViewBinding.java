/*
 * Connects MemberMessageActivity's fields to its views. The constructor looks up each view by
 * resource id in a root view and stores it on the activity, and unbind sets every one of those
 * fields back to null. The binding holds the activity as target until unbind runs, which makes
 * unbind a one-time call.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberMessageActivity_ViewBinding implements Unbinder {

    private MemberMessageActivity target;

    /**
     * Takes the window's decor view as the root, so the content layout must be in place before
     * this runs.
     */
    @UiThread
    public MemberMessageActivity_ViewBinding(MemberMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or bound to a view of another type, fails here with an exception
     * naming the field. Every id below must therefore stay in the layout, including
     * find_message_lv.
     */
    @UiThread
    public MemberMessageActivity_ViewBinding(MemberMessageActivity target, View source) {
        this.target = target;

        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_message_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_message_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        target.mMessageSystemLLayout = Utils.findRequiredViewAsType(source, R.id.member_message_system_ll, "field 'mMessageSystemLLayout'", LinearLayout.class);
        target.mMessageSystemTextView = Utils.findRequiredViewAsType(source, R.id.member_message_system_tv, "field 'mMessageSystemTextView'", TextView.class);
        target.mMessageSystemBgTextView = Utils.findRequiredViewAsType(source, R.id.member_message_system_bg_tv, "field 'mMessageSystemBgTextView'", TextView.class);
        target.mMessagePersonalLLayout = Utils.findRequiredViewAsType(source, R.id.member_message_personal_ll, "field 'mMessagePersonalLLayout'", LinearLayout.class);
        target.mMessagePersonalTextView = Utils.findRequiredViewAsType(source, R.id.member_message_personal_tv, "field 'mMessagePersonalTextView'", TextView.class);
        target.mMessagePersonalBgTextView = Utils.findRequiredViewAsType(source, R.id.member_message_personal_bg_tv, "field 'mMessagePersonalBgTextView'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.find_message_lv, "field 'mListView'", ListView.class);
    }

    /**
     * Dropping target first makes a repeat call throw. Afterwards every bound field reads null, so
     * code that runs later on the activity must not use them.
     */
    @Override
    @CallSuper
    public void unbind() {
        MemberMessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mMessageSystemLLayout = null;
        target.mMessageSystemTextView = null;
        target.mMessageSystemBgTextView = null;
        target.mMessagePersonalLLayout = null;
        target.mMessagePersonalTextView = null;
        target.mMessagePersonalBgTextView = null;
        target.mListView = null;
    }

}
