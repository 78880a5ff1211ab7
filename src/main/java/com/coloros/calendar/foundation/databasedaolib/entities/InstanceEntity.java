/*
 * Holds one row of an instances query. The occurrence's own columns are bound to fields through
 * @Column, and the event and calendar of the same row are filled through @Embedded, both marked
 * writeToDb = false. Across processes the object travels as a Parcelable built on Java
 * serialization: writeToParcel serializes the row with the event and calendar set aside, then
 * appends them and the transient fields as separate parcel entries. CREATOR reads those entries
 * back in the same order, so the two methods must change together.
 */
package com.coloros.calendar.foundation.databasedaolib.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Embedded;

import java.io.Serializable;

/**
 * A row of the instances query: one occurrence of an event, with the event and its calendar read
 * from the same row. mUri is the uri it was read from.
 */
public class InstanceEntity implements Serializable, Parcelable {
    /**
     * Boxed Long, so a row not yet read, or one lacking the column, leaves it null rather than 0;
     * it is marked readonly, as the row id is in each entity here.
     */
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

    /** The id an assistant knows the event by. */
    public transient String mGeminiExternalID;

    private transient boolean personalProfileData;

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

    public Long getBegin() {
        return begin;
    }

    public void setBegin(Long begin) {
        this.begin = begin;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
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

    public void setEvent(EventEntity event) {
        this.eventEntity = event;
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

    /**
     * The row travels serialized, its event and calendar as parcels, so that their own fields
     * that the serialized form leaves out follow them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The event and calendar are set aside so that writeSerializable leaves them out of the
        // serialized bytes. They are put back right after, so this object is unchanged once the
        // call ends, and each is then written as its own parcelable.
        EventEntity event = eventEntity;
        CalendarEntity calendar = calendarEntity;
        eventEntity = null;
        calendarEntity = null;
        dest.writeSerializable(this);
        eventEntity = event;
        calendarEntity = calendar;
        // The entry order (serialized row, event, calendar, uri, flag, string) is the order
        // createFromParcel reads. A null event, calendar or uri is written as a null parcelable
        // and comes back as null.
        dest.writeParcelable(event, flags);
        dest.writeParcelable(calendar, flags);
        dest.writeParcelable(mUri, flags);
        // true is written as 1 and false as 0; reading compares the int with 1.
        dest.writeInt(personalProfileData ? 1 : 0);
        dest.writeString(mGeminiExternalID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstanceEntity> CREATOR = new Creator<InstanceEntity>() {
        @Override
        public InstanceEntity createFromParcel(Parcel source) {
            // The deserialized row has a null event and calendar, as they were written, and
            // default transient fields. Each of these is then filled from the entries that follow,
            // in write order.
            InstanceEntity instance = (InstanceEntity) source.readSerializable();
            instance.eventEntity = source.readParcelable(EventEntity.class.getClassLoader());
            instance.calendarEntity = source.readParcelable(CalendarEntity.class.getClassLoader());
            instance.mUri = source.readParcelable(Uri.class.getClassLoader());
            instance.personalProfileData = source.readInt() == 1;
            instance.mGeminiExternalID = source.readString();
            return instance;
        }

        @Override
        public InstanceEntity[] newArray(int size) {
            return new InstanceEntity[size];
        }
    };
}
