/*
 * Builds the push that opens the almanac detail page. isSubscribed first requires the agreement
 * flag from PreferenceUtils2.isAgreed2. If the almanac subscription key was never stored, it asks
 * the network for the state of this push type; otherwise it reads the cached preference.
 * getPushIntent targets AlmanacDetailActivity with the current local time, the back tab and the
 * title.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import app.calendar.util.CalendarTime2
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.push.PushProvider
import com.coloros.calendar.push.PushTypeUtil
import calendar.settings.CalendarPreferences
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2

/**
 * PUSH_INNER_PAGE_ALMANAC
 *
 */
class AlmanacPushType(private val backPage: Int, private val title: String) : PushProvider {

    companion object {}

    override fun getPushType(): Int {
        return 1
    }

    override suspend fun isSubscribed(context: Context): Boolean {
        return if (PreferenceUtils2.isAgreed2()) {
            // Checks whether the key exists so that a state never saved locally comes from the
            // server instead of the cached preference.
            if (!PushTypeUtil.isSpKeyExist2(context, "sp_is_almanac_subscribed")) {
                return PushTypeUtil.getPushTypeStateFromNet(getPushType())
            }
            CalendarPreferences.getInstance().isAlmanacSubscribed
        } else {
            false
        }
    }

    override suspend fun getPushIntent(context: Context): Intent? {

        val intent = Intent(OPlusCalendarApplication.getApplicationInstance(), AlmanacDetailActivity::class.java)

        val mCalendarTime2 = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null))
        mCalendarTime2.setToNow()
        mCalendarTime2.normalize(true)
        // The "time" extra is epoch milliseconds for the present moment in the local time zone.
        intent.putExtra("time", mCalendarTime2.toMillis(true))
        intent.putExtra("extra_push_back_main_tab", backPage)
        intent.putExtra("extra_title", title)
        return intent
    }

}
