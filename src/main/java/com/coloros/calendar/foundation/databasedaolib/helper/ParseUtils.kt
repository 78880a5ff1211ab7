package com.coloros.calendar.foundation.databasedaolib.helper

import com.coloros.calendar.common.EventRecurrence

object ParseUtils {

    /** True when the RRULE parses (an event with a rule that doesn't is neither sent nor restored). */
    @JvmStatic
    fun validateRecurrenceRule(rule: String?): Boolean = EventRecurrence().parse(rule)
}
