package com.aldaria.library.base.log;

import android.util.Log;

/**
 * Library log, printed only when LogManager lets the level through.
 */
public class L {
    private static final String TAG = "aldaria";

    public static void d(String msg) {
        if (LogManager.canPrint(LogManager.LOG_LEVEL_DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
