/*
 * Declares the cloud config entry export_special_holiday_ver, whose data is a list of version
 * entities; getObservableData simply returns getData().
 */
package com.coloros.calendar.framework.exportholidayability.cloudConfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "export_special_holiday_ver", type = 1)
interface ExpSpecialHolidayVerDataService {
    fun getData(): Observable<List<ExpSpecialHolidayVerEntity>>

    fun getObservableData(): Observable<List<ExpSpecialHolidayVerEntity>> = getData()
}
