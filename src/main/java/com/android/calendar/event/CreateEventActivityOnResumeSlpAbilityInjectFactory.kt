package com.android.calendar.event

import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CreateEventActivityOnResumeSlpAbilityInjectFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> SlpAbility {

    override fun invoke(): SlpAbility {
        // Scope components resolve from their own scope; others through the root scope. Qualifier and
        // parameters pass through unchanged; each call looks up again.
        return (if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }).get(SlpAbility::class, qualifier, parameters as ParametersDefinition?)
    }
}
