/*
 * Defers fetching a CloudSyncBridge from Koin until invoke runs, and reuses the qualifier and
 * parameters captured at construction on every call.
 */
package com.android.calendar

import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a CloudSyncBridge from the component's own scope, or from the root scope otherwise.
class AsyncLoadCloudFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CloudSyncBridge? {
    override fun invoke(): CloudSyncBridge? {
        // A scope component looks up through its own scope; any other component falls back to the
        // root scope in its Koin registry.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Nothing is cached here, so every invoke repeats the lookup.
        return scope.get(CloudSyncBridge::class, qualifier, parameters)
    }
}
