/*
 * Wires the activity's eight @BindView fields to views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source,
 * so setContentView must already have run. unbind can succeed only once, because it drops its
 * reference to the activity.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberBindWeixinActivity_ViewBinding implements Unbinder {
  private MemberBindWeixinActivity target;

  @UiThread
  public MemberBindWeixinActivity_ViewBinding(MemberBindWeixinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberBindWeixinActivity_ViewBinding(MemberBindWeixinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type, so the layout must contain all eight ids with these types.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mBindWeixinLLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_ll, "field 'mBindWeixinLLayout'", LinearLayout.class);
    target.mCancelbindWeixinLLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_cancelbind_weixin_ll, "field 'mCancelbindWeixinLLayout'", LinearLayout.class);
    target.mBindWeixinButton = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_btn, "field 'mBindWeixinButton'", Button.class);
    target.mBindWeixinIconImageView = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_icon_iv, "field 'mBindWeixinIconImageView'", ImageView.class);
    target.mBindWeixinNameTextView = Utils.findRequiredViewAsType(source, R.id.member_personal_bind_weixin_name_tv, "field 'mBindWeixinNameTextView'", TextView.class);
    target.mCancelbindWeixinButton = Utils.findRequiredViewAsType(source, R.id.member_personal_cancelbind_weixin_btn, "field 'mCancelbindWeixinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberBindWeixinActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's view references, so they must not be used after
    // unbinding.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mBindWeixinLLayout = null;
    target.mCancelbindWeixinLLayout = null;
    target.mBindWeixinButton = null;
    target.mBindWeixinIconImageView = null;
    target.mBindWeixinNameTextView = null;
    target.mCancelbindWeixinButton = null;
  }
}
