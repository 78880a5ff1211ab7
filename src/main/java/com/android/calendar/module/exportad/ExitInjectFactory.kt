/*
 * Resolves an AdBridge from Koin each time it is invoked, as a Kotlin Function0 that can be handed
 * around as a lazy supplier. The qualifier and parameter factory are stored at construction and
 * passed through unchanged on every lookup.
 */
package com.android.calendar.module.exportad

import com.coloros.calendar.framework.dependeninjectability.injection.AdBridge
import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExitInjectFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdBridge?> {
    override fun invoke(): AdBridge? {
        val component = thisInject
        // Scoped components resolve from their own scope, others from the root scope
        return if (component is KoinScopeComponent) {
            component.scope.get<AdBridge>(qualifier, parameters)
        } else {
            component.getKoin().get<AdBridge>(qualifier, parameters)
        }
    }
}
