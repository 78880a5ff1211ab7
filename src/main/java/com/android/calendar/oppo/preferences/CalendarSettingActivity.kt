/*
 * Runs the calendar settings screen and holds back its content until the privacy statement is
 * accepted and both calendar permissions are granted. When the intent identifier marks a launch
 * from system settings, handleLaunchIntent chooses between the statement dialog, the
 * update-statement dialog and setupComplete. Local policy broadcasts resume the flow through
 * refreshAfterPolicy. setupComplete ends in onGuideFragmentConfirmBtnClick, which either requests
 * permissions or shows the settings fragment and starts sync, migration and deduplication.
 * PermissionHelper reports results back through the listener overrides, and the flags migrated,
 * questionnaireShown and loginState keep repeated passes from redoing one-time work.
 */
package com.android.calendar.oppo.preferences

import android.accounts.Account
import android.accounts.AccountManager
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callback.AccountInfoCallback
import com.android.calendar.AccountBroadcastReceiver
import com.android.calendar.AllInOneActivity
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.module.questionnaire.QuestionnaireAction
import com.android.calendar.module.subscription.almanac.worker.enqueueOneTimeGetAlmanacWorker
import com.android.calendar.event.AccountSyncHelper
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.ExportUserStatementDialog
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.app.home.statement.UpdateStatementDialog
import com.coloros.calendar.app.home.statement.UserStatementDialog
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.tracelib.crashhandler.SdkCrashCatchUtils
import com.coloros.calendar.foundation.utillib.extension.asyncLoad
import com.coloros.calendar.foundation.utillib.extension.then
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.coloros.calendar.push.PushAbilityHelper
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.StatementFlagUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import app.util.OplusCompatUtils
import app.util.VersionUtil
import permissiondialog.NoPermissionDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.ui.message.MessageHelper
import migration.DataMigrationHelper
import app.consent.PermissionHelper
import calendar.settings.CalendarPreferences
import app.system.BrandUtils
import app.system.PermissionUtils

/**
 * Acts as the PermissionHelper listener, so the permission requests made in
 * checkPermissionAndCallback report back to onGuaranteed, alreadyGuaranteed and the refusal
 * callbacks of this same instance.
 */
