/*
 * Builds a JSONObject from a string map, storing null values as empty strings so no key is
 * dropped.
 */
package track

import org.json.JSONObject

internal object JsonUtils {
    fun toJson(map: Map<String, String?>): JSONObject {
        return JSONObject().apply {
            map.forEach {
                put(it.key, it.value ?: "")
            }
        }
    }
}
