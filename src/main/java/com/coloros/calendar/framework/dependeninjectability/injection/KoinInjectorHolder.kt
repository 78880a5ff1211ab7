package com.coloros.calendar.framework.dependeninjectability.injection

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object KoinInjectorHolder : KoinComponent {

    /**
     * Looks T up in the root scope; throws when no loaded module declares it.
     */
    inline fun <reified T : Any> get(): T = getKoin().get()

    /**
     * The lookup runs on the first read, so a missing declaration throws there, not here.
     */
    inline fun <reified T : Any> inject(): Lazy<T> =
        lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<T>() }

    /**
     * Null when no loaded module declares T, as for an ability that this build leaves out.
     */
    inline fun <reified T : Any> injectFactory(): T? = getKoin().getOrNull()

    fun <T> getLazyValue(lazy: Lazy<T>): T = lazy.value

    fun <T> resolve(lazy: Lazy<T>): T = lazy.value

    fun <T> unwrapLazy(lazy: Lazy<T>): T = lazy.value
}
