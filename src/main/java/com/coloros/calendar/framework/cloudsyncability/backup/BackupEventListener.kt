package com.coloros.calendar.framework.cloudsyncability.backup

/**
 * Told how an event's backup (BackupEventByHttp) goes: that it is saving, then that the local
 * database step is done.
 */
interface BackupEventListener {
    fun setSaving(saving: Boolean)

    fun onFinish(success: Boolean)
}
