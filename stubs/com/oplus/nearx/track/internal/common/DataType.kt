/*
 * Stand-in for the statistics SDK's DataType (com.oplus.nearx.track.internal.common), which the
 * SDK files of the tree use.
 */
package com.oplus.nearx.track.internal.common

/**
 * Business events or technical events; value() is what the event tables store.
 */
enum class DataType(private val value: Int) {
    BIZ(1),
    TECH(2);

    fun value(): Int = value
}
