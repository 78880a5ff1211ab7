/*
 * Stand-in for the statistics SDK's EventNetType (com.oplus.nearx.track.internal.common), which the
 * SDK files of the tree use.
 */
package com.oplus.nearx.track.internal.common

/**
 * The networks an event may be uploaded on: any network, or Wi-Fi only.
 */
enum class EventNetType(private val value: Int) {
    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    fun value(): Int = value
}
