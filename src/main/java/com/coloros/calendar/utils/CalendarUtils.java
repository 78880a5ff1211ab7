package com.coloros.calendar.utils;

import android.content.Context;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.oplus.calendar.R;

import java.util.Locale;
import java.util.TimeZone;

import app.calendar.util.CalendarTime2;
import calendar.settings.BirthdayRemindPrefs;
import calendar.settings.CalendarPreferences;
import app.util.AppContextHolder;

/**
 * Calendar helpers: the formatter of times in the app's time zone and the look of declined or
 * cancelled events.
 */
public class CalendarUtils {

    /**
     * Formats times in the app's time zone: the device's, or the home time zone that the settings keep
     * (CalendarPreferences' timeZoneChangedNewValue) while it is switched on.
     */
    public static class Formatter {
        private static final String AUTO = "auto";
        private final StringBuilder mBuilder = new StringBuilder(50);
        private java.util.Formatter mFormatter = new java.util.Formatter(mBuilder, Locale.getDefault());
        private String mTimeZone;

        /**
         * The app's time zone id. It is read at once, so the callback, which would tell of a zone
         * that arrives later, is never needed.
         */
        public synchronized String getTimeZone(Context context, Runnable callback) {
            if (mTimeZone == null) {
                updateTimeZone(context);
            }
            return mTimeZone;
        }

        /** Reads the app's time zone from the settings again: the device's, unless a home time zone is switched on. */
        public synchronized void updateTimeZone(Context context) {
            String timeZone = BirthdayRemindPrefs.isFollowDeviceTimeZone(AppContextHolder.getContext()) ? null
                    : CalendarPreferences.instance.getTimeZoneChangedNewValue();
            mTimeZone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault().getID() : timeZone;
        }

        /** Uses the zone from now on; "auto" means the device's zone. */
        public synchronized void applyTimeZone(Context context, String timeZone, boolean notify) {
            mTimeZone = TextUtils.isEmpty(timeZone) || AUTO.equals(timeZone) ? TimeZone.getDefault().getID() : timeZone;
        }

        /** Follows a change of the device's language, which the next formatting uses. */
        public synchronized void updateTimeFormat(Context context) {
            mFormatter = new java.util.Formatter(mBuilder, Locale.getDefault());
        }

        public synchronized String format(Context context, long startMillis, long endMillis, int flags) {
            return formatInZone(context, startMillis, endMillis, flags, getTimeZone(context, null));
        }

        public synchronized String formatInZone(Context context, long startMillis, long endMillis, int flags,
                String timeZone) {
            mBuilder.setLength(0);
            return DateUtils.formatDateRange(context, mFormatter, startMillis, endMillis, flags, timeZone).toString();
        }
    }

    /**
     * How an event is drawn from its own attendee status and its event status.
     */
    public static class ColorChooser {
        public static boolean isDeclinedOrCanceled(int selfAttendeeStatus, int eventStatus) {
            return selfAttendeeStatus == CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED
                    || eventStatus == CalendarContract.Events.STATUS_CANCELED;
        }

        /** Declined and cancelled events are struck through. */
        public static boolean shouldStrikeThrough(int selfAttendeeStatus, int eventStatus) {
            return isDeclinedOrCanceled(selfAttendeeStatus, eventStatus);
        }
    }

    /**
     * The name a calendar shows: a built-in calendar (named as its account) gets the app's name for it,
     * any other calendar its own. A work profile's calendar is named as one, followed by its name
     * when withName is set.
     */
    public static String getCalendarDisplayName(Context context, String accountName, String accountType,
            String displayName, boolean isWorkCalendar, boolean withName) {
        String name = displayName == null ? "" : displayName;
        int builtInName = getBuiltInCalendarName(accountName, accountType);
        if (builtInName != 0 && (displayName == null || name.equals(accountName))) {
            name = context.getString(builtInName);
        }
        if (!isWorkCalendar) {
            return name;
        }
        return withName ? context.getString(R.string.work_calendar_second_name, name) : context.getString(R.string.work_calendar);
    }

