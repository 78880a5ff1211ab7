/*
 * Caches, on the first call, whether ShadowUtils' view-elevation SDK check passes, and logs it
 * once; later calls return the cached answer.
 */
package app.util

import com.garberex.appcompat.uiutil.ShadowUtils
import log.Logger2

object BlurUtils {

    private var cachedMaterialBlurSupport: Boolean? = null

    @JvmStatic
    fun isMaterialBlurSupported(): Boolean {
        if (cachedMaterialBlurSupport == null) {
            cachedMaterialBlurSupport = ShadowUtils.checkOPlusViewElevationSDK()
            Logger2.info("BlurUtils", "isSupportMaterialBlur: $cachedMaterialBlurSupport")
        }
        return cachedMaterialBlurSupport ?: false
    }
}
