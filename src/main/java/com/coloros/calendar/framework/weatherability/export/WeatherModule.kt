package com.coloros.calendar.framework.weatherability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import com.coloros.calendar.framework.weatherability.WeatherAbility
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 天气模块实现: the weather at an event's place on its details screen ([WeatherService]).
 */
@Keep
class WeatherModule {

    val module: Module = module {
        single<WeatherService> { WeatherAbility(get()) }
    }
}
