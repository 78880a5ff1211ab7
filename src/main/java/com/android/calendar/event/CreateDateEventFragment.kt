/*
 * Shows a panel for creating a date event of one of three kinds (birthday, anniversary or
 * countdown) and sends the result back to the activity's card flow. initView inflates the binding
 * and reads serviceId from the activity-scoped EventCardTrayViewModel. It then builds the toolbar,
 * which picks the event kind and writes the matching fields into CreateEventViewModel, and after
 * that loads data and registers observers. Title edits pass through textWatcher into the view
 * model, and losing focus appends a " · " suffix to the field. Saving calls viewModel.onSaveClick,
 * and when mIsFinishActivity becomes true the card arguments are handed to the activity view
 * model, the countdown choice is stored in CardCountdownDatabase, and the panel returns to card
 * editing.
 */
package com.android.calendar.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import bubble.ReminderBubble
import bubble.ReminderTipsBubble
import ui.click.ClickBinder
import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarActivity
import com.coloros.calendar.app.event.eventcard.CountDownType
import com.coloros.calendar.app.event.eventcard.EventCardTrayViewModel
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.databinding.DialogCreateEventBinding
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setVisible as adaptPanelToolbar
import com.coloros.calendar.foundation.utillib.extension.setGone as hide
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay as onSingleClick
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.RtlHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.calendar.R
import app.system.FastClickUtils
import app.system.PermissionUtils
import app.countdown.EventCountDownEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2 as CalendarLog
import org.koin.java.KoinJavaComponent
import app.report.CountDownCardReporter
import calendar.sheet.model.ReminderConfig

/**
 * Uses two view models: CreateEventViewModel, scoped to this fragment, holds the event being
 * edited, and EventCardTrayViewModel, scoped to the activity, handles navigation between panel
 * steps and carries results out.
 */
class CreateDateEventFragment : COUIPanelFragment() {

    companion object {

        const val TAG = "CreateDateEventFragment"

        /**
         * Delay in milliseconds before showOrUpdateRunnable runs in checkAndShowReminderTips.
         */
        private const val INTERVAL_50 = 50L

        private const val INTERVAL_300 = 300L

        private const val INTERVAL_500 = 500

        /**
         * getEventTitle compares serviceId against these three values, and each selects one event
         * kind; any other value gives an empty title and leaves the kind unconfigured.
         */
        private const val CARD_SERVICE_ID_BIRTHDAY = "536877063"
        private const val CARD_SERVICE_ID_ANNIVERSARY = "536877064"
        private const val CARD_SERVICE_ID_COUNTDOWN = "536877065"
    }

    /**
     * Set in initView; every access goes through a safe call or a null-checked copy, so calls made
     * before inflation do nothing.
     */
    @JvmField
    var binding: DialogCreateEventBinding? = null

    var reminderBubble: ReminderBubble? = null

