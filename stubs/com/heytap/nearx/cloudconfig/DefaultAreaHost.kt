// Stand-in for the remote configuration SDK's default area host (com.heytap.nearx.cloudconfig), which the
// tracking SDK builds: update checks go to the host of the SDK's area
// (AreaCode.host(), which a setting points at this machine).
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost

class DefaultAreaHost : AreaHost {
    override fun getConfigUpdateUrl(): String = AreaCode.SEA.host() + "/v2/checkUpdate"
}
