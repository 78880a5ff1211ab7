/*
 * Handles each list of UPK records emitted by the database watch in UpkDaoRoomImpl. When UpkUtils
 * reports too many records, it removes one of them: the record with the earliest effective time,
 * chosen by pickLatestUpk, loses both its file and its database row.
 */
package com.garsatia.server.content.upkmanage.protocol

import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import com.garsatia.server.content.utils.UpkUtils
import app.upk.model.UpkRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * entity upk 到 room 数据库的监听 flow, 并清理最早更新的 upk 数据
 */
internal class DatabaseChangeCollector(private val impl: UpkDaoRoomImpl) : FlowCollector<List<UpkRecord>> {

    override suspend fun emit(value: List<UpkRecord>) {
        onDatabaseChanged(value)
    }

    private suspend fun onDatabaseChanged(upkEntities: List<UpkRecord>) {
        val isTooManyUpk = UpkUtils.isTooManyUpk(upkEntities)
        ServiceLog.info(UpkDaoRoomImpl.TAG, "database changed, isTooManyUpk: $isTooManyUpk")
        if (isTooManyUpk) {
            // Null only for an empty list. Each emission deletes at most one record.
            val upkEntity = impl.pickLatestUpk(upkEntities)
            if (upkEntity != null) {
                // A record with a null serviceId is not deleted; deleteUpk only logs a warning for
                // it.
                impl.deleteUpk(StaticSdk.getContext(), upkEntity.serviceId)
            }
        }
    }
}
