/*
 * Formats epoch milliseconds as "yyyyMMdd HH:mm:ss" text, returning "" on any failure.
 */
package com.ixtavio.ad.overseas.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    const val tag = "TimeUtil"

    private val format = SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH)

    @JvmStatic
    fun longToFormatTime(time: Long?) = time.formatTime()

    fun Long?.formatTime() = try {
        // Null formats as epoch 0; SimpleDateFormat isn't thread-safe, hence the lock.
        synchronized(format) { format.format(Date(this ?: 0L)) }.orEmpty()
    } catch (e: Exception) {
        ""
    }

    /**
     * Non-numeric or null input fails toLong and returns "".
     */
    @JvmStatic
    fun longToFormatTime(longTimeString: String?) = try {
        (longTimeString ?: "").toLong().formatTime()
    } catch (e: Exception) {
        ""
    }
}
