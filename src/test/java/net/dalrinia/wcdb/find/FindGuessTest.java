/*
 * Plays the guess-code game reached from the Find tab's activities list. open and game navigate
 * there, and game also waits for the title of a logged-in member. join enters codes through the
 * input popup and joins to the pay screen, free takes the free first entry, and result reads the
 * HTML of the pay result page. The tests cover the free first entry, coin payment, Weixin and
 * Alipay orders left unpaid in the join records, the rule popup and random codes, the guest
 * redirect, and the code table. A screen is taken with AppRun.next once peekNextStartedActivity
 * shows one queued.
 */
package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.xuanma.TableXuanmaActivity;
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

    /** The Find tab's activities list, its guess row tapped: the game screen. */
    private static FindGuesscodeActivity open(String phone) {
        // Reuses FindCodeTest.fromFindTab to open the activities list from the Find tab.
        FindActivitiesActivity acts = (FindActivitiesActivity) FindCodeTest.fromFindTab(phone, R.id.find_activities_btn);
        ListView list = acts.findViewById(R.id.find_activities_rlv);
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // When the first item is null, the second row is the guess entry. The row view is built
        // from the adapter, and its inner layout is clicked.
        int row = list.getAdapter().getItem(0) == null ? 1 : 0;
        list.getAdapter().getView(row, null, list).findViewById(R.id.find_allactivities_ll_include).performClick();
        return (FindGuesscodeActivity) AppRun.next(acts);
    }

    /** The game screen of a logged-in member, with its title in. */
    private static FindGuesscodeActivity game(String phone) {
        FindGuesscodeActivity game = open(phone);
        TextView title = game.findViewById(R.id.find_guesscode_head_action_bar_center_text_view);
        AppRun.until(() -> title.getText().length() > 0);
        return game;
    }

    /** Types codes into the input popup (the button wired by android:onClick) and joins: the pay screen. */
    private static FindGuesscodePayActivity join(FindGuesscodeActivity game, String codes) {
        // The code button is found by its text, searching from the window's decor view. Its popup
        // is then taken as the application's latest popup window.
        button(game.getWindow().getDecorView(), "输入码").performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.find_guesscode_inputcode_et)).setText(codes);
        pop.findViewById(R.id.find_guesscode_inputcode_certain_btn).performClick();
        game.findViewById(R.id.find_guesscode_join_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so AppRun.next can still take it.
        AppRun.until(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        return (FindGuesscodePayActivity) AppRun.next(game);
    }

    private static Button button(View v, String text) {
        // Searches depth first and returns the first Button whose text equals the given one, or
        // null if none does. For a view that is not a ViewGroup, the loop ends at once.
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
        // Asserts that the page is an HtmlDataWebviewActivity and returns its htmlDate extra.
        AppRun.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity html = AppRun.next(pay);
        assertTrue(html instanceof HtmlDataWebviewActivity);
        return html.getIntent().getStringExtra("htmlDate");
    }

    /** Takes the free first entry with these codes; the pay result page's text. */
    private static String free(FindGuesscodeActivity game, String codes) {
        FindGuesscodePayActivity pay = join(game, codes);
        // Pressing free on the pay screen leads to the result page, whose text is returned.
        pay.findViewById(R.id.find_guesscode_free_btn).performClick();
        return result(pay);
    }

    @Test
    public void firstEntryIsFreeAndShowsTheMembersCodes() {
        FindGuesscodeActivity game = game("13800030011");
        FindGuesscodePayActivity pay = join(game, "1234 5678");
        // Two codes make a count of 2; the spaces around the number keep it from matching a digit
        // inside another figure.
        assertEquals("1234 5678", text(pay, R.id.find_guesscode_inputcode_tv));
        assertTrue(text(pay, R.id.find_guesscode_needpay_tv).contains(" 2 "));
        // A member's first entry shows only the free button, and the pay button is gone.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.find_guesscode_free_btn).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.find_guesscode_pay_btn).getVisibility());
        pay.findViewById(R.id.find_guesscode_free_btn).performClick();
        // The free entry's result page lists the codes entered.
        assertTrue(result(pay).contains("Codes 1234 5678"));

        // only the first five codes count: the sixth is not in the entry
        FindGuesscodePayActivity six = join(game, "1111 2222 3333 4444 5555 6666");
        assertEquals("1111 2222 3333 4444 5555", text(six, R.id.find_guesscode_inputcode_tv));
        assertTrue(text(six, R.id.find_guesscode_needpay_tv).contains(" 5 "));
    }

    @Test
    public void furtherEntryIsPaidWithCoinsWhileTheyLast() {
        String phone = "13800030012";
        FindGuesscodeActivity game = game(phone);
        free(game, "1111");
        FindGuesscodePayActivity pay = join(game, "2222");
        // Once the free entry is used, the next join hides the free button, so payment is needed.
        assertEquals(View.GONE, pay.findViewById(R.id.find_guesscode_free_btn).getVisibility());
        // no coins: the stand-in refuses, the screen stays
        pay.findViewById(R.id.find_guesscode_demandcoin_rl).performClick();
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.toasted("not enough demand coins");
        // One coin is enough for this single code, and the same pay screen is paid again without
        // joining again.
        BackendStandIn.state().giveCoins(phone, 1);
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        assertTrue(result(pay).contains("Codes 2222"));
        // the coin is spent: the next entry is refused again
        FindGuesscodePayActivity next = join(game, "4444");
        // Here the coin checkbox is ticked instead of its row.
        next.findViewById(R.id.find_guesscode_demandcoin_cb).performClick();
        next.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.toasted("not enough demand coins");
    }

    @Test
    public void weixinAndAlipayStayUnpaidInTheJoinRecords() {
        FindGuesscodeActivity game = game("13800030013");
        free(game, "1111");
        FindGuesscodePayActivity pay = join(game, "3333");
        pay.findViewById(R.id.find_guesscode_weixin_cb).performClick();
        // Tapping the Weixin checkbox checks it before paying.
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.find_guesscode_weixin_cb)).isChecked());
        pay.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity wx = AppRun.next(pay);
        assertTrue(wx instanceof WeixinPayWebviewActivity);
        // The Weixin post data names the member's phone as cid and carries an order number
        // starting with SN.
        assertTrue(wx.getIntent().getStringExtra("postDate").startsWith("act=guess_wx_pay&cid=13800030013&order_sn=SN"));
        FindGuesscodePayActivity ali = join(game, "4444");
        ali.findViewById(R.id.find_guesscode_ali_rl).performClick();
        ali.findViewById(R.id.find_guesscode_pay_btn).performClick();
        AppRun.until(() -> Shadows.shadowOf(ali).peekNextStartedActivity() != null);
        Intent alipay = Shadows.shadowOf(ali).getNextStartedActivity();
        // Alipay starts its webview with a pay URL carrying an order number that starts with SN.
        assertEquals(AliPayWebviewActivity.class.getName(), alipay.getComponent().getClassName());
        assertTrue(alipay.getStringExtra("url").startsWith("https://m.lottery.example/pay.php?sn=SN"));

        game.findViewById(R.id.find_guesscode_joinrecord_btn).performClick();
        FindGuesscodeJoinrecordActivity rec = (FindGuesscodeJoinrecordActivity) AppRun.next(game);
        ListView list = rec.findViewById(R.id.find_guesscode_joinrecord_lv);
        AppRun.until(() -> list.getAdapter() != null);
        // There are three records: the free entry at 0, then the Weixin and Alipay entries, both
        // unpaid.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 1; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertTrue(((TextView) row.findViewById(R.id.member_payrecord_title_tv_include)).getText().toString().endsWith("(unpaid)"));
        }
        // Row 1 is the Weixin entry with code 3333; tapping it still opens the result page for
        // those codes.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.member_payrecord_code_tv_include)).getText().toString().endsWith("3333"));
        row.findViewById(R.id.member_payrecord_ll_include).performClick();
        assertTrue(result(rec).contains("Codes 3333"));
        // the top-right icon of the records goes back to the main tab
        rec.findViewById(R.id.find_guesscode_joinrecord_head_action_bar_right_image_view).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(rec).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ruleAndRandomCodesComeFromTheStandIn() {
        FindGuesscodeActivity game = game("13800030014");
        game.findViewById(R.id.find_guesscode_rule_tv).performClick();
        AppRun.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow rule = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The rule popup is checked by its text and closed with its confirm button.
        assertTrue(((TextView) rule.getContentView().findViewById(R.id.find_guesscode_rule_tv)).getText().toString()
                .startsWith("Enter up to 5"));
        rule.getContentView().findViewById(R.id.find_guesscode_rule_certain_btn).performClick();
        assertFalse(rule.isShowing());

        // joining without codes is refused and stays on the game
        game.findViewById(R.id.find_guesscode_join_btn).performClick();
        AppRun.toasted("please enter your codes");
        assertTrue(Shadows.shadowOf(game).peekNextStartedActivity() == null);

        game.findViewById(R.id.find_guesscode_random_btn).performClick();
        AppRun.until(() -> text(game, R.id.find_guesscode_inputcode_tv).length() > 0);
        String codes = text(game, R.id.find_guesscode_inputcode_tv);
        // Random codes are five 4-digit codes separated by single spaces, and joining from the
        // game screen takes them straight to the pay screen.
        assertTrue(codes.matches("\\d{4}( \\d{4}){4}"));
        game.findViewById(R.id.find_guesscode_join_btn).performClick();
        AppRun.until(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        FindGuesscodePayActivity pay = (FindGuesscodePayActivity) AppRun.next(game);
        assertEquals(codes, text(pay, R.id.find_guesscode_inputcode_tv));
        assertTrue(text(pay, R.id.find_guesscode_needpay_tv).contains(" 5 "));
    }

    @Test
    public void gameAsksAGuestToLogIn() {
        // open is used instead of game because a guest's game screen is left for the login screen,
        // with the log-in toast.
        FindGuesscodeActivity game = open(null);
        AppRun.until(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(MemberLoginPhoneActivity.class.getName(),
                Shadows.shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals("please log in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeTableTakesUpToFivePicksAcrossHeads() {
        FindGuesscodeActivity game = game("13800030015");
        game.findViewById(R.id.find_guesscode_inputcode_tv).performClick();
        TableXuanmaActivity table = (TableXuanmaActivity) AppRun.next(game);
        // reset before the codes have come
        table.findViewById(R.id.tv_re).performClick();
        GridView grid = table.findViewById(R.id.gridview);
        // The grid's first cell reads 00 once its codes arrive.
        AppRun.until(() -> grid.getAdapter() != null);
        assertEquals("00", code(grid, 0));
        // Picking positions 0 to 5 tries six codes. The sixth is refused with the limit toast, so
        // 00 to 04 stay picked.
        for (int i = 0; i < 6; i++) {
            // performItemClick passes no view, the position, and the same number as the id.
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择5个数字", ShadowToast.getTextOfLatestToast());
        // Tapping position 2 again unpicks 02, leaving four codes.
        grid.performItemClick(null, 2, 2);
        assertEquals("00 01 03 04", text(table, R.id.tv_cont).trim());

        GridView heads = table.findViewById(R.id.gridviewHead);
        // Head 3 switches the grid to the 30s, and position 7 adds 37 while the earlier picks are
        // kept.
        heads.performItemClick(null, 3, 3);
        AppRun.until(() -> "30".equals(code(grid, 0)));
        grid.performItemClick(null, 7, 7);
        // Committing opens the pay screen directly with all five picks from both heads.
        table.findViewById(R.id.tv_commits).performClick();
        AppRun.until(() -> Shadows.shadowOf(table).peekNextStartedActivity() != null);
        FindGuesscodePayActivity pay = (FindGuesscodePayActivity) AppRun.next(table);
        assertEquals("00 01 03 04 37", text(pay, R.id.find_guesscode_inputcode_tv));
        assertTrue(text(pay, R.id.find_guesscode_needpay_tv).contains(" 5 "));
    }

    private static String code(GridView grid, int pos) {
        // Builds the cell view with no recycled view and reads its tv_content text.
        return ((TextView) grid.getAdapter().getView(pos, null, grid).findViewById(R.id.tv_content)).getText().toString();
    }
}
