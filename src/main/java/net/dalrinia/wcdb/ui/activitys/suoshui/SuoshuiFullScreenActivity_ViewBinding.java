/*
 * Butter Knife binding for SuoshuiFullScreenActivity. It fills the seven bound fields: the back
 * arrow, the pull-down menu, the three text views, the search field and the search button. It
 * looks each one up by id under the decor view or a given root. Each lookup throws if the view is
 * absent or of another type, so the layout must define every id with a matching class. unbind
 * nulls the same seven fields. It clears target first, so calling it twice throws instead of
 * silently repeating.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class SuoshuiFullScreenActivity_ViewBinding implements Unbinder {
  private SuoshuiFullScreenActivity target;

  @UiThread
  public SuoshuiFullScreenActivity_ViewBinding(SuoshuiFullScreenActivity target) {
    // The single-argument form searches the whole window's decor view, so the layout must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiFullScreenActivity_ViewBinding(SuoshuiFullScreenActivity target,
      View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mCodeTextView = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_tv, "field 'mCodeTextView'", TextView.class);
    target.mCodeCountTextView = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_count_tv, "field 'mCodeCountTextView'", TextView.class);
    target.mCodeWelcomeuseTextView = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_welcomeuse_tv, "field 'mCodeWelcomeuseTextView'", TextView.class);
    target.mCodeSearchEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_search_et, "field 'mCodeSearchEditText'", EditText.class);
    target.mCodeSearchButton = Utils.findRequiredViewAsType(source, R.id.suoshui_fullscreen_search_btn, "field 'mCodeSearchButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiFullScreenActivity target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mCodeTextView = null;
    target.mCodeCountTextView = null;
    target.mCodeWelcomeuseTextView = null;
    target.mCodeSearchEditText = null;
    target.mCodeSearchButton = null;
  }
}
