/*
 * Declares the cloud config entry legal_holiday_ver, whose records are LegalHolidayVerEntity;
 * getObservableData just returns getData().
 */
package com.coloros.calendar.framework.holidayability.cloudConfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "legal_holiday_ver", type = 1)
interface LegalHolidayVerDataService {
    fun getData(): Observable<List<LegalHolidayVerEntity>>

    fun getObservableData(): Observable<List<LegalHolidayVerEntity>> = getData()
}
