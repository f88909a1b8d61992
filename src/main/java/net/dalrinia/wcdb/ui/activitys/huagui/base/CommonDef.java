/*
 * Shared drawing defaults: a mutable global touch flag that starts true, and three stroke widths
 * each for the pen and the eraser.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

public class CommonDef {
    public static boolean ismTouch = true;

    public static final int SMALL_PEN_WIDTH = 5;
    public static final int MIDDLE_PEN_WIDTH = 10;
    public static final int LARGE_PEN_WIDTH = 15;

    public static final int SMALL_ERASER_WIDTH = 5;
    public static final int MIDDLE_ERASER_WIDTH = 10;
    public static final int LARGE_ERASER_WIDTH = 20;
}
