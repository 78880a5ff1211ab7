package com.oplus.nearx.track.internal.common

import org.json.JSONObject

/**
 * Reads a server answer as JSON; text that is not a JSON object throws.
 */
object JsonHelper {

    fun parse(text: String): JSONObject = JSONObject(text)
}
