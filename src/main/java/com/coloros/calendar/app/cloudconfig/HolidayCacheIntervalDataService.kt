/*
 * Binds the "holiday_cache_interval" cloud config, type 1, to lists of HolidayCacheIntervalEntity;
 * getObservableData returns the same observable that getData gives.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 节假日数据缓存时间
 *
 */
@Config(configCode = "holiday_cache_interval", type = 1)
interface HolidayCacheIntervalDataService {

    fun getData(): Observable<List<HolidayCacheIntervalEntity>>

    fun getObservableData(): Observable<List<HolidayCacheIntervalEntity>> {
        return getData()
    }
}
