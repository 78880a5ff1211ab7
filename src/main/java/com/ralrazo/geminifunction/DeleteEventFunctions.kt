/*
 * Deletes calendar events for the DeleteEvents app function. Caller ids are first mapped to local
 * event ids through GeminiReminderHelper, and the matching events are loaded with EventDao. Each
 * event is then checked by canDeleteEvent against account, organizer and sharing rules. Only the
 * events that pass are removed, with one ContentResolver delete on the Events table, and the
 * caller gets back its own ids for those events. A missing permission, no deletable event or a
 * zero delete count each end in an AppFunctionException.
 */
package com.ralrazo.geminifunction

import android.content.ContentResolver
import android.content.Context
import android.provider.CalendarContract
import android.text.TextUtils
import app.gemini.GeminiReminderHelper
import log.Logger2
import app.res.R
import app.system.PermissionUtils
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.DeleteEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "Gemini_Calender"

class DeleteEventFunctions : DeleteEvents {
    /**
     * Starts from true and only changes it for calendars that are not local service calendars. For
     * those, the event is deletable only when the calendar is neither a local birthday nor a local
     * family calendar. Exchange or Outlook types also need the event not to be personal profile
     * data. Every other type needs the user to be organizer, the calendar not shared, and the
     * event not personal profile data.
     */
    private fun canDeleteEvent(context: Context, entity: EventEntity) : Boolean{
        val selfAttendeeStatus = entity.selfAttendeeStatus
        val isOrganizer = entity.isOrganizer
        val isOwner = entity.calendar.isOwner
        val accountName = entity.calendar.accountName
        val accountType = entity.calendar.accountType
        val isSubscribe = entity.calendar.isSubscribe
        val isShare = entity.calendar.isShare
        var canDelete = true
        // 本地服务日历允许删除
        if (!OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accountName, accountType)) {
            canDelete = !OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accountName, accountType)
                    && !this.isOfamilyLocalAccount(accountName!!, accountType!!)
                    && (if (this.isExchangeAccount(accountType)) !entity.isPersonalProfileData()
                    else !this.isNotOrganizer(selfAttendeeStatus, isOrganizer)
                    && !this.isSharedCalendar(context, isOwner, isShare, isSubscribe, accountType)
                    && !entity.isPersonalProfileData())
        }
        return canDelete
    }

    /**
     * Only isOrganizer decides the result; any value other than 1, null included, counts as not
     * organizer.
     */
    private fun isNotOrganizer(selfAttendeeStatus: Int?, isOrganizer: Int?) = isOrganizer != 1

    /**
     * Both checks must hold: the name has the local family marker and the type has one of two
     * markers; an empty string on either side gives false.
     */
    fun isOfamilyLocalAccount(accountName: String, accountType: String): Boolean {
        val isOfamilyAccountName = !TextUtils.isEmpty(accountName) && accountName.contains("local_calendar@ofamily")
        val isOfamilyAccountType = !TextUtils.isEmpty(accountType)
                && (accountType.contains("calendar.ofamily.oplus")
                || accountType.contains("com.heytap"))
        return isOfamilyAccountName && isOfamilyAccountType
    }

    /**
     * Compares in lower case, so a type ending in .exchange or containing .outlook.user_account in
     * any casing matches; a null type gives false.
     */
    private fun isExchangeAccount(accountType: String?): Boolean {
        val isExchangeAccount = accountType?.lowercase()?.endsWith(".exchange") == true
        val isOutlookAccount = accountType?.lowercase()?.contains(".outlook.USER_ACCOUNT".lowercase()) == true
        return isExchangeAccount || isOutlookAccount
    }

    fun isSharedCalendar(context: Context, isOwner :Int?, isShare: Int?, isSubscribe: Int?, accountType: String?): Boolean {
        // && binds before ||, so this reads (not owner and shared) or subscribed or type equals
        // the app's account_type string; e.g. isOwner=1, isShare=1, isSubscribe=0 gives false
        // unless the type matches.
        return isOwner != 1 && isShare == 1 || isSubscribe == 1 || accountType == context.getString(R.string.account_type)
    }
    private fun removeEvents(context: AppFunctionContext, idList: List<String>): List<String> {
        val realContext = context.context.applicationContext
        Logger2.info(TAG, "deleteEvents  " + idList.joinToString())
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn(TAG, " No calendar permissions.")
            throw AppFunctionException(3500, "No calendar permissions")
        }
        // Keys are local event ids and values the caller's ids; an id with no reminder record maps
        // to itself, and if two caller ids resolve to the same event, associate keeps the later
        // pair.
        val externalIdToEventId = idList.associate { externalId ->
            val reminderEntity = GeminiReminderHelper.findByExternalId(realContext, externalId)
            val realEventId = reminderEntity?.eventId ?: externalId

            realEventId to externalId
        }
        val eventIds = externalIdToEventId.keys.toList()
        val eventsEntities = EventDao.getInstance(realContext).queryEventById(false, eventIds)
        // With no matching rows the input list is returned unchanged and nothing is deleted.
        if (eventsEntities.isNullOrEmpty()) {
            Logger2.warn(TAG, "The schedule does not exist")
            return idList
        }
        val ids = mutableListOf<String>()
        // ids and responseIds are filled together, so position i in both refers to the same event.
        val responseIds = mutableListOf<String>()
        eventsEntities.forEach{ entity ->
            if (this.canDeleteEvent(realContext, entity)) {
                val eventId = entity.id.toString()
                ids.add(eventId)
                // Finds the caller's id by the local id string; if no key matches, the local id is
                // returned instead.
                val externalId = externalIdToEventId[eventId] ?: eventId
                responseIds.add(externalId)
            }
        }
        if (ids.isEmpty()) {
            Logger2.warn(TAG, "This schedule does not support modification")
            throw AppFunctionException(3501, "This schedule does not support modification")
        }
        // For deletable ids 12 and 15 this gives (12,15), placed directly into the IN clause
        // rather than passed as selection arguments.
        val selection = "(${ids.joinToString(",")})"
        Logger2.info(TAG, "deleteEvents: eventIds = $selection")
        val realContentResolver: ContentResolver = realContext.contentResolver
        val count = realContentResolver.delete(CalendarContract.Events.CONTENT_URI, "_id IN $selection", null)
        // Zero removed rows is reported as failure; any positive count, even below ids.size,
        // returns all responseIds.
        if (count <= 0) {
            throw AppFunctionException(1001, "Failed to delete schedule")
        }
        return responseIds
    }
    override suspend fun deleteEvents(
        appFunctionContext: AppFunctionContext,
        eventIds: List<String>
    ) = withContext(Dispatchers.IO) {
        removeEvents(appFunctionContext, eventIds)
    }
}
