/*
 * Builds the grouped calendar list for the event filter. queryAndBuildData reads calendars from
 * the repository, removes hidden local and system entries and sorts what is left. It then forms a
 * personal group, an optional cross-profile personal group, and account and subscription groups in
 * a fixed order. getCalendarData runs that build on the IO dispatcher and posts the result to
 * calendarGroupList for observers. The two comparators fix the order of calendars and accounts
 * before grouping, getGroupTitle picks each group's title and icon, and updateCalendarData writes
 * a checked state straight back through the repository.
 */
package com.android.calendar.ui.main.filter

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.CrossProfileUtils
import app.util.MetaDataUtils
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.utils.SystemSeparationHelper
import com.android.calendar.ui.bean.CalendarCell
import com.android.calendar.ui.bean.CalendarGroup
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.main.mine.LeftDrawerAdapter
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.CalendarRepository

/**
 * Every query goes through the inherited model, and calendarGroupList is the only mutable field,
 * so each build starts from fresh repository results.
 */
open class EventFilterViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    /**
     * 需要筛选的日历分组，对应的日历日程
     */
    var calendarGroupList: MutableLiveData<MutableList<CalendarGroup>> = MutableLiveData()

    /**
     * 日历排序规则
     *1.默认日历放前面，都是默认日历时按id正序
     *2.非订阅日历在前，订阅日历在后
     *3.非分享日历在前，分享日历在后，最后按id正序
     */
    private val calendarEntityComparator = Comparator<CalendarEntity> { objectA, objectB ->
        var result: Int = getValue(objectA.isSubscribe) - getValue(objectB.isSubscribe)
        // The subscription difference is computed first but only used when neither calendar is
        // default, so default status outranks subscription. Example: a default subscribed calendar
        // with id 9 sorts before a non-default, unsubscribed one with id 2.
        val isP0Default: Boolean = DefaultCalendarUtils.isDefaultCalendar(objectA)
        val isP1Default: Boolean = DefaultCalendarUtils.isDefaultCalendar(objectB)
        if (isP0Default && isP1Default) {
            //2个日历都是默认日历，按id正序
            return@Comparator (objectA.id - objectB.id).toInt()
        } else if (isP0Default) {
            //objectA是默认日历，objectA在前
            return@Comparator -1
        } else if (isP1Default) {
            //objectB是默认日历，objectB在前
            return@Comparator 1
        } else if (result != 0) {
            //比较订阅情况，非订阅在前
            return@Comparator if (result > 0) 1 else -1
        } else {
            // Reached only when both calendars have the same subscription value; a null isShare
            // counts as 0, so a calendar with isShare 1 sorts after one with null.
            result = getValue(objectA.isShare) - getValue(objectB.isShare)
            if (result != 0) {
                //比较是否分享，非分享在前
                return@Comparator if (result > 0) 1 else -1
            } else {
                //按id正序
                return@Comparator (objectA.id - objectB.id).toInt()
            }
        }
    }

    /**
     * 账号排序：同类型账号中钉钉账号排在后面，其余按 userId 倒序
     */
    val userEntityComparator = Comparator<UserModel> { objectA, objectB ->
        val dingdingA = objectA.accountType == getString(R.string.account_type) && objectA.accountName == getString(R.string.dingding_calendar_only_cn)
        val dingdingB = objectB.accountType == getString(R.string.account_type) && objectB.accountName == getString(R.string.dingding_calendar_only_cn)
        if (dingdingA != dingdingB) {
            // The account of type R.string.account_type named R.string.dingding_calendar_only_cn
            // goes last. All other pairs are ordered by userId, highest first, and equal ids give
            // 0. userId must parse as a Long, which holds for lists built by getProviderUserList.
            return@Comparator if (dingdingA) 1 else -1
        }
        // Reversed operands give descending order: userIds "12" and "7" compare as 7 against 12,
        // which is negative, so "12" comes first.
        return@Comparator objectB.userId.toLong().compareTo(objectA.userId.toLong())
    }

    /**
     * Maps a missing flag to 0, so null sorts the same as an unset flag in both comparators.
     */
    private fun getValue(value: Int?): Int {
        return value ?: 0
    }

    /**
     * 获取tt日历地址
     */
    private fun getTTHost(): String {
        // Appends the fixed path to the host read from the ttCalendarHost meta-data; sortAddGroup
        // and getGroupTitle test subscription URLs against this value with endsWith.
        return MetaDataUtils.getMetaDataString(META_TT_CALENDAR_HOST) + TT_CALENDAR_HOST
    }

    /**
     * 取出属于该账号的日历，并作为一个分组添加
     */
    private fun groupByAccount(
        groupList: MutableList<CalendarGroup>,
        systemList: List<CalendarEntity>?,
        userModel: UserModel
    ) {

        // A calendar joins the group only when account name, account type and profile flag all
        // match, the same three values getProviderUserList dedups on; TextUtils.equals treats two
        // nulls as equal.
        val calendars = mutableListOf<CalendarEntity>()
        if (!systemList.isNullOrEmpty()) {
            systemList.forEach {
                if (TextUtils.equals(it.accountName, userModel.accountName) && TextUtils.equals(
                        it.accountType,
                        userModel.accountType
                    ) && it.isPersonalProfileData == userModel.isPersonalProfileData
                ) {
                    calendars.add(it)
                }
            }

            // No group is added for an account without matching calendars; subscribed calendars
            // stay in the group because URL filtering is turned off for this call.
            if (calendars.isNotEmpty()) {
                val (first, second) = getGroupTitle(userModel)
                groupList.add(
                    CalendarGroup(
                        first,
                        calendarListToCalendarCellList(calendars, isFilterUrlCalendar = false),
                        second
                    )
                )
            }
        }

    }

    /**
     * This predicate and the three after it match by exact account name and the LOCAL type; only
     * deleteSystemLocalAccountExport uses them.
     */
    private fun isContactBirthDayCalendar(calendar: CalendarEntity) = (calendar.accountName == "birthday@localhost" && calendar.accountType == "LOCAL")

    private fun isDefaultAnniversaryCalendar(calendar: CalendarEntity) = (calendar.accountName == "oplus_anniversary_default_calendar" && calendar.accountType == "LOCAL")

    private fun isDefaultBirthDayCalendar(calendar: CalendarEntity) = (calendar.accountName == "oplus_new_birthday_default_calendar" && calendar.accountType == "LOCAL")

    private fun isDefaultCountdownCalendar(calendar: CalendarEntity) = (calendar.accountName == "oplus_countdown_default_calendar" && calendar.accountType == "LOCAL")

    /**日历分组列表*/
    fun calendarListToCalendarCellList(
        calendarList: MutableList<CalendarEntity>, filterType: Int = 0,
        isFilterUrlCalendar: Boolean = true
    ): MutableList<CalendarCell> {
        // With filtering on, only calendars whose isSubscribe is exactly 1 are dropped, while null
        // and other values stay; filterType is passed unchanged into every cell.
        if (isFilterUrlCalendar) {
            return calendarList.filter { calendarEntity ->
                calendarEntity.isSubscribe != 1
            }.map { CalendarCell(it, filterType) }.toMutableList()
        } else {
            return calendarList.map { CalendarCell(it, filterType) }.toMutableList()
        }
    }

    /**
     * 删除需要隐藏的本地日历。
     */
    fun deleteCalenderList(calendarList: MutableList<CalendarEntity>?) {
        // A calendar accepted by isLocalDefaultCalendar is removed unless its display name is
        // "local account". A null list is left alone.
        var mDefaultAccountName: String = "local account"
        calendarList ?: return
        // removeIf changes the caller's list in place, and queryAndBuildData relies on that.
        calendarList.removeIf {
            (OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                it.accountName,
                it.accountType
            ) || (OPlusCalendarCustomization.Calendars.isLocalSharedCalendar(
                it.accountName,
                it.accountType
            )) || OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                it.accountName,
                it.accountType
            )
                    || OPlusCalendarCustomization.Calendars.isLocalOfflineCalendar(
                it.accountName,
                it.accountType
            ) || (OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(
                it.accountName,
                it.accountType
            ) && mDefaultAccountName != it.calendarDisplayName)
                    )


        }
    }

    /**
     * 删除系统默认local account
     */
    fun deleteSystemLocalAccount(calendarList: MutableList<CalendarEntity>?) {
        // Removes only entries whose account name and display name are both "local account" and
        // whose type is LOCAL.
        var mDefaultAccountName: String = "local account"
        calendarList ?: return
        calendarList.removeIf {

            (it.accountName == mDefaultAccountName && it.accountType == "LOCAL" && it.calendarDisplayName == mDefaultAccountName)
        }
    }

    /**
     * 删除默认生日、纪念日、倒数日日历和联系人生日日历
     */
    fun deleteSystemLocalAccountExport(calendarList: MutableList<CalendarEntity>?) {
        calendarList ?: return
        calendarList.removeIf {
            // queryAndBuildData calls this only when CalendarUtils2.isEnabledByDefault() is true.
            isDefaultBirthDayCalendar(it) || isDefaultAnniversaryCalendar(it) || isDefaultCountdownCalendar(
                it
            ) || isContactBirthDayCalendar(it)
        }
    }

    /**
     * 在后台查询日历分组并更新 calendarGroupList
     */
    fun getCalendarData() {
        // The build runs off the main thread. postValue hands the result to the main thread later,
        // so two quick calls can leave observers seeing only the last list.
        viewModelScope.launch(Dispatchers.IO) {
            val list = queryAndBuildData()
            calendarGroupList.postValue(list)
        }
    }

    /**
     * 查询日历并构建筛选分组
     */
    fun queryAndBuildData(): MutableList<CalendarGroup>? {
        val groups = mutableListOf<CalendarGroup>()
        val personalCalendars = mutableListOf<CalendarEntity>()
        AccountManager2.getInstance().getUserModel(getApplication())
        //是否空间分离
        if (SystemSeparationHelper.getInstance().isSystemSeparated) {
            // With space separation, only the default calendars are used, and the hidden-calendar
            // removal and sorting below are skipped for them.
            var list = model.getOplusDefaultCalendars()

            personalCalendars.addAll(list)
        } else {
            // When signed in, every local calendar is taken; otherwise only the default calendars,
            // plus at most one ofamily calendar while internet use is not allowed.
            if (AccountManager2.getInstance().isLoggedIn()) {
                var list = model.getAllLocalCalendars()

                personalCalendars.addAll(list)
            } else {
                var list = model.getOplusDefaultCalendars()
                personalCalendars.addAll(list)
                if (!RequestInternetDialog.isInternetAllowed()) {    // 未允许联网时，展示 ofamily 本地日历
                    var list = model.getAllLocalCalendars()
                    // Only the first calendar whose name and type carry both ofamily suffixes is
                    // added; a null or empty list adds nothing.
                    val ofamilyLocalCalendar = list?.firstOrNull {
                        val accountName = it.accountName
                        val accountType = it.accountType

                        accountName != null && accountType != null && accountName.endsWith("local_calendar@ofamily") && accountType.endsWith("calendar.ofamily.oplus")
                    }
                    ofamilyLocalCalendar?.let { personalCalendars.add(it) }
                }
            }

            // Hidden calendars are removed before sorting, so they never take part in the
            // ordering.
            deleteCalenderList(personalCalendars)

            if (personalCalendars.isNotEmpty()) {
                //注意空判断
                personalCalendars.sortWith(calendarEntityComparator)
            }
        }

        // Display names are overwritten on the entities themselves. The work-version flag passed
        // in is true only for calendars not from the personal profile.
        personalCalendars.forEach {
            it.calendarDisplayName = CalendarUtils.getCalendarDisplayName(
                getApplication(), it.accountName,
                it.accountType, it.calendarDisplayName,
                CalendarPreferences.getInstance().isWorkVersion && !it.isPersonalProfileData,
                false
            );
        }


        // The cross-profile calendars are appended before filtering, so both removal steps also
        // apply to them.
        val systemCalenders = model.getSystemCalendars()
        if (CrossProfileUtils.isCrossProfileAllowed(getApplication())) {
            var list = model.getCrossProfileSystemCalendars(true)
            systemCalenders.addAll(list)
        }
        systemCalenders.let {

            deleteSystemLocalAccount(it)
        }
        if (CalendarUtils2.isEnabledByDefault()) {
            systemCalenders.let {
                deleteSystemLocalAccountExport(it)
            }
        }
        // Taken after filtering but before sorting, so these calendars keep query order when they
        // are appended to the personal group.
        var personalCalendarsForSystem = getSystemCalendarsShowInPersonalCalendar(systemCalenders)

        // Built before the sort below, so each account's userId is the id of its first calendar in
        // query order, and userEntityComparator orders accounts by that id.
        val userModelList = getProviderUserList(systemCalenders)
        // This order carries into groupByAccount, which adds matching calendars in list order.
        systemCalenders.sortWith(calendarEntityComparator)
        //排序
        if (userModelList != null) {
            userModelList.sortWith(userEntityComparator)
        }
        //订阅日历
        var calendarList = mutableListOf<CalendarEntity>()
        // Subscribed personal calendars are collected here; the personal group drops them through
        // URL filtering, and sortAddGroup shows each one as its own group instead.
        personalCalendars.forEach {
            if (it.isSubscribe == 1) {
                calendarList.add(it)
            }
        }
        if (!userModelList.isNullOrEmpty()) {
            val beanPrefs = BirthdayRemindPrefs.getPreferences(getApplication())
            userModelList.forEach {
                // Each account's enable flag comes from a preference keyed by account name and
                // defaults to true; only the first pass in sortAddGroup checks it.
                it.enable = beanPrefs.getBoolean("user_model_${it.accountName}", true)
            }
        }
        // Signed in, the app's own calendars (LOCAL and HeyTap types) are in both lists: each is listed once.
        personalCalendars.addAll(personalCalendarsForSystem.filterNot { it in personalCalendars })
        // The personal group is added on every build, even when its cell list is empty.
        groups.add(
            CalendarGroup(
                getString(if (CalendarPreferences.getInstance().isWorkVersion) R.string.work_calendar else R.string.personal_calendar),
                calendarListToCalendarCellList(personalCalendars, isFilterUrlCalendar = true),
                R.drawable.ic_personal_calendar
            )
        )

        if (CrossProfileUtils.isCrossProfileAllowed(getApplication())) {
            // This local shadows the outer list; cross-profile local calendars form a second group
            // with the same personal title and icon.
            var personalCalendarsForSystem = model.getCrossProfileLocalCalendars(true)
            groups.add(
                CalendarGroup(
                    getString(R.string.personal_calendar),
                    calendarListToCalendarCellList(
                        personalCalendarsForSystem,
                        isFilterUrlCalendar = true
                    ),
                    R.drawable.ic_personal_calendar
                )
            )
        }
        // Account and subscription groups always follow the personal group or groups.
        sortAddGroup(groups, systemCalenders, userModelList, calendarList)
        return groups

    }

    /**
     * 按顺序添加分组：邮箱/谷歌账号、URL订阅日历、CalDAV账号、其余订阅日历
     * @param groupList  日历分组列表
     * @param systemList 本地日历列表
     * @param userModelList 日历账号信息
     * @param urlCalenders  订阅日历列表
     */
    fun sortAddGroup(
        groupList: MutableList<CalendarGroup>,
        systemList: List<CalendarEntity>?,
        userModelList: List<UserModel>?,
        urlCalenders: List<CalendarEntity>
    ) {
        // Exchange is matched anywhere in the account type, Outlook and Google only as suffixes.
        // Disabled accounts of these kinds get no group.
        userModelList?.forEach {
            if (it.enable && ((it.accountType?.contains(EXCHANGE_TAP) == true) || (it.accountType?.endsWith(
                    OUTLOOK_TAP
                ) == true) || (it.accountType?.endsWith(GOOGLE_ACCOUNT) == true))
            ) {
                groupByAccount(groupList, systemList, it)
            }
        }

        val tataCalendar = mutableListOf<CalendarEntity>()
        //URl日历
        urlCalenders.forEach {
            // Each call reads getTTHost again; a null subscribeUrl falls into the else branch and
            // gets its own group at once.
            if (it.subscribeUrl?.endsWith(getTTHost()) == true) {
                tataCalendar.add(it)
            } else {
                // Only the calendar is passed, so its account type and subscription URL decide the
                // title.
                val (first, second) = getGroupTitle(null, it)
                groupList.add(
                    CalendarGroup(
                        first, listOf(CalendarCell(it)),
                        second
                    )
                )
            }
        }

        userModelList?.forEach {
            // Accounts of this type are grouped whatever their enable flag, and after all non-TT
            // subscription groups.
            if (it.accountType == getString(R.string.account_type)) {
                groupByAccount(groupList, systemList, it)
            }
        }

        // TT subscriptions come last, one group per calendar.
        tataCalendar.forEach {
            val (first, second) = getGroupTitle(null, it)
            groupList.add(CalendarGroup(first, listOf(CalendarCell(it)), second))
        }
    }

    /**
     * 返回分组的名字和分组列表前面的小图传入参数为null则分类为个人日历
     */
    fun getGroupTitle(
        userModel: UserModel? = null,
        calendarEntity: CalendarEntity? = null
    ): Pair<String, Int> {
        // When both arguments are given, the calendar's values overwrite the user's.
        var accountType: String? = null
        var accountName: String? = null
        userModel?.let {
            accountType = it.accountType
            accountName = it.accountName
        }
        calendarEntity?.let {
            accountType = it.accountType
            accountName = it.accountName
        }
        val isExchange =
            (accountType?.contains(".exchange") == true) || (accountType?.endsWith(".outlook.USER_ACCOUNT") == true)
        val isDingdingAccount = accountType == getString(R.string.account_type) &&
                accountName == getString(R.string.dingding_calendar_only_cn)
        // The checks run in order, so an Exchange type wins over the account_type checks. A Google
        // user matches none of them and reaches the name fallback: name "a" gives ("a", personal
        // icon) when the flag below is on, otherwise ("", personal icon).
        if (isExchange) {
            return Pair(getString(R.string.email_calendar), R.drawable.ic_email_calendar)
        } else if (isDingdingAccount) {
            return Pair(accountName ?: "", R.drawable.ic_dingding_calendar)
        } else if (accountType == getString(R.string.account_type)) {
            return Pair(getString(R.string.caldav_account_13new), R.drawable.ic_caldav_calendar)
        } else {
            // Calendars that are not subscribed skip both returns and reach the fallback below.
            if (calendarEntity?.isSubscribe == 1) {
                calendarEntity?.let {
                    //tt覆盖日历
                    if (it.subscribeUrl?.endsWith(getTTHost()) == true) {
                        return Pair(
                            getString(R.string.tt_calendar),
                            R.drawable.ic_calendar_teamtalk
                        )
                    } else {
                        return Pair(getString(R.string.url_calendar), R.drawable.ic_urllink_calendar)
                    }
                }
            }
        }
        if (CalendarUtils2.isEnabledByDefault()) {
            // The name is wrapped with the work_calendar_second_name format only on a work build,
            // for a user model that is not personal-profile data; a calendar-only call never gets
            // it.
            if (CalendarPreferences.getInstance().isWorkVersion && userModel != null && !userModel.isPersonalProfileData) {
                accountName = OPlusCalendarApplication.getApplicationInstance()
                    .getString(R.string.work_calendar_second_name, accountName)
            }
            return Pair(accountName ?: "", R.drawable.ic_personal_calendar)
        }
        // With CalendarUtils2.isEnabledByDefault() false, the fallback title is empty.
        return Pair("", R.drawable.ic_personal_calendar)

    }

    /**
     * 根据日历列表生成去重后的账号列表，列表为空时返回null
     */
    fun getProviderUserList(providerCalendar: List<CalendarEntity>?): ArrayList<UserModel>? {
        // A null input also returns null, because userList is never set.
        var userList: ArrayList<UserModel>? = null
        providerCalendar?.let {
            if (it.isEmpty()) {
                return null
            }
            userList = ArrayList<UserModel>()
            //用于存放非重复账号
            var capacityList = mutableListOf<String>()
            //循环遍历不同账号下的日历账号，去重
            it.forEach {
                //账号名 + 账号类型 + 是否个人空间数据 作为去重标识
                var identifyName: String = it.accountName + it.accountType + it.isPersonalProfileData
                // The key joins name, type and the boolean as text, so a null name becomes "null".
                // The first calendar seen for each key wins, and its id becomes the userId.
                if (capacityList.contains(identifyName)) {
                    return@forEach
                }
                capacityList.add(identifyName)
                val userModel = UserModel()
                userModel.isPersonalProfileData = it.isPersonalProfileData
                userModel.accountName = it.accountName
                userModel.accountType = it.accountType
                // isOnline is false and nickName equals accountName for every entry; avatar and
                // country are empty strings.
                userModel.isOnline = false
                userModel.nickName = it.accountName
                userModel.userId = it.id.toString()
                //设置为空
                userModel.avatar = ""
                userModel.country = ""
                userList!!.add(userModel)

            }
        }
        return userList
    }

    /**
     * Keeps the system calendars that no account group can take: Exchange, account_type, Outlook
     * and Google calendars are skipped, as is every personal-profile calendar. The rest join the
     * personal group in queryAndBuildData.
     */
    fun getSystemCalendarsShowInPersonalCalendar(systemCalenders: List<CalendarEntity>): ArrayList<CalendarEntity> {
        val personCalenders: ArrayList<CalendarEntity> = ArrayList<CalendarEntity>()
        for (calendarEntity in systemCalenders) {
            if (calendarEntity.accountType?.contains(EXCHANGE_TAP) == true || calendarEntity.accountType == getString(
                    R.string.account_type
                )
            ) {
                continue
            }
            //Outlook、Google 账号日历也需要过滤掉
            if (calendarEntity.accountType?.endsWith(OUTLOOK_TAP) == true) {
                continue
            }

            if (calendarEntity.accountType?.endsWith(GOOGLE_ACCOUNT) == true) {
                continue
            }
            if (calendarEntity.isPersonalProfileData) {
                continue
            }

            personCalenders.add(calendarEntity)
        }
        return personCalenders
    }

    /**
     * 更新日历勾选状态
     */
    fun updateCalendarData(
        isChecked: Boolean,
        entity: CalendarEntity?
    ) {
        // Writes through the repository on the calling thread; calendarGroupList is not rebuilt
        // here.
        model.updateCalendarChecked(isChecked, entity)
    }

    /**
     * EXCHANGE_TAP is matched with contains, OUTLOOK_TAP and GOOGLE_ACCOUNT with endsWith, in both
     * sortAddGroup and getSystemCalendarsShowInPersonalCalendar.
     */
    companion object {
        const val TT_CALENDAR_HOST = "/api/events"
        const val META_TT_CALENDAR_HOST = "ttCalendarHost"

        const val EXCHANGE_TAP = ".exchange"
        const val OUTLOOK_TAP = ".outlook.USER_ACCOUNT"
        const val GOOGLE_ACCOUNT = "com.google"
    }
}
