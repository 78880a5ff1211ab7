package com.garsatia.server.content.utils

import android.net.Uri
import com.oplus.pellanor.sdk.PellaNor
import com.oplus.pellanor.sdk.PellaNorContext
import log.Logger2 as ServiceLog
import java.util.concurrent.ConcurrentHashMap

/**
 * The content service's trace points ("931000" the decision list, "931002" the scene list): one
 * span a point at a time, started on the calling thread and carried to the query thread, tagged with
 * what the point saw and ended once its observers were told.
 */
object PellaNorUtils {
    private const val TAG = "PellaNorUtils"

    enum class ErrorType { IPC, PROCEDURE }

    private val spans = ConcurrentHashMap<String, PellaNorContext>()

    /** Starts the point's span under the thread's trace (a new trace when there is none). */
    fun obtainContext(point: String): PellaNorContext =
        PellaNor.start(PellaNor.getContext(), spanName = point).also { spans[point] = it }

    fun defaultStart(point: String): PellaNorContext? = obtainContext(point)

    /** Makes [context] the point's span on this thread (the query thread). */
    fun attachContext(point: String, context: PellaNorContext?) {
        if (context != null) spans[point] = context
    }

    fun defaultChild(point: String, context: PellaNorContext?) = attachContext(point, context)

    fun <T : Uri?> traceUri(point: String, uri: T): T {
        addTags(point, mapOf("uri" to uri.toString()))
        return uri
    }

    fun defaultChildPoint(point: String, uri: Uri?) {
        traceUri(point, uri)
    }

    fun traceUriWithVersion(point: String, uri: Uri, version: Int): Uri {
        addTags(point, mapOf("uri" to uri.toString(), "engine_version" to version.toString()))
        return uri
    }

    fun addTriggerExtras(point: String, extras: Map<String, String>) = addTags(point, extras)

    fun defaultExtra(point: String, extras: Map<String, String>) = addTags(point, extras)

    fun addResultExtras(point: String, extras: Map<String, String>) = addTags(point, extras)

    fun defaultCustom(point: String, extras: Map<String, String>) = addTags(point, extras)

    fun reportError(point: String, type: ErrorType, message: String, code: Int) {
        ServiceLog.error(TAG, "$point $type error $code: $message")
        spans[point]?.let { PellaNor.error(it, code, message) }
    }

    fun finish(point: String) {
        spans.remove(point)?.let { PellaNor.end(it) }
    }

    fun defaultEnd(point: String) = finish(point)

    private fun addTags(point: String, tags: Map<String, String>) {
        spans[point]?.let { PellaNor.addSpanTags(it, tags) }
    }
}
