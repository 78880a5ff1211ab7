/*
 * Shows a single calendar event in a compact screen driven by MiniEventInfoViewModel: the activity
 * observes the view model's LiveData and flows to toggle the edit, delete and location views and
 * the syncing and delete dialogs, and hands the edit, location, remark, weather and meeting
 * actions to EventContinueManager. While not in offline mode it listens for connectivity and, once
 * per reconnect, asks the cloud sync bridge to recover. Auto-continue is enabled only between
 * onResume and onPause, and a folding-mode observer closes the task and continues elsewhere when
 * folding mode turns on.
 */
package com.coloros.calendar.app.event.eventinfo.mini

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.android.calendar.AllInOneActivity
import com.android.calendar.card.CalendarCardDataHelper
import com.android.calendar.ui.schedulecard.utils.MiniFoldingModeObserverUtils
import com.coloros.calendar.databinding.ActivityMiniEventInfoBinding
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

import app.util.NetworkUtils

import calendar.settings.CalendarPreferences

import calendar.sheet.model.EventSheetModel

import log.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class MiniEventInfoActivity : OBaseActivity<ActivityMiniEventInfoBinding, MiniEventInfoViewModel>(), MonthViewMarker {

    /**
     * Built once by showSyncingDialog and reused; shown or dismissed as showDeleteSyncingDialog
     * changes.
     */
    private var loadingDialog: AlertDialog? = null

    private var deleteDialog: AlertDialog? = null

    /**
     * Set only when the connectivity callback is registered, so onDestroy unregisters only in that
     * case.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Seeded in onCreate before registration, so if the device is already online at start the
     * callback stays idle until a loss resets it.
     */
    private var networkConnected: Boolean = false

    /**
     * Fires the recovery request at most once per connected period: after onLost clears the flag,
     * the next capability change that finds a connection, with internet use agreed and the cloud
     * switch on, sets the flag and then triggers recovery.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Logger2.info(
                TAG,
                "network connect: ${NetworkUtils.isNetworkConnected(applicationContext)}" +
                ", isNetworkConnected: $networkConnected"
            )

            //已经连接则跳过继续执行
            if (networkConnected) {
                return
            }
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                //判断是否同意使用网络
                val preferenceUtil = CalendarPreferences
                if (preferenceUtil.getInstance().agreeInternet
                        && preferenceUtil.getInstance().cloudSwitchIsOpen) {
                    //更新是否已联网
                    networkConnected = true
                    // The flag is already set here, so if cloud sync is unusable no further
                    // attempt is made until the network is lost and regained.
                    if (!SyncInterfaceHelper.isCloudSyncUsable()) {
                        return
                    }
                    val kernelInjector =
                        runCatching {
                            // The lazy delegate runs only when injected is read on the next
                            // statement, so a failed Koin lookup throws inside runCatching and
                            // yields null instead of crashing the callback.
                            val injected: CloudSyncBridge by lazy(KoinPlatformTools.defaultLazyMode()) {
                                // Resolves from the holder's own scope when it is a scope
                                // component, otherwise from the root scope.
                                val component: KoinComponent = KoinInjectorHolder
                                (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                                    .get<CloudSyncBridge>(CloudSyncBridge::class, null, null)
                            }
                            injected
                        }
                            .onFailure {
                                Log.e("Injector", "inject has error:${it.message}")
                            }
                            .getOrNull()
                    kernelInjector?.trigRecoveryNow(3)
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Clearing the flag re-arms the callback so the next reconnect can trigger recovery
            // again.
            networkConnected = false
            Logger2.info(TAG, "network lost")
        }
    }

    /**
     * 显示删除确认对话框
     */
    private fun MiniEventInfoActivity.showDeleteConfirmDialog(model: EventSheetModel) {
        // Attaches the event instance to the sheet item before it is handed to the dialog.
        model.sheetItem?.entity = model.eventInstance
        // Prevents stacking a second delete dialog when the event fires again while one is
        // visible.
        if (deleteDialog?.isShowing == true) return
        val tvDelete = (binding as ActivityMiniEventInfoBinding).deleteEvent
        deleteDialog = CommonDialogView.showStyledInstanceDialog(
            this,
            model.eventInstance,
            model.sheetItem,
            null,
            tvDelete
        )
    }

    // 需要先展示声明时直接关闭页面
    private fun checkStatement(): Boolean {
        // super.onCreate must still run before finish because Android requires every onCreate
        // override to call through; false tells onCreate to stop setup.
        if (CommonUtils.isNeedToShowStatement()) {
            super.onCreate(null)
            finish()
            return false
        }
        return true
    }

    fun initScrollConflict() {
        // 判断触点是否位于冲突区域内
        binding?.contentView?.setTouchConflictListener { event, conflictRect ->
            conflictRect.contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }

    fun initEventData(bundle: Bundle?) {
        // A result of -1L means the intent carried no usable event id; the user gets a toast and
        // the screen closes.
        if (viewModel.initData(intent) == -1L) {
            Logger2.warn(TAG, "No event id")
            // 打开失败的Toast提示
            Toast.makeText(this, com.oplus.calendar.R.string.event_not_found, Toast.LENGTH_SHORT).show()

            // 判断是否是外部应用打开的，是的话设置返回结果为0
            if ("android.provider.calendar.action.HANDLE_CUSTOM_EVENT" == intent?.action) {
                // Only callers using the custom-event action get an explicit cancelled result.
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }

    fun clickDelete(v: View?) {
        viewModel.deleteEvent()
    }

    fun clickEdit(v: View?) {
        EventContinueManager.manualContinue(this, 5)
    }

    fun clickLocation(v: View?) {
        EventContinueManager.manualContinue(this, 6)
    }

    fun clickRemark(v: View?) {
        EventContinueManager.manualContinue(this, 9)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = com.oplus.calendar.R.layout.activity_mini_event_info

    override fun onCreate(savedInstanceState: Bundle?) {
        // The statement check runs before any binding, view model or listener setup, so nothing
        // needs undoing when it closes the page.
        if (!checkStatement()) {
            return
        }
        // Set on the delegate before super.onCreate so the mode applies before the layout is
        // created.
        delegate.setLocalNightMode(1)
        super.onCreate(savedInstanceState)
        initScrollConflict()
        initEventData(savedInstanceState)
        mActionBar.setTitle(com.oplus.calendar.R.string.event_info)

        // In offline mode no callback is registered and connectivityManager stays null.
        if (!AllInOneActivity.isOfflineMode()) {
            connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            //当前是否已连接wifi或移动数据
            val builder = NetworkRequest.Builder()
            networkConnected = NetworkUtils.isNetworkConnected(applicationContext)
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
        }

        MiniFoldingModeObserverUtils(this) {
            // Captured when the folding callback fires, so it reflects whether the activity was
            // resumed at that moment.
            val isDirectContinue = EventContinueManager.isAutoContinueEnabled()
            val open = it.isFoldingModeOn()
            lifecycleScope.launch(Dispatchers.Main) {
                Logger2.debug(TAG, "isDirectContinue = $isDirectContinue,open = $open")
                if (open) {
                    // The task is removed first, then the continuation runs with the captured
                    // flag.
                    finishAndRemoveTask()
                    EventContinueManager.autoContinue(this@MiniEventInfoActivity, isDirectContinue)
                }
            }
        }
    }

    /**
     * The empty title here is replaced with the event info title at the end of onCreate.
     */
    override fun setActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setTitle("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if onCreate registered the callback; afterwards the reference is
        // dropped.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        connectivityManager = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CalendarCardDataHelper.cardDataStatistics(intent)
        // Replacing the stored intent keeps later getIntent calls, such as the custom-action
        // check, in step with the newly loaded event.
        setIntent(intent)
        Logger2.info(TAG, "onNewIntent")
        // The new intent is parsed and loaded straight away, so a reused activity switches to the
        // new event.
        viewModel.parseAndLoadEvent(intent, true)
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "onPause")
        // Turned off while not in the foreground so a folding change then does not auto-continue
        // directly.
        EventContinueManager.setAutoContinueEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume")
        EventContinueManager.setAutoContinueEnabled(true)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Each observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.ue.deleteEventDialogEvent.observe(this) {
            showDeleteConfirmDialog(it)
        }
        viewModel.showEditMenu.observe(this) {
            (binding as ActivityMiniEventInfoBinding).editEvent.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        viewModel.showDeleteMenu.observe(this) {
            (binding as ActivityMiniEventInfoBinding).deleteEvent.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        // true shows or reuses the syncing dialog; false dismisses it only if it is currently
        // showing.
        viewModel.showDeleteSyncingDialog.observe(this) {
            if (it) {
                showSyncingDialog()
            } else if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
        // Weather taps are ignored until the view model has an address.
        viewModel.clickWeather
            .filter { viewModel.address.value != null }
            .onEach {
                EventContinueManager.manualContinue(this@MiniEventInfoActivity, 7)
            }
            .launchIn(lifecycleScope)
        viewModel.gotoMeeting.observe(this) {
            gotoMeeting(it)
        }
        // When a subtitle is shown it replaces the event date text and marks the event as not
        // cross-day.
        viewModel.showSubtitle.observe(this) {
            Logger2.info(TAG, "showSubtitle it: $it")
            if (it) {
                viewModel.isCrossDayEvent.value = false
                viewModel.eventDate.value = viewModel.subtitle()
                viewModel.isEventDate.value = true
            }
        }
        // A non-null address makes the location row clickable and shows the map image; null
        // disables the row and hides the map.
        viewModel.address.onEach {
            val hasPoiAddress = it != null
            Logger2.info(TAG, "hasPoiAddress : $hasPoiAddress")
            (binding as ActivityMiniEventInfoBinding).llLocation.setClickable(hasPoiAddress)
            (binding as ActivityMiniEventInfoBinding).mapImage.setVisibility(if (hasPoiAddress) View.VISIBLE else View.GONE)
        }.launchIn(lifecycleScope)
    }

    private fun MiniEventInfoActivity.gotoMeeting(uri: String) {
        // The uri is only logged; the continuation itself receives no uri.
        Logger2.info(TAG, "Goto meeting activity by uri:$uri")
        EventContinueManager.manualContinue(this, 8)
    }

    private fun MiniEventInfoActivity.showSyncingDialog() {
        // The dialog cannot be cancelled by the user, so it stays up until the view model reports
        // syncing has ended.
        if (loadingDialog == null) {
            loadingDialog = COUIAlertDialogBuilder(this, com.oplus.calendar.R.style.COUIAlertDialog_Rotating_AutoPlay)
                .setTitle(com.oplus.calendar.R.string.loading_dialog_syncing)
                .setCancelable(false)
                .show()
        } else if (loadingDialog != null && !loadingDialog!!.isShowing()) {
            if (loadingDialog != null) loadingDialog!!.show()
        }
    }

    companion object {
        private const val TAG = "MiniEventInfoActivity"
    }
}
