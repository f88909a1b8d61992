/*
 * Drives AppActJumpLayout.Jump through every cact listed in JUMPS from a MemberHelpActivity page
 * and checks the intent that each one starts. Before the loop, it checks that an entry of that
 * page's pull-down menu also reaches a screen. A single-digit second field marks a tab jump: the
 * jump must start MainActivity and leave that digit as jumpFragment in the "Transfer" preferences,
 * plus now_act in "tongjiinfo" when a third field is given. Any other second field is a
 * package-relative class or an intent action, and a third field must appear in the intent's
 * address. The helper next takes exactly one started intent off the page's queue, so each jump is
 * checked against its own intent.
 */
package net.dalrinia.wcdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** AppActJumpLayout.Jump: each cact that the menus and pages hand it opens its screen or tab. */
@RunWith(RobolectricTestRunner.class)
public class AppActJumpLayoutTest {

    /**
     * Package-relative prefixes for the activity groups. The assertions put the application's
     * package name in front of any target that starts with "ui.", so the table stays free of the
     * package.
     */
    private static final String W = "ui.activitys.webview.";
    private static final String F = "ui.activitys.find.";
    private static final String D = "ui.activitys.demand.";
    private static final String M = "ui.activitys.member.";

    /** cact, the screen it opens (tabs: MainActivity with the tab number and, for statistics, now_act), the url. */
    private static final String[][] JUMPS = {
            {"Main", "0"}, {"Find", "1"}, {"Demand", "2"}, {"TongJi", "3"}, {"Member", "4"},
            {"Return_Main", "0"}, {"home_2", "0"}, {"home", "2"},
            {"TongJi_Tuijian", "3", "tuijian"}, {"TongJi_Ding2", "3", "ding2"}, {"TongJi_Youshu", "3", "youshu"},
            {"TongJi_Gailv", "3", "gailv"}, {"TongJi_Danshuang", "3", "danshuang"},
            {"TongJi_Pl35_Tuijian", "3", "pl3tuijian"}, {"TongJi_Pl35_Ding2", "3", "pl3ding2"},
            {"TongJi_Pl35_Youshu", "3", "pl3youshu"}, {"TongJi_Pl35_Gailv", "3", "pl3gailv"},
            {"TongJi_Pl35_Danshuang", "3", "pl3danshuang"},
            {"SuoShui", F + "FindSuoshuiActivity"}, {"Find_Huagui", "ui.activitys.huagui.activity.LotteryActivity"},
            {"Find_News", F + "FindNewsActivity"}, {"Find_Caiban", F + "FindCaibanActivity"},
            {"Find_Code", F + "FindCodeActivity"}, {"Find_Activities", F + "FindActivitiesActivity"},
            {"Find_Bbs_Qxc", W + "BaseWebviewActivity", "fx-1.html"}, {"Find_Bbs_Pl35", W + "BaseWebviewActivity", "fx-11.html"},
            {"Find_Count_Bbs", W + "BaseWebviewActivity", "fx-2.html"}, {"Find_Count_Caiban", W + "BaseWebviewActivity", "fx-3.html"},
            {"Find_Count_News", W + "BaseWebviewActivity", "fx-4.html"}, {"Find_Dream", W + "BaseWebviewActivity", "fx-7.html"},
            {"Find_Software", W + "BaseWebviewActivity", "fx-8.html"}, {"Find_Shama", W + "BaseWebviewActivity", "fx-9.html"},
            {"Find_Tqsc", W + "BaseWebviewActivity", "fx-10.html"},
            {"Demand_AllMonth", W + "HtmlDataWebviewActivity", "dianbo.php"}, {"Demand_Rule", W + "HtmlDataWebviewActivity", "dianbo.php"},
            {"Demand_Rank", D + "DemandRankActivity"}, {"Demand_Selection", D + "DemandSelectionActivity"},
            {"Demand_Recommend", D + "DemandRecommendActivity"}, {"Demand_My", D + "DemandMyDemandActivity"},
            {"Member_Personal", M + "MemberPersettingActivity"}, {"Member_Become", M + "MemberBecomeActivity"},
            {"Member_Coupon", M + "MemberCouponActivity"}, {"Member_Message", M + "MemberMessageActivity"},
            {"Member_Help", M + "MemberHelpActivity"}, {"Member_Setting", M + "MemberSettingActivity"},
            {"Member_Advice", M + "MemberAdviceActivity"}, {"Member_Aboutus", M + "MemberAboutusActivity"},
            {"Member_Demandcoin", M + "MemberDemandcoinActivity"},
            {"Member_ServiceQQ", W + "schemeWebviewActivity", "uin=123456789"},
            {"custom_service", W + "schemeWebviewActivity", "uin=123456789"},
            {"Member_ServiceWeiXin", W + "WeixinShareWebviewActivity", "invite.html?from="},
            {"Member_ServicePhone", Intent.ACTION_DIAL, "tel:4000000000"},
    };

