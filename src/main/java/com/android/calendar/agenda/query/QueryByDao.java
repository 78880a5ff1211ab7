/*
 * Loads agenda rows for a range of Julian days from the instance DAO, turns each instance into an
 * AgendaEventInfo and hands the list to a QueryListener. startQuery moves work off the main
 * thread. queryInstances refreshes the zone, today and the declined setting, picks a SQL selection
 * and its arguments, queries one or two profiles and builds rows. Rows are classified against
 * today so a placeholder today row can be slotted between past and future rows, then adjacent
 * duplicates are folded into parent rows. A volatile cancelled flag, set by release or
 * cancelQuery, suppresses the callback; cached local calendar colors are reloaded on demand.
 */
package com.android.calendar.agenda.query;


import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.calendar.agenda.model.AgendaEventInfo;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.home.month.EventUtils;
import com.coloros.calendar.app.home.month.MonthEventHelper;
import com.coloros.calendar.common.EventRecurrence;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.dao.InstanceDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.oplus.calendar.R;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.calendar.model.CalendarEvent;

import barcelona.BarcelonaSupport;

import log.Logger2;

import calendar.settings.BirthdayRemindPrefs;
import calendar.settings.CalendarPreferences;

public class QueryByDao implements AgendaQueryHandler {
    public Context context;
    public boolean hideDeclined;
    /**
     * Cached color of the local calendar for the queried profile; null means not loaded yet and
     * makes the next query look it up.
     */
    public Integer localCalendarColor;
    public QueryListener listener;
    public InstanceDao mInstanceDao;
    /**
     * Today's local midnight shifted by the zone offset, so it reads as wall-clock midnight in UTC
     * millis; see computeTodayMillis.
     */
    public long mTodayMillis;
    /**
     * Midnight at the start of day 2 of MAX_YEAR + 1 in the default zone. Instances ending at or
     * after it are dropped, except all-day ones ending exactly at oneAllDayEnd, which holds the
     * same value.
     */
    public final long maxDateMillis;
    public final long oneAllDayEnd;
    /**
     * Zone offset in millis at today's midnight, written as a side effect of computeTodayMillis
     * and used by the day classification in queryInstances.
     */
    public int mTimeZoneOffset;
    public Integer personalLocalCalendarColor;
    public String selection;
    /**
     * Volatile because release or cancelQuery may set it from another thread while a query runs on
     * the pool.
     */
    public volatile boolean cancelled = false;
    /**
     * When TRUE, the next query reloads the local calendar colors and sets this back to FALSE.
     */
    public Boolean forceColorRefresh = Boolean.FALSE;
    public boolean showPersonalProfile = false;

    public Calendar mUtcCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    public String timeZoneId;
    /**
     * Current time in timeZoneId, taken per query; buildEventInfo measures mTimeOffset from it.
     */
    public LocalDateTime now;

    public static class CalendarIdAscSorter implements Comparator<AgendaEventInfo>, Serializable {
        private static final long serialVersionUID = 1;

        @Override
        public int compare(AgendaEventInfo instance, AgendaEventInfo instance1) {
            return (int) (instance1.mCalendarId - instance.mCalendarId);
        }
    }

    public QueryByDao(Context context2, QueryListener queryListener) {
        this.listener = queryListener;
        mInstanceDao = InstanceDao.getInstance(context2);
        Application application = CustomBaseApplication.getApplication();
        // The zone id must be set before computeTodayMillis and now, which both read it;
        // refreshTimeZoneId is passed as the callback.
        this.timeZoneId = CalendarUtils2.getLocalTimeZoneId(application, () -> refreshTimeZoneId(application));
        this.mTodayMillis = computeTodayMillis();
        this.now = LocalDateTime.now(ZoneId.of(this.timeZoneId));
        this.context = context2;
        this.hideDeclined = BirthdayRemindPrefs.getPreferences(context2).getBoolean("preferences_hide_declined", false);
        long computeMaxDateMillis = computeMaxDateMillis();
        this.maxDateMillis = computeMaxDateMillis;
        // Both limits share one value, so an all-day instance ending exactly at it passes the
        // second end test in queryInstances.
        this.oneAllDayEnd = computeMaxDateMillis;
        Logger2.log("QueryByDao", "init mMaxDateMillis = " + this.oneAllDayEnd + ", mOneAllDayEnd = " + this.oneAllDayEnd);
    }

