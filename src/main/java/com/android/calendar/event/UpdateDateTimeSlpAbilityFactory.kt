package com.android.calendar.event

import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the bean from the component's own scope, or from the root scope otherwise.
internal class UpdateDateTimeSlpAbilityFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SlpAbility {

    override operator fun invoke(): SlpAbility {
        // A scoped component resolves from its own scope, so scoped definitions take precedence
        // over the root scope.
        val scope = when (val inject = thisInject) {
            is KoinScopeComponent -> inject.scope
            else -> inject.getKoin().scopeRegistry.rootScope
        }

        // Koin's get throws rather than returning null when no SlpAbility matches the
        // qualifier.
        return scope.get(clazz = SlpAbility::class, qualifier = qualifier, parameters = parameters)
    }
}
