/*
 * Emits the history-today response for the given time, or null when it should not be shown.
 * Subscribed users and tablets stop at the first check. Next, the cancel records from
 * model.reminderDao are scanned for serviceId 4, and a matching record of type 1 also yields null.
 * Otherwise the function emits the response from model.getSubscribeHistoryToday, stamped with that
 * service id when a matching record was found.
 */
package com.android.calendar.ui.main.calendar.month.model

import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.cache.CancelSubscribe
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse.ContentModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<SubHistoryTodayResponse?>.`emitHistoryToday$local`(
    model: RecommendSubscribeModel,
    millisecond: Long
) {
    // Subscribed users and tablets get null without reading the cancel records or calling
    // getSubscribeHistoryToday.
    if (CalendarPreferences.instance.isTodayHistorySubscribed || CommonUtils.isTablet()) {
        emit(null)
        return
    }

    // -1 means no cancel record for service 4 exists, and it stays -1 when the list is null or
    // empty.
    var serviceId = -1
    val responseCloseList: List<CancelSubscribe>? = model.reminderDao.getAll()
    if (responseCloseList != null) {
        for (closeModel in responseCloseList) {
            if (4 == closeModel.serviceId) {
                serviceId = closeModel.serviceId
                if (closeModel.type == 1) {
                    emit(null)
                    return
                }
            }
        }
    }
    val response = model.getSubscribeHistoryToday(millisecond)
    if (serviceId != -1 && response != null) {
        val data = response.data as ContentModel?
        data?.serviceId = serviceId.toString()
    }
    emit(response)
}
