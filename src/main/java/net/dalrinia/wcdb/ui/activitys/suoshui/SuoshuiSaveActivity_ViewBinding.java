/*
 * Generated view binding that looks up the six annotated views of SuoshuiSaveActivity under a root
 * view, assigns them to its fields, and sets them back to null on unbind.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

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
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class SuoshuiSaveActivity_ViewBinding implements Unbinder {
  private SuoshuiSaveActivity target;

  @UiThread
  public SuoshuiSaveActivity_ViewBinding(SuoshuiSaveActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiSaveActivity_ViewBinding(SuoshuiSaveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_save_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.suoshui_save_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mSaveEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_save_et, "field 'mSaveEditText'", EditText.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.suoshui_save_tv, "field 'mSaveTextView'", TextView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.suoshui_save_btn, "field 'mSaveButton'", Button.class);
    target.mSaveListView = Utils.findRequiredViewAsType(source, R.id.suoshui_save_lv, "field 'mSaveListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiSaveActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mSaveEditText = null;
    target.mSaveTextView = null;
    target.mSaveButton = null;
    target.mSaveListView = null;
  }
}
