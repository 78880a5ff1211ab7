/*
 * Reads dimensions either from resources returned by DisplayUtils.setDefaultDisplay or from
 * resources with fontScale forced to 1.0, falling back to the app context's own resources and
 * logging when that throws. It also classifies the screen's dp height-to-width ratio into a Ratio
 * preset that carries fixed layout factors and an event flag.
 */
package com.coloros.calendar.foundation.utillib

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import kotlin.jvm.JvmStatic
import log.Logger2
import app.util.AppContextHolder
import app.util.DisplayUtils
import app.util.TextSizeUtils

/**
 * 尺寸计算的工具类
 */
object SizeUtil {
    /**
     * 文字推荐的屏占比枚举
     */
    enum class Ratio(
        val monthItemRatio: Float,
        val displayTopRatio: Float,
        val lunarDisplayTopRatio: Float,
        val displayEvent: Boolean
    ) {
        /**
         * 占比>1.5
         */
        RATIO_DEF(1.4f, 0.9f, 0.9f, true),

        /**
         * 占比>1.4
         */
        RATIO_1_4(1.25f, 0.8f, 0.9f, true),

        /**
         * 占比>1.3
         */
        RATIO_1_3(1.1f, 0.7f, 0.8f, false),

        /**
         * 占比>1.2
         */
        RATIO_1_2(1.0f, 0.5f, 0.65f, false),

        /**
         * 占比>1.1
         */
        RATIO_1_1(0.9f, 0.5f, 0.65f, false),

        /**
         * //1:1 or smaller ratio
         */
        RATIO_1_0(0.9f, 0.5f, 0.6f, false)
    }

    /**
     * ## getFixedSize
     * Description: 根据默认配置获取尺寸
     *
     * 当无法获取默认配置时使用 context 尺寸
     */
    @JvmStatic
    fun getFixedSize(id: Int): Float {
        val context = AppContextHolder.get()
        var error: Throwable? = null
        var fixedSize = 0F
        try {
            // A null from setDefaultDisplay, or null resources, also falls back to the context's
            // own resources.
            fixedSize =
                DisplayUtils.setDefaultDisplay(context)?.resources?.getDimension(id)
                    ?: context.resources.getDimension(id)
        } catch (e: Throwable) {
            error = e
        }
        if (error != null) {
            Logger2.log("SizeUtil", "getFixedSize $error")
            fixedSize = context.resources.getDimension(id)
        }
        return fixedSize
    }

    /**
     * ## getFixedFontSize
     * Description: 根据大字体比例范围、原始字体及缩放比例获取新的字体尺寸
     *
     * 当无法获取默认配置时使用 context 尺寸
     */
    @JvmStatic
    fun getFixedFontSize(id: Int, existHigherFontRatio: Int?): Float {
        val context = AppContextHolder.get()
        var error: Throwable? = null
        var fixedSize = 0F
        // 保证字体和默认大小保持一致
        try {
            // Copying the configuration with fontScale 1.0 makes sp dimensions resolve at their
            // unscaled size; at scale 1.0 already, the existing resources are used as they are.
            val resource: Resources =
                if (context.resources.configuration.fontScale == 1.0f) {
                    context.resources
                } else {
                    val newConfig: Configuration =
                        Configuration(context.resources.configuration)
                    newConfig.fontScale = 1.0f
                    val newContext: Context = context.createConfigurationContext(newConfig)
                    newContext.resources
                }
            fixedSize = resource.getDimension(id)
        } catch (e: Throwable) {
            error = e
        }
        if (error != null) {
            // On failure, TextSizeUtils gets the currently scaled dimension and font scale, with
            // existHigherFontRatio defaulting to 2.
            fixedSize =
                TextSizeUtils.getSuitableFontSize(
                    context.resources.getDimension(id),
                    context.resources.configuration.fontScale,
                    existHigherFontRatio
                        ?: 2
                )
            Logger2.log("SizeUtil", "getFixedFontSize: fixedSize= $fixedSize fail= $error")
        }
        return fixedSize
    }

    /**
     * ## getScreenRatio
     * Description: 获取屏幕比例
     */
    @JvmStatic
    fun getScreenRatio(context: Context): Float {
        // Multiplying by 1f forces float division, so 800 dp tall by 360 dp wide gives about 2.22.
        // A zero width yields Infinity, or NaN if the height is zero too.
        val ratio: Float = 1f * context.resources.configuration.screenHeightDp / context.resources
            .configuration.screenWidthDp
        return ratio
    }

    /**
     * ## getRatio
     * Description: 获取多屏适配的枚举类型
     */
    @JvmStatic
    fun getRatio(context: Context): Ratio {
        // Only RATIO_DEF and RATIO_1_4 set displayEvent to true, so any ratio at or below 1.4 gets
        // false.
        val ratio = getScreenRatio(context).toDouble()
        return when {
            // The thresholds are strict and checked from the largest down, so exactly 1.5 and 1.45
            // both map to RATIO_1_4. A landscape 360 by 800 gives 0.45 and RATIO_1_0, as does NaN,
            // since every comparison fails.
            ratio > 1.5 -> {
                Ratio.RATIO_DEF
            }

            ratio > 1.4 -> {
                Ratio.RATIO_1_4
            }

            ratio > 1.3 -> {
                Ratio.RATIO_1_3
            }

            ratio > 1.2 -> {
                Ratio.RATIO_1_2
            }

            ratio > 1.1 -> {
                Ratio.RATIO_1_1
            }

            else -> {
                //1:1 or smaller ratio
                Ratio.RATIO_1_0
            }
        }
    }
}
