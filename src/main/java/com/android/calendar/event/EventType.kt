/*
 * Lists the event kinds, each pairing a numeric type code from 0 to 3 with the string resource for
 * its display name.
 */
package com.android.calendar.event

import com.oplus.calendar.R

enum class EventType(val type: Int, val nameRes: Int) {

    /**
     * 备注：普通日程
     */
    GENERAL(0, R.string.calendar_event_regular),

    /**
     * 备注：生日
     */
    BIRTHDAY(1, R.string.birthday_title),

    /**
     * 备注：纪念日
     */
    ANNIVERSARY(2, R.string.anniversary_title),

    /**
     * 备注：倒数日
     */
    COUNTDOWN(3, R.string.countdown_title)
    ;
}
