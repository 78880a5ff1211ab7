/*
 * Converts JSON string values written as "yyyy-MM-dd HH:mm:ss" into Date objects for Gson, giving
 * null for an absent value or for text that does not match the pattern.
 */
package com.coloros.calendar.foundation.networklib.grace.adapter

import android.annotation.SuppressLint
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import log.Logger2

internal class DateAdapter: JsonDeserializer<Date> {

    companion object {
        private const val TAG = "DateAdapter"
    }

    @SuppressLint("SimpleDateFormat")
    private val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        try {
            val dateStr = json?.asString
            // A null element gives a null string, and so a null Date, without parsing; a
            // ParseException is logged below and also ends in null.
            return dateStr?.let { df.parse(it) }
        } catch (e : ParseException) {
            Logger2.error(TAG, e)
        }
        return null
    }
}
