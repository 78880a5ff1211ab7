package com.coloros.calendar.foundation.utillib.constants

/**
 * Limits and codes shared by the calendar pages.
 */
object CalendarConstants {
    /** The last year that the pickers offer and that repeating items are expanded to. */
    const val MAX_YEAR = 2099

    /** The "operate_type" extra that a calendar page returns: what it did to the calendar. */
    object OperateType {
        const val DELETE = 2
    }
}
