/*
 * Supplies an AdvertiseBridge from Koin as a no-argument function, resolving it with the stored
 * qualifier and optional parameters each time it is invoked.
 */
package com.android.calendar.ui.main.calendar.month

import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectFactoryLambda(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<AdvertiseBridge> {
    override operator fun invoke(): AdvertiseBridge {
        // A component with its own scope resolves there; any other component falls back to the
        // Koin root scope.
        val scope =
            if (thisInject is KoinScopeComponent) (thisInject as KoinScopeComponent).scope
            else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(
            AdvertiseBridge::class,
            qualifier,
            parameters
        )
    }
}
