/*
 * Sends a subscribe request of the given action type for the detail's service, using a
 * SubscribeServerApi looked up through Koin in the same way as the sub-card fetch. A failed lookup
 * is logged and gives null rather than an exception. The request body is read from
 * jbParams.element only at call time, so whatever the caller last assigned to that ref is what
 * gets sent.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeDetailResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

/**
 * 订阅接口请求。
 */
internal fun fetchSubscribeResult(
    viewModel: SubscriptionDetailViewModel,
    detail: SubscribeDetailResponse.SubscribeDetailModel,
    actionType: Int,
    jbParams: Ref.ObjectRef<JsonObject>,
): SubscribeResultResponse? {
    val injector: KoinComponent = KoinInjectorHolder
    val result: Result<SubscribeServerApi> = runCatching {
        // 通过 Koin 懒加载获取订阅服务接口
        KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
            // Picks the injector's own scope if it has one, else the Koin root scope.
            val scope = if (injector is KoinScopeComponent) injector.scope else injector.getKoin().scopeRegistry.rootScope
            scope.get<SubscribeServerApi>(SubscribeServerApi::class, null, null)
        })
    }
    // Only the exception message is logged; the stack trace is not.
    result.exceptionOrNull()?.let { exp ->
        Log.e("Injector", "inject has error:${exp.message}")
    }
    val subscribeInterface = result.getOrNull()
    // Null tag or service ids are replaced with empty strings, so the request is still sent.
    return subscribeInterface?.subscribeWithType(
        viewModel.serviceTagId ?: "",
        detail.serviceId ?: "",
        actionType,
        jbParams.element,
    )
}
