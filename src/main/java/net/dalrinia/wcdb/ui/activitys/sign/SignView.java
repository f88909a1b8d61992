/*
 * Draws a month calendar for the month the view was created in: a header row of week-day names,
 * then the days laid out Sunday-first, one cell per day. Month length, today's day and the count
 * of leading blanks are fixed in the constructor, so a view kept across a month change keeps
 * showing the old month. Each redraw asks the adapter for a DayType per day, and callers call
 * notifyDataSetChanged after changing the adapter's data. onTouchEvent maps a tap back to a day
 * with the inverse of the drawing layout and fires the listener only for today's WAITING cell.
 */
package net.dalrinia.wcdb.ui.activitys.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 签到日历 of the current month: a row of week days, then one cell a day, each drawn after the
 * {@link DayType} its adapter gives for it. Tapping today's cell while it waits for the sign-in
 * calls the OnTodayClickListener.
 */
public class SignView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_SIGNED = 0xFF1B89CD;
    private static final int COLOR_TEXT = 0xFF999999;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarAdapter adapter;
    private OnTodayClickListener onTodayClickListener;
    private int dayOfMonthToday;
    private int daysOfMonth;
    /** 1号之前的空格数, 0 when the month starts on a Sunday */
    private int firstDayOffset;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        dayOfMonthToday = calendar.get(Calendar.DAY_OF_MONTH);
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Today and the month length are read first, because once the calendar is moved to the
        // 1st, DAY_OF_MONTH would return 1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) whatever the locale, so the offset is 0
        // to 6 and the grid starts on Sunday; a month whose 1st is a Wednesday gives 4 - 1 = 3
        // blanks.
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    /** 数据改变后重绘 */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public int getDayOfMonthToday() {
        return dayOfMonthToday;
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        this.onTodayClickListener = onTodayClickListener;
    }

    private int getRows() {
        // One header row plus the week rows, rounded up: 31 days with offset 6 need 1 + (6 + 31 +
        // 6) / 7 = 7 rows, and 28 days with offset 0 need 1 + 34 / 7 = 5.
        return 1 + (firstDayOffset + daysOfMonth + 6) / 7;
    }

    private DayType getType(int day) {
        // Day numbers are 1-based but the adapter is asked with a 0-based index, so day 1 is
        // position 0; with no adapter set, every day draws as UNSIGNED.
        return adapter == null ? DayType.UNSIGNED : adapter.getType(day - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) getRows();
        // Circles take 40% of the smaller cell side, so neighbouring circles never touch, and the
        // text size follows the radius so the number fits inside.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        mPaint.setTextSize(radius * 0.8f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Baseline shift that centres a line of text on a y value: ascent is negative, so for
        // ascent -30 and descent 8 the baseline moves 11 pixels below the centre.
        float textOffset = -(fm.ascent + fm.descent) / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), cellHeight / 2 + textOffset, mPaint);
        }
        for (int day = 1; day <= daysOfMonth; day++) {
            // Linear cell index after the leading blanks: with offset 3, day 1 sits in column 3 of
            // the first week row and day 5 wraps to column 0 of the second, centred at 2.5 cell
            // heights because the header takes row 0.
            int cell = firstDayOffset + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 1.5f);
            int textColor = COLOR_TEXT;
            switch (getType(day)) {
                case SIGNED:
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(COLOR_SIGNED);
                    canvas.drawCircle(cx, cy, radius, mPaint);
                    textColor = Color.WHITE;
                    break;
                case WAITING:
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(radius / 8);
                    mPaint.setColor(COLOR_SIGNED);
                    canvas.drawCircle(cx, cy, radius, mPaint);
                    textColor = COLOR_SIGNED;
                    break;
                default:
                    break;
            }
            // The WAITING branch leaves the paint in STROKE mode, so fill is restored before the
            // number is drawn.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) getRows()));
            // Inverse of the onDraw layout: with offset 3, a tap in row 1, column 3 gives (1 - 1)
            // * 7 + 3 - 3 + 1 = day 1. Blank cells give days below 1 or above the month length,
            // which can never equal today, and the row check rules out the header.
            int day = (row - 1) * 7 + column - firstDayOffset + 1;
            if (row >= 1 && day == dayOfMonthToday && getType(day) == DayType.WAITING
                    && onTodayClickListener != null) {
                onTodayClickListener.onTodayClick();
            }
            // performClick runs on every release, whichever cell was hit, so ordinary click
            // listeners and accessibility see the tap too.
            performClick();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view, so ACTION_UP arrives.
        return true;
    }

    /**
     * 日期类型, with the values SignEntity stores.
     */
    public enum DayType {
        /** 已签到 */
        SIGNED(0),
        /** 未签到 */
        UNSIGNED(1),
        /** 今天, 待签到 */
        WAITING(2);

        private int value;

        DayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Finds the constant that holds a stored int; any value other than 0, 1 or 2 maps to
         * UNSIGNED.
         */
        public static DayType valueOf(int value) {
            for (DayType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNSIGNED;
        }
    }

    public interface OnTodayClickListener {
        void onTodayClick();
    }
}
