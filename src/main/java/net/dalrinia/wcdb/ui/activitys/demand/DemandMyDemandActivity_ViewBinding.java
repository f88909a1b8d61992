/*
 * Binds seven view fields of DemandMyDemandActivity to views found by id (the back arrow, a scroll
 * view, three buttons, a list view and a network-error layout) and sets them to null on unbind.
 * The one-argument constructor searches from the activity window's decor view, so the content view
 * must already be set; the lookups themselves run in the two-argument constructor.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;

public class DemandMyDemandActivity_ViewBinding implements Unbinder {

    private DemandMyDemandActivity target;

    @UiThread
    public DemandMyDemandActivity_ViewBinding(DemandMyDemandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandMyDemandActivity_ViewBinding(DemandMyDemandActivity target, View source) {

        this.target = target;

        // Each lookup throws when the id is missing under source or the view has another type,
        // naming the field in the message.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        target.mTradeinfoScrollView = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_tradeinfo_sv, "field 'mTradeinfoScrollView'", ScrollView.class);
        target.mPayrecordButton = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_payrecord_btn, "field 'mPayrecordButton'", Button.class);
        target.mOperateButton = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_operate_btn, "field 'mOperateButton'", Button.class);
        target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_register_btn, "field 'mRegisterButton'", Button.class);
        target.mTradeinfoListView = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_tradeinfo_lv, "field 'mTradeinfoListView'", ListView.class);
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.demand_my_demand_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        DemandMyDemandActivity target = this.target;
        // Throws on a second unbind because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackArrowImageView = null;
        target.mTradeinfoScrollView = null;
        target.mPayrecordButton = null;
        target.mOperateButton = null;
        target.mRegisterButton = null;
        target.mTradeinfoListView = null;
        target.mNeterrorLLayout = null;
    }
}
