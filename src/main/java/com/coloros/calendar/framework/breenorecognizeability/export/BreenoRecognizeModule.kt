/*
 * Registers a Koin module whose one CalendarServiceBridge is a BreenoRecognizeAbility, built with
 * whatever Koin resolves for its constructor argument.
 */
package com.coloros.calendar.framework.breenorecognizeability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.breenorecognizeability.BreenoRecognizeAbility
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarServiceBridge
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 服务日程识别模块实现: the service events that the scene service imports ([CalendarServiceBridge]).
 */
@Keep
class BreenoRecognizeModule {

    val module: Module = module {
        // single keeps one instance for every lookup of the bridge.
        single<CalendarServiceBridge> { BreenoRecognizeAbility(get()) }
    }
}
