package com.coloros.calendar.foundation.utillib.formatter

/**
 * An RRULE check that throws, for callers that tell a bad COUNT apart from other faults (the
 * rule is read by [com.coloros.calendar.common.EventRecurrence]).
 */
class EventRecurrence {

    open class InvalidFormatException(message: String) : RuntimeException(message)

    class CountInvalidFormatException(message: String) : InvalidFormatException(message)

    private val recurrence = com.coloros.calendar.common.EventRecurrence()

    fun parse(rule: String?) {
        if (recurrence.parse(rule)) return
        val badCount = rule.orEmpty().split(';').any {
            it.startsWith("COUNT=", true) && it.substring(6).toIntOrNull() == null
        }
        if (badCount) throw CountInvalidFormatException("bad COUNT in $rule")
        throw InvalidFormatException("bad rule $rule")
    }
}
