/*
 * Constants only: string keys for drawing options, each the lowercase spelling of its constant
 * name, two table-type values and two integer move codes.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

public class AppConstants {

    public static final int MOVE_LEFT = 6;
    public static final int MOVE_RIGHT = 7;
    public static final String MODES = "mymode";//基本模式


    public static final String QISHU = "qishu"; //期数

    public static final String MYCOLOR = "mycolor";//颜色

    public static final String MYSIZE = "mysize";//线条粗细

    public static final String MQUXIAN = "mquxian";//凸凹

    public static final String ISKORS = "iskors";//快速隐藏

    public static final String ISYORF = "isyorf";//是否使用原理模式

    public static final String QHMODE = "qhmode";//切换彩种


    public static final String TABLE_TYPE = "table_type";//彩种

    /**
     * The two table-type values are the strings "1" and "2", not ints, so comparing them needs
     * String.equals.
     */
    public static final String TABLE_TYPE_qxc = "1";//七星彩彩种

    public static final String TABLE_TYPE_PLW = "2";//排列五彩种

}