class CalendarSettingActivity : BaseFragmentActivity(), PermissionHelper.PermissionListener {
    /**
     * Assigned in showUserStatement. handleLaunchIntent shows a statement only while this is still
     * null, so a dialog that was already created blocks a second one.
     */
    private var statementDialog: UserStatementDialog? = null
    private lateinit var mCalendarSettingFragment: CalendarSettingFragment
    private var migrationHelper: DataMigrationHelper? = null
    /**
     * Becomes true after the first QuestionnaireAction.init, so setupComplete starts the
     * questionnaire at most once per activity instance.
     */
    private var questionnaireShown = false
    /**
     * Set once the migration has started or the export version has been marked as migrated. It is
     * left false when the brand check fails, so every later call repeats that check.
     */
    private var migrated = false
    /**
     * Null until the first checkLoginState completes. Later results are compared with it to detect
     * a change, and the logout broadcast forces it to false.
     */
    private var loginState: Boolean? = null
    /**
     * Created lazily by checkPermissionAndCallback. onRequestPermissionsResult forwards results
     * only once this exists.
     */
    private var permissionHelper: PermissionHelper? = null
    private var exportStatementDialog: ExportUserStatementDialog? = null
    /**
     * Registered only for launches from system settings. The filter also lists actions that no
     * branch here handles, and those fall through the when without any effect.
     */
    private val accountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action){
                "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY" -> {
                    Logger2.info("DisplaySettingActivity", "ACTION_ACCEPT_POLICY")
                    onPolicyAccepted()
                }
                "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET" -> {
                    Logger2.info("DisplaySettingActivity", "ACTION_ACCEPT_POLICY_NET")
                    onNetPolicyAccepted()
                }
                "com.heytap.usercenter.account_logout" -> {
                    // Marking the state as logged out means a later checkLoginState that sees true
                    // counts as a change and refreshes the cloud switch.
                    setLoginState(false)
                    SubscriptionUtils.onLogout()
                    MineCalendarUtils.cacheSubscriptionItems(null)
                }
                "oppo.intent.action.usercenter.ACCOUNT_LOGIN" -> {
                    // The login action refreshes account sync and clears cached subscriptions but
                    // does not touch loginState; the next checkLoginState records the new state.
                    val accountSyncHelper = AccountSyncHelper(CustomBaseApplication.getApplication())
                    accountSyncHelper.refresh()
                    MineCalendarUtils.cacheSubscriptionItems(null)
                }
            }
        }
    }

    /**
     * Dismissing the statement comes first, then login is checked, then setupComplete runs the
     * guide and permission flow. The last call only does work if calendar permission is already
     * held.
     */
    private fun refreshAfterPolicy(){
        statementDialog?.dismiss()
        checkLoginState()
        setupComplete()
        checkInternetStatementAndPermission()
    }
    private fun onPolicyAccepted() {refreshAfterPolicy()}
    /**
     * Accepting the network policy only rechecks login and does not rerun setup.
     */
    private fun onNetPolicyAccepted() { checkLoginState() }
    private fun setLoginState(value: Boolean?) {
        loginState = value
    }
    private fun triggerNoPermissionDialog() {showNoPermissionDialog()}
    /**
     * The continue-to-main-view action skips all statement handling. Otherwise exactly one branch
     * runs: the first statement, then the update statement, and only when neither is needed does
     * setup proceed.
     */
    private fun handleLaunchIntent(intent: Intent?) {
        if (CalendarUtils2.shouldResetStatementFlag(applicationContext)) {
            StatementFlagUtils.resetAll()
        }
        if (intent == null || intent.action != "oplus.intent.calendar.action_continue_to_all_in_one_view") {
            val fragmentManager = supportFragmentManager
            var dialog: Fragment?
            var dialogTwo: Fragment?
            if (StatementBottomSheetFragment.needShowStatement()) {
                // Basic-skill dialogs already in the fragment manager, for example restored after
                // recreation, count as a statement on screen and block a new one.
                dialog = fragmentManager.findFragmentByTag("BasicSkillsDialog")
                dialogTwo = fragmentManager.findFragmentByTag("BasicSkillsTwoDialog")
                if (statementDialog == null && dialog == null && dialogTwo == null) {
                    showUserStatement()
                }
            } else if (StatementBottomSheetFragment.needShowUpdateStatement()) {
                checkInternetStatement()
                if (fragmentManager.findFragmentByTag("StatementUpdateDialog") == null) {
                    UpdateStatementDialog().show(fragmentManager,"StatementUpdateDialog")
                }
            } else {
                checkInternetStatement()
                setupComplete()
                // The default of -1 means a missing key also counts as not granted, so the setting
                // is written as 1 both when it is absent and when it holds any other value.
                if (Settings.System.getInt(
                        contentResolver,
                        "com.coloros.calendar.userpermissiongranted",
                        -1
                    ) != 1
                ) {
                    OplusCompatUtils.putSettingInt(applicationContext, "com.coloros.calendar.userpermissiongranted", 1)
                }
            }
        }
    }
    /**
     * The login check runs asynchronously and the result arrives in the then block. With
     * loginState null and result true, the cloud switch is refreshed and the user model fetched.
     * With true followed by true, only the fetch runs. Every false result deletes the stored user
     * and runs quitCalDavAccount, while the isLogin preference is cleared only on a change.
     */
    private fun checkLoginState() {
        val callback = UserLoadCallback()
        val asyncLoad = asyncLoad {
            val isLogged = AccountManager2.getInstance().isLoggedIn()
            isLogged
        }
        asyncLoad.then { result ->
            if (SyncInterfaceHelper.isCloudSyncUsable()) {
                val cloudSyncBridge: CloudSyncBridge? = Injector.injectFactory()
                cloudSyncBridge?.setAdminIsLoginToCloudSync(result)
            }
            // Only react when the login state actually changed
            if ((loginState == null) || (result != loginState)) {
                if (result) {
                    // runCatching discards any exception from the refresh, so a failure there
                    // cannot stop loginState from being recorded below.
                    runCatching { CloudkitHelper.refreshCloudSwitch(applicationContext) }
                } else {
                    CalendarPreferences.getInstance().isLogin = false
                }
            }
            loginState = result
            if (result) {
                AccountManager2.getInstance().fetchUserModelWithLifecycle(this, callback, this)
            } else {
                AccountManager2.getInstance().deleteUser(this)
                quitCalDavAccount()
            }
        }
    }
    /**
     * Runs only after the main statement was accepted and before the basic-function key was ever
     * stored. Basic function is first set to false, and commonAgreeOps then receives the
     * asynchronous login result.
     */
    private fun checkInternetStatement() {
        val preferences = getSharedPreferences("privacy_policy_alert", Context.MODE_PRIVATE)
        if (!StatementBottomSheetFragment.needShowStatement() && !preferences.contains("sp_key_use_basic_function")) {
            RequestInternetDialog.setUseBasicFunction(false)
            val asyncLoad = asyncLoad {
                val login = AccountManager2.getInstance().isLoggedIn()
                login
            }
            asyncLoad.then { result ->
                RequestInternetDialog.commonAgreeOps(result)
            }
        }
    }
    /**
     * Does nothing without calendar permission. With it, the fragment is shown and the two
     * permissions go through PermissionHelper, whose outcome arrives through the listener
     * callbacks.
     */
    private fun checkInternetStatementAndPermission() {
        if (PermissionUtils.hasCalendarPermission()) {
            showFragmentIfPermitted()
            checkPermissionAndCallback("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        }
    }
    /**
     * The order of checks matters. An earlier run returns at once, other brands return without
     * setting the flag, the export version only marks the data as migrated, and otherwise the
     * helper starts.
     */
    private fun runDataMigration() {
        if (migrated) {
            Logger2.info("DisplaySettingActivity", "dataMigration, isMigrated")
            return
        }
        if (!BrandUtils.isOppoBrand()) {
            return
        }
        if (CalendarUtils2.isExportVersion()) {
            CalendarPreferences.getInstance().hasDataMigrated = true
            Logger2.info("DisplaySettingActivity", "export, not need migrated")
            migrated = true
            return
        }
        if (migrationHelper == null) {
            migrationHelper = DataMigrationHelper(this)
        }
        migrationHelper!!.start()
        migrated = true
        // On a merge version of the provider the migrated preference is not set here. On any other
        // version it is set right after start is called.
        if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(applicationContext)) {
            CalendarPreferences.getInstance().hasDataMigrated = true
        }
    }
    /**
     * The one-time syncAccounts call needs both permissions, basic function enabled and the
     * firstUpdateAsync flag, and that flag is then cleared. requestAccountSync runs on every call,
     * even without permission.
     */
    private fun firstLaunchSync() {
        if (checkHasPermission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            val isBasicFunction = RequestInternetDialog.isBasicFunctionEnabled()
            Logger2.info("DisplaySettingActivity", "firstLaunchCheckSyncedEvent, checkHasPermission WRITE_CALENDAR true and isBasicFunction = $isBasicFunction")
            val syncPreferences = CalendarPreferences.getInstance()
            if (syncPreferences.firstUpdateAsync && isBasicFunction) {
                syncPreferences.firstUpdateAsync = false
                AccountBroadcastReceiver.syncAccounts()
            }
        }
        val application = CustomBaseApplication.getApplication() as OPlusCalendarApplication
        application.requestAccountSync()
    }
    private fun showFragmentIfPermitted() {
        if (PermissionUtils.hasCalendarPermission()) {
            ensureFragmentShown()
        }
    }
    /**
     * Without both permissions, the no-permission dialog is queued and the permissions are
     * requested. With them, the fragment, sync, migration, scene subscription and deduplication
     * run in turn. Login is rechecked in both cases.
     */
    private fun onGuideFragmentConfirmBtnClick() {
        if (!checkHasPermission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            val scope = lifecycleScope
            // The block waits until the lifecycle reaches RESUMED. showNoPermissionDialog checks
            // permission again, so nothing is shown if it was granted in the meantime.
            scope.launchWhenResumed {
                triggerNoPermissionDialog()
            }
            checkPermissionAndCallback("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        } else {
            ensureFragmentShown()
            firstLaunchSync()
            runDataMigration()
            ServiceEventUtils.subscribeScene(this)
            val deduplicationHelper = EventDeduplicationHelper(this)
            deduplicationHelper.startDeduplicate(this)
            // The widget check and the worker enqueue run on the IO dispatcher, and only when an
            // events widget is placed.
            lifecycleScope.launch(Dispatchers.IO) {
                if (LauncherWidgetUtils.isEventsWidgetAdded(this@CalendarSettingActivity)) {
                    enqueueOneTimeGetAlmanacWorker(this@CalendarSettingActivity, false)
                }
            }
        }
        checkLoginState()
    }
    /**
     * Shared setup after the statement step: lunar data, export configuration, removal of the
     * update dialog, questionnaire and component init. It always ends by entering the guide flow
     * through onGuideFragmentConfirmBtnClick.
     */
    private fun setupComplete() {
        LunarCalendar.init(applicationContext)
        if (CalendarUtils2.isExportVersion()) {
            val application = OPlusCalendarApplication.getApplicationInstance() as OPlusCalendarApplication
            application.initExportConfig()
            ExportHolidayCalendar.setContext(applicationContext)
        }
        // Any value other than 0 shows a toast for the cloud configuration test environment.
        if (CalendarPreferences.getInstance().devCloudConfigEnv != 0) {
            MessageHelper.showToastById(R.string.cloud_config_test_env)
        }
        val dialogFragment = supportFragmentManager.findFragmentByTag("StatementUpdateDialog")
        if (dialogFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, where a plain commit would throw.
            supportFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.fade_exit).remove(dialogFragment).commitAllowingStateLoss()
        }
        // All three conditions must hold. questionnaireShown keeps a second setupComplete in the
        // same instance from starting the questionnaire again.
        if (VersionUtil.isAndroidROrLater() && !questionnaireShown && SdkCrashCatchUtils.canCallQuestionnaire()) {
            QuestionnaireAction.init(application, "", "", "20014")
            questionnaireShown = true
        }
        OPlusCalendarApplication.initAllComponents(applicationContext)
        val accountSyncHelper = AccountSyncHelper(this)
        accountSyncHelper.refresh()
        onGuideFragmentConfirmBtnClick()
    }
    /**
     * Walks every account the CalDAV bridge lists. Each name maps to one of two dedicated labels,
     * and any other name falls back to the generic CalDAV label. That label is passed to
     * setCaldavEnabled with true. Each account is then passed to addCaldavAccount, or removed from
     * the system AccountManager when no bridge is injected.
     */
    private fun quitCalDavAccount() {
        var i = 0
        val caldavBridge: CaldavAccountBridge? = Injector.injectFactory()
        val accountList = caldavBridge?.listAccounts(OPlusCalendarApplication.getApplicationInstance())
        if (accountList != null) {
            while (i < accountList.size) {
                var account: String
                val currentAccount = accountList[i].name
                account = when (currentAccount) {
                    BaseApp.mContext.resources.getString(R.string.dingding_calendar_only_cn) -> {
                        BaseApp.mContext.resources.getString(R.string.dingding_calendar_only_cn)
                    }
                    BaseApp.mContext.resources.getString(R.string.feishu_calendar) -> {
                        BaseApp.mContext.resources.getString(R.string.feishu_calendar)
                    }
                    else -> {
                        BaseApp.mContext.resources.getString(R.string.account_caldav)
                    }
                }
                // A new bridge is injected on each pass, so a null bridge skips the enable call
                // and takes the AccountManager branch for that account.
                val logoutBridge: CaldavAccountBridge? = Injector.injectFactory()
                logoutBridge?.setCaldavEnabled(OPlusCalendarApplication.getApplicationInstance(), account, true)
                val caldavBridge1: CaldavAccountBridge? = Injector.injectFactory()
                if (caldavBridge1 != null) {
                    caldavBridge1.addCaldavAccount(OPlusCalendarApplication.getApplicationInstance(), accountList[i].name, accountList[i].type)
                } else {
                    val accountM = AccountManager.get(OPlusCalendarApplication.getApplicationInstance())
                    accountM.removeAccount(Account(accountList[i].name, accountList[i].type), null, null, null)
                }
                i++
            }
        }
    }
    /**
     * The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside this
     * process reach it.
     */
    private fun registerAccountReceiver() {
        val filter = IntentFilter("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
        filter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET")
        filter.addAction("com.oplus.calendar.push.ACTION_NEW_INVITE")
        filter.addAction("com.heytap.usercenter.account_logout")
        filter.addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
        filter.addAction("query_notes_null")
        filter.addAction("query_notes_not_null")
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, filter)
    }
    /**
     * Created lazily with the activity as owner, so fragments that ask the activity for it share
     * one instance across configuration changes.
     */
    val viewModel: PersonalInfoViewModel by lazy {
        ViewModelProvider(this).get(PersonalInfoViewModel::class.java)
    }
    fun obtainViewModel(): PersonalInfoViewModel {
        return viewModel
    }
    /**
     * An empty argument list returns true. Otherwise the first missing permission returns false.
     */
    private fun checkHasPermission(vararg permissions: String): Boolean {
        if (permissions.isNotEmpty()) {
            for (permission in permissions) {
                if (!PermissionUtils.hasPermission(permission)) {
                    return false
                }
            }
        }
        return true
    }
    /**
     * The helper is built with this activity as both host and listener, and the request result is
     * returned unchanged.
     */
    private fun checkPermissionAndCallback(vararg permissions: String): Boolean {
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(this, this)
        }
        return permissionHelper!!.requestPermissions(*permissions)
    }
    /**
     * The dialog is created only when no fragment with its tag exists, so a restored dialog is not
     * shown twice.
     */
    private fun showExportStatementDialog() {
        if (supportFragmentManager.findFragmentByTag("ExportUserStatementDialog") == null) {
            exportStatementDialog = ExportUserStatementDialog()
            exportStatementDialog!!.show(supportFragmentManager, "ExportUserStatementDialog")
        }
    }
    private fun ensureFragmentShown() {
        showCalendarSettingFragment()
    }
    private fun unregisterAccountReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver)
    }
    /**
     * Removes the no-permission dialog with the fade-exit animation, if it is present.
     */
    private fun hideNoPermissionDialog() {
        val fragmentManager = supportFragmentManager
        val dialog = fragmentManager.findFragmentByTag("NoPermissionDialog")
        if (dialog != null) {
            fragmentManager.beginTransaction().setCustomAnimations(0, R.anim.fade_exit).remove(dialog).commitAllowingStateLoss()
        }
    }
    /**
     * The dialog appears only while calendar permission is missing and no dialog with the same tag
     * is attached.
     */
    private fun showNoPermissionDialog() {
        if (!PermissionUtils.hasCalendarPermission()) {
            val fragmentManager = supportFragmentManager
            val dialog = fragmentManager.findFragmentByTag("NoPermissionDialog")
            if (dialog == null) {
                Logger2.warn("DisplaySettingActivity", "showNoPermissionDialog")
                NoPermissionDialogFragment().show(fragmentManager, "NoPermissionDialog")
            }
        }
    }
    /**
     * Creates the fragment at most once per activity instance. The tip extra becomes its argument
     * and defaults to 0 when the intent has none.
     */
    fun showCalendarSettingFragment() {
        if (!::mCalendarSettingFragment.isInitialized) {
            val fragment = CalendarSettingFragment()
            mCalendarSettingFragment = fragment
            val bundle = Bundle()
            bundle.putInt("tip", IntentExtras.getInt(getIntent(), "tip", 0))
            fragment.setArguments(bundle)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
    /**
     * When permissions were already held, only the dialog, the fragment and migration are handled.
     * The full guide flow runs in onGuaranteed instead.
     */
    override fun alreadyGuaranteed() {
        hideNoPermissionDialog()
        showFragmentIfPermitted()
        runDataMigration()
    }
    override fun customFinish(): Boolean {
        return false
    }
    /**
     * After finishing, the user is sent to the main tab that the fragment reports. If the fragment
     * was never created, nothing is sent.
     */
    override fun finish() {
        super.finish()
        // The fragment is never created when the activity closes before permissions are granted
        if (!::mCalendarSettingFragment.isInitialized) {
            return
        }
        val fragment = mCalendarSettingFragment
        val helper = PushAbilityHelper
        helper.jumpToMainTab(this, fragment.getPushTabIndex(), fragment.getPushTitle())
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only after the fragment exists, so one that arrives before
        // permission is granted is dropped.
        if (::mCalendarSettingFragment.isInitialized) {
            mCalendarSettingFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * A launch from the settings main page is detected by the intent identifier and recorded as an
     * extra. If that launch lacks permissions, the saved state is dropped so no fragments are
     * restored before they are granted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = getIntent()
        if ("oplus.intent.category.START_FROM_SETTINGS_MAIN_PAGE" == intent?.getIdentifier()) {
            mIsFromSetting = true
            getIntent()?.putExtra("params_key_from_system_setting", mIsFromSetting)
        }
        var state = savedInstanceState
        if (mIsFromSetting && !checkHasPermission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            state = null
        }
        super.onCreate(state)
        setContentView(R.layout.activity_preference)
        // The settings launch goes through the statement flow and the receiver. Any other launch
        // shows the fragment only when both permissions are already granted.
        if (mIsFromSetting) {
            handleLaunchIntent(getIntent())
            registerAccountReceiver()
        } else if (checkHasPermission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            showCalendarSettingFragment()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered even when it was never registered, which happens for
        // launches that did not come from settings.
        unregisterAccountReceiver()
    }
    /**
     * A fresh grant hides the dialog and reruns the full guide flow, including sync and migration.
     */
    override fun onGuaranteed() {
        hideNoPermissionDialog()
        showFragmentIfPermitted()
        onGuideFragmentConfirmBtnClick()
    }
    override fun onRefused(unguaranteedPerms: List<String>?) { }
    override fun onRefusedAndNeverAsked(unguaranteedPerms: List<String>?) {}
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    override fun onResume() {
        super.onResume()
        // On every resume of a settings launch whose statement is already accepted, the permission
        // check runs again, so a grant made in system settings is picked up.
        if (mIsFromSetting && !CommonUtils.isNeedToShowStatement()) {
            checkInternetStatementAndPermission()
        }
    }
    override fun onUnGuaranteed() {
    }
    override fun removeFitSystemWindowsViews(): Array<View> {
        // Only the fragment container is returned, so it is the one view handed back for
        // fit-system-windows handling.
        return arrayOf<View>(findViewById<FrameLayout>(R.id.fragment_container))
    }
    /**
     * The export version shows its own dialog and returns. Otherwise a statement that is still
     * showing blocks a new one, and the new dialog marks the statement as showing for
     * AllInOneActivity.
     */
    fun showUserStatement() {
        if (CalendarUtils2.isExportVersion()) {
            showExportStatementDialog()
            return
        }
        if (statementDialog?.isShowing == true) {
            return
        }

        statementDialog = UserStatementDialog(this)
        statementDialog?.let { dialog ->
            dialog.showDialog(supportFragmentManager, object : UserStatementDialog.DialogStateListener {
                override fun onCancel() {
                    // Cancelling the statement closes the activity, so no setup runs without
                    // acceptance.
                    finish()
                }

                override fun onShow() {
                }
            })
            dialog.show()
            AllInOneActivity.setStatementShowing(true)
        }
    }
    /**
     * Both start helpers build the same flexible-window options bundle. When the window manager
     * instance is null, the options become null and the activity starts with no options.
     */
    companion object Launcher {
         fun start(context: Context) {
            val intent = Intent(context, CalendarSettingActivity::class.java)
            val options = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
            val instance = FlexibleWrapperWindowManager.getInstance()
            context.startActivity(intent, instance?.setExtraBundle(options, bundle))
        }

         fun startWithTip(context: Context, tip: Int) {
            val intent = Intent(context, CalendarSettingActivity::class.java)
            // For example, startWithTip(context, 2) gives the fragment tip 2, while start leaves
            // the extra out so the fragment gets 0.
            intent.putExtra("tip", tip)
            val options = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
            val instance = FlexibleWrapperWindowManager.getInstance()
            context.startActivity(intent, instance?.setExtraBundle(options, bundle))
        }
    }
    /**
     * Handles the result of fetchUserModelWithLifecycle. A failure clears the stored user and the
     * CalDAV accounts just as a logged-out result does, while an error is only logged.
     */
    inner class UserLoadCallback : AccountInfoCallback<UserModel> {
        override fun onFailure(model: UserModel?, errorCode: Int) {
            AccountManager2.getInstance().deleteUser(this@CalendarSettingActivity)
            quitCalDavAccount()
        }
        override fun onSuccess(model: UserModel?) {
            // A null model leaves the stored user as it was.
            if (model == null) {
                return
            }
            AccountManager2.getInstance().saveUserModel(this@CalendarSettingActivity, model)
        }
        override fun onError(error: Throwable?) {
            Logger2.info("DisplaySettingActivity", "checkLoginState, error: ${error?.message}")
        }
    }
}
