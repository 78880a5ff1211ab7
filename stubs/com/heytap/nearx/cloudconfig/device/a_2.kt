// Stand-in for the remote configuration SDK's device description (com.heytap.nearx.cloudconfig.device),
// under the short name that the ad SDK calls: the region the device asks its configs for.
package com.heytap.nearx.cloudconfig.device

class a_2(val region: String = "")
