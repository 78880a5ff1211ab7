/*
 * Declares the cloud config entry special_holiday_ver, whose records are SpecialHolidayVerEntity;
 * getObservableData just returns getData().
 */
package com.coloros.calendar.framework.holidayability.cloudConfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "special_holiday_ver", type = 1)
interface SpecialHolidayVerDataService {
    fun getData(): Observable<List<SpecialHolidayVerEntity>>

    fun getObservableData(): Observable<List<SpecialHolidayVerEntity>> = getData()
}
