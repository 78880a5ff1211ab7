/*
 * Static helpers for a calendar app. Most of them decide whether an event's time zone differs from
 * the user's chosen home zone, then build event times, date ranges, weekday names and zone labels
 * such as "name (GMT+8)" through one shared formatter. formatEventTimeWithZone uses isSameDay to
 * test whether the event stays on one date in each zone, then picks one of three text builders;
 * dateRangeDetail makes the same test for detail text. The class also wraps SharedPreferences
 * reads and writes, device feature probes, intent parsing and a one-time calendar colour
 * migration. Several probes keep their answer in static fields for the life of the process, so
 * later calls skip the system query.
 */
package com.coloros.calendar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.calendar.GeneralPreferences;
import com.android.calendar.agenda.model.AgendaEventInfo;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.cloudconfig.utils.UnSupportAdPhoneHelp;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDetailDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils;
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.heytap.cloud.sdk.base.CloudStatusHelper;
import com.oplus.calendar.R;
import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.os.LinearmotorVibrator;
import com.oplus.os.WaveformEffect;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import calendar.account.CalendarEntityHelper;
import feature.FeatureConfig;
import log.Logger2;
import app.system.PermissionUtils;
import androidx.core.os.BuildCompat;
import calendar.settings.BirthdayRemindPrefs;
import calendar.settings.CalendarPreferences;
import app.calendar.util.CalendarTime2;
import app.util.VersionUtil;
import zone.ZoneSuffixHelper;

public class CalendarUtils2 {
    /**
     * Elapsed-realtime stamp of the most recent checkClickInterval call, rewritten on every call
     * whether or not that click passed.
     */
    public static long lastClickTime;
    /**
     * Zone IDs that pair index by index with sTimezoneLabels; getTimezoneDisplayName loads them
     * lazily unless setTimezoneValues filled the array first.
     */
    public static String[] sTimezoneValues;
    /**
     * Display labels parallel to sTimezoneValues; both arrays must keep the same order and this
     * one must be at least as long, or the lookup returns a wrong label or indexes past its end.
     */
    public static String[] sTimezoneLabels;
    /**
     * Single shared formatter that produces every date, time and weekday string here, so zone
     * changes applied to it affect all of them.
     */
    public static final CalendarUtils.Formatter sFormatter = new CalendarUtils.Formatter();

    /**
     * Matches any single line of text, including an empty one.
     */
    public static final Pattern matchingPattern = Pattern.compile("^.*$");

    public static String[] getQuickResponses(Context context) {
        // The null default separates "nothing stored" from a stored empty set; the stored empty
        // set returns an empty array, not the resource defaults.
        String[] stringPreferenceArray = getPreferenceStringArray(context, "preferences_quick_responses", null);
        return stringPreferenceArray == null ? context.getResources().getStringArray(R.array.quick_response_defaults) : stringPreferenceArray;
    }

    public static String getRecentSuggestionsAuthority(Context context) {
        // The authority is built from the running package name, so a package under another name
        // gets its own provider authority.
        return context.getPackageName() + ".CalendarRecentSuggestionsProvider";
    }

    public static float getPreferenceFloat(Context context, String key, float def) {
        // A null context falls back to the application instance through getNonNullContext.
        return GeneralPreferences.getSharedPreferences(getNonNullContext(context)).getFloat(key, def);
    }

    public static String[] getPreferenceStringArray(Context context, String key, String[] def) {
        // Values are stored as a set, so duplicates were already merged when written and the array
        // order follows the set's iteration.
        Set<String> set = GeneralPreferences.getSharedPreferences(getNonNullContext(context)).getStringSet(key, null);
        return set != null ? (String[]) set.toArray(new String[set.size()]) : def;
    }

    /**
     * Builds "start - end zoneLabel" and appends the date only when the start instant falls on a
     * different calendar date in the target zone than in the home zone.
     */
    public static String buildSameDayTimeText(Context context, String zoneLabel, long startMillis, long endMillis, String homeTimeZone, String targetTimeZone) {
        CalendarTime2 homeTime = new CalendarTime2(homeTimeZone);
        homeTime.set(startMillis);
        int homeYear = homeTime.year;
        int homeMonth = homeTime.month;
        int homeDay = homeTime.monthDay;
        CalendarTime2 targetTime = new CalendarTime2(targetTimeZone);
        targetTime.set(startMillis);
        int targetYear = targetTime.year;
        int targetMonth = targetTime.month;
        int targetDay = targetTime.monthDay;
        // Only the start instant is compared. For example, 23:30 in Asia/Shanghai is 00:30 the
        // next day in Asia/Tokyo, so sameDate is false and the date is appended.
        boolean sameDate = targetYear == homeYear && targetMonth == homeMonth && targetDay == homeDay;
        // 129 when the device uses a 24-hour clock, otherwise 1; the same choice is made wherever
        // times are formatted below.
        int timeFlags = DateFormat.is24HourFormat(context) ? 129 : 1;
        // Start and end are each formatted as a zero-length range so that only a single time
        // shows; a null target zone uses the formatter's own zone instead.
        String timeRange = targetTimeZone == null ? formatDateRange(context, startMillis, startMillis, timeFlags) + " - " + formatDateRange(context, endMillis, endMillis, timeFlags) : formatDateRangeInZone(context, startMillis, startMillis, timeFlags, targetTimeZone) + " - " + formatDateRangeInZone(context, endMillis, endMillis, timeFlags, targetTimeZone);
        StringBuilder sb = new StringBuilder();
        if (sameDate) {
            sb.append(timeRange);
            sb.append(" ");
            sb.append(zoneLabel);
        } else {
            // Date-only range in the target zone, appended after the zone label.
            String dateText = targetTimeZone == null ? formatDateRange(context, startMillis, endMillis, 16) : formatDateRangeInZone(context, startMillis, endMillis, 16, targetTimeZone);
            sb.append(timeRange);
            sb.append(" ");
            sb.append(zoneLabel);
            sb.append(" ");
            sb.append(dateText);
        }
        return sb.toString();
    }

    public static String getLocalTimeZoneId(Context context, Runnable runnable) {
        // Delegates to the shared formatter and hands the runnable through unchanged; the callers
        // in this class pass null.
        return sFormatter.getTimeZone(context, runnable);
    }

    public static String normalizeTimeZone(String timeZoneId) {
        // Collapses these three zones onto Asia/Shanghai so comparisons treat them as one zone;
        // any other ID, null included, is returned as given.
        return ("Asia/Taipei".equals(timeZoneId) || "Asia/Hong_Kong".equals(timeZoneId) || "Asia/Macau".equals(timeZoneId)) ? "Asia/Shanghai" : timeZoneId;
    }

