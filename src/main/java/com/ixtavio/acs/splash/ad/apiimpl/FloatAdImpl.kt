/*
 * Float-layer ad with no members of its own. All four constructor arguments go unchanged to
 * BrandSplashAdImpl, and this class only adds the IFloatAd type.
 */
package com.ixtavio.acs.splash.ad.apiimpl

import android.content.Context
import com.ixtavio.acs.splash.ad.api.IBrandAd
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener
import com.ixtavio.overseas.ad.api.IAdEntity

class FloatAdImpl(
    context: Context?,
    adItemData: IAdEntity?,
    adLoaderOption: BrandAdLoaderOptions?,
    brandActionListener: IBrandActionListener<out IBrandAd<*, *>>?
) : BrandSplashAdImpl(context, adItemData, adLoaderOption, brandActionListener),
    IFloatAd {


}
