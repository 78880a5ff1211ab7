/*
 * Shows a settings screen where the user picks one religion whose holidays the calendar uses, as a
 * radio group with one preference per religion. onCreatePreferences inflates the XML, wires the
 * radio listener, fills religionList from the holiday bridge, then adds the options and checks the
 * stored type. That order matters because populateRadioOptions reads religionList. Choosing a
 * different option writes the new type into CalendarPreferences, clears the stored content and
 * version, and asks ExportHolidayCalendar to reload. On a fresh open it also reports a page view
 * and the current choice.
 */
package com.android.calendar.oppo.preferences

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.preference.Preference
import com.android.calendar.oppo.alertsettings.ringtoneselect.OppoRadioPreferencesGroup
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import com.coloros.support.BasePreferenceFragment
import com.oplus.calendar.R
import log.Logger2
import preference.PreferenceUtils
import app.report.PageReporter
import calendar.settings.CalendarPreferences
import org.koin.core.component.inject

class CalendarReligiousHolidaysFragment : BasePreferenceFragment() {
    private var navigationIcon: Drawable? = null
    private var radioGroup: OppoRadioPreferencesGroup? = null
    /**
     * Indices here match the radio group's option indices, because populateRadioOptions adds
     * options in list order; onReligionSelected relies on this to map a checked index back to a
     * type.
     */
    private val religionList = mutableListOf<ReligionEntity>()

    private fun initRadioGroup() {
        radioGroup = findPreference(KEY_RADIO_GROUP_RELIGION_HOLIDAYS)
        radioGroup?.setStateListener { index ->
            onReligionSelected(index)
        }
    }

    private fun populateRadioOptions() {
        val mSelectedIndex = CalendarPreferences.getInstance().religiousHolidayType
        // If no entry matches the stored type, the first option stays checked. For example, stored
        // type 5 with list types 0, 1 and 2 checks index 0.
        var mDefaultSelectedIndex = 0
        religionList.forEachIndexed { index, religionEntity ->
            val preference = Preference(requireContext()).apply {
                this.title = activity?.getString(religionEntity.res)
            }
            radioGroup?.addPreference(preference)
            if (mSelectedIndex == religionEntity.type) {
                mDefaultSelectedIndex = index
            }
        }
        radioGroup?.selectPreference(mDefaultSelectedIndex, true)
    }

    /**
     * Scans religionList for the stored type and returns that entry's string. It returns an empty
     * string if the list is empty, no entry matches, or the fragment has no activity.
     */
    fun getSelectedReligionName(): String {
        val religionType = CalendarPreferences.getInstance().religiousHolidayType
        religionList.forEach {
            if (it.type == religionType) {
                return activity?.getString(it.res) ?: ""
            }
        }
        return ""
    }

    override fun getTitle(): String {
        return activity?.getString(R.string.settings_religious_holidays) ?: ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.configureSystemWindows(false, null, mRootView)
    }

    override fun onBackPress() {
        activity?.finish()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_religious_holidays_fragment)
        initRadioGroup()
        loadReligiousData()
        populateRadioOptions()
        // A null bundle means the fragment is not being restored, so the reports are sent on a
        // fresh open but not when it is recreated.
        val isFirstLaunched = savedInstanceState == null
        if (isFirstLaunched) {
            PageReporter.reportPageView(requireContext(), "religious_holiday_page")
            PageReporter.reportEventMap(
                requireContext(),
                mapOf(
                    DEFAULT_KEY_DATA_TYPE to "choose_religious",
                    RELIGIOUS_KEY_TYPE to "${CalendarPreferences.getInstance().religiousHolidayType}",
                    RELIGIOUS_KEY_NAME to getSelectedReligionName()
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationIcon = mToolbar.navigationIcon
    }

    /**
     * Clears and refills the shared religionList and returns that same instance. The list stays
     * empty when the export holiday ability is unusable.
     */
    fun loadReligiousData(): MutableList<ReligionEntity> {
        religionList.clear()
        if (HolidayHelper.getExportHolidayAbilityUsable()) {
            // Resolve the holiday bridge through Koin; a failed injection is logged and treated as no data
            val injectResult = runCatching {
                val holidayBridge: HolidayDataBridge by Injector.inject()
                holidayBridge
            }
            injectResult.exceptionOrNull()?.let {
                Log.e("Injector", "inject has error:" + it.message)
            }
            // If injection failed or the bridge returns a null list, the early return hands back
            // the already cleared, empty list.
            religionList.addAll(injectResult.getOrNull()?.getReligionList() ?: return religionList)
        }
        return religionList
    }

    /**
     * The index argument is not used; the checked index is read back from the radio group instead.
     * Nothing changes if the group is missing, the index is out of range, or the chosen type
     * equals the stored one.
     */
    fun onReligionSelected(index: Int) {
        val selectedIndex = radioGroup?.getCheckedIndex() ?: return
        if (selectedIndex in 0 until religionList.size) {
            val preSelectedType = religionList[selectedIndex].type
            val curSelectedType = CalendarPreferences.getInstance().religiousHolidayType
            if (preSelectedType != curSelectedType) {
                CalendarPreferences.getInstance().religiousHolidayType = preSelectedType
                // Clearing the content and resetting the local version to 0 discards data stored
                // for the previous type before the reload below.
                CalendarPreferences.getInstance().religiousHolidayContent = ""
                CalendarPreferences.getInstance().religiousHolidayLocalVersion = 0
                PreferenceUtils.putBoolean("sp_key_calendar_religious_holiday_type", true)
                // Type 0 reloads unconditionally. Any other type reloads only when the export
                // holiday ability is usable; otherwise it only logs a warning, although the new
                // type is already saved.
                if (preSelectedType == 0) {
                    ExportHolidayCalendar.loadReligionHolidays(true)
                } else {
                    if (HolidayHelper.getExportHolidayAbilityUsable()) {
                        ExportHolidayCalendar.loadReligionHolidays(needRefresh = true)
                    } else {
                        Logger2.w("CalendarReligiousHolidaysFragment", "ExportHolidayAbility Not Config")
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_RADIO_GROUP_RELIGION_HOLIDAYS = "radio_preference_religious_holidays"
        private const val DEFAULT_KEY_DATA_TYPE = "data_type"
        private const val RELIGIOUS_KEY_TYPE = "religious_type"
        private const val RELIGIOUS_KEY_NAME = "religious_name"
    }
}
