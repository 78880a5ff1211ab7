/*
 * Binds the "calendar_unsupport_ad_phone_config" cloud config, type 1, to lists of
 * UnSupportAdPhoneEntity rows; getObservableData is a default method that hands back getData's
 * observable unchanged.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 获取不支持广告的机型
 *
 */
@Config(configCode = "calendar_unsupport_ad_phone_config", type = 1)
interface UnSupportAdPhoneService {

    /**
     * 获取所有的数据
     */
    fun getData(): Observable<List<UnSupportAdPhoneEntity>>

    /**
     * 返回可观察的配置数据
     */
    fun getObservableData(): Observable<List<UnSupportAdPhoneEntity>> {
        return getData()
    }
}
