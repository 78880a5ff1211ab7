/*
 * Turns app actions into analytics events: most methods build a small map of String properties and
 * hand it to EventReporter.recordEvent together with a fixed pair of id strings. A handful of
 * shared helpers (reportClickEvent, reportSwitchEvent, reportConditionalClick, reportClickWithMap,
 * sendReportWithMap) carry the guards, dropping a report when the context is null and, in some of
 * them, when an id, key or map is empty. Static flags that other code sets (isAppForeground,
 * isCardShowing, isCardEnabled, cardShowFromType) are read at report time, either to gate a report
 * or to add a property to it. A lazily created singleton owns a SharedPreferences handle that
 * stores the last day and the last month marked as reported. isNeedReportByDay and
 * isNeedReportByMonth stay true until reportEverydayOnce or reportEverymonthOnce writes the
 * current period.
 */
package com.coloros.calendar.foundation.tracelib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonObject;

import app.statistics.EventReporter;

import app.util.AppContextHolder;
import app.util.GsonUtil;
import app.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.system.PermissionUtils;

import log.Logger2;

import calendar.settings.BirthdayRemindPrefs;

import calendar.settings.CalendarPreferences;

/**
 * Nearly all members are static and need no instance; only the once-per-day and once-per-month
 * bookkeeping lives on the instance returned by getInstance.
 */
public class DataReport {
    /**
     * Bucket size for title lengths in reportTitleCharacterCount, so a 250-character title is
     * reported as 2.
     */
    private static final int COUNT_100 = 100;
    /**
     * Bucket size for remark lengths, used by both remark reports, so a 450-character remark is
     * reported as 2.
     */
    private static final int COUNT_200 = 200;
    /**
     * Key for the last reported day, stored as a yyyy-MM-dd string in the preferences file that
     * createPreferences opens.
     */
    private static final String PREF_KEY_EVERYDAY_REPORT = "everyday_report_once_date";
    /**
     * Key for the last reported month, stored as a yyyy-MM string next to the daily key.
     */
    private static final String PREF_KEY_EVERY_MONTH_REPORT = "everymonth_report_once_date";
    /**
     * Log tag for the guard warnings in the shared helpers and for the period checks.
     */
    private static final String TAG = "DataReprot";
    /**
     * Separate log tag used only by reportEventsDisappear and reportEventsDeleted, which keeps
     * their flattened payload logs apart from the TAG lines.
     */
    private static final String TAG_EVENT_LOST = "EVENT_LOST_DataReprot";
    public static boolean isReportEnabled = true;
    public static int lastSwitchState = -1;
    public static int maxReportSize = 10000;
    public static int reportCount = 0;
    /**
     * Volatile, so the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    public static volatile DataReport sInstance;
    public static boolean isPendingReport = false;
    /**
     * Initialised during construction, which in this code happens only inside getInstance;
     * AppContextHolder must already hold the application at that moment, because createPreferences
     * dereferences it.
     */
    public SharedPreferences mPreferences = createPreferences();
    /**
     * reportSubContentCardShow drops its event while this is false, and it starts false, so
     * nothing of that kind is sent until other code marks the app as foreground.
     */
    public static boolean isAppForeground = false;
    /**
     * Read by reportCardShowParams and reportCardShowParamsTwo at report time and added as
     * card_show_from_type; it stays 0 until setCardShowFromType is called.
     */
    public static int cardShowFromType;
    /**
     * Together with isCardEnabled, this gates reportCardType, which reports only while the card is
     * enabled and not showing.
     */
    public static boolean isCardShowing;
    public static boolean isCardEnabled;

    /**
     * The month list position of the ad card, and whether the last scroll showed it.
     */
    public static int adPosition = -1;
    public static boolean isAdInVisibleRange = false;

    /**
     * The caller picks the event id, but the group string is fixed to the one reportPushFiltered
     * also uses; the title goes under the single key "title".
     */
    public static void reportTitle(String eventId, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001448", eventId, map, true);
    }

    /**
     * Builds a two-key map first and then collapses it into one string. For battery "x" and
     * noBattery null, report_message becomes something like {event_delete_cause=x,
     * event_delete_sync_id=null}; HashMap's toString does not fix the order of the pairs.
     */
    public static void reportEventsDisappear(Context context, String battery, String noBattery) {
        Map<String, String> prop = new HashMap<>();
        // A null or empty argument is written as the literal text "null", so both keys always
        // appear in the flattened message.
        if (!TextUtils.isEmpty(battery)) {
            prop.put("event_delete_cause", battery);
        } else {
            prop.put("event_delete_cause", "null");
        }
        if (!TextUtils.isEmpty(noBattery)) {
            prop.put("event_delete_sync_id", noBattery);
        } else {
            prop.put("event_delete_sync_id", "null");
        }

        // The string has to be taken before clear(), because clear() empties this same map and the
        // message would otherwise lose both pairs.
        String json = prop.toString();
        prop.clear();
        prop.put("report_message", json);
        prop.put("report_position", "reportEventsDisappearEvent");
        // Logs the final two-key map under the lost-event tag before sending, so the log shows
        // exactly what reached the reporter.
        Logger2.info(TAG_EVENT_LOST, "reportEventsDisappearEvent: " + prop);
        sendReport(context, "2001437", "200143703", prop, Boolean.TRUE);
    }

    /**
     * Uses the same id pair and flattening as reportEventsDisappear, but the cause is stored
     * exactly as given, with no "null" substitution; it always reports through the application
     * context and does not use the caller's context.
     */
    public static void reportEventsDeleted(String battery, String noBattery) {
        Map<String, String> prop = new HashMap<>();
        prop.put("event_delete_cause", battery);
        // Only the sync id gets the "null" placeholder. HashMap accepts a null cause, and toString
        // prints it as null.
        prop.put("event_delete_sync_id", TextUtils.isEmpty(noBattery) ? "null" : noBattery);
        String json = prop.toString();
        prop.clear();
        prop.put("report_message", json);
        prop.put("report_position", "reportEventsDeletedEvent");
        Logger2.info(TAG_EVENT_LOST, "reportEventsDeletedEvent: " + prop);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001437", "200143703", prop, true);
    }

    /**
     * A plain pass-through with no null check on the context, unlike reportClickEvent;
     * reportEventsDisappear sends through it.
     */
    public static void sendReport(Context context, String module, String eventId, Map<String, String> map,
                                  Boolean flag) {
        EventReporter.recordEvent(context, module, eventId, map, flag);
    }

