/*
 * Declares a current time zone lookup and formatting of a timestamp in a given zone.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

interface TimeZoneBridge {

  fun getTimeZone(): String

  fun formatTimeZoneTime(timeStamp: Long, timeZone: String): String
}
