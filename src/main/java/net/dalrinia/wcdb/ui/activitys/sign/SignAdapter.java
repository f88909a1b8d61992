package net.dalrinia.wcdb.ui.activitys.sign;

import java.util.List;

/**
 * Gives day position i (day i + 1) the type stored in entry i; days past the list are unsigned.
 */
public class SignAdapter extends CalendarAdapter {
    private List<SignEntity> data;

    public SignAdapter(List<SignEntity> data) {
        this.data = data;
    }

    @Override
    public SignView.DayType getType(int position) {
        if (position >= data.size()) {
            return SignView.DayType.UNSIGNED;
        }
        return SignView.DayType.valueOf(data.get(position).getDayType());
    }
}
