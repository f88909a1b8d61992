/*
 * Drives the app's web-view screens under Robolectric. Each test reaches a screen through the
 * activity that starts it, checks the URL or HTML its WebView loaded, and calls the page's
 * JavaScript bridge by reflection the way page script would. It then checks the toasts, started
 * intents and saved preferences that follow. The helpers chain: started drains the intents a
 * screen has launched until one of the wanted class turns up, and next builds that activity from
 * that same intent, so extras pass along as in the app. Waiting for asynchronous answers goes
 * through AppRun.until and AppRun.toasted, not fixed delays.
 */
package net.dalrinia.wcdb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.umeng.socialize.ShareAction;

import java.lang.reflect.Method;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.GuideActivity;
import net.dalrinia.wcdb.ui.activitys.WelcomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterHomeActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayAllMonthActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinShareWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WelcomeWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.schemeWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The web screens: each opened from its starter, its page loaded, its bridge called as the page would, its rmenu. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Calls the page's bridge ("wcdb" postFunc) as the page script would. */
    private static void js(Activity screen, int webId, String... args) {
        // The bridge is looked up by the name it was registered under on that WebView. If nothing
        // is registered as "wcdb", bridge is null and the getClass call below throws
        // NullPointerException.
        Object bridge = Shadows.shadowOf((WebView) screen.findViewById(webId)).getJavascriptInterface("wcdb");
        // postFunc is matched by arity, one String parameter per argument: three args find
        // postFunc(String, String, String), and two find a two-String overload.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            // getDeclaredMethod sees only methods declared on the bridge's own class, not
            // inherited ones.
            Method m = bridge.getClass().getDeclaredMethod("postFunc", types);
            // Lets the call go through even when the bridge class or method is not public.
            m.setAccessible(true);
            // The cast makes invoke spread the strings as separate arguments rather than pass the
            // array as one.
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked with their cause, including
            // InvocationTargetException when postFunc itself throws.
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the screen that 'from' starts of the given type (others passed over) and returns its intent. */
    private static Intent started(Activity from, Class<?> type) {
        // A one-element array, because the lambda below can only capture effectively final locals
        // yet must set the result.
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            // getNextStartedActivity removes each intent it returns, so intents of other classes
            // met on the way are consumed for good. The loop stops at the first match and leaves
            // later intents queued for the next call.
            for (Intent i; found[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                // Implicit intents such as ACTION_VIEW have no component and never match. The
                // match is on the exact class name, so a subclass of type does not count.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen of the given type that 'from' started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the activity from the very intent found, so its extras reach it; setup() takes it
        // through create, start, resume and visible.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static String page(Activity screen, int webId) {
        // The URL of the latest loadUrl on that WebView; pages given as HTML strings need html
        // instead.
        return Shadows.shadowOf((WebView) screen.findViewById(webId)).getLastLoadedUrl();
    }

    private static String html(Activity screen, int webId) {
        // The HTML of the latest loadDataWithBaseURL, for screens that render a string rather than
        // a URL.
        return Shadows.shadowOf((WebView) screen.findViewById(webId)).getLastLoadDataWithBaseURL().data;
    }

    /** Runs the action and waits for its toast, which other answers of the screen may come before or after. */
    private static void toastAfter(String expected, Runnable action) {
        // Clears earlier toasts so one left over from a previous step cannot satisfy the check.
        ShadowToast.reset();
        action.run();
        AppRun.toasted(expected);
        // Once the expected text has shown, it must also be the latest toast.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Picks "Statistics" in the screen's top-right menu (rmenu): MainActivity opens on the Tongji tab. */
    private static void rmenu(Activity screen, int menuId) {
        ListView list = AppRun.openMenu(screen, menuId);
        // The click below uses position 3, the fourth row, so that row must be the Statistics
        // entry.
        assertEquals("Statistics", list.getAdapter().getItem(3));
        // performItemClick needs a row view; getView builds a fresh one, and position and id are
        // both passed as 3.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        started(screen, MainActivity.class);
        // The "Transfer" preferences key jumpFragment carries the tab to open. The default 0 here
        // makes a missing key fail, since 3 is expected.
        assertEquals(3, screen.getSharedPreferences("Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", 0));
    }

    /** The activities list of the Find pages, its "Statistics week" row tapped: the poll page. */
    private static BaseWebviewActivity pollPage() {
        FindActivitiesActivity find = AppRun.open(FindActivitiesActivity.class, null);
        ListView list = (ListView) find.findViewById(R.id.find_activities_rlv);
        // With header views, the ListView's adapter counts them too, so this waits for at least
        // three rows, headers included.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Headers come first in the adapter, so the second data row sits at headers + 1: with one
        // header, position 2.
        int row = list.getHeaderViewsCount() + 1;
        // The click goes to the row's inner layout, not to performItemClick on the list.
        list.getAdapter().getView(row, null, list).findViewById(R.id.find_allactivities_ll_include).performClick();
        BaseWebviewActivity base = next(find, BaseWebviewActivity.class);
        assertEquals("https://m.findapp.example/week.html", page(base, R.id.basewebview_webview));
        return base;
    }

    @Test
    public void pollPageCountsAVoteOnceAndShowsTheResults() {
        AppRun.login("13800050101");
        BaseWebviewActivity base = pollPage();
        rmenu(base, R.id.basewebview_head_action_bar_right_pull_down_menu);
        // The same ntype and nid twice for one logged-in user: the first vote is taken with "ok",
        // the second is refused.
        toastAfter("ok", () -> js(base, R.id.basewebview_webview, "find", "poll", "{\"ntype\":\"50101\",\"nid\":\"2\"}"));
        toastAfter("you have voted", () -> js(base, R.id.basewebview_webview, "find", "poll", "{\"ntype\":\"50101\",\"nid\":\"2\"}"));

        // poll_view replaces the poll screen, which finishes, with an HTML results screen showing
        // the single vote above under choice 2.
        js(base, R.id.basewebview_webview, "find", "poll_view", "{\"ntype\":\"50101\"}");
        HtmlDataWebviewActivity result = next(base, HtmlDataWebviewActivity.class);
        assertTrue(base.isFinishing());
        assertTrue(html(result, R.id.htmldata_webview).contains("Choice 2: 1 votes"));
    }

    @Test
    public void awardPagesAndTheirLinks() {
        AppRun.login("13800050102");
        BaseWebviewActivity base = pollPage();
        // With a logged-in user, my_award opens an HTML screen; bridgeCallsWithoutLoginAskForIt
        // shows that the same call without login starts the login screen.
        js(base, R.id.basewebview_webview, "dianbo", "my_award");
        HtmlDataWebviewActivity mine = next(base, HtmlDataWebviewActivity.class);
        assertTrue(html(mine, R.id.htmldata_webview).contains("No bought predictions yet."));
        rmenu(mine, R.id.htmldata_webview_head_action_bar_right_pull_down_menu);

        js(mine, R.id.htmldata_webview, "dianbo", "award_rule");
        HtmlDataWebviewActivity rule = next(mine, HtmlDataWebviewActivity.class);
        assertTrue(html(rule, R.id.htmldata_webview).contains("Award rule"));

        // all168 opens the plan with the fixed number 8888 and passes ncai through; master passes
        // cdaima on as the number extra.
        js(rule, R.id.htmldata_webview, "dianbo", "all168", "{\"ncai\":\"1\"}");
        Intent all = started(rule, DemandPayAllMonthActivity.class);
        assertEquals("8888", all.getStringExtra("number"));
        assertEquals("1", all.getStringExtra("ncai"));
        js(rule, R.id.htmldata_webview, "dianbo", "master", "{\"cdaima\":\"M002\",\"ncai\":\"0\"}");
        assertEquals("M002", started(rule, DemandMasterHomeActivity.class).getStringExtra("number"));
        js(rule, R.id.htmldata_webview, "main", "home_2", "{}");
        started(rule, MainActivity.class);
        // rmenu on mine already stored 3 in this same preferences file, and the default here is 3,
        // so this only passes if home_2 wrote 0.
        assertEquals(0, rule.getSharedPreferences("Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", 3));
    }

    @Test
    public void bridgeCallsWithoutLoginAskForIt() {
        // No login in this test, so each bridge call meets the logged-out path.
        BaseWebviewActivity base = pollPage();
        js(base, R.id.basewebview_webview, "dianbo", "my_award");
        started(base, MemberLoginPhoneActivity.class);
        toastAfter("please log in first", () -> js(base, R.id.basewebview_webview, "find", "poll", "{\"ntype\":\"50103\",\"nid\":\"1\"}"));
    }

    @Test
    public void welcomeAdOpensItsPageWhoseBackLeadsOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Clicking before a listener is set would do nothing, so the test waits for one on the ad
        // image.
        AppRun.until(() -> Shadows.shadowOf((android.view.View) welcome.findViewById(R.id.welcome_ad_bg_iv)).getOnClickListener() != null);
        welcome.findViewById(R.id.welcome_ad_bg_iv).performClick();
        WelcomeWebviewActivity ad = next(welcome, WelcomeWebviewActivity.class);
        assertEquals("https://m.lottery.example/welcome.html", page(ad, R.id.welcome_webview));
        rmenu(ad, R.id.welcome_webview_head_action_bar_right_pull_down_menu);
        js(ad, R.id.welcome_webview, "dianbo", "award_rule");
        assertTrue(html(next(ad, HtmlDataWebviewActivity.class), R.id.htmldata_webview).contains("Award rule"));
        // The ad screen's back arrow starts GuideActivity and finishes the ad screen.
        ad.findViewById(R.id.welcome_webview_head_action_bar_left_image_view).performClick();
        started(ad, GuideActivity.class);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void memberTabOpensQqServiceAndTheSharedCommunityPage() {
        AppRun.login("13800050104");
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_member_radio_button).performClick();
        main.findViewById(R.id.member_service_qq_rl).performClick();
        schemeWebviewActivity qq = next(main, schemeWebviewActivity.class);
        // The scheme screen hands its link on: its next started intent is an ACTION_VIEW on the
        // chat scheme, and the screen finishes itself.
        Intent app = Shadows.shadowOf(qq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertTrue(app.getDataString().startsWith("mqqwpa://im/chat"));
        assertTrue(qq.isFinishing());
        rmenu(qq, R.id.schemewebview_head_action_bar_right_pull_down_menu);

        // started already drained main's intents up to the scheme screen, so next finds the share
        // screen this click starts.
        main.findViewById(R.id.member_communication_rl).performClick();
        WeixinShareWebviewActivity share = next(main, WeixinShareWebviewActivity.class);
        assertTrue(page(share, R.id.weixinshare_webview).startsWith("https://m.service.example/invite.html?from="));
        toastAfter("分享成功", () -> share.findViewById(R.id.weixinshare_share_iv).performClick());
        // The title of the last share handed to ShareAction must be the one set for this page.
        assertEquals("Come and play", ShareAction.getLastShare().getMedia().getTitle());
    }

    /** The all-experts month plan, as the award page's all168 link opens it, paid by the given way. */
    private static DemandPayAllMonthActivity plan(String phone, int way) {
        AppRun.login(phone);
        Bundle b = new Bundle();
        // The same extras the all168 link sends, with ncai 0.
        b.putString("number", "8888");
        b.putString("ncai", "0");
        DemandPayAllMonthActivity plan = AppRun.open(DemandPayAllMonthActivity.class, new Intent().putExtras(b));
        // way is the view id of the payment row, chosen before the pay button is clicked.
        plan.findViewById(way).performClick();
        plan.findViewById(R.id.demand_pay_all_month_pay_btn).performClick();
        return plan;
    }

    @Test
    public void weixinPayPageLeavesTheOrderUnpaid() {
        DemandPayAllMonthActivity plan = plan("13800050105", R.id.demand_pay_all_month_weixin_rl);
        Intent i = started(plan, WeixinPayWebviewActivity.class);
        // The greedy .* strips everything up to the last "order_sn=": "a=1&order_sn=77" gives
        // "77".
        String sn = i.getStringExtra("postDate").replaceAll(".*order_sn=", "");
        // Built straight from i, because started has already taken this intent off the queue and
        // next would search again.
        WeixinPayWebviewActivity pay = Robolectric.buildActivity(WeixinPayWebviewActivity.class, i).setup().get();
        rmenu(pay, R.id.weixin_h5_pay_webview_head_action_bar_right_pull_down_menu);
        // order_view on the fresh order reports it unpaid, and the pay screen stays open.
        toastAfter("order " + sn + " is not paid", () -> js(pay, R.id.weixin_h5_pay_webview, "dianbo", "order_view", "{\"sn\":\"" + sn + "\"}"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void aliPayPageLeavesTheOrderUnpaid() {
        DemandPayAllMonthActivity plan = plan("13800050106", R.id.demand_pay_all_month_ali_rl);
        AliPayWebviewActivity pay = next(plan, AliPayWebviewActivity.class);
        String url = page(pay, R.id.ali_pay_webview);
        // The URL is the failure message, so a wrong page shows what was loaded.
        assertTrue(url, url.startsWith("https://m.lottery.example/pay.php?sn="));
        // Everything up to the last "sn=" is dropped: "...pay.php?sn=42" gives "42".
        String sn = url.replaceAll(".*sn=", "");
        rmenu(pay, R.id.ali_pay_webview_head_action_bar_right_pull_down_menu);
        toastAfter("order " + sn + " is not paid", () -> js(pay, R.id.ali_pay_webview, "dianbo", "order_view", "{\"sn\":\"" + sn + "\"}"));
    }
}
