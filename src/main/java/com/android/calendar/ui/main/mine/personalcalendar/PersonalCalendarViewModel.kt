/*
 * Builds the list of calendars shown on the personal calendar page and publishes it through
 * mEventRefreshList. getCalendarData runs one of two query paths on an IO coroutine: each loads
 * CalendarEntity rows from the repository, drops local calendars that are not shown, sorts them
 * with calendarEntityComparator and resolves display names. setPersonalCalendarAdapterData then
 * wraps each row in a CalendarInfo with a group index and a running counter, and appends the
 * personal calendars after them. workQueryPersonal is read by both query paths and by the default
 * calendar title. login refreshes the account and then reloads the list.
 */
package com.android.calendar.ui.main.mine.personalcalendar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.CalendarInfo
import com.android.calendar.oppo.utils.SystemSeparationHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.oplus.calendar.R
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import callback.AccountInfoCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import repository.CalendarRepository
import java.util.Comparator

/**
 * viewmodel->PersonalCalendar页面的数据提供层
 * 账号与日历->个人日程 数据
 */
class PersonalCalendarViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(
        application, model
    ) {
    companion object {
        private const val TAG = "PersonalCalendarViewModel"

        private const val EXCHANGE_TAP = ".exchange"
        private const val OUTLOOK_TAP = ".outlook.USER_ACCOUNT"
        private const val EMAIL_TAP = "com.android.email"
        /**
         * In a merged calendar provider, the row with this id is relabelled as the local default
         * calendar in setPersonalCalendarAdapterData.
         */
        private const val DEFAULT_CALENDAR_ID = 1L
    }

    /**
     * The list is only assigned on the main thread at the end of getCalendarData. Observers
     * receive a new list on each reload.
     */
    var mEventRefreshList: MutableLiveData<ArrayList<CalendarInfo>> =
        MutableLiveData<ArrayList<CalendarInfo>>()

    var mTitle: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * This flag is passed to getExpCalendars and getPersonalCalendars. When it is false on a work
     * version, the id-1 calendar gets the work events title instead of the default title.
     */
    var workQueryPersonal = false

    /**
     * This is the query path used when CommonUtils.isFoldOverride() is true. It takes every
     * calendar from getExpCalendars with no login, system-separation or family-calendar handling,
     * then filters, sorts and builds the list like the standard path.
     */
    private fun queryAndBuildDataExp(): ArrayList<CalendarInfo> {
        //查询日历数据
        val mTotalCalendarList = ArrayList<CalendarEntity>()
        mTotalCalendarList.addAll(model!!.getExpCalendars(workQueryPersonal))
        // Hidden calendars are removed before sorting, so the comparator only orders rows that are
        // shown.
        deleteCalenderList(mTotalCalendarList)
        if (mTotalCalendarList.isNotEmpty()) {
            mTotalCalendarList.sortWith(calendarEntityComparator)
        }
        // The display name is overwritten in place on the entity. Later name checks such as the
        // "local account" test therefore see the resolved name.
        for (calendarEntity in mTotalCalendarList) {
            calendarEntity.calendarDisplayName =
                CalendarUtils.getDisplayName(
                    getApplication(),
                    calendarEntity.accountName,
                    calendarEntity.accountType,
                    calendarEntity.getCalendarDisplayName()
                )
        }
        return setPersonalCalendarAdapterData(mTotalCalendarList)
    }

    /**
     * 删除本地生日、共享、服务、离线日历，以及名称不是local account的本地默认日历
     */
    private fun deleteCalenderList(deletedList: MutableList<CalendarEntity>?) {
        if (deletedList == null) {
            return
        }
        // Because && binds tighter than ||, the display-name test only qualifies the
        // default-calendar check. A local default calendar named "local account" is kept, while a
        // default one with any other name is removed, and birthday, shared, service and offline
        // calendars are always removed.
        deletedList.removeIf { calendar: CalendarEntity ->
            OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(calendar.accountName, calendar.accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalSharedCalendar(calendar.accountName, calendar.accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(calendar.accountName, calendar.accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalOfflineCalendar(calendar.accountName, calendar.accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(calendar.accountName, calendar.accountType) && "local account" != calendar.getCalendarDisplayName()
        }
    }

    /**
     * 去除掉私人日程中展示系统日历local account
     * @param calendarList
     */
    private fun deleteSystemLocalAccount(calendarList: MutableList<CalendarEntity>?) {
        if (calendarList == null) {
            return
        }
        // A row is removed only when the account name, the account type and the display name all
        // match at once.
        calendarList.removeIf { calendar: CalendarEntity ->
            "local account" == calendar.accountName
                    && "LOCAL" == calendar.accountType && "local account" == calendar.getCalendarDisplayName()
        }
    }

    /**
     * A null flag counts as 0. In the comparator, a missing isSubscribe or isShare therefore sorts
     * the same as a row that is not subscribed or not shared.
     */
    private fun getValue(b: Int?): Int {
        return b ?: 0
    }

    /**
     *查询功能
     */
    private fun queryAndBuildData(): ArrayList<CalendarInfo> {
        //查询日历数据
        val mTotalCalendarList: ArrayList<CalendarEntity> = ArrayList<CalendarEntity>()
        // A separated system shows only local calendars, and this branch skips both the filtering
        // and the sorting. Its rows reach setPersonalCalendarAdapterData in repository order.
        if (SystemSeparationHelper.getInstance().isSystemSeparated) {
            mTotalCalendarList.addAll(model!!.getLocalCalendars())
        } else {
            if (AccountManager2.getInstance()
                    .isLoggedIn
            ) {
                // The user model is read only so that a family calendar belonging to this user can
                // be preferred.
                val mUserModel: UserModel? = AccountManager2.getInstance().getUserModel(
                    CustomBaseApplication.getApplication()
                )
                mTotalCalendarList.addAll(model!!.getAccountCalendars())
                deleteNotLoginUserFamilyCalendar(mTotalCalendarList, mUserModel)
            } else {
                mTotalCalendarList.addAll(model!!.getLocalCalendars())
                //未登录账号且未同意联网时，仍加入第一个家庭日历
                if (!RequestInternetDialog.getAgreeInternet()) {
                    val familyCalendarEntity: CalendarEntity? =
                        model!!.getAccountCalendars()?.firstOrNull { calendarEntity: CalendarEntity ->
                            val accountName = calendarEntity.accountName
                            val accountType = calendarEntity.accountType
                            (accountName != null && accountType != null
                                    && accountName.contains("local_calendar@ofamily")
                                    && accountType.contains("calendar.ofamily.oplus"))
                        }
                    if (familyCalendarEntity != null) {
                        mTotalCalendarList.add(familyCalendarEntity)
                    }
                }
            }
            //删除不展示的本地日历
            deleteCalenderList(mTotalCalendarList)
            if (mTotalCalendarList.isNotEmpty()) {
                mTotalCalendarList.sortWith(calendarEntityComparator)
            }
        }
        // Display names are resolved on every branch, including the system-separated one.
        for (calendarEntity in mTotalCalendarList) {
            calendarEntity.calendarDisplayName =
                CalendarUtils.getDisplayName(
                    getApplication(),
                    calendarEntity.accountName,
                    calendarEntity.accountType,
                    calendarEntity.getCalendarDisplayName()
                )
        }
        return setPersonalCalendarAdapterData(mTotalCalendarList)
    }

    /**
     * 处理家庭账号日历，只保留一个：优先当前用户的，否则最新创建的
     * @param calendarList
     * @param mUserModel
     */
    private fun deleteNotLoginUserFamilyCalendar(calendarList: MutableList<CalendarEntity>?, mUserModel: UserModel?) {
        // A null or empty list is left unchanged.
        calendarList?.let {
            if (calendarList.isEmpty()) {
                return
            }
            val familyCalendarList: MutableList<CalendarEntity> = arrayListOf()
            // Family calendars are recognised by an account-name substring only. The account type
            // is not checked here.
            calendarList.forEach { entity ->
                entity.accountName?.let {
                    if (it.contains("local_calendar@ofamily")) {
                        familyCalendarList.add(entity)
                    }
                }
            }
            if (familyCalendarList.isNotEmpty()) {
                // All family rows are taken out first, and at most one is added back below. Its
                // list position does not matter, because the caller sorts afterwards.
                calendarList.removeAll(familyCalendarList)
            }
            Logger2.i(TAG, "familyCalendarList size : ${familyCalendarList.size}")
            if (familyCalendarList.size == 1) {
                calendarList.add(familyCalendarList.single())
            } else if (familyCalendarList.size > 1) {
                // With no user model, curFamilyCalendar is null and the code falls back to the
                // newest calendar. A match only needs the userId to appear somewhere in the
                // account name.
                val curFamilyCalendar = mUserModel?.run {
                    familyCalendarList.firstOrNull {
                        it.accountName?.contains(this.userId) == true
                    }
                }
                if (curFamilyCalendar != null) {
                    Logger2.i(TAG, "find familyCalendar by userid")
                    calendarList.add(curFamilyCalendar)
                } else {
                    Logger2.i(TAG, "find last create familyCalendar")
                    // A linear scan keeps the largest createTime. A later row replaces the current
                    // one only when it is strictly newer, so ties keep the earlier row. For
                    // example, times 5, 9, 9 select the second row.
                    var last = familyCalendarList[0]
                    var createTime = last.createTime
                    familyCalendarList.subList(1, familyCalendarList.size).forEach {
                        if (createTime < it.createTime) {
                            last = it
                            createTime = last.createTime
                        }
                    }
                    calendarList.add(last)
                }
            }
        }
    }

    /**
     * 组装将要展示的日历数据
     */
    private fun setPersonalCalendarAdapterData(allList: ArrayList<CalendarEntity>): ArrayList<CalendarInfo> {
        //日历条数
        var groupSizeDefault = 0
        //日历条数
        var groupSizeAlt = 0
        // showList collects both groups in the order they are visited. groupSizeDefault and
        // groupSizeAlt count the items added to each group.
        val showList = ArrayList<CalendarInfo>()
        var hasUserDefaultCalendar = false // 是否有默认日历

        //查询私人日程
        val personalList = model!!.getPersonalCalendars(workQueryPersonal)
        //删除local account私人日程
        deleteSystemLocalAccount(personalList)
        for (entity in allList) {
            // Subscribed calendars never appear in this list, even though the comparator orders
            // them.
            if (entity.isSubscribe != null && entity.isSubscribe == 1) {
                continue
            }
            // In a merged provider, the id-1 row is forced to account type LOCAL and given a
            // localized title. This happens before the classification below, so that
            // classification sees the new type.
            if (entity.id == DEFAULT_CALENDAR_ID && DataBaseMergeUtil.isCalendarProviderMergeVerison(
                    getApplication()
                )
            ) {
                entity.accountType = "LOCAL"
                entity.calendarDisplayName =
                    if (!workQueryPersonal && CalendarPreferences.getInstance()
                            .isWorkVersion
                    ) getString(R.string.work_events_title) else getString(R.string.default_events_title)
            }
            // Local-account, Outlook, email and Exchange calendars form the default group (index
            // 1). Every other calendar goes into the alt group (index 2).
            if (CalendarUtils.isLocalAccountCalendar(
                    entity.accountName,
                    entity.accountType,
                    entity.getCalendarDisplayName()
                ) || CalendarUtils.isOutlookCalendar(
                    entity.accountName,
                    entity.accountType
                ) || CalendarUtils.isEmailCalendar(
                    entity.accountName,
                    entity.accountType
                ) || CalendarUtils.isExchangeCalendar(
                    entity.accountName,
                    entity.accountType
                )
            ) {
                if (OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(
                        entity.accountName,
                        entity.accountType
                    )
                ) {
                    // Only the first local default calendar in sorted order is added. Any later
                    // one is logged and left out of the list.
                    if (!hasUserDefaultCalendar) {
                        groupSizeDefault++
                        addCalendarItem(showList, entity, groupSizeDefault, false)
                        hasUserDefaultCalendar = true
                    } else {
                        Logger2.w(TAG, "Duplicate default calendar: $entity}")
                    }
                } else {
                    groupSizeDefault++
                    addCalendarItem(showList, entity, groupSizeDefault, false)
                }
            } else {
                groupSizeAlt++
                addCalendarItem(showList, entity, groupSizeAlt, true)
            }
        }
        // Personal calendars follow every alt-group calendar and keep the same counter, so
        // numbering continues. Entries that are null or deleted are skipped.
        if (personalList != null) {
            for (entity in personalList) {
                if (entity != null && entity.deleted != 1) {
                    groupSizeAlt++
                    addCalendarItem(showList, entity, groupSizeAlt, true)
                }
            }
        }
        // The adapter's static group sizes are overwritten on every build, so they always describe
        // the most recent list.
        PersonalCalendarAdapter.Companion.setGroupSizeDefault(groupSizeDefault)
        PersonalCalendarAdapter.Companion.setGroupSizeAlt(groupSizeAlt)
        Logger2.i(TAG, "账号与日历->个人日程, showList=$showList")
        return showList
    }


    /**
     * The index field is 2 for alt-group items and 1 for default-group items. The color field
     * receives the running counter passed in, so the third default-group item gets 3.
     */
    private fun addCalendarItem(
        showList: ArrayList<CalendarInfo>,
        entity: CalendarEntity?,
        groupSizeDefault: Int,
        isUserAdd: Boolean
    ) {
        val calendarInfo = CalendarInfo()
        if (isUserAdd) {
            calendarInfo.index = 2
        } else {
            calendarInfo.index = 1
        }
        calendarInfo.entity = entity
        calendarInfo.color = groupSizeDefault
        showList.add(calendarInfo)
    }

    /**
     * Get sorting weights
     */

    private val calendarEntityComparator: Comparator<CalendarEntity> =
        Comparator<CalendarEntity> { o1: CalendarEntity, o2: CalendarEntity ->
            val subscribe = getValue(o1.isSubscribe) - getValue(o2.isSubscribe)
            val default1 = DefaultCalendarUtils.isDefaultCalendar(o1)
            val default2 = DefaultCalendarUtils.isDefaultCalendar(o2)
            when {
                default1 && default2 -> {
                    return@Comparator (o1.id - o2.id).toInt()
                }
                default1 -> {
                    return@Comparator -1
                }
                default2 -> {
                    return@Comparator 1
                }
                // Only the sign of the flag difference is used, so flag values other than 0 and 1
                // still give -1 or 1.
                subscribe != 0 -> {
                    return@Comparator if (subscribe > 0) 1 else -1
                }
                else -> {
                    val share = getValue(o1.isShare) - getValue(o2.isShare)
                    if (share != 0) {
                        return@Comparator if (share > 0) 1 else -1
                    }
                    return@Comparator (o1.id - o2.id).toInt()
                }
            }
        }

    /**
     * 获取并展示日历数据
     */
    fun getCalendarData() {
        // Without calendar permission nothing is queried, and mEventRefreshList keeps its previous
        // value.
        if (PermissionUtils.hasCalendarPermission()) {
            viewModelScope.launch(Dispatchers.IO) {
                val mList: ArrayList<CalendarInfo> = if (CommonUtils.isFoldOverride()) {
                    queryAndBuildDataExp()
                } else {
                    queryAndBuildData()
                }
                // LiveData.value may only be set on the main thread, so the result is handed over
                // from IO here.
                withContext(Dispatchers.Main) {
                    mEventRefreshList.value = mList
                }
            }
        }
    }

    //登录账号
    fun login() {
        // The list is reloaded only after the account refresh reports success or failure.
        AccountManager2.getInstance().refreshUserModel(
            OPlusCalendarApplication.getApplicationInstance(),
            object : AccountInfoCallback<UserModel> {
                // An error leaves both the stored user and the shown list untouched.
                override fun onError(e: Throwable?) {

                }

                // The stored user is deleted before the reload, so the query runs with that
                // account removed.
                override fun onFailure(model: UserModel?, code: Int) {
                    AccountManager2.getInstance()
                        .deleteUser(OPlusCalendarApplication.getApplicationInstance())
                    getCalendarData()
                }

                override fun onSuccess(userModel: UserModel?) {
                    // The cached subscription items are cleared and the new user model is saved
                    // before reloading, so the query sees the refreshed account.
                    MineCalendarUtils.cacheSubscriptionItems(null)
                    AccountManager2.getInstance()
                        .saveUserModel(OPlusCalendarApplication.getApplicationInstance(), userModel)
                    getCalendarData()
                    Logger2.i(TAG, "loginAccount UserModel = $userModel")
                }
            })
    }
}
