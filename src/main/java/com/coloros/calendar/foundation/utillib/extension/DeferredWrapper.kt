package com.coloros.calendar.foundation.utillib.extension

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Deferred

/**
 * Pairs a pending result with the lifecycle whose scope then consumes it.
 */
data class DeferredWrapper<out T>(val lifecycle: Lifecycle, val deferred: Deferred<T>)
