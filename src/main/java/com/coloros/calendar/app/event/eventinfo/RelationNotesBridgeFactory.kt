/*
 * Supplies a CalendarNoteBridge on demand as a no-argument function, so it can be handed to lazy
 * and resolved only when first read.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves a [CalendarNoteBridge] from the Koin scope of [thisInject]. */
internal class RelationNotesBridgeFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CalendarNoteBridge {
    override fun invoke(): CalendarNoteBridge {
        // Components that carry their own scope resolve the bridge there; any other component
        // falls back to the root scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
