/*
 * Resolves SubscribeServerApi through Koin and fetches the user's subscriptions. It returns null
 * if the lookup fails.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import org.koin.core.component.inject

/**
 * 获取用户订阅列表
 */
suspend fun fetchUserSubsForOldCard(): UserSubsResp? {
    val api: SubscribeServerApi? = runCatching {
        // Koin's inject is lazy, so reading value here forces resolution inside runCatching and
        // lets its failure be caught.
        KoinInjectorHolder.inject<SubscribeServerApi>().value
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()
    // Only injection errors are swallowed; a failing getUserSubs call still throws to the caller.
    return api?.getUserSubs()
}
