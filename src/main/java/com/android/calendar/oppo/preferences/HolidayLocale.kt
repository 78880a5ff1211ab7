/*
 * Mutable row model for the holiday locale list: country and language strings with their display
 * forms, plus checked and default flags.
 */
package com.android.calendar.oppo.preferences

data class HolidayLocale(
    var country : String? = "",
    var displayCountry : String? = "",
    var language : String? = "",
    var displayLanguage : String? = "",
    var checked : Boolean = false,
    var isDefault : Boolean = false
)
