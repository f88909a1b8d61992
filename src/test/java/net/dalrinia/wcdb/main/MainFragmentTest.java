/*
 * Tests the Main tab of MainActivity: content loaded from the backend, the pull-to-refresh
 * gesture, the buy action on a demand row, the entry buttons, the carousel and list rows, and the
 * offline error page. The helper home logs in, opens MainActivity and waits until
 * main_code_qxc_namber_tv has text, which marks the home data as shown. The main field that home
 * sets is then read by text, list, row and started. started drops queued intents that have no
 * component, such as a permission request, so each click is matched with the screen it opened.
 * Rows are read by asking each list's adapter for a new view of position 0.
 */
package net.dalrinia.wcdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.widget.RefreshableView;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Main tab: the home page from the stand-in, pull-to-refresh, its requests and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Set by home, or directly by tests that skip the login, before any helper reads it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** MainActivity started with a stored member, on the Main tab, once home_2 has answered. */
    private void home(String phone) {
        AppRun.login(phone);
        main = AppRun.open(MainActivity.class, null);
        AppRun.until(() -> text(R.id.main_code_qxc_namber_tv).length() > 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    /** The next screen that MainActivity started, past its permission request; waits for it. */
    private Intent started() {
        // An intent with a null component is removed from the queue and the wait continues. The
        // condition becomes true only when a component intent is at the head, which the final get
        // then removes and returns.
        AppRun.until(() -> {
            Intent i = Shadows.shadowOf(main).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) {
                Shadows.shadowOf(main).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheStandInsContentAndPullReloadsIt() {
        home("13800060001");
        // Each of the two number cells must hold exactly one digit, whatever digits the backend
        // sends.
        assertTrue(text(R.id.main_code7_qxc_tv).matches("\\d") && text(R.id.main_code5_pl5_tv).matches("\\d"));
        // The expected counts are two children in main_point_container, one notice, and three
        // forum posts. main_bbs_qxc_btn must be hidden while the huagui and all-month buttons
        // show.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.main_point_container)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_huagui_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_bbs_qxc_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_demand_all_month_btn).getVisibility());
        assertEquals(1, list(R.id.main_notice_lv).getCount());
        assertTrue(list(R.id.main_demand_data_lv).getCount() > 0 && list(R.id.main_tongji_data_lv).getCount() > 0);
        assertEquals(3, list(R.id.main_bbs_data_lv).getCount());

        // "newest" swaps the forum list for the newest posts; a pull reloads the home page, ranking first
        main.findViewById(R.id.main_newest_tv).performClick();
        // Clicking "newest" must replace the forum list with posts whose first title starts with
        // "New post".
        AppRun.until(() -> firstPost().startsWith("New post"));
        RefreshableView pull = (RefreshableView) main.findViewById(R.id.main_rv);
        // All events share the base time t. The finger goes down at y 10, moves a little to 60,
        // drags far to 2000 and lifts there. The test expects this to make RefreshableView reload,
        // and the first post turning back to "Top post" shows that the home list was fetched
        // again.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        AppRun.until(() -> firstPost().startsWith("Top post"));
        // Once the reload is done, the header must be back to its pull text.
        assertEquals(main.getString(R.string.refreshable_pull), ((TextView) main.findViewById(R.id.refreshable_view_header_tv)).getText().toString());
    }

    private String firstPost() {
        ListView bbs = list(R.id.main_bbs_data_lv);
        // getView with a null convertView inflates a new row from the adapter's current data, so
        // the title follows the latest load.
        View row = bbs.getAdapter().getView(0, null, bbs);
        return ((TextView) row.findViewById(R.id.main_bbs_title_tv_include)).getText().toString();
    }

    @Test
    public void buyingARowAsksTheCoinsThenTheViewAndOpensThePayPage() {
        home("13800060002");
        // The coins are given after the home has loaded, yet the pay page must show 7, so the buy
        // click must read the balance when it happens. The price "2" comes from the row.
        BackendStandIn.state().giveCoins("13800060002", 7);
        row(R.id.main_demand_data_lv).findViewById(R.id.item_main_demand_buy_tv_include).performClick();
        Intent pay = started();
        assertEquals(DemandPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7", pay.getStringExtra("demandcoin"));
        assertEquals("2", pay.getStringExtra("price"));
    }

    @Test
    public void buyingWithoutALoginOpensTheLoginPage() {
        // Opens without AppRun.login and waits on the demand list instead of calling home, which
        // would log in first.
        main = AppRun.open(MainActivity.class, null);
        AppRun.until(() -> list(R.id.main_demand_data_lv).getCount() > 0);
        row(R.id.main_demand_data_lv).findViewById(R.id.item_main_demand_buy_tv_include).performClick();
        assertEquals(MemberLoginPhoneActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        home("13800060004");
        String w = "ui.activitys.webview.";
        String f = "ui.activitys.find.";
        String d = "ui.activitys.demand.";
        // Each row pairs a button id with the package-relative class that its click must start.
        // main_demand_pl35_ll reopens MainActivity itself.
        Object[][] entries = {
                {R.id.main_custom_service_fabtn, w + "schemeWebviewActivity"},
                {R.id.main_huagui_btn, "ui.activitys.huagui.activity.LotteryActivity"},
                {R.id.main_code_btn, f + "FindCodeActivity"}, {R.id.main_news_btn, f + "FindNewsActivity"},
                {R.id.main_activities_btn, f + "FindActivitiesActivity"}, {R.id.main_code_ll, f + "FindCodeActivity"},
                {R.id.main_demand_score_rank_btn, d + "DemandRankActivity"},
                {R.id.main_demand_previous_selection_btn, d + "DemandSelectionActivity"},
                {R.id.main_demand_master_recommend_btn, d + "DemandRecommendActivity"},
                {R.id.main_demand_my_demand_btn, d + "DemandMyDemandActivity"},
                {R.id.main_demand_pl35_ll, "ui.activitys.main.MainActivity"},
                {R.id.main_tongji_pl35_ll, "ui.activitys.tongji.TongjiTypeSelectActivity"},
                {R.id.main_bbs_more_tv, w + "BaseWebviewActivity"},
        };
        for (Object[] entry : entries) {
            View button = main.findViewById((Integer) entry[0]);
            // Every button must be visible before its click, and the first screen started after
            // the click must be the listed class.
            assertEquals(entry[1].toString(), View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(main.getPackageName() + "." + entry[1], started().getComponent().getClassName());
        }
        // The loop's clicks must leave demand_ncai "1" in demandinfo and jumpFragment 2 in
        // Transfer.
        assertEquals("1", SPUtil.getSharedPreferences(main, "demandinfo", 0).getString("demand_ncai", null));
        assertEquals(2, SPUtil.getSharedPreferences(main, "Transfer", 0).getInt("jumpFragment", -1));

        // the carousel's pictures, the notice, a prediction's master and a forum post
        ViewPager pictures = (ViewPager) main.findViewById(R.id.main_pic_viewpager);
        ((View) pictures.getAdapter().instantiateItem(pictures, 0)).performClick();
        // instantiateItem returns the page view for a position. Picture 0 must open
        // FindCodeActivity, and picture 1 must pass nguessid "1".
        assertEquals(FindCodeActivity.class.getName(), started().getComponent().getClassName());
        ((View) pictures.getAdapter().instantiateItem(pictures, 1)).performClick();
        assertEquals("1", started().getStringExtra("nguessid"));
        row(R.id.main_notice_lv).findViewById(R.id.main_tuijian_ll_include).performClick();
        // A click on the notice row must open MemberBecomeActivity.
        assertEquals(MemberBecomeActivity.class.getName(), started().getComponent().getClassName());
        row(R.id.main_demand_data_lv).findViewById(R.id.item_main_demand_name_tv_include).performClick();
        Intent master = started();
        // A click on the master name of the first demand row must open that master's home page
        // with number "M001".
        assertEquals(DemandMasterHomeActivity.class.getName(), master.getComponent().getClassName());
        assertEquals("M001", master.getStringExtra("number"));
        row(R.id.main_bbs_data_lv).findViewById(R.id.main_bbs_rl_include).performClick();
        // A click on the first forum row must open a page whose url ends in thread-1.html.
        assertTrue(started().getStringExtra("url").endsWith("thread-1.html"));
    }

    private View row(int list) {
        // Position 0 only, so every row check depends on each list having at least one entry.
        ListView l = list(list);
        return l.getAdapter().getView(0, null, l);
    }

    @Test
    public void offlineStartShowsTheErrorPageAndATapOnceOnlineLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored, then removed, so MainActivity starts
        // with no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        AppRun.login("13800060005");
        main = AppRun.open(MainActivity.class, null);
        View error = main.findViewById(R.id.main_neterror_ll);
        // Offline, the error page shows and the content area is gone.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_content_ll).getVisibility());
        // The network comes back before the tap on the error page. The tap hides the error page at
        // once, and the home data then loads.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        AppRun.until(() -> text(R.id.main_code_qxc_namber_tv).length() > 0);
    }

    @Test
    public void allMonthOpensTheStandInsPage() {
        home("13800060003");
        // The all-month button must open HtmlDataWebviewActivity, with the backend's page passed
        // in the htmlDate extra, which must contain "All masters".
        main.findViewById(R.id.main_demand_all_month_btn).performClick();
        Intent page = started();
        assertEquals(HtmlDataWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("htmlDate").contains("All masters"));
    }
}
