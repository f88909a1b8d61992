package net.dalrinia.wcdb.demand;

import static net.dalrinia.wcdb.demand.Demand.click;
import static net.dalrinia.wcdb.demand.Demand.row;
import static net.dalrinia.wcdb.demand.Demand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoOrderViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Buying a prediction from the Demand tab: with demand coins (enough, short) and by Weixin. */
@RunWith(RobolectricTestRunner.class)
public class DemandPayTest {

    /** The pay screen of the first prediction of the member's Demand tab, as its Buy cell opens it. */
    private static DemandPayInfoActivity payScreen(String phone) {
        DemandFragment tab = Demand.tab(phone);
        ListView list = tab.getListView();
        row(list, 0).findViewById(R.id.item_demand_main_title5_tv_include).performClick();
        return Demand.next(tab.getActivity(), DemandPayInfoActivity.class);
    }

    @Test
    public void coinsBuyThePredictionAndShowItsText() {
        BackendStandIn.state().giveCoins("13800020011", 5);
        DemandPayInfoActivity pay = payScreen("13800020011");
        assertTrue(text(pay, R.id.demand_pay_info_demandcoinbalance_tv).contains("5"));
        click(pay, R.id.demand_pay_info_demandcoin_rl);
        click(pay, R.id.demand_pay_info_pay_btn);
        DemandInfoOrderViewActivity view = Demand.next(pay, DemandInfoOrderViewActivity.class);
        String message = text(view, R.id.demand_info_order_view_tv);
        assertTrue(message, message.contains("fixed"));
    }

    @Test
    public void shortCoinsAreRefused() {
        DemandPayInfoActivity pay = payScreen("13800020012");
        click(pay, R.id.demand_pay_info_demandcoin_cb);
        click(pay, R.id.demand_pay_info_pay_btn);
        AppRun.until(() -> Demand.toast().contains("not enough"));
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weixinLeavesTheOrderUnpaid() {
        DemandPayInfoActivity pay = payScreen("13800020013");
        click(pay, R.id.demand_pay_info_weixin_rl);
        click(pay, R.id.demand_pay_info_pay_btn);
        Intent weixin = Demand.started(pay, WeixinPayWebviewActivity.class);
        assertTrue(weixin.getStringExtra("postDate").contains("order_sn="));
    }
}
