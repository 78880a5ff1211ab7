/*
 * Binds the "custom_webview" cloud config, type 1, to lists of CustomWebViewEntity, and
 * getObservableData only forwards getData's observable.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 判断是否需要使用自定义的webview
 *
 */
@Config(configCode = "custom_webview", type = 1)
interface CustomWebViewDataService {

    fun getData(): Observable<List<CustomWebViewEntity>>

    fun getObservableData(): Observable<List<CustomWebViewEntity>> {
        return getData()
    }
}
