/*
 * Links the shared AlertAccess helpers to the calendar alerts content URI and schedules the exact
 * alarm for the next calendar reminder. Each query, count, dismiss and reschedule method passes
 * getContentUri(false) to an inherited helper, so all of them work on the same table.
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
import android.provider.CalendarContract;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import app.calendar.util.CalendarTime2;
import log.Logger2;

public class CalendarAlertAccess extends AlertAccess {
    @Override
    public void dismissAllAlerts(Context context) {
        deleteAllAlerts(context, CalendarContractOPlus.CalendarAlerts.getContentUri(false));
    }

    @Override
    public long countAlertsInRange(Context context, long givenTime, long offset) {
        Uri queryUri = CalendarContractOPlus.CalendarAlerts.getContentUri(false);
        return countAlerts(context, queryUri, givenTime, offset);
    }

    @Override
    public AlertQueryResult queryActiveAlerts(Context context, boolean dismissOld, SharedPreferences prefs) {
        // now is read once, so the cursor query and buildActiveAlerts judge the alerts against the
        // same moment.
        long now = System.currentTimeMillis();
        Cursor cursor = queryAlertsCursor(context, CalendarContractOPlus.CalendarAlerts.getContentUri(false), now);
        if (cursor == null) {
            Logger2.warn("CalendarAlerts", "queryActiveAlertsInner is null");
            return null;
        }
        return buildActiveAlerts(context, cursor, CalendarContractOPlus.CalendarAlerts.getContentUri(false), dismissOld,
                now, prefs);
    }

    @Override
    public void rescheduleAlert(Context context, long id, long endTimeMs, long eventStartNotificationTime) {
        Uri queryUri = CalendarContractOPlus.CalendarAlerts.getContentUri(false);
        rescheduleAlertRecord(context, queryUri, id, endTimeMs, eventStartNotificationTime);
    }

    @Override
    public String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public Uri getContentUri() {
        return CalendarContractOPlus.CalendarAlerts.getContentUri(false);
    }

    @Override
    public boolean isSnoozable() {
        // Calendar alerts report themselves as not snoozable.
        return false;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    @Override
    public void scheduleAlarm(Context context, AlarmManager manager, long alarmTime) {
        CalendarTime2 calendarTime = new CalendarTime2();
        calendarTime.setMillis(alarmTime);
        Logger2.info(
                "CalendarAlerts",
                "Schedule alarm at " + alarmTime + " "
                        + calendarTime.format(" E, MM\u6708 dd, yyyy hh:mma"));
        // Callers may pass null; the system alarm service is then looked up from the context.
        if (manager == null) {
            manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        Intent intent = new Intent("android.intent.action.EVENT_REMINDER");
        // The alarm time is put into the data URI because PendingIntents with request code 0 are
        // matched by their intent data. Each alarm time then gets its own broadcast instead of
        // replacing the previous one.
        intent.setData(ContentUris.withAppendedId(CalendarContract.CONTENT_URI, alarmTime));
        intent.putExtra("alarmTime", alarmTime);
        intent.setPackage(context.getPackageName());
        // also deliver to receivers of apps in the background
        intent.setFlags(16777216);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        // Exact and allowed while idle, so the reminder fires on time even in Doze, and RTC_WAKEUP
        // wakes the device.
        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, sender);
    }
}
