package com.oplus.nearx.track.internal.utils

import org.json.JSONObject

/**
 * Statistics JSON as the log prints it: indented.
 */
object JsonFormatter {

    fun format(json: JSONObject): String = json.toString(2)
}
