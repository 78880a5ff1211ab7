package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import zt.a_2

/**
 * 从 Koin 获取 SubscribeServerApi
 * */
inline fun KoinComponent.subscribeServiceContent(
    qualifier: a_2? = null,
    noinline parameters: ParametersDefinition? = null
): SubscribeServerApi {
    val resolver = (if (this is KoinScopeComponent) {  // 作用域组件使用自身作用域，否则使用根作用域
        this.scope
    } else {
        this.getKoin().j().d()
    })
    // Resolves SubscribeServerApi from the scope chosen above. The qualifier and parameters are
    // passed on as given, and null leaves them unset.
    return resolver.e(SubscribeServerApi::class, qualifier, parameters)
}
