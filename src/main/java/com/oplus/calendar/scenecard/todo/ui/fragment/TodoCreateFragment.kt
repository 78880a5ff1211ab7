package com.oplus.calendar.scenecard.todo.ui.fragment

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.animation.AnimationHelper
import app.speech.SpeechServiceManager
import app.speech2.SpeechAgentListener
import com.garberex.appcompat.R.attr as ColorPalette
import com.oplus.calendar.R.style as DialogStyles
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.task.scenecard.databinding.TodoCardCreateFragmentBinding
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.scenecard.todo.TodoListActivity
import com.oplus.calendar.scenecard.todo.ui.controller.TodoFragmentsManager
import com.oplus.calendar.scenecard.todo.ui.main.TodoListFragment
import com.oplus.calendar.scenecard.todo.ui.main.TodoListViewModel
import com.oplus.calendar.scenecard.todo.ui.view.InputContentController
import com.oplus.calendar.scenecard.todo.ui.view.SpeechInputContainer
import com.oplus.calendar.scenecard.todo.ui.view.TopFadingScrollView
import com.oplus.calendar.scenecard.utils.ReminderMinutesUtils
import com.oplus.calendar.scenecard.utils.SceneCardTracker
import com.oplus.calendar.scenecard.utils.TypefaceCache
import com.oplus.calendar.scenecard.utils.getTimeZoneId
import com.android.calendar.todo.CalendarTimeUtils
import com.oplus.todotaskability.dao.TasksContract
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2
import app.system.PermissionUtils
import syvator.ContinueManager
import res.ResourceIds
import res.StringRes
import java.util.Locale

/**
 * 新建事务
 */
class TodoCreateFragment : BaseTodoFragment(), InputContentController.AlarmTimeListener {

    companion object {
        private const val TAG = "TodoCreateFragment"

        /**
         * Sets no arguments. onViewCreated later reads an optional "language" string from
         * arguments and passes it to both the speech manager and the input controller.
         */
        fun createFragment() = TodoCreateFragment()
    }

    private var binding: TodoCardCreateFragmentBinding? = null
    private var permissionDialog: Dialog? = null
    private var inputTextView: TextView? = null
    private var topScrollView: TopFadingScrollView? = null
    private var waveView: EffectiveAnimationView? = null
    private var speechInputContainer: SpeechInputContainer? = null
    private var inputContentController: InputContentController? = null
    private var speechController: SpeechServiceManager? = null
    private var animationHelper: AnimationHelper? = null
    /**
     * Attached to inputTextView in onViewCreated and removed in releaseSpeechResources.
     */
    var textWatcher: TextWatcher? = null
    /**
     * Both delayed runnables are posted here, and onDestroyView removes both of them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set in the speech onStart callback. onLongPressUp uses it for the one-second minimum, and
     * reportInputDuration uses it for the reported duration. It stays 0 if listening never
     * started.
     */
    private var startTimeMillis = 0L // 语音输入开始时间戳
    private var hasAddedOnce = false // 是否已经识别出过时间
    /**
     * Set once the exit animation finishes or by exitCreateNow, so that onPause does not call
     * finishFragment a second time.
     */
    private var isFinishedByUser = false
    /**
     * Posted 5000 ms after a long-press release, and removed by onFinish, onError or the
     * one-second give-up path. It runs only if none of those arrive first.
     */
    private val timeoutRunnable = Runnable { stopWaitingCreate() }
    /**
     * Posted 400 ms after the controller finishes showing the final text. A back press or timeout
     * in the meantime sets isCancelled, and then nothing is created.
     */
    private val delayCreateRunnable = Runnable {
        if (!isCancelled) {
            Logger2.info(TAG, "delayCreateRunnable  createTodo")
            createTodoFromInput()
        }
    }

    private var alarmEnabled = false

    /**
     * True from a long-press release, or from showing the alarm dialog, until the speech outcome
     * or exitCreate. While it is true, onPause keeps speech and the screen alive.
     */
    private var isWaiting = false // 标识正在等待 ASR 完成
    private var isCancelled = false // 标识用户已取消创建流程

    // 语音识别状态：2 启动失败，3 服务已启动，4 监听中，5 收到结果，6 结束，8 出错
    private var state = 0

