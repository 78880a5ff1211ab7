/*
 * Turns calendar instance rows into mutable display records and lays them out in columns for the
 * day and week views. fromInstances sorts the instances, and fromInstance copies each one's event
 * and calendar data. groupOverlaps then runs layoutColumns twice, first over timed events and then
 * over long ones, which sets column and maxColumns on each event. Events in columns past the
 * visible limit are grouped into the two static overlap maps, which groupOverlaps replaces on each
 * call and returns, so a later call discards the earlier result. The other members hold per-event
 * drawing state and small helpers the views read.
 */
package com.android.calendar;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.android.calendar.oppo.view.dayview.DayViewHelper;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.dao.InstanceDao;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import log.Logger2;
import androidx.core.graphics.drawable.DrawableCompat;
import app.calendar.util.CalendarTime2;

public class CalEvent implements Cloneable {

    /**
     * Overflow groups of timed events, keyed by the start millis of the event in the last visible
     * column; each list holds that event and the hidden-column events that overlap its span.
     */
    public static HashMap<Long, List<CalEvent>> timedOverlapMap = new HashMap<>();
    /**
     * Same grouping as timedOverlapMap, filled by the long-event pass.
     */
    public static HashMap<Long, List<CalEvent>> allDayOverlapMap = new HashMap<>();
    /**
     * Title that fromInstance gives to events whose title is null or empty; if it is not set
     * before conversion, such events get a null title.
     */
    public static String defaultTitle;
    public String extraInfo = "";
    public long eventId;
    public String title;
    public int color;
    public CharSequence location;
    public boolean allDay;
    /**
     * adjustToTimeZone recomputes these as Julian day numbers through CalendarTime2.getJulianDay.
     */
    public int startDay;
    public int endDay;
    /**
     * Minutes after midnight; adjustToTimeZone computes hour * 60 + minute, so 14:30 is 870, and
     * it sets all-day events to 0 and 1440.
     */
    public int startMinute;
    public int endMinute;
    public long startMillis;
    public long endMillis;
    public boolean hasAlarm;
    public boolean isRepeating;
    public int selfAttendeeStatus;
    public String organizer;
    public int isOrganizer;
    public boolean guestsCanModify;
    public int hasExtendedProperties;
    public int calendarAccessLevel;
    /**
     * layoutColumns sets both of these: maxColumns is the peak column count of the event's overlap
     * cluster, and column is the event's zero-based column.
     */
    public int maxColumns;
    public int column;
    public long rowKey;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public CalEvent leftNeighbor;
    public CalEvent rightNeighbor;
    public CalEvent topNeighbor;
    public CalEvent bottomNeighbor;
    public float cellWidth;
    public float cellHeight;
    public float paddingLeft;
    public float paddingTop;
    public float textSize;
    public int originStartDay;
    public int isShare;
    public int selfEventAttendeeStatus;
    public String subscribeUrl;
    public String accountType;
    public String accountName;
    public String calendarDisplayName;
    public int isOwner;
    public int isNotifyEventParticipants;
    public int forceReminder;
    public String eventsJsonExtensions;
    public String ownerAccount;
    public boolean pinned;
    public boolean flagged;
    public long syncTime;
    public long instanceId;
    public boolean highlighted;
    public long createdTime;
    public long modifiedTime;
    public boolean hidden;
    public long calendarId;//calendar id
    public boolean isLocalCalendar; // is calendar local
    public String description;
    public Long dtStart;//dt start
    public long dtStartMillis;
    public String mutators = "";
    public int tagIndex;
    public boolean personalProfileData;
    public RectF cellRect = new RectF();
    public String subtitle = "";
    public RectF textRect = new RectF();
    public ImageSpan todoSpan;
    public float spanScale;
    public String syncId;
    public long originalId;
    public boolean specialFlag;
    public Uri uri;
    public int eventStatus;
    public String eventTimezone;
    public boolean visibleFlag = false;
    /** The day view's bounds of this event before a drag began (DayView.copyEventGeometry). */
    public float originLeft;
    public float originTop;
    public float originRight;
    public float originBottom;
    /** The area of this event that takes touches in the day view. */
    public RectF hitRect = new RectF();
    /** The line count that the day view's cached text layouts of this event were built for. */
    public float hoursFitting;
    /** Todo rows (DayViewHelper.createEventItem, WeekEventListDialog): starred, finished, repeat rule, row colour. */
    public boolean isStarred;
    public boolean isFinished;
    public String rrule = "";
    public int backgroundColor;
    /** CalendarEventModel.EditType's value; 0 is a plain event. */
    public int editType;
    /** The package of the app that created the event, when one did. */
    public String sourceApp;

