/*
 * Adapts SwitchParseManager to ToggleBridge: start triggers one-time config setup, and isEnabled
 * reports the suggest event ring switch state.
 */
package com.coloros.calendar.framework.holidayability.switch_

import com.coloros.calendar.framework.dependeninjectability.injection.ToggleBridge

/**
 * 建议日程铃声开关
 * */
object SuggestEventRingSwitch : ToggleBridge {

    override fun start() {
        SwitchParseManager.initRusConfig2()
    }

    override fun isEnabled() =
        SwitchParseManager.getSwitchState2("switch_suggest_event_ring")
}
