package net.dalrinia.wcdb.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences helpers. Named files ("memberInfo", "demandinfo", ...) come from
 * getSharedPreferences; the boolean flags ("is_first_start", "is_login_success") live in the
 * app's default preferences.
 */
public class SPUtil {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /** Removes every entry of the given preferences. */
    public static void clearPreference(Context context, SharedPreferences p) {
        p.edit().clear().commit();
    }
}
