/*
 * Declares UpkRecord access: a flow of all records, lookup by host package, and deletion by
 * service id.
 */
package app.dao

import kotlinx.coroutines.flow.Flow
import app.upk.model.UpkRecord

interface UpkDao {
    fun selectAll(): Flow<List<UpkRecord?>?>?

    fun selectByHostPackageName(packageName: String): UpkRecord?

    fun deleteByServiceId(serviceId: String): Int
}
