/*
 * Supplies services for a set of entrances, plus the parent trace context.
 */
package garsatia.content.base

import com.oplus.pellanor.sdk.PellaNorContext

abstract class ServiceDao<T> {
    abstract fun queryServices(entranceType: Set<Int>, recmdType: Int): List<T>

    abstract fun getTraceContext(): PellaNorContext?
}
