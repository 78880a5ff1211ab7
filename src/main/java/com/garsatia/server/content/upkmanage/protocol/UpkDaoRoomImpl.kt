/*
 * Holds the UPK DAO and a database watch. watchDatabase collects every record list on a dedicated
 * single thread and passes each list to DatabaseChangeCollector. That collector calls back into
 * pickLatestUpk and deleteUpk to trim records. Callers share one instance through the synchronized
 * getInstance.
 */
package com.garsatia.server.content.upkmanage.protocol

import android.content.Context
import log.Logger2 as ServiceLog
import com.garsatia.server.content.utils.FileUtils
import com.garsatia.server.content.utils.UpkNameUtils
import app.dao.UpkDao
import app.upk.model.UpkRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.io.File

class UpkDaoRoomImpl {

    private var watchJob: Job? = null
    private var upkFlow: Flow<List<UpkRecord>>? = null
    /**
     * The DAO is resolved through SeedlingDBManager only on first use, not when this object is
     * constructed.
     */
    private val daoLazy: Lazy<UpkDao> = lazy(UpkDaoProvider)
    /**
     * One thread, so the watch coroutine and the deletions it triggers run one after another.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("#entrance_database")

    fun getUpkDao(): UpkDao = daoLazy.value

    fun watchDatabase() {
        watchJob = CoroutineScope(dispatcher)
                .launch {
                    try {
                        ServiceLog.info(TAG, "call watchDatabase..")
                        // Each emission becomes a non-null list with null entries removed. If
                        // selectAll returns null, no flow is stored and nothing is collected.
                        upkFlow = getUpkDao().selectAll()?.map { it.orEmpty().filterNotNull() }
                        // collect suspends for the life of the flow. If it throws, the error is
                        // logged and the watch stops.
                        upkFlow?.collect(DatabaseChangeCollector(this@UpkDaoRoomImpl))
                    } catch (e: Throwable) {
                        ServiceLog.error(TAG, "watchDatabase exception:${e.message}")
                    }
                }
    }

    fun deleteUpk(context: Context, serviceId: String?) {
        if (serviceId == null) {
            ServiceLog.warn(TAG, "deleteUpk, serviceId is null, return")
            return
        }
        ServiceLog.info(TAG, "deleteUpk, serviceId: $serviceId")
        val upkName = UpkNameUtils.toFileName(serviceId)
        // Files live under filesDir/upk. The file is removed before the database row.
        val upkFile = File(context.filesDir.path + "/upk/$upkName")
        FileUtils.delete(upkFile)
        getUpkDao().deleteByServiceId(serviceId)
    }

    fun pickLatestUpk(upkEntities: List<UpkRecord>?): UpkRecord? {
        // Sorts a copy with UpkComparator and returns its first element, the record with the
        // smallest effective time. Returns null for a null or empty list. Example: times 300, 100
        // and 200 give the record with 100.
        return upkEntities?.sortedWith(UpkComparator())?.let { if (it.isNotEmpty()) it[0] else null }
    }

    companion object {
        var TAG = "UpkDaoRoomImpl"
        private var instance: UpkDaoRoomImpl? = null

        @Synchronized
        fun getInstance(): UpkDaoRoomImpl {
            return instance ?: UpkDaoRoomImpl().also { instance = it }
        }
    }
}
