package net.dalrinia.wcdb.ui.activitys.huagui.util;

import net.dalrinia.wcdb.common.base.BaseApp;

public class PointUtil {

    /**
     * 比较两个点是否足够接近
     *
     * @param ax      a点的x坐标
     * @param ay      a点的y坐标
     * @param bx      b点的x坐标
     * @param by      b点的y坐标
     * @param network 网格大小
     * @return true如果两点之间的距离小于network
     */
    public boolean getDistance(double ax, double ay, double bx, double by, float network) {

        //获取二点之间的距离
        double x = Math.abs(ax - bx);
        double y = Math.abs(ay - by);
        // Strictly less: (0,0) and (3,4) are 5 apart, so network 5 gives false.
        if (Math.sqrt(x * x + y * y) < network) {
            return true;
        } else {
            return false;
        }

    }
    public double getDistance1(double ax, double ay, double bx, double by) {

        //获取二点之间的距离
        double x = Math.abs(ax - bx);
        double y = Math.abs(ay - by);
        // Same distance returned as a value, for example 5.0 for (0,0) and (3,4).
        return Math.sqrt(x * x + y * y);
    }

    //获取相应的 最近的Y坐标
    public float getNearY(float y) {
        // Returns the closest array_Y entry, and 0 when the array is empty or nothing passes.
        float result_Y = 0;
        float min_Y = Float.MAX_VALUE;
        for (int i = 0; i < BaseApp.getApplicationObject().array_Y.length; i++) {
            if (Math.abs(y - BaseApp.getApplicationObject().array_Y[i]) < min_Y) {
                result_Y = BaseApp.getApplicationObject().array_Y[i];
                min_Y = Math.abs(y - result_Y);
            }
        }
        return result_Y;
    }
    //获相应的 最近的x坐标
    public float getNearX(float x) {
        // Same rule as getNearY: closest array_X entry, or 0.
        float result_X = 0;
        float min_X = Float.MAX_VALUE;
        for (int i = 0; i < BaseApp.getApplicationObject().array_X.length; i++) {
            if (Math.abs(x - BaseApp.getApplicationObject().array_X[i]) < min_X) {
                result_X = BaseApp.getApplicationObject().array_X[i];
                min_X = Math.abs(x - result_X);
            }
        }
        return result_X;
    }
}
