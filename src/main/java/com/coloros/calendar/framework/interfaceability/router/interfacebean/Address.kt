/*
 * An immutable location record that pairs coordinates with a formatted address and its
 * administrative parts; only country may be null.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean

data class Address (
    val lat: Double,
    val lon: Double,
    val formatAddress: String,
    val province: String,
    val city: String,
    val cityCode: String,
    val country: String?,
    val district: String,
    val districtCode: String,
    val township: String,
    val townshipCode: String

)
