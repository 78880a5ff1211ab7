/*
 * Resolves a LocationBridge from Koin on every invocation, with the stored qualifier and
 * parameters.
 */
package com.android.calendar.oppo.view

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ToMapInjectLocation(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    kotlin.Function0<LocationBridge> {
    override fun invoke(): LocationBridge {
        // A KoinScopeComponent resolves in its own scope; any other component falls back to the
        // root scope of its Koin registry.
        val scope = (thisInject as? KoinScopeComponent)?.scope ?: thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(LocationBridge::class, qualifier, parameters)
    }
}
