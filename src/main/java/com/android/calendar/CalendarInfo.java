/*
 * Plain holder for one calendar's list index, account name, display name, colour and backing
 * CalendarEntity, each with a getter and setter and no checks.
 */
package com.android.calendar;

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;

public class CalendarInfo {

    public int index;
    public String accountName;
    public String displayName;
    /**
     * Kept as given; color is stored separately and is not read from the entity.
     */
    public CalendarEntity entity;
    public int color;

    public String getAccountName() {
        return accountName;
    }

    public CalendarEntity getEntity() {
        return entity;
    }

    public int getColor() {
        return color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setEntity(CalendarEntity entity) {
        this.entity = entity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
