package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindGuesscodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindGuesscodeJoinrecordActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindGuesscodePayActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The guess-code game, from the Find tab's activities: codes in, a free entry, coins, Weixin, the join records. */
@RunWith(RobolectricTestRunner.class)
public class FindGuessTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** The Find tab's activities list, its guess row tapped: the game screen with its title in. */
    static FindGuesscodeActivity game(String phone) {
        FindActivitiesActivity acts = (FindActivitiesActivity) FindCodeTest.fromFindTab(phone, R.id.find_activities_btn);
        ListView list = acts.findViewById(R.id.find_activities_rlv);
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter a = list.getAdapter();
        int row = 0;
        while (a.getItem(row) == null) {
            row++;
        }
        a.getView(row, null, list).findViewById(R.id.find_allactivities_ll_include).performClick();
        FindGuesscodeActivity game = (FindGuesscodeActivity) AppRun.next(acts);
        TextView title = game.findViewById(R.id.find_guesscode_head_action_bar_center_text_view);
        AppRun.until(() -> title.getText().length() > 0);
        return game;
    }

    /** Types codes into the input popup (the button wired by android:onClick) and joins: the pay screen. */
    static FindGuesscodePayActivity join(FindGuesscodeActivity game, String codes) {
        button(game.getWindow().getDecorView(), "输入码").performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.find_guesscode_inputcode_et)).setText(codes);
        pop.findViewById(R.id.find_guesscode_inputcode_certain_btn).performClick();
        game.findViewById(R.id.find_guesscode_join_btn).performClick();
        AppRun.until(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        return (FindGuesscodePayActivity) AppRun.next(game);
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pay result page that the pay screen opens with the stand-in's guess_orderview answer. */
    private static String result(Activity pay) {
        AppRun.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity html = AppRun.next(pay);
        assertTrue(html instanceof HtmlDataWebviewActivity);
        return html.getIntent().getStringExtra("htmlDate");
    }

    @Test
    public void firstEntryIsFreeAndShowsTheMembersCodes() {
        FindGuesscodeActivity game = game("13800030011");
        FindGuesscodePayActivity pay = join(game, "1234 5678");
        assertEquals("1234 5678", text(pay, R.id.find_guesscode_inputcode_tv));
        assertTrue(text(pay, R.id.find_guesscode_needpay_tv).contains(" 2 "));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.find_guesscode_free_btn).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.find_guesscode_pay_btn).getVisibility());
        pay.findViewById(R.id.find_guesscode_free_btn).performClick();
        assertTrue(result(pay).contains("Codes 1234 5678"));
    }

    @Test
    public void furtherEntryIsPaidWithCoinsWhileTheyLast() {
        String phone = "13800030012";
        FindGuesscodeActivity game = game(phone);
        join(game, "1111").findViewById(R.id.find_guesscode_free_btn).performClick();
        AppRun.until(() -> true);
        FindGuesscodePayActivity pay = join(game, "2222");
        assertEquals(View.GONE, pay.findViewById(R.id.find_guesscode_free_btn).getVisibility());
        // no coins: the stand-in refuses, the screen stays
        pay.findViewById(R.id.find_guesscode_demandcoin_rl).performClick();
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.until(() -> "not enough demand coins".equals(ShadowToast.getTextOfLatestToast()));
        BackendStandIn.state().giveCoins(phone, 1);
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        assertTrue(result(pay).contains("Codes 2222"));
    }

    @Test
    public void weixinPaymentStaysUnpaidInTheJoinRecords() {
        FindGuesscodeActivity game = game("13800030013");
        join(game, "1111").findViewById(R.id.find_guesscode_free_btn).performClick();
        AppRun.until(() -> true);
        FindGuesscodePayActivity pay = join(game, "3333");
        pay.findViewById(R.id.find_guesscode_weixin_cb).performClick();
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.find_guesscode_weixin_cb)).isChecked());
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity wx = AppRun.next(pay);
        assertTrue(wx instanceof WeixinPayWebviewActivity);
        assertTrue(wx.getIntent().getStringExtra("postDate").startsWith("act=guess_wx_pay&cid=13800030013&order_sn=SN"));

        game.findViewById(R.id.find_guesscode_joinrecord_btn).performClick();
        FindGuesscodeJoinrecordActivity rec = (FindGuesscodeJoinrecordActivity) AppRun.next(game);
        ListView list = rec.findViewById(R.id.find_guesscode_joinrecord_lv);
        AppRun.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.member_payrecord_title_tv_include)).getText().toString().endsWith("(unpaid)"));
        assertTrue(((TextView) row.findViewById(R.id.member_payrecord_code_tv_include)).getText().toString().endsWith("3333"));
        row.findViewById(R.id.member_payrecord_ll_include).performClick();
        assertTrue(result(rec).contains("Codes 3333"));
    }
}
