package com.ixtavio.overseas.ad.strategy.api.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 *  Cloud config source of the SDK init config entries.
 */
@Config(configCode = "overseas_ad_init_config")
interface SdkInitConfigProvider {

    /**
     * Emits the entries of config code "overseas_ad_init_config" as one list.
     */
    fun observeInitConfigs(): Observable<List<SdkInitConfigEntity>>



}
