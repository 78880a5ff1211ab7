/*
 * Shows a seedling card through ChannelCardView. load goes on only when SeedlingCardClient already
 * holds a seedling manager for the card's entrance, and then asks for data with requestUpdate. UI
 * data deliveries are only logged.
 */
package garsatia.app.seedling

import android.content.Context
import android.os.Bundle
import garsatia.app.CardLoadCallback
import garsatia.app.ChannelCardView
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.GarsatiaUIData
import garsatia.app.manager.ServiceManagerProxy
import garsatia.foundation.utils.LogConstants

/**
 * A seedling card: the seedling engine of the host's entrance draws it from its service's data.
 */
class SeedlingCardImpl(
    serviceManagerProxy: ServiceManagerProxy,
    context: Context,
    cardViewInfo: CardViewInfo,
    configuration: Configuration,
    randomKey: String
) : ChannelCardView(serviceManagerProxy, context, cardViewInfo, configuration, randomKey) {

    override fun load(bundle: Bundle, callback: CardLoadCallback) {
        // Readiness is checked once and load does not wait. A missing manager fails the load with
        // ERROR_NO_ENGINE, and nothing here tries again.
        if (SeedlingCardClient.getSeedlingManagerByEntrance(cardViewInfo.entrance) == null) {
            callback.onError(ERROR_NO_ENGINE, "seedling engine of ${cardViewInfo.entrance} is not ready")
            return
        }
        requestUpdate(bundle)
    }

    override fun onUIData(data: GarsatiaUIData) {
        LogConstants.info("SeedlingCardImpl", "$cardUniqueKey,onUIData: $data")
    }
}
