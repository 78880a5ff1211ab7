/*
 * Changes calendar visibility through the calendar content provider or the local database, and
 * keeps a JSON cache of subscription items and their display order in preferences.
 * setCalendarVisible picks a route from the account name and type, then calls one of the update
 * methods. All of these read the shared mIsLocalCalendar flag to choose the provider URI and
 * authority, so setCalendarVisible must run first; otherwise they use the last value set, which is
 * true at start. The companion reads and writes the two subscription caches with Gson:
 * toggleSubscription edits both, and buildMineSubscriptionList orders view models by the child
 * cache and rebuilds that cache when it no longer matches.
 */
package com.android.calendar.ui.main.mine

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.os.Build
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.android.calendar.GeneralPreferences
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel
import com.android.calendar.oppo.utils.EventHelper
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionChildItem
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse.SubscriptionItem
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.datetime.DateUtils2
import log.Logger2
import me.goldze.mvvmhabit.base.ItemViewModel
import app.util.CrossProfileUtils
import calendar.settings.CalendarPreferences

class MineCalendarUtils {

    /**
     * 获取日历对应的ContentResolver
     * @param calendar 日历实体类
     */
    fun getResolver(calendar: CalendarEntity): ContentResolver? {
        // Stays null for personal-profile calendars below Android R; every caller here uses ?., so
        // the write is then skipped without any error.
        var resolver: ContentResolver? = null
        if (calendar.isPersonalProfileData) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val application = OPlusCalendarApplication.getApplicationInstance()
                resolver = CrossProfileUtils.getCrossProfileResolver(application)
            }
        } else {
            resolver = ResourcesUtils.getContentResolver2()
        }
        return resolver
    }

    /**
     * 通过content provider来更新日历属性
     * */
    fun applyVisibilityBatch(calendar: CalendarEntity) {
        // Any failure while building or applying the batch is caught and logged, so the caller
        // gets no signal that visibility was left unchanged.
        try {
            val updateOperations = ArrayList<ContentProviderOperation>()
            val values = ContentValues()
            val calendarUri = CalendarContractOPlus.Calendars.getContentUri(mIsLocalCalendar)
            values.put("visible", calendar.visible)
            // The first operation targets only the chosen calendar row by _id; the later ones
            // match whole accounts.
            updateOperations.add(ContentProviderOperation.newUpdate(calendarUri)
                .withSelection("_id=?", arrayOf("${calendar.id}"))
                .withValues(values).build())
            // When birthdays are enabled by default, the birthday account always follows the new
            // visibility. Otherwise the chosen visibility is saved to GeneralPreferences. The
            // birthday account is updated only when birthday display and sub content are both on
            // and the calendar is being made visible; in every other case, birthday events are
            // switched off through EventHelper.
            if (CalendarUtils2.isEnabledByDefault()) {
                updateOperations.add(buildAccountUpdate("birthday@localhost", values, calendar))
            } else {
                val preferences = CalendarPreferences.getInstance()
                val isQueryBirthday = preferences.birthdayDisplayState && preferences.showSubContent
                val visible: Boolean = calendar.visible != 0
                GeneralPreferences.saveCalendarVisible(OPlusCalendarApplication.getApplicationInstance(), visible)
                if (isQueryBirthday && visible) {
                    //把通讯录日历切换到可见
                    updateOperations.add(buildAccountUpdate("birthday@localhost", values, calendar))
                } else {
                    //日历列表隐藏时，联系人也需要隐藏掉
                    EventHelper.showBirthdayEvents(OPlusCalendarApplication.getApplicationInstance(), false)
                }
            }
            //已存日历
            updateOperations.add(buildAccountUpdate("shared@localhost", values, calendar))
            updateOperations.add(buildAccountUpdate("offline_no_edit@localhost", values, calendar))
            values.clear()
            val resolver = getResolver(calendar)
            // All operations go in one batch to the authority chosen by mIsLocalCalendar; a null
            // resolver drops the whole batch.
            resolver?.applyBatch(CalendarContractOPlus.getAuthority(mIsLocalCalendar), updateOperations)
        } catch (e: Exception) {
            Logger2.error("MineCalendarListDataMode", e.message)
        }
    }

    fun updateVisibility(calendar: CalendarEntity) {
        val values = ContentValues()
        // Written as the string "1" or "0", since setCalendarVisible only ever sets visible to 1
        // or 0.
        values.put("visible", calendar.visible.toString())
        // Targets the single row whose id is appended to the URI, so no selection is needed.
        val calendarUri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(mIsLocalCalendar),
            calendar.id)
        val resolver = getResolver(calendar)
        resolver?.update(calendarUri, values, null, null)
    }


    /**
     * Entry point for a visibility toggle. Example: a HEYTAP or local calendar that is a service,
     * shared or offline calendar goes to updateVisibilityBatch, a default calendar goes to
     * applyVisibilityBatch, and any other HEYTAP or local calendar is written through CalendarDao.
     * Every other account type gets a single-row provider update.
     */
    fun setCalendarVisible(visible: Boolean, calendar: CalendarEntity?) {
        //记录日历是否存在于本地数据库
        mIsLocalCalendar = calendar?.localGlobalId != null && CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
            .queryCalendarByLocalGlobalId(calendar.localGlobalId, true) != null
        // A null calendar only resets mIsLocalCalendar to false and writes nothing.
        if (calendar != null) {
            // Only id, visible and the profile flag are copied, so every downstream update
            // receives an otherwise empty entity.
            val calendarSelectModel = CalendarEntity()
            calendarSelectModel.id = calendar.id
            calendarSelectModel.visible = if (visible) 1 else 0
            calendarSelectModel.isPersonalProfileData = calendar.isPersonalProfileData
            val accountType = calendar.accountType
            val accountName = calendar.accountName
            val calendarDisplayName = calendar.calendarDisplayName
            val isLocalCalendar = CalendarUtils.isLocalCalendar(accountName, accountType)
            if (TextUtils.equals(accountType, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP) || isLocalCalendar) {
                if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accountName, accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalSharedCalendar(accountName, accountType)
                    || OPlusCalendarCustomization.Calendars.isLocalOfflineCalendar(accountName, accountType)) {
                    //更新所有已保存日历的显示状态, 包括：服务推送、已存
                    updateVisibilityBatch(calendarSelectModel)
                } else if (CalendarUtils.isDefaultCalendar(accountName, accountType)) {
                    applyVisibilityBatch(calendarSelectModel)
                } else {
                    saveCalendarLocally(calendarSelectModel)
                }
            } else {
                updateVisibility(calendarSelectModel)
            }
        }
    }

    /**
     * Matches every calendar row of the given account name under the HEYTAP account type, not one
     * calendar.
     */
    fun buildAccountUpdate(account_name: String, values: ContentValues,
        calendar: CalendarEntity): ContentProviderOperation {
        val calendarUri = CalendarContractOPlus.Calendars.getContentUri(mIsLocalCalendar)
        return ContentProviderOperation.newUpdate(calendarUri)
            .withSelection("account_name=? AND account_type=?",
                arrayOf<String>(account_name,
                    OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)).withValues(values).build()
    }

    /**
     * 更新所有已保存日历的显示状态, 包括：服务推送、已存
     * */
    fun updateVisibilityBatch(calendar: CalendarEntity) {
        try {
            val updateOperations = ArrayList<ContentProviderOperation>()
            val values = ContentValues()
            val calendarUri = CalendarContractOPlus.Calendars.getContentUri(mIsLocalCalendar)
            values.put("visible", calendar.visible)
            updateOperations.add(ContentProviderOperation.newUpdate(calendarUri)
                .withSelection("_id=?", arrayOf("${calendar.id}"))
                .withValues(values).build())
            //服务推送
            updateOperations.add(buildAccountUpdate("service@localhost", values, calendar))
            //已存
            updateOperations.add(buildAccountUpdate("shared@localhost", values, calendar))
            updateOperations.add(buildAccountUpdate("offline_no_edit@localhost", values, calendar))
            values.clear()
            val resolver = getResolver(calendar)
            resolver?.applyBatch(CalendarContractOPlus.getAuthority(mIsLocalCalendar), updateOperations)
            // Runs only after the batch succeeds, since an exception in applyBatch jumps straight
            // to the catch block.
            updateLocalAccountVisibility(calendar)
        } catch (e: Exception) {
            Logger2.error("MineCalendarListDataMode", e.message)
        }
    }

    /**
     * 更新本地账号日历显示状态
     * @param calendar 携带显示状态的日历
     * */
    fun updateLocalAccountVisibility(calendar: CalendarEntity) {
        val values = ContentValues()
        values.put("visible", calendar.visible.toString())
        // Selects the built-in local account calendar by name, type and display name together.
        val selection = "((account_name = ?) AND (account_type = ?) AND (calendar_displayName = ?))"
        val selectionArgs = arrayOf("local account", "LOCAL", "local account")
        val resolver = getResolver(calendar)
        resolver?.update(CalendarContractOPlus.Calendars.getContentUri(mIsLocalCalendar), values, selection,
            selectionArgs)
    }

    /**
     * 通过数据库更新日历
     * @param calendar 日历
     * */
    fun saveCalendarLocally(calendar: CalendarEntity) {
        // Goes through the DAO instead of the content provider and passes mIsLocalCalendar on to
        // it.
        CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).update(calendar, mIsLocalCalendar)
    }

    companion object {
        /**
         * 是否是本地的日历
         */
        private var mIsLocalCalendar: Boolean = true

        @JvmStatic
        fun applySubscriptionStatus(data: MutableList<SubscriptionItem>?,
            subscribeAndSyncModel: SubscribeAndSyncModel): MutableList<SubscriptionItem>? {
            // Items are edited in place and the same list is returned; null or empty input comes
            // back unchanged. Every sub-item in every group with a matching serviceType is
            // updated, not just the first.
            if (!data.isNullOrEmpty()) {
                for (configItem in data) {
                    val innerItems = configItem.subProductList
                    if (innerItems != null) {
                        for (innerItem in innerItems) {
                            if (innerItem.serviceType == subscribeAndSyncModel.serviceType) {
                                innerItem.isSubscribed = subscribeAndSyncModel.isSubscribed
                            }
                        }
                    }
                }
            }
            return data
        }

        fun updateChildSubscriptionCache(subModel: SubscribeAndSyncModel) {
            // A null cache is written back as JSON null below, so it stays empty.
            var cachedChildData = MineCalendarUtils.getCachedSubscriptionChildItems()
            cachedChildData?.let {
                it.run {
                    // Only the first match is removed, and the loop breaks at once, so it never
                    // keeps iterating a list it has just changed.
                    for ((index, childItem) in this.withIndex()) {
                        if (childItem.serviceType == subModel.serviceType) {
                            this.removeAt(index)
                            break
                        }
                    }
                    // The new entry sets only serviceType, so any serviceId on the removed entry
                    // is lost. Example: with cache [A, B, C], toggling B to subscribed gives [A,
                    // C, B], and toggling it to unsubscribed gives [B, A, C].
                    val newChild = SubscriptionChildItem().apply { this.serviceType = subModel.serviceType }
                    if (subModel.isSubscribed) {
                        this.add(newChild)
                    } else {
                        this.add(0, newChild)
                    }
                }
            }
            MineCalendarUtils.cacheSubscriptionChildItems(cachedChildData)
        }

        /**
         * 每次显示时间在范围23-25个小时内的随机数
         */
        @JvmStatic
        fun computeCacheExpiry(): Long {
            // The interval is drawn from 82,800,000 to 90,000,000 ms inclusive; for example, a
            // draw of 86,400,000 ms puts the expiry exactly 24 hours from now.
            val now = System.currentTimeMillis()
            val minMillis = 23L * 60 * 60 * 1000
            val maxMillis = 25L * 60 * 60 * 1000
            val intervalMillis = (minMillis..maxMillis).random()
            val nextValidTime = now + intervalMillis
            Logger2.info("MineCalendarListDataMode", "getCacheActiveMineTime: ${DateUtils2.formatTimestamp(nextValidTime)}")
            return nextValidTime
        }

        @JvmStatic
        fun getCachedSubscriptionItems(): MutableList<SubscriptionItem>? {
            val cachedData = CalendarPreferences.getInstance().mineSubscribeLocalData
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // SubscriptionItem objects rather than plain maps.
            val type = object : TypeToken<List<SubscriptionItem>>() {}.type
            // A stored JSON null yields null.
            return Gson().fromJson(cachedData, type)
        }

        @JvmStatic
        fun getCachedSubscriptionChildItems(): ArrayList<SubscriptionChildItem>? {
            val cachedData = CalendarPreferences.getInstance().mineSubscribeLocalSortData
            val type = object : TypeToken<List<SubscriptionChildItem>>() {}.type
            return Gson().fromJson(cachedData, type)
        }

        /**
         * Created on the first getInstance call and reused after that.
         */
        private var mInstance: MineCalendarUtils? = null

        fun getInstance(): MineCalendarUtils {
            if (mInstance == null) {
                mInstance = MineCalendarUtils()
            }
            return mInstance as MineCalendarUtils
        }

        @JvmStatic
        fun cacheSubscriptionItems(serviceInfoList: MutableList<SubscriptionItem>?) {
            val preferences = CalendarPreferences.getInstance()
            preferences.mineSubscribeLocalData = Gson().toJson(serviceInfoList).toString()
            // Stays 0 when the list is null or empty; in that case the child order cache is also
            // cleared.
            var nextValidTime = 0L
            if (!serviceInfoList.isNullOrEmpty()) {
                nextValidTime = computeCacheExpiry()
            } else {
                cacheSubscriptionChildItems(null)
            }
            preferences.subCardCacheActiveMineTime = nextValidTime
            // The login state is stored again on every write of the item cache.
            val showPhone = AccountManager2.getInstance().isOnline(OPlusCalendarApplication.getApplicationInstance())
            preferences.isLogin = showPhone
        }
        @JvmStatic
        fun cacheSubscriptionChildItems(serviceInfoList: MutableList<SubscriptionChildItem>?) {
            CalendarPreferences.getInstance().mineSubscribeLocalSortData = Gson().toJson(serviceInfoList).toString()
        }

        @JvmStatic
        fun buildMineSubscriptionList(sourceData: ObservableList<ItemViewModel<*>>): ObservableList<ItemViewModel<*>> {
            val observableList = ObservableArrayList<ItemViewModel<*>>()
            val cachedChildData = getCachedSubscriptionChildItems()
            val newChildData = arrayListOf<SubscriptionChildItem>()
            // The size is compared against all of sourceData, including entries that aren't
            // SubscribeAndSyncItemContentViewModel.
            if (cachedChildData.isNullOrEmpty() || sourceData.size != cachedChildData.size) {
                // Keeps the source order and records each item's type and id as the new order
                // cache.
                sourceData.forEach {
                    if (it is SubscribeAndSyncItemContentViewModel) {
                        val item = SubscriptionChildItem()
                        item.serviceType = it.model.serviceType
                        it.model.serviceId?.let {
                            item.serviceId = it
                        }
                        newChildData.add(item)
                        observableList.add(it)
                    }
                }
                cacheSubscriptionChildItems(newChildData)
            } else {
                // Orders by the cache: for each cached entry, every matching view model is
                // appended. When both ids are present, type and id must both match; otherwise type
                // alone is enough.
                cachedChildData.forEach {
                    sourceData.forEach { itemViewModel ->
                        if (itemViewModel is SubscribeAndSyncItemContentViewModel && itemViewModel.model.serviceId != null && it.serviceId != null) {
                            if (itemViewModel is SubscribeAndSyncItemContentViewModel && it.serviceType == itemViewModel.model.serviceType && it.serviceId == itemViewModel.model.serviceId) {
                                observableList.add(itemViewModel)
                            }
                        } else {
                            if (itemViewModel is SubscribeAndSyncItemContentViewModel && it.serviceType == itemViewModel.model.serviceType) {
                                observableList.add(itemViewModel)
                            }
                        }
                    }
                }
                // A mismatch clears the cache and recurses. For example, 3 source items with only
                // 2 matched because a cached type vanished. The cleared cache reads back as null,
                // which sends the recursive call into the first branch, so it recurses at most
                // once.
                if (observableList.size != sourceData.size) {
                    cacheSubscriptionChildItems(null)
                    return buildMineSubscriptionList(sourceData)
                }
            }
            return observableList
        }

        fun toggleSubscription(subModel: SubscribeAndSyncModel) {
            // If this is null, cacheSubscriptionItems(null) below clears the child cache that
            // updateChildSubscriptionCache has just written.
            var cachedData = getCachedSubscriptionItems()
            updateChildSubscriptionCache(subModel)
            // Writing the items also sets a new 23 to 25 hour expiry and refreshes the login flag.
            MineCalendarUtils.cacheSubscriptionItems(applySubscriptionStatus(cachedData, subModel))
        }
    }
}
