package net.dalrinia.wcdb;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import backend.Members;

import net.dalrinia.wcdb.common.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the backend stand-in, the main looper run until a job's answer is in, a stored login. */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend stand-in (once per test JVM). */
    public static void backend() {
        try {
            BackendStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 15 s");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the latest toast holds this text. ToastUtil reuses one toast, and the screens behind
     * toast their own answers, so the text is checked after each task of the main looper.
     */
    public static void toasted(String text) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text)) {
            if (System.currentTimeMillis() > end) {
                fail("no toast \"" + text + "\" in 15 s, last \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            if (looper.isIdle()) {
                looper.idleFor(Duration.ofMillis(1));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                looper.runOneTask();
            }
        }
    }

    /** Taps the screen's top-right menu until its items (rmenu) are in and it opens; returns its list. */
    public static ListView openMenu(Activity screen, int menuId) {
        PopupWindow[] popup = new PopupWindow[1];
        until(() -> {
            screen.findViewById(menuId).performClick();
            popup[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing();
        });
        return (ListView) popup[0].getContentView();
    }

    /** Opens the screen's top-right menu and picks the entry with this title. */
    public static void menu(Activity screen, int menuId, String title) {
        ListView list = openMenu(screen, menuId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The value of a private field of the object, for state that no view shows. */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Stores a member logged in on the stand-in, as MemberLoginCodeActivity stores it; returns its nxuh. */
    public static String login(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        String devkey = "dev" + phone;
        String[] m = Members.login(phone, devkey);
        SharedPreferences.Editor e = SPUtil.getSharedPreferences(context, "memberInfo", Context.MODE_PRIVATE).edit();
        e.putString("nxuh", m[0]).putString("cid", m[1]).putString("devkey", m[2]).putString("token_key", m[3])
                .putString("name", m[4]).putString("sex", "0").putString("photo", "").commit();
        SPUtil.setPrefBoolean(context, "is_login_success", true);
        return m[0];
    }

    /** Starts an activity as Android would and runs it to resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, started in turn (or null). */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
