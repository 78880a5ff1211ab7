/*
 * A mutable holder that callers fill through setters before passing it on; it checks nothing, so
 * the event and account fields stay null and the type 0 until set.
 */
package com.coloros.calendar.foundation.databasedaolib.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An event to delete, how (0 this occurrence, 1 this and following, 2 all), and the occurrences
 * the user chose.
 */
public class DeleteEventEntity {
    private EventEntity eventEntity;
    private int deleteType;
    private boolean isLocalCalendar;
    private String accountName;
    private String accountType;
    /**
     * Created empty with the holder and never replaced, so it is never null; it grows only through
     * addDeleteInstanceEntity, keeping the order of adding and any duplicates.
     */
    private final List<DeleteInstanceEntity> deleteInstanceEntities = new ArrayList<>();

    public EventEntity getEventEntity() {
        return eventEntity;
    }

    public void setEventEntity(EventEntity eventEntity) {
        this.eventEntity = eventEntity;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public boolean isLocalCalendar() {
        return isLocalCalendar;
    }

    public void setLocalCalendar(boolean localCalendar) {
        isLocalCalendar = localCalendar;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this holder.
     */
    public List<DeleteInstanceEntity> getDeleteInstanceEntities() {
        return deleteInstanceEntities;
    }

    public void addDeleteInstanceEntity(DeleteInstanceEntity entity) {
        deleteInstanceEntities.add(entity);
    }
}
