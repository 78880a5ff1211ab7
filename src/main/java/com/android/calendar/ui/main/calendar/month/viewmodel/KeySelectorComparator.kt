/*
 * Orders items by a selected key; compareValues puts null keys first and otherwise uses compareTo.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

class KeySelectorComparator<T>(
    private val selector: (T) -> Comparable<Any>?
) : Comparator<T> {
    override fun compare(
        o1: T, o2: T
    ): Int {
        return compareValues(selector(o1), selector(o2))
    }

}
