package com.ixtavio.overseas.ad.strategy.api.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 *  Entry of the SDK init cloud config.
 */
data class SdkInitConfigEntity(
    @FieldIndex(
        index = 1
    )
    val CHANNEL: String? = null,

    @FieldIndex(
        index = 2
    )
    val FORBID_REGION: String? = null

)
