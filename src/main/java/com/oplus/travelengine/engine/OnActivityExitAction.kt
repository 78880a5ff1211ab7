/*
 * When invoked, reports an activity exit to IntelligenceEngine's service if one is available, then
 * destroys the engine in either case.
 */
package com.oplus.travelengine.engine

import com.oplus.travelengine.common.entity.EngineAppExitInfo

internal class OnActivityExitAction(private val exitInfo: EngineAppExitInfo) : Function0<Unit> {
    override fun invoke() {
        with(IntelligenceEngine) {
            this.getIntelligenceService()?.onActivityExit(exitInfo)
            this.destroy()
        }
    }
}
