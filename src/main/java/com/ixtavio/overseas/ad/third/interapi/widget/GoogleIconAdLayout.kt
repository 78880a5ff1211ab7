/*
 * Renders a Google native ad as a small icon plus title inside this layout. setup() stores the
 * parameters, creates the NativeAdView through checkInit() and then inflates. Inflation takes a
 * template view, either pooled through IconAdsInflaterHelper or freshly inflated, attaches it here
 * and sizes it from the display parameters. It then builds nested CardViews around a new
 * ImageView, puts the NativeAdView inside the outer card and places that card in the template's
 * icon container. For Google raw data it copies in the icon and headline, binds the ad to the
 * NativeAdView and sets the ImageView as the call-to-action view.
 */
package com.ixtavio.overseas.ad.third.interapi.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixtavio.ad.overseas.base.utils.dp2px
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.third.nv.R
import com.ixtavio.overseas.ad.third.api.AdCardSize
import com.ixtavio.overseas.ad.third.api.IconAdsDisplayParam
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.listener.IconAdsInflaterHelper
import app.config.listener.ColorResolver
import kotlin.math.max
import kotlin.math.min

class GoogleIconAdLayout(context: Context, nativeAd: INativeAd) : GoogleNativeAdLayout(context, nativeAd) {

    val tag = "GoogleIconAdLayout"
    /**
     * Created once and reused by later inflations; it is moved into this layout again each time.
     */
    private var iconAdView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var adParams: ThirdAdParams? = null
    /**
     * Optional display overrides; when null, card sizes come from adParams and the title keeps the
     * template's styling.
     */
    private var iconAdsDisplayParam: IconAdsDisplayParam? = null

    /**
     * Synchronized so that calls from setup() and setIconAdsDisplayParam() on one instance do not
     * interleave while views are rebuilt.
     */
    @Synchronized
    private fun inflateIconAd() {
        // Returns silently until setup() has stored adParams and checkInit() has created adView.
        adParams ?: return
        adView ?: return
        val param = iconAdsDisplayParam

        var layoutInflater = getLayoutInflate()
        var iconAdsTempLayoutRes = adParams!!.iconAdsTempLayoutRes
        // A non-positive resource id means no template was configured, so the bundled Google icon
        // template is used.
        if (iconAdsTempLayoutRes <= 0) {
            iconAdsTempLayoutRes = R.layout.templatead_iconads_google
        }

        if (iconAdView == null) {
            iconAdView = IconAdsInflaterHelper.obtainView(iconAdsTempLayoutRes)
            if (iconAdView == null) {
                iconAdView = layoutInflater.inflate(iconAdsTempLayoutRes, null)
            }
        }

        iconAdView?.let {
            // Int.MAX_VALUE marks an unset dimension, which falls back to WRAP_CONTENT
            val rootCardSize = param?.rootCardSize
            // For example, a root card size of 300 by Int.MAX_VALUE gives params of 300 by
            // WRAP_CONTENT, centred in this layout.
            val rootParams = if (rootCardSize != null) {
                val rootW =
                    if (rootCardSize.width != Int.MAX_VALUE) rootCardSize.width else ViewGroup.LayoutParams.WRAP_CONTENT
                val rootH =
                    if (rootCardSize.height != Int.MAX_VALUE) rootCardSize.height else ViewGroup.LayoutParams.WRAP_CONTENT
                FrameLayout.LayoutParams(rootW, rootH)
            } else {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            rootParams.gravity = Gravity.CENTER
            it.layoutParams = rootParams
        }

        // Any template used must contain both ids, because the title view is used below without a
        // null check.
        val iconContainer = iconAdView!!.findViewById<RelativeLayout>(R.id.icon_ad_container)
        val titleTextView = iconAdView!!.findViewById<TextView>(R.id.icon_ad_title)

        // The view is detached first because ViewGroup.addView throws for a child that already has
        // a parent, which happens when this method runs again.
        iconAdView!!.parent?.let { parentView ->
            if (parentView is ViewGroup) {
                parentView.removeView(iconAdView)
            }
        }
        addView(iconAdView)

        // A fresh ImageView is made on each inflation; wrapIconView clears the container, so the
        // previous one is dropped.
        val iconView = ImageView(context)
        // adView is detached so wrapIconView() sees no parent and rebuilds the outer card around it.
        (adView?.parent as? ViewGroup)?.removeView(adView)
        if (param != null) {
            wrapIconView(
                iconView,
                iconContainer,
                adParams!!,
                param.iconAdInnerCardSize,
                param.iconAdOutCardSize
            )
            // Int.MAX_VALUE means no title colour was set, so the colour comes from
            // ad_header_text_color.
            if (param.titleTextColor != Int.MAX_VALUE) {
                titleTextView.setTextColor(param.titleTextColor)
            } else {
                titleTextView.setTextColor(
                    ColorResolver.getColor(context, R.color.ad_header_text_color)
                )
            }
            titleTextView.setTextSize(param.titleTextSizeUnit, param.titleTextSize)
            (titleTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = param.titleMarginTop
            }
        } else {
            // Without display params, the inner and outer card sizes come straight from adParams.
            wrapIconView(
                iconView, iconContainer, adParams!!, adParams!!.iconAdInnerCardSize, adParams!!.iconAdOutCardSize
            )
        }

        // Only Google NativeAd raw data is bound; any other type leaves the icon and title empty
        // and the view unbound.
        mNativeAd?.let { iAd ->
            iAd.getRawData()?.let { rawData ->
                if (rawData is NativeAd) {
                    rawData.icon?.drawable?.let {
                        iconView.setImageDrawable(it)
                    }
                    titleTextView.text = rawData.headline
                    setGLNativeAd(rawData)
                }
            }
        }
        setCallToAction(iconView)
    }

    /**
     * Creates an inflater from this view's context when setup() passed null.
     */
    private fun getLayoutInflate(): LayoutInflater {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }
        return layoutInflater!!
    }

