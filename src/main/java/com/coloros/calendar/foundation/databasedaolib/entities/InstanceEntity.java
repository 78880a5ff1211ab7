package com.coloros.calendar.foundation.databasedaolib.entities;

import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Embedded;

import java.io.Serializable;

/**
 * A row of the instances query: one occurrence of an event, with the event and its calendar read
 * from the same row. mUri is the uri it was read from.
 */
public class InstanceEntity implements Serializable {
    @Column(value = "_id", readonly = true)
    private Long id;

    @Column(value = "event_id")
    private Long eventId;

    @Column(value = "begin")
    private Long begin;

    @Column(value = "end")
    private Long end;

    @Column(value = "startDay")
    private Integer startDay;

    @Column(value = "endDay")
    private Integer endDay;

    @Column(value = "startMinute")
    private Integer startMinute;

    @Column(value = "endMinute")
    private Integer endMinute;

    @Embedded(writeToDb = false)
    private EventEntity eventEntity;

    @Embedded(writeToDb = false)
    private CalendarEntity calendarEntity;

    public transient Uri mUri;

    private transient boolean personalProfileData;

    public Long getId() {
        return id;
    }

    public Long getEventId() {
        return eventId;
    }

    public Long getBegin() {
        return begin;
    }

    public Long getEnd() {
        return end;
    }

    public Integer getStartDay() {
        return startDay;
    }

    public Integer getEndDay() {
        return endDay;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public EventEntity getEventEntity() {
        return eventEntity;
    }

    /** The same event as getEventEntity. */
    public EventEntity getEvent() {
        return eventEntity;
    }

    public CalendarEntity getCalendarEntity() {
        return calendarEntity;
    }

    public boolean isPersonalProfileData() {
        return personalProfileData;
    }

    public void setPersonalProfileData(boolean personalProfileData) {
        this.personalProfileData = personalProfileData;
    }
}
