/*
 * Draws a 192-pixel square icon with the abbreviated weekday above the day of month, and keeps one
 * bitmap per day and language. getDateBitmap builds a key from year, day of year and the default
 * language tag, and calls renderDateBitmap only on a cache miss. The paints and typefaces are
 * created lazily once and shared by every render, so changing one affects all later icons.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.icu.util.Calendar
import android.text.format.DateUtils
import java.util.HashMap
import java.util.Locale

object DateIconRenderer {
    /**
     * Keyed by year, day of year and language tag; nothing in this object removes entries, so it
     * gains one bitmap for each new day or language seen.
     */
    private val bitmapCache = HashMap<String, Bitmap>()


    val englishTypeface: Typeface by lazy { createEnglishTypeface() }

    private fun createEnglishTypeface(): Typeface {
        // 优先使用系统 SysSans-En 字体文件
        return try {
            // Loads a font file from a fixed system path; if building it throws, the default
            // typeface is used instead.
            Typeface.Builder("/system/fonts/SysSans-En-Regular.ttf").build()
        } catch (_: Throwable) {
            // 回退到系统默认字体
            Typeface.DEFAULT
        }
    }

    val titleTypeface: Typeface by lazy { createTitleTypeface() }

    /**
     * Title and date faces both derive from englishTypeface at weight 600, non-italic, so they
     * share its fallback.
     */
    private fun createTitleTypeface(): Typeface {
        // title 使用英文字体加粗
        val baseTypeface = englishTypeface
        // 使用 Typeface.create 创建加粗字体（600  w）
        return Typeface.create(baseTypeface, 600, false)
    }

    val dateTypeface: Typeface by lazy { createDateTypeface() }

    private fun createDateTypeface(): Typeface {
        // 日期使用英文字体加粗（w  600 加粗）
        val baseTypeface = englishTypeface
        return Typeface.create(baseTypeface, 600, false)
    }

    val circlePaint: Paint by lazy { createCirclePaint() }

    /**
     * Fill for the rounded-square background drawn behind both text lines.
     */
    private fun createCirclePaint(): Paint {
        return Paint().also {
            it.isAntiAlias = true
            it.color = Color.parseColor("#F3F4F5")
        }
    }

    val accentPaint: Paint by lazy { createAccentPaint() }

    private fun createAccentPaint(): Paint {
        return Paint().also {
            it.isAntiAlias = true
            // Centre alignment makes drawText treat x as the text's midpoint, so both lines centre
            // on the canvas.
            it.textAlign = Paint.Align.CENTER
            it.textSize = 32f
            it.color = Color.parseColor("#0A7FFB")
            it.typeface = titleTypeface
        }
    }

    val dayPaint: Paint by lazy { createDayPaint() }

    private fun createDayPaint(): Paint {
        return Paint().also {
            it.isAntiAlias = true
            it.textAlign = Paint.Align.CENTER
            it.textSize = 96f
            it.color = Color.parseColor("#000000")
            it.typeface = dateTypeface
        }
    }

    /**
     * 按当前日期与语言生成日期图标，并缓存结果
     */
    @JvmStatic
    fun getDateBitmap(context: Context): Bitmap {
        val languageTag = Locale.getDefault().toLanguageTag()
        context.resources.configuration.locales
        val calendar = Calendar.getInstance()
        // For the 65th day of a year with tag en-US the key ends in -65 - en-US; it changes at
        // each new day or when the default locale changes.
        val key = calendar.get(Calendar.YEAR).toString() + "-" + calendar.get(Calendar.DAY_OF_YEAR) + " - " + languageTag
        
        // 检查缓存并调用渲染方法
        return bitmapCache[key] ?: renderDateBitmap(context, calendar).also {
            bitmapCache[key] = it
        }
    }
    
    /**
     * 渲染指定日期的图标Bitmap
     * @param context Android上下文，用于获取日期字符串的本地化格式
     * @param calendar 已设置好年、月、日的Calendar实例
     * @return 渲染好的日期图标Bitmap
     */
    @JvmStatic
    fun renderDateBitmap(context: Context, calendar: Calendar): Bitmap {
        // 使用已设置好的Calendar获取星期字符串和日期数字
        val dateString = DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)
        // Calendar.DATE is the day of month, so the lower number runs from 1 to 31.
        val dayString = calendar.get(Calendar.DATE).toString()

        // 图标尺寸（像素）
        val drawPx = 192

        val bounds = RectF(0f, 0f, drawPx.toFloat(), drawPx.toFloat())

        // A new ARGB_8888 bitmap starts fully transparent, so the area outside the rounded corners
        // stays clear.
        val bitmap = Bitmap.createBitmap(drawPx, drawPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height

        // Corner radius 40 on a 192-pixel square, drawn first so the text lands on top.
        canvas.drawRoundRect(bounds, 40f, 40f, circlePaint)

        // 计算中心位置
        val centerX = canvasWidth / 2f

        // 上部：星期（accentPaint），下部：日期数字（dayPaint）
        val dateY = canvasHeight * 0.3f
        // drawText takes y as the baseline: 57.6 px for the weekday and 153.6 px for the number on
        // a 192-pixel canvas.
        val numY = canvasHeight * 0.8f

        canvas.drawText(dateString, centerX, dateY, accentPaint)
        canvas.drawText(dayString, centerX, numY, dayPaint)
        return bitmap
    }
    

}
