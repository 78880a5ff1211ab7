/*
 * Stand-in for the statistics SDK's UploadType (com.oplus.nearx.track.internal.common), which the
 * SDK files of the tree use.
 */
package com.oplus.nearx.track.internal.common

/**
 * How a recorded event is uploaded: in timed batches, at once, or as a hash event. value() is what
 * the event tables store.
 */
enum class UploadType(private val value: Int) {
    TIMING(1),
    REALTIME(2),
    HASH(3);

    fun value(): Int = value
}
