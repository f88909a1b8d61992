/*
 * Draws a square progress ring that is 48dp on a side by default, scaled by screen density, unless
 * the parent's measure spec limits it. setProgress clamps the value and posts a redraw under the
 * view's lock. onDraw paints a filled disc, a grey ring, the progress arc and a centred label,
 * each on top of the last.
 */
package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.dalrinia.wcdb.R;

/**
 * 圆形进度条 with the word "skip" in its middle: a grey ring that a blue arc fills clockwise from
 * the top as the progress goes from 0 to max. Progress past max stays at max.
 */
public class RoundProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        // Clamped first to max and then to 0, so with max 100 a value of 130 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring thickness follows the width. For a 144px view the ring is 12px wide and the radius
        // is 72 - 6 = 66, which keeps the stroke inside the bounds.
        float ringWidth = getWidth() / 12f;
        float centre = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawCircle(centre, getHeight() / 2f, radius, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(centre, getHeight() / 2f, radius, mPaint);

        mPaint.setColor(0xFF1B89CD);
        mOval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
        // The sweep starts at -90 degrees, which is the top, so progress 25 of 100 gives 90
        // degrees. A max of 0 or less draws no arc rather than dividing by zero.
        canvas.drawArc(mOval, -90, max > 0 ? 360f * progress / max : 0, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius * 0.6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline is moved down by half of ascent plus descent, so the label is centred
        // vertically instead of sitting on the centre line.
        canvas.drawText(getContext().getString(R.string.round_progress_skip), centre,
                getHeight() / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
