package com.oplus.nearx.track.internal.utils

object ConfigHolder {

    internal object Singleton {
        val sharedConfig: CalendarLog = CalendarLog(0)
    }

    fun getDelegate(): CalendarLog {
        return Singleton.sharedConfig
    }
}
