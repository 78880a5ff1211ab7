/*
 * Rewrites calendar events after a drag in the calendar view, working on the events, calendars and
 * reminders tables of a calendar content provider. A drag of a non-repeating event updates that
 * row's start and end in place through saveDragTopOrBottomEvent. A drag of a repeating event goes
 * through saveRepeatEvent, which queries the series row and hands the cursor to
 * saveRepeatEventToDataBase. That method gathers inserts, updates and deletes into one operation
 * list, using deleteRelatedEvents, applyDuration and ensureEndTime, and submits them as one
 * asynchronous batch whose completion calls the caller's OnSaveListener. The remaining helpers
 * look up calendar ids by account or data type and switch the birthday calendar's visibility,
 * choosing URIs by the local-calendar flag and whether the provider is the merged version.
 */
package com.android.calendar.oppo.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.calendar.util.CalendarTime2;
import calendar.settings.CalendarPreferences;
import com.android.calendar.AsyncQueryBase;
import com.android.calendar.CalEvent;
import com.android.calendar.event.AccountSyncHelper;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.common.EventRecurrence;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import log.Logger2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * All members are static; the only shared state is the projection arrays below, which are passed
 * straight to provider queries.
 */
public class EventHelper {

    private static final String TAG = "EventHelper";
    /**
     * Twenty-two entries, all empty strings; saveRepeatEvent queries with it when the event is
     * local or the provider is merged, and the fold override is off.
     */
    public static final String[] emptyProjection = new String[]{
            "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "",
    };

    /**
     * Used by saveRepeatEvent for non-local calendars on a non-merged provider, or whenever the
     * fold override is on. saveRepeatEventToDataBase reads each column by name and skips any whose
     * index is below zero, so the order of entries does not matter there.
     */
    public static final String[] eventProjection = new String[]{
            "",
            "calendar_id",
            "title",
            "dtstart",
            "dtend",
            "duration",
            "description",
            "eventLocation",
            "allDay",
            "hasAlarm",
            "rrule",
            "ownerAccount",
            "eventTimezone",
            "original_sync_id",
            "original_id",
            "originalInstanceTime",
            "eventStatus",
            "_sync_id",
            "hasAlarm",
            "organizer",
    };

    /**
     * Order matters: buildTimeValues and logEventTimes take the first column name as the start and
     * the second as the end, so swapping these entries would swap the written and logged times.
     */
    public static final String[] timeProjection = new String[]{
            "dtstart",
            "dtend",
    };

    /**
     * Reminder readers use cursor position 1 as minutes and position 2 as method, so these two
     * entries must keep their places.
     */
    public final static String[] reminderProjection = new String[]{
            "",
            "minutes",
            "method",
    };

    /**
     * Called from the AsyncQueryBase callbacks in saveRepeatEventToDataBase, so it fires after
     * that method has returned, on whatever thread delivers those callbacks.
     */
    public interface OnSaveListener {
        void success();
    }

    /**
     * ensure end time
     *
     * @param values values
     */
    public static void ensureEndTime(ContentValues values) {
        // The values are changed only when neither dtend nor duration is present; a row that
        // already has either one keeps its end as given.
        Object endObject = values.get("dtend");
        Object durationObject = values.get("duration");
        Object rruleObject = values.get("rrule");
        // A key put with a null value, as applyDuration does for dtend, also reads back as null
        // here and counts as absent.
        if(endObject == null && durationObject == null){
            // A non-empty rrule marks a repeating row, which gets a duration entry; any other row
            // gets dtend 0. Example: {rrule=null} becomes {rrule=null, dtend=0}. The cast fails
            // with ClassCastException if rrule was stored as a non-String.
            if(rruleObject != null && !TextUtils.isEmpty((String) rruleObject)){
                values.put("duration", "");
            }else{
                values.put("dtend", 0L);
            }
        }

    }

