/*
 * Inflates the add menu layout straight into this LinearLayout when it is constructed, so the
 * layout's views become this view's own children.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.oplus.calendar.R

class AddEventTaskMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.mouth_add_menu_view_layout, this)
    }

}
