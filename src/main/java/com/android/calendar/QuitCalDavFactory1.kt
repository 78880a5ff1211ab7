/*
 * Resolves a CaldavAccountBridge lazily through Koin. The qualifier and parameter definition
 * stored at construction are used on every call.
 */
package com.android.calendar

import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a CaldavAccountBridge from the component's own scope, or from the root scope otherwise.
class QuitCalDavFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CaldavAccountBridge? {
    override fun invoke(): CaldavAccountBridge? {
        // Scoped components look in their own scope. All other components look in the root scope
        // from their Koin instance's scope registry.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The lookup runs again on each invoke.
        return scope.get(CaldavAccountBridge::class, qualifier, parameters)
    }
}
