/*
 * Koin module that binds the HolidayServiceImpl object as the single HolidayDataBridge, created
 * eagerly at Koin start because createdAtStart is true.
 */
package com.coloros.calendar.framework.exportholidayability.export

import androidx.annotation.Keep
import app.holiday2.HolidayServiceImpl
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import org.koin.dsl.module

@Keep
class ExportHolidayModule {
    val module = module {
        single<HolidayDataBridge>(createdAtStart = true) {
            HolidayServiceImpl
        }
    }
}
