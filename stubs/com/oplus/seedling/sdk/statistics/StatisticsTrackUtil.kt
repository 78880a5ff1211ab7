/*
 * Stand-in for the seedling card SDK's statistics helper (com.oplus.seedling.sdk.statistics) that
 * the card tracking events use. There is no statistics server here: uploadTechTrack sends nothing.
 */
package com.oplus.seedling.sdk.statistics

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StatisticsTrackUtil {

    private val scope = CoroutineScope(Dispatchers.Default)

    /** The time of day of a timestamp, to the millisecond. */
    fun getDateText(timestamp: Long): String =
        SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date(timestamp))

    /** A step code as four digits, e.g. 510 as "0510". */
    fun formatInt4(value: Int): String = String.format(Locale.US, "%04d", value)

    /** Would upload a technical event; with no server here it is dropped. */
    fun uploadTechTrack(context: Context, eventId: String, params: Map<String, String>) {}

    /** Runs the block once after the delay, off the main thread; cancel the job to skip it. */
    fun delayTask(delayMillis: Long, block: () -> Unit): Job = scope.launch {
        delay(delayMillis)
        block()
    }
}
