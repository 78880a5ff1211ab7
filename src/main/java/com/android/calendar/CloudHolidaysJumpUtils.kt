package com.android.calendar

import android.annotation.SuppressLint
import android.content.Context
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.utils.CloudHolidaysJumpAction

object CloudHolidaysJumpUtils {

    /**
     * Jump to cloud holidays
     * @param context     context
     * @param keyId       key id
     * @param keyCode     key code
     * @param resultCode  result code
     */
    @JvmStatic
    fun jumpToCloudHolidays(context: Context, keyId: String?, keyCode: String?, resultCode: String?) {
        // The key ID, key code and result code are passed through unchanged, nulls included.
        CloudHolidaysJumpAction.gotoWxApp(context, "", keyId, keyCode, resultCode)
    }

    /**
     * Jump to cloud holidays url
     * @param deeplinkUrl     deep link url
     * @param bkgUrl          background url
     */
    @JvmStatic
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun jumpToCloudHolidaysByDeeplink(deeplinkUrl: String, bkgUrl: String) {
        // Uses the application context, so no activity is needed.
        CloudHolidaysJumpAction.openDeepLink(OPlusCalendarApplication.getApplication(), deeplinkUrl, bkgUrl)
    }

    /**
     * Jump to cloud holidays url
     * @param instantUrl            instantUrl url
     * @param bkgUrl                background url
     */
    @JvmStatic
    fun jumpToCloudHolidaysByInstantUrl(instantUrl: String, bkgUrl: String) {
        // Opens through the instant-app path, also from the application context.
        CloudHolidaysJumpAction.openInstantApp(OPlusCalendarApplication.getApplication(), instantUrl, bkgUrl)
    }
}
