/*
 * Stand-in for the trace SDK's log upload pieces (com.oplus.pellanor.hlog): logs are uploaded to
 * no server; the reporter is only a type that upload data carries, and no package has an upload
 * flag configured until the host sets one.
 */
package com.oplus.pellanor.hlog

import java.util.concurrent.ConcurrentHashMap

interface IHLogReporter

class HLogReporter : IHLogReporter

/** Whether a package's logs may be uploaded; 0 in an intent means the caller passed none. */
enum class UploadFlag(val value: Int) {
    CAN_UPLOAD(1),
    NO_UPLOAD(2);

    companion object {
        fun fromValue(value: Int): UploadFlag? = entries.firstOrNull { it.value == value }
    }
}

object HLogUtils {
    val businessUploadFlags: MutableMap<String, UploadFlag> = ConcurrentHashMap()
}
