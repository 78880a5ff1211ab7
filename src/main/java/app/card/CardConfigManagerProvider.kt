/*
 * Hands out one cached manager per entrance and creates it on first request; createManager skips
 * the cache and builds a new instance on every call.
 */
package app.card

import app.support.ContextProxy
import garsatia.app.bean.Entrance

object CardConfigManagerProvider {
    private val managers = HashMap<Entrance, CardConfigManager>()

    fun createManager(contextProxy: ContextProxy, entrance: Entrance): CardConfigManager {
        return CardConfigManagerImpl(contextProxy, entrance)
    }

    fun getManager(contextProxy: ContextProxy, entrance: Entrance): CardConfigManager {
        if (entrance === Entrance.UNKNOWN) {
            throw IllegalArgumentException("Illegal Entrance")
        }
        // Only the first call for an entrance uses its contextProxy; later calls return the cached
        // manager whatever context is passed.
        return if (managers.containsKey(entrance)) {
            managers[entrance]!!
        } else {
            val manager = createManager(contextProxy, entrance)
            managers[entrance] = manager
            manager
        }
    }
}
