/*
 * Builds a Koin module that binds MarkerBridge to MarkerBridgeImpl.
 */
package com.oplus.todotaskability.export

import androidx.annotation.Keep
import bridge.MarkerBridgeImpl
import com.coloros.calendar.framework.dependeninjectability.injection.MarkerBridge
import org.koin.dsl.module

/**
 * TaskAbility 的 Module,以单例注册 MarkerBridge 的实现
 */
@Keep
class TodoTaskModule {

    val module = module {
        // createdAtStart makes Koin create this binding when it starts, not on first injection.
        single<MarkerBridge>(createdAtStart = true) {
            MarkerBridgeImpl
        }
    }
}
