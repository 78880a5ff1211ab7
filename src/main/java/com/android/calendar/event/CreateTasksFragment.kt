/*
 * Lets the user write a to-do task and set its star, color, date, repeat rule and reminders, with
 * the task kept in a fragment-scoped view model and shared editor state kept in an activity-scoped
 * one. Typing schedules a parse 500 ms after the last change when NLP is open. A successful parse
 * highlights the matched text with spans stored in titleSpanList and moves the task's due time.
 * Picking a time by hand turns NLP off through resetNlpSpan, so later typing no longer overrides
 * that choice. Draft fields go to eventViewModel when the fragment is hidden and come back from
 * its tmp fields on creation or when shown again.
 */
package com.android.calendar.event

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.system.FastClickUtils
import app.util.ColorUtils
import com.android.calendar.oppo.utils.ThemeColorUtils as ThemeUtils
import com.android.calendar.todo.CreateTodoTaskViewModel
import com.android.calendar.todo.OnReminderSaveListener
import com.android.calendar.todo.ViewSlideAnimations as TodoActionController
import com.android.calendar.todo.TodoReminderBottomSheetDialogFragment
import com.android.calendar.todo.CalendarTimeUtils
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.CreateTaskFragmentBinding
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter as LunarCalendarUtils
import com.coloros.calendar.foundation.utillib.extension.setGone as hide
import com.coloros.calendar.foundation.utillib.extension.setVisible as show
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden as showIf
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.widget.bottomsheetdialog.toReminderArrayList
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.entity.TaskReminderEntity
import dayicon.DayOfMonthDrawable
import java.util.ArrayList
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2 as LogUtils
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import com.android.calendar.GeneralPreferences as PreferenceUtils
import androidx.core.content.res.ResourcesCompat as ResourceLoader
import toast.ToastHelper as ToastUtils

/**
 * Acts as a DataRefreshListener, where onDataChanged saves the task, and as the
 * OnReminderSaveListener that the reminder bottom sheet calls back.
 */
