package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.oplus.calendar.R

class TodoMenuView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_todo_action_view, this)
    }
}