    /**
     * Index 3 is replaced by calendar_color in the static block, so the colour column must stay at
     * index 3. dispAllday is true for all-day rows and for rows lasting at least one day
     * (86,400,000 ms).
     */
    public static final String[] eventProjection = {
            "title",
            "eventLocation",
            "allDay",
            "displayColor", // 3
            "eventTimezone",
            "event_id",
            "begin",
            "end",
            "_id",
            "startDay",
            "endDay",
            "startMinute",
            "endMinute",
            "hasAlarm",
            "rrule",
            "rdate",
            "selfAttendeeStatus",
            "organizer",
            "guestsCanModify",
            "_sync_id",
            "allDay=1 OR (end-begin)>=86400000 AS dispAllday",
            "hasExtendedProperties",
            "calendar_access_level",
            "description",
            "eventStatus"
    };

    /**
     * The first 25 entries match eventProjection in the same order, so indices 0 to 24 mean the
     * same in both arrays; the share, ownership, notify, reminder and JSON extension columns
     * follow.
     */
    public static final String[] eventProjectionExtended = {
            "title",
            "eventLocation",
            "allDay",
            "displayColor", // 3
            "eventTimezone",
            "event_id",
            "begin",
            "end",
            "_id",
            "startDay",
            "endDay",
            "startMinute",
            "endMinute",
            "hasAlarm",
            "rrule",
            "rdate",
            "selfAttendeeStatus",
            "organizer",
            "guestsCanModify",
            "_sync_id",
            "allDay=1 OR (end-begin)>=86400000 AS dispAllday",
            "hasExtendedProperties",
            "calendar_access_level",
            "description",
            "eventStatus",
            "event_is_share",
            "self_event_attendee_status",
            "event_is_owner",
            "is_notify_event_participants",
            "force_reminder",
            "events_json_extensions"
    };

    static {
        // Use the calendar's color instead of the display color
        if (!CalendarUtils2.isAlwaysEnabled()) {
            // Both arrays are patched together so that index 3 names the same column in each.
            eventProjection[3] = "calendar_color";
            eventProjectionExtended[3] = "calendar_color";
        }
    }

    /**
     * Resets both overlap maps, then lays out timed events and then long events.
     * drawAllDayEventOnTop becomes layoutColumns' fifth argument, which chooses the wider column
     * limits. Returns the timed map followed by the long map; with null events both maps are
     * empty. layoutColumns compares each event only with earlier ones, so the order of the list
     * matters.
     */
    public static List<HashMap<Long, List<CalEvent>>> groupOverlaps(Context context, ArrayList<CalEvent> events, long minimumDurationMillis, boolean drawAllDayEventOnTop) {
        timedOverlapMap = new HashMap<>();
        allDayOverlapMap = new HashMap<>();
        List<HashMap<Long, List<CalEvent>>> list = new ArrayList<>();

        if (events != null) {
            layoutColumns(context, events, minimumDurationMillis, false, drawAllDayEventOnTop);
            layoutColumns(context, events, minimumDurationMillis, true, drawAllDayEventOnTop);
        }
        list.add(timedOverlapMap);
        list.add(allDayOverlapMap);
        return list;
    }

