package com.oplus.garsatia.plugin

import android.content.Context
import android.content.res.Resources
import android.view.ContextThemeWrapper

/**
 * Theme wrapper whose application context comes from the host context when one is given.
 */
open class HostContextThemeWrapper(
    base: Context?,
    themeId: Resources.Theme?,
    @JvmField val hostContext: Context?
) : ContextThemeWrapper(base, themeId) {

    /**
     * With a host context, its application context wins over the one from base.
     */
    override fun getApplicationContext(): Context {
        hostContext?.apply {
            return applicationContext
        }
        return super.getApplicationContext()
    }
}
