package net.dalrinia.wcdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.ui.activitys.GuideActivity;
import net.dalrinia.wcdb.ui.activitys.WelcomeActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.fragments.adapter.FragmentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start as Android starts it: the launcher activity of the manifest, going on by itself.
 * The README's start command runs this class; it prints which screen it reached and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String[] TABS = {"Main", "Find", "Demand", "Tongji", "Member"};

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** The answers of the screens started so far are in and handled, so that none lands in a later start or test. */
    @After
    public void answered() {
        AppRun.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "HttpUtils".equals(t.getName()))
                && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the launcher activity until it starts the next screen, and starts that one. */
    private static Activity launch() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started (a permission request) is not this launch's
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.until(() -> Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        return AppRun.next(welcome);
    }

    @Test
    public void firstStartGoesThroughTheGuideToMain() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        View start = guide.findViewById(R.id.guide_start_btn);
        assertFalse(start.isShown());
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        start.performClick();
        assertTrue(AppRun.next(guide) instanceof MainActivity);
        answered();
        System.out.println("[app] first start: WelcomeActivity -> GuideActivity -> MainActivity");

        // the guide is shown once: the next start goes straight on to MainActivity
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void storedMemberLogsInAndEveryTabShowsTheStandInsContent() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil.setPrefBoolean(context, "is_first_start", false);
        AppRun.login("13800000001");
        SPUtil.setPrefBoolean(context, "is_login_success", false);

        // the welcome picture comes, then the skip button, which goes on at once
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View skip = welcome.findViewById(R.id.welcome_skip_rpb);
        AppRun.until(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(welcome).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        System.out.println("[app] reached MainActivity, member logged in");
        // check_login answered: logged in, and the push alias is the cid's MD5
        assertTrue(SPUtil.getPrefBoolean(context, "is_login_success", false));
        AppRun.until(() -> Md5Util.encode("13800000001").equals(PushAgent.getInstance(context).getAlias("ALIAS_TYPE.WCDB")));

        ViewPager pager = main.findViewById(R.id.main_view_pager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        AppRun.until(() -> !((TextView) main.findViewById(R.id.main_code_qxc_namber_tv)).getText().toString().isEmpty());
        AppRun.until(() -> ((ListView) adapter.getItem(2).getView().findViewById(android.R.id.list)).getCount() > 0);
        AppRun.until(() -> !((TextView) main.findViewById(R.id.member_aboutus_tv)).getText().toString().isEmpty());

        int[] buttons = {R.id.bottom_action_bar_grab_main_radio_button, R.id.bottom_action_bar_grab_find_radio_button,
                R.id.bottom_action_bar_grab_demand_radio_button, R.id.bottom_action_bar_grab_tongji_radio_button,
                R.id.bottom_action_bar_grab_member_radio_button};
        for (int tab = 0; tab < TABS.length; tab++) {
            main.findViewById(buttons[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            report(TABS[tab] + " tab", adapter.getItem(tab));
        }
        // the tab tapped last is remembered for the next resume
        assertEquals(4, SPUtil.getSharedPreferences(context, "Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", 0));
        pager.setCurrentItem(0);
        controller.pause().resume();
        assertEquals(4, pager.getCurrentItem());
    }

    /** Prints the tab reached and the texts that it shows. */
    private static void report(String where, Fragment fragment) {
        List<String> texts = new ArrayList<>();
        collect(fragment.getView(), texts);
        System.out.println("[app] " + where + ": " + (texts.size() > 12 ? texts.subList(0, 12) + " ..." : texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
