/*
 * LinearLayout built with a null context that holds an optional TriangleShape.
 */
package calendar.ui.views

import android.widget.LinearLayout

import com.android.calendar.ui.widget.TriangleShape

class TriangleIconLayout protected constructor() : LinearLayout(null) {
    var triangleIcon: TriangleShape? = null
}
