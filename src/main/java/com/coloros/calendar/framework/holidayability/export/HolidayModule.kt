/*
 * Exposes a Koin module that binds the holiday XML bridge and toggle bridge interfaces to
 * singleton objects, so code resolving those interfaces gets HolidayXmlBridgeImpl and
 * SuggestEventRingSwitch.
 */
package com.coloros.calendar.framework.holidayability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.ToggleBridge
import com.coloros.calendar.framework.holidayability.switch_.SuggestEventRingSwitch
import holiday.HolidayXmlBridgeImpl
import org.koin.core.module.Module
import org.koin.dsl.module

@Keep
class HolidayModule {
    val module: Module = module {
        single<HolidayXmlBridge> { HolidayXmlBridgeImpl }
        single<ToggleBridge> { SuggestEventRingSwitch }
    }
}