    /**
     * Zone IDs that isSupportedTimeZone accepts as one group; when the home zone is in the group,
     * an event in any member zone counts as not different.
     */
    public static String[] sTimezoneIds = {"Asia/Urumqi", "Asia/Harbin", "Asia/Shanghai", "Asia/Kashgar", "Asia/Chongqing", "Asia/Urumqi", "Asia/Taipei", "Asia/Hong_Kong", "Asia/Macau"};
    /**
     * Filled once from sTimezoneIds on the first isSupportedTimeZone call, so assigning a new
     * array to sTimezoneIds after that call has no effect.
     */
    public static List<String> sSupportTimeZoneList = null;

    public static boolean isSupportedTimeZone(String timeZoneId) {
        if (sSupportTimeZoneList == null) {
            sSupportTimeZoneList = Arrays.asList(sTimezoneIds);
        }
        // A null ID simply returns false.
        return sSupportTimeZoneList.contains(timeZoneId);
    }

    public static int getAppUid(Context context) {
        int uid;
        try {
            uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 signals that the app's own package could not be found.
            uid = -1;
        }
        Logger2.info("CalUtils", "uid: " + uid);
        return uid;
    }

    public static int getWeekOfYear(Calendar calendar, Context context) {
        // Adds the blank cells before the first day of January (the week start is passed shifted
        // by one) to the day of the year, then rounds up to whole weeks.
        int leadingBlankDays = MonthViewUtils.getLeadingBlankDays(calendar.get(1), 0, getFirstDayOfWeek(context) + 1) + calendar.get(6);
        int weeks = leadingBlankDays / 7;
        // Ceiling division: 3 blank days plus day 10 gives 13, and 13 / 7 is 1 with remainder 6,
        // so the result is week 2.
        return leadingBlankDays % 7 > 0 ? weeks + 1 : weeks;
    }

    public static String getWidgetUpdateAction(Context context) {
        return context.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE";
    }

    public static int getScreenWidthLevel() {
        // Reads the application's current configuration, so the answer follows the latest screen
        // width rather than any one activity's.
        int screenWidthDp = CustomBaseApplication.getApplication().getApplicationContext().getResources().getConfiguration().screenWidthDp;
        // Below 600dp is level 1, 600 to 839dp is level 2, and 840dp and up is level 3; for
        // example, 700dp gives 2.
        if (screenWidthDp < 600) {
            return 1;
        }
        return screenWidthDp < 840 ? 2 : 3;
    }

    public static boolean isCompanyNotSupported(Context context) {
        // A null context reports the feature as absent instead of failing.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature("oplus.companyname.not.support");
    }

    public static boolean isModuleVisible(Context context) {
        // Asks the cloud status helper whether the "calendar" module's visibility key is set.
        return CloudStatusHelper.queryVisible(context, "calendar", "key_module_visible");
    }

    /**
     * Always true; isExportVersion and the label choice in getTimezoneDisplayName both depend on
     * this value.
     */
    public static boolean isEnabledByDefault() {
        return true;
    }

    /**
     * The export build, which isEnabledByDefault tells.
     */
    public static boolean isExportVersion() {
        return isEnabledByDefault();
    }

    /**
     * The statement was agreed once on this device (the app writes the system setting when setup
     * completes, and it outlives the app's data) while the app's own flags ask for it again.
     */
    /**
     * A user who came from the older calendar: the app's data was migrated from it (see DataMigrationHelper).
     */
    public static boolean isOldUser() {
        return CalendarPreferences.instance.getHasDataMigrated();
    }

    /**
     * Permission results that arrive while the first-run statement is still due are not acted on.
     */
    public static boolean shouldIgnorePermissionResult() {
        return CalendarPreferences.instance.getShowStatement();
    }

    public static boolean shouldResetStatementFlag(Context context) {
        // The setting defaults to -1 when absent, so a device that never wrote it never resets the
        // flag.
        return Settings.System.getInt(context.getContentResolver(), "com.coloros.calendar.userpermissiongranted", -1) == 1
                && CalendarPreferences.instance.getShowStatement();
    }

    public static boolean checkClickInterval() {
        // elapsedRealtime ignores wall-clock changes, so changing the system clock does not skew
        // the interval.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Passes when at least 300 ms separate this call from the previous one; because
        // lastClickTime starts at 0, the first call passes once uptime exceeds 300 ms.
        boolean intervalPassed = elapsedRealtime - lastClickTime >= 300;
        // The stamp is updated even on a rejected click, so taps under 300 ms apart keep being
        // rejected until there is a pause.
        lastClickTime = elapsedRealtime;
        return intervalPassed;
    }

    public static boolean isHapticFeedbackEnabled(Context context) {
        // Reads through the application context, so the result does not depend on which
        // component's context was passed.
        return Settings.System.getInt(context.getApplicationContext().getContentResolver(), "haptic_feedback_enabled", 0) == 1;
    }

    public static boolean isSimpleLayout(Context context) {
        // Restricted mode returns true at once, before the phone-model check runs.
        boolean isSellMode = isRestrictedMode(context);
        Logger2.info("CalUtils", "almanac isSellModeVersion= " + isSellMode);
        if (isSellMode) {
            return true;
        }
        // -1 means the model check has not run yet; the answer is stored as 1 or 0, so
        // UnSupportAdPhoneHelp is consulted only once.
        if (CalendarPreferences.instance.getUnSupportAdPhoneConfig() == -1) {
            if (UnSupportAdPhoneHelp.INSTANCE.isUnsupportedPhone(Build.MODEL)) {
                CalendarPreferences.instance.setUnSupportAdPhoneConfig(1);
            } else {
                CalendarPreferences.instance.setUnSupportAdPhoneConfig(0);
            }
        }
        Logger2.info("CalUtils", "unSupportAdPhoneConfig= " + CalendarPreferences.instance.getUnSupportAdPhoneConfig());
        return CalendarPreferences.instance.getUnSupportAdPhoneConfig() == 1;
    }

    public static boolean isGmtPlus8Zone(String timeZoneId) {
        // A switch on a String throws NullPointerException for null, so callers must pass an ID;
        // Asia/Shanghai itself returns false.
        switch (timeZoneId) {
            case "Asia/Macau":
            case "Asia/Taipei":
            case "Asia/Hong_Kong":
                return true;
            default:
                return false;
        }
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isSpecialDeviceOs(Context context) {
        // Devices the helper does not support never count, whatever their OS level.
        if (!com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper.isSupported()) {
            return false;
        }
        // API 32 (S_V2) and below always count; newer levels depend on the company-name system
        // feature.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            return true;
        }
        return isCompanyNotSupported(context);
    }

    /**
     * Set after the first isLinearmotorSupported probe, so the feature lookup runs only once per
     * process.
     */
    public static boolean linearmotorChecked = false;
    /**
     * Cached probe result, meaningful only once linearmotorChecked is true.
     */
    public static boolean linearmotorSupported = false;

