/*
 * Drives the screen for creating or editing a calendar event. The outer layout is set first, and
 * the heavy content layout is inflated off the main thread. ContentInflateListener passes the
 * result to onContentInflated, which binds it and runs setupContentView to wire the toolbar, tabs,
 * title input and helper setup. Until then contentBinding is null, so most methods return early
 * without it. Typing in the title posts a debounced slpParseRunnable; SlpAbility parses a date and
 * time, and updateDateTime highlights the matched text and moves the view model's start time.
 * Child screens report back through onActivityResult request codes, and starts and finishes in
 * flexible windows wait briefly after the keyboard hides.
 */
package com.android.calendar.event

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.oppo.utils.ThemeColorUtils as ThemeColorUtil
import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivityCreateEventBinding
import com.coloros.calendar.databinding.ActivityCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter as LunarCalendarUtil
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.applyImeInsetsListener
import com.coloros.calendar.foundation.utillib.extension.setGone as gone
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.foundation.utillib.extension.setVisible as visible
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.RtlHelper
import toast.ToastHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog
import com.coloros.support.ColorContainerTransformSharedElementCallback
import com.coloros.support.ContainerTransformConfigurationHelper
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.oplus.assistantscreen.subscribe.SubscribeCardBridge
import com.oplus.assistantscreen.subscribe.SubscribeCardData
import com.oplus.calendar.R
import app.util.ColorUtils
import com.android.calendar.cloudkit.CloudkitHelper
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as AsyncInflater
import log.Logger2 as CalendarLog
import calendar.sheet.model.ReminderConfig
import feedback.PressFeedbackHelper
import app.system.FastClickUtils
import app.system.PermissionUtils
import util.FeatureUtils
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Listens to the four event-type tabs and to the repeat fragment's "know it" callback, which
 * scrolls the form back to the top.
 */
