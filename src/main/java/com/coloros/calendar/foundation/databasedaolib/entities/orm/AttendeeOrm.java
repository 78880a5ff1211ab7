/*
 * Holds one attendee row of an event, bound to columns through @Column: the event row it belongs
 * to and the attendee's name, email, status, relationship and type. All values are boxed, so a
 * column never read stays null rather than 0. The getters and setters pass values through with no
 * conversion.
 */
package com.coloros.calendar.foundation.databasedaolib.entities.orm;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import java.io.Serializable;

/**
 * A row of the attendees table.
 */
public class AttendeeOrm implements Serializable {
    /**
     * Marked readonly, as the row id is in each entity here.
     */
    @Column(value = "_id", readonly = true)
    private Long id;

    /**
     * The events row this attendee belongs to; it is null until set.
     */
    @Column(value = "event_id")
    private Long eventId;

    @Column(value = "attendeeName")
    private String attendeeName;

    @Column(value = "attendeeEmail")
    private String attendeeEmail;

    /**
     * Status, relationship and type hold the raw column integers; nothing here checks their range.
     */
    @Column(value = "attendeeStatus")
    private Integer attendeeStatus;

    @Column(value = "attendeeRelationship")
    private Integer attendeeRelationship;

    @Column(value = "attendeeType")
    private Integer attendeeType;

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

    public String getAttendeeName() {
        return attendeeName;
    }

    public void setAttendeeName(String attendeeName) {
        this.attendeeName = attendeeName;
    }

    public String getAttendeeEmail() {
        return attendeeEmail;
    }

    public void setAttendeeEmail(String attendeeEmail) {
        this.attendeeEmail = attendeeEmail;
    }

    public Integer getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(Integer attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    public Integer getAttendeeRelationship() {
        return attendeeRelationship;
    }

    public void setAttendeeRelationship(Integer attendeeRelationship) {
        this.attendeeRelationship = attendeeRelationship;
    }

    public Integer getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(Integer attendeeType) {
        this.attendeeType = attendeeType;
    }

}
