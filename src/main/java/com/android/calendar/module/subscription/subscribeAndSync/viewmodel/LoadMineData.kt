/*
 * Starts reloading subscription cards by raising the loading-dialog flag and then delegating to
 * loadOldCardsAndNewCards with the caller's force-update flags.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import kotlinx.coroutines.CoroutineScope
import log.Logger2

suspend fun SubscribeViewModel.loadMineData(
    coroutineScope: CoroutineScope,
    forceUpdateOldCard: Boolean,
    forceUpdateNewCard: Boolean
) {
    Logger2.logi2(
        "SubscribeViewModel",
        "loadMineData start forceUpdateOldCard $forceUpdateOldCard, forceUpdateNewCard $forceUpdateNewCard"
    )
    // postValue is safe off the main thread, and the flag is raised before loading starts.
    showLoadingDialogMine.postValue(true)

    // Both force flags pass through unchanged; null and true are fixed on this path.
    loadOldCardsAndNewCards(
        coroutineScope,
        forceUpdateOldCard,
        forceUpdateNewCard,
        null,
        true
    )
}
