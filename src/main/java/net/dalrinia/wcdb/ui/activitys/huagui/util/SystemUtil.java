/*
 * Reports the pixel height of the display that an activity's window sits on.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class SystemUtil {

    /**
     * Height in pixels of the activity's display.
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the given object in place rather than returning one.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
