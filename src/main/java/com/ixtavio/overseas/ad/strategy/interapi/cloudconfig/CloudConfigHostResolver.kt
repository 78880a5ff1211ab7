/*
 * Builds the cloud config host by appending a fixed suffix, decoded once on first use, to the host
 * cached by CloudConfigCacheManager.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig

import android.content.Context
import com.ixtavio.overseas.ad.strategy.interapi.XorStringCodec

internal object CloudConfigHostResolver {

    private val suffixLazy: Lazy<String> = lazy {
        XorStringCodec.decodeXor(XorStringCodec.getEncodedHostSuffix())
    }

    private val suffix: String get() = suffixLazy.value

    /**
     * Returns an empty string when context is null or no host is cached. Callers must treat an
     * empty result as no host, since the suffix is never returned on its own.
     */
    fun getCloudConfigHost(context: Context?, region: String?): String {
        if (context != null) {
            val globalHost = CloudConfigCacheManager.getGlobalHostFromCache(context, region)
            if (globalHost.isNotEmpty()) {
                return globalHost + suffix
            }
        }
        return ""
    }

}