class CreateEventActivity : OBaseActivity<ActivityCreateEventBinding, CreateEventViewModel>(),
    COUITabLayout.OnTabSelectedListener, EventTimeModel.KnowItListener {

    companion object {
        private const val TAG = "CreateEventActivity"
        private const val MAP_TAG = "CREATE_EVENT"
        /**
         * Request codes matched in onActivityResult; each one picks which view model setter gets
         * the returned data.
         */
        private const val REQUEST_TIMEZONE = 1
        private const val REQUEST_REMIDERS = 2
        private const val REQUEST_REPEAT = 4
        private const val REQUEST_BELONG_CALENDAR = 100
        private const val REQUEST_ATTENDEES = 18
        /**
         * Also a request code, handled in onActivityResult as a change to the inviter list.
         */
        private const val REMAIN_CHANGE = 10009
        /**
         * Milliseconds between the first window focus and the request for title focus and the soft
         * keyboard.
         */
        private const val INITIAL_DELAY_TIME = 600
        /**
         * Minimum gap in milliseconds between the keyboard hiding and a start or finish in a
         * flexible window. Example: a hide 100 ms ago defers the action by 150 ms.
         */
        private const val DELAY_EXECUTION_DURATION = 250L

        /** The activity's view model, for the collectors of this package. */
        fun getViewModelOf(activity: CreateEventActivity) = activity.viewModel

        /**
         * Exposes the private location handler through the companion, so callers outside the class
         * can open the location picker.
         */
        fun onLocationClick(activity: CreateEventActivity) = activity.handleClickLocation()
    }

    /**
     * Assigned in initToolbar. titleTextWatcher and setupTitleInput both write isEnabled, so
     * initToolbar has to run before the watcher is attached.
     */
    private lateinit var mMenuItemSave: MenuItem
    /**
     * Created once by ensureCreatingDialogShown, then shown again or dismissed by
     * setCreatingDialogVisible.
     */
    private var creatingDialog: AlertDialog? = null
    private lateinit var mConfigurationHelper: ContainerTransformConfigurationHelper
    private var repeatTimeFragment: RepeatTimeEventFragment? = null
    /**
     * Holds the last reminder dialog built by postShowReminderDialog or showReminderDialogNow.
     * onConfigurationChanged reads its selections before building a new one.
     */
    private var reminderDialog: EventReminderDialog? = null
    /**
     * Last reminder configuration from the view model's dialog event. It is kept so the dialog can
     * be rebuilt with the same key, listener and current selections.
     */
    private var pendingReminderData: ReminderConfig? = null
    /**
     * Assigned in onCreate. Touch handling, keyboard requests and location setup all share it.
     */
    lateinit var mInputManager: InputMethodManager
    var needUpdate: Boolean = false
    /**
     * Captured from callingPackage at the very start of onCreate, before any redirect can finish
     * the activity.
     */
    var callerPackage: String? = null
        private set
    /**
     * Set by initMapView. The address observer uses it to create the map only once.
     */
    private var mapViewLoaded = false
    /**
     * Timestamp of the last keyboard hide reported to SoftInputResultReceiver.
     * runAfterPageSwitchDelay measures its wait from this value.
     */
    var lastPageSwitchTime: Long = 0
    /**
     * Stays null until async inflation finishes. The getter logs each read that comes too early,
     * so callers must handle null.
     */
    var contentBinding: ActivityCreateEventContentBinding? = null
        get() {
            if (field == null) {
                CalendarLog.info(TAG, "content isn't initialized yet")
            }
            return field
        }
        private set
    private var contentBindingBackup: ActivityCreateEventContentBinding? = null
    /**
     * Copy of the saved instance bundle, kept because setupContentView runs after inflation, later
     * than onCreate.
     */
    private var savedState: Bundle? = null
    /**
     * Reused rectangle. scrollToFocusedDescription fills it, and dispatchTouchInContent reads the
     * bottom from that last fill.
     */
    private val visibleFrame by lazy { Rect() }
    /**
     * Main-looper handler that carries the debounced parse runnable. onDestroy removes every
     * pending callback and message from it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * onTabSelected resets the reminder text only while this is true. Each selection and each
     * reselection sets it back to true.
     */
    private var shouldResetReminder = true
    /**
     * True when a parse was started by typing and false when started by focus gain. updateDateTime
     * uses it to decide whether a repeated result re-activates the time views.
     */
    private var isSlpPending = true
    /**
     * Refreshes the reminder-enabled state only when the result map has a POST_NOTIFICATIONS
     * entry, whether granted or denied.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        it?.takeIf {
            it.isNotEmpty() && it[Manifest.permission.POST_NOTIFICATIONS] != null
        }?.also { viewModel.updateReminderEnabled() }
    }
    /**
     * title的监听
     */
    private val titleTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        // Disables save when the title is empty or only whitespace; "   " disables it, "a" enables
        // it. While parsing is allowed, it also restarts the 500 ms parse timer.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            val isEmptyName = TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence.toString().trim())
            mMenuItemSave.isEnabled = !isEmptyName
            contentBinding?.let {
                CreateEventActivityHelper.limitLineCount(viewModel, it.etEventTitle, 1)
            }
            // Pause instantly
            if (isNlpOpen()) {
                // Dropping the queued runnable before posting again means only the last keystroke
                // within 500 ms leads to a parse.
                handler.removeCallbacks(slpParseRunnable)
                isSlpPending = true
                // Delay execution
                handler.postDelayed(slpParseRunnable, 500)
            }
        }
        override fun afterTextChanged(editable: Editable) {
            // The model gets the trimmed text, and the live title only loses line breaks. Example:
            // "  Lunch\n" gives "Lunch" and "  Lunch".
            viewModel.mEditEventModel.title = editable.toString().trim()
            viewModel.mEventTitle.value = editable.toString().filter { it != '\n' }
        }
    }
    /**
     * Reads the title when it runs, not when it was posted. An empty title, or a failed parse,
     * clears the stored parse calendar and the highlight. The success callback gets both the live
     * Editable and a snapshot string, so updateDateTime can drop results once the text has
     * changed.
     */
    val slpParseRunnable = Runnable {
        val content = contentBinding ?: return@Runnable
        val inputText = content.etEventTitle.text
        if (inputText != null && inputText.isNotEmpty()) {
            val sequence = inputText.toString()
            // If SlpAbility is unavailable, nothing is parsed or cleared. isNlpOpen, which
            // gates the posting, already requires it.
            KoinInjectorHolder.injectFactory<SlpAbility>()?.parse(sequence, { date, time, isLunar, startIndex, endIndex ->
                updateDateTime(SlpParseData(date, time, isLunar, startIndex, endIndex), inputText, sequence)
            }, {
                viewModel.updateSlpCalendar(null)
                clearTitleSpans()
            })
            return@Runnable
        }
        viewModel.updateSlpCalendar(null)
        clearTitleSpans()
    }

    /**
     * Holds the activity weakly so a late keyboard callback cannot keep it alive. Only a
     * RESULT_HIDDEN result stamps lastPageSwitchTime.
     */
    private class SoftInputResultReceiver(activity: CreateEventActivity) : ResultReceiver(Handler(Looper.getMainLooper())) {

        private var mActivityReference: WeakReference<CreateEventActivity> = WeakReference(activity)

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                val activity = mActivityReference.get()
                activity?.lastPageSwitchTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Weak reference so a pending inflation does not keep a destroyed activity alive. A layout
     * other than the content layout is only logged.
     */
    class ContentInflateListener(activity: CreateEventActivity) : AsyncInflater.OnInflateFinishedListener {

        val activityReference: WeakReference<CreateEventActivity> = WeakReference(activity)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            val activity = activityReference.get() ?: return
            if (resid == R.layout.activity_create_event_content) {
                activity.onContentInflated(view)
            } else {
                CalendarLog.info(TAG, "Unexpected inflated layout view $view with resid $resid")
            }
        }
    }

    /**
     * date and time go to SlpAbility.getTimeMillis. isLunar true makes the date be treated as
     * lunar and converted. offset and end are the title character range that gets highlighted.
     */
    data class SlpParseData(
        val date: String?,
        val time: String?,
        val isLunar: Boolean?,
        val offset: Int,
        val end: Int
    )

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_create_event
    }

    /**
     * Returns false for every touch. Hiding the keyboard on outside touches is done by
     * dispatchTouchInContent through rlIntercept.
     */
    override fun isNeedHideKeyBoard(ev: MotionEvent): Boolean {
        return false
    }

    override fun needSetTopMargin(): Boolean {
        return false
    }

    /**
     * Every finish, from back, cancel or redirect, goes through the page-switch delay, so it can
     * complete up to 250 ms later. finishWithAnimation calls super.finish directly so this
     * override is not entered again.
     */
    override fun finish() {
        runAfterPageSwitchDelay { finishWithAnimation() }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Order matters. callerPackage is read first, and redirectIfNeeded may end setup here. Window
     * features and transitions are set before super.onCreate, and inflation starts right after it.
     * The remaining steps touch only the view model, because the content views do not exist yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        callerPackage = this.callingPackage
        if (!redirectIfNeeded()) {
            return
        }
        // Window features must be requested before any content is set, which is why this comes
        // ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // Names the content root, so the container transforms that target android.R.id.content
        // have a named end view.
        findViewById<View>(android.R.id.content).transitionName = "shared_element_end_root"
        setEnterSharedElementCallback(ColorContainerTransformSharedElementCallback())
        mConfigurationHelper = ContainerTransformConfigurationHelper()
        with(window) {
            sharedElementEnterTransition = createContainerTransform(true)
            sharedElementReturnTransition = createContainerTransform(false)
        }
        mCallActionBarSelf = true
        super.onCreate(savedInstanceState)
        loadContentViewAsync()
        // A copy is kept because the original bundle is read later, in setupContentView, after
        // async inflation finishes.
        savedState = savedInstanceState?.let { Bundle(it) }
        viewModel.initData(intent)
        observeLunarState()
        mInputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        syncLunarState(savedInstanceState)
        // mIsActivityStateChanged becomes true in setupContentView. A recreated activity that
        // keeps the same view model therefore keeps the reminders already chosen.
        if (!viewModel.mIsActivityStateChanged) {
            viewModel.initReminder()
        }
        // The second argument tells the view model whether this creation restores saved state.
        viewModel.initTimeZone(this, savedInstanceState != null)
        // init RRule
        viewModel.initRRule()
        updateEmptyViewState()
        repeatTimeFragment?.setIKnowItListener(this)
        // The FAB click is reported unless the intent has enter_page_by_click set to true.
        if(!intent.getBooleanExtra("enter_page_by_click", false)){
            DataReport.reportFabClick(this,"1","3")
        }
    }

    /**
     * super.onDestroy is wrapped so that a throw there does not skip the cleanup below. The
     * listener removals use safe calls because content may never have been inflated.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e: Throwable) {
            CalendarLog.error(TAG, "onDestroy error: ${e.message}")
        }
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.onDestroy(MAP_TAG)
        }
        // Cancels a pending title parse and any other posts on this handler, so none run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        repeatTimeFragment?.setIKnowItListener(null)
        contentBinding?.rlIntercept?.setListener(null)
        contentBinding?.etEventTitle?.removeTextChangedListener(titleTextWatcher)
        contentBinding?.etEventTitle?.setOnSizeChangedListener(null)
        contentBinding?.etEventTitle?.setOnEditorActionListener(null)
        contentBinding?.etEventTitle?.onFocusChangeListener = null
        CommonDialogView.dismissCurrentDialog()
    }

    override fun onPause() {
        super.onPause()
        // The map keyed by MAP_TAG follows the activity's pause and resume only when the view
        // model reports map ability.
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.onPause(MAP_TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.onResume(MAP_TAG)
        }

        // SlpAbility is initialised with the application on every resume, before the title can be
        // parsed again.
        KoinInjectorHolder.injectFactory<SlpAbility>()?.init(application)
    }

    /**
     * Saves address, location address, lunar flag and title. setupContentView later puts
     * edit_title back into mEventTitle from the copied bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("ADDRESS_KEY", viewModel.mAddress.value)
        outState.putSerializable("LOCATION_ADDRESS_KEY", viewModel.mLocationAddress.value)
        outState.putBoolean("IS_LUNAR", viewModel.mEditEventModel.isLunar)
        outState.putString("edit_title", viewModel.mEditEventModel.title)
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.onSaveInstanceState(outState, MAP_TAG)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without an Intent, are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_ATTENDEES -> {
                // The returned attendees replace mNewAddAttendeesList. setAttendees receives the
                // inverse of whether cloud sync is on.
                viewModel.mNewAddAttendeesList =
                    IntentExtras.getArrayListExtra(data, "attendees_bean") as ArrayList<Attendee>
                val changeEventAttendeeEnable = CloudkitHelper.isCloudSyncOpened(this)
                viewModel.setAttendees(!changeEventAttendeeEnable)
            }

            REMAIN_CHANGE -> {
                // Marks the attendees as changed. The inviter list is replaced only when the
                // result carries one.
                viewModel.mChangeEventAttendee = true
                val inviterList = data.extras?.getStringArrayList("inviter_value")
                inviterList?.run {
                    viewModel.setInviterList(this)
                }
                viewModel.mTooManyPeopleKnown = IntentExtras.getBooleanExtra(data, "too_many_people_known", false)
            }

            REQUEST_TIMEZONE -> {
                // A missing index falls back to 1 before it reaches setTimeZoneData.
                val timezone = IntentExtras.getIntExtra(data, "index", 1)
                viewModel.setTimeZoneData(timezone)
            }

            REQUEST_REPEAT -> {
                viewModel.setRepeatData(data)
            }

            REQUEST_REMIDERS -> {
                val reminders = IntentExtras.getStringArrayListExtra(data, "indexs")
                // Reminders and the force-reminder switch change only when indexes were returned,
                // because the switch depends on the reminder text.
                reminders?.also {
                    viewModel.setReminderData(it)
                    updateForceReminderSwitch()
                }
                viewModel.mTooManyPeopleKnown = IntentExtras.getBooleanExtra(data, "too_many_people_known", false)
            }

            REQUEST_BELONG_CALENDAR -> {
                try {
                    // Returns early while the content is not inflated. If the Parcelable is
                    // absent, setForceReminderViewShow still runs with null.
                    val binding = contentBinding ?: return
                    val calendar = data.getParcelableExtra<CalendarEntity>("data")
                    calendar?.let {
                        viewModel.setBelongCalendarForActivityResult(it)
                        CreateEventActivityHelper.updateLocationEnabled(this, viewModel, binding)
                    }
                    viewModel.setForceReminderViewShow(calendar)
                } catch (e: Exception) {
                    CalendarLog.error(TAG, "onActivityResult, REQUEST_BELONG_CALENDAR error: ${e.message}")
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Re-lays out the toolbar and empty view for the new configuration. The desktop card
        // helper is told whether a tab other than index 0 is selected.
        super.onConfigurationChanged(newConfig)
        adjustToolbarForFlexible()
        updateEmptyViewState()
        CreateEventActivityHelper.hideDesktopCardSwitch(this, viewModel, viewModel.mCurrentSelectedIndex != 0)
        // If the reminder dialog is open and the size-change handler has not dealt with it, the
        // dialog is rebuilt. Its current selections are copied into the pending config first, so
        // choices survive the rebuild.
        if (reminderDialog?.isShowing() == true && !mUiSizeChangeHandle.isStateChanged()) {
            reminderDialog?.dismiss()
            pendingReminderData?.run {
                this.setDefaultReminders(reminderDialog?.getSelectedReminders())
            }

            if (DeviceHelper.isLargeScreen()) {
                postShowReminderDialog()
            } else {
                showReminderDialogNow()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs only on the first focus gain. The flag is cleared so later focus changes do not
        // pull focus back to the title.
        if (hasFocus && viewModel.mIsFirstInt) {
            viewModel.mIsFirstInt = false
            mRootView?.postDelayed({
                requestTitleFocusDelayed()
            }, INITIAL_DELAY_TIME.toLong())
        }
    }

    /**
     * Reselecting keeps the tab bold, and the next selection still resets the reminder text.
     */
    override fun onTabReselected(tab: COUITab?) {
        tab ?: return
        setTabTextBold(tab, true)
        shouldResetReminder = true
    }

    /**
     * Positions 0 to 3 follow the order in which setupTabs adds EventType values. Each position
     * applies its mode setup and the repeat card margin. Afterwards the reminder text may be
     * reset, begin and end times are recomputed, and the force-reminder view is updated with null.
     */
    override fun onTabSelected(tab: COUITab?) {
        tab ?: return
        val content = contentBinding ?: return
        setTabTextBold(tab, true)
        when (tab.position) {
            0 -> {
                // Only the position-0 mode turns all-day off, and it gives the repeat card a 12dp
                // top margin. The other modes use 0dp.
                content.switchAllDay.setChecked(false)
                CreateEventActivityHelper.setupGeneralMode(this, viewModel, content)
                content.roundCardRepeatLayout.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = resources.getDimension(R.dimen.dp_12).toInt()
                        // Setting the params back is what makes the view request a new layout with
                        // the changed margin.
                        layoutParams = this
                    }
                }
            }

            1 -> {
                CreateEventActivityHelper.setupBirthdayMode(this, viewModel, content)
                content.roundCardRepeatLayout.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                        layoutParams = this
                    }
                }
            }

            2 -> {
                CreateEventActivityHelper.setupAnniversaryMode(this, viewModel, content)
                content.roundCardRepeatLayout.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                        layoutParams = this
                    }
                }
            }

            3 -> {
                CreateEventActivityHelper.setupCountDownMode(this, viewModel, content)
                content.roundCardRepeatLayout.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                        layoutParams = this
                    }
                }
            }
        }
        if (shouldResetReminder) {
            viewModel.resetReminderText()
        }
        shouldResetReminder = true

        updateTimeAndReminder()
        viewModel.setForceReminderViewShow(null)
    }

    override fun onTabUnselected(tab: COUITab?) {
        tab ?: return
        setTabTextBold(tab, false)
    }

    /**
     * Routes every activity start through the page-switch delay, so a start issued right after the
     * keyboard hides waits out the remainder of 250 ms.
     */
    override fun startActivity(intent: Intent?, options: Bundle?) {
        runAfterPageSwitchDelay { super.startActivity(intent, options) }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        runAfterPageSwitchDelay { super.startActivityForResult(intent, requestCode, options) }
    }

    override fun onKnowIt() {
        // Scrolls the content back to the top when the repeat fragment reports that its notice was
        // acknowledged.
        val content = contentBinding ?: return
        CalendarLog.debug(TAG, "scrollAfterIKnowIt")
        content.contentView.scrollTo(0, 0)
    }

    /**
     * Each view model flow is collected on the main dispatcher within lifecycleScope, so
     * collection stops when the activity is destroyed. Each emission triggers one UI action. The
     * last two collectors are wrapped in runCatching so a failure does not crash the screen, and
     * only the belong-calendar failure is logged.
     */
    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mIsClickLocation.collect {
                handleClickLocation()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mIsClickEventPanel.collect {
                // Any emission hides the keyboard for the currently focused view, if there is one.
                currentFocus?.let { mInputManager.hideSoftInputFromWindow(it.windowToken, 0) }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.clickEitherReminder.collect {
                updateForceReminderSwitch()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mIsClickSwitchCalculate.collect {
                updateTimeAndReminder()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                viewModel.clickExpBelongCalendar.collect {
                    showBelongCalendarPanel()
                }
            }.onFailure {
                CalendarLog.error(TAG, "exp click belong calendar error:$it")
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                viewModel.initCalendarSuccess.collect {
                    contentBinding?.let { content ->
                        CreateEventActivityHelper.updateLocationEnabled(this@CreateEventActivity, viewModel, content)
                    }
                }
            }
        }
    }

    /**
     * When the statement must still be shown or calendar permission is missing, the work moves to
     * the all-in-one create flow. super.onCreate(null) is called here because onCreate returns
     * before its own super call, and Android requires it. Returns false so onCreate stops.
     */
    private fun redirectIfNeeded(): Boolean {
        if ((com.coloros.calendar.utils.CommonUtils.isNeedToShowStatement() || !PermissionUtils.hasCalendarPermission())) {
            super.onCreate(null)
            CreateEventActivityHelper.launchAllInOneCreateEvent(this)
            finish()
            return false
        }
        return true
    }

    /**
     * Builds a container transform on the content root; the helper applies the enter settings when
     * open is true and the return settings otherwise.
     */
    private fun createContainerTransform(open: Boolean): MaterialContainerTransform {
        return MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            mConfigurationHelper.configure(this, open)
        }
    }

    private fun loadContentViewAsync() {
        CalendarLog.info(TAG, "loadContentViewAsync, start load contentView")
        val listener = ContentInflateListener(this)
        // The parent is null, so the inflated view is attached in onContentInflated rather than by
        // the inflater.
        AsyncInflater(this).inflate(R.layout.activity_create_event_content, null, listener)
    }

    /**
     * Applies only in flexible windows and runs the action at once otherwise. Example:
     * lastPageSwitchTime of 0 gives a huge interval, so it runs now. A hide 60 ms ago posts it 190
     * ms later. If content is not inflated there is nothing to post on, so it runs immediately.
     */
    private fun runAfterPageSwitchDelay(function: () -> Unit) {
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            val interval = System.currentTimeMillis() - lastPageSwitchTime
            CalendarLog.info(TAG, "pageSwitchHandle  interval: $interval")
            if (interval > DELAY_EXECUTION_DURATION) {
                function()
            } else {
                contentBinding?.root?.postDelayed({
                    function()
                }, DELAY_EXECUTION_DURATION - interval) ?: function()
            }
        } else {
            function()
        }
    }

    private fun adjustToolbarForFlexible() {
        val isFlexibleActivity = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        // Without the spacer view the method returns before touching the toolbar. Flexible windows
        // hide the spacer and use the compact toolbar.
        val space = findViewById<View>(R.id.v_space) ?: return
        space.visibility = if (isFlexibleActivity) View.GONE else View.VISIBLE
        findViewById<COUIToolbar>(R.id.activity_transition_toolbar).setToolbarCompact(isFlexibleActivity)
    }

    private fun initToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.activity_transition_toolbar)
        // The edit title is set only in edit mode, and the default title from the layout is kept
        // otherwise.
        if (viewModel.mIsEditMode) {
            toolbar.setTitle(R.string.event_edit)
        }
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(R.menu.create_event_menu)
        toolbar.menu.findItem(R.id.cancel).setOnMenuItemClickListener {
            DataReport.reportCreateAgendaCancel()
            finish()
            false
        }
        adjustToolbarForFlexible()
        toolbar.setTitleTextColor(resources.getColor(R.color.calendar_toolbar_text_color))
        // Saving is ignored on fast repeat clicks. Tabs 1 to 3 first cut the title to
        // EventDateHelper.firstSegment. If the desktop card switch is on, subscribeCard runs
        // instead of onSaveClick.
        mMenuItemSave = toolbar.menu.findItem(R.id.save).apply {
            setOnMenuItemClickListener {
                if (!FastClickUtils.isFastClick()) {
                    CalendarLog.info(TAG, "onSaveClick, save event")
                    when (viewModel.mCurrentSelectedIndex) {
                        1, 2, 3 -> {
                            viewModel.mEditEventModel.title =
                                viewModel.mEditEventModel.title?.let { EventDateHelper.firstSegment(it) }
                            if (contentBinding?.addCardToDesktopSwitch?.isSwitchOn() == true) {
                                subscribeCard()
                                return@setOnMenuItemClickListener false
                            }
                            viewModel.onSaveClick()
                        }

                        else -> viewModel.onSaveClick()
                    }
                }
                // The listener returns false on every path.
                false
            }
        }
    }

    /**
     * Does nothing once the lifecycle is below CREATED, which includes a destroyed activity.
     * Otherwise it binds the view, shares the outer binding's view model, attaches the view to
     * rootView and runs setup.
     */
    private fun onContentInflated(inflated: View) {
        if (lifecycle.currentState < Lifecycle.State.CREATED) {
            return
        }
        val contentBinding = DataBindingUtil.bind<ActivityCreateEventContentBinding>(inflated)
        this.contentBinding = contentBinding
        this.contentBindingBackup = contentBinding
        if (contentBinding != null) {
            contentBinding.viewModel = binding.viewModel
            contentBinding.lifecycleOwner = this
            binding.rootView.addView(contentBinding.root)
            setupContentView(contentBinding)
        }
    }

    /**
     * initToolbar must run before setupTitleInput, because the title listeners use mMenuItemSave.
     * The map is created only when internet is allowed, map ability exists and this is not the
     * export version. The saved title is restored after the title input is wired, and
     * mIsActivityStateChanged then tells later creations to skip initReminder.
     */
    private fun setupContentView(content: ActivityCreateEventContentBinding) {
        onSetContentView()
        setViewStatus()
        initToolbar()
        setupTabs(content)
        setupTitleInput(content)
        CreateEventActivityHelper.apply {
            observeTimeChecked(this@CreateEventActivity, viewModel, content)
            initAllDaySwitch(this@CreateEventActivity, viewModel, content)
            observeAlertEnable(this@CreateEventActivity, viewModel, content)
            initTitleField(this@CreateEventActivity, content)
            initLocationField(savedState, this@CreateEventActivity, viewModel, content, mInputManager)
            initEventTime(this@CreateEventActivity, viewModel, binding)
            initForceReminder(this@CreateEventActivity, viewModel, content, savedState)
            initDescriptionField(this@CreateEventActivity, viewModel, content)
        }
        setupArrowIcons(content)
        // When the keyboard reports a height, a scroll is posted that keeps a focused description
        // visible above it.
        applyImeInsetsListener(
            resources.getColor(getNavigationBackgroundRes()),
            keyBoar = { height -> postContentScroll(content, height) },
            view = *arrayOf(mRootView)
        )
        CreateEventActivityHelper.updateLocationEnabled(this, viewModel, content)
        PressFeedbackHelper.attach(content.repeatTimeFl)
        if (RequestInternetDialog.isInternetAllowed() && viewModel.mHasMapAbility && !CalendarUtils2.isExportVersion()) {
            initMapView(content, savedState)
        }
        initDefaultTime(content)
        initContentViewObserve(content)
        savedState?.run {
            viewModel.mEventTitle.value = getString("edit_title")
        }
        viewModel.mIsActivityStateChanged = true
        // Posted so that the row has been measured before its width is read.
        runCatching {
            content.llBelongCalendar.post {
                limitBelongCalendarWidth(content)
            }
        }
        // The export version labels the row by tab: app_label for tab 0 and personal_calendar
        // otherwise. Other builds always use calendar_class.
        if (CalendarUtils2.isExportVersion()) {
            if (viewModel.mCurrentSelectedIndex == 0) {
                content.tvBelongCalendarTitle.text = resources.getString(R.string.app_label)
            } else {
                content.tvBelongCalendarTitle.text = resources.getString(R.string.personal_calendar)
            }
        } else {
            content.tvBelongCalendarTitle.text = resources.getString(R.string.calendar_class)
        }
    }

    private fun setupTitleInput(content: ActivityCreateEventContentBinding) {
        content.etEventTitle.setIsImeOptions(false)
        content.etEventTitle.addTextChangedListener(titleTextWatcher)
        // Focus gain parses at once with isSlpPending false, so a highlight shows again when the
        // user returns to the title. Focus loss removes the highlight and deactivates the time
        // views.
        content.etEventTitle.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Pause instantly
                if (isNlpOpen()) {
                    handler.removeCallbacks(slpParseRunnable)
                    isSlpPending = false
                    // Execute instantly
                    handler.post(slpParseRunnable)
                }
                onTitleFocusGained()
            } else {
                clearTitleSpans()
                onTitleFocusLost()
            }
        }
        content.etEventTitle.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null && event.action == KeyEvent.ACTION_DOWN) {
                CreateEventActivityHelper.hideSoftInput(this, mInputManager)
                return@setOnEditorActionListener true
            }
            false
        }
        // The title is limited to 600 characters.
        CreateEventActivityHelper.setDescriptionMaxLength(content.etEventTitle, 600)
        // Sets the initial save state. Edit mode is always enabled and takes the old event's
        // title. A new event is enabled only if a restored title is non-empty.
        if (viewModel.mIsEditMode) {
            mMenuItemSave.isEnabled = true
            viewModel.mEventTitle.value = viewModel.mOldEventModel?.title
        } else if (viewModel.mEventTitle.value != null) {
            val eventTitle = viewModel.mEventTitle.value ?: ""
            mMenuItemSave.isEnabled = !TextUtils.isEmpty(eventTitle)
        } else {
            mMenuItemSave.isEnabled = false
        }
        setupIntercept(content)
    }

    private fun setupIntercept(content: ActivityCreateEventContentBinding) {
        // Every touch seen by the intercept layout goes to dispatchTouchInContent, which may hide
        // the keyboard.
        content.rlIntercept.setListener { event: MotionEvent ->
            dispatchTouchInContent(content, event)
        }
    }

    /**
     * Builds one tab per EventType in declaration order, tagged with its type value. onTabSelected
     * depends on these positions. Tab and layout backgrounds are cleared.
     */
    private fun setupTabs(content: ActivityCreateEventContentBinding) {
        content.tabLayout.removeAllTabs()
        EventType.values().forEach { type ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_event_type_view, content.tabLayout, false)
            val tvTabName = tabView.findViewById<TextView>(R.id.tv_tab_name)
            tvTabName?.setText(type.nameRes)
            val tab = content.tabLayout.newTab().setCustomView(tabView).setTag(type.type).updateTabView()
            tab.view.background = null
            content.tabLayout.setBackgroundDrawable(null)
            tab.view.setBackgroundDrawable(null)
            content.tabLayout.addTab(tab)
        }
    }

    /**
     * The four navigation arrows follow layout direction. The reminder row uses a fixed
     * up-and-down icon.
     */
    private fun setupArrowIcons(content: ActivityCreateEventContentBinding) {
        RtlHelper.getInstance().setArrowImage(content.ivArrowRepeat)
        RtlHelper.getInstance().setArrowImage(content.ivArrowTimezone)
        RtlHelper.getInstance().setArrowImage(content.ivArrowBelongCalendar)
        content.ivArrowReminder.setImageResource(R.drawable.up_and_down_arrows)
        RtlHelper.getInstance().setArrowImage(content.ivArrowInviteCalendar)
    }

    private fun initDefaultTime(content: ActivityCreateEventContentBinding) {
        // Default times from the intent apply only to new events. Edit mode keeps the event's own
        // times.
        if (!viewModel.mIsEditMode) {
            setBeginAndEndTime()
        }
    }

    private fun initContentViewObserve(content: ActivityCreateEventContentBinding) {
        CreateEventActivityHelper.observeViewModel(this, viewModel, content)
        // Expects a non-null value, and the enabled state is applied to the belong-calendar row.
        viewModel.mEditBelongCalendar.observe(this) { enable ->
            setBelongCalendarEnabled(enable!!)
        }
        // Each non-null address is collected for privacy as "lat,lon". If the map is allowed, it
        // is created lazily, moved to the point and shown. Otherwise, or on a null address, the
        // map is hidden.
        viewModel.mAddress.observe(this) {
            it?.run {
                CollectPrivacyAction.collectLocationAddress("$lat,$lon")
                if (RequestInternetDialog.isInternetAllowed() && viewModel.mHasMapAbility && !CalendarUtils2.isExportVersion()) {
                    if (!mapViewLoaded) {
                        initMapView(content, null)
                    }
                    KoinInjectorHolder.injectFactory<LocationBridge>()?.moveToLocation(lat, lon, MAP_TAG)
                    content.mapViewLayout.visible()
                } else {
                    content.mapViewLayout.gone()
                }
            } ?: run {
                content.mapViewLayout.gone()
            }
        }
        viewModel.defaultCalendarSetNotify.observe(this) {
            if (it) {
                CreateEventActivityHelper.updateLocationEnabled(this, viewModel, content)
            }
        }
        // Each description emission replaces the description field's text.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mEventDescription.collect { description ->
                content.etDescription.editText.setText(description)
            }
        }
        content.addCardToDesktopSwitch.apply {
            // The switch state is stored for the current tab. Tab 0 keeps no switch state.
            setOnCheckedChangeListener { buttonView, isChecked ->
                when (viewModel.mCurrentSelectedIndex) {
                    1 -> {
                        viewModel.birthdaySwitchStatus = isChecked
                    }

                    2 -> {
                        viewModel.anniversarySwitchStatus = isChecked
                    }

                    3 -> {
                        viewModel.countDownSwitchStatus = isChecked
                    }
                }
            }
        }
    }

    private fun observeLunarState() {
        // Each reminder dialog event is kept as pending data, then shown. Large screens post the
        // dialog, and others build it at once.
        viewModel.ue.eventReminderDialogEvent.observe(this) {
            this.pendingReminderData = it
            if (DeviceHelper.isLargeScreen()) {
                this.postShowReminderDialog()
            } else {
                this.showReminderDialogNow()
            }
        }
    }

    private fun syncLunarState(bundle: Bundle?) {
        // Copies the event's lunar flag into the repeat data, so repeat rules use the same
        // calendar system.
        viewModel.mRepeatData.isLunar = viewModel.mEditEventModel.isLunar
    }

    /**
     * The map has square top corners and 16dp rounded bottom corners, and dragging is turned off.
     * It is created through LocationBridge under MAP_TAG with the given saved state.
     */
    private fun initMapView(content: ActivityCreateEventContentBinding, savedInstanceState: Bundle?) {
        content.mapViewLayout.apply {
            mapDrag = false
            leftTop = 0f
            rightTop = 0f
            rightBottom = context.resources.getDimension(R.dimen.dp_16)
            leftBottom = context.resources.getDimension(R.dimen.dp_16)
        }
        KoinInjectorHolder.injectFactory<LocationBridge>()
            ?.createMapView(savedInstanceState, this, content.mapViewLayout, MAP_TAG)
        mapViewLoaded = true
    }

    private fun limitBelongCalendarWidth(content: ActivityCreateEventContentBinding) {
        // Caps the title at 55% of the row's measured width. A 400 px row allows 220 px.
        content.tvBelongCalendarTitle.maxWidth = (content.llBelongCalendar.measuredWidth * 0.55).toInt()
    }

    private fun postContentScroll(content: ActivityCreateEventContentBinding, windowVisibleBottom: Int): Boolean {
        return content.contentView.post { scrollToFocusedDescription(windowVisibleBottom) }
    }

    /**
     * Acts only while the keyboard has height and the description has focus. The scroll equals the
     * description's bottom minus the visible frame's bottom. Example: top 1500, height 200, bottom
     * 1400 scrolls 300 down. A negative value scrolls up.
     */
    private fun scrollToFocusedDescription(windowVisibleBottom: Int) {
        if (windowVisibleBottom <= 0) {
            return
        }
        val content = contentBinding ?: return
        if (content.etDescription.editText.isFocused.not()) {
            return
        }
        binding.rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val editTextLocation = IntArray(2)
        content.etDescription.getLocationOnScreen(editTextLocation)
        val scrollYY = editTextLocation[1] + content.etDescription.height - visibleFrame.bottom
        content.contentView.smoothScrollBy(0, scrollYY)
    }

    // 处理点击其他控件，取消输入法
    private fun dispatchTouchInContent(content: ActivityCreateEventContentBinding, event: MotionEvent) {
        // Walks down to the deepest focused view. The touch y is shifted by the intercept layout's
        // top to compare it with global rects.
        var focusedChild: View? = content.rlIntercept.focusedChild
        val rect = Rect()
        content.rlIntercept.getGlobalVisibleRect(rect)
        val screenX = event.x.toInt()
        val screenY = event.y.toInt() + rect.top
        while (focusedChild is ViewGroup) {
            focusedChild = focusedChild.focusedChild
        }
        // Hides the keyboard only when it is active and the touch lands outside the focused view.
        if (mInputManager.isActive && focusedChild != null) {
            val focusedChildRect = Rect()
            focusedChild.getGlobalVisibleRect(focusedChildRect)
            if (!focusedChildRect.contains(screenX, screenY)) {
                val editTextLocation = IntArray(2)
                content.etDescription.getLocationOnScreen(editTextLocation)
                // Uses the frame from the last scrollToFocusedDescription. If the description's
                // bottom is already inside it, the keyboard stays up.
                if (editTextLocation[1] + content.etDescription.height - visibleFrame.bottom <= 0) {
                    return
                }
                mInputManager.hideSoftInputFromWindow(
                    focusedChild.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS,
                    SoftInputResultReceiver(this)
                )
            }
        }
    }

    /**
     * Reads begin and end from the intent, with -1 when absent, and converts them to years through
     * the time-zone offset. A begin year above MAX_YEAR, an end year before 1902, or begin after
     * end only logs. Otherwise each present side gets a date string and a time string.
     */
    private fun setBeginAndEndTime() {
        var oldBegin = IntentExtras.getLongExtra(intent, "beginTime", -1L)
        var oldEnd = IntentExtras.getLongExtra(intent, "endTime", -1L)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = viewModel.getTimeZoneOffsetTime(oldBegin)
        val beginTime = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = viewModel.getTimeZoneOffsetTime(oldEnd)
        val endTime = calendar.get(Calendar.YEAR)
        if (beginTime > CalendarConstants.MAX_YEAR || endTime < 1902 || oldBegin > oldEnd) {
            CalendarLog.info(TAG, "setBeginAndEndTime, start time or end time have error")
        } else {
            val dataBuilder = StringBuilder(50)
            val dataFormatter = Formatter(dataBuilder, Locale.getDefault())
            if (oldBegin != -1L) {
                CalendarLog.info(TAG, "viewModelInitData, mBeginDataString and mBeginTimeString has been set")
                oldBegin = viewModel.getTimeZoneOffsetTime(oldBegin)
                viewModel.mBeginDataString.value = DateUtils.formatDateRange(
                    CustomBaseApplication.getApplication(),
                    dataFormatter,
                    oldBegin,
                    oldBegin,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                ).toString()
                // formatDateRange appends to the Formatter's builder. Without clearing, the time
                // string would also contain the date text.
                dataBuilder.clear()
                viewModel.mBeginTimeString.value = DateUtils.formatDateRange(
                    CustomBaseApplication.getApplication(),
                    dataFormatter,
                    oldBegin,
                    oldBegin,
                    DateUtils.FORMAT_SHOW_TIME
                ).toString()
            }
            val timeBuilder = StringBuilder(50)
            val timeFormatter = Formatter(timeBuilder, Locale.getDefault())
            if (oldEnd != -1L) {
                CalendarLog.info(TAG, "viewModelInitData, mEndDataString and mEndTimeString has been set")
                oldEnd = viewModel.getTimeZoneOffsetTime(oldEnd)
                viewModel.mEndDataString.value = DateUtils.formatDateRange(
                    CustomBaseApplication.getApplication(),
                    timeFormatter,
                    oldEnd,
                    oldEnd,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                ).toString()
                timeBuilder.clear()
                viewModel.mEndTimeString.value = DateUtils.formatDateRange(
                    CustomBaseApplication.getApplication(),
                    timeFormatter,
                    oldEnd,
                    oldEnd,
                    DateUtils.FORMAT_SHOW_TIME
                ).toString()
            }
        }
    }

    private fun updateEmptyViewState() {
        // The empty view shows only on an unfolded device or tablet when the window type equals 3.
        val isInOverViewMode = DeviceHelper.isScreenRealUnfold(this) || DeviceHelper.isTablet()
        val multiWindowMode = CommonUtils.getCurrentWindowType(this)
        viewModel.mIsShowEmptyView.value = isInOverViewMode && multiWindowMode == 3
    }

    private fun subscribeCard() {
        // The card type comes from the service id of the event type. If none matches, the birthday
        // card id and type are used.
        val cardType: CardType? = CardType.fromServiceId(CreateEventActivityHelper.getServiceIdForType(viewModel.mEventType))
        val cardId = cardType?.cardId ?: CardType.BIRTHDAY.cardId
        val subscribeCardBridge = SubscribeCardBridge()
        val data = SubscribeCardData(CreateEventActivity::class.java.simpleName, packageName, cardId)
        subscribeCardBridge.subscribeToLauncher(this, data, CreateEventActivityAddCardCallBack(data, this, cardType ?: CardType.BIRTHDAY))
    }

    private fun finishWithAnimation() {
        // Calls super.finish directly, so the page-switch delay in the override is not applied
        // twice, then plays the pull-down exit.
        super.finish()
        overridePendingTransition(0, R.anim.activity_pull_down_exit)
    }

    /**
     * Marks creation as started. The picker opens only with map ability, and its results are
     * posted to the live data. The location input is reported on every call.
     */
    private fun handleClickLocation() {
        viewModel.setCreateEventStared(true)
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.showLocationPicker(
                supportFragmentManager,
                viewModel.mAddress.value,
                viewModel.mLocationAddress.value
            ) { address, locationAddress ->
                viewModel.mAddress.postValue(address)
                viewModel.mEventLocation.postValue(address?.title)
                viewModel.mLocationAddress.postValue(locationAddress)
            }
        }
        DataReport.reportCreateAgendaInputLocation()
    }

    fun showBelongCalendarPanel() {
        // Opens the calendar chooser with the view model's bundle and hands the chosen entity to
        // onBelongCalendarSelected.
        BelongCalendarDialog(this, this, viewModel.createBelongBundle()) { entity ->
            onBelongCalendarSelected(entity)
        }
    }

    /**
     * Same updates as the activity-result path, plus a recount of attendees for the new calendar.
     */
    private fun onBelongCalendarSelected(calendarEntity: CalendarEntity) {
        contentBinding?.let {
            viewModel.setBelongCalendarForActivityResult(calendarEntity)
            CreateEventActivityHelper.updateLocationEnabled(this, viewModel, it)
        }
        viewModel.setForceReminderViewShow(calendarEntity)
        viewModel.calculateAttendeeNum()
    }

    private fun requestTitleFocusDelayed() {
        val content = contentBinding ?: return
        // Skips focus when mClearNameEditViewFocus is true. Otherwise it focuses the title and
        // asks for the keyboard implicitly.
        if (viewModel.mClearNameEditViewFocus.value != true) {
            content.etEventTitle.requestFocus()
            mInputManager.showSoftInput(content.etEventTitle, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Creates the progress dialog once and later shows the same instance again instead of building
     * a new one.
     */
    private fun ensureCreatingDialogShown() {
        val dialog = creatingDialog
        if (dialog == null) {
            creatingDialog = CommonDialogView.createProgressDialog(this, R.string.creating).show()
        } else if (!dialog.isShowing) {
            creatingDialog?.show()
        }
    }

    fun setCreatingDialogVisible(visible: Boolean) {
        if (visible) {
            ensureCreatingDialogShown()
        } else {
            creatingDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    fun postShowReminderDialog() {
        // Does nothing before inflation or without pending data. Building the dialog is posted on
        // the reminder row, and the flagged variant is passed true.
        val content = contentBinding ?: return
        pendingReminderData?.let { data ->
            content.llReminder.post {
                reminderDialog = CommonDialogView.createEventReminderDialogWithFlag(
                    this, data.key, data.defaultSelectedKey, data.defaultReminders, data.listener, true
                )
            }
        }
    }

    fun showReminderDialogNow() {
        pendingReminderData?.let { data ->
            reminderDialog = CommonDialogView.createEventReminderDialog(this, data.key, data.defaultSelectedKey, data.defaultReminders, data.listener)
        }
    }

    /**
     * Gets millis from SlpAbility and converts a lunar date to solar. The result is stored as the
     * parse calendar, then checked against the allowed range. If the title still equals the parsed
     * text, the highlight spans are replaced. The start time changes only when the result differs
     * from the previous one.
     */
    fun updateDateTime(slp: SlpParseData, editable: Editable, query: String) {
        val themeColor = ThemeColorUtil.getThemeColor(this)
        // If SlpAbility or the time is missing, nothing is stored or highlighted.
        val time = KoinInjectorHolder.injectFactory<SlpAbility>()?.getTimeMillis(slp.date, slp.time) ?: return
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        if (slp.isLunar == true) {
            val converted = runCatching {
                // Calendar months are 0-based, so January, month 0, is passed as 1 and the
                // result's month comes back down by 1. The time of day is kept.
                val solar = LunarCalendarUtil.lunarToSolar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    false
                )
                calendar.set(solar[0], solar[1] - 1, solar[2])
            }
            if (converted.exceptionOrNull() != null) {
                CalendarLog.error(TAG, "updateDateTime, lunarToSolar error and time: $time")
                // A failed conversion returns before the parse calendar is stored.
                return
            }
        }
        val slpCalendar = viewModel.slpCalendar
        // Compares with the previous parse result, so repeated parses of the same phrase do not
        // move the start time again.
        val isSameCalendar = slpCalendar != null && calendar.compareTo(slpCalendar) == 0
        viewModel.updateSlpCalendar(calendar)
        // An out-of-range time is never applied or highlighted. The calendar was already stored
        // by updateSlpCalendar above, so a repeat parse of the same time shows no second toast.
        if (viewModel.maxTime < calendar.timeInMillis || calendar.timeInMillis < viewModel.minTime) {
            val limitCalendar = Calendar.getInstance()
            limitCalendar.timeInMillis = viewModel.maxTime
            val maxYear = limitCalendar.get(Calendar.YEAR)
            limitCalendar.timeInMillis = viewModel.minTime
            val minYear = limitCalendar.get(Calendar.YEAR)
            if (!isSameCalendar) ToastHelper.show(getString(R.string.create_event_year_limit, minYear, maxYear))
            return
        }
        // Text typed after the parse snapshot makes the offsets stale, so the highlight is
        // skipped.
        if (editable.toString() != query) {
            return
        }
        // Old spans are removed first, so each title carries at most one background and one
        // foreground highlight.
        viewModel.titleSpanList.forEach { editable.removeSpan(it) }
        viewModel.titleSpanList.clear()
        // The background uses the theme colour at 14% alpha, and the text uses it fully. Exclusive
        // spans do not grow when typing at their edges.
        val backgroundSpan = BackgroundColorSpan(ColorUtils.withAlpha(0.14f, themeColor))
        viewModel.titleSpanList.add(backgroundSpan)
        editable.setSpan(backgroundSpan, slp.offset, slp.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundSpan = ForegroundColorSpan(themeColor)
        viewModel.titleSpanList.add(foregroundSpan)
        editable.setSpan(foregroundSpan, slp.offset, slp.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A repeated result while typing leaves the activation unchanged. A focus-triggered parse
        // always re-activates, because focus loss had cleared it.
        if (!isSlpPending || !isSameCalendar) {
            setTimeViewsActivated(true)
        }
        if (!isSameCalendar) {
            viewModel.onStartTimeChange(calendar)
        }
    }

    fun updateEventDescription(content: CharSequence) {
        // Trims every character at or below a space from both ends before storing the description.
        viewModel.mEditEventModel.description = content.toString().trim { it <= ' ' }
    }

    fun updateForceReminderSwitch() {
        // The force-reminder switch is enabled only when the reminder text is not "none" and the
        // feature flag is on. The !! reads the value set just before.
        viewModel.brivaVikEnable.value =
            !TextUtils.equals(viewModel.mReminderString.value, getString(R.string.none)) &&
                FeatureUtils.isForceReminderEnabled()
        contentBinding?.forceReminderSwitch?.isEnabled = viewModel.brivaVikEnable.value!!
    }

    /**
     * By default both begin and end times are recomputed before the switch. Pass false to refresh
     * only the switch.
     */
    fun updateTimeAndReminder(resetTime: Boolean = true) {
        if (resetTime) {
            viewModel.setBeginOrEndTime(true)
            viewModel.setBeginOrEndTime(false)
        }
        updateForceReminderSwitch()
    }

    /**
     * Parsing needs SlpAbility, a new event, no third-app insert, a valid state from isNlpValid
     * and no time-zone change. The non-short-circuit and evaluates every operand on each call.
     */
    fun isNlpOpen(): Boolean {
        val nlpService = KoinInjectorHolder.injectFactory<SlpAbility>()
        val enable = (nlpService != null) and !viewModel.mIsEditMode and
            !viewModel.mIsThirdAppInsert and viewModel.isNlpValid()
        return !viewModel.mHasTimeZoneChanged and enable
    }

    /**
     * Removes each tracked span from the title and empties the list as it goes, then deactivates
     * the time views. Before inflation it returns and the list is left as it was.
     */
    fun clearTitleSpans() {
        val content = contentBinding ?: return
        val iterator = viewModel.titleSpanList.listIterator()
        while (iterator.hasNext()) {
            val span = iterator.next()
            content.etEventTitle.text?.removeSpan(span)
            iterator.remove()
        }
        setTimeViewsActivated(false)
    }

    private fun setBelongCalendarEnabled(enable: Boolean) {
        val content = contentBinding ?: return
        // Posted, so the row, title and name take the enabled state after the current frame work.
        content.llBelongCalendar.post {
            content.llBelongCalendar.isEnabled = enable
            content.tvBelongCalendarTitle.isEnabled = enable
            content.tvBelongCalendarName.isEnabled = enable
        }
    }

    fun onTitleFocusGained() {}

    fun onTitleFocusLost() {
        if (contentBinding == null) {
            return
        }
        val title = viewModel.mEventTitle.value
    }

    /**
     * The activated state marks the start and end date and time views as filled from the parsed
     * title.
     */
    fun setTimeViewsActivated(activated: Boolean) {
        val content = contentBinding ?: return
        val timeViews = arrayOf(content.tvStartDate, content.tvStartTime, content.tvEndDate, content.tvEndTime)
        for (view in timeViews) {
            view.isActivated = activated
        }
    }

    fun setTabTextBold(tab: COUITab, bold: Boolean) {
        // Uses fake bold on the tab text paint. Selected tabs are bold, and an unselected tab goes
        // back to normal.
        val tabName = tab.customView?.findViewById<TextView>(R.id.tv_tab_name)
        tabName?.paint?.isFakeBoldText = bold
    }

}