    /**
     * Copies times from the instance. When the instance has an event, it also copies the event's
     * fields and its calendar's account, colour and access level, looked up through CalendarDao on
     * the calling thread. Null numeric fields become 0, originalId becomes -1, and eventStatus
     * becomes -1 if reading it throws. Returns null only for a null instance; without an event,
     * only the instance id and times are set.
     */
    public static CalEvent fromInstance(InstanceEntity instanceEntity) {
        if (instanceEntity == null) {
            return null;
        }
        CalEvent calEvent = new CalEvent();
        EventEntity eventEntity = instanceEntity.getEvent();
        calEvent.instanceId = instanceEntity.getId();
        calEvent.startMillis = instanceEntity.getBegin();
        calEvent.startMinute = instanceEntity.getStartMinute();
        calEvent.startDay = instanceEntity.getStartDay();

        calEvent.endMillis = instanceEntity.getEnd();
        calEvent.endMinute = instanceEntity.getEndMinute();
        calEvent.endDay = instanceEntity.getEndDay();

        if (eventEntity != null) {
            calEvent.setPersonalProfileData(instanceEntity.isPersonalProfileData());
            calEvent.eventTimezone = eventEntity.getEventTimezone();
            calEvent.isOwner = eventEntity.getIsOwner() == null ? 0 : eventEntity.getIsOwner();
            calEvent.isShare = eventEntity.getIsShare() == null ? 0 : eventEntity.getIsShare();
            calEvent.uri = Uri.parse(eventEntity.getUri());
            calEvent.isLocalCalendar = CalendarContractOPlus.isLocalCalendar(calEvent.uri);
            calEvent.eventId = eventEntity.getId();
            calEvent.allDay = eventEntity.getAllDay() == 1;
            calEvent.title = eventEntity.getTitle();
            if (calEvent.title == null || calEvent.title.length() == 0) {
                calEvent.title = defaultTitle;
            }
            calEvent.dtStartMillis = eventEntity.getDtstart() == null ? 0 : eventEntity.getDtstart();
            calEvent.location = eventEntity.getEventLocation();
            calEvent.organizer = eventEntity.getOrganizer();
            calEvent.isOrganizer = eventEntity.getIsOrganizer() == null ? 0 : eventEntity.getIsOrganizer();
            calEvent.guestsCanModify = eventEntity.getGuestsCanModify() == 1;
            calEvent.syncId = eventEntity.getSyncId();
            calEvent.originalId = eventEntity.getOriginalId() == null ? -1 : eventEntity.getOriginalId();
            calEvent.hasAlarm = eventEntity.getHasAlarm() == 1;
            String rrule = eventEntity.getRrule();
            String rdate = eventEntity.getRdate();
            // Repeating when either rrule or rdate is non-empty; both empty or null means a single
            // event.
            calEvent.isRepeating = !(TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate));
            calEvent.selfAttendeeStatus = eventEntity.getSelfAttendeeStatus();
            calEvent.hasExtendedProperties = eventEntity.getHasExtendedProperties();

            calEvent.description = eventEntity.getDescription();
            calEvent.calendarId = eventEntity.getCalendarId() == null ? 0 : eventEntity.getCalendarId();
            calEvent.forceReminder = eventEntity.getForceReminder() == null ? 0 : eventEntity.getForceReminder();
            try {
                calEvent.eventStatus = eventEntity.getEventStatus();
            } catch (Exception e) {
                calEvent.eventStatus = -1;
            }
            long calendarId = eventEntity.getCalendarId() == null ? 0 : eventEntity.getCalendarId();

            // The lookup is keyed by calendar id together with the local and profile flags set
            // above, so those assignments must come before it.
            CalendarOrm calendarOrm = CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryCalendarById(calendarId, calEvent.isLocalCalendar, calEvent.personalProfileData);
            if (calendarOrm != null) {
                calEvent.subscribeUrl = calendarOrm.getSubscribeUrl();
                calEvent.accountName = calendarOrm.getAccountName();
                calEvent.accountType = calendarOrm.getAccountType();
                calEvent.calendarDisplayName = calendarOrm.getCalendarDisplayName();
                calEvent.mutators = calendarOrm.getMutators();
                // Colour stays 0 when the calendar is not found or has no colour.
                if (calendarOrm.getCalendarColor() != null) {
                    calEvent.color = calendarOrm.getCalendarColor();
                }
                if (calendarOrm.getCalendarAccessLevel() != null) {
                    calEvent.calendarAccessLevel = calendarOrm.getCalendarAccessLevel();
                }
                if (!TextUtils.isEmpty(calendarOrm.getAccountType())) {
                    calEvent.accountType = calendarOrm.getAccountType();
                }
            }
        }
        return calEvent;
    }

    /**
     * Passes the list to sortOverlapEvents first, so the layout sweep sees it in that order, then
     * converts each entry in turn; a null entry yields a null element. Returns null for a null
     * list and an empty list for an empty one.
     */
    public static ArrayList<CalEvent> fromInstances(List<InstanceEntity> instances) {
        if (instances == null) {
            return null;
        }
        InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).sortOverlapEvents(instances);
        Logger2.log("CalEvent", "convertInstances size: " + instances.size());
        ArrayList<CalEvent> calEvents = new ArrayList<>();
        for (InstanceEntity instanceEntity : instances) {
            calEvents.add(CalEvent.fromInstance(instanceEntity));
        }
        return calEvents;
    }

    // Assigns a column to each event and groups the events beyond the column limit by the start of their overlap
    public static void layoutColumns(Context context, ArrayList<CalEvent> events, long mMinimumDurationMillis, boolean drawAllDayEventOnTop, boolean drawAllDayEventMagazine) {
        ArrayList<CalEvent> mOverlappingEventList = new ArrayList<>();
        ArrayList<CalEvent> mAllEventList = new ArrayList<>();
        long mNonAlldayActiveEventBit = 0;
        int mMaxNonAlldayActiveColumns = 0;
        // Clamped so that Math.max in releaseNonOverlappingTimes falls back to each event's real
        // duration.
        if (mMinimumDurationMillis < 0) {
            mMinimumDurationMillis = 0;
        }
        int size = events.size();
        for (int i = 0; i < size; i++) {
            CalEvent event = events.get(i);
            // Skips events that belong to the other pass; for example, a 25-hour event is long and
            // is laid out only when the fourth argument is true.
            if (event.isLongEvent() != drawAllDayEventOnTop) {
                continue;
            }
            if (!drawAllDayEventOnTop) {
                mNonAlldayActiveEventBit = releaseNonOverlappingTimes(event, mOverlappingEventList.iterator(), mMinimumDurationMillis, mNonAlldayActiveEventBit);
            } else {
                mNonAlldayActiveEventBit = releaseNonOverlappingDays(event, mOverlappingEventList.iterator(), mNonAlldayActiveEventBit);
            }
            // An empty active list means the new event overlaps nothing before it, so the previous
            // cluster is complete and is closed here before the new event starts the next one.
            if (mOverlappingEventList.isEmpty()) {
                List<CalEvent> eventList = null;
                int count = 0;
                long startMillis = 0;
                long endMillis = 0;
                for (CalEvent calEvent : mAllEventList) {
                    calEvent.setMaxColumns(mMaxNonAlldayActiveColumns);
                    int columnLimit = maxColumnsFor(context, drawAllDayEventMagazine, drawAllDayEventOnTop);
                    // Only clusters wider than the limit produce groups. For example, with limit 3
                    // and five mutually overlapping events in columns 0 to 4, the column 2 event
                    // opens a group keyed by its start, and the column 3 and 4 events that meet
                    // its span join it.
                    if (mMaxNonAlldayActiveColumns > columnLimit) {
                        // Each event in the last visible column stores the group built so far and
                        // opens a new one, so every group starts with a visible event.
                        if (calEvent.getColumn() == columnLimit - 1) {
                            if (startMillis != 0 && eventList != null && eventList.size() > 0) {
                                if (calEvent.isLongEvent()) {
                                    allDayOverlapMap.put(startMillis, eventList);
                                } else {
                                    timedOverlapMap.put(startMillis, eventList);
                                }

                            }
                            startMillis = calEvent.getStartMillis();
                            endMillis = calEvent.getEndMillis();
                            eventList = new ArrayList<>();
                            eventList.add(calEvent);
                        }
                        // A hidden-column event joins the current group only if it intersects the
                        // opener's span, with both ends inclusive.
                        if (calEvent.getColumn() > columnLimit - 1
                                && endMillis >= calEvent.getStartMillis()
                                && startMillis <= calEvent.getEndMillis()) {
                            eventList.add(calEvent);
                        }
                        // The cluster's last member flushes the open group; a start of 0 means no
                        // group was opened.
                        if (count == mAllEventList.size() - 1 && startMillis != 0 && eventList.size() > 0) {
                            if (calEvent.isLongEvent()) {
                                allDayOverlapMap.put(startMillis, eventList);
                            } else {
                                timedOverlapMap.put(startMillis, eventList);
                            }
                        }
                        ++count;
                    }
                }
                // Clears the cluster state so the next event begins a new cluster with no columns
                // taken.
                mAllEventList.clear();
                mMaxNonAlldayActiveColumns = 0;
                mNonAlldayActiveEventBit = 0;
            }
            // Takes the lowest free column. When all 64 are taken it reuses 63, because Java masks
            // the shift count, so 1L << 64 would set bit 0.
            int finalMcolumn = firstFreeColumn(mNonAlldayActiveEventBit);
            if (finalMcolumn == 64) {
                finalMcolumn = 63;
            }
            mNonAlldayActiveEventBit |= (1L << finalMcolumn);
            event.setColumn(finalMcolumn);
            mOverlappingEventList.add(event);
            mAllEventList.add(event);
            // Peak concurrency is the active list size after adding; for example, three events
            // active at once gives 3.
            int currentNonAlldayActiveColumns = mOverlappingEventList.size();
            if (mMaxNonAlldayActiveColumns < currentNonAlldayActiveColumns) {
                mMaxNonAlldayActiveColumns = currentNonAlldayActiveColumns;
            }
        }
        // Closes the final cluster, since no later event emptied the active list for it; the
        // grouping matches the loop above.
        List<CalEvent> eventList = null;
        int count = 0;
        long startMillis = 0;
        long endMillis = 0;
        for (CalEvent calEvent : mAllEventList) {
            calEvent.setMaxColumns(mMaxNonAlldayActiveColumns);
            int columnLimit = maxColumnsFor(context, drawAllDayEventMagazine, drawAllDayEventOnTop);
            if (mMaxNonAlldayActiveColumns > columnLimit) {
                if (calEvent.getColumn() == columnLimit - 1) {
                    if (startMillis != 0 && eventList != null && eventList.size() > 0) {
                        if (calEvent.isLongEvent()) {
                            allDayOverlapMap.put(startMillis, eventList);
                        } else {
                            timedOverlapMap.put(startMillis, eventList);
                        }
                    }
                    startMillis = calEvent.getStartMillis();
                    endMillis = calEvent.getEndMillis();
                    eventList = new ArrayList<>();
                    eventList.add(calEvent);
                }
                if (calEvent.getColumn() > columnLimit - 1
                        && endMillis >= calEvent.getStartMillis() && startMillis <= calEvent.getEndMillis()
                        && eventList != null) {
                    eventList.add(calEvent);
                }

                if (count == mAllEventList.size() - 1 && startMillis != 0 && eventList.size() > 0) {
                    if (calEvent.isLongEvent()) {
                        allDayOverlapMap.put(startMillis, eventList);
                    } else {
                        timedOverlapMap.put(startMillis, eventList);
                    }
                }

                ++count;
            }
        }
    }

    /**
     * Returns the lowest clear bit of data, so binary 1011 gives 2, and returns 64 when all 64
     * bits are set.
     */
    public static int firstFreeColumn(long data) {
        for (int i = 0; i < 64; i++) {
            long bit = 1L << i;
            if ((data & bit) == 0) {
                return i;
            }

        }
        return 64;
    }

    /**
     * Column limit past which events overflow into groups. Long events get 4 when
     * drawAllDayEventMagazine is true, otherwise 2. Timed events get 6 or 4 by
     * DayViewHelper.isAlternateOn when drawAllDayEventMagazine is true, otherwise 2 or 3 by
     * DayViewHelper.isDefaultFlagOn.
     */
    public static int maxColumnsFor(Context context, boolean drawAllDayEventMagazine, boolean drawAllDayEventOnTop) {
        boolean more = DayViewHelper.isDefaultFlagOn();
        boolean portrait = DayViewHelper.isAlternateOn();
        int maxColumns;
        if (drawAllDayEventMagazine) {
            maxColumns = portrait ? 6 : 4;
        } else {
            maxColumns = more ? 2 : 3;
        }
        if (drawAllDayEventOnTop) {
            maxColumns = drawAllDayEventMagazine ? 4 : 2;
        }
        return maxColumns;
    }

    /**
     * Blank record with zero ids and times, not all-day, isOwner set to 1, and an empty account
     * type rather than null.
     */
    public static CalEvent createEmpty() {
        CalEvent calEvent = new CalEvent();
        calEvent.eventId = 0;
        calEvent.title = null;
        calEvent.color = 0;
        calEvent.location = null;
        calEvent.allDay = false;
        calEvent.startDay = 0;
        calEvent.endDay = 0;
        calEvent.startMinute = 0;
        calEvent.endMinute = 0;
        calEvent.startMillis = 0;
        calEvent.endMillis = 0;
        calEvent.hasAlarm = false;
        calEvent.isRepeating = false;
        calEvent.selfAttendeeStatus = 0;
        calEvent.isShare = 0;
        calEvent.selfEventAttendeeStatus = 0;
        calEvent.isOwner = 1;
        calEvent.isNotifyEventParticipants = 0;
        calEvent.forceReminder = 0;
        calEvent.eventsJsonExtensions = null;
        calEvent.ownerAccount = null;
        calEvent.accountType = "";
        return calEvent;
    }

    /**
     * Removes through the iterator, so it must come from the active list. Drops active events
     * whose day range is disjoint from event's and clears their column bits. Ranges that share a
     * day still overlap: active days 10 to 12 and new days 12 to 13 stay together, but 10 to 11
     * and 12 separate.
     */
    public static long releaseNonOverlappingDays(CalEvent event, Iterator<CalEvent> activeIterator, long activeEventBit) {
        while (activeIterator.hasNext()) {
            CalEvent eventToCompare = activeIterator.next();
            if (eventToCompare.endDay < event.startDay || eventToCompare.startDay > event.endDay) {
                activeEventBit &= ~(1L << eventToCompare.getColumn());
                activeIterator.remove();
            }
        }
        return activeEventBit;
    }

    /**
     * Like releaseNonOverlappingDays, but each active event's duration is raised to at least
     * mMinimumDurationMillis. For example, an active 9:00 to 9:10 event with a 30-minute minimum
     * blocks until 9:30, so a 9:20 event stays in its cluster and a 9:30 event releases it. Active
     * events starting at or after event's end are also released.
     */
    public static long releaseNonOverlappingTimes(CalEvent event, Iterator<CalEvent> activeIterator, long mMinimumDurationMillis, long activeEventBit) {
        long colStartMillis = event.getStartMillis();
        while (activeIterator.hasNext()) {
            CalEvent eventToCompare = activeIterator.next();
            long durationMillis = Math.max(eventToCompare.getEndMillis() - eventToCompare.getStartMillis(), mMinimumDurationMillis);
            if ((eventToCompare.getStartMillis() + durationMillis <= colStartMillis) || eventToCompare.getStartMillis() >= event.getEndMillis()) {
                activeEventBit &= ~(1L << eventToCompare.getColumn());
                activeIterator.remove();
            }
        }
        return activeEventBit;
    }


    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setMaxColumns(int amaxColumns) {
        maxColumns = amaxColumns;
    }

    public void setPersonalProfileData(boolean personalProfileData) {
        this.personalProfileData = personalProfileData;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    /**
     * Only personal-profile events are recalculated. Days come from CalendarTime2 and minutes from
     * a java.util.Calendar in newTimezone. If an all-day event's days then differ, the span is
     * rebuilt from its whole-day count: anchored on the start when newTimezone's raw offset is at
     * least the event zone's, otherwise on the end. For example, a one-day event on days 100 to
     * 101 with a larger offset becomes 100 to 100. An exception is logged and keeps any fields
     * already changed.
     */
    public void adjustToTimeZone(TimeZone newTimezone) {
        try {
            if (personalProfileData) {//需要校正日程的时间
                CalendarTime2 calendarTime2 = new CalendarTime2(newTimezone.getID());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(newTimezone);
                calendar.setTimeInMillis(startMillis);
                calendarTime2.set(startMillis);
                startDay = CalendarTime2.getJulianDay(calendarTime2.toMillis(true), calendarTime2.gmtoff);
                startMinute = (calendar.get(Calendar.HOUR_OF_DAY)) * 60 + calendar.get(Calendar.MINUTE);//换算成分钟

                long displayEndMills = endMillis;
                calendar.setTimeInMillis(displayEndMills);
                long switchEndMills = (calendar.get(Calendar.HOUR_OF_DAY)) * 60 + calendar.get(Calendar.MINUTE);
                if (switchEndMills == 0) {//结束的时间在0点, 这个时候需要减少1s校正到前一天
                    // For example, an end of 00:00 becomes 23:59:59 on the previous day, giving
                    // endMinute 1439.
                    displayEndMills = endMillis - 1000;
                    calendar.setTimeInMillis(displayEndMills);
                }
                calendarTime2.set(displayEndMills);
                endDay = CalendarTime2.getJulianDay(calendarTime2.toMillis(true), calendarTime2.gmtoff);
                endMinute = (calendar.get(Calendar.HOUR_OF_DAY)) * 60 + calendar.get(Calendar.MINUTE);// 换算成分钟

                if (allDay && startDay != endDay) { //全天时间需要调整
                    TimeZone eventTimeZone = TimeZone.getTimeZone(eventTimezone);
                    boolean biggerEvent = newTimezone.getRawOffset() >= eventTimeZone.getRawOffset();
                    // Integer division drops a partial day, so 47 hours gives 1.
                    int durationDays = (int) ((endMillis - startMillis) / DateUtils.DAY_IN_MILLIS);
                    if (biggerEvent) {
                        endDay = startDay + durationDays - 1;
                    } else {
                        startDay = endDay - durationDays + 1;
                    }
                    startMinute = 0;
                    endMinute = 24 * 60;
                }
            }

        } catch (Exception e) {
            Logger2.log("CalEvent", "castOverlappingKey err: " + e.getMessage());
        }
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public final Object clone() throws CloneNotSupportedException {
        super.clone();
        CalEvent calEvent = new CalEvent();
        calEvent.eventId = this.eventId;
        calEvent.title = this.title;
        calEvent.color = this.color;
        calEvent.location = this.location;
        calEvent.allDay = this.allDay;
        calEvent.startDay = this.startDay;
        calEvent.endDay = this.endDay;
        calEvent.startMinute = this.startMinute;
        calEvent.endMinute = this.endMinute;
        calEvent.startMillis = this.startMillis;
        calEvent.endMillis = this.endMillis;
        calEvent.hasAlarm = this.hasAlarm;
        calEvent.isRepeating = this.isRepeating;
        calEvent.selfAttendeeStatus = this.selfAttendeeStatus;
        calEvent.organizer = this.organizer;
        calEvent.isOrganizer = this.isOrganizer;
        calEvent.guestsCanModify = this.guestsCanModify;
        calEvent.hasExtendedProperties = this.hasExtendedProperties;
        calEvent.calendarAccessLevel = this.calendarAccessLevel;
        calEvent.isShare = this.isShare;
        calEvent.selfEventAttendeeStatus = this.selfEventAttendeeStatus;
        calEvent.subscribeUrl = this.subscribeUrl;
        calEvent.accountType = this.accountType;
        calEvent.accountName = this.accountName;
        calEvent.isOwner = this.isOwner;
        calEvent.isNotifyEventParticipants = this.isNotifyEventParticipants;
        calEvent.forceReminder = this.forceReminder;
        calEvent.eventsJsonExtensions = this.eventsJsonExtensions;
        calEvent.ownerAccount = this.ownerAccount;
        calEvent.accountType = this.accountType;
        calEvent.left = this.left;
        calEvent.top = this.top;
        calEvent.right = this.right;
        calEvent.bottom = this.bottom;
        calEvent.instanceId = this.instanceId;
        calEvent.flagged = this.flagged;
        calEvent.syncTime = this.syncTime;
        calEvent.pinned = this.pinned;
        calEvent.createdTime = this.createdTime;
        calEvent.modifiedTime = this.modifiedTime;
        calEvent.hidden = this.hidden;
        calEvent.extraInfo = this.extraInfo;
        calEvent.dtStartMillis = this.dtStartMillis;
        calEvent.mutators = this.mutators;
        calEvent.tagIndex = this.tagIndex;
        calEvent.cellRect = this.cellRect;
        calEvent.textRect = this.textRect;
        calEvent.todoSpan = this.todoSpan;
        calEvent.spanScale = this.spanScale;
        return calEvent;
    }

    /**
     * Equal when event id, instance id and flagged all match; title and times are ignored, so
     * edited copies of one instance compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CalEvent) {
            CalEvent event = (CalEvent) o;
            return this.eventId == event.eventId && this.instanceId == event.instanceId && this.flagged == event.flagged;
        } else {
            return false;
        }
    }

    /**
     * Chooses the layout pass for the event: all-day, lasting a full day or more (exactly 24 hours
     * counts), or having the fixed birthday organizer string.
     */
    public boolean isLongEvent() {
        return allDay || endMillis - startMillis >= DateUtils.DAY_IN_MILLIS || TextUtils.equals(organizer, "birthday@localhost");
    }

    /**
     * Hashes the text of eventId followed by flagged, so 42 and true hash "42true". instanceId is
     * left out, so instances of one event share a hash, while equal objects still hash alike.
     */
    @Override
    public int hashCode() {
        String s = "" + this.eventId + flagged;
        return s.hashCode();
    }


    public int getColumn() {
        return column;
    }

    public long getEndMillis() {
        return endMillis;
    }

    /**
     * Builds the tinted icon span once and caches it. scale applies only on that first call; later
     * calls just retint the cached drawable. A missing drawable returns null without caching, so
     * the next call tries again.
     */
    public ImageSpan getTodoSpan(float scale, int color) {
        if (todoSpan == null) {
            Drawable drawable = ResourcesUtils.getDrawable(com.oplus.calendar.R.drawable.ic_todo_reminder);
            if (null == drawable) {
                return null;
            }
            drawable = DrawableCompat.wrap(drawable).mutate();
            drawable.setTint(color);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
            todoSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
        } else {
            Drawable drawable = todoSpan.getDrawable();
            if (null == drawable) {
                return todoSpan;
            }
            drawable.setTint(color);
        }

        return todoSpan;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public long getStartMillis() {
        return startMillis;
    }

    /**
     * Appends ", " and the location unless the title already ends with it, so "Lunch" and "Cafe"
     * give "Lunch, Cafe". An empty location matches any ending and adds nothing, and a null title
     * gives an empty string.
     */
    public String getTitleWithLocation() {
        if (title == null)
            return "";
        String titleWithLocation = title.toString();
        if (location != null) {
            String sLocation = location.toString();
            if (!titleWithLocation.endsWith(sLocation)) {
                titleWithLocation = titleWithLocation + ", " + sLocation;
            }
        }
        return titleWithLocation;
    }

    public boolean isSpecialCalendar() {
        return CalendarUtils.isSpecialAccount(accountName, accountType);
    }

    public boolean isPersonalProfileData() {
        return personalProfileData;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * True only when isShare is exactly 1 and isOwner exactly 0.
     */
    public boolean isSharedNotOwned() {
        return isShare == 1 && isOwner == 0;
    }

    @Override
    public String toString() {
        return "Event{" +
                "mId=" + eventId +
                ", mInstanceId=" + instanceId +
                ", mTitle='" + title + '\'' +
                ", mOriginalId=" + originalId +
                ", mColor=" + color +
                ", mAllDay=" + allDay +
                ", mGuestsCanModify=" + guestsCanModify +
                ", mIsLocalCalendar=" + isLocalCalendar +
                ", mLocation=" + location +
                ", mOrganizer='" + organizer + '\'' +
                ", mSyncId='" + syncId + '\'' +
                ", mUri=" + uri +
                ", special=" + specialFlag +
                ", mStartDay=" + startDay +
                ", mEndDay=" + endDay +
                ", mStartTime=" + startMinute +
                ", mEndTime=" + endMinute +
                ", mStartMillis=" + startMillis +
                ", mEndMillis=" + endMillis +
                ", mHasAlarm=" + hasAlarm +
                ", mIsRepeating=" + isRepeating +
                ", mSelfAttendeeStatus=" + selfAttendeeStatus +
                ", mEventStatus=" + eventStatus +
                ", mHasExtendedProperties=" + hasExtendedProperties +
                ", mCalendarAccessLevel=" + calendarAccessLevel +
                ", mLeft=" + left +
                ", mRight=" + right +
                ", mTop=" + top +
                ", mBottom=" + bottom +
                ", mOriginStartDay=" + originStartDay +
                ", mDescription='" + description + '\'' +
                ", mIsShare=" + isShare +
                ", mSelfEventAttendeeStatus=" + selfEventAttendeeStatus +
                ", mSubscribeUrl='" + subscribeUrl + '\'' +
                ", mAccountName='" + accountName + '\'' +
                ", mAccountType='" + accountType + '\'' +
                ", mIsOwner=" + isOwner +
                ", mIsNotifyEventParticipants=" + isNotifyEventParticipants +
                ", mForceReminder=" + forceReminder +
                ", mEventsJsonExtensions='" + eventsJsonExtensions + '\'' +
                ", mOwnerAccount='" + ownerAccount + '\'' +
                ", mColumn=" + column +
                ", mMaxColumns=" + maxColumns +
                '}';
    }

    /**
     * An empty or null subscribeUrl counts as none.
     */
    public boolean hasSubscribeUrl() {
        return !TextUtils.isEmpty(subscribeUrl);
    }

    /**
     * Compares accountType with the app's account_type string resource; a null accountType gives
     * false.
     */
    public boolean isDefaultAccountType() {
        String defauLocalType = OPlusCalendarApplication.getApplicationInstance().getString(com.oplus.calendar.R.string.account_type);
        return defauLocalType.equals(accountType);
    }

    /**
     * layoutColumns keeps this within 0 to 63, because the release methods shift 1L by it.
     */
    public void setColumn(int acolumn) {
        column = acolumn;
    }
}
