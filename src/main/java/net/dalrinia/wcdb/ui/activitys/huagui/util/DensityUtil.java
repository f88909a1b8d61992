package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded: 5 dp at density 3.0 gives 15.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