    /**
     * The words of the app's built-in calendars: the device's own, birthdays, anniversaries, countdowns and the
     * contacts' birthdays; 0 for any other calendar.
     */
    private static int getBuiltInCalendarName(String accountName, String accountType) {
        if (OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(accountName, accountType)
                || OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(accountName, accountType)) {
            return R.string.personal_calendar;
        } else if (OPlusCalendarCustomization.Calendars.isNewBirthdayCalendar(accountName, accountType)) {
            return R.string.birthday_title;
        } else if (OPlusCalendarCustomization.Calendars.isAnniversariesCalendar(accountName, accountType)) {
            return R.string.anniversary_title;
        } else if ("oplus_countdown_default_calendar".equals(accountName)
                && OPlusCalendarCustomization.Accounts.isLocalAccount(accountName, accountType)) {
            return R.string.countdown_title;
        } else if (OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accountName, accountType)) {
            return R.string.contacts_important_date;
        }
        return 0;
    }

    public static String getCalendarDisplayName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName, false, false);
    }

    public static String getCalendarTitle(Context context, String accountName, String accountType, String displayName,
            boolean isWorkCalendar, boolean withName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName, isWorkCalendar, withName);
    }

    public static String getDisplayCalendarName(Context context, String accountName, String accountType, String displayName,
            boolean isWorkCalendar, boolean withName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName, isWorkCalendar, withName);
    }

    public static String getCalendarDisplayLabel(Context context, String accountName, String accountType, String displayName,
            boolean isWorkCalendar, boolean withName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName, isWorkCalendar, withName);
    }

    public static String getDisplayName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getCalendarDisplayLabelFromSetting(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getSelectedCalendarDisplayName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getLocalCalendarDisplayName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getCalendarShowName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getCalendarShowNameExp(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getCalendarDisplayText(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String getCalendarInfo(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    public static String buildDisplayName(Context context, String accountName, String accountType, String displayName) {
        return getCalendarDisplayName(context, accountName, accountType, displayName);
    }

    /** A calendar of the device's own accounts. */
    public static boolean isLocalCalendar(String accountName, String accountType) {
        return OPlusCalendarCustomization.Accounts.isLocalAccount(accountName, accountType);
    }

    public static boolean isLocalCalendar(String accountName, String accountType, String displayName) {
        return isLocalCalendar(accountName, accountType);
    }

    public static boolean isLocalAccount(String accountName, String accountType) {
        return isLocalCalendar(accountName, accountType);
    }

    public static boolean isLocalAccount(String accountName, String accountType, String displayName) {
        return isLocalCalendar(accountName, accountType);
    }

    public static boolean isLocalAccountCalendar(String accountName, String accountType, String displayName) {
        return isLocalCalendar(accountName, accountType);
    }

    /** The app's own default calendar on the device. */
    public static boolean isDefaultCalendar(String accountName, String accountType) {
        return OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(accountName, accountType);
    }

    /** The calendar that new events go to on the device: the app's own default one. */
    public static boolean isPersonalCalendar(String accountName, String accountType, String displayName) {
        return isDefaultCalendar(accountName, accountType);
    }

    public static boolean isColorOsLocalCalendar(String accountName, String accountType, String displayName) {
        return isDefaultCalendar(accountName, accountType);
    }

    public static boolean colorOSLocalCalendar(String accountName, String accountType, String displayName) {
        return isDefaultCalendar(accountName, accountType);
    }

    /** The app's own calendars that it fills itself: birthdays, anniversaries, services, offline ones. */
    public static boolean isSpecialAccount(String accountName, String accountType) {
        return OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accountName, accountType)
                || OPlusCalendarCustomization.Calendars.isNewBirthdayCalendar(accountName, accountType)
                || OPlusCalendarCustomization.Calendars.isAnniversariesCalendar(accountName, accountType)
                || OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accountName, accountType)
                || OPlusCalendarCustomization.Calendars.isLocalOfflineCalendar(accountName, accountType);
    }

    public static boolean isExchangeAccountType(String accountType) {
        return OPlusCalendarCustomization.Accounts.isExchangeAccount(accountType);
    }

    public static boolean isExchangeAccount(String accountName, String accountType) {
        return isExchangeAccountType(accountType);
    }

    /**
     * The side bar's icon for a calendar, by account as the filter's group titles choose it: e-mail
     * (Exchange, Outlook), DingDing, the app's own CalDAV accounts, otherwise the personal one.
     */
    public static int getCalendarDisplaySideIcon(String accountName, String accountType, String displayName) {
        Context context = AppContextHolder.getContext();
        if (accountType != null && (accountType.contains(".exchange") || accountType.endsWith(".outlook.USER_ACCOUNT"))) {
            return R.drawable.ic_email_calendar;
        }
        if (TextUtils.equals(accountType, context.getString(R.string.account_type))) {
            return TextUtils.equals(accountName, context.getString(R.string.dingding_calendar_only_cn))
                    ? R.drawable.ic_dingding_calendar : R.drawable.ic_caldav_calendar;
        }
        return R.drawable.ic_personal_calendar;
    }

    /** A calendar of an Outlook account (its type ends with ".outlook.USER_ACCOUNT"). */
    public static boolean isOutlookCalendar(String accountName, String accountType) {
        return accountType != null && accountType.endsWith(".outlook.USER_ACCOUNT");
    }

    /** A calendar of an account of the system e-mail app (its type starts with "com.android.email"). */
    public static boolean isEmailCalendar(String accountName, String accountType) {
        return accountType != null && accountType.startsWith("com.android.email");
    }

    public static boolean isExchangeCalendar(String accountName, String accountType) {
        return isExchangeAccountType(accountType);
    }

    /** The day of month kept within the month that the time now holds, e.g. 31 in April gives 30. */
    public static int computeMonthDay(CalendarTime2 time) {
        CalendarTime2 firstDay = getFirstDayOfMonth(time);
        return Math.min(time.monthDay, firstDay.getActualMaximum(Time.MONTH_DAY));
    }

    /** The start of the time's day, in its zone. */
    public static CalendarTime2 toCalendarDay(CalendarTime2 time) {
        CalendarTime2 day = new CalendarTime2(time);
        day.set(time.monthDay, time.month, time.year);
        day.normalize(true);
        return day;
    }

    /** The start of the first day of the time's month, in its zone. */
    public static CalendarTime2 getFirstDayOfMonth(CalendarTime2 time) {
        CalendarTime2 day = new CalendarTime2(time);
        day.set(1, time.month, time.year);
        day.normalize(true);
        return day;
    }

    /** The screen's density that the device ships with, whatever the display size setting. */
    public static int getDefaultDensity(Context context) {
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /**
     * An all-day reminder stored as whole days before the day, as the reminder lists' minutes: the same
     * days before at 9:00 (1440 gives 900, 1 day before at 9:00). Other minutes stay as they are.
     */
    public static int convertReminderMinutes(int minutes) {
        return minutes % 1440 == 0 ? minutes - 540 : minutes;
    }
}
