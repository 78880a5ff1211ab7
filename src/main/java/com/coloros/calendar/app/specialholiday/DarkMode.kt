/*
 * Holds a dark-mode flag and level and renders them as URL query parameters.
 */
package com.coloros.calendar.app.specialholiday

data class DarkMode(
    var darkMode: Int = 0,
    var darkLevel: Int = 1
) {
    fun toQueryString(): String {
        val str = StringBuffer()
        str.append("&dark=" + darkMode)
        // The level is appended only when the dark flag is 1.
        if (darkMode == 1) {
            str.append("&darkLevel=" + darkLevel)
        }
        return str.toString()
    }
}
