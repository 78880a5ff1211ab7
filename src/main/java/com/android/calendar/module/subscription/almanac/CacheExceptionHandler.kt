/*
 * Logs uncaught coroutine exceptions under the almanac cache service's log tag, serving as the
 * handler in that service's coroutine context.
 */
package com.android.calendar.module.subscription.almanac

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import log.Logger2

/**
 * Keying the element by CoroutineExceptionHandler lets coroutines find it in their context.
 */
class CacheExceptionHandler : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.error("AlmanacCacheService", "exceptionHandler", exception)
    }
}
