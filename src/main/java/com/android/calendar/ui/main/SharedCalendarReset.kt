/*
 * Turns shared calendars and shared events into ordinary local ones. For each entry whose isOwner
 * is 0, it deletes the shared copy on the server and locally, then reinserts it as a local
 * calendar or event and backs it up. sharedCalendarAndEventReset is the entry point: it runs on
 * the IO dispatcher, stops when there is no network, derives the snap flag, and calls
 * sharedCalendarRemove before resetSharedEvents. Each step posts true to the dialog LiveData when
 * it finds entries and the preference flag is unset. Two private helpers rewrite entity fields so
 * the reinserted rows drop their shared identity.
 */
package com.android.calendar.ui.main

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import uuid.UuidGenerator
import calendar.settings.CalendarPreferences
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.oplus.calendar.R
import app.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import toast.ToastHelper
import log.Logger2
import callback.ResultCallback
import org.koin.core.component.inject
import repository.CalendarRepository

class SharedCalendarReset {
    private val TAG = "SharedCalendarReset"
    /**
     * Changes calendarEntity in place. It gets a fresh UUID localGlobalId, a fixed local account
     * name and type, owned and unshared flags, dirty set to 1, and fixed reminder, availability
     * and attendee options. ownerId is replaced only when a user model exists; otherwise the old
     * value stays.
     */
    private fun initHeytapCalendar(calendarEntity: CalendarEntity) {
        calendarEntity.run {
            localGlobalId = UuidGenerator.generate()
            accountName = "heytap"
            ownerAccount = "heytap"
            accountType = OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP
            visible = 1
            isOwner = 1
            isNotifyCalendarParticipants = 1
            calendarJsonExtensions = null
            dirty = 1
            isPrimary = null
            maxReminders = 5
            allowedReminders = "0,1"
            allowedAvailability = "0,1"
            allowedAttendeeTypes = "0,1,2"
            calendarAccessLevel = 700
            isShare = 0
            canOrganizerRespond = 1
            canModifyTimeZone = 1
            isDisplay = 1
            guestsCanInviteOthers = 1
            guestsCanSeeGuests = 1
            AccountManager2.getInstance()
                .getUserModel(
                    OPlusCalendarApplication.getApplicationInstance()
                )?.let { userModel ->
                    ownerId = userModel.userId
                }
        }
    }

    /**
     * Attaches the event to the given calendar and copies that calendar's account, owner and
     * access fields. It also nulls syncId, dirty and both global ids, and sets id to -1L, so the
     * row no longer carries the deleted shared identity. dtend is replaced with the instance end
     * passed in.
     */
    private fun fillEventFromCalendar(
        it: EventEntity,
        sharedCalendar: CalendarEntity,
        reminders: List<ReminderEntity>,
        end: Long,
    ) {
        it.calendar = sharedCalendar
        it.calendarId = sharedCalendar.id
        it.calendarAccountName = sharedCalendar.accountName
        it.calendarAccountType = sharedCalendar.accountType
        it.calendarLocalGlobalId = sharedCalendar.localGlobalId
        it.organizer = sharedCalendar.ownerAccount
        it.accessLevel = sharedCalendar.calendarAccessLevel
        it.isOrganizer = 1
        it.isShare = 0
        it.reminders = reminders
        it.syncId = null
        it.dirty = null
        it.localGlobalId = null
        it.originalLocalGlobalId = null
        it.dtend = end
        it.id = -1L
    }

    /**
     * Both steps run in one coroutine. An exception in sharedCalendarRemove is logged by the catch
     * below and also skips resetSharedEvents.
     */
    fun sharedCalendarAndEventReset(coroutineScope: CoroutineScope,model: CalendarRepository, isShowSharedCalendarRemoveDialog: MutableLiveData<Boolean>) {
        coroutineScope.launch(Dispatchers.IO){
            try {
                if (!NetworkUtils.isNetworkAvailable(
                        OPlusCalendarApplication.getApplicationInstance()
                    )
                ) {
                    Logger2.warn(
                        TAG,
                        "no network, break!"
                    )
                    return@launch
                }
                // snap is true when the provider is not the merge version. It is passed to every
                // repository call in both steps.
                val snap = !DataBaseMergeUtil.isCalendarProviderMergeVerison(
                    OPlusCalendarApplication.getApplicationInstance()
                )
                //重置日历
                sharedCalendarRemove(model,isShowSharedCalendarRemoveDialog,snap)
                //重置其他用户共享的事件
                resetSharedEvents(model,isShowSharedCalendarRemoveDialog,snap)
            }catch (e: java.lang.Exception){
                Logger2.error(TAG, e)
            }
        }
    }

