/*
 * Stand-in for the second statistics SDK (com.heytap.nearx.track): the host initialises it at start;
 * nothing does here, so it reads not initialised and its events go to no server.
 */
package com.heytap.nearx.track

object NearxTrackHelper {

    @JvmStatic
    var hasInit: Boolean = false
}
