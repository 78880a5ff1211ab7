package com.android.calendar.oppo.removableapp

/**
 * Binds the system service that restores a removed system app and asks it to restore one package.
 */
interface RemovableAppRestorer {
    fun bindService()

    fun unbindService()

    /** True asks the next connection to unbind instead of restoring. */
    fun setRestoring(restoring: Boolean)
}
