package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.graphics.Bitmap;

/**
 * 位图操作
 */
public class BitmapCtl {

    /**
     * 复制位图: a mutable copy in the same config, or null for null or a recycled bitmap.
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (bmpSrc == null || bmpSrc.isRecycled()) {
            return null;
        }
        return bmpSrc.copy(bmpSrc.getConfig(), true);
    }
}
