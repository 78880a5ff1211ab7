/*
 * Resolves SubscribeServerApi from the Koin holder and asks it for the subscription list. The
 * result is null when injection fails or when the API itself returns null.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import org.koin.core.component.inject

/**
 * 获取订阅信息
 */
suspend fun fetchSubscriptionsForOldCard(): SubscriptionsResponse? {
    // A failed lookup is logged under the tag Injector rather than thrown, so the caller gets null
    // instead of an exception.
    val api: SubscribeServerApi? = runCatching {
        KoinInjectorHolder.inject<SubscribeServerApi>().value
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()
    // Exceptions from getSubscriptions are outside runCatching and still propagate to the caller.
    return api?.getSubscriptions()
}
