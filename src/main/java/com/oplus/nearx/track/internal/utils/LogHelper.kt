package com.oplus.nearx.track.internal.utils

import android.util.Log
import log.Logger2

/**
 * The statistics code's log: its lines go to the app's logger.
 */
object LogHelper {

    @JvmStatic
    fun getLogger(): Logger2 = Logger2

    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)
}

/** The same logger for the files that call it without LogHelper. */
@get:JvmName("logger")
val logger: Logger2
    get() = Logger2

fun getLogger(): Logger2 = Logger2

/** The stack trace of [t], for a log line. */
fun getStackMsg(t: Throwable): String = Log.getStackTraceString(t)

/** A throwable as the log prints it: its stack trace. */
fun Throwable.toPrintLog(): String = Log.getStackTraceString(this)
