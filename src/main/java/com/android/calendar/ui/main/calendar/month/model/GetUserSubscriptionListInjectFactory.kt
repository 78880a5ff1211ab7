/*
 * Resolves SubscribeServerApi lazily through Koin whenever invoked, and forwards the captured
 * qualifier and parameter supplier to the lookup.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class `GetUserSubscriptionListInjectFactory`(
	private val `koinComponent`: KoinComponent,
	private val `qualifier`: Qualifier?,
	private val `parameters`: (() -> ParametersHolder)?,
) : () -> Any {
	override operator fun invoke(): Any {
		// The scope is taken from the component when it is a KoinScopeComponent, or else from the
		// root scope of its Koin instance.
		val scope =
			if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
		return scope.`get`(clazz = SubscribeServerApi::class, qualifier = qualifier, parameters =
				parameters)
	}
}
