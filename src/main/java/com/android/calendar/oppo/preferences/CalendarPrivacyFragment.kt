/*
 * Builds the privacy settings screen from an XML preference resource, decides which entries are
 * visible and how they are titled from feature flags, and routes entry clicks to other activities.
 * The information-flow and map-privacy switches share one change listener. When a switch goes from
 * off to on, the listener blocks the change and opens a consent dialog instead. The switch is then
 * checked later: by the policy helper's callback for information flow, or by the local broadcast
 * receiver for map privacy. The receiver is registered in onCreate and the helper in
 * onCreatePreferences, and both are released in onDestroy.
 */
package com.android.calendar.oppo.preferences

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.preference.Preference
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.calendar.R
import app.consent.PrivacyPolicyHelper
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils

class CalendarPrivacyFragment : BasePreferenceFragment(),
    Preference.OnPreferenceClickListener {

    companion object {
    }

    private var personalProtectionPreference: Preference? = null
    private var collectInfoPreference: Preference? = null
    private var informationFlowPreference: COUISwitchPreference? = null
    private var thirdInfoSharePreference: Preference? = null
    private var agreementHelper: PrivacyPolicyHelper? = null
    private var mapPrivacyPreference: COUISwitchPreference? = null

    /**
     * Only one action is handled here. It stores the map agreement in CalendarPreferences and then
     * checks the map switch, which is null-safe in case the preference was not found or the screen
     * is not built yet.
     */
    private val privacyBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.oplus.calendar.START_DIALOG_VIA_PRIVACY" -> {
                    CalendarPreferences.instance.agreeMapPrivacy = true
                    mapPrivacyPreference?.isChecked = true
                }
            }
        }
    }

    /**
     * When the change callback runs, isChecked still holds the old value. Returning false tells
     * the preference framework to drop the new value. For example, with a switch off, a tap sees
     * isChecked == false, shows a dialog and returns false, so the switch stays off until some
     * callback sets it. Turning a switch off returns true, so the change is saved and reported.
     */
    private val preferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
        when (preference) {
            informationFlowPreference -> {
                // With no hosting activity, the change is let through and no dialog is shown.
                if (activity == null) {
                    return@OnPreferenceChangeListener true
                }
                //关闭状态下开启信息流
                if (informationFlowPreference?.isChecked == false) {
                    // The switch is checked only if the helper runs this lambda. It is also
                    // checked if the helper fires its accept callback set in onCreatePreferences.
                    agreementHelper?.showPolicy({ onInformationCheckPass() }, false)
                    return@OnPreferenceChangeListener false
                } else {
                    DataReport.reportSettingSwitch(
                        "setting_switch_information",
                        false
                    )
                }
            }
            mapPrivacyPreference -> {
                // The activity is needed for its supportFragmentManager, which hosts the location
                // dialog.
                val activity = activity ?: return@OnPreferenceChangeListener true
                //关闭状态下开启地图隐私
                if (mapPrivacyPreference?.isChecked == false) {
                    // If the injector returns null, no dialog appears and the switch stays off.
                    // The dialog result is only logged; in this class only the broadcast receiver
                    // turns this switch on.
                    Injector.injectFactory<LocationBridge>()?.showLocationDialog(
                        activity.supportFragmentManager
                    ) { result -> logResult(result) }
                    return@OnPreferenceChangeListener false
                } else {
                    // Switching map privacy off also sets showSeparateStatement before the switch
                    // event is reported.
                    CalendarPreferences.instance.showSeparateStatement = true
                    DataReport.reportSettingSwitch(
                        "setting_switch_map",
                        false
                    )
                }
            }
            else -> return@OnPreferenceChangeListener false
        }
        return@OnPreferenceChangeListener true
    }

    override fun getTitle(): String {
        return getString(R.string.privacy)
    }

    override fun onBackPress() {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver's lifetime runs from here until onDestroy. If there is no context at this
        // point, registerPrivacyReceiver silently skips registration.
        registerPrivacyReceiver()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_privacy_fragment)
        personalProtectionPreference = findPreference("preferences_personal_protection_policy")
        collectInfoPreference = findPreference("preferences_collect_personal_information")
        thirdInfoSharePreference = findPreference("preferences_third_info_share_list")
        thirdInfoSharePreference?.isVisible = CommonUtils.isRealme()
        personalProtectionPreference?.onPreferenceClickListener = this
        collectInfoPreference?.onPreferenceClickListener = this
        thirdInfoSharePreference?.onPreferenceClickListener = this
        // For example, with advanced features off and isEnabledByDefault false, the
        // personal-protection entry and the information-flow switch are both hidden. With advanced
        // features on and isEnabledByDefault false, both are shown.
        val advancedFeatureEnabled = com.coloros.calendar.utils.CommonUtils.isAdvancedFeatureEnabled()
        if (advancedFeatureEnabled) {
            personalProtectionPreference?.isVisible = true
        } else {
            personalProtectionPreference?.isVisible = CalendarUtils2.isEnabledByDefault()
        }
        if (CalendarUtils2.isEnabledByDefault()) {
            personalProtectionPreference?.title = getString(R.string.export_calendar_personal_protocol)
        }
        collectInfoPreference?.isVisible = false
        // The helper must be registered here and unregistered in onDestroy. Its accept callback
        // turns the information-flow switch on.
        agreementHelper = PrivacyPolicyHelper(activity, null).apply {
            callback = PrivacyPolicyHelper.PolicyAcceptListener { onHelperDismissed() }
        }
        agreementHelper?.register()
        informationFlowPreference = preferenceScreen.findPreference("preferences_information_flow_recommendation")
        informationFlowPreference?.setOnPreferenceChangeListener(preferenceChangeListener)
        informationFlowPreference?.isVisible = advancedFeatureEnabled && !CalendarUtils2.isEnabledByDefault()
        mapPrivacyPreference = preferenceScreen.findPreference("sp_key_agree_map_privacy")
        // The map switch is hidden when isFoldOverride is true, but its listener is still
        // attached.
        mapPrivacyPreference?.isVisible = !CommonUtils.isFoldOverride()
        mapPrivacyPreference?.let {
            it.onPreferenceChangeListener = preferenceChangeListener
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A click that is too quick after the last one is reported as handled, so the preference
        // does nothing further.
        if (FastClickUtils.isFastClick()) return true
        when (preference) {
            personalProtectionPreference -> {
                onPersonalProtectionClick()
            }
            collectInfoPreference -> {
                startActivity(Intent(context, CollectPersonalInfoNewActivity::class.java))
            }
            thirdInfoSharePreference -> {
                val intent = Intent().apply {
                    // The target is named by class string, not by class reference. If the fragment
                    // has no context, the component stays null.
                    component = context?.let {
                        ComponentName(
                            it,
                            "com.android.calendar.realme.preferences.RealmeExportThirdInfoActivity"
                        )
                    }
                }
                startActivity(intent)
            }
            else -> return false
        }
        return true
    }

    private fun onPersonalProtectionClick() {
        // The same flag that changes the entry's title at setup also picks which activity opens.
        if (CalendarUtils2.isEnabledByDefault()) {
            openUserPrivacy()
        } else {
            startActivity(Intent(context, PersonalInfoActivity::class.java))
        }
    }

    fun openUserPrivacy() {
        val intent = Intent(context, UserPrivacyActivity::class.java)
        intent.putExtra("privacy_type", 2)
        startActivity(intent)
    }

    private fun onInformationCheckPass() {
        informationFlowPreference?.isChecked = true
    }

    private fun onHelperDismissed() {
        informationFlowPreference?.isChecked = true
    }

    fun registerPrivacyReceiver() {
        context?.let {
            val filter = IntentFilter()
            filter.addAction("com.oplus.calendar.START_DIALOG_VIA_PRIVACY")
            LocalBroadcaster.getInstance(it)
                .registerReceiver(privacyBroadcastReceiver, filter)
        }
    }

    fun unregisterPrivacyReceiver() {
        context?.let {
            LocalBroadcaster.getInstance(it)
                .unregisterReceiver(privacyBroadcastReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed from the same LocalBroadcastManager instance it was registered
        // with, keyed by context.
        unregisterPrivacyReceiver()
        agreementHelper?.unregister()
    }

    private fun logResult(result: Boolean) {
        Logger2.info("CalendarPrivacyFragment", "result:$result")
    }
}
