/*
 * Resolves a MeetingBridge from Koin when invoked, so it can back a lazy injection. The qualifier
 * and parameters held from construction are forwarded to the scope lookup unchanged.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UpdateMeetingInjectFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MeetingBridge? {

    override fun invoke(): MeetingBridge? {
        // A KoinScopeComponent resolves from its own scope. Any other component resolves from the
        // root scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get<MeetingBridge>(MeetingBridge::class, qualifier, parameters)
    }
}
