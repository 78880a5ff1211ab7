/*
 * Backs up calendars to the cloud server over HTTP and writes the server's sync fields back into
 * local calendar and event records. The event-based backupCalendar checks the event, finds its
 * calendar in the local database by local global id, and sends a creation request only when a
 * heytap-account calendar has no sync id yet. The token-based overload sends the given calendar
 * directly. Either way the result goes to a ResultCallback as an updated CalendarEntity or an
 * error code. backupEvent marks the listener as saving and, for modify-all edits of a recurring
 * event, moves start and end via recalculateStartTime; backupEventFail flags the event for sync,
 * updates the stored row and finishes the listener.
 */
package com.coloros.calendar.framework.cloudsyncability.backup

import android.text.TextUtils
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.networklib.sharenet.HttpDataSource
import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack
import com.coloros.calendar.foundation.utillib.DateException
import com.coloros.calendar.framework.cloudsyncability.CloudSyncHelper
import com.coloros.calendar.framework.cloudsyncability.entity.BackupResult
import com.coloros.calendar.framework.cloudsyncability.util.CalendarDataCheckUtils
import callback.ResultCallback
import log.Logger2
import java.util.Calendar

/**
 * Holds no state; every method works only on its arguments and the shared DAO and HTTP singletons.
 */
class BackupEventByHttp {
    companion object {
        private const val TAG = "BackupEventHelper"
        /**
         * isSuccessful compares the business result code with this value, not the HTTP status.
         */
        private const val SUCCESS_CODE = 200
        /**
         * Value of modifyWhich for which backupEventInner recomputes the start and end times.
         */
        private const val MODIFY_ALL = 3
    }

    /**
     * Failure codes reported here are -1 for no event, -2 for an empty calendar local global id,
     * -5 for no calendar, -3 when the calendar is not in the local database, 1000 when required
     * parameters are missing, and 902 under system separation.
     */
    fun backupCalendar(
        editEvent: EventEntity?,
        httpCallback: ResultCallback<CalendarEntity>?
    ) {
        // These first three failures dereference httpCallback with !!, so on these paths the
        // callback must not be null.
        if (editEvent == null) {
            httpCallback!!.onFailed(-1, null)
            return
        }
        val calendarLocalGlobalId = editEvent.calendarLocalGlobalId
        if (TextUtils.isEmpty(calendarLocalGlobalId)) {
            httpCallback!!.onFailed(-2, null)
            return
        }
        val calendar = editEvent.calendar
        if (calendar == null) {
            httpCallback!!.onFailed(-5, null)
            return
        }
        // The lookup's second argument is true when the calendar provider is not the merged
        // version.
        if (!TextUtils.isEmpty(calendarLocalGlobalId)) {
            //从本地数据库查询日历
            val localCalendar = CalendarDao.getInstance(AppContextHolder.a())
                .queryCalendarByLocalGlobalId(
                    calendarLocalGlobalId,
                    !DataBaseMergeUtil.isCalendarProviderMergeVerison(
                        AppContextHolder.a()
                    )
                )
            if (localCalendar != null) {
                // A non-empty syncId means the calendar is already bound to a server calendar, so
                // it is returned unchanged without a request.
                if (!TextUtils.isEmpty(localCalendar.syncId)) {
                    //已备份至服务器，无需再备份
                    httpCallback!!.onSuccess(localCalendar)
                } else if (!TextUtils.isEmpty(localCalendar.accountName)
                    && localCalendar.accountName == "heytap"
                    && !TextUtils.isEmpty(localCalendar.accountType)
                    && localCalendar.accountType == CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP
                ) {
                    if (!TextUtils.isEmpty(localCalendar.syncId)) {
                        httpCallback!!.onSuccess(localCalendar)
                    } else {
                        //本地日历对象未绑定至服务器日历时，去服务器创建并同步
                        val backupCalendarEntity =
                            BackupCalendarEntity.convertEntity(localCalendar)
                        // Required fields are checked before any network work, so incomplete
                        // calendars fail with 1000 and nothing is sent.
                        if (!CalendarDataCheckUtils.checkCalendarNecessaryParams(
                                backupCalendarEntity
                            )
                        ) {
                            httpCallback?.onFailed(1000, null)
                            return
                        }
                        // The system separation check comes after the parameter check, so a
                        // calendar missing fields reports 1000 even when separation is on.
                        if (CloudSyncHelper.mSystemSeparation) {
                            Logger2.h(
                                TAG,
                                "backupCalendar AccountManager.systemSeparation is true"
                            )
                            httpCallback?.onFailed(902, null)
                            return
                        }
                        // This path sends an empty token, unlike the overload below, which takes
                        // the caller's token.
                        HttpDataSource.getInstance().backupCalendar(
                            "",
                            backupCalendarEntity,
                            BackupResult::class.java,
                            object :
                                BizCallBack<BizResult<BackupResult>> {
                                override fun onSuccess(backupResultBizResult: BizResult<BackupResult>?) {
                                    if (backupResultBizResult != null) {
                                        Logger2.f(backupResultBizResult.toString())
                                        // On success the server ids are copied onto the queried
                                        // local calendar and dirty is cleared. This method does
                                        // not store the object; the caller receives the updated
                                        // copy.
                                        if (isSuccessful(backupResultBizResult)) {
                                            localCalendar.localGlobalId =
                                                backupResultBizResult.data?.localGlobalId
                                            localCalendar.syncId =
                                                backupResultBizResult.data?.globalId
                                            localCalendar.ownerId =
                                                backupResultBizResult.data?.userId
                                            localCalendar.dirty = 0
                                            httpCallback!!.onSuccess(localCalendar)
                                        } else {
                                            httpCallback!!.onFailed(
                                                backupResultBizResult.code,
                                                backupResultBizResult.errmsg
                                            )
                                        }
                                    } else {
                                        // A null result is only logged, and the callback receives
                                        // neither success nor failure.
                                        Logger2.o(
                                            TAG,
                                            "onSuccess :backupResultBizResult is null!"
                                        )
                                    }
                                }

                                // Transport errors are forwarded with their original code and
                                // message.
                                override fun onError(errorCode: Int, errMsg: String) {
                                    httpCallback!!.onFailed(errorCode, errMsg)
                                }
                            })
                    }
                } else {
                    httpCallback!!.onSuccess(localCalendar)
                }
            } else {
                httpCallback!!.onFailed(-3, null)
            }
        } else {
            httpCallback!!.onFailed(-4, null)
        }
    }

