/*
 * Sends statistics events under category "2001452" through EventReporter. Each method fixes one
 * event id and, where it has arguments, passes a map of string properties built from them. Numeric
 * arguments are converted with toString before reporting; methods without arguments pass null
 * instead of a map.
 */
package com.oplus.calendar.scenecard.utils

import android.content.Context
import app.statistics.EventReporter

/**
 * 添加日程卡片事件上报  2001452
 */
object SceneCardTracker {
    /**
     * 切换屏幕内容   200145206
     */
    @JvmStatic
    fun reportSwitchScreenType(context: Context, switchType: Int) {
        val eventProperties: MutableMap<String, String> = HashMap()
        // The int switch type is sent as its decimal string under a single key.
        eventProperties["key_switch_screen_type"] = switchType.toString()
        EventReporter.recordEvent(context, "2001452", "200145206", eventProperties)
    }

    /**
     * 点击重排助手  200145201
     */
    @JvmStatic
    fun reportEvent200145201(context: Context) {
        EventReporter.recordEvent(context, "2001452", "200145201", null)
    }

    /**
     * 点击生活会话  200145207
     */
    @JvmStatic
    fun reportEvent200145207(context: Context) {
        EventReporter.recordEvent(context, "2001452", "200145207", null)
    }


    /**
     * 创建待办事件  200145204
     */
    @JvmStatic
    fun reportTodoCreated(context: Context, duration: Long, contentLength: Int, hasAlarm: Int) {
        // Three properties are sent, all as strings: the duration Long, the content length, and
        // the alarm flag, which is given as an Int rather than a Boolean.
        val eventProperties: MutableMap<String, String> = HashMap()
        eventProperties["id_todo_duration"] = duration.toString()
        eventProperties["id_todo_content_length"] = contentLength.toString()
        eventProperties["id_todo_alarm"] = hasAlarm.toString()
        EventReporter.recordEvent(context, "2001452", "200145204", eventProperties)
    }

    /**
     * 创建日程失败  200145205
     */
    @JvmStatic
    fun reportEvent200145205(context: Context) {
        EventReporter.recordEvent(context, "2001452", "200145205", null)
    }


    /**
     * 创建日程成功  200145202
     */
    @JvmStatic
    fun reportNlpSuccess(context: Context, successType: Int) {
        val eventProperties: MutableMap<String, String> = HashMap()
        // Only the success type is attached. The Int is stringified, so the reporter receives it
        // as, for example, "2".
        eventProperties["key_nlp_success_type"] = successType.toString()

        EventReporter.recordEvent(context, "2001452", "200145202", eventProperties)
    }

    /**
     * 创建日程失败  200145203
     */
    @JvmStatic
    fun reportEvent200145203(context: Context) {
        EventReporter.recordEvent(context, "2001452", "200145203", null)
    }
}
