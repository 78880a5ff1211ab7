/*
 * Each entry point resolves a WeChatBridge from KoinInjectorHolder afresh on every call and
 * forwards its arguments to one bridge method. If resolution throws, the error is logged under the
 * "Injector" tag and the call does nothing, or returns an empty string, instead of propagating. No
 * state is kept between calls and no call order is required.
 */
package com.coloros.calendar.utils

import android.content.Context
import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.WeChatBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.JumpWxAppEntity
import org.koin.core.component.inject

object CloudHolidaysJumpAction {

    @JvmStatic
    fun gotoWxApp(
        context: Context,
        appId: String? = null,
        userName: String? = null,
        path: String? = null,
        channelTag: String? = null,
        proxy: ((Boolean) -> Unit)? = null
    ) {
        // The entity is built before the bridge is resolved, so it exists even when the bridge is
        // unavailable; proxy is only packed into it, never invoked here.
        val jumpWxAppEntity = JumpWxAppEntity(context, appId, userName, path, channelTag, proxy)
        // runCatching turns any injection exception into null through getOrNull; onFailure only
        // logs the message and does not rethrow.
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        weChatBridge?.jumpToWeChatApp(jumpWxAppEntity)
    }

    @JvmStatic
    fun getInstantVersion(context: Context): String {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        var appVersion = ""
        // A missing bridge and a null from getWeChatAppId both give "", so callers never receive
        // null.
        if (weChatBridge != null) appVersion = weChatBridge.getWeChatAppId(context) ?: ""
        return appVersion
    }

    @JvmStatic
    fun instantInit() {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        // Only releaseWeChat is called; a missing bridge makes this a silent no-op.
        weChatBridge?.releaseWeChat()
    }

    @JvmStatic
    fun openInstantApp(
        context: Context, instantUrl: String, bkgUrl: String
    ) {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        weChatBridge?.openWeChatMiniProgram(context, instantUrl, bkgUrl)
    }

    @JvmStatic
    fun openDeepLink(context: Context, deeplinkUrl: String, bkgUrl: String) {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        weChatBridge?.bindWeChatAccount(context, deeplinkUrl, bkgUrl)
    }

    @JvmStatic
    fun openInstantApp(
        context: Context,
        appId: String?,
        path: String?,
        failRunnable: Runnable,
        successRunnable: Runnable
    ) {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        // Null appId or path becomes "" through orEmpty; without a bridge neither failRunnable nor
        // successRunnable runs.
        weChatBridge?.checkWeChatInstalled(context, appId.orEmpty(), path.orEmpty(), failRunnable, successRunnable)
    }

    @JvmStatic
    fun openInstantAppV2(
        context: Context,
        title: String?,
        desc: String?,
        function: ((Boolean) -> Unit)?
    ) {
        val weChatBridge = runCatching {
            KoinInjectorHolder.inject<WeChatBridge>().value
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        // A null function is replaced by a no-op lambda so the bridge receives a non-null
        // callback; without a bridge, function is never called.
        weChatBridge?.shareToWeChat(context, title.orEmpty(), desc.orEmpty(), function ?: {})
    }

}
