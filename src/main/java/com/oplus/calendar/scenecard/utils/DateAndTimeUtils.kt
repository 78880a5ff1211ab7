/*
 * Formats a single instant as a date or date-time string through Android's
 * DateUtils.formatDateRange. The three public formatters each build a flag mask from two booleans,
 * numeric style and year visibility, and then call formatDateRange. formatDateRange passes the
 * same millis as both start and end, so the range collapses to one moment. A null context, or any
 * failure while formatting, gives an empty string instead of an exception.
 */
package com.oplus.calendar.scenecard.utils

import android.content.Context
import android.text.format.DateUtils
import log.Logger2
import java.util.Formatter
import java.util.Locale

object DateAndTimeUtils {

    @JvmStatic
    fun formatDateRange(context: Context?, startMillis: Long, flags: Int, timeZone: String?): String {
        try {
            // A new Formatter and buffer are made on each call, so no state is shared between
            // calls. Passing startMillis twice makes DateUtils format one instant rather than a
            // span.
            return DateUtils.formatDateRange(context, Formatter(StringBuilder(50), Locale.getDefault()), startMillis, startMillis, flags, timeZone).toString()
        } catch (e: Throwable) {
            Logger2.error("DateAndTimeUtils", "formatDateTime", e)
        }
        return ""
    }

    @JvmStatic
    fun formatDateFull(context: Context?, startMillis: Long, shortenDateFormat: Boolean, showYear: Boolean, timeZone: String): String {
        context ?: return ""
        // Four flag sets are possible. For example, shortenDateFormat=true with showYear=false
        // gives a numeric date with no year. No time flag is set, so only the date is formatted.
        val flags = if (shortenDateFormat) {
            if (showYear) {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            } else {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            }
        } else {
            if (showYear) {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            } else {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            }
        }
        return formatDateRange(context, startMillis, flags, timeZone)
    }

    @JvmStatic
    fun formatDateMedium(context: Context?, startMillis: Long, shortenDateFormat: Boolean, showYear: Boolean, timeZone: String): String {
        context ?: return ""
        // These are the same four combinations as formatDateFull, each with FORMAT_SHOW_TIME
        // added, so the clock time is included.
        val flags = if (shortenDateFormat) {
            if (showYear) {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            } else {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_TIME
            }
        } else {
            if (showYear) {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            } else {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_TIME
            }
        }
        return formatDateRange(context, startMillis, flags, timeZone)
    }

    @JvmStatic
    fun formatDateShort(context: Context?, startMillis: Long, shortenDateFormat: Boolean, showYear: Boolean, timeZone: String): String {
        context ?: return ""
        // Unlike the other two formatters, none of these masks sets FORMAT_SHOW_DATE. Only the
        // numeric, year and time flags are passed.
        val flags = if (shortenDateFormat) {
            if (showYear) {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            } else {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_TIME
            }
        } else {
            if (showYear) {
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            } else {
                DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_TIME
            }
        }
        return formatDateRange(context, startMillis, flags, timeZone)
    }
}
