/*
 * Contract for the card SDK wrapper. init takes a Configuration and must run before the other
 * calls can reach the SDK; the rest look up a card's config by id, create card views, add and
 * remove config-change callbacks, and release the SDK with destroy.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import android.os.Bundle
import garsatia.app.bean.CardConfigInfo
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration

interface CardService {
    fun getCardConfig(
        context: Context,
        cardId: Int
    ): CardConfigInfo?

    fun init(context: Context, configuration: Configuration)

    /**
     * The null default for bundle also applies to calls made through implementations.
     */
    fun createCard(context: Context, cardViewInfo: CardViewInfo, bundle: Bundle? = null): garsatia.app.CardView?

    fun destroy()

    fun registerCardConfigCallback(context: Context, cb: (List<CardConfigInfo>) -> Unit)

    fun unregisterCardConfigCallback(context: Context, cb: (List<CardConfigInfo>) -> Unit)
}
