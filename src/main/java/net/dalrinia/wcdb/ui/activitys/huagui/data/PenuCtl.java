/*
 * Records a free-hand stroke in two forms: a live Path extended by each touch callback, and a list
 * of points that is kept when serialized. The callbacks must arrive in down, move, up order, so
 * that the path begins with a moveTo. draw restores anything lost to deserialization before
 * painting. hasDraw turns true only after touchUp has run.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;

/**
 * 画笔: a free-hand stroke through every touch point.
 */
public class PenuCtl implements ISketchpadDraw, Serializable {
    /**
     * mPaint and mPath are transient and come back null after deserialization. mPoints is the
     * serialized record they are rebuilt from.
     */
    private transient Paint mPaint = new Paint();
    private transient Path mPath = new Path();
    /**
     * Stays false while the stroke is still being dragged.
     */
    private boolean m_hasDrawn = false;
    private List<float[]> mPoints = new ArrayList<float[]>();
    private int penSize;
    private int penColor;

    public PenuCtl(int penSize, int penColor) {
        this.penSize = penSize;
        this.penColor = penColor;
        initPaint();
    }

    private void initPaint() {
        mPaint.setAntiAlias(true);// 锯齿不显示
        mPaint.setDither(true);// 设置防抖动
        mPaint.setColor(penColor);
        mPaint.setStyle(Style.STROKE);// 设置风格为空心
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
            if (mPath == null) {
                mPath = new Path();
                // Replays the points in order. The first starts the path and each later point adds
                // a straight segment, matching what the touch callbacks built.
                for (int i = 0; i < mPoints.size(); i++) {
                    float[] p = mPoints.get(i);
                    if (i == 0) {
                        mPath.moveTo(p[0], p[1]);
                    } else {
                        mPath.lineTo(p[0], p[1]);
                    }
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean hasDraw() {
        return m_hasDrawn;
    }

    @Override
    public void touchDown(float x, float y) {
        // Each point is recorded for serialization and also added to the live path.
        mPoints.add(new float[]{x, y});
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPoints.add(new float[]{x, y});
        mPath.lineTo(x, y);
    }

    @Override
    public void touchUp(float x, float y) {
        mPoints.add(new float[]{x, y});
        mPath.lineTo(x, y);
        m_hasDrawn = true;
    }
}
