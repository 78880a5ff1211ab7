/*
 * Shows the About preference screen and sends taps on its three link rows to their target
 * activities. onCreatePreferences loads the XML, finds the rows by key, sets their visibility and
 * title from CalendarUtils2.isEnabledByDefault(), and registers this fragment as their click
 * listener. onPreferenceClick then compares the tapped preference with the stored references to
 * pick the action. When isEnabledByDefault() is true, the privacy row opens UserPrivacyActivity
 * with type 2 instead of PersonalInfoActivity.
 */
package com.android.calendar.oppo.preferences

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import app.system.FastClickUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.support.BasePreferenceFragment
import com.oplus.calendar.R

class CalendarAboutFragment :
    BasePreferenceFragment(), Preference.OnPreferenceClickListener {

    private var privacyPolicyPreference: Preference? = null
    private var userPolicyPreference: Preference? = null
    private var openSourcePreference: Preference? = null

    companion object {
    }

    override fun onPreferenceClick(pref: Preference): Boolean {
        // Rapid repeat taps are reported as handled. Nothing opens a second time, and the default
        // preference handling does not run either.
        if (FastClickUtils.isFastClick()) {
            return true
        }
        when (pref) {
            privacyPolicyPreference -> {
                openPrivacyPolicy()
                return true
            }
            openSourcePreference -> {
                openOpenSourceStatement()
                return true
            }
            userPolicyPreference -> {
                openUserPrivacy()
                return true
            }
        }
        // Any preference other than the three stored ones falls through to default handling.
        return false
    }

    /**
     * The default type 1 is used by the user-policy row. openPrivacyPolicy passes 2 instead.
     */
    fun openUserPrivacy(type: Int = 1) {
        val intent = Intent(context, UserPrivacyActivity::class.java)
        intent.putExtra("privacy_type", type)
        startActivity(intent)
    }

    fun openOpenSourceStatement() {
        val intent = Intent(context, CalendarWebViewActivity::class.java)
        intent.putExtra("params_key_from_system_setting",
            mIsFromSetting
        )
        // This passes the string resource id, not the resolved text, so the receiving activity has
        // to resolve it.
        intent.putExtra(CalendarWebViewActivity.titleKey, R.string.open_source_statement)
        startActivity(intent)
    }

    fun openPrivacyPolicy() {
        if (CalendarUtils2.isEnabledByDefault()) {
            openUserPrivacy(2)
        } else {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getTitle():String {
        return getString(R.string.setting_about)
    }

    override fun onBackPress() {
        activity?.finish()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_about_fragment)

        privacyPolicyPreference = findPreference("preferences_privacy_policy")
        openSourcePreference = findPreference("preferences_open_source_statement")
        userPolicyPreference = findPreference("preferences_user_policy")
        // The user-policy row is shown, and the privacy row is retitled, under the same condition
        // that makes openPrivacyPolicy open UserPrivacyActivity instead of PersonalInfoActivity.
        userPolicyPreference?.isVisible = CalendarUtils2.isEnabledByDefault()
        if(CalendarUtils2.isEnabledByDefault()) {
            context?.let {
                privacyPolicyPreference?.title = it.getString(R.string.export_calendar_personal_protocol)
            }
        }
        // Listeners are set only after the references are stored, because onPreferenceClick
        // matches against them. A key missing from the XML leaves its field null, so that row gets
        // no listener.
        userPolicyPreference?.onPreferenceClickListener = this
        privacyPolicyPreference?.onPreferenceClickListener = this
        openSourcePreference?.onPreferenceClickListener = this
    }
}