    /**
     * Set in onPause and cleared in onResume. saveCreatedTodo checks it to decide whether to
     * deliver the id now or on the next resume.
     */
    private var isPaused = false // fragment 暂停标记
    /**
     * Final results are appended here, while partialText holds only the most recent non-final
     * result. createTodoFromInput joins the two.
     */
    private var speechBuffer = StringBuilder()
    private var partialText = ""
    private var currentTodoId = ""
    private var currentTodo: TaskTodoEntity? = null

    private var listViewModel: TodoListViewModel? = null
    /**
     * Set when the permission request comes back denied. checkCreateResultOnResume reads it, shows
     * the denied toast and clears it.
     */
    private var isPermissionDenied = false
    private var isNotificationPending = false
    private var isAlarmContinuing = false
    /**
     * Set when the user taps the settings button in the notification dialog. While it is set,
     * onStart hides the root and onPause does not finish the fragment. It is cleared on resume.
     */
    private var isBreakUpByPermission = false
    private var isRejectedByPermission = false
    /**
     * True while the open-alarm dialog waits for a choice. It is cleared by either button or on
     * resume.
     */
    private var isAlarmPending = false

    /**
     * Each length toast fires at most once per fragment, even if the text shrinks and grows past
     * the limit again.
     */
    private var isLengthWarned = false // 是否已提示长度
    private var isFullWarned = false // 是否已提示写满

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (map.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
                isNotificationPending = false
                val isSuccess = map[Manifest.permission.POST_NOTIFICATIONS] == true
                Logger2.info(TAG, "granted isSuccess: $isSuccess")
                if (isSuccess) {
                    saveCreatedTodo()
                } else {
                    isPermissionDenied = true
                    saveCreatedTodo()
                }
            }
        }

    /**
     * InputContentController calls this when it recognizes a time. The first call shows the alarm
     * view and later calls update the time shown. The NLP report with 0 is sent only once, and the
     * report with 1 is sent on every call.
     */
    override fun onAlarmTimeChanged(timestamp: Long?) {
        Logger2.info(TAG, "onAdd")
        if (speechInputContainer?.getHasTime() == false) {
            speechInputContainer?.showAlarmView(timestamp)
        } else {
            speechInputContainer?.updateTime(timestamp)
        }
        if (!hasAddedOnce) context?.let { SceneCardTracker.reportNlpSuccess(it, 0) }
        hasAddedOnce = true
        SceneCardTracker.reportNlpSuccess(requireContext(), 1)
    }

    /**
     * The back callback is tied to this fragment's lifecycle. It marks the flow cancelled so that
     * a pending delayCreateRunnable does nothing, releases speech, reports an event only if a
     * result was being waited for, then animates out.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.info(TAG, "onAttach")
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isCancelled = true
                    releaseSpeechResources()
                    if (isWaiting) SceneCardTracker.reportEvent200145203(context)
                    exitCreate("OnBackPressedCallback")
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a continue-state value for this screen. Later steps overwrite it with 8, 9, 10
        // and 12.
        ContinueManager.getContinueState().setStateValue(11)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            // The ViewModel is scoped to the activity, so the done counts written here are shared
            // with other screens of the same activity.
            listViewModel = ViewModelProvider(it).get(TodoListViewModel::class.java)
        }
        binding = TodoCardCreateFragmentBinding.inflate(inflater, container, false)

        inputTextView = binding?.root?.findViewById(ResourceIds.tv_input_content)
        waveView = binding?.root?.findViewById(ResourceIds.eav_input_title_wave)
        // 处理阿拉伯语波浪布局
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL
        ) {
            // Mirrors the wave horizontally for right-to-left locales.
            waveView?.rotationY = 180f
        }
        speechInputContainer = binding?.root?.findViewById(ResourceIds.fl_input_content)
        topScrollView = binding?.root?.findViewById(ResourceIds.sv_input_content)

        // Turns off composition caching and rewinds the wave before it first plays.
        resetWaveView()

        return binding?.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Saved state is only non-null when the fragment is recreated. In that case the screen
        // exits instead of restarting the voice flow.
        savedInstanceState?.let {
            exitCreate("recreate stop")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets long recognized text scroll inside the text view.
        inputTextView?.movementMethod = ScrollingMovementMethod()

        // A failing typeface lookup is swallowed and the default typeface stays.
        runCatching {
            inputTextView?.paint?.typeface = inputTextView?.let {
                TypefaceCache.getTypefaceForWeight(it, 1000)
            }
        }

        // The same helper's playExit drives exitCreate, so a null helper means the screen never
        // finishes through exitCreate.
        animationHelper = AnimationHelper(requireContext(), view as ViewGroup).apply { start() }

        val language = arguments?.getString("language")

        // The controller renders speech text in inputTextView. It reports detected times through
        // onAlarmTimeChanged and readiness through updateConfirmStatus.
        inputContentController = inputTextView?.let {
            InputContentController(
                requireContext(), it, lifecycle.coroutineScope
            )
        }?.apply {
            setAlarmTimeCallback(this@TodoCreateFragment)
            readyCallback = this@TodoCreateFragment::updateConfirmStatus
            this.language = language
        }

        inputTextView?.let { textView ->
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Posted so the scroll happens after layout and the newest line stays visible.
                    topScrollView?.post { topScrollView?.fullScroll(View.FOCUS_DOWN) }
                    val length = s?.length ?: 0
                    // At 270 characters the "remaining" toast shows. At 300 the "full" toast shows
                    // and the activity's onContentFull is called. A single change from 250 to 310
                    // characters triggers both in the same call.
                    if (!isLengthWarned && length >= 270) {
                        isLengthWarned = true
                        Toast.makeText(
                            textView.context, StringRes.todo_toast_content_remain, Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (!isFullWarned && length >= 300) {
                        isFullWarned = true
                        Toast.makeText(
                            textView.context, StringRes.todo_toast_content_full, Toast.LENGTH_SHORT
                        ).show()
                        (activity as? TodoListActivity)?.onContentFull()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }.also { watcher ->
                textView.addTextChangedListener(watcher)
            }
        }

        // Listening begins as soon as the view is set up, before any user action.
        startSpeechRecognition(language)
    }

    /**
     * Callbacks move state through 4 (listening), 3 (service idle), 5 (result), 2 (start failed),
     * 8 (error) and 6 (finished), as the code here sets them. needWaitAsr and onLongPressUp branch
     * on those values. speechController is assigned before the context check, so
     * releaseSpeechResources can still reach it when there is no context.
     */
    private fun startSpeechRecognition(language: String?) {
        val manager = SpeechServiceManager()
        speechController = manager
        val context = context ?: return
        manager.init(context, lifecycleScope, language)
        manager.setCallback(object : SpeechAgentListener {
            override fun onStart() {
                Logger2.info(TAG, "onStartListen")
                activity?.runOnUiThread {
                    state = 4
                    inputContentController?.onListenStart()
                    playWaveAnimation()
                    startTimeMillis = System.currentTimeMillis()
                    (activity as? TodoListActivity)?.onSpeechStart()
                }
            }

            override fun onStop() {
                Logger2.info(TAG, "onStartServiceSuccess")
                activity?.runOnUiThread {
                    state = 3
                    inputContentController?.onIdle()
                }
            }

            // Unlike the other callbacks this one is not posted to the UI thread. Example: partial
            // "buy", then partial "buy milk", then final "buy milk" leaves speechBuffer "buy milk"
            // and partialText "". Text is still collected after cancellation but no longer
            // displayed.
            override fun onResult(text: String?, isFinal: Boolean) {
                Logger2.info(TAG, "onResult:$text isFinal:$isFinal")
                state = 5
                text?.let { safeText ->
                    if (isFinal) {
                        speechBuffer.append(safeText)
                        partialText = ""
                    } else {
                        partialText = safeText
                    }
                }
                if (!isCancelled) {
                    inputContentController?.onSpeechServiceResult(text, isFinal)
                }
            }

            override fun onStartServiceFailed(code: Int, msg: String?) {
                Logger2.info(TAG, "onStartServiceFailed")
                // Only failure code 2 marks the continue flow as pending.
                if (code == 2) {
                    ContinueManager.setContinuePending(true)
                }
                activity?.runOnUiThread {
                    state = 2
                    inputContentController?.onListenStop()
                    (activity as? TodoListActivity)?.onSpeechStop()
                    listViewModel?.setDoneCount(2)
                }
            }

            override fun onError(msg: String, isForceEnd: Boolean) {
                Logger2.info(TAG, "onError:$msg")
                activity?.runOnUiThread {
                    state = 8
                    mainHandler.removeCallbacks(timeoutRunnable)
                    releaseSpeechResources()
                    hideWaveAnimation()
                    inputContentController?.markError()
                    if (isWaiting) {
                        isWaiting = false
                        listViewModel?.setDoneCount(5)
                        createTodoFromInput()
                        return@runOnUiThread
                    }
                    (activity as? TodoListActivity)?.onSpeechStop()
                    listViewModel?.setDoneCount(2)
                }
            }

            // Stops the wave. Unless the device is a fold override, it treats this as a cancelled
            // break-up through onLongPressUp(false, true).
            override fun onReady() {
                Logger2.info(TAG, "onStopService")
                activity?.runOnUiThread {
                    waveView?.progress = 0f
                    waveView?.cancelAnimation()
                    if (!CommonUtils.isFoldOverride()) onLongPressUp(false, true)
                }
            }

            override fun onFinish() {
                Logger2.info(TAG, "onFinish state=$state")
                // After an error the error path has already decided the outcome, so a finish that
                // follows is ignored.
                if (state == 8) return
                activity?.runOnUiThread {
                    state = 6
                    mainHandler.removeCallbacks(timeoutRunnable)
                    hideWaveAnimation()
                    // The controller gets the whole final text. Its completion callback clears
                    // isWaiting and schedules creation 400 ms later, leaving time for the last
                    // text to show.
                    inputContentController?.onFinishResult(speechBuffer.toString()) {
                        isWaiting = false
                        mainHandler.postDelayed(delayCreateRunnable, 400L)
                    }
                }
            }
        })
        manager.startRecognize()
    }

    private fun stopWaitingCreate() {
        Logger2.info(TAG, "stopWaitingCreate...")
        isCancelled = true
        isWaiting = false
        if (alarmEnabled) createTodoFromInput() else exitCreate("stopWaitingCreate")
    }

    private fun createTodoFromInput() {
        // Example: speechBuffer "call mom " plus partialText "at 5" gives "call mom at 5". Blank
        // or whitespace-only content exits without inserting anything.
        val content = if (speechBuffer.isNotEmpty() || partialText.isNotEmpty()) {
            speechBuffer.toString() + partialText
        } else {
            ""
        }
        if (content.isBlank()) {
            exitCreate("empty content"); return
        }
        // A time is used only when the container currently shows one.
        val timestamp = if (speechInputContainer?.getHasTime() == true) {
            speechInputContainer?.getAlarmTime()
        } else null
        createTodoWithTime(content, timestamp)
    }

    override fun getFragmentName(): String = TAG

    fun dismissBlockDialog() {
        Logger2.info(TAG, "dismissBlockDialog")
        permissionDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * True for listening (4), result (5), finished (6) and error (8). False for not started (0),
     * start failed (2) and service idle (3).
     */
    fun needWaitAsr(): Boolean {
        Logger2.info(TAG, "needWaitAsr...$state")
        return state >= 4
    }

    /**
     * Checks run in this order: cancel, recognition error, too-short press, then waiting for the
     * recognizer. Each of the first three exits without creating anything.
     */
    fun onLongPressUp(saveContent: Boolean, isBreakUp: Boolean) {
        Logger2.info(TAG, "onLongPressUp, saveContent=$saveContent,state=$state,isBreakUp=$isBreakUp")
        if (!saveContent) {
            isCancelled = true
            exitCreate("onLongPressUp cancel create")
            // Done count 4 is set only for a break-up while alarmEnabled is true.
            if (isBreakUp && alarmEnabled) listViewModel?.setDoneCount(4)
            return
        }

        if (state >= 8) {
            isCancelled = true
            exitCreate("onLongPressUp ASR Error!")
            return
        }

        // Example: releasing 600 ms after onStart with alarmEnabled false exits and shows the
        // too-short toast. If onStart never ran, startTimeMillis is 0 and this check passes.
        if (System.currentTimeMillis() - startTimeMillis < 1000L && !alarmEnabled) {
            Logger2.info(TAG, "onLongPressUp, duration invalidate return")
            exitCreate("duration < 1s")
            context?.let { Toast.makeText(it, StringRes.todo_speak_short, Toast.LENGTH_SHORT).show() }
            return
        }

        hideWaveAnimation()
        isWaiting = true
        // Caps the wait for onFinish or onError at five seconds.
        mainHandler.postDelayed(timeoutRunnable, 5000L)

        lifecycleScope.launch {
            // Results have already arrived, so the recognizer is resumed and onFinish or onError
            // is expected next.
            if (state >= 5) {
                Logger2.info(TAG, "onLongPressUp,already start asr, waiting onFinish...")
                endInput()
            } else {
                Logger2.info(TAG, "onLongPressUp,didn't start asr, waiting 1s...")
                // Gives the recognizer one second to produce a first result before giving up.
                delay(1000L)
                if (state >= 5) {
                    Logger2.info(TAG, "onLongPressUp,asr started after waiting 1s, waiting onFinish...")
                    endInput()
                } else {
                    Logger2.info(TAG, "onLongPressUp,asr didn't start after waiting 1s, cancel create")
                    isWaiting = false
                    isCancelled = true
                    mainHandler.removeCallbacks(timeoutRunnable)
                    listViewModel?.let {
                        // The count is set to 1 only if nothing has set it yet.
                        if (it.getDoneCount() == 0) {
                            it.setDoneCount(1)
                        }
                    }
                    exitCreate("onLongPressUp empty text")
                }
            }
        }
    }

    private fun endInput() {
        Logger2.info(TAG, "endInput...")
        speechController?.resume(requireContext())
    }

    private fun reportInputDuration(content: String, dtStart: Long?) {
        val duration = System.currentTimeMillis() - startTimeMillis
        context?.let {
            SceneCardTracker.reportTodoCreated(it, duration, content.length, if (dtStart == null) 0 else 1)
        }
    }

    private fun createTodo(
        todo: TaskTodoEntity, hasAlarm: Boolean, block: (context: Context) -> Unit
    ) {
        val context = context ?: return
        todo.forceReminder = if (hasAlarm) 1 else 0
        lifecycleScope.launch {
            val tasks = TasksDao.getInstance(context).insertTasks(todo).orEmpty()
            // insertTasks can return several URIs. Only the one under the tasks URI identifies the
            // new row, and no match counts as a failed insert.
            val result = tasks.firstOrNull {
                it.uri.toString().contains(TasksContract.Tasks.getTasksUri().toString())
            }?.uri
            if (result == null) {
                TodoListFragment.setHasCreated(false)
                exitCreate("createTodoInner failed")
                return@launch
            }
            Logger2.info(TAG, "createTodo: $result")
            // Takes the trailing numeric path segment of the matched URI as the row id.
            val todoId = ContentUris.parseId(result)
            val dtStart = todo.dtstart
            val content = todo.content ?: ""
            if (dtStart == null) {
                reportInputDuration(content, null)
                exitCreate("createTodoInner without alarm")
                setTodoResult(todoId.toString())
            } else {
                reportInputDuration(content, todo.dtstart)
                todo.id = todoId
                currentTodo = todo
                block(context)
            }
        }
    }

    private fun createTodoWithTime(content: String, timestamp: Long?) {
        TodoListFragment.setHasCreated(true)
        val todo = TaskTodoEntity().apply {
            this.content = content
            if (timestamp == null) {
                this.allDay = 1
                this.timezone = "UTC"
            } else {
                // allDay is set to 0 before getStartOfDayMillis so the timed form is computed.
                this.allDay = 0
                val calendar = CalendarTimeUtils.createCalendar(context, timestamp)
                this.timezone = getTimeZoneId()
                this.dtstart = CalendarTimeUtils.getStartOfDayMillis(this.allDay == 1, calendar)
            }
        }
        if (timestamp == null) { // 无时间
            createTodo(todo, false) { }
        } else { // 有时间
            val reminders = ReminderMinutesUtils.getTaskReminders(todo.allDay == 1)
            if (reminders.isEmpty()) {
                todo.forceReminder = 0
                createTodo(todo, false) { saveCreatedTodo() }
            } else {
                todo.reminders.clear()
                todo.reminders.addAll(reminders)
                showAlarmPermissionDialog(todo)
            }
        }
    }

    /**
     * Called from back press, error, pause and view destruction, so it may run more than once.
     * requireContext throws if the fragment is no longer attached.
     */
    private fun releaseSpeechResources() {
        speechController?.pause(requireContext())
        speechController?.clearCallback()
        inputContentController?.release()
        inputTextView?.removeTextChangedListener(textWatcher)
        releaseWaveView()
    }

    override fun onStart() {
        super.onStart()
        Logger2.info(TAG, "onStart")
        // Hides the creation UI when coming back from the permission screen or with a pending id,
        // so it is not shown again before the result is delivered.
        if (isBreakUpByPermission || currentTodoId.isNotBlank()) {
            binding?.rlCreateRoot?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        checkCreateResultOnResume()
    }

    /**
     * Resumes after a permission detour. If the user has not denied the permission, it asks again
     * once the root is laid out. If the user has denied it, it shows the denied toast and saves.
     * All detour flags are then cleared, and a pending id is delivered without the exit animation.
     */
    private fun checkCreateResultOnResume() {
        Logger2.info(
            TAG, "checkCreateResult currentTodoId: $currentTodoId " +
                " isWaiting:$isWaiting  breakUpByPermission: $isBreakUpByPermission  continueGrantPermission:$isNotificationPending  continueAlarm: $isAlarmContinuing"
        )
        val context = context ?: return
        val hasAlarm = currentTodo?.forceReminder == 1
        if (isNotificationPending || isAlarmContinuing) {
            binding?.rlCreateRoot?.visibility = if (isBreakUpByPermission) View.GONE else View.VISIBLE

            if (!isPermissionDenied) {
                binding?.rlCreateRoot?.visibility = View.VISIBLE
                Logger2.info(TAG, "recheck permission")
                binding?.rlCreateRoot?.post {
                    requestNotificationPermission(
                        context, hasAlarm
                    )
                }
            } else {
                Logger2.info(TAG, "checkCanSaveWhenResume PERMISSION_DENIED")
                isPermissionDenied = false
                showPermissionDeniedToast(hasAlarm)
            }
        }
        isNotificationPending = false
        isAlarmContinuing = false
        isRejectedByPermission = false
        isAlarmPending = false
        isBreakUpByPermission = false
        // Skipped while still waiting, so a flow in progress is not cut short by a resume.
        if (currentTodoId.isNotBlank() && !isWaiting) {
            binding?.rlCreateRoot?.visibility = View.GONE
            setTodoResult(currentTodoId, true)
        }
    }

    private fun requestNotificationPermission(context: Context, hasAlarm: Boolean) {
        if (!PermissionUtils.hasNotificationPermission()) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                isNotificationPending = true
                permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                ContinueManager.getContinueState().setStateValue(9)
            } else {
                Logger2.info(
                    TAG, "still need continue if there are two permissions\uff0ccontinue overlay"
                )
                isAlarmContinuing = true
                showNotificationPermissionDialog(context, hasAlarm)
                ContinueManager.getContinueState().setStateValue(10)
            }
        } else {
            Logger2.info(TAG, "granted success")
            saveCreatedTodo()
        }
    }

    /**
     * Only mirrors the controller's readiness into alarmEnabled.
     */
    private fun updateConfirmStatus(enabled: Boolean) {
        if (enabled != alarmEnabled) alarmEnabled = enabled
    }

    /**
     * While waiting, speech and the screen stay alive. Otherwise speech is released. If a delayed
     * create is still queued, the fragment is kept so that it can run. If not, the fragment
     * finishes, unless it left for permissions or has already finished.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        animationHelper?.pause()
        Logger2.info(TAG, "onPause: isWaiting=$isWaiting,finishFromUser=$isFinishedByUser")
        if (isWaiting) {
            Logger2.info(TAG, "onPause: isWaiting");return
        }
        releaseSpeechResources()
        if (mainHandler.hasCallbacks(delayCreateRunnable)) {
            Logger2.info(TAG, "onPause: hasCallbacks"); return
        }
        if (!isBreakUpByPermission && !isFinishedByUser) {
            finishFragment()
        }
    }

    /**
     * Both timers are removed so that neither runs against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseSpeechResources()
        mainHandler.removeCallbacks(delayCreateRunnable)
        mainHandler.removeCallbacks(timeoutRunnable)
        // Without a context this returns early and the speech manager's release is skipped.
        speechController?.release(context ?: return)
    }

    override fun onDetach() {
        super.onDetach()
        Logger2.info(TAG, "onDetach")
    }

    /**
     * Cross-fades over 180 ms from the static wave image to the animated wave.
     */
    fun playWaveAnimation() {
        val view = waveView ?: return
        view.progress = 0f
        view.playAnimation()

        ObjectAnimator.ofFloat(view, "alpha", 1f).also { wave ->
            ObjectAnimator.ofFloat(binding?.ivWaveDefault, "alpha", 0f).also { defaultWave ->
                AnimatorSet().apply {
                    duration = 180
                    interpolator = COUIEaseInterpolator()
                    playTogether(wave, defaultWave)
                }.start()
            }
        }
    }

    /**
     * The reverse cross-fade, 180 ms back to the static image.
     */
    fun hideWaveAnimation() {
        val view = waveView ?: return
        view.progress = 0f
        view.cancelAnimation()

        ObjectAnimator.ofFloat(view, "alpha", 0f).also { wave ->
            ObjectAnimator.ofFloat(binding?.ivWaveDefault, "alpha", 1f).also { defaultWave ->
                AnimatorSet().apply {
                    duration = 180
                    interpolator = COUIEaseInterpolator()
                    playTogether(defaultWave, wave)
                }.start()
            }
        }
    }

    fun resetWaveView() {
        waveView?.setCacheComposition(false)
        waveView?.progress = 0F
    }

    /**
     * Nulls waveView, so later play or hide calls return immediately.
     */
    fun releaseWaveView() {
        waveView?.let {
            it.removeAllAnimatorListeners()
            it.progress = 0f
            it.cancelAnimation()
            it.clearAnimation()
            waveView = null
        }
    }

    /**
     * Closing happens only in the exit animation's callback. If animationHelper is null, the flow
     * logs a warning and the fragment stays.
     */
    fun exitCreate(tag: String) {
        Logger2.info(TAG, "exit create: $tag")
        isWaiting = false
        val helper = animationHelper
        if (helper != null) {
            helper.playExit {
                isFinishedByUser = true
                finishFragment()
            }
        } else {
            Logger2.warning(TAG, "animationHelper is null")
        }
    }

    /**
     * Notifies the activity, pops this fragment through the manager, and records the last
     * continue-state value.
     */
    fun finishFragment() {
        (activity as? TodoListActivity)?.onCreateFragmentExit()
        TodoFragmentsManager.postPopCreate()
        ContinueManager.getContinueState().setStateValue(12)
    }

    /**
     * Closes without the exit animation. It is used when the screen was hidden during a break-up.
     */
    fun exitCreateNow() {
        Logger2.info(TAG, "exitCreateNow,breakUp")
        isFinishedByUser = true
        finishFragment()
    }

    /**
     * Sends the id under key "create_id" in bundle entry "new_id". A failure is only logged, and
     * the screen still closes.
     */
    fun setTodoResult(todoId: String, doAfterBreakUp: Boolean = false) {
        Logger2.info(TAG, "setTodoResult")
        runCatching {
            setFragmentResult("create_id", bundleOf("new_id" to todoId))
        }.onFailure { Logger2.info(TAG, "set Result err not $it") }
        if (doAfterBreakUp) exitCreateNow() else exitCreate("setTodoResult")
    }

    /**
     * Starts the exit animation first. When paused it only stores the id for onResume; otherwise
     * it reports the id, and setTodoResult then calls exitCreate again.
     */
    private fun saveCreatedTodo() {
        currentTodo?.let {
            val id = it.id
            exitCreate("exit create with alarm")
            if (isPaused) {
                currentTodoId = id.toString()
                return
            }
            setTodoResult(id.toString())
        }
    }

    /**
     * Has a side effect: it sets isRejectedByPermission, which the next resume clears. It returns
     * true only while waiting and not away for permissions.
     */
    fun canBreakUpNow(): Boolean {
        isRejectedByPermission = true
        return isWaiting && !isBreakUpByPermission
    }

    private fun showAlarmPermissionDialog(todo: TaskTodoEntity) {
        val context = context ?: return
        isWaiting = true
        isAlarmPending = true
        showBottomMsgDialog(
            StringRes.open_alarm_title,
            StringRes.open_alarm_des,
            StringRes.open_button,
            StringRes.close_button,
            {
                isAlarmPending = false
                todo.forceReminder = 1
                createTodo(todo, true) { requestNotificationPermission(context, true) }
            },
            {
                isAlarmPending = false
                todo.forceReminder = 0
                createTodo(todo, false) { requestNotificationPermission(context, false) }
            })
        ContinueManager.getContinueState().setStateValue(8)
    }

    /**
     * Bottom dialog with two buttons. Cancelling it behaves like the negative button, so every
     * dismissal leads to an insert.
     */
    private fun showBottomMsgDialog(
        titleId: Int, msgId: Int, btn1Id: Int, btn2Id: Int,
        btn1Listener: (Context) -> Unit, btn2Listener: (Context) -> Unit
    ) {
        Logger2.info(TAG, "showBottomMsgDialog get context$context")
        val context = context ?: return
        COUIAlertDialogBuilder(context, DialogStyles.COUIAlertDialog_Bottom_Tiny).apply {
            setPositiveButton(btn1Id) { _, _ ->
                btn1Listener(context)
            }
            setNegativeButton(btn2Id) { _, _ ->
                btn2Listener(context)
            }
            setWindowGravity(Gravity.BOTTOM)
            setWindowAnimStyle(DialogStyles.Animation_COUI_Dialog)
        }.setTitle(titleId).setMessage(msgId).show().apply {
            setOnCancelListener {
                btn2Listener(context)
            }
            (getButton(DialogInterface.BUTTON_POSITIVE) as? COUIButton)?.let {
                it.setDrawableColor(
                    COUIContextUtil.getAttrColor(
                        context, ColorPalette.couiColorPrimary
                    )
                )
                it.setTextColor(Color.WHITE)
            }
            (getButton(DialogInterface.BUTTON_NEGATIVE) as? COUIButton)?.setTextColor(Color.BLACK)
        }
    }

    private fun showPermissionDeniedToast(hasAlarm: Boolean) {
        Logger2.info(TAG, "checkCanSaveWhenResume PERMISSION_DENIED")
        if (hasAlarm) {
            Toast.makeText(context, StringRes.permission_alarm_toast, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, StringRes.permission_notification_toast, Toast.LENGTH_SHORT).show()
        }
        saveCreatedTodo()
    }

    /**
     * Not cancelable, so the user must choose. The settings button marks a permission break-up and
     * moves to the main display. The cancel button shows the denied toast and saves.
     */
    fun showNotificationPermissionDialog(context: Context, hasAlarm: Boolean) {
        permissionDialog?.dismiss()

        val permissions = ArrayList<String>().apply {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
        permissionDialog =
                COUIAlertDialogBuilder(context).setTitle(StringRes.notification_permission_title)
                .setMessage(StringRes.notification_permission_content_todo).setPositiveButton(
                        StringRes.notification_permission_setting, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, which: Int) {
                        isBreakUpByPermission = true
                        SceneCardTracker.reportSwitchScreenType(context, 1)
                        ContinueManager.showMainDisplayWithDescription(
                                activity,
                                resources.getString(StringRes.permission_continue_des),
                                "TYPE_TASK"
                            )
                    }
                }, false
                ).setNegativeButton(
                    StringRes.notification_permission_cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, which: Int) {
                        showPermissionDeniedToast(hasAlarm)
                    }
                })
                .setCancelable(false).show()
    }
}
