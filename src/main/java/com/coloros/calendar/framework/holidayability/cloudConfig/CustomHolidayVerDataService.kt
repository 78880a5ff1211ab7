/*
 * Declares the cloud config entry custom_holiday_ver; it reuses SpecialHolidayVerEntity as its
 * record type, and getObservableData just returns getData().
 */
package com.coloros.calendar.framework.holidayability.cloudConfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "custom_holiday_ver", type = 1)
interface CustomHolidayVerDataService {
    fun getData(): Observable<List<SpecialHolidayVerEntity>>

    fun getObservableData(): Observable<List<SpecialHolidayVerEntity>> = getData()
}
