/*
 * Builds a privacy settings screen from an XML preference resource and gives each jump preference
 * a click handler. Every handler is a private extension function that reads the clicked
 * preference's title and calls startDetailActivity with its own key resource id. That call starts
 * a new instance of the caller's activity class and passes the title, the type 3 and that id as
 * extras. PrivacyPolicyActivity reads those extras to pick and build a detail fragment. The XML
 * must be loaded before any lookup, because each lookup uses a safe call and silently skips keys
 * it cannot find.
 */
package com.android.calendar.oppo.preferences.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.calendar.R

class PersonalInfoCollectionFragment : BasePreferenceFragment() {

    /**
     * 获得标题
     * @return String
     */
    override fun getTitle(): String {
        return getString(R.string.information_flow_collect_user_msg)
    }

    companion object {
        /**
         * The fragment type is only stored in the arguments under "key_fragment_type_value";
         * nothing in this class reads it back.
         */
        fun newInstance(fragmentType: Int): PersonalInfoCollectionFragment {
            val bundle = Bundle()
            bundle.putInt("key_fragment_type_value", fragmentType)
            val fragment = PersonalInfoCollectionFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     *  以当前 Activity 的类型重新打开一个页面，并告知 pref 标题和 key
     *  @param startActivity 发起跳转的Activity
     *  @param title pref 标题
     *  @param clickKeyId pref key 的资源 id
     */
    fun startDetailActivity(startActivity: Activity, title: String, clickKeyId: Int) {
        // The intent targets startActivity.javaClass, so the same activity class opens again. The
        // Int resource id is sent, not the resolved key string. Type 3 makes PrivacyPolicyActivity
        // take its collect-fragment branch, and mIsFromSetting from the base class is passed
        // through unchanged.
        val intent = Intent(startActivity, startActivity.javaClass)
            .putExtra("fragment_class_name_title", title)
            .putExtra("fragment_class_name_type", 3)
            .putExtra("fragment_class_collection_type", clickKeyId)
            .putExtra("params_key_from_system_setting", mIsFromSetting)
        startActivity.startActivity(intent)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The base setup runs first, and then the XML is added on top of it.
        super.onCreatePreferences(savedInstanceState, rootKey)
        // This must come before every findPreference call below; without it each lookup returns
        // null and no listener is attached.
        addPreferencesFromResource(R.xml.fragment_personal_info_collection)
        // Each key is resolved from a string resource. The lambda parameter is the clicked
        // Preference, whatever its name says, and it is what supplies the title the detail page
        // shows.
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_user_phone))
            ?.setOnPreferenceClickListener { view -> handleUserPhoneClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_email_address))
            ?.setOnPreferenceClickListener { view -> handleEmailAddressClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_locate))
            ?.setOnPreferenceClickListener { view -> handleLocateClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_contacts))
            ?.setOnPreferenceClickListener { view -> handleContactsClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_sms))
            ?.setOnPreferenceClickListener { view -> handleSmsClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_logs))
            ?.setOnPreferenceClickListener { view -> handleLogsClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_duid))
            ?.setOnPreferenceClickListener { view -> handleDuidClick(view) }
        // The remaining eight listeners are bound in a separate method, which relies on the XML
        // having been added just above.
        bindInfoPreferenceListeners()
    }

    /**
     * This method is public but only works after addPreferencesFromResource; if it is called
     * earlier, every lookup misses and nothing is bound.
     */
    fun bindInfoPreferenceListeners() {
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_ouid))
            ?.setOnPreferenceClickListener { view -> handleOuidClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_brand))
            ?.setOnPreferenceClickListener { view -> handleBrandClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_device_model))
            ?.setOnPreferenceClickListener { view -> handleDeviceModelClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_pref_collection_info_os_version))
            ?.setOnPreferenceClickListener { view -> handleOsVersionClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_media_data))
            ?.setOnPreferenceClickListener { view -> handleMediaDataClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_app_error_log))
            ?.setOnPreferenceClickListener { view -> handleAppErrorLogClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_app_report_data))
            ?.setOnPreferenceClickListener { view -> handleAppReportDataClick(view) }
        findPreference<COUIJumpPreference>(getString(R.string.key_personal_app_feedback))
            ?.setOnPreferenceClickListener { view -> handleAppFeedbackClick(view) }
    }

    /**
     * Back finishes the whole host activity rather than popping a fragment; when the fragment is
     * detached, activity is null and nothing happens.
     */
    override fun onBackPress() {
        activity?.finish()
    }

}

/**
 * Handlers below all follow this pattern. When the fragment is detached, activity is null and no
 * page opens, yet true is still returned, so the click counts as handled.
 */
private fun PersonalInfoCollectionFragment.handleDuidClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_pref_collection_info_duid)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleOsVersionClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_pref_collection_info_os_version
        )
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleMediaDataClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_personal_media_data)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleAppErrorLogClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_personal_app_error_log)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleAppReportDataClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_personal_app_report_data)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleAppFeedbackClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_personal_app_feedback)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleOuidClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_pref_collection_info_ouid)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleBrandClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_pref_collection_info_brand)
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleDeviceModelClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(it, preference.title.toString(), R.string.key_pref_collection_device_model)
    }
    return true
}

/**
 * Like the others, this passes R.string.key_pref_collection_info_user_phone as an Int id, which
 * the receiving activity reads back as "fragment_class_collection_type".
 */
private fun PersonalInfoCollectionFragment.handleUserPhoneClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_pref_collection_info_user_phone
        )
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleEmailAddressClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_pref_collection_info_email_address
        )
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleLocateClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_pref_collection_info_locate
        )
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleContactsClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_personal_contacts
        )
    }
    return true
}

private fun PersonalInfoCollectionFragment.handleSmsClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_personal_sms
        )
    }
    return true
}

/**
 * Last handler; it follows the same pattern with the R.string.key_personal_logs id.
 */
private fun PersonalInfoCollectionFragment.handleLogsClick(preference: Preference): Boolean {
    activity?.let {
        startDetailActivity(
            it,
            preference.title.toString(),
            R.string.key_personal_logs
        )
    }
    return true
}
