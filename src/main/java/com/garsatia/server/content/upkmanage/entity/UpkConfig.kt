package com.garsatia.server.content.upkmanage.entity

import androidx.annotation.Keep

/**
 * Gson model of a UPK's config.json: [useTemplate] says whether its card draws from a template
 * (-1: not said).
 */
@Keep
class UpkConfig {
    var useTemplate: Int? = null
        private set

    companion object {
        const val USE_TEMPLATE_UNKNOWN = -1

        /** The config's useTemplate, or -1 when there is no config or it does not say. */
        fun resolveUseTemplate(config: UpkConfig?): Int = config?.useTemplate ?: USE_TEMPLATE_UNKNOWN
    }
}
