/*
 * A plain mutable holder of one occurrence; each field is set on its own by its setter, and the
 * Long fields stay null until set, so callers that unbox them must set them first.
 */
package com.coloros.calendar.foundation.databasedaolib.entities;

/**
 * One occurrence chosen for deletion: its instance row id, its event and its begin and end.
 */
public class DeleteInstanceEntity {
    /**
     * Kept for each occurrence, apart from the flag on DeleteEventEntity, and false until set.
     */
    private boolean isLocalCalendar;
    private Long id;
    private Long eventId;
    private Long startTime;
    private Long endTime;

    public boolean isLocalCalendar() {
        return isLocalCalendar;
    }

    public void setLocalCalendar(boolean localCalendar) {
        isLocalCalendar = localCalendar;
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

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