    /**
     * The callback runs updateReminderEnabled whenever the result map has an entry for the
     * notification permission, whether it was granted or denied.
     */
    val requestPermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (!result.isNullOrEmpty() && result["android.permission.POST_NOTIFICATIONS"] != null) {
                viewModel.updateReminderEnabled()
            }
        }

    val mHandler = Handler(Looper.getMainLooper())

    var isNativeUri = false

    /**
     * Kept current by addSoftShowListener; while true, the back key and the back callback consume
     * the event without navigating back to date selection.
     */
    private var softShow = false

    /**
     * Saved in onCreateView so that initView can pass it to ReminderTipsBubble.attach, and the
     * bubble writes its state back in onSaveInstanceState.
     */
    private var cachedSavedInstanceState: Bundle? = null

    /**
     * Holds the dialog most recently created by either show method.
     */
    private var reminderDialog: EventReminderDialog? = null

    /**
     * Last config received from eventReminderDialogEvent; both showReminder methods read it and do
     * nothing while it is null.
     */
    private var reminderDialogEvent: ReminderConfig? = null

    /**
     * Handles the result of the belong-calendar screen launched from layoutCalendar; every result
     * code other than RESULT_OK is ignored.
     */
    private val startActivityPermissionSetting: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            CalendarLog.info(TAG, "startActivityPermissionSetting")
            if (result.resultCode == Activity.RESULT_OK) {
                runCatching {
                    result.data?.let { intent ->
                        val currentCalendarInfo = intent.getParcelableExtra<CalendarEntity>("data")
                        currentCalendarInfo?.let { calendarInfo -> viewModel.setBelongCalendarForActivityResult(calendarInfo) }
                        viewModel.setForceReminderViewShow(currentCalendarInfo)
                    }
                }.onFailure { throwable -> CalendarLog.info(TAG, "startActivityPermissionSetting： ${throwable.message}") }
            }
        }

    /**
     * Copied from activityVieModel.serviceId in initView, or empty when that is null.
     */
    var serviceId: String = ""

    /**
     * Found in initToolbar and starts disabled; textWatcher enables it only while the trimmed
     * title is non-empty.
     */
    private var mMenuItemSave: MenuItem? = null

    /**
     * Created lazily on first access, which makes it the same instance for the fragment's whole
     * life; it fails if the factory is null.
     */
    val viewModel: CreateEventViewModel by lazy {
        val factory = ViewModelFactory.getInstance(OPlusCalendarApplication.getApplication())
        ViewModelProvider(this, factory!!).get(CreateEventViewModel::class.java)
    }

    /**
     * Built on requireActivity(), so any other provider on this activity gets this same instance,
     * which is how navigation and card results reach the surrounding screens.
     */
    private val activityVieModel: EventCardTrayViewModel by lazy {
        val factory = ViewModelFactory.getInstance(OPlusCalendarApplication.getApplication())
        ViewModelProvider(requireActivity(), factory!!).get(EventCardTrayViewModel::class.java)
    }

    /**
     * Installs the listener on the activity's decor view and returns the insets unchanged;
     * softShow tracks whether the IME is visible.
     */
    private fun addSoftShowListener() {
        activity?.window?.decorView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                softShow = insets.isVisible(WindowInsetsCompat.Type.ime())
                insets
            }
        }
    }

    /**
     * Cancels any pending runnable before reposting it, so several calls within 50 ms lead to a
     * single showOrUpdate.
     */
    private fun checkAndShowReminderTips() {
        reminderBubble?.hideTips()
        binding?.contentView?.removeCallbacks(showOrUpdateRunnable)
        binding?.contentView?.postDelayed(showOrUpdateRunnable, INTERVAL_50)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            /* 无需实现此方法 */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            /* 无需实现此方法 */
        }

        // Runs on every edit, including the setText calls in the focus listener and the countdown
        // popup, so a title carrying " · suffix" also reaches the model title.
        override fun afterTextChanged(title: Editable) {
            val newTitle: String = title.toString().trim()
            viewModel.mEditEventModel.setTitle(newTitle)
            // A title made only of whitespace trims to empty and keeps save disabled.
            if (newTitle.isNotEmpty()) {
                mMenuItemSave?.setEnabled(true)
            } else {
                mMenuItemSave?.setEnabled(false)
            }
            // mEventTitle holds firstSegment of the title with every newline removed; for example,
            // if firstSegment returns "a\nb", then "ab" is stored.
            viewModel.mEventTitle.value = EventDateHelper.firstSegment(newTitle).toCharArray()
                .filter { it != '\n' }.joinToString("")
        }
    }

    /**
     * A single shared instance, so removeCallbacks in checkAndShowReminderTips can cancel an
     * earlier post.
     */
    private val showOrUpdateRunnable = Runnable {
        reminderBubble?.showOrUpdate(true)
    }

    private fun checkTextActivated(activated: Boolean) {
        binding?.tvStartDate?.isActivated = activated
    }

    /**
     * A view without a window token isn't attached, so there is no window whose keyboard could be
     * hidden.
     */
    private fun closeKeyboard(view: View?) {
        if (view == null || view.getWindowToken() == null) {
            CalendarLog.info(TAG, "view is null")
            return
        }
        (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.getWindowToken(), 0
        )
    }

    /**
     * Calendar fields are added only when the edited model has a calendar, and share_agenda only
     * when an old event exists; share_agenda is true when the event or its calendar has isShare
     * equal to 1.
     */
    private fun getBelongCalendarBundle(): Intent {
        val intent = Intent(activity, BelongCalendarActivity::class.java)
        val bundle = Bundle()
        val currentCalendarInfo = viewModel.mEditEventModel
        currentCalendarInfo.calendar?.let { calendar ->
            bundle.putLong(
                "calendar_id",
                calendar.id
            )
            bundle.putString(
                "calendar_global_id",
                currentCalendarInfo.calendarLocalGlobalId
            )
            bundle.putString(
                "account_name",
                calendar.accountName
            )
            bundle.putString(
                "account_type",
                calendar.accountType
            )
            bundle.putBoolean(
                "edit_mode",
                viewModel.mIsEditMode
            )
            bundle.putInt(
                "event_type",
                currentCalendarInfo.hasExtendedProperties.toInt()
            )
        }

        // 是否为共享日程
        viewModel.mOldEventModel?.let { oldEvent ->
            bundle.putBoolean(
                "share_agenda",
                oldEvent.isShare == 1 || oldEvent.calendar?.isShare == 1
            )
        }

        intent.putExtras(bundle)
        return intent
    }

    /**
     * Only the localized countdown string maps to COUNTDOWN; any other value, including null, maps
     * to ORDER.
     */
    val countDownStatus: CountDownType
        get() = if (viewModel.currentCountDownType.value == resources.getString(R.string.countdown)) CountDownType.COUNTDOWN else CountDownType.ORDER

    // 根据当前事件类型生成标题后缀
    fun getEventSuffix(context: Context, isCountDown: Boolean): String {
        // The index is set by the on*Event methods: 1 is birthday, 2 is anniversary and 3 is
        // countdown. Index 3 ignores isCountDown and the lunar flag, and any other index returns
        // "", which callers read as "no suffix".
        return when (viewModel.mCurrentSelectedIndex) {
            1 -> EventDateHelper.formatLifeYearLabelFromNow(
                context,
                viewModel.mEditEventModel.dtstart.toLong(),
                isCountDown,
                viewModel.mEditEventModel.isLunar
            )

            2 -> EventDateHelper.formatAnniversaryLabel(
                context,
                viewModel.mEditEventModel.dtstart.toLong(),
                isCountDown,
                viewModel.mEditEventModel.isLunar
            )

            3 -> EventDateHelper.formatDaysFromNow(
                context,
                viewModel.mEditEventModel.dtstart.toLong()
            )

            else -> ""
        }
    }

    /**
     * Also configures the view model and views for the matched kind, so the binding must already
     * be inflated; initView does this before it calls initToolbar.
     */
    private fun getEventTitle(serviceId: String): String {
        return when (serviceId) {
            CARD_SERVICE_ID_BIRTHDAY -> {
                onBirthdayEvent()
                getString(R.string.new_create_birthday)
            }

            CARD_SERVICE_ID_ANNIVERSARY -> {
                onAnniversaryEvent()
                getString(R.string.new_create_anniversary)
            }

            CARD_SERVICE_ID_COUNTDOWN -> {
                onCountDownEvent()
                getString(R.string.new_create_count_down)
            }

            else -> ""
        }
    }

    /**
     * The reverse of countDownStatus: only the positive_number string gives ORDER, and every other
     * string gives COUNTDOWN.
     */
    fun getSelectCountDown(selectStr: String): CountDownType {
        return if (selectStr == resources.getString(R.string.positive_number)) {
            CountDownType.ORDER
        } else {
            CountDownType.COUNTDOWN
        }
    }

    private fun initListener() {
        binding?.etEventTitle?.apply {
            this.addTextChangedListener(textWatcher)
            // Gaining focus replaces the field with firstSegment of mEventTitle. Losing focus
            // appends " · " plus the suffix for the current kind and direction, but only when a
            // title exists and the suffix is non-empty.
            this.setOnFocusChangeListener { _, hasFocus ->
                run {
                    CalendarLog.info(TAG, "editText focus is :$hasFocus")
                    if (hasFocus) {
                        binding?.etEventTitle?.setText(viewModel.mEventTitle.value?.let {
                            EventDateHelper.firstSegment(it)
                        })
                    } else {
                        val isCountDown = viewModel.currentCountDownType.value == resources.getString(R.string.countdown)
                        if (!TextUtils.isEmpty(viewModel.mEventTitle.value)) {
                            val suffix = context?.let { getEventSuffix(it, isCountDown) }
                            if (suffix != "") {
                                binding?.etEventTitle?.setText(viewModel.mEventTitle.value + " · " + suffix)
                            }
                        }
                    }
                }
            }
            // Passes a limit of 600 for the title field to the helper.
            CreateEventActivityHelper.setDescriptionMaxLength(this, 600)
        }

        binding?.layoutParent?.setListener { closeKeyboard(binding?.etEventTitle) }

        // Opens the belong-calendar picker with slide animations; the picked calendar comes back
        // through startActivityPermissionSetting.
        binding?.layoutCalendar?.onSingleClick {
            context?.let {
                val bundle = ActivityOptionsCompat.makeCustomAnimation(it, R.anim.coui_open_slide_enter, R.anim.coui_open_slide_exit_noalpha)
                startActivityPermissionSetting.launch(getBelongCalendarBundle(), bundle)
            }
        }
    }

    private fun initRtlArrow() {
        RtlHelper.getInstance().setArrowImage(binding?.ivArrowRepeat)
        RtlHelper.getInstance().setArrowImage(binding?.imgCalendarRight)
    }

    /**
     * The menu is cleared before inflating so that repeated calls don't duplicate items. The title
     * comes from getEventTitle, which also selects the event kind.
     */
    private fun initToolbar(serviceId: String) {
        toolbar.apply {
            menu.clear()
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = this.context.resources.getDimensionPixelSize(R.dimen.dp_6)
            layoutParams.bottomMargin = 0
            this.adaptPanelToolbar()
            title = getEventTitle(serviceId)
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.fragment_color_floating_menu)

            // 设置取消
            menu.findItem(R.id.cancel).setOnMenuItemClickListener {
                // Returns to the date-selection step; returning true consumes the click.
                activityVieModel.backCreateDateToSelectDate()

                true
            }

            // 设置完成
            mMenuItemSave = menu.findItem(R.id.save)
            mMenuItemSave?.isEnabled = false
            mMenuItemSave?.setOnMenuItemClickListener {
                // Rapid repeat taps are dropped by FastClickUtils, but the click is still reported
                // as handled.
                if (!FastClickUtils.isFastClick()) {
                    CalendarLog.info(TAG, "onSaveClick, save event")
                    // The model title may still carry the " · suffix" added when focus was lost,
                    // so it is reduced with firstSegment the same way mEventTitle is.
                    viewModel.mEditEventModel.title =
                        EventDateHelper.firstSegment(viewModel.mEditEventModel.title)
                    viewModel.onSaveClick()

                    // The card event is reported only when the extended-property type is non-null,
                    // using its string form.
                    viewModel.mEditEventModel.hasExtendedProperties?.let {
                        CountDownCardReporter.reportCardEvent(context, it.toString())
                    }
                }
                true
            }

        }
    }

    /**
     * Each on*Event method sets the direction to countdown, the extended-property type, the
     * selected index used by getEventSuffix and the mEventType string checked by
     * saveCountDownStatus. It then updates the label and hint and resets the request time before
     * showing the belonging calendar.
     */
    private fun onAnniversaryEvent() {
        viewModel.currentCountDownType.value = getString(R.string.countdown)
        viewModel.showCountDown.value = View.VISIBLE
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.ANNIVERSARY.value)
        viewModel.mCurrentSelectedIndex = 2
        viewModel.mEventType = "oplus_anniversary_default_calendar"
        binding?.tvDateLabel?.text = context?.getString(R.string.anniversary_countdown_date_title)
        binding?.etEventTitle?.setTopHint(context?.getString(R.string.input_anniversary_event_title_hint))
        viewModel.resetRequestTime()
        viewModel.displayBelongCalendar()

    }

    /**
     * Like the anniversary setup, but with index 1, the birthday type and the birthday label and
     * hint.
     */
    private fun onBirthdayEvent() {
        viewModel.currentCountDownType.value = getString(R.string.countdown)
        viewModel.showCountDown.value = View.VISIBLE
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.BIRTHDAY.value)
        viewModel.mEventType = "oplus_new_birthday_default_calendar"
        viewModel.mCurrentSelectedIndex = 1
        binding?.tvDateLabel?.text = context?.getString(R.string.birthday_title)
        binding?.etEventTitle?.setTopHint(context?.getString(R.string.input_birthday_event_title_hint))
        viewModel.resetRequestTime()
        viewModel.displayBelongCalendar()
    }

    /**
     * Differs from the other two kinds by hiding the countdown selector, which fits getEventSuffix
     * ignoring direction for index 3.
     */
    private fun onCountDownEvent() {
        viewModel.currentCountDownType.value = getString(R.string.countdown)
        viewModel.showCountDown.value = View.GONE
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.COUNTDOWN.value)
        viewModel.mCurrentSelectedIndex = 3
        viewModel.mEventType = "oplus_countdown_default_calendar"
        binding?.tvDateLabel?.text = context?.getString(R.string.anniversary_countdown_date_title)
        binding?.etEventTitle?.setTopHint(context?.getString(R.string.input_countdown_event_title_hint))
        viewModel.resetRequestTime()
        viewModel.displayBelongCalendar()
    }

    private fun registerActivityEventChangeCallBack() {
        // Large screens get the middle dialog and other screens the small one; the reminder bubble
        // is dismissed either way so it doesn't overlap the dialog.
        viewModel.ue.eventReminderDialogEvent.observe(viewLifecycleOwner) {
            reminderDialogEvent = it
            if (DeviceHelper.isLargeScreen()) {
                showReminderMiddleDialog()
            } else {
                showReminderSmallDialog()
            }
            reminderBubble?.dismiss()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Clearing focus first applies the title suffix. When a rationale should be shown the
            // permission is requested directly, and otherwise a dialog is shown instead.
            viewModel.clickEitherReminder.collect {
                binding?.etEventTitle?.clearFocus()
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    this@CreateDateEventFragment.requestPermissions.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                } else {
                    CommonDialogView.showNotificationPermissionDialog2(requireContext())
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // The switch title uses the dark color only when reminders are enabled and
            // brivaVikEnable is true; every other case uses the dimmed color.
            viewModel.reminderEnable.observe(this@CreateDateEventFragment.viewLifecycleOwner) {
                activity?.resources?.let { resources ->
                    if (it && viewModel.brivaVikEnable.value == true) {
                        binding?.forceReminderSwitch?.setTitleTextColor(resources.getColor(R.color.color_D9000000))
                    } else {
                        binding?.forceReminderSwitch?.setTitleTextColor(resources.getColor(R.color.black_30))
                    }
                }
            }
        }

    }

    private fun registerCountDownPopupWindow() {

        lifecycleScope.launch(Dispatchers.Main) {
            // The popup opens with the current direction preselected and anchored to
            // layoutCountdown. It only opens while both the binding and the context are present.
            viewModel.mIsClickSwitchCalculate.collect {
                binding?.etEventTitle?.clearFocus()

                val isCountDown: CountDownType = countDownStatus
                val currentBinding = binding
                val context = context
                if (currentBinding != null && context != null) {
                    ListPopupWindowView.showCountDownPopup(
                        context,
                        ViewInfo(0, 0, 0, 0, currentBinding.layoutCountdown),
                        isCountDown
                    ) { selectStr: String ->

                        val isCountDownCheck: Boolean
                        // Stores the chosen direction as its localized string and then rebuilds
                        // the field from mEventTitle with the suffix for that direction, if a
                        // title exists.
                        if (getSelectCountDown(selectStr) == CountDownType.COUNTDOWN) {
                            viewModel.currentCountDownType.value = resources.getString(R.string.countdown)
                            isCountDownCheck = true
                        } else {
                            viewModel.currentCountDownType.value = resources.getString(R.string.positive_number)
                            isCountDownCheck = false
                        }
                        if (!TextUtils.isEmpty(viewModel.mEventTitle.value)) {
                            val suffix: String = getEventSuffix(context, isCountDownCheck)
                            if (suffix != "") {
                                binding?.etEventTitle?.setText(viewModel.mEventTitle.value + " · " + suffix)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects the view model's one-shot events to CommonDialogView dialogs and snack bars, each
     * bound to the view lifecycle so nothing fires after the view is gone.
     */
    private fun registerUIChangeLiveDataCallBack() {
        registerActivityEventChangeCallBack()
        viewModel.ue.operationErrorEvent.observe(viewLifecycleOwner) { event ->
            CommonDialogView.showCloudLoadFailureDialog(
                (activity as? OBaseActivity<*, *>),
                event
            )
        }
        viewModel.ue.messageLoadErrorEvent.observe(viewLifecycleOwner) {
            CommonDialogView.showCloudLoadFailureSnackBar(
                activity as? OBaseActivity<*, *>,
                it
            )
        }
        // A null event shows the dialog to open the cloud service; a non-null event shows the
        // confirmation dialog built from that event.
        viewModel.ue.cloudSwitchOffEvent.observe(viewLifecycleOwner) { event ->
            if (event == null) {
                CommonDialogView.showOpenCloudServerDialog(context)
            } else {
                CommonDialogView.showCloudOpenConfirmationDialog(context, event)
            }
        }
        viewModel.ue.doubleCheckDialogEvent.observe(viewLifecycleOwner) { event ->
            CommonDialogView.showCommonDialog(
                context,
                event
            )
        }
        viewModel.ue.twoBtnChooseDialogEvent.observe(viewLifecycleOwner) { event ->
            CommonDialogView.showCommonDialog2(
                context,
                event
            )
        }
        // 操作完成后刷新卡片信息并返回卡片编辑页
        activity?.let {
            // Observed with the view lifecycle as owner. The card info is built
            // from the view model before navigating back, so the order of these three calls
            // matters.
            viewModel.mIsFinishActivity.observe(viewLifecycleOwner) { isFinish ->
                if (isFinish) {
                    CreateDateFragmentHelper.buildEventArgs(viewModel)?.let {
                        activityVieModel.refreshCardInfoEditToCreate(it)
                    }
                    saveCountDownStatus(viewModel)
                    activityVieModel.backCreateDateToEditCard()
                }
            }
        }
        registerCountDownPopupWindow()
    }

    /**
     * Acts only for the three mEventType values set by the on*Event methods. The record holds the
     * event id, the direction, the selected index, the local flag and the current time.
     */
    private fun saveCountDownStatus(viewModel: CreateEventViewModel) {
        if (viewModel.mEventType == "oplus_anniversary_default_calendar" || viewModel.mEventType == "oplus_countdown_default_calendar" || viewModel.mEventType == "oplus_new_birthday_default_calendar") {
            // Runs on the IO dispatcher in the view model's scope, so the insert is not cancelled
            // when the view is destroyed. The string is read through the application context, and
            // the insert is skipped if the fragment has no context by then.
            viewModel.viewModelScope.launch(Dispatchers.IO
                ) {
                val isCountDown = viewModel.currentCountDownType.value == CustomBaseApplication.getAppContext().getString(R.string.countdown)
                val entity = EventCountDownEntity(
                    viewModel.mEditEventModel.id,
                    isCountDown,
                    viewModel.mCurrentSelectedIndex,
                    viewModel.isLocal(),
                    System.currentTimeMillis()
                )
                this@CreateDateEventFragment.context?.let {
                    CardCountdownDatabase.getInstance(it)
                    .cardCountdownDao().insert(entity)
                }
            }
        }
    }

    private fun showReminderMiddleDialog() {
        reminderDialogEvent?.let {
            // Created in a post on layoutReminder, so it runs after the current layout pass, and
            // passes true as the extra flag that the small dialog doesn't pass.
            binding?.layoutReminder?.post {
                reminderDialog = CommonDialogView.createEventReminderDialogWithFlag(
                    context,
                    it.key,
                    it.defaultSelectedKey,
                    it.defaultReminders,
                    it.listener,
                    true
                )
            }
        }
    }

    private fun showReminderSmallDialog() {
        reminderDialogEvent?.let {
            reminderDialog = CommonDialogView.createEventReminderDialog(
                context,
                it.key,
                it.defaultSelectedKey,
                it.defaultReminders,
                it.listener
            )
        }
    }

    /**
     * By default it first recomputes the begin time, and either way it then recomputes whether the
     * force-reminder switch is enabled.
     */
    fun updateTimeInfo(needRefreshTime: Boolean = true) {
        if (needRefreshTime) {
            viewModel.setBeginOrEndTime(true)
        }
        updateForceReminderDisabled()
    }

    /**
     * The order of steps matters: the binding must exist before initToolbar writes labels, the
     * data must be loaded before observers and the start time, and initListener runs last so the
     * setup writes don't reach textWatcher.
     */
    override fun initView(panelView: View) {
        super.initView(panelView)

        //初始化
        addSoftShowListener()
        // Hides the panel's drag handle; the layout is inflated directly into contentView.
        dragView.hide()
        binding = DialogCreateEventBinding.inflate(LayoutInflater.from(requireContext()), contentView as? ViewGroup, true)
        // Only the ACTION_UP of the back key is consumed, and it navigates back only while the
        // keyboard is hidden.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (!softShow) activityVieModel.backCreateDateToSelectDate()
                true
            } else {
                false
            }
        }
        setOnBackInvokedLocalListener {
            if (!softShow) activityVieModel.backCreateDateToSelectDate()
        }

        // Data binding needs both the view model and the view lifecycle owner so that
        // LiveData-bound views update.
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(viewLifecycleOwner)

        val serviceId = activityVieModel.serviceId ?: ""
        this.serviceId = serviceId
        initToolbar(serviceId)

        // The event is marked all-day before initData, which receives an intent with the
        // wireless-settings action and no extras.
        viewModel.mEditEventModel.setAllDay(1)
        val intent = Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)
        viewModel.initData(intent)


        updateForceReminderDisabled()
        registerUIChangeLiveDataCallBack()
        // The computed start time is applied right away through onStartTimeChange.
        viewModel.initStartTime().also {
            viewModel.onStartTimeChange(it)
        }
        initRtlArrow()

        binding?.apply {

            CreateDateFragmentHelper.observeForceReminderDisable(
                this@CreateDateEventFragment,
                this@CreateDateEventFragment.viewModel,
                this@apply
            )

            CreateDateFragmentHelper.initTimeChecked(
                this@CreateDateEventFragment,
                this@CreateDateEventFragment.viewModel,
                this@apply
            )


            // Maps the switch state to 1 or 0 on the edited event's forceReminder.
            forceReminderSwitch.setOnCheckedChangeListener { _, isChecked ->
                this@CreateDateEventFragment.viewModel.mEditEventModel.forceReminder =
                    if (isChecked) 1 else 0
            }

            // reminderBubble is set only after attach, so checkAndShowReminderTips and
            // onSaveInstanceState can't reach an unattached bubble.
            val bubble = ReminderTipsBubble(layoutParent, tvReminder)
            bubble.attach(cachedSavedInstanceState, contentView)
            ClickBinder.setClickListeners(arrayOf(layoutReminder)) {
                bubble.onReminderClick()
            }
            reminderBubble = bubble
        }
        initListener()
    }

    /**
     * The `and` operator does not short-circuit, so every condition is evaluated. NLP needs a
     * SlpAbility registered in Koin, no edit mode, no third-app insert, and isNlpValid.
     */
    fun isNlpOpen(): Boolean {
        val nlpEnabled = ((KoinJavaComponent.getOrNull<SlpAbility>(SlpAbility::class.java) != null)
                and !viewModel.mIsEditMode
                and !viewModel.mIsThirdAppInsert)
        return viewModel.isNlpValid() and nlpEnabled
    }

    /**
     * Only delegates to the superclass; nothing here reacts to configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cachedSavedInstanceState = savedInstanceState
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * binding is not cleared in the shown code, so the watcher can still be reached here after the
     * view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.etEventTitle?.removeTextChangedListener(textWatcher)
    }

    /**
     * Closes the countdown popup and resets its shared state so it doesn't outlive the view it was
     * anchored to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ListPopupWindowView.dismissAndReset()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        reminderBubble?.onSaveInstanceState(outState)
    }

    /**
     * Removes each span from the title text and then through the iterator, which leaves
     * titleSpanList empty; the start date is then shown as not activated.
     */
    fun removeSlpSpan() {
        val spanListIterator = viewModel.titleSpanList.listIterator()
        while (spanListIterator.hasNext()) {
            val span = spanListIterator.next()
            binding?.etEventTitle?.text?.removeSpan(span)
            spanListIterator.remove()
        }
        checkTextActivated(false)
    }

    /**
     * Enabled only when a reminder other than the localized "none" is set and notification
     * permission is granted; the same value decides the switch title color in the reminderEnable
     * observer.
     */
    fun updateForceReminderDisabled() {
        viewModel.brivaVikEnable.value = (viewModel.mReminderString.value != getString(R.string.none)
                && PermissionUtils.hasNotificationPermission())
        binding?.forceReminderSwitch?.isEnabled = viewModel.brivaVikEnable.value!!
    }

}
