/*
 * Returns the first countdown card from the helper's query, or null when there is none.
 */
package com.coloros.calendar.app.event.eventcard

import app.eventcard.model.CovertDataModel

fun findRecentCountdown(): CovertDataModel? {
    return CardCountDownHelper.queryCountdownCards().firstOrNull()
}
