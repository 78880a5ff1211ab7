/*
 * Creates a new calendar from a form screen. Construction builds a default local calendar entity
 * that carries the signed-in user's id. The text and focus commands then edit that entity's name
 * and remarks, toggle the save button and track which field is being edited. save() stores the
 * entity through the repository, then either updates it and finishes at once, or starts a
 * background cloud backup whose callbacks end in saveDone(). While that backup runs, a
 * FINISH_DELAY timer closes the screen early. expSave() takes a shorter insert path with no
 * backup.
 */
package com.coloros.calendar.app.calendar.createcalendar

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.StringUtils
import uuid.UuidGenerator
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.utils.isCloudFunctionOpen
import command.ClickCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.CalendarRepository as CalendarRepository2
import repository.CalendarRepository as CalendarRepositoryProvider
import java.util.Random

class CreateCalendarViewModel(application: Application) : OBaseViewModel(
    application,
    CalendarRepositoryProvider.getInstance()
) {
    //是否从归属日历功能跳转过来，即“归属管理”页面
    var mIsFromBelongCalendarActivity = false

    //是否已保存日历
    var calendarAdded = false

    var cachedCalendarAddedListener: ((CalendarEntity) -> Unit)? = null

    //界面初始化
    var mIsFirstIn = true

    //数据
    var mCalendarEntity = MutableLiveData<CalendarEntity>()
    var mAddMemberIds = ArrayList<String>()

    //保存按钮是否可用
    var mSaveEnabled = MutableLiveData(false)

    //重置最大行数
    var mSetMaxLine = MutableLiveData<Boolean>()

    //日历云空间开关开启
    val isCalendarSyncFunctionEnabled: StateFlow<Boolean> = application.isCloudFunctionOpen()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            CalendarSettings.isModuleVisible(application)
        )

    /**
     * Holds the field that last gained focus. It starts as the name field and changes only through
     * the two focus commands.
     */
    var selectType = CALENDAR_NAME

    //日历属性
    init {
        // Runs at construction, so mCalendarEntity already holds an entity before any command or
        // save runs; the !! uses in save, expSave and setColor depend on this.
        loadData()
    }

    //处理FromActivity数据
    fun dealIntentData(intent: Bundle?) {
        // A null bundle or a missing key both leave 0, so the flag becomes true only when
        // from_activity is exactly 1.
        var fromActivity = 0
        intent?.let { fromActivity = it.getInt("from_activity", 0) }
        mIsFromBelongCalendarActivity = fromActivity == 1
    }

    fun expSave() {
        log.Logger2.debug(TAG, "exp save calendar")
        calendarAdded = true
        // Uses insertCalendarForExp with no isLocal check and no cloud backup, then goes straight
        // to saveDone.
        val id = model.insertCalendarForExp(mCalendarEntity.value)
        // The returned row id is written back onto the live entity so that later calls refer to
        // the inserted row.
        mCalendarEntity.value!!.id = id
        mCalendarEntity.value?.let {
            mCalendarEntity.value!!.calendarDisplayName = StringUtils.rebuildString(it.calendarDisplayName)
        }
        saveDone()
    }


    //随机颜色
    fun initRandomColor(): Int {
        val random = Random()
        // The result is always in 0..6, so it can pick among only seven choices.
        return random.nextInt(COLOR_SIZE)
    }


    /********************************************************************************** 初始化 */
    override fun loadData() {
        // Resets the flag so that each freshly loaded entity counts as unsaved.
        calendarAdded = false
        val entity = CalendarEntity().apply {
            // Every load gets a new UUID, so each form instance describes a distinct calendar.
            localGlobalId = UuidGenerator.generate()
            accountName = "heytap"
            ownerAccount = "heytap"
            accountType = OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP
            visible = 1
            isOwner = 1
            isNotifyCalendarParticipants =
                1 /* 是否通知参与者 */
            calendarJsonExtensions = null
            dirty = 1
            isPrimary = null /* 是否是主日历 */
            maxReminders = 5
            allowedReminders = "0,1"
            allowedAvailability = "0,1"
            allowedAttendeeTypes =
                "0,1,2"
            calendarAccessLevel = 700
            val userModel = AccountManager2.getInstance()
                .getUserModel(getApplication())
            // With no signed-in user, ownerId keeps whatever default CalendarEntity gives it.
            if (userModel != null) {
                ownerId = userModel.userId
            }
        }
        mCalendarEntity.value = entity
    }


    /********************************************************************************** 保存*/
    fun save() {
        //保存日历
        val calendarEntity = mCalendarEntity.value!!
        log.Logger2.debug(TAG, "save calendar: $calendarEntity")
        calendarAdded = true
        //保存日历
        val isLocal = !DataBaseMergeUtil.isCalendarProviderMergeVerison(
            OPlusCalendarApplication.getApplicationInstance()
        )
        // isLocal is true when the provider-merge check fails. The same value is passed on to
        // every later repository and backup call in this save.
        val id = model.saveCalendar(mCalendarEntity.value, isLocal)
        mCalendarEntity.value!!.id = id
        mCalendarEntity.value?.let {
            // The name is rebuilt only after saveCalendar has run, so this step changes the live
            // entity rather than the values passed to that call.
            mCalendarEntity.value!!.calendarDisplayName = StringUtils.rebuildString(it.calendarDisplayName)
        }

        //日历开关开启且有云空间能力
        if (CalendarSettings.isModuleVisible(getApplication()) && SyncInterfaceHelper.isCloudSyncUsable()) {
            // Launched in GlobalScope, so the backup keeps running even after viewModelScope is
            // cancelled.
            GlobalScope.launch(Dispatchers.IO) {
                //备份
                var isSync = false

                //500ms timeout
                launch {
                    // This child timer waits 500 ms. If the outer coroutine has not yet set
                    // isSync, it calls finish() on the main thread so the screen does not wait on
                    // the backup dispatch.
                    delay(FINISH_DELAY)
                    if (!isSync) {
                        withContext(Dispatchers.Main) {
                            finish()
                        }
                    }
                }

                //单条备份回调
                val delayCallback =
                    CloudkitHelper.createSingleBackupCallback(mCalendarEntity, isLocal, {
                        // The first callback only calls saveDone(). The second callback, at 171,
                        // runs updateCalendar with 0 before calling saveDone().
                        GlobalScope.launch(Dispatchers.Main) {
                            saveDone()
                        }
                    }, {
                        model.updateCalendar(mCalendarEntity.value, 0, isLocal)
                        GlobalScope.launch(Dispatchers.Main) {
                            saveDone()
                        }
                    })

                //发送消息进行云备份
                if (SyncInterfaceHelper.isCloudSyncUsable() && delayCallback != null) {
                    // Cloud usability is checked again here. If it is no longer usable, or no
                    // callback was created, the else branch does the same update and finish as the
                    // no-cloud path.
                    CloudkitHelper.syncBackupSingleData(mCalendarEntity, isLocal, delayCallback)
                } else {
                    model.updateCalendar(mCalendarEntity.value, 0, isLocal)
                    GlobalScope.launch(Dispatchers.Main) {
                        saveDone()
                    }
                }
                // Set once dispatch returns, so the timer above finishes the screen only when
                // dispatch takes longer than FINISH_DELAY.
                isSync = true
            }
        } else {
            // Without the cloud module, the entity is updated and saveDone runs synchronously on
            // the calling thread.
            model.updateCalendar(mCalendarEntity.value, 0, isLocal)
            saveDone()
        }
    }

    //保存完成
    fun saveDone() {
        // Reports success first, then posts finish() to the main thread through viewModelScope.
        DataReport.reportCreateCalendarSuccess(getApplication(), "1")
        viewModelScope.launch(Dispatchers.Main) {
            finish()
        }
    }


    /******************************************************************** 列表点击事件*/
    fun setColor(color: Int) {
        // Changes the entity in place without setting mCalendarEntity.value again, so observers
        // are not notified; save() picks up the color later.
        mCalendarEntity.value!!.calendarColor = color
    }

    /*************************************************************** 改变名称输入 */
    var mNameChangedCommand = ClickCommand<String?> { textView ->
        mSaveEnabled.value = !TextUtils.isEmpty(
            textView?.trim()
        )
        // The button is enabled only when the trimmed name is non-empty: "  a " enables it and
        // stores "a", while "   " disables it.
        mCalendarEntity.value?.calendarDisplayName = textView?.trim()
    }
    var mReMarkChangedCommand = ClickCommand<String?> { textView ->
        mCalendarEntity.value?.remarks = textView
        // Remarks are stored untrimmed, and every edit sets mSetMaxLine to true again.
        mSetMaxLine.value = true
    }

    /************************************************************** 改变键盘状态 */
    var onNameFocusCommand: ClickCommand<Boolean> = ClickCommand<Boolean> { isFocus ->
        log.Logger2.debug(TAG, "onNameFocusCommand:$isFocus")
        // Losing focus leaves selectType unchanged, so it keeps the last focused field.
        if (isFocus) {
            selectType = CALENDAR_NAME
        }
    }
    var onDescriptionFocusCommand: ClickCommand<Boolean> = ClickCommand<Boolean> { isFocus ->
        log.Logger2.debug(TAG, "onDescriptionClickCommand:$isFocus")
        if (isFocus) {
            selectType = CALENDAR_DESCRIPTION
        }
    }

    companion object {
        //日历描述
        const val CALENDAR_DESCRIPTION = "calendar_description"
        //日历名称
        const val CALENDAR_NAME = "calendar_name"

        /**
         * Milliseconds save() waits before closing the screen when the cloud backup has not yet
         * been dispatched.
         */
        const val FINISH_DELAY = 500L

        private const val TAG = "CreateCalendarViewModel"

        //随机颜色
        private const val COLOR_SIZE = 7
    }
}
