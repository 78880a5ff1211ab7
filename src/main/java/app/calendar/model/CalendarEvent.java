/*
 * Holds one calendar event for display: colour, location, title, description, a time in
 * milliseconds, an all-day flag, a CalendarTime2 rule, and a day range kept both as LocalDate and
 * as Julian day numbers. The constructor sets the range only as Julian days. It runs from today to
 * two weeks ahead, and startDate and endDate stay null until their setters run. The fluent setters
 * return this so calls can be chained, and the date setters recompute the matching Julian day on
 * every call. Equality and hashing look only at eventId, colour, the two Julian days, location and
 * rule.
 */
package app.calendar.model;

import app.calendar.util.CalendarTime2;
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants;

import java.time.LocalDate;
import java.time.temporal.JulianFields;
import java.util.Objects;

/**
 * 日历事件模型类。
 */
public class CalendarEvent {

    public int color; // 颜色
    public String location; // 位置
    public CalendarTime2 rule;
    public boolean allDay = false;

    /**
     * Set to -1 by the constructor and compared in equals, so two fresh events with the same
     * colour, range, location and rule are equal.
     */
    public long eventId;
    public String title;
    public String description;
    public long timeMillis;
    public int startJulianDay;
    public int endJulianDay;

    /** The agenda query adds no "today" row for this request. */
    public boolean skipTodayEntity;

    public LocalDate startDate;  //开始日期
    public LocalDate endDate;  //结束日期

    public static final LocalDate MIN_DATE = LocalDate.of(1902, 1, 1); //最小日期
    public static final LocalDate MAX_DATE = LocalDate.of(CalendarConstants.MAX_YEAR, 12
            , 31); //最大日期

    public CalendarEvent(){
        this(0);
    }

    public CalendarEvent(int color) {
        this.color = color;

        eventId = -1;
        // Julian day number of the current local date, for example 2440588 for 1970-01-01. Such
        // values sit far inside int range, so the cast keeps them intact.
        startJulianDay = (int) LocalDate.now().getLong(JulianFields.JULIAN_DAY);
        endJulianDay = (int) LocalDate.now().plusWeeks(2).getLong(JulianFields.JULIAN_DAY);

        rule = new CalendarTime2();
        rule.setToNow();
    }

    public int getColor() {
        return color;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getStartJulianDay() {
        return startJulianDay;
    }

    public int getEndJulianDay() {
        return endJulianDay;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public CalendarEvent setColor(int color) {
        this.color = color;
        return this;
    }

    public CalendarEvent setLocation(String location) {
        this.location = location;
        return this;
    }

    public CalendarEvent setAllDay(boolean allDay) {
        this.allDay = allDay;
        return this;
    }

    public CalendarEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public CalendarEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public CalendarEvent setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        return this;
    }

    public CalendarEvent setStartDate(LocalDate localDate) {
        this.startDate = localDate;
        // A null argument throws NullPointerException from getLong, after startDate has already
        // been set to null.
        this.startJulianDay = (int) startDate.getLong(JulianFields.JULIAN_DAY);
        return this;
    }

    public CalendarEvent setEndDate(LocalDate localDate) {
        this.endDate = localDate;
        // Same as setStartDate: a null argument clears endDate and then throws before endJulianDay
        // changes.
        this.endJulianDay = (int) endDate.getLong(JulianFields.JULIAN_DAY);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CalendarEvent that = (CalendarEvent) obj;
        // Title, description, timeMillis, allDay and both LocalDate fields are ignored, so events
        // that differ only in those compare equal.
        return eventId == that.eventId &&
                color == that.color &&
                startJulianDay == that.startJulianDay &&
                endJulianDay == that.endJulianDay &&
                Objects.equals(location, that.location) &&
                Objects.equals(rule, that.rule);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal events land in the same hash
        // bucket.
        return Objects.hash(eventId, color, startJulianDay, endJulianDay, location, rule);
    }
}
