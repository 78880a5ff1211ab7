/*
 * Backs the schedule-import screen: it builds the sync-reminder list from SyncReminderEnum and the
 * add-calendar list from AddCalendarEnum, filtering both by which Koin bridges resolve and by
 * device, account and cloud-sync checks. It publishes UI state and one-shot signals through
 * LiveData fields that the view observes. Incoming intents go through dealWithIntent, which may
 * start a flow for a sidebar scene package, open UrlSubscribeActivity for a passed subscription
 * URL, or read a response code and subscribe to a returned URL. The login flows for the
 * dingding_calendar_only_cn CalDAV account query the calendar provider on Dispatchers.IO and
 * switch to the main thread before starting activities. onCleared resets and clears the cached
 * CalDAV state.
 */
package com.android.calendar.ui.main.mine

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.agenda.AllEventActivity
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.android.calendar.module.subscription.subscribeAndSync.model.shouldShowBreenoItems
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.oppo.utils.SystemModeUtils
import com.android.calendar.oppo.utils.SystemSeparationHelper
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountActivity
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.UrlSubscribeBridge
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.oplus.calendar.R
import callback.SubscribeCallback
import command.ClickCommand
import callback.UiMessage
import app.event.SingleLiveEvent
import log.Logger2 as Logger
import repository.CalendarRepository
import app.util.VersionUtil
import app.ui.message.MessageHelper
import calendar.settings.CalendarPreferences
import calendar.sheet.model.LaunchOptions
import calendar.view.CalendarViewConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The repository goes to the base class, which exposes it as model; the public repository property
 * returns that same model.
 */
