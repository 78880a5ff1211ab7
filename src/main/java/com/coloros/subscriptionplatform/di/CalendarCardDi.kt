/*
 * Registers two lazily built singletons in the shared ServerDI map, keyed by interface class:
 * GarsatiaCardManager backed by GarsatiaCardConfigInfoManager, and CardService backed by
 * GarsatiaCardService. Calling registerSingletons again without unregisterSingletons in between
 * throws IllegalStateException.
 */
package com.coloros.subscriptionplatform.di

import com.coloros.subscriptionplatform.manager.CardService
import com.coloros.subscriptionplatform.manager.GarsatiaCardConfigInfoManager
import com.coloros.subscriptionplatform.manager.GarsatiaCardManager
import com.coloros.subscriptionplatform.manager.GarsatiaCardService
import com.oplus.channel.server.utils.LogUtil
import com.oplus.channel.server.utils.ServerDI

object CalendarCardDi {

    // Registers each card singleton lazily; a second registration of the same type is rejected
    @JvmStatic
    fun registerSingletons() {
        val configProvider: () -> GarsatiaCardManager = { createCardConfigInfoManager() }
        LogUtil.d("ServerDI", "single start, provider:$configProvider")
        // The check comes before the store, so an existing registration is never overwritten.
        if (ServerDI.singleInstanceMap[GarsatiaCardManager::class] != null) {
            throw IllegalStateException("Object of the same class type are injected")
        }
        // Stored as a Lazy, so the manager is only constructed when first retrieved, not during
        // registration.
        ServerDI.singleInstanceMap[GarsatiaCardManager::class] = lazy { configProvider.invoke() }

        val serviceProvider: () -> CardService = { createCardService() }
        LogUtil.d("ServerDI", "single start, provider:$serviceProvider")
        // If this check throws, GarsatiaCardManager has already been stored above and stays
        // registered.
        if (ServerDI.singleInstanceMap[CardService::class] != null) {
            throw IllegalStateException("Object of the same class type are injected")
        }
        ServerDI.singleInstanceMap[CardService::class] = lazy { serviceProvider.invoke() }
    }

    @JvmStatic
    fun unregisterSingletons() {
        // Removing both keys lets registerSingletons run again without throwing.
        ServerDI.singleInstanceMap.remove(GarsatiaCardManager::class)
        ServerDI.singleInstanceMap.remove(CardService::class)
    }

    private fun createCardConfigInfoManager(): GarsatiaCardManager = GarsatiaCardConfigInfoManager()

    private fun createCardService(): CardService = GarsatiaCardService()
}
