/*
 * Passes the user's subscription items to a callback. It does not contact the server while the
 * server subscription ability is disabled.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步获取用户订阅列表
 */
suspend fun getUserSubList(callBack: (List<UserSubsResp.SubscriptionItem>?) -> Unit) {
    // When the ability is disabled, the callback still runs once with null, so callers are not
    // left waiting.
    if (!ServerSubscribeAblitityHelper.isEnabled()) {
        callBack(null)
        return
    }
    // The fetch runs on the IO dispatcher, and callBack runs back in the caller's context. A null
    // response and null data both arrive as null.
    val response = withContext(Dispatchers.IO) { fetchUserSubsResponse() }
    callBack(response?.data)
}
