/*
 * Factory that resolves an SlpAbility from Koin when invoked. It uses the component's own scope if
 * it is a KoinScopeComponent, otherwise the root scope, and forwards the qualifier and parameters.
 */
package com.android.calendar.event

import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IsNlpOpenSlpAbilityFactory(
    val inject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> SlpAbility{
    /**
     * Nothing is cached, so each invoke repeats the scope lookup.
     */
    override fun invoke(): SlpAbility = with(inject) {
        (if (this is KoinScopeComponent) this.scope else this.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
    }
}
