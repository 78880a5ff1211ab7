/*
 * Koin definition lambda that resolves a LocationBridge each time it is invoked, using the given
 * qualifier and lazily supplied parameters, from a scope chosen by whether the injecting component
 * carries its own.
 */
package com.android.calendar.event

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HasMapAbilityFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // Resolve from the component's own scope if it has one, else from the root scope
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // Returns Any, so callers must cast the result.
        return scope.get(
            LocationBridge::class, qualifier, parameters
        )
    }
}
