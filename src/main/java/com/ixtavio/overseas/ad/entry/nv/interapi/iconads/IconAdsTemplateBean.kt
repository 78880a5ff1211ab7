/*
 * Pairs one loaded icon ad with the view rendered for it.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.iconads

import android.view.View

import com.ixtavio.overseas.ad.api.IMultipleAd

data class IconAdsTemplateBean(val ad: IMultipleAd, val adView: View)
