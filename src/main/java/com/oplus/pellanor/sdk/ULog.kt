/*
 * Routes Android-style log calls (d, e, i, v, w, println) through one inline helper: null or blank
 * messages are dropped, others get a trace-context suffix from PellaNor's current context or a
 * per-thread fallback. The formatted text then goes to the optional IULogger and, unless bypassed,
 * to android.util.Log. The logger field and the thread-local context are the only shared state;
 * releaseLogger detaches the logger. A call returns logcat's result if logcat ran, else the
 * logger's, else 0.
 */
package com.oplus.pellanor.sdk

import android.util.Log
import com.oplus.pellanor.utils.processLogMessage

object ULog {
    /**
     * Volatile so that a logger assigned or cleared on one thread is seen by logging threads;
     * processLog reads it once through let, so the lambda gets the instance that was read even if
     * releaseLogger clears the field meanwhile.
     */
    @Volatile
    internal var mLogger: IULogger? = null

    /**
     * Fallback context for threads where PellaNor.getContext() returns null. formatMessage removes
     * it every time it runs, so it covers one formatted message.
     */
    internal val tempCtx = ThreadLocal<PellaNorContext?>()

    /**
     * JvmOverloads adds Java overloads without bypassLogcat, so d(tag, msg) works from Java as
     * Log.d does; with bypassLogcat true only the IULogger gets the message, and the call returns
     * 0 when no logger is set.
     */
    @JvmOverloads
    @JvmStatic
    fun d(tag: String?, message: String?, bypassLogcat: Boolean = false): Int {
        // The first lambda feeds the IULogger and the second feeds logcat; both receive the same
        // tag, with null turned into "", and the same formatted message.
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.d(
                    tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.d(
                    tagInner, messageInner
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun e(tag: String?, message: String?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.e(
                    tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.e(
                    tagInner, messageInner
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun i(tag: String?, message: String?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.i(
                    tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.i(
                    tagInner, messageInner
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun v(tag: String?, message: String?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.v(
                    tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.v(
                    tagInner, messageInner
                )
            })
    }

    /**
     * The priority is passed unchanged to both sinks, so println(Log.INFO, "T", "m") reaches
     * uLog.println(4, "T", formatted) and Log.println(4, "T", formatted).
     */
    @JvmOverloads
    @JvmStatic
    fun println(priority: Int, tag: String?, msg: String?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, msg, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.println(
                    priority, tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.println(
                    priority, tagInner, messageInner
                )
            })
    }

    /**
     * The buffer id is ignored; the message is logged with [priority] only.
     */
    @JvmStatic
    fun println(bufID: Int, priority: Int, tag: String?, msg: String?): Int {
        // bypassLogcat takes its default of false here, so this overload always writes to logcat
        // as well.
        return println(priority, tag, msg)
    }

    @JvmOverloads
    @JvmStatic
    fun w(tag: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        // The throwable's toString() serves only as the blank check and as the IULogger's text; a
        // null tr yields null, so nothing is logged by either sink.
        val message = tr?.toString()
        return processLog(
            tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.w(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, _: String ->
                Log.w(
                    tagInner, tr
                )
            }
        )
    }

    /**
     * The throwable is forwarded unchanged, but a null or blank message skips the call entirely
     * even when tr is non-null.
     */
    @JvmOverloads
    @JvmStatic
    fun d(tag: String?, message: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.d(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, messageInner: String ->
                Log.d(
                    tagInner, messageInner, tr
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun e(tag: String?, message: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.e(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, messageInner: String ->
                Log.e(
                    tagInner, messageInner, tr
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun i(tag: String?, message: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.i(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, messageInner: String ->
                Log.i(
                    tagInner, messageInner, tr
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun v(tag: String?, message: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.v(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, messageInner: String ->
                Log.v(
                    tagInner, messageInner, tr
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun w(tag: String?, message: String?, tr: Throwable?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.w(
                    tagInner, messageInner, tr
                )
            },
            { tagInner: String, messageInner: String ->
                Log.w(
                    tagInner, messageInner, tr
                )
            })
    }

    @JvmOverloads
    @JvmStatic
    fun w(tag: String?, message: String?, bypassLogcat: Boolean = false): Int {
        return processLog(tag, message, bypassLogcat,
            { uLog: IULogger, tagInner: String, messageInner: String ->
                uLog.w(
                    tagInner, messageInner
                )
            },
            { tagInner: String, messageInner: String ->
                Log.w(
                    tagInner, messageInner
                )
            })
    }

    /**
     * Detaches the current logger and releases it.
     */
    @JvmStatic
    internal fun releaseLogger() {
        // The field is cleared before release runs, so log calls that start afterwards no longer
        // pick up this logger; nothing happens when no logger was set.
        val logger = mLogger
        mLogger = null
        logger?.release()
    }

    /**
     * Appends the trace context ("[traceID|parentSpan|currentSpan|package]") when one is available,
     * then clears the thread's temporary context.
     */
    @JvmStatic
    private fun formatMessage(message: String): String {
        var message = message
        // PellaNor's own context takes precedence; the thread-local fallback is read only when
        // that returns null.
        var ctx = PellaNor.getContext()
        if (ctx == null) {
            ctx = tempCtx.get()
        }

        if (ctx != null) {
            // A null parent is written as the text "null", e.g. message "start" becomes "start
            // [t|null|s|pkg]" with the package name last.
            message = "$message [${ctx.traceID}|${ctx.parent?.getSpanID(true)}|${
                ctx.current.getSpanID(true)
            }|${PellaNorApp.pkgName}]"
        }

        // The suffixed text is passed through processLogMessage, and its result is what both sinks
        // receive.
        val processed = processLogMessage(message)
        // This is removed even when PellaNor's context was used, so a leftover temporary context
        // never attaches to a later message.
        tempCtx.remove()
        return processed
    }

    /**
     * Skips blank messages; otherwise formats the message, passes it to the logger if one is set
     * and, unless bypassed, to logcat, whose result then wins.
     */
    private inline fun processLog(
        tag: String?,
        message: String?,
        bypassLogcat: Boolean,
        uLogFunc: (IULogger, String, String) -> Int,
        logFunc: (String, String) -> Int
    ): Int {
        // Stays 0 for null or blank messages, and when logcat is bypassed and no logger is set.
        var result = 0
        // isNullOrBlank covers null, "" and whitespace such as "  "; in those cases formatMessage
        // never runs, so a temporary context set for this call stays on the thread and attaches to
        // the next message.
        if (!message.isNullOrBlank()) {
            // Tag null is logged as the empty string.
            val logTag = tag ?: ""
            val formattedMessage = formatMessage(message)
            // The logger is called before logcat, so each message reaches both in that order.
            mLogger?.let {
                result = uLogFunc(it, logTag, formattedMessage)
            }
            if (!bypassLogcat) {
                // Logcat's result overwrites the logger's: if the logger returns 5 and Log returns
                // 12, the caller gets 12.
                result = logFunc(logTag, formattedMessage)
            }
        }
        return result
    }
}
