package com.coloros.calendar.foundation.databasedaolib.contract;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;

import app.util.AppContextHolder;

/**
 * The calendar provider contract for both stores: the vendor's local provider (isLocal true,
 * authority "com.oplus.calendar") and the system provider (isLocal false, "com.android.calendar").
 * Both serve the same tables under the same paths.
 */
public final class CalendarContractOPlus {
    public static final String AUTHORITY = "com.oplus.calendar";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final String ACCOUNT_TYPE_HEYTAP = "com.heytap.calendar";

    private CalendarContractOPlus() {
    }

    public static String getAuthority(boolean isLocal) {
        return isLocal ? AUTHORITY : CalendarContract.AUTHORITY;
    }

    /**
     * True when the uri points at the local provider. A null uri is not local.
     */
    public static boolean isLocalCalendar(Uri uri) {
        return uri != null && AUTHORITY.equals(uri.getAuthority());
    }

    static Uri uri(boolean isLocal, String path) {
        return Uri.parse("content://" + getAuthority(isLocal) + "/" + path);
    }

    /**
     * Marks the uri as written by the sync adapter of the given account, so the provider neither
     * sets dirty nor keeps deleted rows.
     */
    static Uri asSyncAdapter(Uri uri, String accountName, String accountType) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();
    }

    public static final class Calendars {
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal, "calendars");
        }
    }

    public static final class Events {
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal, "events");
        }

        public static Uri asSyncAdapter(Uri uri, String accountName, String accountType) {
            return CalendarContractOPlus.asSyncAdapter(uri, accountName, accountType);
        }
    }

    public static final class Instances {
        /** Appended: begin and end in milliseconds. */
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal, "instances/when");
        }

        /** Appended: start and end Julian day. */
        public static Uri getContentByDayUri(boolean isLocal) {
            return uri(isLocal, "instances/whenbyday");
        }

        /** Appended: start and end Julian day, then the search text. */
        public static Uri getContentSearchByDayUri(boolean isLocal) {
            return uri(isLocal, "instances/searchbyday");
        }
    }

    public static final class Reminders {
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal, "reminders");
        }

        /** The reminders uri as sync adapter, with each account name as a parameter. */
        public static Uri getSyncAdapterUri(boolean isLocal, String[] accountNames) {
            Uri.Builder builder = getContentUri(isLocal).buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
            for (String name : accountNames) {
                builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name);
            }
            return builder.build();
        }
    }

    public static final class Attendees {
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal, "attendees");
        }
    }

    /**
     * On a merged provider the alerts stand in the system store whatever the caller's store: the alert service hands
     * every reminder alarm to one source there, and the screens it opens look there (view_from_calendar, getAlertsUri).
     */
    public static final class CalendarAlerts {
        public static Uri getContentUri(boolean isLocal) {
            return uri(isLocal && !DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getContext()), "calendar_alerts");
        }

        /** Alerts joined with their instance, one row per event instance. */
        public static Uri getContentUriByInstance(boolean isLocal) {
            return getContentUri(isLocal).buildUpon().appendPath("by_instance").build();
        }

        /**
         * Inserts a scheduled alert of the system store. Returns null if the provider rejects it.
         */
        public static Uri insert(ContentResolver cr, long eventId, long begin, long end, long alarmTime, int minutes) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.CalendarAlerts.EVENT_ID, eventId);
            values.put(CalendarContract.CalendarAlerts.BEGIN, begin);
            values.put(CalendarContract.CalendarAlerts.END, end);
            values.put(CalendarContract.CalendarAlerts.ALARM_TIME, alarmTime);
            values.put(CalendarContract.CalendarAlerts.CREATION_TIME, System.currentTimeMillis());
            values.put(CalendarContract.CalendarAlerts.RECEIVED_TIME, 0);
            values.put(CalendarContract.CalendarAlerts.NOTIFY_TIME, 0);
            values.put(CalendarContract.CalendarAlerts.STATE, CalendarContract.CalendarAlerts.STATE_SCHEDULED);
            values.put(CalendarContract.CalendarAlerts.MINUTES, minutes);
            return cr.insert(getContentUri(false), values);
        }

        /** True only when a row matches event, begin and alarm time exactly. */
        public static boolean alarmExists(ContentResolver cr, long eventId, long begin, long alarmTime) {
            try (Cursor cursor = cr.query(getContentUri(false), new String[]{CalendarContract.CalendarAlerts.ALARM_TIME},
                    "event_id=? AND begin=? AND alarmTime=?",
                    new String[]{Long.toString(eventId), Long.toString(begin), Long.toString(alarmTime)}, null)) {
                return cursor != null && cursor.getCount() > 0;
            }
        }

        /** Sets an exact alarm that sends the event reminder broadcast at alarmTime. */
        public static void scheduleAlarm(Context context, AlarmManager manager, long alarmTime) {
            Intent intent = new Intent(CalendarContract.ACTION_EVENT_REMINDER);
            intent.setData(ContentUris.withAppendedId(CalendarContract.CONTENT_URI, alarmTime));
            intent.putExtra(CalendarContract.CalendarAlerts.ALARM_TIME, alarmTime);
            setAlarm(context, manager, alarmTime, intent);
        }

        /** Sets an exact alarm that asks for the almanac of the day at the given time. */
        public static void scheduleAlarmAlmanacInfo(Context context, AlarmManager manager, long time, boolean isLimitLockScreen) {
            Intent intent = new Intent("coloros.intent.action.ALARM_ALMANAC_INFO");
            intent.putExtra("almanac_time", time);
            intent.putExtra("is_limit_lock_screen", isLimitLockScreen);
            setAlarm(context, manager, time, intent);
        }

        @SuppressLint("MissingPermission")
        private static void setAlarm(Context context, AlarmManager manager, long time, Intent intent) {
            AlarmManager am = manager != null ? manager : (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            intent.setPackage(context.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
