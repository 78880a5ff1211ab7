/*
 * Works out which icon and label to show for the source of a calendar event. Depending on the
 * event's package, account and subscription URL, it picks a URL-based icon, a fixed drawable for
 * known packages, or the installed app's own icon and label from PackageManager.
 * getMutatorsDrawable chooses between getUrlIcon and getThirdPartyAppIcon. Installed-app icons are
 * kept per package name in a shared map until clearIconCache empties it. The two agenda query
 * methods fetch mutators and the subscription URL on the IO dispatcher, store them on the passed
 * objects, then call the callback on the main thread.
 */
package com.coloros.calendar.utils

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.android.calendar.CalEvent
import com.android.calendar.agenda.model.AgendaEventInfo
import com.android.calendar.event.CreateEventHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.data.entity.AgendaParams
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.EventDaoMutatorsHelper
import com.coloros.calendar.foundation.utillib.constants.CommonConstant
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.oplus.calendar.R
import app.util.MetaDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as LogUtils
import repository.CalendarRepository

object EventMutatorsHelper {

    private val scopeJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others in this scope; each
     * launch below passes Dispatchers.IO, which replaces the Unconfined dispatcher for that
     * coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined.plus(scopeJob))

    /**
     * Keyed by package name and filled only by the installed-app branch of getThirdPartyAppIcon;
     * entries stay until clearIconCache is called.
     */
    private val iconCache: MutableMap<String, Drawable> = mutableMapOf()

    @JvmStatic
    fun clearIconCache() {
        iconCache.clear()
    }

    @JvmStatic
    fun getUrlIcon(url: String?): Drawable? {
        if (url == null) return null
        // Checks run in order: API host substring, then Google prefix, then iOS substring, so a
        // URL matching several gets the earliest icon; any other non-null URL gets the default
        // drawable rather than null.
        return when {
            url.contains(getEventApiUrl()) -> ResourcesUtils.getDrawable(R.drawable.event_mutators_tt)
            url.startsWith(MetaDataUtils.getMetaDataString("subscribeGoogleUrl")) -> ResourcesUtils.getDrawable(R.drawable.ic_event_mutators_google)
            url.contains(MetaDataUtils.getMetaDataString("subscribeIosUrl")) -> ResourcesUtils.getDrawable(R.drawable.event_mutators_ios2)
            else -> ResourcesUtils.getDrawable(R.drawable.event_mutators_default)
        }
    }

    @JvmStatic
    fun getEventApiUrl(): String {
        // Built from the "ttCalendarHost" meta-data plus "/api/events/"; callers use contains, so
        // ids or query strings after this path still match.
        return "${MetaDataUtils.getMetaDataString("ttCalendarHost")}/api/events/"
    }

    @JvmStatic
    fun getMutatorsDrawable(
        packageName: String?,
        accountName: String?,
        url: String?
    ): Drawable? {
        return when {
            // Events not owned by a third-party app fall back to the icon of their subscription URL
            packageName.isNullOrEmpty() || packageName in CommonConstant.NON_THIRD_PARTY_PACKAGES || TextUtils.isEmpty(accountName) -> {
                url?.takeIf { it.isNotEmpty() }?.takeIf {
                    accountName.isNullOrEmpty() || !accountName.contains("@outlook.")
                }?.let { getUrlIcon(it) }
            }

            else -> accountName?.let { getThirdPartyAppIcon(packageName, it) }
        }
    }

    @JvmStatic
    fun getThirdPartyAppIcon(
        packageName: String?,
        accountName: String
    ): Drawable? {
        val mContext: Context = OPlusCalendarApplication.getApplication()
        val dingdingCalendarName: String = ResourcesUtils.getResString(R.string.dingding_calendar_only_cn)
        if (packageName == null) return null

        return try {
            when {
                packageName.contains("com.teamtalk.im") -> {
                    ResourcesUtils.getDrawable(R.drawable.event_mutators_tt2)
                }

                // Packages whose name contains "subscription" get the DingTalk logo only when the
                // account equals the localized calendar name; any other account gets the default
                // drawable.
                packageName.contains("subscription") -> {
                    if (accountName == dingdingCalendarName) {
                        ResourcesUtils.getDrawable(R.drawable.dingding_logo_icon)
                    } else {
                        ResourcesUtils.getDrawable(R.drawable.event_mutators_default)
                    }
                }

                else -> {
                    if (iconCache[packageName] != null) {
                        // mutate() gives this drawable its own state, so callers that tint or
                        // alter it do not change other drawables loaded from the same source; the
                        // same cached object is returned on every hit.
                        iconCache[packageName]?.mutate()
                    } else {
                        val applicationInfo = mContext.packageManager.getApplicationInfo(packageName, 0)
                        val drawable: Drawable = mContext.packageManager.getApplicationIcon(applicationInfo)
                        iconCache[packageName] = drawable
                        drawable
                    }
                }
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            LogUtils.error("EventMutatorsHelper", "getThirdEventApplicationIcon error $exception")
            null
        }
    }

    @JvmStatic
    fun getThirdPartyAppLabel(
        packageName: String?,
        accountName: String
    ): String? {
        val mContext: Context = OPlusCalendarApplication.getApplication()
        val dingdingCalendarName: String = ResourcesUtils.getResString(R.string.dingding_calendar_only_cn)
        if (packageName == null) return null

        return try {
            when {
                packageName.contains("com.teamtalk.im") -> {
                    mContext.getString(R.string.tt_calendar)
                }

                // Unlike getThirdPartyAppIcon, a subscription package with any account other than
                // DingTalk gets null here, not a default value.
                packageName.contains("subscription") -> {
                    if (accountName == dingdingCalendarName) {
                        mContext.getString(R.string.dingding_calendar_only_cn)
                    } else {
                        null
                    }
                }

                else -> {
                    val applicationInfo = mContext.packageManager.getApplicationInfo(packageName, 0)
                    mContext.packageManager.getApplicationLabel(applicationInfo).toString()
                }
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            LogUtils.error("EventMutatorsHelper", "getThirdEventApplicationIcon error $exception")
            null
        }
    }

    @JvmStatic
    fun queryEventMutatorsById(eventId: Long, isAuto: Boolean): String? {
        val mContext: Context = OPlusCalendarApplication.getApplication()
        var query: Cursor? = null
        var eventMutators: String? = null
        try {
            // isAuto selects the content URI, and the event id is passed as a bound selection
            // argument.
            query = mContext.contentResolver.query(
                CalendarContractOPlus.Events.getContentUri(isAuto).buildUpon().build(), null,
                "(_id = ?)", arrayOf(eventId.toString()), null
            )
            if (query != null) {
                // Every row is read, so if several come back, the last row's value is kept; a
                // missing column leaves the result null.
                while (query.moveToNext()) {
                    val columnIndex = query.getColumnIndex("mutators")
                    if (columnIndex >= 0) {
                        eventMutators = query.getString(columnIndex)
                    }
                }
            }
        } catch (exception: Exception) {
            // Any query failure returns null, and the finally block still closes the cursor.
            LogUtils.error("EventMutatorsHelper", "queryEventByIdFromAndroid error:" + exception)
            return null
        } finally {
            query?.close()
        }
        return eventMutators
    }

    @JvmStatic
    fun queryEventMutatorsForAgendaInfo(
        mAgendaInfo: CalEvent,
        mContentResolver: ContentResolver,
        callBack: (CalEvent) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            val uri = mAgendaInfo.uri
            // A null URI counts as not own-package; the flag is passed through to decide which
            // source the mutators are read from.
            val isBuildAdsLifeEvent = uri != null && CalendarUtils2.isOwnPackage(uri.toString())
            val mutators = EventDaoMutatorsHelper.queryEventByIdFromAndroid(
                mAgendaInfo.eventId,
                mContentResolver,
                isBuildAdsLifeEvent
            )
            mAgendaInfo.mutators = mutators
            mAgendaInfo.subscribeUrl = EventDaoMutatorsHelper.queryCalendarById(mAgendaInfo.calendarId, mContentResolver)
            // Only on fold-override devices: forceReminder becomes 1 when the event has a reminder
            // method and is not personal-profile data, otherwise 0.
            if (CommonUtils.isFoldOverride()) {
                mAgendaInfo.forceReminder = CreateEventHelper.queryHasReminderMethod(
                    mAgendaInfo.eventId,
                    mAgendaInfo.isPersonalProfileData
                ).let {
                    if (it && !mAgendaInfo.isPersonalProfileData) 1 else 0
                }
            }
            // The callback runs on the main thread after all fields are set, so it can touch UI
            // safely.
            withContext(Dispatchers.Main) {
                callBack(mAgendaInfo)
            }
        }
    }

    @JvmStatic
    fun queryEventMutatorsForAgendaEvent(
        mAgendaInfo: AgendaEventInfo,
        mContentResolver: ContentResolver,
        agendaParams: AgendaParams,
        callBack: (AgendaEventInfo) -> Unit
    ) {
        // Once the params are marked as queried, the callback runs right away on the caller's
        // thread with no lookup.
        if (agendaParams.isQueryed) {
            callBack(mAgendaInfo)
            return
        }

        scope.async(Dispatchers.IO) {
            // The flag is set before the lookups, so later calls take the short path even if a
            // lookup below throws.
            agendaParams.isQueryed = true
            val isBuildAdsLifeEvent = CalendarUtils2.isOwnPackage(mAgendaInfo.mUri.toString())
            val mutators = EventDaoMutatorsHelper.queryEventByIdFromAndroid(
                mAgendaInfo.mId,
                mContentResolver,
                isBuildAdsLifeEvent
            )
            agendaParams.mutators = mutators

            // Reminders are loaded from the repository only on devices without the fold override,
            // for events with forceReminder 1 that have no reminders loaded yet.
            if (!CommonUtils.isFoldOverride() && mAgendaInfo.mForceReminder == 1 &&
                (mAgendaInfo.mReminders == null || mAgendaInfo.mReminders.isEmpty())
            ) {
                agendaParams.reminderEntities = CalendarRepository.getInstance().queryReminders(
                    OPlusCalendarCustomization.isLocalCalendarUri(mAgendaInfo.mUri, true),
                    mAgendaInfo.mId
                )
            }
            agendaParams.subscribeUrl = EventDaoMutatorsHelper.queryCalendarById(mAgendaInfo.mCalendarId, mContentResolver)
            if (CommonUtils.isFoldOverride()) {
                // The Boolean result is stored as is here, without the personal-profile filter and
                // 1/0 mapping used for CalEvent.
                agendaParams.forceReminder = CreateEventHelper.queryHasReminderMethod(
                    mAgendaInfo.mId,
                    mAgendaInfo.isPersonalProfileData
                )
            }
            // The callback receives the event object, but the fetched values live in agendaParams,
            // so callers must read them from there.
            withContext(Dispatchers.Main) {
                callBack(mAgendaInfo)
            }
        }
    }

    /**
     * Same match order as getUrlIcon, but an unmatched URL returns null instead of a default name.
     */
    fun getEventSourceName(url: String?): String? {
        return when {
            url == null -> null
            url.contains(getEventApiUrl()) -> ResourcesUtils.getResString(R.string.tt_calendar)
            url.startsWith(MetaDataUtils.getMetaDataString("subscribeGoogleUrl")) -> ResourcesUtils.getResString(R.string.event_mutators_google)
            url.contains(MetaDataUtils.getMetaDataString("subscribeIosUrl")) -> ResourcesUtils.getResString(R.string.event_mutators_ios)
            else -> null
        }
    }
}
