/*
 * Wires the activity's four bound view fields to views found by id under a root view, and sets
 * them back to null on unbind; the one-argument constructor uses the window's decor view as that
 * root.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class FindNewsActivity_ViewBinding implements Unbinder {
  private FindNewsActivity target;

  @UiThread
  public FindNewsActivity_ViewBinding(FindNewsActivity target) {
    // The decor view is the window's top view, so the lookups cover the whole layout set by
    // setContentView; this has to run after the layout is set, or the required views are not
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindNewsActivity_ViewBinding(FindNewsActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_news_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_news_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.find_news_lv, "field 'mListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_news_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mListView = null;
    target.mNeterrorLLayout = null;
  }
}
