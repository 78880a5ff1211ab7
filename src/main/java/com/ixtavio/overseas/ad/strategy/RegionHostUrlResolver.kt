/*
 * Builds the local strategy host for a region: no-ad regions get an empty string, GDPR regions use
 * one fixed suffix, and every other region maps through a per-country table. The suffix is encoded
 * with XorStringCodec and then combined with the codec's stored keys to form the host.
 */
package com.ixtavio.overseas.ad.strategy

import com.ixtavio.ad.overseas.base.utils.AdRegionUtil
import com.ixtavio.overseas.ad.strategy.interapi.XorStringCodec

object RegionHostUrlResolver {


    private fun getRegionAdsSuffix(region: String): String {
        return when (region) {
            "ID" -> "id.ads"
            "IN" -> "in.ads"
            "KH" -> "kh.ads"
            "MM" -> "mm.ads"
            "MY" -> "my.ads"
            "PH" -> "ph.ads"
            "RU" -> "ads-ru"
            "SG" -> "sg.ads"
            "TH" -> "th.ads"
            "TW" -> "tw.ads"
            "VN" -> "vn.ads"
            else -> "f.ads"
        }
    }

    fun getAdStrategyHost(region: String): String {
        if (AdRegionUtil.isNoAdRegion(region)) return ""
        // The GDPR check runs before the table, so a GDPR region never uses its own table entry.
        val suffix = if (AdRegionUtil.isGdprRegion(region)) "ads-fr" else getRegionAdsSuffix(region)
        if (suffix.isEmpty()) return ""
        val prefix = XorStringCodec.instance.encodeXor(suffix)
        return XorStringCodec.instance.decodeXorAll(
            XorStringCodec.instance.getKeyB(),
            XorStringCodec.instance.getKeyC(),
            prefix,
            XorStringCodec.instance.getKeyD(),
            XorStringCodec.instance.getKeyE()
        )
    }
}
