/*
 * Binds the "ad_config" cloud config; getObservableData just returns getData's stream of
 * AdConfigDataEntity lists.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "ad_config")
interface AdConfigDataService {

    fun getData(): Observable<List<AdConfigDataEntity>>

    fun getObservableData(): Observable<List<AdConfigDataEntity>> {
        return getData()
    }
}
