/*
 * Runs a compact schedule card that first shows a statement dialog if one is needed, then asks for
 * read and write calendar permission, then puts either a MiniAuthorityFragment or a
 * MiniMonthFragment into a single container. Progress is stored as a number in ContinueManager's
 * continue state: 1 means the statement is shown, 4 no permission yet, 5 denied, 6 granted and 7
 * an update statement is due. showMainFragment only swaps fragments while that state is 4, 5 or 6.
 * A policy-accept broadcast starts the permission request, and a folding-mode change finishes the
 * task and may call ContinueMonthHelper.
 */
package com.android.calendar.ui.schedulecard

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.calendar.AccountBroadcastReceiver
import com.android.calendar.event.DefaultCalendarHelper
import com.android.calendar.ui.schedulecard.month.MiniMonthFragment
import com.android.calendar.ui.schedulecard.privacy.MiniAppStatementDialog
import com.android.calendar.ui.schedulecard.utils.MiniAppLifecycleUtils
import com.android.calendar.ui.schedulecard.utils.MiniFoldingModeObserverUtils
import com.android.calendar.ui.schedulecard.utils.MiniStatementBroadcastReceiverUtils
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.databinding.ActivityScheduleCardBinding
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.oplus.calendar.R
import calendar.authority.MiniAuthorityFragment
import app.calendar.minicontinue.ContinueMonthHelper
import app.system.PermissionUtils
import syvator.ContinueManager
import calendar.settings.CalendarPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.loge

class ScheduleCardActivity : OBaseActivity<ActivityScheduleCardBinding, ScheduleViewModel>(), MonthViewMarker {
    companion object {
        private const val TAG = "ScheduleCardActivity"
    }

