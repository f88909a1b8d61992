/*
 * Builds an anti-aliased Paint from a stroke width, a style and a color string.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

import android.graphics.Color;
import android.graphics.Paint;

import net.dalrinia.wcdb.ui.activitys.huagui.i.BasePaint;

public class MyCustomPaint implements BasePaint{


    @Override
    public Paint getPaint(float size, String color, Paint.Style style) {
        Paint paint = new Paint();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(size);
        paint.setStyle(style);
        // Color.parseColor accepts forms such as "#RRGGBB" or a color name and throws
        // IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor(color));

        return paint;
    }
}
