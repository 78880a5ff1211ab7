package com.coloros.calendar.utils;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.TextUtils;

import calendar.settings.BirthdayRemindPrefs;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper;
import android.text.Html;
import com.oplus.calendar.R;
import log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ReminderUtil {


    public static ReminderOptions eventReminderOptions = new ReminderOptions();

    public static ReminderOptions allDayEventReminderOptions = new ReminderOptions();
    public static ReminderOptions todoReminderOptions = new ReminderOptions();

    public static ReminderOptions allDayTodoReminderOptions = new ReminderOptions();

    /**
     * Each entry must parse as an integer, or Integer.valueOf throws NumberFormatException. For
     * example, {"60","15","0"} becomes [0, 15, 60].
     */
    public static ArrayList<Integer> toSortedIntegerList(Set<String> set) {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        for (String s : set) {
            arrayList.add(Integer.valueOf(s));
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    public static ReminderOptions getAllDayEventReminderOptions() {
        return allDayEventReminderOptions;
    }

    public static ReminderOptions getAllDayTodoReminderOptions() {
        return allDayTodoReminderOptions;
    }

    public static String getContentFromHtml(String str) {
        Spanned spanned;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Text longer than 5000 characters is returned unchanged, without HTML conversion.
        if (str.length() > 5000) {
            return str;
        }
        str = EventRichTextHelper.convertToHtml(str);
        try {
            // Flag 63 is Html.FROM_HTML_MODE_COMPACT; no image getter or tag handler is supplied.
            spanned = Html.fromHtml(str, 63, null, null);
        } catch (Exception e10) {
            spanned = null;
            Logger2.error("ReminderUtil", "getContentFromHtml, error: " + e10.getMessage());
        }
        // A parse failure returns null, whereas empty input returns an empty string.
        if (spanned == null) {
            return null;
        }
        return spanned.toString();
    }

    public static ArrayList<Integer> getStoredReminderMinutes() {
        // Reads through the application instance, so no context is needed. Values come back sorted
        // ascending. Its callers ask for the defaults of an all-day event or todo.
        return toSortedIntegerList(BirthdayRemindPrefs.getAllDayReminders(OPlusCalendarApplication.getApplicationInstance()));
    }

    public static ArrayList<Integer> getStoredReminderMethods() {
        // Method codes are sorted ascending too, like the minute lists.
        return toSortedIntegerList(BirthdayRemindPrefs.getReminderMethods(OPlusCalendarApplication.getApplicationInstance()));
    }

    public static ArrayList<Integer> getStoredTodoReminderMinutes() {
        return toSortedIntegerList(BirthdayRemindPrefs.getEventReminders(OPlusCalendarApplication.getApplicationInstance()));
    }

    public static ArrayList<Integer> getDefaultBirthdayMinutes() {
        return toSortedIntegerList(BirthdayRemindPrefs.getBirthdayReminders(OPlusCalendarApplication.getApplicationInstance()));
    }

    /** The default reminders of a timed todo. */
    public static ArrayList<Integer> getReminderValues() {
        return getStoredTodoReminderMinutes();
    }

    /** The default reminders of an all-day todo. */
    public static ArrayList<Integer> getAllDayReminderValues() {
        // Reads the same all-day preference set as getStoredReminderMinutes.
        return toSortedIntegerList(BirthdayRemindPrefs.getAllDayReminders(OPlusCalendarApplication.getApplicationInstance()));
    }

    /**
     * Each table pairs labels with values by index, and methodLabels with methodValues by index.
     */
    public static class ReminderOptions {
        /**
         * Starts as {0, -1}; only index 1 is set explicitly.
         */
        public int[] state = new int[2];
        public ArrayList<String> labels;

        public ArrayList<Integer> values;

        public ArrayList<String> methodLabels;

        public ArrayList<Integer> methodValues;

        public ReminderOptions() {
            this.state[1] = -1;
        }
    }

    public static ReminderOptions getEventReminderOptions() {
        return eventReminderOptions;
    }

    public static ReminderOptions getAllDaysReminderData() {
        return getAllDayEventReminderOptions();
    }

    public static ReminderOptions getTodoReminderOptions() {
        return todoReminderOptions;
    }

    public static void initEventReminderOptions() {
        Resources res = OPlusCalendarApplication.getApplicationInstance().getResources();
        // Values and labels come from separate arrays, so they line up by index only if the
        // resource arrays match in length and order.
        eventReminderOptions.values = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_minutes_values));
        eventReminderOptions.labels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_minutes_labels));
        eventReminderOptions.methodLabels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_methods_labels));
        eventReminderOptions.methodValues = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_methods_values));
        // All-day event tables use the all_day minute arrays but share the method arrays with
        // timed events.
        allDayEventReminderOptions.values = CommonUtils.toIntegerList(res.getIntArray(R.array.all_day_reminder_minutes_values));
        allDayEventReminderOptions.labels = CommonUtils.toArrayList(res.getStringArray(R.array.all_day_reminder_minutes_labels));
        allDayEventReminderOptions.methodLabels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_methods_labels));
        allDayEventReminderOptions.methodValues = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_methods_values));
    }

    public static void init() {
        initEventReminderOptions();
    }

    public static void initTodoReminderOptions() {
        Resources res = OPlusCalendarApplication.getApplicationInstance().getResources();
        todoReminderOptions.values = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_minutes_values));
        todoReminderOptions.labels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_minutes_todo_labels));
        todoReminderOptions.methodLabels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_methods_labels));
        todoReminderOptions.methodValues = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_methods_values));
        allDayTodoReminderOptions.values = CommonUtils.toIntegerList(res.getIntArray(R.array.all_day_reminder_minutes_values));
        allDayTodoReminderOptions.labels = CommonUtils.toArrayList(res.getStringArray(R.array.all_day_reminder_minutes_todo_labels));
        allDayTodoReminderOptions.methodLabels = CommonUtils.toArrayList(res.getStringArray(R.array.reminder_methods_labels));
        allDayTodoReminderOptions.methodValues = CommonUtils.toIntegerList(res.getIntArray(R.array.reminder_methods_values));
    }
}
