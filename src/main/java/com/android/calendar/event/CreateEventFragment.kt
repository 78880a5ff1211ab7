/*
 * Builds the event-creation form in a host activity. The base class inflates the main layout, and
 * the content layout is inflated on a background thread and bound when that finishes. Binding
 * reads the host's intent into the view model, registers observers and wires every input through
 * setupViews. Title typing schedules a parser run whose result highlights the matched text and
 * moves the start time. Activity results, the reminder dialog and the type popup write into the
 * same view model, while an activity-scoped view model holds the done-button state and the draft
 * saved when the fragment is hidden. Content views stay null until binding, so most methods read
 * them through a nullable getter and return early.
 */
package com.android.calendar.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.FragmentCreateEventBinding
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.networklib.sharenet.utils.SPUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setGone as gone
import com.coloros.calendar.foundation.utillib.extension.applyImeInsetsListener
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.setVisible as visible
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.RtlHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.assistantscreen.subscribe.SubscribeCardBridge
import com.oplus.assistantscreen.subscribe.SubscribeCardData
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskReminderEntity
import feedback.PressFeedbackHelper
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.Logger2 as LogUtil
import calendar.sheet.model.ReminderConfig
import app.util.ColorUtils
import toast.ToastHelper
import app.system.FastClickUtils
import util.FeatureUtils

class CreateEventFragment : BaseVMFragment<FragmentCreateEventBinding, CreateEventViewModel>(), DataRefreshListener {

    var isNativeUri = false

    /**
     * Fetched once in onCreate from the host activity, and null if there was none then. The touch
     * interceptor and the event-panel collector use it to hide the keyboard.
     */
    private var mInputManager: InputMethodManager? = null

    /**
     * Created on the first showEventTypePopup call and kept afterwards. Its item list is rebuilt
     * on every showing, so the checked row always follows mCurrentSelectedIndex.
     */
    private var mTypePopupWindow: COUIPopupListWindow? = null

    /**
     * Main-looper handler that runs slpParseRunnable. It posts at once on focus and after 500 ms
     * while typing. onDestroyView removes pending runs, so no parse starts once the views are
     * gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // false when the parse was started by the title gaining focus, true when started by typing
    private var mIsParseResultOrLocationResultBack = true

    /**
     * Last config delivered by the view model's reminder-dialog event. It is kept so a
     * configuration change can rebuild the dialog with the same key, defaults and listener.
     */
    private var mReminderData: ReminderConfig? = null

    /**
     * The reminder dialog most recently created by either show method. onConfigurationChanged
     * checks it to decide whether to rebuild.
     */
    private var mReminderDialog: EventReminderDialog? = null

    /**
     * Progress dialog built on the first request and reused by later show and hide calls.
     */
    private var mCreatingDialog: AlertDialog? = null

    /**
     * Kept because a caller may set the listener before the content is bound. setupViews attaches
     * it once the content exists.
     */
    private var mScrollChangeListener: View.OnScrollChangeListener? = null

    /**
     * Set by SoftInputResultReceiver to the wall-clock time at which the keyboard reported it was
     * hidden.
     */
    private var mLastSoftInputTimestamp = 0L

    /**
     * Copy of the restored state bundle, because the content binds later, after asynchronous
     * inflation. setupViews and the helpers it calls read restored values from here, and it is
     * null on a fresh start.
     */
    private var mSavedInstanceState: Bundle? = null

    /**
     * Set once the map view exists, so the address observer creates the map only when the initial
     * setup skipped it.
     */
    private var mOplusMapViewCreate = false

    /**
     * Latest title length seen by the text watcher. It is used for the "n/300" counter.
     */
    private var mTitleLength = 0

    /**
     * 1 while the extra-info zone is expanded and 0 when collapsed. setupViews reads it from
     * preferences, animateLayoutExpand flips it, and onDestroyView writes it back, so the choice
     * carries over to the next form.
     */
    private var mExpandStatus = 0

    /**
     * Last nonzero description height seen by the layout listener. Only a change in this height
     * starts the keyboard-overlap scroll check.
     */
    private var mDescriptionHeight = 0

