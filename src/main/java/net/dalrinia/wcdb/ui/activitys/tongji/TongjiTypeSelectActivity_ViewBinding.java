/*
 * Binds the views of TongjiTypeSelectActivity into its @BindView fields by resource id and clears
 * them again on unbind. Each lookup finds the view under the given root, checks it against the
 * field's type and assigns it; the string argument names the field in the error raised when a
 * required view is missing.
 */
package net.dalrinia.wcdb.ui.activitys.tongji;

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

public class TongjiTypeSelectActivity_ViewBinding implements Unbinder {
  private TongjiTypeSelectActivity target;

  @UiThread
  public TongjiTypeSelectActivity_ViewBinding(TongjiTypeSelectActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongjiTypeSelectActivity_ViewBinding(TongjiTypeSelectActivity target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.tongji_type_select_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.tongji_type_select_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mTongjiTypeLLayout = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_ll, "field 'mTongjiTypeLLayout'", LinearLayout.class);
    target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
    target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_qxc_tv, "field 'mQxcTextView'", TextView.class);
    target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
    target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
    target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_pl35_tv, "field 'mPl35TextView'", TextView.class);
    target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.member_tongji_type_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.tongji_type_select_lv, "field 'mListView'", ListView.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.tongji_type_select_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongjiTypeSelectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views after unbinding.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mTongjiTypeLLayout = null;
    target.mQxcLLayout = null;
    target.mQxcTextView = null;
    target.mQxcBgTextView = null;
    target.mPl35LLayout = null;
    target.mPl35TextView = null;
    target.mPl35BgTextView = null;
    target.mListView = null;
    target.mNeterrorLLayout = null;
  }
}
