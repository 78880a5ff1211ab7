/*
 * Gives any Koin component a lazy CalendarNoteBridge. The bridge is fetched once, on the first
 * read of the delegate, and the same instance is reused afterwards.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal inline fun KoinComponent.injectCalendarNoteBridge2(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
) = lazy<CalendarNoteBridge> {
    // The lookup uses the component's own scope when it is a KoinScopeComponent, and the root
    // scope otherwise.
    when (this) {
        is KoinScopeComponent -> scope
        else -> getKoin().scopeRegistry.rootScope
    }.get<CalendarNoteBridge>(qualifier, parameters)
}
