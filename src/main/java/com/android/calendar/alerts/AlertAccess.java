/*
 * Keeps the alert rows of a CalendarAlerts-style table and turns them into reminders.
 * scheduleAlarms reads event instances and their reminders from the provider behind getContentUri,
 * inserts a scheduled row for each reminder inside the window, sets its alarm, and then deletes
 * unrung rows that no longer match a reminder. When alarms ring, a subclass can pass
 * queryAlertsCursor to buildActiveAlerts, which marks scheduled rows fired and builds the infos to
 * post; preprocessNotification then adds the event's account and organizer. Rows go from scheduled
 * to fired to dismissed, and removeOldReminders deletes dismissed rows more than a day old.
 */
package com.android.calendar.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import log.Logger2;

/**
 * An alert source over a calendar provider's CalendarAlerts table: the subclass names the table
 * (getContentUri) and how its alarm is set; rows, instances and reminders are read from the same
 * provider.
 */
public abstract class AlertAccess implements AlertHandler {
    private static final String TAG = "AlertAccess";

    /**
     * The order of these columns is the order buildActiveAlerts reads by index: 0 id, 1 event id,
     * 2 state, 3 title, 4 location, 5 description, 6 begin, 7 end, 8 alarm time, 9 all day, 10
     * time zone, 11 creation time, 12 force_reminder.
     */
    public static final String[] PROJECTION = new String[]{
            CalendarContract.CalendarAlerts._ID,
            CalendarContract.CalendarAlerts.EVENT_ID,
            CalendarContract.CalendarAlerts.STATE,
            CalendarContract.CalendarAlerts.TITLE,
            CalendarContract.CalendarAlerts.EVENT_LOCATION,
            CalendarContract.CalendarAlerts.DESCRIPTION,
            CalendarContract.CalendarAlerts.BEGIN,
            CalendarContract.CalendarAlerts.END,
            CalendarContract.CalendarAlerts.ALARM_TIME,
            CalendarContract.CalendarAlerts.ALL_DAY,
            CalendarContract.CalendarAlerts.EVENT_TIMEZONE,
            CalendarContract.CalendarAlerts.CREATION_TIME,
            "force_reminder"
    };

    /**
     * Both dismissAll and clearAlerts end up here, so at this level the two behave the same.
     */
    public abstract void dismissAllAlerts(Context context);

    /**
     * The subclass picks the table that countAlerts counts in.
     */
    public abstract long countAlertsInRange(Context context, long givenTime, long offset);

    public abstract void rescheduleAlert(Context context, long id, long endTimeMs, long eventStartNotificationTime);

    /**
     * The columns queryAlertsCursor asks for; buildActiveAlerts reads them by position, so a
     * subclass that uses it must keep the PROJECTION order.
     */
    public abstract String[] getProjection();

    /**
     * Also the base of providerUri, so instances, reminders and events are read through this URI's
     * scheme and authority.
     */
    public abstract Uri getContentUri();

    public abstract boolean isSnoozable();

    /**
     * Every call in this class passes a null manager, so the subclass has to get the alarm service
     * itself.
     */
    public abstract void scheduleAlarm(Context context, AlarmManager manager, long alarmTime);

    @Override
    public void dismissAll(Context context) {
        dismissAllAlerts(context);
    }

    @Override
    public void clearAlerts(Context context) {
        dismissAllAlerts(context);
    }

