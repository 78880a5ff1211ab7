package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from the root scope
inline fun <reified T : SubscribeServerApi> KoinComponent.provideSubscribeServerApi(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T {
    // T is reified, so the caller's concrete type selects the definition; Koin throws when none is
    // registered.
    return when (this) {
        is KoinScopeComponent -> scope
        else -> getKoin().scopeRegistry.rootScope
    }.get(qualifier, parameters)
}
