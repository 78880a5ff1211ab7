/*
 * Wraps a deferred Koin lookup of CaldavAccountBridge as a no-argument function. The bridge is
 * resolved only when invoke runs, and the stored qualifier and parameter supplier are passed to
 * the lookup unchanged.
 */
package com.android.calendar.ui.main.mine

import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AddCalendarFragmentLoadDingDingInjectFactory1(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Lambda<Any?>(0), () -> Any? {
  // Resolves the bridge from the component's own scope, or from the root scope otherwise.
  override fun invoke(): Any? {
    val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    // Uses get rather than getOrNull, so a missing definition throws instead of returning null.
    return scope.get(CaldavAccountBridge::class, qualifier, parameters)
  }
}
