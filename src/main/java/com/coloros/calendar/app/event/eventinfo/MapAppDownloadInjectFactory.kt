/*
 * Produces a LocationBridge from Koin when invoked, so the dependency is resolved at call time
 * rather than when the factory is built.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

    class MapAppDownloadInjectFactory(
        private val thisInject: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
    ) : () -> LocationBridge? {
        /**
         * The scope is chosen by the component's type, either its own scope or Koin's root scope,
         * and then the bridge is resolved with the stored qualifier and parameters.
         */
        override fun invoke(): LocationBridge? =(if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope) .get( LocationBridge::class, qualifier, parameters)
    }
