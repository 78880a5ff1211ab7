/*
 * Fills the floating template base from IAdData, turning null fields into empty strings and fixing
 * the channel to the ad-server constant. The landing URL comes from AcsAdUtils for brand ads and
 * from MixAdUtils for all others.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants

internal class MixTemplateFloatAdImpl(
    context: Context,
    mAdData: IAdData
) : AbsFloatTemplateAd(context, mAdData), IViewMonitorListener {

    /**
     * This is the same object passed to the base as adEntity, kept with its IAdData type for
     * fields such as picUrl and chainId.
     */
    private val adData = mAdData
    private val tag = "MixTemplateFloatAdImpl"

    override fun getImageUrl(): String {
        return adData.picUrl ?: ""
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getAdId(): String {
        return adData.id ?: ""
    }

    override fun getAdUrl(): String {
        // isBrandAd alone chooses which utility builds the jump URL.
        return if (adData.isBrandAd) {
            AcsAdUtils.getAdUrl(adData)
        } else {
            MixAdUtils.getJumpUrl(adData)
        }
    }

    override fun getChainId(): String {
        return adData.chainId ?: ""
    }

    override fun getChannel(): Int {
        return StrategyConstants.CHANNEL_ADSERVER
    }

    override fun getCreative(): Int {
        return adData.creative
    }

    override fun getUiType(): Int {
        return adData.uiType
    }

    /**
     * Validity is delegated entirely to the ad data.
     */
    override fun isAdValid(): Boolean {
        return adData.isAdValid()
    }

}
