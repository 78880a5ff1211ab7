package com.oplus.nearx.track.internal.utils

import com.google.common.hash.HashCode
import com.google.common.hash.Hashing

/**
 * The seeded 32-bit hash that DuidHashUtil uses to put a duid into a bucket.
 */
class MurmurHash3(seed: Int) {

    private val function = Hashing.murmur3_32_fixed(seed)

    fun hashInt(input: Int): HashCode = function.hashInt(input)
}
