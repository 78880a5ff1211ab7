/*
 * Holds property-name strings assembled from byte arrays when the object is first loaded, plus a
 * regex for URL-like text.
 */
package com.oplus.nearx.cloudconfig.stat

object ConfigConstants {
    private val previewKeyBytes = byteArrayOf(
        0x68, 0x65,
        0x79, 0x74, 0x61, 0x70
    )
    val previewProperty = "debug.${String(previewKeyBytes)}.cloudconfig.preview"
    private val regionKeyBytes = byteArrayOf(
        0x6f,
        0x70, 0x70, 0x6f
    )
    val regionProperty = "persist.sys.${String(regionKeyBytes)}.region"
    val regionMarkProperty = "ro.${String(regionKeyBytes)}.regionmark"
    val urlPattern =
        "((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?".toRegex()
}
