/*
 * Builds the flat row list for the "mine" screen from calendar provider data. queryAndBuildData
 * fetches calendars from the repository, filters and sorts them, and fixes their display names.
 * setMineAdapterData then groups account users and subscription calendars into CalendarInfo rows,
 * where index marks the row kind: 1 header, 2 other calendar, 3 personal, 4 work. getCalendarData
 * runs this work on the IO dispatcher, raises showDeleteSyncingDialog while it runs, and sets the
 * result into mEventRefreshList on the main thread. A content observer reruns it 500 ms after
 * calendar changes stop, and onCleared cancels pending reloads and unregisters that observer.
 */
package com.android.calendar.ui.main.mine

import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.CalendarInfo
import com.android.calendar.oppo.utils.SystemSeparationHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.system.PermissionUtils
import app.util.CrossProfileUtils
import repository.CalendarRepository
import calendar.settings.CalendarPreferences

class MineFragmentViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    /**
     * Receives the built row list on the main thread each time getCalendarData completes.
     */
    var mEventRefreshList = MutableLiveData<ArrayList<CalendarInfo>>()
    /**
     * Set to true when a query starts on the IO dispatcher and back to false just before the
     * result is published.
     */
    var showDeleteSyncingDialog = MutableLiveData<Boolean>(false)
    var showSubPermission = MutableLiveData<Int>(0)

    // 500ms之内的变化不做刷新
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so that removeCallbacks can cancel a reload that is already
     * pending before a new one is posted.
     */
    private val mGetDataRunnable = Runnable {
        getCalendarData()
    }

    /**
     * Default calendars sort first, ordered by id among themselves. Other calendars follow,
     * non-subscribed before subscribed, then non-shared before shared, then by id. Example: if o1
     * has isSubscribe 1 and o2 has null, a is 1 - 0 = 1, so o1 sorts after o2.
     */
    private val calendarEntityComparator = Comparator<CalendarEntity> { o1, o2 ->
        val a = getValue(o1.isSubscribe) - getValue(o2.isSubscribe)
        val isDefaultCalendar1 = DefaultCalendarUtils.isDefaultCalendar(o1)
        val isDefaultCalendar2 = DefaultCalendarUtils.isDefaultCalendar(o2)
        if (isDefaultCalendar1 && isDefaultCalendar2) {
            (o1.id - o2.id).toInt()
        } else if (isDefaultCalendar1) {
            -1
        } else if (isDefaultCalendar2) {
            1
        } else if (a != 0) {
            if (a > 0) 1 else -1
        } else {
            val b = getValue(o1.isShare) - getValue(o2.isShare)
            if (b != 0) {
                if (b > 0) 1 else -1
            } else {
                (o1.id - o2.id).toInt()
            }
        }
    }

    // Accounts of the app's own type with a regular name first, then by descending userId
    val userEntityComparator = Comparator<UserModel> { o1, o2 ->
        return@Comparator if (accountNameNotSame(o1) != accountNameNotSame(o2)) {
            if (accountNameNotSame(o1)) -1 else 1
        } else {
            // userId is the calendar row id set in getProviderUserList, so it compares as a
            // number: "12" sorts before "3". Equal ids give 0.
            o2.userId.toLong().compareTo(o1.userId.toLong())
        }

    }

    /**
     * True for accounts of the app's own account_type whose name is non-null and differs from the
     * dingding string. userEntityComparator places these users ahead of all others.
     */
    private fun accountNameNotSame(userModel: UserModel): Boolean {
        return TextUtils.equals(
            userModel.accountType,
            getString(R.string.account_type)
        ) && userModel.accountName != null && userModel.accountName != getString(
            R.string.dingding_calendar_only_cn
        )
    }

    private fun accountNameSameOrNull(userModel: UserModel): Boolean {
        return TextUtils.equals(
            userModel.accountType,
            getString(R.string.account_type)
        ) && (userModel.accountName == null || userModel.accountName == getString(
            R.string.dingding_calendar_only_cn
        ))
    }

    /**
     * Self notifications are delivered, but onChange drops them, so only changes made by other
     * writers trigger a reload.
     */
    private val mObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (selfChange) {
                return
            }
            // Removing the pending runnable before posting collapses a burst of notifications into
            // one reload. That reload runs GET_DATA_DELAY after the last notification in the
            // burst.
            mHandler.removeCallbacks(mGetDataRunnable)
            mHandler.postDelayed(mGetDataRunnable, GET_DATA_DELAY)
        }
    }

    /**
     * Without read permission no observer is registered, so the list only refreshes when
     * getCalendarData is called directly. Both the true and false content URIs are watched, and
     * descendants are included.
     */
    init {
        if (PermissionUtils.hasReadCalendarPermission()){
            OPlusCalendarApplication.getApplicationInstance().contentResolver
                .registerContentObserver(
                    CalendarContractOPlus.Calendars.getContentUri(true),
                    true,
                    mObserver
                )
            OPlusCalendarApplication.getApplicationInstance().contentResolver
                .registerContentObserver(
                    CalendarContractOPlus.Calendars.getContentUri(false),
                    true,
                    mObserver
                )
        }

    }

    /**
     * Null counts as 0, so a calendar with a null isSubscribe or isShare sorts like one with 0.
     */
    private fun getValue(value: Int?): Int {
        return if (value == null) {
            0
        } else {
            value
        }
    }

    fun getModel(): CalendarRepository {
        return model
    }

    /**
     * Does nothing when calendar permission is missing, and mEventRefreshList keeps its previous
     * value.
     */
    fun getCalendarData() {
        if (PermissionUtils.hasCalendarPermission()) {
            viewModelScope.launch(Dispatchers.IO) {
                showDeleteSyncingDialog.postValue(true)
                val calendarList = queryAndBuildData()
                // The result is set with value on the main thread. That makes it visible at once,
                // while the false posted to the dialog flag arrives asynchronously.
                withContext(Dispatchers.Main) {
                    showDeleteSyncingDialog.postValue(false)
                    mEventRefreshList.value = calendarList
                }

            }
        }

    }

    /**
     * On a separated system only local calendars are used, and they are neither filtered by
     * deleteCalenderList nor sorted. When logged out, local calendars are used plus at most one
     * family calendar; when logged in, account calendars are used. Display names are rewritten for
     * every entry in all three cases.
     */
    private fun queryAndBuildData(): ArrayList<CalendarInfo> {
        Logger2.info(
            TAG,
            "queryAndBuildData"
        )
        val list = ArrayList<CalendarEntity>()
        if (SystemSeparationHelper.getInstance().isSystemSeparated()) {
            list.addAll(getModel().getLocalCalendars())
        } else {
            // 未登录
            if (!AccountManager2.getInstance().isLoggedIn()) {
                list.addAll(getModel().getLocalCalendars())
                if (RequestInternetDialog.isInternetAllowed()) {
                    // Add the family calendar if there is one
                    val calendarListG = getModel().getAccountCalendars()?.find {
                        val accountName = it.accountName
                        val accountType = it.accountType
                        accountName != null && accountType != null && accountName.startsWith("local_calendar@ofamily") && accountType.startsWith("calendar.ofamily.oplus")
                    }
                    if (calendarListG != null) {
                        list.add(calendarListG)
                    }
                }
            } else {
                list.addAll(getModel().getAccountCalendars())
            }
            // Filtering runs before sorting, so removed calendars never reach the comparator.
            deleteCalenderList(list)
            if (!list.isEmpty()) list.sortWith(calendarEntityComparator);
        }
        list.forEach {
            it.calendarDisplayName = CalendarUtils.getDisplayName(
                OPlusCalendarApplication.getApplicationInstance(),
                it.accountName,
                it.accountType,
                it.calendarDisplayName
            )
        }
        return setMineAdapterData(list)
    }

    private fun setMineAdapterData(calendarList: java.util.ArrayList<CalendarEntity>): java.util.ArrayList<CalendarInfo> {
        val showList = java.util.ArrayList<CalendarInfo>()
        val dataInfo = getModel().getProviderCalendars()

        //删除系统本地账户数据-不需要展示给用户
        deleteSystemLocalAccount(dataInfo)
        // Users from the current profile's provider calendars, deduplicated per account; null when
        // there are none.
        val userList =
            getProviderUserList(dataInfo)
        var profileDataList = userList
        // When cross-profile access is allowed, merge in the users of all profiles
        val oPlusCalendarApplication = OPlusCalendarApplication.getApplicationInstance()
        if (CrossProfileUtils.isCrossProfileAllowed(oPlusCalendarApplication)) {
            val globalProviderList = getModel().getProfileProviderCalendars(true)

            //删除系统本地账户数据-不需要展示给用户
            deleteSystemLocalAccount(globalProviderList)
            val globalUserList = getProviderUserList(globalProviderList)
            // Start with an empty list when only the global query found users
            profileDataList = if (!globalUserList.isNullOrEmpty() && profileDataList.isNullOrEmpty()) {
                ArrayList<UserModel>()
            } else {
                profileDataList
            }
            // A global user is added only when no existing user has the same
            // accountName+accountType string. Example: local holds ("a","t") and global holds
            // ("a","t") and ("b","t"); only ("b","t") is appended.
            globalUserList?.forEach {
                val equalUser = profileDataList?.find { userInfo ->
                    "${it.accountName}${it.accountType}" == "${userInfo.accountName}${userInfo.accountType}"
                }
                equalUser ?: profileDataList?.add(it)
            }
        }

        if (!profileDataList.isNullOrEmpty()) profileDataList.sortWith(
            userEntityComparator
        )

        // 取出电子日历来添加到其他电子日历分组处
        val eCalList = ArrayList<CalendarEntity>()
        // Only calendars with isSubscribe exactly 1 are passed on; a null value is left out.
        calendarList.forEach {
            if (it.isSubscribe == 1) {
                eCalList.add(it)
            }
        }

        // Row order: a local header, then the work and/or personal rows, then the other-calendar
        // section.
        if (CalendarUtils2.isEnabledByDefault()) {
            //本地日历
            val localCal = getString(R.string.local_account_name)
            //显示本地日历标题
            addHeaderItem(showList, localCal)//本地用户

            // In the work version the work row always appears, and the personal row is added only
            // when isWorkRelation is set.
            if (CalendarPreferences.getInstance().isWorkVersion) {
                addWorkCalendarItem(showList)
                if(CalendarPreferences.getInstance().isWorkRelation){
                    addPersonalCalendarItem(showList)
                }
            } else {
                addPersonalCalendarItem(showList)
            }
        } else {
            //个人日历
            addPersonalCalendarItem(showList)
        }

        //添加订阅日历和电子日历
        addOtherCalendar(profileDataList, showList, eCalList)
        return showList
    }

    /**
     * Removes an entry only when its account name, account type and display name all match the
     * literals exactly.
     */
    fun deleteSystemLocalAccount(calendarList: MutableList<CalendarEntity>?) {
        if (calendarList == null) {
            return
        }

        // 删除系统本地账户日历
        calendarList.removeIf {
            "local account" == it.accountName && "LOCAL" == it.accountType && "local account" == it.calendarDisplayName
        }
    }

    /**
     * Because && binds tighter than ||, a local default calendar is removed only when its display
     * name is not "local account". Birthday, shared, service and offline calendars are removed
     * regardless of display name.
     */
    fun deleteCalenderList(calendarList: MutableList<CalendarEntity>?) {
        if (calendarList == null) {
            return
        }

        // 删除一些日历
        calendarList.removeIf {
            OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                it.accountName,
                it.accountType
            ) ||
                    OPlusCalendarCustomization.Calendars.isLocalSharedCalendar(
                        it.accountName,
                        it.accountType
                    ) ||
                    OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                        it.accountName,
                        it.accountType
                    ) ||
                    OPlusCalendarCustomization.Calendars.isLocalOfflineCalendar(
                        it.accountName,
                        it.accountType
                    ) ||
                    OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(
                        it.accountName,
                        it.accountType
                    ) && "local account" != it.calendarDisplayName
        }
    }

    /**
     * A placeholder row with index 4 and an empty entity; it carries no account data.
     */
    private fun addWorkCalendarItem(showList: java.util.ArrayList<CalendarInfo>) {
        val info = CalendarInfo().apply {
            // work calendar item
            index = 4
            entity = CalendarEntity()
        }
        showList.add(info)
    }

    /**
     * A placeholder row with index 3 and an empty entity; it carries no account data.
     */
    private fun addPersonalCalendarItem(showList: java.util.ArrayList<CalendarInfo>) {
        val info = CalendarInfo().apply {
            // personal calendar item
            index = 3
            entity = CalendarEntity()
        }
        showList.add(info)
    }

    /**
     * Fills the section in this order: external mail and sync accounts, then subscribed calendars
     * without the subscribe prefix, then the app's own account users, then prefixed subscription
     * calendars. The header is added only if at least one item exists and isEnabledByDefault is
     * true.
     */
    private fun addOtherCalendar(
        userList: java.util.ArrayList<UserModel>?,
        showList: java.util.ArrayList<CalendarInfo>,
        urlCalenders: List<CalendarEntity>
    ) {
        val otherCalendarItems = java.util.ArrayList<CalendarInfo>()

        // Add Exchange, Outlook, e-mail and Google accounts
        addOther(userList, otherCalendarItems)


        val subscribeCalenders = ArrayList<CalendarEntity>()
        //按订阅和电子日历分开
        urlCalenders.forEach {
            val subscribeUrl = it.subscribeUrl
            // A null subscribeUrl falls into the else branch and is listed with the non-prefixed
            // calendars.
            if (subscribeUrl != null && subscribeUrl.startsWith(UrlConstants.SubscribeUrlPrefix.getPrefix())) {
                subscribeCalenders.add(it)
            } else {
                otherCalendarItems.add(
                    buildOtherCalendarItem(
                        it.calendarDisplayName, it.accountName, it.accountType, it
                    )
                )
            }
        }

        // Add accounts of the app's own account type
        addSubCalendar(userList, otherCalendarItems)

        //添加电子日历
        subscribeCalenders.forEach {
            otherCalendarItems.add(
                buildOtherCalendarItem(
                    it.calendarDisplayName, it.accountName, it.accountType, it
                )
            )
        }
        if (otherCalendarItems.isNotEmpty()) {
            if (CalendarUtils2.isEnabledByDefault()) {
                //"其他日历"标题
                val otherCalString = getString(R.string.other_calendar)
                addHeaderItem(showList, otherCalString)
            }
            showList.addAll(otherCalendarItems)
        }
    }

    /**
     * Keeps users whose type contains ".exchange", starts with ".outlook.USER_ACCOUNT" or
     * "com.android.email", or equals "com.google", and skips users with a null type. It passes the
     * user's isPersonalProfileData flag through to the row.
     */
    private fun addOther(
        userList: java.util.ArrayList<UserModel>?,
        otherCalendarItems: MutableList<CalendarInfo>
    ) {
        userList?.let {
            if (userList.isNotEmpty()) {
                // 添加另一类型中的用户
                for (userModel in userList) {
                    when (userModel.accountType) {
                        null -> {
                            continue
                        }

                        else -> {}
                    }
                    when {
                        userModel.accountType.contains(".exchange") -> {}
                        userModel.accountType.startsWith(
                            ".outlook.USER_ACCOUNT"
                        ) -> {
                        }

                        userModel.accountType.startsWith("com.android.email")
                                || userModel.accountType == "com.google" -> {
                        }

                        else -> {
                            continue
                        }
                    }
                    otherCalendarItems.add(
                        buildOtherCalendarItem(
                            userModel.nickName,
                            userModel.accountName,
                            userModel.accountType,
                            null,
                            userModel.isPersonalProfileData
                        )
                    )
                }
            }
        }
    }

    private fun addSubCalendar(
        userList: java.util.ArrayList<UserModel>?,
        otherCalendarItems: MutableList<CalendarInfo>
    ) {
        userList?.let {
            if (userList.isNotEmpty()) {
                // Add users of the app's own account type
                for (userModel in userList) {
                    // Users with a null type or any type other than the app's account_type are
                    // skipped. The profile flag is always passed as false for these rows.
                    val accountType: String = userModel.accountType ?: continue
                    if (accountType != getString(R.string.account_type)) {
                        continue
                    }
                    otherCalendarItems.add(
                        buildOtherCalendarItem(
                            userModel.nickName,
                            userModel.accountName,
                            userModel.accountType,
                            null,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds a row with index 2 that shows nickName. A passed entity is reused and mutated: its
     * accountName, accountType and isPersonalProfileData are overwritten. Calendar rows from
     * addOtherCalendar use the default flag, so their isPersonalProfileData becomes false.
     */
    private fun buildOtherCalendarItem(
        nickName: String,
        accountName: String,
        accountType: String,
        entity: CalendarEntity? = null,
        personProfileData: Boolean = false
    ): CalendarInfo {
        Logger2.info(
            TAG,
            "buildOtherCalendarItem nickName:$nickName accountName:$accountName type:$accountType"
        )
        val info = CalendarInfo()
        // other calendar item
        info.index = 2
        val calendarEntity = entity ?: CalendarEntity()
        info.displayName = nickName
        info.accountName = accountName
        calendarEntity.accountName = accountName
        calendarEntity.accountType = accountType
        calendarEntity.isPersonalProfileData = personProfileData
        info.entity = calendarEntity
        return info
    }

    /**
     * Returns null for a null or empty input. Otherwise it keeps one user per
     * accountName+accountType string, taken from the first matching entity. That entity's id
     * becomes userId, and its account name doubles as nickName.
     */
    fun getProviderUserList(providerCalendar: List<CalendarEntity>?): java.util.ArrayList<UserModel>? {
        return if (providerCalendar.isNullOrEmpty()) {
            null
        } else {
            val list = java.util.ArrayList<UserModel>()
            val accountList = java.util.ArrayList<String>()
            for (entity in providerCalendar) {
                val accountName = "${entity.accountName}${entity.accountType}"
                if (accountList.contains(accountName)) {
                    continue
                }
                accountList.add(accountName)
                list.add(
                    UserModel().apply {
                        isPersonalProfileData = entity.isPersonalProfileData
                        this.accountName = entity.accountName
                        this.accountType = entity.accountType
                        this.isOnline = false
                        this.nickName = entity.accountName
                        this.userId = entity.id.toString()
                        this.avatar = ""
                        this.country = ""
                    }
                )
            }
            list
        }
    }

    /**
     * A row with index 1 whose title is stored in accountName, alongside an empty entity.
     */
    fun addHeaderItem(showList: java.util.ArrayList<CalendarInfo>, title: String) {
        val info = CalendarInfo().apply {
            // header item
            index = 1
            accountName = title
            entity = CalendarEntity()
        }
        showList.add(info)
    }

    override fun onCleared() {
        // Clears every pending callback on mHandler, so a debounced reload cannot start after the
        // view model is cleared.
        mHandler.removeCallbacksAndMessages(null)
        OPlusCalendarApplication.getApplicationInstance().contentResolver
            .unregisterContentObserver(mObserver)
    }

    companion object {
        private const val TAG = "MineFragmentViewModel"
        /**
         * Debounce window in milliseconds used by the content observer before reloading.
         */
        private const val GET_DATA_DELAY = 500L
    }

}
