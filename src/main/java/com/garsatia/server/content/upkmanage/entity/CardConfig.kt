/*
 * Gson model of a card configuration: a "click" array, an event white list and a nested host with
 * package and component names. The setters are private, so only reflection-based parsing fills
 * these fields.
 */
package com.garsatia.server.content.upkmanage.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

@Keep
class CardConfig {
    /**
     * The JSON key is "click", while the property name is clicks.
     */
    @SerializedName("click")
    var clicks: JsonArray? = null
        private set
    var eventWhiteList: JsonArray? = null
        private set
    var host: Host? = null
        private set
    @Keep
    class Host {
        var componentName: String? = null
            private set
        var packageName: String? = null
            private set
    }
}