    /**
     * Work happens per calendar. It collects the events, deletes the calendar on the server and
     * locally, reinserts it as local, backs it up, then moves its events to the new calendar.
     */
    fun sharedCalendarRemove(model: CalendarRepository, isShowSharedCalendarRemoveDialog: MutableLiveData<Boolean>,snap: Boolean) {
        val sharedCalendars = model.querySharedCalendars(snap)
        Logger2.info(
            TAG,
            "has shared calendar:${!sharedCalendars.isNullOrEmpty()}"
        )
        if (sharedCalendars.isNullOrEmpty()) return
        // postValue is used because this runs off the main thread.
        if (!CalendarPreferences.getInstance().showShareCalendarRemoveDialog) {
            Logger2.info(TAG, "showShareCalendarRemoveDialog")
            isShowSharedCalendarRemoveDialog.postValue(true)
        }
        // Maps each old shared calendar id to its reinserted id for the event step. For example,
        // shared calendar 12 reinserted as 40 is stored as 12 → 40.
        val calendarIds = mutableMapOf<Long?, Long>()
        sharedCalendars.forEach { sharedCalendar ->
            if (sharedCalendar.isOwner != 0) return@forEach
            Logger2.info(
                TAG,
                "should reset sharedCalendar：$sharedCalendar"
            )
            // 1, 查共享日历中相关联的事件
            val events = model.queryEventsByCalendarId(sharedCalendar.id, snap)
            // 2, 服务器删除共享日历
            model.deleteSharedCalendarOnServer(sharedCalendar.syncId, object: ResultCallback<Any?> {
                override fun onSuccess(any: Any?) {
                    Logger2.info(TAG, "server delete shared calendar success")
                }

                override fun onFailed(code: Int, errorMsg: String) {
                    Logger2.info(TAG, "server delete shared calendar  failed")
                }
            })
            // 3, 删除本地共享日历
            model.deleteCalendar(sharedCalendar.id, 1, snap)
            val intent = Intent("com.oplus.calendar.DELETE_OWNER_CALENDAR")
            LocalBroadcaster.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .sendBroadcast(intent)
            // 4, 置空与共享相关的参数，并创建到本地
            initHeytapCalendar(sharedCalendar)
            // The map key is taken from the old id before sharedCalendar.id is overwritten with
            // the new one. Swapping those two lines would map the new id to itself.
            val calendarId = model.insertCalendar(sharedCalendar, snap)
            calendarIds[sharedCalendar.id] = calendarId.toLong()
            sharedCalendar.id = calendarId.toLong()
            // 5, 备份日历到服务器
            if (CalendarSettings.isModuleVisible(
                    OPlusCalendarApplication.getApplicationInstance()
                )
            ) {
                val callback = object : ResultCallback<CalendarEntity> {
                    override fun onSuccess(newCalendar: CalendarEntity?) {
                        Logger2.info(
                            TAG,
                            "server backupCalendar success"
                        )
                        model.updateCalendar(newCalendar, snap)
                    }

                    override fun onFailed(code: Int, errorMsg: String) {
                        Logger2.info(TAG, "server backupCalendar failed")
                        // Code 1000 only shows the network-error toast. Any other failure resets
                        // the calendar state to 0.
                        if (code == 1000) {
                            ToastHelper.show(R.string.handle_failed_network_error)
                        } else {
                            model.updateCalendarState(sharedCalendar, 0, snap)
                        }
                    }
                }
                // With cloud sync disabled, there is no backup and no state update.
                if (SyncInterfaceHelper.isCloudSyncEnabled) {
                    // If Koin resolution fails, the error is logged, the backup is skipped, and
                    // the callback is never called.
                    val cloudSyncBridge = runCatching {
                        KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CloudSyncBridge>())
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()
                    cloudSyncBridge?.backupCalendarByCalendarEntity(
                        sharedCalendar,
                        AccountManager2.getInstance().getToken(
                            CustomBaseApplication.getApplication()
                        ),
                        callback
                    )
                }
            } else {
                model.updateCalendarState(sharedCalendar, 0, snap)
            }
            // 6, 复制删除了的共享日历关联的事件到本地
            for (event in events) {
                val sharedEvent: EventEntity = event
                Logger2.info(
                    TAG,
                    "shoud reset events of shared calendar：$sharedEvent"
                )
                val instanceEntity = InstanceEntity()
                instanceEntity.event = sharedEvent
                // 6.1, 查询事件提醒
                var allUserReminderList =
                    model.queryReminders(snap, sharedEvent.id)

                // 6.2, 创建事件
                val timeZoneId =
                    if (sharedEvent.allDay == 1) "UTC" else CalendarSettings.getLocalTimeZoneId(
                        CustomBaseApplication.getApplication(),
                        null
                    )
                // The end is read before deleteEvent removes the instance.
                val end = model.queryEventInstance(snap, sharedEvent.id, sharedEvent.dtstart.toLong(), timeZoneId).end
                model.deleteEvent(snap, instanceEntity)
                // sharedEvent.calendarId still holds the old id, so the map lookup works. If
                // nothing is found, the event is inserted without being refilled.
                val newCalendarId = calendarIds[sharedEvent.calendarId]
                val sharedEventCalendar: CalendarEntity? =
                    newCalendarId?.let { model.queryCalendarById(newCalendarId, snap) }
                if (sharedEventCalendar != null) {
                    fillEventFromCalendar(sharedEvent,
                        sharedEventCalendar,
                        allUserReminderList,
                        end)
                }
                // 6.3, 备份事件到服务器
                model.insertEvent(sharedEvent, null, 0, snap)
            }
        }
    }


