/*
 * Probe hooks that do nothing: creation returns the given continuation unchanged, and suspend and
 * resume calls are ignored.
 */
package app.debug

import kotlin.coroutines.Continuation

fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion

fun probeCoroutineSuspended(frame: Continuation<*>) {}

fun probeCoroutineResumed(frame: Continuation<*>) {}
