/*
 * Sends analytics events through DcsEventSender, with every public entry point ending in
 * recordEvent. recordEvent drops the event when the context is null or the internet-consent
 * preference is off, and otherwise sends it inside runCatching so any failure is only logged. Thin
 * wrappers fix the category, either a default category or the KV category with a zero duration
 * added. Most report methods build a map, collapse it into one report_message string with
 * wrapReportMessage, and only then add report_position naming the method, so that key stays
 * separate from the wrapped text.
 */
package app.statistics

import android.content.Context
import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import dcs.DcsEventSender
import log.Logger2
import java.util.ArrayList
import java.util.HashMap

object EventReporter {

    /**
     * 把对象值包一层map, key 为 report_message
     */
    @JvmStatic
    fun wrapReportMessage(map: MutableMap<String, String>) {
        // The string must be taken before clear(), or the entry would hold "{}". For example
        // {size=3, result=7} becomes {report_message={size=3, result=7}}, and an empty map becomes
        // {report_message={}}.
        val mapStr = map.toString()
        map.clear()
        map["report_message"] = mapStr
    }

    /**
     * Chooses keys by category: the first known category records state and a millisecond
     * timestamp, the second records only a timestamp and ignores state, and any other value,
     * unrecognised ones included, falls to the separate_statement keys. State is written as "true"
     * or "false".
     */
    @JvmStatic
    fun buildStatementParams(statementCategory: String, state: Boolean): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if (statementCategory == "200142501") {
            params["app_statement_click_state"] = "$state"
            params["app_statement_click_timestamp"] = System.currentTimeMillis().toString()
        } else if (statementCategory == "200142502") {
            params["update_statement_click_timestamp"] = System.currentTimeMillis().toString()
        } else {
            params["separate_statement_click_state"] = "$state"
            params["separate_statement_click_timestamp"] = System.currentTimeMillis().toString()
        }
        return params
    }

    @JvmStatic
    fun recordDefaultEvent(context: Context?, eventId: String, params: Map<String, String>?, isImmediately: Boolean) {
        // Uses the fixed category 20014 with the caller's event id and params.
        recordEvent(context, "20014", eventId, params, isImmediately)
    }

    @JvmStatic
    fun recordSimpleEvent(context: Context?, eventId: String, isImmediately: Boolean) {
        recordDefaultEvent(context, eventId, null, isImmediately)
    }

    /**
     * The null-context check runs outside runCatching, so it returns before any preference is
     * read.
     */
    @JvmStatic
    fun recordEvent(context: Context?, categoryId: String, eventId: String, params: Map<String, String>?, isImmediately: Boolean = false) {
        if (context == null) {
            Logger2.info("OplusDcsUtil", "recordEvent, context is null")
            return
        }

        // Both the consent read and the send sit inside runCatching, so an exception from either
        // is logged with its message and never reaches the caller.
        kotlin.runCatching {
            val agreeInternet = CalendarPreferences.instance.agreeInternet
            if (!agreeInternet) {
                Logger2.info(
                    "OplusDcsUtil",
                    "recordEvent, agreeInternet is not, categoryId: $categoryId, eventId: $eventId"
                )
                // runCatching is inline, so this return leaves recordEvent itself and nothing is
                // sent.
                return
            }
            // Only hash codes of the key and value collections are logged, not their contents; a
            // null map logs 0,0.
            Logger2.info(
                "OplusDcsUtil",
                "recordEvent, categoryId: $categoryId, eventId: $eventId params: ${params?.keys?.hashCode() ?: 0},${params?.values?.hashCode() ?: 0}"
            )
            DcsEventSender.sendEvent(context, categoryId, eventId, params)
        }.onFailure {
            Logger2.error("OplusDcsUtil", "recordEvent, record DCS event failed: ${it.message}")
        }
    }

    @JvmStatic
    fun recordEventWithoutParams(context: Context?, categoryId: String, eventId: String, isImmediately: Boolean = false) {
        recordEvent(context, categoryId, eventId, null, isImmediately)
    }

    /**
     * 记录单kv 值事件
     */
    @JvmStatic
    fun recordKeyValueEvent(context: Context?, eventId: String, key: String, value: String, isImmediately: Boolean) {
        // Builds a one-entry map and hands it to recordEventWithDuration, so the sent map is
        // {key=value, duration=0}; if key is "duration" its value ends up as "0".
        val params = HashMap<String, String>()
        params[key] = value
        recordEventWithDuration(context, eventId, params, isImmediately)
    }

    /**
     * 记录事件, 附带值为 0 的 duration
     */
    @JvmStatic
    fun recordEventWithDuration(context: Context?, eventId: String, params: MutableMap<String, String>?, isImmediately: Boolean) {
        // A null map is replaced by a fresh one holding only duration; a non-null map is changed
        // in place, so the caller's map keeps the added duration entry. Both branches send under
        // the KVEvent category.
        if (params == null) {
            val mapValues = HashMap<String, String>()
            mapValues["duration"] = "0"
            recordEvent(context, "KVEvent", eventId, mapValues, isImmediately)
        } else {
            params["duration"] = "0"
            recordEvent(context, "KVEvent", eventId, params, isImmediately)
        }
    }

    /*** 上报记录性事件 */
    @JvmStatic
    fun reportBackupCalendarError(
        backupExceptionType: Int, backupException: String?, backupExceptionCount: Int?, recordCount: Int?,
        totalCount: Int?, backupExceptionRecord: String?
    ) {
        val params = mutableMapOf<String, String>()
        var value: String? = null
        // Each field is stringified, with nulls becoming "null", and the list renders as one
        // bracketed string; for example type 2, exception "io", a null count, 5, 10 and a null
        // record give "[2, io, null, 5, 10, null]", which wrapping turns into
        // report_message={backup_calendar_error=[2, io, null, 5, 10, null]}.
        val list = arrayListOf<String>().apply {
            add(backupExceptionType.toString())
            add(backupException.toString())
            add(backupExceptionCount.toString())
            add(recordCount.toString())
            add(totalCount.toString())
            add(backupExceptionRecord.toString())
        }

        value = list.toString()

        params["backup_calendar_error"] = value

        wrapReportMessage(params)
        params["report_position"] = "reportBackupCalendarError"
        recordEvent(AppContextHolder.getAppContext(), "2001437", "200143703", params, false)
    }

    @JvmStatic
    fun reportBackupMetaDataError(
        success: Boolean, errorMsg: String, backupCount: Int, moveCount: Int, moveAllBackupCount: Int,
        errorEntity: String
    ) {
        val params = mutableMapOf<String, String>()
        var value: String? = null
        // Same list-then-wrap shape as the backup calendar report, but errorMsg and errorEntity
        // are non-null and go in without conversion.
        val list = arrayListOf<String>().apply {
            add(success.toString())
            add(errorMsg)
            add(backupCount.toString())
            add(moveCount.toString())
            add(moveAllBackupCount.toString())
            add(errorEntity)
        }

        value = list.toString()

        params["backup_meta_data_error"] = value

        wrapReportMessage(params)
        params["report_position"] = "reportBackupMetaDataError"
        recordEvent(AppContextHolder.getAppContext(), "2001437", "200143703", params, false)
    }

    @JvmStatic
    fun reportDeleteLastMoveInterruptEvent(
        oldCountRebuild: Int,
        nowCountRebuild: Int,
        deleteCountRebuild: Int
    ) {
        val params = mutableMapOf<String, String>()
        params["local"] = oldCountRebuild.toString()
        params["local"] = nowCountRebuild.toString()
        params["service"] = deleteCountRebuild.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportDeleteLastMoveInterruptEvent"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportDeleteLocalData(list: ArrayList<String>) {
        val params = mutableMapOf<String, String>()
        // The list renders as "[a, b]", or "[]" when empty, before being wrapped.
        params["delete_local_data"] = list.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportDeleteLocalData"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportDeleteOldBirthdayCalendar(deleteCount: Int) {
        val params = mutableMapOf<String, String>()
        params["delete_rows"] = deleteCount.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportDeleteOldBirthdayCalendar"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportEnableAndroidDefaultCalendar(accountSize: Int, settingsRow: Int) {
        val params = mutableMapOf<String, String>()
        params["size"] = accountSize.toString()
        params["result"] = settingsRow.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportEnableAndroidDefaultCalendar"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportEventInfoDelete(context: Context, deleteInfo: Int) {
        val params = mutableMapOf<String, String>()
        params["delete_type"] = deleteInfo.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportEventInfoDelete"
        recordEvent(
            context,
            "2001437",
            "200143703",
            params,
            false
        )
    }

    /**
     * Not wrapped: the message goes straight into report_message, and a null version or message is
     * sent as the text "null". A null context makes recordEvent drop the event. It uses a
     * different event id from the wrapped reports.
     */
    @JvmStatic
    fun reportHolidayError(
        context: Context?,
        holidayType: String,
        errorType: String,
        version: String?,
        message: String?
    ) {
        val params = mutableMapOf<String, String>()
        params["holiday_type"] = holidayType
        params["holiday_saved_version"] = version.toString()
        params["report_type"] = errorType
        params["report_message"] = message.toString()
        recordEvent(context, "2001437", "200143704", params, false)
    }

    /**
     * Same report, always sent with the application context.
     */
    @JvmStatic
    fun reportHolidayErrorDefault(
        holidayType: String,
        errorType: String,
        version: String?,
        message: String?
    ) {
        reportHolidayError(
            AppContextHolder.getAppContext(),
            holidayType,
            errorType,
            version,
            message
        )
    }

    @JvmStatic
    fun reportModifyEventBelongCount(queryModifySize: Int, successSize: Int, queryModifyRows: Int) {
        val params = mutableMapOf<String, String>()
        params["query_modify_size"] = queryModifySize.toString()
        params["success_size"] = successSize.toString()
        params["query_modify_rows"] = queryModifyRows.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportModifyEventBelongCount"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportOldDatabaseMigrateExceptionDelete(deleteRows: Int, moveErrorSize: Int) {
        val params = mutableMapOf<String, String>()
        params["delete_rows"] = deleteRows.toString()
        params["move_error_size"] = moveErrorSize.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportOldDatabaseMigrateExceptionDelete"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportOldDatabaseMigrateNormalDelete(deleteEventRows: Int, deleteCalendarRows: Int) {
        val params = mutableMapOf<String, String>()
        params["delete_event"] = deleteEventRows.toString()
        params["delete_calendar"] = deleteCalendarRows.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportOldDatabaseMigrateNormalDelete"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportRebindBirthdayEvents(rebindEventSize: Int, ids: String) {
        val params = mutableMapOf<String, String>()
        params["size"] = rebindEventSize.toString()
        // ids is passed through unchanged, so its format is whatever the caller built.
        params["result"] = ids
        wrapReportMessage(params)
        params["report_position"] = "reportRebindBirthdayEvents"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportRecoveryEventsError(
        recoveryExceptionType: Int,
        recoveryException: String?,
        recoveryExceptionTime: Int?,
        backupExceptionCount: Int?,
        recordCount: Int?,
        recoveryExceptionRecord: String?
    ) {
        val params = mutableMapOf<String, String>()
        var value: String? = null
        // Same list-then-wrap shape as the backup error report; null arguments appear as "null" in
        // the bracketed string.
        val list = arrayListOf<String>().apply {
            add(recoveryExceptionType.toString())
            add(recoveryException.toString())
            add(recoveryExceptionTime.toString())
            add(backupExceptionCount.toString())
            add(recordCount.toString())
            add(recoveryExceptionRecord.toString())
        }

        value = list.toString()

        params["recovery_event_error"] = value
        wrapReportMessage(params)
        params["report_position"] = "reportRecoveryEventsError"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    @JvmStatic
    fun reportRecoveryRepeatEventError(repeatEventRrule: String?, repeatEventId: String?) {
        val params = mutableMapOf<String, String>()
        // A null rule or id is sent as the text "null".
        params["repeat_event_rrule"] = repeatEventRrule.toString()
        params["repeat_event_glouble_id"] = repeatEventId.toString()
        wrapReportMessage(params)
        params["report_position"] = "reportRecoveryRepeatEventError"
        recordEvent(
            AppContextHolder.getAppContext(),
            "2001437",
            "200143703",
            params,
            false
        )
    }

    /**
     * The statement category doubles as the event id under a separate category, and the params are
     * sent without wrapping.
     */
    @JvmStatic
    fun reportStatementClick(statementCategory: String, state: Boolean, context: Context?) {
        val params = buildStatementParams(statementCategory, state)
        recordEvent(context, "2001425", statementCategory, params, true)
    }

    @JvmStatic
    fun reportUpdateDefaultCalendar(context: Context, param: MutableMap<String, String>) {
        // Adds report_position to the caller's own map, so the caller sees it afterwards, and
        // sends without wrapping, so the caller's keys arrive as separate entries.
        param["report_position"] = "reportUpdateDefaultCalendar"
        recordEvent(context, "2001437", "200143703", param, false)
    }
}
