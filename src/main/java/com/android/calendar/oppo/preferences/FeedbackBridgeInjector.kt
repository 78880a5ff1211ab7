/*
 * Works as a provider function that resolves a FeedbackBridge from Koin on each invoke, passing on
 * the stored qualifier and parameter factory.
 */
package com.android.calendar.oppo.preferences

import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder

/** 从 Koin 作用域获取 FeedbackBridge 实例 */
internal class FeedbackBridgeInjector(
    private val thisInject: KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FeedbackBridge?> {
    override fun invoke(): FeedbackBridge? {
        // A KoinScopeComponent resolves from its own scope; any other component uses the root
        // scope of its Koin instance.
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
