/*
 * Opens the screens behind the Demand tab's buttons (selection, score rank, recommend, search)
 * plus a master's home and a prediction view. Each is reached by clicking on the tab, catching the
 * started activity with Demand.next and waiting for that screen's ListView to get an adapter.
 * online changes the ConnectivityManager's active network so that the search screen shows its
 * error panel and retries from it. Rows are built through the adapter's getView, so the app's own
 * click listeners on them can be fired.
 */
package net.dalrinia.wcdb.demand;

import static net.dalrinia.wcdb.demand.Demand.click;
import static net.dalrinia.wcdb.demand.Demand.row;
import static net.dalrinia.wcdb.demand.Demand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoCodeViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRankActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRecommendActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSearchActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSelectionActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The lists behind the Demand tab's buttons, and a master's home reached from them. */
@RunWith(RobolectricTestRunner.class)
public class DemandListsTest {

    /** Opens the screen that a button of the tab opens and waits for its list. */
    private static <T extends Activity> ListView list(DemandFragment tab, int button, Class<T> type, int list) {
        // The click comes first; Demand.next then waits for an activity of this type, starts it to
        // resumed, and the adapter stays null until the screen's answer arrives.
        tab.getView().findViewById(button).performClick();
        T screen = Demand.next(tab.getActivity(), type);
        ListView rows = (ListView) screen.findViewById(list);
        AppRun.until(() -> rows.getAdapter() != null);
        return rows;
    }

    /**
     * Offline means no active network info at all; online means a connected Wi-Fi network.
     */
    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void selectionRankAndRecommendListTheMasters() {
        DemandFragment tab = Demand.tab("13800020031");
        ListView hits = list(tab, R.id.demand_previous_selection_btn, DemandSelectionActivity.class, R.id.demand_selection_lv);
        // The selection screen toasts "N hits in issue M", for example "3 hits in issue 12"; N
        // must equal the row count, and every row must be labelled "Hit".
        String toast = Demand.toast();
        assertTrue(toast, toast.matches("\\d+ hits in issue \\d+"));
        assertEquals(Integer.parseInt(toast.split(" ")[0]), hits.getAdapter().getCount());
        for (int i = 0; i < hits.getAdapter().getCount(); i++) {
            assertEquals("Hit", text(row(hits, i), R.id.item_demand_main_title5_tv_include));
        }

        // Rank rows are numbered 1, 2, 3… in title1, and the title4 scores must not rise down the
        // list; for example 30, 25, 25 passes but 25, 30 fails.
        ListView rank = list(tab, R.id.demand_score_rank_btn, DemandRankActivity.class, R.id.demand_rank_lv);
        assertTrue(rank.getAdapter().getCount() >= 3);
        for (int i = 0; i < rank.getAdapter().getCount(); i++) {
            assertEquals(String.valueOf(i + 1), text(row(rank, i), R.id.item_demand_score_title1_tv_include));
            if (i > 0) {
                assertTrue(Integer.parseInt(text(row(rank, i), R.id.item_demand_score_title4_tv_include))
                        <= Integer.parseInt(text(row(rank, i - 1), R.id.item_demand_score_title4_tv_include)));
            }
        }

        // The recommend screen lists between one and five masters, and the first row is labelled
        // "Home".
        ListView recommend = list(tab, R.id.demand_master_recommend_btn, DemandRecommendActivity.class, R.id.demand_recommend_lv);
        assertTrue(recommend.getAdapter().getCount() > 0 && recommend.getAdapter().getCount() <= 5);
        assertEquals("Home", text(row(recommend, 0), R.id.demand_recommend_title5_tv_include));
    }

    @Test
    public void searchRetriesFromItsPanelOnceOnline() {
        DemandFragment tab = Demand.tab("13800020032");
        // The search text is typed before going offline. The search screen still opens and shows
        // its net-error panel; once back online, tapping the panel retries the search, hides the
        // panel and fills the list.
        Demand.type(tab.getActivity(), R.id.demand_master_search_et, "wang");
        online(false);
        tab.getView().findViewById(R.id.demand_master_search_btn).performClick();
        DemandSearchActivity search = Demand.next(tab.getActivity(), DemandSearchActivity.class);
        View panel = search.findViewById(R.id.demand_search_neterror_ll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        online(true);
        panel.performClick();
        ListView found = (ListView) search.findViewById(R.id.demand_search_lv);
        AppRun.until(() -> found.getAdapter() != null);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Master Wang", text(row(found, 0), R.id.demand_recommend_title2_tv_include));
    }

    @Test
    public void masterHomeFollowsAndOpensADrawnPrediction() {
        // Tapping the name in the first home row opens that master's home. The list must have more
        // than one prediction so that row 1 exists. Each tap on the follow area toggles the label
        // between "Follow (…" and "Following".
        DemandFragment tab = Demand.tab("13800020033");
        row(tab.getListView(), 0).findViewById(R.id.item_demand_main_title2_tv_include).performClick();
        DemandMasterHomeActivity home = Demand.next(tab.getActivity(), DemandMasterHomeActivity.class);
        ListView picks = (ListView) home.findViewById(R.id.demand_master_home_lv);
        AppRun.until(() -> picks.getAdapter() != null && picks.getAdapter().getCount() > 1);
        assertTrue(text(home, R.id.demand_master_home_attention_tv).startsWith("Follow ("));
        click(home, R.id.demand_master_home_attention_ll);
        AppRun.until(() -> text(home, R.id.demand_master_home_attention_tv).startsWith("Following"));
        click(home, R.id.demand_master_home_attention_ll);
        AppRun.until(() -> text(home, R.id.demand_master_home_attention_tv).startsWith("Follow ("));

        // Row 1 is taken to be a drawn prediction whose status view opens
        // DemandInfoCodeViewActivity. That screen carries the same type, shows a code text
        // containing "fixed: ", and lists the master's other predictions, one fewer than the home
        // list.
        View drawn = row(picks, 1);
        drawn.findViewById(R.id.demand_master_home_status_tv).performClick();
        DemandInfoCodeViewActivity view = Demand.next(home, DemandInfoCodeViewActivity.class);
        assertEquals(text(drawn, R.id.demand_master_home_type_tv), text(view, R.id.demand_info_code_view_type_tv));
        assertTrue(text(view, R.id.demand_info_code_view_tv).contains("fixed: "));
        ListView others = (ListView) view.findViewById(R.id.demand_info_code_view_other_lv);
        AppRun.until(() -> others.getAdapter() != null && others.getAdapter().getCount() == picks.getAdapter().getCount() - 1);
    }
}
