package com.coloros.calendar.foundation.utillib.constants

import android.net.Uri

/**
 * Limits and codes shared by the calendar pages.
 */
object CalendarConstants {
    /** The last year that the pickers offer and that repeating items are expanded to. */
    const val MAX_YEAR = 2099

    /** The extra that tells SearchActivity what to search: SearchActivity.TYPE_SCHEDULE. */
    const val INTENT_KEY_SEARCH_TYPE = "search_type"

    /** The "operate_type" extra that a calendar page returns: what it did to the calendar. */
    object OperateType {
        const val DELETE = 2
    }

    /** The day signs (legal holidays' rest and work days) that DaySignContentProvider serves. */
    object CalendarUris {
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://com.oplus.calendar.daysign/sign")
    }
}
