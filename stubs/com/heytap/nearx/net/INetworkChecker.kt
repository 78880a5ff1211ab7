// Stand-in for the remote configuration SDK's network check (com.heytap.nearx.net), which the
// tracking SDK implements: whether the device is online.
package com.heytap.nearx.net

interface INetworkChecker {
    fun isNetworkAvailable(): Boolean
}
