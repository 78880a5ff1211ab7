package com.coloros.calendar.utils

import app.util.VersionUtil

object TabletFlagHolder {
    /**
     * Read once, when the object is first used; later changes are not seen.
     */
    private val tabletFlag: Boolean = VersionUtil.isTabletDevice()

    fun isTabletMode(): Boolean = tabletFlag
}
