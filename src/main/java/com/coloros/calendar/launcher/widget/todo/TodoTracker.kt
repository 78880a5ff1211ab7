/*
 * Reports to-do widget interactions through EventReporter, tagging every event with the same page
 * id and a per-action event id. Click methods send no parameters. The two task methods attach the
 * task id, and finishing also sends the finish type and begin time, all converted to strings.
 */
package com.coloros.calendar.launcher.widget.todo

import android.content.Context
import app.statistics.EventReporter

object TodoTracker {

    /**
     * Every event below uses this as its page argument, so the event ids only need to be unique
     * within this page.
     */
    private const val PAGE_ID = "2001454"

    private const val EVENT_ID_ADD = "200145401"

    private const val EVENT_ID_COMPLETE = "200145402"

    private const val EVENT_ID_ABANDON = "200145403"

    private const val EVENT_ID_EDIT = "200145404"

    private const val EVENT_ID_CALENDAR = "200145406"

    private const val EVENT_ID_LIST = "200145407"

    private const val EVENT_ID_SHARE = "200145408"

    private const val EVENT_ID_DELETE = "200145409"

    private const val EVENT_ID_TODO_SETTINGS = "200145410"

    fun trackEditClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_EDIT, null)
    }

    fun trackDeleteClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_DELETE, null)
    }

    fun trackAddClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_ADD, null)
    }

    fun trackTaskComplete(context: Context, taskId: Long) {
        // The task id is sent as its decimal string under the key task_id.
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_COMPLETE, mutableMapOf("task_id" to taskId.toString()))
    }

    /**
     * Logged under EVENT_ID_ABANDON with three string parameters: finishType, taskId and taskBegin
     * are passed through unchanged apart from toString.
     */
    fun trackTaskFinish(context: Context, finishType: Int, taskId: Long, taskBegin: Long) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_ABANDON, mutableMapOf("finish_type" to finishType.toString(), "task_id" to taskId.toString(), "task_begin" to taskBegin.toString()))
    }

    fun trackSettingsClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_TODO_SETTINGS, null)
    }

    fun trackShareClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_SHARE, null)
    }

    fun trackCalendarClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_CALENDAR, null)
    }

    fun trackListClick(context: Context) {
        EventReporter.recordEvent(context, PAGE_ID, EVENT_ID_LIST, null)
    }

    fun trackReserved(context: Context, arg1: Int, arg2: Int) {

    }

}
