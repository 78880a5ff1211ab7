package com.ixtavio.overseas.ad.third.api

import android.view.View

import com.ixtavio.overseas.ad.third.interapi.widget.GoogleIconAdLayout

import kotlin.jvm.JvmStatic

object IconAdsHelper {
    /**
     * Determines whether the error code is one of the ad return codes.
     */
    @JvmStatic
    fun checkIsOnAdReturnError(errCode: Int): Boolean {
        // Only these three codes return true; any other code returns false.
        return errCode == 121103 ||
                errCode == 121104 ||
                errCode == 121105
    }

    /**
     * Refresh the ad view.
     * If it is not an ad view, no operation will be performed
     *
     * 非ad view不执行任何操作
     */
    @JvmStatic
    fun refreshAdView(view: View?) {
        // A null view or any other View type fails this check, so nothing happens.
        if (view is GoogleIconAdLayout) {
            // Passes null rather than a param object; the layout decides what null means.
            view.setIconAdsDisplayParam(null)
        }
    }
    /**
     * Refresh the ad view with the given display parameters.
     * If it is not an ad view, no operation will be performed
     *
     * 非ad view不执行任何操作
     */
    @JvmStatic
    fun refreshAdView(view: View?, iconAdsDisplayParam: IconAdsDisplayParam?) {
        if (view is GoogleIconAdLayout) {
            view.setIconAdsDisplayParam(iconAdsDisplayParam)
        }
    }

}
