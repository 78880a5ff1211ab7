/*
 * Reads and writes to-do reminder alerts in the tasks provider's alerts table. It uses its own
 * column layout and does not go through buildActiveAlerts: due rows are counted, and each one
 * still waiting is marked fired and turned into a task notification. scheduleAlarms first clears
 * unrung rows, then inserts an alert for each task reminder in the window through the TaskProvider
 * helpers. Counting, dismissing and rescheduling reuse the AlertAccess table methods.
 */
package com.android.calendar.alerts;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.oplus.todotaskability.dao.TaskProvider;

import log.Logger2;

/**
 * Alert access bound to the tasks provider's alerts table (to-do reminders). Its alarms send
 * oplus.intent.action.TASK_REMINDER.
 */
public class BrivaVikHandler extends AlertAccess {
    private static final String TAG = "BrivaVikHandler";

    /**
     * Read by index in queryActiveAlerts: 0 id, 1 task id, 2 state, 3 title, 4 content, 5 begin, 6
     * dtend, 7 alarm time, 8 all day, 9 time zone, 10 creation time, 11 dtstart, 12
     * force_reminder.
     */
    private static final String[] TASK_PROJECTION = new String[]{
            "_id", "task_id", "state", "title", "content", "begin", "dtend", "alarmTime", "allDay", "timezone",
            "creationTime", "dtstart", "force_reminder"
    };

    @Override
    public void dismissAllAlerts(Context context) {
        deleteAllAlerts(context, getContentUri());
    }

    @Override
    public long countAlertsInRange(Context context, long givenTime, long offset) {
        return countAlerts(context, getContentUri(), givenTime, offset);
    }

    @Override
    public AlertQueryResult queryActiveAlerts(Context context, boolean dismissOld, SharedPreferences prefs) {
        long now = System.currentTimeMillis();
        Cursor cursor = queryAlertsCursor(context, getContentUri(), now);
        if (cursor == null) {
            Logger2.warn(TAG, "queryActiveAlerts cursor is null");
            // Returns null, as the interface requires for a failed query.
            return null;
        }
        AlertQueryResult result = new AlertQueryResult();
        ContentResolver cr = context.getContentResolver();
        try {
            while (cursor.moveToNext()) {
                // Every due row counts as showing, fired or not; rows are not dismissed here.
                result.numAlerts++;
                // State 0 is the scheduled state and 1 the fired state, as in the calendar alert
                // constants, so only rows still waiting are fired and posted.
                if (cursor.getInt(2) != 0) {
                    continue;
                }
                long id = cursor.getLong(0);
                ContentValues values = new ContentValues();
                values.put("state", 1);
                values.put("receivedTime", now);
                values.put("notifyTime", now);
                cr.update(ContentUris.withAppendedId(getContentUri(), id), values, null, null);
                // An empty title falls back to the task's content.
                String title = TextUtils.isEmpty(cursor.getString(3)) ? cursor.getString(4) : cursor.getString(3);
                long begin = cursor.getLong(5);
                // The instance's length is the task's own.
                long end = cursor.isNull(6) ? begin : begin + cursor.getLong(6) - cursor.getLong(11);
                result.getInfoList().add(new TaskNotificationInfo(title, begin, end, cursor.getLong(7),
                        cursor.getLong(1), cursor.getInt(8) != 0, cursor.getString(9),
                        cursor.getInt(12) != 0 ? INotificationInfo.FEATURE_REMIND_FORCE : 0, cursor.getLong(10)));
                result.numReminders++;
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void scheduleAlarms(Context context, long start, long end) {
        ContentResolver cr = context.getContentResolver();
        // No ids are kept, so every unrung, non-snoozed scheduled row from start on is deleted
        // before the window is built again.
        removeScheduledAlerts(cr, start);
        Uri instances = Uri.parse(TaskProvider.getTaskUri() + "/instances/when/" + start + "/"
                + (end + DateUtils.WEEK_IN_MILLIS));
        try (Cursor cursor = cr.query(instances, new String[]{"task_id", "begin"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long taskId = cursor.getLong(0);
                long begin = cursor.getLong(1);
                try (Cursor reminders = cr.query(Uri.parse(TaskProvider.getTaskUri() + "/reminders"),
                        new String[]{"minutes"}, "task_id=?", new String[]{String.valueOf(taskId)}, null)) {
                    while (reminders != null && reminders.moveToNext()) {
                        int minutes = reminders.getInt(0);
                        long alarmTime = begin - minutes * DateUtils.MINUTE_IN_MILLIS;
                        // Negative minutes, including the snooze marker -1, make no alert.
                        if (minutes < 0 || alarmTime < start || alarmTime > end
                                || TaskProvider.TaskAlertContract.alertExists(cr, taskId, begin, alarmTime)) {
                            continue;
                        }
                        // The alert row is written before its alarm is set.
                        TaskProvider.TaskAlertContract.insertAlert(cr, taskId, begin, alarmTime, minutes);
                        scheduleAlarm(context, null, alarmTime);
                    }
                }
            }
        }
    }

    @Override
    public void rescheduleAlert(Context context, long id, long endTimeMs, long eventStartNotificationTime) {
        rescheduleAlertRecord(context, getContentUri(), id, endTimeMs, eventStartNotificationTime);
    }

    @Override
    public String[] getProjection() {
        return TASK_PROJECTION;
    }

    @Override
    public Uri getContentUri() {
        return TaskProvider.TaskAlertContract.getAlertsUri();
    }

    @Override
    public boolean isSnoozable() {
        // Task alerts can always be snoozed.
        return true;
    }

    @Override
    public void scheduleAlarm(Context context, AlarmManager manager, long alarmTime) {
        // Unlike the calls in AlertAccess, this passes through whatever manager it is given, which
        // may be null.
        TaskProvider.TaskAlertContract.scheduleAlarm(context, manager, alarmTime);
    }
}
