/*
 * Robolectric tests for the screens opened from the Find tab. Each test reaches its screen through
 * FindCodeTest.fromFindTab with its own account string, then waits with AppRun.until for list data
 * that arrives asynchronously. It then taps views and checks either the Intent recorded by the
 * activity's shadow or the URL last loaded into a WebView. tapRow and loaded are the shared
 * helpers. tapRow takes the started intent off the shadow's queue, so two taps on the same screen
 * each read their own launch.
 */
package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanSortActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCountActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** News, draw boards, activities and the account calculator reached from the Find tab. */
@RunWith(RobolectricTestRunner.class)
public class FindPagesTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Waits for the list's rows and taps the clickable part (id) of the row at pos; the intent it started. */
    private static Intent tapRow(Activity screen, int list, int pos, int id) {
        ListView lv = screen.findViewById(list);
        // getView(pos) needs more than pos rows, so the wait is for a count of at least pos + 1;
        // for example, pos 2 waits for three rows.
        AppRun.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        // The row is built fresh from the adapter with no recycled view and its child is clicked,
        // so the row never has to be laid out on screen.
        lv.getAdapter().getView(pos, null, lv).findViewById(id).performClick();
        // peekNextStartedActivity leaves the intent queued, so polling with it tolerates a launch
        // that happens after an asynchronous step.
        AppRun.until(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        // Taking the intent here removes it from the queue, so a later tapRow on the same activity
        // cannot return this launch again.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    private static String loaded(Activity a, int webview) {
        // Only the most recent loadUrl on that WebView's shadow is seen, so earlier pages of the
        // same WebView are not checked.
        return Shadows.shadowOf((WebView) a.findViewById(webview)).getLastLoadedUrl();
    }

    @Test
    public void newsRowOpensItsPaper() {
        FindNewsActivity news = (FindNewsActivity) FindCodeTest.fromFindTab("13800030031", R.id.find_news_btn);
        ListView lv = news.findViewById(R.id.find_news_lv);
        AppRun.until(() -> lv.getAdapter() != null);
        // both parts of the paper answer, nanguo then tequ
        assertEquals(3, lv.getAdapter().getCount());
        // Row 2 is the third and last row; its title is read from the adapter so the intent can be
        // compared with exactly what the row shows.
        View row = lv.getAdapter().getView(2, null, lv);
        String title = ((TextView) row.findViewById(R.id.find_news_title_tv_include)).getText().toString();
        assertTrue(title.startsWith("Draw review"));
        Intent page = tapRow(news, R.id.find_news_lv, 2, R.id.find_news_title_rl_include);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        // The page URL carries the paper's id, here 3 for the tapped row.
        assertEquals("https://m.findapp.example/paper.html?id=3", page.getStringExtra("url"));
    }

    @Test
    public void drawBoardsShowTheirPagesAndEachSortsDraws() {
        FindCaibanActivity caiban = (FindCaibanActivity) FindCodeTest.fromFindTab("13800030032", R.id.find_caiban_btn);
        // The first WebView already holds fx-5 when the screen opens, before any tab is tapped.
        assertEquals("https://m.site.example/fx-5.html", loaded(caiban, R.id.find_caiban_webview1));
        // The count tab reveals the second WebView and loads fx-3 into it.
        caiban.findViewById(R.id.find_caiban_count_tv).performClick();
        assertEquals(View.VISIBLE, caiban.findViewById(R.id.find_caiban_webview2).getVisibility());
        assertEquals("https://m.site.example/fx-3.html", loaded(caiban, R.id.find_caiban_webview2));
        // The sort tab hides that WebView again and shows the grid of sort icons instead.
        caiban.findViewById(R.id.find_caiban_sort_tv).performClick();
        assertEquals(View.VISIBLE, caiban.findViewById(R.id.find_caiban_sort_ll).getVisibility());
        assertEquals(View.GONE, caiban.findViewById(R.id.find_caiban_webview2).getVisibility());

        // each sort asks cbflinfo.php for its own category: 老鼠精 is 0, 福星 is 7
        caiban.findViewById(R.id.find_caiban_sort_fx_iv).performClick();
        FindCaibanSortActivity sort = (FindCaibanSortActivity) AppRun.next(caiban);
        // The sort screen's header repeats the name of the icon that opened it.
        assertEquals("福星", ((TextView) sort.findViewById(R.id.sort_head_action_bar_center_text_view)).getText().toString());
        Intent page = tapRow(sort, R.id.find_caiban_sort_lv, 0, R.id.find_caibansort_rl_include);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("QXC", page.getStringExtra("title"));
        // The category picked by the icon reaches the page URL as cid, 7 for this sort.
        assertEquals("https://m.lottery.example/kj-qxc.html?cid=7", page.getStringExtra("url"));
        caiban.findViewById(R.id.find_caiban_sort_lsj_iv).performClick();
        FindCaibanSortActivity lsj = (FindCaibanSortActivity) AppRun.next(caiban);
        // The second sort screen opens from the same draw-board screen, and its first row ends in
        // cid=0.
        assertTrue(tapRow(lsj, R.id.find_caiban_sort_lv, 0, R.id.find_caibansort_rl_include).getStringExtra("url").endsWith("?cid=0"));
    }

    @Test
    public void activityRowOpensItsPageAndPullingReloads() {
        FindActivitiesActivity acts = (FindActivitiesActivity) FindCodeTest.fromFindTab("13800030033", R.id.find_activities_btn);
        ListView lv = acts.findViewById(R.id.find_activities_rlv);
        AppRun.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ListAdapter a = lv.getAdapter();
        // When the adapter's item 0 is null, the data start at position 1, so first is 1;
        // otherwise first is 0.
        int first = a.getItem(0) == null ? 1 : 0;
        // first + 1 is the second data row: position 2 when a null item sits at 0, and position 1
        // when it does not.
        Intent page = tapRow(acts, R.id.find_activities_rlv, first + 1, R.id.find_allactivities_ll_include);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.findapp.example/week.html", page.getStringExtra("url"));
        assertEquals("Statistics week", page.getStringExtra("title"));

        // pulling the list down far enough and letting go loads the activities again
        ListAdapter before = lv.getAdapter();
        // the auto refresh of the start closes its header after 500 ms
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // All three events share the down time t; the move and the up sit 400 pixels below the
        // press at y 0.
        long t = SystemClock.uptimeMillis();
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
        // A reload is detected by the adapter object changing, and the equal count checks that the
        // same number of activities came back.
        AppRun.until(() -> lv.getAdapter() != before && lv.getAdapter().getCount() == before.getCount());
    }

    @Test
    public void accountCalculatorSwitchesPagesAndRetriesOffline() {
        // reached by the Counts entry (Find_Count) of a Find page's top-right menu
        Activity news = FindCodeTest.fromFindTab("13800030034", R.id.find_news_btn);
        // AppRun.menu opens this screen's top-right menu and picks its "Counts" entry.
        AppRun.menu(news, R.id.find_news_head_action_bar_right_pull_down_menu, "Counts");
        FindCountActivity count = (FindCountActivity) AppRun.next(news);
        // The calculator opens on fx-3 before any tab is tapped.
        assertEquals("https://m.lottery.example/fx-3.html", loaded(count, R.id.find_count_webview));
        FindCodeTest.online(false);
        // With the network reported down, tapping the bbs tab shows the retry layout instead of
        // loading a page.
        count.findViewById(R.id.find_count_bbs_tv).performClick();
        View retry = count.findViewById(R.id.find_count_neterror_ll);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // A retry while still offline leaves the layout up and shows the net_error toast.
        retry.performClick();
        assertEquals(count.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        FindCodeTest.online(true);
        // Once online, a retry hides the layout and loads the bbs page, fx-2.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("https://m.lottery.example/fx-2.html", loaded(count, R.id.find_count_webview));
        // The header's right icon leads back to MainActivity.
        count.findViewById(R.id.find_count_head_action_bar_right_image_view).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(count).getNextStartedActivity().getComponent().getClassName());
    }
}
