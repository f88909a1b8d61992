/*
 * Binds the four view fields of MemberAboutusActivity to views found by id and clears them again
 * on unbind. The lookup throws if an id is missing from the layout or the view has another type,
 * so it must run after setContentView.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberAboutusActivity_ViewBinding implements Unbinder {
  private MemberAboutusActivity target;

  @UiThread
  public MemberAboutusActivity_ViewBinding(MemberAboutusActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAboutusActivity_ViewBinding(MemberAboutusActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message when the view is missing or
    // of the wrong class.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_aboutus_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_aboutus_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mCurrentVersionName = Utils.findRequiredViewAsType(source, R.id.menber_aboutus_currentversionname_tv, "field 'mCurrentVersionName'", TextView.class);
    target.mSoftwarescoreRLayout = Utils.findRequiredViewAsType(source, R.id.menber_aboutus_softwarescore_rl, "field 'mSoftwarescoreRLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAboutusActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mCurrentVersionName = null;
    target.mSoftwarescoreRLayout = null;
  }
}
