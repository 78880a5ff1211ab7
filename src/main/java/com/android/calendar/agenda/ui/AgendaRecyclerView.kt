package com.android.calendar.agenda.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.COUIRecyclerView

/**
 * The agenda's event list (fragment_agenda_content).
 */
class AgendaRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : COUIRecyclerView(context, attrs, defStyleAttr) {

    /**
     * True when the events do not fit, so the list can scroll one way or the other.
     */
    fun canScroll(): Boolean = canScrollVertically(1) || canScrollVertically(-1)
}
