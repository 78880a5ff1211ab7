/*
 * Builds the iCloud settings list with two entries: one opens the CalDAV account screen and one
 * opens URL subscription. The URL entry gets a click listener only when isSubscriptionAvailable
 * passes; otherwise it is hidden. A click is first throttled by FastClickUtils, then reported to
 * DataReport, then routed to its activity. The URL path shows a cloud-server dialog instead when
 * login is needed. When the subscription screen returns, subscribeLauncher shows a toast if the
 * result code signals success.
 */
package com.android.calendar.module.subscription.icloud

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.calendar.R
import app.ui.message.MessageHelper
import app.system.FastClickUtils
import calendar.settings.CalendarPreferences

class ICloudPreferenceFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {

    override fun getTitle(): String = getString(R.string.icloud)

    /**
     * Both entries stay null until onCreatePreferences looks them up by key; if a key is missing,
     * the ?. calls simply skip that entry.
     */
    private var calDavAccountPreference: COUIJumpPreference? = null

    private var urlCalendarPreference: COUIJumpPreference? = null

    override fun onBackPress() {
        activity?.finish()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_icloud_fragment)
        calDavAccountPreference = findPreference("cal_dav_account")
        urlCalendarPreference = findPreference("url_calendar")
        calDavAccountPreference?.onPreferenceClickListener = this
        // A hidden URL entry never gets a listener, so in that case onPreferenceClick can only
        // receive the CalDAV entry.
        if (isSubscriptionAvailable()) {
            urlCalendarPreference?.onPreferenceClickListener = this
        } else {
            urlCalendarPreference?.isVisible = false
        }
    }

    private fun isSubscriptionAvailable(): Boolean {
        // A logged-out user counts as in region. A logged-in user counts only if the account
        // country is exactly "CN". For example, a logged-in "US" account with isEnabledByDefault
        // true makes the whole check false.
        val country = if (AccountManager2.getInstance().isLoggedIn) {
            "CN" == AccountManager2.getInstance().getCountry(OPlusCalendarApplication.getApplicationInstance())
        } else {
            true
        }
        // The region check matters only when CalendarUtils2.isEnabledByDefault() is true. Cloud
        // support and cloud sync must always both be on.
        return CalendarPreferences.getInstance().supportCloud && (!CalendarUtils2.isEnabledByDefault() || country) && SyncInterfaceHelper.isCloudSyncEnabled
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A rapid repeat tap is marked handled and does nothing, so two screens are not opened.
        if(FastClickUtils.isFastClick()){
            return true
        }
        if (preference == calDavAccountPreference) {
            DataReport.reportClickImportIcloudCaldav()
            val intent = Intent(activity, ICloudCalDAVActivity::class.java)
            startActivity(intent)
        } else if (preference == urlCalendarPreference) {
            DataReport.reportClickImportIcloudUrlTwo()
            if (CommonDialogView.isCloudLoginNeeded(context)) {
                CommonDialogView.showOpenCloudServerDialog(activity)
            } else {
                subscribeLauncher.launch(
                    Intent(
                        activity,
                        ICloudUrlSubscribeActivity::class.java
                    )
                )
            }
        }
        // Both branches end here and return false, even after starting an activity.
        return false
    }

    // Result code 1001 is returned when the subscription was added
    private val subscribeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1001)
                // Any other result code, including a cancel, shows nothing.
                MessageHelper.showToastById(R.string.add_success)
        }
}
