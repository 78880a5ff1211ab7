/*
 * Writes log lines to logcat with each tag prefixed by "TravelEngine.", so tag "Car" is logged as
 * "TravelEngine.Car". The longer-named methods forward to the one-letter ones. errorMessage is the
 * error call that takes no throwable.
 */
package com.oplus.travelengine.common.utils

import android.util.Log

/**
 * 出行引擎 SDK 的日志，各级别写到 logcat
 */
object EngineLogUtil {
    private const val PREFIX = "TravelEngine."

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(PREFIX + tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(PREFIX + tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(PREFIX + tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        // A null throwable logs the message alone, with no stack trace.
        Log.e(PREFIX + tag, message, throwable)
    }

    @JvmStatic
    fun debug(tag: String, message: String) = d(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) = i(tag, message)

    @JvmStatic
    fun warn(tag: String, message: String) = w(tag, message)

    @JvmStatic
    fun errorMessage(tag: String, message: String) {
        Log.e(PREFIX + tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) = e(tag, message, throwable)

    /**
     * Same as error, except the throwable cannot be null.
     */
    @JvmStatic
    fun logThrowable(tag: String, message: String, throwable: Throwable) = e(tag, message, throwable)
}
