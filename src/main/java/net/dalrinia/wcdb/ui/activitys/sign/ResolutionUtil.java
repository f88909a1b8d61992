/*
 * Scales design pixel sizes to this screen, using metrics read once by a lazily created singleton.
 */
package net.dalrinia.wcdb.ui.activitys.sign;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: turns pixel sizes of a 1080 x 1920 design into pixels of this screen.
 */
public class ResolutionUtil {
    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;
    private static ResolutionUtil instance;

    private int screenWidth;
    private int screenHeight;

    private ResolutionUtil() {
        // Resources.getSystem() gives whole-screen metrics without a Context; width and height are
        // captured once here and reused by every later call.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static synchronized ResolutionUtil getInstance() {
        if (instance == null) {
            instance = new ResolutionUtil();
        }
        return instance;
    }

    /** 横向尺寸 */
    public int formatHorizontal(int value) {
        // The int product is divided as a float and then rounded, e.g. 100 on a 720-wide screen
        // gives 72000 / 1080 = 66.67, which becomes 67.
        return Math.round(value * screenWidth / DESIGN_WIDTH);
    }

    /** 纵向尺寸 */
    public int formatVertical(int value) {
        return Math.round(value * screenHeight / DESIGN_HEIGHT);
    }
}
