package dayicon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.icu.util.Calendar
import app.util.DateIconRenderer

/**
 * The day of the current month (today by default) as a glyph, its number on a clear ground, so that a tint colours the
 * number (the back-to-today button tints it with the text colour).
 */
class DayOfMonthDrawable(
    context: Context,
    dayOfMonth: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
) : BitmapDrawable(
    context.resources,
    Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888).also {
        val paint = DateIconRenderer.dayPaint
        Canvas(it).drawText(dayOfMonth.toString(), 96f, 96f - (paint.descent() + paint.ascent()) / 2, paint)
    }
)
