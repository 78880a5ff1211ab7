/*
 * Plain holder for one calendar row's name, description, icon and sort order.
 */
package com.android.calendar.ui.main.mine

import android.graphics.drawable.Drawable

class CalendarItemModel {
    var name: String? = null
    var description: String? = null
    var icon: Drawable? = null
    var sortOrder = 0
}
