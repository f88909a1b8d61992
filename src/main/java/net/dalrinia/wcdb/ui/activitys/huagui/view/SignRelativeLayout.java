package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.bean.SignData;

/**
 * 标记层 holding the sketchpad: a tapped table cell gets a round mark drawn over it, and a second
 * tap on it takes the mark away. Each mark's corner point is kept as "x-y" in BaseApp.myPoin, so
 * that lines and curves snap to the marked cells.
 */
public class SignRelativeLayout extends RelativeLayout {

    private List<SignData> mSigns = new ArrayList<SignData>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 标记或取消标记 the cell whose top-left corner is (x, y).
     *
     * @param size     cell width; the mark fills most of the cell
     * @param minOrMax false marks with a ring (second column), true with a filled circle
     */
    public void setIsTouch(float x, float y, float size, boolean minOrMax) {
        String point = x + "-" + y;
        for (int i = 0; i < mSigns.size(); i++) {
            SignData sign = mSigns.get(i);
            if (sign.x == x && sign.y == y) {
                mSigns.remove(i);
                BaseApp.getApplicationObject().myPoin.remove(point);
                invalidate();
                return;
            }
        }
        // style keeps the stroke colour of the moment.
        mSigns.add(new SignData(x, y, size, minOrMax, CustomView.getStrokeColor(), mSigns.size()));
        BaseApp.getApplicationObject().myPoin.add(point);
        BaseApp.getApplicationObject().point = point;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (SignData sign : mSigns) {
            mPaint.setColor(sign.style);
            mPaint.setStyle(sign.minOrMax ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(sign.size / 12);
            canvas.drawCircle(sign.x + sign.size / 2, sign.y + sign.size / 2, sign.size * 0.4f, mPaint);
        }
    }
}
