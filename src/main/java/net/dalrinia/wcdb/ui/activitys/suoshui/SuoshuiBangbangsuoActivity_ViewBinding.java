/*
 * Butter Knife binding for SuoshuiBangbangsuoActivity. The constructors look up the three bound
 * views by id, in the decor view or a given root, and assign them to the activity's fields; unbind
 * sets them back to null. findRequiredViewAsType throws when a view is missing or has another
 * type, so layout ids and field types must agree. unbind clears target before the fields, so a
 * second call throws IllegalStateException.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class SuoshuiBangbangsuoActivity_ViewBinding implements Unbinder {
  private SuoshuiBangbangsuoActivity target;

  @UiThread
  public SuoshuiBangbangsuoActivity_ViewBinding(SuoshuiBangbangsuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiBangbangsuoActivity_ViewBinding(SuoshuiBangbangsuoActivity target,
      View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_bangbangsuo_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.suoshui_bangbangsuo_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_bangbangsuo_iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiBangbangsuoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mImageView = null;
  }
}
