package com.android.calendar.oppo.view.dayview;

/**
 * Hour numbers of the day view's 25 hour labels (0 to 24), in the 24-hour and the 12-hour clock.
 * DayView appends DayViewLabels.hourOffsetLabel to them.
 */
public class DayNames {
    public static final String[] twentyFourHour = new String[25];
    public static final String[] twelveHour = new String[25];

    static {
        for (int hour = 0; hour <= 24; hour++) {
            twentyFourHour[hour] = String.valueOf(hour);
            twelveHour[hour] = String.valueOf(hour % 12 == 0 ? 12 : hour % 12);
        }
    }
}
