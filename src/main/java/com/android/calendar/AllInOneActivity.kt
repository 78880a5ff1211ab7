package com.android.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.event.DefaultCalendarHelper
import com.android.calendar.module.weather.ExpWeatherService
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.utils.SpeechAssistantLauncher
import com.android.calendar.ui.main.MainActivityViewModel
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.sidebar.SidebarFragment
import com.android.calendar.ui.main.mine.MineFragment
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.home.statement.ExportUserStatementDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.app.home.statement.UserStatementDialog
import com.coloros.calendar.databinding.ActivityMainBinding
import com.coloros.calendar.foundation.utillib.extension.asyncLoad
import com.coloros.calendar.foundation.utillib.extension.then
import com.coloros.calendar.framework.cloudsyncability.SyncTriggerManager
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.oplus.calendar.R
import kotlinx.coroutines.launch
import log.Logger2
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * The main screen: the calendar pages (MainCalendarFragment) and the mine page side by side with
 * the side bar, behind the first-run statement. Other screens come back here with an action and
 * the intent they were opened with, which is replayed once the statement is agreed.
 */
class AllInOneActivity : OBaseActivity<ActivityMainBinding, MainActivityViewModel>(), KoinComponent {

    companion object {
        private const val TAG = "MainActivityTAG"
        const val MAIN_TAB_CALENDAR = 0
        private const val TAG_CALENDAR = "MainCalendarFragment"
        private const val TAG_MINE = "MineFragment"
        private const val TAG_SIDEBAR = "SidebarFragment"

        private var running = false
        private var foreground = false
        private var offlineMode = false
        private var monitoringNetwork = false
        private var statementShowing = false
        private var needRefresh = false

        @JvmStatic
        fun isRunning(): Boolean = running

        @JvmStatic
        fun isForeground(): Boolean = foreground

        /**
         * True while the last network report had no validated connection.
         */
        @JvmStatic
        fun isOfflineMode(): Boolean = offlineMode

        /**
         * While true, other screens leave the network watch to this one.
         */
        @JvmStatic
        fun isMonitoringNetwork(): Boolean = monitoringNetwork

        /**
         * True while a first-run statement is on screen, here or on the settings screen.
         */
        @JvmStatic
        fun isStatementShowing(): Boolean = statementShowing

        @JvmStatic
        fun setStatementShowing(showing: Boolean) {
            statementShowing = showing
        }

        /**
         * The next resume refreshes the main page once.
         */
        @JvmStatic
        fun setNeedRefresh(refresh: Boolean) {
            needRefresh = refresh
        }
    }

    private var mCalendarFragment: MainCalendarFragment? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkConnected = false
    private var loginState: Boolean? = null
    private var statementDialog: UserStatementDialog? = null

    /** The pages' shared time; held here, as MainTimeController keeps its instances weakly (one collected comes back at 1970). */
    private val timeController by lazy { MainTimeController.getInstance(this) }

    /**
     * The intent that sent the user here from another screen (create, view event, view task); it is
     * started again once the statement is agreed.
     */
    private var pendingIntent: Intent? = null
    private var maskAnimationPending = false

    /**
     * For callers that run only while the calendar page exists.
     */
    val calendarFragment: MainCalendarFragment
        @JvmName("requireCalendarFragment") get() = checkNotNull(mCalendarFragment)

    fun getCalendarFragment(): MainCalendarFragment? = mCalendarFragment

