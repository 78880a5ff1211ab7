/*
 * Stand-in for the statistics SDK's standard-id holder (com.oplus.nearx.track, named ColorPalette by
 * its callers): the device ids that the maker's identity service gives, a() the DUID and b() the OUID.
 */
package com.oplus.nearx.track

class ColorPalette(private val duid: String?, private val ouid: String?) {

    fun a(): String? = duid

    fun b(): String? = ouid
}
