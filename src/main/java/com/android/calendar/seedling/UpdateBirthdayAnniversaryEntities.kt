/*
 * Points stored countdown rows that referenced event oId at a newly created event and updates
 * their date from it. keymaps links each key to a type code ("3" for the birthday key, "1" for the
 * anniversary key), and newId links the same keys to new event ids. A row's type picks which key
 * is looked up, and the row is saved only when a new id is found.
 */
package com.android.calendar.seedling

import android.content.Context
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import log.Logger2

/**
 * 更新生日、纪念日卡片
 */
suspend fun updateBirthdayAnniversaryEntities(oId: Int, keymaps: HashMap<String, String>, newId: HashMap<String, Long>, context: Context?) {
    // Every stored row is loaded and filtered in memory; none matching ends the call.
    val dbIndexEntity = CarEventCardProvider.roomDao.queryAll()?.filter { it.eventId == oId.toLong() }
    Logger2.info("CarEventCardProvider", "dbEntity:$dbIndexEntity")
    if (dbIndexEntity.isNullOrEmpty()) {
        return
    }
    var newBirthdayKey = ""
    var newAnniversaryKey = ""
    // If several keys share a code, the last one iterated wins, and HashMap iteration order is
    // unspecified.
    keymaps.keys.forEach {
        if (keymaps[it] == "3") {
            newBirthdayKey = it
        }
        if (keymaps[it] == "1") {
            newAnniversaryKey = it
        }
    }
    Logger2.info("CarEventCardProvider", "newBirthdayKey:$newBirthdayKey, newAnniversaryKey:$newAnniversaryKey")

    // Only the first matching row is changed; type 1 uses the birthday key, type 2 the anniversary
    // key, and other types are left alone.
    if (dbIndexEntity.first().type == 1) { //更新生日
        val entity = dbIndexEntity.first()
        // A missing key yields -1, so the row is not saved, though its in-memory eventId is
        // already overwritten.
        entity.eventId = newId[newBirthdayKey] ?: -1
        if (entity.eventId != -1L) {
            Logger2.info("CarEventCardProvider", "update birthday db:$entity")
            // A null context skips the dtstart refresh, but the row is still saved with its new
            // id.
            context?.let {
                val eventOrm = EventDao.getInstance(context).queryEventById(false, entity.eventId)
                if (eventOrm != null) {
                    // dateTime changes only when the new event is found; otherwise the old date is
                    // kept.
                    entity.dateTime = eventOrm.dtstart
                }
                Logger2.info("CarEventCardProvider", "update birthday db v2:$entity")
            }
            CarEventCardProvider.roomDao.update(entity)
        }
    } else if (dbIndexEntity.first().type == 2) {
        val entity = dbIndexEntity.first()
        // Same steps as the birthday branch, using the anniversary key.
        entity.eventId = newId[newAnniversaryKey] ?: -1
        if (entity.eventId != -1L) {
            Logger2.info("CarEventCardProvider", "update anniversary db:$entity")
            context?.let {
                val eventOrm = EventDao.getInstance(context).queryEventById(false, entity.eventId)
                if (eventOrm != null) {
                    entity.dateTime = eventOrm.dtstart
                }
                Logger2.info("CarEventCardProvider", "update anniversary db v2:$entity")
            }
            CarEventCardProvider.roomDao.update(entity)
        }
    }
}
