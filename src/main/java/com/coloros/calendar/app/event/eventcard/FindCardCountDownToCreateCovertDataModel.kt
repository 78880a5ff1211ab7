/*
 * Loads the first entity matching the service id and the model's event id, stores it in
 * originDBEntity (null when nothing matches), and converts it to a data model.
 */
package com.coloros.calendar.app.event.eventcard

import app.eventcard.model.CovertDataModel

fun EventCardTrayViewModel.findCardCountDownToCreateCovertDataModel(sID: String): CovertDataModel? {
    val entity = dao.queryByServiceAndEventId(sID, eventId)?.firstOrNull()
    originDBEntity = entity
    return entity?.toDataModel()
}