    @Throws(DateException::class)
    fun backupEvent(
        editEvent: EventEntity,
        editEventClone: EventEntity?,
        modifyWhich: Int,
        ringtoneFragment: BackupEventListener?
    ) {
        // Saving is switched off again only in onUpdateLocalDatabase, which this path does not
        // call.
        if (ringtoneFragment != null) {
            ringtoneFragment.setSaving(true)
        }
        backupEventInner(editEvent, editEventClone, modifyWhich)
    }

    @Throws(DateException::class)
    private fun backupEventInner(
        editEvent: EventEntity,
        editEventClone: EventEntity?,
        modifyWhich: Int
    ) {
        // 修改全部重复事件时，按原事件重新计算开始时间与结束时间
        if (modifyWhich == MODIFY_ALL && editEventClone != null && editEvent.rrule != null) {
            // A null result leaves dtstart and dtend unchanged.
            recalculateStartTime(editEventClone, editEvent)?.let {
                editEvent.dtstart = it
                if (!TextUtils.isEmpty(editEvent.duration)) {
                    // The end keeps the event's duration. For example, a new start of 1,000,000 ms
                    // and a parsed duration of 3,600,000 ms give an end of 4,600,000 ms. Without a
                    // duration string, dtend stays as it was.
                    val durationParser = util.Duration()
                    durationParser.parse(editEvent.duration)
                    editEvent.dtend = it + durationParser.getMillis()
                }
            }
        }
    }

