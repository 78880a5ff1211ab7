/*
 * Stand-in for the trace SDK (PellaNor): spans of a trace are kept in memory, the current one per
 * thread, with their tags and errors; nothing is uploaded.
 */
package com.oplus.pellanor.sdk

import android.os.Process
import java.util.concurrent.ConcurrentHashMap

/** How a span ends: the trace goes on after it, or it completes the trace. */
enum class CompletionType { GOAHEAD, COMPLETE }

/** One span of a trace. */
class PellaNorSpan(val name: String, private val id: String) {
    fun getSpanID(withPrefix: Boolean): String = if (withPrefix) "s_$id" else id
}

/** A trace and the span that runs in it now, under its [parent] span (null for the first one). */
class PellaNorContext(val traceID: String, val parent: PellaNorSpan?, val current: PellaNorSpan) {
    val spanTags: MutableMap<String, String> = ConcurrentHashMap()
    val traceTags: MutableMap<String, String> = ConcurrentHashMap()
    var errorCode = 0
    var errorMessage = ""
    var completion: CompletionType? = null

    override fun toString() = "[$traceID|${parent?.getSpanID(true)}|${current.getSpanID(true)}]"
}

object PellaNor {
    private val currentContext = ThreadLocal<PellaNorContext?>()
    private var spanCount = 0L

    /** The span that this thread runs in, if any. */
    @JvmStatic
    fun getContext(): PellaNorContext? = currentContext.get()

    /** Starts [spanName] under [parent]; a null parent starts a new trace. */
    @JvmStatic
    fun start(parent: PellaNorContext?, spanName: String): PellaNorContext {
        val id = synchronized(this) { ++spanCount }.toString()
        val context = PellaNorContext(parent?.traceID ?: "${System.currentTimeMillis()}${Process.myPid()}$id", parent?.current, PellaNorSpan(spanName, id))
        parent?.let { context.traceTags.putAll(it.traceTags) }
        currentContext.set(context)
        return context
    }

    @JvmStatic
    fun addSpanTags(context: PellaNorContext, tags: Map<String, String>) {
        context.spanTags.putAll(tags)
    }

    @JvmStatic
    fun addTraceTags(context: PellaNorContext, tags: Map<String, String>) {
        context.traceTags.putAll(tags)
    }

    @JvmStatic
    fun error(context: PellaNorContext, code: Int, message: String) {
        context.errorCode = code
        context.errorMessage = message
    }

    @JvmStatic
    @JvmOverloads
    fun end(context: PellaNorContext, completionType: CompletionType = CompletionType.GOAHEAD) {
        context.completion = completionType
        if (currentContext.get() === context) {
            currentContext.remove()
        }
    }
}

object PellaNorCompat {
    /** The trace and span ids of [context] as JSON, for handing the trace on to another process. */
    @JvmStatic
    fun writeToJsonString(context: PellaNorContext): String = org.json.JSONObject()
        .put("traceID", context.traceID)
        .put("parent", context.parent?.getSpanID(false))
        .put("current", context.current.getSpanID(false))
        .toString()
}