    /**
     * Same shape as birthdaySelection but for the anniversary account and hasExtendedProperties 8;
     * its two placeholders are the start and end Julian days.
     */
    public String anniversarySelection() {
        // birthdayAccountClause closes the quote opened here and opens a new one, so the quote
        // appended next ends either this account name or the added one.
        String str = (((("deleted!=1") + " AND (account_name='oplus_anniversary_default_calendar" + birthdayAccountClause()) + "') AND account_type='" + OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP) + "'") + " AND startDay >= ? AND startDay <= ?";
        return str + " AND hasExtendedProperties=8";
    }

    public String birthdaySelection() {
        String str = (((("deleted!=1") + " AND (account_name='oplus_new_birthday_default_calendar" + birthdayAccountClause()) + "') AND account_type='" + OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP) + "'") + " AND startDay >= ? AND startDay <= ?";
        return str + " AND hasExtendedProperties=7";
    }

    /**
     * Inside the parentheses AND binds tighter than OR, so a row matches one of four names with
     * the HEYTAP type, or the LOCAL-type local account whose display name is also local account.
     * No visible, declined or Barcelona filters are added here.
     */
    public String localAccountSelection() {
        return "deleted!=1" + " AND ((account_name='local account' OR account_name='service@localhost' OR account_name='offline_no_edit@localhost' OR account_name='shared@localhost') AND account_type='" + OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP + "' OR (account_name='local account' AND calendar_displayName='local account' AND account_type='LOCAL')" + ")" + " AND startDay >= ? AND startDay <= ?";
    }

    /**
     * Attaches badge text and an icon for birthday, countdown and anniversary rows; any other row
     * goes to fillEventType with mQueryTime, or with mBegin when mQueryTime is not positive.
     */
    public static void fillSpecialEventType(Context context2, CalendarEventModel.EditType editType, EventInfo instance) {
        int value = editType.getValue();
        // Birthday rows always get a type. Countdown and anniversary rows get one only when their
        // start day is today or later: start 105 against current 103 gives 2, so the badge is set.
        if (value == CalendarEventModel.EditType.BIRTHDAY.getValue()) {
            instance.mEventType = new EventInfo.EventType();
            instance.mEventType.setEspecialEvent(EventUtils.EventQueryHelper.getBirthdayDateText(context2, instance, context2.getString(R.string.birthday_title)), R.drawable.calendar_birthday_icon);
            // A row on a past day keeps its type, but its status is set to 0.
            if (EventUtils.EventQueryHelper.isPastDay(instance.mBegin)) {
                EventInfo.EventType eventType = instance.mEventType;
                if (eventType != null) {
                    eventType.setEventStatus(0);
                }
            }
        } else if (value == CalendarEventModel.EditType.COUNTDOWN.getValue()) {
            if (instance.mJulianStartDay - instance.mCurrentJulianDay >= 0) {
                instance.mEventType = new EventInfo.EventType();
                instance.mEventType.setEspecialEvent(EventUtils.EventQueryHelper.getCountdownText(context2, instance.mJulianStartDay - instance.mCurrentJulianDay), R.drawable.calendar_coundown_icon);
            }
            // The null check matters here because a countdown row starting before the current day
            // got no type above.
            if (EventUtils.EventQueryHelper.isPastDay(instance.mBegin)) {
                EventInfo.EventType eventType = instance.mEventType;
                if (eventType != null) {
                    eventType.setEventStatus(0);
                }
            }
        } else if (value == CalendarEventModel.EditType.ANNIVERSARY.getValue()) {
            if (instance.mJulianStartDay - instance.mCurrentJulianDay >= 0) {
                instance.mEventType = new EventInfo.EventType();
                instance.mEventType.setEspecialEvent(EventUtils.EventQueryHelper.getAnniversaryDateText(context2, instance, context2.getString(R.string.anniversary_title)), R.drawable.calendar_anniversary_icon);
            }
            if (EventUtils.EventQueryHelper.isPastDay(instance.mBegin)) {
                EventInfo.EventType eventType = instance.mEventType;
                if (eventType != null) {
                    eventType.setEventStatus(0);
                }
            }
        } else {
            long j = instance.mQueryTime;
            if (j <= 0) {
                j = instance.mBegin;
            }
            EventUtils.EventQueryHelper.fillEventType(context2, j, instance);
        }
    }

