package net.dalrinia.wcdb.ui.activitys.sign;

/**
 * One day of the sign-in calendar; dayType holds a {@link SignView.DayType} value.
 */
public class SignEntity {
    private int dayType;

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
