package com.android.calendar.oppo.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.packages.PackageUtils
import map.MapJumpListener
import com.android.calendar.CalEvent
import com.android.calendar.CalendarController
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.removableapp.RemovableAppHelper
import com.android.calendar.oppo.serviceevent.DetailsView
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.android.calendar.oppo.utils.SuperLinkUtils
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.data.entity.AgendaParams
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel
import com.coloros.calendar.app.event.share.ShareTypeDialog
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.EventInfoViewLayoutBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.loadRoundedImage
import com.coloros.calendar.foundation.utillib.extension.onSingleClick
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.IntentExtras
import app.util.NoteIntentUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.RtlHelper
import com.coloros.calendar.utils.startFlexibleActivity
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.SingleChoiceDialogUtil
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.bottomnavigation.COUINavigationMenuView
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import log.Logger2
import me.goldze.mvvmhabit.base.BaseViewModel
import app.consent.PermissionHelper
import app.calendar.util.CalendarTime2
import toast.ToastHelper as ToastUtils
import com.coloros.calendar.mvvmbase.base.v.BaseFragment
import calendar.sheet.model.LaunchOptions
import calendar.sheet.model.ReminderConfig
import device.OsVersionUtils

/**
 * EventInfoViewLayout 的逻辑委托类
 * 负责：数据绑定、事件处理、控件操作
 */