    /**
     * Delete RelatedEvent
     *
     * @param resolver              resolver
     * @param beginTimeMills        begin time mills
     * @param dragEventId           id
     * @param modifyType            modify type
     * @param isLocalCalendar       is local calendar
     * @param mContentProviderModel content provider model
     */
    public static void deleteRelatedEvents(ContentResolver resolver,
                                           long beginTimeMills,
                                           long dragEventId,
                                           int modifyType,
                                           boolean isLocalCalendar,
                                           ArrayList<ContentProviderOperation> mContentProviderModel) {
        // Only appends delete operations to the caller's list; nothing is deleted until that list
        // runs as a batch. Query or cursor errors are logged and swallowed, so the list may hold
        // only some of the deletes.
        Cursor cursor = null;
        switch (modifyType) {
            case 0:
                // nothing to do
                break;
            // Rows linked to the series by original_id are removed only from beginTimeMills
            // onward. With beginTimeMills 1000, a child row at dtstart 900 stays and one at 1000
            // is deleted. An id of -1 skips the query.
            case 1:
                if (dragEventId != -1) {
                    try {
                        cursor = resolver.query(CalendarContractOPlus.Events.getContentUri(isLocalCalendar),
                                new String[]{""},
                                "original_id=? AND dtstart>=?",
                                new String[]{String.valueOf(dragEventId), String.valueOf(beginTimeMills)},
                                null);
                        addDeleteOperations(cursor, isLocalCalendar, mContentProviderModel);
                    } catch (Exception e) {
                        Logger2.error(TAG, "deleteAllRelateEvent1, error: " + e.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                break;
            // Drops both the dtstart filter and the -1 guard, so every row whose original_id
            // matches is queued for deletion.
            case 2:
                try {
                    cursor = resolver.query(CalendarContractOPlus.Events.getContentUri(isLocalCalendar),
                            new String[]{""},
                            "original_id=?",
                            new String[]{String.valueOf(dragEventId)},
                            null);
                    addDeleteOperations(cursor, isLocalCalendar, mContentProviderModel);
                } catch (Exception e) {
                    Logger2.error(TAG, "deleteAllRelateEvent2, error: " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
        }
    }

    /**
     * addDeleteOperations
     */
    public static void addDeleteOperations(Cursor cursor,
                                           boolean localCalendar,
                                           ArrayList<ContentProviderOperation> mContentProviderModel) {
        // A null cursor adds nothing. The cursor is left open; both callers close it in their
        // finally blocks.
        if (cursor != null) {
            // The column index is resolved once before the loop; each row then yields one delete
            // of its own URI, built with the same local flag and appended in cursor order.
            int eventIndex = cursor.getColumnIndex("");
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(eventIndex);
                mContentProviderModel.add(ContentProviderOperation
                        .newDelete(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(localCalendar), eventId))
                        .build());
            }
        }
    }

    public static void applyDuration(long beginTimeMills,
                                     long endTimeMills,
                                     String rrule,
                                     ContentValues values) {
        // Only a null rrule skips the change; an empty string still passes. Because callers run
        // this after their own duration puts, it overwrites any duration they set.
        if (rrule != null) {
            values.remove("duration");
            // The duration text is built from (end - begin) / 1000, the whole seconds between the
            // two times. Begin 3,600,000 and end 7,200,000 give 3600; 1,500 ms truncates to 1; an
            // end before the start gives a negative count.
            values.put("duration", "" + (endTimeMills - beginTimeMills) / 1000 + "");
            // Clearing dtend leaves duration as the only end marker, so a following ensureEndTime
            // sees duration set and does nothing.
            values.put("dtend", (Long) null);
            values.put("eventStatus", 0);
        }
    }

    public static long getDefaultCalendarId(Context context) {
        Cursor cursor = null;
        // The merged provider stores the local calendar under account type "LOCAL"; otherwise the
        // CalendarContractOPlus account-type constant is used. Both variants require the account
        // name "local account", inlined in double quotes rather than bound as arguments.
        String selection = "account_type=\"" + CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP + "\"" +
                " AND account_name=\"local account\"";
        if (DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
            selection = "account_type=\"LOCAL\"" +
                    " AND account_name=\"local account\"";
        }
        long defaultCalendarId = -1;
        try {
            // The URI flag is the negation of the merged-provider check, the same pairing used by
            // the other calendar lookups in this class.
            cursor = context.getContentResolver().query(
                    CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)),
                    new String[]{"_id"}, selection, null,
                    null);
            // If several calendars match, the first row returned wins; no match, a null cursor or
            // a SecurityException all leave the result at -1. Other exceptions are not caught and
            // reach the caller.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                defaultCalendarId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (SecurityException e) {
            Logger2.error(TAG, "getDefaultCalendarId, error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultCalendarId;
    }

    public static long getOwnerCalendarId(ContentResolver resolver, String canonicalEmail) {
        long calId = -1;
        Cursor cursor = null;
        String selection = "ownerAccount=?";
        try {
            // Only the query sits inside the try; the cursor reads below run outside it, so an
            // error there propagates instead of being logged.
            cursor = resolver.query(
                    CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())),
                    new String[]{""}, selection,
                    new String[]{String.valueOf(canonicalEmail)},
                    null);
        } catch (SecurityException e) {
            Logger2.error(TAG, "getOwnerCalendarId, error: " + e.getMessage());
        }
        // Takes the first matching calendar; on no match or a SecurityException the method returns
        // -1.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            calId = cursor.getLong(cursor.getColumnIndex(""));
        }
        if (cursor != null) {
            cursor.close();
        }
        return calId;
    }

