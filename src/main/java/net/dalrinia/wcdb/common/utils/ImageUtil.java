/*
 * Cuts a bitmap to a circle: the centred square of its shorter side is masked by a round rectangle
 * whose corner radius is half that side, and the output has the input's size, transparent outside
 * the circle.
 */
package net.dalrinia.wcdb.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /**
     * A round copy of the bitmap (corners of half its shorter side), used for the member icon.
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0, top = 0, right = width, bottom = height;
        // Half the height serves both wide and square bitmaps; only a tall one switches to half
        // the width below.
        float roundPx = height / 2f;
        // Example: a 200x100 bitmap gives left 50, right 150, top 0, bottom 100 and radius 50, a
        // circle of diameter 100.
        if (width > height) {
            left = (width - height) / 2;
            right = left + height;
        } else if (height > width) {
            top = (height - width) / 2;
            bottom = top + width;
            roundPx = width / 2f;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the round mask was just painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
