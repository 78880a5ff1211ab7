/*
 * Singleton IEventReport that forwards every call to a replaceable impl. Until one is set, every
 * call does nothing and onEventWithReturn gives an empty string.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.annotation.SuppressLint
import android.content.Context

object EventReportDelegate : IEventReport {

    /**
     * impl lives in a static object field, so whatever is assigned stays reachable until replaced.
     */
    @SuppressLint("StaticFieldLeak")
    var impl: IEventReport? = null

    /**
     * Reporting counts as open exactly when an impl is set.
     */
    fun isEventReportOpen(): Boolean {
        return impl != null
    }

    override fun onEvent(context: Context?, map: MutableMap<String, String>?) {
        impl?.onEvent(context, map)
    }

    override fun onEvent(context: Context?, eventId: String?, map: MutableMap<String, String>?) {
        impl?.onEvent(context, eventId, map)
    }

    override fun onEvent(
        context: Context?,
        map: MutableMap<String, String>?,
        key: String?,
        value: String?
    ) {
        impl?.onEvent(context, map, key, value)
    }

    override fun onEventWithReturn(
        context: Context?,
        json: String?,
        dataMap: MutableMap<String, String>?
    ): String? {
        // A null result, from no impl or from the impl itself, becomes "", so callers never get
        // null.
        impl?.onEventWithReturn(context, json, dataMap)?.let {
            return it
        }
        return ""
    }

    override fun pause(context: Context?) {
        impl?.pause(context)
    }

    override fun resume(context: Context?) {
        impl?.resume(context)
    }

    /**
     * Replaces any earlier impl; only a direct assignment to impl can set it back to null.
     */
    fun setEventReportImpl(impl: IEventReport) {
        this.impl = impl
    }

}
