/*
 * Answers device-identity questions: three checks compare Build.BRAND to a fixed lowercase name,
 * ignoring case, and one reads a product-series value through AppFeatureProviderUtils using the
 * context's content resolver.
 */
package app.util

import android.content.Context
import android.os.Build
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils

object BrandUtils {

    /**
     * 判断是否为Oppo品牌的设备
     *
     * @return true为Oppo品牌设备
     */
    @JvmStatic
    fun isOppo(): Boolean {
        return Build.BRAND.equals("oppo", ignoreCase = true)
    }

    /**
     * 判断是否为OnePlus品牌的设备
     *
     * @return true为OnePlus品牌设备
     */
    @JvmStatic
    fun isOnePlus(): Boolean {
        return Build.BRAND.equals("oneplus", ignoreCase = true)
    }

    /**
     * 判断是否为Realme品牌的设备
     *
     * @return true为Realme品牌设备
     */
    @JvmStatic
    fun isRealme(): Boolean {
        return Build.BRAND.equals("realme", ignoreCase = true)
    }

    /**
     * 判断是否是G系列产品
     */
    @JvmStatic
    fun isCommercialGSeries(context: Context): Boolean {
        val commercialProductSeries: String? = AppFeatureProviderUtils.c(
            context.contentResolver,
            "com.oplus.commercial_product_series", "C"
        )
        // Only an exact, case-sensitive "G" gives true; a null or any other value gives false.
        return commercialProductSeries == "G"
    }
}
