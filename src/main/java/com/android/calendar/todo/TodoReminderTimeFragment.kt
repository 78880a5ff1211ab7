/*
 * Lets the user pick a to-do's date, optional time of day and reminders, sharing all state with a
 * view model owned by the parent fragment. onCreate copies the calendar, repeat data and the two
 * reminder lists (all-day and timed) from that view model, falling back to local defaults when
 * there is no parent fragment. initView inflates the layout and wires click handlers that mostly
 * emit into the view model's flows; viewModelLaunch then collects those flows to refresh the
 * labels and the force-reminder switch. Save, cancel and the repeat row do not close or navigate
 * anything here; they only emit signals for the parent to act on.
 */
package com.android.calendar.todo

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.calendar.customviews.HighCalendarPicker
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.databinding.FragmentTodoReminderTimeBinding
import com.coloros.calendar.foundation.utillib.extension.setGone as gone
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisible as visible
import com.coloros.calendar.utils.HapticsStyleController
import com.coloros.calendar.utils.ReminderUtil
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.bottomsheetdialog.TaskReminderSelectListener
import com.garberex.appcompat.panel.COUINavigationBarUtil
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.poplist.COUIClickSelectMenu
import com.garberex.appcompat.poplist.DefaultAdapter
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.system.PermissionUtils
import log.Logger2
import toast.ToastHelper
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as RequestPermissionsContract

/**
 * Implements the haptics listeners only to forward style changes to the date picker, and
 * TaskReminderSelectListener so the reminder dialog opened from reminderTypeLayout can return its
 * choice through onItemSelected.
 */
