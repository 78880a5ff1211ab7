package com.coloros.calendar.business.phoneclonebiz.backuprestore

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Pages that show restored settings register here; the restore plugin notifies them once it has
 * written the settings.
 */
object RestoreSuccessSubject {

    private val observers = CopyOnWriteArrayList<RestoreSuccessListener>()

    @JvmStatic
    fun addObserver(listener: RestoreSuccessListener) {
        observers.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeObserver(listener: RestoreSuccessListener) {
        observers.remove(listener)
    }

    @JvmStatic
    fun notifyObserver() {
        observers.forEach { it.onRestoreSuccess() }
    }
}
