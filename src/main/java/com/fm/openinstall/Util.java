/*
 * Gathers what the requests send about the SDK, the device and the package, and stores string
 * settings in the private FM_config preferences. The helpers are static and hold no state apart
 * from the debug flag, which gates log. The package lookups return null or an empty string when
 * they fail, so callers always get a value to send.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device and package facts for the requests, the FM_config preferences, and the debug log.
 */
public final class Util {
    /**
     * Sent as sdkVersion in each map that getBaseParams builds.
     */
    static final String SDK_VERSION = "2.0";
    private static final String PREFS = "FM_config";

    /** Set by OpenInstall.setDebug. */
    static boolean debug = false;

    private Util() { }

    static void log(String msg) {
        if (debug) {
            Log.d("OpenInstall", msg);
        }
    }

    /**
     * A string meta-data value of the application, or null.
     */
    static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; without the flag the bundle
            // comes back null and every key would read as null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Map getBaseParams(Context context) {
        // Values are strings; a null ANDROID_ID stays in the map, and ApiClient.encode then leaves
        // the pair out of the query string.
        Map params = new HashMap();
        params.put("sdkVersion", SDK_VERSION);
        params.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
        params.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return params;
    }

    public static Map getDeviceInfo() {
        Map info = new HashMap();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        return info;
    }

    /**
     * SHA-1 of the first signing certificate in hex, or "" when there is none.
     */
    public static String getCertFinger(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, giving 20 digest bytes and so 40 hex characters;
            // %02X prints a byte as unsigned, e.g. -1 as FF.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // versionCode as decimal text, e.g. 12 gives "12"; "" when the package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionName, firstInstallTime and lastUpdateTime as JSON text.
     */
    public static String getApkInfo(Context context) {
        JSONObject o = new JSONObject();
        try {
            // A failed lookup returns "{}"; a failure after some puts keeps those fields. Both
            // times are milliseconds since the epoch, written as JSON numbers.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            o.put("versionName", pi.versionName);
            o.put("firstInstallTime", pi.firstInstallTime);
            o.put("lastUpdateTime", pi.lastUpdateTime);
        } catch (Exception e) {
            // leave what is known
        }
        return o.toString();
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getString right after sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", so callers cannot tell it from a stored empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
