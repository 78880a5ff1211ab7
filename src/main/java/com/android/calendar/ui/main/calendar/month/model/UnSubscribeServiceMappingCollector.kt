/*
 * Maps each response to the list of contents to show, dropping null entries, contents with status
 * 1, and contents whose service has a local record of type 1, then forwards that list downstream.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UnSubscribeServiceMappingCollector(
    private val collector: FlowCollector<MutableList<SubscribeContentResponse.SubscribeContentModel>?>,
    private val model: RecommendSubscribeModel
) : FlowCollector<SubscribeContentResponse?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: SubscribeContentResponse?) {
        // The local records are read again for every emitted value, so each response is checked
        // against the table as it is at that moment.
        val cancelList = model.reminderDao.getAll()
        // 去掉 status 为 1 的内容
        val list = value?.data?.filterNotNull()?.filter {
            it.status != 1
        }
        // 去掉本地表里 type 为 1 的同一服务
        collector.emit(list?.filter { model ->
            cancelList == null || cancelList.find { find ->
                model.serviceType == find.serviceId && find.type == 1
            }?.let { result -> false } ?: true
        } as MutableList<SubscribeContentResponse.SubscribeContentModel>?)
    }



}
