/*
 * Wraps a Koin lookup as a no-argument function, so the bridge is resolved only when invoke is
 * called, reusing the construction-time qualifier and parameters.
 */
package com.android.calendar.module.questionnaire

import com.coloros.calendar.framework.dependeninjectability.injection.QuestionnaireBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [QuestionnaireBridge] from the component's scope, or the root scope if it has none
 */
class IsVisibleQuestionnaireInjectFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> QuestionnaireBridge? {

    override fun invoke(): QuestionnaireBridge? {
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Nothing is cached here; every invoke repeats the lookup in whichever scope was chosen.
        return scope.get(QuestionnaireBridge::class, qualifier, parameters)
    }
}
