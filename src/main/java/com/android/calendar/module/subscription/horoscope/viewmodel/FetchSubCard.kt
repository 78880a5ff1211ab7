/*
 * Gets the subscription card configuration from the server, using a SubscribeServerApi that it
 * looks up through Koin. The lookup runs inside runCatching, so a failed injection is logged and
 * the function returns null instead of throwing.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

/** 请求订阅卡片配置接口。 */
internal fun fetchSubCard(): SubCardResponse? {
    val injector: KoinComponent = KoinInjectorHolder
    val result: Result<SubscribeServerApi> = runCatching {
        // 通过 Koin 懒加载获取订阅服务接口
        KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
            // Uses the injector's own scope when it is a scope component, otherwise the Koin root
            // scope.
            val scope = if (injector is KoinScopeComponent) injector.scope else injector.getKoin().scopeRegistry.rootScope
            scope.get<SubscribeServerApi>(SubscribeServerApi::class, null, null)
        })
    }
    result.exceptionOrNull()?.let { exp ->
        Log.e("Injector", "inject has error:${exp.message}")
    }
    val subscribeInterface = result.getOrNull()
    // When injection failed, the safe call skips the request and returns null.
    return subscribeInterface?.getSubCards()
}
