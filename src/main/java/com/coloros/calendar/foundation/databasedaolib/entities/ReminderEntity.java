/*
 * Holds one reminder row: the event row it belongs to, the minutes before the event and the alert
 * method, bound to columns through @Column. The index and label fields carry no @Column and are
 * transient, so they are left out of both the column mapping and the serialized form. They exist
 * only in memory for display.
 */
package com.coloros.calendar.foundation.databasedaolib.entities;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import java.io.Serializable;

/**
 * A row of the reminders table: minutes before the event and the alert method.
 */
public class ReminderEntity implements Serializable {
    @Column(value = "_id", readonly = true)
    private Long id;

    @Column(value = "event_id")
    private Long eventId;

    @Column(value = "minutes")
    private Integer minutes;

    @Column(value = "method")
    private Integer method;

    /** The option's place and text in the reminder choices shown. */
    private transient int reminderIndex;
    private transient String reminderLabel;

    /**
     * Builds a reminder not yet stored. id and eventId stay null, and the int arguments are boxed
     * into the Integer fields; for example, valueOf(10, 1) yields minutes 10 and method 1.
     */
    public static ReminderEntity valueOf(int minutes, int method) {
        ReminderEntity reminder = new ReminderEntity();
        reminder.minutes = minutes;
        reminder.method = method;
        return reminder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public int getReminderIndex() {
        return reminderIndex;
    }

    public void setReminderIndex(int reminderIndex) {
        this.reminderIndex = reminderIndex;
    }

    public String getReminderLabel() {
        return reminderLabel;
    }

    public void setReminderLabel(String reminderLabel) {
        this.reminderLabel = reminderLabel;
    }
}
