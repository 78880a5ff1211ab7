/*
 * Declares the card subscription calls, one for the assistant screen and one for the launcher,
 * each reporting through a callback, plus release.
 */
package com.oplus.assistantscreen.subscribe

import android.content.Context

import androidx.annotation.Keep

@Keep
interface ISubscribeCardBridge {

    fun subscribeToAssistantScreen(context: Context, data: SubscribeCardData, callback: ISubscribeCallBack)

    fun subscribeToLauncher(context: Context, data: SubscribeCardData, callback: ISubscribeCallBack)

    fun release()
}