    /**
     * Set true in onStop and false in onResume; finishActivityAndContinueMainDisplay reads it to
     * skip continuing while the card is not visible.
     */
    private var isStopped: Boolean = false

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_schedule_card
    }

    /**
     * Success path of checkPermissionAndCallback; onCalendarPermissionGranted records state 6 and
     * refreshes the container.
     */
    override fun onGuaranteed() {
        loge(TAG, "onGuaranteed execute")
        super.onGuaranteed()
        /**
         * 如果用户同意了协议，申请通过了读写日历的权限的情况，直接显示月视图和权限视图
         */
        onCalendarPermissionGranted()
    }

    /**
     * Both refusal callbacks share onPermissionDenied, which records state 5.
     */
    override fun onRefused(unguaranteedPerms: List<String>) {
        loge(TAG, "onRefused execute")
        onPermissionDenied()
    }

    override fun onRefusedAndNeverAsked(unguaranteedPerms: List<String>) {
        loge(TAG, "onRefusedAndNeverAsked execute")
        onPermissionDenied()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        loge(TAG, "ScheduleCardActivity onCreate")
        // The value 1 is AppCompatDelegate.MODE_NIGHT_NO, which forces light mode; it is set
        // before super.onCreate so the first inflation already uses it.
        delegate.localNightMode = 1
        super.onCreate(savedInstanceState)
        // Only the policy-accept action starts the permission request; any other action string is
        // ignored.
        MiniStatementBroadcastReceiverUtils(this) {
            if (it == "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY") {
                requestCalendarPermission()
            }
        }
        MiniFoldingModeObserverUtils(this) {
            finishActivityAndContinueMainDisplay(it)
        }

        checkAndShowStatement()

        //注册生命周期监听器
        MiniAppLifecycleUtils(this)
    }

    override fun finish() {
        loge(TAG, "finish")
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        loge(TAG, "ScheduleCardActivity onPause")
    }

    override fun onResume() {
        super.onResume()
        loge(TAG, "ScheduleCardActivity onResume")
        // showMainFragment runs again here because permission may have changed while the card was
        // in the background.
        ContinueManager.setContinuePending(false)
        isStopped = false
        showMainFragment()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        loge(TAG, "ScheduleCardActivity onStop")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishes explicitly only when super.onBackPressed did not already start finishing.
        if (!isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loge(TAG, "ScheduleCardActivity onDestroy")

    }

    /**
     * 启动页拦截页面展示状态
     */
    fun checkAndShowStatement() {
        // Example: when a statement is needed, the state becomes 1 and showMainFragment returns
        // early on every resume until the accept broadcast moves the state to 4 or 6.
        val showStatement = StatementBottomSheetFragment.needShowStatement()
        loge(TAG, "checkAndShowStatement $showStatement")
        if (showStatement) {
            // 1：展示声明弹窗
            ContinueManager.getContinueState().setStateValue(1)
            MiniAppStatementDialog(this).show()
        } else {
            requestCalendarPermission()
        }
    }

    /**
     * 点击同意协议按钮之后进行权限申请
     */
    private fun requestCalendarPermission() {
        /**
         * 如果用户点击了同意政务，而且没有权限则申请权限
         */
        if (!PermissionUtils.hasCalendarPermission()) {
            // 4：尚无日历权限
            ContinueManager.getContinueState().setStateValue(4)
            // State 4 is already set, so the next line shows the authority fragment behind the
            // system permission dialog, because hasCalendarPermission is still false.
            checkPermissionAndCallback(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            showMainFragment()
        } else {
            /**
             * 用户点击同意政务或者是存在权限的情况，直接显示月视图和权限视图
             */
            onCalendarPermissionGranted()
            // Runs the permission check even though permission is held, so onGuaranteed can run
            // onCalendarPermissionGranted a second time; showMainFragment then finds the month
            // fragment by its tag and does not replace it.
            checkPermissionAndCallback(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        }
    }

    /**
     * 有读写日历权限并且开启基础功能时，触发account广播
     */
    private fun updateBasicFunctionState() {
        // Accounts sync only the first time: the flag is cleared before syncAccounts, so later
        // grants do not sync again.
        if (checkHasPermission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            val isBasicFunction = RequestInternetDialog.isBasicFunctionEnabled()
            loge(TAG, "isBasicFunction = $isBasicFunction")
            if (CalendarPreferences.getInstance().firstAgreeCalendarWritePermission && isBasicFunction) {
                CalendarPreferences.getInstance().firstAgreeCalendarWritePermission = false
                AccountBroadcastReceiver.syncAccounts()
            }
        }
    }

    /**
     * 同意权限的处理逻辑
     */
    private fun onCalendarPermissionGranted() {
        loge(TAG, "grantedPermission")
        // 6：已获得日历权限
        ContinueManager.getContinueState().setStateValue(6)
        updateBasicFunctionState()
        showMainFragment()
    }

    /**
     * 同意权限后加载数据
     */
    override fun onAcceptedLoadData() {
        // When the preference reports that the statement is shown, this skips both the base
        // loading and loadAfterPermission.
        if (CalendarPreferences.getInstance().isStatementShown()) {
            loge(TAG, "onAcceptedLoadData ForbidOperateDatabase")
            return
        }
        super.onAcceptedLoadData()
        loadAfterPermission()
    }

    /**
     * 加载数据
     */
    private fun loadAfterPermission() {
        loge(TAG, "onPermissionGranted")
        // Default calendars are ensured only on fold-override devices, and only when isWorkVersion
        // is false.
        if (CommonUtils.isFoldOverride() && !CalendarPreferences.getInstance().isWorkVersion) {
            DefaultCalendarHelper.ensureDefaultCalendars()
        }
        showBirthdayEvents()
    }

    fun showMainFragment() {
        // Only these continue states allow a fragment swap; states 1 and 7 leave the container as
        // it is.
        val statusList = arrayOf(4, 5, 6)
        loge(TAG, "checkShowMonthViewOrAuthorityView continueState.state = ${ContinueManager.getContinueState().state}")
        //显示月视图和权限视图之前，检查是否满足显示的状态

        if (!statusList.contains(ContinueManager.getContinueState().state)) {
            return
        }

        val showStatement: Boolean = StatementBottomSheetFragment.needShowStatement()
        val showUpdateStatement: Boolean = StatementBottomSheetFragment.needShowUpdateStatement()
        val isCalendarPermGranted: Boolean = PermissionUtils.hasCalendarPermission()
        loge(TAG, "checkShowMonthViewOrAuthorityView showStatement=$showStatement,showUpdateStatement=$showUpdateStatement,isCalendarPermGranted=$isCalendarPermGranted")
        // State 7 is stored, but the rest of this call still shows the authority fragment; later
        // calls return early until the state moves back into statusList.
        if (showUpdateStatement) {
            // 7：需要展示更新声明
            ContinueManager.getContinueState().setStateValue(7)
        }

        // Example: no statement, no update statement and permission granted gives the month
        // fragment; any one of these conditions failing gives the authority fragment.
        if (showStatement || showUpdateStatement || !isCalendarPermGranted) {
            // Both fragments use the same tag, so the tag lookup tells which one is shown; a
            // replace happens only when the type differs, which keeps repeated onResume calls from
            // recreating it.
            val authorityFragment = supportFragmentManager.findFragmentByTag("com.android.calendar.ui.mini")
            if (authorityFragment !is MiniAuthorityFragment) {
                MiniAuthorityFragment().also { fragment ->
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainerView, fragment, "com.android.calendar.ui.mini")
                        .commit()
                }
            }
        } else {
            val monthFragment = supportFragmentManager.findFragmentByTag("com.android.calendar.ui.mini")
            if (monthFragment !is MiniMonthFragment) {
                MiniMonthFragment().also { fragment ->
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainerView, fragment, "com.android.calendar.ui.mini")
                        .commit()
                }
            }
        }
    }

    /**
     * 拒绝权限的处理逻辑
     */
    private fun onPermissionDenied() {
        // The widget refresh is sent before state 5 is recorded and the container is refreshed.
        sendBroadcastRefreshWidget()
        // 5：用户拒绝了日历权限
        ContinueManager.getContinueState().setStateValue(5)
        showMainFragment()
    }

    fun finishActivityAndContinueMainDisplay(foldingModeUtil: MiniFoldingModeObserverUtils) {
        // These values are read before the coroutine is launched, so they reflect the moment of
        // the folding callback.
        val isSystemContinueDialog = ContinueManager.isContinuePending()
        val shouldContinue = !isStopped
        val open = foldingModeUtil.isFoldingModeOn()
        loge(TAG, "open=$open,isSystemContinueDialog=$isSystemContinueDialog,shouldContinue=$shouldContinue,state=${ContinueManager.getContinueState().state}")
        lifecycleScope.launch(Dispatchers.Main) {
            if (open) {
                // The task is removed first; continuing happens only when no system continue
                // dialog is pending and the card was not stopped, so a stopped card just closes.
                finishAndRemoveTask()
                if (!isSystemContinueDialog && shouldContinue) {
                    ContinueMonthHelper.continueToAllInOne(this@ScheduleCardActivity)
                }
            }
        }
    }
}
