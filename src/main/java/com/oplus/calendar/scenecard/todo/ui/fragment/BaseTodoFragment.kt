package com.oplus.calendar.scenecard.todo.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the todo scene card's screens. Each screen is added to the back stack under its name,
 * so the fragments manager finds it again by that name.
 */
abstract class BaseTodoFragment : Fragment() {

    abstract fun getFragmentName(): String

    fun getFragmentTag(): String = getFragmentName()
}
