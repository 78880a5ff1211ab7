/*
 * EventInfo carries one calendar event for the agenda list, together with display extras such as
 * an EventType badge, day order and child rows in mExpandDatas. convert(CalEvent) builds one from
 * a CalEvent, convertToEvent maps it back, and convert(EventInfo) makes a field-by-field copy.
 * Instances also travel between components as a Parcelable, and writeToParcel and the Parcel
 * constructor must stay in the same field order. Only a subset of fields is parceled or copied, so
 * expansion state, parent links, mRrule, mInstanceId and several others come back at their
 * defaults after either path.
 */
package com.android.calendar.oppo.agenda.event;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.calendar.CalEvent;
import com.android.calendar.oppo.barcelona.entity.MatchInfoEntity;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.datetime.DateUtils2;

public class EventInfo implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, so reading follows exactly the order that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<EventInfo> CREATOR = new Parcelable.Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel parcel) {
            return new EventInfo(parcel);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
    public long mBegin;
    public int mCurrentJulianDay;
    /**
     * Starts as an empty list, so isExpandHaveData and getmExpandDatas do not meet null unless a
     * caller assigns null. This list is neither parceled nor copied by convert(EventInfo).
     */
    public List<EventInfo> mExpandDatas = new ArrayList<>();
    public int mFreq;
    public String mMutators;
    public String mOrganizer;
    public String mRrule;
    public String mTitle;
    /**
     * Reached through getInstanceId and setInstanceId. It is not parceled and not copied by either
     * convert method, so it is 0 on every rebuilt or copied instance.
     */
    private long mInstanceId;
    public boolean mHasAlarm;
    public long mEnd;
    public long mDtend;
    public long mOriginalId;
    public List<ReminderEntity> mReminders;
    public boolean mAllDay;
    public boolean mIsBirthday;
    public boolean mIsServiceEvent;
    public int mStatus;
    public int mSelfStatus;
    public int mIsOrganizer;
    public long mStartDay;
    public int mJulianStartDay;
    public long mDtStart;
    public Uri mUri;
    /**
     * Defaults to GENERAL. It is stored in a parcel and in CalEvent.hasExtendedProperties as its
     * int value and turned back with EditType.getType, so it must not be null when writeToParcel
     * or convertToEvent runs.
     */
    public CalendarEventModel.EditType mType = CalendarEventModel.EditType.GENERAL;
    public long mId;
    public String mAccountName;
    public String mAccountType;
    public boolean specialFestival;
    public boolean customFestival;
    public String mDescription;
    public MatchInfoEntity.DataBean.MonthMatchInfoBean mDescriptionEntity;
    public int mForceReminder;
    public int mDayOrder;
    public int mDayTotal;
    public EventType mEventType;
    public String mLocation;
    public String mSource;
    public boolean mIsRelationNote;
    public String mSubscribeUrl;
    public boolean mIsLocal;
    public long mCalendarId;
    public String mEventTimezone;
    public boolean mIsLastGroup;
    public long mQueryTime;
    public EventInfo mParentData;
    /**
     * Boxed Long, set to 0L by both constructors. writeToParcel unboxes it with longValue, so
     * assigning null here makes parceling throw NullPointerException.
     */
    public Long mEventCreateTime;
    public boolean mIsExpand;
    private boolean mIsChild;
    public boolean mIsPersonalProfileData;
    public int mSelfEventAttendeeStatus;
    public int mDisplayColor;

