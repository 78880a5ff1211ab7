/*
 * Inflates a layout and puts a back-to-today icon in its image view. Export builds get a
 * day-of-month drawable and other builds get a fixed drawable resource. Both drawables are lazy,
 * so only the one chosen is created.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import dayicon.DayOfMonthDrawable

class TodayMenu : LinearLayout {
    private val exportIconBackToday: Lazy<Drawable?> =
        lazy { TodayMenu.createExportIcon(this@TodayMenu) }
    private val domesticIconBackToday: Lazy<Drawable?> = lazy { TodayMenu.createDomesticIcon() }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.today_menu_view_layout, this)
        // The lookup is not null-checked, so the inflated layout must contain this id.
        findViewById<ImageView>(R.id.iv_mouth_menu_default)
            .setImageDrawable(
                if (CommonUtils.isExportVersion()) exportIconBackToday.value else domesticIconBackToday.value
            )
    }

    companion object {
        fun createDomesticIcon(): Drawable? {
            return ResourcesUtils.getDrawable(R.drawable.label_back_today_table)
        }

        fun createExportIcon(menu: TodayMenu): Drawable? {
            val context = menu.context
            // A null context yields a null drawable, which leaves the image view empty.
            return if (context != null) DayOfMonthDrawable(context) else null
        }
    }
}