class EventInfoViewHelper(
    private val viewModel: EventInfoViewModel,
    private val todoViewModel: TodoInfoViewModel?,
    private val binding: EventInfoViewLayoutBinding,
    private val fragment: BaseFragment,
    private val viewType: Int
) {

    // ========== 状态变量 ==========
    private var mShowTodoOrEvent = false

    // ViewType到MAP标签的映射
    private val viewMapTags = mapOf(
        101 to "DAY_VIEW_MAP",
        102 to "EVENT_VIEW_MAP"
    )

    /**
     * Passed to viewModel.initData for every event load. Only showWithParams replaces it, and only
     * with a non-null value, so showWith keeps reusing the last parameters given.
     */
    private var mAgendaParams: AgendaParams = AgendaParams()

    /**
     * 获取当前View对应的MAP标签
     */
    private fun getViewMapTag(): String = viewMapTags[viewType] ?: "DAY_VIEW_MAP"

    /**
     * Read once at construction. If the fragment had no activity then, this stays null for the
     * helper's whole life, and every activity?.let branch below does nothing. Methods that read
     * fragment.activity instead see the current value.
     */
    private val activity: ComponentActivity? = fragment.activity
    /**
     * Built on first use. When activity is null it stays null, so permission requests and
     * forwarded results are skipped.
     */
    private val permissionHelper: PermissionHelper? by lazy {
        activity?.let { PermissionHelper(it, PermissionCallback(it)) }
    }

    /**
     * Holds the last dialog returned by either reminder show method.
     */
    private var reminderDialog: EventReminderDialog? = null
    /**
     * Last reminder config from eventReminderDialogEvent. Both show methods read it, and a null
     * value makes them do nothing.
     */
    private var reminderData: ReminderConfig? = null

    /**
     * Kept so that a second delete event arriving while this popup is still showing is ignored.
     */
    private var popupDialog: AlertDialog? = null
    /**
     * Created once by showLoadingDialog and then shown again or dismissed, never rebuilt.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Dismissed and replaced each time showSuperLinkJump emits, so at most one jump dialog from
     * this helper is open.
     */
    private var superLinkDialog: Dialog? = null

    // Observer状态
    private var mIsEventsObserverRegistered = false

    // 地图是否已初始化
    private var mapViewInitialized = false

    /**
     * 初始化
     */
    init {
        // Only logged: construction goes on, and the activity-dependent features stay inert.
        if (activity == null) {
            Logger2.w(TAG, "activity null")
        }
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop(isTodoMode: Boolean) {
        if (isTodoMode) {
            binding.todoRootView.todoCouiNsv.smoothCOUIScrollTo(0, 0)
        } else {
            binding.contentView.smoothCOUIScrollTo(0, 0)
        }
    }

    // ==================== 生命周期 ====================

    /**
     * View创建时
     */
    fun onCreateView() {
        viewModel.onCreate()
        // The same viewType also picks the map tag below and the edit request code in
        // gotoEditEvent.
        viewModel.setTag(viewType)
        // viewType 101 maps to DAY_VIEW_MAP and 102 to EVENT_VIEW_MAP; any other value falls back
        // to DAY_VIEW_MAP. Every LocationBridge call in this helper (create, move, open, destroy)
        // passes this tag, so each view type addresses its map by its own key.
        viewModel.mapTag = getViewMapTag()
        // Called again in onResume, so a theme color change made while paused is picked up.
        updateMapButtonColor()
    }

    /**
     * View销毁时
     */
    fun onDestroy() {
        // The view model is torn down first, then the map for this view's tag, then pending note
        // reloads and the notes observer.
        viewModel.onDestroy()
        // 销毁地图视图
        KoinInjectorHolder.injectFactory<LocationBridge>()?.onDestroy(getViewMapTag())
        // Drops a pending delayed reload so it cannot reach the view model after destroy.
        notesHandler.removeCallbacksAndMessages(null)
        unregisterNotesObserver()
    }

    /**
     * Resume时刷新
     */
    fun onResume() {
        Logger2.i(TAG, "onResume()")
        viewModel.onResume()
        updateMapButtonColor()
    }

    // ==================== ActivityResult处理 ====================

    /**
     * 统一处理ActivityResult
     */
    fun onActivityResult(data: Intent?, requestCode: Int) {
        when (requestCode) {
            1001, 2001 -> onEventUpdated(data)

            1002, 2002 -> onRepeatDataUpdated(data)

            1003, 2003 -> loadRelationNotes()
            4 -> onTodoRepeatSelectRequest(data)
            102 -> data?.let { initTodoData(it) }
        }
    }

    /**
     * 打开地图应用
     */
    fun toMap() {
        Logger2.i(TAG, "toMap")
        // Any failure here is swallowed without logging. When there is no activity or no
        // LocationBridge, nothing happens.
        runCatching {
            activity?.let {
                KoinInjectorHolder.injectFactory<LocationBridge>()
                    ?.openMap(getViewMapTag(), it, mapCallback)
            }
        }
    }

    /**
     * 事件更新时的回调
     */
    fun onEventUpdated(data: Intent?) {
        // The map view is created only when internet use is allowed. If it was not allowed at
        // first load but is allowed now, returning from edit creates the map before the event is
        // refreshed.
        if (RequestInternetDialog.isInternetAllowed() && !mapViewInitialized) {
            initMapView()
        }
        viewModel.updateEvent(data)
    }

    /**
     * 加载关联笔记
     */
    fun loadRelationNotes() {
        viewModel.relationNotes(true)
    }

    /**
     * 根据URI跳转到会议应用
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun toMeeting(uri: String) {
        Logger2.i(TAG, "toMeeting: $uri")
        // Launch failures, such as no app handling the URI, are caught and logged. The meeting
        // click is reported before the launch is tried.
        runCatching {
            DataReport.reportClickMeeting()
            activity?.let {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // The URI string is parsed as given and passed to an implicit ACTION_VIEW intent,
                // so the system picks the handling app.
                intent.data = Uri.parse(uri)
                it.startActivity(intent)
            }
        }.onFailure {
            Logger2.e(TAG, "Goto meeting activity err: $it")
        }
    }

    /**
     * 重复日程更新时的回调
     */
    fun onRepeatDataUpdated(data: Intent?) {
        viewModel.setRepeatData(data)
    }

    /**
     * 跳转到天气应用
     */
    fun toWeather() {
        Logger2.i(TAG, "toWeather")
        val application = OPlusCalendarApplication.getApplication()
        // Three outcomes: the weather service opens when the package is installed; on new OS
        // versions an install dialog is shown; otherwise only a toast tells the user to install
        // it.
        if (PackageUtils.isAppInstalled(application, "com.coloros.weather2")) {
            KoinInjectorHolder.injectFactory<WeatherService>()?.openWeather()
        } else if (OsVersionUtils.isNewVersion()) {
            activity?.let {
                RemovableAppHelper(it, "com.coloros.weather2").showInstallDialog()
            }
        } else {
            ToastUtils.show(ResourcesUtils.getString(R.string.install_weather_title))
        }
    }

    // ==================== 权限处理 ====================

    /**
     * 权限请求结果处理
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarded only when the helper exists, which needs a non-null activity.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 取消注册笔记provider的监听
     */
    fun unregisterNotesObserver() {
        // The flag is reset afterwards, so a later registerNotesProviderObserver call registers
        // again.
        OPlusCalendarApplication.getApplication().contentResolver.unregisterContentObserver(notesObserver)
        mIsEventsObserverRegistered = false
    }

    /**
     * 数据观察者
     */
    @SuppressLint("HandlerLeak")
    private val notesHandler: Handler = object : Handler() {
        // Created with the no-argument Handler constructor, so it runs on the looper of the thread
        // that builds this helper.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 102 is the only one handled and reloads the relation notes.
                102 -> viewModel.relationNotes(true)
            }
        }
    }

    private val notesObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            // Returning true means changes this app makes itself also trigger a reload.
            override fun deliverSelfNotifications(): Boolean = true

            override fun onChange(selfChange: Boolean) {
                Logger2.i(TAG, "notes change selfChange=$selfChange")
                // Debounce: each change drops the pending reload and schedules a new one 300 ms
                // later. For example, changes at 0, 100 and 200 ms give one reload at about 500
                // ms.
                if (notesHandler.hasMessages(102)) {
                    notesHandler.removeMessages(102)
                }
                notesHandler.sendMessageDelayed(
                    notesHandler.obtainMessage(102),
                    300L
                )
            }
        }

    // 地图应用回调
    private val mapCallback = object : MapJumpListener() {}

    /**
     * 设置无日程时显示的日期
     */
    fun setNoEventDateText(datetime: CalendarTime2?) {
        // A null date is ignored, so the previous no-event date text stays.
        datetime?.let {
            viewModel.setNoEventDateText(it)
        }
    }

    /**
     * 刷新是否有日程的显示状态
     */
    fun refreshHasAgenda(has: Boolean, time: CalendarTime2? = null) {
        Logger2.i(TAG, "refreshHasAgenda() $has, $time")
        // Launched in a new main-thread scope that is not tied to the fragment, so the update runs
        // on a later main-loop pass even when called from the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.showNoEventView.value = !has
            // When has is true, only showNoEventView is cleared; the info flags hidden earlier are
            // not restored here.
            if (!has) {
                setAllInfoGone()
                if (time != null) {
                    viewModel.setNoEventDateText(time)
                }
            }
        }
    }

    private fun onEditMenuItemSelected(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.info_action_edit -> {
                activity?.let { a ->
                    Logger2.i(
                        TAG,
                        "navigationTool start CreateEventOrTaskActivity ${todoViewModel?.taskData?.id}"
                    )
                    val intent = Intent(a, CreateEventOrTaskActivity::class.java)
                    // Without a loaded task the id falls back to 0, and both the extra and the
                    // data URI then carry 0.
                    val taskId = todoViewModel?.taskData?.id ?: 0L
                    // A begin time of -1 means none, so "dtstart" is added only for a real start
                    // time.
                    val beginTime = todoViewModel?.beginTime

                    // 添加任务的开始时间
                    if (beginTime != null && beginTime != -1L) {
                        intent.putExtra("dtstart", beginTime)
                    }

                    intent.putExtra("task_id", taskId)
                    intent.setData(ContentUris.withAppendedId(TaskProvider.TasksContract.getTasksUri(), taskId))
                    a.startFlexibleActivityForResult(
                        context = a,
                        intent = intent,
                        requestCode = 102,
                        openInFullScreen = true
                    )
                    DataReport.reportAgendaEditClick()
                }
            }

            R.id.info_action_delete -> {
                showDeleteTodoDialog()
            }
        }
        return true
    }

    /**
     * 显示删除待办对话框
     */
    fun showDeleteTodoDialog() {
        // Nothing is shown without an activity. The dialog cannot be cancelled by touching
        // outside, so only Delete or Cancel closes it.
        activity?.let { a ->
            val title = a.resources?.getString(R.string.delete_this_todos)
            val message = a.resources?.getString(R.string.delete_todo_forever_title)

            val builder = COUIAlertDialogBuilder(a, R.style.COUIAlertDialog_Bottom).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(false)
                setNeutralButton(
                    ResourcesUtils.getString(R.string.delete)
                ) { _, _ ->
                    todoViewModel?.deleteTask(0)
                }
                setNegativeButton(android.R.string.cancel) { _, _ ->
                    Logger2.i("TodoFragment", "cancel delete")
                }
            }

            builder.show()
        }
    }

    /**
     * 启动Activity（支持浮窗）
     */
    fun startActivityWithFloatWindow(
        clazz: Class<*>?,
        bundle: Bundle?,
        hasTransition: Boolean,
        isFloatWindow: Boolean,
        isForceFloatingWindow: Boolean,
        needImmersive: Boolean
    ) {
        // Reads fragment.activity at call time rather than the activity captured at construction.
        fragment.activity?.let { activity ->
            val intent = Intent(activity, clazz)
            bundle?.let { intent.putExtras(it) }
            // The flags are passed on by position: isFloatWindow goes to openInFullScreen,
            // needImmersive to descendant and isForceFloatingWindow to useFlexOpen, with bounds
            // fixed at 1.
            activity.startFlexibleActivity(
                context = activity,
                intent = intent,
                openInFullScreen = isFloatWindow,
                descendant = needImmersive,
                bounds = 1,
                useFlexOpen = isForceFloatingWindow
            )
            // Only when asked, the push-up enter and stay exit animations replace the default
            // transition.
            if (hasTransition) {
                activity.overridePendingTransition(
                    R.anim.activity_push_up_enter,
                    R.anim.activity_stay
                )
            }
        }
    }

    // ==================== 菜单事件处理 ====================

    /**
     * 处理菜单项点击事件
     */
    private fun onMenuItemSelected(showTime: Long, it: MenuItem): Boolean {
        // Event navigation menu handler. It always returns true, and unknown ids are ignored.
        when (it.itemId) {
            R.id.info_action_edit -> {
                gotoEditEvent()
            }

            R.id.info_action_delete -> {
                DataReport.reportAgendaDeleteClick()
                // Deletion itself runs in the view model. A repeating or service event may come
                // back here as modifyRepeatRule or deleteEventDialogEvent emissions.
                viewModel.deleteEvent()
            }

            R.id.info_action_go_contact -> {
                fragment.activity?.let {
                    // showTime holds whatever the listener passed; initEventData passes the id
                    // returned by viewModel.initData.
                    CalendarNavigation.startBirthdayDetailActivity(
                        it,
                        showTime,
                        viewModel.eventInstance.begin.toLong(),
                        viewModel.eventInstance.end.toLong(),
                        CalendarController.getInstance(it).getTime(),
                        true
                    )
                }
            }

            R.id.info_action_share -> {
                // Only the uri, begin, end, personal-profile flag and id are copied into a fresh
                // EventInfo for the share dialog.
                val shareEventInfo = EventInfo().apply {
                    mUri = viewModel.eventInstance.mUri
                    mBegin = viewModel.eventInstance.begin
                    mEnd = viewModel.eventInstance.end
                    mIsPersonalProfileData = viewModel.eventInstance.isPersonalProfileData
                    mId = viewModel.eventInstance.eventId
                }

                ShareTypeDialog.show(
                    getNavigationTool().context,
                    shareEventInfo
                )
            }
        }
        return true
    }

    /**
     * 跳转到编辑日程
     */
    fun gotoEditEvent() {
        // The event URI is rebuilt in place from the events content URI and the event id. The
        // content URI is picked by isLocalCalendarUri on the current URI, and the intent built
        // below reuses it.
        viewModel.eventInstance.mUri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(viewModel.eventInstance.mUri, true)
            ),
            viewModel.eventInstance.eventId.toLong()
        )

        val intent = Intent(Intent.ACTION_EDIT, viewModel.eventInstance.mUri)
        intent.putExtra("event_id", viewModel.eventInstance.eventId.toLong())
        intent.data = viewModel.eventInstance.mUri
        intent.putExtra("beginTime", viewModel.eventInstance.begin.toLong())
        intent.putExtra("endTime", viewModel.eventInstance.end.toLong())
        DataReport.reportAgendaEditClick()
        activity?.let { a ->
            intent.setClass(a, CreateEventOrTaskActivity::class.java)
            // The request code encodes the view type, 2001 for viewType 102 and 1001 otherwise.
            // Both codes lead back to onEventUpdated.
            a.startFlexibleActivityForResult(
                context = a,
                intent = intent,
                requestCode = if (viewType == 102) 2001 else 1001,
                openInFullScreen = true,
                descendant = false,
                useFlexOpen = false
            )
            // Applied right after the launch, so the editor slides up while this screen stays put.
            a.overridePendingTransition(
                R.anim.activity_push_up_enter,
                R.anim.activity_stay
            )
        }
    }

    /**
     * 反射设置导航菜单的默认内边距
     */
    fun reflectSetNavMenuViewPadding() {
        runCatching {
            val field = COUINavigationMenuView::class.java.getDeclaredField("mDefaultPadding")
            field.isAccessible = true

            // The same local dimension is applied to both menus.
            val padding =
                fragment.resources.getDimensionPixelOffset(R.dimen.coui_tool_navigation_edge_item_padding_local)
            field.set(
                getNavigationTool().getCOUINavigationMenuView(),
                padding
            )
            field.set(
                getTodoNavigationTool().getCOUINavigationMenuView(),
                padding
            )
        }.onFailure {
            Logger2.w(TAG, "reflectSetNavMenuViewPadding() error=$it")
        }
    }

    /**
     * 更新配色
     */
    fun updateMapButtonColor() {
        val color = ThemeColorUtils.getThemeColor(fragment.requireContext())
        // The theme color gets alpha 39 of 255, about 15 percent opacity, for the button fill,
        // while the text keeps the full color. For example, 0xFF3366FF gives a fill of 0x273366FF.
        val alpha = Color.argb(
            39,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        binding.jumpMapApp.setDrawableColor(alpha)
        binding.jumpMapApp.setTextColor(color)
    }

    /**
     * Hides every info section at once. Some flags hold View visibility constants and others
     * booleans, so each is reset with the type its LiveData carries.
     */
    fun setAllInfoGone() {
        Logger2.i(TAG, "setAllInfoGone()")
        viewModel.showTopTitle.value = View.GONE
        viewModel.showNotes.value = View.GONE
        viewModel.showOpenInstantBt.value = false
        viewModel.showMeetingView.value = false
        viewModel.showNoticeMessage.value = View.GONE
        viewModel.showInviter.value = false
        viewModel.showWeather.value = false
        viewModel.showLocation.value = false
        viewModel.showDescription.value = View.GONE
        viewModel.showNavigationTool.value = false
        viewModel.showTableNavigationTool.value = false
        viewModel.showNormalNavigationTool.value = false
        viewModel.showNormalDealInvitationBtn.value = false
        viewModel.showDealInvitationBtn.value = false
    }

    /**
     * 注册 UI 变更提供的 LiveData 回调。
     */
    fun registerUIChangeLiveDataCallBack() {
        // The adapter is bound before observing, so the first list goes straight into the bound
        // list.
        val adapter = MeetingNotesListAdapter()
        binding.meetingNotesAdapter = adapter
        viewModel.observableNotesList.observe(fragment) { list ->
            Logger2.i(TAG, "observableNotesList=$list")
            // An empty list leaves the adapter's previous items in place and only hides the notes
            // section.
            if (list.isNotEmpty()) {
                adapter.setItems(list)
            }
            viewModel.showNotes.value = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            for (ni in list) {
                // Every item in each new list registers for activity results with the fragment.
                ni.observeActivityResult(fragment)
            }
            Logger2.i(TAG, "adapter count=${adapter.itemCount}")
        }

        registerMenuObservers()

        // Clicks that arrive while the fragment is not resumed are dropped, not queued.
        viewModel.clickMap.filter { fragment.isResumed }.onEach {
            toMap()
        }.launchIn(fragment.lifecycleScope)

        viewModel.clickWeather.filter { fragment.isResumed }.onEach {
            toWeather()
        }.launchIn(fragment.lifecycleScope)

        // Null images are skipped. Only the bottom corners are rounded, matching the square top
        // and 16 dp bottom corners set in initMapView.
        viewModel.mapImage.filterNotNull().onEach { file ->
            val radius = ResourcesUtils.getDimension(R.dimen.dp_16)
            binding.mapImage.loadRoundedImage(
                file,
                bottomLeft = radius,
                bottomRight = radius
            )
        }.launchIn(fragment.lifecycleScope)

        // The chosen list index goes to modifySimpleRepeatEvent. Without an activity the emission
        // is ignored.
        viewModel.modifyRepeatRule.onEach {
            activity
                ?.let { activity ->
                    DialogWidthUtils.showListDialog(
                        activity,
                        ResourcesUtils.getResources().getTextArray(R.array.modify_repeat_event),
                        ResourcesUtils.getString(R.string.delete_recurring_event_title1)
                    ) { _, which -> viewModel.modifySimpleRepeatEvent(which) }
                }

        }.launchIn(fragment.lifecycleScope)

        // Event-level observers and then the activity-launch observers are registered last, after
        // the menu observers.
        clickEventChangeObserve()
        registerUeCallbacks()
    }

    /**
     * 注册 UE 事件回调。
     */
    fun registerUeCallbacks() {
        // An explicit reference to this helper for the observer lambdas below.
        val helper = this
        viewModel.ue.startActivityEvent.observe(fragment) { map ->
            helper.startActivityFromParams(map)
        }
        viewModel.ue.startActivityForResultEvent.observe(fragment) { map ->
            helper.startActivityForResultFromParams(map)
        }
        viewModel.ue.startActivityWithOptionsEvent.observe(fragment) { e ->
            helper.handleStartActivityEvent(e)
        }
        todoViewModel?.ue?.startActivityForResultEvent?.observe(fragment) { map ->
            helper.startSecondActivityForResult(map)
        }
    }

    private fun startActivityFromParams(params: Map<String, Any?>) {
        // CLASS and BUNDLE are cast as nullable, while the four Boolean keys are cast as non-null.
        // A missing Boolean key throws when the event is delivered.
        val clazz = params[BaseViewModel.ParameterField.CLASS] as Class<*>?
        val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
        val hasTransition = params["HAS_ENTER_ANIM"] as Boolean
        val isFloatWindow = params["FLOAT_WINDOW"] as Boolean
        val isForceFloatingWindow = params["FORCE_FLOAT_WINDOW"] as Boolean
        val needImmersive = params["DESCENDANT_FLOAT_WINDOW"] as Boolean
        startActivityWithFloatWindow(
            clazz,
            bundle,
            hasTransition,
            isFloatWindow,
            isForceFloatingWindow,
            needImmersive
        )
    }

    private fun startActivityForResultFromParams(params: Map<String, Any?>) {
        // Uses safe casts for class and bundle, so a wrong type becomes null.
        // startActivityForResult then returns early on a null class. REQUEST_CODE and the Boolean
        // keys must be present.
        val clazz = params[BaseViewModel.ParameterField.CLASS] as? Class<*>
        val bundle = params[BaseViewModel.ParameterField.BUNDLE] as? Bundle
        val requestCode = params["REQUEST_CODE"] as Int
        val isFloatWindow = params["FLOAT_WINDOW"] as Boolean
        val isForceFloatingWindow = params["FORCE_FLOAT_WINDOW"] as Boolean
        val needImmersive = params["DESCENDANT_FLOAT_WINDOW"] as Boolean
        startActivityForResult(
            clazz,
            requestCode,
            bundle,
            isFloatWindow,
            isForceFloatingWindow,
            needImmersive
        )
    }

    private fun handleStartActivityEvent(e: LaunchOptions?) {
        // Events without an intent are ignored.
        if (e?.intent == null) return
        // 如果需要动画则执行动画
        fragment.activity?.let { activity ->
            activity.startFlexibleActivity(
                context = activity,
                intent = e.intent!!,
                openInFullScreen = e.floatWindow,
                descendant = e.descendantFloatWindow,
                useFlexOpen = e.forceFloatWindow
            )
        }
        // The override is applied when either id differs from -1, and both ids are passed as
        // given.
        if ((e.enterAnimResId != -1 || e.exitAnimResId != -1) && fragment.activity != null) {
            fragment.activity?.overridePendingTransition(e.enterAnimResId, e.exitAnimResId)
        }
    }

    /**
     * 启动Activity获取返回结果
     */
    fun startActivityForResult(
        clazz: Class<*>?,
        requestCode: Int,
        bundle: Bundle?,
        isFloatWindow: Boolean,
        isForceFloatWindow: Boolean,
        needEnterImmersive: Boolean
    ) {
        Logger2.i(TAG, "startActivityForResult()$clazz, $requestCode")
        // A null class returns right after logging.
        if (clazz == null) return

        fragment.activity?.let { activity ->
            val intent = Intent(activity, clazz)
            bundle?.let { intent.putExtras(it) }
            // Intent(activity, clazz) sets the component, so this is clazz's full name.
            val tar = intent.component?.className
            // Only classes whose name starts with the app's own package prefix are launched for a
            // result. Any other class is logged and skipped.
            if (!tar.isNullOrBlank() && tar.startsWith("com.coloros.calendar")
            ) {
                activity.startFlexibleActivityForResult(
                    context = activity,
                    intent = intent,
                    requestCode = requestCode,
                    openInFullScreen = isFloatWindow,
                    descendant = needEnterImmersive,
                    useFlexOpen = isForceFloatWindow
                )
            } else {
                Logger2.w(TAG, "startActivityForResult() target clazz name: $tar")
            }
        }
    }

    private fun startSecondActivityForResult(params: Map<String, Any?>) {
        val clazz = params[BaseViewModel.ParameterField.CLASS] as? Class<*>
        val bundle = params[BaseViewModel.ParameterField.BUNDLE] as? Bundle
        val requestCode = params["REQUEST_CODE"] as Int
        val isFloatWindow = params["FLOAT_WINDOW"] as Boolean
        val isForceFloatingWindow = params["FORCE_FLOAT_WINDOW"] as Boolean
        val needImmersive = params["DESCENDANT_FLOAT_WINDOW"] as Boolean
        startActivityForResult(
            clazz, requestCode, bundle, isFloatWindow, isForceFloatingWindow,
            needImmersive
        )
    }

    /**
     * 注册事件相关的 LiveData 观察者。
     */
    fun clickEventChangeObserve() {
        // Meeting URIs from the view model go through toMeeting, which logs and catches launch
        // failures.
        viewModel.gotoMeeting.observe(fragment) { uri -> gotoMeetingByUri(uri) }

        // The title is dark only when both brivaVikEnable and reminderEnable are true; a null
        // value counts as false. Both observers apply the same rule, so the last change of either
        // one decides the color.
        viewModel.brivaVikEnable.observe(fragment) { enabled ->
            if (enabled && viewModel.reminderEnable.value == true) {
                binding.swtForceReminder.findViewById<TextView>(R.id.title)
                    .setTextColor(ResourcesUtils.getColor(R.color.color_D9000000))
            } else {
                binding.swtForceReminder.findViewById<TextView>(R.id.title)
                    .setTextColor(ResourcesUtils.getColor(R.color.black_30))
            }
        }

        viewModel.reminderEnable.observe(fragment) { enabled ->
            if (enabled && viewModel.brivaVikEnable.value == true) {
                binding.swtForceReminder.findViewById<TextView>(R.id.title)
                    .setTextColor(ResourcesUtils.getColor(R.color.color_D9000000))
            } else {
                binding.swtForceReminder.findViewById<TextView>(R.id.title)
                    .setTextColor(ResourcesUtils.getColor(R.color.black_30))
            }
        }

        // Each click on either reminder control asks for the notification permission. Nothing is
        // requested without an activity.
        viewModel.clickEitherReminder.onEach {
            permissionHelper?.requestPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }.launchIn(fragment.lifecycleScope)

        // Each change to registerNote may register the notes observer; the emitted value itself is
        // not used for the decision.
        viewModel.registerNote.observe(fragment) { need ->
            onRegisterNoteChanged(need)
        }
    }

    private fun gotoMeetingByUri(uri: String) {
        Logger2.i(TAG, "Goto meeting activity by uri:$uri")
        toMeeting(uri)
    }

    private fun onRegisterNoteChanged(needRegister: Boolean?) {
        // The decision rests on the note bridge reporting notes as enabled.
        // registerNotesProviderObserver then adds the install and description checks and ignores
        // repeat calls.
        if (KoinInjectorHolder.injectFactory<CalendarNoteBridge>()?.isNoteEnabled() == true) {
            registerNotesProviderObserver()
        }
    }

    /**
     * 注册笔记provider的监听
     */
    fun registerNotesProviderObserver() {
        // Repeat calls return early, so at most one registration of notesObserver is active until
        // unregisterNotesObserver resets the flag.
        if (mIsEventsObserverRegistered) {
            Logger2.i(TAG, "mIsEventsObserverRegistered is true, no need to register!")
            return
        }
        val context: Context = OPlusCalendarApplication.getApplication()
        val isInstalled = PackageUtils.isAppInstalled(context, "com.coloros.note")
        // With no note bridge the description is treated as holding no note.
        val isSupport = KoinInjectorHolder.injectFactory<CalendarNoteBridge>()
            ?.isNoteExists(viewModel.eventInstance.event?.description) ?: false
        Logger2.i(TAG, "isInstalled:$isInstalled,isSupport:$isSupport")
        // Both conditions are required: the notes package is installed and the event description
        // refers to an existing note.
        if (isInstalled && isSupport) {
            try {
                // The authority is the notes package name. With notifyForDescendants false, only
                // changes to that exact URI reach notesObserver.
                context.contentResolver
                    .registerContentObserver(Uri.parse("content://" + NoteIntentUtils.getNotesPackageName()), false, notesObserver)
                // The flag is set only after a successful register; a failure is logged and leaves
                // it false, so a later call retries.
                mIsEventsObserverRegistered = true
            } catch (e: Exception) {
                Logger2.e(TAG, "registerTodoProviderObserver error, $e")
            }
        }
    }

    /**
     * Sets a new rounded drawable with a 12 dp corner radius in the given color. Without an
     * activity the view's background is left unchanged.
     */
    fun setRoundedBackground(view: View, colorInt: Int) {
        activity?.apply {
            val background = GradientDrawable()
            background.setColor(colorInt)
            background.cornerRadius = DeviceHelper.dpToPx(this, 12F)
            view.background = background
        }
    }

    /**
     * 初始化待办
     */
    fun initTodoListeners() {
        RtlHelper.getInstance().setArrowImage(binding.todoRootView.ivArrowRepeat);
        RtlHelper.getInstance().setArrowImage(binding.todoRootView.ivArrowReminder);

        binding.todoRootView.reminderItemsContainer.onSingleClick {
            val allDayType = if (todoViewModel?.allDayFlow?.value == true) 1 else 0
            CommonDialogView.createTodoReminderDialog(
                activity,
                5,
                allDayType,
                getAllDayOrGeneralReminders(),
                ReminderSelectListener(this)
            )
        }
        // The switch state is copied into forceReminder before the task is saved, so the update
        // sees the new value.
        binding.todoRootView.forceReminderSwitch.onSingleClick { it ->
            todoViewModel?.forceReminder?.value = it.isSwitchChecked()
            todoViewModel?.updateTaskTodoInfo()
        }

        binding.todoRootView.todoCheckBoxFf.setOnClickListener {
            // Asks to finish the task with the opposite of the checkbox's current state. The
            // finishTask observer then sets the checkbox and colors.
            todoViewModel?.finishTask(2, !binding.todoRootView.todoCheckBoxList.isChecked)
        }

        getTodoNavigationTool().setOnNavigationItemSelectedListener {
            onEditMenuItemSelected(it)
        }

        // The repeat picker result comes back as request code 4 and is handled by
        // onTodoRepeatSelectRequest.
        binding.todoRootView.layoutRepeat.onSingleClick { it ->
            todoViewModel?.startRepeatTypeSelectionActivity()
        }
    }

    fun getNavigationTool(): COUINavigationView {
        // Tablets use the old navigation tool binding. The !! throws if the chosen view is absent
        // in the current layout.
        return if (CommonUtils.isTablet()) {
            binding.navigationToolOld!!
        } else {
            binding.navigationTool!!
        }
    }

    /**
     * The first child must be a COUINavigationMenuView, and that view's first child is returned. A
     * missing child or a wrong type throws. The result anchors the delete popup.
     */
    fun getNavigationMenuView(navigationTool: COUINavigationView): View {
        return navigationTool
            .children
            .firstOrNull()
            .let { it as COUINavigationMenuView }
            .children
            .first()
    }

    /**
     * 删除完成后刷新日视图
     */
    private fun refreshDayFragment(
    ) {
        // Only a DayFragment host is refreshed; other hosts are left alone.
        if (fragment is DayFragment) {
            fragment.refreshAfterDelete()
        }
    }

    /**
     * 获取全天或常规提醒列表
     */
    private fun getAllDayOrGeneralReminders(): List<TaskReminderEntity> {
        val isAllDay = todoViewModel?.allDayFlow?.value ?: false
        return if (isAllDay) {
            todoViewModel?.allDayReminders ?: ArrayList()
        } else {
            todoViewModel?.generalReminders ?: ArrayList()
        }
    }

    /**
     * 获取待办事项导航工具栏
     */
    fun getTodoNavigationTool(): COUINavigationView {
        return if (CommonUtils.isTablet()) {
            binding.todoRootView.navigationToolOld!!
        } else {
            binding.todoRootView.navigationTool!!
        }
    }

    /**
     * 注册菜单相关的 LiveData 观察者
     */
    fun registerMenuObservers() {
        viewModel.ue.eventReminderDialogEvent.observe(fragment) { data ->
            reminderData = data
            // On tablets the dialog is posted to the reminder row and built with the flagged
            // variant; on phones it is built right away.
            if (CommonUtils.isTablet()) {
                showReminderDialogDelayed()
            } else {
                showReminderDialog()
            }
        }
        // The entity is attached before the showing check, so a skipped event still updates its
        // sheet item.
        viewModel.ue.deleteEventDialogEvent.observe(fragment) { sheetModel ->
            sheetModel.sheetItem?.entity = sheetModel.eventInstance
            // While the previous popup is still showing, the new request is ignored.
            if (popupDialog?.isShowing == true) {
                return@observe
            }
            // The popup anchors to the first item view of the event navigation menu.
            val anchorView = getNavigationMenuView(getNavigationTool())
            activity?.let {
                popupDialog = CommonDialogView.showStyledInstanceDialog(
                    it,
                    sheetModel.eventInstance,
                    sheetModel.sheetItem,
                    null,
                    anchorView
                )
            }
        }

        // Padding is reset by reflection before each inflate. The menu resource depends on whether
        // editing is allowed.
        viewModel.showEditMenu.observe(fragment) { show ->
            reflectSetNavMenuViewPadding()
            if (show) {
                getNavigationTool().inflateMenu(R.menu.event_info_title_bar)
            } else {
                getNavigationTool().inflateMenu(R.menu.event_info_no_edit_title_bar)
            }
        }

        // The menu is scanned and the last item with the share id is kept, so its visibility
        // follows the emitted flag.
        viewModel.showShareMenu.observe(fragment) { show ->
            var shareItem: MenuItem? = null
            // Items are matched by id among all menu items. When no such item exists, nothing
            // changes.
            for (menuItem in getNavigationTool().menu.children) {
                if (menuItem.itemId == R.id.info_action_share) {
                    shareItem = menuItem
                }
            }
            shareItem?.isVisible = show
        }
        viewModel.showDeleteMenu.observe(fragment) { show ->
            var deleteItem: MenuItem? = null
            for (menuItem in getNavigationTool().menu.children) {
                if (menuItem.itemId == R.id.info_action_delete) {
                    deleteItem = menuItem
                }
            }
            deleteItem?.isVisible = show
        }

        // The go-contact menu is added only on true; false leaves the menu as it is.
        viewModel.showGoContact.observe(fragment) { show ->
            if (show) {
                getNavigationTool().inflateMenu(R.menu.event_info_go_contact_title_bar)
            }
        }

        // 观察服务事件
        viewModel.serviceEventInfo.observe(fragment) { serviceEventInfo ->
            Logger2.i(TAG, "serviceEventInfo observe() $serviceEventInfo")
            // A non-null value replaces every previous detail view; null keeps the old ones.
            if (serviceEventInfo != null) {
                binding.partServiceEvent.detailsContainer.removeAllViews()
                DetailsView.createView(
                    ResourcesUtils.getContext(),
                    serviceEventInfo,
                    binding.partServiceEvent.detailsContainer
                )
            }
        }

        // Each emitted index opens the reminder picker with that entry checked.
        viewModel.serviceEventReminderSelectedIndex.observe(fragment) { checkedIndex ->
            showServiceEventReminderSelect(checkedIndex)
        }

        // An id of -1 is ignored by showServiceEventDeleteConfirmDialog.
        viewModel.serviceEventDeleteEventId.observe(fragment) { eventId ->
            showServiceEventDeleteConfirmDialog(eventId)
        }

        // 删除同步中对话框与超链接跳转
        viewModel.showDeleteSyncingDialog.observe(fragment) { show ->
            if (show) {
                // Showing reuses the single loading dialog; hiding dismisses it only when it is
                // actually showing.
                showLoadingDialog()
            } else if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
        // The old jump dialog is dismissed before a new one is built. createJumpDialog may return
        // null, and then nothing is shown.
        viewModel.showSuperLinkJump.observe(fragment) { showSuperLinkJump ->
            superLinkDialog?.dismiss()
            superLinkDialog = null
            activity?.let {
                val dialog = SuperLinkUtils.createJumpDialog(it, showSuperLinkJump.text, showSuperLinkJump.link)
                superLinkDialog = dialog
                dialog?.show()
            }
        }
    }

    /**
     * 注册待办事项相关的 LiveData 观察者
     */
    fun registerTodoCallbacks() {
        // 颜色变化
        todoViewModel?.colorForView?.let { liveData ->
            liveData.observe(fragment) { colorRes ->
                setRoundedBackground(binding.todoRootView.rightView, ResourcesUtils.getColor(colorRes))
            }
        }

        viewModel.showNoEventView.observe(fragment) { show: Boolean ->
            if (mShowTodoOrEvent) {
                binding.todoRootView.rootView.visibility = if (show) View.GONE else View.VISIBLE
            }
        }

        todoViewModel?.colorForBackground?.let { liveData ->
            liveData.observe(fragment) { colorRes ->
                setRoundedBackground(binding.todoRootView.taskRound, ResourcesUtils.getColor(colorRes))
            }
        }
        // 完成状态
        todoViewModel?.finishTask?.let { liveData ->
            liveData.observe(fragment) { finished ->
                binding.todoRootView.todoCheckBoxList.isChecked = finished
                // Changing these color values triggers the colorForView and colorForBackground
                // observers above, which repaint the rounded backgrounds.
                if (finished) {
                    todoViewModel?.colorForView?.value = R.color.task_finish_line_bg
                    todoViewModel?.colorForBackground?.value = R.color.task_finish_bg
                } else {
                    todoViewModel?.colorForView?.value =
                        TodoColor.createByIndex(todoViewModel?.taskData?.color).color
                    todoViewModel?.colorForBackground?.value =
                        TodoColor.createByIndex(todoViewModel?.taskData?.color).bgColor
                }
            }
        }

        // 删除状态
        todoViewModel?.deleteTask?.let { liveData ->
            liveData.observe(fragment) { deleted ->
                if (fragment is DayFragment) {
                    // Any deleteTask emission refreshes a DayFragment host, whatever the value.
                    fragment.refreshAfterDelete()
                }
            }
        }
    }

    /**
     * 处理重复规则更新结果
     */
    fun onTodoRepeatSelectRequest(data: Intent?) {
        Logger2.i(TAG, "onTodoRepeatSelectRequest() $data")
        // A null intent is logged and otherwise ignored.
        if (data != null) {
            todoViewModel?.upDataRepeat(data)
        }
    }

    /**
     * 初始化地图
     */
    fun initMap() {
        Logger2.i(TAG, "initMap()")
        // Collects addresses for the fragment's lifetime. The map view is created once at start
        // when internet is allowed, and null addresses are skipped.
        viewModel.address.filterNotNull().onStart {
            if (RequestInternetDialog.isInternetAllowed()) {
                initMapView()
            }

        }.onEach { poiAddress ->
            if (!RequestInternetDialog.isInternetAllowed()) {
                return@onEach
            }
            // The map is moved only when the network is also connected.
            if (RequestInternetDialog.isInternetAllowed() && viewModel.isNetworkConnected()) {
                KoinInjectorHolder.injectFactory<LocationBridge>()?.moveToLocation(
                    poiAddress.lat,
                    poiAddress.lon,
                    getViewMapTag()
                )
                // Because onEach runs its items in order, this pause holds back the next address.
                // Addresses that arrive quickly are applied at most about once per 1.2 s.
                delay(1200)
            }
        }.catch {
            // Any error ends the collection after logging, so later addresses no longer move the
            // map.
            Logger2.w(TAG, "initMap() error=$it")
        }.launchIn(fragment.lifecycleScope)
    }

    /**
     * 初始化MAP视图
     */
    fun initMapView() {
        // Guarded because initMap and onEventUpdated both call this, and the map must be created
        // only once per helper.
        if (mapViewInitialized) {
            Logger2.i(TAG, "initMapView already initialized")
            return
        }

        // 地图显示控制
        binding.mapViewLayout.apply {
            // Dragging is disabled, the top corners are square and the bottom corners are rounded
            // by 16 dp.
            mapDrag = false
            leftTop = 0f
            rightTop = 0f
            val dp16 = context.resources.getDimension(R.dimen.dp_16)
            rightBottom = dp16
            leftBottom = dp16
        }

        // 初始化地图视图（传入当前viewType对应的唯一标签）
        KoinInjectorHolder.injectFactory<LocationBridge>()?.createMapView(
            null,
            fragment,
            binding.mapViewLayout,
            getViewMapTag()
        )

        // Set even when no LocationBridge is available, so no later call retries creation.
        mapViewInitialized = true
    }

    /**
     * 显示指定数据
     */
    fun showWithParams(data: Intent, isTodoMode: Boolean, agendaParams: AgendaParams?, isDayView: Boolean) {
        // Null params keep the previous ones, as explained at mAgendaParams.
        agendaParams?.let { mAgendaParams = it }

        if (isTodoMode) {
            initTodoData(data)
        } else {
            initEventData(data)
        }

        // Only day-view callers get scrolled back to the top of the visible part.
        if (isDayView) {
            scrollToTop(isTodoMode)
        }
    }

    fun showWith(data: Intent, todoMode: Boolean, fromDayView: Boolean) {
        // Passes null params, so the last AgendaParams given to showWithParams are reused.
        showWithParams(data, todoMode, null, fromDayView)
    }

    fun initEventData(data: Intent) {
        // 显示事件UI，隐藏待办UI
        binding.todoRootView.rootView.visibility = View.GONE
        binding.rootView.visibility = View.VISIBLE
        mShowTodoOrEvent = false

        // 初始化ViewModel
        val eventId = viewModel.initData(data, true, mAgendaParams)
        Logger2.i(TAG, "initData() $data, $eventId")
        // A -1 id is only logged; setup continues and the menu listener receives -1.
        if (eventId == -1L) {
            Logger2.w(TAG, "initData() eventId null")
        }

        // 如果是个人资料数据，则设置描述的链接颜色
        if (viewModel.eventInstance.isPersonalProfileData) {
            // Personal profile data gets grey description links and, just below, intercepted
            // touches on the root view.
            binding.descContent.setLinkTextColor(
                ResourcesUtils.getColor(R.color.calendar_month_agendas_line_grey)
            )
        }
        val interceptTouchEvent = viewModel.eventInstance.isPersonalProfileData
        // 个人资料数据时拦截触摸事件
        binding.eventInfoRootView.interceptTouchEvent = interceptTouchEvent
        // 隐藏伪分割线
        binding.navigationTool.dividerView.visibility = View.GONE
        binding.todoRootView.navigationTool.dividerView.visibility = View.GONE

        // 设置菜单监听
        getNavigationTool().setOnNavigationItemSelectedListener {
            // The listener is replaced on every event load so that it carries this load's id.
            onMenuItemSelected(eventId, it)
        }

        // 初始化地图（如果支持）
        if (viewModel.mHasMapAbility) {
            // The map flow is started only when the view model reports map ability.
            initMap()
        }

        // 初始化强提醒switch
        binding.swtForceReminder.switchButton.setTactileFeedbackEnabled(true)

        // 初始化箭头图标
        initArrowIcons()

        // After a delete completes, a DayFragment host is refreshed.
        viewModel.deleteFinishCallback = {
            refreshDayFragment()
        }
    }

    /**
     * 初始化待办事项数据
     */
    fun initTodoData(data: Intent) {
        val taskId: Long
        // For ACTION_VIEW the id is the last path segment of a hierarchical data URI, so
        // .../tasks/42 gives 42. A non-hierarchical or missing URI gives -1. Other actions read
        // the "task_id_for_info" extra, which also defaults to -1.
        if (Intent.ACTION_VIEW == data.action) {
            taskId =
                if (data.data?.isHierarchical == true) ContentUris.parseId(data.data!!) else -1L
        } else {
            taskId =
                IntentExtras.getLongExtra(data, "task_id_for_info", -1L)
        }
        // A missing begin time is passed on as -1.
        val eventBeginTime: Long =
            IntentExtras.getLongExtra(data, "task_begin_time", -1L)

        binding.todoRootView.rootView.visibility = View.VISIBLE
        todoViewModel?.initData(
            eventBeginTime,
            taskId
        )

        // 切换到待办显示状态
        binding.rootView.visibility = View.GONE
        binding.todoRootView.rootView.visibility = View.VISIBLE
        mShowTodoOrEvent = true
    }

    /**
     * 显示EventReminderDialog
     */
    private fun showReminderDialogPost(reminderData: ReminderConfig) {
        activity?.let {
            // The tablet variant passes an extra true flag; it otherwise takes the same config
            // fields as showReminderDialog.
            reminderDialog = CommonDialogView.createEventReminderDialogWithFlag(
                it,
                reminderData.key,
                reminderData.defaultSelectedKey,
                reminderData.defaultReminders,
                reminderData.listener,
                true
            )
        }
    }

    /**
     * 显示提醒对话框
     */
    fun showReminderDialogDelayed() {
        // Posting to the reminder row defers the dialog until after that view's pending work on
        // the main thread.
        reminderData?.let { data ->
            binding.reminderItemsContainer.post {
                showReminderDialogPost(data)
            }
        }
    }

    /**
     * 显示ShowReminderDialog
     */
    fun showReminderDialog() {
        // Without stored config or an activity, nothing is shown.
        reminderData?.let { data ->
            activity?.let {
                reminderDialog = CommonDialogView.createEventReminderDialog(
                    it,
                    data.key,
                    data.defaultSelectedKey,
                    data.defaultReminders,
                    data.listener
                )
            }
        }
    }

    /**
     * 初始化箭头图标
     */
    fun initArrowIcons() {
        // The repeat and inviter arrows follow layout direction through RtlHelper. The reminder
        // arrow always uses the up-and-down icon.
        RtlHelper.getInstance().setArrowImage(binding.ivArrowRepeat)
        RtlHelper.getInstance().setArrowImage(binding.ivArrowInviter)
        binding.ivArrowReminder.setImageResource(R.drawable.up_and_down_arrows)
    }

    /**
     * 显示删除确认对话框
     */
    fun showServiceEventDeleteConfirmDialog(eventId: Long) {
        Logger2.w(TAG, "showServiceEventDeleteConfirmDialog() eventId=$eventId")
        // An id of -1 means no event to delete.
        if (eventId == -1L) return

        fragment.activity?.let { a ->
            val alertDialog = COUIAlertDialogBuilder(a, R.style.COUIAlertDialog_Bottom)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setNegativeButton(android.R.string.cancel, null)
                .setTitle(R.string.delete_schedule)
                .setMessage(R.string.event_delete_forever_title)
                .create()
            // Delete is added as the neutral button after create, and it deletes through
            // ServiceEventUtils with the application context.
            alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                ResourcesUtils.getString(R.string.delete)
            ) { _, _ ->
                ServiceEventUtils.delete(OPlusCalendarApplication.getApplication(), eventId)
            }
            alertDialog.show()
        }
    }

    fun showLoadingDialog() {

        // The first call builds and shows the dialog. Later calls only show it again when it is
        // hidden, so at most one loading dialog exists per helper.
        if (loadingDialog == null) {
            // 显示操作进度提醒框
            activity?.let { a ->
                loadingDialog =
                    COUIAlertDialogBuilder(a, R.style.COUIAlertDialog_Rotating_AutoPlay)
                        .setTitle(R.string.loading_dialog_syncing)
                        .setCancelable(false)
                        .show()
            }
        } else if (!loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    /**
     * 显示服务事件提醒选择对话框
     */
    fun showServiceEventReminderSelect(checkedIndex: Int) {
        Logger2.w(TAG, "showServiceEventReminderSelect() checkedIndex=$checkedIndex")
        // Missing reminder labels give an empty list. The chosen index goes to
        // updateReminderMinutes.
        fragment.activity?.let { a ->
            SingleChoiceDialogUtil.showSingleChoiceDialog(
                a,
                ResourcesUtils.getString(R.string.preferences_default_reminder_title),
                "",
                viewModel.mGeneralReminderData?.labels?.toTypedArray() ?: arrayOf(),
                checkedIndex
            ) { which ->
                viewModel.updateReminderMinutes(which)
            }
        }
    }

    /**
     * 初始化待办监听与观察者
     */
    fun initTodo() {
        initTodoListeners()
        registerTodoCallbacks()
    }

    companion object {
        private const val TAG = "EventInfoViewHelper"

        // Read by the flow collectors and listeners of this helper (UiChangeFilterCollector,
        // ReminderSelectListener...).
        @JvmStatic
        fun getViewModel(helper: EventInfoViewHelper): EventInfoViewModel = helper.viewModel

        @JvmStatic
        fun getTodoViewModel(helper: EventInfoViewHelper): TodoInfoViewModel? = helper.todoViewModel

        @JvmStatic
        fun getBinding(helper: EventInfoViewHelper): EventInfoViewLayoutBinding = helper.binding

        /** The todo's reminder list for its current all-day state, changed in place by ReminderSelectListener. */
        @JvmStatic
        fun getReminders(helper: EventInfoViewHelper): MutableList<TaskReminderEntity> {
            val todoViewModel = helper.todoViewModel ?: return mutableListOf()
            // A null all-day value selects the general reminders, the same rule as
            // getAllDayOrGeneralReminders.
            return if (todoViewModel.allDayFlow.value == true) todoViewModel.allDayReminders else todoViewModel.generalReminders
        }

        /**
         * A single shared 1 by 1 pixel rectangle, used as launch bounds.
         */
        private val ONE_PIXEL_RECT: Rect = Rect(0, 0, 1, 1)

        /**
         * 创建以 1 像素浮窗启动所需的 Bundle
         */
        @JvmStatic
        fun createFlexibleBundle(): Bundle? {
            // The launch bounds are set to one pixel, and three flexible-launch keys (start
            // flexible, not descendant, bounds 1) go into an extra bundle.
            val options = ActivityOptions.makeBasic().apply {
                setLaunchBounds(ONE_PIXEL_RECT)
            }
            val basic = bundleOf()
            basic.putBoolean("androidx.activity.StartFlexibleActivity", true)
            basic.putBoolean("androidx.activity.FlexibleDescendant", false)
            basic.putInt("androidx.activity.FlexibleBounds", 1)
            // Returns null when the window manager has no instance.
            return FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(options, basic)
        }

        @JvmStatic
        fun parseEditEventIntent(data: Intent?): CalEvent? {
            // A null intent gives null. Otherwise missing extras default to -1 for the id and
            // start time and to an empty title.
            data ?: return null
            return CalEvent().apply {
                eventId =
                    IntentExtras.getLongExtra(data, "event_id", -1L)
                title =
                    IntentExtras.getStringExtra(data, "event_title") ?: ""
                startMillis = IntentExtras.getLongExtra(data, "instance_start_time", -1L)
                Logger2.i(
                    TAG,
                    "parseEditEventIntent() $eventId $title $startMillis"
                )
            }
        }
    }
}
