/*
 * Binds 27 views of a MemberBecomeActivity's window into its fields and later releases them under
 * ButterKnife's Unbinder contract. The views are a back ImageView, a PullDownMenuTop, two
 * TextViews, four option groups, an agreement CheckBox and TextView, and a pay Button. The
 * constructor resolves each field by resource ID under a root view and writes it straight into the
 * activity, so those fields must not be private. unbind() reverses this by nulling each field. The
 * only shared state is the target field, so the order is: bind once, then unbind at most once.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberBecomeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind() and is null afterwards, which is how
     * unbind() detects a repeated call.
     */
    private MemberBecomeActivity target;

    @UiThread
    public MemberBecomeActivity_ViewBinding(MemberBecomeActivity target) {
        // Uses the window's decor view as the search root, so any ID in the activity's window is
        // reachable. The content view must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberBecomeActivity_ViewBinding(MemberBecomeActivity target, View source) {
        // Stored before the lookups. If a lookup throws, no binding is returned, but fields
        // assigned before it stay set on the activity.
        this.target = target;

        // Each lookup finds the ID under source and casts the view to the given class. A missing
        // view or a wrong type throws IllegalStateException with the quoted field text in its
        // message, so that text should follow any field rename.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.menber_become_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        // The cast succeeds only if the layout element is a PullDownMenuTop or one of its
        // subclasses.
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.menber_become_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        target.mYinpaiTextView = Utils.findRequiredViewAsType(source, R.id.member_become_yinpai_tv, "field 'mYinpaiTextView'", TextView.class);
        target.mJinpaiTextView = Utils.findRequiredViewAsType(source, R.id.member_become_jinpai_tv, "field 'mJinpaiTextView'", TextView.class);
        // The four option groups follow the order twelve, six, three, one month. Each group has a
        // FrameLayout plus a background, a label, a money and a newmoney TextView.
        target.mTwelvemonthFLayout = Utils.findRequiredViewAsType(source, R.id.member_become_twelvemonth_fl, "field 'mTwelvemonthFLayout'", FrameLayout.class);
        target.mSixmonthFLayout = Utils.findRequiredViewAsType(source, R.id.member_become_sixmonth_fl, "field 'mSixmonthFLayout'", FrameLayout.class);
        target.mThreemonthFLayout = Utils.findRequiredViewAsType(source, R.id.member_become_threemonth_fl, "field 'mThreemonthFLayout'", FrameLayout.class);
        target.mOnemonthFLayout = Utils.findRequiredViewAsType(source, R.id.member_become_onemonth_fl, "field 'mOnemonthFLayout'", FrameLayout.class);
        target.mTwelvemonthBgTextView = Utils.findRequiredViewAsType(source, R.id.member_become_twelvemonth_bg_tv, "field 'mTwelvemonthBgTextView'", TextView.class);
        target.mSixmonthBgTextView = Utils.findRequiredViewAsType(source, R.id.member_become_sixmonth_bg_tv, "field 'mSixmonthBgTextView'", TextView.class);
        target.mThreemonthBgTextView = Utils.findRequiredViewAsType(source, R.id.member_become_threemonth_bg_tv, "field 'mThreemonthBgTextView'", TextView.class);
        target.mOnemonthBgTextView = Utils.findRequiredViewAsType(source, R.id.member_become_onemonth_bg_tv, "field 'mOnemonthBgTextView'", TextView.class);
        target.mTwelvemonthTextView = Utils.findRequiredViewAsType(source, R.id.member_become_twelvemonth_tv, "field 'mTwelvemonthTextView'", TextView.class);
        target.mSixmonthTextView = Utils.findRequiredViewAsType(source, R.id.member_become_sixmonth_tv, "field 'mSixmonthTextView'", TextView.class);
        target.mThreemonthTextView = Utils.findRequiredViewAsType(source, R.id.member_become_threemonth_tv, "field 'mThreemonthTextView'", TextView.class);
        target.mOnemonthTextView = Utils.findRequiredViewAsType(source, R.id.member_become_onemonth_tv, "field 'mOnemonthTextView'", TextView.class);
        target.mTwelvemonthMoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_twelvemonth_money_tv, "field 'mTwelvemonthMoneyTextView'", TextView.class);
        target.mSixmonthMoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_sixmonth_money_tv, "field 'mSixmonthMoneyTextView'", TextView.class);
        target.mThreemonthMoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_threemonth_money_tv, "field 'mThreemonthMoneyTextView'", TextView.class);
        target.mOnemonthMoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_onemonth_money_tv, "field 'mOnemonthMoneyTextView'", TextView.class);
        target.mTwelvemonthNewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_twelvemonth_newmoney_tv, "field 'mTwelvemonthNewmoneyTextView'", TextView.class);
        target.mSixmonthNewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_sixmonth_newmoney_tv, "field 'mSixmonthNewmoneyTextView'", TextView.class);
        target.mThreemonthNewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_threemonth_newmoney_tv, "field 'mThreemonthNewmoneyTextView'", TextView.class);
        target.mOnemonthNewmoneyTextView = Utils.findRequiredViewAsType(source, R.id.member_become_onemonth_newmoney_tv, "field 'mOnemonthNewmoneyTextView'", TextView.class);
        // The CheckBox and its TextView are bound separately, so the text carries none of the
        // box's checked state.
        target.mAgreementCheckBox = Utils.findRequiredViewAsType(source, R.id.member_become_agreement_cb, "field 'mAgreementCheckBox'", CheckBox.class);
        target.mAgreementTextView = Utils.findRequiredViewAsType(source, R.id.member_become_agreement_tv, "field 'mAgreementTextView'", TextView.class);
        target.mPayButton = Utils.findRequiredViewAsType(source, R.id.member_become_pay_btn, "field 'mPayButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberBecomeActivity target = this.target;
        // A second call throws rather than passing silently, so a double unbind is visible at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, and the nulling below goes
        // through the local copy.
        this.target = null;

        // Every field bound in the constructor is nulled here, 27 in all, so the activity keeps no
        // view references after unbinding. A field added to the constructor needs a matching line
        // in this list.
        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mYinpaiTextView = null;
        target.mJinpaiTextView = null;
        target.mTwelvemonthFLayout = null;
        target.mSixmonthFLayout = null;
        target.mThreemonthFLayout = null;
        target.mOnemonthFLayout = null;
        target.mTwelvemonthBgTextView = null;
        target.mSixmonthBgTextView = null;
        target.mThreemonthBgTextView = null;
        target.mOnemonthBgTextView = null;
        target.mTwelvemonthTextView = null;
        target.mSixmonthTextView = null;
        target.mThreemonthTextView = null;
        target.mOnemonthTextView = null;
        target.mTwelvemonthMoneyTextView = null;
        target.mSixmonthMoneyTextView = null;
        target.mThreemonthMoneyTextView = null;
        target.mOnemonthMoneyTextView = null;
        target.mTwelvemonthNewmoneyTextView = null;
        target.mSixmonthNewmoneyTextView = null;
        target.mThreemonthNewmoneyTextView = null;
        target.mOnemonthNewmoneyTextView = null;
        target.mAgreementCheckBox = null;
        target.mAgreementTextView = null;
        target.mPayButton = null;
    }
}
