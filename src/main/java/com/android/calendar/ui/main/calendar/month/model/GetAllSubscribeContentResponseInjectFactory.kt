/*
 * Wraps a deferred Koin lookup of SubscribeServerApi and forwards the stored qualifier and
 * parameter supplier each time the function is invoked.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class `GetAllSubscribeContentResponseInjectFactory`(
	private val `koinComponent`: KoinComponent,
	private val `qualifier`: Qualifier?,
	private val `parameters`: (() -> ParametersHolder)?,
) : () -> Any {
	override operator fun invoke(): Any {
		// Components that implement KoinScopeComponent resolve from their own scope. Others
		// resolve from the root scope of the Koin instance they report.
		val scope =
			if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
		return scope.`get`(clazz = SubscribeServerApi::class, qualifier = qualifier, parameters =
				parameters)
	}
}
