/*
 * Listener for a clicked item index and for a completed action.
 */
package com.coloros.calendar.app.event.eventinfo

interface OperationListener {
    fun onItemClicked(index: Int)
    fun onActionPerformed()
}
