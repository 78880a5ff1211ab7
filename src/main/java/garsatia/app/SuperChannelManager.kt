package garsatia.app

import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.SuperChannelInfo
import garsatia.foundation.utils.LogConstants

/**
 * Observes a card's UI data over the super channel as well as through the card server: the card's
 * app component may send it straight. No card app on this machine sends any, so the channel only
 * keeps and drops the cards' registrations.
 */
object SuperChannelManager {
    private const val TAG = "SuperChannelManager"

    fun <T> observe(callbackId: String, observerKey: String, callback: (T) -> Unit, info: SuperChannelInfo, cardUniqueKey: String) {
        LogConstants.info(TAG, "$cardUniqueKey,observe: callbackId=$callbackId, component=${info.cardViewInfo.componentName}")
        SuperChannelProxyManager.put(observerKey, info)
    }

    fun unObserve(componentName: String, observerKey: String, entranceType: Int, cardViewInfo: CardViewInfo, cardUniqueKey: String) {
        val info = SuperChannelProxyManager.remove(observerKey)
        LogConstants.info(TAG, "$cardUniqueKey,unObserve: component=$componentName, entrance=$entranceType, found=${info != null}")
    }
}
