/*
 * Backs a screen that lists one account's calendars. Repository queries become an observable list
 * of header and calendar item view models, and taps on an item open the calendar editor or start a
 * CalDAV sync. A content observer, registered at construction on both calendar URIs, debounces
 * provider changes through MainHandler, which reloads the single calendar named by calendarSyncId.
 * When cloud sync is off, unsubscribing deletes the calendar directly; otherwise it first backs up
 * a delete operation through the cloud sync bridge and deletes only in that callback's success
 * path. onCleared drops pending messages, unregisters the observer and releases the sync bridge.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import android.accounts.Account
import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.mine.LeftDrawerAdapter
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.calendar.editcalendar.EditCalendarActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as CalendarLog
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import app.util.NetworkUtils
import org.json.JSONObject
import org.koin.core.component.inject
import repository.CalendarRepository
import calendar.settings.CalendarPreferences
import calendar.account.AccountProvider
import app.ui.message.MessageHelper
import java.util.Formatter
import java.util.Locale

/**
 * The init block at the bottom runs after every property initializer above it, so mHandler and
 * calendarChangeObserver already exist when registerCalendarObserver is called.
 */
class OtherAccountViewModel(application: Application, repository: CalendarRepository) : OBaseViewModel(application, repository) {
    /**
     * Counts the calendar rows added by the last queryAndBuildData; it is reset to zero before
     * each rebuild, and queryCalendarById does not touch it.
     */
    var calendarCount = 0
    /**
     * Time of the previous non-self change notification, used only to measure the gap to the next
     * one; it starts at zero, so the first gap is large and gets the short delay.
     */
    private var lastTime: Long = 0
    private val mHandler: Handler = MainHandler(this)
    var isPersonalProfileData = false
    /**
     * Last delay chosen by the observer, HANDLE_DELAY until the first notification arrives.
     */
    var delay: Long = HANDLE_DELAY
    /**
     * Rows rendered through itemBinding; both query methods clear it before adding rows, so it
     * always reflects a single query.
     */
    var observableList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var accountName = MutableLiveData("")
    var accountType = MutableLiveData("")
    val title = MutableLiveData("")
    /**
     * Set to true after a successful sync so observers can reload; nothing here sets it back to
     * false.
     */
    var notifyDataChange: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * When non-empty, the screen shows one calendar: refreshData skips the account rebuild and
     * change notifications reload only this calendar. When empty, change notifications lead to no
     * reload.
     */
    var calendarSyncId = ""
    /**
     * Callbacks run on the main looper, so lastTime and delay are only touched from the main
     * thread.
     */
    private val calendarChangeObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Self notifications are declined here, and onChange also returns early on selfChange as a
        // second guard.
        override fun deliverSelfNotifications(): Boolean {
            return false
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            CalendarLog.i(TAG, "contentObserver selfChange = $selfChange")
            if (selfChange) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Removing the pending message restarts the wait, so a burst of changes ends in one
            // reload.
            if (mHandler.hasMessages(DATABASE_CHANGE)) {
                mHandler.removeMessages(DATABASE_CHANGE)
            }
            // Changes arriving in quick succession are handled with a longer delay
            val l = currentTimeMillis - lastTime
            // Example: a change 700 ms after the previous one falls in 500..1000 and waits 1000
            // ms; a gap of 300 ms or 2000 ms waits 500 ms.
            delay = if (l in HANDLE_DELAY..1000) {
                HANDLE_CONTINUE_DELAY
            } else {
                HANDLE_DELAY
            }
            mHandler.sendEmptyMessageDelayed(DATABASE_CHANGE, delay)
            lastTime = currentTimeMillis
        }
    }

    /**
     * Every item type binds its layout under the same variable id; an item whose type matches none
     * of the three constants gets no layout set.
     */
    var itemBinding: ItemBinding<MultiItemViewModel<*>> = ItemBinding.of<MultiItemViewModel<*>> { itemBinding, position, item ->
        when (item.itemType as Int) {
            TYPE_EMAIL_ACCOUNT_HEADER -> itemBinding.set(25, R.layout.item_email_account_header)
            TYPE_OTHER_CALENDAR -> itemBinding.set(25, R.layout.item_other_calendar)
            TYPE_SUBSCRIPTION_ACCOUNT_HEADER -> itemBinding.set(25, R.layout.item_subscription_account_header)
        }
    }

    /**
     * Appends at most one header row for account name str: an email header for exchange or outlook
     * account types, a subscription header for the app's own account type, and nothing for any
     * other type.
     */
    fun addAccountHeaderItem(str: String) {
        if (accountType.value != null && accountType.value!!.endsWith(EXCHANGE_TAP) ||
            accountType.value != null && accountType.value!!.contains(OUTLOOK_TAP)) {
            val emailAccountViewModel = EmailAccountViewModel(this)
            emailAccountViewModel.accountName.value = str
            observableList.add(emailAccountViewModel)
        } else if (accountType.value == OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type)) {
            val subscriptionAccountHeaderViewModel = SubscriptionAccountHeaderViewModel(this)
            val d = runCatching { Injector.unwrapLazy(Injector.inject<CaldavAccountBridge>()) }
                    .onFailure { Log.e("Injector", "inject has error:" + it.message)  }
                    .getOrNull()
            // When the CalDAV bridge cannot be obtained, the header's syncStatus is set to 4;
            // otherwise it keeps its default.
            if (d == null) {
                subscriptionAccountHeaderViewModel.syncStatus.value = 4
            }
            if (str == OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn)) {
                // A stored time of zero means no recorded sync, so syncTime is left unset.
                if (CalendarPreferences.getInstance().lastDingdingSyncTime != 0L) {
                    subscriptionAccountHeaderViewModel.syncTime.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.sync_time, formatSyncTime(CalendarPreferences.getInstance().lastDingdingSyncTime))
                    CalendarLog.i(TAG, "sync done at " + formatSyncTime(CalendarPreferences.getInstance().lastDingdingSyncTime))
                }
            } else {
                // Entries are stored as "accountName,syncTime"
                val set = CalendarPreferences.getInstance().lastCalDAVSyncTimeList as HashSet<String?>
                var j2 = 0L
                // If several entries match str, the last one visited wins, and set iteration order
                // is unspecified. Example: entry "work,1234" with str "work" gives j2 = 1234.
                for (str2 in set) {
                    val split = str2?.split(",")
                    if (split != null && split[0] == str) {
                        j2 = split[1].toLong()
                    }
                }
                if (j2 != 0L) {
                    subscriptionAccountHeaderViewModel.syncTime.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.sync_time, formatSyncTime(j2))
                    CalendarLog.i(TAG, "sync done at " + formatSyncTime(j2))
                }
            }
            observableList.add(subscriptionAccountHeaderViewModel)
        }
    }

    /**
     * Returns the new row so callers can adjust it further, as queryCalendarById does with the
     * background.
     */
    fun addCalendarItem(calendarEntity: CalendarEntity): OtherCalendarAccountViewModel {
        val otherCalendarAccountViewModel = OtherCalendarAccountViewModel(this)
        otherCalendarAccountViewModel.title.value = calendarEntity.calendarDisplayName
        otherCalendarAccountViewModel.calendar.value = calendarEntity
        observableList.add(otherCalendarAccountViewModel)
        return otherCalendarAccountViewModel
    }

    fun formatSyncTime(j: Long): String {
        val formatter = Formatter(StringBuilder(50), Locale.getDefault())
        // Start and end are both j, so a single instant is formatted in the default locale, using
        // a fresh builder on each call.
        return DateUtils.formatDateRange(CustomBaseApplication.getAppContext(), formatter, j, j, 21).toString()
    }

    private fun gotoEditCalendar(otherCalendarAccountViewModel: OtherCalendarAccountViewModel) {
        // The activity is started from the application context, not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set below.
        val intent = Intent(OPlusCalendarApplication.getApplicationInstance(), EditCalendarActivity::class.java)
        intent.putExtra("calendar", otherCalendarAccountViewModel.calendar.value as Parcelable?)
        val context: Context = OPlusCalendarApplication.getApplicationInstance()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Calendar rows open the editor and the subscription header starts a sync; email headers and
     * other rows are ignored.
     */
    fun onEventClick(itemViewModel: MultiItemViewModel<*>) {
        if (itemViewModel is OtherCalendarAccountViewModel) {
            gotoEditCalendar(itemViewModel)
        } else if (itemViewModel is SubscriptionAccountHeaderViewModel) {
            syncSubscriptionAccount()
        }
    }

    public override fun onCleared() {
        // Pending DATABASE_CHANGE messages are dropped first, so no reload is launched on a
        // cleared view model.
        mHandler.removeCallbacksAndMessages(null)
        OPlusCalendarApplication.getApplicationInstance().contentResolver.unregisterContentObserver(calendarChangeObserver)
        val f = runCatching { Injector.unwrapLazy(Injector.inject<CloudSyncBridge>()) }
                .onFailure { Log.e("Injector", "inject has error:" + it.message)  }
                .getOrNull()
        f?.trigSyncRelease()
        super.onCleared()
    }

    /**
     * calendarEntity is the row that gets deleted, while entity, which may be a freshly loaded
     * copy, supplies the fields sent to cloud backup. sysVersion stays 0 when the JSON extensions
     * are missing, unparseable or lack the key.
     */
    private fun cloudSync(calendarEntity: CalendarEntity, isLocal: Boolean, entity: CalendarEntity) {
        var sysVersion: Long = 0

        try {
            val jsonObject: JSONObject = JSONObject(entity.calendarJsonExtensions)

            sysVersion = jsonObject.getString("sysVersion").toLong()
        } catch (throwable: Throwable) {

            CalendarLog.e(TAG, "unsubsciebe error, " + throwable.message)

        }

        // Runs only when the backup succeeds: it deletes the calendar locally, disables the linked
        // package for the TT events subscription URL, then finishes the screen.
        val onSuccess: (Any?) -> Unit = {
            model.deleteCalendar(calendarEntity.id, AccountProvider.getInstance().getStrategy().type, isLocal)

            if (calendarEntity.subscribeUrl?.let { it.contains(LeftDrawerAdapter.getTtEventsUrl()) } == true) {
                OPlusCalendarUtils.setPackageEnabled(OPlusCalendarApplication.getApplicationInstance(), false, "com.teamtalk.im")
            }

            finish()

        }

        // Backup error codes 1 to 4 are mapped to error(...) calls; any other code produces no
        // error and no delete.
        val onError: (Int) -> Unit = { i ->

            when (i) {
                1 -> error(900, 1)
                2 -> error(900, 1)
                3 -> error(900, 2)
                4 -> error(5003, 1)
            }
        }

        // A null callback ends the unsubscribe silently, with no delete and no error shown.
        val ret = CloudkitHelper.createBackupCallback(onSuccess, onError) ?: return

        if (SyncInterfaceHelper.isCloudSyncUsable()) {

            val subscribeEntity2 = SubscribeEntity(entity.calendarDisplayName, entity.subscribeUrl, entity.syncId)


            // If the bridge cannot be injected, no backup is requested, so neither callback ever
            // runs and the calendar stays in place.
            val f = runCatching { Injector.unwrapLazy(Injector.inject<CloudSyncBridge>()) }
                    .onFailure { Log.e("Injector", "inject has error:" + it.message) }
                    .getOrNull()

            f?.backupSubscribeCalendar(subscribeEntity2, sysVersion, COperationType.Delete.value, ret)

        } else {
            // Cloud sync that is enabled but unusable is reported with SWITCH_NOT_OPEN_ERROR_CODE
            // instead of a delete.
            error(SWITCH_NOT_OPEN_ERROR_CODE, 1)
        }
    }

    private fun registerCalendarObserver() {
        // Both content URIs, for true and false, are watched with descendants included; the same
        // observer instance is used for each, so the single unregister in onCleared removes both
        // registrations.
        OPlusCalendarApplication.getApplicationInstance().contentResolver.registerContentObserver(
            CalendarContractOPlus.Calendars.getContentUri(true),
            true,
            calendarChangeObserver
        )
        OPlusCalendarApplication.getApplicationInstance().contentResolver.registerContentObserver(
            CalendarContractOPlus.Calendars.getContentUri(false),
            true,
            calendarChangeObserver
        )
    }

    private fun syncSubscriptionAccount() {
        // Without a network, only a toast is shown and no sync or result observer is started.
        if (!NetworkUtils.isNetworkConnected(OPlusCalendarApplication.getApplicationInstance())) {
            MessageHelper.showToast(
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.network_not_connect_tip)
            )
        } else {
            // A null account name ends the request before any bridge is injected.
            val value = accountName.value ?: return

            val d = runCatching { Injector.unwrapLazy(Injector.inject<CaldavAccountBridge>()) }
                    .onFailure { Log.e("Injector", "inject has error:" + it.message) }
                    .getOrNull()

            if (d != null) {
                val account = Account(
                    value,
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_type)
                )
                val string =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.account_authority)
                d.requestSync(account, string)
            }

            // The result observer is attached even when requestSync was skipped because the first
            // injection failed.
            val d2 = runCatching { Injector.unwrapLazy(Injector.inject<CaldavAccountBridge>()) }
                    .onFailure { Log.e("Injector", "inject has error:" + it.message) }
                    .getOrNull()

            d2?.observeCaldavState { syncResult ->
                    viewModelScope.launch(Dispatchers.Main) {
                        // A null result is treated as a failure.
                        if (syncResult == true) {
                            CalendarLog.i(TAG, "sync done!")
                            // The dingding account records its sync time in its own preference;
                            // any other account goes through saveLoginRecord, which
                            // addAccountHeaderItem later reads back as the sync time.
                            if ((accountName.value.equals(OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.dingding_calendar_only_cn)))) {
                                CalendarPreferences.getInstance().lastDingdingSyncTime = System.currentTimeMillis()
                            } else {
                                SubscriptionUtils.saveLoginRecord(accountName.value)
                            }
                            notifyDataChange.value = true
                            MessageHelper.showToast(
                                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.sync_done)
                            )
                        } else {
                            CalendarLog.i(TAG, "sync failed!")
                            MessageHelper.showToast(
                                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.sync_failed)
                            )
                        }
                    }

            }
        }
    }

    suspend fun queryAndBuildData(str: String?, str2: String?) {
        // The query runs on the IO dispatcher, while the list is cleared and rebuilt on the
        // caller's context.
        val list = withContext(Dispatchers.IO) {
            model.queryCalendars(isPersonalProfileData)
        }
        calendarCount = 0
        observableList.clear()
        // The header is added even when no calendar matches, so the list can hold only a header.
        str?.let { addAccountHeaderItem(str) }

        if (list != null && list.isNotEmpty()) {
            for (calendarEntity in list) {
                // A calendar is kept only when both its account name and account type match;
                // TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(calendarEntity!!.accountName, str) && TextUtils.equals(calendarEntity.accountType, str2)) {
                    addCalendarItem(calendarEntity)
                    calendarCount++
                }
            }
        }
    }

    /**
     * Reloads only the calendar with calendarSyncId; when the lookup returns null, the current
     * list is left unchanged.
     */
    suspend fun queryCalendarById() {
        if (this.calendarSyncId.isEmpty()) {
            return
        }
        val z = DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())
        val i: CalendarEntity? =

            withContext(Dispatchers.IO) {
                // The merged-provider flag is passed negated as the second argument.
                model.queryCalendarBySyncId(this@OtherAccountViewModel.calendarSyncId, !z)
            }

        if (i != null) {
            observableList.clear()
            // The single row gets the rounded white background because it is shown alone.
            addCalendarItem(i).background.value = OPlusCalendarApplication.getApplicationInstance().resources.getDrawable(R.drawable.white_bg_big_coners)
        }
    }

    /**
     * Runs only for the account view: calendarSyncId must be empty and both LiveData values
     * non-null. They start as "", so the check passes unless null was posted.
     */
    fun refreshData() {
        viewModelScope.launch {
            if (this@OtherAccountViewModel.calendarSyncId.isEmpty() && accountName.value != null && accountType.value != null) {
                queryAndBuildData(accountName.value, accountType.value)
            }
        }

    }

    fun unSubscribeUrlCalendar(
        calendarEntity: CalendarEntity,
    ) {
        // isLocal is false only on the merged provider when the calendar has no local global id or
        // no calendar matches it; every other case uses true.
        val isLocal: Boolean

        val isCalendarProviderMergeVerison = DataBaseMergeUtil.isCalendarProviderMergeVerison(
            OPlusCalendarApplication.getApplicationInstance()
        )
        if (isCalendarProviderMergeVerison &&
            (calendarEntity.localGlobalId == null ||
            model.queryCalendarByGlobalId(calendarEntity.localGlobalId, true) == null)) {
            isLocal = false
        } else {
            isLocal = true
        }
        // With cloud sync disabled, the calendar is deleted and the screen finished at once, with
        // no backup.
        if (!SyncInterfaceHelper.isCloudSyncEnabled) {
            this.model.deleteCalendar(
                calendarEntity.id,
                AccountProvider.getInstance().getStrategy().type,
                isLocal
            )
            finish()
        } else {
            var entity: CalendarEntity = calendarEntity
            // Subscribed calendars are reloaded to get current fields, falling back to the passed
            // entity when the lookup returns null.
            if (calendarEntity.isSubscribe != null && calendarEntity.isSubscribe == 1) {
                entity = model.getCalendarById(calendarEntity.id, isLocal) ?: calendarEntity
            }

            // Without a subscribe URL or sync id there is nothing to back up, so an error is
            // reported and nothing is deleted.
            if (entity.subscribeUrl == null || entity.syncId == null) {
                error(900, 1)
                return
            }

            cloudSync(calendarEntity, isLocal, entity)
        }
    }

    class MainHandler(obaseviewmodel: OtherAccountViewModel) :
        WeakHandler<OtherAccountViewModel>(obaseviewmodel) {
        /**
         * On DATABASE_CHANGE it launches queryCalendarById in the view model's scope; a null view
         * model skips the reload, and other message types only reach super.
         */
        public override fun onMessage(message: Message, obaseviewmodel: OtherAccountViewModel?) {
            super.onMessage(message, obaseviewmodel)
            if (message.what == DATABASE_CHANGE) {
                CalendarLog.i(TAG, "database_change, t = $obaseviewmodel")
                obaseviewmodel?.let {
                    obaseviewmodel.viewModelScope.launch {
                        obaseviewmodel.queryCalendarById()
                    }
                }
            }
        }

    }

    companion object {
        const val DATABASE_CHANGE = 100
        private const val EXCHANGE_TAP = ".exchange"
        /**
         * Delay in milliseconds used when the gap since the last change is between HANDLE_DELAY
         * and 1000 ms.
         */
        const val HANDLE_CONTINUE_DELAY: Long = 1000
        /**
         * Default delay in milliseconds, and also the lower bound of the gap range that switches
         * to HANDLE_CONTINUE_DELAY.
         */
        const val HANDLE_DELAY: Long = 500
        private const val OUTLOOK_TAP = ".outlook.USER_ACCOUNT"

        const val SWITCH_NOT_OPEN_ERROR_CODE = 19999 //switch not open
        const val TAG = "OtherAccountViewModel"
        const val TYPE_EMAIL_ACCOUNT_HEADER = 1
        const val TYPE_OTHER_CALENDAR = 2
        const val TYPE_SUBSCRIPTION_ACCOUNT_HEADER = 3
    }

    /**
     * Registers the observer for the whole life of the view model; onCleared unregisters it.
     */
    init {
        registerCalendarObserver()
    }
}
