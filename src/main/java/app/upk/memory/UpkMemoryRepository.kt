/*
 * Keeps UPK records in memory as a fallback UpkDao, keyed by service id. The *OnCantOpen helpers
 * use these in-memory methods only when the process is the system UI package and the exception is
 * SQLiteCantOpenDatabaseException. Otherwise they return -1 or null, or do nothing.
 */
package app.upk.memory

import android.database.sqlite.SQLiteCantOpenDatabaseException
import app.dao.UpkDao
import app.upk.model.UpkRecord
import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.Flow

object UpkMemoryRepository : UpkDao {
    @JvmField
    val upks = ConcurrentHashMap<String, UpkRecord>()
    @JvmField
    val pendingServiceIds = CopyOnWriteArraySet<String>()
    
    override fun selectAll(): Flow<List<UpkRecord>>? = synchronized(this) {
        ServiceLog.e("UpkMemoryRepository", "selectAll use memory")
        // Memory gives no Flow, so callers receive null.
        null
    }

    override fun deleteByServiceId(serviceId: String): Int {
        synchronized(this) {
            ServiceLog.e("UpkMemoryRepository", "deleteByServiceId use memory:$serviceId")
            // The lock keeps the check and the removal together, so this returns 1 only for the
            // call that actually removed the record and 0 when it was absent.
            if (upks.containsKey(serviceId).not()) {
                return 0
            }
            upks.remove(serviceId)
            return 1
        }
    }

    @Synchronized
    override fun selectByHostPackageName(packageName: String): UpkRecord? {
        // This is a linear scan. If several records share a host package, the one the map iterates
        // first is returned.
        for (upk in upks.values) {
            if (upk.hostPackageName == packageName) {
                return upk
            }
        }
        return null
    }

    fun deleteOnCantOpen(serviceId: String, e: Exception): Int {
        if (isSystemUi() && isCantOpenError(e)) {
            return deleteByServiceId(serviceId)
        }
        return -1
    }
    fun isCantOpenError(e: Exception) = e is SQLiteCantOpenDatabaseException
    fun isSystemUi() = StaticSdk.Companion.getContext().packageName == "com.android.systemui"
    fun clearOnCantOpen(e: Exception) {
        if (isSystemUi() && isCantOpenError(e)) {
            // selectAll only logs and returns null here, and the result is not used.
            selectAll()
        }
    }
    
    fun findByPackageOnCantOpen(packageName: String, e: Exception): UpkRecord? {
        if (isSystemUi() && isCantOpenError(e)) {
            return selectByHostPackageName(packageName)
        }
        return null
    }
}
