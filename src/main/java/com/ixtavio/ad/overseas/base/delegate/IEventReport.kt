/*
 * Contract for event reporting. Three onEvent overloads send a data map, optionally with an event
 * id or an extra key and value. onEventWithReturn yields a string result, and pause and resume
 * each take a context.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context

interface IEventReport {
    fun onEvent(context: Context?, map: MutableMap<String, String>?)

    /**
     * 上报数据
     */
    fun onEvent(context: Context?, eventId: String?, map: MutableMap<String, String>?)

    /**
     * 上报数据
     */
    fun onEvent(context: Context?, map: MutableMap<String, String>?, key: String?, value: String?)

    /**
     * 处理返回事件
     */
    fun onEventWithReturn(
        context: Context?,
        json: String?,
        dataMap: MutableMap<String, String>?
    ): String?

    /**
     * 暂停
     */
    fun pause(context: Context?)

    /**
     * 恢复
     */
    fun resume(context: Context?)
}
