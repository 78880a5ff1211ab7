/*
 * Stand-in for the statistics SDK's TrackEnv (com.oplus.nearx.track.internal.common): which of the
 * maker's server environments the SDK talks to.
 */
package com.oplus.nearx.track.internal.common

enum class TrackEnv {
    RELEASE,
    TEST
}