    /**
     * Runs one query on the caller's thread; synchronized, so overlapping calls run one after
     * another. z allows the today placeholder. z2 is passed on as the profile flag to the color
     * lookup, the DAO query and loadDefaultCalendars.
     */
    public synchronized void queryInstances(CalendarEvent calendarEvent, boolean z, boolean z2) {
        String str;
        String[] selectionArgs;
        Logger2.log("QueryByDao", "startQuery: querySpec: " + calendarEvent);
        // Zone, today and the declined switch are read again per query, so a zone change, a day
        // rollover or a switch turned in Settings since construction is picked up.
        this.timeZoneId = CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null);
        this.mTodayMillis = computeTodayMillis();
        this.now = LocalDateTime.now(ZoneId.of(this.timeZoneId));
        this.hideDeclined = BirthdayRemindPrefs.getPreferences(this.context).getBoolean("preferences_hide_declined", false);
        // Starting a query clears any earlier cancel, so a cancel only affects the query in
        // progress.
        this.cancelled = false;
        // Colors load on the first query or when forced; if the DAO finds no calendar, the cache
        // stays null and the lookup repeats next time.
        if (this.forceColorRefresh.booleanValue() || this.localCalendarColor == null) {
            this.forceColorRefresh = Boolean.FALSE;
            CalendarOrm queryColorOSLocalCalendar = CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryColorOSLocalCalendar(z2);
            if (queryColorOSLocalCalendar != null) {
                this.localCalendarColor = queryColorOSLocalCalendar.getCalendarColor();
            }
            if (this.showPersonalProfile) {
                CalendarOrm queryColorOSLocalCalendar2 = CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryColorOSLocalCalendar(true);
                if (queryColorOSLocalCalendar2 != null) {
                    this.personalLocalCalendarColor = queryColorOSLocalCalendar2.getCalendarColor();
                }
            }
        }
        // A zero time selects all visible calendars; otherwise title and description identify one
        // calendar.
        if (calendarEvent.getTimeMillis() == 0) {
            str = buildSelection(true);
            selectionArgs = new String[]{String.valueOf(calendarEvent.getStartJulianDay()), String.valueOf(calendarEvent.getEndJulianDay())};
        } else {
            String title = calendarEvent.getTitle();
            String description = calendarEvent.getDescription();
            boolean isLocalDefaultCalendar = OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(title, description);
            boolean isNewBirthdayCalendar = OPlusCalendarCustomization.Calendars.isNewBirthdayCalendar(title, description);
            boolean isAnniversariesCalendar = OPlusCalendarCustomization.Calendars.isAnniversariesCalendar(title, description);
            if (isLocalDefaultCalendar) {
                str = localAccountSelection();
                selectionArgs = new String[]{String.valueOf(calendarEvent.getStartJulianDay()), String.valueOf(calendarEvent.getEndJulianDay())};
            } else if (isNewBirthdayCalendar) {
                str = birthdaySelection();
                selectionArgs = new String[]{String.valueOf(calendarEvent.getStartJulianDay()), String.valueOf(calendarEvent.getEndJulianDay())};
            } else if (isAnniversariesCalendar) {
                str = anniversarySelection();
                selectionArgs = new String[]{String.valueOf(calendarEvent.getStartJulianDay()), String.valueOf(calendarEvent.getEndJulianDay())};
            } else {
                str = buildSelection(false);
                // timeMillis fills the calendar_id placeholder, title the account name and
                // description the account type, in the order buildSelection(false) emits them.
                // Each array must match its selection's placeholder count: 5 here, 2 in the other
                // branches.
                selectionArgs = new String[]{String.valueOf(calendarEvent.getTimeMillis()), title, description, String.valueOf(calendarEvent.getStartJulianDay()), String.valueOf(calendarEvent.getEndJulianDay())};
            }
        }
        // A cancel during selection building stops the query before any database work.
        if (this.cancelled) {
            return;
        }
        this.selection = str;
        Logger2.log("QueryByDao", "selection: " + str);
        if (calendarEvent.getLocation() != null) {
            Logger2.log("QueryByDao", "search term: " + calendarEvent.getLocation());
        }
        List<InstanceEntity> instances = mInstanceDao.queryInstanceByDay(calendarEvent.getStartJulianDay(), calendarEvent.getEndJulianDay(), calendarEvent.getLocation(), str, selectionArgs, z2);
        if (this.showPersonalProfile) {
            // Personal-profile rows are appended and the combined list is re-sorted by begin, so
            // the day classification below sees one ordered sequence; without them the DAO order
            // is used as returned.
            instances.addAll(mInstanceDao.queryInstanceByDay(calendarEvent.getStartJulianDay(), calendarEvent.getEndJulianDay(), calendarEvent.getLocation(), str, selectionArgs, true));
            instances.sort(QueryByDao::compareByBegin);
        }
        List<AgendaEventInfo> eventInfos = new ArrayList<>();
        // Must run before buildEventInfo, which reads event type colors from MonthEventHelper for
        // birthday@localhost rows.
        MonthEventHelper.getDefaultInstance().loadDefaultCalendars(z2);
        if (this.showPersonalProfile) {
            MonthEventHelper.getDefaultInstance().loadDefaultCalendars(true);
        }
        boolean hasTodayEvent = false;
        int lastPastIndex = -1;
        int todayIndex = -1;
        // lastPastIndex is the eventInfos index of the last row before today. todayIndex is the
        // eventInfos index where the first row after today falls.
        for (int i = 0; i < instances.size(); i++) {
            InstanceEntity instanceEntity = instances.get(i);
            // && binds tighter than ||: rows without a calendar entity are kept, and rows with one
            // need both an account name and an account type.
            if (instanceEntity.getCalendarEntity() == null || instanceEntity.getCalendarEntity().getAccountName() != null && instanceEntity.getCalendarEntity().getAccountType() != null) {
                long todayStart = this.mTodayMillis - this.mTimeZoneOffset;
                // Start of the instance's local day as a UTC instant. With offset 28,800,000 and
                // begin = N*86,400,000 + 3,600,000, (begin + offset) % day is 32,400,000, so
                // dayStart = N*86,400,000 - 28,800,000, the same form as todayStart.
                long dayStart = instanceEntity.getBegin() - (instanceEntity.getBegin() + this.mTimeZoneOffset) % 86400000L;
                // All-day events are compared by their day without the time zone offset
                if (instanceEntity.getEventEntity().getAllDay().intValue() == 1) {
                    todayStart = this.mTodayMillis;
                    // For a begin at UTC midnight, begin % day is 0 and dayStart equals begin.
                    dayStart = instanceEntity.getBegin() - instanceEntity.getBegin() % 86400000L;
                }
                long dayDiff = dayStart - todayStart;
                if (dayDiff < 0) {
                    // lastPastIndex is set below, once the row has been added or dropped.
                } else if (dayDiff > 0) {
                    // Taken before the row is added, so todayIndex is the slot of the first future
                    // row, where a today placeholder would go.
                    if (todayIndex == -1) {
                        todayIndex = eventInfos.size();
                    }
                } else {
                    hasTodayEvent = true;
                }
                // Rows ending at or past maxDateMillis are skipped, yet they still counted for
                // hasTodayEvent and todayIndex above.
                if (instanceEntity.getEnd() < this.maxDateMillis) {
                    eventInfos.add(buildEventInfo(instanceEntity));
                } else if (instanceEntity.getEventEntity().getAllDay().intValue() == 1 && instanceEntity.getEnd().longValue() == this.oneAllDayEnd) {
                    eventInfos.add(buildEventInfo(instanceEntity));
                }
                if (dayDiff < 0) {
                    // size - 1 is the last row so far; if this past row was skipped it points to
                    // an earlier row, which is also before today.
                    lastPastIndex = eventInfos.size() - 1;
                }
            }
        }
        int type = calendarEvent.color;
        // Insert a placeholder entry for today when no event falls on it
        if ((type == 0 || type == 3) && !calendarEvent.skipTodayEntity && z) {
            // With past rows, the placeholder goes right after the last one: rows past, past,
            // future give lastPastIndex 1 and insertion at 2. With only future rows it takes the
            // first future slot. If neither index was set, for example every instance failed the
            // account check, nothing is inserted.
            if (!hasTodayEvent && !instances.isEmpty()) {
                if (lastPastIndex != -1) {
                    todayIndex = lastPastIndex + 1;
                } else if (todayIndex == -1) {
                    Logger2.log("QueryByDao", "query:  \u8ba1\u7b97\u4eca\u5929\u6682\u65e0\u65e5\u7a0b\u5931\u8d25");
                    todayIndex = -1;
                }
                if (todayIndex != -1) {
                    Logger2.log("QueryByDao", "query:  \u63d2\u5165\u4eca\u5929\u7684\u4f4d\u7f6e\uff1a " + todayIndex);
                    AgendaEventInfo todayEntity = new AgendaEventInfo();
                    // The placeholder spans zero time at mTodayMillis and keeps the constructor's
                    // no-title label.
                    todayEntity.mEnd = todayEntity.mBegin = this.mTodayMillis;
                    todayEntity.mIsTodayEntity = true;
                    todayEntity.mAllDay = true;
                    eventInfos.add(todayIndex, todayEntity);
                    Logger2.log("CreateEventViewModel", "insert todayEntity 1  currentDefTimezoneTime\uff1a " + this.mTodayMillis + "  timeZoneOffset: " + this.mTimeZoneOffset);
                }
            } else {
                Logger2.log("QueryByDao", "query:  \u4eca\u5929\u6709\u65e5\u7a0b\u6570\u636e");
            }
            // With no instances at all, the placeholder becomes the only row.
            if (instances.isEmpty()) {
                AgendaEventInfo todayEntity = new AgendaEventInfo();
                todayEntity.mEnd = todayEntity.mBegin = this.mTodayMillis;
                todayEntity.mIsTodayEntity = true;
                todayEntity.mAllDay = true;
                eventInfos.add(todayEntity);
                Logger2.log("CreateEventViewModel", "insert todayEntity 2");
            }
        }
        // Merging runs after the placeholder is placed, so the placeholder is compared with its
        // neighbours like any other row.
        List<AgendaEventInfo> result = mergeDuplicateEvents(eventInfos);
        Logger2.log("QueryByDao", "query result size: " + result.size());
        if (!this.cancelled) {
            // Reading the listener into a local makes the null check and the call see the same
            // value, even if release clears the field in between.
            QueryListener queryListener = this.listener;
            if (queryListener != null) {
                queryListener.onQueryComplete(calendarEvent, result);
            }
        }
    }

    public final void runQuery(CalendarEvent calendarEvent, boolean z, boolean z2) {
        queryInstances(calendarEvent, z, z2);
    }

    @Override
    public void startQuery(Object obj, boolean z, boolean z2) {
        CalendarEvent object = (obj == null) ? new CalendarEvent() : (CalendarEvent) obj;
        Logger2.log("QueryByDao", "startQuery: Type: " + object.color);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DefaultPoolExecutor.getInstance().execute(() -> runQuery(object, z, z2));
        } else {
            queryInstances(object, z, z2);
        }
    }

    @Override
    public void release() {
        this.cancelled = true;
        this.listener = null;
    }

    /**
     * Builds the WHERE clause for the instance query. With z true it keeps visible calendars and
     * takes two arguments, the start and end Julian days. With z false it takes five: calendar id,
     * account name, account type, then the two days. Unless Barcelona support is enabled, rows
     * whose extended type is BARCELONA_MATCH are excluded. The declined and Barcelona clauses add
     * no placeholders.
     */
    public String buildSelection(boolean z) {
        String str = "deleted!=1";
        if (this.hideDeclined) {
            str = str + " AND selfAttendeeStatus!=2";
        }
        if (z) {
            str = str + " AND visible=1";
        } else {
            str = str + " AND calendar_id=? AND account_name=? AND account_type=?";
        }
        return ((BarcelonaSupport.isEnabled(CustomBaseApplication.getApplication()) ? str : str + " AND hasExtendedProperties!=" + CalendarEventModel.EditType.BARCELONA_MATCH.getValue())) + " AND startDay >= ? AND startDay <= ?";
    }

    /**
     * Finds today's midnight in timeZoneId and returns it plus that zone's offset at midnight, so
     * the result reads as wall-clock midnight in UTC millis: with offset 28,800,000 the result is
     * the midnight instant plus 28,800,000. It also stores the offset in mTimeZoneOffset, so code
     * that reads the offset needs this called first. Fields 11 to 14 are HOUR_OF_DAY, MINUTE,
     * SECOND and MILLISECOND.
     */
    public long computeTodayMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone(this.timeZoneId);
        GregorianCalendar gregorianCalendar = new GregorianCalendar(timeZone);
        gregorianCalendar.setTimeInMillis(currentTimeMillis);
        gregorianCalendar.set(11, 0);
        gregorianCalendar.set(12, 0);
        gregorianCalendar.set(13, 0);
        gregorianCalendar.set(14, 0);
        this.mTimeZoneOffset = timeZone.getOffset(gregorianCalendar.getTimeInMillis());
        return gregorianCalendar.getTimeInMillis() + ((long) this.mTimeZoneOffset);
    }

    /**
     * Uses the default zone rather than timeZoneId. Fields 1 and 6 are YEAR and DAY_OF_YEAR, so
     * the result is the midnight that starts day 2 of MAX_YEAR + 1.
     */
    public long computeMaxDateMillis() {
        Calendar instance = Calendar.getInstance();
        instance.set(1, CalendarConstants.MAX_YEAR + 1);
        instance.set(6, 2);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Adds the local birthday account only when both preferences are on. The fragment depends on
     * the caller's quotes: birthdaySelection then contains
     * (account_name='oplus_new_birthday_default_calendar' OR account_name='birthday@localhost').
     */
    public final String birthdayAccountClause() {
        String str;
        if (!CalendarPreferences.instance.getBirthdayDisplayState() || !CalendarPreferences.instance.getShowSubContent()) {
            str = "";
        } else {
            str = "' OR account_name='birthday@localhost";
        }
        return str;
    }

    /**
     * Returns t unless it is null; when the fallback is null too, as for mUri, the value passes
     * through unchanged.
     */
    public final <T> T firstNonNull(T t, T t2) {
        return t == null ? t2 : t;
    }

    /**
     * Passes doNothing rather than this method as the callback, so this path never re-enters
     * refreshTimeZoneId.
     */
    public final void refreshTimeZoneId(Application application) {
        this.timeZoneId = CalendarUtils2.getLocalTimeZoneId(application, () -> doNothing());
    }

    public void cancelQuery() {
        this.cancelled = true;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    @Override
    public void setForceColorRefresh(Boolean bool) {
        this.forceColorRefresh = bool;
    }

    /**
     * Folds runs of matching rows into the first row of each run and returns only the run heads.
     * Folded rows are marked as children, point to their head through mParentData and are listed
     * in its mExpandDatas. Each row is compared with the current head, so only adjacent rows can
     * merge. A list of zero or one row is returned as the same list.
     */
    public List<AgendaEventInfo> mergeDuplicateEvents(List<AgendaEventInfo> list) {
        AgendaEventInfo agendaEventInfo;
        if (list.size() <= 1) {
            return list;
        }
        ArrayList<AgendaEventInfo> arrayList = new ArrayList<>();
        AgendaEventInfo agendaEventInfo2 = list.get(0);
        int i = 1;
        while (i < list.size()) {
            AgendaEventInfo agendaEventInfo3 = list.get(i);
            // Begin and end match at whole seconds: 10,200 and 10,900 ms both give 10, while
            // 10,900 and 11,000 give 10 and 11. A birthday row is never folded as a child, though
            // it can be a head.
            boolean z2 = agendaEventInfo2.mBegin / 1000 == agendaEventInfo3.mBegin / 1000 && agendaEventInfo2.mEnd / 1000 == agendaEventInfo3.mEnd / 1000 && agendaEventInfo2.mForceReminder == agendaEventInfo3.mForceReminder && TextUtils.equals(agendaEventInfo2.mTitle, agendaEventInfo3.mTitle) && agendaEventInfo3.mType != CalendarEventModel.EditType.BIRTHDAY;
            boolean mergeAny = z2 && !CommonUtils.isFoldOverride();
            // When isFoldOverride is true, rows merge only if they also share a calendar id.
            boolean mergeSameCalendar = z2 && CommonUtils.isFoldOverride() && agendaEventInfo2.mCalendarId == agendaEventInfo3.mCalendarId;
            if (mergeAny || mergeSameCalendar) {
                agendaEventInfo3.setmIsChild(true);
                agendaEventInfo3.mParentData = agendaEventInfo2;
                agendaEventInfo2.mExpandDatas.add(agendaEventInfo3);
                agendaEventInfo = agendaEventInfo2;
            } else {
                arrayList.add(agendaEventInfo2);
                agendaEventInfo = agendaEventInfo3;
            }
            // The loop adds a head only when a non-matching row follows it, so the last open head
            // is added here: rows A, A', B give heads A and B, with A' under A.
            if (i == list.size() - 1) {
                arrayList.add(agendaEventInfo);
            }
            i++;
            agendaEventInfo2 = agendaEventInfo;
        }
        return arrayList;
    }

    public void setShowPersonalProfile(boolean z) {
        this.showPersonalProfile = z;
    }

    public static void doNothing() {
    }

    /**
     * Copies one instance into a new row, replacing null fields with defaults: 0 for numbers, -1
     * for mOriginalId and Asia/Shanghai for the time zone. Order matters: mType and the account
     * fields must be set before fillSpecialEventType and the calendar checks that read them. The
     * local-calendar color then overrides the calendar's own color.
     */
    public AgendaEventInfo buildEventInfo(InstanceEntity instanceEntity) {
        AgendaEventInfo agendaEventInfo = new AgendaEventInfo();
        agendaEventInfo.mUri = firstNonNull(instanceEntity.mUri, null);
        agendaEventInfo.mId = firstNonNull(instanceEntity.getEventId(), 0L).longValue();
        agendaEventInfo.mBegin = firstNonNull(instanceEntity.getBegin(), 0L).longValue();
        agendaEventInfo.mEnd = firstNonNull(instanceEntity.getEnd(), 0L).longValue();
        Integer startDay = instanceEntity.getStartDay().intValue();
        agendaEventInfo.mStartDay = firstNonNull(startDay, 0).intValue();
        agendaEventInfo.mSelfStatus = firstNonNull(instanceEntity.getEventEntity().getSelfAttendeeStatus(), 0).intValue();
        agendaEventInfo.mIsOrganizer = firstNonNull(instanceEntity.getEventEntity().getIsOrganizer(), 0).intValue();
        agendaEventInfo.mOrganizer = firstNonNull(instanceEntity.getEventEntity().getOrganizer(), null);
        agendaEventInfo.mStatus = firstNonNull(instanceEntity.getEventEntity().getEventStatus(), 0).intValue();
        agendaEventInfo.mSelfEventAttendeeStatus = firstNonNull(instanceEntity.getEventEntity().getSelfEventAttendeeStatus(), 0).intValue();
        agendaEventInfo.mAllDay = firstNonNull(instanceEntity.getEventEntity().getAllDay(), 0).intValue() != 0;
        agendaEventInfo.mDescription = firstNonNull(instanceEntity.getEventEntity().getDescription(), null);
        agendaEventInfo.mDtStart = firstNonNull(instanceEntity.getEventEntity().getDtstart(), 0L).longValue();
        agendaEventInfo.mTitle = firstNonNull(instanceEntity.getEventEntity().getTitle(), null);
        // Empty titles get events_no_title, replacing the constructor's no_title_label.
        if (TextUtils.isEmpty(agendaEventInfo.mTitle)) {
            agendaEventInfo.mTitle = this.context.getString(R.string.events_no_title);
        }
        agendaEventInfo.mEventCreateTime = firstNonNull(instanceEntity.getEvent().getCreateTime(), 0L);
        agendaEventInfo.mEventTimezone = firstNonNull(instanceEntity.getEvent().getEventTimezone(), "Asia/Shanghai");
        agendaEventInfo.mForceReminder = firstNonNull(instanceEntity.getEventEntity().getForceReminder(), 0).intValue();
        if (instanceEntity.getCalendarEntity() != null) {
            agendaEventInfo.mAccountName = firstNonNull(instanceEntity.getCalendarEntity().getAccountName(), null);
            agendaEventInfo.mAccountType = firstNonNull(instanceEntity.getCalendarEntity().getAccountType(), null);
        }
        agendaEventInfo.mType = CalendarEventModel.EditType.getType(firstNonNull(instanceEntity.getEventEntity().getHasExtendedProperties(), 0).intValue());
        agendaEventInfo.mRrule = firstNonNull(instanceEntity.getEventEntity().getRrule(), null);
        agendaEventInfo.mOriginalId = firstNonNull(instanceEntity.getEventEntity().getOriginalId(), -1L).longValue();
        if (!TextUtils.isEmpty(agendaEventInfo.mRrule)) {
            EventRecurrence eventRecurrence = new EventRecurrence();
            // mFreq keeps its prior value when the rule does not parse.
            if (eventRecurrence.parse(agendaEventInfo.mRrule)) {
                agendaEventInfo.mFreq = eventRecurrence.freq;
            }
        }
        agendaEventInfo.mLocation = firstNonNull(instanceEntity.getEvent().getEventLocation(), null);
        if (instanceEntity.getCalendarEntity() != null) {
            agendaEventInfo.mCalendarDisplayName = firstNonNull(instanceEntity.getCalendarEntity().getCalendarDisplayName(), null);
        }
        fillSpecialEventType(this.context, agendaEventInfo.mType, agendaEventInfo);
        if (OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(agendaEventInfo.mAccountName, agendaEventInfo.mAccountType)) {
            agendaEventInfo.mIsBirthday = true;
        } else if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(agendaEventInfo.mAccountName, agendaEventInfo.mAccountType)) {
            agendaEventInfo.mIsServiceEvent = true;
        }
        if (instanceEntity.getCalendarEntity() != null) {
            agendaEventInfo.mCalendarDisplayColor = firstNonNull(instanceEntity.getCalendarEntity().getCalendarColor(), 0).intValue();
        }
        // Personal-profile rows use the personal cache only when that profile is shown; every
        // other row uses the queried profile's cache.
        Integer num = (this.showPersonalProfile && instanceEntity.isPersonalProfileData()) ? this.personalLocalCalendarColor : this.localCalendarColor;
        // Local calendars take the cached color, or 0 when the cache is null or
        // ScrollAnimationHelper rejects it.
        if (CalendarUtils.isLocalCalendar(agendaEventInfo.mAccountName, agendaEventInfo.mAccountType, agendaEventInfo.mCalendarDisplayName)) {
            if (num == null) {
                agendaEventInfo.mCalendarDisplayColor = 0;
            } else if (!ScrollAnimationHelper.isColorSupported(num)) {
                agendaEventInfo.mCalendarDisplayColor = 0;
            } else {
                agendaEventInfo.mCalendarDisplayColor = num.intValue();
            }
        }
        if ("birthday@localhost".equals(agendaEventInfo.mAccountName)) {
            agendaEventInfo.mCalendarDisplayColor = MonthEventHelper.getDefaultInstance().getEventTypeColor(agendaEventInfo.mType.getValue(), instanceEntity.isPersonalProfileData(), agendaEventInfo.mDisplayColor);
        }
        // ChronoUnit.between truncates toward zero: a begin 90 minutes after now gives 1, 90
        // minutes before gives -1, and 59 minutes either way gives 0.
        agendaEventInfo.mTimeOffset = ChronoUnit.HOURS.between(this.now, LocalDateTime.ofInstant(Instant.ofEpochMilli(agendaEventInfo.mBegin), ZoneId.of(this.timeZoneId)));
        if (instanceEntity.getEventEntity() != null) {
            agendaEventInfo.mMutators = firstNonNull(instanceEntity.getEventEntity().getMutators(), null);
        }
        agendaEventInfo.mIsRelationNote = firstNonNull(instanceEntity.getEvent().ismIsRelationNote(), Boolean.FALSE).booleanValue();
        if (instanceEntity.getCalendarEntity() != null) {
            agendaEventInfo.mSubscribeUrl = firstNonNull(instanceEntity.getCalendarEntity().getSubscribeUrl(), null);
            agendaEventInfo.mCalendarId = firstNonNull(instanceEntity.getCalendarEntity().getId(), 0L).longValue();
        }
        agendaEventInfo.setInstanceId(firstNonNull(instanceEntity.getId(), 0L).longValue());
        agendaEventInfo.setIsPersonalProfileData(instanceEntity.isPersonalProfileData());
        agendaEventInfo.mHasAlarm = firstNonNull(instanceEntity.getEventEntity().getHasAlarm(), 0).intValue() != 0;
        return agendaEventInfo;
    }

    /**
     * Orders by begin ascending. A null begin on either side counts as equal, and List.sort keeps
     * equal rows in their original order.
     */
    public static int compareByBegin(InstanceEntity instanceEntity, InstanceEntity instanceEntity2) {
        if (instanceEntity.getBegin() == null || instanceEntity2.getBegin() == null || instanceEntity.getBegin().longValue() == instanceEntity2.getBegin().longValue()) {
            return 0;
        }
        return instanceEntity.getBegin().longValue() > instanceEntity2.getBegin().longValue() ? 1 : -1;
    }
}
