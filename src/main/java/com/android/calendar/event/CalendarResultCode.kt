/*
 * Wraps an integer result code from a calendar operation, treats only 20000 as success, maps limit
 * codes to a card-type message, and offers chainable callbacks that run on success or on failure.
 */
package com.android.calendar.event

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R

internal class CalendarResultCode(val code: Int) {

    val success: Boolean = code == 20000

    companion object {
        const val LIMIT_BIRTHDAY = 10008
        const val LIMIT_COUNT_DOWN = 10009

        const val SUCCESS = 20000
    }

    /**
     * Both limit codes choose the text by card type, not by which code came in, so 10008 with
     * COUNTDOWN gives the countdown message; a null or other type gives an empty string, and any
     * other code returns its digits, e.g. 40001 gives "40001".
     */
    fun getLimitMessage(type: CardType?): String {
        val res = OPlusCalendarApplication.getApplicationInstance().resources
        return when (code) {
            LIMIT_BIRTHDAY, LIMIT_COUNT_DOWN -> {
                when (type) {
                    CardType.BIRTHDAY -> res.getString(R.string.birthday_card_number_upper_limit)
                    CardType.ANNIVERSARY -> res.getString(R.string.anniversary_card_number_upper_limit)
                    CardType.COUNTDOWN -> res.getString(R.string.count_down_card_number_upper_limit)
                    else -> ""
                }
            }
            SUCCESS -> res.getString(R.string.sub_success)
            else -> code.toString()
        }
    }

    /**
     * Returns this in both branches, so ifSuccess { }.ifNotSuccess { } chains and exactly one
     * block runs.
     */
    fun ifSuccess(result: CalendarResultCode.() -> Unit) = run {
        if (success) {
            result(this)
        }

        this
    }

    fun ifNotSuccess(result: CalendarResultCode.() -> Unit) = run {
        if (!success) {
            result(this)
        }

        this
    }
}
