/*
 * Gives any Koin component a lazy CalendarNoteBridge. It is looked up once, on the first access to
 * the delegate, and that value is kept after that.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal inline fun KoinComponent.injectRelationNotesBridge2(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?,
) = lazy<CalendarNoteBridge> {
    // The bridge comes from the component's own scope for a KoinScopeComponent, and from the root
    // scope for any other component.
    when (this) {
        is KoinScopeComponent -> scope
        else -> getKoin().scopeRegistry.rootScope
    }.get<CalendarNoteBridge>(qualifier, parameters)
}
