/*
 * Connects the reward screen's layout views to the fields of a DemandRewardActivity, and clears
 * those fields again later. The constructor looks up each view by its layout ID inside a given
 * root view and stores it in the matching activity field. When only the activity is passed, the
 * root is the activity window's decor view. unbind nulls the same fields and drops the link to the
 * activity. Every lookup is required, so binding has to happen after the layout exists. unbind may
 * run only once.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandRewardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private DemandRewardActivity target;

  @UiThread
  public DemandRewardActivity_ViewBinding(DemandRewardActivity target) {
    // Uses the whole window's decor view as the search root, so every bound ID must already be in
    // the activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandRewardActivity_ViewBinding(DemandRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the ID is absent from
    // source or the view is not of the given class. A layout edit that drops or retypes one of
    // these views therefore fails here, not later as a null field.
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_reward_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
    target.mRewardLLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_ll, "field 'mRewardLLayout'", LinearLayout.class);
    target.mRewardBgImageView = Utils.findRequiredViewAsType(source, R.id.demand_reward_bg_iv, "field 'mRewardBgImageView'", ImageView.class);
    // Six numbered groups (1, 3, 8, 18, 68, 108) each bind a FrameLayout, a TextView and a
    // background TextView whose IDs share that number. Adding a group means adding all three
    // lookups here and the three matching nulls in unbind.
    target.mReward1FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_1_fl, "field 'mReward1FLayout'", FrameLayout.class);
    target.mReward3FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_3_fl, "field 'mReward3FLayout'", FrameLayout.class);
    target.mReward8FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_8_fl, "field 'mReward8FLayout'", FrameLayout.class);
    target.mReward18FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_18_fl, "field 'mReward18FLayout'", FrameLayout.class);
    target.mReward68FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_68_fl, "field 'mReward68FLayout'", FrameLayout.class);
    target.mReward108FLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_108_fl, "field 'mReward108FLayout'", FrameLayout.class);
    target.mReward1TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_1_tv, "field 'mReward1TextView'", TextView.class);
    target.mReward3TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_3_tv, "field 'mReward3TextView'", TextView.class);
    target.mReward8TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_8_tv, "field 'mReward8TextView'", TextView.class);
    target.mReward18TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_18_tv, "field 'mReward18TextView'", TextView.class);
    target.mReward68TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_68_tv, "field 'mReward68TextView'", TextView.class);
    target.mReward108TextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_108_tv, "field 'mReward108TextView'", TextView.class);
    target.mReward1BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_1_bg_tv, "field 'mReward1BgTextView'", TextView.class);
    target.mReward3BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_3_bg_tv, "field 'mReward3BgTextView'", TextView.class);
    target.mReward8BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_8_bg_tv, "field 'mReward8BgTextView'", TextView.class);
    target.mReward18BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_18_bg_tv, "field 'mReward18BgTextView'", TextView.class);
    target.mReward68BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_68_bg_tv, "field 'mReward68BgTextView'", TextView.class);
    target.mReward108BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_108_bg_tv, "field 'mReward108BgTextView'", TextView.class);
    // Three rows follow: demandcoin, weixin and ali. Each pairs a RelativeLayout with a CheckBox,
    // and the demandcoin row also binds balance and recharge text views.
    target.mDemandcoinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_demandcoin_rl, "field 'mDemandcoinPayRLayout'", RelativeLayout.class);
    target.mDemandcoinBalanceTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_demandcoinbalance_tv, "field 'mDemandcoinBalanceTextView'", TextView.class);
    target.mDemandcoinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_reward_demandcoin_cb, "field 'mDemandcoinCheckBox'", CheckBox.class);
    target.mDemandcoinRechargeTextView = Utils.findRequiredViewAsType(source, R.id.demand_reward_demandcoin_recharge_tv, "field 'mDemandcoinRechargeTextView'", TextView.class);
    target.mWeixinPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_weixin_rl, "field 'mWeixinPayRLayout'", RelativeLayout.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_reward_weixin_cb, "field 'mWeixinCheckBox'", CheckBox.class);
    target.mAliPayRLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_ali_rl, "field 'mAliPayRLayout'", RelativeLayout.class);
    target.mAliCheckBox = Utils.findRequiredViewAsType(source, R.id.demand_reward_ali_cb, "field 'mAliCheckBox'", CheckBox.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.demand_reward_pay_btn, "field 'mPayButton'", Button.class);
    target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_reward_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it before nulling the fields, so a second call finds null and throws
    // instead of silently doing nothing. @CallSuper requires any override to call this method.
    DemandRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the view tree. This list must
    // mirror the constructor's, because a field left out here would keep holding its view after
    // unbind.
    target.mBackArrowImageView = null;
    target.mRewardLLayout = null;
    target.mRewardBgImageView = null;
    target.mReward1FLayout = null;
    target.mReward3FLayout = null;
    target.mReward8FLayout = null;
    target.mReward18FLayout = null;
    target.mReward68FLayout = null;
    target.mReward108FLayout = null;
    target.mReward1TextView = null;
    target.mReward3TextView = null;
    target.mReward8TextView = null;
    target.mReward18TextView = null;
    target.mReward68TextView = null;
    target.mReward108TextView = null;
    target.mReward1BgTextView = null;
    target.mReward3BgTextView = null;
    target.mReward8BgTextView = null;
    target.mReward18BgTextView = null;
    target.mReward68BgTextView = null;
    target.mReward108BgTextView = null;
    target.mDemandcoinPayRLayout = null;
    target.mDemandcoinBalanceTextView = null;
    target.mDemandcoinCheckBox = null;
    target.mDemandcoinRechargeTextView = null;
    target.mWeixinPayRLayout = null;
    target.mWeixinCheckBox = null;
    target.mAliPayRLayout = null;
    target.mAliCheckBox = null;
    target.mPayButton = null;
    target.mNeterrorLLayout = null;
  }
}
