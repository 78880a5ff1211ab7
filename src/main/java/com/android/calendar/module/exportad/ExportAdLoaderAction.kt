/*
 * Static, Java-callable entry points that forward ad operations to an AdBridge obtained from
 * KoinInjectorHolder. Every method repeats the same lookup: runCatching wraps the injection, a
 * failure is logged under the tag "Injector" and becomes null, and the bridge call is then
 * skipped. Lookup happens anew on each call.
 */
package com.android.calendar.module.exportad

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.coloros.calendar.framework.dependeninjectability.injection.AdBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import ad.AdCallback
import org.koin.core.component.inject

object ExportAdLoaderAction {

    @JvmStatic
    fun attachView(mContext: Context, frameLayout: FrameLayout, cb: AdCallback?) {
        val injector = runCatching {
            // inject() is lazy; reading adBridge on the next line triggers resolution, which keeps
            // any lookup exception inside runCatching.
            val adBridge: AdBridge by KoinInjectorHolder.inject()
            adBridge
        }.onFailure { e ->
            Log.e("Injector", "inject has error:${e.message}")
        }.getOrNull()

        // Without a bridge the layout is left untouched and cb is not called here.
        injector?.let { bridge ->
            bridge.showAdView(mContext, frameLayout, cb)
        }
    }

    @JvmStatic
    fun initSdk(mContext: Context) {
        val injector = runCatching {
            val adBridge: AdBridge by KoinInjectorHolder.inject()
            adBridge
        }.onFailure { e ->
            Log.e("Injector", "inject has error:${e.message}")
        }.getOrNull()

        injector?.let {
            it.initSdk(mContext)
        }
    }

    @JvmStatic
    suspend fun loadAdBanner(context: Context, refresh :Boolean): Boolean? {
        val injector = runCatching {
            val adBridge: AdBridge by KoinInjectorHolder.inject()
            adBridge
        }.onFailure { e ->
            Log.e("Injector", "inject has error:${e.message}")
        }.getOrNull()

        return injector?.let {
            it.checkAdAvailable(context,refresh)
        }
    }

    @JvmStatic
    fun onDestroy() {
        val injector = runCatching {
            val adBridge: AdBridge by KoinInjectorHolder.inject()
            adBridge
        }.onFailure { e ->
            Log.e("Injector", "inject has error:${e.message}")
        }.getOrNull()

        injector?.let {
            it.onDestroy()
        }
    }

    @JvmStatic
    fun refreshAdView(mContext: Context) {
        val injector = runCatching {
            val adBridge: AdBridge by KoinInjectorHolder.inject()
            adBridge
        }.onFailure { e ->
            Log.e("Injector", "inject has error:${e.message}")
        }.getOrNull()

        injector?.let {
            // Refreshing maps to the bridge's loadAd, not to showAdView.
            it.loadAd(mContext)
        }
    }
}
