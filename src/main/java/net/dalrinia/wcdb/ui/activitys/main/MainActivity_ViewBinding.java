/*
 * Binds MainActivity's view pager, its radio group and five bottom-bar radio buttons to views
 * looked up by id, and releases them again. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root. unbind() clears every field and
 * may run only once, since the target reference it relies on is nulled on the first call.
 */
package net.dalrinia.wcdb.ui.activitys.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

/**
 * Fills the activity's view fields from views under a root view and nulls them again in unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between binding and unbind(); null afterwards marks the bindings as cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name goes into that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.group_main_radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mMainRadioButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar_grab_main_radio_button, "field 'mMainRadioButton'", RadioButton.class);
        target.mFindRadioButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar_grab_find_radio_button, "field 'mFindRadioButton'", RadioButton.class);
        target.mDemandRadioButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar_grab_demand_radio_button, "field 'mDemandRadioButton'", RadioButton.class);
        target.mTongjiRadioButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar_grab_tongji_radio_button, "field 'mTongjiRadioButton'", RadioButton.class);
        target.mMemberRadioButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_bar_grab_member_radio_button, "field 'mMemberRadioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind() fail at the check above.
        this.target = null;

        target.mViewPager = null;
        target.mRadioGroup = null;
        target.mMainRadioButton = null;
        target.mFindRadioButton = null;
        target.mDemandRadioButton = null;
        target.mTongjiRadioButton = null;
        target.mMemberRadioButton = null;
    }
}
