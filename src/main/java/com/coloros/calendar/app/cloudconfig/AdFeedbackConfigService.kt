/*
 * Binds the "ad_feedback_config" cloud config, type 1, to lists of AdFeedbackConfigEntity;
 * getObservableData simply forwards to getData.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * 获取广告反馈配置
 * <p>
 */
@Config(configCode = "ad_feedback_config",type = 1)
interface AdFeedbackConfigService {

    fun getData(): Observable<List<AdFeedbackConfigEntity>>

    fun getObservableData(): Observable<List<AdFeedbackConfigEntity>> {
        return getData()
    }
}
