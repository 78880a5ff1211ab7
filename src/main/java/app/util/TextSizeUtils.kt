/*
 * Turns a dimension resource into a text size that follows the user's font scale. One path reads
 * the pixel size and the current fontScale and passes both, with a level number, to
 * getSuitableFontSize, which picks a helper by API level. The other path takes
 * SizeUtil.getFixedFontSize and multiplies it by a ratio bucketed from fontScale, capped by device
 * type in setClampedTextSize. The getters return 0 when the context or its resources are null, and
 * setTextSizeLevel2 then just returns.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import com.coloros.calendar.foundation.utillib.SizeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.oplus.util.OplusChangeTextUtil
import com.garberex.appcompat.textutil.COUIChangeTextUtil as FontSizeUtils
import log.Logger2

/**
 * 获取文字大小的工具类
 *
 */
object TextSizeUtils {

    private const val TAG = "TextSizeUtils"

    /**
     * Gives the same result as getTextSizeForLevel with level 2, without the log line.
     */
    @JvmStatic
    fun getTextSizeLevel2(id: Int, context: Context?): Float {
        if (context == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG2, context == null"
            )
            return 0f
        }
        val resources: Resources? = context.resources
        if (resources == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG2, resources is " + "null"
            )
            return 0f
        }
        // fontScale is the user's system font-size setting, and 1.0 is the default.
        val fontScale: Float = resources.configuration.fontScale
        // getDimensionPixelSize rounds the dimension to whole pixels at the current density before
        // it is passed in as minFontSize.
        val numTextSize: Float =
            resources.getDimensionPixelSize(id).toFloat()
        val suitableFontSize: Float =
            getSuitableFontSize(numTextSize, fontScale, 2)
        return suitableFontSize
    }

    @JvmStatic
    fun getTextSizeLevel3(id: Int, context: Context?): Float {
        // Delegates with level 3, so a null context or null resources yields 0 here as well.
        return getTextSizeForLevel(id, context, 3)
    }

    @JvmStatic
    fun getSuitableFontSize(
        minFontSize: Float,
        curFontScale: Float,
        fontSizeGear: Int
    ): Float {
        // From Android 11 (API 30) the OS helper is used; older releases use the appcompat
        // COUIChangeTextUtil, imported here as FontSizeUtils.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OplusChangeTextUtil
                .getSuitableFontSize(minFontSize, curFontScale, fontSizeGear)
        } else {
            FontSizeUtils.getSuitableFontSize(minFontSize, curFontScale, fontSizeGear)
        }
    }

    @JvmStatic
    fun getTextSizeForLevel(id: Int, context: Context?, textLevel: Int): Float {
        if (context == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG3, context == null"
            )
            return 0f
        }
        val resources: Resources? = context.resources
        if (resources == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG2, resources is null"
            )
            return 0f
        }
        val fontScale: Float = resources.configuration.fontScale
        val numTextSize: Float =
            resources.getDimensionPixelSize(id).toFloat()
        val suitableFontSize = getSuitableFontSize(numTextSize, fontScale, textLevel)
        Logger2.info(
            TAG, "textLevel = " +
                    "$textLevel, numTextSize = " +
                    "$numTextSize, suitableFontSize = $suitableFontSize, fontScale" +
                    " = $fontScale"
        )
        return suitableFontSize
    }

    /**
     * * 设置控件字体大小
     * * @param context 控件上下文
     * * @param textView 被设置字体大小的控件
     */
    @JvmStatic
    fun setTextSizeLevel2(context: Context?, id: Int, textView: TextView) {
        if (context == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG2, context is null"
            )
            return
        }
        val resources: Resources? = context.resources
        if (resources == null) {
            Logger2.warn(
                TAG,
                "getTextSizeLargestToG2, resources is null"
            )
            return
        }
        val fontScale: Float = resources.configuration.fontScale
        val numTextSize: Float =
            resources.getDimensionPixelSize(id).toFloat()
        val suitableFontSize = getSuitableFontSize(numTextSize, fontScale, 2)
        // Cuts the size to whole pixels, so 15.7 becomes 15; the level-3 setter keeps the
        // fraction.
        val textSize: Float = suitableFontSize.toInt().toFloat()
        // COMPLEX_UNIT_PX keeps the TextView from applying the font scale again, since the
        // computed size already includes it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    @JvmStatic
    fun setTextSizeLevel3(context: Context?, id: Int, textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSizeLevel3(id, context))
    }

    @JvmStatic
    fun scaleByFontScale(context: Context, originalTextSize: Float): Float {
        var textSize = originalTextSize
        val fontScale: Float = context.resources.configuration.fontScale
        val scaleRatio: Float
        // Buckets: below 1.0 gives 0.9, exactly 1.0 gives 1.0, up to 1.15 gives 1.1, up to 1.35
        // gives 1.2, and anything larger gives 1.3. For example, fontScale 1.3 turns 40 into 48.
        if (fontScale < 1.0f) {
            scaleRatio = 0.9f // 字体变小
        } else if (fontScale == 1.0f) {
            scaleRatio = 1.0f // 默认字体大小
        } else if (fontScale > 1.0f && fontScale <= 1.15f) {
            scaleRatio = 1.1f // 字体变大1.10x
        } else if (fontScale > 1.15f && fontScale <= 1.35f) {
            scaleRatio = 1.2f // 字体变大1.20x
        } else {
            scaleRatio = 1.3f // 字体变大1.30x
        }
        textSize *= scaleRatio
        return textSize
    }

    @JvmStatic
    fun getScaledSize(context: Context, textId: Int, maxSp: Int?): Float {
        // Uses the same buckets as scaleByFontScale, applied to the SizeUtil.getFixedFontSize
        // result instead of a passed-in size.
        var textSize = SizeUtil.getFixedFontSize(textId, maxSp)
        val fontScale: Float = context.resources.configuration.fontScale
        val scaleRatio: Float
        if (fontScale < 1.0f) {
            scaleRatio = 0.9f // 字体变小
        } else if (fontScale == 1.0f) {
            scaleRatio = 1.0f // 默认字体大小
        } else if (fontScale > 1.0f && fontScale <= 1.15f) {
            scaleRatio = 1.1f // 字体变大1.10x
        } else if (fontScale > 1.15f && fontScale <= 1.35f) {
            scaleRatio = 1.2f // 字体变大1.20x
        } else {
            scaleRatio = 1.3f // 字体变大1.30x
        }
        textSize *= scaleRatio
        return textSize
    }

    @JvmStatic
    fun setScaledTextSize(context: Context, textId: Int, textView: TextView, maxSp: Int?) {
        val scaledSize = getScaledSize(context, textId, maxSp)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize)
    }

    @JvmStatic
    fun setClampedTextSize(context: Context, textId: Int, textView: TextView, maxSp: Int?) {
        var baseSize = SizeUtil.getFixedFontSize(textId, maxSp)
        val fontScale = context.resources.configuration.fontScale
        // These are the same buckets as getScaledSize; because earlier branches have already
        // matched, checking only the upper bounds gives the same ranges.
        val scaleRatio = when {
            fontScale < 1.0f -> 0.9f
            fontScale == 1.0f -> 1.0f
            fontScale <= 1.15f -> 1.1f
            fontScale <= 1.35f -> 1.2f
            else -> 1.3f
        }
        val isTablet: Boolean = DeviceHelper.isTablet()
        val isFoldScreen: Boolean = DeviceHelper.isFoldScreen(context)
        // The cap on the ratio is 1.26 on phones, 1.25 on fold screens and 1.15 on tablets; the
        // tablet check takes precedence over the fold check.
        val maxLimit = if (!isTablet) {
            if (isFoldScreen) 1.25f else 1.26f
        } else {
            1.15f
        }
        // On a phone 1.3 becomes 1.26, or 1.25 on a fold screen. On a tablet 1.2 and 1.3 both
        // become 1.15. Every smaller ratio is kept.
        val clampedScale = if (scaleRatio > maxLimit) maxLimit else scaleRatio
        baseSize *= clampedScale
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize)
    }
}
