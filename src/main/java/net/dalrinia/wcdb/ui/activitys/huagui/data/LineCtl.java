/*
 * Records a straight-line stroke from touch events and draws it, snapping either end onto the
 * centre of a grid cell. touchDown fixes both ends at the finger, and touchMove and touchUp move
 * the end. touchUp then snaps the ends against each entry of the application-wide myPoin list and
 * marks the stroke as drawn. Every draw snaps again against the single application-wide point
 * string, so drawing can change the stored coordinates. Entries are two numbers joined by "-" and
 * taken as a cell corner, and adding item/2 gives the cell centre.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;
import net.dalrinia.wcdb.ui.activitys.huagui.util.PointUtil;

public class LineCtl implements ISketchpadDraw, Serializable {
    private static final long serialVersionUID = 3488537356595155227L;
    /**
     * Transient, so it is null after deserialization; draw rebuilds it from the serialized penSize
     * and penColor.
     */
    private transient Paint mPaint = new Paint();
    private boolean m_hasDrawn = false;
    private float startx;
    private float starty;
    private float endx;
    private float endy;
    private float radius;
    /**
     * Grid cell size: half of it moves a stored corner to the cell centre and also sets the snap
     * radius.
     */
    private float item;
    private int penSize;
    private int penColor;
    public LineCtl(int penSize, int penColor,float item){
        this.item=item;
        this.penSize=penSize;
        this.penColor=penColor;
        mPaint.setAntiAlias(true);// 锯齿不显示
        mPaint.setDither(true);// 设置防抖动
        mPaint.setColor(penColor);
        mPaint.setStyle(Paint.Style.STROKE);// 设置风格为空心
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置笔刷商的样式
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置笔刷的图形样式
        mPaint.setStrokeWidth(penSize);// 设置笔刷粗细
    }
    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);// 锯齿不显示
                mPaint.setDither(true);// 设置防抖动
                mPaint.setColor(penColor);
                mPaint.setStyle(Paint.Style.STROKE);// 设置风格为空心
                mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置笔刷商的样式
                mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置笔刷的图形样式
                mPaint.setStrokeWidth(penSize);// 设置笔刷粗细
            }
            // An empty string means there is nothing to snap to, and a value that splits into
            // anything other than two parts is ignored.
            if(!BaseApp.getApplicationObject().point.equals("")){
                String[] temp = BaseApp.getApplicationObject().point.split("-");
                if (temp.length==2){
                    double distanceNear = new PointUtil().getDistance1(Float.parseFloat(temp[0])+item/2,Float.parseFloat(temp[1])+item/2,startx,starty);
                    // The threshold is the half-diagonal of an item-sized square. With item 40 it
                    // is about 28.28, so for point "100-200" (centre 120,220) a start at
                    // (130,230), about 14.14 away, snaps to the centre.
                    if (distanceNear<getDistance(item/2)){
                        startx = Float.parseFloat(temp[0])+item/2;
                        starty = Float.parseFloat(temp[1])+item/2;
                    }
                    double distanceNearend = new PointUtil().getDistance1(Float.parseFloat(temp[0])+item/2,Float.parseFloat(temp[1])+item/2,endx,endy);
                    if (distanceNearend<getDistance(item/2)){
                        endx = Float.parseFloat(temp[0])+item/2;
                        endy = Float.parseFloat(temp[1])+item/2;
                    }
                }
            }

            canvas.drawLine(startx, starty, endx, endy, mPaint);

        }
    }
    //比较距离
    public double getDistance(double size){
        // Returns sqrt(2) times size, which is the centre-to-corner distance of a square when size
        // is half its side.
        double disatace = Math.sqrt(Math.pow(size,2)+Math.pow(size,2));
        return  disatace;
    }
    @Override
    public boolean hasDraw() {
        return m_hasDrawn;
    }

    public void cleanAll() {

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
        // Entries are checked in order, so a later match overwrites an earlier snap. The else-if
        // lets one entry move the start or the end, never both.
        for (int m = 0;m<BaseApp.getApplicationObject().myPoin.size();m++){
            String[] mtemp = BaseApp.getApplicationObject().myPoin.get(m).split("-");
            if (mtemp.length==2){
                double mDis = new PointUtil().getDistance1(Float.parseFloat(mtemp[0])+item/2,Float.parseFloat(mtemp[1])+item/2,startx,starty);
                double mDisend = new PointUtil().getDistance1(Float.parseFloat(mtemp[0])+item/2,Float.parseFloat(mtemp[1])+item/2,endx,endy);
                if (mDis<getDistance(item/2)){
                    startx = Float.parseFloat(mtemp[0])+item/2;
                    starty = Float.parseFloat(mtemp[1])+item/2;
                }else if (mDisend<getDistance(item/2)){
                    endx = Float.parseFloat(mtemp[0])+item/2;
                    endy = Float.parseFloat(mtemp[1])+item/2;
                }
            }

        }

        // hasDraw turns true only here, after the final snap.
        m_hasDrawn = true;
    }

    /**
     * Returns the first array_X value within item/2 of x, not the closest, or 0 when none
     * qualifies. With item 40 and values 0,40,80,120, x=105 is 25 from 80 (not under 20) and 15
     * from 120, so the result is 120.
     */
    public float getNearX(float x){
        float result_X = 0;
        for (int i=0;i<BaseApp.getApplicationObject().array_X.length;i++){
            if (Math.abs(x-BaseApp.getApplicationObject().array_X[i])<item/2){
                result_X = BaseApp.getApplicationObject().array_X[i];
                break;
            }
        }
        return result_X;
    }
    /**
     * Same first-match rule, applied to array_Y.
     */
    private float getNearY(float y){
        float result_Y = 0;
        for (int i=0;i<BaseApp.getApplicationObject().array_Y.length;i++){
            if (Math.abs(y-BaseApp.getApplicationObject().array_Y[i])<item/2){
                result_Y = BaseApp.getApplicationObject().array_Y[i];
                break;
            }
        }
        return result_Y;
    }
}
