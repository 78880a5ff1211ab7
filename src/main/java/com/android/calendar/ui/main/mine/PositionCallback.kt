/*
 * Callback that receives the index of a selected position.
 */
package com.android.calendar.ui.main.mine

interface PositionCallback {
    fun onPositionSelected(position: Int)
}
