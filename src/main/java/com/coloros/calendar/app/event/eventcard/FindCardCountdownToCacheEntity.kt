/*
 * Returns the first cached countdown entity matching the service id and the model's index, or
 * null.
 */
package com.coloros.calendar.app.event.eventcard

import app.countdown.CardCountDownEntity

fun EventCardTrayViewModel.findCardCountdownToCacheEntity(sID: String): CardCountDownEntity? =
    dao.queryByServiceAndIndex(sID, index)?.firstOrNull()
