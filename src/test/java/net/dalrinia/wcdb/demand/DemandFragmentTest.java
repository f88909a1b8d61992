/*
 * Tests the Demand tab through Demand.tab, which logs a member in, opens MainActivity on that tab
 * and waits for the first list. Each test taps the tab's views and uses AppRun.until to wait for a
 * new adapter, a row count or a started activity. Lottery switches are checked by the ncai of the
 * first row, paging by the list footer, filtering by the pull-down menus, and the rule and
 * all-month buttons by the htmlDate extra of the HtmlDataWebviewActivity they start. Masters made
 * with Demand.masters supply enough rows for the paging test.
 */
package net.dalrinia.wcdb.demand;

import static net.dalrinia.wcdb.demand.Demand.row;
import static net.dalrinia.wcdb.demand.Demand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Demand tab of MainActivity: home list, the two lotteries, the pull-down menus, rule and all-month pages. */
@RunWith(RobolectricTestRunner.class)
public class DemandFragmentTest {

    /**
     * Title views of a list row: TITLE2 shows the master's name and TITLE5 the row's label, such
     * as "Buy 2" or "Home".
     */
    private static final int TITLE2 = R.id.item_demand_main_title2_tv_include;
    private static final int TITLE5 = R.id.item_demand_main_title5_tv_include;

    /**
     * Positions count data rows only; when a footer is attached, the HeaderViewListAdapter still
     * returns the wrapped item for those positions.
     */
    private static DemandDataBean.DemandInfoBean item(ListView list, int position) {
        return (DemandDataBean.DemandInfoBean) list.getAdapter().getItem(position);
    }

    /** Picks the entry at this position from a pull-down menu of the tab, as a tap would, and waits for the new list. */
    private static void pick(DemandFragment tab, int menu, int position) {
        // The menu has to be tapped first, because the popup read next is simply the latest one
        // the app showed.
        tab.getView().findViewById(menu).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The adapter is captured before the pick because the wait ends only when the tab installs
        // a different adapter instance, not when the old one changes.
        Object before = tab.getListView().getAdapter();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppRun.until(() -> tab.getListView().getAdapter() != before);
    }

    @Test
    public void homeListsTheIssueAndTheLotteriesSwitch() {
        DemandFragment tab = Demand.tab("13800020001");
        ListView list = tab.getListView();
        assertEquals("Master Zhang", text(row(list, 0), TITLE2));
        assertEquals("Buy 2", text(row(list, 0), TITLE5));
        // The tab opens on lottery ncai "0".
        assertEquals("0", item(list, 0).ncai);

        // The pl35 button switches to ncai "1" and stores it as demand_ncai in the "demandinfo"
        // preferences; the qxc button below switches back to "0".
        tab.getView().findViewById(R.id.demand_type_pl35_ll).performClick();
        AppRun.until(() -> list.getAdapter().getCount() > 0 && "1".equals(item(list, 0).ncai));
        assertEquals("1", tab.getActivity().getSharedPreferences("demandinfo", Context.MODE_PRIVATE)
                .getString("demand_ncai", null));
        tab.getView().findViewById(R.id.demand_type_qxc_ll).performClick();
        AppRun.until(() -> list.getAdapter().getCount() > 0 && "0".equals(item(list, 0).ncai));
    }

    @Test
    public void theFooterPagesFiftyRowsAtATime() throws Exception {
        // Phones 13800020100 to 13800020209 each become a master with a prediction for lottery
        // "1", so the pl35 list has more than two pages of 50.
        String[] phones = new String[110];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = String.valueOf(13800020100L + i);
        }
        Demand.masters("1", phones);
        DemandFragment tab = Demand.tab("13800020005");
        ListView list = tab.getListView();
        tab.getView().findViewById(R.id.demand_type_pl35_ll).performClick();
        AppRun.until(() -> list.getAdapter().getCount() > 50 && "1".equals(item(list, 0).ncai));
        // With a footer attached, the list's adapter is the wrapping HeaderViewListAdapter; the
        // wrapped adapter's count gives the data rows only, 50 for the first page.
        HeaderViewListAdapter paged = (HeaderViewListAdapter) list.getAdapter();
        int rows = ((ListAdapter) paged.getWrappedAdapter()).getCount();
        assertEquals(50, rows);
        assertEquals(1, list.getFooterViewsCount());
        // two taps within a second page no further than the last row
        View footer = paged.getView(50, null, list);
        footer.performClick();
        footer.performClick();
        // The wait needs more than 100 data rows with the footer still attached, so the two quick
        // taps must have loaded only the second page.
        AppRun.until(() -> paged.getWrappedAdapter().getCount() > 100);
        assertEquals(1, list.getFooterViewsCount());
        // A third tap loads the rest; a footer count of 0 is the sign that the last page is in.
        footer.performClick();
        AppRun.until(() -> list.getFooterViewsCount() == 0);
        // Names are collected from position 50 on; Master 13800020149, one of the posted masters,
        // must be among the rows past the first page.
        String shown = "";
        for (int i = 50; i < list.getAdapter().getCount(); i++) {
            shown += text(row(list, i), TITLE2) + ";";
        }
        assertTrue(shown, shown.contains("Master 13800020149;"));
    }

    @Test
    public void menusChooseTypeHitsAndMasters() {
        DemandFragment tab = Demand.tab("13800020002");
        ListView list = tab.getListView();
        // Type menu entry 2 keeps only "Two fixed" predictions; if none remain, the update text
        // says "No Two fixed…" instead. Hit-rank entry 1 gives rows whose title4 ends in "/10",
        // and master entry 0 gives rows labelled "Home".
        pick(tab, R.id.demand_main_type_search_pulldownmenu, 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(item(list, i).type.contains("Two fixed"));
        }
        if (list.getAdapter().getCount() == 0) {
            assertTrue(text(tab.getView(), R.id.demand_main_info_update_tv).startsWith("No Two fixed"));
        }
        pick(tab, R.id.demand_main_hit_rank_pulldownmenu, 1);
        assertTrue(text(row(list, 0), R.id.item_demand_main_title4_tv_include).endsWith("/10"));
        pick(tab, R.id.demand_main_master_pulldownmenu, 0);
        assertEquals("Home", text(row(list, 0), TITLE5));
    }

    @Test
    public void ruleAndAllMonthPagesComeFromTheBackend() {
        DemandFragment tab = Demand.tab("13800020003");
        // Demand.started skips any other activities started meanwhile and returns the intent of
        // the HtmlDataWebviewActivity; its htmlDate extra holds the page that the backend sent.
        tab.getView().findViewById(R.id.demand_rule_btn).performClick();
        Intent rule = Demand.started(tab.getActivity(), HtmlDataWebviewActivity.class);
        assertTrue(rule.getStringExtra("htmlDate").contains("demand coins"));
        tab.getView().findViewById(R.id.demand_all_month_btn).performClick();
        // The member has no subscription, so the all-month page says so.
        Intent all = Demand.started(tab.getActivity(), HtmlDataWebviewActivity.class);
        assertTrue(all.getStringExtra("htmlDate").contains("You have no subscription"));
    }
}
