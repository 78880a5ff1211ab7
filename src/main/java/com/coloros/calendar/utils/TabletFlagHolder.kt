/*
 * Caches whether the device is a tablet, read once on first access.
 */
package com.coloros.calendar.utils

import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper

object TabletFlagHolder {
    private val tabletFlag: Boolean = DeviceHelper.isTablet()

    fun isTabletMode(): Boolean = tabletFlag
}
