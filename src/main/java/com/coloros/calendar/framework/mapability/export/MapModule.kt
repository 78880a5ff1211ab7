package com.coloros.calendar.framework.mapability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.mapability.MapAbility
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 地图模块实现: the place of an event, its map view and picker ([LocationBridge]).
 */
@Keep
class MapModule {

    val module: Module = module {
        single<LocationBridge> { MapAbility(get()) }
    }
}
