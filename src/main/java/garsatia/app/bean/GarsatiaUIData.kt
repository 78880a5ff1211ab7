package garsatia.app.bean

import org.json.JSONObject

/**
 * The UI data that a card's service sends for it, as JSON.
 */
class GarsatiaUIData(val data: JSONObject) {

    fun toJsonString(): String = data.toString()

    override fun toString(): String = "GarsatiaUIData(${data.length()} keys)"
}
