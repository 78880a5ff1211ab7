package com.coloros.calendar.foundation.databasedaolib.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.calendar.foundation.databasedaolib.entities.orm.EventOrm;
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Embedded;

import java.util.ArrayList;
import java.util.List;

/**
 * An event as the app edits it: the row, the calendar it belongs to (read from the same row when
 * the query joins it), its reminders and where it was read from.
 */
public class EventEntity extends EventOrm implements Parcelable {

    /**
     * The kind of event, kept in hasExtendedProperties.
     */
    public enum EditType {
        DEFAULT(-1), GENERAL(0), LUNAR_GENERAL(1), BIRTHDAY(7), ANNIVERSARY(8), COUNTDOWN(9);

        public final int value;

        EditType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Embedded(writeToDb = false)
    private CalendarEntity calendar;

    private transient List<ReminderEntity> reminders = new ArrayList<>();
    private transient String uri;
    private transient long instanceStart;
    private transient long instanceEnd;
    private transient long instanceId;
    private transient String eventCreatePackage;
    private transient boolean needSyncCloud;
    private transient boolean lunar;
    /** Notes are linked to the event (the details page shows the relation). */
    private transient boolean mIsRelationNote;

    public boolean ismIsRelationNote() {
        return mIsRelationNote;
    }

    public void setmIsRelationNote(boolean isRelationNote) {
        mIsRelationNote = isRelationNote;
    }

    public CalendarEntity getCalendar() {
        return calendar;
    }

    public void setCalendar(CalendarEntity calendar) {
        this.calendar = calendar;
    }

    /** The calendar's account when it was read, else the account of the events view row. */
    public String getCalendarAccountName() {
        return calendar != null && calendar.getAccountName() != null ? calendar.getAccountName() : getAccountName();
    }

    public String getCalendarAccountType() {
        return calendar != null && calendar.getAccountType() != null ? calendar.getAccountType() : getAccountType();
    }

    public void setCalendarAccountName(String accountName) {
        setAccountName(accountName);
    }

    public void setCalendarAccountType(String accountType) {
        setAccountType(accountType);
    }

    public List<ReminderEntity> getReminders() {
        return reminders;
    }

    public void setReminders(List<ReminderEntity> reminders) {
        this.reminders = reminders;
    }

    /** An event is saved into a calendar, so it needs that calendar's id. */
    public boolean isValid() {
        return getCalendarId() != null && getCalendarId() != -1;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The start of the instance that was opened, for a repeating event. */
    public long getInstanceStart() {
        return instanceStart;
    }

    public void setInstanceStart(long instanceStart) {
        this.instanceStart = instanceStart;
    }

    /** The end of the instance that was opened. */
    public long getInstanceEnd() {
        return instanceEnd;
    }

    public void setInstanceEnd(long instanceEnd) {
        this.instanceEnd = instanceEnd;
    }

    /** The row id of the instance that was opened. */
    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    /** The key of the app that creates the event, for the privacy avatar. */
    public String getEventCreatePackage() {
        return eventCreatePackage;
    }

    public void setEventCreatePackage(String eventCreatePackage) {
        this.eventCreatePackage = eventCreatePackage;
    }

    public boolean getNeedSyncCloud() {
        return needSyncCloud;
    }

    public void setNeedSyncCloud(boolean needSyncCloud) {
        this.needSyncCloud = needSyncCloud;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public void setIsLunar(boolean lunar) {
        this.lunar = lunar;
    }

    /**
     * The row and its calendar travel serialized; the fields that the serialized form leaves out
     * follow it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
        dest.writeList(reminders);
        dest.writeString(uri);
        dest.writeLong(instanceStart);
        dest.writeLong(instanceEnd);
        dest.writeLong(instanceId);
        dest.writeString(eventCreatePackage);
        dest.writeInt(needSyncCloud ? 1 : 0);
        dest.writeInt(lunar ? 1 : 0);
        dest.writeInt(mIsRelationNote ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        @SuppressWarnings("unchecked")
        public EventEntity createFromParcel(Parcel source) {
            EventEntity event = (EventEntity) source.readSerializable();
            event.reminders = new ArrayList<>();
            source.readList(event.reminders, ReminderEntity.class.getClassLoader());
            event.uri = source.readString();
            event.instanceStart = source.readLong();
            event.instanceEnd = source.readLong();
            event.instanceId = source.readLong();
            event.eventCreatePackage = source.readString();
            event.needSyncCloud = source.readInt() == 1;
            event.lunar = source.readInt() == 1;
            event.mIsRelationNote = source.readInt() == 1;
            return event;
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    public static class Builder {
        private final EventEntity event = new EventEntity();

        public Builder mTitle(String title) {
            event.setTitle(title);
            return this;
        }

        public Builder mDtstart(long dtstart) {
            event.setDtstart(dtstart);
            return this;
        }

        public Builder mDtend(long dtend) {
            event.setDtend(dtend);
            return this;
        }

        public Builder mEventTimezone(String timezone) {
            event.setEventTimezone(timezone);
            return this;
        }

        public Builder mCalendarId(long calendarId) {
            event.setCalendarId(calendarId);
            return this;
        }

        public Builder mAllDay(int allDay) {
            event.setAllDay(allDay);
            return this;
        }

        public Builder mHasExtendedProperties(int type) {
            event.setHasExtendedProperties(type);
            return this;
        }

        public EventEntity build() {
            return event;
        }
    }
}
