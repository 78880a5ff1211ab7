package com.ixtavio.overseas.ad.third.api

/**
 * @param width IconAd AdView width.
 * @param height IconAd AdView height.
 * @param radius IconAd AdView round corner radius size.
 */
data class AdCardSize(
    val width: Int = Int.MAX_VALUE,
    val height: Int = Int.MAX_VALUE,
    val radius: Int = Int.MAX_VALUE
)
