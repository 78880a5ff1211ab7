/*
 * Declares ad operations: a suspending availability check that may return null, SDK setup,
 * loading, showing into a FrameLayout with an optional callback, and teardown.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.Context
import android.widget.FrameLayout
import ad.AdCallback

interface AdBridge {
  suspend fun checkAdAvailable(context: Context,withoutSkipCount: Boolean): Boolean?

  fun initSdk(mContext: Context)

  fun loadAd(context: Context)

  fun showAdView(context: Context, container: FrameLayout, callback: AdCallback?)

  fun onDestroy()
}
