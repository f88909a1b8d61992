/*
 * Drives FindSuoshuiActivity the way a user would, with Robolectric. Each test logs a phone in
 * through AppRun, sets that phone's VIP flag in the backend state, and reaches the screen through
 * MainActivity's Find tab. It then taps filter rows, fills their popups and checks the code field
 * and the count. The helpers share one flow: open builds the activity from the intent MainActivity
 * started and keeps its controller in a field; tapRow and popup find a row by its cmenu through
 * the adapter; apply blanks the count and waits for it to be written again, so the answer has
 * arrived before anything is asserted. Screens that the activity starts are taken from its
 * shadow's queue by waitStarted and built by next.
 */
package net.dalrinia.wcdb.suoshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.db.dao.SuoshuiSaveDataDao;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiBangbangsuoActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiFullScreenActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSaveActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiShareActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSuggestActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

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

/** The number filter (suoshui) screen, opened from the Find tab, and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindSuoshuiActivityTest {

    /**
     * Set by open and kept so that a test can pause and resume the same activity later, as
     * savedCodesAreListedDeletedAndLoadedBack does to make loaded codes show.
     */
    private ActivityController<FindSuoshuiActivity> controller;

    @Before
    public void setUp() {
        // Runs before every test, so the backend is ready before open logs a phone in and sets its
        // VIP flag.
        AppRun.backend();
    }

    /** Logs the phone in, opens the Find tab, taps the suoshui icon and waits for the filter list. */
    private FindSuoshuiActivity open(String phone, boolean vip) {
        AppRun.login(phone);
        // The VIP flag is set after login for the same phone; passing false is what makes the
        // filter request in filterIsForVipMembersAndNeedsALogin end in the member dialog instead
        // of new codes.
        BackendStandIn.state().setVip(phone, vip);
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_find_radio_button).performClick();
        // The suoshui entry belongs to the Find tab's content, which exists only after the tab's
        // radio button is clicked, so the test waits for the entry to appear before clicking it.
        AppRun.until(() -> main.findViewById(R.id.find_suoshui_ll) != null);
        main.findViewById(R.id.find_suoshui_ll).performClick();
        // The click only records the intent in the shadow; nothing is started, so the test checks
        // the target class and then builds the activity itself from that same intent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FindSuoshuiActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and list
        // adapter exist when this returns.
        controller = Robolectric.buildActivity(FindSuoshuiActivity.class, intent).setup();
        FindSuoshuiActivity a = controller.get();
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        // Waits until every adapter item has a child view; tapRow reads child i for item i, and
        // that match depends on all rows being laid out.
        AppRun.until(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
        return a;
    }

    /** Taps the given part (title or help icon) of the filter row named cmenu. */
    private static void tapRow(FindSuoshuiActivity a, String cmenu, int part) {
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        // A linear search over adapter items compares cmenu exactly, so callers pass either a
        // fixed text such as "HeZhi" or a string resource when the row's cmenu is its display
        // text.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((SuoshuiDataBean.suoshuiListBean) lv.getAdapter().getItem(i)).cmenu.equals(cmenu)) {
                lv.getChildAt(i).findViewById(part).performClick();
                return;
            }
        }
        // Thrown when no row matches, so a missing or renamed row fails with its cmenu in the
        // message instead of a null pointer.
        throw new AssertionError("no row " + cmenu);
    }

    /** Taps the title of the row named cmenu and returns the content of the popup it opened. */
    private static View popup(FindSuoshuiActivity a, String cmenu) {
        tapRow(a, cmenu, R.id.suoshui_function_title_btn_include);
        // The popup is read from the application's shadow as its most recent window. The isShowing
        // check confirms that the tap left it open.
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Clicks a popup's button and waits until the answer has set the code count. */
    private static void apply(FindSuoshuiActivity a, View button) {
        TextView count = a.findViewById(R.id.find_suoshui_count_tv);
        // The count is blanked first so the wait below cannot pass on the count left by an earlier
        // step; any new text, even "0", ends the wait.
        count.setText("");
        button.performClick();
        AppRun.until(() -> count.getText().length() > 0);
    }

    private static String codes(Activity a) {
        return ((TextView) a.findViewById(R.id.find_suoshui_et)).getText().toString();
    }

    private static String count(Activity a) {
        return ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).getText().toString();
    }

    /** Starts the activity of the given type that the other one started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // waitStarted consumes the intent from the starting activity's queue, and setup() then
        // brings the new screen to the resumed state.
        return Robolectric.buildActivity(type, waitStarted(from, type)).setup().get();
    }

    @Test
    public void filterKeepsThenExcludesAndHistoryPutsAStepBack() {
        FindSuoshuiActivity a = open("13800040001", true);
        // Before any typing, the field holds the default list, which starts "0000 0001 0002".
        assertTrue(codes(a).startsWith("0000 0001 0002"));
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1234 5678 9012 3456");

        View p = popup(a, "HeZhi");
        ((EditText) p.findViewById(R.id.suoshui_hezhi_et_popup)).setText("1");
        // Keeping with HeZhi "1" on "1234 5678 9012 3456" leaves 1234 and 9012, so the count
        // becomes "2" and the status line shows the finish text.
        apply(a, p.findViewById(R.id.suoshui_hezhi_certain_btn_popup));
        assertEquals("1234 9012", codes(a));
        assertEquals("2", count(a));
        assertEquals(a.getString(R.string.hezhi_finish), ((TextView) a.findViewById(R.id.find_suoshui_welcomeuse_tv)).getText());

        p = popup(a, "HeZhi");
        ((EditText) p.findViewById(R.id.suoshui_hezhi_et_popup)).setText("3");
        // The exclude step works on the previous result, not on the typed list: 1234 9012 with "3"
        // excluded leaves only 9012.
        apply(a, p.findViewById(R.id.suoshui_hezhi_exclude_btn_popup));
        assertEquals("9012", codes(a));
        assertEquals("1", count(a));

        // the 历史 button (android:onClick) lists the steps, latest first; tapping the older one puts its codes back
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text inside the root view, and the first match is
        // taken.
        a.findViewById(R.id.find_suoshui_ll_rootview).findViewsWithText(found, "历史", View.FIND_VIEWS_WITH_TEXT);
        // popupAfter is needed because the history popup appears only after the backend answers.
        ListView steps = (ListView) popupAfter(found.get(0)::performClick).findViewById(R.id.suoshui_lishi_lv_popup);
        // Two entries, one per filter step above.
        assertEquals(2, steps.getAdapter().getCount());
        // Row 1 is the older step, because the list puts the latest first. Its freshly built view
        // carries the click handler, and clicking it puts back the codes and count from after the
        // first step.
        steps.getAdapter().getView(1, null, steps).findViewById(R.id.suoshui_history_rl_include).performClick();
        assertEquals("1234 9012", codes(a));
        assertEquals("2", count(a));
    }

    /** Taps what opens a popup only when the backend has answered; returns its content. */
    private static View popupAfter(Runnable tap) {
        // The popup shown before the tap is kept so the wait can tell a new window apart from it
        // by identity, even if the old one is still showing.
        PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap.run();
        AppRun.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void checkedBoxesAndPlacesGoWithTheRequest() {
        FindSuoshuiActivity a = open("13800040002", true);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1000 2000 3000 4000");
        View p = popup(a, "TongXing");
        ((CheckBox) p.findViewById(R.id.suoshui_tongxing_1_cb_popup)).setChecked(true);
        ((CheckBox) p.findViewById(R.id.suoshui_tongxing_3_cb_popup)).setChecked(true);
        // With boxes 1 and 3 checked, 1000 and 3000 are kept out of the four typed codes.
        apply(a, p.findViewById(R.id.suoshui_tongxing_certain_btn_popup));
        assertEquals("1000 3000", codes(a));

        // PaiMa sends no codes: the places' digits make them
        p = popup(a, "PaiMa");
        ((EditText) p.findViewById(R.id.suoshui_paima1_et_popup)).setText("12");
        ((EditText) p.findViewById(R.id.suoshui_paima2_et_popup)).setText("3");
        ((EditText) p.findViewById(R.id.suoshui_paima3_et_popup)).setText("4");
        ((EditText) p.findViewById(R.id.suoshui_paima4_et_popup)).setText("56");
        // One digit is taken from each place, "12", "3", "4" and "56", which gives 2×1×1×2 = 4
        // codes: 1345 1346 2345 2346. They replace the 1000 3000 left by the previous step.
        apply(a, p.findViewById(R.id.suoshui_paima_certain_btn_popup));
        assertEquals("1345 1346 2345 2346", codes(a));
        assertEquals("4", count(a));

        // PaiChu sends no type and drops the codes that hold its digits
        p = popup(a, "PaiChu");
        ((EditText) p.findViewById(R.id.suoshui_paichu4_et_popup)).setText("6");
        // A 6 in the fourth place removes 1346 and 2346.
        apply(a, p.findViewById(R.id.suoshui_paichu_certain_btn_popup));
        assertEquals("1345 2345", codes(a));
    }

    @Test
    public void everyFilterRowOpensItsPopupInEachSet() {
        FindSuoshuiActivity a = open("13800040013", true);
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        // Sets 0 to 2 are chosen in turn from the pulldown menu. Each choice reloads the rows, so
        // the wait below must pass before child views are read.
        for (int set = 0; set < 3; set++) {
            a.findViewById(R.id.find_suoshui_pulldownmenu_tv).performClick();
            // The menu popup's content view is itself the ListView of sets; performItemClick with
            // a null view selects by position.
            ListView sets = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            sets.performItemClick(null, set, set);
            AppRun.until(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                String cact = ((SuoshuiDataBean.suoshuiListBean) lv.getAdapter().getItem(i)).cact;
                // These four acts open no popup straight from the click. LiShi's popup waits for
                // the backend, and the other three start activities, as
                // helpShowsThePageOfTheRowsAct and menuTextRowsOpenHelpBangbangsuoAndSuggest show.
                if (!cact.matches("LiShi|BangBangSuo|Help|Suggest")) {
                    PopupWindow before = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    lv.getChildAt(i).findViewById(R.id.suoshui_function_title_btn_include).performClick();
                    PopupWindow opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    // The message names the act and the set, so a failure points at the row that
                    // opened no new popup.
                    assertTrue(cact + " in set " + set, opened != before && opened.isShowing());
                }
            }
        }
    }

    @Test
    public void emptyCodeFieldComesBackEmpty() {
        FindSuoshuiActivity a = open("13800040003", true);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("  ");
        View p = popup(a, "SiShu");
        ((EditText) p.findViewById(R.id.suoshui_sishu_et_popup)).setText("5");
        apply(a, p.findViewById(R.id.suoshui_sishu_certain_btn_popup));
        assertEquals("", codes(a));
        // The answer still sets the count, to "0", which ends apply's wait even though the field
        // stays empty.
        assertEquals("0", count(a));
    }

    @Test
    public void setMenuLoadsTheSetsDefaultsAndItsPopups() {
        FindSuoshuiActivity a = open("13800040004", true);
        View menu = a.findViewById(R.id.find_suoshui_pulldownmenu_tv);
        menu.performClick();
        ListView sets = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing position 1 fills the field and count at once, with no wait: the codes come from
        // the set's default asset file and the count shows the siqian string, not a number.
        sets.performItemClick(null, 1, 1);
        assertEquals(AppUtil.readFileFromAssets(a, "suoshui_ding3_default.txt"), codes(a));
        assertEquals(a.getString(R.string.siqian), count(a));
        assertEquals(a.getString(R.string.ding3), ((TextView) menu).getText().toString());
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        // The filter rows of the new set arrive later, so the list is waited for before a popup is
        // opened.
        AppRun.until(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
        // The DanShuang popup of this set has a checkbox that belongs to the set, which shows that
        // popups follow the chosen set.
        assertNotNull(popup(a, "DanShuang").findViewById(R.id.suoshui_danshuang_ding3_sss_cb_popup));
    }

    @Test
    public void setOperationsUseASavedListAndTheTypedCodes() {
        FindSuoshuiActivity a = open("13800040005", true);
        String dir = a.getFilesDir().getPath();
        // The saved list is a text file in the files dir plus a database record whose savename and
        // savepath point to it; the jiaoji popup lists such records.
        AppUtil.writeTxtToFile(a, "5678 9012 0000", dir, "saved.txt");
        SuoshuiDataBean saved = new SuoshuiDataBean();
        saved.setMid("1");
        saved.settitle("saved");
        saved.setZushu("3");
        saved.setSavetime("12-17 08:00");
        saved.setSavename("saved.txt");
        saved.setSavepath(dir);
        new SuoshuiSaveDataDao(a).add(saved);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1234 5678 9012");

        // These rows' cmenu is their display text, so they are found through string resources.
        View p = popup(a, a.getString(R.string.jiaoji));
        ((ListView) p.findViewById(R.id.suoshui_jiaoji_save_lv_popup)).performItemClick(null, 0, 0);
        // Tapping the saved record asks for confirmation; only after the positive button does the
        // file's text fill the popup's field.
        confirm();
        assertEquals("5678 9012 0000", ((EditText) p.findViewById(R.id.suoshui_jiaoji_et_popup)).getText().toString());
        apply(a, p.findViewById(R.id.suoshui_jiaoji_certain_btn_popup));
        // Only the codes in both lists stay: 1234 5678 9012 against 5678 9012 0000 leaves 5678
        // 9012.
        assertEquals("5678 9012", codes(a));

        p = popup(a, a.getString(R.string.bingji));
        ((EditText) p.findViewById(R.id.suoshui_bingji_et_popup)).setText("4444");
        apply(a, p.findViewById(R.id.suoshui_bingji_certain_btn_popup));
        // 4444 is added after the codes already present.
        assertEquals("5678 9012 4444", codes(a));

        p = popup(a, a.getString(R.string.chaji));
        ((EditText) p.findViewById(R.id.suoshui_chaji_et_popup)).setText("9012");
        apply(a, p.findViewById(R.id.suoshui_chaji_certain_btn_popup));
        // 9012 is removed, which leaves two codes.
        assertEquals("5678 4444", codes(a));
        assertEquals("2", count(a));
    }

    @Test
    public void filterIsForVipMembersAndNeedsALogin() {
        FindSuoshuiActivity a = open("13800040006", false);
        View p = popup(a, "HeZhi");
        ((EditText) p.findViewById(R.id.suoshui_hezhi_et_popup)).setText("1");
        // The button is clicked directly instead of through apply, because for a non-VIP the count
        // is never rewritten; the wait is on the member dialog instead.
        p.findViewById(R.id.suoshui_hezhi_certain_btn_popup).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The default codes are unchanged, so no filtering took place.
        assertTrue(codes(a).startsWith("0000 0001 0002"));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive_btn).performClick();
        next(a, MemberBecomeActivity.class);

        // logged out: sharing sends to the phone login
        SPUtil.setPrefBoolean(a, "is_login_success", false);
        a.findViewById(R.id.find_suoshui_share_btn).performClick();
        assertEquals(a.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        next(a, MemberLoginPhoneActivity.class);
    }

    @Test
    public void helpShowsThePageOfTheRowsAct() {
        FindSuoshuiActivity a = open("13800040007", true);
        tapRow(a, "DingWei", R.id.suoshui_function_help_iv_include);
        // The help icon starts the web page screen, and its "htmlDate" extra names the row's act.
        assertTrue(waitStarted(a, HtmlDataWebviewActivity.class).getStringExtra("htmlDate").contains("DingWei"));
        tapRow(a, a.getString(R.string.bangbangsuo), R.id.suoshui_function_help_iv_include);
        assertTrue(waitStarted(a, HtmlDataWebviewActivity.class).getStringExtra("htmlDate").contains("BangBangSuo"));

        // the LiShi row opens the history popup, whose help is LiShi's
        popupAfter(() -> tapRow(a, "LiShi", R.id.suoshui_function_title_btn_include))
                .findViewById(R.id.suoshui_lishi_help_iv_popup).performClick();
        // The history popup has its own help icon, and it leads to the LiShi page.
        assertTrue(waitStarted(a, HtmlDataWebviewActivity.class).getStringExtra("htmlDate").contains("LiShi"));
    }

    /** Waits until the activity has started one of the given type and returns its intent. */
    private static Intent waitStarted(Activity a, Class<? extends Activity> type) {
        // A one-element array lets the lambda hand the matched intent back out, since a captured
        // local must be effectively final.
        Intent[] started = new Intent[1];
        AppRun.until(() -> {
            // Each poll removes one intent from the queue. Intents of other types, or with no
            // component, are dropped on the way, so only the matching one is returned.
            started[0] = Shadows.shadowOf(a).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && started[0].getComponent().getClassName().equals(type.getName());
        });
        return started[0];
    }

    /** Confirms the latest (v7) alert dialog; its listener runs from the main looper. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is always true. The call is made so that AppRun.until runs once after the
        // click, before the caller checks what the dialog's listener did.
        AppRun.until(() -> true);
    }

    /** The row view of a list at a position, as its adapter makes it. */
    private static View row(ListView list, int position) {
        // A new view is built from the adapter instead of reading an on-screen child, so the list
        // needs no layout pass; clicks go to the handlers the adapter wires.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void menuTextRowsOpenHelpBangbangsuoAndSuggest() {
        FindSuoshuiActivity a = open("13800040008", true);
        tapRow(a, a.getString(R.string.help), R.id.suoshui_function_title_btn_include);
        next(a, MemberHelpActivity.class);
        tapRow(a, a.getString(R.string.bangbangsuo), R.id.suoshui_function_title_btn_include);
        SuoshuiBangbangsuoActivity bang = next(a, SuoshuiBangbangsuoActivity.class);
        // The BangBangSuo screen shows its image.
        assertEquals(View.VISIBLE, bang.findViewById(R.id.suoshui_bangbangsuo_iv).getVisibility());

        tapRow(a, a.getString(R.string.suggest), R.id.suoshui_function_title_btn_include);
        SuoshuiSuggestActivity suggest = next(a, SuoshuiSuggestActivity.class);
        ((EditText) suggest.findViewById(R.id.suoshui_suggest_et)).setText("more sets please");
        suggest.findViewById(R.id.suoshui_suggest_btn).performClick();
        // The suggestion screen finishes once the backend has answered, and the toast then carries
        // the answer's text, which includes the typed suggestion.
        AppRun.until(suggest::isFinishing);
        assertEquals("Thank you, we received: more sets please", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activitiesPostTheCodesAndShowThePage() {
        FindSuoshuiActivity a = open("13800040009", true);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1111 2222");
        ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).setText("2");
        a.findViewById(R.id.find_suoshui_activities_btn).performClick();
        Intent page = waitStarted(a, HtmlDataWebviewActivity.class);
        // The page built from the answer holds both the count set by hand and the codes.
        assertTrue(page.getStringExtra("htmlDate").contains("Your 2 codes are in the activity: 1111 2222"));
    }

    @Test
    public void savedCodesAreListedDeletedAndLoadedBack() {
        FindSuoshuiActivity a = open("13800040010", true);
        // Storage permissions are granted because saving writes the codes to a file.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1234 5678");
        ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).setText("2");
        a.findViewById(R.id.find_suoshui_savetxt_btn).performClick();
        SuoshuiSaveActivity save = next(a, SuoshuiSaveActivity.class);
        // The save screen shows the count it was given.
        assertEquals("2", ((TextView) save.findViewById(R.id.suoshui_save_tv)).getText().toString());
        ListView rows = save.findViewById(R.id.suoshui_save_lv);
        for (String title : new String[]{"first", "second"}) {
            ((EditText) save.findViewById(R.id.suoshui_save_et)).setText(title);
            int before = rows.getAdapter().getCount();
            save.findViewById(R.id.suoshui_save_btn).performClick();
            assertEquals(before + 1, rows.getAdapter().getCount());
            // Moves the clock on by 2 ms between the two saves; after both saves, "second" is
            // expected at position 1.
            SystemClock.sleep(2);
        }
        assertEquals("second", ((TextView) row(rows, 1).findViewById(R.id.suoshui_savecontent_title_tv_include)).getText());

        // deleting the last row, then loading the first, loads the row tapped
        row(rows, 1).findViewById(R.id.suoshui_savecontent_leadin_iv_include).performClick();
        confirm();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("first", ((TextView) row(rows, 0).findViewById(R.id.suoshui_savecontent_title_tv_include)).getText());

        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("");
        row(rows, 0).findViewById(R.id.suoshui_savecontent_title_tv_include).performClick();
        confirm();
        assertTrue(save.isFinishing());
        // The loaded codes and count show in FindSuoshuiActivity only after it is paused and
        // resumed.
        controller.pause().resume();
        assertEquals("1234 5678", codes(a));
        assertEquals("2", count(a));
    }

    @Test
    public void shareSendsTheCodesAndShowsTheShareCode() {
        FindSuoshuiActivity a = open("13800040011", true);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("3333 4444 5555");
        ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).setText("3");
        a.findViewById(R.id.find_suoshui_share_btn).performClick();
        SuoshuiShareActivity share = next(a, SuoshuiShareActivity.class);
        assertEquals("3333 4444 5555", ((TextView) share.findViewById(R.id.suoshui_share_code_et)).getText().toString());
        assertEquals("3", ((TextView) share.findViewById(R.id.suoshui_share_count_tv)).getText().toString());
        ((CheckBox) share.findViewById(R.id.suoshui_secret_cb)).setChecked(true);
        // The dialog shown before sharing is kept so the wait can tell the share-code dialog apart
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.suoshui_share_btn).performClick();
        // the screen's first answers toast as well and may come after this one
        AppRun.toasted("shared 3 codes");
        assertEquals("shared 3 codes", ShadowToast.getTextOfLatestToast());
        // The share-code dialog is an AlertDialog that differs from the one kept before sharing.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Share code "));
    }

    @Test
    public void codesAreCopiedAndSearchedHereAndInFullScreen() {
        FindSuoshuiActivity a = open("13800040012", true);
        ((EditText) a.findViewById(R.id.find_suoshui_et)).setText("1234 5678");
        ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).setText("2");
        ((EditText) a.findViewById(R.id.find_suoshui_search_et)).setText("5678");
        a.findViewById(R.id.find_suoshui_search_btn).performClick();
        // A found code is shown as the is_exist text, two spaces and the code.
        assertEquals(a.getString(R.string.is_exist) + "  5678",
                ((TextView) a.findViewById(R.id.find_suoshui_welcomeuse_tv)).getText().toString());
        a.findViewById(R.id.find_suoshui_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the field's text on the clipboard as the first item of its primary clip.
        assertEquals("1234 5678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.find_suoshui_fullscreen_tv).performClick();
        SuoshuiFullScreenActivity full = next(a, SuoshuiFullScreenActivity.class);
        // The full-screen view receives the same codes and count.
        assertEquals("1234 5678", ((TextView) full.findViewById(R.id.suoshui_fullscreen_tv)).getText().toString());
        assertEquals("2", ((TextView) full.findViewById(R.id.suoshui_fullscreen_count_tv)).getText().toString());
        EditText search = full.findViewById(R.id.suoshui_fullscreen_search_et);
        TextView answer = full.findViewById(R.id.suoshui_fullscreen_welcomeuse_tv);
        search.setText("5678");
        full.findViewById(R.id.suoshui_fullscreen_search_btn).performClick();
        assertEquals(full.getString(R.string.is_exist) + "  5678", answer.getText().toString());
        search.setText("9999");
        full.findViewById(R.id.suoshui_fullscreen_search_btn).performClick();
        // A code missing from the list uses no_exist in the same format.
        assertEquals(full.getString(R.string.no_exist) + "  9999", answer.getText().toString());
        search.setText("");
        full.findViewById(R.id.suoshui_fullscreen_search_btn).performClick();
        // An empty search asks for a code and echoes nothing.
        assertEquals(full.getString(R.string.input_code), answer.getText().toString());
    }
}