    private fun setCallToAction(view: View) {
        adView?.callToActionView = view
    }

    private fun setGLNativeAd(nativeAd: NativeAd) {
        adView?.setNativeAd(nativeAd)
    }

    /**
     * Order matters: adParams must be stored before checkInit(), which creates adView only when
     * adParams is set. The display param taken from adParams replaces any earlier one.
     */
    fun setup(layoutInflater: LayoutInflater?, adParams: ThirdAdParams) {
        this.layoutInflater = layoutInflater
        this.adParams = adParams
        this.iconAdsDisplayParam = adParams.iconAdsDisplayParam
        checkInit()
        inflateIconAd()
    }

    /**
     * Adds the view only when it has no parent; a view already attached elsewhere is ignored.
     */
    override fun setAdView(view: View) {
        checkInit()
        if (adView != null && view.parent == null) {
            (adView as NativeAdView).addView(view)
        }
    }

    /**
     * Builds the icon hierarchy: the ImageView sits in an inner CardView, centred in a
     * RelativeLayout inside adView, and adView sits in an outer CardView added to iconContainer.
     */
    private fun wrapIconView(
        iconView: ImageView,
        iconContainer: RelativeLayout,
        adParams: ThirdAdParams,
        innerAdCardSize: AdCardSize?,
        outAdCardSize: AdCardSize?
    ) {
        iconContainer.removeAllViews()
        // The 40dp default applies only when the container has no layout params.
        val iconViewDefaultSize = context.dp2px(40)
        val containerParams = iconContainer.layoutParams
        // The container's smaller side gives a square default icon; for example, 60 by 48 px gives
        // 48 by 48.
        val containerMinSize = if (containerParams != null) {
            min(containerParams.width, containerParams.height)
        } else {
            iconViewDefaultSize
        }
        var iconDefaultW = containerMinSize
        var iconDefaultH = containerMinSize
        val iconViewDefaultRadius = context.dp2px(10)
        var iconDefaultRadius = iconViewDefaultRadius
        var iconViewDefaultParams = ViewGroup.LayoutParams(iconDefaultW, iconDefaultH)
        if (innerAdCardSize != null) {
            // The inner size is used only when both sides are positive. The radius is applied on
            // its own, and a negative radius means the 10dp default.
            if (innerAdCardSize.width > 0 && innerAdCardSize.height > 0) {
                iconViewDefaultParams =
                    ViewGroup.LayoutParams(innerAdCardSize.width, innerAdCardSize.height)
                iconDefaultW = innerAdCardSize.width
                iconDefaultH = innerAdCardSize.height
            }
            iconDefaultRadius =
                if (innerAdCardSize.radius >= 0) innerAdCardSize.radius else iconViewDefaultRadius
        }
        val innerIconCardView = CardView(context)
        innerIconCardView.elevation = 0f
        innerIconCardView.cardElevation = 0f
        innerIconCardView.addView(iconView, iconViewDefaultParams)
        innerIconCardView.radius = iconDefaultRadius.toFloat()
        val layout2 = RelativeLayout(context)
        layout2.gravity = Gravity.CENTER
        layout2.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout2.addView(innerIconCardView)
        // Clears the previous inflation's content before the new icon layout is added.
        adView?.removeAllViews()
        setAdView(layout2)
        // The outer card is built only while adView is detached, which is why inflateIconAd
        // removes it from its parent first.
        if (adView?.parent == null) {
            // The outer size is the larger of the icon size and the container size; for example, a
            // 48 by 48 icon in a 60 by 48 container gives 60 by 48.
            var containerW = if (containerParams != null) max(
                iconDefaultW,
                containerParams.width
            ) else iconDefaultW
            var containerH = if (containerParams != null) max(
                iconDefaultH,
                containerParams.height
            ) else iconDefaultH
            // outAdCardSize overrides only when both sides are at least the icon size; for
            // example, a 40 by 40 outer size around a 48 by 48 icon is ignored.
            if (outAdCardSize != null && outAdCardSize.width >= iconDefaultW && outAdCardSize.height >= iconDefaultH) {
                containerW = outAdCardSize.width
                containerH = outAdCardSize.height
            }
            val outIconViewParams = ViewGroup.LayoutParams(containerW, containerH)
            val outIconCardView = CardView(context)
            outIconCardView.elevation = 0f
            outIconCardView.cardElevation = 0f
            outIconCardView.addView(adView)
            // The outer radius comes from outAdCardSize, otherwise the inner radius; a negative
            // result falls back to 10dp.
            val outCardViewRadius = outAdCardSize?.radius?.toFloat() ?: iconDefaultRadius.toFloat()
            outIconCardView.radius =
                if (outCardViewRadius < 0) iconViewDefaultRadius.toFloat() else outCardViewRadius
            iconContainer.addView(outIconCardView, outIconViewParams)
            // The final size is written back so the container fits the outer card.
            containerParams?.let {
                it.height = containerH
                it.width = containerW
                iconContainer.layoutParams = it
            }
        }
    }

    /**
     * Creates the NativeAdView once adParams exists; repeated calls keep the existing view.
     */
    override fun checkInit() {
        if (adParams != null && adView == null) {
            adView = NativeAdView(context)
        }
    }

    /**
     * A null argument keeps the current param but still re-runs inflation, which does nothing
     * before setup().
     */
    fun setIconAdsDisplayParam(iconAdsDisplayParam: IconAdsDisplayParam?) {
        if (iconAdsDisplayParam != null) {
            this.iconAdsDisplayParam = iconAdsDisplayParam
        }
        inflateIconAd()
    }
}