    /**
     * Badge data for one agenda row: a label in two forms, a drawable, a status code and a line
     * color. The status and drawable are kept in step through setEventStatus, or set together
     * through setEspecialEvent.
     */
    public static class EventType implements Parcelable {
        /**
         * Status codes 0 to 2 index DRAWABLE_IDS. GENERAL shares the value 1 with CURRENT_EVENT,
         * and MANY_DAYS_EVENT shares 0 with OVERDUE_EVENT, so a bare int cannot tell these pairs
         * apart.
         */
        public static final int CURRENT_EVENT = 1;
        public static final int FUTURE_EVENT = 2;
        public static final int GENERAL = 1;
        public static final int MANY_DAYS_EVENT = 0;
        public static final int OVERDUE_EVENT = 0;
        public static final int UNKNOWN_EVENT = 3;
        public static final Parcelable.Creator<EventType> CREATOR = new Parcelable.Creator<EventType>() {
            @Override
            public EventType createFromParcel(Parcel parcel) {
                return new EventType(parcel);
            }

            @Override
            public EventType[] newArray(int size) {
                return new EventType[size];
            }
        };
        /**
         * Indexed by status: 0 (OVERDUE_EVENT) gives the overdue icon, 1 (CURRENT_EVENT) gives the
         * current icon and 2 (FUTURE_EVENT) gives the future icon. UNKNOWN_EVENT (3) has no entry.
         */
        public static final int[] DRAWABLE_IDS = {R.drawable.calendar_overdue_event_icon, R.drawable.calendar_current_event_icon, R.drawable.calendar_future_event_icon};
        /**
         * Public and shown by toString, but it is not written to the parcel, so a rebuilt
         * EventType has mType 0.
         */
        public int mType;
        private String mEventTypeName;
        private String mEventTypeName24;
        private int mDrawableId;
        private int mEventStatus;
        private int mLineColor;

        public EventType() {
        }

        public int getDrawableId() {
            return this.mDrawableId;
        }

        public int getEventStatus() {
            return this.mEventStatus;
        }

        public String getEventTypeName() {
            return this.mEventTypeName;
        }

        public String getEventTypeName24() {
            return this.mEventTypeName24;
        }

        public int getLineColor() {
            return this.mLineColor;
        }

        /**
         * Uses one label for both name fields, takes the drawable from the caller and sets status
         * 3 (UNKNOWN_EVENT). It skips the DRAWABLE_IDS lookup, which has no index 3.
         */
        public void setEspecialEvent(String eventTypeName, int drawableId) {
            this.mEventTypeName = eventTypeName;
            this.mEventTypeName24 = eventTypeName;
            this.mDrawableId = drawableId;
            this.mEventStatus = 3;
        }

        /**
         * The status must be 0, 1 or 2, because it indexes DRAWABLE_IDS directly. For example,
         * setEventStatus(2) picks the future icon, while setEventStatus(3) throws
         * ArrayIndexOutOfBoundsException after mEventStatus has already been set.
         */
        public void setEventStatus(int eventStatus) {
            this.mEventStatus = eventStatus;
            this.mDrawableId = DRAWABLE_IDS[this.mEventStatus];
        }

        public void setEventTypeName(String eventTypeName) {
            this.mEventTypeName = eventTypeName;
        }

        public void setEventTypeName24(String eventTypeName24) {
            this.mEventTypeName24 = eventTypeName24;
        }

        @Override
        public String toString() {
            return "EventType{mType=" + this.mType + ", mEventTypeName='" + this.mEventTypeName + ", mEventTypeName24='" + this.mEventTypeName24 + ", mDrawableId=" + this.mDrawableId + ", mEventStatus=" + this.mEventStatus + ", mLineColor=" + this.mLineColor + '}';
        }

        /**
         * Writes the two names, then drawable, status and line color. The Parcel constructor reads
         * them back in this same order, so any new field must be added at the same position in
         * both places.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.mEventTypeName);
            parcel.writeString(this.mEventTypeName24);
            parcel.writeInt(this.mDrawableId);
            parcel.writeInt(this.mEventStatus);
            parcel.writeInt(this.mLineColor);
        }

        public EventType(Parcel parcel) {
            this.mEventTypeName = parcel.readString();
            this.mEventTypeName24 = parcel.readString();
            this.mDrawableId = parcel.readInt();
            this.mEventStatus = parcel.readInt();
            this.mLineColor = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Fields with initializers are set before this body runs, so mExpandDatas is already an empty
     * list and mType is already GENERAL here.
     */
    public EventInfo() {
        this.mIsLastGroup = false;
        this.mParentData = null;
        this.mEventCreateTime = 0L;
        this.mIsExpand = false;
        this.mIsChild = false;
        this.mIsPersonalProfileData = false;
    }

