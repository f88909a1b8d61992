/*
 * Draws a spinner of two opposite quarter arcs that moves 10 degrees each frame once started. The
 * paint set up in the constructor is reused for every frame. onDraw sizes the stroke and oval from
 * the current bounds, draws, and then schedules the next frame itself, so start() only has to
 * trigger the first draw.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转加载动画: two arcs turning around the centre once start() is called.
 */
public class RotateLoading extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private boolean started;
    private int mAngle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLoadingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void start() {
        started = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 48 dp, e.g. 144 px at density 3.0; resolveSize lets an exact or
        // smaller parent spec win.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        // The stroke is a tenth of the shorter side and the oval is inset by that much, e.g. a 144
        // px view gives a 14.4 px stroke.
        float width = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(width);
        mOval.set(width, width, getWidth() - width, getHeight() - width);
        canvas.drawArc(mOval, mAngle, 90, false, mPaint);
        canvas.drawArc(mOval, mAngle + 180, 90, false, mPaint);
        mAngle = (mAngle + 10) % 360;
        // The next frame; a detached view draws no more, which ends the turning.
        postInvalidateDelayed(16);
    }
}
