/*
 * Turns a flow of raw subscribe-content responses into a flow of filtered content lists by passing
 * each upstream value through a mapping collector tied to the model.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnSubscribeServiceMappedFlow(
    private val upstream: Flow<SubscribeContentResponse?>,
    private val model: RecommendSubscribeModel
) : Flow<MutableList<SubscribeContentResponse.SubscribeContentModel>?> {
    /**
     * Each collect starts a new collection of upstream with a fresh mapping collector; nothing is
     * cached between collections.
     */
    override suspend fun collect(collector: FlowCollector<MutableList<SubscribeContentResponse.SubscribeContentModel>?>) {
        upstream.collect(
            UnSubscribeServiceMappingCollector(
                collector,
                model
            )
        )
    }

}