    /**
     * Shared with the host activity through an activity-scoped provider built from the
     * application-wide factory. The !! throws if the factory is null.
     */
    private val taskViewModel by lazy {
        val factory = ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())
        ViewModelProvider(requireActivity(), factory!!).get(CreateEventOrTaskViewModel::class.java)
    }

    /**
     * Scratch Rect filled with the window's visible frame by the description scroll code. The
     * touch interceptor reads its bottom as last filled.
     */
    private val rect by lazy {
        Rect()
    }

    /**
     * Launched for the notification permission each time clickEitherReminder emits. The reminder
     * state is refreshed whenever the result map has an entry for that permission, granted or not.
     */
    private val registerForActivityResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (!permissions.isNullOrEmpty() && permissions["android.permission.POST_NOTIFICATIONS"] != null) {
            viewModel.updateReminderEnabled()
        }
    }

    /**
     * Null until ViewInflateListener hands the inflated content to bindContentView.
     */
    private var mContentBinding: FragmentCreateEventContentBinding? = null

    /**
     * Shared by every title change. onTextChanged keeps the title to one line, reschedules the
     * parse and updates the counter. afterTextChanged stores the text and caps it at 300
     * characters.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty() && TextUtils.isEmpty(s.toString().trim()) == true) {
            }

            contentBinding?.let { binding ->
                CreateEventActivityHelper.limitLineCount(viewModel, binding.etEventTitle, 1)
            }

            // re-parse the title for a date/time a moment after typing stops
            if (isNlpOpen()) {
                mHandler.removeCallbacks(slpParseRunnable)
                mIsParseResultOrLocationResultBack = true
                mHandler.postDelayed(slpParseRunnable, 500)
            }

            // Gets the length before any cap. When afterTextChanged deletes past 300, the watcher
            // runs again, so the counter ends at the capped length.
            updateTitleNumber(s.length)
        }

        // The model title is stored trimmed while mEventTitle keeps the raw text, and its observer
        // trims when deciding the done state. Both are written before the cap: pasting 320
        // characters leaves 300, shows the toast, and the re-entered call stores the 300-character
        // text.
        override fun afterTextChanged(s: Editable) {
            viewModel.mEditEventModel.title = s.toString().trim()
            viewModel.mEventTitle.setValue(s.toString())
            if (s.length > 300) {
                s.delete(300, s.length)
                ToastHelper.show(R.string.input_out_of_range)
            }
        }
    }

    /**
     * Parses the current title. When the title is empty, or the parser reports no match, it clears
     * the parsed calendar and removes the highlight. When no parser is injected, the call is
     * skipped and the existing highlight stays.
     */
    private val slpParseRunnable = Runnable {
        val content = contentBinding ?: return@Runnable
        val text = content.etEventTitle.text
        if (!text.isNullOrEmpty()) {
            val title = text.toString()
            KoinInjectorHolder.injectFactory<SlpAbility>()?.parse(title, { timeText, dateText, isLunar, start, end ->
                updateDateTime(CreateEventActivity.SlpParseData(timeText, dateText, isLunar, start, end), text, title)
            }, {
                viewModel.updateSlpCalendar(null)
                removeSlpSpan()
            })
            return@Runnable
        }
        viewModel.updateSlpCalendar(null)
        removeSlpSpan()
    }

    /**
     * Every content access goes through this getter. It logs when read before binding and returns
     * null then, so callers must handle null.
     */
    val contentBinding: FragmentCreateEventContentBinding?
        get() {
            if (mContentBinding == null) {
                LogUtil.d(TAG, "content isn't initialized yet")
            }
            return mContentBinding
        }

    /**
     * These accessors expose private state to code outside the class.
     */
    fun getInputManager(): InputMethodManager? = mInputManager

    fun getScrollChangeListener(): View.OnScrollChangeListener? = mScrollChangeListener

    fun getSlpParseRunnable(): Runnable = slpParseRunnable

    /**
     * Results that are not RESULT_OK, or that carry no data, are ignored. Each request code then
     * routes its extras to the matching view-model setter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            ADD_ATTENDEE -> {
                // The returned list replaces the newly added attendees. setAttendees gets true
                // when cloud sync is off.
                val attendeeList = IntentExtras.getArrayListExtra(data, "attendees_bean") as ArrayList<Attendee>
                viewModel.mNewAddAttendeesList = attendeeList
                viewModel.setAttendees(!CloudkitHelper.isCloudSyncOpened(requireContext()))
            }
            EVENT_TIME_ZONE_REQUEST_CODE -> {
                // An index of 1 is used when the extra is missing.
                val index: Int = IntentExtras.getIntExtra(data, "index", 1)
                viewModel.setTimeZoneData(index)
            }
            REMIND_ID -> {
                // Reminders and the force-reminder switch change only when a list came back. The
                // too-many-people flag is read in either case.
                val reminderList: ArrayList<String>? = IntentExtras.getStringArrayListExtra(data, "indexs")
                if (reminderList != null) {
                    viewModel.setReminderData(reminderList)
                    updateForceReminderDisabled()
                }
                viewModel.mTooManyPeopleKnown = IntentExtras.getBooleanExtra(data, "too_many_people_known", false)
            }
            SELECT_CALENDAR -> {
                // A failure while reading the parcelable or applying it is logged and swallowed.
                // setForceReminderViewShow also runs with a null entity. Posting true wakes the
                // observer in initViewModelObserve, which resets the flag to false.
                runCatching {
                    val entity: CalendarEntity? = data.getParcelableExtra("data")
                    if (entity != null) {
                        viewModel.setBelongCalendarForActivityResult(entity)
                        viewModel.selectCalendarResult.postValue(true)
                    }
                    viewModel.setForceReminderViewShow(entity)
                }.exceptionOrNull()?.let {
                    LogUtil.e(TAG, "onActivityResult, REQUEST_BELONG_CALENDAR error: " + it.message)
                }
            }
            REPEAT_REQUEST_CODE -> {
                viewModel.setRepeatData(data)
            }
            INVITER_AS_ATTENDEE -> {
                // The attendee-changed flag is set before the list is read, so it stays set even
                // when no inviter list came back.
                viewModel.mChangeEventAttendee = true
                val inviterList = data.extras?.getStringArrayList("inviter_value")
                if (inviterList != null) viewModel.setInviterList(inviterList)
                val isKnown: Boolean = IntentExtras.getBooleanExtra(data, "too_many_people_known", false)
                viewModel.mTooManyPeopleKnown = isKnown
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // rebuild the reminder dialog so it matches the new screen layout
        if (mReminderDialog?.isShowing() == true) {
            mReminderDialog?.dismiss()
            // Copies the dialog's current picks into the saved defaults, so the rebuilt dialog
            // opens with the user's unsaved selection rather than the original one.
            mReminderData?.setDefaultReminders(mReminderDialog?.getSelectedReminders())
            if (DeviceHelper.isLargeScreen()) {
                showReminderMiddleDialog()
            } else {
                showReminderSmallDialog()
            }
        }
    }

    /**
     * The bundle is copied because the content binds after asynchronous inflation and reads the
     * state only then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = if (savedInstanceState == null) null else Bundle(savedInstanceState)
        mInputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    /**
     * The base class inflates the main layout. The content layout is inflated with no parent, so
     * layout params are not applied, and is delivered on the main thread to ViewInflateListener.
     * Content views are therefore still absent when onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        AsyncLayoutInflater(requireContext()).inflate(R.layout.fragment_create_event_content, null, ViewInflateListener(this))
        return view
    }

    /**
     * Cancels any pending parse and releases the location bridge's "CREATE_EVENT" instance and the
     * parser. It then saves the expand state for the next form.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacks(slpParseRunnable)
        KoinInjectorHolder.injectFactory<LocationBridge>()?.onDestroy("CREATE_EVENT")
        KoinInjectorHolder.injectFactory<SlpAbility>()?.destroy()
        SPUtils.putInt(requireContext(), KEY_EXPAND_STATUS, mExpandStatus)
    }

    /**
     * Before any view exists, both branches are skipped. Hiding saves a draft into the task view
     * model. Showing pulls the shared draft back and re-applies the model's start time, so the
     * fields that depend on it recompute.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (view == null) return
        if (hidden) {
            saveEditData()
        } else {
            viewModel.setCoverTaskData(taskViewModel, contentBinding, this)
            val value = Calendar.getInstance()
            value.timeInMillis = viewModel.mEditEventModel.dtstart
            viewModel.onStartTimeChange(value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Saves address, location, lunar flag, all-day flag and trimmed title. The map's own state is
     * saved only when map ability is present. setupViews restores the title and all-day values
     * after all helper setup.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_ADDRESS, viewModel.mAddress.value)
        outState.putSerializable(KEY_LOCATION_ADDRESS, viewModel.mLocationAddress.value)
        outState.putBoolean(KEY_IS_LUNAR, viewModel.mEditEventModel.isLunar)
        outState.putInt(KEY_IS_ALLDAY, viewModel.mEditEventModel.allDay)
        outState.putString(KEY_EDIT_TITLE, viewModel.mEditEventModel.title)
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.onSaveInstanceState(outState, "CREATE_EVENT")
        }
    }

    /**
     * Only the main layout, which is a shell; the form content is inflated separately in
     * onCreateView.
     */
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_create_event
    }

    /**
     * Save entry point, ignored on rapid repeat clicks. Type indexes 1, 2 and 3 cut the title to
     * its first segment. When the desktop-card switch is on, they subscribe the card and return
     * without calling onSaveClick here. Index 0, or any other index, saves directly.
     */
    override fun onDataChanged() {
        if (FastClickUtils.isFastClick()) return
        LogUtil.d(TAG, "saveData")
        val index = viewModel.mCurrentSelectedIndex
        if (index != 1 && index != 2 && index != 3) {
            viewModel.onSaveClick()
        } else {
            val title = viewModel.mEditEventModel.title
            viewModel.mEditEventModel.title = title?.let { EventDateHelper.firstSegment(it) }
            if (contentBinding?.addCardToDesktopSwitch?.isSwitchOn() == true) {
                subscribeCardToLauncher()
                return
            }
            viewModel.onSaveClick()
        }
    }

    /**
     * Each collector runs in lifecycleScope until the fragment is destroyed. Only the
     * belong-calendar collector is wrapped, so a failure there is logged and ends that collection
     * alone.
     */
    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mIsClickLocation.collect {
                handleClickLocation(childFragmentManager)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mIsClickEventPanel.collect {
                contentBinding?.let { content ->
                    mInputManager?.hideSoftInputFromWindow(content.root.windowToken, 0)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.clickEitherReminder.collect {
                // Requests the notification permission on every emission. The result is handled by
                // the launcher's callback above.
                registerForActivityResult.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                viewModel.clickExpBelongCalendar.collect {
                    showBelongCalendarDialog()
                }
            }.exceptionOrNull()?.let {
                LogUtil.e(TAG, "exp click belong calendar error:$it")
            }
        }
    }

    /**
     * Returns when the fragment has fallen below CREATED, for example when it was destroyed while
     * inflation ran. When the intent is present, the view model is filled and observed before
     * binding, so setupViews and its helpers find the intent's data. The content then joins the
     * main root view and shares the main binding's view model.
     */
    private fun bindContentView(view: View) {
        if (lifecycle.currentState < Lifecycle.State.CREATED) return
        val intent = taskViewModel.intent
        if (intent != null) {
            viewModel.initData(intent)
            initViewModelObserve()
        }
        val content = DataBindingUtil.bind<FragmentCreateEventContentBinding>(view)
        mContentBinding = content
        if (content != null) {
            content.viewModel = binding.viewModel
            content.lifecycleOwner = this
            binding.rootView.addView(content.root)
            setupViews(content)
        }
    }

    /**
     * Registers observers for the reminder dialog, the done state, time-zone visibility and
     * calendar-selection results. The fragment is the owner. The title observer enables done only
     * for non-blank text: "  " disables it and " a" enables it.
     */
    private fun initViewModelObserve() {
        viewModel.getUE().eventReminderDialogEvent.observe(this) { config ->
            mReminderData = config
            if (DeviceHelper.isLargeScreen()) {
                showReminderMiddleDialog()
            } else {
                showReminderSmallDialog()
            }
        }
        viewModel.mEventTitle.observe(this) { title ->
            if (title != null) {
                taskViewModel.menuDoneEnable.value = title.trim().length > 0
            }
        }
        viewModel.mIsTimeZoneVisible.observe(this) {
            updateTimeInfo()
        }
        viewModel.selectCalendarResult.observe(this) { result ->
            if (result) {
                contentBinding?.let {
                    FragmentCreateEventHelper.updateNativeUriState(this, viewModel, it)
                }
                // Resetting the flag to false keeps a later true from being missed and stops the
                // same result from being handled twice.
                viewModel.selectCalendarResult.postValue(false)
            }
        }
    }

    /**
     * Runs once after binding. On Android 11 and later it first applies navigation-bar padding and
     * keyboard insets. It then restores the expand state, installs listeners and helpers, and
     * creates the map when allowed. Restored title and all-day values are applied only after every
     * helper has set its defaults.
     */
    fun setupViews(contentBinding: FragmentCreateEventContentBinding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.let {
                val statusBarColor = resources.getColor(ColorUtils.getBaseBackgroundColor())
                it.applyNavigationBarPadding(statusBarColor, false, binding.rootView)
            }
            activity?.let {
                // Each keyboard size change posts a scroll that brings the focused description
                // above the keyboard.
                it.applyImeInsetsListener(resources.getColor(ColorUtils.getBaseBackgroundColor()), keyBoar = { changeSize: Int ->
                    contentBinding.contentView.post { scrollToDescription(changeSize) }
                }, view = arrayOf(binding.rootView))
            }
        }
        mExpandStatus = SPUtils.getInt(requireContext(), KEY_EXPAND_STATUS, 0)
        collapseMoreInfoZone()
        val editTextDescription = contentBinding.etDescription.editText
        // Runs on every global layout, but acts only when the description's height is nonzero and
        // differs from the last height seen.
        editTextDescription?.viewTreeObserver?.addOnGlobalLayoutListener {
            val height = editTextDescription.height
            if (height != 0 && height != mDescriptionHeight) {
                mDescriptionHeight = height
                val frame = Rect()
                editTextDescription.getWindowVisibleDisplayFrame(frame)
                val rootHeight = editTextDescription.rootView.height
                // the soft keyboard covers more than 15% of the screen: keep the description visible
                if (rootHeight - frame.bottom > rootHeight * 0.15) {
                    binding.rootView.getWindowVisibleDisplayFrame(rect)
                    val location = IntArray(2)
                    contentBinding.etDescription.getLocationOnScreen(location)
                    // offset is the distance between the description's bottom on screen and the
                    // bottom of the visible frame, and 12 dp is added as a margin. For example, a
                    // bottom at 1500 px with the frame ending at 1200 px scrolls by 300 px plus 12
                    // dp.
                    val offset = location.last() + contentBinding.etDescription.height - rect.bottom
                    val scrollY = offset + DeviceHelper.dpToPx(requireContext(), 12f).toInt()
                    contentBinding.contentView.post { contentBinding.contentView.smoothScrollBy(0, scrollY) }
                }
            }
        }
        // Stops the scroll container from taking touches that start on the title. Returning false
        // lets the title still handle the touch itself.
        contentBinding.etEventTitle.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // Time zones are initialised before the helpers below read time values.
        viewModel.initTimeZone(activity, true)
        setupTitleInput(contentBinding)
        FragmentCreateEventHelper.initAllDaySwitch(this, viewModel, contentBinding)
        FragmentCreateEventHelper.initTitleField(this, contentBinding)
        FragmentCreateEventHelper.initLocation(mSavedInstanceState, this, viewModel, contentBinding, mInputManager)
        FragmentCreateEventHelper.initDescription(this, viewModel, contentBinding)
        FragmentCreateEventHelper.initForceReminder(this, viewModel, contentBinding, mSavedInstanceState)
        FragmentCreateEventHelper.initTimeChecked(this, viewModel, contentBinding)
        FragmentCreateEventHelper.observeReminderState(this, viewModel, contentBinding)
        setupArrowIcons(contentBinding)
        PressFeedbackHelper.attach(contentBinding.repeatTimeFl)

        // The map is built only when internet use is allowed, map ability is present and the build
        // is not the export version.
        if (RequestInternetDialog.isInternetAllowed() && viewModel.mHasMapAbility && !CalendarUtils2.isExportVersion()) {
            initMapView(contentBinding, mSavedInstanceState)
        }

        initContentViewObserve(contentBinding)

        // A new event's times (an unset end: the next half hour, for an hour) are set once, as the
        // activity's initEventTime does; restoring runs after all setup helpers, so restored values
        // overwrite the defaults those helpers set.
        FragmentCreateEventHelper.updateTimeOnResume(this, viewModel, contentBinding)
        // The repeat rule is rebuilt from the model only on restore.
        if (mSavedInstanceState != null) {
            viewModel.initRRule()
        }
        mSavedInstanceState?.run {
            viewModel.mEventTitle.setValue(getString(KEY_EDIT_TITLE))
            viewModel.mEditEventModel.setAllDay(getInt(KEY_IS_ALLDAY, 0))
        }
        viewModel.mIsActivityStateChanged = true
        // The calendar title gets 55% of the row's measured width after layout: a 400 px row
        // allows 220 px. Any failure is ignored.
        runCatching {
            contentBinding.llBelongCalendar.post {
                val measuredWidth = contentBinding.llBelongCalendar.measuredWidth
                contentBinding.tvBelongCalendarTitle.maxWidth = (measuredWidth * 0.55).toInt()
            }
        }
        // On export builds the label depends on type index 0 versus any other index. Otherwise one
        // fixed label is used.
        if (CalendarUtils2.isExportVersion()) {
            if (viewModel.mCurrentSelectedIndex == 0) {
                contentBinding.tvBelongCalendarTitle.text = resources.getString(R.string.app_label)
            } else {
                contentBinding.tvBelongCalendarTitle.text = resources.getString(R.string.personal_calendar)
            }
        } else {
            contentBinding.tvBelongCalendarTitle.text = resources.getString(R.string.calendar_class)
        }

        contentBinding.llCategory.setOnClickListener {
            showEventTypePopup()
        }

        contentBinding.clMore.setOnClickListener {
            animateLayoutExpand(contentBinding.moreInfoZone, contentBinding.ivLeftSet)
        }

        // Focusing the title fires the focus listener set in setupTitleInput, which starts an
        // immediate parse when parsing is open.
        contentBinding.etEventTitle.requestFocus()

        mScrollChangeListener?.let { listener ->
            contentBinding.contentView.setOnScrollChangeListener(listener)
        }
    }

    /**
     * Registers the content-level observers and collectors and the desktop-card switch listener. A
     * true value from mEditBelongCalendar enables the calendar row and false disables it.
     */
    fun initContentViewObserve(contentBinding: FragmentCreateEventContentBinding) {
        FragmentCreateEventHelper.registerObservers(this, viewModel, contentBinding)
        viewModel.mEditBelongCalendar.observe(this) { enabled ->
            setBelongCalendarEnabled(enabled!!)
        }
        // A non-null address passes "lat,lon" to the privacy collector. When the map is allowed,
        // it creates the map if needed, with no saved state, moves it to the point and shows it. A
        // null address, or a disallowed map, hides the map.
        viewModel.mAddress.observe(this) { address ->
            if (address != null) {
                CollectPrivacyAction.collectLocationAddress(address.lat.toString() + "," + address.lon)
                if (RequestInternetDialog.isInternetAllowed() && viewModel.mHasMapAbility && !CalendarUtils2.isExportVersion()) {
                    if (!mOplusMapViewCreate) {
                        initMapView(contentBinding, null)
                    }
                    KoinInjectorHolder.injectFactory<LocationBridge>()?.moveToLocation(address.lat, address.lon, "CREATE_EVENT")
                    contentBinding.mapViewLayout.visible()
                } else {
                    contentBinding.mapViewLayout.gone()
                }
                return@observe
            }
            contentBinding.mapViewLayout.gone()
        }
        viewModel.defaultCalendarSetNotify.observe(this) { notify ->
            if (notify) {
                FragmentCreateEventHelper.updateNativeUriState(this, viewModel, contentBinding)
            }
        }
        // Each emitted description replaces the text in the description field.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.mEventDescription.collect { description ->
                contentBinding.etDescription.editText?.setText(description)
            }
        }
        // A failure here ends this collector without logging anything, unlike the belong-calendar
        // collector.
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                viewModel.initCalendarSuccess.collect {
                    FragmentCreateEventHelper.updateNativeUriState(this@CreateEventFragment, viewModel, contentBinding)
                }
            }
        }
        // Once the event's calendar is known, its type sets up the form: the type's label and its time or date card
        // (subscribed at once: the calendar's lookup, started before these views, may answer before a posted start).
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.initCalendarSuccess.collect(ContentInitCollector(contentBinding, this@CreateEventFragment))
        }
        // Stores the switch per type: index 1 birthday, 2 anniversary, 3 countdown. Index 0 keeps
        // nothing.
        contentBinding.addCardToDesktopSwitch.setOnCheckedChangeListener { _, isChecked ->
            when (viewModel.mCurrentSelectedIndex) {
                1 -> viewModel.birthdaySwitchStatus = isChecked
                2 -> viewModel.anniversarySwitchStatus = isChecked
                3 -> viewModel.countDownSwitchStatus = isChecked
            }
        }
    }

    /**
     * Adds the title watcher and focus handling, and sets the initial done state. Gaining focus
     * parses at once, and the flag marks that run as started by focus. Losing focus removes the
     * highlight. Edit mode always enables done and loads the old title. Otherwise done follows
     * whether a title value is non-empty.
     */
    fun setupTitleInput(contentBinding: FragmentCreateEventContentBinding) {
        contentBinding.etEventTitle.setIsImeOptions(false)
        contentBinding.etEventTitle.addTextChangedListener(mTextWatcher)
        contentBinding.etEventTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (isNlpOpen()) {
                    mHandler.removeCallbacks(slpParseRunnable)
                    mIsParseResultOrLocationResultBack = false
                    mHandler.post(slpParseRunnable)
                }
                onTitleFocusGained()
            } else {
                removeSlpSpan()
                onTitleFocusLost()
            }
        }
        if (viewModel.mIsEditMode) {
            taskViewModel.menuDoneEnable.value = true
            viewModel.mEventTitle.value = viewModel.mOldEventModel?.title
        } else if (viewModel.mEventTitle.value != null) {
            val title: CharSequence = viewModel.mEventTitle.value ?: ""
            taskViewModel.menuDoneEnable.value = title.length > 0
        } else {
            taskViewModel.menuDoneEnable.value = false
        }
        setupInterceptListener(contentBinding)
    }

    /**
     * event.y is relative to the intercept view, so its global top is added before the focused
     * leaf's bounds are tested. The loop descends through nested ViewGroups to the innermost
     * focused view.
     */
    fun setupInterceptListener(contentBinding: FragmentCreateEventContentBinding) {
        // hide the soft keyboard when a touch lands outside the focused input
        contentBinding.rlIntercept.setListener { event ->
            var focusedChild = contentBinding.rlIntercept.focusedChild
            val interceptRect = Rect()
            contentBinding.rlIntercept.getGlobalVisibleRect(interceptRect)
            val x = event.x.toInt()
            val y = event.y.toInt() + interceptRect.top
            while (focusedChild is ViewGroup) {
                focusedChild = focusedChild.focusedChild
            }
            val inputManager = mInputManager
            if (inputManager != null) {
                if (inputManager.isActive && focusedChild != null) {
                    val childRect = Rect()
                    focusedChild.getGlobalVisibleRect(childRect)
                    if (!childRect.contains(x, y)) {
                        val location = IntArray(2)
                        contentBinding.etDescription.getLocationOnScreen(location)
                        // The keyboard stays up when the description's bottom sits at or above the
                        // last visible frame's bottom. For example, a bottom at 900 px with the
                        // frame at 1200 px gives -300 and keeps it up.
                        if (location.last() + contentBinding.etDescription.height - rect.bottom <= 0) {
                            return@setListener
                        }
                        // HIDE_NOT_ALWAYS leaves a keyboard that was shown explicitly. The
                        // receiver records when the hide actually took place.
                        inputManager.hideSoftInputFromWindow(focusedChild.windowToken, InputMethodManager.HIDE_NOT_ALWAYS, SoftInputResultReceiver(this))
                    }
                }
            } else {
                LogUtil.e(TAG, "mInputManager is null")
            }
        }
    }

    /**
     * Sets up a map that cannot be dragged, with square top corners and 16 dp rounded bottom
     * corners, and lets the location bridge create the map in it under the "CREATE_EVENT" key. The
     * created flag is set even when no bridge is injected.
     */
    fun initMapView(contentBinding: FragmentCreateEventContentBinding, savedInstanceState: Bundle?) {
        val mapViewLayout = contentBinding.mapViewLayout
        mapViewLayout.mapDrag = false
        mapViewLayout.leftTop = 0f
        mapViewLayout.rightTop = 0f
        mapViewLayout.rightBottom = mapViewLayout.context.resources.getDimension(R.dimen.dp_16)
        mapViewLayout.leftBottom = mapViewLayout.context.resources.getDimension(R.dimen.dp_16)
        KoinInjectorHolder.injectFactory<LocationBridge>()?.createMapView(savedInstanceState, this, contentBinding.mapViewLayout, "CREATE_EVENT")
        mOplusMapViewCreate = true
    }

    /**
     * Parsing is open only with a parser injected, outside edit mode and third-app inserts, with
     * the model's validity check passing and the time zone unchanged. The non-short-circuit and
     * evaluates every operand on each call.
     */
    fun isNlpOpen(): Boolean {
        val parser = KoinInjectorHolder.injectFactory<SlpAbility>()
        val isOpen = (parser != null) and !viewModel.mIsEditMode and !viewModel.mIsThirdAppInsert and viewModel.isNlpValid()
        return !viewModel.mHasTimeZoneChanged and isOpen
    }

    /**
     * Marks creation as started. With map ability it opens the picker, whose callback posts the
     * address, its title as the location text, and the location address. The input report is sent
     * in every case.
     */
    fun handleClickLocation(manager: FragmentManager) {
        LogUtil.print("handleClickLocation agreeInternet")
        viewModel.setCreateEventStared(true)
        if (viewModel.mHasMapAbility) {
            KoinInjectorHolder.injectFactory<LocationBridge>()?.showLocationPicker(
                manager,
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

    /**
     * Turns a parser result into a start time. It returns early when the activity is gone, when
     * the parser gives no millis, or when lunar conversion fails.
     */
    private fun updateDateTime(result: CreateEventActivity.SlpParseData, editable: Editable, title: String) {
        val themeColor = ThemeColorUtils.getThemeColor(activity ?: return)
        val time = KoinInjectorHolder.injectFactory<SlpAbility>()?.getTimeMillis(result.date, result.time) ?: return
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        if (result.isLunar == true) {
            val convertResult = runCatching {
                // The parsed date is read as a lunar date. Month is shifted by one each way
                // because Calendar months start at 0: Calendar month 0 goes in as 1, and a solar
                // month m is set back as m - 1. Setting only year, month and day keeps the parsed
                // time of day.
                val solar = LunarConverter.lunarToSolar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    false
                )
                calendar.set(solar[0], solar[1] - 1, solar[2])
            }
            if (convertResult.exceptionOrNull() != null) {
                LogUtil.e(TAG, "updateDateTime, lunarToSolar error and time: $time")
                return
            }
        }
        val slpCalendar = viewModel.slpCalendar
        val isSameTime = slpCalendar != null && calendar.compareTo(slpCalendar) == 0
        // The parsed calendar is stored before the range check. A repeat of the same out-of-range
        // result therefore counts as the same time and shows no second toast.
        viewModel.updateSlpCalendar(calendar)
        // An out-of-range time is never applied or highlighted; the toast shows only when it
        // differs from the last parse. With minTime in 1900 and maxTime in 2100, the toast text
        // gets 1900 and 2100.
        if (viewModel.maxTime < calendar.timeInMillis || calendar.timeInMillis < viewModel.minTime) {
            val limitCalendar = Calendar.getInstance()
            limitCalendar.timeInMillis = viewModel.maxTime
            val maxYear = limitCalendar.get(Calendar.YEAR)
            limitCalendar.timeInMillis = viewModel.minTime
            val minYear = limitCalendar.get(Calendar.YEAR)
            if (context == null) return
            if (!isSameTime) ToastHelper.show(getString(R.string.create_event_year_limit, minYear, maxYear))
            return
        }
        // the title changed while parsing
        if (editable.toString() != title) return
        val etEventTitle = contentBinding?.etEventTitle
        if (etEventTitle != null && etEventTitle.hasFocus()) {
            // A highlight is applied only while the title has focus. Old spans are removed first.
            // A background span at 14% alpha and a foreground span in the theme colour then cover
            // the matched range, and both are tracked so removeSlpSpan can take them off.
            viewModel.titleSpanList.forEach { editable.removeSpan(it) }
            viewModel.titleSpanList.clear()
            val backgroundSpan = BackgroundColorSpan(ColorUtils.withAlpha(0.14f, themeColor))
            viewModel.titleSpanList.add(backgroundSpan)
            editable.setSpan(backgroundSpan, result.offset, result.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val foregroundSpan = ForegroundColorSpan(themeColor)
            viewModel.titleSpanList.add(foregroundSpan)
            editable.setSpan(foregroundSpan, result.offset, result.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            LogUtil.i(TAG, "updateDateTime, hasNoFocus")
        }
        // Start and end rows light up for a focus-started parse even when the time is unchanged.
        // When typing yields the same time, they are left as they are and the start time is not
        // re-applied.
        if (!mIsParseResultOrLocationResultBack || !isSameTime) {
            checkTextActivated(true)
        }
        if (!isSameTime) {
            viewModel.onStartTimeChange(calendar)
        }
    }

    /**
     * Sets the activated state of both the start and end rows together.
     */
    private fun checkTextActivated(isActivated: Boolean) {
        val content = contentBinding ?: return
        arrayOf(content.llStart, content.llEnd).forEach { it.isActivated = isActivated }
    }

    /**
     * Removes every tracked span from the current title and empties the list through its iterator.
     * The rows are then deactivated. When the content is not bound, the list is left untouched.
     */
    fun removeSlpSpan() {
        val content = contentBinding ?: return
        val iterator = viewModel.titleSpanList.listIterator()
        while (iterator.hasNext()) {
            val span = iterator.next()
            content.etEventTitle.text?.removeSpan(span)
            iterator.remove()
        }
        checkTextActivated(false)
    }

    private fun onTitleFocusGained() {}

    fun onTitleFocusLost() {
        if (contentBinding == null) return
        val title = viewModel.mEventTitle.value
    }

    /**
     * Maps the event type's service id to a card type, falling back to the birthday card when none
     * matches. It then subscribes the card for this package and leaves the outcome to
     * DeskTopCardCallback. It does nothing when the activity is gone.
     */
    private fun subscribeCardToLauncher() {
        val packageName = activity?.packageName ?: return
        val cardType = CardType.fromServiceId(CreateEventActivityHelper.getServiceIdForType(viewModel.mEventType))
        val cardId = cardType?.cardId ?: CardType.BIRTHDAY.cardId
        val bridge = SubscribeCardBridge()
        val data = SubscribeCardData(CreateEventActivity::class.java.simpleName, packageName, cardId)
        bridge.subscribeToLauncher(requireContext(), data, DeskTopCardCallback(data, this, cardType ?: CardType.BIRTHDAY))
    }

    /**
     * Popup positions match EventType's declaration order, because the list is built from the same
     * values. A click stores the index, sets the type label, re-lays out the repeat section and
     * closes the popup. Each call rebuilds the items, with the current type checked, and reshows
     * at the type anchor.
     */
    fun showEventTypePopup() {
        val activity = activity ?: return
        if (mTypePopupWindow == null) {
            val window = COUIPopupListWindow(activity)
            window.setDismissTouchOutside(true)
            window.setUseBackgroundBlur(true)
            window.setOnItemClickListener { _, _, position, _ ->
                viewModel.mCurrentSelectedIndex = position
                contentBinding?.typeAnchor?.visibility = View.GONE
                viewModel.mTypeString.value = getString(EventType.entries[position].nameRes)
                updateRepeatLayout(position)
                window.dismiss()
            }
            window.setOnDismissListener {
                contentBinding?.typeAnchor?.visibility = View.GONE
            }
            mTypePopupWindow = window
        }
        val list = ArrayList<PopupListItem>()
        val builder = PopupListItem.Builder()
        EventType.values().forEachIndexed { index, type ->
            builder.reset().setTitle(getString(type.nameRes)).setIsChecked(viewModel.mCurrentSelectedIndex == index)
            list.add(builder.build())
        }
        mTypePopupWindow?.let {
            it.dismiss()
            it.setItemList(list)
            contentBinding?.eventContent?.visibility = View.VISIBLE
            it.show(contentBinding?.typeAnchor)
        }
    }

    /**
     * Builds the dialog from the model's bundle. A picked calendar updates the model and its uri
     * state only while the content is bound. The force-reminder view and the attendee count are
     * refreshed in either case.
     */
    fun showBelongCalendarDialog() {
        val context = requireContext()
        val bundle = viewModel.createBelongBundle()
        BelongCalendarDialog(context, this, bundle) { calendarEntity: CalendarEntity ->
            contentBinding?.let {
                viewModel.setBelongCalendarForActivityResult(calendarEntity)
                FragmentCreateEventHelper.updateNativeUriState(this, viewModel, it)
            }
            viewModel.setForceReminderViewShow(calendarEntity)
            viewModel.calculateAttendeeNum()
        }
    }

    /**
     * Posted so the enabled state is applied on the main queue after pending work. The row, its
     * title and its name always share one state.
     */
    private fun setBelongCalendarEnabled(enabled: Boolean) {
        val content = contentBinding ?: return
        content.llBelongCalendar.post {
            content.llBelongCalendar.isEnabled = enabled
            content.tvBelongCalendarTitle.isEnabled = enabled
            content.tvBelongCalendarName.isEnabled = enabled
        }
    }

    /**
     * The large-screen variant, created with the flag set to true. It is built inside a post on
     * the reminder row, so mReminderDialog changes only when that post runs. It does nothing
     * without content or a saved config.
     */
    private fun showReminderMiddleDialog() {
        val content = contentBinding ?: return
        val reminderData = mReminderData ?: return
        content.llReminder.post {
            mReminderDialog = CommonDialogView.createEventReminderDialogWithFlag(
                requireContext(),
                reminderData.key,
                reminderData.defaultSelectedKey,
                reminderData.defaultReminders,
                reminderData.listener,
                true
            )
        }
    }

    /**
     * The small-screen variant, created at once from the saved config. It does nothing when no
     * config has arrived.
     */
    private fun showReminderSmallDialog() {
        mReminderData?.let {
            mReminderDialog = CommonDialogView.createEventReminderDialog(requireContext(), it.key, it.defaultSelectedKey, it.defaultReminders, it.listener)
        }
    }

    /**
     * The first call creates and shows the progress dialog. Later calls show it again only when it
     * is hidden.
     */
    private fun showCreatingDialog() {
        val dialog = mCreatingDialog
        if (dialog == null) {
            mCreatingDialog = CommonDialogView.createProgressDialog(requireContext(), R.string.creating).show()
        } else if (!dialog.isShowing) {
            mCreatingDialog?.show()
        }
    }

    fun setCreatingDialogVisible(show: Boolean) {
        if (show) {
            showCreatingDialog()
        } else {
            val dialog = mCreatingDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Acts only while the keyboard grows, a positive change, and the description field has focus.
     * It uses the same offset as the layout listener: a bottom at 1500 px and a frame at 1200 px
     * scroll by 300 px plus 12 dp.
     */
    private fun scrollToDescription(changeSize: Int) {
        if (changeSize <= 0) return
        val content = contentBinding ?: return
        if (!content.etDescription.editText.isFocused) return
        binding.rootView.getWindowVisibleDisplayFrame(rect)
        val location = IntArray(2)
        content.etDescription.getLocationOnScreen(location)
        val offset = location.last() + content.etDescription.height - rect.bottom
        val scrollY = offset + DeviceHelper.dpToPx(requireContext(), 12f).toInt()
        content.contentView.smoothScrollBy(0, scrollY)
    }

    /**
     * Converts each event reminder to a task reminder by its minutes. Reminders at 0 and 15
     * minutes give two entries, and a null list gives an empty one.
     */
    fun toTaskReminders(list: List<ReminderEntity>?): List<TaskReminderEntity> {
        val result = ArrayList<TaskReminderEntity>()
        list?.forEach { reminder ->
            result.add(TaskReminderEntity.CREATOR.createWithMinutes(reminder.minutes))
        }
        return result
    }

    /**
     * Every type except general is saved as all-day, so a birthday, index 1, stores true whatever
     * the switch shows. The raw title, start time, rule string, force flag and reminders go into
     * the activity-scoped draft.
     */
    fun saveEditData() {
        val isAllDay = if (viewModel.mCurrentSelectedIndex == EventType.GENERAL.type) {
            viewModel.mEditEventModel.allDay == 1
        } else {
            true
        }
        val title = viewModel.mEventTitle.value
        val dtstart = viewModel.mEditEventModel.dtstart
        val ruleStr = viewModel.mRepeatData.getRuleStr(requireContext())
        val isForceReminder = viewModel.mEditEventModel.forceReminder == 1
        val reminders = toTaskReminders(viewModel.mEditEventModel.reminders)
        val currentIndex = viewModel.mCurrentSelectedIndex
        LogUtil.i(
            TAG,
            "saveEditData, time $dtstart ruleStr $ruleStr reminders $reminders currentSelectedIndex $currentIndex $isAllDay"
        )
        taskViewModel.saveTmpEditorData(title, isAllDay, dtstart, ruleStr, isForceReminder, reminders)
    }

    /**
     * Below 270 characters the counter is INVISIBLE, so it keeps its space. From 270 it shows
     * "n/300", so 285 shows "285/300" in the normal colour. At 300 it turns to the error colour.
     */
    fun updateTitleNumber(length: Int) {
        mTitleLength = length
        if (length >= 270) {
            contentBinding?.titleTextNumber?.visibility = View.VISIBLE
            contentBinding?.titleTextNumber?.text = "$mTitleLength/300"
        } else {
            contentBinding?.titleTextNumber?.visibility = View.INVISIBLE
        }
        if (mTitleLength >= 300) {
            contentBinding?.titleTextNumber?.setTextColor(resources.getColor(R.color.coui_color_error))
        } else {
            contentBinding?.titleTextNumber?.setTextColor(resources.getColor(R.color.color_42000000))
        }
    }

    /**
     * The switch is enabled only when the reminder text differs from the "none" label and the
     * force-reminder feature is on. The view's state always follows the LiveData value.
     */
    fun updateForceReminderDisabled() {
        viewModel.brivaVikEnable.value =
            !TextUtils.equals(viewModel.mReminderString.value, getString(R.string.none)) && FeatureUtils.isForceReminderEnabled()
        contentBinding?.forceReminderSwitch?.isEnabled = viewModel.brivaVikEnable.value!!
    }

    /**
     * Recomputes begin and then end time unless told not to. In either case it re-checks the
     * force-reminder switch, because that depends on the reminder text.
     */
    fun updateTimeInfo(isRefresh: Boolean = true) {
        if (isRefresh) {
            viewModel.setBeginOrEndTime(true)
            viewModel.setBeginOrEndTime(false)
        }
        updateForceReminderDisabled()
    }

    /**
     * Attaches the listener at once only when the content is bound. Otherwise setupViews attaches
     * the stored one after binding.
     */
    fun setScrollChangeListener(listener: View.OnScrollChangeListener?) {
        mScrollChangeListener = listener
        if (listener != null) {
            contentBinding?.contentView?.setOnScrollChangeListener(listener)
        }
    }

    /**
     * Leaves the zone open when the saved status is expanded. Otherwise its height is set to 0 and
     * the arrow is turned 180 degrees to the collapsed position.
     */
    fun collapseMoreInfoZone() {
        if (mExpandStatus == 1) return
        contentBinding?.moreInfoZone?.layoutParams?.height = 0
        contentBinding?.moreInfoZone?.requestLayout()
        contentBinding?.ivLeftSet?.rotation = 180f
    }

    /**
     * Measures the zone at its current width with unbounded height to find its full content
     * height. A zone at height 0 expands to that height with the arrow at 0 degrees. Otherwise it
     * collapses to 0 with the arrow at 180. For example, a measured 480 px animates from 0 to 480
     * px over the default 300 ms. The status flips as the animation starts.
     */
    fun animateLayoutExpand(layout: LinearLayout, arrow: ImageView, duration: Long = 300L) {
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(layout.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val valueTo: Int
        if (layout.height == 0) {
            mExpandStatus = 1
            valueTo = layout.measuredHeight
        } else {
            mExpandStatus = 0
            valueTo = 0
        }
        val rotation = if (layout.height == 0) 0f else 180f
        val animatorSet = AnimatorSet()
        val layoutAnimator = ValueAnimator.ofInt(layout.height, valueTo)
        layoutAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            layout.layoutParams.height = valueAnimator.animatedValue as Int
            layout.requestLayout()
        }
        val arrowAnimator = ObjectAnimator.ofFloat(arrow, "rotation", rotation)
        animatorSet.playTogether(layoutAnimator, arrowAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // After an expand, the zone and the description switch to WRAP_CONTENT. Later growth,
            // such as more description lines, then resizes the zone instead of being clipped at
            // the animated pixel height.
            override fun onAnimationEnd(animation: Animator) {
                if (mExpandStatus == 1) {
                    contentBinding?.etDescription?.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    contentBinding?.moreInfoZone?.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        })
        animatorSet.duration = duration
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    /**
     * The navigation rows get direction-aware arrows from RtlHelper. The reminder and category
     * rows get the fixed up-and-down icon.
     */
    fun setupArrowIcons(contentBinding: FragmentCreateEventContentBinding) {
        val arrowList = listOf(
            contentBinding.ivArrowRepeat,
            contentBinding.ivOther,
            contentBinding.ivArrowTimezone,
            contentBinding.ivArrowBelongCalendar
        )
        arrowList.forEach { RtlHelper.getInstance().setArrowImage(it) }
        contentBinding.ivArrowReminder.setImageResource(R.drawable.up_and_down_arrows)
        RtlHelper.getInstance().setArrowImage(contentBinding.ivArrowInviteCalendar)
        contentBinding.ivArrowCategory.setImageResource(R.drawable.up_and_down_arrows)
    }

    /**
     * Trims characters with codes up to the space character, control characters included. It walks
     * from the front to the first other character, then from the back. For "  ab \n" it keeps
     * indexes 2 to 3, giving "ab". An all-blank or empty string gives "".
     */
    fun setTrimmedDescription(content: CharSequence) {
        val description = content.toString()
        var firstIdx = 0
        var lastIdx = description.length - 1
        var isFirstEffective = true
        while (firstIdx <= lastIdx) {
            val idx = if (isFirstEffective) firstIdx else lastIdx
            if (description.get(idx).code <= ' '.code) {
                if (isFirstEffective) {
                    firstIdx++
                } else {
                    lastIdx--
                }
            } else {
                if (isFirstEffective) {
                    isFirstEffective = false
                } else {
                    break
                }
            }
        }
        viewModel.mEditEventModel.description = description.substring(firstIdx, lastIdx + 1)
    }

    /**
     * 重复规则相关布局更新
     */
    private fun updateRepeatLayout(eventType: Int) {
        // Positions follow the popup order. 0 sets general mode, unchecks all-day and gives the
        // repeat card a 12 dp top margin. 1, 2 and 3 set birthday, anniversary and countdown mode
        // with no margin. Any other value changes nothing.
        val contentBinding = contentBinding ?: return
        when (eventType) {
            0 -> {
                contentBinding?.switchAllDay?.setChecked(false)
                FragmentCreateEventHelper.setGeneralMode(this, viewModel, contentBinding)
                contentBinding?.roundCardRepeatLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimension(R.dimen.dp_12).toInt()
                }
            }
            1 -> {
                FragmentCreateEventHelper.setBirthdayMode(this, viewModel, contentBinding)
                contentBinding?.roundCardRepeatLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                }
            }
            2 -> {
                FragmentCreateEventHelper.setAnniversaryMode(this, viewModel, contentBinding)
                contentBinding?.roundCardRepeatLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                }
            }
            3 -> {
                FragmentCreateEventHelper.setCountdownMode(this, viewModel, contentBinding)
                contentBinding?.roundCardRepeatLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimension(R.dimen.dp_0).toInt()
                }
            }
        }
    }

    /**
     * Holds the fragment weakly, so a pending inflation does not keep it alive. A result that
     * arrives after the fragment is gone is dropped. Any other layout id is logged.
     */
    class ViewInflateListener(createFragment: CreateEventFragment) : AsyncLayoutInflater.OnInflateFinishedListener {

        private val fragmentWeakReference: WeakReference<CreateEventFragment> = WeakReference<CreateEventFragment>(createFragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            val fragment = fragmentWeakReference.get() ?: return
            if (resid == R.layout.fragment_create_event_content) {
                fragment.bindContentView(view)
            } else {
                LogUtil.e(TAG, "Unexpected inflated layout view $view with resid $resid")
            }
        }
    }

    /**
     * Delivers keyboard results on the main looper and holds the fragment weakly. Only
     * RESULT_HIDDEN records a timestamp, and other result codes are ignored.
     */
    class SoftInputResultReceiver(fragment: CreateEventFragment) : ResultReceiver(Handler(Looper.getMainLooper())) {
        private val mFragmentReference: WeakReference<CreateEventFragment> = WeakReference<CreateEventFragment>(fragment)
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                InputMethodManager.RESULT_HIDDEN -> {
                    val fragment = mFragmentReference.get() ?: return
                    fragment.mLastSoftInputTimestamp = System.currentTimeMillis()
                }
                else -> {}
            }
        }
    }

    /**
     * Request codes are dispatched in onActivityResult. The string keys name saved-state entries
     * and the expand preference.
     */
    companion object {
        private const val TAG = "CreateEventFragment"
        private const val EVENT_TIME_ZONE_REQUEST_CODE = 1
        private const val REMIND_ID = 2
        private const val REPEAT_REQUEST_CODE = 4
        private const val ADD_ATTENDEE = 18

        private const val INVITER_AS_ATTENDEE = 10009

        private const val SELECT_CALENDAR = 100
        private const val KEY_IS_LUNAR = "IS_LUNAR"

        private const val KEY_IS_ALLDAY = "isAllDay"

        private const val KEY_EDIT_TITLE = "edit_title"
        private const val KEY_ADDRESS = "ADDRESS_KEY"
        private const val KEY_LOCATION_ADDRESS = "LOCATION_ADDRESS_KEY"
        private const val KEY_EXPAND_STATUS = "expand_status"

        /** The fragment's view model, for the helpers of this package. */
        fun getBaseViewModel(fragment: CreateEventFragment): CreateEventViewModel = fragment.viewModel

        /**
         * Exposes the notification-permission launcher registered above.
         */
        fun getActivityResultLauncher(fragment: CreateEventFragment) = fragment.registerForActivityResult
    }
}
