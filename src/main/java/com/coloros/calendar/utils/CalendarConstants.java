package com.coloros.calendar.utils;

/**
 * The end Julian day of the instance window that ExpiredEventClearer trims repeating events with:
 * the last day that the calendar covers.
 */
public final class CalendarConstants {
    public static final int clearType = JulianDayRange.maxJulianDay;

    private CalendarConstants() {
    }
}
