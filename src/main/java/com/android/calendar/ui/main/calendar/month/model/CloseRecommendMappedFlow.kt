/*
 * Adapts an untyped upstream flow into a flow of CloseRecommendEntity lists, converting each
 * upstream value and emitting it downstream in arrival order.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommend
import com.android.calendar.module.subscription.cache.CloseRecommendEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CloseRecommendMappedFlow(
    private val upstream: Flow<*>
) : Flow<List<CloseRecommendEntity>> {
    override suspend fun collect(collector: FlowCollector<List<CloseRecommendEntity>>) {
        upstream.collect { value ->
            @Suppress("UNCHECKED_CAST")
            val entities = CloseRecommendEntity.fromRecommends(value as List<CloseRecommend>)!!
            collector.emit(entities)
        }
    }
}
