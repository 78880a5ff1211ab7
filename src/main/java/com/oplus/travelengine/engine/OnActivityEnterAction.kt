/*
 * When invoked, reports an activity entry to IntelligenceEngine's service if one is available,
 * then destroys the engine in either case.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.common.entity.EngineAppEnterInfo

internal class OnActivityEnterAction(private val enterInfo: EngineAppEnterInfo) : Function0<Unit> {
    override fun invoke() {
        with(IntelligenceEngine) {
            this.getIntelligenceService()?.onActivityEnter(enterInfo)
            this.destroy()
        }
    }
}
