/*
 * Stand-in for the trace SDK's process helper (com.oplus.utrace.utils): the process name and the
 * log prefix that Logs puts before each line.
 */
package com.oplus.utrace.utils

import android.app.Application
import android.content.Context

internal object ProcessUtil {

    /** The name of this process, or "" without a context. */
    fun getProcessName(context: Context?): String {
        if (context == null) return ""
        return Application.getProcessName() ?: context.packageName
    }

    /** Puts the SDK's "[module|process]" prefix before [message] when [withPrefix] is set. */
    fun formatMessage(message: String, withPrefix: Boolean): String {
        return if (withPrefix) "${TraceUtil.buildLogPrefix()} $message" else message
    }
}
