/*
 * Holds one agenda row: an EventInfo extended with the owning calendar's display name and color,
 * the instance's start day, an hour offset from the query time, and a flag for a synthetic today
 * row. QueryByDao builds these from database instances. equals and hashCode use the same six
 * fields, so equal rows hash alike in hash-based collections.
 */
package com.android.calendar.agenda.model;

import android.text.TextUtils;

import com.android.calendar.oppo.agenda.event.EventInfo;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.oplus.calendar.R;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class AgendaEventInfo extends EventInfo {
    public int mCalendarDisplayColor;
    public String mCalendarDisplayName;
    /**
     * QueryByDao sets this on the placeholder row it inserts for today when no event falls on that
     * day.
     */
    public boolean mIsTodayEntity = false;
    public int mStartDay;
    /**
     * Whole hours from the query's current time to mBegin; negative for rows that begin before
     * that time.
     */
    public long mTimeOffset;

    public AgendaEventInfo() {
        // A new row starts with the no-title label, so a row that never gets a title still shows
        // text; QueryByDao overwrites it for rows built from instances.
        this.mTitle = CustomBaseApplication.getApplication().getString(R.string.no_title_label);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgendaEventInfo)) {
            return false;
        }
        AgendaEventInfo agendaEventInfo = (AgendaEventInfo) obj;
        // Equality ignores ids and colors: two rows with the same begin, end, all-day flag, title,
        // dtstart and calendar name are equal even if they come from different instances.
        if (this.mBegin == agendaEventInfo.mBegin && this.mAllDay == agendaEventInfo.mAllDay && this.mEnd == agendaEventInfo.mEnd && TextUtils.equals(this.mTitle, agendaEventInfo.mTitle) && this.mDtStart == agendaEventInfo.mDtStart && TextUtils.equals(this.mCalendarDisplayName, agendaEventInfo.mCalendarDisplayName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mTitle, Long.valueOf(this.mBegin), Long.valueOf(this.mEnd), Boolean.valueOf(this.mAllDay), Long.valueOf(this.mDtStart), this.mCalendarDisplayName);
    }

    @Override
    public String toString() {
        // Begin and end are rendered in the device's default zone; the raw millisecond values are
        // printed as well.
        LocalDateTime ofInstant = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.mBegin), ZoneId.systemDefault());
        LocalDateTime ofInstant2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.mEnd), ZoneId.systemDefault());
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        return "{ event id: " + this.mId + ", mInstanceId: " + getInstanceId() + ", title: " + this.mTitle + ", mOriginalId: " + this.mOriginalId + ", mUri: " + this.mUri + ", mBegin: " + this.mBegin + ", mEnd: " + this.mEnd + ", mIsPersonalProfileData: " + this.mIsPersonalProfileData + ", account name: " + this.mAccountName + ", calendar display name: " + this.mCalendarDisplayName + ", calendar display color: " + this.mCalendarDisplayColor + ", begin time: " + ofPattern.format(ofInstant) + ", end time: " + ofPattern.format(ofInstant2) + ", mEventCreateTime: " + this.mEventCreateTime + ", mEventTimezone: " + this.mEventTimezone + ", time offset: " + this.mTimeOffset + " }";
    }
}
