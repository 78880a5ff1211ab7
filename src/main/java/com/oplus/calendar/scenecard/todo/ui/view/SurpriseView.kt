package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The place of the todo scene card's celebration when the day's todos are done. */
class SurpriseView(context: Context, attrs: AttributeSet?) : View(context, attrs)
