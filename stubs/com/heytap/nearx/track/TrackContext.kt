/*
 * Stand-in for the second statistics SDK's per-app context (com.heytap.nearx.track).
 */
package com.heytap.nearx.track

import java.util.concurrent.ConcurrentHashMap

class TrackContext private constructor(val appId: Int) {

    companion object {
        private val contexts = ConcurrentHashMap<Int, TrackContext>()

        @JvmStatic
        fun get(appId: Int): TrackContext = contexts.getOrPut(appId) { TrackContext(appId) }
    }
}
