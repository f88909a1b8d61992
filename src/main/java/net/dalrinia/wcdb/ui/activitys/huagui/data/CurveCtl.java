/*
 * Draws one stroke as a single quadratic curve from the touch-down point to the touch-up point,
 * snapping either end onto a grid cell center taken from shared state in BaseApp. touchDown,
 * touchMove and touchUp only record coordinates; draw does the snapping and builds a fresh Path on
 * every call. Snapping overwrites the stored coordinates, so later draws reuse the snapped points.
 * The myquxian flag decides whether the curve bulges toward smaller y (up on screen) or toward
 * larger y.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;

import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;
import net.dalrinia.wcdb.ui.activitys.huagui.util.PointUtil;

public class CurveCtl implements ISketchpadDraw ,Serializable {
    private float endy;
    private float endx;
    private float startx;
    private float starty;
    private float mendx;
    private float mendy;
    /**
     * True bends the curve toward smaller y, false toward larger y.
     */
    private boolean myquxian;

    /**
     * Transient because Path and Paint are not Serializable; only the coordinates, pen settings
     * and item survive saving.
     */
    private transient Path m_path;

    private transient Paint mPaint = new Paint();

    private boolean m_hasDrawn = false;
    private int penSize;
    private int penColor;
    /**
     * Grid cell size: stored cell corners are shifted by item/2 to get centers, and the snap
     * radius is derived from it.
     */
    private float item;

    /**
     * Sets up a round-capped, round-joined stroke; penSize and penColor are also kept in fields so
     * draw can rebuild the paint after deserialization.
     */
    public CurveCtl(int penSize, int penColor,boolean isquxian,float item) {
        this.item=item;
        this.myquxian=isquxian;
        this.penColor = penColor;
        this.penSize = penSize;
        this.mPaint.setAntiAlias(true);
        this.mPaint.setDither(true);
        this.mPaint.setColor(penColor);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setStrokeWidth(penSize);

    }
    @Override
    public void draw(Canvas canvas) {

        // A null canvas draws nothing and leaves the coordinates unsnapped.
        if(canvas != null) {
            m_path = new Path();
            // Deserialization skips field initializers, so the transient paint is null here; it is
            // rebuilt with only color and width, and the STROKE style below applies in both cases.
            if( mPaint == null ) {
                mPaint = new Paint();
                mPaint.setColor(penColor);
                mPaint.setStrokeWidth(penSize);
            }
            mPaint.setStyle(Paint.Style.STROKE);

            // Each myPoin entry is a cell corner written as "x-y"; an entry that does not split
            // into exactly two parts is skipped (for example "-5-3" gives three parts), and
            // Float.parseFloat throws NumberFormatException on non-numeric parts.
            for (int m=0;m<BaseApp.getApplicationObject().myPoin.size();m++){
                String[] mtemp = BaseApp.getApplicationObject().myPoin.get(m).split("-");

                if (mtemp.length==2){
                    double mDis=  new PointUtil().getDistance1(Float.parseFloat(mtemp[0])+item/2, Float.parseFloat(mtemp[1])+item/2, startx, starty);
                    double mDisend=  new PointUtil().getDistance1(Float.parseFloat(mtemp[0])+item/2, Float.parseFloat(mtemp[1])+item/2, endx, endy);

                    // getDistance(item/2) is half the cell diagonal, so for item 40 it is about
                    // 28.3, and a point snaps when it lies inside the circle through the cell's
                    // corners. Only one end can snap per entry, and start is checked first.
                    if (mDis < getDistance(item/2)) {
                        startx = Float.parseFloat(mtemp[0])+item/2;
                        starty = Float.parseFloat(mtemp[1])+item/2;
                        m_path.moveTo(startx,starty);
                    } else if (mDisend < getDistance(item/2)) {
                        endx = Float.parseFloat(mtemp[0])+item/2;
                        endy = Float.parseFloat(mtemp[1])+item/2;
                    }

                }


            }

            // Snaps again against the single point held in BaseApp.point, but here start and end
            // are tested independently, so both can snap to the same cell.
            if (!BaseApp.getApplicationObject().point.equals("")){
                String[] temp = BaseApp.getApplicationObject().point.split("-");

                if (temp.length==2){
                    double dist=  new PointUtil().getDistance1(Float.parseFloat(temp[0])+item/2, Float.parseFloat(temp[1])+item/2, startx, starty);
                    if (dist < getDistance(item/2)) {
                        startx = Float.parseFloat(temp[0])+item/2;
                        starty = Float.parseFloat(temp[1])+item/2;
                        m_path.moveTo(startx,starty);
                    }else {
                        // Compares the text forms of the numbers, so this holds only when startx
                        // and starty already equal the values getNearX and getNearY return; either
                        // branch moves to the current start.
                        if ((startx+"").equals(getNearX(startx)+"")&&(starty+"").equals(getNearY(starty)+"")){
                            m_path.moveTo(getNearX(startx),getNearY(starty));
                        }else {
                            m_path.moveTo(startx,starty);
                        }
                    }


                    if (new PointUtil().getDistance1(Float.parseFloat(temp[0])+item/2, Float.parseFloat(temp[1])+item/2, endx, endy) < getDistance(item/2)) {
                        endx = Float.parseFloat(temp[0])+item/2;
                        endy = Float.parseFloat(temp[1])+item/2;
                    }

                }


            }

            // Starts the contour at the final, possibly snapped, start, whichever branches ran
            // above.
            m_path.moveTo(startx,starty);
            // In each diagonal branch, c is the chord's angle from vertical, radius = d/√3 and e =
            // radius·sin(30°−c), so the control point lies radius away from one endpoint at 30°
            // off the chord. That point is the apex of an isosceles triangle with 30° base angles,
            // d/(2√3) from the chord midpoint. Example: start (0,10) and end (10,0) give c = 45, d
            // ≈ 14.14, radius ≈ 8.16, e ≈ −2.11 and control ≈ (2.11, 2.11).
            if (myquxian==true){
                if (endy<starty){
                    if (endx>startx){
                        double a=endx-startx;
                        double b=starty-endy;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        // getD(radius, e) equals radius·cos(30°−c). Since c lies in [0°, 90°), |e|
                        // ≤ radius and the square root stays real.
                        m_path.quadTo(startx-e, (float) (starty-getD(radius,e)), endx, endy);
                    }else {
                        double a=startx-endx;
                        double b=starty-endy;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(startx+e, (float) (starty-getD(radius,e)), endx, endy);
                    }
                }else if (endy>starty){

                    if (endx>startx){
                        double a=endx-startx;
                        double b=endy-starty;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        // Here the apex is measured from the end point, using the same 30°
                        // construction, so the curve still bulges toward smaller y.
                        m_path.quadTo(endx+e, (float) (endy-getD(radius,e)), endx, endy);
                    }else {
                        double a=startx-endx;
                        double b=endy-starty;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(endx-e, (float) (endy-getD(radius,e)), endx, endy);
                    }
                }else if (endy==starty){
                    if (endx>=startx){
                        m_path.quadTo((endx-startx)/2+startx, endy-(endx-startx)/2, endx, endy);
                    }else {
                        m_path.quadTo((startx-endx)/2+endx, endy-(startx-endx)/2, endx, endy);
                    }
                }else if (endx==startx){
                    if (endy>=starty){
                        m_path.quadTo(startx-(endy-starty)/2,(endy-starty)/2+starty,  endx, endy);
                    }else {
                        m_path.quadTo(endx-(endy-starty)/2,(endy-starty)/2+starty,  endx, endy);
                    }
                }
            }else {
                // Mirrors the branches above, adding the vertical offset instead of subtracting
                // it, so the curve bulges toward larger y: start (0,0) and end (10,10) give
                // control ≈ (2.11, 7.89).
                if (endy>starty){

                    if (endx>startx){
                        double a=endx-startx;
                        double b=endy-starty;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(startx-e, (float) (starty+getD(radius,e)), endx, endy);
                    }else {
                        double a=startx-endx;
                        double b=endy-starty;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(startx+e, (float) (starty+getD(radius,e)), endx, endy);
                    }
                }else if (endy<starty){

                    if (endx>startx){
                        double a=endx-startx;
                        double b=starty-endy;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(endx+e, (float) (endy+getD(radius,e)), endx, endy);
                    }else {
                        double a=startx-endx;
                        double b=starty-endy;
                        float c=(float)Math.toDegrees(Math.atan(a/b));
                        float d=(float)new PointUtil().getDistance1(startx, starty, endx, endy);
                        float radius=(float) (d/Math.sqrt(3));
                        float e=(float) (radius*Math.sin(Math.toRadians(30-c)));

                        m_path.quadTo(endx-e, (float) (endy+getD(radius,e)), endx, endy);
                    }
                }else if (endy==starty){
                    if (endx>=startx){
                        m_path.quadTo((endx-startx)/2+startx, endy+(endx-startx)/2, endx, endy);
                    }else {
                        m_path.quadTo((startx-endx)/2+endx, endy+(startx-endx)/2, endx, endy);
                    }
                }else if (endx==startx){
                    if (endy>=starty){
                        m_path.quadTo(startx+(endy-starty)/2,(endy-starty)/2+starty,  endx, endy);
                    }else {
                        m_path.quadTo((endy-starty)/2+endx,starty+(endy-starty)/2,  endx, endy);
                    }
                }
            }
            canvas.drawPath(m_path, mPaint);
        }
    }

    /**
     * Returns the midpoint of two points as the array {x, y}.
     */
    public float [] myfloat(float x1,float y1,float x2,float y2){
        float [] a={(x1+x2)/2,(y1+y2)/2};
        return a;
    }
    @Override
    public boolean hasDraw() {
        return m_hasDrawn;
    }
    public void cleanAll() {}

    /**
     * Collapses start and end onto the touch point, so a draw before any move produces a
     * zero-length curve.
     */
    @Override
    public void touchDown(float x, float y) {
        this.startx=x;
        this.starty=y;
        this.endx=x;
        this.endy=y;


    }

    /**
     * Only the end follows the finger; start stays where touchDown put it.
     */
    @Override
    public void touchMove(float x, float y) {
        this.endx=x;
        this.endy=y;

    }

    /**
     * Records the final end point; mendx and mendy keep it even after draw snaps endx and endy.
     * hasDraw then reports true.
     */
    @Override
    public void touchUp(float x, float y) {
        this.endx=x;
        this.endy=y;

        mendx=x;
        mendy=y;

        m_hasDrawn = true;
    }

    /**
     * Returns the diagonal of a square with side a, that is a·√2; with a = item/2 it is half a
     * cell's diagonal.
     */
    public double getDistance(double a){
        double disatace=0.0;
        disatace=  Math.sqrt(Math.pow(a,2)+Math.pow(a,2));
        return disatace;
    }



    /**
     * Returns the other leg of a right triangle with hypotenuse a and leg b; the result is NaN
     * when |b| > |a|.
     */
    public double getD(double a,double b){
        double disatace=0.0;
        disatace=  Math.sqrt(Math.pow(a,2)-Math.pow(b,2));
        return disatace;
    }

    /**
     * Returns the first array_X entry, in array order, that lies closer than item/2 to x, or 0
     * when none does.
     */
    public   float getNearX(float x) {
        float result_X=0;
        for (int i = 0; i < BaseApp.getApplicationObject().array_X.length; i++) {
            if (Math.abs(x - BaseApp.getApplicationObject(). array_X[i])< item/2) {
                result_X = BaseApp.getApplicationObject().array_X[i];
                break;
            }
        }
        return result_X;
    }
    /**
     * Runs the same search over array_Y for the y coordinate.
     */
    private  float getNearY(float y) {
        float result_Y=0;
        for (int i = 0; i < BaseApp.getApplicationObject().array_Y.length; i++) {
            if (Math.abs(y - BaseApp.getApplicationObject().array_Y[i])<item/2) {
                result_Y = BaseApp.getApplicationObject().array_Y[i];
                break;
            }
        }
        return result_Y;
    }

}
