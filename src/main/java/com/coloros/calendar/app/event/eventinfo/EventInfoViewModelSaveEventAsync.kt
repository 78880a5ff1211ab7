/*
 * Saves an edited event on the IO dispatcher, then passes that result and the edited event to
 * updateAfterSave on the main dispatcher, keeping the save work off the main thread.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EventInfoViewModel.saveEventAsync(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int) {
    val saveResult = withContext(Dispatchers.IO) {
        saveEventResult(editEvent, oldEvent, modifyWhich)
    }
    // 回到主线程处理保存结果
    withContext(Dispatchers.Main) {
        updateAfterSave(saveResult, editEvent)
    }
}
