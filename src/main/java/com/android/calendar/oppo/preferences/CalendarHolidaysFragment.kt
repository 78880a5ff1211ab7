/*
 * Shows two holiday settings entries: public holidays, summarised by a country name, and religious
 * holidays, summarised by the chosen religion's name. `bindPreferences` fills both summaries when
 * the preferences are created and makes this fragment their click listener. A settings observer,
 * registered in `onCreatePreferences` and removed in `onDestroy`, refreshes the matching summary
 * and sends a report when the country code or religion type changes. Clicks open the public or
 * religious holiday activity and pass on the from-setting flag.
 */
package com.android.calendar.oppo.preferences

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.preference.Preference
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import app.report.PageReporter
import app.system.FastClickUtils
import app.system.OplusSystemPropertiesUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.calendar.R
import java.util.Locale
import log.Logger2

class CalendarHolidaysFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {
    private var publicHolidayPreference: COUIJumpPreference? = null
    private var religiousHolidayPreference: COUIJumpPreference? = null
    /**
     * Forwards every setting change to the companion handler with this fragment, so only keys the
     * handler knows change the UI.
     */
    private val preferenceListener = SettingUpdateObserver { key, event ->
        handlePreferenceChange(this, key, event)
    }

    /**
     * Lazily loaded religion list; stays null when loading fails, so a later call tries again.
     */
    private var religionEntities: List<ReligionEntity>? = null

    /**
     * Prefers the country the user picked; otherwise uses the system region, which must be
     * non-null here or the `!!` throws.
     */
    private fun getCountryCode(): String =
        if (CalendarPreferences.getInstance().hadSetHolidayCountry) {
            CalendarPreferences.getInstance().holidayCountry
        } else OplusSystemPropertiesUtils.getRegion()!!

    /**
     * Matches only on country code, so the language from `getAppLabel` never affects which entry
     * matches. For example, a stored code "FR" matches the ISO entry "FR" and returns that
     * locale's display country.
     */
    private fun getCountryName(): String {
        val countries: Array<String> = Locale.getISOCountries() // 获取国家代码数组
        for (country in countries) {
            val locale = Locale(CalendarNavigation.getAppLabel(), country)
            if (getCountryCode() == locale.country) {
                return locale.displayCountry
            }
        }
        // Reached when no ISO code equals the stored code exactly, for example for a lowercase or
        // empty code.
        return Locale.getDefault().displayCountry // 如果应用语言内找不到对应国家，就用本地语言
    }
    override fun getTitle() = activity?.getString(R.string.settings_holidays) ?: ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.configureSystemWindows(false, null, mRootView)
    }

    override fun onBackPress() {
        activity?.finish()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_holidays_item)
        bindPreferences()
        PreferenceUtils.addListener(preferenceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        PreferenceUtils.removeListener(preferenceListener)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A rapid repeat click is consumed and ignored by returning true before any report or
        // launch.
        if (FastClickUtils.isFastClick()) {
            return true
        }

        if (preference == publicHolidayPreference) {
            PageReporter.reportClickEvent(context, "public_holiday_item");
            CalendarPublicHolidaysActivity.start(requireContext(), mIsFromSetting)
        } else if (preference == religiousHolidayPreference) {
            PageReporter.reportClickEvent(context, "religious_holiday_item");
            CalendarReligiousHolidaysActivity.start(requireContext(), mIsFromSetting)
        }
        // Returning false leaves the click unconsumed after the activity has been started.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null saved state means a fresh page, so recreation after a configuration change does
        // not count a second view.
        if (savedInstanceState == null) {
            PageReporter.reportPageView(context, "holiday_page")
        }
    }

    private fun bindPreferences() {
        // 拦截用户点击事件
        publicHolidayPreference =
            findPreference<COUIJumpPreference>("preference_public_holidays")
        // Either lookup gives null when the XML lacks that key, and that entry is then left
        // unbound.
        religiousHolidayPreference =
            findPreference<COUIJumpPreference>("preference_religious_holidays")
        publicHolidayPreference?.let {
            it.onPreferenceClickListener = this
            it.assignment = getCountryName()
        }
        religiousHolidayPreference?.let {
            it.onPreferenceClickListener = this
            it.assignment = getReligiousName()
        }
    }

    /**
     * 获取当前宗教节日类型的名字
     */
    fun getReligiousName(): CharSequence {
        // The list is fetched only when the export-holiday ability is usable; injection errors are
        // logged and leave the list null.
        if (religionEntities == null
            && HolidayHelper.getExportHolidayAbilityUsable()
        ) {
            val result: Result<HolidayDataBridge?> =
                runCatching { KoinInjectorHolder.injectFactory<HolidayDataBridge>() }
            result.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }
            val bridge = result.getOrNull()
            religionEntities = bridge?.getReligionList()
        }
        val religiousHolidayType =
            CalendarPreferences.getInstance().religiousHolidayType
        val religionEntity =
            religionEntities?.
            firstOrNull { it.type == religiousHolidayType } // 找出第一个类型相同的项，或者 null 如果没有找到
        // Returns an empty string when no list is loaded or no entity's type equals the saved
        // `religiousHolidayType`.
        return if (religionEntity != null) {
            OPlusCalendarApplication.getApplicationInstance().getString(
                religionEntity.res,
            )?: ""
        } else ""
    }

    companion object {
        private fun handlePreferenceChange(
            fragment: CalendarHolidaysFragment,
            key: String?,
            value: Boolean,
        ) {
            // Null or empty keys are dropped; keys other than the two below are logged and
            // ignored.
            if (TextUtils.isEmpty(key)) {
                return
            }
            Logger2.info(
                "CalendarHolidaysFragment",
                "key: $key, state: $value",
            )
            when {
                TextUtils.equals(
                    key,
                    "sp_key_calendar_holiday_country_code",
                ) -> {
                    // Refreshes the public holiday summary, then reports the new country code and
                    // name together.
                    fragment.publicHolidayPreference?.assignment = fragment.getCountryName()
                    PageReporter.reportEventMap(fragment.requireContext(),mapOf("data_type" to "choose_area",
                            "country_code" to fragment.getCountryCode(),"country_name" to fragment.getCountryName()))
                }

                TextUtils.equals(
                    key,
                    "sp_key_calendar_religious_holiday_type",
                ) -> {
                    // Refreshes the religious summary, then reports the new type and its resolved
                    // name, which may be empty.
                    fragment.religiousHolidayPreference?.assignment = fragment.getReligiousName()
                    val reportMap = mutableMapOf<String, String>()
                    reportMap["data_type"] = "choose_religious"
                    reportMap.put("religious_type", CalendarPreferences.getInstance().religiousHolidayType.toString())
                    reportMap.put("religious_name", fragment.getReligiousName().toString())
                    PageReporter.reportEventMap(fragment.requireContext(),reportMap)
                }
            }
        }
    }
}
