package com.aldaria.library.base.api;

import android.content.Context;

/**
 * Screen facts that layouts size themselves by.
 */
public class SystemUtil {

    /**
     * Width of the display in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
