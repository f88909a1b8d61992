/*
 * Binds the views of the member coupon screen to fields of MemberCouponActivity, then releases
 * them again. The one-argument constructor passes the window's decor view to the two-argument one,
 * which looks up each view by id in that root and assigns it to the matching field. unbind drops
 * the stored activity and nulls every field the constructor set, and can succeed only once per
 * binding.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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

public class MemberCouponActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private MemberCouponActivity target;

    @UiThread
    public MemberCouponActivity_ViewBinding(MemberCouponActivity target) {
        // The decor view makes the lookups search the whole window, so the content view must
        // already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCouponActivity_ViewBinding(MemberCouponActivity target, View source) {
        // Kept so unbind can later clear the fields of this same activity.
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_coupon_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_coupon_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        target.mCouponValidLLayout = Utils.findRequiredViewAsType(source, R.id.member_coupon_valid_ll, "field 'mCouponValidLLayout'", LinearLayout.class);
        target.mCouponValidTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_valid_tv, "field 'mCouponValidTextView'", TextView.class);
        target.mCouponValidBgTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_valid_bg_tv, "field 'mCouponValidBgTextView'", TextView.class);
        target.mCouponUsedLLayout = Utils.findRequiredViewAsType(source, R.id.member_coupon_used_ll, "field 'mCouponUsedLLayout'", LinearLayout.class);
        target.mCouponUsedTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_used_tv, "field 'mCouponUsedTextView'", TextView.class);
        target.mCouponUsedBgTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_used_bg_tv, "field 'mCouponUsedBgTextView'", TextView.class);
        target.mCouponExpireLLayout = Utils.findRequiredViewAsType(source, R.id.member_coupon_expire_ll, "field 'mCouponExpireLLayout'", LinearLayout.class);
        target.mCouponExpireTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_expire_tv, "field 'mCouponExpireTextView'", TextView.class);
        target.mCouponExpireBgTextView = Utils.findRequiredViewAsType(source, R.id.member_coupon_expire_bg_tv, "field 'mCouponExpireBgTextView'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.find_coupon_lv, "field 'mListView'", ListView.class);
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_coupon_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCouponActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referring to the activity even though
        // the local copy is still used below.
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added to one list needs
        // a matching line in the other.
        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mCouponValidLLayout = null;
        target.mCouponValidTextView = null;
        target.mCouponValidBgTextView = null;
        target.mCouponUsedLLayout = null;
        target.mCouponUsedTextView = null;
        target.mCouponUsedBgTextView = null;
        target.mCouponExpireLLayout = null;
        target.mCouponExpireTextView = null;
        target.mCouponExpireBgTextView = null;
        target.mListView = null;
        target.mNeterrorLLayout = null;
    }
}
