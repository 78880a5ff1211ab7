package com.coloros.calendar.utils;

import com.coloros.calendar.foundation.utillib.constants.CalendarConstants;

import java.time.LocalDate;
import java.time.temporal.JulianFields;

/**
 * The Julian days that the calendar covers (as the instances provider counts them): from the first
 * day of 1902, the first year the month widget offers, to the last day of CalendarConstants.MAX_YEAR.
 */
public final class JulianDayRange {
    public static final int minJulianDay = (int) LocalDate.of(1902, 1, 1).getLong(JulianFields.JULIAN_DAY);
    public static final int maxJulianDay =
            (int) LocalDate.of(CalendarConstants.MAX_YEAR, 12, 31).getLong(JulianFields.JULIAN_DAY);

    private JulianDayRange() {
    }
}