class TodoReminderTimeFragment : COUIPanelFragment(),
    HapticsStyleController.OnStyleChangeListener,
    HapticsStyleController.OnSteplessChangeListener, TaskReminderSelectListener {

    /**
     * Set in initView, so every access goes through ?. and silently does nothing before the layout
     * is inflated.
     */
    private var binding: FragmentTodoReminderTimeBinding? = null
    /**
     * Assigned in onCreate; showTodoTimeDialog writes hour and minute into it and updateTimeInfo
     * formats it.
     */
    private lateinit var calendar: Calendar
    /**
     * Starts at 0, so the first back press always falls outside CLICK_INTERVAL_TIME and only shows
     * the toast.
     */
    private var mLastClickBackKeyTime: Long = 0
    private var repeatData: RepeatData? = null
    /**
     * Which of these two lists is active is decided per call by getReminders from allDayFlow.
     */
    private lateinit var allAayReminders: MutableList<TaskReminderEntity>
    private lateinit var generalReminders: MutableList<TaskReminderEntity>

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the permission state itself is re-read in onResume.
     */
    val requestPermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(RequestPermissionsContract()) { result ->
            result?.isEmpty()
        }

    /**
     * Built lazily because resources need an attached context; showSelectRepeatDialog maps menu
     * positions onto this order.
     */
    private val repeatStringArray: List<String> by lazy {
        mutableListOf<String>().apply {
            add(resources.getString(R.string.does_not_repeat))
            add(resources.getString(R.string.daily))
            add(resources.getString(R.string.weekly_plain))
            add(resources.getString(R.string.every_two_weeks))
            add(resources.getString(R.string.monthly))
            add(resources.getString(R.string.yearly_plain))
        }
    }

    /**
     * Scoped to the parent fragment, so the parent and this panel see the same instance; when
     * there is no parent fragment this is null and every ?. use of it becomes a no-op.
     */
    private val parentViewModel: TaskReminderTimeViewModel? by lazy {
        parentFragment?.let { ViewModelProvider(it)[TaskReminderTimeViewModel::class.java] }
    }

    private fun cancelTimeInfo() {
        Logger2.info(TAG, "cancelTimeInfo")
        parentViewModel?.dateChangedFlow?.tryEmit(Unit)
    }

    /**
     * The !! makes a missing options table throw; the only caller catches it and shows a partial
     * or empty label.
     */
    private fun getDefaultReminderData(): ReminderUtil.ReminderOptions {
        return when (parentViewModel?.allDayFlow?.value == true) {
            true -> ReminderUtil.getAllDayTodoReminderOptions()!!
            false -> ReminderUtil.getTodoReminderOptions()!!
        }
    }

    /**
     * For each active reminder, finds its minutes in the option values and appends the label at
     * the same index plus the delimiter; for example, reminders whose minutes sit at value indexes
     * 1 and 3 give labels[1] + delimiter + labels[3]. A reminder whose minutes are not in values
     * gives index -1, so labels[-1] throws, and the catch returns whatever was built before it,
     * possibly an empty string.
     */
    private fun getReminderValueLabelAndSaveReminderEntry(): String {
        val reminders = getReminders()

        Logger2.info(
            TAG,
            "getReminderValueLabelAndSaveReminderEntry, reminders: ${
                reminders.joinToString()
            }"
        )
        val reminderValue = StringBuilder()

        try {
            val defaultReminderData = getDefaultReminderData()
            val reminderDelimiter = CustomBaseApplication.getApplication()
                .getString(R.string.day_delimiter)
            val labels = defaultReminderData.labels
            val values = defaultReminderData.values!!
            Logger2.info(
                TAG,
                "getReminderValueLabelAndSaveReminderEntry, defaultReminderData: ${
                    values.joinToString()
                }"
            )

            for (entity in reminders) {
                val index = values.indexOf(entity.minutes)
                reminderValue.append(labels[index]).append(reminderDelimiter)
            }
            // Removes only the single trailing delimiter left by the loop.
            if (reminderValue.isNotEmpty() && reminderValue.endsWith(reminderDelimiter)) {
                reminderValue.delete(
                    reminderValue.length - reminderDelimiter.length, reminderValue.length
                )
            }
            // An empty reminder list shows the "none" text instead of a blank label.
            if (reminderValue.isEmpty()) {
                reminderValue.append(
                    CustomBaseApplication.getApplication().getString(R.string.none)
                )
            }
            return reminderValue.toString()
        } catch (e: Throwable) {
            Logger2.warn(TAG, "getReminderValueLabelAndSaveReminderEntry, error: ${e.message}")
            return reminderValue.toString()
        }
    }

    /**
     * Returns the stored list object itself, so callers such as onItemSelected mutate it in place.
     */
    private fun getReminders(): MutableList<TaskReminderEntity> {
        return if (parentViewModel?.allDayFlow?.value == true) {
            allAayReminders
        } else {
            generalReminders
        }
    }

    private fun initContentView() {
        initPicker()
    }

    /**
     * The listener is set before applyTime so the date label follows every later picker change.
     */
    private fun initPicker() {
        binding?.highCalendarPicker?.setListener(object :
            HighCalendarPicker.DateChangeListener {
            override fun onTimeChanged(time: Calendar, isAnimator: Boolean) {
                updateDateInfo(time)
            }
        })
        binding?.highCalendarPicker?.setMode(1)
        binding?.highCalendarPicker?.setLineVisible(false)
        binding?.highCalendarPicker?.applyTime(calendar, true)
    }

    /**
     * Each menu click listener returns true to mark the click as handled.
     */
    private fun initToolbar() {
        val toolbar = toolbar
        toolbar.visible()
        val title = toolbar.context.getString(R.string.custom_time)
        toolbar.title = title
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(R.menu.fragment_color_floating_menu)
        val menuCancel = toolbar.menu.findItem(R.id.cancel)
        menuCancel.isEnabled = true
        menuCancel.setOnMenuItemClickListener {
            cancelTimeInfo()
            true
        }
        val menuSave = toolbar.menu.findItem(R.id.save)
        menuSave.isEnabled = true
        menuSave.setOnMenuItemClickListener {
            saveTimeInfo()
            true
        }
    }

    private fun saveTimeInfo() {
        Logger2.info(TAG, "saveTimeInfo")
        parentViewModel?.repeatChangedFlow?.tryEmit(Unit)
    }

    /**
     * The ArrayList passed to the menu holds the same PopupListItem objects as list, so toggling
     * isChecked on list[position] changes what the adapter shows after notifyDataSetChanged.
     */
    private fun showSelectRepeatDialog(anchor: View) {
        val list = mutableListOf<PopupListItem>()
        repeatStringArray.forEach {
            list.add(PopupListItem.Builder().setTitle(it).build())
        }
        val select = COUIClickSelectMenu(context, anchor)
        select.registerForClickSelectItems(anchor, ArrayList(list))
        select.setOnItemClickListener { adapter: AdapterView<*>?, view2: View?, position: Int, id: Long ->
            val item = list[position]
            item.isChecked = !item.isChecked
            (select.popup.adapter as? DefaultAdapter)?.notifyDataSetChanged()
        }
        select.setHelperEnabled(true)
    }

    /**
     * Returns early when the fragment is detached; the callback sets the chosen time, emits
     * allDayFlow false so getReminders switches to generalReminders, then redraws the time label
     * as timed.
     */
    private fun showTodoTimeDialog() {
        val context = context ?: return
        val timePickerDialog = com.android.calendar.todo.TimePickerDialog()
        timePickerDialog.showPicker(calendar, context)
        timePickerDialog.setTimeChangedCallback { hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            parentViewModel?.allDayFlow?.tryEmit(false)
            updateTimeInfo(false)
        }
    }

    /**
     * Start and end are the same instant, so formatDateRange yields a single date with the year,
     * in the calendar's own time zone; a new Formatter per call keeps earlier output from being
     * appended.
     */
    private fun updateDateInfo(dayTime: Calendar) {
        val millis = dayTime.timeInMillis
        val stringBuilder = StringBuilder(TIME_STRING_LENGTH)
        val java = Formatter(stringBuilder, Locale.getDefault())
        binding?.tvDate?.text = DateUtils.formatDateRange(
            context,
            java,
            millis,
            millis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR,
            dayTime.timeZone.id
        ).toString()
    }

    /**
     * With no reminders the switch is forced off and disabled; otherwise it mirrors
     * forceReminderFlow and is enabled only with notification permission. The last line writes the
     * switch state back, so an empty reminder list also clears forceReminderFlow.
     */
    private fun updateNotification() {
        val hasNotificationsPermission =
            parentViewModel?.hasNotificationsPermission?.value == true
        val forceReminder = parentViewModel?.forceReminderFlow?.value == true
        if (getReminders().isEmpty()) {
            binding?.forceReminderSwitch?.setChecked(false)
            binding?.forceReminderSwitch?.isEnabled = false
        } else {
            binding?.forceReminderSwitch?.setChecked(forceReminder)
            if (forceReminder) {
                binding?.forceReminderSwitch?.isEnabled = hasNotificationsPermission
            } else {
                binding?.forceReminderSwitch?.isEnabled = hasNotificationsPermission
            }
        }
        binding?.tvReminderLabel?.isEnabled = hasNotificationsPermission
        binding?.tvReminderInfo?.isEnabled = hasNotificationsPermission
        parentViewModel?.forceReminderFlow?.value = binding?.forceReminderSwitch?.isOn == true
    }

    private fun updateRemindersInfo(
    ) {
        binding?.tvReminderInfo?.text = getReminderValueLabelAndSaveReminderEntry()
    }

    /**
     * All-day shows the placeholder text with a non-clickable arrow; timed shows the formatted
     * time with a clickable clear icon, whose handler in initView emits allDayFlow true.
     */
    private fun updateTimeInfo(isAllDayEvent: Boolean) {
        if (isAllDayEvent) {
            binding?.tvTime?.text = getText(R.string.select_time)
            binding?.ivTimeEnd?.setImageResource(R.drawable.todo_time_both_arrow)
            binding?.ivTimeEnd?.isClickable = false
        } else {
            val stringBuilder = StringBuilder(TIME_STRING_LENGTH)
            val java = Formatter(stringBuilder, Locale.getDefault())
            val millis = calendar.timeInMillis
            binding?.tvTime?.text = DateUtils.formatDateRange(
                context,
                java,
                millis,
                millis,
                DateUtils.FORMAT_SHOW_TIME,
                calendar.timeZone.id
            ).toString()
            binding?.ivTimeEnd?.setImageResource(R.drawable.ic_clear_time)
            binding?.ivTimeEnd?.isClickable = true
        }
    }

    /**
     * Collectors run in the fragment's lifecycleScope, so they live until the fragment is
     * destroyed rather than its view. Inside run, repeatData resolves to the view model's
     * property, because the run receiver is the innermost implicit receiver.
     */
    private fun viewModelLaunch() {
        parentViewModel?.run {
            parsedSignal.onEach {
                Logger2.info(TAG, "change updateRepeatData: $it ")
                binding?.tvRepetInfo?.text = repeatData.getRepeatHint(activity)
            }.launchIn(lifecycleScope)
            allDayFlow.onEach {
                Logger2.info(TAG, "change allDayFlow: $it ")
                updateRemindersInfo()
                updateTimeInfo(it)
                updateNotification()
            }.launchIn(lifecycleScope)
            reminderChangedSignal.onEach {
                Logger2.info(TAG, "change updateReminders ")
                updateRemindersInfo()
                updateNotification()
            }.launchIn(lifecycleScope)
            hasNotificationsPermission.onEach {
                Logger2.info(TAG, "change hasNotificationsPermission $it ")
                updateNotification()
            }.launchIn(lifecycleScope)
            forceReminderFlow.onEach {
                Logger2.info(TAG, "change forceReminder $it ")
                updateNotification()
            }.launchIn(lifecycleScope)
        }
    }

    /**
     * Needs two back presses within CLICK_INTERVAL_TIME: a press at 10000 ms toasts, one at 11500
     * ms (1500 apart) cancels, while one at 12500 ms (2500 apart) toasts again and resets the
     * timer.
     */
    fun dismissTodoReminderTimeFragment() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mLastClickBackKeyTime > CLICK_INTERVAL_TIME) {
            ToastHelper.show(R.string.panel_back_toast)
            mLastClickBackKeyTime = currentTimeMillis
        } else {
            cancelTimeInfo()
        }
    }

    /**
     * The toolbar is set up first, then the layout is inflated and attached into contentView;
     * viewModelLaunch comes after binding exists so the first collected values reach real views.
     */
    override fun initView(panelView: View) {
        super.initView(panelView)
        initToolbar()
        dragView.gone()
        binding = FragmentTodoReminderTimeBinding.inflate(
            layoutInflater,
            if (contentView is ViewGroup) (contentView as ViewGroup) else null,
            true
        )

        initContentView()

        binding?.repetTypeLayout?.setOnClickDelay {
            Logger2.info(
                TAG,
                "replaceRepeat parentViewModel: $parentViewModel" +
                        "parentViewModel?.replaceRepeat： ${parentViewModel?.taskLoadedFlow}"
            )
            parentViewModel?.taskLoadedFlow?.tryEmit(Unit)
        }

        // Only a permission value of exactly false blocks the dialog; otherwise the current list
        // goes to the dialog, and the selection comes back through onItemSelected.
        binding?.reminderTypeLayout?.setOnClickDelay {
            if (parentViewModel?.hasNotificationsPermission?.value == false) {
                // Asks the system again when a rationale is allowed; otherwise shows the app's own
                // permission dialog.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissions.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    CommonDialogView.showTodoNotificationPermissionDialog(activity)
                }
                return@setOnClickDelay
            }

            val allDayInt = if (parentViewModel?.allDayFlow?.value == true) 1 else 0
            Logger2.info(TAG, "allDayInt: $allDayInt")
            CommonDialogView.createTodoReminderDialog(
                activity,
                5,
                allDayInt,
                getReminders(),
                this@TodoReminderTimeFragment
            )
        }

        // Handles only the missing-permission case; actual toggles are reported by the
        // checked-change listener below.
        binding?.forceReminderSwitch?.setOnClickDelay {
            if (parentViewModel?.hasNotificationsPermission?.value == false) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissions.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    CommonDialogView.showTodoNotificationPermissionDialog(activity)
                }
                return@setOnClickDelay
            }
        }

        // Pushes every checked change into forceReminderFlow, whose collector then calls
        // updateNotification.
        binding?.forceReminderSwitch?.setOnCheckedChangeListener { _, isChecked ->
            parentViewModel?.forceReminderFlow?.tryEmit(isChecked)
        }

        binding?.timeLayout?.setOnClickDelay {
            Logger2.info(TAG, "onClick: timeLayout")
            showTodoTimeDialog()
        }

        binding?.ivTimeEnd?.setOnClickDelay {
            Logger2.info(TAG, "onClick, END")
            parentViewModel?.allDayFlow?.tryEmit(true)
        }

        viewModelLaunch()

        // Acts only on ACTION_UP so one back press triggers once, and returns false so the event
        // is not consumed.
        setDialogOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissTodoReminderTimeFragment()
            }
            false
        })

        // Routes the back gesture to the same double-press check, but only under gesture
        // navigation.
        setOnBackInvokedLocalListener {
            if (COUINavigationBarUtil.isGestureNavigation(context)) {
                dismissTodoReminderTimeFragment()
            }
        }
    }

    /**
     * Reminder options are initialised before any label is built. Fallbacks give a current-time
     * repeat rule, a new calendar and empty reminder lists when there is no view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReminderUtil.initTodoReminderOptions()
        HapticsStyleController.registerContentObserver(context, this, this)
        repeatData =
            parentViewModel?.repeatData ?: RepeatData(System.currentTimeMillis(), false)
        calendar = parentViewModel?.calendar ?: com.android.calendar.todo.CalendarTimeUtils.createCalendar(context)
        generalReminders = parentViewModel?.generalReminders ?: mutableListOf()
        allAayReminders = parentViewModel?.allDayReminders ?: mutableListOf()
    }

    /**
     * Removes the haptics observer registered in onCreate.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HapticsStyleController.unregisterContentObserver(context, this, this)
    }

    /**
     * Forwards the system haptic style to the date picker.
     */
    override fun onStyleChange(tactileStyle: Int) {
        binding?.highCalendarPicker?.setTactileStyle(tactileStyle)
    }

    override fun onSteplessChange(tactileStepless: Float) {
        binding?.highCalendarPicker?.setTactileStepless(tactileStepless)
    }

    /**
     * Replaces the active list's contents rather than the list reference, then signals the change
     * and updates the reminder label directly.
     */
    override fun onItemSelected(selected: List<TaskReminderEntity>) {
        val safeList: List<TaskReminderEntity> = selected ?: mutableListOf()
        Logger2.trace(TAG)
        getReminders().apply {
            clear()
            addAll(safeList)
        }
        parentViewModel?.reminderChangedSignal?.tryEmit(Unit)
        binding?.tvReminderInfo?.text = getReminderValueLabelAndSaveReminderEntry()
    }

    /**
     * Re-reads the permission on every resume, which picks up changes made in system settings or
     * the permission prompt.
     */
    override fun onResume() {
        super.onResume()
        parentViewModel?.hasNotificationsPermission?.tryEmit(PermissionUtils.hasNotificationPermission())
    }

    companion object {
        const val TAG = "TodoReminderTimeFragment"
        /**
         * Milliseconds allowed between the two back presses that cancel the panel.
         */
        private const val CLICK_INTERVAL_TIME = 2000

        private const val INTERVAL_100 = 100
        /**
         * Initial StringBuilder capacity for the formatted date and time strings.
         */
        private const val TIME_STRING_LENGTH = 50
    }
}
