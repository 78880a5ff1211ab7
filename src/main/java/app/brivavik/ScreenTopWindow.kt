/*
 * An alert window that, once shown, tries to give its background a cross-window blur. onShow posts
 * applyBlurEffect to the view's queue, so the blur is set up on a later UI pass. applyBlurEffect
 * uses ViewRootManager to apply material blur params from createBlurParams where supported, or a
 * no-blur color otherwise, along with blur and corner radii. If the listener disables blur,
 * onBlurUnavailable is called. If setup throws, blurFailed is also set, which makes
 * backgroundColor fall back to the base color instead of transparent.
 */
package app.brivavik

import android.content.Context
import android.graphics.Color
import android.view.View
import app.brivavik.res.R
import app.ui.res.R as UiR
import app.ui.theme.R as ThemeR
import app.util.BlurUtils
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.graphics.OplusBlurParam
import com.oplus.view.ViewRootManager
import log.Logger2

class ScreenTopWindow(
    context: Context,
    colorPalette: ColorPalette,
    listener: BrivaVikListener,
) : BaseAlertWindow(context, colorPalette, listener) {

    companion object {
        private const val TAG = "ScreenTopWindow"

        /**
         * 设置模糊方案
         */
        fun applyBlurEffect(it: ScreenTopWindow) {
            Logger2.debug(TAG, "isAttachedToWindow: ${it.view.isAttachedToWindow}")
            val bgView = it.view.findViewById<View>(R.id.bg_view)
            // If the background view exists but is not yet attached, the method returns without
            // applying blur and without calling the fallback.
            if (bgView != null && !bgView.isAttachedToWindow) return
            if (!it.listener.isCrossWindowBlurEnabled()) {
                it.onBlurUnavailable()
                return
            }
            try {
                // blur
                val rootManager = ViewRootManager(bgView)
                // Parametric material blur is used only when supported; otherwise the background
                // view gets the list dialog's no-blur background color.
                if (BlurUtils.isMaterialBlurSupported()) {
                    val blurParams = it.createBlurParams()
                    rootManager.setBlurParams(blurParams)
                } else {
                    rootManager.setColor(
                        COUIContextUtil.getColor(
                            it.context,
                            ThemeR.color.coui_dialog_list_background_color_no_blur
                        )
                    )
                }
                val dimensionPixelSize = it.context.resources
                    .getDimensionPixelSize(UiR.dimen.coui_list_dialog_background_blur_radius)
                // R.dimen.blur_radius is read here only for logging; the radius actually applied
                // is the COUI one.
                Logger2.debug(
                    TAG,
                    "blurRadius: ${it.context.resources.getDimensionPixelSize(R.dimen.blur_radius)}, couiblurRadius: $dimensionPixelSize"
                )
                rootManager.setBlurRadius(dimensionPixelSize)
                rootManager.setCornerRadius(
                    it.context.resources
                        .getDimensionPixelOffset(UiR.dimen.coui_round_corner_xl)
                )
                bgView.background = rootManager.backgroundBlurDrawable
            } catch (th: Throwable) {
                Logger2.info(TAG, "blur error")
                // blurFailed is set before onBlurUnavailable, so any later read of backgroundColor
                // returns the base color rather than transparent.
                it.blurFailed = true
                it.onBlurUnavailable()
            }
        }
    }


    /**
     * 提供模糊标志
     */
    var blurFailed = false

    /**
     * 卡片圆角大小
     */
    override val cornerRadius get() = context.resources.getDimension(UiR.dimen.coui_round_corner_xl)

    override fun onShow() {
        super.onShow()
        // 设置模糊方案
        view.post {
            applyBlurEffect(this)
        }
    }

    /**
     * 创建模糊参数，仅在支持参数化模糊时调用
     */
    fun createBlurParams(): OplusBlurParam {
        val blurParam = OplusBlurParam()
        blurParam.apply { setBlurType(2) }
        val blendBlur = COUIContextUtil.getColor(context, R.color.blend_blur)
        // Each channel is divided by 255 to give a float from 0 to 1, in the order red, green,
        // blue, alpha. For example, an alpha of 128 becomes about 0.502.
        val aBlendBlur = Color.alpha(blendBlur) / 255f
        val blendParams = floatArrayOf(
            Color.red(blendBlur) / 255f, Color.green(blendBlur) / 255f, Color.blue(blendBlur) / 255f,
            aBlendBlur,
        )
        val mixBlur = COUIContextUtil.getColor(context, R.color.mix_blur)
        val aMixBlur = Color.alpha(mixBlur) / 255f
        val mixParams = floatArrayOf(
            Color.red(mixBlur) / 255f, Color.green(mixBlur) / 255f, Color.blue(mixBlur) / 255f,
            aMixBlur,
        )
        Logger2.debug(TAG, "aBlend: $aBlendBlur, aMix: $aMixBlur")
        blurParam.setMaterialParams(
            when {
                useAltMaterial -> 4
                else -> 5
            },
            blendParams, mixParams,
        )
        return blurParam
    }

    /**
     * 获取当前窗口背景色
     */
    override val backgroundColor: Int
        get() {
            // Transparent only while cross-window blur is enabled and no blur setup has thrown, so
            // the blurred background shows through.
            return if (listener.isCrossWindowBlurEnabled() && !blurFailed) {
                context.getColor(R.color.transparent)
            } else super.backgroundColor
        }

}
