package com.oplus.nearx.track.internal.common

/**
 * Business events or technical events; value() is what the event tables store.
 */
enum class DataType(private val value: Int) {
    BIZ(1),
    TECH(2);

    fun value(): Int = value
}
