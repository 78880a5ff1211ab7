// Stand-in for the remote configuration SDK's CodecUtils (com.heytap.nearx.cloudconfig.bean): gzip of the
// update-check messages.
package com.heytap.nearx.cloudconfig.bean

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object CodecUtils {
    fun gzip(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    fun ungzip(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }
}
