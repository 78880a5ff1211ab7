/*
 * Builds the calendar settings screen from a preference XML resource. It looks up each item by key
 * and hides or removes items according to device mode, user type, region and feature checks. Most
 * items register this fragment as their click listener, so one identity-matching dispatcher opens
 * activities, dialogs and permission requests. Slow lookups run in coroutines and then switch to
 * the main thread to update summaries: the default calendar, the writable calendar list, widget
 * presence, cloud sync state and time zones. These results land in fields shared across methods,
 * such as calendars, options and the widget flags. onDestroy cancels the coroutine scopes, the
 * local receiver and pending handler posts.
 */
package com.android.calendar.oppo.preferences

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.backup.BackupManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.CrossProfileApps
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import barcelona.BarcelonaSupport
import app.system.FastClickUtils
import app.system.PermissionUtils
import com.android.calendar.GeneralPreferences
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.event.ArrayResources
import com.android.calendar.event.DefaultCalendarHelper
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.oppo.preferences.privacy.PrivacyPolicyActivity
import com.android.calendar.oppo.preferences.privacy.ThirdInfoListActivity
import com.android.calendar.oppo.selection.SettingsSelectionActivity
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import com.android.calendar.oppo.utils.ExpiredEventClearer
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.oppo.utils.SystemModeUtils
import com.android.calendar.oppo.utils.TimeZonePreferenceHelper
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.filter.EventFilterDialogFragment
import com.android.calendar.ui.main.mine.MineActivity
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeActivity
import com.coloros.calendar.app.settings.reminderway.DefaultReminderWayActivity
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.coloros.calendar.push.PushNotificationHelper
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ListFilterUtils
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.coloros.calendar.widget.bottomsheetdialog.WidgetAddDialog
import com.coloros.support.BasePreferenceFragment
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIMenuPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.heytap.cloud.sdk.base.CloudJumpHelper
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.calendar.R
import app.util.CrossProfileUtils
import app.util.MetaDataUtils
import timezone.TimeZoneInfo
import app.util.VersionUtil
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as Logger
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import com.android.calendar.alerts.NotificationFactory
import app.report.PageReporter
import preference.PreferenceUtils
import toast.ToastHelper

/**
 * Implements OnPreferenceClickListener itself, so every item that calls
 * setOnPreferenceClickListener(this) is told apart in onPreferenceClick only by reference identity
 * with the stored preference fields. An item that is found but never stored in a field falls
 * through to the final return false.
 */
class CalendarSettingFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {

    companion object {
        private const val TAG = "CalendarSettingFragment"
        /**
         * The three request codes 2, 3 and 4 are the only values onActivityResult acts on; any
         * other code is ignored even when the result is RESULT_OK.
         */
        private const val REQUEST_CODE_HOME_TIMEZONE: Int = 2
        /**
         * A local broadcast carrying this action makes RefreshReceiver reload and redisplay the
         * default calendar.
         */
        private const val ACTION_REFRESH_DEFAULT_CALENDAR =
            "com.oplus.calendar.DELETE_OWNER_CALENDAR"
        private const val REQUEST_CODE_SWITCH_DEFAULT_CALENDAR: Int = 3

        private const val REQUEST_CODE_WEEK_START_DAY: Int = 4

        /**
         * Keys in this block must match the keys in R.xml.setting_fragment; a key missing from the
         * XML makes findPreference return null, and the matching feature silently disappears.
         */
        private const val KEY_PREFERENCE_CATEGORY_REMINDER = "preference_category_reminder"
        private const val KEY_PREFERENCE_DEFAULT_REMINDER_METHOD =
            "preferences_default_reminder_method"

        private const val KEY_PREFERENCES_CLEAR_EVENTS = "preferences_events_clear"

        private const val KEY_PREFERENCES_EVENTS_DEDUPLICATION =
            "preferences_events_deduplication"

        private const val KEY_PREFERENCES_PUSH_NOTIFICATION_SETTING =
            "preferences_push_notification_setting"
        private const val KEY_PREFERENCES_PRIVACY_SETTINGS = "preferences_settings_privacy"
        private const val KEY_PREFERENCES_PERSONAL_INFO_PRIVACY =
            "preferences_personal_info_privacy"
        private const val KEY_PREFERENCES_THIRD_INFO_PRIVACY = "preferences_third_info_privacy"
        private const val KEY_PREFERENCE_EVENT_FILTER: String = "preference_event_filter"
        private const val KEY_PREFERENCES_MEETING_REMIND = "preferences_meeting_remind"
        private const val KEY_PREFERENCES_BARCELONA = "preferences_barcelona"

        /**
         * This is the storage key in sharedPreferences for the week start position. The visible
         * menu item is looked up under a different key, "key_week_start_day_preference".
         */
        const val KEY_PREFERENCE_WEEK_START_DAY: String = "preferences_week_start_day"
    }

    private var hideDeclinedPreference: COUISwitchPreference? = null
    private var clearEventsPreference: Preference? = null
    private var eventFilterPreference: Preference? = null
    private var deduplicationPreference: Preference? = null
    internal var defaultCalendarPreference: COUIMenuPreference? = null

    private var defaultReminderPreference: COUIJumpPreference? = null
    private var privacySettingsPreference: COUIJumpPreference? = null
    private var personalInfoPrivacyPreference: COUIJumpPreference? = null
    private var thirdInfoPrivacyPreference: COUIJumpPreference? = null
    private var aboutPreference: COUIJumpPreference? = null
    private var weekStartDayPreference: COUIMenuPreference? = null
    private var helpFeedbackPreference: COUIJumpPreference? = null

    /**
     * -1 means no tab index came from a push intent; handlePushIntent overwrites it only when the
     * extra is present.
     */
    private var pushTabIndex: Int = -1
    private var pushTitle: String? = null

    /**
     * fromPush is set only by handlePushIntent, and scrollToPendingPush is cleared after the first
     * scheduled highlight, so the account highlight runs at most once per fragment instance.
     */
    private var fromPush: Boolean = false
    private var scrollToPushPending: Boolean = true
    private var meetingRemindPreference: COUISwitchPreference? = null

    private var bottomSheetDialog: WidgetAddDialog? = null
    /**
     * Bound to the main looper so the delayed highlight runnables touch views on the UI thread;
     * onDestroy drops every pending post with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    private var deduplicationHelper: EventDeduplicationHelper? = null

    private var crossProfileApps: CrossProfileApps? = null
    private var homeTimeZonePreference: CalendarSwitchColorPreference? = null
    /**
     * Assigned in bindMainPreferences. updateTimeZoneState, onActivityResult and the
     * homeTimeZone.getPreference() comparison in onPreferenceClick all need that to have run
     * first, or they throw UninitializedPropertyAccessException.
     */
    internal lateinit var homeTimeZone: TimeZonePreferenceHelper

