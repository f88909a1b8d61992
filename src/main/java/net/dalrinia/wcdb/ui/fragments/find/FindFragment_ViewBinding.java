/*
 * Fills FindFragment's bound view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and assigns the match to the fragment's field, which must
 * stay non-private for this. findRequiredViewAsType throws an exception naming the field when the
 * id is missing or the view has another type. The ids here must therefore match the @BindView
 * annotations in FindFragment and the fragment_find layout. unbind nulls every field and can run
 * only once.
 */
package net.dalrinia.wcdb.ui.fragments.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind call is detected.
   */
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.find_head_action_bar_right_image_view, "field 'mRightImageView'", ImageView.class);
    // gifGroup1 is typed as View, so the lookup is done without a type check.
    target.gifGroup1 = Utils.findRequiredView(source, R.id.find_top_ad_gif_group, "field 'gifGroup1'");
    target.mBbsQxButton = Utils.findRequiredViewAsType(source, R.id.find_bbs_qxc_btn, "field 'mBbsQxButton'", Button.class);
    target.mBbsPl35Button = Utils.findRequiredViewAsType(source, R.id.find_bbs_pl35_btn, "field 'mBbsPl35Button'", Button.class);
    target.mHuaguiButton = Utils.findRequiredViewAsType(source, R.id.find_huagui_btn, "field 'mHuaguiButton'", Button.class);
    target.mCountBbsButton = Utils.findRequiredViewAsType(source, R.id.find_count_bbs_btn, "field 'mCountBbsButton'", Button.class);
    target.mCountCaibanButton = Utils.findRequiredViewAsType(source, R.id.find_count_caiban_btn, "field 'mCountCaibanButton'", Button.class);
    target.mCountNewsButton = Utils.findRequiredViewAsType(source, R.id.find_count_news_btn, "field 'mCountNewsButton'", Button.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.find_code_btn, "field 'mCodeButton'", Button.class);
    target.mCaibanButton = Utils.findRequiredViewAsType(source, R.id.find_caiban_btn, "field 'mCaibanButton'", Button.class);
    target.mNewsButton = Utils.findRequiredViewAsType(source, R.id.find_news_btn, "field 'mNewsButton'", Button.class);
    target.mDreamButton = Utils.findRequiredViewAsType(source, R.id.find_dream_btn, "field 'mDreamButton'", Button.class);
    target.mSoftWareButton = Utils.findRequiredViewAsType(source, R.id.find_software_btn, "field 'mSoftWareButton'", Button.class);
    target.mSuoshuiLLayout = Utils.findRequiredViewAsType(source, R.id.find_suoshui_ll, "field 'mSuoshuiLLayout'", LinearLayout.class);
    target.mSuoshuiImageView = Utils.findRequiredViewAsType(source, R.id.find_suoshui_iv, "field 'mSuoshuiImageView'", ImageView.class);
    target.mShamaButton = Utils.findRequiredViewAsType(source, R.id.find_shama_btn, "field 'mShamaButton'", Button.class);
    target.mActivitiesButton = Utils.findRequiredViewAsType(source, R.id.find_activities_btn, "field 'mActivitiesButton'", Button.class);
    target.mTqscButton = Utils.findRequiredViewAsType(source, R.id.find_tqsc_btn, "field 'mTqscButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old view hierarchy; using any of these fields after
    // this point throws NullPointerException until the fragment is bound again.
    target.mBackArrowImageView = null;
    target.mRightImageView = null;
    target.gifGroup1 = null;
    target.mBbsQxButton = null;
    target.mBbsPl35Button = null;
    target.mHuaguiButton = null;
    target.mCountBbsButton = null;
    target.mCountCaibanButton = null;
    target.mCountNewsButton = null;
    target.mCodeButton = null;
    target.mCaibanButton = null;
    target.mNewsButton = null;
    target.mDreamButton = null;
    target.mSoftWareButton = null;
    target.mSuoshuiLLayout = null;
    target.mSuoshuiImageView = null;
    target.mShamaButton = null;
    target.mActivitiesButton = null;
    target.mTqscButton = null;
  }
}
