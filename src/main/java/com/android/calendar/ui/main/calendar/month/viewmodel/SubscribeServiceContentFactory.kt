/*
 * Inline Koin lookup that returns SubscribeServerApi from the caller's scope, with the optional
 * qualifier and parameter definition passed as they are to the scope's get.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 从 Koin 获取 SubscribeServerApi
 * */
inline fun KoinComponent.subscribeServiceContent(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): SubscribeServerApi {
    val resolver = (if (this is KoinScopeComponent) {  // 作用域组件使用自身作用域，否则使用根作用域
        this.scope
    } else {
        this.getKoin().scopeRegistry.rootScope
    })
    // Resolution is by KClass on each call, and Koin throws when the chosen scope holds no
    // matching definition.
    return resolver.get(SubscribeServerApi::class, qualifier, parameters)
}