    /** Marks every fired alert of the table as dismissed. */
    protected void deleteAllAlerts(Context context, Uri uri) {
        ContentValues values = new ContentValues();
        // Only rows in the fired state change; scheduled rows that have not rung yet keep their
        // alarms.
        values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED);
        context.getContentResolver().update(uri, values, CalendarContract.CalendarAlerts.STATE + "=?",
                new String[]{String.valueOf(CalendarContract.CalendarAlerts.STATE_FIRED)});
    }

    /** Alerts whose alarm time lies in [givenTime, givenTime + offset]. */
    protected long countAlerts(Context context, Uri uri, long givenTime, long offset) {
        // Both ends are inclusive. For example, givenTime 1000 and offset 500 count alarm times
        // from 1000 through 1500, and a null cursor counts 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{CalendarContract.CalendarAlerts._ID},
                CalendarContract.CalendarAlerts.ALARM_TIME + ">=? AND " + CalendarContract.CalendarAlerts.ALARM_TIME + "<=?",
                new String[]{String.valueOf(givenTime), String.valueOf(givenTime + offset)}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** Scheduled and fired alerts whose alarm time has come. */
    protected Cursor queryAlertsCursor(Context context, Uri uri, long now) {
        // The caller owns the cursor and must close it, and it may be null. Rows come in rising
        // alarm time. The columns come from getProjection, but the filter uses the standard state
        // and alarmTime names.
        return context.getContentResolver().query(uri, getProjection(),
                "(" + CalendarContract.CalendarAlerts.STATE + "=? OR " + CalendarContract.CalendarAlerts.STATE + "=?) AND "
                        + CalendarContract.CalendarAlerts.ALARM_TIME + "<=?",
                new String[]{String.valueOf(CalendarContract.CalendarAlerts.STATE_SCHEDULED),
                        String.valueOf(CalendarContract.CalendarAlerts.STATE_FIRED), String.valueOf(now)},
                CalendarContract.CalendarAlerts.ALARM_TIME + " ASC");
    }

    /**
     * Scheduled alerts become fired and go into the info list; fired ones still count as showing.
     * With dismissOld, alerts of events that have ended are dismissed instead.
     */
    protected AlertQueryResult buildActiveAlerts(Context context, Cursor cursor, Uri uri, boolean dismissOld, long now,
                                                 SharedPreferences prefs) {
        AlertQueryResult result = new AlertQueryResult();
        ContentResolver cr = context.getContentResolver();
        // The finally block closes the cursor even if an update throws, so the cursor passed in
        // belongs to this method.
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                int state = cursor.getInt(2);
                long end = cursor.getLong(7);
                boolean allDay = cursor.getInt(9) != 0;
                ContentValues values = new ContentValues();
                // All-day alerts are never dismissed here, even after they end. A dismissed row is
                // not counted at all.
                if (dismissOld && end < now && !allDay) {
                    values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED);
                    cr.update(ContentUris.withAppendedId(uri, id), values, null, null);
                    continue;
                }
                // Rows that are already fired count as still showing but are not added to the info
                // list again, so numReminders never exceeds numAlerts.
                result.numAlerts++;
                if (state != CalendarContract.CalendarAlerts.STATE_SCHEDULED) {
                    continue;
                }
                // The row is marked fired before its info is built, so the next query counts it
                // only as showing.
                values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_FIRED);
                values.put(CalendarContract.CalendarAlerts.RECEIVED_TIME, now);
                values.put(CalendarContract.CalendarAlerts.NOTIFY_TIME, now);
                cr.update(ContentUris.withAppendedId(uri, id), values, null, null);
                // A nonzero force_reminder column sets the force feature on the info.
                int features = cursor.getInt(12) != 0 ? INotificationInfo.FEATURE_REMIND_FORCE : 0;
                // The values are taken by index in PROJECTION order: title, location, begin, end,
                // alarm time, event id, all-day flag, time zone, features, creation time and
                // description. The nulls and zero are left for preprocessNotification and others
                // to fill.
                result.getInfoList().add(new EventNotificationInfo(cursor.getString(3), cursor.getString(4),
                        cursor.getLong(6), end, cursor.getLong(8), cursor.getLong(1), allDay, cursor.getString(10),
                        features, cursor.getLong(11), null, cursor.getString(5), null, null, null, null, null,
                        null, null, null, 0, null));
                result.numReminders++;
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The alert rings again at eventStartNotificationTime, or is dismissed if that is past the end. */
    protected void rescheduleAlertRecord(Context context, Uri uri, long id, long endTimeMs, long eventStartNotificationTime) {
        ContentValues values = new ContentValues();
        // The check is greater-or-equal. With the end at 10:00, a new time of 10:00 dismisses the
        // alert, while 9:55 schedules it again.
        if (eventStartNotificationTime >= endTimeMs) {
            values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_DISMISSED);
            context.getContentResolver().update(ContentUris.withAppendedId(uri, id), values, null, null);
            return;
        }
        values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_SCHEDULED);
        values.put(CalendarContract.CalendarAlerts.ALARM_TIME, eventStartNotificationTime);
        // Minutes -1 marks the row as snoozed, so removeScheduledAlerts passes over it when the
        // window is scheduled again.
        values.put(CalendarContract.CalendarAlerts.MINUTES, -1);
        context.getContentResolver().update(ContentUris.withAppendedId(uri, id), values, null, null);
        scheduleAlarm(context, null, eventStartNotificationTime);
    }

    private Uri providerUri(String path) {
        // path() replaces the alerts URI's whole path and keeps its scheme and authority, so
        // providerUri("reminders") names the reminders table of the same provider.
        return getContentUri().buildUpon().path(path).build();
    }

    @Override
    public void scheduleAlarms(Context context, long start, long end) {
        // Alarms in the window are set first, and the wake-up for the next window is set at end.
        // Reusing request code 0 with an equal intent gives the same PendingIntent, so each call
        // replaces the earlier wake-up instead of adding one.
        ContentResolver cr = context.getContentResolver();
        // As a device's calendar store does, the next window is looked at when this one ends.
        Intent check = new Intent("oppo.intent.action.UPDATE_EVENT_REMINDERS").setPackage(context.getPackageName());
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                end, PendingIntent.getBroadcast(context, 0, check, PendingIntent.FLAG_IMMUTABLE));
        // Holds the ids of the alert rows that match a stored reminder, whether they were found or
        // inserted, so the cleanup at the end spares them.
        List<String> kept = new ArrayList<>();
        // An instance up to a week after the window can still have a reminder in it.
        Uri instances = providerUri("instances/when/" + start + "/" + (end + DateUtils.WEEK_IN_MILLIS));
        try (Cursor cursor = cr.query(instances, new String[]{CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY}, null, null, null)) {
            // Returning here skips removeScheduledAlerts, so the existing scheduled rows stay,
            // while the next-window wake-up is already set.
            if (cursor == null) {
                Logger2.warn(TAG, "scheduleAlarms, instances query is null");
                return;
            }
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                long begin = cursor.getLong(1);
                long instanceEnd = cursor.getLong(2);
                // An all-day start is UTC midnight; its reminders count from midnight of that day in the device's zone.
                long from = cursor.getInt(3) != 0 ? begin - TimeZone.getDefault().getOffset(begin) : begin;
                try (Cursor reminders = cr.query(providerUri("reminders"), new String[]{CalendarContract.Reminders.MINUTES},
                        CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)}, null)) {
                    while (reminders != null && reminders.moveToNext()) {
                        int minutes = reminders.getInt(0);
                        // A reminder row with minutes -1 makes no alert.
                        if (minutes == -1) {
                            continue;
                        }
                        // minutes is widened to long by MINUTE_IN_MILLIS. For example, 15 minutes
                        // before a from of 10:00 gives an alarm at 09:45.
                        long alarmTime = from - minutes * DateUtils.MINUTE_IN_MILLIS;
                        // Alarms outside [start, end] wait for a later window. An alert that
                        // already exists has its id added to kept by alertExists, so it is neither
                        // duplicated nor deleted.
                        if (alarmTime < start || alarmTime > end || alertExists(cr, eventId, begin, alarmTime, kept)) {
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.CalendarAlerts.EVENT_ID, eventId);
                        values.put(CalendarContract.CalendarAlerts.BEGIN, begin);
                        values.put(CalendarContract.CalendarAlerts.END, instanceEnd);
                        values.put(CalendarContract.CalendarAlerts.ALARM_TIME, alarmTime);
                        values.put(CalendarContract.CalendarAlerts.CREATION_TIME, System.currentTimeMillis());
                        values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_SCHEDULED);
                        values.put(CalendarContract.CalendarAlerts.MINUTES, minutes);
                        Uri alert = cr.insert(getContentUri(), values);
                        // The new row's id is kept so the cleanup spares it; an insert that
                        // returns null adds "-1" instead.
                        kept.add(alert == null ? "-1" : alert.getLastPathSegment());
                        scheduleAlarm(context, null, alarmTime);
                    }
                }
            }
        }
        // Runs only after every instance has been read, so kept already holds all the current
        // rows.
        removeScheduledAlerts(cr, start, kept.toArray(new String[0]));
    }

    /**
     * As a device's calendar store does when it schedules again, the alerts that its reminders set and that have not
     * rung yet are dropped, but those kept (ids), so that only the reminders now stored ring; a snoozed alert
     * (minutes -1) stays. The event sources share one table on a merged provider: each keeps what the other made.
     */
    protected void removeScheduledAlerts(ContentResolver cr, long start, String... kept) {
        // Three fixed arguments come first (scheduled state, start, "-1" for minutes), followed by
        // the kept ids, one per placeholder. For example, kept {"5","9"} gives [scheduled, start,
        // "-1", "5", "9"] and "NOT IN (?,?)".
        String[] args = Arrays.copyOf(new String[]{String.valueOf(CalendarContract.CalendarAlerts.STATE_SCHEDULED),
                String.valueOf(start), "-1"}, 3 + kept.length);
        System.arraycopy(kept, 0, args, 3, kept.length);
        // Only rows with alarm time at or after start are deleted, so unrung rows from before the
        // window stay for scheduleMissedAlarms.
        cr.delete(getContentUri(), CalendarContract.CalendarAlerts.STATE + "=? AND " + CalendarContract.CalendarAlerts.ALARM_TIME
                        + ">=? AND " + CalendarContract.CalendarAlerts.MINUTES + "<>? AND " + CalendarContract.CalendarAlerts._ID
                        + " NOT IN (" + TextUtils.join(",", Collections.nCopies(kept.length, "?")) + ")", args);
    }

    /** An alert stored for the instance at that alarm time is added to kept. */
    private boolean alertExists(ContentResolver cr, long eventId, long begin, long alarmTime, List<String> kept) {
        try (Cursor cursor = cr.query(getContentUri(), new String[]{CalendarContract.CalendarAlerts._ID},
                "event_id=? AND begin=? AND alarmTime=?",
                new String[]{String.valueOf(eventId), String.valueOf(begin), String.valueOf(alarmTime)}, null)) {
            // ArrayList.add returns true, so the result is true exactly when a row is found. Only
            // the first matching id is added to kept.
            return cursor != null && cursor.moveToFirst() && kept.add(cursor.getString(0));
        }
    }

    @Override
    public void scheduleMissedAlarms(Context context, long start, long end, long missedStart) {
        // Only scheduled rows with an alarm time in [missedStart, start) are read, and end plays
        // no part in the query.
        try (Cursor cursor = context.getContentResolver().query(getContentUri(),
                new String[]{CalendarContract.CalendarAlerts.ALARM_TIME},
                CalendarContract.CalendarAlerts.STATE + "=? AND " + CalendarContract.CalendarAlerts.ALARM_TIME + ">=? AND "
                        + CalendarContract.CalendarAlerts.ALARM_TIME + "<?",
                new String[]{String.valueOf(CalendarContract.CalendarAlerts.STATE_SCHEDULED), String.valueOf(missedStart),
                        String.valueOf(start)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Each row's alarm is set at its own stored time, which lies before start.
                scheduleAlarm(context, null, cursor.getLong(0));
            }
        }
    }

    @Override
    public void removeOldReminders(Context context) {
        // The cutoff is a day before now. At 12:00 today, a dismissed row with an alarm before
        // 12:00 yesterday is deleted, and fired or scheduled rows of any age stay.
        context.getContentResolver().delete(getContentUri(),
                CalendarContract.CalendarAlerts.STATE + "=? AND " + CalendarContract.CalendarAlerts.ALARM_TIME + "<?",
                new String[]{String.valueOf(CalendarContract.CalendarAlerts.STATE_DISMISSED),
                        String.valueOf(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)});
    }

    /** An event reminder shows its account and, for an invitation, its organizer. */
    @Override
    public void preprocessNotification(Context context, INotificationInfo info) {
        if (!(info instanceof EventNotificationInfo)) {
            return;
        }
        EventNotificationInfo eventInfo = (EventNotificationInfo) info;
        // The event is looked up by the info's event id in the events table of the same provider
        // as the alerts.
        try (Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(providerUri("events"), eventInfo.getEventId()),
                new String[]{CalendarContract.Events.ACCOUNT_NAME, CalendarContract.Events.ORGANIZER,
                        CalendarContract.Events.MUTATORS, CalendarContract.Events.SELF_ATTENDEE_STATUS}, null, null, null)) {
            // With no event row, the info keeps the values it already had.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String accountName = cursor.getString(0);
            String organizer = cursor.getString(1);
            // A null account or organizer is stored as an empty string.
            eventInfo.setAccountName(accountName == null ? "" : accountName);
            eventInfo.setOrganizer(organizer == null ? "" : organizer);
            eventInfo.setMutators(cursor.getString(2));
            // An alert counts as an invitation only when there is an organizer, it is not the
            // account itself, and the user's own status is invited; an accepted or declined status
            // gives false.
            eventInfo.setIsInvitationEventNotification(organizer != null && !organizer.equals(accountName)
                    && cursor.getInt(3) == CalendarContract.Attendees.ATTENDEE_STATUS_INVITED);
        }
    }
}
