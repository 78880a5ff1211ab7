/*
 * Gives any Koin component a lazy AdvertiseBridge, resolved with the given qualifier and
 * parameters only when the delegate is first read.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal inline fun KoinComponent.injectAdvertiseBridge(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
) = lazy<AdvertiseBridge> {
    // A scope component uses its own scope; any other component uses the root scope.
    when (this) {
        is KoinScopeComponent -> scope
        else -> getKoin().scopeRegistry.rootScope
    }.get<AdvertiseBridge>(qualifier, parameters)
}
