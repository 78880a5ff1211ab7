package app.routing

import android.os.Build
import android.util.Base64

object RouteEncoder {
    @JvmStatic
    fun encodeRouteData(appVersion: String, region: String, adg: String, aug: String): String {
        // 机型 android.os.Build.MODEL
        val model = Build.MODEL
        // 品牌 Build.BRAND
        val brand = Build.BRAND

        // 进行base64
        val rowData = "1\u0001$adg\u0001$appVersion\u0001$model\u0001$brand" +
                "\u0001$region\u0001$aug"

        // Bytes are UTF-8; NO_WRAP omits line breaks.
        val base = Base64.encode(rowData.toByteArray(), Base64.NO_WRAP)
        return String(base)
    }
}
