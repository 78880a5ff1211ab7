/*
 * Builds the cloud config URL from the host chosen by CloudConfigCache plus a fixed suffix,
 * XOR-decoded once from RegionHostProvider's tail bytes. It returns an empty string when context
 * is null or no host is cached yet.
 */
package com.ixtavio.cmn.biz.ststrategyenv.cloudconfig

import android.content.Context
import com.ixtavio.cmn.biz.ststrategyenv.host.RegionHostProvider

object CloudConfigUrlProvider {

    private val suffixLazy = lazy { RegionHostProvider.xorDecode(RegionHostProvider.getTailBytes()) }
    private val suffix: String
        get() = suffixLazy.value


    @JvmStatic
    fun getCloudConfigUrl(context: Context?, region: String?, syncRead: Boolean): String {
        context ?: return ""
        val hostFromCache = CloudConfigCache.getHostFromCache(context, region, syncRead)
        if (hostFromCache.isNotEmpty()) {
            return "$hostFromCache$suffix"
        }
        return ""
    }
}
