/*
 * Resolves a CloudSyncBridge from Koin as a no-argument function, so a caller can hold the lookup
 * and run it later by invoking the factory.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EventInfoActivityCallbackCapabilitiesInjectFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CloudSyncBridge? {
    /**
     * Scope components resolve from their own scope and others from the root scope, and the
     * qualifier and parameters are passed through unchanged.
     */
    override fun invoke(): CloudSyncBridge? =
        (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope) .get( CloudSyncBridge::class, qualifier, parameters)
}
