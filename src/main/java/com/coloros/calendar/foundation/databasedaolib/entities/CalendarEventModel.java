package com.coloros.calendar.foundation.databasedaolib.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * An event as the editor and the sync code hold it, before it is written to a provider.
 */
public class CalendarEventModel implements Serializable {

    /**
     * The kind of event, as stored in hasExtendedProperties.
     */
    public enum EditType {
        UNKNOWN(-1), GENERAL(0), BIRTHDAY(7), ANNIVERSARY(8), COUNTDOWN(9), BARCELONA_MATCH(12);

        public final int value;

        EditType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type stored as the value, UNKNOWN for any other. */
        public static EditType getType(int value) {
            for (EditType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * A reminder: minutes before the start and the CalendarContract.Reminders method.
     */
    public static class ReminderEntry implements Comparable<ReminderEntry>, Serializable {
        private final int mMinutes;
        private final int mMethod;

        private ReminderEntry(int minutes, int method) {
            mMinutes = minutes;
            mMethod = method;
        }

        public static ReminderEntry valueOf(int minutes, int method) {
            return new ReminderEntry(minutes, method);
        }

        public int getMinutes() {
            return mMinutes;
        }

        public int getMethod() {
            return mMethod;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ReminderEntry)) {
                return false;
            }
            ReminderEntry other = (ReminderEntry) obj;
            return mMinutes == other.mMinutes && mMethod == other.mMethod;
        }

        @Override
        public int hashCode() {
            return mMinutes * 10 + mMethod;
        }

        /** Nearer reminders first. */
        @Override
        public int compareTo(ReminderEntry other) {
            return mMinutes != other.mMinutes ? Integer.compare(mMinutes, other.mMinutes)
                    : Integer.compare(mMethod, other.mMethod);
        }
    }

    public long mId = -1;
    public String mSyncId;
    public String mTitle;
    public String mDescription;
    public String mLocation;
    public Long mDtStart;
    public long mStart = -1;
    public long mEnd = -1;
    public String mTimezone;
    public boolean mAllDay;
    public boolean mHasAlarm;
    public String mRrule;
    public String mOrganizer;
    public boolean mIsOrganizer;
    public int mAccessLevel;
    public int mAvailability;
    public Integer mEventStatus;
    public Long mOriginalInstanceTime;
    /** The start of the occurrence that was opened, -1 when none. */
    public long mOriginalStart = -1;
    public String mOriginalSyncId;
    public long mCreateTime;
    public long mUpdateTime;
    public String mLocalGlobalId;
    public String mOriginalLocalGlobalId;
    public String mCalendarGlobalId;
    public int mIsShare;
    public int mIsNotifyEventParticipants;
    public int mForceReminder;
    public String mEventsJsonExtensions;
    public String mCustomAppPackage;
    public String mCustomAppUri;
    public String mUid2445;
    public String mCreatedFrom;
    public ArrayList<ReminderEntry> mReminders = new ArrayList<>();

    /**
     * Puts an all-day event on whole UTC days, as the providers keep them: the start and end dates
     * in the event's zone become UTC midnights, the end at least a day after the start.
     */
    public static void formatEventTime(CalendarEventModel model) {
        if (model == null || !model.mAllDay) {
            return;
        }
        TimeZone zone = model.mTimezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(model.mTimezone);
        long start = utcMidnightOf(model.mStart, zone);
        long end = Math.max(utcMidnightOf(model.mEnd, zone), start + 24L * 60 * 60 * 1000);
        model.mStart = start;
        model.mEnd = end;
        if (model.mDtStart != null) {
            model.mDtStart = start;
        }
        model.mTimezone = "UTC";
    }

    private static long utcMidnightOf(long millis, TimeZone zone) {
        Calendar local = Calendar.getInstance(zone);
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
