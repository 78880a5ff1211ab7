package com.coloros.calendar.app.event.belongcalendar;

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;

/**
 * One row of the belong-calendar list: an account header (TYPE_CALENDAR_ACCOUNT, no calendar) or
 * a calendar of that account (TYPE_CALENDAR_NAME) with its 1-based index in the group and whether
 * it is the event's calendar.
 */
public class BelongCalendarItem {
    private final int type;
    private final String accountName;
    private final CalendarEntity calendar;
    private final int index;
    private boolean checked;

    public BelongCalendarItem(int type, String accountName, CalendarEntity calendar, int index, boolean checked) {
        this.type = type;
        this.accountName = accountName;
        this.calendar = calendar;
        this.index = index;
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public String getAccountName() {
        return accountName;
    }

    public CalendarEntity getCalendar() {
        return calendar;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The row is the calendar the event belongs to now. */
    public boolean isSelected() {
        return checked;
    }
}
