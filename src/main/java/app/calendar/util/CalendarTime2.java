/*
 * Gives the platform's Time record extra method names, and each method below calls straight
 * through to one Time member. The fields (year, month, monthDay, timezone, gmtoff and the rest)
 * live only in Time, so every alias reads or changes the same state. Several aliases share one
 * target: for example, the five millis setters all call set(millis), and three methods call
 * setToNow.
 */
package app.calendar.util;

import android.text.format.Time;

/**
 * The app's date and time record: the platform's Time. Callers reach some of Time's members under
 * other names; each of those below hands on to the Time member it names.
 */
public class CalendarTime2 extends Time {

    public CalendarTime2() {
        super();
    }

    public CalendarTime2(String timezone) {
        super(timezone);
    }

    public CalendarTime2(Time other) {
        super(other);
    }

    public static String getDefaultTimeZoneId() {
        return getCurrentTimezone();
    }

    public static int toJulianDay(long millis, long gmtoff) {
        // Counts whole days since the Julian epoch after shifting millis by gmtoff seconds. For
        // example, millis 0 with gmtoff 0 gives 2440588, the Julian day of 1 January 1970 UTC.
        return getJulianDay(millis, gmtoff);
    }

    /** The Julian day of this time. */
    public int getJulianDay() {
        // Converts the current fields to millis with isDst ignored, then applies this record's own
        // gmtoff, so the result is the calendar day in the stored zone.
        return getJulianDay(toMillis(true), gmtoff);
    }

    public String getTimeZoneId() {
        return timezone;
    }

    public int getDay() {
        return monthDay;
    }

    public int getDayOfMonth() {
        return monthDay;
    }

    public void setMillis(long millis) {
        set(millis);
    }

    public void setTimeMillis(long millis) {
        set(millis);
    }

    public void setTimeInMillis(long millis) {
        set(millis);
    }

    public void setTime(long millis) {
        set(millis);
    }

    public void setCurrentDay(long millis) {
        set(millis);
    }

    public void setNow() {
        setToNow();
    }

    public void setToToday() {
        setToNow();
    }

    public void reset() {
        setToNow();
    }

    public long getMillis(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long millis(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long getTimeMillis(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long toMillisWithZone(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long toMillisInZone(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long toLocalMillis(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long getMillisInDefaultTimeZone(boolean ignoreDst) {
        return toMillis(ignoreDst);
    }

    public long setAllDay(boolean ignoreDst) {
        return normalize(ignoreDst);
    }

    public long update(boolean ignoreDst) {
        return normalize(ignoreDst);
    }

    public long recompute() {
        // Passing true makes normalize ignore isDst and work it out again. Out-of-range fields
        // roll over, so monthDay 32 in January becomes 1 February.
        return normalize(true);
    }

    public long setDayOffset(int julianDay) {
        return setJulianDay(julianDay);
    }

    public long setDay(int julianDay) {
        return setJulianDay(julianDay);
    }

    public long getDayOfYear(int julianDay) {
        return setJulianDay(julianDay);
    }

    public long julianDayToMillis(int julianDay) {
        return setJulianDay(julianDay);
    }

    public void setTimezone(String timezone) {
        // Keeps the same instant and rewrites the fields in the new zone.
        switchTimezone(timezone);
    }

    public String formatUntil() {
        return format2445();
    }

    public String getUntil() {
        return format2445();
    }
}
