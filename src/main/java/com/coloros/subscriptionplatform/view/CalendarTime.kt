/*
 * @Keep time value paired with a time-zone string.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CalendarTime(
    val timeZone: String,
    val time: Long
) {
    /**
     * Copies timeZone and time into a new CardReplyTime with the given code and transId.
     */
    fun castToCardReplyTime(code: Int = 200, transId: Long? = null): CardReplyTime {
        return CardReplyTime(code).also {
            it.timeZone = timeZone
            it.time = time
            it.transId = transId
        }
    }
}