    @Before
    public void setUp() {
        // Runs before the test, ahead of the login and the screens it opens.
        AppRun.backend();
    }

    /**
     * Waits by peeking, which leaves the queue as it is, until the page has a started intent. Then
     * it removes that intent and returns it, so the next call sees the following jump's intent
     * rather than this one again.
     */
    private static Intent next(Activity page) {
        AppRun.until(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void everyCactOpensItsScreenOrTab() {
        // The application context supplies the package name for class comparisons and the
        // preferences that tab jumps write.
        Context context = RuntimeEnvironment.getApplication();
        AppRun.login("13800060020");
        // a page's top-right menu, filled by the stand-in's rmenu, hands its entry to Jump
        MemberHelpActivity page = AppRun.open(MemberHelpActivity.class, null);
        // Keeps clicking the pull-down button until a popup window exists. The wait also ends if
        // performClick returns false, which happens when no click listener ran.
        AppRun.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                || !page.findViewById(R.id.menber_help_head_action_bar_right_pull_down_menu).performClick());
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // Clicks menu position 1, which must start FindCodeActivity.
        items.performItemClick(null, 1, 1);
        assertEquals(context.getPackageName() + "." + F + "FindCodeActivity", next(page).getComponent().getClassName());

        for (String[] jump : JUMPS) {
            AppActJumpLayout.Jump(page, jump[0]);
            Intent intent = next(page);
            // A dial intent has an action and no component, so a null component falls back to the
            // action string. For example, Member_ServicePhone yields Intent.ACTION_DIAL.
            String to = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
            // Only the tab entries have a one-character second field. For example, "3" for
            // TongJi_Youshu means MainActivity with jumpFragment 3, and every other entry's second
            // field is a class path or the dial action.
            if (jump[1].length() == 1) {
                assertEquals(jump[0], MainActivity.class.getName(), to);
                assertEquals(jump[0], Integer.parseInt(jump[1]),
                        SPUtil.getSharedPreferences(context, "Transfer", 0).getInt("jumpFragment", -1));
                // In this table only the TongJi_* entries carry a third field, and it must equal
                // the stored now_act.
                if (jump.length > 2) {
                    assertEquals(jump[0], jump[2], SPUtil.getSharedPreferences(context, "tongjiinfo", 0).getString("now_act", null));
                }
            } else {
                // Class paths starting with "ui." are compared with the package name in front; the
                // dial action is compared as it stands.
                assertEquals(jump[0], jump[1].startsWith("ui.") ? context.getPackageName() + "." + jump[1] : jump[1], to);
                if (jump.length > 2) {
                    // The address comes from the data URI when there is one, otherwise from the
                    // "url" extra. The check needs only containment, so any full URL that contains
                    // "fx-1.html" passes for Find_Bbs_Qxc.
                    String url = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra("url");
                    assertTrue(jump[0] + " " + url, url.contains(jump[2]));
                }
            }
        }
        // Member_Invite is not in JUMPS. After the wait with an always-true condition, no intent
        // may have been started for it.
        AppActJumpLayout.Jump(page, "Member_Invite");
        AppRun.until(() -> true);
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        // a tab jump opens MainActivity on that tab
        AppActJumpLayout.Jump(page, "TongJi_Youshu");
        // Unlike the loop, this step lets AppRun.next bring the started MainActivity up, so the
        // pager's selected page can be read. TongJi_Youshu maps to tab 3 in JUMPS.
        MainActivity main = (MainActivity) AppRun.next(page);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
    }
}
