/*
 * A suspending wrapper that delegates to the provider's refreshAllCountdownCard.
 */
package com.android.calendar.seedling

suspend fun refreshAllCountdownCardSuspend(provider: CarEventCardProvider) {
    provider.refreshAllCountdownCard()
}
