/*
 * Two counting modes, each pairing a stored integer with a label string. fromBoolean maps true to
 * COUNTDOWN and false to ORDER.
 */
package com.coloros.calendar.app.event.eventcard

import com.oplus.calendar.R

enum class CountDownType(val value: Int, val nameRes: Int) {
    ORDER(1, R.string.positive_number),
    COUNTDOWN(2, R.string.countdown);

    companion object {
        fun fromBoolean(isCountdown: Boolean): CountDownType {
            return if (isCountdown) COUNTDOWN else ORDER
        }
    }
}
