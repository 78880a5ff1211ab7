/*
 * Holds three report fields as strings, each defaulting to empty, with Java constructor overloads.
 */
package com.ixtavio.overseas.ad.api.entity

internal data class MixReportData @JvmOverloads constructor(
    var adId: String = "",
    var admSource: String = "",
    var offlineShow: String = ""
)
