package net.dalrinia.wcdb.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** What the demand tests share: the Demand tab of a logged-in member, list rows, the screens started. */
final class Demand {

    private Demand() {
    }

    /** Logs the member in, opens MainActivity and its Demand tab, and waits for the home list. */
    static DemandFragment tab(String phone) {
        AppRun.backend();
        AppRun.login(phone);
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
        return d;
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

    /** Waits until the screen starts another one and checks its type; returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        AppRun.until(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
