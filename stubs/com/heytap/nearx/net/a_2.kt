// Stand-in for the remote configuration SDK's network check (com.heytap.nearx.net), under the short name the
// tracking SDK implements: whether the device is online.
package com.heytap.nearx.net

interface a_2 {
    fun isNetworkAvailable(): Boolean
}
