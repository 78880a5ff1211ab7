/*
 * Implements the card configuration contract for one entrance by passing every call to a
 * CardConfigProxy built from the same context and entrance. Each call also writes a debug log, and
 * registration alone reports a tracking event.
 */
package app.card

import app.support.ContextProxy
import log.Logger2 as LogFacade
import garsatia.app.bean.CardConfigInfo
import garsatia.app.bean.Entrance
import garsatia.content.card.CardConfigProxy
import garsatia.foundation.utils.LogConstants
import garsatia.track.TrackEventManager

internal class CardConfigManagerImpl constructor(
    private val contextProxy: ContextProxy,
    private val entrance: Entrance
) : CardConfigManager {
    /**
     * Created once per manager, so all callbacks registered through this instance share one proxy.
     */
    private val cardConfigProxy = CardConfigProxy(contextProxy, entrance)
    override fun registerCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit) {
        LogFacade.d(LogConstants.tag, "ContentManager", "entrance=" + entrance + ", begin to registerCardConfigCallback")
        // Reports a register trigger for this entrance's type before the proxy gets the callback;
        // unregistering reports nothing.
        TrackEventManager.getInstance().getCardConfigEvent(entrance.entranceType).reportTrigger("register")
        cardConfigProxy.registerCardConfigCallback(cb)
    }

    override fun getCardConfig(type: Int): CardConfigInfo? {
        val cardConfig = cardConfigProxy.getCardConfig(type)
        LogFacade.d(LogConstants.tag, "ContentManager", "entrance:" + entrance + " getCardConfig,cardType = " + type + ",result cardConfig =" + cardConfig)
        return cardConfig
    }

    override fun unregisterCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit) {
        LogFacade.d(LogConstants.tag, "ContentManager", "entrance=" + entrance + ", begin to unregisterCardConfigCallback")
        cardConfigProxy.unregisterCardConfigCallback(cb)
    }

    companion object

}
