/*
 * Wires the shared alert routines of AlertAccess to one alerts table and sets reminder alarms. The
 * fromCalendar flag picks the table through CalendarContractOPlus.CalendarAlerts.getContentUri,
 * and every query, count, dismiss and reschedule reads it again on each call. Changing the flag
 * with setFromCalendar redirects all later calls. Alarm scheduling is separate: scheduleAlarm
 * builds a broadcast for one alarm time and hands it to AlarmManager.
 */
package com.android.calendar.alerts;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import log.Logger2;

/**
 * Alert access bound to the vendor calendar's alerts table (the app's own events), or, on a merged
 * provider, to the system one (CalendarContractOPlus.CalendarAlerts), where AlertService hands it
 * every reminder alarm. Its alarms send coloros.intent.action.EVENT_REMINDER.
 */
public class TaskAlertHandler extends AlertAccess {
    /** False once the merged provider serves these alerts in place of the calendar's. */
    private boolean fromCalendar = true;

    public boolean isFromCalendar() {
        return fromCalendar;
    }

    public void setFromCalendar(boolean fromCalendar) {
        this.fromCalendar = fromCalendar;
    }

    @Override
    public void dismissAllAlerts(Context context) {
        // Deletes every row of whichever table the current flag selects, not only the alerts that
        // have fired.
        deleteAllAlerts(context, getContentUri());
    }

    @Override
    public long countAlertsInRange(Context context, long givenTime, long offset) {
        return countAlerts(context, getContentUri(), givenTime, offset);
    }

    @Override
    public AlertQueryResult queryActiveAlerts(Context context, boolean dismissOld, SharedPreferences prefs) {
        long now = System.currentTimeMillis();
        // The time is read once and passed to both the query and buildActiveAlerts, so both judge
        // the alerts against the same instant.
        Cursor cursor = queryAlertsCursor(context, getContentUri(), now);
        // A null cursor gives a null result instead of an empty one, so callers must check for
        // null.
        if (cursor == null) {
            Logger2.warn("TaskAlertHandler", "queryActiveAlerts cursor is null");
            return null;
        }
        return buildActiveAlerts(context, cursor, getContentUri(), dismissOld, now, prefs);
    }

    @Override
    public void rescheduleAlert(Context context, long id, long endTimeMs, long eventStartNotificationTime) {
        rescheduleAlertRecord(context, getContentUri(), id, endTimeMs, eventStartNotificationTime);
    }

    @Override
    public String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public Uri getContentUri() {
        // The table is chosen again on each call, so a flag change takes effect at once for every
        // method.
        return CalendarContractOPlus.CalendarAlerts.getContentUri(fromCalendar);
    }

    @Override
    public boolean isSnoozable() {
        return true;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    @Override
    public void scheduleAlarm(Context context, AlarmManager manager, long alarmTime) {
        if (manager == null) {
            // Callers may pass null and let the method fetch the system AlarmManager itself.
            manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        Intent intent = new Intent("coloros.intent.action.EVENT_REMINDER");
        // The alarm time is appended to the data URI, so each alarm time gives a distinct Intent
        // and PendingIntent even though the request code is always 0. Scheduling the same time
        // again matches the existing PendingIntent, so AlarmManager replaces that alarm rather
        // than adding a second one.
        intent.setData(ContentUris.withAppendedId(CalendarContractOPlus.CalendarAlerts.getContentUri(true), alarmTime));
        intent.putExtra("alarmTime", alarmTime);
        intent.setPackage(context.getPackageName());
        intent.setFlags(16777216);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // An exact RTC_WAKEUP alarm that may fire in idle mode, so the reminder can wake the
        // device at the given wall-clock time.
        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, sender);
    }
}
