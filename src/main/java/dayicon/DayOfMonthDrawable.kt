package dayicon

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.icu.util.Calendar
import app.util.DateIconRenderer

/**
 * The calendar icon showing a day of the current month (today by default).
 */
class DayOfMonthDrawable(
    context: Context,
    dayOfMonth: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
) : BitmapDrawable(
    context.resources,
    DateIconRenderer.renderDateBitmap(context, Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, dayOfMonth) })
)
