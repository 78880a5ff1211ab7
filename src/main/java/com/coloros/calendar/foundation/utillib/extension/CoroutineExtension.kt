/*
 * Runs a loader away from the main thread in a lifecycle-bound scope, then hands its result to a
 * main-thread callback through DeferredWrapper.
 */
package com.coloros.calendar.foundation.utillib.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.asyncLoad(
    context: CoroutineContext = Dispatchers.Default,
    loader: () -> T
): DeferredWrapper<T> {
    // The loader starts at once on Default and is cancelled when the lifecycle is destroyed.
    val def = lifecycleScope.async(context) {
        loader()
    }
    return DeferredWrapper(this.lifecycle, def)
}

fun <T> DeferredWrapper<T>.then(block: (T) -> Unit) =
    lifecycle.coroutineScope.launch(Dispatchers.Main) {
        // The result is awaited on Main, so block runs on the main thread.
        block.invoke(deferred.await())
    }