class CreateTasksFragment :
    Fragment(),
    DataRefreshListener,
    OnReminderSaveListener {
    companion object {
        private const val TAG = "CreateTasksFragment"
    }

    /**
     * Assigned in onCreateView and never reset, so the isInitialized checks only guard calls that
     * arrive before the view is first inflated.
     */
    private lateinit var binding: CreateTaskFragmentBinding
    private var savedState: Bundle? = null
    /**
     * Holds the layout listener only after it has fired once, so setupOperateLayoutListener can
     * remove a listener that fired but left itself registered because the width was still 0.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Scoped to this fragment; holds the task fields and the highlight spans that the parse code
     * applies to the title.
     */
    private val taskViewModel: CreateTodoTaskViewModel by lazy {
        ViewModelProvider(this)[CreateTodoTaskViewModel::class.java]
    }

    /**
     * Scoped to the activity, so the activity and its other fragments see the same editor state;
     * the !! throws if the factory is null.
     */
    private val eventViewModel: CreateEventOrTaskViewModel by lazy {
        val factory = ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())
        ViewModelProvider(
            requireActivity(),
            factory!!
        )[CreateEventOrTaskViewModel::class.java]
    }

    /**
     * Lazy and built from binding views, so it must not be touched before onCreateView; the first
     * use is in click listeners set in onViewCreated.
     */
    private val actionController by lazy {
        TodoActionController(
            binding.scrollColor,
            binding.scrollOperate,
            binding.scrollDate,
            binding.ivBack,
        )
    }

    /**
     * Starts as the inverse of edit mode in onCreate and becomes false once the reminder sheet
     * saves; it is passed into every new reminder sheet.
     */
    private var createMode = true

    //当输入待办事项时，使用NLP的更新待办时间
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Debounced parse of the title: it runs on the main looper 500 ms after the last edit and
     * either applies the parsed date or clears any earlier result.
     */
    private val slpParseRunnable = Runnable {
        if (!::binding.isInitialized) {
            LogUtils.d(TAG, "binding is not initialized")
            return@Runnable
        }
        // The live Editable and a String snapshot are both passed on, so updateDateTime can tell
        // whether the user kept typing while the parse ran.
        val text = binding.etContent.text
        if (!text.isNullOrEmpty()) {
            val content = text.toString()
            // SlpAbility is resolved on each run; a failure is logged and leaves slpAbility null,
            // so nothing is parsed and nothing is cleared.
            val slpAbility = runCatching {
                Injector.resolve(lazy(KoinPlatformTools.defaultLazyMode()) { Injector.get<SlpAbility>() })
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            slpAbility?.parse(
                content,
                { date, time, lunar, start, end ->
                    updateDateTime(CreateEventActivity.SlpParseData(date, time, lunar, start, end), text, content)
                },
                {
                    // Parse failure callback: forgets the parsed calendar and strips the
                    // highlight, so stale highlighting never outlives the text that produced it.
                    taskViewModel.updateSlpCalendar(null)
                    removeSlpSpan()
                },
            )
            return@Runnable
        }
        // Empty text clears the parsed date and spans the same way a failed parse does.
        LogUtils.d(TAG, "text is empty")
        taskViewModel.updateSlpCalendar(null)
        removeSlpSpan()
    }

    /**
     * Turns NLP off for the rest of the edit by setting isNlpValid to false, which makes isNlpOpen
     * return false from then on. It is called after a manual date, reminder or clear action, so
     * the user's choice is not overwritten by a later parse.
     */
    private fun resetNlpSpan() {
        if (isNlpOpen()) {
            eventViewModel.isNlpValid = false
            removeSlpSpan()
        }
    }

    /**
     * True only when SlpAbility resolves, the screen is not in edit mode, the task is not being
     * inserted by a third-party app, and NLP has not been turned off by resetNlpSpan.
     */
    private fun isNlpOpen(): Boolean {
        val slpAbility = runCatching {
            Injector.resolve(lazy(KoinPlatformTools.defaultLazyMode()) { Injector.get<SlpAbility>() })
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        return slpAbility != null &&
            !eventViewModel.mIsEditMode &&
            !eventViewModel.mIsThirdAppInsert &&
            eventViewModel.isNlpValid
    }

    /**
     * Removes every tracked span from the current text and empties titleSpanList, then clears the
     * editor's activated state.
     */
    private fun removeSlpSpan() {
        if (!::binding.isInitialized) {
            LogUtils.d(TAG, "binding is not initialized")
            return
        }
        LogUtils.d(TAG, "removeSlpSpan")
        // A list iterator lets each span be removed from the list during the walk without a
        // concurrent modification error.
        val iterator = taskViewModel.titleSpanList.listIterator()
        while (iterator.hasNext()) {
            val span = iterator.next()
            binding.etContent.text?.removeSpan(span)
            iterator.remove()
        }
        checkTextActivated(false)
    }

    private fun checkTextActivated(isActivated: Boolean) {
        binding.etContent.isActivated = isActivated
    }

    /**
     * Turns a parse result into a Calendar, converts it from lunar to solar when flagged, rejects
     * dates outside the view model's range, skips stale text, then re-highlights the match and
     * updates the due time if the date changed.
     */
    private fun updateDateTime(
        slpData: CreateEventActivity.SlpParseData,
        editable: Editable,
        text: String,
    ) {
        val slpAbility = runCatching {
            Injector.resolve(lazy(KoinPlatformTools.defaultLazyMode()) { Injector.get<SlpAbility>() })
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        // Returns with no change when the ability is missing or yields no timestamp.
        val timestamp = slpAbility?.getTimeMillis(slpData.date, slpData.time) ?: return
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // Treats the parsed fields as a lunar date. Calendar.MONTH is 0-based, so it gets +1 going
        // in, and the solar month gets -1 coming back. For example, a solar result month of 3
        // becomes Calendar.MONTH 2. Only the date fields are reset, so the parsed hour and minute
        // are kept.
        if (slpData.isLunar == true) {
            val lunarResult = runCatching {
                val solarDate = LunarCalendarUtils.lunarToSolar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    false,
                )
                calendar.set(solarDate[0], solarDate[1] - 1, solarDate[2])
            }
            // A failed conversion aborts the update, leaving the earlier parsed calendar and spans
            // in place.
            if (lunarResult.exceptionOrNull() != null) {
                LogUtils.w(TAG, "updateDateTime, lunarToSolar error and time: $timestamp")
                return
            }
        }
        val slpCalendar = taskViewModel.getSlpCalendar()
        // isSlpChange is false only when an earlier parsed calendar exists and compareTo finds the
        // same instant. A re-parse of the same date then neither shows the toast again nor
        // rewrites the due time.
        val isSlpChange = !(slpCalendar != null && calendar.compareTo(slpCalendar) == 0)
        LogUtils.i(TAG, "updateDateTime, isSlpChange: $isSlpChange")
        // Stored before the range check, so a second parse of the same out-of-range date is not a
        // change and does not show the toast again.
        taskViewModel.updateSlpCalendar(calendar)
        if (
            (
                calendar.timeInMillis > taskViewModel.maxTime ||
                    calendar.timeInMillis < taskViewModel.minTime
            )
        ) {
            // The toast shows only the years of minTime and maxTime. The date is then dropped
            // without highlighting or updating the task.
            if (isSlpChange) context?.let { ctx ->
                val maxTime = Calendar.getInstance().apply {
                    timeInMillis = taskViewModel.maxTime
                }.get(Calendar.YEAR)

                val minTime = Calendar.getInstance().apply {
                    timeInMillis = taskViewModel.minTime
                }.get(Calendar.YEAR)

                ToastUtils.show(ctx.getString(R.string.create_event_year_limit, minTime, maxTime))
            } ?: LogUtils.w(TAG, "updateDateTime, context is null")
            return
        }

        // If the text changed after the snapshot, the parsed offsets may no longer match it, so
        // neither the spans nor the time are applied.
        if (editable.toString() != text) {
            LogUtils.i(TAG, "updateDateTime, content has changed, ignore update time")
            return
        }

        // requireActivity throws when the fragment is detached; the highlight uses the theme
        // color, with the background at 0.14 alpha.
        val primaryColor = ThemeUtils.getThemeColor(requireActivity())
        val bgSpan =
            BackgroundColorSpan(
                ColorUtils.withAlpha(0.14f, primaryColor),
            )
        // Old spans are removed first, so titleSpanList holds exactly the background and
        // foreground span after this block.
        taskViewModel.titleSpanList.forEach { editable.removeSpan(it) }
        taskViewModel.titleSpanList.clear()
        taskViewModel.titleSpanList.add(bgSpan)
        // Both spans cover offset to end. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
        // out of the highlight.
        editable
            .setSpan(
                bgSpan,
                slpData.offset,
                slpData.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        val fgSpan =
            ForegroundColorSpan(primaryColor)
        taskViewModel.titleSpanList.add(fgSpan)
        editable
            .setSpan(
                fgSpan,
                slpData.offset,
                slpData.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

        // The same date is re-highlighted, but the activated state and the due time are only
        // written when the parsed date actually changed.
        if (isSlpChange) {
            checkTextActivated(true)
            updateTaskDueTime(calendar)
        }
    }

    /**
     * Widths can change with the configuration, so the time layout's maximum width is measured
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOperateLayoutListener()
    }

    /**
     * On first creation it loads the stored task in edit mode or restores the tmp draft otherwise.
     * On recreation the reminder sheet survives without its listener, so it is found by its tag
     * and reconnected to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val taskId =
            eventViewModel.taskId
        val dtstartMs =
            eventViewModel.dtstart
        val isEditMode =
            eventViewModel.mIsEditMode
        savedState = savedInstanceState
        if (savedInstanceState == null) {
            if (isEditMode) {
                taskViewModel.parseTodoTaskId(taskId, dtstartMs)
            } else {
                restoreTaskFromTmp()
            }
        } else {
            val fragment =
                childFragmentManager.findFragmentByTag("TodoReminderBottomSheetDialogFragment")
            (fragment as? TodoReminderBottomSheetDialogFragment)?.setOnSaveReminderListener(this)
        }
        createMode = !eventViewModel.mIsEditMode
        LogUtils.d(TAG, "onCreate, taskId: $taskId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        LogUtils.d(TAG, "onCreateView")
        binding = CreateTaskFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches the insets listener, which reads binding, from the activity's decor view, and
     * cancels any pending parse so it cannot run against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        }
        mainHandler.removeCallbacks(slpParseRunnable)
    }

    /**
     * Hiding writes the draft into eventViewModel and showing reads it back, so content and time
     * survive while the fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, "onHiddenChanged, hidden: $hidden")
        if (hidden) {
            saveEditorDraft()
        } else {
            restoreTaskFromTmp()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d(TAG, "onSaveInstanceState")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupOperateLayoutListener()
        binding.apply {
            // The star toggles from the view's current selected state; setStarChecked keeps the
            // view and star in step.
            ivStar.setOnClickListener { setStarChecked(!it.isSelected) }
            ivTodoTime.setOnClickListener { actionController.showDatePage() }
            viewColor.setOnClickListener { actionController.showColorPage() }
            // A picked color closes the color page, updates the indicator and stores the color's
            // index in the task.
            colorSelector.itemChangeListener = { color ->
                actionController.hideColorPage()
                setViewColor(color)
                taskViewModel.color = color.index
            }
            // A null time from the date page opens the full reminder sheet. A real time sets the
            // date right away as all-day with no rule and the default all-day reminders.
            // forceReminder is true when the key_default_reminder_way preference equals 1. NLP is
            // then turned off.
            dateSelector.itemClickListener = { timeInMillis ->
                actionController.hideDatePage()
                LogUtils.d(TAG, "dateSelector click and ${timeInMillis == null}")
                if (timeInMillis == null) {
                    showReminderSheet()
                } else {
                    updateTaskReminder(
                        timeInMillis,
                        true,
                        null,
                        taskViewModel.getReminders(true),
                        PreferenceUtils.getSharedPreferences(activity).getInt("key_default_reminder_way", 0) == 1,
                    )
                    resetNlpSpan()
                }
            }
            ivBack.setOnClickListener {
                actionController.hideColorPage()
                actionController.hideDatePage()
            }
            // Clearing hides the time chip, shows the time icon again, resets the task's time data
            // and turns NLP off.
            selectTimeLayout.setOnClearClick {
                binding.selectTimeLayout.hide()
                binding.ivTodoTime.show()
                clearReminderInfo()
            }
            // Ignores rapid repeat taps, then opens the sheet prefilled with the current time,
            // rule and reminders. The sheet takes all-day and force-reminder as 1 or 0 Ints.
            selectTimeLayout.setOnClickListener {
                if (FastClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                val timeInMillis = taskViewModel.dtStartCalendar?.timeInMillis
                val isAllDay = if (taskViewModel.allDay) 1 else 0
                val ruleStr = taskViewModel.getRepeatData().getRuleStr(activity)
                val reminders = taskViewModel.getReminders(isAllDay != 0)
                val forceReminder = if (taskViewModel.forceReminder) 1 else 0
                showReminderSheet(timeInMillis, isAllDay, ruleStr, forceReminder, reminders.toReminderArrayList())
            }
            etContent.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Every edit is copied into the task's content, so the view model always
                        // holds the current text.
                        taskViewModel.content = (s ?: "").toString()

                        // The counter appears from 270 characters and reads length/300, turning to
                        // the error color at 300 or more. For example, 285 characters shows
                        // 285/300 in the normal color. Done is enabled only when the trimmed text
                        // is not empty.
                        val textLength = s?.length ?: 0
                        // 设置计数显示/隐藏
                        tvTextCount.showIf(textLength >= 270)

                        // 更新计数文本
                        tvTextCount.text = String.format("%d/%d", textLength, 300)

                        // 设置完成按钮状态
                        eventViewModel.menuDoneEnable.value = s?.trim()?.isNotEmpty() == true

                        // 设置文本颜色
                        if (context != null) {
                            tvTextCount.setTextColor(
                                if (textLength >= 300) {
                                    resources.getColor(R.color.coui_color_error)
                                } else {
                                    resources.getColor(R.color.color_42000000)
                                },
                            )
                        }
                        // Removing the pending runnable before posting restarts the 500 ms delay.
                        // Keys typed 200 ms apart therefore cause one parse, 500 ms after the last
                        // key.
                        if (isNlpOpen()) {
                            mainHandler.removeCallbacks(slpParseRunnable)
                            mainHandler.postDelayed(slpParseRunnable, 500L)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
        }

        // A full refresh of all views follows updateFinishChannel, while createFinishChannel only
        // refreshes the time chip. Both are collected in the fragment's lifecycleScope, not the
        // view's.
        taskViewModel.updateFinishChannel
            .onEach { populateViews() }
            .launchIn(lifecycleScope)

        taskViewModel.createFinishChannel
            .onEach { updateDateTimeDisplay() }
            .launchIn(lifecycleScope)
    }

    /**
     * Called by the reminder sheet on save. Later sheets open with createMode false, and NLP is
     * turned off so typing cannot replace the chosen time.
     */
    override fun onSaveReminderTimeClick(
        timeInMillis: Long?,
        isAllDay: Boolean,
        rule: String?,
        reminders: List<TaskReminderEntity>,
        forceReminder: Boolean,
    ) {
        LogUtils.i(TAG, "onSaveReminderTimeClick")
        createMode = false
        updateTaskReminder(timeInMillis, isAllDay, rule, reminders, forceReminder)
        //备忘录输入内容时，获取时间绑定span，如果切换了时间，需要清除span内容
        resetNlpSpan()
    }

    /**
     * Each insets pass posts the IME and navigation bar heights to the operate layout, so the
     * editor height is computed after layout; the insets are returned unconsumed.
     */
    private fun setupWindowInsets() {
        activity?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                binding.operateFrameLayout.post { updateEditorMaxHeight(imeHeight, navBarHeight) }
                insets
            }
        }
    }

    /**
     * Re-registers the width listener, removing any stored earlier one. The time layout may use
     * the operate layout width minus the star and color widths, for example 1000 - 100 - 80 = 820.
     * The listener stays registered until that width is positive.
     */
    private fun setupOperateLayoutListener() {
        val operateLayout = binding.operateFrameLayout
        if (globalLayoutListener != null) {
            operateLayout.viewTreeObserver?.removeOnGlobalLayoutListener(
                globalLayoutListener,
            )
        }
        operateLayout.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    globalLayoutListener = this
                    val width =
                        operateLayout.width -
                            binding.ivStar.width -
                            binding.viewColor.width
                    LogUtils.d(TAG, "maxWidth : $width")
                    binding.selectTimeLayout.setMaxWidth(width.toFloat())
                    if (width > 0) {
                        operateLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            },
        )
    }

    private fun clearReminderInfo() {
        LogUtils.d(TAG, "clearReminderInfo")
        taskViewModel.clear()
        resetNlpSpan()
    }

    /**
     * Rebuilds the task from eventViewModel's tmp fields, except star and color, which are kept
     * from the task view model. A null tmpForceReminder becomes false.
     */
    private fun restoreTaskFromTmp() {
        eventViewModel.apply {
            taskViewModel.updateTask(
                taskId = taskId,
                timeInMillis = tmpTimeInMillis,
                isAllDay = tmpAllDay,
                rule = tmpRule,
                reminders = tmpReminders,
                forceReminder = tmpForceReminder ?: false,
                content = tmpContent,
                starred = taskViewModel.star,
                color = taskViewModel.color,
                recomId = tmpRecomId,
                originRecomId = tmpOriginRecomId,
            )
        }
    }

    /**
     * Content over 300 characters shows a toast and is not saved. After a save, editTime is
     * derived from the task's calendar when one exists.
     */
    override fun onDataChanged() {
        val content = taskViewModel.content
        if (content != null && content.length > 300) {
            ToastUtils.showShort(getString(R.string.the_input_limit_has_been_exceeded))
            return
        }
        taskViewModel.saveTask()
        taskViewModel.dtStartCalendar?.let { calendar ->
            eventViewModel.editTime =
                CalendarTimeUtils.getStartOfDayMillis(taskViewModel.allDay, calendar)
        }
    }

    /**
     * Without a date only the content is saved, with true passed for all-day. With a date, the
     * all-day flag, the value from getStartOfDayMillis, the rule, forceReminder and reminders are
     * saved as well.
     */
    private fun saveEditorDraft() {
        val vm = taskViewModel
        val isAllDay = vm.allDay
        if (vm.dtStartCalendar == null) {
            eventViewModel.saveTmpEditorData(vm.content, true)
            return
        }

        vm.dtStartCalendar?.let {
            eventViewModel.saveTmpEditorData(
                vm.content,
                isAllDay,
                CalendarTimeUtils.getStartOfDayMillis(isAllDay, it),
                vm.getRepeatData().getRuleStr(vm.app),
                vm.forceReminder,
                vm.getReminders(isAllDay),
            )
        }
    }

    /**
     * Gives the editor the height left after the IME, operate bar, activity frame offset,
     * navigation bar and the margins and paddings around it. For example, 2400 - 900 - 150 - 200 -
     * 0 - 100 = 1050. A result of 0 or less keeps the previous maximum.
     */
    private fun updateEditorMaxHeight(
        imeHeight: Int,
        navBarHeight: Int,
    ) {
        context ?: return

        val displayHeight = resources.displayMetrics.heightPixels
        // Uses the decor view's measured height, falling back to the display height before the
        // decor view has been measured.
        val windowHeight = activity?.window?.decorView?.measuredHeight ?: 0
        val displayRealHeight = if (windowHeight > 0) windowHeight else displayHeight

        val operateHeight = binding.operateFrameLayout.height
        val frameLayoutTop = (activity as? CreateEventOrTaskActivity)?.frameLayoutTop ?: 0
        val contentLayoutMarginTop = (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val contentLayoutMarginBottom = (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val contentLayoutPaddingTop = binding.contentLayout.paddingTop
        val contentLayoutPaddingBottom = binding.contentLayout.paddingBottom
        val etContentMarginTop = (binding.etContent.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val lineHeight = binding.line.height
        val lineMarginTop = (binding.line.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val allMarginTop =
            lineMarginTop + lineHeight + etContentMarginTop +
                contentLayoutMarginTop + contentLayoutMarginBottom +
                contentLayoutPaddingTop + contentLayoutPaddingBottom
        val maxHeight =
            displayRealHeight - imeHeight - operateHeight - frameLayoutTop - navBarHeight -
                allMarginTop
        LogUtils.d(
            TAG,
            "maxHeight: $maxHeight,  displayHeight : $displayRealHeight , imeHeight: $imeHeight " +
                ", operateHeight: $operateHeight  frameLayoutTop: $frameLayoutTop  allMarginTop: $allMarginTop",
        )
        if (maxHeight > 0) {
            binding.etContent.maxHeight = maxHeight
        }
    }

    /**
     * With no arguments the sheet opens empty. The tag given to show is the one onCreate uses to
     * find the sheet again after recreation.
     */
    private fun showReminderSheet(
        taskTimeInMillis: Long? = null,
        taskIsAllDay: Int? = null,
        rule: String? = null,
        forceReminder: Int? = null,
        selectedReminders: ArrayList<TaskReminderEntity>? = null,
    ) {
        val bottomSheet =
            TodoReminderBottomSheetDialogFragment
                .newInstance(
                    null,
                    taskTimeInMillis,
                    taskIsAllDay,
                    rule,
                    forceReminder,
                    selectedReminders,
                    false,
                    createMode,
                )
        bottomSheet.setOnSaveReminderListener(this@CreateTasksFragment)
        bottomSheet.show(
            childFragmentManager,
            "TodoReminderBottomSheetDialogFragment",
        )
    }

    /**
     * Applies a parsed date as a timed, non-repeating task with null reminders, keeping content,
     * star, color and forceReminder. Unlike updateTaskReminder, it passes notifyChange = false.
     */
    private fun updateTaskDueTime(calendar: Calendar) {
        val vm = taskViewModel
        vm.updateTask(
            taskId = vm.taskId,
            timeInMillis = calendar.timeInMillis,
            isAllDay = false,
            rule = null,
            reminders = null,
            forceReminder = vm.forceReminder,
            content = vm.content,
            starred = vm.star,
            color = vm.color,
            notifyChange = false,
        )
    }

    /**
     * Fills every control from the task. A null star counts as starred, and focus goes to the
     * title.
     */
    private fun populateViews() {
        val vm = taskViewModel
        binding.apply {
            viewColor.isSelected = true
            etContent.requestFocus()
            val content = vm.content

            val starred = vm.star ?: 1
            val colorValue = vm.color
            val taskColor = TodoColor.createByIndex(colorValue)
            setViewColor(taskColor)
            updateColorSelector(taskColor)

            // setText fires the text watcher, which copies the content back to the task, updates
            // the counter and may schedule a parse.
            etContent.setText(content)
            updateDateTimeDisplay()

            setStarChecked(starred == 1)
        }
    }

    /**
     * Writes a time, all-day flag, rule and reminder choice into the task, keeping its current
     * content, star and color.
     */
    private fun updateTaskReminder(
        timeInMillis: Long?,
        isAllDay: Boolean,
        rule: String?,
        reminders: List<TaskReminderEntity>,
        forceReminder: Boolean,
    ) {
        val vm = taskViewModel
        vm.updateTask(
            taskId = vm.taskId,
            timeInMillis = timeInMillis,
            isAllDay = isAllDay,
            rule = rule,
            reminders = reminders,
            forceReminder = forceReminder,
            content = vm.content,
            starred = vm.star,
            color = vm.color,
        )
    }

    /**
     * Shows nothing new when the task has no date. Otherwise it shows the time chip with its
     * repeat marker and hint, then labels the date.
     */
    private fun updateDateTimeDisplay() {
        val vm = taskViewModel
        val calendar =
            vm.dtStartCalendar ?: return
        binding.apply {
            selectTimeLayout.show()
            ivTodoTime.hide()
            val isAllDayTask = vm.allDay
            val repeatData = vm.getRepeatData()
            val ruleStr = repeatData.getRuleStr(activity)
            val reminderList = vm.getReminders(isAllDayTask)
            LogUtils.d(TAG, "updateDateTime calendar: ${calendar.timeInMillis} rule: $ruleStr")
            selectTimeLayout.setRepeat(!TextUtils.isEmpty(ruleStr))
            selectTimeLayout.setTimeDescText(repeatData.getRepeatTaskHint(vm.app))
            val hasReminder =
                reminderList.isNotEmpty() && vm.forceReminder
            // The reminder icon is set first. The today and tomorrow branches replace it with a
            // day-of-month drawable, and other dates clear the icon only when there is no
            // reminder.
            if (hasReminder && context != null) {
                selectTimeLayout.setStartImage(
                    ResourceLoader.getDrawable(
                        resources,
                        R.drawable.ic_todo_reminder_create,
                        null,
                    ),
                )
            }
            // All-day tasks show just Today or Tomorrow, or a numeric date that leaves out the
            // year when it is the current year.
            if (isAllDayTask) {
                if (CalendarTimeUtils.isSameDay(vm.app, calendar, true)) {
                    val todayDrawable = DayOfMonthDrawable(vm.app, calendar.get(Calendar.DAY_OF_MONTH))
                    selectTimeLayout.setTimeText(getText(R.string.today))
                    selectTimeLayout.setStartImage(todayDrawable)
                } else if (CalendarTimeUtils.isNextDay(vm.app, calendar, true)) {
                    val tomorrowDrawable = DayOfMonthDrawable(vm.app, calendar.get(Calendar.DAY_OF_MONTH))
                    selectTimeLayout.setTimeText(getText(R.string.tomorrow))
                    selectTimeLayout.setStartImage(tomorrowDrawable)
                } else {
                    val formatFlags =
                        if (CalendarTimeUtils.isSameYear(context, calendar)) {
                            DateUtils.FORMAT_NUMERIC_DATE or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_NO_YEAR
                        } else {
                            DateUtils.FORMAT_NUMERIC_DATE or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_SHOW_YEAR
                        }
                    val dateText =
                        DateUtils.formatDateRange(
                            vm.app,
                            Formatter(StringBuilder(50), Locale.getDefault()),
                            calendar.timeInMillis,
                            calendar.timeInMillis,
                            formatFlags,
                            calendar.timeZone.id,
                        ).toString()
                    selectTimeLayout.setTimeText(dateText)
                    if (!hasReminder) {
                        selectTimeLayout.setStartImage(null)
                    }
                }
            } else {
                // Timed tasks show the time inside the today_ or tomorrow_ strings, or a numeric
                // date with the time, again without the year when it is the current year.
                if (CalendarTimeUtils.isSameDay(vm.app, calendar, true)) {
                    val dateText =
                        DateUtils.formatDateRange(
                            context,
                            Formatter(StringBuilder(50), Locale.getDefault()),
                            calendar.timeInMillis,
                            calendar.timeInMillis,
                            DateUtils.FORMAT_SHOW_TIME,
                            calendar.timeZone.id,
                        ).toString()
                    val todayDrawable = DayOfMonthDrawable(vm.app, calendar.get(Calendar.DAY_OF_MONTH))
                    selectTimeLayout.setTimeText(getString(R.string.today_, dateText))
                    selectTimeLayout.setStartImage(todayDrawable)
                } else if (CalendarTimeUtils.isNextDay(vm.app, calendar, true)) {
                    val dateText =
                        DateUtils.formatDateRange(
                            context,
                            Formatter(StringBuilder(50), Locale.getDefault()),
                            calendar.timeInMillis,
                            calendar.timeInMillis,
                            DateUtils.FORMAT_SHOW_TIME,
                            calendar.timeZone.id,
                        ).toString()
                    val tomorrowDrawable = DayOfMonthDrawable(vm.app, calendar.get(Calendar.DAY_OF_MONTH))
                    selectTimeLayout.setTimeText(getString(R.string.tomorrow_, dateText))
                    selectTimeLayout.setStartImage(tomorrowDrawable)
                } else {
                    val formatFlags =
                        if (CalendarTimeUtils.isSameYear(context, calendar)) {
                            DateUtils.FORMAT_NUMERIC_DATE or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_NO_YEAR or
                                DateUtils.FORMAT_SHOW_TIME
                        } else {
                            DateUtils.FORMAT_NUMERIC_DATE or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_SHOW_YEAR or
                                DateUtils.FORMAT_SHOW_TIME
                        }
                    val dateText =
                        DateUtils
                            .formatDateRange(
                                context,
                                Formatter(StringBuilder(50), Locale.getDefault()),
                                calendar.timeInMillis,
                                calendar.timeInMillis,
                                formatFlags,
                                calendar.timeZone.id,
                            ).toString()
                    selectTimeLayout.setTimeText(dateText)
                    if (!hasReminder) {
                        selectTimeLayout.setStartImage(null)
                    }
                }
            }
        }
    }

    private fun updateColorSelector(taskColor: TodoColor) {
        binding.colorSelector.selectColor(taskColor)
    }

    /**
     * The star is stored as 1 or 0, the form populateViews reads back.
     */
    private fun setStarChecked(isChecked: Boolean) {
        binding.ivStar.isSelected = isChecked
        taskViewModel.star = if (isChecked) 1 else 0
    }

    private fun setViewColor(taskColor: TodoColor) {
        binding.viewColor.setTodoColor(taskColor)
    }
}
