/*
 * Wraps a Koin lookup of CalendarNoteBridge in a no-argument function, so the notes bridge is
 * resolved only when the factory is invoked.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

    class RegisterNotesProviderObserverInjectFactory(
        private val thisInject: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
    ) : () -> CalendarNoteBridge? {
        /**
         * Resolves from the component's own scope when it is a KoinScopeComponent, and otherwise
         * from the root scope. The qualifier and parameters are forwarded as given.
         */
        override fun invoke(): CalendarNoteBridge? =(if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope) .get( CalendarNoteBridge::class, qualifier, parameters)
    }
