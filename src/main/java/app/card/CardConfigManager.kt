/*
 * Contract for reading card configuration by type and subscribing to configuration list updates.
 */
package app.card

import garsatia.app.bean.CardConfigInfo

interface CardConfigManager {
    fun registerCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit)

    fun getCardConfig(type: Int): CardConfigInfo?

    fun unregisterCardConfigCallback(cb: (List<CardConfigInfo>) -> Unit)
}
