package garsatia.app

import garsatia.app.bean.SuperChannelInfo
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.ConcurrentHashMap

/**
 * The cards observed over the super channel (straight to the card's own app component), by
 * observer key. Destroying the data channel drops them all.
 */
object SuperChannelProxyManager {
    private val channels = ConcurrentHashMap<String, SuperChannelInfo>()

    fun put(observerKey: String, info: SuperChannelInfo) {
        channels[observerKey] = info
    }

    fun remove(observerKey: String): SuperChannelInfo? = channels.remove(observerKey)

    fun destroy() {
        LogConstants.info("SuperChannelProxyManager", "destroy, ${channels.size} channels")
        channels.clear()
    }
}
