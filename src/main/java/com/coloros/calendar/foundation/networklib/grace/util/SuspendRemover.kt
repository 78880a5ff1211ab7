package com.coloros.calendar.foundation.networklib.grace.util

import kotlin.coroutines.Continuation

/**
 * Calls a SuspendFunction from plain code with the caller's Continuation, as a suspend function
 * takes it last on the JVM. It returns the result, or COROUTINE_SUSPENDED when the call suspended
 * and will resume that Continuation.
 */
@Suppress("UNCHECKED_CAST")
val suspendRemover: (SuspendFunction, Continuation<*>) -> Any? =
    SuspendFunction::invoke as (SuspendFunction, Continuation<*>) -> Any?