    private val policyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY" -> onStatementAgreed()
                "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET", "oppo.intent.action.usercenter.ACCOUNT_LOGIN" -> checkLoginState()
                "com.oplus.calendar.policy.ACTION_REFUSE_POLICY" -> finish()
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            offlineMode = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Only a change from disconnected to connected asks the cloud for a recovery.
            if (!networkConnected && !offlineMode) {
                networkConnected = true
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    val bridge = runCatching {
                        KoinInjectorHolder.getLazyValue(
                            lazy(KoinPlatformTools.defaultLazyMode(), CapabilitiesChangedFactory1(this@AllInOneActivity, null, null))
                        )
                    }.getOrNull()
                    bridge?.trigRecoveryNow(3)
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkConnected = false
            offlineMode = true
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = true
        ExpWeatherService.init(this)
        // The screen opens on today unless the intent names a time.
        timeController.time.setToNow()
        readLaunchIntent(intent)
        initFragments()
        observeViewModel()
        registerReceivers()
        // The cloud switch's observers, which a signed-in user's CloudSyncRefresher registers and onDestroy unregisters.
        CloudkitHelper.initCloudObserver(this, Handler(Looper.getMainLooper()))
        if (StatementBottomSheetFragment.needShowStatement()) {
            showUserStatement()
        } else {
            onStatementAgreed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readLaunchIntent(intent)
        if (!StatementBottomSheetFragment.needShowStatement()) {
            replayPendingIntent()
        }
    }

    override fun onResume() {
        super.onResume()
        foreground = true
        // Back from the editor that the floating button opened: the mask fades out again.
        if (maskAnimationPending) {
            maskAnimationPending = false
            val mask = binding.floatingButtonActivityMask
            mask.animate().alpha(0f).setDuration(200L).withEndAction { mask.visibility = View.GONE }.start()
        }
        if (needRefresh) {
            needRefresh = false
            refreshMainPage()
        }
        // Todos changed on the screens that this one opened (the todo sheet, a todo's page) are backed up once it is back.
        if (SyncInterfaceHelper.isCloudSyncUsable()) SyncTriggerManager.getInstance().trigBackupTasks()
    }

    override fun onPause() {
        super.onPause()
        foreground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(policyReceiver)
        if (monitoringNetwork) {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
            monitoringNetwork = false
        }
        CloudkitHelper.unregisterObservers(this)
        MainTimeController.removeInstance(this)
        ExpWeatherService.releaseService()
    }

    /**
     * Time, view and replay requests that other screens, widgets and cards send along.
     */
    private fun readLaunchIntent(intent: Intent?) {
        intent ?: return
        var time = -1L
        when (intent.action) {
            Intent.ACTION_VIEW -> time = CalendarUtils2.getBeginTimeFromIntent(intent)
            // A day on the month widget adds its own time to the widget's.
            "oplus.intent.calendar.ALL_CLICK_DATE_VIEW" -> time = IntentExtras.getLongExtra(intent, "month_widget_select_day_time",
                IntentExtras.getLongExtra(intent, "month_widget_day_time", -1L))
            "oplus.intent.calendar.action_continue_to_all_in_one_view" -> time = IntentExtras.getLongExtra(intent, "key_mini_time", -1L)
            // page_type 4 is the todo page.
            "oplus.intent.calendar.HOME_PAGE" -> showMainTab(IntentExtras.getIntExtra(intent, "page_type", 0))
            "com.ralrazo.action.CREATE_EVENT" -> pendingIntent = exportedTarget(intent.getParcelableExtra("com.ralrazo.action.OUT_EDIT_EVENT"), com.android.calendar.event.CreateEventActivity::class.java.name)
            "com.ralrazo.action.VIEW_EVENT" -> pendingIntent = exportedTarget(intent.getParcelableExtra("VIEW_EVENT_DATA"))
            "com.ralrazo.action.TASK_VIEW" -> pendingIntent = exportedTarget(intent.getParcelableExtra("VIEW_TASK_DATA"), com.android.calendar.event.TodoInfoActivity::class.java.name)
        }
        // A push opens its page from here; the tab it names is shown under it.
        val hapUrl = IntentExtras.getStringExtra(intent, "extra_push_hap_url")
        if (!hapUrl.isNullOrBlank()) {
            pendingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(hapUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pushTab = IntentExtras.getIntExtra(intent, "extra_push_inner_main_tab",
            IntentExtras.getIntExtra(intent, "extra_push_back_main_tab", -1))
        showMainTab(pushTab)
        // The controller reads the chosen view when it is first made, so it comes after the tab.
        if (time > 0) {
            viewModel.selectTime = time
            timeController.setTime(time)
        }
    }

    /**
     * Tabs count as the view indices do: 1 month, 2 week, 3 agenda, 4 todo. Other values change nothing.
     */
    private fun showMainTab(tab: Int) {
        val preferences = CalendarPreferences.getInstance()
        when (tab) {
            1 -> preferences.mouthMenuSelectedType = "month_structuring"
            2 -> preferences.mouthMenuSelectedType = "month_week"
            3 -> preferences.mouthMenuSelectedType = "month_event"
            4 -> if (CalendarViewConfig.isTodoTabVisible) preferences.showViewNow = 4
            else -> return
        }
        if (tab != 4) {
            preferences.showViewNow = 0
        }
    }

    private fun initFragments() {
        val manager = supportFragmentManager
        mCalendarFragment = manager.findFragmentByTag(TAG_CALENDAR) as? MainCalendarFragment
        val transaction = manager.beginTransaction()
        if (mCalendarFragment == null) {
            mCalendarFragment = MainCalendarFragment().also {
                transaction.add(R.id.fragment_container_main, it, TAG_CALENDAR)
            }
        }
        if (manager.findFragmentByTag(TAG_SIDEBAR) == null) {
            transaction.add(R.id.slide_layout, SidebarFragment(), TAG_SIDEBAR)
        }
        transaction.commitNow()
    }

    /** Back on the mine page, where the pane's button is off, goes back to the calendar. */
    private val backToCalendar = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.navigationChange.value = true
        }
    }

    private fun observeViewModel() {
        onBackPressedDispatcher.addCallback(this, backToCalendar)
        // true shows the calendar pages, false the mine page.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationChange.collect { showCalendar -> switchMainTab(showCalendar) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationChange.collect(SidePaneIconCollector(this@AllInOneActivity))
            }
        }
    }

    private fun switchMainTab(showCalendar: Boolean) {
        val manager = supportFragmentManager
        val calendar = mCalendarFragment ?: return
        var mine = manager.findFragmentByTag(TAG_MINE)
        val transaction = manager.beginTransaction()
        backToCalendar.isEnabled = !showCalendar
        if (showCalendar) {
            mine?.let { transaction.hide(it) }
            transaction.show(calendar)
        } else {
            if (mine == null) {
                mine = MineFragment()
                transaction.add(R.id.fragment_container_main, mine, TAG_MINE)
            } else {
                transaction.show(mine)
            }
            transaction.hide(calendar)
            // The side pane, which slides over the content on a narrow window, makes way for the mine page.
            binding.slidingLayout.closePane()
        }
        transaction.commitAllowingStateLoss()
    }

    private fun registerReceivers() {
        val filter = IntentFilter("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
        filter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET")
        filter.addAction("com.oplus.calendar.policy.ACTION_REFUSE_POLICY")
        // A sign-in while the app runs, which AccountBroadcastReceiver passes on.
        filter.addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
        // Sent inside this process only.
        LocalBroadcastManager.getInstance(this).registerReceiver(policyReceiver, filter)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        networkConnected = connectivityManager?.activeNetwork != null
        offlineMode = !networkConnected
        connectivityManager?.let {
            it.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
            monitoringNetwork = true
        }
    }

    private fun showUserStatement() {
        if (CalendarUtils2.isEnabledByDefault()) {
            if (supportFragmentManager.findFragmentByTag("ExportUserStatementDialog") == null) {
                ExportUserStatementDialog().show(supportFragmentManager, "ExportUserStatementDialog")
            }
            return
        }
        if (statementDialog?.isShowing == true) {
            return
        }
        statementDialog = UserStatementDialog(this).also { dialog ->
            dialog.showDialog(supportFragmentManager, object : UserStatementDialog.DialogStateListener {
                // Refusing the statement closes the app.
                override fun onCancel() {
                    finish()
                }

                override fun onShow() {
                }
            })
            dialog.show()
        }
        statementShowing = true
    }

    /**
     * Runs at start when no statement is due, and when the statement is agreed.
     */
    private fun onStatementAgreed() {
        statementDialog?.dismiss()
        statementDialog = null
        statementShowing = false
        // Asked for when missing; once granted, onAcceptedLoadData runs, as on the outer-screen card.
        checkPermissionAndCallback("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        viewModel.sharedCalendarAndEventReset()
        // The cloud service runs once the statement is agreed; a later sign-in registers its switch's observer.
        CloudkitHelper.setSupportSwitch(applicationContext)
        checkLoginState()
        replayPendingIntent()
    }

    /** With the calendar permission: the built-in calendars are made where missing, as on the outer-screen card, and the side pane lists them. */
    override fun onAcceptedLoadData() {
        super.onAcceptedLoadData()
        if (!CalendarPreferences.getInstance().isWorkVersion) {
            DefaultCalendarHelper.ensureDefaultCalendars()
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_refresh_service_setting"))
        }
    }

    private fun replayPendingIntent() {
        val target = pendingIntent ?: return
        pendingIntent = null
        Logger2.info(TAG, "replay $target")
        runCatching { startActivity(target) }.onFailure { Logger2.error(TAG, "replay failed: ${it.message}") }
    }

    /** Keeps a carried intent only when it opens an exported screen, or this app's screen that sent it, without URI grants. */
    private fun exportedTarget(embedded: Intent?, sender: String? = null): Intent? {
        embedded ?: return null
        embedded.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        val info = embedded.resolveActivityInfo(packageManager, 0) ?: return null
        return if (info.exported || (info.packageName == packageName && info.name == sender)) embedded else null
    }

    /**
     * The login state is read off the main thread; a change logs the cloud sync in or out, and a
     * logged-out user loses the CalDav accounts (LoginCallback does the same when the stored user
     * is gone).
     */
    private fun checkLoginState() {
        asyncLoad { AccountManager2.getInstance().isLoggedIn() }.then { isLoggedIn ->
            if (SyncInterfaceHelper.isCloudSyncUsable()) {
                val bridge = runCatching {
                    KoinInjectorHolder.getLazyValue(
                        lazy(KoinPlatformTools.defaultLazyMode(), CheckLoginStateFactory1(this, null, null))
                    )
                }.getOrNull()
                bridge?.setAdminIsLoginToCloudSync(isLoggedIn)
            }
            if (loginState != isLoggedIn && isLoggedIn) {
                lifecycleScope.launch { CloudSyncRefresher<Boolean>(this@AllInOneActivity).emit(true) }
            }
            loginState = isLoggedIn
            if (isLoggedIn) {
                AccountManager2.getInstance().fetchUserModelWithLifecycle(this, LoginCallback(this), this)
            } else {
                quitCalDavAccount()
            }
        }
    }

    fun quitCalDavAccount() {
        SubscriptionUtils.quitCalDavAccount()
    }

    fun isSlidingPaneOpen(): Boolean = binding.slidingLayout.isOpen

    /**
     * Back to today on the calendar pages.
     */
    fun refreshMainPage() {
        mCalendarFragment?.gotoToday()
    }

    fun startAiCreateEvent() {
        SpeechAssistantLauncher.launchSpeechAssistant(this)
    }

    /**
     * Fades in the mask behind the floating button's menu.
     */
    fun startMaskAppearAnimation() {
        val mask = binding.floatingButtonActivityMask
        mask.alpha = 0f
        mask.visibility = View.VISIBLE
        mask.animate().alpha(1f).setDuration(200L).setListener(object : AnimatorListenerStub() {}).start()
        maskAnimationPending = true
    }
}
