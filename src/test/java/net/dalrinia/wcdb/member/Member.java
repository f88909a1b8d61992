package net.dalrinia.wcdb.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the member tests share: the Member tab, the screens it starts, menus, dialogs, toasts. */
final class Member {

    private Member() {
    }

    /** Logs the phone in (unless null), opens MainActivity on its Member tab and waits for "core". */
    static MainActivity tab(String phone) {
        AppRun.backend();
        if (phone != null) {
            AppRun.login(phone);
        }
        MainActivity main = AppRun.open(MainActivity.class, null);
        click(main, R.id.bottom_action_bar_grab_member_radio_button);
        AppRun.until(() -> text(main, R.id.member_service_qq_tv).length() > 0);
        return main;
    }

    /** Waits until the screen starts another, checks its type and starts it to resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen starts something and returns its intent. */
    static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        AppRun.until(() -> (next[0] = startedNow(from)) != null);
        return next[0];
    }

    /** The next screen that it started (permission requests left aside), or null. */
    static Intent startedNow(Activity from) {
        Intent i;
        do {
            i = Shadows.shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The dialog last shown and still showing, other than a loading dialog. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof CustomLoadingDialog)) {
                return d;
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog on screen (its listener runs on the main looper). */
    static void confirm() {
        AppRun.until(() -> dialog() != null);
        Dialog d = dialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            assertNotNull(d.findViewById(R.id.custom_dialog_positive_btn));
            d.findViewById(R.id.custom_dialog_positive_btn).performClick();
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The latest toast's text, or "". */
    static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }

    /** The "memberInfo" preferences, where the login keeps the member. */
    static SharedPreferences info() {
        return SPUtil.getSharedPreferences(RuntimeEnvironment.getApplication(), "memberInfo", Context.MODE_PRIVATE);
    }

    static boolean loggedIn() {
        return SPUtil.getPrefBoolean(RuntimeEnvironment.getApplication(), "is_login_success", false);
    }
}
