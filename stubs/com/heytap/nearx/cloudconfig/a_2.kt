// Stand-in for the remote configuration SDK (com.heytap.nearx.cloudconfig): the host-config row under the
// short name that the ad SDK imports.
package com.heytap.nearx.cloudconfig

typealias a_2 = com.heytap.nearx.cloudconfig.bean.AreaHostEntity
