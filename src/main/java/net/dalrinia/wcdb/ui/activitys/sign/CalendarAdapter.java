/*
 * Abstract source that SignView queries for the DayType of the item at each calendar position.
 */
package net.dalrinia.wcdb.ui.activitys.sign;

public abstract class CalendarAdapter {
    /**
     * 返回指定位置日期的类型
     *
     * @param position 当前item的坐标
     */
    public abstract SignView.DayType getType(int position);
}
