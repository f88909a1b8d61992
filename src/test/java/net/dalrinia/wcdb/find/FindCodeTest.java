/*
 * Reaches the Find tab through MainActivity and checks the latest draw results, a lottery's
 * history list and the retry panel shown while offline. findTab, fromFindTab and online are
 * package-private so that FindGuessTest can reuse them. Each test starts from AppRun.backend in
 * setUp.
 */
package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeHistoryActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The draw results reached from the Find tab: the latest draws, a lottery's history, the offline retry panel. */
@RunWith(RobolectricTestRunner.class)
public class FindCodeTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** MainActivity on the Find tab, as a logged-in member (none for a null phone). */
    static MainActivity findTab(String phone) {
        if (phone != null) {
            AppRun.login(phone);
        }
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_find_radio_button).performClick();
        // The always-true condition gives AppRun.until one run. The loop below then drains the
        // queued started intents, so the next started activity read later is the one opened by the
        // tapped entry.
        AppRun.until(() -> true);
        // the permission request of MainActivity's start is left unanswered
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Opens the Find tab and taps the entry with this id: the screen it opens. */
    static Activity fromFindTab(String phone, int button) {
        MainActivity main = findTab(phone);
        main.findViewById(button).performClick();
        return AppRun.next(main);
    }

    /** Turns the network on or off, as NetUtil sees it. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        Shadows.shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void latestDrawsOpenEachLotterysHistory() {
        FindCodeActivity code = (FindCodeActivity) fromFindTab("13800030001", R.id.find_code_btn);
        // The test waits for the QLC issue before reading any field, and the QXC issue must then
        // be seven digits.
        AppRun.until(() -> text(code, R.id.find_code_qihao_qlc_tv).length() > 0);
        String qihao = text(code, R.id.find_code_qihao_qxc_tv);
        assertTrue(qihao.matches("\\d{7}"));
        // Each QXC number fills one character, while the eighth QLC number is two digits.
        assertEquals(1, text(code, R.id.find_code7_qxc_tv).length());
        assertEquals(2, text(code, R.id.find_code8_qlc_tv).length());

        code.findViewById(R.id.find_code_pl5_rl).performClick();
        FindCodeHistoryActivity history = (FindCodeHistoryActivity) AppRun.next(code);
        assertEquals("排列五历史开奖", text(history, R.id.find_code_history_head_action_bar_center_text_view));
        ListView list = history.findViewById(R.id.find_code_history_lv);
        AppRun.until(() -> list.getAdapter() != null);
        // The history page holds 20 draws, and its first row carries the same issue number as the
        // latest QXC draw.
        assertEquals(20, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(qihao, ((TextView) first.findViewById(R.id.find_code_qihao_tv_include)).getText().toString());
        // the latest pl5 draw shows its five digits, the sixth place stays hidden
        assertEquals(1, ((TextView) first.findViewById(R.id.find_code5_tv_include)).getText().length());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.find_code6_tv_include).getVisibility());
    }

    @Test
    public void offlineShowsTheRetryPanelUntilTheNetworkIsBack() {
        MainActivity main = findTab("13800030002");
        // The network goes off after the tab opens, so only the results screen starts offline.
        online(false);
        main.findViewById(R.id.find_code_btn).performClick();
        FindCodeActivity code = (FindCodeActivity) AppRun.next(main);
        View retry = code.findViewById(R.id.find_code_neterror_ll);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.find_code_kaijiang_sv).getVisibility());
        // A retry while still offline toasts net_error and keeps the panel up.
        retry.performClick();
        assertEquals(code.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());

        online(true);
        // Once the network is back, a retry hides the panel and the QXC issue fills in.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        AppRun.until(() -> text(code, R.id.find_code_qihao_qxc_tv).length() > 0);
    }
}
