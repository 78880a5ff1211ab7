/*
 * Thin wrappers over android.os.Trace that do nothing unless AppManager's enableTrace flag is set.
 * The flag is read on every call, so a begin and its end should run under the same flag value.
 */
package com.ixtavio.overseas.ad.api

import android.os.Trace
import com.ixtavio.overseas.ad.cmn.base.AppManager

object TraceUtil {

    @JvmStatic
    fun beginAsyncSection(sectionName: String, cookie: Int) {
        if (!isTraceEnabled()) return
        // Async sections are paired by name and cookie, so the matching end must pass the same
        // pair.
        Trace.beginAsyncSection(sectionName, cookie)
    }

    @JvmStatic
    fun beginSection(sectionName: String) {
        if (!isTraceEnabled()) return
        Trace.beginSection(sectionName)
    }

    @JvmStatic
    fun endAsyncSection(sectionName: String, cookie: Int) {
        if (!isTraceEnabled()) return
        Trace.endAsyncSection(sectionName, cookie)
    }

    @JvmStatic
    fun endSection() {
        if (!isTraceEnabled()) return
        Trace.endSection()
    }

    @JvmStatic
    private fun isTraceEnabled(): Boolean {
        return AppManager.getInstance().enableTrace
    }
}
