/*
 * Binds SuoshuiSuggestActivity's four view fields by looking up their ids in a source view, and
 * sets them back to null on unbind. findRequiredViewAsType throws when an id is missing or has the
 * wrong type, naming the field in its message.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class SuoshuiSuggestActivity_ViewBinding implements Unbinder {
  private SuoshuiSuggestActivity target;

  @UiThread
  public SuoshuiSuggestActivity_ViewBinding(SuoshuiSuggestActivity target) {
    // With no source given, views are looked up in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiSuggestActivity_ViewBinding(SuoshuiSuggestActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_suggest_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.suoshui_suggest_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mSuggestEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_suggest_et, "field 'mSuggestEditText'", EditText.class);
    target.mSuggestButton = Utils.findRequiredViewAsType(source, R.id.suoshui_suggest_btn, "field 'mSuggestButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw IllegalStateException instead of silently
    // running again.
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mSuggestEditText = null;
    target.mSuggestButton = null;
  }
}
