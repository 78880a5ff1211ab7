/*
 * Supplies the remark card's layout to TouchFocusCardInputView and adjusts the edit text that the
 * parent creates. Vertical padding becomes dp15 on top and dp12 at the bottom, and the minimum
 * height is set to dp52.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.edittext.COUIEditText
import com.oplus.calendar.R
import calendar.ui.views.TouchFocusCardInputView

/**
 * @Description : 新建日程的备注输入view
 */
class CreateEventRemarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TouchFocusCardInputView(
    context,
    attrs,
    defStyleAttr
) {

    override fun getLayoutResId(): Int {
        return R.layout.create_event_remark_input_card_view
    }

    override fun instanceCOUIEditText(context: Context, attrs: AttributeSet?): COUIEditText {
        val view = super.instanceCOUIEditText(context, attrs)
        val bottomPadding = view.resources.getDimensionPixelSize(R.dimen.dp_12)
        val topPadding = view.resources.getDimensionPixelSize(R.dimen.dp_15)
        val minHeight = view.resources.getDimensionPixelSize(R.dimen.dp_52)
        // The horizontal padding set by the parent is kept, and only the top and bottom padding
        // are replaced.
        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, bottomPadding)
        view.minHeight = minHeight
        return view
    }
}
