/*
 * Builds a single-choice list of other calendar systems and saves the chosen one.
 * onCreatePreferences inflates the XML, finds the radio group, builds the four entities, then adds
 * one preference per entity and preselects the stored type; populateRadioPreferences depends on
 * both earlier steps. An entity's position in calendarEntities equals its radio position, and that
 * is how a checked index is mapped back to a calendarType. Each selection writes the type to
 * CalendarPreferences, sets a flag, broadcasts a widget refresh to this package and reports an
 * event.
 */
package com.android.calendar.oppo.preferences

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import app.report.PageReporter
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.alertsettings.ringtoneselect.OppoRadioPreferencesGroup
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.OtherCalendarEntity
import com.coloros.support.BasePreferenceFragment
import com.oplus.calendar.R
import preference.PreferenceUtils

/**
 * 其他日历设置页面
 * 提供不显示/阴历/希伯来历/伊斯兰历四种选项的单选设置。
 */
class OtherCalendarFragment : BasePreferenceFragment() {
    /**
     * This is null if the XML has no preference with ID_RADIO_GROUP; every group call then does
     * nothing and no options appear.
     */
    private var radioGroup: OppoRadioPreferencesGroup? = null
    /**
     * The list index equals the radio position, and onCalendarTypeSelected relies on this to turn
     * checkedIndex into a calendarType.
     */
    private val calendarEntities = mutableListOf<OtherCalendarEntity>()
    private var navigationIcon: Drawable? = null
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.other_calendar_preference)

        bindRadioGroup()
        populateCalendarEntities()
        populateRadioPreferences()

        // The page view is reported only on a fresh start, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            PageReporter.reportPageView(context, "other_page")
        }
    }

    /**
     * Returns the label for the stored code; any code outside 0 to 3, such as 7, falls back to the
     * no-calendar label.
     */
    private fun getCurrentCalendarName(): String {
        val calendarType = CalendarPreferences.getInstance().otherCalendarType
        return when (calendarType) {
            0 -> getString(R.string.other_calendar_no)
            1 -> getString(R.string.other_calendar_lunar)
            2 -> getString(R.string.other_calendar_hebrew)
            3 -> getString(R.string.other_calendar_islamic)
            else -> getString(R.string.other_calendar_no)
        }
    }

    private fun bindRadioGroup() {
        radioGroup = findPreference<OppoRadioPreferencesGroup?>(ID_RADIO_GROUP)
        radioGroup?.setStateListener { onCalendarTypeSelected() }
    }

    private fun onCalendarTypeSelected() {
        // The selection is read back from the group, not from the listener argument
        val idx = radioGroup?.checkedIndex ?: return
        // Drops a checked index of -1 or one past the entity list, so nothing is saved or
        // broadcast.
        if (idx < 0 || idx >= calendarEntities.size) return
        CalendarPreferences.getInstance().otherCalendarType = calendarEntities[idx].calendarType
        PreferenceUtils.putBoolean("sp_key_calendar_type", true)
        // setPackage limits delivery to receivers in this app's package.
        val intent = Intent("com.oplus.calendar.widget.events.refresh").apply {
            setPackage(requireContext().packageName)
        }
        requireContext().sendBroadcast(intent)

        // Report
        val mapOf = mapOf(
            "data_type" to "choose_other",
            "other_calendar_code" to CalendarPreferences.getInstance().otherCalendarType.toString(),
            "other_calendar_name" to getCurrentCalendarName()
        )
        // Code and name are both read back from preferences after the write, so the event reports
        // the value actually stored.
        PageReporter.reportEventMap(context, mapOf)
    }

    /**
     * The call order sets the radio order, and clear() makes a repeated call rebuild rather than
     * append. The codes here must stay in step with getCurrentCalendarName.
     */
    fun populateCalendarEntities() {
        // 0=不显示 1=阴历 2=希伯来历 3=伊斯兰历
        calendarEntities.clear()
        calendarEntities.add(
            OtherCalendarEntity(
                0,
                getString(R.string.other_calendar_no)
            )
        )
        calendarEntities.add(
            OtherCalendarEntity(
                1,
                getString(R.string.other_calendar_lunar)
            )
        )
        calendarEntities.add(
            OtherCalendarEntity(
                2,
                getString(R.string.other_calendar_hebrew)
            )
        )
        calendarEntities.add(
            OtherCalendarEntity(
                3,
                getString(R.string.other_calendar_islamic)
            )
        )
    }

    fun populateRadioPreferences() {
        // Default to "不显示" if no selection matches
        var selectedIndex = 0
        val currentCalendarType = CalendarPreferences.getInstance().otherCalendarType
        // Each entity becomes a plain Preference titled with its name; if the stored type is 2,
        // selectedIndex ends as 2 and the Hebrew entry is preselected.
        for (i in calendarEntities.indices) {
            val pref = Preference(requireContext()).apply {
                title = calendarEntities[i].calendarName
            }
            radioGroup?.addPreference(pref)
            if (currentCalendarType == calendarEntities[i].calendarType) {
                selectedIndex = i
            }
        }
        radioGroup?.selectPreference(selectedIndex, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationIcon = mToolbar.navigationIcon
    }

    override fun getTitle(): String {
        // The title is empty while the fragment is detached from an activity.
        return getActivity()?.getString(R.string.settings_other_calendar_title) ?: ""
    }

    override fun onBackPress() {
        // Back closes the whole activity rather than popping this fragment.
        getActivity()?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            activity.configureSystemWindows(false, null, mRootView)
        }
    }

    companion object {
        /**
         * Key of the radio group inside other_calendar_preference, used by bindRadioGroup.
         */
        private const val ID_RADIO_GROUP = "radio_preference_other_calendar"
    }
}
