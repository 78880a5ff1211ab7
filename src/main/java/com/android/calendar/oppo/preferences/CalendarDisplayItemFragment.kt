/*
 * Backs a settings screen of calendar display switches: holidays, international holidays, weather,
 * subscribed content, recommendations, content promotion, content service and week-and-schedule,
 * plus two entries that open sub-pages. onCreatePreferences inflates the XML, binds the
 * preferences in initPreferences, may start watching a pending-consent flow, copies stored values
 * into the switches in refreshPreferences, then registers listeners that onDestroy removes. Every
 * switch toggle goes through one shared change listener. For switches that need network use, that
 * listener rejects the change and shows an internet-consent dialog until consent exists, and a
 * confirm callback then applies the value. Changes are stored and announced through broadcasts and
 * the LiveData bus, and settingChanged together with stateRestored decides whether the host
 * activity gets RESULT_OK.
 */
package com.android.calendar.oppo.preferences

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.Preference.OnPreferenceClickListener
import com.android.calendar.GeneralPreferences
import com.android.calendar.oppo.utils.EventHelper
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import ads.AdSwitchChecker
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import calendar.settings.CalendarPreferences
import app.consent.PrivacyPolicyHelper
import calendar.view.CalendarViewConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import log.Logger2
import app.util.BrandUtils
import app.util.FeatureStateFlows
import app.report.PageReporter
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import app.system.FastClickUtils
import app.system.LanguageUtil
import app.system.PermissionUtils

class CalendarDisplayItemFragment : BasePreferenceFragment(), OnPreferenceClickListener, OnSharedPreferenceChangeListener {

    /**
     * Main-thread handler whose only use is the delayed corner refresh in postRefreshSwitchColor.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var holidaySwitch: COUISwitchPreference? = null
    private var internationalHolidaySwitch: COUISwitchPreference? = null
    private var weatherSwitch: COUISwitchPreference? = null
    private var subscribedContentPreference: CalendarSwitchColorPreference? = null
    private var subscribedRecommendSwitch: COUISwitchPreference? = null
    private var informationFlowSwitch: COUISwitchPreference? = null
    private var contentPromotionSwitch: COUISwitchPreference? = null
    private var contentServiceSwitch: COUISwitchPreference? = null
    private var weekAndScheduleSwitch: COUISwitchPreference? = null
    private var holidaysCategory: COUIJumpPreference? = null
    private var otherCalendarCategory: COUIJumpPreference? = null
    private var displaySettingHelper: PrivacyPolicyHelper? = null
    /**
     * Set by updateSubscribedContent, written out in onSaveInstanceState and read back in
     * onViewStateRestored, so a recreated fragment still reports the change.
     */
    private var settingChanged = false
    /**
     * Becomes true once onViewStateRestored has run, including on first creation with no saved
     * bundle; the result is only reported after that.
     */
    private var stateRestored = false
    private var navigationIcon: Drawable? = null

    override fun getTitle(): String {
        return activity?.getString(R.string.calendar_display_item) ?: ""
    }

    /**
     * Compares each bound switch with its stored value. A switch that was not found yields null,
     * which never equals a Boolean, so the result is false and onResume refreshes. The
     * information-flow and content-service switches are not compared.
     */
    fun isAllSettingsMatched(): Boolean {
        return weatherSwitch?.isChecked == CalendarPreferences.instance.showWeather
                && holidaySwitch?.isChecked == CalendarPreferences.instance.specialHolidayState
                && internationalHolidaySwitch?.isChecked == CalendarPreferences.instance.internationalHolidayState
                && subscribedContentPreference?.isChecked == PreferenceUtils2.getSubscribedContent()
                && contentPromotionSwitch?.isChecked == PreferenceUtils2.getContentPromotion()
                && subscribedRecommendSwitch?.isChecked == PreferenceUtils2.getSubscribedRecommend()
                && weekAndScheduleSwitch?.isChecked == CalendarPreferences.instance.isWeekAndSchedule
    }

