/*
 * Connects the five views that FindCaibanSortActivity marks with @BindView to its fields, and
 * nulls them again in unbind. Each id is looked up under the given source view, or under the
 * window's decor view when only the activity is passed. The lookups are required, so a missing id
 * or a wrong view class throws during binding. unbind can succeed only once.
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

public class FindCaibanSortActivity_ViewBinding implements Unbinder {
  private FindCaibanSortActivity target;

  @UiThread
  public FindCaibanSortActivity_ViewBinding(FindCaibanSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCaibanSortActivity_ViewBinding(FindCaibanSortActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another class. The activity's content view must therefore be set
    // before this constructor runs.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.sort_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.sort_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.sort_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_lv, "field 'mListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCaibanSortActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mCenterTextView = null;
    target.mRightMenu = null;
    target.mListView = null;
    target.mNeterrorLLayout = null;
  }
}
