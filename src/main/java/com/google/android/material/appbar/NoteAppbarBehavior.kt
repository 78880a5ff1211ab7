package com.google.android.material.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The behavior that the todo scene card's NoteAppbarLayout hands to its CoordinatorLayout: the app
 * bar scrolls with the content as AppBarLayout's own behavior does.
 */
class NoteAppbarBehavior : AppBarLayout.Behavior() {

    /** Moves the app bar to [offset] from outside this package, where setHeaderTopBottomOffset is hidden. */
    fun calSetHeaderTopBottomOffset(parent: CoordinatorLayout?, header: AppBarLayout, offset: Int): Int {
        return setHeaderTopBottomOffset(parent, header, offset)
    }
}
