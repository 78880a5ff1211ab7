/*
 * Gives every caller the same MurmurHash3 with seed 0, created on first use.
 */
package com.oplus.nearx.track.internal.utils

object HashHolder {

    internal object Singleton {
        val sharedConfig: MurmurHash3 = MurmurHash3(0)
    }

    fun getDelegate(): MurmurHash3 {
        return Singleton.sharedConfig
    }
}
