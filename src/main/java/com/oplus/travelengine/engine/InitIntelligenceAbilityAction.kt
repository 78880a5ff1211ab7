package com.oplus.travelengine.engine

import intelligence.IntelligenceAbilityListener

internal class InitIntelligenceAbilityAction(private val listener: IntelligenceAbilityListener?) :
    Function0<Unit> {
    override fun invoke() {
        with(IntelligenceEngine.getInstance()) {
            val info = this.fetchIntelligenceService()?.intelligenceAbilityConfig
            listener!!.onIntelligenceAbilityGet(info)
        }
    }
}
