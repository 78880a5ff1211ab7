/*
 * Builds the card view for a card category, after checking that the configuration lists that
 * category as supported. Seedling, app (both app variants) and instant categories each map to
 * their own implementation, and any other supported category falls back to the seedling one. Any
 * exception thrown while checking or constructing is logged, reported through the card's load
 * event, and then replaced by ClassNotSupportException carrying the category name, so callers only
 * ever see that one exception type.
 */
package app.startup

import android.content.Context
import garsatia.app.CardView
import garsatia.app.app_card.AppCardImpl
import garsatia.app.bean.CardCategory
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.loadEvent
import garsatia.app.instant.InstantCardImpl
import garsatia.app.manager.ServiceManagerProxy
import garsatia.app.seedling.SeedlingCardImpl
import garsatia.decision.DecisionHandler
import garsatia.exception.CardNotSupportException
import garsatia.exception.ClassNotSupportException
import garsatia.foundation.utils.LogConstants

object CardFactory {
    fun createCard(context: Context, category: CardCategory, cardViewInfo: CardViewInfo, serviceManagerProxy: ServiceManagerProxy, configuration: Configuration, decisionHandler: DecisionHandler?, randomKey: String): CardView {
        // The load step is recorded before any check runs, so it is there even when creation
        // fails.
        cardViewInfo.loadEvent.recordStep(100, 20)
        return kotlin.runCatching {
            if (!configuration.supportedCardCategory.contains(category)) {
                throw CardNotSupportException(category.toString())
            }
            when (category) {
                CardCategory.SEEDLING -> {
                    SeedlingCardImpl(serviceManagerProxy, context, cardViewInfo, configuration, randomKey)
                }
                CardCategory.APP,CardCategory.APP_DRAGONFLY -> AppCardImpl(serviceManagerProxy, context, cardViewInfo, configuration, randomKey)
                CardCategory.INSTANT -> InstantCardImpl(context, cardViewInfo, configuration, decisionHandler, randomKey)
                else -> {
                    // A supported category with no dedicated branch gets a seedling card rather
                    // than an error.
                    SeedlingCardImpl(serviceManagerProxy, context, cardViewInfo, configuration, randomKey)
                }
            }
        }.onFailure {
            val errorMsg = "newCard failed: ${it.message}"
            LogConstants.error("CardFactory", errorMsg)
            cardViewInfo.loadEvent.reportFailed(context, errorMsg)
        }.getOrElse { throw ClassNotSupportException(category.toString()) }
    }
}
