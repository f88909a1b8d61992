package net.dalrinia.wcdb.demand;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Members;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.widget.RefreshableView;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the demand tests share: the Demand tab of a logged-in member, list rows, the screens started. */
final class Demand {

    private Demand() {
    }

    /** Logs the member in (none if null), opens MainActivity and its Demand tab, and waits for the home list. */
    static DemandFragment tab(String phone) {
        AppRun.backend();
        if (phone != null) {
            AppRun.login(phone);
        }
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_demand_radio_button).performClick();
        DemandFragment demand = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DemandFragment) {
                demand = (DemandFragment) f;
            }
        }
        assertNotNull(demand);
        DemandFragment d = demand;
        AppRun.until(() -> d.getListView().getAdapter() != null);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens the other tabs started on their own are not the Demand tab's
        }
        return d;
    }

    /**
     * Makes a master of each phone, with a prediction posted for this lottery, through the stand-in's own acts
     * (register, bind, post) as the master screens send them.
     */
    static void masters(String ncai, String... phones) throws IOException {
        AppRun.backend();
        for (String phone : phones) {
            String[] m = Members.login(phone, "dev" + phone);
            post(m, "act", "master_regsave", "ms_name", "Master " + phone, "ms_password", "p", "ms_pwd_chk", "p",
                    "ms_brief", "", "ms_weixin", "wx" + phone);
            post(m, "act", "master_tobind", "cmashi", "Master " + phone, "cpwd", "p");
            post(m, "act", "mess_post", "ncai", ncai, "zonghe", "from " + phone);
        }
    }

    private static void post(String[] member, String... pairs) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        String times = String.valueOf(System.currentTimeMillis());
        body.addProperty("nxuh", member[0]);
        body.addProperty("cid", member[1]);
        body.addProperty("times", times);
        body.addProperty("sign", Md5Util.encode(member[0] + member[1] + times + member[2] + member[3]));
        HttpURLConnection c = (HttpURLConnection) new URL("https://m.lottery.example/dianbo.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"errcode\":0"));
    }

    /** Pulls the tab's list down and lets go, as a member refreshes it. */
    static void pull(DemandFragment tab) {
        RefreshableView pulled = (RefreshableView) tab.getView().findViewById(R.id.demand_rv);
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            pulled.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 0, move[1], 0));
        }
    }

    /** The row view that the list's adapter binds at this position (the app's own listeners on it). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the view with this id in a row or screen. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types into the EditText with this id. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for a dialog of this type to show and returns its message. */
    static String dialog(Class<? extends Dialog> type) {
        AppRun.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv)).getText().toString();
    }

    /** The latest toast's text, or "". */
    static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }

    /** Waits until the screen starts another one, checks its type and starts it to resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        @SuppressWarnings("unchecked")
        T t = (T) org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        return t;
    }

    /** Waits until the screen starts one of this type (passing over others it started); returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        AppRun.until(() -> {
            Intent i;
            while ((i = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }
}
