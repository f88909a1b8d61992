package net.dalrinia.wcdb.ui.activitys.huagui.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import java.io.Serializable;

import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;

/**
 * 绘制矩形 between the press point and the release point, filled or outlined after style.
 */
public class RectuCtl implements ISketchpadDraw, Serializable {
    /**
     * Transient, so it is null after deserialization. draw rebuilds it from penColor, penSize and
     * style.
     */
    private transient Paint mPaint = new Paint();
    private boolean m_hasDrawn = false;
    private float startx;
    private float starty;
    private float endx;
    private float endy;
    private Style style;
    private int penSize;
    private int penColor;

    public RectuCtl(int penSize, int penColor, Style style) {
        this.style = style;
        this.penSize = penSize;
        this.penColor = penColor;
        initPaint();
    }

    private void initPaint() {
        mPaint.setAntiAlias(true);// 锯齿不显示
        mPaint.setDither(true);// 设置防抖动
        mPaint.setColor(penColor);
        mPaint.setStyle(style);// 设置风格
        mPaint.setStrokeJoin(Join.ROUND);// 设置笔刷商的样式
        mPaint.setStrokeCap(Cap.ROUND);// 设置笔刷的图形样式
        mPaint.setStrokeWidth(penSize);// 设置笔刷粗细
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            if (mPaint == null) {
                mPaint = new Paint();
                initPaint();
            }
            // Sorted, so a rectangle dragged up or to the left is drawn as well.
            RectF rectf = new RectF(startx, starty, endx, endy);
            rectf.sort();
            canvas.drawRect(rectf, mPaint);
        }
    }

    @Override
    public boolean hasDraw() {
        return m_hasDrawn;
    }

    @Override
    public void touchDown(float x, float y) {
        startx = x;
        starty = y;
        endx = x;
        endy = y;
    }

    @Override
    public void touchMove(float x, float y) {
        endx = x;
        endy = y;
    }

    @Override
    public void touchUp(float x, float y) {
        endx = x;
        endy = y;
        m_hasDrawn = true;
    }
}