    private fun onUpdateLocalDatabase(
        editEvent: EventEntity,
        isSave: Boolean,
        ringtoneFragment: BackupEventListener?
    ) {
        // The listener gets setSaving(false) only when saving, and onFinish(true) after the database
        // step in every case.
        if (isSave && ringtoneFragment != null) {
            ringtoneFragment.setSaving(false)
        }
        Logger2.h(TAG, "onUpdateLocalDatabase editEvent = $editEvent")

        // The stored event is found by the edited event's local global id, and only sync-related
        // fields are copied into it.
        val localEvent =
            EventDao.getInstance(AppContextHolder.a())
                .queryEventsByEventLocalGlobalId(
                    editEvent.localGlobalId
                )

        // With no stored row nothing is written, but the listener still gets onFinish(true) below.
        if (localEvent == null) {
            Logger2.h(TAG, "localEvent is null, isSave must true")
        } else {
            //更新本地数据库
            localEvent.syncId = editEvent.syncId
            // The stored event is always marked as owned, whatever the edited event holds.
            localEvent.isOwner = 1
            localEvent.isShare = editEvent.isShare
            localEvent.ownerId = editEvent.ownerId

            // needSyncCloud chooses between a normal update that sets dirty to 1, so the event is
            // synced again, and updateEventNoSync with the calendar's account name and type.
            if (editEvent.needSyncCloud) {
                localEvent.dirty = 1
                EventDao.getInstance(AppContextHolder.a()).update(
                    localEvent,
                    !DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.a())
                )
            } else {
                EventDao.getInstance(AppContextHolder.a())
                    .updateEventNoSync(
                        localEvent,
                        !DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.a()),
                        editEvent.calendarAccountName,
                        editEvent.calendarAccountType
                    )
            }
        }
        if (ringtoneFragment != null) {
            ringtoneFragment.onFinish(true)
        }
    }

    fun backupEventFail(editEvent: EventEntity, ringtoneFragment: BackupEventListener?) {
        // Setting the flag sends onUpdateLocalDatabase down the dirty branch, so the event is
        // queued for a later sync.
        editEvent.needSyncCloud = true
        onUpdateLocalDatabase(editEvent, true, ringtoneFragment)
    }

    /**
     * Clears hour, minute and second in the default time zone, but keeps milliseconds. For
     * example, 14:30:15.250 becomes 00:00:00.250 on the same day.
     */
    private fun setTimeToDate(origin: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = origin
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }

    fun isSuccessful(result: BizResult<*>?): Boolean {
        // A null result counts as failure and is logged; otherwise only code 200 counts as
        // success.
        return if (result == null) {
            Logger2.P(TAG, "isSuccessful : result is null!")
            false
        } else result.code == SUCCESS_CODE
    }

    /**
     * 根据原事件与修改后的事件重新计算开始时间。
     *
     * @param oldEvent 原事件
     * @param editEvent 修改后的事件
     * @return 最终的开始时间
     */
    fun recalculateStartTime(oldEvent: EventEntity, editEvent: EventEntity): Long? {
        // Birthday events keep the original series start only when the edited start equals the
        // instance start and the lunar flag did not change; otherwise the edited start is used
        // directly.
        if (editEvent.hasExtendedProperties != null && editEvent.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value) {
            //生日：农历属性或开始时间有变化时使用修改后的开始时间
            val isChangeLunar = oldEvent.isLunar != editEvent.isLunar
            val oldOriginStart = editEvent.instanceStart
            val newStart = editEvent.dtstart
            return if (newStart != null && oldOriginStart == newStart && !isChangeLunar) {
                oldEvent.dtstart
            } else {
                editEvent.dtstart
            }
        }
        // For other events the series start moves by the same offset the edited instance moved.
        // For example, series start 1000, instance start 5000 and new start 5600 give 1000 + 600 =
        // 1600.
        var oldOriginStart = oldEvent.instanceStart
        var newStart = editEvent.dtstart
        val newAllDay = editEvent.allDay
        var newOriginStart = oldEvent.dtstart
        // For all-day events both instance times are compared at day start, so a time-of-day
        // change alone counts as no move. The series start itself is not truncated.
        if (newAllDay == 1) {
            oldOriginStart = setTimeToDate(oldOriginStart)
            // Assumes dtstart is set; a null start throws here or in the shift below.
            newStart = setTimeToDate(newStart!!)
        }
        newOriginStart = if (oldOriginStart == newStart) {
            newOriginStart
        } else {
            newOriginStart!! + (newStart!! - oldOriginStart)
        }
        return newOriginStart
    }

    fun backupCalendar(
        calendarEntity: CalendarEntity,
        token: String,
        httpCallback: ResultCallback<CalendarEntity>
    ) {
        // This overload skips the local lookup and the system separation check and updates the
        // passed entity in place.
        val backupCalendarEntity = BackupCalendarEntity.convertEntity(calendarEntity)
        if (!CalendarDataCheckUtils.checkCalendarNecessaryParams(backupCalendarEntity)) {
            httpCallback.onFailed(1000, null)
            return
        }
        HttpDataSource.getInstance().backupCalendar(token,
            backupCalendarEntity,
            BackupResult::class.java,
            object :
                BizCallBack<BizResult<BackupResult>> {
                override fun onSuccess(backupResultBizResult: BizResult<BackupResult>?) {
                    if (backupResultBizResult != null) {
                        Logger2.f(backupResultBizResult.toString())
                        if (isSuccessful(backupResultBizResult)) {
                            // The payload is read without a null check; a success result without
                            // data would throw here.
                            calendarEntity.localGlobalId = backupResultBizResult.data.localGlobalId
                            calendarEntity.syncId = backupResultBizResult.data.globalId
                            calendarEntity.ownerId = backupResultBizResult.data.userId
                            calendarEntity.dirty = 0
                            httpCallback.onSuccess(calendarEntity)
                        } else {
                            httpCallback.onFailed(
                                backupResultBizResult.code,
                                backupResultBizResult.errmsg
                            )
                        }
                    }
                }

                // As in the first overload, transport errors pass through unchanged, while a null
                // success result is ignored.
                override fun onError(errorCode: Int, errMsg: String) {
                    httpCallback.onFailed(errorCode, errMsg)
                }
            })
    }

}