    public static boolean isLinearmotorSupported(Context context) {
        if (linearmotorChecked) {
            return linearmotorSupported;
        }
        // Three probes by platform level: the newer OS feature manager first, then the feature
        // config on Android R and later, then a package-manager feature on older releases.
        if (VersionUtil.isOplusVersionAtLeast34()) {
            Logger2.info("CalUtils", "isLinearmotorSupport >= OS15");
            linearmotorSupported = OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.vibrator_luxunvibrator");
        } else if (BuildCompat.isAtLeastR()) {
            Logger2.info("CalUtils", "isLinearmotorSupport >= R");
            linearmotorSupported = FeatureConfig.getInstance(context).hasFeature("oplus.software.vibrator_luxunvibrator");
        } else {
            Logger2.info("CalUtils", "isLinearmotorSupport < R");
            linearmotorSupported = context.getPackageManager().hasSystemFeature("oppo.feature.vibrator.waveform.support");
        }
        Logger2.info("CalUtils", "isLinearmotorSupport, sIsLinearmotorSupported = " + linearmotorSupported);
        // Marked checked only after a branch has produced a value; an exception thrown by a probe
        // leaves the flag clear, so the next call probes again.
        linearmotorChecked = true;
        return linearmotorSupported;
    }

    public static boolean isCloudSwitchOpen(Context context) {
        // The status map may be null; sync counts as on only when key_sync_switch_state is present
        // and equals 1.
        Map<String, Integer> statusMap = CloudStatusHelper.queryAll(context, "calendar");
        boolean syncOn = false;
        if (statusMap != null) {
            Integer state = statusMap.get("key_sync_switch_state");
            if (state != null && state.intValue() == 1) {
                syncOn = true;
            }
        }
        return syncOn;
    }

    public static boolean isOwnPackage(String packageName) {
        // This is a substring match, so any package name that contains this app's package name
        // also counts.
        return packageName != null && packageName.contains(OPlusCalendarApplication.getApplicationInstance().getPackageName());
    }

    public static boolean isRegularEvent(EventInfo eventInfo) {
        // True only for a timed event whose zone differs from the home zone and whose type is not
        // birthday, countdown or anniversary; failing any one of these makes it false.
        return (eventInfo.mAllDay || !isEventTimezoneDifferent(eventInfo) || eventInfo.mType.equals(CalendarEventModel.EditType.BIRTHDAY) || eventInfo.mType.equals(CalendarEventModel.EditType.COUNTDOWN) || eventInfo.mType.equals(CalendarEventModel.EditType.ANNIVERSARY)) ? false : true;
    }

    public static boolean isRegularAgendaEvent(AgendaEventInfo agendaEventInfo) {
        // Same rule as isRegularEvent, applied to agenda items.
        return (agendaEventInfo.mAllDay || !isAgendaTimezoneDifferent(agendaEventInfo) || agendaEventInfo.mType.equals(CalendarEventModel.EditType.BIRTHDAY) || agendaEventInfo.mType.equals(CalendarEventModel.EditType.COUNTDOWN) || agendaEventInfo.mType.equals(CalendarEventModel.EditType.ANNIVERSARY)) ? false : true;
    }

    public static int[] getCalendarColors(Context context) {
        // Seven palette colours in a fixed order; getCalendarColorNames lists their names in the
        // same order, and updateCalendarColors treats any colour outside this set as outdated.
        return new int[]{context.getColor(R.color.calendar_color_1), context.getColor(R.color.calendar_color_2), context.getColor(R.color.calendar_color_3), context.getColor(R.color.calendar_color_4), context.getColor(R.color.calendar_color_5), context.getColor(R.color.calendar_color_6), context.getColor(R.color.calendar_color_7)};
    }

