/*
 * Forwards each call to android.util.Log only when that call's level number is greater than
 * LOGLEVEL.
 */
package net.dalrinia.wcdb.common.utils;

import android.util.Log;

public class LoggerUtils {

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    // 只输出级别高于该值的日志
    private static int LOGLEVEL = 0;

    /**
     * With LOGLEVEL at 0, every level passes. Setting it to 3 would drop v, d and i, since INFO
     * (3) is not greater than 3, and keep w and e.
     */
    public static void v(String tag, String msg) {
        if (VERBOSE > LOGLEVEL) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG > LOGLEVEL) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO > LOGLEVEL) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN > LOGLEVEL) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR > LOGLEVEL) {
            Log.e(tag, msg);
        }
    }
}