    /**
     * A null context is logged with the shared "reportClickEvent" wording and the event is
     * dropped; the numeric filter code is sent as its decimal string.
     */
    public static void reportPushFiltered(Context context, int code, String id) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("push_filtered_reason", String.valueOf(code));
        // The id argument goes under the "title" key, the same key reportTitle uses in this group.
        map.put("title", id);
        EventReporter.recordEvent(context, "2001448", "200144803", map, true);
    }

    /**
     * Marker event: the property value is always the fixed "0", so only the occurrence itself
     * carries information.
     */
    public static void reportWeekDragEventCreated() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("week_view_drag_event_created", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141720", eventValue,
                true);
    }

    public static void reportRepeatRemind() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("repeat_remind", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142123", eventValue,
                true);
    }

    public static void reportRingTheBellRemind() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("ring_the_bell_remind", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142122", eventValue,
                true);
    }

    /**
     * Always sends card_name, state, service_id and source; position is added only in the single
     * case shown below.
     */
    public static void reportCardClickWithState(Context context, String cardName, String serviceId, String source,
                                                String position, String cardState) {
        Map<String, String> prop = new HashMap<>();
        prop.put("card_name", cardName);
        prop.put("state", cardState);
        prop.put("service_id", serviceId);
        prop.put("source", source);
        // The constant comes first in equals, so a null source just skips the position key;
        // position is sent only when source is exactly "2" and position is not null.
        if ("2".equals(source) && position != null) {
            prop.put("position", position);
        }
        EventReporter.recordEvent(context, "2001427", "200142707", prop, true);
    }

    /**
     * Each plugin wrapper passes reportPluginEvent a group, an event id, a key and a long that
     * becomes the value, here "1".
     */
    public static void reportEventsPlugin(Context context) {
        reportPluginEvent(context, "2001424", "200142401", "calendar_events_plugin", 1L);
    }

    public static void reportMoreEventsClick(Context context) {
        reportPluginEvent(context, "2001424", "200142404", "calendar_more_events_click", 1L);
    }

    public static void reportPluginOpen(Context context) {
        reportPluginEvent(context, "2001423", "200142301", "calendar_plugin_open", 1L);
    }

    public static void reportPluginClose(Context context) {
        // The only plugin wrapper that sends 0 rather than 1.
        reportPluginEvent(context, "2001423", "200142302", "calendar_plugin_close", 0L);
    }

    public static void reportPluginDateClick(Context context) {
        reportPluginEvent(context, "2001423", "200142304", "calendar_plugin_date_click", 1L);
    }

    public static void reportEventsClick(Context context) {
        reportPluginEvent(context, "2001424", "200142402", "calendar_events_click", 1L);
    }

    /**
     * The wrappers from here down to reportCreateCalendarSuccess each fill reportClickEvent with a
     * fixed group, event id and key, and forward the caller's string as the single value.
     */
    public static void reportMonthViewSwitchMonth(Context context, String type) {
        reportClickEvent(context, "2001406", "200140610", "month_view_switch_month",
                type);
    }

    public static void reportWeekInsertEvent(Context context, String type) {
        reportClickEvent(context, "2001406", "200140613", "week_view_create_event", type);
    }

    public static void reportAllEventCreateEvent(Context context, String type) {
        reportClickEvent(context, "2001406", "200140615", "all_event_create_event_click", type);
    }

    public static void reportWeekLongClickEdit(Context context, String type) {
        reportClickEvent(context, "2001406", "200140614", "week_long_click_edit_event", type);
    }

    public static void reportWeekStart(String changeState, String currentState) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        // Joins the two states with an underscore, so "1" and "0" become "1_0"; a null argument
        // shows up as the text "null".
        String value = (changeState + "_" + currentState);
        eventValue.put("week_start_value", value);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001411",
                "20014110027", eventValue, true);
    }

    /**
     * Both ints are sent as decimal strings under separate keys.
     */
    public static void reportViewTypeOption(Context context, int viewType, int optionType) {
        HashMap<String, String> value = new HashMap<>();
        value.put("key_view_type", String.valueOf(viewType));
        value.put("key_option_type", String.valueOf(optionType));
        EventReporter.recordEvent(context, "2001406", "200140617", value, true);
    }

    public static void reportBackTodayTabClick(Context context, String eventValue) {
        reportClickEvent(context, "2001416", "200141612", "home_back_today_tab_click", eventValue);
    }

    public static void reportViewSwitchOnStatus(Context context, String eventValue) {
        reportClickEvent(context, "2001416", "200141608", "home_view_switch_on_status", eventValue);
    }

    public static void reportMonthLongClickCreate() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("month_view_long_click_event_create", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141719", eventValue, true);
    }

    public static void reportHomeSidebarGotoEvent(Context context, String eventValue) {
        // The stored open type comes from BirthdayRemindPrefs with the application context, not
        // the passed one; it defaults to "0" and is joined to eventValue with no separator, so
        // stored "1" and value "3" send "13".
        String type = BirthdayRemindPrefs.getPreferences(AppContextHolder.getApplication()).
                getString("home_sidebar_open_type_key", "0") + eventValue;
        reportClickEvent(context, "2001416", "200141601", "home_sidebar_goto_event", type);
    }

    public static void reportMoreItemClick(Context context, String eventValue) {
        reportClickEvent(context, "2001416", "200141607", "home_more_item_click", eventValue);
    }

    public static void reportMonthDateChange() {
        // Needs no caller context: the application is passed, so the null-context guard only trips
        // if AppContextHolder has no application.
        reportClickEvent(AppContextHolder.getApplication(), "2001416", "2001416015", "month_date_change", "1");
    }

    public static void reportHomeViewSwitchFirstShow(Context context, String eventValue) {
        reportClickEvent(context, "2001416", "2001416014", "home_view_switch_first_show", eventValue);
    }

    public static void reportCalendarAgendaListSource(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141802", "enter_calendar_agenda_list_source", eventValue);
    }

    public static void reportCalendarDetailSource(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141801", "enter_calendar_detail_source", eventValue);
    }

    public static void reportAddRemarkClick(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141806", "create_edit_calendar_add_remark", eventValue);
    }

    public static void reportSelectColorClick(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141805", "create_edit_calendar_select_color", eventValue);
    }

    public static void reportCreatedCalendarDelete(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141810", "created_calendar_delete", eventValue);
    }

    public static void reportClickEditCalendarColor() {
        // The no-argument click wrappers always send the value "1" through the application
        // context.
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142621",
                "click_edit_calendar_color", "1");
    }

    public static void reportClickEditCalendarTitle() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142620",
                "click_edit_calendar_title", "1");
    }

    public static void reportCreateCalendarSuccess(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141804", "create_calendar_success", eventValue);
    }

    public static void reportDetailEditClick(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141807", "calendar_detail_edit_click", eventValue);
    }

    public static void reportAgendaShowState(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141808", "calendar_agenda_show_state", eventValue);
    }

    public static void reportSidebarSubscribeClick(Context context, String eventValue) {
        reportClickEvent(context, "2001418", "200141809", "sidebar_subscribe_calendar_click", eventValue);
    }

    /**
     * Sent directly through EventReporter, so unlike reportClickEvent this path has no null check
     * on the application.
     */
    public static void reportEnterAgendaDetail(String eventValue) {
        Map<String, String> eventVal = new HashMap<>();
        eventVal.put("enter_agenda_detail_source", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141701", eventVal, true);
    }

    public static void reportEnterTaskDetail(String eventValue) {
        Map<String, String> eventVal = new HashMap<>();
        eventVal.put("enter_task_detail_source", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141702", eventVal, true);
    }

    /**
     * An advert's jump: the trace id, the result ("0" sent to the app market, "1" opened), the
     * kind of jump, its target, whether it came from an event and the countdown card's id (-1: none).
     */
    public static void reportAdvertiseOperation(Context context, String traceId, String result, int jumpType,
                                                String target, boolean isEvent, int countdown) {
        // Every argument is turned into a string value; the documented countdown of -1 is sent as
        // "-1", and isEvent as "true" or "false".
        Map<String, String> eventVal = new HashMap<>();
        eventVal.put("trace_id", traceId);
        eventVal.put("result", result);
        eventVal.put("jump_type", String.valueOf(jumpType));
        eventVal.put("target", target);
        eventVal.put("is_event", String.valueOf(isEvent));
        eventVal.put("countdown", String.valueOf(countdown));
        EventReporter.recordEvent(context, "2001427", "200142709", eventVal, true);
    }

    /**
     * Goes through reportConditionalClick, whose empty-map check never trips here because both
     * keys are always put, even with null values; the same id pair is also sent by
     * reportHolidayDetailSource with only the source key.
     */
    public static void reportSpecialHolidayDetail(Context context, String eventValue, String value) {
        Map<String, String> eventVal = new HashMap<>();
        eventVal.put("enter_special_holiday_detail_source", eventValue);
        eventVal.put("enter_special_holiday_detail_result", value);
        reportConditionalClick(context, "2001406", "200140616", eventVal);
    }

    public static void reportDefaultCalendar(Context context, int switchState) {
        // The switch state is sent as its decimal string with no range check.
        reportClickEvent(context, "2001421", "200142102", "settings_default_calendar",
                String.valueOf(switchState));
    }

    public static void reportTimezone(Context context, boolean switchState) {
        // Mapping is inverted: true sends "0" and false sends "1", the same as
        // reportContactBirthday.
        int state = switchState ? 0 : 1;
        reportClickEvent(context, "2001421", "200142111", "settings_timezone",
                String.valueOf(state));
    }

    public static void reportContactBirthday(Context context, boolean isUse) {
        int switchState = isUse ? 0 : 1;
        reportClickEvent(context, "2001421", "200142103", "settings_contact_birthday",
                String.valueOf(switchState));
    }

    /**
     * Fixed-value setting events: clearing always sends "1", a successful import always sends "0".
     */
    public static void reportClearEventsClick(Context context) {
        reportClickEvent(context, "2001421", "200142112", "settings_clear_events_click",
                "1");
    }

    public static void reportImportEventsSuccess(Context context) {
        reportClickEvent(context, "2001421", "200142109", "settings_import_events_success",
                "0");
    }

    /**
     * The three reminder values go under separate keys as given, including null.
     */
    public static void reportReminderSettings(Context context, String eventAllday, String eventNormal, String eventSpecialAllday) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("settings_reminders_allday", eventAllday);
        eventValue.put("settings_reminders_normal", eventNormal);
        eventValue.put("settings_reminders_special_allday", eventSpecialAllday);
        EventReporter.recordEvent(context, "2001421", "200142110", eventValue, true);
    }

    public static void reportBreenoSwitch(Context context, int switchState, boolean isUse) {
        // -1 is rejected early; every other unmapped value reaches reportSwitchEvent with a null
        // id and key and is dropped there.
        if (switchState == -1) {
            return;
        }
        String name = null;
        String type = null;
        // Unknown types leave the event id empty, so reportSwitchEvent skips them.
        switch (switchState) {
            case 1:
                name = "200142104";
                type = "settings_breeno_train";
                break;

            case 3:
                name = "200142106";
                type = "settings_breeno_hotel";
                break;

            case 4:
                name = "200142105";
                type = "settings_breeno_movie";
                break;

            case 5:
                name = "200142107";
                type = "settings_breeno_bank";
                break;

            default:
                break;
        }
        // Same inverted mapping as the other setting switches: in use sends "0", not in use sends
        // "1".
        int state = isUse ? 0 : 1;
        reportSwitchEvent(context, "2001421", name, type, String.valueOf(state));
    }

    public static void reportClickWeekStartDay() {
        // The value is always 0; the event only records that the setting was clicked.
        int state = 0;
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("click_week_start_day", String.valueOf(state));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421",
                "200142121", eventValue, true);
    }

    /**
     * Sent in the task group, but under the same key that reportEnterTaskDetail uses in the agenda
     * group.
     */
    public static void reportTodoFinishTask(String eventValue) {
        Map<String, String> eventVal = new HashMap<String, String>();
        eventVal.put("enter_task_detail_source", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145005", eventVal, true);
    }

    /**
     * The task wrappers down to reportCreatedTaskCount share one group and differ only in event id
     * and keys; where there are two arguments, the first is the source or name and the second is
     * the type.
     */
    public static void reportDeleteTask(String name, String type) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("delete_task_source", name);
        eventValue.put("delete_task_type", type);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145003", eventValue, true);
    }

    public static void reportEditTask(String name, String type) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("edit_task_source", name);
        eventValue.put("edit_task_type", type);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145002", eventValue, true);
    }

    public static void reportFinishTask(String name, String type) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("finish_task_source", name);
        eventValue.put("finish_task_type", type);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145004", eventValue, true);
    }

    public static void reportCreateTaskSource(String source, String type) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_task_source", source);
        eventValue.put("create_task_type", type);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145001", eventValue, true);
    }

    public static void reportMenuOperateTask(String action) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("menu_operate_task_type", action);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145006", eventValue, true);
    }

    /**
     * The count arrives already formatted as a string and is forwarded without parsing.
     */
    public static void reportCreatedTaskCount(String count) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("created_task_count", count);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001450", "200145007", eventValue, true);
    }

    /**
     * Agenda-group marker events: the fixed value "1" records that the action happened.
     */
    public static void reportCreateLunarAgenda() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_lunar_agenda", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141704", eventValue, true);
    }

    public static void reportCreateAllDayAgenda() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_all_day_agenda", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141705", eventValue, true);
    }

    /**
     * Shares its key with reportCreateAgendaSourceTwo but is sent under a different event id, so
     * the two sources are reported separately.
     */
    public static void reportCreateAgendaSource(String eventValue) {
        Map<String, String> eventVal = new HashMap<>();
        eventVal.put("create_agenda_source", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141723", eventVal, true);
    }

    public static void reportAgendaDeleteClick() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("agenda_detail_click_delete", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141713", eventValue, true);
    }

    public static void reportAgendaEditClick() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("agenda_detail_click_edit", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141711", eventValue, true);
    }

    public static void reportAgendaForceRemind() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("agenda_force_remind_open", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141717", eventValue, true);
    }

    /**
     * The view type is sent as its decimal string with no mapping.
     */
    public static void reportAgendaViewType(Context context, int viewType) {
        HashMap<String, String> value = new HashMap<>();
        value.put("key_view_type", String.valueOf(viewType));
        EventReporter.recordEvent(context, "2001417", "200141722", value, true);
    }

    public static void reportCreateAgendaTimezone() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_agenda_click_timezone", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141709", eventValue, true);
    }

    public static void reportOwnCalendarClick() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_agenda_click_own_calendar", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141707", eventValue, true);
    }

    public static void reportCreateAgendaInputLocation() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_agenda_input_location", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141706", eventValue, true);
    }

    public static void reportCreateAgendaInputRemark() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_agenda_input_remark", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141710", eventValue, true);
    }

    /**
     * The remind-time string is forwarded exactly as received.
     */
    public static void reportCreateAgendaRemindTime(String eventValue) {
        Map<String, String> evenVal = new HashMap<String, String>();
        evenVal.put("create_agenda_remind_time", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141708", evenVal, true);
    }

    public static void reportCreateAgendaSourceTwo(String eventValue) {
        Map<String, String> evenVal = new HashMap<String, String>();
        evenVal.put("create_agenda_source", eventValue);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141702", evenVal, true);
    }

    public static void reportCreateAgendaCancel() {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("create_agenda_click_cancel", "1");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141703", eventValue, true);
    }

    public static void reportSaveFailure(String reason) {
        // The failure reason becomes the single value of the save-failure key, through
        // reportClickEvent's null-context guard.
        reportClickEvent(AppContextHolder.getApplication(), "2001417", "200141724",
                "create_agenda_save_failure", reason);
    }

    public static void reportTitleCharacterCount(int count) {
        Map<String, String> value = new HashMap<String, String>();
        // Sends the bucket, not the raw length: a count of 99 gives "0" and 250 gives "2".
        value.put("agenda_title_character_count", String.valueOf(divide(count, COUNT_100)));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141714", value, true);
    }

    public static void reportRemarkCharacterCount(String eventValue) {
        int count = 0;
        // A null or empty remark counts as 0 and reports bucket "0"; otherwise length() counts
        // UTF-16 units, so 450 gives "2".
        if (!TextUtils.isEmpty(eventValue)) {
            count = eventValue.length();
        }

        Map<String, String> value = new HashMap<String, String>();
        value.put("calendar_remark_character_count", String.valueOf(divide(count, COUNT_200)));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001418", "200141811", value, true);
    }

    public static void reportRemarkCountAndType(int count, String type) {
        Map<String, String> value = new HashMap<String, String>();
        // Same 200-wide bucket as reportRemarkCharacterCount, but with a type and in the agenda
        // group instead of the calendar group.
        value.put("calendar_remark_character_count", String.valueOf(divide(count, COUNT_200)));
        value.put("type", type);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141716", value, true);
    }

    public static void reportEventLongClickEdit() {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("event_long_click_edit", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001417", "200141718", eventValue, true);
    }

    public static void setCardShowFromType(int cardShowFromType) {
        // Sets the static value that later card-show reports read; it persists until set again.
        DataReport.cardShowFromType = cardShowFromType;
    }

    // Buckets a count into steps of the given size.
    public static int divide(int count, int size) {
        // Integer division truncates toward zero, so 199 / 100 is 1 and -150 / 100 is -1; a size
        // of 0 would throw ArithmeticException, and the callers here pass only 100 or 200.
        return count / size;
    }

    public static void reportIntoTargetDate(Context context, String value, String showType) {
        // A null context is only logged and the event dropped, as in reportPushFiltered.
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("home_into_target_date", value);
        map.put("active_detail", showType);
        // The only call here whose event id is a word rather than a digit string.
        EventReporter.recordEvent(context, "20014", "event_into_target_date_freq", map, true);
    }

    public static void reportFabClick(Context context, String value, String showType) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        // The create-button value and its source are sent together in one event.
        HashMap<String, String> map = new HashMap<>();
        map.put("home_create_event_fab_click", value);
        map.put("source", showType);
        EventReporter.recordEvent(context, "2001416", "200141610", map, true);
    }

    public static void reportBannerClick(Context context, String id, String showType) {
        // Stops first when NetworkUtils reports no network, logging only at debug level; the
        // context is used before reportClickWithMap gets to check it for null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.debug(TAG, "reportBannerClickEvent, no network");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("card_type", id);
        map.put("click_result", showType);
        reportClickWithMap(context, "2001427", "200142718", map);
    }

    public static void reportSubContentCardShow(Context context, String cardName, String cardId,
                                                String serialNumber) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.debug(TAG, "reportSubContentCardShowEvent, no network");
            return;
        }
        // Checked after the network gate, so when both fail only the no-network line is logged.
        if (!isAppForeground) {
            Logger2.debug(TAG, "reportSubContentCardShowEvent, is not foreground");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("card_name", cardName);
        map.put("card_type", cardId);
        map.put("card_event_params", serialNumber);
        reportClickWithMap(context, "2001427", "200142716", map);
    }

    /**
     * Generic escape hatch: the caller supplies both ids and the map, and the application is
     * always the context.
     */
    public static void reportWithMap(String module, String id, Map<String, String> map) {
        EventReporter.recordEvent(AppContextHolder.getApplication(), module, id, map, true);
    }

    /**
     * Fixes the group string and lets the caller choose the event id; a null context is dropped
     * silently by sendReportWithMap.
     */
    public static void reportMapEvent(Context context, String id,
                                      HashMap<String, String> map) {
        sendReportWithMap(context, "2001432", id, map);
    }

    public static void reportHistoryTodayEvent(String eventValue) {
        reportClickEvent(AppContextHolder.getApplication(), "2001432", "200143201",
                "history_today_event_json", eventValue);
    }

    public static void reportHistoryTodayEventJson(String eventId, int type) {
        // The event id and type are wrapped as JSON first; for "42" and 3 the value is
        // {"eventMap":{"eventId":"42","type":3}}.
        reportHistoryTodayEvent(buildEventJson(eventId, type));
    }

    public static void reportPushCount(Context context, String eventId) {
        // Passes null for the second value, so the report carries only the count and source keys.
        reportPushCountWithSource(context, eventId, null);
    }

    public static void reportPushSourceOnly(Context context, String data) {
        // Reuses the event-lost path: data becomes the delete cause and the sync id is sent as
        // "null".
        reportEventsDisappear(context, data, null);
    }

    /**
     * Each count is sent as its decimal string under its own key, in argument order.
     */
    public static void reportAccountCountByType(int accountOne, int accountTwo, int accountThree) {
        Map<String, String> prop = new HashMap<>();
        prop.put("heytap_account", String.valueOf(accountOne));
        prop.put("exchange", String.valueOf(accountTwo));
        prop.put("other_account", String.valueOf(accountThree));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001413", "200141301", prop, true);
    }

    public static void reportCalendarCountBySource(int selfCreate, int exchange, int attendeeShared, int subscribe) {
        Map<String, String> prop = new HashMap<>();
        prop.put("self_create", String.valueOf(selfCreate));
        prop.put("exchange", String.valueOf(exchange));
        prop.put("attendee_shared_calendar", String.valueOf(attendeeShared));
        prop.put("subscribe_calendar", String.valueOf(subscribe));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001413", "200141302", prop, true);
    }

    /**
     * Keys follow argument position: the fifth int goes under accept_shared_agenda and the sixth
     * under subscribe_calendar_create.
     */
    public static void reportCreateCountByType(int inputOne, int inputTwo, int inputThree,
                                               int inputFour, int download, int distinguish) {
        Map<String, String> prop = new HashMap<>();
        prop.put("self_create", String.valueOf(inputOne));
        prop.put("breeno_voice", String.valueOf(inputTwo));
        prop.put("breeno_distinguish_message", String.valueOf(inputThree));
        prop.put("exchange", String.valueOf(inputFour));
        prop.put("accept_shared_agenda", String.valueOf(download));
        prop.put("subscribe_calendar_create", String.valueOf(distinguish));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001411", "200141101", prop, true);
    }

    /**
     * Keys follow argument position, not parameter names: the first int goes under
     * personal_calendar and the last under subscribe_calendar.
     */
    public static void reportCalendarCountByType(int subscribe, int ownCreate, int shared, int exchange, int holiday) {
        Map<String, String> prop = new HashMap<>();
        prop.put("personal_calendar", String.valueOf(subscribe));
        prop.put("self_create_other_calendar", String.valueOf(ownCreate));
        prop.put("accept_shared_calendar", String.valueOf(shared));
        prop.put("exchange_calendar", String.valueOf(exchange));
        prop.put("subscribe_calendar", String.valueOf(holiday));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001411", "200141102", prop, true);
    }

    public static void reportScheduleAndTaskCount(int scheduleCount, int todoCount) {
        // A negative value in either count drops the whole report; zero counts are still sent.
        if (scheduleCount < 0 || todoCount < 0) {
            return;
        }
        Map<String, String> prop = new HashMap<>();
        prop.put("number_of_schedules", String.valueOf(scheduleCount));
        prop.put("number_of_tasks", String.valueOf(todoCount));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142715", prop, true);
    }

    public static void reportReactionCount(Context context, int data) {
        Map<String, String> prop = new HashMap<>();
        prop.put("number_of_reactions", String.valueOf(data));
        EventReporter.recordEvent(context, "2001431", "200143108", prop, true);
    }

    /**
     * uniqueId fills the click-type key and name the button-type key; a null context is handled by
     * reportClickWithMap.
     */
    public static void reportRemindClickType(Context context, String uniqueId, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("calendar_remind_click_type", uniqueId);
        map.put("calendar_remind_click_button_type", name);
        reportClickWithMap(context, "2001419", "200141905", map);
    }

    public static void reportRemindShowType(Context context, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("calendar_remind_show_type", value);
        reportClickWithMap(context, "2001419", "200141904", map);
    }

    /**
     * Sends the same source key as reportSourceCardClickTwo but under a different event id.
     */
    public static void reportSourceCardClick(Context context, String eventValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", eventValue);
        reportClickWithMap(context, "2001427", "200142723", map);
    }

    public static void reportSourceCardClickTwo(Context context, String eventValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", eventValue);
        reportClickWithMap(context, "2001427", "200142722", map);
    }

    /**
     * The map must not be null, because isEmpty() is called on it; an empty tag, key or map is
     * logged and nothing is sent.
     */
    public static void reportConditionalClick(Context context, String tag, String key,
                                              Map<String, String> value) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(key) || value.isEmpty()) {
            Logger2.warn(TAG, "reportClickEvent, report condition not statisfied!");
            return;
        }
        EventReporter.recordEvent(context, tag, key, value, true);
    }

    /**
     * Central one-property helper used by most wrappers: only a null context is checked, so null
     * tags, keys or values pass straight to EventReporter.
     */
    public static void reportClickEvent(Context context, String tag, String key,
                                        String name, String value) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(name, value);
        EventReporter.recordEvent(context, tag, key, map, true);
    }

    /**
     * Stricter than reportClickEvent: an empty event id or property name is rejected, which is
     * what drops reportBreenoSwitch's unmapped types; a null value is still allowed.
     */
    public static void reportSwitchEvent(Context context, String tag, String key,
                                         String name, String value) {
        if (context == null) {
            Logger2.warn(TAG, "reportSwitchEvent, context is null!");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            Logger2.warn(TAG, "reportSwitchEvent, eventId is empty!");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Logger2.warn(TAG, "reportSwitchEvent, param is null!");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(name, value);
        EventReporter.recordEvent(context, tag, key, map, true);
    }

    public static void reportStartCalendarSource(String eventValue, boolean isFormat) {
        Map<String, String> prop = new HashMap<>();
        prop.put("start_calendar_source", eventValue);
        // The boolean is sent as "true" or "false" under is_login.
        prop.put("is_login", String.valueOf(isFormat));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001415", "200141501", prop, true);
    }

    /**
     * The five strings go under the five keys in argument order, and this call passes false as the
     * last argument rather than true.
     */
    public static void reportDeviceNightMode(String value, String status, String mode,
                                             String date, String range) {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("key_device_scene", value);
        prop.put("key_application_context_night_mode", status);
        prop.put("key_activity_context_night_mode", mode);
        prop.put("key_application_context_background_color", date);
        prop.put("key_activity_context_background_color", range);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001415", "200141502", prop, false);
    }

    public static void reportEventGroup(String data) {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("event_group", data);
        // String.valueOf on the int gives the same text as the literal group string used
        // elsewhere; reportEventGroupDetail sends the same id pair under a different key.
        EventReporter.recordEvent(AppContextHolder.getApplication(),
                String.valueOf(2001403), "200140306", prop, true);
    }

    public static void reportEventGroupDetail(String data) {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("event_group_detail", data);
        EventReporter.recordEvent(AppContextHolder.getApplication(),
                String.valueOf(2001403), "200140306", prop, true);
    }

    /**
     * Only the two enum constants add holidayEntrance, so a null name is the only case that sends
     * the holiday name alone.
     */
    public static void reportHolidayEntrance(String uniqueId, HolidayEntrance name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("holidayName", uniqueId);
        if (name == HolidayEntrance.ENTRANCE_APP) {
            map.put("holidayEntrance", "app");
        } else if (name == HolidayEntrance.ENTRANCE_BUSINESS) {
            map.put("holidayEntrance", "business");
        }
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001435",
                "200143501", map, true);
    }

    public static void reportHolidayShow(String uniqueId, HolidayEntrance name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("holidayName", uniqueId);
        if (name == HolidayEntrance.ENTRANCE_APP) {
            map.put("holidayEntrance", "app");
        } else if (name == HolidayEntrance.ENTRANCE_BUSINESS) {
            map.put("holidayEntrance", "business");
        }
        // Unlike the other holiday reports, this goes through reportClickWithMap, so a missing
        // application is logged and dropped instead of reaching EventReporter.
        reportClickWithMap(AppContextHolder.getApplication(), "2001435", "200143504", map);
    }

    public static void reportHolidayAdPosition(String uniqueId, HolidayEntrance name, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("holidayName", uniqueId);
        if (name == HolidayEntrance.ENTRANCE_APP) {
            map.put("holidayEntrance", "app");
        } else if (name == HolidayEntrance.ENTRANCE_BUSINESS) {
            map.put("holidayEntrance", "business");
        }
        // The ad position is added after the entrance, so the map has two or three keys depending
        // on name.
        map.put("adPosition", value);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001435",
                "200143502", map, true);
    }

    public static void reportHolidayAdClick(String uniqueId, HolidayEntrance name, String value,
                                            String eventId, String id, String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("holidayName", uniqueId);
        if (name == HolidayEntrance.ENTRANCE_APP) {
            map.put("holidayEntrance", "app");
        } else if (name == HolidayEntrance.ENTRANCE_BUSINESS) {
            map.put("holidayEntrance", "business");
        }
        // Parameters land by position: eventId goes under adId, id under adPkg and key under
        // serviceId.
        map.put("adPosition", value);
        map.put("adId", eventId);
        map.put("adPkg", id);
        map.put("serviceId", key);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001435",
                "200143503", map, true);
    }

    public static void reportPushCountWithSource(Context context, String statusCode, String formattedDay) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null!");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The count is always "1"; source and active are added only for non-null arguments, so
        // reportPushCount sends at most two keys.
        map.put("calendar_push_count", "1");
        if (statusCode != null) {
            map.put("source", statusCode);
        }
        if (formattedDay != null) {
            map.put("active", formattedDay);
        }
        EventReporter.recordEvent(context, "2001419", "200141901", map, true);
    }

    public static void reportPageAndEventType(int page, int event) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("page_type", String.valueOf(page));
        eventValue.put("event_type", String.valueOf(event));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142721",
                eventValue, true);
    }

    /**
     * The caller's module argument is passed where the event id goes, under the fixed group that
     * reportSuggestEvent also uses.
     */
    public static void reportSuggestCount(String module, int id) {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("suggest_count", String.valueOf(id));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001449", module, eventValue, false);
    }

    public static void reportMiniMonthStatus(String eventValue) {
        Application application = AppContextHolder.getApplication();
        // Returns quietly when no application is registered; the mini-card events below follow the
        // same check.
        if (application == null) {
            return;
        }
        ArrayMap<String, String> events = new ArrayMap<>();
        events.put("mini_month_status", eventValue);
        EventReporter.recordEvent(application, "2001434",
                "200143404", events, false);
    }

    public static void reportMiniMonthClickOne() {
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            return;
        }
        // Sends no property map at all, passing null; only the id pair identifies the click.
        EventReporter.recordEvent(application, "2001434",
                "200143406", null, false);
    }

    public static void reportMiniContinueClickOne() {
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            return;
        }
        EventReporter.recordEvent(application, "2001434",
                "200143405", null, false);
    }

    public static void reportMiniContinueClickTwo() {
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            return;
        }
        EventReporter.recordEvent(application, "2001434",
                "200143403", null, false);
    }

    public static void reportMiniContinueMainType(String eventValue) {
        Application application = AppContextHolder.getApplication();
        // The map is built before the null check, so with no application the work is discarded and
        // nothing is sent.
        ArrayMap<String, String> eventMap = new ArrayMap<>();
        eventMap.put("mini_continue_main_type", eventValue);
        if (application == null) {
            return;
        }
        EventReporter.recordEvent(application, "2001434",
                "200143408", eventMap, false);
    }

    /**
     * Same key as reportMiniContinueMainType but a different event id.
     */
    public static void reportMiniContinueMainTypeTwo(String value) {
        Application application = AppContextHolder.getApplication();
        ArrayMap<String, String> eventMap = new ArrayMap<>();
        eventMap.put("mini_continue_main_type", value);
        if (application == null) {
            return;
        }
        EventReporter.recordEvent(application, "2001434",
                "200143407", eventMap, false);
    }

    public static void reportScheduleCardViewClick() {
        reportClickEvent(AppContextHolder.getApplication(), "2001434",
                "200143401", "schedule_card_view_click_json", "1");
    }

    /**
     * The date and time strings go under separate keys in a single event.
     */
    public static void reportScheduleCardUseDateTime(String eventValue, String value) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("schedule_card_view_use_date", eventValue);
        eventMap.put("schedule_card_view_use_time", value);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001434",
                "200143402", eventMap, true);
    }

    /**
     * Always marks the click with "1" and adds the card click type beside it.
     */
    public static void reportHoroscopeDetailClick(Context context, String eventValue) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("horoscope_detail_click", "1");
        eventMap.put("use_card_click_type", eventValue);

        reportClickWithMap(context, "2001427", "200142702", eventMap);
    }

    public static void reportAlmanacDetailClick(Context context, String eventValue) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("almanac_detail_click", "1");
        eventMap.put("use_card_click_type", eventValue);

        reportClickWithMap(context, "2001427", "200142701", eventMap);
    }

    /**
     * Same null-context guard as reportClickEvent, but it takes a whole prebuilt map, which must
     * be a HashMap.
     */
    public static void reportClickWithMap(Context context, String paramType, String paramId,
                                          HashMap<String, String> map) {
        if (context == null) {
            Logger2.warn(TAG, "reportClickEvent, context is null");
            return;
        }
        EventReporter.recordEvent(context, paramType, paramId, map, true);
    }

    /**
     * Returns silently on a null context, without the warning reportClickWithMap logs.
     */
    public static void sendReportWithMap(Context context, String type, String uniqueId,
                                         HashMap<String, String> name) {
        if (context == null) {
            return;
        }
        EventReporter.recordEvent(context, type, uniqueId, name, true);
    }

    public static void reportPushAdCreate(Context context, long eventId, String value) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The long argument is sent as the creation time string next to the trace id.
        eventMap.put("calendar_push_ad_create_time", String.valueOf(eventId));
        eventMap.put("calendar_push_ad_trace_id", value);
        sendReportWithMap(context, "2001419", "200141903", eventMap);
    }

    public static void reportPushAdNotificationPerm(Context context, long eventId, String value) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("calendar_push_ad_create_time", String.valueOf(eventId));
        eventMap.put("calendar_push_ad_trace_id", value);
        // The permission is read at call time, so the report reflects the state when it is sent,
        // as "1" or "0".
        eventMap.put("calendar_push_ad_notification_perm",
                PermissionUtils.hasNotificationPermission() ? "1" : "0");
        sendReportWithMap(context, "2001419", "200141902", eventMap);
    }

    public static void reportPushAdClickDispatch(Context context, String traceId, String jumpState, Integer linkType,
                                                 String linkUrl, Boolean withSourceType, int from) {
        // Auto-unboxes withSourceType, so it must not be null. The argument order changes between
        // the two targets, and from is used only on the typed path.
        if (withSourceType) {
            reportPushAdClickWithType(context, traceId, linkType, linkUrl, jumpState, from);
        } else {
            reportPushAdClickNoType(context, traceId, linkType, linkUrl, jumpState);
        }
    }

    public static void reportPushAdClickNoType(Context context, String traceId, Integer linkType,
                                               String linkUrl, String jumpState) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("calendar_push_ad_trace_id", traceId);
        // The Integer link type goes through String.valueOf(Object), so a null link type is sent
        // as the text "null" instead of throwing.
        eventMap.put("calendar_click_ad_link_type", String.valueOf(linkType));
        eventMap.put("calendar_click_ad_link_url", linkUrl);
        eventMap.put("calendar_click_ad_jump_state", jumpState);
        sendReportWithMap(context, "2001430", "200143003", eventMap);
    }

    public static void reportPushAdClickWithType(Context context, String traceId, Integer linkType,
                                                 String linkUrl, String jumpState, int from) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("calendar_push_ad_trace_id", traceId);
        eventMap.put("calendar_click_ad_link_type", String.valueOf(linkType));
        eventMap.put("calendar_click_ad_link_url", linkUrl);
        eventMap.put("calendar_click_ad_jump_state", jumpState);
        // The only difference from reportPushAdClickNoType is this extra source-type key and its
        // event id.
        eventMap.put("event_info_source_type", String.valueOf(from));
        sendReportWithMap(context, "2001430", "200143002", eventMap);
    }

    /**
     * The eventId argument is actually stored as the trace id, beside the source type.
     */
    public static void reportPushAdInfoSource(Context context, String eventId, int from) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("calendar_push_ad_trace_id", eventId);
        eventMap.put("event_info_source_type", String.valueOf(from));
        sendReportWithMap(context, "2001430", "200143001", eventMap);
    }

    public static void reportPushChannelSwitch(boolean isNotify, boolean isCached) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Each flag is sent as "1" or "0": isNotify under the static key and isCached under the
        // switch-state key.
        eventMap.put("push_channel_key_static", isNotify ? "1" : "0");
        eventMap.put("push_channel_key_switch_state", isCached ? "1" : "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001448", "200144807", eventMap, true);
    }

    public static void reportHolidayDetailSource(Context context, String eventId) {
        // Same id pair as reportSpecialHolidayDetail, but only the source key is sent, with no
        // result.
        reportClickEvent(context, "2001406", "200140616",
                "enter_special_holiday_detail_source", eventId);
    }

    /**
     * Sent directly with the caller's context and no null check.
     */
    public static void reportAgendaSearch(Context context, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("calendar_agenda_search", value);
        EventReporter.recordEvent(context, "2001420", "200142001", map, true);
    }

    /**
     * Writes the current local date, such as yyyy-MM-dd, with a synchronous commit and ignores its
     * result; afterwards isNeedReportByDay returns false until the formatted date changes.
     */
    public void reportEverydayOnce() {
        String reportDate = formatDay(System.currentTimeMillis());
        mPreferences.edit().putString(PREF_KEY_EVERYDAY_REPORT, reportDate).commit();
    }

    /**
     * The monthly counterpart: after it runs, isNeedReportByMonth returns false until the yyyy-MM
     * string changes.
     */
    public void reportEverymonthOnce() {
        String reportDate = formatMonth(System.currentTimeMillis());
        mPreferences.edit().putString(PREF_KEY_EVERY_MONTH_REPORT, reportDate).commit();
    }

    /**
     * The argument is a millisecond timestamp; a new formatter is built on every call, using the
     * default time zone and locale, so the month changes at local midnight.
     */
    public final String formatMonth(long eventId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String date = format.format(new Date(eventId));
        return date;
    }

    /**
     * Same as formatMonth with a day field, so two times on one local calendar day format to equal
     * strings.
     */
    public final String formatDay(long eventId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(eventId));
        return date;
    }

    public boolean isNeedReportByDay() {
        try {
            // The empty default can never equal a formatted date, so before the first
            // reportEverydayOnce the check returns true.
            String reportDate = mPreferences.getString(PREF_KEY_EVERYDAY_REPORT, "");
            String currentDate = formatDay(System.currentTimeMillis());
            Logger2.info(TAG, "getIsNeedReportByDayState, reportDate: " + reportDate + " currentDate: " + currentDate);
            return !TextUtils.equals(reportDate, currentDate);
        } catch (Exception e) {
            // Any failure while reading or formatting counts as not yet reported, so the caller
            // reports again instead of skipping.
            return true;
        }
    }

    public boolean isNeedReportByMonth() {
        try {
            String reportDate = mPreferences.getString(PREF_KEY_EVERY_MONTH_REPORT, "");
            Logger2.info(TAG, "reportMonth = " + reportDate);
            // Compares only year and month, so a write earlier in the same month suppresses the
            // report until the month changes.
            return !TextUtils.equals(reportDate, formatMonth(System.currentTimeMillis()));
        } catch (Exception e) {
            return true;
        }
    }

    public final SharedPreferences createPreferences() {
        // The package name plus "_preferences" is the name Android uses for an app's default
        // shared preferences, so these keys share that file; it is opened in private mode.
        String packageName = AppContextHolder.getApplication().getPackageName() + "_preferences";
        return AppContextHolder.getApplication().getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
    }

    public static void reportClickTeamTalk() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142601",
                "click_team_talk", "1");
    }

    public static void reportClickExchange() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142603",
                "click_exchange", "1");
    }

    public static void reportClickFeiShu() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142607",
                "click_fei_shu", "1");
    }

    public static void reportClickDingDing() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142628",
                "click_ding_ding", "1");
    }

    public static void reportClickIcloud() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142616",
                "click_icloud", "1");
    }

    public static void reportClickTrainTicket() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142611",
                "click_train_ticket", "1");
    }

    public static void reportClickHotel() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142613",
                "click_hotel", "1");
    }

    public static void reportClickMeeting() {
        // Unlike the surrounding click wrappers, this one uses a different group with a ten-digit
        // event id, as does reportClickRelationNote.
        reportClickEvent(AppContextHolder.getApplication(), "2001428", "2001428003",
                "click_meeting", "1");
    }

    public static void reportClickCaldav() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142602",
                "click_caldav", "1");
    }

    public static void reportCloudSwitchEvent(Context context, String eventValue) {
        // Goes through reportSwitchEvent, so an empty key would be rejected; the cloud value is
        // forwarded as given.
        reportSwitchEvent(context, "2001426", "200142604", "cloud_switch", eventValue);
    }

    public static void reportSubscribeHoliday(boolean isSubscribe) {
        // Subscribed sends "1", the reverse of the mapping reportTimezone uses.
        int switchState = isSubscribe ? 1 : 0;
        reportSwitchEvent(AppContextHolder.getApplication(), "2001426", "200142610",
                "subscribe_holiday", String.valueOf(switchState));
    }

    public static void reportSubscribeSyncNote() {
        Application application = AppContextHolder.getApplication();
        // Reports only while the preference flag is true, and then always with the value "1";
        // otherwise nothing is sent.
        if (CalendarPreferences.INSTANCE.getShowTodo()) {
            reportSwitchEvent(application, "2001426", "200142608",
                    "subscribe_sync_note_todo", String.valueOf(1));
        }
    }

    public static void reportSubscribeContacts() {
        reportSwitchEvent(AppContextHolder.getApplication(), "2001426", "200142609",
                "subscribe_contacts", "1");
    }

    public static void reportClickUrl() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142606",
                "click_url", "1");
    }

    public static void reportClickTodoFinish() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142625",
                "click_todo_finish", "1");
    }

    public static void reportClickCreditCard() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142614",
                "click_credit_card", "1");
    }

    public static void reportClickImportHelpIcloud() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142624",
                "click_how_import_icloud_form_caldav", "1");
    }

    public static void reportClickImportHelp() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142617",
                "click_import_help", "1");
    }

    public static void reportClickMap() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142618",
                "click_map", "1");
    }

    public static void reportClickRelationNote() {
        reportClickEvent(AppContextHolder.getApplication(), "2001428", "2001428002",
                "click_relation_note", "1");
    }

    public static void reportClickNoticeMeeting() {
        reportClickEvent(AppContextHolder.getApplication(), "2001428", "2001428004",
                "click_notice_meeting", "1");
    }

    public static void reportClickSyncReminder() {
        // Sent through the generic click helper under an id pair that reportAdvertiseOperation
        // also uses, but with a different key.
        reportClickEvent(AppContextHolder.getApplication(), "2001427", "200142709",
                "click_sync_reminder", "1");
    }

    public static void reportClickSubscribeService() {
        reportClickEvent(AppContextHolder.getApplication(), "2001427", "200142708",
                "click_subscribe_service", "1");
    }

    public static void reportClickMovieTicket() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142612",
                "click_movie_ticket", "1");
    }

    public static void reportTimeConflict() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142622",
                "time_conflict", "1");
    }

    public static void reportClickImportIcloudUrl() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142627",
                "click_how_import_icloud_form_url", "1");
    }

    public static void reportClickImportIcloudUrlTwo() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142623",
                "click_import_icloud_form_url", "1");
    }

    public static void reportClickImportIcloudCaldav() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142619",
                "click_import_icloud_form_caldav", "1");
    }

    public static void reportClickSyncNoteTodo() {
        reportClickEvent(AppContextHolder.getApplication(), "2001426", "200142615",
                "click_sync_note_todo", "1");
    }

    public static void reportBirthdayAnimStart() {
        reportClickEvent(AppContextHolder.getApplication(), "2001429", "200142901",
                "show_birthday_anim_start", "1");
    }

    public static void reportDingDingAccountStatus(boolean isSubscribe) {
        // Reports only a true status, so the value sent is always the text "true".
        if (isSubscribe) {
            Map<String, String> eventValue = new HashMap<String, String>();
            eventValue.put("dingding_account_status", String.valueOf(isSubscribe));
            EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142705",
                    eventValue, true);
        }
    }

    /**
     * Nests the pair under "eventMap"; the id stays a JSON string and the type is written as a
     * JSON number.
     */
    public static String buildEventJson(String value, int type) {
        JsonObject jsonEventMap = new JsonObject();
        JsonObject jsonKeyValueMap = new JsonObject();
        jsonKeyValueMap.addProperty("eventId", value);
        jsonKeyValueMap.addProperty("type", type);
        jsonEventMap.add("eventMap", jsonKeyValueMap);
        return jsonEventMap.toString();
    }

    public static void reportAdsShow(boolean isSuccess, String failureReason, String errorMessage, int position,
                                     String title) {
        // failureReason and title pass through String.valueOf, so null becomes "null";
        // errorMessage is put as is and may stay null.
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("isOppoAdsShowedSuccess", String.valueOf(isSuccess));
        eventValue.put("oppoAdsRequestErrMes", errorMessage);
        eventValue.put("oppoAdsPosition", String.valueOf(position));
        eventValue.put("exposureFailureReason", String.valueOf(failureReason));
        eventValue.put("oppoAdsTitle", String.valueOf(title));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142713", eventValue, true);
    }

    public static void reportQueryEventDbData(HashMap<String, HashMap<Long, List<Long>>> map) {
        // The nested map is serialised to one JSON string under report_message, with a fixed
        // position tag, and sent under the same id pair as the event-lost reports.
        String json = GsonUtil.toJson(map);
        HashMap<String, String> proper = new HashMap<>();
        proper.put("report_message", json);
        proper.put("report_position", "reportQueryEventDBData");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001437", "200143703", proper, true);
    }

    public static void reportRecoveryDbData(HashMap<Long, List<Long>> map) {
        // Same shape as reportQueryEventDbData with a flatter map and its own position tag.
        String json = GsonUtil.toJson(map);
        HashMap<String, String> proper = new HashMap<>();
        proper.put("report_message", json);
        proper.put("report_position", "reportRecoveryDBData");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001437", "200143703", proper, true);
    }

    /** A step of the cloud recovery that lost or dropped data, reported like the recovery's data counts. */
    public static void reportEvent(String position) {
        // Passing null leaves out report_message, so only the position key is sent.
        reportEventValue(position, null);
    }

    public static void reportEventValue(String position, String value) {
        HashMap<String, String> proper = new HashMap<>();
        proper.put("report_position", position);
        // report_message is added only for a non-null value; an empty string is still sent.
        if (value != null) {
            proper.put("report_message", value);
        }
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001437", "200143703", proper, true);
    }

    public static void reportErrorInfo(String value, String type, String id) {
        // Parameters land by position: value under type, type under code and id under message.
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("type", value);
        eventValue.put("code", type);
        eventValue.put("message", id);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142711", eventValue, true);
    }

    public static void reportTypeClick(String eventValue) {
        // Builds the group string from an int, the same way reportEventGroup does, and sends one
        // key through reportClickEvent.
        reportClickEvent(AppContextHolder.getApplication(), String.valueOf(2001403), "200140304",
                "type", eventValue);
    }

    public static void reportEventDeleteCause(String noBattery) {
        // The argument becomes the delete cause and the sync id is filled with "null" by
        // reportEventsDeleted.
        reportEventsDeleted(noBattery, null);
    }

    public static DataReport getInstance() {
        // Double-checked locking: the unlocked check skips the monitor once the instance exists,
        // and the second check inside stops two threads from both constructing one.
        if (sInstance == null) {
            synchronized (DataReport.class) {
                if (sInstance == null) {
                    sInstance = new DataReport();
                }
            }
        }
        return sInstance;
    }

    public static void reportExportAdRequest(boolean flag, long value) {
        HashMap<String, String> map = new HashMap<>();
        // The flag becomes "true" or "false" and the time cost its decimal string.
        map.put("export_ad_rq_success", String.valueOf(flag));
        map.put("export_ad_rq_time_cost", String.valueOf(value));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001445", "200144503", map, true);
    }

    public static void reportExportAdShow() {
        HashMap<String, String> map = new HashMap<>();
        // Show and click events always carry the text "true", so only their occurrence is
        // informative.
        map.put("calendar_export_ad_show", String.valueOf(true));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001445", "200144501", map, true);
    }

    public static void reportExportAdClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("calendar_export_ad_click", String.valueOf(true));
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001445", "200144502", map, true);
    }

    public static void reportSdkCrash(String name, int eventId) {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("sdk_crash_pkg_name", name);
        eventValue.put("sdk_crash_count", String.valueOf(eventId));
        // Group and event id are both the same fixed string; the int argument is the crash count.
        EventReporter.recordEvent(AppContextHolder.getApplication(), "APPException", "APPException", eventValue,
                true);
    }

    public static void reportSettingSwitch(String keyId, boolean key) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("setting_switch_name", keyId);
        // String concatenation turns the boolean into "true" or "false".
        map.put("setting_switch_state", "" + key);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001436", "200143601", map, true);
    }

    /**
     * The single-value state reports from here on mostly pass false as the last argument, unlike
     * most reports above.
     */
    public static void reportSettingsStateOne(String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", value);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142113", map, false);
    }

    public static void reportSettingsStateTwo(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142114", map, false);
    }

    public static void reportSettingsStateFour(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142118", map, false);
    }

    public static void reportSettingsStateThree(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142117", map, false);
    }

    public static void reportTypeOnly(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142116", map, false);
    }

    public static void reportStateOnly(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001413", "200141303", map, false);
    }

    public static void reportStateFlag(boolean localeStr) {
        // The flag is sent as "1" or "0" rather than as a boolean string.
        String localeString = localeStr ? "1" : "0";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeString);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001413", "200141304", map, false);
    }

    public static void reportStateInt(int localeStr) {
        String localeString = String.valueOf(localeStr);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeString);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142120", map, false);
    }

    public static void reportStateChangeOne(String localeStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", localeStr);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142119", map, false);
    }

    public static void reportSuggestEvent(String localeStr) {
        // The caller's string is used directly as the event id, and no properties are attached.
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001449", localeStr, null, false);
    }

    public static void reportUseHomeTimeZone(boolean flag) {
        String localeString = flag ? "1" : "0";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("use_home_time_zone_state", localeString);
        // Unlike the neighbouring state reports, this one passes true as the last argument.
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142124", map, true);
    }

    public static void reportSwitchStateBoolean(String localeStr, Boolean stateString) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("switch_name", localeStr);
        // The Boolean is unboxed for the ternary, so a null state throws; otherwise it is sent as
        // "1" or "0".
        map.put("state", stateString ? "1" : "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001421", "200142125", map, false);
    }

    public static void reportCardEventParams(int id) {
        // The int id is turned into a string by concatenation, so 7 becomes "7".
        reportClickEvent(AppContextHolder.getApplication(), "2001431", "200143101", "card_event_params", id + "");
    }

    public static void reportPluginEvent(Context context, String key, String type, String eventId, long uniqueId) {
        // Arguments go by position: key is the group, type the event id, eventId the property name
        // and uniqueId the value.
        reportClickEvent(context, key, type, eventId, String.valueOf(uniqueId));
    }

    public static void reportCardClickEvent(int id) {
        Logger2.info(TAG, "reportCardClickEvent" + id);
        // Id 0 is logged but never reported; every other id, including a negative one, is sent.
        if (id != 0) {
            reportClickEvent(AppContextHolder.getApplication(), "2001431", "200143102", "card_event_params", id + "");
        }
    }

    public static void reportCardShowParams(Context context, String value, String eventValue) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("card_name", value);
        map.put("card_event_params", eventValue);
        // Reads the static value at call time, so setCardShowFromType must run before this for the
        // intended source to be sent.
        map.put("card_show_from_type", String.valueOf(cardShowFromType));
        reportClickWithMap(context, "2001431", "200143104", map);
    }

    public static void reportCardShowParamsTwo(Context context, String value, String eventValue) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("card_name", value);
        map.put("card_event_params", eventValue);
        map.put("card_show_from_type", String.valueOf(cardShowFromType));
        // Same payload as reportCardShowParams, sent under a different event id.
        reportClickWithMap(context, "2001431", "200143103", map);
    }

    /**
     * The eventId argument goes under card_type and serialNumber under card_event_params.
     */
    public static void reportCardTypeParams(Context context, String name, String eventId, String serialNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("card_name", name);
        map.put("card_type", eventId);
        map.put("card_event_params", serialNumber);
        reportClickWithMap(context, "2001427", "200142719", map);
    }

    public static void reportAddCalendarClass() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("add_calendar_class", "0");
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001439", "200143901", eventValue, true);
    }

    public static void reportHomeViewSwitchClick(Context context, String name) {
        reportClickEvent(context, "2001416", "200141609", "home_view_switch_click", name);
    }

    /**
     * Uses the caller's context directly, with no null check.
     */
    public static void reportCarEventCardState(Context context, String eventValue) {
        HashMap<String, String> eventVal = new HashMap<>();
        eventVal.put("car_event_card_state", eventValue);
        EventReporter.recordEvent(context, "2001438", "200143801", eventVal, true);
    }

    public static void reportCardStateClick(boolean key, String uniqueId, String name, String module, String value, String keyId) {
        // The boolean becomes "1" or "0", and the five strings go by position into card_id,
        // card_name, service_id, source and position.
        String keyStr = key ? "1" : "0";
        HashMap<String, String> map = new HashMap<>();
        map.put("state", keyStr);
        map.put("card_id", uniqueId);
        map.put("card_name", name);
        map.put("service_id", module);
        map.put("source", value);
        map.put("position", keyId);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142707", map, false);
    }

    public static void reportCardType(String value) {
        // Sends only when the card is enabled and not currently showing; any other flag
        // combination drops the report without logging.
        if (!isCardShowing && isCardEnabled) {
            HashMap<String, String> map = new HashMap<>();
            map.put("card_type", value);
            EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142714", map, true);
        }
    }

    public static void reportCardStateCode(boolean key, String value, String id, String state) {
        HashMap<String, String> map = new HashMap<>();
        // The boolean becomes "1" or "0"; the id argument goes under code and state under message.
        map.put("state", key ? "1" : "0");
        map.put("card_name", value);
        map.put("code", id);
        map.put("message", state);
        EventReporter.recordEvent(AppContextHolder.getApplication(), "2001427", "200142710", map, true);
    }

    /**
     * The holiday reports map ENTRANCE_APP to "app" and ENTRANCE_BUSINESS to "business" in the
     * holidayEntrance property.
     */
    public enum HolidayEntrance {
        ENTRANCE_APP,
        ENTRANCE_BUSINESS
    }

    public enum AdType {
        AD_HOLIDAY,
        AD_BANNER
    }
}
