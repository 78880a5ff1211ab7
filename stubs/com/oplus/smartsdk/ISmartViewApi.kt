/*
 * Stand-in for the smart card engine's SDK (com.oplus.smartsdk): the engine's drawing API. The
 * engine is part of the card host on the device; none is installed here, so SmartSdk hands out no
 * API and no card is drawn.
 */
package com.oplus.smartsdk

import android.content.Context
import android.view.View

interface ISmartViewApi {
    fun registerUiCallback(cardName: String, callback: CardUICallback)

    fun unRegisterUiCallback(cardName: String)

    fun sendCardData(context: Context, cardName: String, view: View?, info: SmartApiInfo)

    fun onRelease(view: View)
}

object SmartSdk {
    /** The engine's drawing API, null when no smart engine is installed. */
    @JvmStatic
    fun getViewApi(): ISmartViewApi? = null
}