    public static boolean isNeedShorthand(Locale locale) {
        // A null locale returns false without reading anything.
        if (locale == null) {
            Logger2.debug(TAG, "isNeedShorthand, locale is null");
            return false;
        }
        String country = "";
        // Above SDK level 30 the check reads the language code, at or below it the country code;
        // the variable named country holds whichever was read. A match against any listed code
        // returns true, otherwise false.
        if (Build.VERSION.SDK_INT > 30) {
            country = locale.getLanguage();
            if ("".equals(country)
                    || "".equals(country)
                    || "".equals(country)) {
                return true;
            }
        } else {
            country = locale.getCountry();
            if ("".equals(country)
                    || "".equals(country)
                    || "MM".equals(country)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuild time values
     */
    public static ContentValues buildTimeValues(Cursor query, long beginTimeMills, long endTimeMills) {
        // An empty ContentValues comes back when the cursor is null or has no rows.
        ContentValues values = new ContentValues();
        if (query != null) {
            // Column names come from the cursor, so it must have been queried with start and end
            // as its first two columns, as timeProjection provides.
            String[] columns = query.getColumnNames();
            Logger2.debug(TAG, "beginTimeMills=" + beginTimeMills + " endTimeMills=" + endTimeMills);
            // Each row writes the same two values, so the result is the same for one row or many;
            // duration is set to null so the row keeps only explicit start and end times.
            while (query.moveToNext()) {
                values.put(columns[0], beginTimeMills);
                values.put(columns[1], endTimeMills);
                values.put("duration", (String) null);
            }
            // The cursor is closed here, so callers must not read from it afterwards.
            query.close();
        }
        return values;
    }

    /**
     * Get default calendar id by data type
     */
    public static long getDefaultCalendarIdByType(ContentResolver resolver, int dataType) {
        // Data type 7 maps to the birthday calendar key, 9 to countdown and 8 to anniversary; any
        // other type returns -1 without a query.
        String key = "";
        if (dataType == 7) {
            key = "oplus_new_birthday_default_calendar";
        } else if (dataType == 9) {
            key = "oplus_countdown_default_calendar";
        } else if (dataType == 8) {
            key = "oplus_anniversary_default_calendar";
        }
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        long calendarId = -1;
        // The key is matched as the account name under the CalendarContractOPlus account-type
        // constant.
        String[] selectionArgs = {CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, key};
        // A null projection returns all columns. This query has no try, so a SecurityException or
        // other error reaches the caller.
        Cursor calendarCursor = resolver.query(CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())),
                null, "account_type=? AND account_name=?", selectionArgs, null);
        if (calendarCursor != null && calendarCursor.getCount() > 0) {
            calendarCursor.moveToFirst();
            int idIndex = calendarCursor.getColumnIndex("");
            // A missing column leaves the id at -1 instead of throwing; with several matches the
            // first row is used.
            if (idIndex >= 0) {
                calendarId = calendarCursor.getLong(idIndex);
            }
        }
        if (calendarCursor != null) {
            calendarCursor.close();
        }
        return calendarId;
    }

    /**
     * Log event times
     */
    public static ContentValues logEventTimes(Cursor query) {
        // Always returns a new, empty ContentValues; the rows are only logged. The cursor is
        // closed here.
        ContentValues values = new ContentValues();
        if (query != null) {
            String[] columns = query.getColumnNames();
            while (query.moveToNext()) {
                // Uses the first two column names as start and end, matching timeProjection order.
                Logger2.debug("EventHelper", "queryEvent, begin time mills = " + query.getLong(query.getColumnIndex(columns[0])) +
                        " end time mills = " + query.getLong(query.getColumnIndex(columns[1])));
            }
            query.close();
        }
        return values;
    }

    /**
     * Save drag top or bottom event
     */
    public static int saveDragTopOrBottomEvent(Context context, final CalEvent event, final long beginTimeMills, final long endTimeMills,
                                               final int modifyType) {
        // The id is concatenated into the selection rather than bound, so the update targets
        // exactly that row.
        String selection = "_id=" + event.eventId;
        Logger2.debug(TAG, "drag event id = " + event.eventId + "--title = " + event.title);
        try {
            // 重构source event的开始和结束时间
            try (Cursor query = context.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar),
                    timeProjection,
                    selection,
                    null,
                    null)) {
                // buildTimeValues closes the query cursor, and the try-with-resources then closes
                // it again on exit.
                ContentValues contentValues = buildTimeValues(query, beginTimeMills, endTimeMills);
                // The update count is what the method returns: 1 when the row exists, 0 when it
                // does not.
                int update = context.getContentResolver().update(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar),
                        contentValues, selection, null);
                // Re-reads the row after the update only to log its stored times; logEventTimes
                // closes this second cursor.
                logEventTimes(context.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar),
                        timeProjection, selection, null, null));
                return update;
            }
        } catch (SecurityException e) {
            // Only SecurityException maps to the -1 result; other exceptions propagate.
            Logger2.error(TAG, "saveDragTopOrBottomEvent exception ==" + e.getMessage());
        }
        return -1;
    }

    // save reminder
    public static int saveReminder(Context context, long eventId, boolean localCalendar) {
        // Returns 0 whether or not the reads succeed; any failure, including a null cursor, is
        // logged by the catch.
        Cursor remindCursor = null;
        try {
            // Reminders come in ascending minutes order, and each entry is built from column 1 as
            // minutes and column 2 as method.
            remindCursor = context.getContentResolver().query(CalendarContractOPlus.Reminders.getContentUri(localCalendar),
                    reminderProjection, "event_id=?", new String[]{String.valueOf(eventId)},
                    "minutes ASC");
            ArrayList<CalendarEventModel.ReminderEntry> reminders = new ArrayList<>();
            while (remindCursor.moveToNext()) {
                reminders.add(CalendarEventModel.ReminderEntry.valueOf(remindCursor.getInt(1), remindCursor.getInt(2)));
            }
            ArrayList<ContentProviderOperation> reminderOps = new ArrayList<>();
            // The operation list is created just before the call, so the start index passed is its
            // size, 0.
            AccountSyncHelper.addReminderOps(reminderOps, reminderOps.size(), reminders, null, true, localCalendar);
        } catch (Exception e) {
            Logger2.error(TAG, "saveReminder exception = " + e.getMessage());
        } finally {
            if (remindCursor != null) {
                remindCursor.close();
            }
        }
        return 0;
    }

    /**
     * Save repeat event
     */
    public static int saveRepeatEvent(Context context, final CalEvent event, final long beginTimeMills, final long endTimeMills,
                                      final int modifyType, final int shortModifyType, final OnSaveListener listener) {
        // The selection text is built from the event id alone.
        String selection = "" + event.eventId;
        Logger2.debug(TAG, "drag event id = " + event.eventId + "--title = " + event.title);
        String[] projection = emptyProjection;
        // By precedence this reads (non-local and not merged) or fold override; only in that case
        // the named eventProjection is used.
        if (!event.isLocalCalendar && !DataBaseMergeUtil.isCalendarProviderMergeVerison(context) || CommonUtils.isFoldOverride()) {
            projection = eventProjection;
        }
        // The cursor is closed twice: in saveRepeatEventToDataBase's finally and again by this
        // try-with-resources.
        try (Cursor query = context.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar),
                projection,
                selection,
                null,
                null)) {
            // The batch started there runs asynchronously, so the listener may fire after this
            // method returns 0.
            saveRepeatEventToDataBase(query, event, beginTimeMills, endTimeMills, modifyType, shortModifyType, listener, context, event.isLocalCalendar);
            // Runs after the batch has been queued but not necessarily finished, on its own
            // provider query.
            saveReminder(context, event.eventId, event.isLocalCalendar);
        } catch (Exception e) {
            Logger2.error(TAG, "saveRepeatEvent exception = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Save repeat event to database
     */
    public static void saveRepeatEventToDataBase(Cursor cursor, final CalEvent event, final long beginTimeMills, final long endTimeMills,
                                                 final int modifyType, final int shortModifyType, final OnSaveListener listener, Context context, boolean isLocalCalendar) {
        Logger2.debug(TAG, "saveRepeatEventToDataBase modifytype = " + shortModifyType + "-- dragType = " + modifyType);
        // Operations from every cursor row go into this one list, submitted once after the loop;
        // nothing reaches the provider earlier.
        ArrayList<ContentProviderOperation> contentProviderModel = new ArrayList<>();
        // Both onBatchComplete and onUpdateComplete call the listener, while onQueryComplete only
        // logs. The listener is captured from this call.
        AsyncQueryBase mService = new AsyncQueryBase(CustomBaseApplication.getApplication()) {
            @Override
            public void onBatchComplete(int token, Object cookie, ContentProviderResult[] results) {
                super.onBatchComplete(token, cookie, results);
                Logger2.debug(TAG, "onBatchComplete onUpdateComplete");
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onQueryComplete(int token, Object cookie, Cursor query, boolean results) {
                Logger2.debug(TAG, "onQueryComplete");
            }

            @Override
            public void onUpdateComplete(int token, Object cookie, int result) {
                Logger2.debug(TAG, "onUpdateComplete");
                if (listener != null) {
                    listener.success();
                }
            }
        };
        // With a null cursor no operation is built, no batch starts and the listener is never
        // called.
        if (cursor != null) {
            try {
                cursor.getColumnNames();
                // These locals sit outside the row loop, so a column missing from the projection
                // keeps the default or the previous row's value.
                String title = "";
                String description = "";
                String rrule = "";
                String durationStr = "";
                String timezone = "";
                String location = "";
                String syncId = "";
                int calendarId = 0;
                long dtStart = 0;
                long eventId = 0;
                int eventStatus = 0;
                String organizer = "";
                String gLobalId = "";
                Logger2.debug(TAG, "saveRepeatEventToDataBase beginTimeMills=" + beginTimeMills + " endTimeMills=" + endTimeMills);
                // hasChildEvents is set by the insert paths of cases 0 and 1 and then triggers
                // reminder copying. remiderStartIndex is the list position of that insert, later
                // passed to addReminderOps.
                boolean hasChildEvents = false;
                int remiderStartIndex = -1;
                while (cursor.moveToNext()) {
                    int eventIdIndex = cursor.getColumnIndex("");
                    if (eventIdIndex >= 0) {
                        eventId = cursor.getLong(eventIdIndex);
                    }
                    int calendarIdIndex = cursor.getColumnIndex("calendar_id");
                    if (calendarIdIndex >= 0) {
                        calendarId = cursor.getInt(calendarIdIndex);
                    }
                    int titleIndex = cursor.getColumnIndex("title");
                    if (titleIndex >= 0) {
                        title = cursor.getString(titleIndex);
                    }
                    int dtstartIndex = cursor.getColumnIndex("dtstart");
                    if (dtstartIndex >= 0) {
                        dtStart = cursor.getLong(dtstartIndex);
                    }

                    int dtEndIndex = cursor.getColumnIndex("dtend");
                    if (dtEndIndex >= 0) {
                        cursor.getLong(dtEndIndex);
                    }
                    int durationIndex = cursor.getColumnIndex("duration");
                    if (durationIndex >= 0) {
                        durationStr = cursor.getString(durationIndex);
                    }
                    int descriptionIndex = cursor.getColumnIndex("description");
                    if (descriptionIndex >= 0) {
                        description = cursor.getString(descriptionIndex);
                    }
                    int locationIndex = cursor.getColumnIndex("eventLocation");
                    if (locationIndex >= 0) {
                        location = cursor.getString(locationIndex);
                    }
                    int allDayIndex = cursor.getColumnIndex("allDay");
                    int locallyAllDay = 0;
                    if (allDayIndex >= 0) {
                        locallyAllDay = cursor.getInt(allDayIndex);
                    }
                    int hasAlarmIndex = cursor.getColumnIndex("hasAlarm");
                    int locallyHasAlarm = 0;
                    if (hasAlarmIndex >= 0) {
                        locallyHasAlarm = cursor.getInt(hasAlarmIndex);
                    }
                    int rruleIndex = cursor.getColumnIndex("rrule");
                    if (rruleIndex >= 0) {
                        rrule = cursor.getString(rruleIndex);
                    }
                    int accountIndex = cursor.getColumnIndex("ownerAccount");
                    if (accountIndex >= 0) {
                        cursor.getString(accountIndex);
                    }
                    int zoneIndex = cursor.getColumnIndex("eventTimezone");
                    if (zoneIndex >= 0) {
                        timezone = cursor.getString(zoneIndex);
                    }
                    int originalIdIndex = cursor.getColumnIndex("original_id");
                    if (originalIdIndex >= 0) {
                        cursor.getInt(originalIdIndex);
                    }
                    int reminderEnableIndex = 0;
                    // The global id and force_reminder columns are read only for local calendars
                    // or the merged provider; elsewhere they keep their defaults.
                    if (event.isLocalCalendar || DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
                        int gLobalIdIndex = cursor.getColumnIndex("event_local_global_id");
                        if (gLobalIdIndex >= 0) {
                            gLobalId = cursor.getString(gLobalIdIndex);
                        }
                        int reminderEnableColumnIndex = cursor.getColumnIndex("force_reminder");
                        if (reminderEnableColumnIndex >= 0) {
                            reminderEnableIndex = cursor.getInt(reminderEnableColumnIndex);
                        }
                    }
                    int originalSyncIdIndex = cursor.getColumnIndex("original_sync_id");
                    if (originalSyncIdIndex >= 0) {
                        cursor.getString(originalSyncIdIndex);
                    }
                    int mSyncIdIndex = cursor.getColumnIndex("_sync_id");
                    if (mSyncIdIndex >= 0) {
                        syncId = cursor.getString(mSyncIdIndex);
                    }
                    int eventStatusIndex = cursor.getColumnIndex("eventStatus");
                    if (eventStatusIndex >= 0) {
                        eventStatus = cursor.getInt(eventStatusIndex);
                    }
                    int organizerIndex = cursor.getColumnIndex("organizer");
                    if (organizerIndex >= 0) {
                        organizer = cursor.getString(organizerIndex);
                    }

                    int beginMonthDay = 0;
                    int beginYearDay = 0;
                    int beginSeconds = 0;
                    int beginMinute = 0;
                    int beginHour = 0;
                    int beginMonth = 0;
                    int beginWeekDay = 0;
                    // originalBeginTime holds the dragged new start, split into fields reused
                    // below; oldCalendarTime holds the series' stored dtstart.
                    CalendarTime2 originalBeginTime = new CalendarTime2();
                    originalBeginTime.set(beginTimeMills);
                    beginYearDay = originalBeginTime.yearDay;
                    beginMonthDay = originalBeginTime.monthDay;
                    beginSeconds = originalBeginTime.second;
                    beginMinute = originalBeginTime.minute;
                    beginHour = originalBeginTime.hour;
                    beginMonth = originalBeginTime.month;
                    beginWeekDay = originalBeginTime.weekDay;
                    CalendarTime2 oldCalendarTime = new CalendarTime2();
                    oldCalendarTime.set(dtStart);
                    EventRecurrence eventRecurrence = new EventRecurrence();
                    // An unparsable rrule returns straight away: the finally still closes the
                    // cursor, but operations already gathered are dropped and the listener is
                    // never called.
                    if (!eventRecurrence.parse(rrule)) {
                        return;
                    }

                    // frequencies: 4 daily, 5 weekly, 6 monthly, 7 yearly
                    // drag types: 0 and 1 recompute the duration from the new times, 2 keeps the stored duration
                    switch (shortModifyType) {

                        // modify this event：insert event schedule,update root event schedule rrule
                        case 0: {
                            // The new exception row copies the series' fields, takes the dragged
                            // start and end, and links back through original_id.
                            // originalInstanceTime, set from event.startMillis, names the instance
                            // it replaces.
                            ContentValues mEventValues = new ContentValues();

                            mEventValues.put("title", title);
                            mEventValues.put("calendar_id", calendarId);
                            mEventValues.put("eventTimezone", timezone);
                            mEventValues.put("allDay", locallyAllDay);
                            mEventValues.put("originalAllDay", locallyAllDay);
                            mEventValues.put("dtstart", beginTimeMills);
                            mEventValues.put("dtend", endTimeMills);
                            mEventValues.put("original_id", eventId);
                            // Global id and force_reminder are copied only for local or merged
                            // calendars when the fold override is off.
                            if ((event.isLocalCalendar || DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) && !CommonUtils.isFoldOverride()) {
                                mEventValues.put("original_event_local_global_id", gLobalId);
                                mEventValues.put("force_reminder", reminderEnableIndex);
                            }
                            mEventValues.put("original_sync_id", syncId);
                            mEventValues.put("originalInstanceTime", event.startMillis);
                            mEventValues.put("eventStatus", eventStatus);

                            mEventValues.put("hasAlarm", locallyHasAlarm);/* 该日程是否有提醒*/
                            mEventValues.put("organizer", organizer);
                            mEventValues.put("eventLocation", location);/* 该日程的地点*/
                            mEventValues.put("description", description);/* 该日程的描述*/

                            Logger2.debug(TAG, "saveRepeatEventToDataBase MODIFY_ONLY_THIS_EVENT mService.startInsert");
                            // Recorded before the add, so it equals the insert's position in the
                            // list.
                            remiderStartIndex = contentProviderModel.size();
                            contentProviderModel.add(ContentProviderOperation
                                    .newInsert(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar))
                                    .withValues(mEventValues)
                                    .build());

                            // The series row is updated with its own rrule. applyDuration then
                            // sets its duration from the dragged times, clears dtend and resets
                            // eventStatus; ensureEndTime finds the duration and leaves it.
                            ContentValues mEventValuesChild = new ContentValues();
                            mEventValuesChild.put("rrule", rrule);
                            Uri mEventUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar), eventId);

                            applyDuration(beginTimeMills, endTimeMills, rrule, mEventValuesChild);
                            // ensure endTime value is not null
                            ensureEndTime(mEventValuesChild);
                            contentProviderModel.add(ContentProviderOperation
                                    .newUpdate(mEventUri)
                                    .withValues(mEventValuesChild).build());
                            hasChildEvents = true;
                            break;

                        }

                        // delete all events behind，modify eventRecurrence as now time
                        case 1: {
                            // deleteRelatedEvents is called with shortModifyType 1, so child rows
                            // of event.eventId from the dragged start onward are queued for
                            // deletion first.
                            deleteRelatedEvents(context.getContentResolver(), beginTimeMills, event.eventId, shortModifyType, isLocalCalendar, contentProviderModel);
                            Logger2.debug(TAG, "saveRepeatEventToDataBase dragType = " + modifyType + "-- beginTimeMills = " + beginTimeMills);
                            // The stored dtStart is cut to whole seconds before the comparison:
                            // 1,700,000,000,123 becomes 1,700,000,000,000. Equality means the
                            // dragged instance is the first one, so the series row is rewritten
                            // rather than split.
                            if (event.startMillis == dtStart / 1000 * 1000) {
                                ContentValues values = new ContentValues();
                                // For a monthly rule the day-of-month list becomes just the
                                // dragged day; a weekly rule is reduced to the dragged weekday
                                // alone.
                                if (eventRecurrence.freq == 6) {

                                    eventRecurrence.bymonthday = new int[]{beginMonthDay};
                                } else if (eventRecurrence.freq == 5) {
                                    // set "FREQ=WEEKLY;WKST=MO;BYDAY=MO,TU,WE,TH,FR" to "FREQ=WEEKLY;WKST=MO;BYDAY=SA"
                                    eventRecurrence.byday = new int[1];
                                    eventRecurrence.bydayNum = new int[1];
                                    eventRecurrence.byday[0] = EventRecurrence.toRecurrenceDay(beginWeekDay);
                                    eventRecurrence.bydayNum[0] = 0;
                                    eventRecurrence.bydayCount = 1;
                                }
                                switch (modifyType) {
                                    case 0:
                                    case 1: {
                                        // Duration in whole seconds of the dragged span, for
                                        // example 1,800,000 ms giving 1800.
                                        long eventTimeMills = (endTimeMills - beginTimeMills) / 1000;
                                        Logger2.debug(TAG, "saveRepeatEventToDataBase eventTimeMills = " + eventTimeMills);
                                        String eventDuration = "" + eventTimeMills + "";
                                        values.put("dtstart", beginTimeMills);
                                        values.put("duration", eventDuration);
                                        values.put("rrule", eventRecurrence.toString());
                                        break;
                                    }
                                    case 2: {
                                        values.put("dtstart", beginTimeMills);
                                        values.put("rrule", eventRecurrence.toString());
                                        break;
                                    }

                                }
                                // ensure endTime value is not null
                                applyDuration(beginTimeMills, endTimeMills, rrule, values);
                                // With a non-null rrule, applyDuration above has just replaced the
                                // duration with the dragged length in both drag types, cleared
                                // dtend and reset eventStatus, so this call changes nothing.
                                ensureEndTime(values);
                                Logger2.debug(TAG, "saveRepeatEventToDataBase MODIFY_ALL_FUTURE_EVENT mService.startInsert originalBeginTime.monthDay >= beginMonthDay");
                                Uri mEventUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar), eventId);
                                contentProviderModel.add(ContentProviderOperation
                                        .newUpdate(mEventUri)
                                        .withValues(values).build());
                                // Leaves case 1 before the split path below, so no new row is
                                // inserted and hasChildEvents stays as it was.
                                break;
                            }
                            // Otherwise the series is split: a new row starts at the dragged time,
                            // and the old row is cut off with an UNTIL date.
                            ContentValues mEventValues = new ContentValues();

                            mEventValues.put("calendar_id", calendarId);
                            mEventValues.put("title", title);
                            mEventValues.put("description", description);
                            mEventValues.put("allDay", locallyAllDay);
                            mEventValues.put("hasAlarm", locallyHasAlarm);
                            mEventValues.put("organizer", organizer);
                            mEventValues.put("eventTimezone", timezone);
                            mEventValues.put("eventLocation", location);
                            if ((event.isLocalCalendar || DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) && !CommonUtils.isFoldOverride()) {
                                mEventValues.put("force_reminder", reminderEnableIndex);
                            }

                            // Parsed a second time so the new row's rule and the old row's rule,
                            // which later gets UNTIL, are edited on separate objects.
                            EventRecurrence eventRecurrenceCurrent = new EventRecurrence();
                            if (!eventRecurrenceCurrent.parse(rrule)) {
                                return;
                            }
                            if (eventRecurrenceCurrent.freq == 6) {
                                // originalBeginTime.monthDay is the dragged day, the same value as
                                // beginMonthDay.
                                eventRecurrenceCurrent.bymonthday = new int[]{originalBeginTime.monthDay};
                            } else if (eventRecurrenceCurrent.freq == 5) {
                                // set "FREQ=WEEKLY;WKST=MO;BYDAY=MO,TU,WE,TH,FR" to "FREQ=WEEKLY;WKST=MO;BYDAY=SA"
                                eventRecurrenceCurrent.byday = new int[1];
                                eventRecurrenceCurrent.bydayNum = new int[1];
                                eventRecurrenceCurrent.byday[0] = EventRecurrence.toRecurrenceDay(beginWeekDay);
                                eventRecurrenceCurrent.bydayNum[0] = 0;
                                eventRecurrenceCurrent.bydayCount = 1;
                            }
                            mEventValues.put("rrule", eventRecurrenceCurrent.toString());
                            switch (modifyType) {
                                case 0:
                                case 1: {
                                    long eventTimeMills = (endTimeMills - beginTimeMills) / 1000;
                                    String eventDuration = "" + eventTimeMills + "";
                                    Logger2.debug(TAG, "saveRepeatEventToDataBase beginTimeMills=" +
                                            beginTimeMills + "endTimeMills=" + endTimeMills + " eventDuration=" + eventDuration);
                                    mEventValues.put("dtstart", beginTimeMills);
                                    mEventValues.put("duration", eventDuration);
                                    break;
                                }
                                case 2: {
                                    mEventValues.put("dtstart", beginTimeMills);
                                    // Copies the stored duration text; applyDuration at the next
                                    // step replaces it with the dragged length whenever rrule is
                                    // non-null.
                                    mEventValues.put("duration", durationStr);
                                    break;
                                }

                            }

                            Logger2.debug(TAG, "saveRepeatEventToDataBase MODIFY_ALL_FUTURE_EVENT mService.startInsert beginTimeMills > dtStart");
                            remiderStartIndex = contentProviderModel.size();
                            // ensure endTime value is not null
                            applyDuration(beginTimeMills, endTimeMills, rrule, mEventValues);
                            // The insert goes in only after applyDuration and ensureEndTime, so
                            // its values already hold the final duration and end fields.
                            ensureEndTime(mEventValues);
                            contentProviderModel.add(ContentProviderOperation
                                    .newInsert(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar))
                                    .withValues(mEventValues)
                                    .build());
                            // UNTIL comes from the dragged instance's original start. All-day
                            // events set UTC before set() so the date is not shifted by the local
                            // zone.
                            CalendarTime2 endDate = new CalendarTime2();
                            if (event.allDay) {
                                endDate.timezone = "UTC";
                            }
                            endDate.set(event.startMillis);
                            // The time is cut to midnight and moved to the start of its period:
                            // weekly subtracts the weekday, so monthDay 15 with weekDay 3 becomes
                            // 12; monthly sets day 1; yearly sets yearDay 0 and monthDay 1.
                            if (eventRecurrence.freq == 5) {
                                endDate.monthDay = endDate.monthDay - endDate.weekDay;
                                endDate.second = 0;
                                endDate.minute = 0;
                                endDate.hour = 0;
                            } else if (eventRecurrence.freq == 6) {
                                endDate.monthDay = 1;
                                endDate.second = 0;
                                endDate.minute = 0;
                                endDate.hour = 0;
                            } else if (eventRecurrence.freq == 7) {
                                endDate.yearDay = 0;
                                endDate.monthDay = 1;
                                endDate.second = 0;
                                endDate.minute = 0;
                                endDate.hour = 0;
                            } else {
                                endDate.second = 0;
                                endDate.minute = 0;
                                endDate.hour = 0;

                            }
                            // A weekly result at or below zero, such as 2 - 5 = -3, is passed to
                            // normalize(true) as is.
                            endDate.normalize(true);
                            endDate.setTimezone("UTC");
                            // The timezone is switched to UTC before getUntil, so the UNTIL text
                            // is taken in UTC.
                            eventRecurrence.until = endDate.getUntil();

                            mEventValues = new ContentValues();
                            // The old row keeps its stored start, cut to whole seconds.
                            // applyDuration uses the instance's own start and end, so this row
                            // keeps the original length.
                            mEventValues.put("dtstart", dtStart / 1000 * 1000);
                            mEventValues.put("rrule", eventRecurrence.toString());

                            applyDuration(event.startMillis, event.endMillis, rrule, mEventValues);
                            // ensure endTime value is not null
                            ensureEndTime(mEventValues);
                            Uri mEventUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar), eventId);
                            Logger2.debug(TAG, "saveRepeatEventToDataBase MODIFY_ALL_FUTURE_EVENT mService.startInsert");
                            contentProviderModel.add(ContentProviderOperation
                                    .newUpdate(mEventUri)
                                    .withValues(mEventValues).build());
                            // Makes the reminder step below copy the series' reminders onto the
                            // newly inserted row.
                            hasChildEvents = true;
                            break;

                        }

                        case 2: {
                            // deleteRelatedEvents is called with shortModifyType 2, which queues
                            // every child row of the series for deletion regardless of its date.
                            deleteRelatedEvents(context.getContentResolver(), beginTimeMills, event.eventId, shortModifyType, isLocalCalendar, contentProviderModel);

                            ContentValues values = new ContentValues();
                            // move the series start to the dragged time of day, keeping its date pattern
                            boolean knownFreq = true;
                            String newRrule = rrule;
                            // Daily keeps the stored date and moves only the time of day; yearly
                            // moves month, day and time; monthly moves the day and time and
                            // serializes the parsed rule back unchanged.
                            if (eventRecurrence.freq == 4) {
                                oldCalendarTime.second = beginSeconds;
                                oldCalendarTime.minute = beginMinute;
                                oldCalendarTime.hour = beginHour;
                            } else if (eventRecurrence.freq == 7) {
                                oldCalendarTime.yearDay = beginYearDay;
                                oldCalendarTime.month = beginMonth;
                                oldCalendarTime.monthDay = beginMonthDay;
                                oldCalendarTime.second = beginSeconds;
                                oldCalendarTime.minute = beginMinute;
                                oldCalendarTime.hour = beginHour;
                            } else if (eventRecurrence.freq == 6) {
                                oldCalendarTime.monthDay = beginMonthDay;
                                oldCalendarTime.second = beginSeconds;
                                oldCalendarTime.minute = beginMinute;
                                oldCalendarTime.hour = beginHour;
                                newRrule = eventRecurrence.toString();
                            } else if (eventRecurrence.freq == 5) {
                                // Weekly shifts the stored start by the weekday difference, so a
                                // Monday-type weekDay 1 on monthDay 10 dragged to weekDay 4 lands
                                // on monthDay 13.
                                oldCalendarTime.monthDay += beginWeekDay - oldCalendarTime.weekDay;
                                oldCalendarTime.second = beginSeconds;
                                oldCalendarTime.minute = beginMinute;
                                oldCalendarTime.hour = beginHour;
                                eventRecurrence.byday = new int[1];
                                eventRecurrence.bydayNum = new int[1];
                                eventRecurrence.byday[0] = EventRecurrence.toRecurrenceDay(beginWeekDay);
                                eventRecurrence.bydayNum[0] = 0;
                                eventRecurrence.bydayCount = 1;
                                newRrule = eventRecurrence.toString();
                            } else {
                                // For any other frequency values starts empty; applyDuration still
                                // adds the dragged duration, a cleared dtend and eventStatus 0, so
                                // the update below still runs with those three keys.
                                knownFreq = false;
                            }
                            if (knownFreq) {
                                // The adjusted stored start becomes the new series start, so the
                                // series keeps its first date and only its pattern and time move.
                                long newStartMillis = oldCalendarTime.toMillis(true);
                                switch (modifyType) {
                                    case 0:
                                    case 1: {
                                        String eventDuration = "" + (endTimeMills - beginTimeMills) / 1000 + "";
                                        values.put("dtstart", newStartMillis);
                                        values.put("duration", eventDuration);
                                        values.put("rrule", newRrule);
                                        break;
                                    }
                                    case 2: {
                                        values.put("dtstart", newStartMillis);
                                        values.put("duration", durationStr);
                                        values.put("rrule", newRrule);
                                        break;
                                    }
                                }
                            }
                            Logger2.debug(TAG, "saveRepeatEventToDataBase MODIFY_ALL_EVENT mService.startInsert");
                            Uri mEventUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar), eventId);
                            // ensure endTime value is not null
                            applyDuration(beginTimeMills, endTimeMills, rrule, values);
                            // As in the other branches, applyDuration has already replaced any
                            // duration set above when rrule is non-null.
                            ensureEndTime(values);
                            contentProviderModel.add(ContentProviderOperation
                                    .newUpdate(mEventUri)
                                    .withValues(values).build());
                            break;
                        }
                        default:
                            break;
                    }
                    // Reminders are read from event.eventId, the dragged series, and appended for
                    // the inserted row at remiderStartIndex. The flag is never reset, so later
                    // rows repeat this step.
                    if (hasChildEvents) {
                        Cursor remindCursor = context.getContentResolver().query(CalendarContractOPlus.Reminders.getContentUri(event.isLocalCalendar), reminderProjection, "event_id=?", new String[]{String.valueOf(event.eventId)}, "minutes ASC");
                        ArrayList<CalendarEventModel.ReminderEntry> reminders = new ArrayList<>();
                        try {
                            // A null reminder cursor throws here; the catch logs it and the batch
                            // still goes ahead without those reminders.
                            while (remindCursor.moveToNext()) {
                                reminders.add(CalendarEventModel.ReminderEntry.valueOf(remindCursor.getInt(1), remindCursor.getInt(2)));
                            }
                            AccountSyncHelper.addReminderOps(contentProviderModel, remiderStartIndex, reminders, null, true, event.isLocalCalendar);
                        } catch (Exception e) {
                            Logger2.debug(TAG, "modify repeat event add reminder exception = " + e.getMessage());
                        } finally {
                            if (remindCursor != null) {
                                remindCursor.close();
                            }
                        }
                    }
                }
                // One batch under the authority picked by the local flag; its completion calls the
                // listener. An exception earlier in the try skips the batch entirely.
                mService.startBatch(mService.nextToken(), null, OPlusCalendarCustomization.getAuthorityByIsLocal(event.isLocalCalendar), contentProviderModel, 0);
            } catch (Exception e) {
                Logger2.error(TAG, "saveRepeatEventToDataBase  exception = " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
    }

    public static void showBirthdayEvents(Context context, boolean show) {
        // Visible is 1 only when the caller asks to show and the stored preference allows it;
        // otherwise 0.
        int visible = (show && CalendarPreferences.instance.getBirthdayDisplayState()) ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put("visible", visible);
        String selection = "account_type=? AND account_name=?";
        String[] selectionArgs = {CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, "birthday@localhost"};
        int update = -1;
        try {
            // The DAO read avoids a provider write when the birthday calendar already has the
            // wanted visibility.
            CalendarOrm calendarOrm = CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryColorOsBirthdayCalendar();
            if (calendarOrm != null && calendarOrm.getVisible() != null) {
                // An unchanged visibility leaves update at -1, so that path also reaches the
                // failure log below.
                if (calendarOrm.getVisible() != visible) {
                    update = context.getContentResolver().update(CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)), values, selection, selectionArgs);
                }
            } else {
                // With no birthday calendar row or no stored visibility, the update runs
                // unconditionally.
                update = context.getContentResolver().update(CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)), values, selection, selectionArgs);
            }
            // Only an update that changed at least one row returns silently; every other outcome
            // logs the failure line.
            if (update > 0) {
                return;
            }
        } catch (SecurityException e) {
            Logger2.error(TAG, "showBirthdayEvents, error: " + e.getMessage());
        }
        Logger2.error(TAG, "showBirthdayEvents update fail");
    }

}
