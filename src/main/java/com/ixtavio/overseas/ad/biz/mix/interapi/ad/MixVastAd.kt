/*
 * Treats ad data that carries VAST markup as an interstitial. The ad counts as loaded when the
 * markup is non-empty. show refuses GDPR-restricted regions; otherwise it registers with
 * GlobalVastAdListener and starts MixVastAdActivity with the markup in the "vast" extra.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.app.Activity
import android.content.Intent
import com.ixtavio.ad.overseas.base.utils.AdRegionUtil
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IVastAd
import com.ixtavio.overseas.ad.api.IVastAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixVastAdActivity
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

class MixVastAd(adData: AdData) : MixBaseAd(adData), IMultipleAd, IVastAd, IInterstitialAd {

    private val tag = "MixVastAd"

    /**
     * A null adMarkup becomes an empty string, which is what isLoaded and the intent extra rely
     * on.
     */
    private fun readAdMarkup(): String {
        return this.adData.adMarkup ?: ""
    }

    private var vastAdListener : IVastAdListener? = null

    override fun getVastAd(): IVastAd {
        return this
    }

    override fun isLoaded(): Boolean {
        // Only the presence of markup is checked. The markup is not parsed here.
        return readAdMarkup().isNotEmpty()
    }

    override fun registerVastAdListener(vastAdListener: IVastAdListener?) {
        this.vastAdListener = vastAdListener
    }

    override fun unRegisterVastAdListener() {
        this.vastAdListener = null
    }

    override fun getVastAdListener(): IVastAdListener? {
        return vastAdListener
    }

    override fun getInterstitialAd(): IInterstitialAd {
        return this
    }

    override fun show(activity: Activity) {
        if (AdRegionUtil.needForbidSdkIfGdpr(activity)) {
            AdLogUtils.e(tag, " GDPR region not support Vast ad!!!!!!!")
            return
        }
        try {
            val intent = Intent(activity, MixVastAdActivity::class.java)
            intent.putExtra("vast", readAdMarkup())
            // Registration comes before startActivity, so the relay already points at this ad and
            // its listeners when playback events start.
            GlobalVastAdListener.register(this, vastAdListener, adListener)
            activity.startActivity(intent)
        } catch (ex: Throwable) {
            AdLogUtils.e(tag, "show vast err e: ", ex)
        }
    }

    override fun destroy() {
        super.destroy()
        // The VAST listener is cleared after the base teardown. Any copy already registered with
        // GlobalVastAdListener stays in its list until clear is called.
        this.vastAdListener = null
    }

    override fun toString(): String {
        return "MixVastAd(tag='$tag', mVastAdListener=$vastAdListener)"
    }


}
