/*
 * Binds the twelve view fields of DemandMasterTradeinfoActivity to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view, so it must run after the activity's content view is set. The two-argument
 * constructor does the lookups, and unbind sets the same fields to null so the activity no longer
 * holds its views.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMasterTradeinfoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private DemandMasterTradeinfoActivity target;

    @UiThread
    public DemandMasterTradeinfoActivity_ViewBinding(DemandMasterTradeinfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandMasterTradeinfoActivity_ViewBinding(DemandMasterTradeinfoActivity target, View source) {

        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the
        // requested type; the quoted field name appears in that error message.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_head_action_bar_center_text_view, "field 'mCenterTextView'", TextView.class);
        target.mTradeinfoLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_ll, "field 'mTradeinfoLLayout'", LinearLayout.class);
        target.mQxcLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_qxc_ll, "field 'mQxcLLayout'", LinearLayout.class);
        target.mQxcTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_qxc_tv, "field 'mQxcTextView'", TextView.class);
        target.mQxcBgTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_qxc_bg_tv, "field 'mQxcBgTextView'", TextView.class);
        target.mPl35LLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_pl35_ll, "field 'mPl35LLayout'", LinearLayout.class);
        target.mPl35TextView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_pl35_tv, "field 'mPl35TextView'", TextView.class);
        target.mPl35BgTextView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_pl35_bg_tv, "field 'mPl35BgTextView'", TextView.class);
        target.mTradeinfoScrollView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_sv, "field 'mTradeinfoScrollView'", ScrollView.class);
        target.mTradeinfoListView = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_lv, "field 'mTradeinfoListView'", ListView.class);
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_master_tradeinfo_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        DemandMasterTradeinfoActivity target = this.target;
        // A second unbind throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding drops its reference to the activity even as
        // the view fields are being released.
        this.target = null;

        target.mBackArrowImageView = null;
        target.mCenterTextView = null;
        target.mTradeinfoLLayout = null;
        target.mQxcLLayout = null;
        target.mQxcTextView = null;
        target.mQxcBgTextView = null;
        target.mPl35LLayout = null;
        target.mPl35TextView = null;
        target.mPl35BgTextView = null;
        target.mTradeinfoScrollView = null;
        target.mTradeinfoListView = null;
        target.mNeterrorLLayout = null;
    }
}
