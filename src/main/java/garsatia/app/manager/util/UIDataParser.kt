package garsatia.app.manager.util

import garsatia.app.bean.Entrance
import garsatia.app.bean.GarsatiaUIData
import garsatia.foundation.utils.LogConstants
import nano.UIDataProto
import org.json.JSONObject

/**
 * Reads the UI data that a card server sent into the card's [GarsatiaUIData].
 */
object UIDataParser {
    /**
     * Hands [onParsed] the data of [proto]; data that is not JSON is logged and dropped. A host that
     * does not parse seedling UI data gets it as it came, under "raw".
     */
    fun parse(
        proto: UIDataProto,
        remoteInfo: Entrance,
        serviceType: Int,
        shouldParseSeedlingUIData: Boolean,
        onParsed: (GarsatiaUIData) -> Unit
    ) {
        val json = if (shouldParseSeedlingUIData) {
            runCatching { JSONObject(proto.data) }.getOrElse {
                LogConstants.error("UIDataParser", "entrance=$remoteInfo type=$serviceType: not JSON, ${it.message}")
                return
            }
        } else {
            JSONObject().put("raw", proto.data)
        }
        onParsed(GarsatiaUIData(json))
    }
}
