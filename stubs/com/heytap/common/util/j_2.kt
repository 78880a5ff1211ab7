// Stand-in for the network SDK's utility j_2 (com.heytap.common.util), under the short name HttpDnsBuilder names:
// whether the DNS engine's optional start step (HttpDnsCore.r) runs. The engine is not rebuilt, so it does not.
package com.heytap.common.util

object j_2 {
    fun a(): Boolean = false
}
