/*
 * Records an ellipse from a drag and draws it inside the rectangle spanned by the touch-down point
 * and the latest finger position. Each touch event appends a point to the serializable mPoints
 * list and updates the transient rectf, and touchUp marks the shape drawn. After deserialization
 * the transient paints and rectangle are null. draw then rebuilds the paints from penSize,
 * penColor and style, and rebuilds the rectangle from mPoints. Filled ovals also get a white
 * 5-pixel outline from a second paint.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;

/**
 * 绘制椭圆与圆
 */
public class OvaluCtl implements ISketchpadDraw, Serializable {
    private transient Paint mPaint = new Paint();
    /**
     * Fixed white 5-pixel stroke, applied only when style is FILL.
     */
    private transient Paint myPaint = new Paint();
    private boolean m_hasDrawn = false;
    private transient RectF rectf = new RectF();
    /**
     * Keeps every touch point; only transferRectF reads them, to restore the rectangle lost with
     * the transient rectf.
     */
    private List<SerPoint> mPoints = new ArrayList<SerPoint>();
    private Style style;
    private int penSize;
    private int penColor;

    public OvaluCtl(int penSize, int penColor, Style style) {
        this.style = style;
        this.penSize = penSize;
        this.penColor = penColor;
        mPaint.setAntiAlias(true);// 锯齿不显示
        mPaint.setDither(true);// 设置防抖动
        mPaint.setColor(penColor);
        mPaint.setStyle(style);// 设置风格
        mPaint.setStrokeJoin(Join.ROUND);// 设置笔刷商的样式
        mPaint.setStrokeCap(Cap.ROUND);// 设置笔刷的图形样式
        mPaint.setStrokeWidth(penSize);// 设置笔刷粗细

        myPaint.setAntiAlias(true);// 锯齿不显示
        myPaint.setDither(true);// 设置防抖动
        myPaint.setColor(Color.WHITE);
        myPaint.setStyle(Style.STROKE);// 设置风格为空心
        myPaint.setStrokeJoin(Join.ROUND);// 设置笔刷商的样式
        myPaint.setStrokeCap(Cap.ROUND);// 设置笔刷的图形样式
        myPaint.setStrokeWidth(5);// 设置笔刷粗细
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            // Both paints are transient and become null together, so checking mPaint alone covers
            // myPaint.
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);// 锯齿不显示
                mPaint.setDither(true);// 设置防抖动
                mPaint.setColor(penColor);
                mPaint.setStyle(style);// 设置风格
                mPaint.setStrokeJoin(Join.ROUND);// 设置笔刷商的样式
                mPaint.setStrokeCap(Cap.ROUND);// 设置笔刷的图形样式
                mPaint.setStrokeWidth(penSize);// 设置笔刷粗细

                myPaint = new Paint();
                myPaint.setAntiAlias(true);// 锯齿不显示
                myPaint.setDither(true);// 设置防抖动
                myPaint.setColor(Color.WHITE);
                myPaint.setStyle(Style.STROKE);// 设置风格为空心
                myPaint.setStrokeJoin(Join.ROUND);// 设置笔刷商的样式
                myPaint.setStrokeCap(Cap.ROUND);// 设置笔刷的图形样式
                myPaint.setStrokeWidth(5);// 设置笔刷粗细
            }

            // Here rectf is null only after deserialization, because the touch methods keep it set
            // otherwise.
            if (rectf == null) {
                rectf = transferRectF();
            }

            canvas.drawOval(rectf, mPaint);
            if (style == Style.FILL) {
                // The outline is drawn after the fill so it sits on top of it.
                canvas.drawOval(rectf, myPaint);
            }
        }
    }

    @Override
    public boolean hasDraw() {
        return m_hasDrawn;
    }

    public void cleanAll() {

    }

    @Override
    public void touchDown(float x, float y) {
        mPoints.add(new SerPoint(x, y));
        // The rectangle collapses to the touch point. Only right and bottom follow the finger
        // later, so a drag up or left leaves right smaller than left.
        rectf.left = x;
        rectf.top = y;
        rectf.right = x;
        rectf.bottom = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mPoints.add(new SerPoint(x, y));
        rectf.right = x;
        rectf.bottom = y;
    }

    @Override
    public void touchUp(float x, float y) {
        mPoints.add(new SerPoint(x, y));
        rectf.right = x;
        rectf.bottom = y;
        m_hasDrawn = true;
    }

    /**
     * 把点集转成矩形
     */
    private RectF transferRectF() {
        RectF rectF = new RectF();
        int size = mPoints.size();
        if (size >= 3) {
            SerPoint p = mPoints.get(0);
            rectF.left = p.x;
            rectF.top = p.y;
            rectF.right = p.x;
            rectF.bottom = p.y;
            float left = p.x;
            float top = p.y;
            for (int i = 1; i < size - 1; i++) {// 忽略第一和最后一个点
                SerPoint tmp = mPoints.get(i);
                rectF.right = tmp.x;
                rectF.bottom = tmp.y;
                float right = tmp.x;
                float bottom = tmp.y;
            }
            SerPoint e = mPoints.get(size - 1);
            rectF.right = e.x;
            rectF.bottom = e.y;
        }
        return rectF;
    }

    /**
     * 用于保存圆点
     */
    class SerPoint implements Serializable {
        private static final long serialVersionUID = -2262755099552284491L;
        private float x;
        private float y;

        public SerPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
