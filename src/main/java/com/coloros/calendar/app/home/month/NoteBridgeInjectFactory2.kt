/*
 * Resolves a CalendarNoteBridge from Koin on each invoke. It uses the component's own scope when
 * available and falls back to the root scope, passing through the stored qualifier and parameters.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NoteBridgeInjectFactory2(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> CalendarNoteBridge {
    override fun invoke(): CalendarNoteBridge {
        val thisInject = thisInject
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The type is given as a KClass rather than a reified argument; the scope choice matches
        // NoteBridgeInjectFactory1.
        return scope.get(CalendarNoteBridge::class, qualifier, parameters)
    }
}
