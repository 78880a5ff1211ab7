/*
 * Builds sync metadata for the given events and asks CloudkitHelper to back the events up only
 * when that metadata is non-empty, logging once the backup callback runs.
 */
package com.android.calendar.event

import com.android.calendar.cloudkit.CloudkitHelper
import com.coloros.calendar.foundation.databasedaolib.dao.SyncDataDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import log.Logger2

suspend fun cloudSyncBackup(list: ArrayList<EventEntity>, isLocal: Boolean) {
    val metadataList = SyncDataDao.buildMetaDataForEventEntity(list, isLocal)
    Logger2.info(
        "CreateEventViewModel",
        "cloudSyncBackup metadataList isMetadataNotEmpty = ${metadataList.isNotEmpty()}"
    )
    // An empty metadata list skips the backup entirely; otherwise the event list is what gets
    // passed on, not the metadata.
    if (metadataList.isNotEmpty()) {
        CloudkitHelper.syncBackup(isLocal, list) {
            Logger2.info(
                "CreateEventViewModel",
                "cloudSyncBackup, save event, backup end"
            )
        }

    }
}
