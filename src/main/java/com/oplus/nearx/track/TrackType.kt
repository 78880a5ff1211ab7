package com.oplus.nearx.track

/**
 * One kind of statistics as a bit of the track type mask; [systemProperty] names the system setting
 * that switches it ("" when the app alone decides).
 */
data class TrackType(val trackType: Int, val systemProperty: String = "")
