/*
 * Wraps Google's User Messaging Platform consent helpers. checkUMP makes no consent check: it logs
 * and at once reports shown as true and GDPR as false. reset clears the stored consent state and
 * then logs the status read back.
 */
package com.ixtavio.overseas.ad.third.api

import android.app.Activity

import com.google.android.ump.UserMessagingPlatform
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import kotlin.jvm.JvmStatic

object UMP {

    @JvmStatic
    fun checkUMP(activity: Activity, callback: UmpCallback?) {
        AdLogUtils.i("UMP"," checkUMP  !!!  not GDPR ")
        // A null callback ends the call after logging.
        callback ?: return
        callback.onShow(true,false," checkUMP  !!!  not GDPR ")
    }

    @JvmStatic
    fun reset(context: Activity){
        AdLogUtils.i("UMP","reset  !!!")

        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        consentInformation.reset()


        AdLogUtils.i("UMP","reset  !!!   informationConsentStatus:"+ consentInformation.consentStatus + " isConsentFormAvailable:" + consentInformation.isConsentFormAvailable)
    }
    interface UmpCallback{
        fun onShow(isShow: Boolean, isGdpr: Boolean, message:String)
    }
}
