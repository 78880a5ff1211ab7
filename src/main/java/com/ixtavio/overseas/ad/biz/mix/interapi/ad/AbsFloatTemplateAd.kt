/*
 * Builds a floating image ad view for a template ad entity and ties it to the ad's lifecycle.
 * buildTemplateView inflates a root container once, fills it with a centred image, attaches a
 * click handler and, when the root is an AdFrameLayout, opens view monitoring with this object as
 * the listener. The image size comes from the strategy config for the position, or from a default
 * of 60. onExpose records exposure and frequency before handing off to onAdExpose. destroy reports
 * a close only when the ad is not already destroyed, tears down the monitor and empties the view,
 * then runs the base teardown.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtavio.ad.overseas.base.utils.dp2px
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils
import com.ixtavio.overseas.ad.cmn.base.R
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout

/**
 * Subclasses supply only the image URL and the log tag; the package name and position id are read
 * from adEntity.
 */
abstract class AbsFloatTemplateAd(
    private val context: Context?,
    val adEntity: IAdEntity
) : AbstractTemplateAd(context), IViewMonitorListener {

    private val tag = "AbsFloatTemplateAd"

    /**
     * Builds the same view as the two-argument overload, with no template attributes.
     */
    override fun buildTemplateView(context: Context): View {
        return buildTemplateView(context, null)
    }

    /**
     * The close report is guarded by mIsDestroy, so it runs only while mIsDestroy is still false.
     * super.destroy() runs last, after the container is emptied.
     */
    override fun destroy() {
        if (!mIsDestroy) {
            MixReportUtils.reportClose(mContext, adEntity)
        }
        templateAdViewRootContainer?.let {
            if (it is AdFrameLayout) {
                it.closeViewMonitor()
            }
            it.removeAllViews()
            // Setting width and height to 0 keeps the emptied container from taking space in any
            // layout that still holds it.
            it.layoutParams.height = 0
            it.layoutParams.width = 0
        }
        super.destroy()
    }

    override fun getPkg(): String {
        // A null pkg becomes an empty string, and getPosId below does the same for posId, so
        // callers never get null.
        return adEntity.pkg ?: ""
    }

    override fun getPosId(): String {
        return adEntity.posId ?: ""
    }

    /**
     * Cover state is ignored for float ads.
     */
    override fun isViewCover(cover: Boolean) {}

    /**
     * Exposure is recorded for reporting and for frequency capping by position id before
     * onAdExpose is called. Any exception is logged, which can leave the later steps undone.
     */
    override fun onExpose() {
        try {
            AdLogUtils.i(getLogTag(), "onExpose")
            MixReportUtils.recordAdExpEvent(mContext, adEntity)
            AdFrequencyDelegate.recordAdExpTime(mContext, getPosId())

            onAdExpose()
        } catch (ex: Exception) {
            AdLogUtils.e(getLogTag(), "onExpose ===> posId:${adEntity?.posId} ", ex)
        }
    }

    override fun buildTemplateView(context: Context, templateAdViewAttributes: TemplateAdViewAttributes?): View {
        // The root is inflated only on the first build. Later builds reuse it, and removeAllViews
        // clears the previous image.
        if (templateAdViewRootContainer == null) {
            templateAdViewRootContainer = LayoutInflater.from(context).inflate(R.layout.templatead_float, null) as ViewGroup
        }

        try {
            templateAdViewRootContainer?.let { rootContainer ->
                rootContainer.removeAllViews()

                val imageView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                }

                //add floating img
                var imgViewWidth = defaultSize
                var imgViewHeight = defaultSize

                // The strategy size replaces the default only when every link in the chain is
                // non-null. Otherwise the image is 60 by 60 before conversion.
                AdStrategyDelegate.getPosIdInfoData(getPosId())?.autoDisplayPage?.autoDisplayAdSize?.let { adSize ->
                    imgViewWidth = adSize.width
                    imgViewHeight = adSize.height
                }

                // dp2px turns the configured size into the pixel values that
                // FrameLayout.LayoutParams expects.
                val imgViewWidthDp = context.dp2px(imgViewWidth)
                val imgViewHeightDp = context.dp2px(imgViewHeight)

                val imageParams = FrameLayout.LayoutParams(imgViewWidthDp, imgViewHeightDp).apply {
                    gravity = Gravity.CENTER
                }

                rootContainer.addView(imageView, imageParams)

                // The default float drawable is passed as the fallback for the image load.
                AdImageUtils.loadImageIntoView(context, getImageUrl(), imageView, null, context.getDrawable(R.drawable.ad_ic_default_float))
            }

            templateAdViewRootContainer?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    try {
                        AdLogUtils.d(getLogTag(), "onViewClickListener...$mMixAdActionTemplateDelegate")
                        // The click goes through the template action delegate with area code "7"
                        // before the subclass hook onAdClick runs. Errors here are only logged.
                        MixAdActionUtils.clickAreaWithTemplateDelegate(mContext, "7", adEntity, mMixAdActionTemplateDelegate)
                        onAdClick()
                    } catch (ex: Exception) {
                        AdLogUtils.w(getLogTag(), "onViewClickListener...", ex)
                    }
                }

            })

            //add monitor
            templateAdViewRootContainer?.let {
                // Only an AdFrameLayout root gets view monitoring. Other root types get no
                // exposure callbacks from this method.
                if (it is AdFrameLayout) {
                    it.openViewMonitor(adEntity.posId, this)
                }
            }

        } catch (ex: Exception) {
            // A failure while building is logged, and the container is still returned in whatever
            // state it reached.
            AdLogUtils.e(getLogTag(), "buildTemplateView", ex)
        }

        templateAdViewRootContainer?.setBackgroundColor(Color.TRANSPARENT)

        // The root was assigned at the top of the method, so the non-null assertion holds unless
        // inflation itself threw.
        return templateAdViewRootContainer!!
    }

    abstract fun getImageUrl(): String?

    abstract fun getLogTag(): String

    /**
     * Width and height before dp conversion, used when the strategy gives no size.
     */
    private val defaultSize = 60
}
