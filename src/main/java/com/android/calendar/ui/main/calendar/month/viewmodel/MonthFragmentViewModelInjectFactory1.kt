/*
 * Wraps a Koin lookup of AdvertiseBridge in a Function0, so the lookup runs only when invoked,
 * which suits a lazy initializer; the qualifier and parameters given to the constructor are passed
 * to the lookup unchanged.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves AdvertiseBridge from the component's own scope, or from the root scope otherwise.
class MonthFragmentViewModelInjectFactory1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AdvertiseBridge> {
    /**
     * Each invoke does a new lookup; whether it returns the same instance each time depends on how
     * AdvertiseBridge is declared in the Koin module.
     */
    override fun invoke(): AdvertiseBridge =
        (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry
            .rootScope).get(AdvertiseBridge::class, qualifier, parameters)
}
