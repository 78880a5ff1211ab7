package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.slideview.COUISlideView

/** A row of the todo scene card's list that slides sideways to uncover its delete button. */
class NoteSlideView(context: Context, attrs: AttributeSet?) : COUISlideView(context, attrs)
