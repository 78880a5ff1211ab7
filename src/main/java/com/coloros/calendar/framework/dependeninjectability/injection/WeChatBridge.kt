/*
 * Declares messaging-app operations: sharing with a Boolean result callback, app id lookup,
 * jumping to an app or mini program, account binding with a code, and release.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.JumpWxAppEntity

interface WeChatBridge {
    fun shareToWeChat(context: Context, text: String, path: String, handler: (Boolean) -> Unit)

    fun getWeChatAppId(context: Context): String

    fun jumpToWeChatApp(bean: JumpWxAppEntity)

    fun openWeChatMiniProgram(context: Context, miniId: String, miniPath: String)

    fun releaseWeChat()
    /**
     * Takes two Runnables; which one runs for which outcome is decided by the implementation.
     */
    fun checkWeChatInstalled(context: Context, token: String, path: String,runnabel: Runnable,runnabel2:Runnable)

    fun bindWeChatAccount(context: Context, code: String, path: String)
}
