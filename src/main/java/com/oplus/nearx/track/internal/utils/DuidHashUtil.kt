/*
 * Maps a DUID to a bucket in 0 to 99999 via the HashHolder delegate, a remainder by 100000 and the
 * absolute value; any exception yields 0.
 */
package com.oplus.nearx.track.internal.utils

import kotlin.math.absoluteValue

object DuidHashUtil {

    fun hashDuid(duid: String): Int = try {
        val hashValue = duid.hashCode()
        val delegate = HashHolder.getDelegate()
        // 使用 0~10w 区间的哈希值
        val bucket = 100000
        val remainder = delegate.hashInt(hashValue).asInt() % bucket
        remainder.absoluteValue
    } catch (e: Exception) {
        0
    }
}
