/*
 * Resolves a CalendarNoteBridge from Koin each time it is invoked. It uses the component's own
 * scope when it has one and the root scope otherwise, and passes the stored qualifier and
 * parameters to the lookup.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NoteBridgeInjectFactory1(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> CalendarNoteBridge {
    override fun invoke(): CalendarNoteBridge {
        val thisInject = thisInject
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // The bridge type comes from the reified type argument of get.
        return scope.get<CalendarNoteBridge>(qualifier, parameters)
    }
}
