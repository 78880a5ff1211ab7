package com.garsatia.server.content.recommendlist

import com.oplus.pellanor.sdk.PellaNorContext

/**
 * Told the recommended services each time the decision provider's list changes.
 */
interface ListObserver {
    fun onListChanged(list: List<ServiceInfo>, context: PellaNorContext?)
}