    /**
     * Same pattern for shared events outside the calendars handled above. The server delete goes
     * through deleteSharedEventOnServer, and the event stays in its own calendarId with no
     * remapping.
     */
    fun resetSharedEvents(model: CalendarRepository, isShowSharedCalendarRemoveDialog: MutableLiveData<Boolean>,snap:Boolean) {
        val sharedEvents = model.querySharedEvents(snap)
        Logger2.info(
            TAG,
            "has shared event:${!sharedEvents.isNullOrEmpty()}"
        )
        if (sharedEvents.isNullOrEmpty()) return
        if (!CalendarPreferences.getInstance().showShareCalendarRemoveDialog) {
            Logger2.info(TAG, "showShareCalendarRemoveDialog")
            isShowSharedCalendarRemoveDialog.postValue(true)
        }
        sharedEvents.forEach { event ->
            if (event.isOwner != 0) return@forEach
            Logger2.info(
                TAG,
                "should reset sharedEvent：$event"
            )
            //1, 查询事件提醒
            val instanceEntity = InstanceEntity()
            instanceEntity.event = event
            // Reminders and the instance end are read before the event is deleted.
            val allUserReminderList = model.queryReminders(snap, event.id)

            //2, 创建事件复制到本地
            val timeZoneId =
                if (event.allDay == 1) "UTC" else CalendarSettings.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)
            val end = model.queryEventInstance(snap, event.id, event.dtstart.toLong(), timeZoneId).end
            Logger2.info(TAG, "delete sharedEvent")
            // The server outcome is only logged; local deletion and reinsertion follow regardless.
            model.deleteSharedEventOnServer(
                OPlusCalendarApplication.getApplicationInstance(),
                instanceEntity.event?.syncId,
                object : BizCallBack<BizResult<Void>> {
                    override fun onError(errorCode: Int, msg: String?) {
                        Logger2.info(
                            TAG,
                            "server delete shared event failed"
                        )
                    }

                    override fun onSuccess(data: BizResult<Void>?) {
                        Logger2.info(
                            TAG,
                            "server delete shared event success"
                        )
                    }
                })
            model.deleteEvent(snap, instanceEntity)
            // 3,备份修改后的事件
            val sharedCalendar = model.queryCalendarById(event.calendarId.toLong(), snap)
            // If the calendar is missing, the event is reinserted with its original fields.
            if (sharedCalendar != null) {
                fillEventFromCalendar(event,sharedCalendar,allUserReminderList,end)
            }
            Logger2.info(TAG, "create event")
            // insertEvent's result only controls the log line.
            val update = model.insertEvent(event, null, 0, snap)
            if (update) Logger2.info(TAG, "backupEvent:$event")
        }
    }

}
