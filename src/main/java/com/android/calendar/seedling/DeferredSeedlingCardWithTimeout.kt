/*
 * Caps the wait at 6000 ms; withTimeout throws TimeoutCancellationException once that passes.
 */
package com.android.calendar.seedling

import com.oplus.pantanal.seedling.bean.SeedlingCard
import kotlinx.coroutines.withTimeout

internal suspend fun deferredSeedlingCardWithTimeout(): SeedlingCard =
    withTimeout(6000L) { deferredSeedlingCardOnDispatcher() }
