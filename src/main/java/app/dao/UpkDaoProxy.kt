/*
 * Wraps another UpkDao and forwards each call to it. When the wrapped call throws any Exception,
 * it logs the error and falls back to UpkMemoryRepository, passing along the exception. selectAll
 * then returns null, while the other two return the repository's result.
 */
package app.dao

import app.upk.memory.UpkMemoryRepository
import log.Logger2 as ServiceLog
import kotlinx.coroutines.flow.Flow
import app.upk.model.UpkRecord

class UpkDaoProxy(val mImpl: UpkDao) : UpkDao {

    companion object {
        private const val TAG = "UpkDaoProxy"
    }

    override fun selectAll(): Flow<List<UpkRecord?>?>? {
        try {
            // Errors thrown later, while collecting the returned Flow, escape this catch.
            return mImpl.selectAll()
        } catch (e: Exception) {
            ServiceLog.error(TAG, "selectAll error", e)
            UpkMemoryRepository.clearOnCantOpen(e)
            return null
        }
    }

    override fun selectByHostPackageName(packageName: String): UpkRecord? {
        try {
            return mImpl.selectByHostPackageName(packageName)
        } catch (e: Exception) {
            ServiceLog.error(TAG, "selectByHostPackageName error", e)
            return UpkMemoryRepository
                .findByPackageOnCantOpen(packageName, e)
        }
    }

    override fun deleteByServiceId(serviceId: String): Int {
        try {
            return mImpl.deleteByServiceId(serviceId)
        } catch (e: Exception) {
            ServiceLog.error(TAG, "deleteByServiceId error", e)
            return UpkMemoryRepository
                .deleteOnCantOpen(serviceId, e)
        }
    }

}