    /**
     * Loaded at most once, on the first updateTimeZoneState that finds it uninitialized; later
     * calls reuse the same list.
     */
    internal lateinit var timeZones: List<CityEntity>
    /**
     * Comes from BirthdayRemindPrefs and holds the week start position. It is obtained separately
     * from the store that the preference screen uses and that sharedPreferenceListener watches.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Created in onCreate and released in onDestroy; the clear-events click uses it in between.
     */
    private lateinit var eventClearHelper: ExpiredEventClearer
    private var defaultCalendar: CalendarEntity? =
        null
    /**
     * Filled on a background thread by setDefaultCalendarColor. Its order is the order of options
     * and of the dialog's which index, so setDefaultCalendar(which) picks the calendar the user
     * tapped.
     */
    private var calendars: List<CalendarEntity>? =
        null

    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Each IO scope uses a SupervisorJob, so a failing child does not cancel its siblings. Both
     * scopes are independent of lifecycleScope and are cancelled explicitly in onDestroy.
     */
    private val defaultCalendarJob = SupervisorJob()
    private val defaultCalendarScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + defaultCalendarJob)
    private val cloudSyncJob = SupervisorJob()
    private val cloudSyncScope: CoroutineScope = CoroutineScope(Dispatchers.IO + cloudSyncJob)
    private lateinit var refreshReceiver: RefreshReceiver

    /**
     * Set from the launcher query in onResume and flipped by updateWidgetStatus. They drive the
     * widget summary text and the initial checks of the widget dialog.
     */
    private var monthWidgetAdded = false
    private var eventsWidgetAdded = false
    /**
     * False for multi-app or guest users; bindMainPreferences then removes the widgets item from
     * its category.
     */
    private var showVisibleSettings = true

    /**
     * Shared by the hide-declined, meeting-remind, home-time-zone and Barcelona switches.
     * handlePreferenceChange's Boolean is returned to the preference framework, so false keeps the
     * new value from being applied.
     */
    private val preferenceChangeListener =
        Preference.OnPreferenceChangeListener { preference, any ->
            handlePreferenceChange(
                preference,
                any
            )
        }

    /**
     * Kept as a field because SharedPreferences holds registered listeners only weakly; a lambda
     * passed inline could be collected and stop receiving changes.
     */
    private val sharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            this.onSharedPreferenceChanged(
                sharedPreferences,
                key
            )
        }

    /**
     * Never posted from the code shown. onDestroy still removes it from the decor view so that no
     * pending copy runs after the fragment is gone.
     */
    private val updateSummaryRunnable = Runnable { this.updateDefaultCalendarSummary() }

    /**
     * Registered while the fragment is being constructed, which registerForActivityResult
     * requires. The result callback is empty, so permission state is re-checked on the next click
     * instead.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.setting_fragment)
        // Names the store that preferenceManager binds to. The sharedPreferences listener
        // registered below attaches to the preference screen's store, not to the sharedPreferences
        // field set on the next line.
        preferenceManager.setSharedPreferencesName(GeneralPreferences.getSharedPreferencesName(getContext()))
        sharedPreferences = BirthdayRemindPrefs.getPreferences(requireContext())
        localBroadcastManager =
            LocalBroadcastManager.getInstance(CustomBaseApplication.getApplication())
        val preferenceScreen = preferenceScreen
        defaultCalendarPreference =
            findPreference<COUIMenuPreference>("preference_defaultCalendar")
        hideDeclinedPreference =
            preferenceScreen.findPreference<COUISwitchPreference>("preferences_hide_declined")
        val weekStartDayPrefrence =
            this.findPreference<COUIMenuPreference>("key_week_start_day_preference")
        if (weekStartDayPrefrence != null) {
            // A precise click re-applies the stored day text as the menu's value before the menu
            // opens, so the highlighted entry follows the stored position rather than whatever the
            // menu last held.
            weekStartDayPrefrence.setOnPreciseClickListener { _, _, _ ->
                DataReport.reportClickWeekStartDay()
                weekStartDayPrefrence.setValue(getWeekStartDayText(-1))
            }
            weekStartDayPrefrence.setAssignment(getWeekStartDayText(-1))
            // The new value is turned back into its position in the menu entries and handed to
            // onWeekStartDayChange. Returning false stops the menu from persisting the value
            // itself; for example, the third entry gives index 2, and onWeekStartDayChange stores
            // "2".
            weekStartDayPrefrence.setOnPreferenceChangeListener { _, newValue ->
                Logger.i(TAG, "newValue: " + newValue)
                onWeekStartDayChange(
                    weekStartDayPrefrence.findIndexOfValue(newValue.toString())
                )
                false
            }
        }

        weekStartDayPreference = weekStartDayPrefrence

        clearEventsPreference =
            findPreference<Preference>(KEY_PREFERENCES_CLEAR_EVENTS)
        eventFilterPreference =
            findPreference<Preference>(KEY_PREFERENCE_EVENT_FILTER)
        deduplicationPreference =
            findPreference<Preference>(KEY_PREFERENCES_EVENTS_DEDUPLICATION)
        defaultReminderPreference =
            findPreference<COUIJumpPreference>("preferences_default_reminder")
        defaultReminderMethodPreference =
            findPreference<COUIJumpPreference>(
                KEY_PREFERENCE_DEFAULT_REMINDER_METHOD
            )
        pushNotificationPreference =
            findPreference<COUIJumpPreference>(
                KEY_PREFERENCES_PUSH_NOTIFICATION_SETTING
            )

        // Evaluated before bindMainPreferences, which reads it to decide whether the widgets item
        // is removed.
        showVisibleSettings =
            !SystemModeUtils.isMultiAppUser() && !SystemModeUtils.isGuestUser()

        defaultCalendarPreference?.setOnPreferenceClickListener(this)
        // Starts the account check early so that googleAccountLoggedIn is likely set before the
        // user taps the default calendar item under fold override; until it is set, the flag stays
        // false and the tap does nothing.
        checkGoogleAccountState()

        hideDeclinedPreference?.onPreferenceChangeListener = this.preferenceChangeListener

        privacySettingsPreference = findPreference<COUIJumpPreference>(KEY_PREFERENCES_PRIVACY_SETTINGS)
        privacySettingsPreference?.setOnPreferenceClickListener(this)
        personalInfoPrivacyPreference =
            findPreference<COUIJumpPreference>(KEY_PREFERENCES_PERSONAL_INFO_PRIVACY)
        // Both privacy entries are hidden whenever isEnabledByDefault is true, yet they keep their
        // click listeners, which never fire while hidden.
        personalInfoPrivacyPreference?.isVisible = !CalendarUtils2.isEnabledByDefault()
        personalInfoPrivacyPreference?.setOnPreferenceClickListener(this)
        thirdInfoPrivacyPreference =
            findPreference<COUIJumpPreference>(KEY_PREFERENCES_THIRD_INFO_PRIVACY)
        thirdInfoPrivacyPreference?.isVisible = !CalendarUtils2.isEnabledByDefault()
        thirdInfoPrivacyPreference?.setOnPreferenceClickListener(this)

        aboutPreference = findPreference<COUIJumpPreference>("preferences_about")
        aboutPreference?.setOnPreferenceClickListener(this)

        cloudSyncPreference = findPreference<COUIPreference>("preferences_cloud_sync")
        val cloudSync = cloudSyncPreference
        // The initial summary uses the cached cloudSwitchIsOpen value; onStart recomputes that
        // flag in the background and rewrites the summary.
        if (cloudSync != null) {
            cloudSync.isVisible = this.isCloudSyncEnabled()
            val hasOpen: Boolean = CalendarPreferences.instance.cloudSwitchIsOpen
            val context: Context? = cloudSync.context
            cloudSync.setAssignment(
                if (hasOpen)
                    context?.getString(R.string.switcher_opened)
                else
                    context?.getString(R.string.switcher_not_opened)
            )
        }
        cloudSyncPreference?.setOnPreferenceClickListener(this)
        displayItemPreference =
            findPreference<COUIJumpPreference>("preferences_calendar_display_item")
        // Under isEnabledByDefault the XML summary of the display item is replaced with a fixed
        // resource string.
        if (CalendarUtils2.isEnabledByDefault()) {
            displayItemPreference?.summary =
                requireContext().getString(R.string.calendar_display_item_summary)
        }
        displayItemPreference?.setOnPreferenceClickListener(this)
        if (CalendarUtils2.isEnabledByDefault()) {
            displayItemPreference?.summary =
                requireContext().getString(R.string.calendar_display_item_summary)
        }

        this.initRelationPreference()

        clearEventsPreference?.setOnPreferenceClickListener(this)
        eventFilterPreference?.setOnPreferenceClickListener(this)
        deduplicationPreference?.setOnPreferenceClickListener(this)
        defaultReminderPreference?.setOnPreferenceClickListener(this)
        defaultReminderMethodPreference?.setOnPreferenceClickListener(this)

        pushNotificationPreference?.setOnPreferenceClickListener(this)
        // Registered here and again in onStart, and unregistered in onStop, so changes are heard
        // from creation until the first stop and then only while started.
        preferenceScreen.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this.sharedPreferenceListener)

        // This and setDefaultCalendarColor both write the default calendar's assignment from
        // background work. setDefaultCalendarColor writes only if defaultCalendar has already been
        // loaded when its main-thread step runs.
        loadAndSetDefaultCalendar()

        registerRefreshReceiver()

        bindMainPreferences()
        updateAppVersion()
        initFeedbackPreference()
        // Schedules the account highlight only when fromPush is already true at this point;
        // handlePushIntent sets that flag in onViewCreated.
        scrollToPushTab()
        handleTipArgument()
        updateClearEventsVisibility()
        setDefaultCalendarColor()

        // The email collection runs only when both calendar permissions are granted; a single
        // missing permission skips it.
        if (isSyncEnabledFor(
                "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR"
            )
        ) {
            CollectPrivacyAction.collectEmailAddress()
        }
    }

    /**
     * Whether an injected FeedbackBridge exists decides the help item's visibility; without one
     * the item is hidden and gets no click listener.
     */
    fun initFeedbackPreference() {
        helpFeedbackPreference =
            findPreference<COUIJumpPreference>("preferences_help_and_feedback")
        val feedback: FeedbackBridge? = Injector.injectFactory<FeedbackBridge>()
        if (feedback != null) {
            helpFeedbackPreference?.isVisible = true
            helpFeedbackPreference?.onPreferenceClickListener = this
        } else {
            helpFeedbackPreference?.isVisible = false
        }
    }

    /**
     * Used as the deferred action after the internet consent dialog, so the bridge is looked up
     * again when it runs.
     */
    private fun openFeedback(activity: FragmentActivity) {
        Injector.injectFactory<FeedbackBridge>()?.openFeedbackPage(activity)
    }

    /**
     * With no cached user model, the model is refreshed under this fragment's lifecycle and
     * AccountLoginCallback receives the type; callers pass 1 from the account paths and 2 from
     * cloud sync. With a model present, cloud sync starts at once whatever the type.
     */
    fun requestLogin(type: Int) {
        if (AccountManager2.getInstance().getUserModel(requireContext()) == null) {
            AccountManager2.getInstance().refreshUserModelWithLifecycle(
                OPlusCalendarApplication.getApplicationInstance(),
                AccountLoginCallback(type, this),
                this
            )
        } else {
            startCloudSync(requireContext())
        }
    }

    /**
     * When the cloud switch isn't supported here, the external cloud switch page opens instead;
     * otherwise the in-app sync screen opens with highlighting and the settings-origin flags.
     */
    fun startCloudSync(context: Context) {
        if (!CloudkitHelper.isSwitchSupported(context)) {
            this.jumpToCloudSwitchActivity(context)
        } else {
            CalendarCloudSyncActivity.launchWithParams(
                requireContext(),
                highlight = true,
                formSetting = true,
                fromSystemSetting = mIsFromSetting
            )
        }
    }

    private var displayItemPreference: COUIJumpPreference? = null
    private var relationItemPreference: COUIJumpPreference? = null

    /**
     * Reads showVisibleSettings and creates homeTimeZone, so it must run after showVisibleSettings
     * is computed and before any time zone work or click handling.
     */
    private fun bindMainPreferences() {
        this.meetingRemindPreference =
            this.findPreference<COUISwitchPreference>(KEY_PREFERENCES_MEETING_REMIND)
        val meetingRemind = meetingRemindPreference
        if (meetingRemind != null) {
            meetingRemind.onPreferenceChangeListener = this.preferenceChangeListener
            // The meeting reminder switch is hidden under software-confidential builds or
            // isEnabledByDefault; it stays wired either way.
            val visibility =
                VersionUtil.isSoftwareConfidential() || CalendarUtils2.isEnabledByDefault()
            meetingRemind.isVisible = !visibility
        }

        this.showWidgetsPreference =
            this.findPreference<CalendarJumpPreference>("preferences_show_widgets")

        val preference: CalendarJumpPreference? =
            this.findPreference<CalendarJumpPreference>("preferences_account_calendar")
        // Under isEnabledByDefault the account item becomes an add-accounts entry with no login
        // summary; otherwise its summary shows the login state read when the screen is built, and
        // updateAccountState refreshes it later.
        if (preference != null) {
            if (CalendarUtils2.isEnabledByDefault()) {
                preference.setTitle(preference.context?.getString(R.string.oppo_add_accounts))
            } else {
                preference.setTitle(preference.context?.getString(R.string.account))
                val summary: String?
                if (AccountManager2.getInstance()
                        .isLoggedIn()
                ) {
                    summary = preference.context?.getString(R.string.mine_login)
                } else {
                    summary = preference.context?.getString(R.string.mine_not_login)
                }
                preference.setAssignment(summary)
            }
        }
        this.accountCalendarPreference = preference

        val calendarPreference: COUIJumpPreference? =
            this.findPreference<COUIJumpPreference>("preferences_calendar_class")
        if (calendarPreference != null) {
            calendarPreference.setTitle(calendarPreference.context?.getString(R.string.calendar_class))
        }
        this.calendarClassPreference = calendarPreference

        this.accountCalendarPreference?.setOnPreferenceClickListener(this)
        this.calendarClassPreference?.setOnPreferenceClickListener(this)
        this.showWidgetsPreference?.setOnPreferenceClickListener(this)

        // Built from this.context here, before updateTimeZoneState below reads it.
        homeTimeZone = TimeZonePreferenceHelper(this.context)
        homeTimeZonePreference =
            preferenceScreen.findPreference<CalendarSwitchColorPreference>("preferences_home_tz_enabled")
        this.homeTimeZone.setPreference(preferenceScreen.findPreference<COUIJumpPreference>("preferences_tz_override"))

        this.homeTimeZone.setPreferenceClickListener(this)
        updateTimeZoneState()

        // The widgets item must exist when the visible-settings category is present, because the
        // !! throws on a null item.
        if (!this.showVisibleSettings) {
            val preferenceCategory: PreferenceCategory? =
                this.findPreference<PreferenceCategory>("visible_settings_category")
            if (preferenceCategory != null) {
                preferenceCategory.removePreference(this.showWidgetsPreference!!)
            }
        }

        // Under fold override the push item is removed from the reminder category; the !! requires
        // that item to exist whenever that category does.
        if (CommonUtils.isFoldOverride()) {
            val reminder: PreferenceCategory? =
                this.findPreference<PreferenceCategory>(KEY_PREFERENCE_CATEGORY_REMINDER)
            if (reminder != null) {
                reminder.removePreference(this.pushNotificationPreference!!)
            }
        }

        this.barcelonaPreference =
            this.findPreference<COUISwitchPreference>(KEY_PREFERENCES_BARCELONA)
        // An unsupported Barcelona switch is removed and its field nulled, so the identity checks
        // in handlePreferenceChange can never match it.
        if (!BarcelonaSupport.isSupported()) {
            val barcelona: PreferenceCategory? =
                this.findPreference<PreferenceCategory>("visible_settings_category")
            if (barcelona != null) {
                barcelona.removePreference(this.barcelonaPreference!!)
            }
            this.barcelonaPreference = null
        }

        val barcelonaSwitch = this.barcelonaPreference
        if (barcelonaSwitch != null) {
            // Until internet access is agreed, the summary shows the network prompt; after that,
            // it shows the feature tip. It is set once when the screen is built.
            barcelonaSwitch.setSummary(
                if (!RequestInternetDialog.getAgreeInternet())
                    R.string.barce_access_network_tops
                else
                    R.string.settings_barcelona_tips
            )
            barcelonaSwitch.setOnPreferenceChangeListener(this.preferenceChangeListener)
        }
    }

    internal var accountCalendarPreference: CalendarJumpPreference? = null
    private var calendarClassPreference: COUIJumpPreference? = null
    private var barcelonaPreference: COUISwitchPreference? = null
    private var showWidgetsPreference: CalendarJumpPreference? = null

    private var pushNotificationPreference: COUIJumpPreference? = null
    internal var cloudSyncPreference: COUIPreference? = null
    private var defaultReminderMethodPreference: COUIJumpPreference? = null
    private var appVersionPreference: COUIPreference? = null
    private var crossProfileSwitchClicked = false

    /**
     * The cross-profile item shows only under isEnabledByDefault, on API level R or later, and for
     * the work version. CrossProfileApps is fetched whatever the result so that the click handler
     * can use it.
     */
    fun initRelationPreference() {
        this.relationItemPreference =
            findPreference<COUIJumpPreference>("preferences_calendar_relation_item")
        this.relationItemPreference?.onPreferenceClickListener = this

        val isEnableByDefault = CalendarUtils2.isEnabledByDefault()
        val isSdkSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        crossProfileApps = context?.getSystemService(CrossProfileApps::class.java)
        this.relationItemPreference?.isVisible =
            isEnableByDefault && isSdkSupport && CalendarPreferences.instance.isWorkVersion
        this.relationItemPreference?.summary = getOnOffSummary()
    }

    /**
     * Returning true lets the switch store its new value. Hide-declined and meeting-remind also
     * set isChecked directly. Turning home time zone on applies the saved zone, and turning it off
     * applies "auto"; either way a broadcast is sent and the zone picker is shown or hidden. For
     * the Barcelona switch both on and off return true, because false matches neither of its
     * branches and falls through to the final return. Any other preference returns false.
     */
    private fun handlePreferenceChange(preference: Preference, newValue: Any): Boolean {
        if (preference === this.hideDeclinedPreference) {
            this.hideDeclinedPreference?.isChecked = newValue as Boolean
        } else if (preference === this.meetingRemindPreference) {
            this.meetingRemindPreference?.isChecked = newValue as Boolean
            DataReport.reportSettingSwitch("meeting_remind", newValue as Boolean)
        } else if (preference === this.homeTimeZonePreference) {
            val on = newValue as Boolean
            val timeZone: String? =
                if (on) this.homeTimeZone.getSavedTimeZone() else "auto"
            CalendarUtils2.setHomeTimeZone(getContext(), timeZone)
            this.sendHomeTimeZoneChanged()
            this.homeTimeZone.setPreferenceVisible(on)
            DataReport.reportUseHomeTimeZone(on)
        } else if (preference === this.barcelonaPreference && newValue == true) {
            // Switched on: the match job fetches the team's matches.
            BarcelonaSupport.scheduleMatchUpdate(requireContext())
        } else if (preference !== this.barcelonaPreference) {
            return false
        }
        return true
    }

    /**
     * Tells the backup service this package's data changed on every key, then passes the change
     * on; a detached fragment passes a null package name.
     */
    private fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        val activity: Activity? = getActivity()
        BackupManager.dataChanged(activity?.packageName)
        this.onPreferenceStorageChanged(sharedPreferences, key)
    }

    /**
     * Acts only on the week start key. The stored text must be a decimal integer, since toInt
     * throws otherwise; "1", for example, sets server version 1 and broadcasts 1. Other keys are
     * ignored.
     */
    fun onPreferenceStorageChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        if (!TextUtils.isEmpty(key) && key == KEY_PREFERENCE_WEEK_START_DAY) {
            val weekStartDay = sharedPreferences.getString(key, "0")
            if (weekStartDay != null) {
                SubscriptionServerState.setServerVersion(weekStartDay.toInt())
                this.sendWeekStartDayChanged(weekStartDay.toInt())
            }
        }
    }

    /**
     * Runs on IO: it queries writable calendars, filters them, and builds options so that
     * options[i] is the label of calendars[i]. A null query result returns early and leaves both
     * fields as they were. The main-thread step then relabels the default calendar item, but only
     * if defaultCalendar is already loaded.
     */
    fun setDefaultCalendarColor() {
        lifecycleScope.launch(Dispatchers.IO) {
            this@CalendarSettingFragment.calendars =
                CalendarDao.getInstance(CustomBaseApplication.getApplication())
                    .queryWritableCalendarForAgenda(CustomBaseApplication.getApplication(), false, null, null)
            if (this@CalendarSettingFragment.calendars == null) {
                return@launch
            }
            // Local calendars are dropped unless they carry the "local account" display name
            this@CalendarSettingFragment.calendars =
                this@CalendarSettingFragment.calendars!!.filter { calendar ->
                    !(OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(
                        calendar.accountName,
                        calendar.accountType
                    ) && !TextUtils.equals(calendar.calendarDisplayName, "local account"))
                }
            val calendars2 = this@CalendarSettingFragment.calendars!!
            // Replaced as a whole array on each run, so an open dialog keeps the array it was
            // built with.
            options = Array(calendars2.size) { "" }
            for (i in calendars2.indices) {
                val calendarEntity = calendars2[i]
                val displayName: String =
                    CalendarUtils.getCalendarDisplayLabelFromSetting(
                        getContext(),
                        calendarEntity.accountName,
                        calendarEntity.accountType,
                        calendarEntity.calendarDisplayName
                    )
                options[i] = displayName
            }

            withContext(Dispatchers.Main) {
                val current = defaultCalendar
                if (current != null) {
                    defaultCalendarPreference?.setAssignment(
                        CalendarUtils.getCalendarDisplayLabelFromSetting(
                            getContext(),
                            current.accountName,
                            current.accountType,
                            current.calendarDisplayName
                        )
                    )
                }
            }
        }
    }

    internal lateinit var options: Array<String>

    /**
     * Rebuilt for every dialog, with true only at the index whose calendar id equals the current
     * default's id.
     */
    private lateinit var selectedStatus: BooleanArray
    /**
     * Written from an IO coroutine in checkGoogleAccountState. Under fold override it decides
     * whether tapping the default calendar item opens the selector.
     */
    internal var googleAccountLoggedIn = false

    /**
     * which is a position in R.array.week_start_day. It is stored as text, reported, pushed to
     * PreferenceUtils observers, and shown as the item's text through getWeekStartDayText(which).
     */
    fun onWeekStartDayChange(which: Int) {
        Logger.i(TAG, "onWeekDayStartChange, position: " + which)
        sharedPreferences.edit().putString(KEY_PREFERENCE_WEEK_START_DAY, which.toString())
            .apply()
        DataReport.reportSettingsStateOne(which.toString())
        PreferenceUtils.notifyObserver(KEY_PREFERENCE_WEEK_START_DAY, true)
        weekStartDayPreference?.setAssignment(getWeekStartDayText(which))
    }

    /**
     * An index of -1 means read the stored position, defaulting to "0"; any other index is used
     * directly. With "1" stored, -1 returns entry 1, while 3 returns entry 3 whatever is stored.
     * An index outside the array throws, and the result is null when the context or resources are
     * unavailable.
     */
    fun getWeekStartDayText(index: Int): String? {
        val weekDayText: String? =
            this.sharedPreferences.getString(KEY_PREFERENCE_WEEK_START_DAY, "0")
        val dayIndex: Int? = if (index != -1) {
            index
        } else {
            weekDayText?.toInt()
        }
        val weekDayArray: Array<String>? =
            getContext()?.resources?.getStringArray(R.array.week_start_day)
        if (dayIndex != null) {
            return weekDayArray?.get(dayIndex)
        } else {
            return ""
        }
    }

    /**
     * Registered with the application-wide LocalBroadcastManager, so only in-process local
     * broadcasts of these two actions reach the receiver; onDestroy unregisters it.
     */
    fun registerRefreshReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_refresh_service_setting")
        filter.addAction(ACTION_REFRESH_DEFAULT_CALENDAR)
        val receiver = RefreshReceiver()
        this.refreshReceiver = receiver
        this.localBroadcastManager?.registerReceiver(receiver, filter)
    }

    /**
     * Only RESULT_OK with data is handled. The home time zone path defaults "index" to 1 and needs
     * it above 0, then uses it as a city id: index 5 looks up the city with id 5, saves and shows
     * its zone, applies it and broadcasts. The other two codes default to index 0 and reuse the
     * same setters as the dialog and menu paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens and results without data change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_HOME_TIMEZONE -> {
                    val selectIndex: Int = IntentExtras.getIntExtra(data, "index", 1)
                    if (selectIndex > 0) {
                        val cityModel = this.homeTimeZone.findCityById(selectIndex)
                        this.homeTimeZone.saveTimeZone(cityModel.timeZoneValue)
                        this.homeTimeZone.setAssignment(cityModel.gmtDisplayName)
                        CalendarUtils2.setHomeTimeZone(
                            this.context,
                            cityModel.timeZoneValue
                        )
                        this.sendHomeTimeZoneChanged()
                    }
                }

                REQUEST_CODE_SWITCH_DEFAULT_CALENDAR -> {
                    val selectIndex2: Int = IntentExtras.getIntExtra(data, "index", 0)
                    setDefaultCalendar(selectIndex2)
                }

                REQUEST_CODE_WEEK_START_DAY -> {
                    val index: Int = IntentExtras.getIntExtra(data, "index", 0)
                    this.onWeekStartDayChange(index)
                }
            }
        }
    }

    /**
     * Floating-window suitability can change with configuration, so the navigation icon and the
     * filter item's visibility are re-evaluated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.updateToolbarNavigation()
    }

    /**
     * An empty permission list counts as enabled. Otherwise it returns false at the first
     * permission that isn't granted.
     */
    private fun isSyncEnabledFor(vararg permissions: String): Boolean {
        if (permissions.isNotEmpty()) {
            val permissionsLength: Int = permissions.size
            var i = 0
            while (i < permissionsLength) {
                val permission: String = permissions[i]
                if (!PermissionUtils.hasPermission(permission)) {
                    return false
                }
                ++i
            }
        }
        return true
    }

    /**
     * which must be a valid position in calendars; a null list leaves defaultCalendar null and
     * changes nothing else, while an out-of-range index throws from List.get. A valid index saves
     * the default, updates suggested events, reports the source type and label, and relabels the
     * item.
     */
    fun setDefaultCalendar(which: Int) {
        val calendar = this.calendars?.get(which)
        this.defaultCalendar = calendar
        if (calendar != null) {
            DefaultCalendarUtils.setDefaultCalendar(
                calendar.id,
                calendar.accountName, calendar.accountType,
                calendar.calendarDisplayName
            )
            SuggestEventDao.updateDefaultCalendar(calendar)
            DataReport.reportDefaultCalendar(
                getContext(),
                this.getCalendarSourceType(
                    calendar.accountName,
                    calendar.accountType,
                    calendar.calendarDisplayName
                )
            )

            val activity: FragmentActivity? = getActivity()
            val calendarName: String? = CalendarUtils.getCalendarDisplayLabelFromSetting(
                activity, calendar.accountName,
                calendar.accountType, calendar.calendarDisplayName
            )
            defaultCalendarPreference?.setAssignment(calendarName)
            DataReport.reportSettingsStateTwo(calendarName)
        }
    }

    /**
     * Checks run in order: a local calendar gives 0 even when the Accounts type check would also
     * match, a matching account type gives 1, and everything else gives 2.
     */
    fun getCalendarSourceType(
        accountName: String?,
        accountTYpe: String?,
        name: String?
    ): Int {
        if (CalendarUtils.isLocalCalendar(accountName, accountTYpe, name)) {
            return 0
        }
        if (OPlusCalendarCustomization.Accounts.isHeytapAccount(accountTYpe)) {
            return 1
        }
        return 2
    }

    override fun onResume() {
        super.onResume()
        val listView: RecyclerView? = getListView()
        if (listView != null) {
            // Zero remove duration makes rows removed by removePreference vanish without the
            // default fade.
            listView.itemAnimator?.removeDuration = 0L
        }
        val context: Context? = this.context
        if (context != null) {
            // Both launcher checks run on IO before one main-thread update of the widget summary,
            // so the text always reflects both flags from the same pass.
            lifecycleScope.launch(Dispatchers.IO) {
                monthWidgetAdded = LauncherWidgetUtils.isWidgetAdded(
                    context,
                    "com.oplus.calendar/com.coloros.calendar.launcher.widget.MonthWidgetProvider"
                )
                eventsWidgetAdded = LauncherWidgetUtils.isWidgetAdded(
                    context,
                    "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget"
                )
                withContext(Dispatchers.Main) {
                    val widgetsStatus = showWidgetsPreference

                    widgetsStatus?.setAssignment(getWidgetPreviewText())
                }
            }
        }
        // The cross-profile summary is refreshed on every return to the screen. The switch result
        // is reported once after a click, because crossProfileSwitchClicked is cleared right after
        // the report.
        if (CalendarUtils2.isEnabledByDefault() && CalendarPreferences.instance.isWorkVersion) {
            this.relationItemPreference?.summary = getOnOffSummary()
            if (this.crossProfileSwitchClicked) {
                val isSync = if (isSyncEnabled()) "on" else "off"
                PageReporter.reportEventMap(
                    requireContext(),
                    mapOf(
                        "data_type" to "switch_result",
                        "turn_on" to isSync
                    )
                )
                this.crossProfileSwitchClicked = false
            }
        }
        // The push channel is recreated on resume when notifications are allowed and the channel
        // is missing, except under fold override.
        if (!CommonUtils.isFoldOverride()
            && PermissionUtils.hasNotificationPermission()
        ) {
            if (PushNotificationHelper.getPushChannel(OPlusCalendarApplication.getApplicationInstance()) == null) {
                PushNotificationHelper.createPushChannel(OPlusCalendarApplication.getApplicationInstance())
            }
        }
        val activity = getActivity()
        if (activity is CalendarSettingActivity) {
            val model = activity.obtainViewModel()
            val openChannel = PushNotificationHelper
                .isNotificationChannelEnabled(OPlusCalendarApplication.getApplicationInstance(), "calendar_push_channel_id")
            Logger.i(
                TAG,
                "onResume " + model.pendingResult + ",channelOpen " + openChannel + " " + model
            )
            // pendingResult holds the channel state recorded in onCreate; a different state now,
            // for example after the user enabled the channel in system settings, is reported as a
            // switch change.
            if (model.pendingResult != openChannel) {
                DataReport.reportPushChannelSwitch(false, openChannel)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        this.preferenceScreen.getSharedPreferences()!!
            .registerOnSharedPreferenceChangeListener(this.sharedPreferenceListener)

        // Cloud sync counts as open only if internet access has been agreed and cloud sync reports
        // opened. The cached flag is written on IO, then the summary is rewritten on the main
        // thread.
        this.cloudSyncScope.launch {
            CalendarPreferences.instance.cloudSwitchIsOpen = 
                RequestInternetDialog.getAgreeInternet() &&
                    CloudkitHelper.isCloudSyncOpened(OPlusCalendarApplication.getApplicationInstance())
            
            withContext(Dispatchers.Main) {
                val cloudSync = cloudSyncPreference
                if (cloudSync != null) {
                    val context: Context? = cloudSync.context
                    cloudSync.setAssignment(
                        if (CalendarPreferences.instance.cloudSwitchIsOpen)
                            context?.getString(R.string.switcher_opened)
                        else
                            context?.getString(R.string.switcher_not_opened)
                    )
                }
            }
        }
    }

    /**
     * Wraps the on/off word in a span with the primary color over its whole length. Calling
     * isSyncEnabled also rewrites the cached isWorkRelation flag.
     */
    fun getOnOffSummary(): CharSequence {
        val isSync: String = if (this.isSyncEnabled())
            getResources().getString(R.string.on)
        else
            getResources().getString(R.string.off)
        val builder: SpannableString = SpannableString(isSync)
        builder.setSpan(
            ForegroundColorSpan(ScrollAnimationHelper.getPrimaryColor(this.getContext())),
            0,
            isSync.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    override fun onStop() {
        super.onStop()
        this.preferenceScreen.getSharedPreferences()!!
            .unregisterOnSharedPreferenceChangeListener(this.sharedPreferenceListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saves the toolbar's original icon before updateToolbarNavigation may swap in the cancel
        // icon, so the original can be restored later.
        this.navigationIcon = mToolbar.navigationIcon
        val activity = getActivity()
        this.handlePushIntent(activity?.intent)
        this.updateToolbarNavigation()
        this.setupListDivider()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getActivity()?.configureSystemWindows(false, null, mRootView)
    }

    /**
     * Acts only when the push tab extra is present: it records the tab index (default -1) and the
     * title, marks the screen as opened from a push, and reports the title.
     */
    private fun handlePushIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        if (intent.hasExtra("extra_push_back_main_tab")) {
            pushTabIndex = IntentExtras.getIntExtra(
                intent,
                "extra_push_back_main_tab",
                -1
            )
            pushTitle = IntentExtras.getStringExtra(intent, "extra_title")
            fromPush = true
            DataReport.reportTitle("200144806", this.getPushTitle())
        }
    }

    fun getPushTabIndex(): Int {
        return this.pushTabIndex
    }

    fun getPushTitle(): String? {
        return this.pushTitle
    }

    /**
     * The 400 ms delay gives the list time to lay out the account row, so its itemView exists when
     * the highlight runs.
     */
    fun scrollToPushTab() {
        if (fromPush && scrollToPushPending) {
            handler.postDelayed({ animateAccountItem() }, 400)
            scrollToPushPending = false
        }
    }

    /**
     * Does nothing when the row is not bound or is not a selectable card layout, because the is
     * check fails for null.
     */
    private fun animateAccountItem() {
        val viewLayout = this.accountCalendarPreference?.itemView
        if (viewLayout is COUICardListSelectedItemLayout) {
            ViewPaddingUtils.startHighlightAnimation(viewLayout)
        }
    }

    private fun setupListDivider() {
        ScrollAnimationHelper.bindScrollDivider(
            getListView(),
            mDivider
        )
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return PoolingPreferenceAdapter(preferenceScreen)
    }

    /**
     * eventClearHelper and refreshReceiver are lateinit, so this needs onCreate and the receiver
     * registration to have run. Both IO scopes are cancelled here because they are not tied to the
     * lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.eventClearHelper.release()
        this.deduplicationHelper?.cancelDeduplicate()
        getActivity()?.window?.decorView?.removeCallbacks(this.updateSummaryRunnable)
        localBroadcastManager?.unregisterReceiver(this.refreshReceiver)
        this.defaultCalendarScope.cancel()
        this.cloudSyncScope.cancel()

        handler.removeCallbacksAndMessages(null)
        CommonDialogView.dismissCurrentDialog()
    }

    /**
     * Caches the version item in appVersionPreference and fills its summary from the application's
     * version string.
     */
    fun updateAppVersion() {
        val appVersion: COUIPreference? =
            findPreference<COUIPreference>("preferences_app_version")
        appVersionPreference = appVersion
        appVersion?.summary = OPlusCalendarApplication.getVersion(activity, true, true)
    }

    /**
     * Reads the login state on IO and rewrites the account summary on the main thread. Under
     * isEnabledByDefault the item has no login summary, so it is left alone.
     */
    fun updateAccountState() {
        lifecycleScope.launch(Dispatchers.IO) {
            val isLoggedIn = AccountManager2.getInstance()
                .isLoggedIn()
            withContext(Dispatchers.Main) {
                val preference = accountCalendarPreference
                if (preference != null && !CalendarUtils2.isEnabledByDefault()) {
                    preference.setAssignment(
                        preference.context?.getString(
                            if (isLoggedIn) R.string.mine_login else R.string.mine_not_login
                        )
                    )
                }
            }
        }
    }

    /**
     * Example: with both widgets added the result is the month hint, a space, then the events
     * name; with only the events widget, just the name; with neither, the none text.
     */
    fun getWidgetPreviewText(): CharSequence {
        var result = ""
        if (this.monthWidgetAdded) {
            result = getString(R.string.month_widget_preview_hint)
        }
        if (this.eventsWidgetAdded) {
            if (result != "") {
                result = result + " "
            }
            result = result + getString(R.string.events_widget_preview_name)
        }
        if (!TextUtils.isEmpty(result)) {
            return result
        } else {
            return getString(R.string.none_text)
        }
    }

    /**
     * Four paths: under isEnabledByDefault, the system add-account screen for the account type in
     * the intent, with any launch failure logged; when logged in, the account settings page; when
     * internet access has not been agreed, the consent dialog with login deferred; otherwise login
     * straight away with type 1.
     */
    fun openAccountSettings() {
        if (CalendarUtils2.isEnabledByDefault()) {
            try {
                val intent = Intent("android.settings.ADD_ACCOUNT_SETTINGS")
                intent.putExtra("account_types", arrayOf<String>("com.google"))
                startActivity(intent)
            } catch (e: Throwable) {
                Logger.e("MineFragment", "addAccount ActivityNotFoundException " + e.message)
            }
        } else if (AccountManager2.getInstance()
                .isLoggedIn()
        ) {
            AccountAgent.startAccountSettingActivity(getContext(), null)
            SubscriptionServerState.setOverridden(true)
            DataReport.reportMoreItemClick(this.context, "1")
        } else if (!RequestInternetDialog.getAgreeInternet()) {
            val fm = getFragmentManager()
            if (fm != null) {
                RequestInternetDialog.show(fm, { this.requestAccountLogin() })
            }
        } else {
            SubscriptionServerState.setOverridden(true)
            requestLogin(1)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A fast repeat click is consumed by returning true without acting, so no screen opens
        // twice.
        if (FastClickUtils.isFastClick()) {
            return true
        }
        if (preference === this.clearEventsPreference) {
            DataReport.reportClearEventsClick(getContext())
            this.eventClearHelper.startClear()
            return true
        } else if (preference === this.eventFilterPreference) {
            // The event filter also checks its own click interval; a click that fails this check
            // is still consumed.
            if (CalendarUtils2.checkClickInterval()) {
                DataReport.reportMoreItemClick(getContext(), "6")
                DataReport.reportTypeOnly("0")
                this.showEventFilterDialog()
            }

            return true
        } else if (preference === this.deduplicationPreference) {
            // The helper is created once and reused so that onDestroy can cancel a deduplication
            // still running.
            if (this.deduplicationHelper == null) {
                this.deduplicationHelper = EventDeduplicationHelper(requireContext())
            }
            this.deduplicationHelper?.showClearAllDialog(getActivity())
            return true
        } else if (preference === this.pushNotificationPreference) {
            // Without notification permission the three reminder and push items ask for it instead
            // of opening; the user must tap again after granting.
            if (!PermissionUtils.hasNotificationPermission()) {
                requestNotificationPermission()
            } else {
                val channel =
                    PushNotificationHelper.getPushChannel(getContext())

                if (channel != null) {
                    PushNotificationHelper.settingPushChannel(getContext())
                } else {
                    Logger.e(
                        TAG,
                        "checkPushChannel found null"
                    )
                }
            }
            return true
        } else {
            if (preference === this.defaultReminderMethodPreference) {
                if (!PermissionUtils.hasNotificationPermission()) {
                    requestNotificationPermission()
                } else {
                    // The reminder channel is created or updated before the reminder way screen
                    // opens, so the screen sees an existing channel.
                    NotificationFactory.createOrUpdateChannel(getContext(), 0, true, null)
                    openReminderWaySettings()
                }
                return true
            } else if (preference === this.defaultReminderPreference) {

                if (!PermissionUtils.hasNotificationPermission()) {
                    requestNotificationPermission()
                } else {
                    reportReminderSettings()
                    openDefaultReminderTime()
                }

                return true
            } else if (preference === this.defaultCalendarPreference) {
                // Under fold override the selector opens only after an account was found by
                // checkGoogleAccountState; the tap is consumed either way.
                if (CommonUtils.isFoldOverride()) {
                    if (this.googleAccountLoggedIn) {
                        this.showDefaultCalendarSelector()
                    }
                } else {
                    this.showDefaultCalendarSelector()
                }
                return true
            } else if (preference === this.helpFeedbackPreference) {
                val activity: FragmentActivity? = getActivity()
                if (activity != null) {
                    // Without internet consent the feedback page opens only from the dialog's
                    // callback; with consent it opens at once.
                    if (!RequestInternetDialog.getAgreeInternet()) {
                        val fm: FragmentManager? = getFragmentManager()
                        if (fm != null) {
                            RequestInternetDialog.show(fm, { this.openFeedback(activity) })
                        }
                        return true
                    }
                    Injector.injectFactory<FeedbackBridge>()?.openFeedbackPage(activity)
                }
                return true
            } else if (preference === this.privacySettingsPreference) {
                this.openPrivacyPage()
                return true
            } else if (preference === this.personalInfoPrivacyPreference) {
                this.openPrivacyPolicy()
                return true
            } else if (preference === this.thirdInfoPrivacyPreference) {
                this.openThirdInfoList()
                return true
            } else if (preference === this.aboutPreference) {
                this.openAbout()
                return true
            } else if (preference === this.homeTimeZone.getPreference()) {
                openHomeTimeZoneSelection()
                return true
            } else if (preference === this.accountCalendarPreference) {
                this.openAccountSettings()
                return true
            } else if (preference === this.calendarClassPreference) {
                val activity = getActivity()
                if (activity != null) {
                    MineActivity.startActivity(activity)
                }
                return true
            } else if (preference === this.showWidgetsPreference) {
                val context = getContext()
                if (context != null) {
                    // The widget dialog is created once and reused; each click refreshes its
                    // checks from the current widget flags, and its result goes to
                    // updateWidgetStatus.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog =
                            WidgetAddDialog(context, object : WidgetAddDialog.ResultListener {
                                override fun onResult(calendarChecked: Boolean?, eventChecked: Boolean?) {
                                    this@CalendarSettingFragment.updateWidgetStatus(
                                        calendarChecked,
                                        eventChecked
                                    )
                                }
                            })
                    }
                    bottomSheetDialog?.setChecks(
                        this.monthWidgetAdded,
                        this.eventsWidgetAdded
                    )
                }

                return true
            } else if (preference === this.cloudSyncPreference) {
                val agreeInternet: Boolean = RequestInternetDialog.getAgreeInternet()
                // With consent, login is requested with type 2. Without consent the same steps are
                // deferred to the dialog, and the click returns false.
                if (agreeInternet) {
                    requestLogin(2)
                    SubscriptionServerState.setOverridden(true)
                    return true
                }
                val fm = getFragmentManager()
                if (fm != null) {
                    RequestInternetDialog.show(fm, {
                        this.requestLogin(2)
                        SubscriptionServerState.setOverridden(true)
                    })
                }
                return false
            } else if (preference === this.displayItemPreference) {
                val activity = getActivity()
                if (activity != null) {
                    CalendarDisplayItemActivity.start(
                        activity,
                        formSetting = true,
                        fromSystemSetting = mIsFromSetting
                    )
                }
                return true
            } else if (preference === this.relationItemPreference) {
                // The cross-profile request needs API level R. The click is recorded so onResume
                // can report the result, and runCatching absorbs any failure to build or start the
                // request intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    crossProfileSwitchClicked = true
                    PageReporter.reportClickEvent(this.requireContext(), "click_switch_item")
                    runCatching {
                        crossProfileApps?.let {
                            if (it.canRequestInteractAcrossProfiles()) {
                                this.activity?.startActivity(
                                    it.createRequestInteractAcrossProfilesIntent()
                                )
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    fun openReminderWaySettings() {
        val context: Context = this
            .requireContext()
        DefaultReminderWayActivity.start(context, mIsFromSetting)
    }

    fun openDefaultReminderTime() {
        // Passes this fragment's getTitle() text, which is empty when the fragment is detached.
        DefaultReminderTimeActivity.startDefaultReminderTime(
            requireContext(),
            title,
            mIsFromSetting
        )
    }

    fun showDefaultCalendarSelector() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            // No dialog until the background calendar query has built options, and none with one
            // entry or fewer, since there is nothing to choose; for example, a single writable
            // calendar means a tap does nothing.
            if (!this::options.isInitialized) {
                Logger.i(
                    TAG,
                    "startDefaultCalendarSelectActivity, options is not initialized"
                )
                return
            }
            if (this.options.size <= 1) {
                Logger.i(
                    TAG,
                    "startDefaultCalendarSelectActivity, options size = " + this.options.size
                )
                return
            }
            val calendarsTemp = this.calendars!!
            this.selectedStatus =
                BooleanArray(calendarsTemp.size)
            for (i in calendarsTemp.indices) {
                val calendarEntity = calendarsTemp[i]
                val current = defaultCalendar
                if (current != null && calendarEntity.id == current.id) {
                    this.selectedStatus[i] = true
                }
            }

            val adapter = ChoiceListAdapter(
                activity, R.layout.coui_select_dialog_singlechoice,
                this.options, null, this.selectedStatus, null, false
            )
            val listener: DialogInterface.OnClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    this.onDefaultCalendarSelected(dialog, which)
                }

            // The bottom-sheet gravity and animation are used only in a small window that is not
            // suited to a floating activity.
            val showBottomSheet =
                !FlexibleWrapperWindowManager.Companion.isFlexibleActivitySuitable(
                    this
                        .activity
                        ?.getResources()?.getConfiguration()
                )
            val builder = COUIAlertDialogBuilder(
                activity,
                R.style.COUIAlertDialog_BottomAssignment
            )
            builder.setTitle(R.string.default_event_type)
            builder.setMessage(R.string.set_default_calendar_tips)
            builder.setAdapter(adapter, listener)
            builder.setNegativeButton(R.string.cancel, null as DialogInterface.OnClickListener?)
            if (DeviceHelper.isSmallWindow(activity) and showBottomSheet) {
                builder.setWindowGravity(
                    BottomDialogFactory.getWindowGravity(
                        activity
                    )
                )
                builder.setWindowAnimStyle(
                    BottomDialogFactory.getWindowAnimStyle(
                        activity
                    )
                )
            }
            builder.show()
        }
        OPlusCalendarUtils.removeNonLocalCalendars(getContext(), this.calendars)
    }

    /**
     * Records that the user chose a default explicitly, then applies the choice by index into
     * calendars.
     */
    private fun onDefaultCalendarSelected(dialog: DialogInterface?, which: Int) {
        Logger.i(
            TAG,
            "startDefaultCalendarSelectActivity, chick which = $which"
        )
        CalendarPreferences.instance.isSetDefaultCalendar = true
        this.setDefaultCalendar(which)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so tip is null only when there are no arguments;
     * only tip 1 scrolls to the zone picker and schedules the highlight.
     */
    fun handleTipArgument() {
        val arguments: Bundle? = getArguments()
        val tip: Int? = arguments?.getInt("tip")
        if (tip != null && tip == 1) {
            scrollToPreference("preferences_tz_override")
            this.scheduleHighlightHomeTimeZone()
        }
    }

    /**
     * The 800 ms delay lets the scroll settle before the row is highlighted.
     */
    fun scheduleHighlightHomeTimeZone() {
        handler.postDelayed({
            this@CalendarSettingFragment.highlightHomeTimeZoneItem()
        }, 800)
    }

    /**
     * Highlights the home time zone switch's row, while handleTipArgument scrolls to the zone
     * picker row.
     */
    private fun highlightHomeTimeZoneItem() {
        val preference = this.homeTimeZonePreference
        if (preference != null) {
            val view: View? = preference.itemView

            if (view != null) {
                startSelectedAnimation(view)
            }
        }
    }

    /**
     * Plays the appear animation and hides it again 250 ms later; rows that are not card layouts
     * are left alone.
     */
    private fun startSelectedAnimation(view: View) {
        val layout = view as? COUICardListSelectedItemLayout
        if (layout != null) {
            layout.startAppearAnimation()
            layout.postDelayed(
                {
                    this@CalendarSettingFragment.hideSelectedAnimation(
                        layout
                    )
                }, 250
            )
        }
    }

    /**
     * The city list is put in the intent only if it is Serializable; otherwise the extra is null.
     * The activity starts the picker with flexible-window options and REQUEST_CODE_HOME_TIMEZONE.
     */
    fun openHomeTimeZoneSelection() {
        val intent = Intent(this.getContext(), SettingsSelectionActivity::class.java)
        val cities: List<CityEntity>? = homeTimeZone.getCities()
        intent.putExtra(
            "list",
            cities as? Serializable
        )
        intent.putExtra("title", getString(R.string.preferences_home_tz_title))
        intent.putExtra("navigate_title_text", getString(R.string.app_label))
        intent.putExtra("theme", 1)
        intent.putExtra("timezone", 1)
        intent.putExtra("params_key_from_system_setting", mIsFromSetting)
        val options = ActivityOptions.makeBasic()
        val extraBundle = bundleOf(
            "androidx.activity.StartFlexibleActivity" to true,
            "androidx.activity.FlexibleDescendant" to true,
            "androidx.activity.FlexiblePosition" to FlexibleWrapperWindowManager.position
        )
        val activity = getActivity()
        if (activity != null) {
            activity.startActivityForResult(
                intent,
                REQUEST_CODE_HOME_TIMEZONE,
                FlexibleWrapperWindowManager.Companion.getInstance()
                    ?.setExtraBundle(options, extraBundle)
            )
        }
    }

    private fun hideSelectedAnimation(view: COUICardListSelectedItemLayout) {
        view.startDisAppearAnimationOrNot()
    }

    private fun updateDefaultCalendarSummary() {
        this.defaultCalendarPreference?.summary = defaultCalendar?.calendarDisplayName
    }

    /**
     * setPackage keeps the broadcast inside this app's package; no broadcast is sent while the
     * fragment is detached.
     */
    fun sendHomeTimeZoneChanged() {
        val intent = Intent("com.android.calendar.oppo.HOME_TIMEZONE_CHANGED")
        intent.setPackage(getActivity()?.packageName)
        getActivity()?.sendBroadcast(intent)
    }

    /**
     * The extra key is "seek_start_day" as written; receivers must read that exact key.
     */
    fun sendWeekStartDayChanged(weekStartDay: Int) {
        val intent: Intent = Intent("oplus.calendar.action.WEEK_START_DAY_UPDATE")
        intent.setPackage(this.getActivity()?.packageName)
        intent.putExtra("seek_start_day", weekStartDay)
        getActivity()?.sendBroadcast(intent)
    }

    /**
     * Null checks count as false. A flag is updated at once, then the launcher add or remove runs
     * on IO. The summary is redrawn when either widget changed, and the toast shows when either
     * was turned on. Example: month already added, events not, result (true, true): events changes
     * and is added, month is unchanged, so added equals eventsChanged, which is true, and both the
     * redraw and the toast happen.
     */
    fun updateWidgetStatus(calendarChecked: Boolean?, eventChecked: Boolean?) {
        var added = true
        var eventAdded = false
        val eventsChanged: Boolean
        if (eventsWidgetAdded != (eventChecked ?: false)) {
            eventsWidgetAdded = eventChecked ?: false

            val context1: Context? = this.context
            if (context1 != null) {
                if (eventsWidgetAdded) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        addEventsWidget(context1)
                    }
                    eventAdded = true
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        removeEventsWidget(context1)
                    }
                }
            }
            eventsChanged = true
        } else {
            eventsChanged = false
        }
        if (monthWidgetAdded != (calendarChecked ?: false)) {
            monthWidgetAdded = calendarChecked ?: false

            val context: Context? = this.context
            if (context != null) {
                if (monthWidgetAdded) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        addMonthWidget(context)
                    }
                    eventAdded = true
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        removeMonthWidget(context)
                    }
                }
            }
        } else {
            added = eventsChanged
        }
        if (added) {
            this.showWidgetsPreference?.setAssignment(this.getWidgetPreviewText())
        }
        if (eventAdded) {
            ToastHelper.show(R.string.widget_has_add_to_launcher)
        }
    }

    /**
     * These four helpers pass fixed component names to LauncherWidgetUtils and run on IO
     * coroutines from updateWidgetStatus.
     */
    private fun addEventsWidget(context: Context) {
        LauncherWidgetUtils.addWidget(
            context,
            "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget"
        )
    }

    private fun removeEventsWidget(context: Context) {
        LauncherWidgetUtils.deleteWidget(
            context,
            "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget"
        )
    }

    private fun addMonthWidget(context: Context) {
        LauncherWidgetUtils.addWidget(
            context,
            "com.oplus.calendar/com.coloros.calendar.launcher.widget.MonthWidgetProvider"
        )
    }

    private fun removeMonthWidget(context: Context) {
        LauncherWidgetUtils.deleteWidget(
            context,
            "com.oplus.calendar/com.coloros.calendar.launcher.widget.MonthWidgetProvider"
        )
    }

    /**
     * Shown through childFragmentManager, so the bottom sheet belongs to this fragment rather than
     * to the activity.
     */
    fun showEventFilterDialog() {
        val dialog: COUIBottomSheetDialogFragment =
            COUIBottomSheetDialogFragment()

        dialog.setMainPanelFragment(
            EventFilterDialogFragment()
        )
        dialog.show(this.childFragmentManager, "EventFilterDialogFragment")
    }

    fun openAbout() {
        val context: Context = this.requireContext()
        CalendarAboutActivity.start(context, mIsFromSetting)
    }

    override
    fun getTitle(): String {
        val activity: Activity? = getActivity()
        if (activity != null) {
            val title = activity.getString(R.string.preferences_title)
            if (title != null) {
                return title
            }
        }
        return ""
    }

    /**
     * In a floating-suitable window the cancel icon replaces the navigation icon; otherwise the
     * icon saved in onViewCreated is restored. The filter item's visibility is refreshed as well.
     */
    private fun updateToolbarNavigation() {
        val context = getActivity()
        val isSlideWindow: Boolean =
            FlexibleWrapperWindowManager.Companion.isFlexibleActivitySuitable(
                context?.getResources()?.configuration
            )

        this.mToolbar.setIsTitleCenterStyle(false)
        if (isSlideWindow) {
            this.mToolbar.setNavigationIcon(R.drawable.color_floating_button_icon_cancel)
        } else {
            mToolbar.setNavigationIcon(navigationIcon)
        }
        this.updateClearEventsVisibility()
    }

    private var navigationIcon: Drawable? = null

    /**
     * Hides the event filter item while the sidebar is shown. requireActivity throws if the
     * fragment is detached.
     */
    fun updateClearEventsVisibility() {
        val sidebarShown = SidebarHelper.isSidebarShown(requireActivity())
        eventFilterPreference?.isVisible = !sidebarShown
    }

    /**
     * Runs as the consent dialog's callback: it marks the state overridden and then requests login
     * with type 1.
     */
    private fun requestAccountLogin() {
        SubscriptionServerState.setOverridden(true)
        requestLogin(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate, so it exists before any click or onDestroy.
        eventClearHelper = ExpiredEventClearer(this.context)

        // The sync status is reported only on a fresh creation, not on a recreation that restores
        // saved state.
        if (savedInstanceState == null) {
            showSyncStatus(this.context)
        }
        val activity = getActivity()
        if (activity is CalendarSettingActivity) {
            val viewModel = activity.obtainViewModel()
            Logger.i(
                TAG,
                "onCreate " + viewModel.promptEnabled + ", " + viewModel + ", " + savedInstanceState
            )
            // On the first creation after a prompt, the current push channel state is reported and
            // stored as pendingResult for onResume to compare, and the prompt flag is cleared so
            // that this happens once.
            if (viewModel.promptEnabled) {
                val openChannel = PushNotificationHelper.isNotificationChannelEnabled(
                    OPlusCalendarApplication.getApplicationInstance(),
                    "calendar_push_channel_id"
                )
                DataReport.reportPushChannelSwitch(true, openChannel)
                viewModel.promptEnabled = false
                viewModel.pendingResult = openChannel
            }
        }
    }

    override fun onBackPress() {
        val activity = getActivity()
        if (activity != null) {
            activity.finish()
        }
    }

    fun requestNotificationPermission() {
        // When the system says a rationale should be shown, the permission request is launched
        // directly; otherwise the app's own notification permission dialog is shown.
        if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            this.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            CommonDialogView.showNotificationPermissionDialog2(context)
        }
    }

    /**
     * With no user model the account counts as "CN". Outside fold override, isEnabledByDefault
     * also needs that, together with supportCloud and the sync interface flag. Example: enabled by
     * default, country "US", no fold override, so hasCloudFeature is false and the item is hidden.
     * Under isEnabledByDefault the region check applies in every mode.
     */
    fun isCloudSyncEnabled(): Boolean {
        val account = AccountManager2.getInstance()
        val hasUserModel = account.getUserModel(OPlusCalendarApplication.getApplicationInstance()) != null
        val isChina = !hasUserModel || "CN" == AccountManager2.getInstance()
            .getCountry(OPlusCalendarApplication.getApplicationInstance())

        val hasCloudFeature = if (CommonUtils.isFoldOverride()) {
            CalendarPreferences.instance.supportCloud && SyncInterfaceHelper.isCloudSyncEnabled
        } else {
            CalendarPreferences.instance.supportCloud &&
                (!CalendarUtils2.isEnabledByDefault() || isChina) &&
                SyncInterfaceHelper.isCloudSyncEnabled
        }
        val supported = if (CalendarUtils2.isEnabledByDefault()) {
            hasCloudFeature && SyncInterfaceHelper.isRegionCloudSupported()
        } else {
            hasCloudFeature
        }
        return supported
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun jumpToCloudSwitchActivity(context: Context): Boolean {
        // The page URI is the metadata value with the page query appended. If starting it fails,
        // the cloud helper's main page is tried next; the result is false only when both attempts
        // fail.
        val success = runCatching {
            val built: Uri =
                Uri.parse(
                    MetaDataUtils.getMetaDataString("cloudSwitchUri") + "?pageType=2&pageId=8&needLogin=false"
                )
            val intent: Intent = Intent("android.intent.action.VIEW", built)
            context.startActivity(intent)
        }.onFailure {
            Logger.e(
                TAG,
                "jumpToCloudSwitchActivity, error1: " + it.message
            )
        }.isSuccess
        if (!success) {
            val fallbackSuccess = runCatching {
                CloudJumpHelper.jumpMain(context, "calendar")
            }.onFailure {
                Logger.e(
                    TAG,
                    "jumpToCloudSwitchActivity, error2:" + it.message
                )
            }.isSuccess
            if (!fallbackSuccess) {
                return false
            }
        }
        return true
    }

    /**
     * Without calendar permission nothing is loaded and the item keeps its XML summary.
     */
    fun loadAndSetDefaultCalendar() {
        if (!PermissionUtils.hasCalendarPermission()) {
            return
        }
        this.defaultCalendarScope.launch {
            val defaultCalendar: CalendarEntity? = loadDefaultCalendar()
            withContext(Dispatchers.Main) {
                defaultCalendarPreference?.setAssignment(defaultCalendar?.calendarDisplayName)
            }
        }
    }

    /**
     * Runs on an IO thread and sets defaultCalendar as a side effect. For a local default calendar
     * it replaces the entity's display name with the local display label before returning it.
     */
    fun loadDefaultCalendar(): CalendarEntity? {
        val calendar = DefaultCalendarUtils.getDefaultCalendar()
        this.defaultCalendar = calendar
        if (calendar != null &&
            OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(
                calendar.accountName,
                calendar.accountType
            )
        ) {
            val displayName: String? = CalendarUtils.getLocalCalendarDisplayName(
                CustomBaseApplication.getApplication(), calendar.accountName,
                calendar.accountType, calendar.calendarDisplayName
            )
            calendar.setCalendarDisplayName(displayName)
        }
        return this.defaultCalendar
    }

    /**
     * The switch is synced to the stored enabled flag. When they differ, the home zone is
     * re-applied (the saved zone when on, which must be non-null because of !!, or "auto" when
     * off). Cities are set only from a non-empty list, and the summary falls back to the display
     * name for a null zone when no city name is available.
     */
    fun updateTimeZoneState() {
        val preference = this.homeTimeZonePreference
        if (preference != null) {
            val on: Boolean = BirthdayRemindPrefs.isHomeTimeZoneEnabled(preference.getContext())
            preference.setOnPreferenceChangeListener(this.preferenceChangeListener)
            if (on != preference.isChecked()) {
                preference.setChecked(on)
                val timeZone: String =
                    if (on) this.homeTimeZone.getSavedTimeZone()!! else "auto"
                CalendarUtils2.setHomeTimeZone(preference.getContext(), timeZone)
            }
            this.homeTimeZone.setPreferenceVisible(on)
        }
        lifecycleScope.launch {
            if (!this@CalendarSettingFragment::timeZones.isInitialized) {
                withContext(Dispatchers.IO) {
                    timeZones = TimeZoneInfo(context, homeTimeZone.getSavedTimeZone(), System.currentTimeMillis()).loadTimezones()
                }
            }
            if (timeZones.isNotEmpty()) {
                homeTimeZone.setCities(timeZones)
            }
            val homeTimeZoneSummary: String? =
                if (TextUtils.isEmpty(this@CalendarSettingFragment.homeTimeZone.getCurrentCityDisplayName())) {
                    CalendarUtils2.getTimeZoneDisplayName(getContext(), null)
                } else {
                    this@CalendarSettingFragment.homeTimeZone.getCurrentCityDisplayName()
                }
            this@CalendarSettingFragment.homeTimeZone.setAssignment(homeTimeZoneSummary)
        }
    }

    /**
     * Outside fold override the item's background animation is always enabled; under fold override
     * it is enabled only after the IO check finds an account.
     */
    fun checkGoogleAccountState() {
        if (CommonUtils.isFoldOverride()) {
            lifecycleScope.launch(Dispatchers.IO) {
                this@CalendarSettingFragment.googleAccountLoggedIn =
                    DefaultCalendarHelper.hasGoogleAccount()
                withContext(Dispatchers.Main) {
                    defaultCalendarPreference?.setBackgroundAnimationEnabled(googleAccountLoggedIn)
                }
            }
        } else {
            defaultCalendarPreference?.setBackgroundAnimationEnabled(true)
        }
    }

    /**
     * Every call refreshes the cached isWorkRelation flag with the current cross-profile
     * permission.
     */
    fun isSyncEnabled(): Boolean {
        val application = OPlusCalendarApplication.getApplicationInstance()
        val canInteract = CrossProfileUtils.isCrossProfileAllowed(application)
        CalendarPreferences.instance.isWorkRelation = canInteract
        return canInteract
    }

    fun showSyncStatus(context: Context?) {
        if (CalendarUtils2.isEnabledByDefault() && CalendarPreferences.instance.isWorkVersion) {
            val isSync = if (isSyncEnabled()) "on" else "off"
            PageReporter.reportEventMap(
                context,
                mapOf(
                    "data_type" to "switch_result",
                    "turn_on" to isSync
                )
            )
        }
    }

    private fun openPrivacyPolicy() {
        val activity = Intent(this.getContext(), PrivacyPolicyActivity::class.java)
        activity.putExtra("params_key_from_system_setting", mIsFromSetting)
        // This bundle goes in as the options argument of startActivity, not as intent extras.
        val extraBundle = bundleOf("fragment_class_name_type" to 1)
        this.getContext()?.startActivity(activity, extraBundle)
    }

    private fun openThirdInfoList() {
        val intent = Intent(this.getContext(), ThirdInfoListActivity::class.java)
        intent.putExtra("params_key_from_system_setting", mIsFromSetting)
        this.getContext()?.startActivity(intent)
    }

    fun openPrivacyPage() {
        CalendarPrivacyActivity.start(requireContext(), mIsFromSetting)
    }

    /**
     * Each list of stored reminders is filtered against its resource array and joined with commas;
     * for example, a filtered list [15, 30] is reported as "15,30". Nothing is reported while the
     * fragment is detached.
     */
    fun reportReminderSettings() {
        val context: Context? = getContext()
        if (context != null) {
            val reminderValues: ArrayList<Int> =
                ArrayResources.getIntArrayList(
                    context.resources,
                    R.array.all_day_reminder_minutes_values
                )
            val birthdayReminders: ArrayList<Int> =
                ListFilterUtils.filterValues(
                    reminderValues,
                    BirthdayRemindPrefs.getBirthdayReminders(context)
                )
            val anniversaryReminders: ArrayList<Int> =
                ListFilterUtils.filterValues(
                    reminderValues,
                    BirthdayRemindPrefs.getBirthdayReminders(context)
                )
            val defaultReminders: ArrayList<Int> =
                ListFilterUtils.filterValues(
                    ArrayResources.getIntArrayList(
                        context.resources,
                        R.array.reminder_minutes_values
                    ),
                    BirthdayRemindPrefs.getEventReminders(context)
                )
            val birthdayReminderText: String? = birthdayReminders.joinToString(",")
            val anniversaryReminderText: String? = anniversaryReminders.joinToString(",")
            DataReport.reportReminderSettings(
                context,
                birthdayReminderText,
                defaultReminders.joinToString(","),
                anniversaryReminderText
            )
        }
    }

    /**
     * An inner class so it can update this fragment's preferences. The service refresh action
     * redraws the week start text and time zone state, and the default calendar action reloads the
     * default calendar.
     */
    inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.i(
                TAG,
                "BroadcastReceiver restore setting data, action: " + intent.action
            )
            val action: String? = intent.action
            when (action) {
                "action_refresh_service_setting" -> {
                    weekStartDayPreference?.setAssignment(getWeekStartDayText(-1))
                    updateTimeZoneState()
                }

                "android.content.pm.action.CAN_INTERACT_ACROSS_PROFILES_CHANGED" -> {
                    relationItemPreference?.summary = getOnOffSummary()
                }

                ACTION_REFRESH_DEFAULT_CALENDAR -> loadAndSetDefaultCalendar()
            }
        }
    }
}
