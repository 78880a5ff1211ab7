/*
 * Static helpers over two SharedPreferences files and the calendars provider. The import toggles
 * and the statement-dialog flag live in a fixed-name import file as ints (1 on, 0 off). The
 * home-timezone and holiday switches are booleans in the package-named file.
 * setBirthdayCalendarVisible writes to the provider instead of to preferences.
 */
package app.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;

import log.Logger2;

import preference.PreferenceUtils;

public class ImportPreferences {

    /**
     * Grows linearly: index 0 gives 0 ms and index 3 gives 2100 ms.
     */
    public static long toDelayMillis (int idx) {
        return idx * 700L;
    }

    /**
     * Only a stored 1 counts as checked; a missing key reads as 0.
     */
    public static boolean isBreenoStatementChecked(Context context) {
        return context.getSharedPreferences(
                "com.android.calendar_import_preferences", Context.MODE_PRIVATE)
                .getInt("breeno_statment_dialog_checked", 0) == 1;
    }

    public static boolean isHomeTimezoneEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context),
                Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean("preferences_home_tz_enabled", false);
        }
        return false;
    }

    /**
     * The name is the package name followed by the _preferences suffix.
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * An unknown event type has no key and reads as disabled without touching preferences.
     */
    public static boolean isEventImportEnabled(Context context, int eventType) {
        String prefKey = getEventTypePrefKey(eventType);
        if (prefKey != null) {
            return context.getSharedPreferences("com.android.calendar_import_preferences",
                    Context.MODE_PRIVATE).getInt(prefKey, 0) == 1;
        }
        return false;
    }

    /**
     * Types 1 and 2 share one key, so toggling either one changes both. Any other value outside 1
     * to 6 yields null.
     */
    public static String getEventTypePrefKey(int eventType) {
        switch (eventType) {
            case 1:
            case 2:
                return "travel_event_import_enabled";
            case 3:
                return "hotel_event_import_enabled";
            case 4:
                return "film_event_import_enabled";
            case 5:
                return "credit_event_import_enabled";
            case 6:
                return "loan_event_import_enabled";
            default:
                return null;
        }
    }

    /**
     * Unknown types are ignored. apply updates the in-memory value at once and writes to disk
     * asynchronously.
     */
    public static void setEventImportEnabled(Context context, int eventType, boolean isEnabled) {
        String prefKey = getEventTypePrefKey(eventType);
        if (prefKey != null) {
            context.getSharedPreferences("com.android.calendar_import_preferences",
                    Context.MODE_PRIVATE).edit()
                    .putInt(prefKey, isEnabled ? 1 : 0)
                    .apply();
        }
    }

    /**
     * A missing key reads as true, so holidays stay on until turned off. Only the null branch
     * gives false.
     */
    public static boolean isHolidayEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context),
                Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean("preferences_holiday", true);
        }
        return false;
    }

    public static boolean isInternationalHolidayEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context),
                Context.MODE_PRIVATE);
        if (prefs != null) {
            // Uses the same defaults as isHolidayEnabled, under its own key.
            return prefs.getBoolean("preferences_holiday_international", true);
        }
        return false;
    }

    public static void reportFlag(String key, boolean flag) {
        PreferenceUtils.putBoolean(key, flag);
    }

    /**
     * commit writes synchronously on the calling thread, unlike apply in setEventImportEnabled,
     * and its boolean result is ignored.
     */
    public static void setBreenoStatementChecked(Context context, boolean isChecked) {
        context.getSharedPreferences("com.android.calendar_import_preferences",
                Context.MODE_PRIVATE).edit()
                .putInt("breeno_statment_dialog_checked",
                        isChecked ? 1 : 0)
                .commit();
    }


    /**
     * 将生日日历设为可见
     */
    public static void setBirthdayCalendarVisible(Context context, boolean isShowBirthdayEvent) {
        ContentValues cv = new ContentValues();
        // The update always sets visible to 1.
        cv.put("visible", Integer.valueOf(1));
        // The selection matches the calendar by its account type and its fixed local account name.
        // No selection args are passed, so the values sit inline in quotes.
        final String mSelection = "account_type" + "=" +
                "'" + CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP + "'" +
                " AND " + "account_name" + "=" +
                "'" + "birthday@localhost" + "'";
        try {
            // The content URI depends on the negated result of the provider-merge check. Updating
            // any row ends the method. Zero rows, or a SecurityException that gets logged, falls
            // through to the failure warning, so a denied update logs twice.
            if (context.getContentResolver().update(CalendarContractOPlus.Calendars.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)),
                    cv,
                    mSelection,
                    null) > 0) {
                return;
            }
        } catch (SecurityException e) {
            Logger2.warn("BackupRestoreUtils", "showBirthdayEvents, error: " + e.getMessage());
        }
        Logger2.warn("BackupRestoreUtils", "showBirthdayEvents update fail");
    }


}
