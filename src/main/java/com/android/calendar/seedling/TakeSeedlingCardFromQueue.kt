/*
 * Takes the next card from CarEventCardProvider's shared cardQueue for the wrappers above.
 */
package com.android.calendar.seedling

import com.oplus.pantanal.seedling.bean.SeedlingCard

internal suspend fun takeSeedlingCardFromQueue(): SeedlingCard =
    CarEventCardProvider.cardQueue.take()
