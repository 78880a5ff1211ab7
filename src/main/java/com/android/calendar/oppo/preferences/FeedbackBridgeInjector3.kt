/*
 * Works as a provider function that fetches FeedbackBridge from Koin whenever invoked, with the
 * given qualifier and parameter factory.
 */
package com.android.calendar.oppo.preferences

import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder

/** 从 Koin 作用域获取 FeedbackBridge 实例 */
internal class FeedbackBridgeInjector3(
    private val thisInject: KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FeedbackBridge?> {
    override fun invoke(): FeedbackBridge? {
        // A KoinScopeComponent resolves within its own scope; every other component resolves from
        // the Koin root scope.
        val scope = when (thisInject) {
            is KoinScopeComponent -> thisInject.scope
            else -> thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            FeedbackBridge::class,
            qualifier, parameters
        )
    }
}
