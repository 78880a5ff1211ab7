/*
 * Builds a cold flow that emits one subscribe-content response for the given time. It chooses the
 * request by login state and turns any upstream exception into a logged null.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import log.Logger2

internal fun recommendSubscribeModelLoadUnSubscribeServiceInfo(
    recommendSubscribeModel: RecommendSubscribeModel,
    millisecond: Long
): Flow<SubscribeContentResponse?> {
    return flow<SubscribeContentResponse?> {
        emit(
            if (!AccountManager2.getInstance().isLoggedIn) {
                recommendSubscribeModel.getAllSubscribeContentResponse(millisecond)
            } else {
                recommendSubscribeModel.getUnSubscribeContentResponse(millisecond)
            }
        )
    }.catch { e ->
        Logger2.e("RecommendSubscribeModel", e.message ?: "")
        // Emitting null after the error lets collectors finish normally and treat a failure like
        // an absent response.
        emit(null)
    }
}
