package com.coloros.calendar.utils

import org.json.JSONObject

object JsonUtils {
    // Reads an int from the JSON text; unparsable or null text is treated as an empty object.
    fun optIntFromJson(jsonString: String?, key: String): Int {
        var jsonObject: JSONObject
        try{
            jsonObject = if (jsonString != null) JSONObject(jsonString) else JSONObject()
        }catch (e: Throwable){
            jsonObject = JSONObject()
        }
        // A missing key or a value that cannot be read as a number gives 0, so an absent key looks
        // the same as a stored zero.
        return jsonObject.optInt(key)
    }

    // Puts an int into the JSON text and returns the updated text; unparsable or null text starts from an empty object.
    fun putIntToJson(jsonString: String?, key: String, value: Int): String {
        var jsonObject: JSONObject
        try{
            jsonObject = if (jsonString != null) JSONObject(jsonString) else JSONObject()
        }catch (th: Throwable) {
            jsonObject = JSONObject()
        }
        // Any value already stored under the same key is replaced.
        jsonObject.put(key, value)
        return jsonObject.toString()
    }
}
