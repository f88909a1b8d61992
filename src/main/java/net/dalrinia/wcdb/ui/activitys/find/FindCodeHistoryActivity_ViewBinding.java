/*
 * Binds FindCodeHistoryActivity's back arrow, center title, pull-down menu, list view and
 * network-error layout to its fields, then clears them. It uses the same pattern as the
 * results-screen binding: the constructor looks each view up by id and casts it, and a one-time
 * unbind nulls each field.
 */
package net.dalrinia.wcdb.ui.activitys.find;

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

/**
 * description: 开奖历史界面
 */
public class FindCodeHistoryActivity_ViewBinding implements Unbinder {
    private FindCodeHistoryActivity target;

    @UiThread
    public FindCodeHistoryActivity_ViewBinding(FindCodeHistoryActivity target) {
        // Uses the decor view as the root, so the activity's content view must already be set or
        // the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCodeHistoryActivity_ViewBinding(FindCodeHistoryActivity target, View source) {
        this.target = target;

        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_code_history_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.find_code_history_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_code_history_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        // A ListView is bound here, not a ScrollView as on the results screen, so the layout id
        // must name a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.find_code_history_lv, "field 'mListView'", ListView.class);
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_code_history_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindCodeHistoryActivity target = this.target;
        // Throws on a second call, because the next line clears target before any field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackArrowImageView = null;
        target.mCenterTextView = null;
        target.mRightMenu = null;
        target.mListView = null;
        // Last of the five fields; all five are now null, matching the constructor.
        target.mNeterrorLLayout = null;
    }
}
