/*
 * Shows a single calendar event and lets the user edit, share or delete it, answer an invitation,
 * set reminders, and open a map, weather, a meeting link or the linked notes. onCreate first
 * checks the statement and calendar permission. initData2 then loads the event from the intent
 * into EventInfoViewModel, and registorUIChangeLiveDataCallBack connects the view model's LiveData
 * and flows to dialogs, menus and the map. The toolbar and the bottom navigationTool share menu
 * ids: inflateTitleMenu fills both, setToolbarItemVisible toggles an item in both, and both click
 * paths run the same actions. UiHandler debounces scroll animation and note refreshes on the main
 * thread. onDestroy undoes the content observer, network callback and map scene.
 */
package com.coloros.calendar.app.event.eventinfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MenuRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.iterator
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.packages.PackageUtils
import callback.ActivityFinishCallback
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.android.calendar.AllInOneActivity
import com.android.calendar.CalendarController
import com.android.calendar.card.CalendarCardDataHelper
import com.android.calendar.customviews.PermissionSettingView
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.dayeventlist.DayEventsListActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.removableapp.RemovableAppHelper
import com.android.calendar.oppo.utils.SuperLinkUtils
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.android.calendar.oppo.utils.WeakHandler
import com.coloros.calendar.app.app.AppFrontAndBackHandle
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter
import com.coloros.calendar.app.event.eventinfo.mini.EventContinueManager
import com.coloros.calendar.app.event.eventinfo.viewmodel.RelatedNotesViewModel
import com.coloros.calendar.app.event.share.ShareTypeDialog
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivityEventInfoBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.coloros.calendar.foundation.utillib.extension.loadRoundedImage
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.foundation.utillib.extension.updateNavigationBarColor
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.MapService
import com.coloros.calendar.framework.dependeninjectability.injection.NoteService
import com.coloros.calendar.framework.dependeninjectability.injection.WeatherService
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.RtlHelper
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras as IntentUtils
import com.coloros.calendar.utils.NavigationViewUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.SingleChoiceDialogUtil
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.util.NetworkUtils
import app.util.NoteIntentUtils
import device.OsVersionUtils
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import log.Logger2 as CalendarLog
import map.MapJumpListener
import app.system.PermissionUtils
import permissionrequest.PermissionRequester
import toast.ToastHelper as ToastUtils
import calendar.sheet.model.ReminderConfig as ReminderDialogEvent

/**
 * Most event state lives in EventInfoViewModel; the fields below hold only the dialogs, handlers
 * and system registrations that this screen owns and must release.
 */
class EventInfoActivity : OBaseActivity<ActivityEventInfoBinding, EventInfoViewModel>() {

    /**
     * Built once by showSyncingDialog and reused after that; it is dismissed when
     * showDeleteSyncingDialog turns false.
     */
    private var syncDialog: AlertDialog? = null

    /**
     * At most one link dialog is kept: each new showSuperLinkJump value dismisses the previous
     * dialog before a new one is created and shown.
     */
    private var superLinkDialog: Dialog? = null

    /**
     * The delete sheet. Its isShowing state blocks a second sheet and is checked by
     * dismissRunnable after a configuration change.
     */
    private var bottomSheetDialog: AlertDialog? = null

    /**
     * The last reminder dialog built. onConfigurationChanged dismisses it and rebuilds it from
     * pendingReminderInfo while it is showing.
     */
    private var reminderDialog: EventReminderDialog? = null

    /**
     * The last reminder config received from the view model, kept so the dialog can be rebuilt
     * after rotation. Both reminder builders return without doing anything while it is null.
     */
    private var pendingReminderInfo: ReminderDialogEvent? = null

    /**
     * Assigned in onSetContentView. The navigation-bar coloring in onCreate reads it after the
     * content view is set.
     */
    var rootLayoutView: View? = null
        private set

    /**
     * Created in onCreate. Before that, the scroll listener falls back to a bare Message and the
     * notes observer skips its null handler.
     */
    var uiHandler: UiHandler? = null
        private set

    /**
     * Becomes true in initMapView. onActivityResult checks it so that an edited event creates the
     * map view only if none exists yet.
     */
    private var mapInitialized: Boolean = false

    /**
     * The last scroll offset seen. The listener compares against it so isScrolling is set only
     * when the position really moved.
     */
    private var lastScrollY: Int = 0

    /**
     * Read before the redirect check, so goHome can forward the caller even when the page finishes
     * at once.
     */
    private var callingPackage: String? = null

    /**
     * Set only when this page registers its own network callback; otherwise it stays null and
     * onDestroy skips the unregister.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Edge flag for cloud recovery: it becomes true only on a reconnect while logged in with sync
     * on, so recovery fires once per reconnect. onLost clears it.
     */
    var networkConnected: Boolean = false
        private set

    /**
     * Pause after each map move. Because the collector suspends during it, addresses arriving
     * quickly are applied at most once every 1200 ms.
     */
    private val delayMillis: Long = 1200L

