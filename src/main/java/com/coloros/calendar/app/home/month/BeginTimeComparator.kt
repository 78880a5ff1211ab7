/*
 * Sorts events by start time by comparing the mBegin values of two EventInfo objects.
 */
package com.coloros.calendar.app.home.month

import com.android.calendar.oppo.agenda.event.EventInfo

/**
 * 开始时间比较器
 */
class BeginTimeComparator<T> : Comparator<Any> {

    // 比较对象 1 是否小于等于-1，等于0，大于等于1
    override fun compare(lhs: Any, rhs: Any): Int {
        // Any argument that is not an EventInfo throws ClassCastException.
        val eventInfo1 = lhs as EventInfo
        val eventInfo2 = rhs as EventInfo
        return compareValues(eventInfo1.mBegin, eventInfo2.mBegin)
    }
}
