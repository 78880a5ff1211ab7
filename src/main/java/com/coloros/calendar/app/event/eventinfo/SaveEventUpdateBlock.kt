/*
 * Applies the outcome of SaveEventAsyncTask: unless the save threw, it points the view model at
 * the saved event's id and reloads its data.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import log.Logger2

internal class SaveEventUpdateBlock(
    private val result: Any?,
    private val model: EventInfoViewModel,
    private val editEvent: EventEntity
) {
    fun run() {
        // 保存过程未出错
        if (result != 0L) {
            Logger2.info(
                "EventInfoViewModel",
                "saveEventAsync eventInstance.eventId = " + model.eventInstance.eventId + ", editEvent.id = " + editEvent.id
            )
            // 根据最新的id重新设置eventInstance
            model.eventInstance.eventId = editEvent.id
            model.needReloadEvent = false
            model.loadData()
        }
    }
}