    private val scrollListener: NestedScrollView.OnScrollChangeListener =
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val currentScrollY: Int = binding.contentView.scrollY
            // Each callback drops any pending ANIM_VIEW and reschedules it 250 ms later, so the
            // animation runs once the scroll position has stopped changing, once per pause rather
            // than once per callback.
            if (lastScrollY != currentScrollY) {
                viewModel?.isScrolling = true
                lastScrollY = currentScrollY
            }
            // When uiHandler is still null, a plain Message is built and then never sent, because
            // the run block below is skipped.
            val msg: Message = uiHandler?.obtainMessage() ?: Message()
            msg.what = UiHandler.ANIM_VIEW
            uiHandler?.run {
                removeMessages(UiHandler.ANIM_VIEW)
                sendMessageDelayed(msg, 250)
            }
        }

    /**
     * Started on first access. onDestroy quits it with quitSafely after handlerLazy's queue is
     * cleared.
     */
    private val handlerThreadLazy: Lazy<HandlerThread> = lazy {
        HandlerThread("goto_location_map").apply {
            start()
        }
    }

    /**
     * Bound to the background thread's looper, so reading handlerLazy.value also creates and
     * starts that thread.
     */
    private val handlerLazy: Lazy<Handler> = lazy {
        Handler(handlerThreadLazy.value.looper)
    }

    /**
     * Runs on the main looper. Each change replaces any pending RELATION_NOTES_LIST message with a
     * new one 300 ms later, so a burst of notifications leads to a single relationNotes(true)
     * reload.
     */
    private val notesObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            // Returning true means changes that this process makes to the notes provider are
            // delivered here too.
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean) {
                CalendarLog.d(TAG, "notes change selfChange=$selfChange")
                val handler: UiHandler? = messageHandler
                if (handler != null) {
                    if (handler.hasMessages(UiHandler.RELATION_NOTES_LIST)) {
                        handler.removeMessages(UiHandler.RELATION_NOTES_LIST)
                    }
                    val m: Message = Message.obtain()
                    m.what = UiHandler.RELATION_NOTES_LIST
                    handler.sendMessageDelayed(m, 300)
                }
            }
        }

    /**
     * Built on first use through the permissionHelper delegate declared further down.
     */
    private val permissionHelperLazy = lazy { PermissionRequester(this, PermissionListener()) }

    /**
     * Registered with a default NetworkRequest, and only when AllInOneActivity is not already
     * monitoring the network.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            CalendarLog.d(
                TAG,
                "network connect: " + NetworkUtils.isNetworkConnected(this@EventInfoActivity) + ", isNetworkConnected: " + networkConnected
            )
            // Example: networkConnected is false, a network comes up, and the user is logged in
            // with sync on; the flag becomes true and recovery is triggered if cloud sync is
            // enabled. If the user is not logged in, the flag stays false and every later
            // capability change checks again.
            if (!networkConnected && NetworkUtils.isNetworkConnected(this@EventInfoActivity)) {
                // 网络已连接
                val caledarOn = CloudSyncManager.getInstance()
                if (caledarOn.isLoggedIn() && caledarOn.isSyncEnabled()) {
                    networkConnected = true
                    if (SyncInterfaceHelper.isCloudSyncEnabled) {
                        Injector.injectFactory<CloudSyncBridge>()?.trigRecoveryNow(3)
                    }
                }
            }
        }

        // Clearing the flag lets the next capability change count as a reconnect.
        override fun onLost(network: Network) {
            super.onLost(network)
            networkConnected = false
            CalendarLog.d(TAG, "network lost")
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_event_info
    }

    override fun needTransparentNavigation(): Boolean {
        return false
    }

    override fun getNavigationBackgroundRes(): Int {
        return R.color.label_calendar_bg
    }

    override fun setActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setTitle("")
    }

    /**
     * In panel mode the toolbar turns compact and the bottom tool appears if it should be shown.
     * Otherwise the bottom tool is hidden, or the toolbar menu is cleared when the tool is not
     * meant to show. The header title is 20sp when the flexible window fits and 28sp when it does
     * not.
     */
    override fun updatesSpace() {
        super.updatesSpace()

        if (isFollowingPanel()) {
            binding.toolbar.setToolbarCompact(true)
            if (isNavigationToolShown()) {
                binding.navigationTool.visibility = View.VISIBLE
            }
        } else {
            if (isNavigationToolShown()) {
                binding.navigationTool.visibility = View.GONE
            } else {
                binding.toolbar.clearMenu()
            }
            binding.toolbar.setToolbarCompact(false)
        }
        // Note that this stores the flexible-window check alone, not isFollowingPanel, which also
        // requires isZoomWindowRootActivity.
        viewModel.isFollowingPanel.value = isFlexibleActivity()
        CalendarLog.d(
            TAG,
            "isFollowingPanel  ${viewModel.isFollowingPanel.value}   ${viewModel.showNavigationTool.value}"
        )
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            binding.header.title
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_20))
        } else {
            binding.header.title
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_28))
        }
    }

    /**
     * Returns early when checkFinishWhenUnFold has already closed the page. The delete-sheet check
     * is re-posted 100 ms later on whichever view hosts the sheet, with any earlier post removed,
     * so only one is pending at a time.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CalendarLog.d(TAG, "onConfigurationChanged() newConfig=$newConfig")
        if (checkFinishWhenUnFold()) return
        viewModel.updateMeeting()
        val view: View = if (isFollowingPanel()) binding.navigationTool else binding.rootLayout
        view.removeCallbacks(dismissRunnable)
        view.postDelayed(dismissRunnable, 100)
        // The reminder dialog is rebuilt only while it is showing and mUiSizeChangeHandle reports
        // no state change; large screens post the rebuild, other screens build it at once.
        if (reminderDialog != null && reminderDialog?.isShowing() == true && mUiSizeChangeHandle.isStateChanged() == false) {
            // 模式和横竖屏切换后 强行销毁并重新显示提醒弹框
            reminderDialog?.dismiss()
            if (DeviceHelper.isLargeScreen()) {
                postReminderDialog()
            } else {
                showReminderDialogNow()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Notification-permission results go only to the permission requester; all other results
        // go to the base class and the permission settings view.
        if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            binding.permissionSettingsView.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled edit, repeat or notes screen leaves the page
        // unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_FOR_REPEAT_DATA ->
                    viewModel.setRepeatData(data)
                REQUEST_CODE_FOR_UPDATE_EVENT -> {
                    // 地图尚未初始化时，在更新事件后开始初始化
                    if (RequestInternetDialog.isInternetAllowed() && !mapInitialized) {
                        initMapView(null)
                    }
                    viewModel.updateEvent(data)
                }
                REQUEST_CODE_FOR_UPDATE_NEW_NOTES ->
                    viewModel.relationNotes(true)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before the redirect check so that goHome can pass it along even on the early-exit
        // path.
        callingPackage = getCallingPackage()

        // A false result means super.onCreate already ran with a null bundle and the activity is
        // finishing, so no binding setup may follow.
        if (!redirectMultiWindowIf()) {
            return
        }

        super.onCreate(savedInstanceState)
        // This extra decides only the logging and the back animation here; finish asks
        // viewModel.isFormCard() instead.
        val isFormCard: Boolean = IntentUtils.getBooleanExtra(intent, IS_FORM_CARD, false)
        val cardId: String = IntentUtils.getStringExtra(intent, INDEX_CODE_ID) ?: ""
        viewModel.cardIndex = cardId
        viewModel.isFromTabletOpt = IntentUtils.getBooleanExtra(intent, IS_LAUNCH_FROM_TABLET_OPT, false)
        CalendarLog.d(TAG, "onCreate, isFormCard: $isFormCard")
        this.initData2(savedInstanceState)
        mActionBar.setTitle(R.string.event_info)
        if (viewModel.eventInstance.isPersonalProfileData) {
            binding.descContent.setLinkTextColor(getColor(R.color.calendar_month_agendas_line_grey))
        }
        // Personal-profile events get grey link text and a root view that intercepts touches.
        binding.eventInfoRootView.interceptTouchEvent =
            viewModel.eventInstance.isPersonalProfileData
        // Every id, known or unknown, returns true, so each tap counts as a selection. The actions
        // match onOptionsItemSelected.
        binding.navigationTool.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.info_action_edit -> {
                    editEvent()
                    true
                }
                R.id.info_action_share -> {
                    // The share dialog gets a fresh EventInfo filled with the event's uri, begin,
                    // end, profile flag and id.
                    val info = EventInfo()
                    info.mUri = viewModel.eventInstance.mUri
                    info.mBegin = viewModel.eventInstance.begin
                    info.mEnd = viewModel.eventInstance.end
                    info.mIsPersonalProfileData = viewModel.eventInstance.isPersonalProfileData
                    info.mId = viewModel.eventInstance.eventId
                    ShareTypeDialog.show(this, info)
                    true
                }
                R.id.info_action_delete -> {
                    DataReport.reportAgendaDeleteClick()
                    viewModel.deleteEvent()
                    true
                }
                R.id.info_action_go_contact -> {
                    CalendarNavigation.startBirthdayDetailActivity(
                        this,
                        viewModel.eventInstance.eventId,
                        viewModel.eventInstance.begin,
                        viewModel.eventInstance.end,
                        CalendarController.getInstance(this).getTime(),
                        true
                    )
                    true
                }
                else -> true
            }
        }

        binding.btnAccept.setOnClickListener {
            // The flag is set before the IO launch so repeated taps start acceptInvitation only
            // once; it is not reset here.
            if (!viewModel.isDealAccept) {
                viewModel.isDealAccept = true
                lifecycleScope.launch(Dispatchers.IO) { viewModel.acceptInvitation() }
            }
        }
        binding.btnReject.setOnClickListener {
            // Same single-launch guard as for accepting, using the separate isDealReject flag.
            if (!viewModel.isDealReject) {
                viewModel.isDealReject = true
                lifecycleScope.launch(Dispatchers.IO) { viewModel.rejectInvitation() }
            }
        }
        binding.llInviteCalendar.setOnClickListener { viewModel.inviteAttendee() }
        // The notes linked to the event; the list comes back changed when the user removed some.
        binding.header.mutatorsTagLl.setOnClickListener {
            val notes = Intent(this, RelatedNotesActivity::class.java)
                .putExtra(RelatedNotesViewModel.KEY_EVENT, viewModel.eventInstance as Parcelable)
                .putExtra(RelatedNotesViewModel.KEY_EVENT_ENTITY, viewModel.eventInstance.event as Parcelable)
            startActivityForResult(notes, REQUEST_CODE_FOR_UPDATE_NEW_NOTES)
        }

        uiHandler = UiHandler(this)
        // networkConnected starts from the current state. If the device is already online, the
        // first capability change does not count as a reconnect and triggers no recovery.
        if (!AllInOneActivity.isMonitoringNetwork()) {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            networkConnected = NetworkUtils.isNetworkConnected(this)
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
        }

        // 初始化地图信息
        if (viewModel.mHasMapAbility) {
            initMap()
        }
        CalendarCardDataHelper.cardDataStatistics(intent)
        binding.swtForceReminder.switchView.setTactileFeedbackEnabled(true)
        initArrowIcons()

        // On newer OS versions with the bottom tool shown in panel mode, the navigation bar takes
        // the page color and the root gets bottom padding equal to the inset; otherwise the
        // padding is zero.
        if (OsVersionUtils.isNewVersion()) {
            if (isNavigationToolShown()&&isFollowingPanel()) {
                updateNavigationBarColor(
                    resources.getColor(navigationBackgroundRes),
                    true,
                    view = rootLayoutView
                )
                binding.rootLayout.setPadding(
                    0,
                    0,
                    0,
                    getBottomInset(
                        binding.rootLayout
                    )
                )
            } else {
                updateNavigationBarColor(
                    resources.getColor(navigationBackgroundRes),
                    false,
                    view = rootLayoutView
                )
                binding.rootLayout.setPadding(0, 0, 0, 0)
            }
        }
        // Seeded before the listener is attached, so the first callback does not count the
        // starting offset as a scroll.
        lastScrollY = binding.contentView.scrollY
        binding.contentView.run {
            setOnScrollChangeListener(scrollListener)
        }
        NavigationViewUtils.adaptNavigationView(binding.navigationTool)
        // Card launches turn off the root back animation and end through finishAction.
        if (isFormCard) {
            enableRootViewBackAnim(false, finishAction)
        }
    }

    // 条件不满足时跳转首页并结束当前页面
    private fun redirectMultiWindowIf(): Boolean {
        // Continues only when no statement must be shown and calendar permission is granted.
        // Otherwise super.onCreate is run here with no saved state, because the activity must
        // still complete creation before it finishes; then AllInOneActivity is opened and the page
        // closes.
        if (!CommonUtils.isNeedToShowStatement() && PermissionUtils.hasCalendarPermission()) {
            return true
        }
        super.onCreate(null)
        goHome()
        finish()
        return false
    }

    /**
     * For the countdown-card action, the id and locality arrive as string extras. Example:
     * event_id "42" and isLocal "true" rewrite the intent data to the local events uri with 42
     * appended. An id of 0 or below leaves the data as it was. The home intent clears the task and
     * carries the original intent and the caller.
     */
    private fun goHome() {
        if (intent.action == "android.intent.action.card.COUNTDOWN_CARD") {
            val eventId: Long = IntentUtils.getStringExtra(intent, EXTRA_EVENT_ID)?.toLong() ?: -1L
            val isLocal: Boolean = IntentUtils.getStringExtra(intent, "isLocal")?.toBoolean() ?: false
            if (eventId > 0L) {
                intent.data = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), eventId)
            }
        }
        val home = Intent(this, AllInOneActivity::class.java)
        home.action = "com.ralrazo.action.VIEW_EVENT"
        home.data = intent.data
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        home.putExtra("VIEW_EVENT_DATA", intent)
        home.putExtra("KEY_CALL_PACKAGE", callingPackage)
        startActivity(home)
    }

    /**
     * The saved bundle is stored before initData so the view model can restore from it. An id of
     * -1 means no event: the countdown card is notified, a toast is shown, custom-event callers
     * get RESULT_CANCELED, and the page finishes.
     */
    fun initData2(savedInstanceState: Bundle?) {
        CalendarLog.d(TAG, "EventInfoActivity OnCreate $intent")
        viewModel.savedInstanceState = savedInstanceState
        val eventId: Long = viewModel.initData(intent)
        viewModel.initCardCountDownEntity(eventId)
        if (eventId == -1L) {
            viewModel.notifyCountdownCardUpdate()
            CalendarLog.w(TAG, "No event id")
            Toast.makeText(this, R.string.event_not_found, Toast.LENGTH_SHORT).show()
            if ("android.provider.calendar.action.HANDLE_CUSTOM_EVENT" == intent?.action) {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    private fun isZoomWindowRootActivity(): Boolean {
        // When the page was not started for a result there is no calling activity, so the null
        // class name differs from the list's name and the result is true.
        val callingActivity: ComponentName? = getCallingActivity()
        // Only a launch for result from DayEventsListActivity makes this false.
        return callingActivity?.className != DayEventsListActivity::class.java.name
    }

    override fun onPause() {
        super.onPause()
        if (viewModel.mHasMapAbility) {
            // MAP_SCENE identifies this screen to MapService in every lifecycle call.
            Injector.injectFactory<MapService>()?.onPause(MAP_SCENE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.mHasMapAbility) {
            Injector.injectFactory<MapService>()?.onResume(MAP_SCENE)
            if (PermissionUtils.hasCalendarPermission()) {
                // 发送权限状态
                viewModel.permissionStatus(PermissionSettingView.PermissionStatus.PERMISSION_STATUS)
            }
        }
        CalendarLog.d(TAG, "onResume()")

        viewModel.reportResumeShowAdEvent()

        // Refreshed on resume so the map-jump button follows the current theme color.
        updateJumpButtonColor()
    }

    override fun onSetContentView() {
        super.onSetContentView()
        // Looked up after the base class sets the content view; onCreate later uses it for
        // navigation-bar coloring.
        rootLayoutView = findViewById<View>(R.id.root_layout)
        if (OsVersionUtils.isNewVersion()) {
            updateNavigationBarColor(
                resources.getColor(navigationBackgroundRes),
                false,
                view = rootLayoutView
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all messages keeps delayed ANIM_VIEW or RELATION_NOTES_LIST messages from
        // reaching the view model after destruction.
        uiHandler?.removeCallbacksAndMessages(null)
        handlerLazy.value.removeCallbacksAndMessages(null)
        handlerThreadLazy.value.quitSafely()
        application.contentResolver.unregisterContentObserver(notesObserver)
        // connectivityManager is null when no callback was registered, so nothing is unregistered
        // in that case.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        if (viewModel.mHasMapAbility)
            Injector.injectFactory<MapService>()?.onDestroy(MAP_SCENE)
        CalendarController.removeInstance(this)
        // Detaches the scroll listener, which refers to this activity's binding and handler.
        binding.contentView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        CalendarCardDataHelper.cardDataStatistics(intent)
        setIntent(intent)
        CalendarLog.d(TAG, "onNewIntent")
        // The old saved bundle is dropped so the new intent's event is loaded fresh. The id that
        // parseAndLoadEvent returns then sets up the countdown entity.
        viewModel.savedInstanceState = null
        viewModel.parseAndLoadEvent(intent, true).also { currentId ->
            viewModel.initCardCountDownEntity(currentId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (viewModel.mHasMapAbility) {
            // Gives MapService the outgoing bundle so it can save the map state for this scene.
            Injector.injectFactory<MapService>()?.onSaveInstanceState(outState, MAP_SCENE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled ids return true after their action; any other id goes to the base class.
        when (item.itemId) {
            R.id.info_action_edit -> editEvent()
            R.id.info_action_share -> {
                val info = EventInfo()
                info.mUri = viewModel.eventInstance.mUri
                info.mBegin = viewModel.eventInstance.begin
                info.mEnd = viewModel.eventInstance.end
                info.mIsPersonalProfileData = viewModel.eventInstance.isPersonalProfileData
                info.mId = viewModel.eventInstance.eventId
                ShareTypeDialog.show(this, info)
            }
            R.id.info_action_delete -> {
                DataReport.reportAgendaDeleteClick()
                viewModel.deleteEvent()
            }
            R.id.info_action_go_contact -> CalendarNavigation.startBirthdayDetailActivity(
                this,
                viewModel.eventInstance.eventId,
                viewModel.eventInstance.begin,
                viewModel.eventInstance.end,
                CalendarController.getInstance(this).getTime(),
                true
            )
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    override fun customFinish(): Boolean {
        // A page that is the zoom-window root returns false; otherwise the base class decides.
        return if (isZoomWindowRootActivity()) {
            false
        } else {
            super.customFinish()
        }
    }


    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Notes list: the section shows only when the list is non-empty, and the adapter receives
        // the whole list each time.
        val adapter = MeetingNotesListAdapter()
        binding.meetingNotesAdapter = adapter
        viewModel.observableNotesList.observe(this) {
            CalendarLog.d(TAG, "notelist =$it")
            viewModel.showNotes.value = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setItems(it)
            CalendarLog.d(TAG, "adapter count=" + adapter.itemCount)
        }
        observeViewModel()
        // Flows collected in lifecycleScope stop when the activity is destroyed. Map and weather
        // clicks are ignored while the page is finishing.
        viewModel.clickMap.filter { !isFinishing }.onEach {
            toMap()
        }.launchIn(lifecycleScope)

        viewModel.clickWeather.filter { !isFinishing }.onEach {
            openWeather()
        }.launchIn(lifecycleScope)

        // Only the bottom corners are rounded, with a dp_16 radius, to fit the card below the map.
        viewModel.mapImage
            .filterNotNull()
            .onEach { file: File ->
                val radius: Float = resources.getDimensionPixelSize(R.dimen.dp_16).toFloat()
                binding.mapImage.loadRoundedImage(file, bottomLeft = radius, bottomRight = radius)
            }.launchIn(lifecycleScope)

        // Opens a single-choice dialog with index 0 preselected and passes the chosen index to
        // modifySimpleRepeatEvent.
        viewModel.modifyRepeatRule.onEach {
            SingleChoiceDialogUtil.showSingleChoiceDialog(
                this,
                getString(R.string.delete_recurring_event_title1),
                null,
                resources.getStringArray(R.array.modify_repeat_event),
                0
            ) { which ->
                viewModel.modifySimpleRepeatEvent(which)
            }
        }.launchIn(lifecycleScope)

        // In panel mode with the tool shown, the bar uses label_calendar_bg and on API 30+ the
        // root gets bottom-inset padding. Otherwise the bar takes the root background color, the
        // tool is hidden, and the toolbar menu is cleared when the flag is false.
        viewModel.showNavigationTool.filterNotNull().onEach {
            val color: Int = (binding.rootView.background as ColorDrawable).color
            if (isFollowingPanel() && it) {
                val color: Int = resources.getColor(R.color.label_calendar_bg)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    updateNavigationBarColor(
                        color,
                        true,
                        binding.rootLayout
                    )
                    binding.rootLayout.setPadding(
                        0,
                        0,
                        0,
                        getBottomInset(
                            binding.rootLayout
                        )
                    )
                }
                updateNavigationBarColor(
                    color,
                    true,
                    binding.rootLayout
                )
                binding.navigationTool.visibility = View.VISIBLE
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    updateNavigationBarColor(
                        color,
                        false,
                        binding.rootLayout
                    )
                }
                updateNavigationBarColor(
                    color,
                    false,
                    binding.rootLayout
                )
                binding.navigationTool.visibility = View.GONE
                if (!it)
                    binding.toolbar.clearMenu()
            }
        }.launchIn(lifecycleScope)
        observeUiEvents()
    }

    fun observeViewModel() {
        // The event of the intent is not (or no longer) in the calendar.
        viewModel.showNoEventView.observe(this) { show ->
            if (show && !isFinishing) {
                Toast.makeText(this, R.string.event_not_found, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        // On large screens the dialog is built after a post on the reminder container, so it comes
        // after the pending layout pass; elsewhere it is built at once. The config is kept for
        // rebuilds.
        viewModel.ue.eventReminderDialogEvent.observe(this) {
            pendingReminderInfo = it
            if (DeviceHelper.isLargeScreen()) {
                postReminderDialog()
            } else {
                showReminderDialogNow()
            }
        }
        viewModel.ue.deleteEventDialogEvent.observe(this, Observer {
            it.sheetItem?.entity = it.eventInstance
            // The entity is still bound when a sheet is already showing; only the second sheet is
            // skipped.
            if (bottomSheetDialog?.isShowing == true) return@Observer
            bottomSheetDialog = if (isFollowingPanel())
                CommonDialogView.showStyledInstanceDialog(
                    this, it.eventInstance, it.sheetItem, null,
                    binding.navigationTool
                )
            else
                CommonDialogView.showStyledInstanceDialog(
                    this, it.eventInstance, it.sheetItem, null,
                    binding.rootView
                )
        })
        // Picks the menu with or without the edit item; inflateTitleMenu replaces the toolbar menu
        // each time.
        viewModel.showEditMenu.observe(this) { b ->
            if (b) {
                inflateTitleMenu(R.menu.event_info_title_bar)
            } else {
                inflateTitleMenu(R.menu.event_info_no_edit_title_bar)
            }
        }
        // Toggles the share item in both the bottom tool and the toolbar so the two stay in step.
        viewModel.showShareMenu.observe(this, FunctionObserver { b ->
            (CalendarLog.d(TAG, "showShareMenu $b"))
            setToolbarItemVisible(b!!, binding.navigationTool.menu, R.id.info_action_share)
            setToolbarItemVisible(b, binding.toolbar.menu, R.id.info_action_share)
        })
        viewModel.showDeleteMenu.observe(this) { show ->
            setToolbarItemVisible(show, binding.navigationTool.menu, R.id.info_action_delete)
            setToolbarItemVisible(show, binding.toolbar.menu, R.id.info_action_delete)
        }
        // The contact menu is inflated only on true; a false value leaves the current menu alone.
        viewModel.showGoContact.observe(this, FunctionObserver { b ->
            if (b!!) {
                inflateTitleMenu(R.menu.event_info_go_contact_title_bar)
            }
        })
        // True shows the shared syncing dialog; false dismisses it only while it is showing.
        viewModel.showDeleteSyncingDialog.observe(this) { show ->
            if (show) {
                showSyncingDialog()
            } else {
                if (syncDialog != null && syncDialog!!.isShowing) {
                    syncDialog!!.dismiss()
                }
            }
        }
        viewModel.showSuperLinkJump.observe(this) { linkInfo ->
            if (superLinkDialog != null) {
                superLinkDialog!!.dismiss()
                superLinkDialog = null
            }
            superLinkDialog =
                SuperLinkUtils.createJumpDialog(this, linkInfo.text, linkInfo.link)
            superLinkDialog?.show()
        }
    }

    fun initMap() {
        // onStart creates the map view when collection begins, if internet use is allowed. Each
        // non-null address moves the map only when internet is allowed and the view model reports
        // a connection, then pauses. The empty catch ends collection quietly on any error from
        // upstream.
        viewModel.address.filterNotNull()
            .onStart {
                if (RequestInternetDialog.isInternetAllowed()) {
                    initMapView(null)
                }
            }.onEach { address: PoiAddress ->
                if (!RequestInternetDialog.isInternetAllowed()) {
                    return@onEach
                }
                if (RequestInternetDialog.isInternetAllowed() && viewModel.isNetworkConnected()) {
                    Injector.injectFactory<MapService>()?.moveToLocation(
                        address.lat,
                        address.lon,
                        MAP_SCENE
                    )
                    delay(delayMillis)
                }
            }.catch {
            }
            .launchIn(lifecycleScope)
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // Dragging is turned off and the bottom corners are rounded by 12dp before MapService
        // builds the view for this scene.
        val mapViewLayout: MapFrameLayout = binding.mapViewLayout
        mapViewLayout.mapDrag = false
        mapViewLayout.rightBottom = mapViewLayout.context.resources.getDimension(R.dimen.dp_12)
        mapViewLayout.leftBottom = mapViewLayout.context.resources.getDimension(R.dimen.dp_12)
        Injector.injectFactory<MapService>()?.createMapView(savedInstanceState, this, binding.mapViewLayout, MAP_SCENE)
        mapInitialized = true
    }

    /**
     * Runs after a configuration change: if a delete sheet is showing, it is dismissed and
     * deleteEvent is called again.
     */
    private val dismissRunnable: Runnable = Runnable {
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog!!.dismiss()
            viewModel.deleteEvent()
        }
    }

    fun initArrowIcons() {
        // The repeat and inviter arrows are set to match the layout direction; the reminder row
        // uses an up-and-down icon.
        RtlHelper.getInstance().setArrowImage(binding.ivArrowRepeat)
        RtlHelper.getInstance().setArrowImage(binding.ivArrowInviter)
        binding.ivArrowReminder.setImageResource(R.drawable.up_and_down_arrows)
    }

    fun updateJumpButtonColor() {
        val alertColor: Int = ThemeColorUtils.getThemeColor(this)
        // The fill uses the theme color at alpha 39 of 255, about 15%. Example: theme 0xFF3366FF
        // gives 0x273366FF, while the text keeps the full color.
        val backgroundColor: Int = Color.argb(39, Color.red(alertColor), Color.green(alertColor), Color.blue(alertColor))
        binding.jumpMapAppRight.setDrawableColor(backgroundColor)
        binding.jumpMapAppRight.setTextColor(alertColor)
    }

    /**
     * Adapts a lambda to an Observer of nullable Boolean, so a null value reaches the lambda
     * unchanged.
     */
    class FunctionObserver(private val function: (Boolean?) -> Unit) : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
            function?.invoke(value)
        }
    }

    /**
     * Passed to the back animation on card launches; it ends the page through this class's finish.
     */
    private val finishAction = ActivityFinishCallback {
        finish()
    }

    fun observeUiEvents() {
        // Each meeting uri that arrives is opened through an implicit view intent.
        viewModel.gotoMeeting.observe(this) { uri ->
            CalendarLog.d(TAG, "Goto meeting activity by uri:$uri")
            openMeeting(uri)
        }
        //强提醒
        viewModel.brivaVikEnable.observe(this, FunctionObserver { enable ->
            if (enable == true && viewModel.reminderEnable.value == true) {
                binding.swtForceReminder.findViewById<TextView>(R.id.title).setTextColor(resources.getColor(R.color.color_D9000000))
            } else {
                binding.swtForceReminder.findViewById<TextView>(R.id.title).setTextColor(resources.getColor(R.color.black_30))
            }
        })
        //常规提醒
        viewModel.reminderEnable.observe(this, FunctionObserver { checked ->
            if (checked == true && viewModel.brivaVikEnable.value == true) {
                binding.swtForceReminder.findViewById<TextView>(R.id.title).setTextColor(resources.getColor(R.color.color_D9000000))
            } else {
                binding.swtForceReminder.findViewById<TextView>(R.id.title).setTextColor(resources.getColor(R.color.black_30))
            }
        })
        //通知权限检测
        viewModel.clickEitherReminder.onEach {
            permissionHelper.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
        }
            .launchIn(lifecycleScope)
        // The notes observer is registered only while calendar permission is granted;
        // registerNotesObserver itself prevents double registration.
        viewModel.registerNote.observe(this, FunctionObserver {
            if (PermissionUtils.hasCalendarPermission()) registerNotesObserver()
        })
        // Continuation runs only on a true value, using the current intent.
        viewModel.continueOccasion.observe(this, FunctionObserver {
            CalendarLog.d(TAG, "continueOccasion: $it")
            if (it == true) {
                EventContinueManager.continueIfNeed(
                    this,
                    intent
                )
            }
        })
    }

    override fun finish() {
        // A card launch sets RESULT_OK before super.finish so the result reaches the caller; its
        // transition is also turned off.
        CalendarLog.w(TAG, "finish, isFormCard: " + viewModel.isFormCard());
        if (viewModel.isFormCard()) {
            setResult(Activity.RESULT_OK);
        }
        super.finish()
        // Events opened right after creation request an account sync once the page closes.
        if (viewModel.enterDetailFromCreate) {
            viewModel.requestAccountSync();
        }
        if (viewModel.isFormCard()) {
            overridePendingTransition(0, 0);
        }
        // 是否vcs导入预览事件编辑页过来
        val isPreviewEvent: Boolean = IntentUtils.getBooleanExtra(intent, IS_FROM_VCS_IMPORT_PREVIEW, false)
        // Precedence reads as preview OR (not found AND app in foreground). A preview always
        // reopens the home screen, passing along the event's begin time.
        if (isPreviewEvent || viewModel.mNotFindEvent && AppFrontAndBackHandle.isForeground()) {
            val home: Intent = Intent(Intent.ACTION_VIEW)
            if (isPreviewEvent) {
                home.putExtra(EXTRA_EVENT_BEGIN_TIME, viewModel.eventInstance.begin)
            }
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.setClass(this, AllInOneActivity::class.java)
            startActivity(home)
        }
    }

    /**
     * Closes an unfolded device's page that came from the tablet option. Calling super.finish
     * skips this class's finish, so no result, sync or home launch happens.
     */
    fun checkFinishWhenUnFold(): Boolean {
        val foldOpen: Boolean = DeviceHelper.isFoldOpen(this)
        CalendarLog.d(TAG, "checkFinishWhenUnFold() foldOpen=$foldOpen ${viewModel.isFromTabletOpt}")
        if (foldOpen && viewModel.isFromTabletOpt) {
            super.finish()
            overridePendingTransition(0, 0)
            return true
        }
        return false
    }

    /**
     * Scans the whole menu; if several items match, the last one wins. When the id is absent
     * nothing changes.
     */
    fun setToolbarItemVisible(b: Boolean, menu: Menu, id: Int) {
        var editMenu: MenuItem? = null
        for (item in menu.iterator()) {
            if (item.itemId == id) {
                editMenu = item
            }
        }
        editMenu?.setVisible(b)
    }

    /**
     * The action bar's first pass empties the toolbar's menu, which the event's observers may have filled before it:
     * the items that they chose, as the bottom tool holds them, go back.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        for (item in binding.navigationTool.menu.iterator()) {
            menu.add(0, item.itemId, 0, item.title).setVisible(item.isVisible).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    /**
     * The toolbar menu is cleared first so repeated calls do not pile up items; the bottom tool
     * inflates the same resource.
     */
    fun inflateTitleMenu(@MenuRes id: Int) {
        binding.toolbar.menu.clear()
        menuInflater.inflate(id, binding.toolbar.menu)
        binding.navigationTool.inflateMenu(id)
    }

    /**
     * The uri is rebuilt from the events content uri (local or not, judged from the current uri)
     * plus the event id, and it is written back into the view model. The edit result comes back
     * with REQUEST_CODE_FOR_UPDATE_EVENT.
     */
    fun editEvent() {
        viewModel.eventInstance.mUri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    viewModel.eventInstance.mUri,
                    true
                )
            ),
            viewModel.eventInstance.eventId
        )
        val intent = Intent(Intent.ACTION_EDIT, viewModel.eventInstance.mUri)
        intent.setClass(mActivity, CreateEventOrTaskActivity::class.java)
        intent.putExtra(EXTRA_EVENT_ID, viewModel.eventInstance.eventId)
        intent.data = viewModel.eventInstance.mUri
        intent.putExtra(EXTRA_EVENT_BEGIN_TIME, viewModel.eventInstance.begin)
        intent.putExtra(EXTRA_EVENT_END_TIME, viewModel.eventInstance.end)
        startActivityForResult(intent, REQUEST_CODE_FOR_UPDATE_EVENT)
        overridePendingTransition(
            R.anim.activity_push_up_enter,
            R.anim.activity_stay
        )
        DataReport.reportAgendaEditClick()
    }

    /**
     * A LiveData value that is not yet set counts as false.
     */
    fun isNavigationToolShown(): Boolean {
        val showNavigationTool = (if (viewModel.showNavigationTool.value == null) false else viewModel.showNavigationTool.value) ?: false
        CalendarLog.d(TAG, "navigationToolState = $showNavigationTool")
        return showNavigationTool
    }

    /**
     * The first call builds a non-cancelable rotating dialog; later calls only reshow it when it
     * is hidden.
     */
    fun showSyncingDialog() {
        if (syncDialog == null) {
            syncDialog = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating_AutoPlay)
                .setTitle(R.string.loading_dialog_syncing)
                .setCancelable(false)
                .show()
        } else if (!syncDialog!!.isShowing) {
            syncDialog!!.show()
        }
    }

    /**
     * A listener with no overrides, used only because openMap needs a listener.
     */
    private val placeholder: MapJumpListener = object : MapJumpListener() {}

    fun toMap() {
        CalendarLog.d(TAG, "toMap")
        // Any exception from the map service is swallowed, so a failed jump does nothing.
        runCatching {
            Injector.injectFactory<MapService>()?.openMap(MAP_SCENE, this, placeholder)
        }
    }

    /**
     * Uses the lazy above, so the requester is created at its first permission request or result.
     */
    private val permissionHelper by permissionHelperLazy

    /**
     * True only when the flexible window fits and the page is the zoom-window root.
     */
    fun isFollowingPanel(): Boolean {
        return FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration) &&
                isZoomWindowRootActivity()
    }

    fun isFlexibleActivity(): Boolean {
        return FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
    }

    private inner class PermissionListener : PermissionRequester.Callback {
        override fun granted(requestCode: Int, perms: MutableList<String>) {
        }

        override fun denied(requestCode: Int, grantedPermissions: MutableList<String>, deniedPermissions: MutableList<String>) {
        }
    }

    /**
     * WeakHandler passes the activity as null once it is gone, so each branch checks for null
     * before reaching the view model.
     */
    class UiHandler(t: EventInfoActivity) : WeakHandler<EventInfoActivity>(t) {

        companion object {
            /**
             * Scroll-pause message, sent 250 ms after the last scroll callback.
             */
            const val ANIM_VIEW: Int = 201

            /**
             * Notes-refresh message, sent 300 ms after the last notes change.
             */
            const val RELATION_NOTES_LIST: Int = 102
        }

        override fun onMessage(msg: Message, activity: EventInfoActivity?) {
            super.onMessage(msg, activity)
            when (msg.what) {
                ANIM_VIEW -> {
                    if (activity != null) {
                        activity.viewModel?.viewAnimByType(true)
                    }
                }
                RELATION_NOTES_LIST -> {
                    if (activity != null) {
                        activity.viewModel?.relationNotes(true)
                    }
                }
            }
        }
    }

    /**
     * Read by the notes observer. It is the same handler as uiHandler.
     */
    val messageHandler: UiHandler?
        get() = uiHandler

    /**
     * The large-screen variant: it is built after a post on the container and passes true as the
     * extra flag.
     */
    private fun postReminderDialog() {
        val reminderInfo = pendingReminderInfo ?: return
        binding.reminderItemsContainer.post {
            reminderDialog =
                CommonDialogView.createEventReminderDialogWithFlag(
                    this,
                    reminderInfo.key,
                    reminderInfo.defaultSelectedKey,
                    reminderInfo.defaultReminders,
                    reminderInfo.listener,
                    true
                )
        }
    }

    private fun showReminderDialogNow() {
        val reminderInfo = pendingReminderInfo ?: return

        reminderDialog =
            CommonDialogView.createEventReminderDialog(
                this,
                reminderInfo.key,
                reminderInfo.defaultSelectedKey,
                reminderInfo.defaultReminders,
                reminderInfo.listener
            )
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun openMeeting(uri: String) {
        CalendarLog.d(TAG, "toMeeting: $uri")
        // 处理会议链接跳转
        try {
            DataReport.reportClickMeeting()
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(uri)
            startActivity(intent)
        } catch (e: Exception) {
            CalendarLog.e(TAG, "Goto meeting activity err: ${e.message}")
        }
    }

    /**
     * Opens the weather app if it is installed. If not, newer OS versions offer to install it and
     * older ones show a toast.
     */
    fun openWeather() {
        CalendarLog.d(TAG, "toWeather")
        if (isWeatherInstalled()) {
            Injector.injectFactory<WeatherService>()?.openWeather()
        } else if (OsVersionUtils.isNewVersion()) {
            RemovableAppHelper(this, WEATHER_PKG).showInstallDialog()
        } else {
            ToastUtils.showToast(getString(R.string.install_weather_title))
        }
    }

    fun isWeatherInstalled(): Boolean {
        // getPackageInfo throws when the package is missing, and that exception is the "not
        // installed" signal.
        return try {
            packageManager.getPackageInfo(
                WEATHER_PKG,
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: Exception) {
            CalendarLog.printException(TAG, e)
            false
        }
    }

    private fun registerNotesObserver() {
        // Registers once per activity. It needs the notes app installed and NoteService to
        // recognise the event description as a note. The uri is built from the notes package, and
        // notifyForDescendants is false.
        if (eventsObserverRegistered) {
            CalendarLog.d(TAG, "mIsEventsObserverRegistered is true, no need to register!")
            return
        }
        val isInstalled: Boolean = PackageUtils.isAppInstalled(this, "com.coloros.note")
        val isSupport: Boolean = Injector.injectFactory<NoteService>()
            ?.isNoteExists(viewModel.eventInstance.event?.description) ?: false
        CalendarLog.d(TAG, "isInstalled:$isInstalled,isSupport:$isSupport")
        if (isInstalled && isSupport) {
            try {
                application.contentResolver.registerContentObserver(
                    Uri.parse("content://" + NoteIntentUtils.getNotesPackageName()),
                    false, notesObserver
                )
                // Set only after a successful registration, so a failed try can run again on the
                // next registerNote value.
                eventsObserverRegistered = true
            } catch (e: Exception) {
                CalendarLog.e(TAG, "registerTodoProviderObserver error, $e")
            }
        }
    }

    private var eventsObserverRegistered = false

    companion object {
        private const val TAG = "EventInfoActivity"
        /**
         * Scene key shared by every MapService call on this page.
         */
        private const val MAP_SCENE = "EVENT_INFO"

        /** The page's view model, for the flow filters beside it. */
        fun getViewModelOf(activity: EventInfoActivity): EventInfoViewModel = activity.viewModel
        /**
         * These codes pair startActivityForResult calls with the branches in
         * onActivityResult.
         */
        private const val REQUEST_CODE_FOR_REPEAT_DATA = 4
        private const val REQUEST_CODE_FOR_UPDATE_EVENT = 102
        private const val REQUEST_CODE_FOR_UPDATE_NEW_NOTES = 103
        /**
         * Intent extra keys read in onCreate, goHome, finish and editEvent; the event extras are
         * also written for the edit screen.
         */
        private const val IS_FORM_CARD = "IS_FORM_CARD"
        private const val INDEX_CODE_ID = "indexId"
        private const val IS_LAUNCH_FROM_TABLET_OPT = "is_from_tablet_opt"
        private const val IS_FROM_VCS_IMPORT_PREVIEW = "is_from_vcs_import_preview"
        private const val EXTRA_EVENT_ID = "event_id"
        private const val EXTRA_EVENT_BEGIN_TIME = "beginTime"
        private const val EXTRA_EVENT_END_TIME = "endTime"
        /**
         * Package checked by isWeatherInstalled and offered for install by RemovableAppHelper.
         */
        private const val WEATHER_PKG = "com.coloros.weather2"
    }
}
