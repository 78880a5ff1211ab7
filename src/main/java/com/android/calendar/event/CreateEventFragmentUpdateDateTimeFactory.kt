/*
 * Acts as a zero-argument function that fetches SlpAbility from Koin using the stored optional
 * qualifier and parameter definition, so each call of invoke performs a fresh lookup.
 */
package com.android.calendar.event

import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the provider from the component's own scope, or from the root scope otherwise.
class CreateEventFragmentUpdateDateTimeFactory(
private val thisInject: KoinComponent,
private val qualifier: Qualifier?,
private val parameters: ParametersDefinition?
): () -> SlpAbility
{
    // A KoinScopeComponent's own scope takes priority, and any other component is served from its
    // Koin instance's root scope.
    override fun invoke(): SlpAbility = (if (thisInject is KoinScopeComponent) {
        thisInject.scope
    } else {
        thisInject.getKoin().scopeRegistry.rootScope
    }).get(SlpAbility::class, qualifier, parameters)
}
