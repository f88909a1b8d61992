/*
 * Robolectric tests for MainActivity's Find tab. They check that the banner, each entry and the
 * header icons start the expected screen or web page. They also check that the top-right pull-down
 * menus of the Find screens jump to the draw results or back home. tap, opens and opensPage read
 * the shadow's next started intent straight after a click, so they expect the launch to happen
 * synchronously. pick instead repeats the menu click until a new popup appears, because a menu
 * opens only after its answer has arrived.
 */
package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeHistoryActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.schemeWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Find tab of MainActivity: its banner from find.php, its entries, and the screens' top-right menus. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Taps the view and returns the intent that it started. */
    private static Intent tap(Activity main, int id) {
        main.findViewById(id).performClick();
        // Reading the intent removes it from the shadow's queue, so each tap sees only its own
        // launch.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // A click that starts nothing fails here, at the tap, instead of at a later dereference.
        assertNotNull(intent);
        return intent;
    }

    private static void opens(Activity main, int id, Class<?> screen) {
        assertEquals(screen.getName(), tap(main, id).getComponent().getClassName());
    }

    private static void opensPage(Activity main, int id, String page) {
        Intent intent = tap(main, id);
        assertEquals(BaseWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // Every web entry lands on the same host; only the fx page number differs.
        assertEquals("https://m.findapp.example/" + page, intent.getStringExtra("url"));
        // Each web entry must also pass a non-empty title.
        assertTrue(intent.getStringExtra("title").length() > 0);
    }

    @Test
    public void bannerAndEntriesOpenTheirScreens() {
        MainActivity main = FindCodeTest.findTab("13800030021");
        // find.php's main answer: the suoshui icon, and the banner that jumps in the app (Find_Activities)
        ImageView suo = main.findViewById(R.id.find_suoshui_iv);
        // The banner jump works only after find.php's main answer has arrived; the suoshui icon
        // getting a drawable is the sign that it has.
        AppRun.until(() -> suo.getDrawable() != null);
        opens(main, R.id.find_top_ad_gif_group, FindActivitiesActivity.class);

        opens(main, R.id.find_code_btn, FindCodeActivity.class);
        opens(main, R.id.find_caiban_btn, FindCaibanActivity.class);
        opens(main, R.id.find_news_btn, FindNewsActivity.class);
        opens(main, R.id.find_activities_btn, FindActivitiesActivity.class);
        opens(main, R.id.find_suoshui_ll, FindSuoshuiActivity.class);
        opens(main, R.id.find_huagui_btn, LotteryActivity.class);
        // The web entries map to fx pages by number, from fx-1 for the bbs entry up to fx-11.
        opensPage(main, R.id.find_bbs_qxc_btn, "fx-1.html");
        opensPage(main, R.id.find_count_bbs_btn, "fx-2.html");
        opensPage(main, R.id.find_count_caiban_btn, "fx-3.html");
        opensPage(main, R.id.find_count_news_btn, "fx-4.html");
        opensPage(main, R.id.find_dream_btn, "fx-7.html");
        opensPage(main, R.id.find_software_btn, "fx-8.html");
        opensPage(main, R.id.find_shama_btn, "fx-9.html");
        opensPage(main, R.id.find_tqsc_btn, "fx-10.html");
        opensPage(main, R.id.find_bbs_pl35_btn, "fx-11.html");
        Intent qq = tap(main, R.id.find_head_action_bar_right_image_view);
        assertEquals(schemeWebviewActivity.class.getName(), qq.getComponent().getClassName());
        // The right header icon hands a mqqwpa scheme URL to schemeWebviewActivity, not to the
        // plain web screen.
        assertTrue(qq.getStringExtra("url").startsWith("mqqwpa://"));
        Intent back = tap(main, R.id.find_head_action_bar_left_image_view);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The left icon restarts MainActivity and stores jumpFragment 0 under "Transfer"; the -1
        // default would show that no value was written.
        assertEquals(0, SPUtil.getSharedPreferences(main, "Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", -1));
    }

    /** Opens a screen's top-right menu once the rmenu answer is in, and picks the entry at pos. */
    private static Intent pick(Activity screen, int menu, int pos) {
        // A one-slot array lets the polling lambda store the popup, since a lambda can only
        // capture effectively final locals.
        PopupWindow[] pop = new PopupWindow[1];
        // The popup already showing before this call is remembered, so a popup left from an
        // earlier pick is not taken for the new one.
        PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.until(() -> {
            // The click is repeated on every poll, because until the rmenu answer is in a click
            // opens no menu.
            screen.findViewById(menu).performClick();
            pop[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop[0] != null && pop[0] != before;
        });
        ListView items = (ListView) pop[0].getContentView();
        // "Draws" at position 1 confirms that the entries come from the answer.
        assertEquals("Draws", items.getAdapter().getItem(1));
        // The item click is given the adapter's own view for pos, with pos used as both position
        // and id.
        items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
        // Picking an entry must close the popup.
        assertFalse(pop[0].isShowing());
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void topRightMenusJumpWhereTheirEntriesSay() {
        FindCodeActivity code = (FindCodeActivity) FindCodeTest.fromFindTab("13800030022", R.id.find_code_btn);
        // "Draws" (Find_Code) opens the draw results, "Home" (Return_Main) goes back to the main tab
        assertEquals(FindCodeActivity.class.getName(), pick(code, R.id.find_code_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
        Intent home = pick(code, R.id.find_code_head_action_bar_right_pull_down_menu, 0);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The Home entry sets FLAG_ACTIVITY_CLEAR_TOP; masking the flags checks that bit alone,
        // whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The qxc row of the draw results opens their history screen, which has its own menu.
        code.findViewById(R.id.find_code_qxc_rl).performClick();
        Activity history = AppRun.next(code);
        assertTrue(history instanceof FindCodeHistoryActivity);
        assertEquals(FindCodeActivity.class.getName(), pick(history, R.id.find_code_history_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
        // The same account string is reused to reach the other Find screens, each with its own
        // menu view id.
        Activity news = FindCodeTest.fromFindTab("13800030022", R.id.find_news_btn);
        assertEquals(FindCodeActivity.class.getName(), pick(news, R.id.find_news_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
        Activity caiban = FindCodeTest.fromFindTab("13800030022", R.id.find_caiban_btn);
        assertEquals(FindCodeActivity.class.getName(), pick(caiban, R.id.find_caiban_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
        caiban.findViewById(R.id.find_caiban_sort_qxc_iv).performClick();
        Activity sort = AppRun.next(caiban);
        // The sort screen opened from a sort icon uses the shared sort header's menu.
        assertEquals(FindCodeActivity.class.getName(), pick(sort, R.id.sort_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
        Activity acts = FindCodeTest.fromFindTab("13800030022", R.id.find_activities_btn);
        assertEquals(FindCodeActivity.class.getName(), pick(acts, R.id.find_activities_head_action_bar_right_pull_down_menu, 1)
                .getComponent().getClassName());
    }
}
