/*
 * Wraps ad data in MixBaseAd and acts as its own IFloatAd. getFloatAd returns this same instance,
 * and toString puts a class prefix before the base description.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IFloatAd

class MixFloatAdImpl(private val context: Context, adData: IAdData) : MixBaseAd(adData), IFloatAd {
    override fun getFloatAd(): IFloatAd {
        return this
    }

    override fun toString(): String {
        return "MixFloatAdImpl() " + super.toString()
    }
}
