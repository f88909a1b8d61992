/*
 * Binds eighteen views of FindCaibanActivity's layout to that activity's fields, and clears them
 * again, following ButterKnife's Unbinder contract. A constructor looks up each view by id under a
 * source view, which is the window's decor view when none is given, and assigns it to the matching
 * field cast to that field's type. unbind can succeed only once after construction. It drops the
 * activity reference and sets every field it assigned back to null.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class FindCaibanActivity_ViewBinding implements Unbinder {
  private FindCaibanActivity target;

  @UiThread
  public FindCaibanActivity_ViewBinding(FindCaibanActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCaibanActivity_ViewBinding(FindCaibanActivity target, View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType throws IllegalStateException if the id
    // is not found under source or the view is not of the given class. The quoted field name only
    // appears in that exception's message.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_caiban_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
    target.mStripTextView = Utils.findRequiredViewAsType(source, R.id.find_caiban_strip_tv, "field 'mStripTextView'", TextView.class);
    target.mSortTextView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_tv, "field 'mSortTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.find_caiban_count_tv, "field 'mCountTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.find_caiban_webview_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mWebview1 = Utils.findRequiredViewAsType(source, R.id.find_caiban_webview1, "field 'mWebview1'", WebView.class);
    target.mWebview2 = Utils.findRequiredViewAsType(source, R.id.find_caiban_webview2, "field 'mWebview2'", WebView.class);
    target.mSortLLayout = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_ll, "field 'mSortLLayout'", LinearLayout.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_caiban_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    target.mLsjImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_lsj_iv, "field 'mLsjImageView'", ImageView.class);
    target.mLmzbImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_lmzb_iv, "field 'mLmzbImageView'", ImageView.class);
    target.mSdhImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_sdh_iv, "field 'mSdhImageView'", ImageView.class);
    target.mJwImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_jw_iv, "field 'mJwImageView'", ImageView.class);
    target.mQxcImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_qxc_iv, "field 'mQxcImageView'", ImageView.class);
    target.m808ImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_808_iv, "field 'm808ImageView'", ImageView.class);
    target.mZzImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_zz_iv, "field 'mZzImageView'", ImageView.class);
    target.mFxImageView = Utils.findRequiredViewAsType(source, R.id.find_caiban_sort_fx_iv, "field 'mFxImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCaibanActivity target = this.target;
    // A second call fails here, because the reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer references the views once unbinding has run.
    target.mBackArrowImageView = null;
    target.mRightMenu = null;
    target.mStripTextView = null;
    target.mSortTextView = null;
    target.mCountTextView = null;
    target.mProgressBar = null;
    target.mWebview1 = null;
    target.mWebview2 = null;
    target.mSortLLayout = null;
    target.mNeterrorLLayout = null;
    target.mLsjImageView = null;
    target.mLmzbImageView = null;
    target.mSdhImageView = null;
    target.mJwImageView = null;
    target.mQxcImageView = null;
    target.m808ImageView = null;
    target.mZzImageView = null;
    target.mFxImageView = null;
  }
}
