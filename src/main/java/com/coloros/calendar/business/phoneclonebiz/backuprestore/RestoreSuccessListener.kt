package com.coloros.calendar.business.phoneclonebiz.backuprestore

/**
 * Told when a phone-clone restore has written the calendar settings.
 */
fun interface RestoreSuccessListener {
    fun onRestoreSuccess()
}
