// Stand-in for the remote configuration SDK's default area host (com.heytap.nearx.cloudconfig), under the
// short name that the tracking SDK builds: update checks go to the host of the SDK's area
// (AreaCode.host(), which a setting points at this machine).
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost

class c_2 : AreaHost {
    override fun getConfigUpdateUrl(): String = AreaCode.SEA.host() + "/v2/checkUpdate"
}
