/*
 * Implements CardService on a PantanalClient that is created only in init. Every other method
 * calls the client through safe calls, so before init they return null or do nothing. Each SDK
 * call is wrapped in runCatching, so failures are logged and turned into null instead of thrown.
 * Registering and unregistering callbacks run as coroutines on Dispatchers.IO in the MainScope
 * this class delegates to, so they return at once and finish later.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import android.os.Bundle
import client.PantanalClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import garsatia.app.bean.CardConfigInfo
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration

private const val TAG_SERVICE = "GarsatiaCardService"

/**
 * The class is itself a CoroutineScope through delegation to MainScope(), which is where launch
 * comes from.
 */
class GarsatiaCardService: CardService, CoroutineScope by MainScope() {
    /**
     * Stays null until the first init.
     */
    private var garsatiaClient: PantanalClient? = null

    companion object {
    }

    override fun init(context: Context, configuration: Configuration) {
        Logger.info(TAG_SERVICE, "init garsatia sdk")
        // The first call creates and initializes the client. Later calls initialize again only
        // when isInitialized() is not true, so a different configuration passed to an already
        // initialized client is ignored.
        if (garsatiaClient == null) {
            garsatiaClient = PantanalClient().apply {
                initialize(context, configuration)
            }
        } else if (garsatiaClient?.isInitialized() != true) {
            Logger.info(TAG_SERVICE, "init, garsatiaClient.init")
            garsatiaClient?.initialize(context, configuration)
        }
    }

    /**
     * Returns null both when init has not run and when the SDK throws; the two cases differ only
     * in whether an error is logged.
     */
    override fun createCard(context: Context, cardViewInfo: CardViewInfo, bundle: Bundle?): garsatia.app.CardView? = runCatching {
        garsatiaClient?.createCard(context, cardViewInfo, bundle)
    }.getOrElse {
        Logger.error("CalendarGarsatiaTAG", "createCard error:${it.message}")
        null
    }

    override fun getCardConfig(
        context: Context,
        cardId: Int
    ): CardConfigInfo? = runCatching {
        // The config manager is fetched again on every call rather than cached.
        garsatiaClient?.getCardConfigManager(context)?.getCardConfig(cardId)
    }.getOrElse {
        Logger.error("CalendarGarsatiaTAG", "getCardConfig error:${it.message}")
        null
    }

    override fun destroy() {
        runCatching {
            // garsatiaClient is not cleared, so a later init takes the isInitialized() branch
            // instead of creating a new client.
            garsatiaClient?.destroy()
        }.getOrElse {
            Logger.error("CalendarGarsatiaTAG", "destroy error:${it.message}")
            null
        }
    }

    override fun registerCardConfigCallback(context: Context, cb: (List<CardConfigInfo>) -> Unit) {
        Logger.info(TAG_SERVICE, "registerCardConfigCallback:${context}")
        // The caller gets control back before registration happens, and a failure is only logged.
        launch(Dispatchers.IO) {
            runCatching {
                // Remove first so the same callback is never registered twice
                garsatiaClient?.getCardConfigManager(context)?.unregisterCardConfigCallback(cb)
                garsatiaClient?.getCardConfigManager(context)?.registerCardConfigCallback(cb)
            }.getOrElse {
                Logger.error("CalendarGarsatiaTAG", "registerCardConfigCallback error:${it.message}")
                null
            }
        }
    }

    override fun unregisterCardConfigCallback(context: Context, cb: (List<CardConfigInfo>) -> Unit) {
        Logger.info(TAG_SERVICE, "unregisterCardConfigCallback:${context}")
        launch(Dispatchers.IO) {
            runCatching {
                // Runs asynchronously like registration, so the callback may still fire for a
                // short time after this method returns.
                garsatiaClient?.getCardConfigManager(context)?.unregisterCardConfigCallback(cb)
            }.getOrElse {
                Logger.error("CalendarGarsatiaTAG", "unregisterCardConfigCallback error:${it.message}")
                null
            }
        }
    }
}