    public static boolean needsTimezoneHint(EventEntity eventEntity) {
        // Three modes decide the answer: following the device zone, a home zone inside the
        // supported group, or any other home zone compared exactly.
        boolean followDeviceTimeZone = BirthdayRemindPrefs.isFollowDeviceTimeZone(CustomBaseApplication.getApplication());
        // An event without a zone is treated as Asia/Shanghai.
        String eventTimeZone = "Asia/Shanghai";
        if (eventEntity != null && !TextUtils.isEmpty(eventEntity.getEventTimezone())) {
            eventTimeZone = normalizeTimeZone(eventEntity.getEventTimezone());
        }
        if (followDeviceTimeZone) {
            // Compares the normalized device zone with the normalized event zone; a null entity or
            // an all-day event never needs the hint. For example, a device in Asia/Hong_Kong and
            // an event in Asia/Taipei both normalize to Asia/Shanghai, so no hint is needed.
            return (eventEntity == null || normalizeTimeZone(getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)).equals(eventTimeZone) || eventEntity.getAllDay().intValue() == 1) ? false : true;
        }
        if (isSupportedTimeZone(CalendarPreferences.instance.getTimeZoneChangedNewValue())) {
            // A home zone inside the group accepts any event zone from the same group without a
            // hint.
            return (eventEntity == null || isSupportedTimeZone(eventTimeZone) || eventEntity.getAllDay().intValue() == 1) ? false : true;
        }
        // Otherwise the stored home zone must equal the normalized event zone exactly; a home zone
        // of Europe/Paris and an event in Europe/Berlin gives true.
        return (eventEntity == null || CalendarPreferences.instance.getTimeZoneChangedNewValue().equals(eventTimeZone) || eventEntity.getAllDay().intValue() == 1) ? false : true;
    }

    public static String[] getCalendarColorNames(Context context) {
        // Names line up index by index with getCalendarColors.
        return new String[]{context.getString(R.string.type_blue_color), context.getString(R.string.type_qing_color), context.getString(R.string.type_green_color), context.getString(R.string.type_yellow_color), context.getString(R.string.type_orange_color), context.getString(R.string.type_red_color), context.getString(R.string.type_purple_color)};
    }

    public static boolean isAgendaTimezoneDifferent(AgendaEventInfo agendaEventInfo) {
        // Same three-mode rule as needsTimezoneHint, but with no all-day check; a null item falls
        // back to Asia/Shanghai and is still compared.
        Boolean followDeviceTimeZone = BirthdayRemindPrefs.isFollowDeviceTimeZone(CustomBaseApplication.getApplication());
        String eventTimeZone = "Asia/Shanghai";
        if (agendaEventInfo != null && !TextUtils.isEmpty(agendaEventInfo.getMEventTimezone())) {
            eventTimeZone = normalizeTimeZone(agendaEventInfo.getMEventTimezone());
        }
        if (followDeviceTimeZone.booleanValue()) {
            return !normalizeTimeZone(getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)).equals(eventTimeZone);
        }
        if (isSupportedTimeZone(CalendarPreferences.instance.getTimeZoneChangedNewValue())) {
            return !isSupportedTimeZone(eventTimeZone);
        }
        return !CalendarPreferences.instance.getTimeZoneChangedNewValue().equals(eventTimeZone);
    }

    /**
     * Picks the text builder from two same-day tests: same day in both zones uses
     * buildSameDayTimeText, same day only in the target zone uses buildOtherDayTimeText, and not
     * the same day in the target zone uses buildEventTimeText.
     */
    public static String formatEventTimeWithZone(Context context, long startMillis, long endMillis, String homeTimeZone, String targetTimeZone, long referenceMillis) {
        String text;
        long currentTimeMillis = System.currentTimeMillis();
        CalendarTime2 homeTime = new CalendarTime2(homeTimeZone);
        homeTime.set(currentTimeMillis);
        // The home offset is the one in effect now, not at startMillis, and the target offset
        // below is taken the same way.
        boolean sameDayAtHome = isSameDay(startMillis, endMillis, homeTime.gmtoff);
        if (TextUtils.isEmpty(targetTimeZone)) {
            // An empty target falls back to the device default zone, so the builders always
            // receive a non-null target from this method.
            targetTimeZone = TimeZone.getDefault().getID();
        }
        CalendarTime2 targetTime = new CalendarTime2(targetTimeZone);
        targetTime.set(currentTimeMillis);
        boolean sameDayInTarget = isSameDay(startMillis, endMillis, targetTime.gmtoff);
        String timezoneOffsetText = getTimezoneOffsetText(startMillis, targetTimeZone);
        // The label is the zone name followed by its offset in parentheses; for Asia/Hong_Kong the
        // offset part reads "(GMT+8)".
        String zoneLabel = getTimezoneDisplayName(targetTimeZone) + " (" + timezoneOffsetText + ")";
        if (sameDayInTarget) {
            if (!sameDayAtHome) {
                text = buildOtherDayTimeText(context, zoneLabel, startMillis, endMillis, homeTimeZone, targetTimeZone, referenceMillis);
            } else {
                text = buildSameDayTimeText(context, zoneLabel, startMillis, endMillis, homeTimeZone, targetTimeZone);
            }
        } else {
            text = buildEventTimeText(context, zoneLabel, startMillis, endMillis, homeTimeZone, targetTimeZone, referenceMillis);
        }
        return text;
    }

    public static boolean isEventTimezoneDifferent(EventInfo eventInfo) {
        // Same three-mode rule as isAgendaTimezoneDifferent, applied to EventInfo.
        Boolean followDeviceTimeZone = BirthdayRemindPrefs.isFollowDeviceTimeZone(CustomBaseApplication.getApplication());
        String eventTimeZone = "Asia/Shanghai";
        if (eventInfo != null && !TextUtils.isEmpty(eventInfo.getMEventTimezone())) {
            eventTimeZone = normalizeTimeZone(eventInfo.getMEventTimezone());
        }
        if (followDeviceTimeZone.booleanValue()) {
            return !normalizeTimeZone(getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)).equals(eventTimeZone);
        }
        if (isSupportedTimeZone(CalendarPreferences.instance.getTimeZoneChangedNewValue())) {
            return !isSupportedTimeZone(eventTimeZone);
        }
        return !CalendarPreferences.instance.getTimeZoneChangedNewValue().equals(eventTimeZone);
    }

    public static Context getNonNullContext(Context context) {
        // Falls back to the application instance, so the preference helpers can accept a null
        // context.
        return context == null ? OPlusCalendarApplication.getApplicationInstance() : context;
    }

    /**
     * Set only after a successful feature lookup, so a failed lookup is tried again on the next
     * call.
     */
    public static boolean sellModeChecked = false;
    public static boolean sellModeEnabled = false;

    /**
     * The answer is kept in sellModeEnabled after the first successful probe.
     */
    public static boolean isRestrictedMode(Context context) {
        if (sellModeChecked) {
            return sellModeEnabled;
        }
        try {
            sellModeEnabled = FeatureConfig.getInstance(context).hasFeature("oplus.software.pms_sellmode");
            sellModeChecked = true;
            return sellModeEnabled;
        } catch (Exception e) {
            // The returned value here is false: sellModeEnabled is written only by a lookup that
            // succeeded, and after that the early return is taken.
            Logger2.warn("CalUtils", "Is sell mode: " + sellModeEnabled);
            return sellModeEnabled;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T copyParcelable(Parcelable parcelable) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(parcelable, 0);
            // Rewinds so the read starts where the write began; without this, readParcelable would
            // start after the written data.
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(parcelable.getClass().getClassLoader());
        } finally {
            // Returns the Parcel to its pool whether or not the read throws.
            parcel.recycle();
        }
    }

    public static boolean isSameYear(long millis) {
        // Field 1 is Calendar.YEAR; both calendars use the default zone and locale.
        int currentYear = Calendar.getInstance().get(1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(1) == currentYear;
    }

    public static String getFormattedDate(Context context, long millis) {
        Calendar.getInstance().setTimeInMillis(millis);
        // Zero-length range, so a single instant is rendered with flags 131092.
        return sFormatter.format(context, millis, millis, 131092);
    }

    public static void logTimeZoneInfo(String timeZoneId) {
        // Builds "zone name (offset)" for the current moment and stores it as the suffix in
        // ZoneSuffixHelper.
        String timezoneDisplayName = getTimezoneDisplayName(timeZoneId);
        ZoneSuffixHelper.INSTANCE.setSuffix(timezoneDisplayName + " (" + getTimezoneOffsetText(System.currentTimeMillis(), timeZoneId) + ")");
    }

    public static String formatDateTime(Context context, long millis, int flags) {
        return sFormatter.format(context, millis, millis, flags);
    }

    public static void setTimezoneValues(String[] values) {
        sTimezoneValues = values;
    }

    public static void setTimezoneLabels(String[] labels) {
        sTimezoneLabels = labels;
    }

    public static String formatDateTimeInZone(Context context, long millis, int flags, String timeZoneId) {
        return sFormatter.formatInZone(context, millis, millis, flags, timeZoneId);
    }

    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return sFormatter.format(context, startMillis, endMillis, flags);
    }

    public static void putFloatPreference(Context context, String key, float value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = GeneralPreferences.getSharedPreferences(getNonNullContext(context)).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static String formatDateRangeInZone(Context context, long startMillis, long endMillis, int flags, String timeZoneId) {
        return sFormatter.formatInZone(context, startMillis, endMillis, flags, timeZoneId);
    }

    public static void putPreferenceStringArray(Context context, String key, String[] values) {
        SharedPreferences preferences = GeneralPreferences.getSharedPreferences(getNonNullContext(context));
        // LinkedHashSet drops duplicate entries before storing, and a null array throws in the
        // loop.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        for (String value : values) {
            linkedHashSet.add(value);
        }
        preferences.edit().putStringSet(key, linkedHashSet).apply();
    }

    public static String formatTime24Or12(Context context, long millis, TimeZone timeZone) {
        // Chooses the 24-hour or 12-hour flag from the device setting, then formats the instant in
        // the given zone.
        return formatDateRangeInZone(context, millis, millis, DateFormat.is24HourFormat(context) ? 129 : 1, timeZone.getID());
    }

    public static void setHomeTimeZone(Context context, String timeZoneId) {
        if (timeZoneId.equals("auto")) {
            CalendarPreferences preferences = CalendarPreferences.instance;
            preferences.setTimeZoneChangedNewValue(preferences.getTimeZoneChangedLastValue());
            CalendarPreferences.instance.setTodoExpiredExpand(false);
        } else {
            CalendarPreferences.instance.setTimeZoneChangedNewValue(timeZoneId);
        }
        // The suffix is refreshed even without calendar permission; only the formatter update
        // below is skipped.
        logTimeZoneInfo(CalendarPreferences.instance.getTimeZoneChangedNewValue());
        if (!PermissionUtils.hasCalendarPermission()) {
            return;
        }
        // Passes the raw argument, which may be "auto", rather than the value just stored.
        sFormatter.applyTimeZone(context, timeZoneId, false);
    }

    public static String get24HourTimeText(Context context, long millis, TimeZone timeZone) {
        // Always uses the 24-hour flag value (129), whatever the device setting.
        return formatDateRangeInZone(context, millis, millis, 129, timeZone.getID());
    }

    public static void updateTimezoneSetting(Context context) {
        if (!PermissionUtils.hasCalendarPermission()) {
            return;
        }
        sFormatter.updateTimeZone(context);
    }

    public static String getTimezoneDisplayName(String timeZoneId) {
        // Null falls back to Asia/Shanghai, the same default used elsewhere in this class.
        if (timeZoneId == null) {
            timeZoneId = "Asia/Shanghai";
        }
        if (sTimezoneValues == null) {
            sTimezoneValues = ResourcesUtils.getStringArray3(R.array.timezone_values);
        }
        if (sTimezoneLabels == null) {
            // isEnabledByDefault always returns true, so the export label set is the one loaded.
            if (isEnabledByDefault()) {
                sTimezoneLabels = ResourcesUtils.getStringArray3(R.array.timezone_labels_export);
            } else {
                sTimezoneLabels = ResourcesUtils.getStringArray3(R.array.timezone_labels_new);
            }
        }
        // Linear search over the parallel arrays; the first matching value wins.
        int i = 0;
        while (true) {
            if (i >= sTimezoneValues.length) {
                break;
            }
            if (TextUtils.equals(timeZoneId, sTimezoneValues[i])) {
                return sTimezoneLabels[i];
            }
            i++;
        }
        // IDs not in the list get Java's long display name in the default locale, and unknown IDs
        // resolve to GMT's name.
        return TimeZone.getTimeZone(timeZoneId).getDisplayName();
    }

    public static boolean isSameDay(long startMillis, long endMillis, long gmtOffset) {
        // A zero-length range counts as one day even when it sits exactly on midnight.
        if (startMillis == endMillis) {
            return true;
        }
        // The end is treated as exclusive: endMillis - 1 keeps an event ending at 00:00 on the day
        // it started. For example, 10:00 to 00:00 the next day compares day N with 23:59:59.999 on
        // day N.
        return CalendarTime2.getJulianDay(startMillis, gmtOffset) == CalendarTime2.getJulianDay(endMillis - 1, gmtOffset);
    }

    /**
     * Used when the event fits one day in the target zone but not at home. It shows the times and
     * the target-zone date, leaving out the date when it equals the reference day.
     */
    public static String buildOtherDayTimeText(Context context, String zoneLabel, long startMillis, long endMillis, String homeTimeZone, String targetTimeZone, long referenceMillis) {
        String timeRange;
        String dateText;
        String referenceDate;
        int timeFlags = DateFormat.is24HourFormat(context) ? 129 : 1;
        if (targetTimeZone == null) {
            timeRange = formatDateRange(context, startMillis, startMillis, timeFlags) + " - " + formatDateRange(context, endMillis, endMillis, timeFlags);
        } else {
            timeRange = formatDateRangeInZone(context, startMillis, startMillis, timeFlags, targetTimeZone) + " - " + formatDateRangeInZone(context, endMillis, endMillis, timeFlags, targetTimeZone);
        }
        if (targetTimeZone == null) {
            dateText = formatDateRange(context, startMillis, endMillis, 16);
            referenceDate = formatDateRange(context, referenceMillis, referenceMillis, 16);
        } else {
            dateText = formatDateRangeInZone(context, startMillis, endMillis, 16, targetTimeZone);
            // The reference date is formatted in the home zone while dateText uses the target
            // zone, so the date is dropped only when the two strings match as text.
            referenceDate = formatDateRangeInZone(context, referenceMillis, referenceMillis, 16, homeTimeZone);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(timeRange);
        sb.append(" ");
        sb.append(zoneLabel);
        sb.append(" ");
        // When the dates match, the output ends with the space appended after the zone label.
        if (referenceDate.equals(dateText)) {
            dateText = "";
        }
        sb.append(dateText);
        return sb.toString();
    }

    public static void updateTimeFormatPlaceholder(Context context) {
        sFormatter.updateTimeFormat(context);
    }

    /**
     * Used when the event spans dates in the target zone. It shows the start time with the "from"
     * label if the event starts on the reference day at home, otherwise the end time with the "to"
     * label.
     */
    public static String buildEventTimeText(Context context, String zoneLabel, long startMillis, long endMillis, String homeTimeZone, String targetTimeZone, long referenceMillis) {
        String startTime;
        String endTime;
        String endDate;
        String startDate;
        String referenceDate;
        String homeStartDate;
        int timeFlags = DateFormat.is24HourFormat(context) ? 129 : 1;
        new CalendarTime2(homeTimeZone).set(System.currentTimeMillis());
        if (targetTimeZone == null) {
            startTime = formatDateTime(context, startMillis, timeFlags);
            endTime = formatDateTime(context, endMillis, timeFlags);
            startDate = formatDateRange(context, startMillis, startMillis, 16);
            endDate = formatDateRange(context, endMillis, endMillis, 16);
            referenceDate = formatDateRange(context, referenceMillis, referenceMillis, 16);
            homeStartDate = formatDateRange(context, startMillis, startMillis, 16);
        } else {
            startTime = formatDateTimeInZone(context, startMillis, timeFlags, targetTimeZone);
            endTime = formatDateTimeInZone(context, endMillis, timeFlags, targetTimeZone);
            startDate = formatDateRangeInZone(context, startMillis, startMillis, 16, targetTimeZone);
            endDate = formatDateRangeInZone(context, endMillis, endMillis, 16, targetTimeZone);
            referenceDate = formatDateRangeInZone(context, referenceMillis, referenceMillis, 16, homeTimeZone);
            homeStartDate = formatDateRangeInZone(context, startMillis, startMillis, 16, homeTimeZone);
        }
        // Both dates use the home zone when a target is given, so this tests whether the event
        // starts on the reference day there.
        boolean sameStartDay = homeStartDate.equals(referenceDate);
        StringBuilder sb = new StringBuilder();
        // If either time is null, the result is the empty string.
        if (startTime != null && endTime != null) {
            if (sameStartDay) {
                // When the event starts on the reference day, the start date replaces the end date
                // so the date shown matches the start time shown.
                endDate = startDate;
            }
            // The date is left out when it equals the reference date, leaving only the time, the
            // label and the zone.
            if (referenceDate.equals(endDate)) {
                endDate = "";
            }
            sb.append(sameStartDay ? startTime : endTime);
            sb.append(" ");
            sb.append(sameStartDay ? context.getResources().getString(R.string.edit_event_from_label) : context.getResources().getString(R.string.edit_event_to_label));
            sb.append(" ");
            sb.append(zoneLabel);
            sb.append(" ");
            sb.append(endDate);
        }
        return sb.toString();
    }

    public static long getBeginTimeFromIntent(Intent intent) {
        // The begin time comes from the "beginTime" extra; only when that extra is missing does a
        // hierarchical URI supply it.
        Uri data = intent.getData();
        long longExtra = intent.getLongExtra("beginTime", -1L);
        Logger2.info("CalUtils", "Extra event begin time = " + longExtra);
        if (longExtra == -1 && data != null && data.isHierarchical()) {
            List<String> pathSegments = data.getPathSegments();
            // Only a path of exactly two segments with "time" first, such as "/time/123456", is
            // parsed; any other path is ignored.
            if (pathSegments.size() == 2 && pathSegments.get(0).equals("time")) {
                try {
                    longExtra = Long.parseLong(data.getLastPathSegment());
                } catch (NumberFormatException e) {
                    Logger2.error("CalUtils", "timeFromIntentInMillis, error: " + e.getMessage());
                }
            }
        }
        // Zero, negative and missing values all mean the current time.
        if (longExtra <= 0) {
            return System.currentTimeMillis();
        }
        // Values from 1 to 999 are raised to 1000; for example, 5 returns 1000 and 2000 returns
        // 2000.
        return longExtra < 1000 ? 1000L : longExtra;
    }

    public static int getYearFlags(long millis) {
        // Chooses between two flag sets depending on whether millis falls in the current year in
        // the default zone.
        return isSameYear(millis) ? 524306 : 524310;
    }

    public static String capitalizeFirst(String text) {
        // The text must be non-empty, since charAt(0) throws otherwise; only the first character
        // changes.
        return Character.isUpperCase(text.charAt(0)) ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1).intern();
    }

    public static String getWeekdayName(int index, int total, long millis, Context context) {
        // index and total play no part in the output; flags 2 is passed on.
        return getWeekdayShortName(index, total, millis, context, 2);
    }

    public static void updateCalendarColors(Context context) {
        // Calendars whose colour is not in the current seven-colour palette are remapped: each
        // "_02" variant goes to its numbered counterpart, and any other colour goes to colour 1.
        List<CalendarEntity> calendars = CalendarDao.getInstance(context).queryColorOSAll();
        List<Integer> colors = Arrays.stream(getCalendarColors(context)).boxed().collect(Collectors.toList());
        // isLocal is true when the provider-merge version check fails, and it is passed on to each
        // update call.
        boolean isLocal = !DataBaseMergeUtil.isCalendarProviderMergeVerison(context);
        Logger2.info("CalUtils", "updateCalendarColor isLocal: " + isLocal);
        int outdatedCount = 0;
        int updatedCount = 0;
        for (int index = 0; index < calendars.size(); index++) {
            CalendarEntity calendarEntity = calendars.get(index);
            Integer calendarColor = calendarEntity.getCalendarColor();
            if (!colors.contains(calendarColor)) {
                outdatedCount++;
                // A null colour is treated as 0, which matches none of the variants and so becomes
                // colour 1.
                int color = calendarColor == null ? 0 : calendarColor.intValue();
                if (color == context.getColor(R.color.calendar_color_1_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_1)));
                } else if (color == context.getColor(R.color.calendar_color_2_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_2)));
                } else if (color == context.getColor(R.color.calendar_color_3_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_3)));
                } else if (color == context.getColor(R.color.calendar_color_4_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_4)));
                } else if (color == context.getColor(R.color.calendar_color_5_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_5)));
                } else if (color == context.getColor(R.color.calendar_color_6_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_6)));
                } else if (color == context.getColor(R.color.calendar_color_7_02)) {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_7)));
                } else {
                    calendarEntity.setCalendarColor(Integer.valueOf(context.getColor(R.color.calendar_color_1)));
                }
                // Each entity is prepared before its update, and any update result above -1 counts
                // as a success.
                CalendarEntityHelper.prepareForUpdate(calendarEntity);
                if (CalendarDetailDao.getInstance(CustomBaseApplication.getApplication(), 0).update(calendarEntity, isLocal, false) > -1) {
                    updatedCount++;
                }
            }
        }
        // The done flag is stored only when every outdated calendar updated, so a partial failure
        // leaves it unset; with no outdated calendars, 0 == 0 also sets it.
        if (outdatedCount == updatedCount) {
            CalendarPreferences.instance.setHasUpdateColor(true);
        }
    }

    public static String getWeekdayShortName(int index, int total, long millis, Context context, int flags) {
        // The returned zone ID is not used.
        getLocalTimeZoneId(context, null);
        // Flag 2 is always OR-ed into the caller's flags; the formatted text is capitalized, then
        // each week_prefix_1 string is replaced with week_prefix_2.
        String capitalized = capitalizeFirst(sFormatter.format(context, millis, millis, flags | 2).toString());
        Resources resources = context.getResources();
        String prefix = resources.getString(R.string.week_prefix_1);
        String replacement = resources.getString(R.string.week_prefix_2);
        return capitalized != null ? capitalized.replace(prefix, replacement) : capitalized;
    }

    @SuppressLint({"WrongConstant"})
    public static void vibrate(Context context) {
        try {
            // Looked up by the "linearmotor" service name through the application context; when
            // the service is absent the result is null and nothing vibrates.
            LinearmotorVibrator linearmotorVibrator = (LinearmotorVibrator) context.getApplicationContext().getSystemService("linearmotor");
            if (linearmotorVibrator != null) {
                linearmotorVibrator.vibrate(new WaveformEffect.Builder().setEffectType(50).setAsynchronous(true).build());
            }
        } catch (NoClassDefFoundError e) {
            Logger2.warn("CalUtils", "vibrate, error = " + e);
        } catch (Exception e) {
            Logger2.warn("CalUtils", "vibrate, exception = " + e);
        }
    }

    public static String getWeekdayInDefaultZone(int index, int total, long millis, Context context, int flags) {
        // Same steps as getWeekdayShortName, but formatted in the device default zone.
        String capitalized = capitalizeFirst(sFormatter.formatInZone(context, millis, millis, flags | 2, TimeZone.getDefault().getID()).toString());
        Resources resources = context.getResources();
        String prefix = resources.getString(R.string.week_prefix_1);
        String replacement = resources.getString(R.string.week_prefix_2);
        return capitalized != null ? capitalized.replace(prefix, replacement) : capitalized;
    }

    public static String getWeekdayInZone(int index, int total, long millis, Context context, int flags, String timeZoneId) {
        // Same steps again, formatted in the caller's zone.
        String capitalized = capitalizeFirst(sFormatter.formatInZone(context, millis, millis, flags | 2, timeZoneId).toString());
        Resources resources = context.getResources();
        String prefix = resources.getString(R.string.week_prefix_1);
        String replacement = resources.getString(R.string.week_prefix_2);
        return capitalized != null ? capitalized.replace(prefix, replacement) : capitalized;
    }

    public static String getDateRangeText(long startMillis, long endMillis, long referenceMillis, String timeZoneId, boolean allDay, Context context, String displayTimeZone) {
        // Delegates with no suffix and with startOnly set to false.
        return getDateRangeTextWithSuffix(startMillis, endMillis, referenceMillis, timeZoneId, allDay, context, displayTimeZone, null);
    }

    public static String getDateRangeTextWithSuffix(long startMillis, long endMillis, long referenceMillis, String timeZoneId, boolean allDay, Context context, String displayTimeZone, String suffix) {
        return dateRangeDetail(startMillis, endMillis, referenceMillis, timeZoneId, allDay, context, displayTimeZone, suffix, false);
    }

    /**
     * Same-day ranges are returned as "date;time"; longer ranges as "from"/"to" lines.
     */
    public static String dateRangeDetail(long startMillis, long endMillis, long referenceMillis, String timeZoneId, boolean allDay, Context context, String displayTimeZone, String suffix, boolean startOnly) {
        String result;
        // 129 on 24-hour devices, otherwise 1.
        int timeFlags = DateFormat.is24HourFormat(context) ? 129 : 1;
        CalendarTime2 calendarTime = new CalendarTime2(timeZoneId);
        calendarTime.set(startMillis);
        int startYear = calendarTime.year;
        // calendarTime now holds referenceMillis, so the gmtoff used in the same-day test below is
        // the offset at the reference time.
        calendarTime.set(referenceMillis);
        int referenceYear = calendarTime.year;
        // 22 when the start year differs from the reference year or startOnly is set, otherwise
        // 18.
        int dateFlags = (!startOnly && startYear == referenceYear) ? 18 : 22;
        if (isSameDay(startMillis, endMillis, calendarTime.gmtoff)) {
            // startOnly shows just the start time; otherwise the time range from start to end is
            // shown.
            String timeText = startOnly
                    ? (displayTimeZone == null ? formatDateTime(context, startMillis, timeFlags) : formatDateTimeInZone(context, startMillis, timeFlags, displayTimeZone))
                    : (displayTimeZone == null ? formatDateRange(context, startMillis, endMillis, timeFlags) : formatDateRangeInZone(context, startMillis, endMillis, timeFlags, displayTimeZone));
            // 0x8000 is added to the date flags for the date half of the "date;time" result.
            int weekdayFlags = dateFlags | 0x8000;
            String dateText = displayTimeZone == null ? formatDateRange(context, startMillis, endMillis, weekdayFlags) : formatDateRangeInZone(context, startMillis, endMillis, weekdayFlags, displayTimeZone);
            context.getResources();
            result = dateText + ";" + timeText;
        } else {
            // Date flags, time flags and 0x18000 together, so each line carries both a date and a
            // time.
            int rangeFlags = dateFlags | timeFlags | 0x18000;
            boolean multiDay;
            // For an all-day event longer than 24 hours, the end moves back one day. From 00:00 on
            // day 1 to 00:00 on day 3 is 48 hours, so the end becomes day 2 and the text runs from
            // day 1 to day 2.
            if (endMillis - startMillis > 86400000L && allDay) {
                endMillis -= 86400000L;
                multiDay = true;
            } else {
                multiDay = false;
            }
            String startText;
            String endText;
            if (displayTimeZone == null) {
                startText = formatDateTime(context, startMillis, rangeFlags);
                endText = formatDateTime(context, endMillis, rangeFlags);
            } else {
                startText = formatDateTimeInZone(context, startMillis, rangeFlags, displayTimeZone);
                endText = formatDateTimeInZone(context, endMillis, rangeFlags, displayTimeZone);
            }
            // If either formatted text is null, the whole result is null.
            if (startText != null && endText != null) {
                Resources resources = context.getResources();
                StringBuilder sb = new StringBuilder();
                if (allDay) {
                    // The first space-separated token of each formatted string is used as the
                    // date.
                    String[] startParts = startText.split(" ");
                    String[] endParts = endText.split(" ");
                    if (multiDay) {
                        sb.append(resources.getString(R.string.edit_event_from_label));
                        sb.append(resources.getString(R.string.colon));
                        sb.append(startParts[0]);
                        if (suffix != null) {
                            sb.append(" ");
                            sb.append(suffix);
                        }
                        sb.append("\n");
                        sb.append(resources.getString(R.string.edit_event_to_label));
                        sb.append(resources.getString(R.string.colon));
                        sb.append(endParts[0]);
                        if (suffix != null) {
                            sb.append(" ");
                            sb.append(suffix);
                        }
                        result = sb.toString();
                    } else {
                        // Drop the trailing time part and any dangling comma.
                        result = startText.substring(0, startText.lastIndexOf(" ")).intern();
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() - 1).intern();
                        }
                    }
                } else {
                    // Timed multi-day events show the full date and time on both lines, each
                    // followed by the suffix when one is given.
                    sb.append(resources.getString(R.string.edit_event_from_label));
                    sb.append(resources.getString(R.string.colon));
                    sb.append(startText);
                    if (suffix != null) {
                        sb.append(" ");
                        sb.append(suffix);
                    }
                    sb.append("\n");
                    sb.append(resources.getString(R.string.edit_event_to_label));
                    sb.append(resources.getString(R.string.colon));
                    sb.append(endText);
                    if (suffix != null) {
                        sb.append(" ");
                        sb.append(suffix);
                    }
                    result = sb.toString();
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    public static int getFirstDayOfWeek(Context context) {
        return SubscriptionServerState.getServerVersion();
    }

    public static String getTimezoneOffsetText(long millis, String timeZoneId) {
        String displayName;
        // Null falls back to Asia/Shanghai.
        if (timeZoneId == null) {
            timeZoneId = "Asia/Shanghai";
        }
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        // Java's TimeZone resolves unknown IDs to GMT, so this branch formats the raw ID string
        // itself.
        if (timeZone == null || timeZone.getID().equals("GMT")) {
            // For example, "GMT+08:00" loses ":00" to become "GMT+08", then the leading-zero strip
            // gives "GMT+8"; "GMT+05:30" keeps its colon and is left as it is.
            displayName = timeZoneId.replace(":00", "");
            if (!displayName.contains(":") && displayName.substring(displayName.length() - 2, displayName.length() - 1).intern().equals("0")) {
                displayName = displayName.substring(0, displayName.length() - 2).intern() + displayName.substring(displayName.length() - 1).intern();
            }
        } else {
            CalendarTime2 calendarTime = new CalendarTime2(timeZoneId);
            calendarTime.set(millis);
            // Short display name, in its DST form when CalendarTime2 reports DST at millis, with
            // ":00" removed.
            displayName = timeZone.getDisplayName(calendarTime.isDst != 0, 0).replace(":00", "");
            // Strip a leading zero from the hour, e.g. "GMT+08" becomes "GMT+8".
            if (!displayName.contains(":") && displayName.substring(displayName.length() - 2, displayName.length() - 1).intern().equals("0")) {
                displayName = displayName.substring(0, displayName.length() - 2).intern() + displayName.substring(displayName.length() - 1).intern();
            }
            // These three zones always read "GMT+8", whatever name was computed above.
            if (isGmtPlus8Zone(timeZoneId)) {
                displayName = "GMT+8";
            }
        }
        return displayName;
    }

    public static boolean isDeclinedHidden(Context context, boolean def) {
        // Reads the hidden-declined setting and returns def when it is unset.
        return GeneralPreferences.getSharedPreferences(context).getBoolean("preferences_hide_declined", def);
    }

    /**
     * Two alternatives split around a comma. The first is degrees with optional minutes, seconds
     * and hemisphere letters; the second is plain decimal degrees with a required fraction, as in
     * "39.9, 116.4". The first number allows up to 99 and the second up to 199.
     */
    public static final Pattern coordinatePattern = Pattern.compile("([-+NnSs](\\s)*)?[1-9]?[0-9](°)(\\s)*([1-5]?[0-9]')?(\\s)*([1-5]?[0-9](\\.[0-9]+)?\")?((\\s)*[NnSs])?(\\s)*,(\\s)*([-+EeWw](\\s)*)?(1)?[0-9]?[0-9](°)(\\s)*([1-5]?[0-9]')?(\\s)*([1-5]?[0-9](\\.[0-9]+)?\")?((\\s)*[EeWw])?|[+-]?[1-9]?[0-9](\\.[0-9]+)(°)?(\\s)*,(\\s)*[+-]?(1)?[0-9]?[0-9](\\.[0-9]+)(°)?");
    public static int maxWidthDp = 840;
    public static int minWidthDp = 360;
    /**
     * 20 * 60 = 1200 minutes, that is, 20:00.
     */
    public static int lateHourMinutes = 20 * 60;
    /**
     * 1440 - 1200 = 240 minutes left in the day; computed once at class load, so a later change to
     * lateHourMinutes does not update it.
     */
    public static int remainingMinutes = 1440 - lateHourMinutes;
    public static int defaultColor = Color.BLACK;
    public static boolean hasPendingFlag = false;
    public static boolean hasExportFlag = false;
    public static String cachedString = null;

    /**
     * The methods from here to the end only forward their arguments to the methods above.
     */
    public static String formatTime(Context context, long millis, int flags) {
        return formatDateTime(context, millis, flags);
    }

    /**
     * Identical to formatTimeInZone: both choose 12-hour or 24-hour output from the device
     * setting.
     */
    public static String formatTime(Context context, long millis, TimeZone timeZone) {
        return formatTime24Or12(context, millis, timeZone);
    }

    public static String formatTimeInZone(Context context, long millis, TimeZone timeZone) {
        return formatTime24Or12(context, millis, timeZone);
    }

    public static String formatTimeWithZone(Context context, long millis, int flags, String timeZoneId) {
        return formatDateTimeInZone(context, millis, flags, timeZoneId);
    }

    public static String formatDate(Context context, long millis, int flags, String timeZoneId) {
        return formatDateTimeInZone(context, millis, flags, timeZoneId);
    }

    public static String formatTimeRange(Context context, long startMillis, long endMillis, int flags) {
        return formatDateRange(context, startMillis, endMillis, flags);
    }

    /**
     * Forwards to formatEventTimeWithZone with the same argument order.
     */
    public static String calEventTimeWithDoubleTimezone(Context context, long startMillis, long endMillis, String homeTimeZone, String targetTimeZone, long referenceMillis) {
        return formatEventTimeWithZone(context, startMillis, endMillis, homeTimeZone, targetTimeZone, referenceMillis);
    }

    public static String getTimeZone(Context context, Runnable runnable) {
        return getLocalTimeZoneId(context, runnable);
    }

    public static String getTimeZoneId(Context context, Runnable runnable) {
        return getLocalTimeZoneId(context, runnable);
    }

    public static String getTimezoneId(Context context, Runnable runnable) {
        return getLocalTimeZoneId(context, runnable);
    }

    /**
     * Called only for the call's effect; the returned zone ID is dropped.
     */
    public static void refresh(Context context, Runnable runnable) {
        getLocalTimeZoneId(context, runnable);
    }

    public static String getTimeZoneDisplayName(Context context, Runnable runnable) {
        return getTimezoneDisplayName(getLocalTimeZoneId(context, runnable));
    }

    public static String normalizeTimeZoneId(String timeZoneId) {
        return normalizeTimeZone(timeZoneId);
    }

    public static boolean isDefaultTimeZone(String timeZoneId) {
        // Tests membership in the supported zone group, not equality with the device default zone.
        return isSupportedTimeZone(timeZoneId);
    }

    public static boolean needShowDoubleTimezone(EventInfo eventInfo) {
        return isEventTimezoneDifferent(eventInfo);
    }

    public static boolean isRestrictedMode() {
        // Uses the application context and shares the cached sell-mode answer with the
        // context-taking overload.
        return isRestrictedMode(CustomBaseApplication.getApplication());
    }

    /**
     * Location shows whatever the map ability, as in restricted mode.
     */
    public static boolean isLocationAlwaysSupported() {
        return isRestrictedMode();
    }

    public static boolean isChineseLocale() {
        // Matches any Chinese locale, whatever its region or script.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
