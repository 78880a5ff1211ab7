package com.coloros.calendar.foundation.databasedaolib.entities;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;

import java.util.Objects;

/**
 * An event row as the deduplication reads it. Two rows are the same event when title, start,
 * end, repeat rule and duration are equal, whatever their ids, calendars and stores.
 */
public class DeduplicateEventEntity {
    @Column("_id")
    private long id;
    @Column("calendar_id")
    private long calendarId;
    @Column("title")
    private String title;
    @Column("dtstart")
    private Long dtstart;
    @Column("dtend")
    private Long dtend;
    @Column("rrule")
    private String rrule;
    @Column("duration")
    private String duration;
    @Column("deleted")
    private int deleted;
    /** 1 when the row does not say (its column is not read): the user's own event. */
    @Column("event_is_owner")
    private int isOwner = 1;
    @Column("event_is_share")
    private int isShare;

    private String calendarAccountType;
    private final CalendarEntity calendar = new CalendarEntity();

    public long getId() {
        return id;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getCalendarAccountType() {
        return calendarAccountType;
    }

    public void setCalendarAccountType(String calendarAccountType) {
        this.calendarAccountType = calendarAccountType;
    }

    /** The event's calendar as far as the deduplication fills it in (its subscription flag). */
    public CalendarEntity getCalendar() {
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeduplicateEventEntity)) {
            return false;
        }
        DeduplicateEventEntity other = (DeduplicateEventEntity) o;
        return Objects.equals(title, other.title) && Objects.equals(dtstart, other.dtstart)
                && Objects.equals(dtend, other.dtend) && Objects.equals(rrule, other.rrule)
                && Objects.equals(duration, other.duration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, dtstart, dtend, rrule, duration);
    }
}
