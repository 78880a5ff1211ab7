/*
 * Gives CoordinatorLayout a NoteAppbarBehavior as this app bar's behavior and keeps it in a public
 * field.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.NoteAppbarBehavior

class NoteAppbarLayout(context: Context, attr: AttributeSet) :  AppBarLayout(context, attr) {

    var behavior : NoteAppbarBehavior? = null

    // 每次调用都新建 NoteAppbarBehavior 并返回
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        // The field is overwritten on every call, so it holds only the latest instance.
        behavior =  NoteAppbarBehavior()
        return behavior!!
    }

}
