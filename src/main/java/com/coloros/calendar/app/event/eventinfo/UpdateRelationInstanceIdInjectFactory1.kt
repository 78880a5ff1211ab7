/*
 * Resolves a CalendarNoteBridge from Koin when invoked, acting as the initializer of the lazy
 * injection used by updateRelationInstanceId. The qualifier and parameters given at construction
 * are forwarded to the lookup unchanged.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UpdateRelationInstanceIdInjectFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CalendarNoteBridge? {

    override fun invoke(): CalendarNoteBridge? {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // Koin's get throws when no definition matches, and the runCatching in
        // updateRelationInstanceId catches that.
        return scope.get<CalendarNoteBridge>(CalendarNoteBridge::class, qualifier, parameters)
    }
}