    /**
     * Applies a subscribed-content toggle. It marks the screen changed, updates the switch,
     * broadcasts a close when turned off, shows the recommend switch only while on, stores the
     * value, updates birthday events and notifies bus observers.
     */
    private fun updateSubscribedContent(checked: Boolean) {
        settingChanged = true
        subscribedContentPreference?.isChecked = checked
        // 关闭订阅
        sendSubscribeSwitchClose(checked)
        subscribedRecommendSwitch?.isVisible = checked
        // Promotion visibility is recomputed here only when ads are not enabled and the
        // default-enabled mode is off. Otherwise it keeps whatever refreshPreferences set.
        if (!AdSwitchChecker.isAdEnabled() && !CalendarUtils2.isEnabledByDefault()) {
            contentPromotionSwitch?.isVisible =
                LanguageUtil.isChineseLocale(context) and checked and AdSwitchChecker.isOppoAdSupport() and CalendarPreferences.instance.oppoAdvertIsOpen
        }
        PreferenceUtils.putBoolean("preferences_subscribed_content", checked)
        if (!checked) {
            EventHelper.showBirthdayEvents(context, false)
        } else {
            // Birthdays are shown only when all three checks pass. For example, subscribed content
            // turned on with notifications enabled but no contacts permission still hides them.
            val birthdayDisplayState = CalendarPreferences.instance.birthdayDisplayState
            val notificationEnabled = GeneralPreferences.isNotificationEnabled(context)
            val hasContactsPermission = PermissionUtils.hasContactsPermission()
            if (birthdayDisplayState && notificationEnabled && hasContactsPermission) {
                EventHelper.showBirthdayEvents(context, true)
            } else {
                EventHelper.showBirthdayEvents(context, false)
            }
        }
        // Tells observers on the display-change channel and on the subscribed-content key channel
        // to react to the new state.
        LiveDataBus.get().with("BusKeyChangeDisplay", Boolean::class.java)?.postValue(true)
        LiveDataBus.get().with("preferences_subscribed_content")?.postValue("")
    }

    /**
     * Maps the stored type to a label: 1 is lunar, 2 is Hebrew and 3 is Islamic. Any other value,
     * such as 0, gives the "no other calendar" label.
     */
    fun getOtherCalendarName(): String {
        return when (CalendarPreferences.instance.otherCalendarType) {
            1 -> getString(R.string.other_calendar_lunar)
            2 -> getString(R.string.other_calendar_hebrew)
            3 -> getString(R.string.other_calendar_islamic)
            else -> getString(R.string.other_calendar_no)
        }
    }

    /**
     * Must run after the XML is inflated, because findPreference returns null for keys it cannot
     * find. Every later step copes with null fields through safe calls.
     */
    fun initPreferences() {
        Logger2.log(TAG, "initDisplaySetting")
        // The helper is unregistered in onDestroy. When the policy is accepted, its callback turns
        // the information-flow switch on.
        displaySettingHelper = PrivacyPolicyHelper(activity, null).apply {
            callback = PrivacyPolicyHelper.PolicyAcceptListener { checkInformationFlowSwitch() }
            register()
        }
        holidaySwitch = findPreference<COUISwitchPreference>("preferences_holiday")?.apply {
            // The inline holiday switch and the holidays jump entry are mutually exclusive, and
            // both depend on the default-enabled mode.
            isVisible = !CalendarUtils2.isEnabledByDefault()
        }
        val specialHolidayLocalVersion = CalendarPreferences.instance.specialHolidayLocalVersion
        internationalHolidaySwitch = findPreference<COUISwitchPreference>("preferences_holiday_international")?.apply {
            // Shown only outside the default-enabled mode and when the stored local
            // special-holiday version is at least the threshold given here.
            isVisible = !CalendarUtils2.isEnabledByDefault() && specialHolidayLocalVersion >= 2025061901
        }
        weatherSwitch = findPreference<COUISwitchPreference>("preferences_weather")
        subscribedContentPreference = preferenceScreen.findPreference<CalendarSwitchColorPreference>("preferences_subscribed_content")
        subscribedRecommendSwitch = preferenceScreen.findPreference<COUISwitchPreference>("preferences_subscribed_recommend")
        informationFlowSwitch = preferenceScreen
            .findPreference<COUISwitchPreference>("preferences_information_flow_recommendation")
            ?.apply {
                onPreferenceChangeListener = preferenceChangeListener
            }
        // Hidden unconditionally. refreshPreferences never changes its visibility, although its
        // change listener and the policy callback remain wired.
        informationFlowSwitch?.isVisible = false
        contentPromotionSwitch = preferenceScreen.findPreference<COUISwitchPreference>("preferences_content_promotion")?.apply {
            // Alternate wording is applied only when ads are enabled outside the default-enabled
            // mode.
            if (AdSwitchChecker.isAdEnabled() && !CalendarUtils2.isEnabledByDefault()) {
                setTitle(getString(R.string.content_promotion_v2))
                setSummary(getString(R.string.content_promotion_desc_v2))
            }
        }
        contentServiceSwitch = preferenceScreen.findPreference<COUISwitchPreference>("preferences_content_service")
        weekAndScheduleSwitch = preferenceScreen.findPreference<COUISwitchPreference>("preferences_week_and_schedule")?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            isVisible = CalendarViewConfig.isTodoTabVisible
        }

