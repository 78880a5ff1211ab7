/*
 * Resolves the subscription server API through the Koin injector and asks it for the user's
 * subscriptions. It returns null when resolution fails or when the API gives no response.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import org.koin.core.component.inject

internal suspend fun fetchUserSubsResult(): UserSubsResp? {
    // If resolving throws, the error message is logged and null is used, so getUserSubs is
    // skipped.
    val api = runCatching { KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>()) }
        .onFailure { Log.e("Injector", "inject has error:" + it.message) }
        .getOrNull()
    return api?.getUserSubs()
}
