/*
 * Butter Knife binding for SuoshuiIneedaskforhelpActivity. It looks up the back arrow, the two
 * edit texts and the ask-for-help button by id, in the decor view or a supplied root, and stores
 * them in the activity's fields. Each lookup throws when the id is missing or the view has another
 * class. unbind sets those four fields to null after clearing target. A second unbind therefore
 * throws IllegalStateException.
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

public class SuoshuiIneedaskforhelpActivity_ViewBinding implements Unbinder {
  private SuoshuiIneedaskforhelpActivity target;

  @UiThread
  public SuoshuiIneedaskforhelpActivity_ViewBinding(SuoshuiIneedaskforhelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuoshuiIneedaskforhelpActivity_ViewBinding(SuoshuiIneedaskforhelpActivity target,
      View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.suoshui_ineedhelp_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mConditionEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_ineedhelp_condition_et, "field 'mConditionEditText'", EditText.class);
    target.mRewardpointEditText = Utils.findRequiredViewAsType(source, R.id.suoshui_ineedhelp_rewardpoint_et, "field 'mRewardpointEditText'", EditText.class);
    target.mAskforhelpButton = Utils.findRequiredViewAsType(source, R.id.suoshui_ineedhelp_askforhelp_btn, "field 'mAskforhelpButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuoshuiIneedaskforhelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mConditionEditText = null;
    target.mRewardpointEditText = null;
    target.mAskforhelpButton = null;
  }
}
