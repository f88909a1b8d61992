/*
 * Runs the Tongji tab of MainActivity under Robolectric. tab logs in (or stays logged out), builds
 * MainActivity, taps the tab, finds the TongjiFragment and waits for rows, then drains the start
 * queue so later checks see only what a test's own taps opened. The row helpers shift positions
 * past RefreshListView's header views. refresh waits for a new adapter instance, so assertions
 * after it read the reloaded answer. The tests cover the period menu, the ding and cai votes,
 * login redirection, the detail page, the type selector and the member dialog for a paid type.
 */
package net.dalrinia.wcdb.tongji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;

import com.umeng.socialize.ShareAction;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.TongjiDataBean;
import net.dalrinia.wcdb.common.widget.RefreshListView;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.tongji.TongjiTypeSelectActivity;
import net.dalrinia.wcdb.ui.activitys.webview.CommentshareWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.tongji.TongjiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Tongji tab of MainActivity: statistics list, period menu, votes, details and type choice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TongjiFragmentTest {

    /**
     * Kept for pause and resume, for its shadow's start queue, and to reach the fragment manager.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by tab, or again in paidTypeAsksANonVipMemberToBecomeOne; every list helper reads its
     * view.
     */
    private TongjiFragment tongji;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Logs the phone in (unless null), opens MainActivity and taps the Tongji tab; waits for the first list. */
    private void tab(String phone) {
        // A null phone leaves the user logged out, which
        // votesAndDetailsWithoutLoginGoToTheLoginScreen needs.
        if (phone != null) {
            AppRun.login(phone);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottom_action_bar_grab_tongji_radio_button).performClick();
        // Every fragment is checked, so if there were several TongjiFragments, the last one would
        // win.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TongjiFragment) {
                tongji = (TongjiFragment) f;
            }
        }
        AppRun.until(() -> rows() > 0);
        // getNextStartedActivity removes one intent per call, so this empty loop empties the
        // queue.
        while (Shadows.shadowOf(main.get()).getNextStartedActivity() != null) {
            // screens that the start opened; the tests look at what their own taps open
        }
    }

    private ListView list() {
        return (ListView) tongji.getView().findViewById(R.id.tongji_data_listview_rlv);
    }

    private int rows() {
        ListAdapter a = list().getAdapter();
        // The adapter's count includes header and footer views. With one of each and 9 items, for
        // example, 7 data rows remain; with no adapter yet, the count is 0.
        return a == null ? 0 : a.getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    private TongjiDataBean.TongjiData row(int i) {
        // Data row i sits after the header views, so the position is moved past them.
        return (TongjiDataBean.TongjiData) list().getAdapter().getItem(i + list().getHeaderViewsCount());
    }

    /** Row i as the list draws it, with its buttons wired. */
    private View rowView(int i) {
        // Each call builds a new view; the tests read vote counts from the data item through row,
        // not from this view.
        return list().getAdapter().getView(i + list().getHeaderViewsCount(), null, list());
    }

    private String menuText() {
        return ((TextView) tongji.getView().findViewById(R.id.tongji_pulldownmenu_tv)).getText().toString();
    }

    /** Pull to refresh: waits for the list that the new answer brings. */
    private void refresh() {
        // Waits for a new adapter instance rather than a change in row count, so a reload that
        // returns the same number of rows is still seen.
        final ListAdapter before = list().getAdapter();
        ((RefreshListView) list()).setAutoRefresh();
        AppRun.until(() -> list().getAdapter() != before);
    }

    /** Waits until the loading dialog of the request just sent is gone. */
    private void answered() {
        // The latest dialog is taken to be the loading dialog of the request just sent; the wait
        // ends when it is no longer showing.
        AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private Intent started() {
        // peek leaves the intent queued, so the same intent can be read more than once, as
        // itemOpensItsDetailPageWhichSharesAndTakesComments does.
        return Shadows.shadowOf(main.get()).peekNextStartedActivity();
    }

    @Test
    public void tabLoadsTheFreeListOfTheLatestPeriod() {
        tab("13800050001");
        assertEquals(7, rows());
        // The menu shows the period of the first row, which is the latest one.
        assertEquals(row(0).nqihao, menuText());
        assertEquals("youshu", row(0).ctype);
    }

    @Test
    public void periodPickedFromTheMenuIsLoadedAndKeptOnRefresh() {
        tab("13800050002");
        String latest = row(0).nqihao;
        tongji.getView().findViewById(R.id.tongji_pulldownmenu_tv).performClick();
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final String picked = items.getAdapter().getItem(2).toString();
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        // The list is reloaded for the picked period, and a refresh keeps that period instead of
        // going back to the latest.
        AppRun.until(() -> picked.equals(row(0).nqihao));
        assertEquals(picked, menuText());
        assertTrue(!picked.equals(latest));

        refresh();
        assertEquals(picked, row(0).nqihao);
        assertEquals(picked, menuText());
    }

    @Test
    public void dingIsCountedOnceAndASecondTapTakesItBack() {
        tab("13800050003");
        int before = row(1).nding;
        rowView(1).findViewById(R.id.tongji_listviewcontent_ding_btn_include).performClick();
        // The count rises at once through getDingNum, before the backend answers; the stored nding
        // is checked only after a refresh. For example, 5 becomes 6, and a second tap brings it
        // back to 5.
        assertEquals(before + 1, row(1).getDingNum());
        answered();

        refresh();
        assertEquals(before + 1, row(1).nding);
        assertEquals(0, row(1).ncai);

        rowView(1).findViewById(R.id.tongji_listviewcontent_ding_btn_include).performClick();
        assertEquals(before, row(1).getDingNum());
        answered();
        refresh();
        assertEquals(before, row(1).nding);
    }

    @Test
    public void votesAndDetailsWithoutLoginGoToTheLoginScreen() {
        tab(null);
        rowView(0).findViewById(R.id.tongji_listviewcontent_cai_btn_include).performClick();
        assertEquals(MemberLoginPhoneActivity.class.getName(), Shadows.shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // For a logged-out user, the cai tap starts the login screen without counting the vote.
        assertEquals(0, row(0).getCaiNum());
        rowView(0).performClick();
        // Tapping the row itself also leads to login; peek is used here because the earlier intent
        // was already consumed.
        assertEquals(MemberLoginPhoneActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void itemOpensItsDetailPageWhichSharesAndTakesComments() {
        tab("13800050004");
        TongjiDataBean.TongjiData item = row(2);
        int pings = item.nping;
        rowView(2).performClick();
        AppRun.until(() -> started() != null);
        assertEquals(CommentshareWebviewActivity.class.getName(), started().getComponent().getClassName());
        // The detail page is the activity MainActivity started, and its WebView content is read
        // from the data last loaded with a base URL.
        Activity page = AppRun.next(main.get());
        String html = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.commentshare_webview))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Issue " + item.nqihao + ", number " + item.cnumber));

        page.findViewById(R.id.commentshare_share_iv).performClick();
        AppRun.toasted("分享成功");
        // The share uses the row's csubject as the media title.
        assertEquals(item.csubject, ShareAction.getLastShare().getMedia().getTitle());

        EditText comment = (EditText) page.findViewById(R.id.commentshare_comment_et);
        comment.setText("position three looks hot");
        page.findViewById(R.id.commentshare_comment_send_btn).performClick();
        // The comment field is emptied once the comment has been accepted; the refresh then shows
        // nping raised by one.
        AppRun.until(() -> comment.getText().length() == 0);
        refresh();
        assertEquals(pings + 1, row(2).nping);

        // the page's top-right menu (rmenu): "Experts" leads to MainActivity's Demand tab
        page.findViewById(R.id.commentshare_webview_head_action_bar_right_pull_down_menu).performClick();
        ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Experts", menu.getAdapter().getItem(2));
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        // The menu item stores 2 under "jumpFragment" in the "Transfer" preferences before it
        // starts MainActivity.
        assertEquals(2, page.getSharedPreferences("Transfer", 0).getInt("jumpFragment", 0));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeChosenInTheSelectorReloadsTheTabAtItsLatestPeriod() {
        tab("13800050005");
        tongji.getView().findViewById(R.id.tongji_pulldownmenu_tv).performClick();
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final String latest = items.getAdapter().getItem(0).toString();
        // Position 3 picks an older period, so the later checks can show that choosing a type goes
        // back to the latest one.
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
        AppRun.until(() -> !latest.equals(row(0).nqihao));

        tongji.getView().findViewById(R.id.tongji_type_select_tv).performClick();
        // The selector is told the current act, youshu.
        assertEquals("youshu", started().getStringExtra("nowAct"));
        TongjiTypeSelectActivity select = (TongjiTypeSelectActivity) AppRun.next(main.get());
        ListView types = (ListView) select.findViewById(R.id.tongji_type_select_lv);
        AppRun.until(() -> types.getAdapter() != null);
        select.findViewById(R.id.member_tongji_type_pl35_ll).performClick();
        // After the PL3/5 tab is clicked, the list is considered reloaded only once its first
        // item's act starts with "pl3".
        AppRun.until(() -> types.getAdapter() != null && ((TongjiDataBean.TongjiData) types.getAdapter().getItem(0)).act.startsWith("pl3"));
        types.getAdapter().getView(0, null, types).performClick();
        assertTrue(select.isFinishing());

        // Pausing and resuming MainActivity is what makes the tab load the chosen type.
        main.pause().resume();
        AppRun.until(() -> "pl3youshu".equals(row(0).ctype));
        assertEquals(5, rows());
        assertEquals(latest, row(0).nqihao);
        assertEquals(latest, menuText());
        // The title joins the type group's string and the chosen item's title.
        assertEquals(select.getString(R.string.xianglong_pl35) + "PL5 digits present",
                ((TextView) tongji.getView().findViewById(R.id.tongji_type_title_tv)).getText().toString());

        // pl3danshuang is free too: the member, not a VIP, gets its list
        tongji.getView().findViewById(R.id.tongji_type_select_tv).performClick();
        TongjiTypeSelectActivity again = (TongjiTypeSelectActivity) AppRun.next(main.get());
        ListView pl3 = (ListView) again.findViewById(R.id.tongji_type_select_lv);
        AppRun.until(() -> pl3.getAdapter() != null);
        // Row 4 of the PL3 list is the pl3danshuang type, which loads for a member without VIP.
        pl3.getAdapter().getView(4, null, pl3).performClick();
        main.pause().resume();
        AppRun.until(() -> "pl3danshuang".equals(row(0).ctype));
    }

    @Test
    public void paidTypeAsksANonVipMemberToBecomeOne() {
        // The type and title are written to the preferences before MainActivity is built, so the
        // tab opens straight on the paid type.
        RuntimeEnvironment.getApplication().getSharedPreferences("tongjiinfo", 0).edit()
                .putString("now_act", "tuijian").putString("tongji_title", "QXC picks").commit();
        AppRun.login("13800050006");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        final String ask = main.get().getString(R.string.member_tongji);
        // The member dialog is recognised by its message text, because other dialogs may appear
        // first.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv) != null
                && ask.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();
        assertEquals(MemberBecomeActivity.class.getName(), started().getComponent().getClassName());

        BackendStandIn.state().setVip("13800050006", true);
        // The fragment is looked up again because tab, which normally sets it, is not used in this
        // test.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TongjiFragment) {
                tongji = (TongjiFragment) f;
            }
        }
        ((RefreshListView) list()).setAutoRefresh();
        AppRun.until(() -> rows() > 0 && "tuijian".equals(row(0).ctype));
        assertEquals(main.get().getString(R.string.xianglong_qxc) + "QXC picks",
                ((TextView) tongji.getView().findViewById(R.id.tongji_type_title_tv)).getText().toString());
    }
}
