package net.dalrinia.wcdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.RefreshableView;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.main.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The Main tab: the home page from the stand-in, pull-to-refresh, its requests and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** MainActivity started with a stored member, on the Main tab, once home_2 has answered. */
    private MainFragment home(String phone) {
        AppRun.login(phone);
        main = AppRun.open(MainActivity.class, null);
        MainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                home = (MainFragment) f;
            }
        }
        AppRun.until(() -> text(R.id.main_code_qxc_namber_tv).length() > 0);
        return home;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    /** The next screen that MainActivity started, past its permission request; waits for it. */
    private Intent started() {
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
        assertTrue(text(R.id.main_code7_qxc_tv).matches("\\d") && text(R.id.main_code5_pl5_tv).matches("\\d"));
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.main_point_container)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_huagui_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_bbs_qxc_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_demand_all_month_btn).getVisibility());
        assertEquals(1, list(R.id.main_notice_lv).getCount());
        assertTrue(list(R.id.main_demand_data_lv).getCount() > 0 && list(R.id.main_tongji_data_lv).getCount() > 0);
        assertEquals(3, list(R.id.main_bbs_data_lv).getCount());

        // "newest" swaps the forum list for the newest posts; a pull reloads the home page, ranking first
        main.findViewById(R.id.main_newest_tv).performClick();
        AppRun.until(() -> firstPost().startsWith("New post"));
        RefreshableView pull = (RefreshableView) main.findViewById(R.id.main_rv);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        AppRun.until(() -> firstPost().startsWith("Top post"));
        assertEquals(main.getString(R.string.refreshable_pull), ((TextView) main.findViewById(R.id.refreshable_view_header_tv)).getText().toString());
    }

    private String firstPost() {
        ListView bbs = list(R.id.main_bbs_data_lv);
        View row = bbs.getAdapter().getView(0, null, bbs);
        return ((TextView) row.findViewById(R.id.main_bbs_title_tv_include)).getText().toString();
    }

    @Test
    public void buyingARowAsksTheCoinsThenTheViewAndOpensThePayPage() {
        home("13800060002");
        BackendStandIn.state().giveCoins("13800060002", 7);
        ListView demand = list(R.id.main_demand_data_lv);
        View row = demand.getAdapter().getView(0, null, demand);
        row.findViewById(R.id.item_main_demand_buy_tv_include).performClick();
        Intent pay = started();
        assertEquals(DemandPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7", pay.getStringExtra("demandcoin"));
        System.out.println("PAY " + pay + " " + pay.getExtras());
    }

    @Test
    public void allMonthOpensTheStandInsPage() {
        home("13800060003");
        main.findViewById(R.id.main_demand_all_month_btn).performClick();
        Intent page = started();
        assertEquals(HtmlDataWebviewActivity.class.getName(), page.getComponent().getClassName());
        System.out.println("ALL " + page.getExtras());
    }
}
