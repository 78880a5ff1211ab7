/*
 * Builds region hosts from byte arrays stored XOR-ed with 0x0F, decoded only when they are joined.
 * getHostForRegion uses a fixed suffix for regions in the European list and a per-region suffix
 * for others. replaceHostInUrl swaps the host built with the fallback suffix for the region's
 * host. CN, OC and US get an empty host, and their URLs come back unchanged.
 */
package com.ixtavio.cmn.biz.ststrategyenv.host

import android.content.Context
import android.text.TextUtils
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.biz.ext.RegionTool

object RegionHostProvider {


    private val schemeBytes = byteArrayOf(
        0x67, 0x7B, 0x7B, 0x7F, 0x7C, 0x35, 0x20, 0x20
    )
    private val separatorBytes = byteArrayOf(
        0x7C, 0x7B, 0x68
    )
    private val backupPrefixBytes = byteArrayOf(
        0x6C, 0x63
    )
    private val domainBytes = byteArrayOf(
        0x21, 0x6E, 0x6B, 0x7C, 0x21, 0x67, 0x6A, 0x76,
        0x7B, 0x6E, 0x7F, 0x62, 0x60, 0x6D, 0x66, 0x63,
        0x6A, 0x21, 0x6C, 0x60, 0x62
    )
    private val tailBytes = byteArrayOf(
        0x20, 0x7F, 0x7D, 0x60, 0x77, 0x76,
        0x20, 0x7C, 0x7B, 0x7D, 0x6E, 0x7B,
        0x6A, 0x68, 0x76
    )


    /**
     * Regions listed here take the fixed "-data-fr" suffix in getHostForRegion instead of the
     * per-region lookup.
     */
    private val regionCodeList = arrayOf(
        "AT", "BE", "CH", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR",
        "HU", "IE", "LT", "LU", "LV", "MD", "ME", "MK", "NL", "NO", "PL", "PT", "RO",
        "RS", "SE", "SI", "SK", "TR", "IT", "BG"
    )

    /**
     * The same XOR as xorDecode, so a suffix encoded here comes back unchanged when joinDecoded
     * decodes it; the array comes fresh from toByteArray and is changed in place.
     */
    private fun xorEncode(value: String): ByteArray {
        val bytes = value.toByteArray(Charsets.UTF_8)
        for (i in bytes.indices) {
            bytes[i] = (bytes[i].toInt() xor 0x0F).toByte()
        }
        return bytes
    }


    private const val CHINA_REGION_CN = "CN"
    private const val CHINA_REGION_OC = "OC"
    private const val CHINA_REGION_US = "US"

    private fun buildRegionHost(context: Context?): String {
        val region = RegionTool.getRegion(context)
        LogTool.d("HostUtil", "region = $region")
        // These regions return an empty host instead of a built one.
        if (region == CHINA_REGION_CN || region == CHINA_REGION_OC || region == CHINA_REGION_US) {
            return ""
        }
        // Without a context the lookup uses an empty code, which falls to the default "-data-f"
        // suffix.
        val regionCode = context?.let {
            getRegionSuffix(region)
        } ?: getRegionSuffix("")
        LogTool.d("HostUtil", "hostParam = $regionCode")

        // Five parts are decoded and joined in this order; only the middle one depends on the
        // region.
        return joinDecoded(
            schemeBytes,
            separatorBytes,
            xorEncode(regionCode),
            domainBytes,
            tailBytes
        )
    }

    fun getHostForRegion(context: Context?): String {
        return if (isEuropeRegion(context)) {
            buildDefaultHost()
        } else {
            buildRegionHost(context)
        }
    }

    private fun isEuropeRegion(context: Context?): Boolean {
        val region = RegionTool.getRegion(context)
        return regionCodeList.contains(region)
    }


    private fun buildDefaultHost(): String {
        return joinDecoded(
            schemeBytes,
            separatorBytes,
            xorEncode("-data-fr"),
            domainBytes,
            tailBytes
        )
    }


    fun replaceHostInUrl(context: Context?, url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // The host built with the default "-data-f" suffix is the text searched for in url.
        val fallbackSuffix = getRegionSuffix("")
        val fallbackHost = joinDecoded(backupPrefixBytes, xorEncode(fallbackSuffix), domainBytes)

        LogTool.d("HostUtil", "backupHost = $fallbackHost")

        val region = RegionTool.getRegion(context)
        LogTool.d("HostUtil", "replaceDefaultConfigUploadUrl >> region = $region")
        if (region == CHINA_REGION_CN || region == CHINA_REGION_OC || region == CHINA_REGION_US) {
            return url
        }

        val regionSuffix = if (null != context) getRegionSuffix(region) else getRegionSuffix("")
        val regionHost = joinDecoded(backupPrefixBytes, xorEncode(regionSuffix), domainBytes)
        LogTool.d("HostUtil", "uploadHost = $regionHost")
        // The !! holds because the empty check above returned early for null. Only exact
        // occurrences of the fallback host change, and a region whose suffix is also "-data-f"
        // gives back the same string.
        return url!!.replace(fallbackHost, regionHost)
    }

    /**
     * Unknown or empty codes, including every code in the European list, map to "-data-f"; for
     * example, "ID" gives "-data-id".
     */
    private fun getRegionSuffix(regionCode: String): String {
        return when (regionCode ) {
            "ID" -> {
                "-data-id"
            }
            "IN" ->{
                "-data-in"
            }
            "VN" ->{
                "-data-vn"
            }
            "TH" ->{
                "-data-th"
            }
            "MY" ->{
                "-data-my"
            }
            "SG" ->{
                "-data-sg"
            }
            "MM" ->{
                "-data-mm"
            }
            "KH" ->{
                "-data-kh"
            }
            "PH" ->{
                "-data-ph"
            }
            "RU" ->{
                "-data-ru"
            }
            "TW" ->{
                "-data-tw"
            }
            else -> {
                "-data-f"
            }
        }
    }

    /**
     * XOR with 0x0F undoes itself, so this also reverses xorEncode; it works on a copy and leaves
     * the stored arrays untouched.
     */
    fun xorDecode(inputBytes: ByteArray): String {
        val outputBytes = inputBytes.copyOf()
        for (i in outputBytes.indices) {
            outputBytes[i] = (outputBytes[i].toInt() xor 0x0F).toByte()
        }
        return String(outputBytes, Charsets.UTF_8)
    }

    /**
     * Callers must not modify the returned array: it is the stored one, shared by every later host
     * build.
     */
    fun getTailBytes(): ByteArray = tailBytes


    /**
     * Each part is decoded on its own; the XOR works byte by byte, so joining decoded strings
     * gives the same text as decoding the joined bytes.
     */
    private fun joinDecoded(vararg parts: ByteArray): String {
        val sb = StringBuffer()
        for (part in parts) {
            sb.append(xorDecode(part))
        }
        return sb.toString()
    }
}