        // 节假日二级页面
        holidaysCategory = findPreference<COUIJumpPreference>("preference_holidays_category")?.apply {
            // The click listener is set here and again in onCreatePreferences.
            // otherCalendarCategory gets its listener only there.
            onPreferenceClickListener = this@CalendarDisplayItemFragment
        }

        if (CalendarUtils2.isEnabledByDefault()) {
            holidaysCategory?.isVisible = true
        } else {
            holidaysCategory?.isVisible = false
        }

        // 其它日历二级页面
        otherCalendarCategory = findPreference<COUIJumpPreference>("preference_other_calendar_category")
        if (CalendarUtils2.isEnabledByDefault()) {
            otherCalendarCategory?.apply {
                isVisible = true
                // Shows the currently selected calendar name. onSettingKeyChanged updates it when
                // the type changes elsewhere.
                assignment = getOtherCalendarName()
            }
        } else {
            otherCalendarCategory?.isVisible = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            configureSystemWindows(false, null, mRootView)
        }
    }

    override fun onBackPress() {
        activity?.finish()
    }

    /**
     * The order matters. The preferences must be bound before refreshPreferences attaches the
     * change listeners and copies in the stored values, and before the listeners below are
     * registered.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_display_item)
        initPreferences()
        initObserver()
        refreshPreferences()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        holidaysCategory?.onPreferenceClickListener = this
        otherCalendarCategory?.onPreferenceClickListener = this
        // Forwards setting-key updates to onSettingKeyChanged. The listener is removed again in
        // onDestroy.
        PreferenceUtils.addListener(prefsUpdateCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // RESULT_OK is set only when something changed and view state was restored at least once.
        // The same condition is exposed by isResultReady.
        if (settingChanged && stateRestored) {
            activity?.setResult(Activity.RESULT_OK)
        }
        displaySettingHelper?.unregister()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        PreferenceUtils.removeListener(prefsUpdateCallback)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A rapid repeat tap is reported as handled and ignored, so no second sub-page opens.
        if (FastClickUtils.isFastClick()) return true
        when (preference) {
            holidaysCategory -> {
                PageReporter.reportClickEvent(context, "holiday_item")
                CalendarHolidaysActivity.start(requireContext(), mIsFromSetting)
            }

            otherCalendarCategory -> {
                PageReporter.reportClickEvent(context, "other_item")
                CalendarOtherActivity.start(requireContext(), mIsFromSetting)
            }
        }
        return false
    }

    override fun onResume() {
        // Runs before super so the switches already match storage when the screen returns, for
        // example after a value changed on another screen.
        if (!isAllSettingsMatched()) {
            refreshPreferences()
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("params_key_result", settingChanged)
        super.onSaveInstanceState(outState)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        when {
            "sp_oppo_advert_is_open" == key -> {
                val themeContext = context ?: return
                contentPromotionSwitch?.isVisible = CalendarPreferences.instance.run {
                    showSubContent.and(LanguageUtil.isChineseLocale(themeContext)).and(AdSwitchChecker.isOppoAdSupport()).and(oppoAdvertIsOpen)
                }.also {
                    Logger2.log(
                        TAG,
                        "onSharedPreferenceChanged: showSubContent: ${CalendarPreferences.instance.showSubContent}   " +
                                "isChineseLocale: ${LanguageUtil.isChineseLocale(context)}   isOppoAdSupport: ${AdSwitchChecker.isOppoAdSupport()}   " +
                                "oppoAdvertIsOpen: ${CalendarPreferences.instance.oppoAdvertIsOpen}"
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationIcon = mToolbar.navigationIcon
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // A missing bundle means no change recorded.
        settingChanged = savedInstanceState?.getBoolean("params_key_result") ?: false
        stateRestored = true
        super.onViewStateRestored(savedInstanceState)
    }

    fun isResultReady(): Boolean {
        return settingChanged && stateRestored
    }

    fun sendSubscribeSwitchClose(checked: Boolean) {
        // Sent only when turning off. LocalBroadcastManager delivers it inside this process.
        if (!checked) {
            LocalBroadcaster.getInstance(BaseApp.mContext).sendBroadcast(Intent("action_all_subscribe_switch_close"))
        }
    }

    private fun sendHolidayUpdateBroadcast() {
        // setPackage limits delivery to this app. With no activity, the send is skipped through
        // the safe call.
        val intent = Intent("oplus.calendar.action.HOLIDAY_UPDATE")
        intent.setPackage(activity?.packageName)
        activity?.sendBroadcast(intent)
    }

    /**
     * For each network-dependent switch without internet consent, the switch is forced off and its
     * visibility is left alone. With consent, the stored value is copied only when it differs, and
     * visibility is set. Setting isChecked in code does not invoke the change listener, so this
     * sync does not loop back into preferenceChangeListener.
     */
    fun refreshPreferences() {
        holidaySwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val specialHolidayState = CalendarPreferences.instance.specialHolidayState
                if (specialHolidayState != isChecked) {
                    isChecked = specialHolidayState
                }
            }
        }

        internationalHolidaySwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val state = CalendarPreferences.instance.internationalHolidayState
                if (state != isChecked) {
                    isChecked = state
                }
            }
        }

        subscribedContentPreference?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val subscribedContent = PreferenceUtils2.getSubscribedContent()
                if (subscribedContent != isChecked) {
                    isChecked = subscribedContent
                }
                // Visibility is updated only on the consent path, so without consent it stays as
                // the XML left it.
                isVisible = !CalendarUtils2.isEnabledByDefault()
            }
        }
        subscribedRecommendSwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val subscribedRecommend = PreferenceUtils2.getSubscribedRecommend()
                if (subscribedRecommend != isChecked) {
                    isChecked = subscribedRecommend
                }
                isVisible = CalendarPreferences.instance.showSubContent && !CalendarUtils2.isEnabledByDefault()
            }
        }

        contentPromotionSwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val contentPromotion = PreferenceUtils2.getContentPromotion()
                if (contentPromotion != isChecked) {
                    isChecked = contentPromotion
                }
                // With ads enabled the switch is hidden entirely. Otherwise it uses the same
                // four-flag condition as onSharedPreferenceChanged.
                if (AdSwitchChecker.isAdEnabled()) {
                    Logger2.log(TAG, "isGProductSeries = ${BrandUtils.isCommercialGSeries(context)}")
                    isVisible = false
                } else {
                    isVisible = CalendarPreferences.instance.run {
                        showSubContent.and(LanguageUtil.isChineseLocale(context)).and(AdSwitchChecker.isOppoAdSupport()).and(CalendarPreferences.instance.oppoAdvertIsOpen)
                    }
                }
            }
        }
        contentServiceSwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            // Mirrors the stored promotion-subscription state with no consent check.
            isChecked = CalendarPreferences.instance.subscribePromotionState
        }
        weatherSwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            if (!RequestInternetDialog.getAgreeInternet()) {
                isChecked = false
            } else {
                val weatherState = CalendarPreferences.instance.showWeather
                if (weatherState != isChecked) {
                    isChecked = weatherState
                }
                isVisible = !CalendarUtils2.isEnabledByDefault()
            }
        }
        weekAndScheduleSwitch?.apply {
            onPreferenceChangeListener = preferenceChangeListener
            val value = CalendarPreferences.instance.isWeekAndSchedule
            if (value != isChecked) {
                isChecked = value
            }
        }
    }

    fun postRefreshSwitchColor() {
        // The 400 ms delay lets the item view be laid out before its corners are restyled.
        val delayMillis = 400L
        handler.postDelayed({ refreshSwitchColor() }, delayMillis)
    }

    private fun refreshSwitchColor() {
        (subscribedContentPreference?.itemView as? COUICardListSelectedItemLayout)?.run {
            ViewPaddingUtils.applyRoundCorner(this)
        }
    }

    private fun initObserver() {
        // Collection starts only when consent is missing at creation. lifecycleScope cancels it
        // when the fragment is destroyed.
        if (!RequestInternetDialog.getAgreeInternet()) {
            lifecycleScope.launch {
                FeatureStateFlows.pendingState.collect(HolidayStateCollector(this@CalendarDisplayItemFragment))
            }
        }
    }

    /**
     * Returning false rejects the toggle so the switch keeps its old state. Returning true accepts
     * it. Unknown preferences are rejected.
     */
    private val preferenceChangeListener = OnPreferenceChangeListener { preference, newValue ->
        return@OnPreferenceChangeListener when (preference) {
            holidaySwitch -> {
                // Without consent the toggle is rejected and the dialog is shown, and
                // onHolidayConfirmed applies the requested value after confirmation. With no
                // fragment manager, the toggle is simply rejected.
                if (!RequestInternetDialog.getAgreeInternet()) {
                    fragmentManager?.let {
                        RequestInternetDialog.show(
                            it,
                            { onHolidayConfirmed(newValue) }
                        )
                    }
                    return@OnPreferenceChangeListener false
                }
                // Stores the value, reports it, and broadcasts so holiday data reloads.
                val checked = newValue as Boolean
                holidaySwitch?.isChecked = checked
                DataReport.reportSettingSwitch("setting_switch_legal", checked)
                PreferenceUtils.putBoolean("preferences_holiday", checked)
                sendHolidayUpdateBroadcast()
                true
            }

            // No consent check here. The state is stored first so that rebuilding the holiday map
            // and the month-view reload broadcast see the new value.
            internationalHolidaySwitch -> {
                val checked = newValue as Boolean
                internationalHolidaySwitch?.isChecked = checked
                CalendarPreferences.instance.internationalHolidayState = checked
                HolidayHelper.setHolidayMapFromCard(requireContext())
                DataReport.reportSettingSwitch("setting_switch_foreign_festivals", checked)
                val intent = Intent()
                intent.action = "com.ralrazo.action.MONTH_VIEW_LOAD_DATA"
                context?.sendBroadcast(intent)
                true
            }

            weatherSwitch -> {
                if (!RequestInternetDialog.getAgreeInternet()) {
                    fragmentManager?.let {
                        RequestInternetDialog.show(
                            it,
                            { onWeatherConfirmed() }
                        )
                    }
                    return@OnPreferenceChangeListener false
                }
                // Only the switch state is set here. No extra storage or broadcast happens in this
                // branch.
                weatherSwitch?.isChecked = newValue as Boolean
                true
            }

            subscribedRecommendSwitch -> {
                subscribedRecommendSwitch?.isChecked = newValue as Boolean
                PreferenceUtils.putBoolean("preferences_subscribed_recommend", newValue as Boolean)
                true
            }

            subscribedContentPreference -> {
                if (!RequestInternetDialog.getAgreeInternet()) {
                    fragmentManager?.let {
                        RequestInternetDialog.show(
                            it,
                            { onContentConfirmed() }
                        )
                    }
                    return@OnPreferenceChangeListener false
                }
                updateSubscribedContent(newValue as Boolean)
                true
            }

            informationFlowSwitch -> {
                // Turning the switch on from unchecked is rejected until the policy is accepted,
                // and then the callback checks it. Turning it off, or having no activity, is
                // accepted directly.
                if (activity != null && informationFlowSwitch?.isChecked == false) {
                    displaySettingHelper?.showPolicy({ onInformationFlowConfirmed() }, false)
                    false
                } else {
                    true
                }
            }

            // Both switches share this branch and write the promotion switch and its key.
            contentServiceSwitch, contentPromotionSwitch -> {
                contentPromotionSwitch?.isChecked = newValue as Boolean
                PreferenceUtils.putBoolean("preferences_content_promotion", newValue as Boolean)
                true
            }

            weekAndScheduleSwitch -> {
                weekAndScheduleSwitch?.isChecked = newValue as Boolean
                PreferenceUtils.putBoolean("preferences_week_and_schedule", newValue as Boolean)
                true
            }

            else -> false
        }

    }

    private val prefsUpdateCallback = SettingUpdateObserver { key, state ->
        onSettingKeyChanged(key, state)
    }

    private fun checkInformationFlowSwitch() {
        informationFlowSwitch?.apply {
            isChecked = true
        }
    }

    /**
     * On a true emission, turns holiday, subscribed content, recommend, promotion and weather on.
     * Subscribed content goes through updateSubscribedContent, so settingChanged is set and the
     * birthday rules apply. False emissions are ignored.
     */
    private class HolidayStateCollector(private val fragment: CalendarDisplayItemFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                fragment.holidaySwitch?.isChecked = true
                PreferenceUtils.putBoolean("preferences_holiday", true)
                fragment.sendHolidayUpdateBroadcast()
                fragment.updateSubscribedContent(true)
                fragment.subscribedRecommendSwitch?.isChecked = true
                PreferenceUtils.putBoolean("preferences_subscribed_recommend", true)
                fragment.contentPromotionSwitch?.isChecked = true
                PreferenceUtils.putBoolean("preferences_content_promotion", true)
                // Weather is only checked, not stored through PreferenceUtils, unlike the others.
                fragment.weatherSwitch?.isChecked = true
            }
        }
    }

    /**
     * Called after the consent dialog is confirmed. It applies the originally requested value,
     * which may be false, stores it and broadcasts.
     */
    private fun onHolidayConfirmed(newValue: Any?) {
        holidaySwitch?.isChecked = newValue as Boolean
        PreferenceUtils.putBoolean("preferences_holiday", newValue as Boolean)
        sendHolidayUpdateBroadcast()
    }

    private fun onWeatherConfirmed() {
        // Always checks the switch, whatever value was requested.
        weatherSwitch?.isChecked = true
    }

    private fun onContentConfirmed() {
        updateSubscribedContent(true)
    }

    private fun onInformationFlowConfirmed() {
        informationFlowSwitch?.isChecked = true
    }

    private fun onSettingKeyChanged(key: String?, state: Boolean) {
        // Null or empty keys are ignored. Only the calendar-type key refreshes the other-calendar
        // entry's label.
        if (!TextUtils.isEmpty(key)) {
            Logger2.log("CalendarHolidaysFragment", "key: $key, state: $state")
            if (TextUtils.equals(key, "sp_key_calendar_type")) {
                otherCalendarCategory?.assignment = getOtherCalendarName()
            }
        }
    }

    companion object {
        private const val TAG = "CalendarDisplayItemFragment"
    }

}
