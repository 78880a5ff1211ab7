/*
 * Holds one timed transcript segment, compared by timing, confidence and text, not by namespace or
 * id.
 */
package com.google.android.appfunctions.schema.common.v1.video

import java.util.Objects

class TimedText(
    val namespace: String = "",
    val id: String = "",
    val startTimeMillis: Long,
    val durationMills: Long,
    val confidence: Double,
    val text: String
) {
    override fun equals(other: Any?): Boolean {
        return other is TimedText &&
                this.startTimeMillis == other.startTimeMillis &&
                this.durationMills == other.durationMills &&
                this.confidence == other.confidence &&
                this.text == other.text
    }

    /**
     * Hashes the same four fields that equals compares, so equal segments share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(startTimeMillis, durationMills, confidence, text)
    }
}
