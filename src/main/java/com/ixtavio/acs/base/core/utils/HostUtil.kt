/*
 * Holds byte arrays stored with each byte XORed by xorKey, and turns them back into text.
 * connectBytes decodes each array in order and joins the results into one string. getHostParam
 * picks a label by region code and returns it in the same XORed form, so it can be passed to
 * connectBytes alongside the stored arrays. Because XOR with one key undoes itself, encoding and
 * then decoding gives back ASCII input unchanged.
 */
package com.ixtavio.acs.base.core.utils

/**
 * @Description: 获取请求地址
 */
object HostUtil {
    val hs = byteArrayOf(
        103, 123, 123, 127, 124, 53, 32, 32
    )
    val h = byteArrayOf(
        103, 123, 123, 127, 53, 32, 32
    )
    val c = byteArrayOf(
        33, 103, 106, 118, 123, 110, 127, 98, 96, 109, 102, 99, 106, 33, 108, 96, 98
    )
    val o = byteArrayOf(
        32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 108, 96, 97, 123, 125, 110, 108, 123
    )
    val m = byteArrayOf(
        34, 99, 102, 124, 123, 48, 98, 97, 50, 99, 102, 124, 123, 76, 96, 97, 123, 125, 110, 108, 123
    )
    val rt = byteArrayOf(
        34, 125, 123
    )
    val b = byteArrayOf(
        32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 104, 106, 123, 77, 118, 127, 110, 124, 124
    )

    private const val xorKey = 15

    /**
     * Works on a copy, so the shared public arrays are never changed. The result is built with the
     * platform default charset.
     */
    private fun bytes2String(inputBytes: ByteArray): String {
        val bytes = inputBytes.copyOf()
        for (index in bytes.indices) {
            bytes[index] = (xorKey xor bytes[index].toInt()).toByte()
        }
        return String(bytes)
    }

    /**
     * 编码字符串
     * @return 编码后字节数组
     */
    private fun string2Bytes(inputString: String): ByteArray {
        // toByteArray returns a fresh UTF-8 array, so XORing it in place touches no caller data.
        val bytes = inputString.toByteArray()
        for (index in bytes.indices) {
            bytes[index] = (xorKey xor bytes[index].toInt()).toByte()
        }
        return bytes
    }

    fun connectBytes(vararg byteArr: ByteArray): String {
        val sb = StringBuffer()
        byteArr.forEach { sb.append(bytes2String(it)) }
        return sb.toString()
    }

    /**
     * Region matching is exact and case-sensitive, so "vn" or null falls to the else branch.
     */
    fun getHostParam(region: String?) = when (region) {
        "VN" -> "ads-bdapi-vn"
        "PH" -> "ads-bdapi-ph"
        "MY" -> "ads-bdapi-my"
        "IN" -> "bdapi-in.ads"
        "TH" -> "ads-bdapi-th"
        "ID" -> "bdapi-id.ads"
        else -> ""
    }.let { string2Bytes(it) }

    /**
     * Two-letter region codes checked by isGDPR with an exact, case-sensitive match. A null region
     * matches none of them.
     */
    private val EU_COUNTRY = arrayOf(
        "AT", "BE", "CH", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "LT",
        "LU", "LV", "MD", "ME", "MK", "NL", "NO", "PL", "PT", "RO", "RS", "SE", "SI", "SK", "TR", "IT", "BG"
    )


    /**
     * True when the [region] is in [EU_COUNTRY].
     */
    private fun isGDPR(region: String?) = region in EU_COUNTRY
}
