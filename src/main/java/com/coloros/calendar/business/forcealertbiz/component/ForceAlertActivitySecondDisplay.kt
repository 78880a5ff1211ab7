package com.coloros.calendar.business.forcealertbiz.component

import android.content.Context
import app.brivavik.BrivaVikListener
import brivavik.BrivaVikInfo

/** The force reminder on the outer screen of a folded small device: the lock-screen reminder's page. */
class ForceAlertActivitySecondDisplay : ForceAlertLockScreen() {
    companion object {
        @JvmStatic
        fun start(context: Context, info: BrivaVikInfo, listener: BrivaVikListener, timeout: Long) =
            ForceAlertLockScreen.launch(context, info, listener, timeout, ForceAlertActivitySecondDisplay::class.java)
    }
}
