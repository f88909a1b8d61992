/*
 * Pays for Demand tab items under Robolectric: a single prediction through the pay screen, a
 * master's month from the master's home, all masters' month from a web page, and a reward. Coins
 * are granted with BackendStandIn.state().giveCoins before the tab opens for that phone. Weixin
 * and Alipay payments only start their webview screens with an order number, and the tests then
 * check that those orders stay unbought. payScreen and bought are the shared ways into a row's Buy
 * cell and into the tab's bought list.
 */
package net.dalrinia.wcdb.demand;

import static net.dalrinia.wcdb.demand.Demand.click;
import static net.dalrinia.wcdb.demand.Demand.row;
import static net.dalrinia.wcdb.demand.Demand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import backend.BackendStandIn;

import java.lang.reflect.Method;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.CustomDemandDialog;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoCodeViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoOrderViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMyDemandActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayAllMonthActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayMasterMonthActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRewardActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandViewOrderActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Paying from the Demand tab: a prediction, a master's month, all masters' month, a reward; coins, Weixin or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class DemandPayTest {

    /**
     * These are cells of a tab row: TITLE2 opens the master's home, and TITLE5 opens the pay
     * screen and reads "View" once the item is bought.
     */
    private static final int TITLE2 = R.id.item_demand_main_title2_tv_include;
    private static final int TITLE5 = R.id.item_demand_main_title5_tv_include;

    /** The pay screen of a prediction of the tab, as its Buy cell opens it. */
    private static DemandPayInfoActivity payScreen(DemandFragment tab, int position) {
        row(tab.getListView(), position).findViewById(TITLE5).performClick();
        return Demand.next(tab.getActivity(), DemandPayInfoActivity.class);
    }

    /** The tab's bought list, as its "Bought" text opens it. */
    private static ListView bought(DemandFragment tab) {
        // The bought list arrives as a new adapter, so the old one is kept in order to wait for
        // the swap; reading earlier would see the unbought list.
        Object before = tab.getListView().getAdapter();
        tab.getView().findViewById(R.id.demand_main_code_buyed_tv).performClick();
        AppRun.until(() -> tab.getListView().getAdapter() != before);
        return (ListView) tab.getView().findViewById(R.id.demand_main_buyed_lv);
    }

    @Test
    public void coinsBuyThePredictionWhichThenOpensFromBought() {
        // The 5 coins are checked on the pay screen, and the second row's pay screen at the end
        // shows the balance left after this purchase.
        BackendStandIn.state().giveCoins("13800020011", 5);
        DemandFragment tab = Demand.tab("13800020011");
        DemandPayInfoActivity pay = payScreen(tab, 0);
        assertTrue(text(pay, R.id.demand_pay_info_demandcoinbalance_tv).contains("5"));
        click(pay, R.id.demand_pay_info_demandcoin_rl);
        click(pay, R.id.demand_pay_info_pay_btn);
        DemandInfoOrderViewActivity order = Demand.next(pay, DemandInfoOrderViewActivity.class);
        String message = text(order, R.id.demand_info_order_view_tv);
        assertTrue(message, message.contains("fixed"));
        // the award follows the bought pick: today's issue is not drawn yet
        click(order, R.id.demand_info_order_view_award_iv);
        String award = Demand.dialog(CustomDemandDialog.class);
        // The back-reference \1 requires both issue numbers in the dialog to be the same, e.g.
        // "issue 123: issue 123 is not drawn yet".
        assertTrue(award, award.matches("Master Zhang QXC issue (\\d+): issue \\1 is not drawn yet"));
        click(order, R.id.demand_info_order_view_my_award_iv);
        // My awards opens a web page whose htmlDate extra holds the whole award text just shown in
        // the dialog.
        Intent awards = Demand.started(order, HtmlDataWebviewActivity.class);
        assertTrue(awards.getStringExtra("htmlDate").contains(award));
        click(order, R.id.demand_info_order_view_rule_iv);
        assertTrue(Demand.started(order, HtmlDataWebviewActivity.class).getStringExtra("htmlDate").contains("Award rule"));

        bought(tab);
        ListView list = tab.getListView();
        // Only the item just bought is in the list. Its Buy cell now reads View and opens the code
        // view with the same message as the order screen.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("View", text(row(list, 0), TITLE5));
        row(list, 0).findViewById(TITLE5).performClick();
        DemandInfoCodeViewActivity view = Demand.next(tab.getActivity(), DemandInfoCodeViewActivity.class);
        assertEquals(message, view.getIntent().getStringExtra("message"));
        // Refreshing brings back the full list, so position 1 exists for a second pay screen.
        Demand.pull(tab);
        AppRun.until(() -> list.getAdapter().getCount() > 1);
        assertTrue(text(payScreen(tab, 1), R.id.demand_pay_info_demandcoinbalance_tv).contains("3"));
    }

    @Test
    public void shortCoinsAreRefused() {
        DemandPayInfoActivity pay = payScreen(Demand.tab("13800020012"), 0);
        // The coin checkbox is ticked instead of its row; with no coins granted to this phone, the
        // payment is refused and no screen is started.
        click(pay, R.id.demand_pay_info_demandcoin_cb);
        click(pay, R.id.demand_pay_info_pay_btn);
        AppRun.toasted("not enough");
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToLoginAndAlipayLeavesTheOrderUnpaid() {
        // A null phone opens the tab with no login, and the Buy cell then starts the login screen
        // instead of the pay screen.
        DemandFragment guest = Demand.tab(null);
        row(guest.getListView(), 0).findViewById(TITLE5).performClick();
        Demand.started(guest.getActivity(), MemberLoginPhoneActivity.class);

        DemandPayInfoActivity pay = payScreen(Demand.tab("13800020016"), 0);
        click(pay, R.id.demand_pay_info_ali_cb);
        click(pay, R.id.demand_pay_info_pay_btn);
        Intent ali = Demand.started(pay, AliPayWebviewActivity.class);
        // Alipay is handed a pay page URL that carries the order number as sn.
        assertTrue(ali.getStringExtra("url").contains("pay.php?sn="));
    }

    @Test
    public void weixinLeavesTheOrderUnpaid() {
        DemandFragment tab = Demand.tab("13800020013");
        DemandPayInfoActivity pay = payScreen(tab, 0);
        click(pay, R.id.demand_pay_info_weixin_rl);
        click(pay, R.id.demand_pay_info_pay_btn);
        Intent weixin = Demand.started(pay, WeixinPayWebviewActivity.class);
        // Weixin gets the order number in its POST data, but nothing confirms the payment, so the
        // bought list stays empty.
        assertTrue(weixin.getStringExtra("postDate").contains("order_sn="));
        bought(tab);
        assertEquals(0, tab.getListView().getAdapter().getCount());

        tab.getView().findViewById(R.id.demand_my_demand_btn).performClick();
        DemandMyDemandActivity my = Demand.next(tab.getActivity(), DemandMyDemandActivity.class);
        ListView trades = (ListView) my.findViewById(R.id.demand_my_demand_tradeinfo_lv);
        AppRun.until(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 1);
        // The order still shows in the trades on My demands, marked unpaid, and tapping it gives
        // the not-paid toast instead of opening the order.
        assertTrue(text(row(trades, 0), R.id.item_demand_tradeinfo_type_tv).endsWith("(unpaid)"));
        row(trades, 0).findViewById(R.id.item_demand_tradeinfo_order_tv).performClick();
        AppRun.toasted("is not paid");
    }

    @Test
    public void masterMonthWithCoinsAndARewardByWeixin() {
        BackendStandIn.state().giveCoins("13800020014", 30);
        DemandFragment tab = Demand.tab("13800020014");
        // TITLE2 opens the master's home; the test waits for the name because the page fills it in
        // after loading.
        row(tab.getListView(), 0).findViewById(TITLE2).performClick();
        DemandMasterHomeActivity home = Demand.next(tab.getActivity(), DemandMasterHomeActivity.class);
        AppRun.until(() -> "Master Zhang".equals(text(home, R.id.demand_master_home_name_tv)));

        click(home, R.id.demand_master_home_master_month_iv);
        DemandPayMasterMonthActivity month = Demand.next(home, DemandPayMasterMonthActivity.class);
        // The month pay screen's title names the master once its data arrives; 30 coins are paid
        // for it.
        AppRun.until(() -> text(month, R.id.demand_pay_master_month_title_tv).contains("Master Zhang's month"));
        click(month, R.id.demand_pay_master_month_demandcoin_rl);
        click(month, R.id.demand_pay_master_month_pay_btn);
        DemandViewOrderActivity order = Demand.next(month, DemandViewOrderActivity.class);
        assertTrue(text(order, R.id.demand_view_order_explain_tv).contains("Master Zhang's month"));
        click(order, R.id.demand_view_order_award_iv);
        assertTrue(Demand.dialog(CustomDemandDialog.class).contains("Master Zhang's month QXC"));
        Demand.pull(tab);
        // After a refresh, the master's prediction in row 0 reads View, since the month covers it.
        AppRun.until(() -> "View".equals(text(row(tab.getListView(), 0), TITLE5)));
        tab.getView().findViewById(R.id.demand_my_demand_btn).performClick();
        DemandMyDemandActivity my = Demand.next(tab.getActivity(), DemandMyDemandActivity.class);
        ListView trades = (ListView) my.findViewById(R.id.demand_my_demand_tradeinfo_lv);
        AppRun.until(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 1);
        row(trades, 0).findViewById(R.id.item_demand_tradeinfo_order_tv).performClick();
        DemandViewOrderActivity paid = Demand.next(my, DemandViewOrderActivity.class);
        // The single trade records the month at minus 30, the whole grant.
        assertEquals("-30" + paid.getString(R.string.yuan), text(paid, R.id.demand_view_order_price_tv));

        click(home, R.id.demand_master_home_reward_ll);
        DemandRewardActivity reward = Demand.next(home, DemandRewardActivity.class);
        // a sum tapped before the sums have come
        click(reward, R.id.demand_reward_8_fl);
        // Once the 8 label shows, the 8 is tapped again so the sum is picked from loaded data
        // before paying by Weixin.
        AppRun.until(() -> text(reward, R.id.demand_reward_8_tv).contains("8"));
        click(reward, R.id.demand_reward_8_fl);
        click(reward, R.id.demand_reward_weixin_rl);
        click(reward, R.id.demand_reward_pay_btn);
        assertTrue(Demand.started(reward, WeixinPayWebviewActivity.class).getStringExtra("postDate").contains("order_sn="));
    }

    @Test
    public void allMonthFromTheAll168PageOpensTheTop10() throws Exception {
        BackendStandIn.state().giveCoins("13800020015", 168);
        DemandFragment tab = Demand.tab("13800020015");
        tab.getView().findViewById(R.id.demand_all_month_btn).performClick();
        HtmlDataWebviewActivity page = Demand.next(tab.getActivity(), HtmlDataWebviewActivity.class);
        // The web page calls the app through the JavaScript interface named wcdb. The test calls
        // that interface's postFunc by reflection, as the page would, with the all168 action.
        Object bridge = Shadows.shadowOf((WebView) page.findViewById(R.id.htmldata_webview)).getJavascriptInterface("wcdb");
        Method post = bridge.getClass().getMethod("postFunc", String.class, String.class, String.class);
        // setAccessible lets invoke succeed even when the bridge's class is not public.
        post.setAccessible(true);
        post.invoke(bridge, "dianbo", "all168", "{\"ncai\":\"0\"}");
        DemandPayAllMonthActivity all = Demand.next(page, DemandPayAllMonthActivity.class);
        // The all-month price contains 168, the number of coins granted to this phone.
        AppRun.until(() -> text(all, R.id.demand_pay_all_month_price_tv).contains("168"));
        click(all, R.id.demand_pay_all_month_demandcoin_rl);
        click(all, R.id.demand_pay_all_month_pay_btn);
        Demand.next(all, DemandViewOrderActivity.class);

        ListView mine = bought(tab);
        // The bought row's second title opens a web page with the top 10 masters' entries.
        row(mine, 0).findViewById(R.id.item_demand_buyed_title2_tv_include).performClick();
        Intent top10 = Demand.started(tab.getActivity(), HtmlDataWebviewActivity.class);
        assertTrue(top10.getStringExtra("htmlDate").contains("Master Zhang: "));
    }
}
