package com.google.android.material.appbar

/**
 * The behavior that the todo scene card's NoteAppbarLayout hands to its CoordinatorLayout: the app
 * bar scrolls with the content as AppBarLayout's own behavior does.
 */
class NoteAppbarBehavior : AppBarLayout.Behavior()
