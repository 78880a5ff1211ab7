/*
 * Calendar extensions that compare dates field by field. isSameDay relies on isSameMonth, which
 * checks year and month.
 */
package app.calendar.util

import java.util.Calendar

/**
 * Month is zero-based, so March 2024 gives (2024, 2).
 */
fun Calendar.yearMonthOf() : Pair<Int, Int> {
    return Pair(get(Calendar.YEAR), get(Calendar.MONTH))
}

infix fun Calendar.isSameDay(other: Calendar): Boolean {
    if (!isSameMonth(other)) {
        return false
    }

    return get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)
}

infix fun Calendar.isSameMonth(other: Calendar): Boolean {
    if (get(Calendar.YEAR) != other.get(Calendar.YEAR)) {
        return false
    }

    return get(Calendar.MONTH) == other.get(Calendar.MONTH)
}
