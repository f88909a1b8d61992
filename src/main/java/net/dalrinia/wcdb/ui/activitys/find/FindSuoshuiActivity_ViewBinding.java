/*
 * Connects sixteen view fields of FindSuoshuiActivity to views in its layout by id, and sets them
 * back to null on unbind. Construction fills every field in one pass from a root view. Unbind
 * drops the reference to the activity before clearing the fields, so a binding object can be
 * cleared just once.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class FindSuoshuiActivity_ViewBinding implements Unbinder {
  private FindSuoshuiActivity target;

  @UiThread
  public FindSuoshuiActivity_ViewBinding(FindSuoshuiActivity target) {
    // With no root given, the window's decor view is searched, so the content layout has to be in
    // place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSuoshuiActivity_ViewBinding(FindSuoshuiActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    // The top menu and the pull-down menu below are different widget classes; each id must resolve
    // to a view of the class named here, or the lookup fails with a message naming the field.
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_suoshui_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    // Unlike the other lookups, this one asks for a plain View with no type check, so the field
    // takes whatever view carries that id.
    target.mRootView = Utils.findRequiredView(source, R.id.find_suoshui_ll_rootview, "field 'mRootView'");
    target.mPullDownMenu = Utils.findRequiredViewAsType(source, R.id.find_suoshui_pulldownmenu_tv, "field 'mPullDownMenu'", PullDownMenuSuoshui.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.find_suoshui_search_et, "field 'mSearchEditText'", EditText.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.find_suoshui_search_btn, "field 'mSearchButton'", Button.class);
    target.mWelcomeuseTextView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_welcomeuse_tv, "field 'mWelcomeuseTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_count_tv, "field 'mCountTextView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.find_suoshui_et, "field 'mEditText'", EditText.class);
    target.mCopyButton = Utils.findRequiredViewAsType(source, R.id.find_suoshui_copy_btn, "field 'mCopyButton'", Button.class);
    target.mSavetxtButton = Utils.findRequiredViewAsType(source, R.id.find_suoshui_savetxt_btn, "field 'mSavetxtButton'", Button.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.find_suoshui_share_btn, "field 'mShareButton'", Button.class);
    target.mActivitiesButton = Utils.findRequiredViewAsType(source, R.id.find_suoshui_activities_btn, "field 'mActivitiesButton'", Button.class);
    target.mLockImageView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_lock_iv, "field 'mLockImageView'", ImageView.class);
    target.mFullscreenTextView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_fullscreen_tv, "field 'mFullscreenTextView'", TextView.class);
    target.mSuoshuiDataListview = Utils.findRequiredViewAsType(source, R.id.find_suoshui_data_lv, "field 'mSuoshuiDataListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSuoshuiActivity target = this.target;
    // Throws when called again after the first unbind, since target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on these views; code in the activity that reads
    // one of these fields after unbind gets null.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mRootView = null;
    target.mPullDownMenu = null;
    target.mSearchEditText = null;
    target.mSearchButton = null;
    target.mWelcomeuseTextView = null;
    target.mCountTextView = null;
    target.mEditText = null;
    target.mCopyButton = null;
    target.mSavetxtButton = null;
    target.mShareButton = null;
    target.mActivitiesButton = null;
    target.mLockImageView = null;
    target.mFullscreenTextView = null;
    target.mSuoshuiDataListview = null;
  }
}
