/*
 * Gives any Koin component a lazy LocationBridge that is looked up once, on the first read of the
 * returned delegate, and reused after that.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal inline fun KoinComponent.injectLocationBridge(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
) = lazy<LocationBridge> {
    // A scope component resolves from its own scope; every other component falls back to the root
    // scope.
    when (this) {
        is KoinScopeComponent -> scope
        else -> getKoin().scopeRegistry.rootScope
    }.get<LocationBridge>(qualifier, parameters)
}
