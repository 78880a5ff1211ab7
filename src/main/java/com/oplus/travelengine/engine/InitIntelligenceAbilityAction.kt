/*
 * When invoked, reads the intelligence ability config from IntelligenceEngine's service and passes
 * it, null if there is no service, to a listener that must not be null.
 */
package com.oplus.travelengine.engine

import intelligence.IntelligenceAbilityListener

internal class InitIntelligenceAbilityAction(private val listener: IntelligenceAbilityListener?) :
    Function0<Unit> {
    override fun invoke() {
        with(IntelligenceEngine) {
            val info = this.getIntelligenceService()?.intelligenceAbilityConfig
            listener!!.onIntelligenceAbilityGet(info)
        }
    }
}
