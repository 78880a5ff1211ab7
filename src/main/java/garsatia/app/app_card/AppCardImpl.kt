/*
 * Shows an app card through ChannelCardView. load first checks for the smart card engine and only
 * then asks for data with requestUpdate. Each UI data delivery reaches onUIData, which only logs
 * it.
 */
package garsatia.app.app_card

import android.content.Context
import android.os.Bundle
import garsatia.app.CardLoadCallback
import garsatia.app.ChannelCardView
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.GarsatiaUIData
import garsatia.app.manager.ServiceManagerProxy
import app.dragonfly.card.SmartEngineManager
import garsatia.foundation.utils.LogConstants

/**
 * An app card: the smart card engine draws it from the data that its app's service sends.
 */
class AppCardImpl(
    serviceManagerProxy: ServiceManagerProxy,
    context: Context,
    cardViewInfo: CardViewInfo,
    configuration: Configuration,
    randomKey: String
) : ChannelCardView(serviceManagerProxy, context, cardViewInfo, configuration, randomKey) {

    override fun load(bundle: Bundle, callback: CardLoadCallback) {
        // engine turns true only if withApi runs its block before returning. Otherwise load
        // reports ERROR_NO_ENGINE with the card's serviceId and requests nothing.
        var engine = false
        SmartEngineManager.withApi { engine = true }
        if (!engine) {
            callback.onError(ERROR_NO_ENGINE, "no smart card engine for ${cardViewInfo.serviceId}")
            return
        }
        requestUpdate(bundle)
    }

    override fun onUIData(data: GarsatiaUIData) {
        LogConstants.info("AppCardImpl", "$cardUniqueKey,onUIData: $data")
    }
}
