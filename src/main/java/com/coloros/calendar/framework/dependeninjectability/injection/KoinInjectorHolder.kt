package com.coloros.calendar.framework.dependeninjectability.injection

import org.koin.core.component.KoinComponent

object KoinInjectorHolder : KoinComponent {

    // Reads the value behind a lazy injection delegate
    @JvmStatic
    fun unwrapLazyValue(lazy: Lazy<Any>): Any = lazy.value

}
