package com.android.calendar.oppo.utils

import android.content.Context
import android.os.UserManager
import android.provider.Settings
import com.coloros.calendar.app.app.OPlusCalendarApplication

/**
 * system mode utils
 */
object SystemModeUtils {

    /**
     * Determine whether children mode is on
     *
     * @return true or false
     */
    @JvmStatic
    val isChildrenModeOn: Boolean
        get() = Settings.Global.getInt(OPlusCalendarApplication.getApplication().contentResolver,
                "children_mode_on", 0) == 1

    /**
     * Determine whether super power save is on
     *
     * @return true or false
     */
    @JvmStatic
    val isSuperPowerSaveOn: Boolean
        get() = Settings.System.getInt(OPlusCalendarApplication.getApplication().contentResolver,
                "super_powersave_mode_state", 0) == 1

    /** The app runs in the clone profile that holds a second copy of apps. */
    @JvmStatic
    fun isMultiAppUser(): Boolean = userManager().isCloneProfile

    @JvmStatic
    fun isGuestUser(): Boolean = userManager().isGuestUser

    private fun userManager() =
        OPlusCalendarApplication.getApplication().getSystemService(Context.USER_SERVICE) as UserManager
}
