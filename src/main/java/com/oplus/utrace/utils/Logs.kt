package com.oplus.utrace.utils

import android.content.Context
import android.util.Log

/**
 * Centralized app-side logger wrapper.
 *
 * Responsibilities:
 * - Dispatch log messages to Android Logcat.
 * - Optionally forward the same message to a caller-provided [ILogger].
 * - Guard dispatching with a thread-local re-entrancy flag to avoid recursive loops.
 */
object Logs {
    /**
     * Volatile so a change made through setEnabled is seen by logging calls on other threads.
     */
    @Volatile private var enabled: Boolean = false
    private var logger: ILogger? = null
    private val reentryGuard = ThreadLocal<Boolean>()

    /**
     * Takes the application [context]; currently a no-op.
     */
    fun init(context: Context) {}

    /** Sets whether debug messages are logged. */
    fun setEnabled(enabled: Boolean) {
        Logs.enabled = enabled
    }

    /** Sets or clears the forwarding logger callback. */
    fun setLogger(logger: ILogger?) {
        this.logger = logger
    }

    /** Returns true when debug logging is enabled. */
    fun isEnabled(): Boolean = enabled

    /** Returns the currently configured forwarding logger. */
    fun getLogger(): ILogger? = logger

    /**
     * Runs action at most once per thread at a time. A log call made on the same thread from
     * inside action or formatting is dropped rather than recursed. A null message becomes an empty
     * string, and any Throwable is swallowed.
     */
    fun dispatch(message: String?, action: (String) -> Unit) {
        val inReentry = reentryGuard.get()

        if (inReentry != true) {
            reentryGuard.set(true)
            try {
                val msg = message?.let { ProcessUtil.formatMessage(it, true) } ?: ""
                action(msg)
            } catch (tr: Throwable) {
                // ignore
            }
            // Always reached, because the catch takes every Throwable; a flag left set would
            // silence this thread for good.
            reentryGuard.remove()
        }
    }

    fun debug(tag: String, msg: String?) {
        // Only debug output is gated by enabled; info, warn and error always dispatch.
        if (enabled) {
            dispatch(msg) {
                Log.d(tag, it)
                logger?.d(tag, it)
            }
        }
    }

    fun debug(tag: String, msg: String?, tr: Throwable?) {
        if (enabled) {
            dispatch(msg) {
                Log.d(tag, it, tr)
                logger?.d(tag, it, tr)
            }
        }
    }

    fun info(tag: String, msg: String?) {
        dispatch(msg) {
            Log.i(tag, it)
            logger?.i(tag, it)
        }
    }

    fun info(tag: String, msg: String?, tr: Throwable?) {
        dispatch(msg) {
            Log.i(tag, it, tr)
            logger?.i(tag, it, tr)
        }
    }

    fun warn(tag: String, msg: String?) {
        dispatch(msg) {
            Log.w(tag, it)
            logger?.w(tag, it)
        }
    }

    fun warn(tag: String, msg: String?, tr: Throwable?) {
        dispatch(msg) {
            Log.w(tag, it, tr)
            logger?.w(tag, it, tr)
        }
    }

    fun error(tag: String, msg: String?) {
        dispatch(msg) {
            Log.e(tag, it)
            logger?.e(tag, it)
        }
    }

    fun error(tag: String, msg: String?, tr: Throwable?) {
        dispatch(msg) {
            Log.e(tag, it, tr)
            logger?.e(tag, it, tr)
        }
    }
}