    public List<EventInfo> getmExpandDatas() {
        return this.mExpandDatas;
    }

    /**
     * True when at least one child row has been added to mExpandDatas.
     */
    public boolean isExpandHaveData() {
        return this.mExpandDatas.size() != 0;
    }

    public boolean isPersonalProfileData() {
        return this.mIsPersonalProfileData;
    }

    public boolean ismIsChild() {
        return this.mIsChild;
    }

    public boolean ismIsExpand() {
        return this.mIsExpand;
    }

    public void setIsPersonalProfileData(boolean isPersonalProfileData) {
        this.mIsPersonalProfileData = isPersonalProfileData;
    }

    public void setmIsChild(boolean isChild) {
        this.mIsChild = isChild;
    }

    public void setmIsExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the order that EventInfo(Parcel) reads. The first four booleans are written as single
     * bytes and the later ones with writeBoolean, and each reader must match its writer. Fields
     * not written here (mRrule, mInstanceId, mReminders, mExpandDatas, mParentData, the expansion
     * flags, the festival flags and others) come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mTitle);
        parcel.writeLong(this.mBegin);
        parcel.writeLong(this.mEnd);
        parcel.writeLong(this.mId);
        parcel.writeLong(this.mStartDay);
        parcel.writeByte(this.mAllDay ? (byte) 1 : 0);
        parcel.writeByte(this.mHasAlarm ? (byte) 1 : 0);
        parcel.writeByte(this.mIsBirthday ? (byte) 1 : 0);
        parcel.writeByte(this.mIsServiceEvent ? (byte) 1 : 0);
        parcel.writeInt(this.mStatus);
        parcel.writeInt(this.mSelfStatus);
        parcel.writeInt(this.mIsOrganizer);
        parcel.writeString(this.mOrganizer);
        parcel.writeString(this.mAccountName);
        parcel.writeString(this.mAccountType);
        parcel.writeInt(this.mJulianStartDay);
        parcel.writeInt(this.mCurrentJulianDay);
        parcel.writeLong(this.mDtStart);
        parcel.writeInt(this.mFreq);
        // writeParcelable accepts null and readParcelable then returns null, so mUri,
        // mDescriptionEntity and mEventType may be unset when parceled.
        parcel.writeParcelable(this.mUri, flags);
        // Throws NullPointerException if mType was set to null.
        parcel.writeInt(this.mType.getValue());
        parcel.writeString(this.mDescription);
        parcel.writeParcelable(this.mDescriptionEntity, flags);
        parcel.writeInt(this.mSelfEventAttendeeStatus);
        parcel.writeInt(this.mDisplayColor);
        parcel.writeInt(this.mForceReminder);
        parcel.writeInt(this.mDayOrder);
        parcel.writeInt(this.mDayTotal);
        parcel.writeParcelable(this.mEventType, flags);
        parcel.writeString(this.mLocation);
        parcel.writeString(this.mSource);
        parcel.writeString(this.mMutators);
        parcel.writeBoolean(this.mIsRelationNote);
        parcel.writeString(this.mSubscribeUrl);
        parcel.writeBoolean(this.mIsLocal);
        parcel.writeLong(this.mCalendarId);
        parcel.writeString(this.mEventTimezone);
        // Unboxing; it fails if mEventCreateTime is null.
        parcel.writeLong(this.mEventCreateTime.longValue());
    }

    /**
     * Sets the same defaults as the no-argument constructor, then reads each value in the order
     * writeToParcel wrote it.
     */
    public EventInfo(Parcel parcel) {
        this.mIsLastGroup = false;
        this.mParentData = null;
        this.mEventCreateTime = 0L;
        this.mIsExpand = false;
        this.mIsChild = false;
        this.mIsPersonalProfileData = false;
        this.mTitle = parcel.readString();
        this.mBegin = parcel.readLong();
        this.mEnd = parcel.readLong();
        this.mId = parcel.readLong();
        this.mStartDay = parcel.readLong();
        this.mAllDay = parcel.readByte() != 0;
        this.mHasAlarm = parcel.readByte() != 0;
        this.mIsBirthday = parcel.readByte() != 0;
        this.mIsServiceEvent = parcel.readByte() != 0;
        this.mStatus = parcel.readInt();
        this.mSelfStatus = parcel.readInt();
        this.mIsOrganizer = parcel.readInt();
        this.mOrganizer = parcel.readString();
        this.mAccountName = parcel.readString();
        this.mAccountType = parcel.readString();
        this.mJulianStartDay = parcel.readInt();
        this.mCurrentJulianDay = parcel.readInt();
        this.mDtStart = parcel.readLong();
        this.mFreq = parcel.readInt();
        this.mUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        // Turns the stored int back into an EditType through getType, the reverse of getValue in
        // writeToParcel.
        this.mType = CalendarEventModel.EditType.getType(parcel.readInt());
        this.mDescription = parcel.readString();
        this.mDescriptionEntity = (MatchInfoEntity.DataBean.MonthMatchInfoBean) parcel.readParcelable(MatchInfoEntity.DataBean.MonthMatchInfoBean.class.getClassLoader());
        this.mSelfEventAttendeeStatus = parcel.readInt();
        this.mDisplayColor = parcel.readInt();
        this.mForceReminder = parcel.readInt();
        this.mDayOrder = parcel.readInt();
        this.mDayTotal = parcel.readInt();
        // Uses EventType's class loader so that its CREATOR can be found when the parcel is read.
        this.mEventType = (EventType) parcel.readParcelable(EventType.class.getClassLoader());
        this.mLocation = parcel.readString();
        this.mSource = parcel.readString();
        this.mMutators = parcel.readString();
        this.mIsRelationNote = parcel.readBoolean();
        this.mSubscribeUrl = parcel.readString();
        this.mIsLocal = parcel.readBoolean();
        this.mCalendarId = parcel.readLong();
        this.mEventTimezone = parcel.readString();
        this.mEventCreateTime = Long.valueOf(parcel.readLong());
    }

    public long getInstanceId() {
        return this.mInstanceId;
    }

    public String getMEventTimezone() {
        return this.mEventTimezone;
    }

    /**
     * Formats mBegin as a yyyy-MM-dd date in the given zone, then parses that date in the same
     * zone, which gives the start of that day. For example, a 15:30 begin returns the midnight
     * that opens the same calendar day in timeZone, not in the event's own zone.
     */
    public long getStartTime(TimeZone timeZone) {
        DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
        return DateUtils2.parseTimestampInZone(DateUtils2.formatDateInZone(this.mBegin, "yyyy-MM-dd", timeZone), "yyyy-MM-dd", timeZone);
    }

    public void setInstanceId(long instanceId) {
        this.mInstanceId = instanceId;
    }

    public void setMEventTimezone(String eventTimezone) {
        this.mEventTimezone = eventTimezone;
    }

    @Override
    public String toString() {
        return "EventInfo{mTitle='" + this.mTitle + "', mBegin=" + this.mBegin + ", mEnd=" + this.mEnd + ", mId=" + this.mId + ", mAllDay=" + this.mAllDay + ", mIsBirthday=" + this.mIsBirthday + ", mIsServiceEvent=" + this.mIsServiceEvent + ", mStatus=" + this.mStatus + ", mSelfStatus=" + this.mSelfStatus + ", mAccountName='" + this.mAccountName + "', mAccountType='" + this.mAccountType + "', mStartDay=" + this.mStartDay + ", mJulianStartDay=" + this.mJulianStartDay + ", mCurrentJulianDay=" + this.mCurrentJulianDay + ", specialFestival=" + this.specialFestival + ", mDtStart=" + this.mDtStart + ", mFreq=" + this.mFreq + ", mUri=" + this.mUri + ", mType=" + this.mType + ", mDescription='" + this.mDescription + "', mDescriptionEntity=" + this.mDescriptionEntity + ", mSelfEventAttendeeStatus=" + this.mSelfEventAttendeeStatus + ", mExpandDatas=" + this.mExpandDatas + ", mDisplayColor=" + this.mDisplayColor + ", mForceReminder=" + this.mForceReminder + ", mDayOrder=" + this.mDayOrder + ", mDayTotal=" + this.mDayTotal + ", mEventType=" + this.mEventType + ", mLocation='" + this.mLocation + "', mSource='" + this.mSource + "', mIsLocal=" + this.mIsLocal + ", mCalendarId=" + this.mCalendarId + ", mIsLastGroup=" + this.mIsLastGroup + ", mIsExpand=" + this.mIsExpand + ", mIsChild=" + this.mIsChild + ", mEventTimezone=" + this.mEventTimezone + ", mEventCreateTime=" + this.mEventCreateTime + '}';
    }

    /**
     * Takes only the listed CalEvent fields. Account name and type, location, mIsLocal,
     * mCalendarId and the other display fields stay at their defaults. calEvent.startDay fills
     * both mStartDay and mJulianStartDay, calEvent.dtStart goes into mEventCreateTime,
     * dtStartMillis goes into mDtStart, and extraInfo goes into mRrule.
     */
    public static EventInfo convert(CalEvent calEvent) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.mId = calEvent.eventId;
        eventInfo.mTitle = calEvent.title;
        eventInfo.mBegin = calEvent.startMillis;
        eventInfo.mEnd = calEvent.endMillis;
        eventInfo.mAllDay = calEvent.allDay;
        eventInfo.mHasAlarm = calEvent.hasAlarm;
        eventInfo.mStartDay = calEvent.startDay;
        eventInfo.mStatus = calEvent.eventStatus;
        eventInfo.mSelfStatus = calEvent.selfAttendeeStatus;
        eventInfo.mIsOrganizer = calEvent.isOrganizer;
        eventInfo.mOrganizer = calEvent.organizer;
        eventInfo.mEventTimezone = calEvent.eventTimezone;
        eventInfo.mEventCreateTime = calEvent.dtStart;
        eventInfo.mDtStart = calEvent.dtStartMillis;
        // hasExtendedProperties holds the EditType as an int, and convertToEvent writes it back
        // with getValue.
        eventInfo.mType = CalendarEventModel.EditType.getType(calEvent.hasExtendedProperties);
        eventInfo.mDescription = calEvent.description;
        eventInfo.mSelfEventAttendeeStatus = calEvent.selfEventAttendeeStatus;
        eventInfo.mDisplayColor = calEvent.color;
        eventInfo.mRrule = calEvent.extraInfo;
        eventInfo.mJulianStartDay = calEvent.startDay;
        return eventInfo;
    }

    /**
     * The uri is built from mId with the content type chosen by mIsLocal. mRrule, mDtStart and
     * mUri are not carried over.
     */
    public static CalEvent convertToEvent(EventInfo eventInfo) {
        CalEvent calEvent = new CalEvent();
        calEvent.uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(eventInfo.mIsLocal), eventInfo.mId);
        calEvent.eventId = eventInfo.mId;
        calEvent.title = eventInfo.mTitle;
        calEvent.endMillis = eventInfo.mEnd;
        calEvent.allDay = eventInfo.mAllDay;
        calEvent.hasAlarm = eventInfo.mHasAlarm;
        // Narrowing cast: convert(CalEvent) fills mStartDay from an int, so values that came from
        // there survive unchanged.
        calEvent.startDay = (int) eventInfo.mStartDay;
        calEvent.eventStatus = eventInfo.mStatus;
        calEvent.selfAttendeeStatus = eventInfo.mSelfStatus;
        calEvent.isOrganizer = eventInfo.mIsOrganizer;
        calEvent.organizer = eventInfo.mOrganizer;
        calEvent.eventTimezone = eventInfo.mEventTimezone;
        // Reverses convert(CalEvent): mEventCreateTime goes back into CalEvent.dtStart, not into
        // mDtStart.
        calEvent.dtStart = eventInfo.mEventCreateTime;
        calEvent.startMillis = eventInfo.mBegin;
        calEvent.hasExtendedProperties = eventInfo.mType.getValue();
        calEvent.description = eventInfo.mDescription;
        calEvent.selfEventAttendeeStatus = eventInfo.mSelfEventAttendeeStatus;
        calEvent.color = eventInfo.mDisplayColor;
        // Only the account name is carried; mAccountType has no counterpart set here.
        calEvent.accountName = eventInfo.mAccountName;
        calEvent.mutators = eventInfo.mMutators;
        return calEvent;
    }

    /**
     * Field-by-field copy into a new instance. Object fields such as mUri, mEventType, mType and
     * the strings are shared references, not cloned. mRrule, mFreq, mJulianStartDay,
     * mCurrentJulianDay, mDescriptionEntity, mInstanceId, mReminders, mExpandDatas, mParentData,
     * the expansion flags and the festival flags are not copied.
     */
    public static EventInfo convert(EventInfo eventInfo) {
        EventInfo eventInfo2 = new EventInfo();
        eventInfo2.mId = eventInfo.mId;
        eventInfo2.mTitle = eventInfo.mTitle;
        eventInfo2.mBegin = eventInfo.mBegin;
        eventInfo2.mEnd = eventInfo.mEnd;
        eventInfo2.mAllDay = eventInfo.mAllDay;
        eventInfo2.mHasAlarm = eventInfo.mHasAlarm;
        eventInfo2.mStartDay = eventInfo.mStartDay;
        eventInfo2.mIsBirthday = eventInfo.mIsBirthday;
        eventInfo2.mIsServiceEvent = eventInfo.mIsServiceEvent;
        eventInfo2.mStatus = eventInfo.mStatus;
        eventInfo2.mSelfStatus = eventInfo.mSelfStatus;
        eventInfo2.mIsOrganizer = eventInfo.mIsOrganizer;
        eventInfo2.mOrganizer = eventInfo.mOrganizer;
        eventInfo2.mAccountName = eventInfo.mAccountName;
        eventInfo2.mAccountType = eventInfo.mAccountType;
        eventInfo2.mUri = eventInfo.mUri;
        eventInfo2.mDtStart = eventInfo.mDtStart;
        eventInfo2.mType = eventInfo.mType;
        eventInfo2.mDescription = eventInfo.mDescription;
        eventInfo2.mSelfEventAttendeeStatus = eventInfo.mSelfEventAttendeeStatus;
        eventInfo2.mDisplayColor = eventInfo.mDisplayColor;
        eventInfo2.mForceReminder = eventInfo.mForceReminder;
        eventInfo2.mDayOrder = eventInfo.mDayOrder;
        eventInfo2.mDayTotal = eventInfo.mDayTotal;
        // Same EventType object as the source, so calling setEventStatus or setEventTypeName on
        // the copy also changes the original's badge.
        eventInfo2.mEventType = eventInfo.mEventType;
        eventInfo2.mLocation = eventInfo.mLocation;
        eventInfo2.mSource = eventInfo.mSource;
        eventInfo2.mMutators = eventInfo.mMutators;
        eventInfo2.mIsRelationNote = eventInfo.mIsRelationNote;
        eventInfo2.mSubscribeUrl = eventInfo.mSubscribeUrl;
        eventInfo2.mIsLocal = eventInfo.mIsLocal;
        eventInfo2.mCalendarId = eventInfo.mCalendarId;
        eventInfo2.mEventTimezone = eventInfo.mEventTimezone;
        // Copies the reference. A null value here would make the copy's writeToParcel fail when it
        // unboxes the value.
        eventInfo2.mEventCreateTime = eventInfo.mEventCreateTime;
        return eventInfo2;
    }
}
