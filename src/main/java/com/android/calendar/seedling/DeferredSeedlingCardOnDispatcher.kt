/*
 * Moves the queue wait onto an IO thread instead of the caller's thread.
 */
package com.android.calendar.seedling

import com.oplus.pantanal.seedling.bean.SeedlingCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deferredSeedlingCardOnDispatcher(): SeedlingCard =
    withContext(Dispatchers.IO) { takeSeedlingCardFromQueue() }