class SyncReminderAndAddCalendarViewModel(
    application: Application,
    repository: CalendarRepository,
) : OBaseViewModel(application, repository) {
    companion object {
        private const val TAG = "SyncReminderAndAddCalendarViewModel"
        const val FROM_PACKAGE = "from_package"
        const val EMAIL_PACKAGE_NAME = "com.android.email"
        private const val SIDE_BAR_PACKAGE = "com.coloros.smartsidebar"
        const val SCENE_PACKAGE = "scene_package"
        const val TT_SYNC_RESULT = "tt_sysnc_result"
        /**
         * Request code used when processJumpPage opens UrlSubscribeActivity for a result; it is
         * public so the code that handles the result can match it.
         */
        const val URL_REQUEST_CODE = 1001
        /**
         * Values of the code query parameter read by processTeamTalkResponse: 0 leads to
         * subscribing the returned URL, 4 is only logged, and any other number shows add_failed.
         */
        private const val TT_RESPONSE_SUCCESS = 0
        private const val TT_RESPONSE_CANCEL = 4
        private const val TT_RESPONSE_CODE = "code"
        private const val TT_RESPONSE_SUBWEBURL = "subWebUrl"
        private const val CALENDAR_ADD_PAGE_DEEPLINK = "calendar://add_calendar_page.sub"
        /**
         * Deep link opened by onTeamTalkClick, carrying CALENDAR_ADD_PAGE_DEEPLINK as
         * sourceScheme; processTeamTalkResponse parses code and subWebUrl from the data of an
         * incoming intent.
         */
        private const val TT_LOGIN_PRODUCT_VERSION = "teamtalk://teamtalk/schedule/getSubWebUrl?sourceScheme=$CALENDAR_ADD_PAGE_DEEPLINK"
    }

    val title = MutableLiveData("")
    var notifyDataChange = MutableLiveData(false)
    var notifyItemChanged = MutableLiveData<Int>()
    /**
     * Set to true at the end of onCreate, after both titles are assigned.
     */
    val isDone = SingleLiveEvent<Boolean>()

    /**
     * updateGuide toggles this pair together, so one of them is VISIBLE and the other GONE; by
     * default the content is shown.
     */
    val isContentVisible = MutableLiveData(View.VISIBLE)
    val isGuideVisible = MutableLiveData(View.GONE)

    /**
     * Raised by onDingDingEventClick and onTeamTalkClick when AccountManager2 reports that no one
     * is logged in.
     */
    var showLoginAccount = SingleLiveEvent<Boolean>()

    var needRestoreEmailApk = SingleLiveEvent<Boolean>()

    val repository: CalendarRepository
        get() = model

    val addCalendarTitle = MutableLiveData("")

    /**
     * Raised when the user is logged in but no matching CalDAV account or visible calendar is
     * found; gotoDingDingCalendar uses postValue because it raises this from the IO coroutine.
     */
    var dingTalkLogin = SingleLiveEvent<Boolean>()

    /**
     * Set true when loginDingTalkWithResult starts the import query; set false when that query
     * throws IllegalArgumentException or when observeCaldavState reports a result.
     */
    var showImportingDialog = SingleLiveEvent<Boolean>()

    /**
     * Set true before checkCalendarUrl subscribes a returned URL; within this class it is set
     * false only when that subscription throws.
     */
    var showAddingDialog = SingleLiveEvent<Boolean>()

    /**
     * gotoTeamTalkCalendar does nothing while this is empty; nothing in this class assigns it.
     */
    var teamTalkSyncId: String = ""

    /**
     * Click action that opens CalendarDisplayItemActivity through gotoCalendarDisplayItemActivity.
     */
    var onOpenClick: ClickCommand<*> = ClickCommand<Any> { gotoCalendarDisplayItemActivity() }

    /**
     * Resolves a dependency from Koin; logs and returns null when it cannot be resolved.
     */
    private inline fun <reified T : Any> injectFactory(): T? =
        runCatching {
            // inject returns a lazy delegate, so resolution happens when instance is read on the
            // next line; runCatching catches a failure there, so it does not reach the caller.
            val instance: T by KoinInjectorHolder.inject<T>()
            instance
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()

    /**
     * Runs when loginDingTalkWithResult gets a result that is not true. If a CalDAV account with
     * the dingding_calendar_only_cn name and account_type exists, addCaldavAccount is called with
     * the same name and type. The sync_failed toast is posted in every case, and a null bridge
     * skips both account calls.
     */
    private fun calendarSyncFail() {
        val caldavBridge = injectFactory<CaldavAccountBridge>()
        val isDdAccountExist = caldavBridge?.hasCaldavAccount(
            OPlusCalendarApplication.getApplicationInstance(),
            OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn),
            OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type)
        )

        if (isDdAccountExist == true) {
            val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
            caldavAccountBridge?.addCaldavAccount(
                OPlusCalendarApplication.getApplicationInstance(),
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn),
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type)
            )
        }
        MessageHelper.postToast(OPlusCalendarApplication.getApplicationInstance().getString(R.string.sync_failed))
    }

    /**
     * isMore selects the main or the more section. Only entries whose isDomestic is the opposite
     * of CalendarUtils2.isEnabledByDefault are kept. Example: when isEnabledByDefault is false, an
     * entry with isMore false and isDomestic true passes this first filter, but if its type is 4
     * it is still dropped unless isCanShowTeamTalk holds.
     */
    fun createAddCalendarItems(isMore: Boolean): MutableList<AddCalendarItemViewModel> {
        val itemViewModelList = ArrayList<AddCalendarItemViewModel>()
        val enumLists = ArrayList<AddCalendarEnum>()
        for (addCalendarEnum in AddCalendarEnum.values()) {
            if (addCalendarEnum.isMore == isMore && addCalendarEnum.isDomestic == !CalendarUtils2.isEnabledByDefault()) {
                enumLists.add(addCalendarEnum)
            }
        }

        for (enumList in enumLists) {
            // Types 1 and 6 need a CaldavAccountBridge that resolves; the bridge is only probed
            // here and is not kept.
            if (enumList.type == 1) {
                val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
                if (caldavAccountBridge == null) {
                    continue
                }
            }

            // Types 2 and 3 share one gate; types 4 and 5 use stricter gates that also require
            // isSupportCloudSync.
            if ((enumList.type == 2 || enumList.type == 3)
                && !isCanShowFeiShuAndICould()
            ) {
                continue
            }

            if (enumList.type == 4
                && !isCanShowTeamTalk()
            ) {
                continue
            }

            if (enumList.type == 5
                && !isCanShowAddCalendarUrl()
            ) {
                continue
            }

            if (enumList.type == 6) {
                val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
                if (caldavAccountBridge == null) {
                    continue
                }
            }

            if (enumList.type == 0
                && !isCanShowEmail()
            ) {
                continue
            }

            // Surviving entries are appended in AddCalendarEnum.values() order, and sortOrder
            // copies the enum type.
            val calendarItemModel = CalendarItemModel()
            calendarItemModel.name = getString(enumList.title)
            calendarItemModel.description = getString(enumList.summary)
            calendarItemModel.sortOrder = enumList.type
            calendarItemModel.icon = getDrawable(enumList.icon)
            itemViewModelList.add(AddCalendarItemViewModel(this, calendarItemModel))
        }
        return itemViewModelList
    }

    /**
     * All four conditions must hold; && stops at the first one that is false.
     */
    private fun isCanShowAddCalendarUrl(): Boolean {
        return (!SystemSeparationHelper.getInstance().isSystemSeparated
                && CalendarUtils2.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())
                && UrlSubscribeInterfaceHelper.isUrlSubscribeEnabled()
                && isSupportCloudSync())
    }

    /**
     * Email is hidden only when DeviceHelper reports a light OS.
     */
    private fun isCanShowEmail(): Boolean {
        val isLightOs: Boolean = DeviceHelper.isLightOs(OPlusCalendarApplication.getApplicationInstance())
        Logger.debug(TAG, "isCanShowEmail, isLightOS: $isLightOs")
        return !isLightOs
    }

    private fun isCanShowFeiShuAndICould(): Boolean {
        return (!SystemSeparationHelper.getInstance().isSystemSeparated
                && CalendarUtils2.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())
                && UrlSubscribeInterfaceHelper.isUrlSubscribeEnabled())
    }

    /**
     * Same gate as isCanShowAddCalendarUrl, plus CommonUtils.isTeamTalkCalendarSupported.
     */
    private fun isCanShowTeamTalk(): Boolean {
        return (CalendarUtils2.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())
                && CommonUtils.isTeamTalkCalendarSupported(OPlusCalendarApplication.getApplicationInstance())
                && !SystemSeparationHelper.getInstance().isSystemSeparated
                && UrlSubscribeInterfaceHelper.isUrlSubscribeEnabled()
                && isSupportCloudSync())
    }

    /**
     * A logged-out user counts as CN, so the country matters only when someone is logged in.
     * Example: with isEnabledByDefault true and a logged-in country of US, the result is false
     * even when supportCloud and isCloudSyncEnabled are true; the same state while logged out
     * gives true.
     */
    private fun isSupportCloudSync(): Boolean {
        val isCnAccount = if (AccountManager2.getInstance().isLoggedIn) {
            "CN" == AccountManager2.getInstance().getCountry(OPlusCalendarApplication.getApplicationInstance())
        } else {
            true
        }
        return (CalendarPreferences.getInstance().supportCloud
                && (!CalendarUtils2.isEnabledByDefault() || isCnAccount)
                && SyncInterfaceHelper.isCloudSyncEnabled)
    }

    /**
     * Both handlers run on the same intent in this order, so a sidebar scene action fires before
     * any response code is parsed; each handler ignores a null intent.
     */
    fun dealWithIntent(intent: Intent?) {
        processJumpPage(intent)
        processTeamTalkResponse(intent)
    }

    private fun processJumpPage(intent: Intent?) {
        if (intent != null) {
            val fromPackageName = IntentExtras.getStringExtra(intent, FROM_PACKAGE)
            // Scene dispatch happens only for intents from SIDE_BAR_PACKAGE, but the subscription
            // URL extra below is read for every sender.
            if (fromPackageName == SIDE_BAR_PACKAGE) {
                val scenePackageName = IntentExtras.getStringExtra(intent, SCENE_PACKAGE)
                Logger.info(TAG, "processJumpPage, scenePackageName: $scenePackageName")
                // Scene package values other than these two start nothing.
                if (scenePackageName == "com.teamtalk.im") {
                    onTeamTalkClick()
                } else if (scenePackageName == "com.alibaba.android.rimet") {
                    onDingDingEventClick()
                }
            }
            val subscribeCalendarUrl = IntentExtras.getStringExtra(intent, "subscribe_calendar_url_key")
            Logger.info(TAG, "processJumpPage, fromPackageName: $fromPackageName subscribeUrl:$subscribeCalendarUrl")
            // Any non-null URL, including an empty one, opens UrlSubscribeActivity with the URL
            // under the same key and URL_REQUEST_CODE.
            if (subscribeCalendarUrl != null) {
                val bundle = Bundle()
                bundle.putString("subscribe_calendar_url_key", subscribeCalendarUrl)
                startActivityForResult(UrlSubscribeActivity::class.java, URL_REQUEST_CODE, bundle)
            }
        }
    }

    /**
     * Returns true only when EMAIL_PACKAGE_NAME is installed and an activity resolves a
     * CREATE_ACCOUNT intent with the same action, category and account-type extra that
     * jumpEmailLoginPage sends. A missing package is logged rather than thrown.
     */
    fun checkCanJumpEmailPage(): Boolean {
        var result = false
        var emailPkgInstalled = false
        try {
            // Only whether this throws matters; the returned PackageInfo is discarded.
            OPlusCalendarApplication.getApplicationInstance().packageManager.getPackageInfo(EMAIL_PACKAGE_NAME, 1)
            emailPkgInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.warn(TAG, "checkCanJumpEmailPage exception: " + e.message)
        }

        val intent = Intent("com.android.email.CREATE_ACCOUNT")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.putExtra("FLOW_ACCOUNT_TYPE", "com.android.exchange")
        val resolveAction: Boolean = intent.resolveActivity(OPlusCalendarApplication.getApplicationInstance().packageManager) != null
        if (emailPkgInstalled && resolveAction) {
            result = true
        }

        Logger.info(TAG, "checkCanJumpEmailPage, installed=$emailPkgInstalled, resolveAction=$resolveAction")
        return result
    }

    /**
     * The intent is resolved first and the package is pinned to com.android.email only afterwards.
     * It is started from the application context, which Android requires to use
     * FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also clears any existing task for that activity.
     */
    fun jumpEmailLoginPage() {
        val intent = Intent("com.android.email.CREATE_ACCOUNT")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.putExtra("FLOW_ACCOUNT_TYPE", "com.android.exchange")
        intent.putExtra("FROM_SCHEDULE", "CALENDAR")
        if (intent.resolveActivity(OPlusCalendarApplication.getApplicationInstance().packageManager) != null) {
            intent.setPackage("com.android.email")
            val applicationInstance: Application = OPlusCalendarApplication.getApplicationInstance()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            applicationInstance.startActivity(intent)
            Logger.debug(TAG, "jumpEmailLoginPage, jump email login page success!")
        } else {
            Logger.warn(TAG, "jumpEmailLoginPage, no Activity found to handle Intent, jump email page failed!")
        }
    }

    /**
     * Intents without data or without a code parameter are ignored. Example: data with code=0 and
     * a subWebUrl shows the adding dialog and subscribes that URL. With code=0 but no subWebUrl,
     * nothing happens. code=4 is only logged, and code=7 shows add_failed.
     */
    private fun processTeamTalkResponse(intent: Intent?) {
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                val responseCode = uri.getQueryParameter(TT_RESPONSE_CODE)
                Logger.info(TAG, "processTeamTalkResponse, intent.data: $uri responseCode: $responseCode")
                if (responseCode == null) {
                    return
                }

                when (responseCode.toInt()) {
                    TT_RESPONSE_SUCCESS -> {
                        val subUrl = uri.getQueryParameter(TT_RESPONSE_SUBWEBURL)
                        Logger.info(TAG, "processTeamTalkResponse, subWebUrl:$subUrl")
                        if (subUrl != null) {
                            // The dialog is raised before checkCalendarUrl runs; only that
                            // method's catch lowers it.
                            showAddingDialog.value = true
                            checkCalendarUrl(subUrl)
                        }
                    }
                    TT_RESPONSE_CANCEL -> {
                        Logger.info(TAG, "processTeamTalkResponse, tt cancel authorize")
                    }
                    else -> {
                        MessageHelper.showToastById(R.string.add_failed)
                    }
                }
            }
        }
    }

    private fun checkCalendarUrl(url: String) {
        // Removes every CR and LF anywhere in the string, then trims leading and trailing
        // characters up to and including space, such as tabs; for example " abc\r\n" becomes
        // "abc".
        val newUrl = url.replace("[\n\r]".toRegex(), "").trim { it <= ' ' }
        try {
            if (UrlSubscribeInterfaceHelper.isUrlSubscribeEnabled()) {
                val urlSubscribeBridge = injectFactory<UrlSubscribeBridge>()
                if (urlSubscribeBridge != null) {
                    // The account token and a random color from ScrollAnimationHelper go to
                    // subscribe. The callback is an empty SubscribeCallback, so a subscription
                    // result does not update showAddingDialog here.
                    val token = AccountManager2.getInstance().getToken(
                        OPlusCalendarApplication.getApplicationInstance()
                    )

                    urlSubscribeBridge.subscribe(
                        token,
                        newUrl,
                        ScrollAnimationHelper.getRandomColor(),
                        object : SubscribeCallback {}
                    )
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable from the token lookup or the subscription lowers the adding dialog and
            // is logged rather than rethrown.
            showAddingDialog.value = false
            Logger.warn(TAG, "checkUrlValid err: " + throwable.message)
        }
    }

    /**
     * create sync reminder items
     */
    fun createSyncReminderItems(): List<SubscribeAndSyncItemViewModel> {
        // An enum entry is skipped when its type is 2 and the device is below Android R, when
        // isBreenoShow is set while shouldShowBreenoItems is false, when isBreenoGroup is set, or
        // when the checks below fail. Surviving entries keep SyncReminderEnum.values() order.
        val itemViewModelList = ArrayList<SubscribeAndSyncItemViewModel>()
        val isBreenoItem = shouldShowBreenoItems()
        for (enumTmp in SyncReminderEnum.values()) {
            if (!VersionUtil.isAndroidROrLater() && enumTmp.type == 2) {
                continue
            }
            if (enumTmp.isBreenoShow && !isBreenoItem) {
                continue
            }
            if (enumTmp.isBreenoGroup) {
                continue
            }

            if (enumTmp.type == 1) {
                val contactsBirthdayBridge = injectFactory<ContactsBirthdayBridge>()
                if (contactsBirthdayBridge == null) {
                    continue
                }
            }

            if (enumTmp.type == 2) {
                val todoBridge = injectFactory<TodoBridge>()
                if (todoBridge == null || CalendarViewConfig.isTodoTabVisible) {
                    continue
                }
            }

            val subscribeAndSyncModel = SubscribeAndSyncModel()
            // Every item gets model type 5 and carries the enum type both as a string serviceId
            // and as order; for example, enum type 1 gives serviceId "1" and order 1.
            subscribeAndSyncModel.type = 5
            subscribeAndSyncModel.serviceId = enumTmp.type.toString()
            subscribeAndSyncModel.title = getString(enumTmp.title)
            subscribeAndSyncModel.subTitle = getString(enumTmp.subTitle)
            subscribeAndSyncModel.order = enumTmp.type
            val subscribeAndSyncItemViewModel = SubscribeAndSyncItemViewModel(this, subscribeAndSyncModel)
            subscribeAndSyncItemViewModel.iconLive.value = getDrawable(enumTmp.icon)
            itemViewModelList.add(subscribeAndSyncItemViewModel)
        }
        return itemViewModelList
    }

    /**
     * Queries the visible calendars of the dingding_calendar_only_cn account on Dispatchers.IO.
     * More than one row posts a sync_done toast and opens OtherAccountActivity with the account
     * name and type. Exactly one row opens AllEventActivity with that row as all_agenda. A null or
     * empty result raises dingTalkLogin with postValue, because that branch is still on the IO
     * thread.
     */
    private fun gotoDingDingCalendar() {
        viewModelScope.launch(Dispatchers.IO) {
            val selection = "account_name=? AND account_type=? AND visible=?"
            val selectionArgs = arrayOf(
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn),
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type),
                "1"
            )
            val query = CalendarDao.getInstance(CustomBaseApplication.getApplication())
                .queryAndroidCalendar(selection, selectionArgs)
            if (!query.isNullOrEmpty()) {
                // Activities are started on the main dispatcher after the IO query.
                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "gotoDingDingCalendar")
                    if (query.size > 1) {
                        MessageHelper.postToast(OPlusCalendarApplication.getApplicationInstance().getString(R.string.sync_done))
                        val intent = Intent(CustomBaseApplication.getApplication(), OtherAccountActivity::class.java)
                        intent.putExtra(
                            "account_name",
                            OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn)
                        )
                        intent.putExtra(
                            "account_type",
                            OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type)
                        )
                        startActivity(LaunchOptions(intent))
                    } else {
                        val bundle = Bundle()
                        bundle.putParcelable("all_agenda", query[0])
                        startActivity(AllEventActivity::class.java, bundle)
                    }
                }
            } else {
                Logger.info(TAG, "gotoDingDingCalendar entities is empty, jump ding talk login.")
                dingTalkLogin.postValue(true)
            }
        }
    }

    fun gotoTeamTalkCalendar() {
        viewModelScope.launch(Dispatchers.IO) {
            // The second argument is true when DataBaseMergeUtil reports that the provider is not
            // in merged mode. The query result is passed on unchecked as all_agenda.
            if (teamTalkSyncId.isNotEmpty()) {
                val queryEntity = model.queryCalendarBySyncId(
                    teamTalkSyncId,
                    !DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance()),
                )

                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "gotoTeamTalkCalendar")
                    val bundle = Bundle()
                    bundle.putParcelable("all_agenda", queryEntity)
                    startActivity(AllEventActivity::class.java, bundle)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        title.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.mine_schedule_import)
        addCalendarTitle.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.subscribe_import_events)

        // Signals the end of setup after both titles are set.
        isDone.value = true
    }

    /**
     * Children mode blocks the flow with a toast. A logged-in user with a CalDAV account named
     * dingding_calendar_only_cn goes to gotoDingDingCalendar. A logged-in user without that
     * account, or when no bridge resolves, gets dingTalkLogin. A logged-out user gets
     * showLoginAccount.
     */
    fun onDingDingEventClick() {
        if (SystemModeUtils.isChildrenModeOn) {
            MessageHelper.postToast(OPlusCalendarApplication.getApplicationInstance().getString(R.string.child_space_unavailable))
        } else {
            if (AccountManager2.getInstance().isLoggedIn) {
                var entities: List<Account>? = null
                val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
                if (caldavAccountBridge != null) {
                    entities = caldavAccountBridge.listAccounts(OPlusCalendarApplication.getApplicationInstance())
                }

                if (entities != null && entities.isNotEmpty()) {
                    for (entity in entities) {
                        if (entity.name == OPlusCalendarApplication.getApplicationInstance().getString(R.string.dingding_calendar_only_cn)) {
                            // Returning here skips the dingTalkLogin fallback below.
                            gotoDingDingCalendar()
                            return
                        }
                    }
                }
                Logger.info(TAG, "onDingDingEventClick has login and no dd account")
                dingTalkLogin.value = true
            } else {
                showLoginAccount.value = true
            }
        }
    }

    /**
     * A logged-out user gets showLoginAccount. Otherwise showCloudSwitchOffDialog decides whether
     * onContinue runs, and only onContinue opens TT_LOGIN_PRODUCT_VERSION as a VIEW intent. Any
     * throwable from starting it is logged and swallowed.
     */
    fun onTeamTalkClick() {
        if (!AccountManager2.getInstance().isLoggedIn) {
            showLoginAccount.value = true
        } else {
            showCloudSwitchOffDialog(object : UiMessage {
                override fun onContinue() {
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(TT_LOGIN_PRODUCT_VERSION)
                        startActivity(LaunchOptions(intent))
                    } catch (throwable: Throwable) {
                        Logger.warn(TAG, "onTeamTalkClick, startup teamtalk err: " + throwable.message)
                    }
                }

                override fun onCancel() {}

                override fun onSuccess() {}
            })
        }
    }

    /**
     * queryCaldavAccount hands a result to the callback, which starts the import on IO with the
     * importing dialog shown and registers observeCaldavState. A true state result updates the
     * preferences and the add-calendar name setting, then opens gotoDingDingCalendar; any other
     * state result runs calendarSyncFail. When no bridge resolves, nothing happens.
     */
    fun loginDingTalkWithResult(activity: Activity) {
        Logger.info(TAG, "loginDingTalkWithResult start")

        val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
        caldavAccountBridge?.queryCaldavAccount(activity) { result ->
            viewModelScope.launch(Dispatchers.IO) {
                showImportingDialog.postValue(true)
                try {
                    SubscriptionUtils.queryDingTalkDavAccount(
                        OPlusCalendarApplication.getApplicationInstance(),
                        model,
                        result
                    )
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is handled here; it hides the dialog and posts
                    // a sync_failed toast from the main dispatcher.
                    showImportingDialog.postValue(false)
                    withContext(Dispatchers.Main) {
                        MessageHelper.postToast(
                            OPlusCalendarApplication.getApplicationInstance().getString(R.string.sync_failed)
                        )
                    }
                }
            }

            val stateBridge = injectFactory<CaldavAccountBridge>()
            stateBridge?.observeCaldavState { success ->
                viewModelScope.launch(Dispatchers.Main) {
                    showImportingDialog.postValue(false)
                    // success is compared with true, so a null result counts as a failure.
                    if (success == true) {
                        CalendarPreferences.getInstance().showSubscriptionPermission = false
                        CalendarPreferences.getInstance().lastDingdingSyncTime = System.currentTimeMillis()
                        OPlusCalendarUtils.updateAddCalendarNameSetting(
                            OPlusCalendarApplication.getApplicationInstance(),
                            true,
                            "com.alibaba.android.rimet"
                        )
                        gotoDingDingCalendar()
                    } else {
                        calendarSyncFail()
                    }
                }
            }
        }
    }

    /**
     * Resets and then clears the CalDAV state before super.onCleared. The bridge is resolved again
     * for each call, and each call is skipped when resolution fails.
     */
    override fun onCleared() {
        val caldavAccountBridge = injectFactory<CaldavAccountBridge>()
        caldavAccountBridge?.resetCaldavState()
        val caldavAccountBridge1 = injectFactory<CaldavAccountBridge>()
        caldavAccountBridge1?.clearCaldavCache()
        super.onCleared()
    }

    fun updateGuide() {
        Logger.debug(TAG, "updateGuide")
        // Reads the preference on every call, so the view must call this again after
        // showSubContent changes.
        val showSubContent = CalendarPreferences.getInstance().showSubContent
        if (showSubContent) {
            isContentVisible.value = View.VISIBLE
            isGuideVisible.value = View.GONE
        } else {
            isContentVisible.value = View.GONE
            isGuideVisible.value = View.VISIBLE
        }
    }

    fun gotoCalendarDisplayItemActivity() {
        val bundle = Bundle()
        bundle.run {
            putBoolean("params_key_anim", true)
        }

        // The request code 10316, the bundle with params_key_anim set to true, and the trailing
        // false all go to the base class startActivityForResult.
        startActivityForResult(CalendarDisplayItemActivity::class.java, 10316, bundle, false)
    }
}
