package com.android.calendar.event

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.oppo.selection.SettingsSelectionActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionActivity
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.PrivacyAvatarUtil
import com.oplus.calendar.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import org.json.JSONObject
import repository.CalendarRepository
import calendar.settings.CalendarPreferences
import app.util.AppContextHolder

class CreateEventViewModel : OBaseViewModel() {
  private var mIsEditMode: Boolean = false

  private var mOldEventModel: EventEntity? = null

  private var mIsTimeZoneVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
    this.value = true
  }

  private var mIsTimeZoneLineVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
    this.value = true
  }

  private var mOriginInviterList: ArrayList<EventAttendeeEntity> = arrayListOf()

  private var mAddInviterList: ArrayList<EventAttendeeEntity> = arrayListOf()

  private var mIsShowEventAttendee: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
    this.value = false
  }

  private var addInviterSize: MutableLiveData<String> = MutableLiveData<String>().apply {
    this.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
  }

  private var mAddress: MutableLiveData<PoiAddress> = MutableLiveData()

  private var defaultCalendarSetNotify: MutableLiveData<Boolean> = MutableLiveData()

  private var brivaVikEnable: MutableLiveData<Boolean> = MutableLiveData()

  private var mReminderString: MutableLiveData<String> = MutableLiveData()

  private var mIsForceReminderVisible: MutableLiveData<Boolean> = MutableLiveData()

  private var mEditEventModel: EventEntity = EventEntity()

  private var mRepeatData: RepeatData = RepeatData()

  private var mChangeEventAttendee = false

  var mTimezoneNameArray: ArrayList<CityEntity>? = null//tag:时区城市名称

  companion object {
    val isExpApp: Boolean
    /**
     * Evaluated once when the class is first loaded, not on each call.
     */
    init {
      isExpApp = CommonUtils.isFoldOverride()
    }
  }

  private fun setCalendarToEvent(calendarEntity: CalendarEntity?) {
    // A null calendar leaves the event and all LiveData untouched.
    if (calendarEntity == null) {
      return
    }
    mEditEventModel.calendar = calendarEntity
    mEditEventModel.calendarId = calendarEntity.id
    mEditEventModel.calendarAccountName = calendarEntity.accountName
    mEditEventModel.calendarAccountType = calendarEntity.accountType
    mEditEventModel.calendarLocalGlobalId = calendarEntity.localGlobalId
    mEditEventModel.organizer = calendarEntity.ownerAccount
    mEditEventModel.accessLevel = calendarEntity.calendarAccessLevel
    mEditEventModel.isOrganizer = 1
    // Attendees are offered only for Google accounts, and only when isExpApp is set.
    mIsShowEventAttendee.postValue(
      calendarEntity.accountType == "com.google" && isExpApp
    )
    defaultCalendarSetNotify.postValue(true)
  }

  private fun setDefaultCalendar() {
    try {
      // The flag is set only when a primary Google calendar is found, so this search repeats on
      // every call until one exists.
      if (CommonUtils.isFoldOverride() && !CalendarPreferences.getInstance().isSetDefaultCalendar) {
        // A null result throws here and is caught below, leaving the event's calendar unchanged.
        val calendarList = (model as CalendarRepository).queryCalendars()!!
        var originalCalendar: CalendarEntity? = null
        // Takes the first primary Google calendar; later primary ones are ignored.
        for (calendar in calendarList) {
          if (calendar.accountType == "com.google") {
            val isOriginalCalendar: Boolean = (calendar.isPrimary == 1)
            if (isOriginalCalendar) {
              originalCalendar = calendar
              break
            }
          }
        }

        if (originalCalendar != null) {
          setBelongCalendarForActivityResult(originalCalendar)
          CalendarPreferences.getInstance().isSetDefaultCalendar = (true)
          DefaultCalendarUtils.setDefaultCalendar(
            originalCalendar.id,
            originalCalendar.accountName,
            originalCalendar.accountType,
            originalCalendar.calendarDisplayName
          )
        } else {
          setCalendarToEvent(DefaultCalendarUtils.getDefaultCalendar())
        }
      } else {
        setCalendarToEvent(DefaultCalendarUtils.getDefaultCalendar())
      }
    } catch (e: Throwable) {
      Logger2.info("CreateEventViewModel", "setDefaultCalendar, error:${e.message}")
    }
  }

  private fun setEventCreatePackage() {
    if (!mIsEditMode && PrivacyAvatarUtil.isSupported()) {
      mEditEventModel.eventCreatePackage = PrivacyAvatarUtil.buildCacheKey()
    }
  }

  private fun setReminder() {
    val reminders: List<ReminderEntity>? = mEditEventModel.reminders
    val selectedIndexArray: ArrayList<Int> = getReminderIndex(reminders)
    val reminderText = getReminderValueLabelAndSaveReminderEntry(selectedIndexArray)
    mReminderString.value = (reminderText)
  }

  private fun showCountDownLayout() {
    if (mIsEditMode && getEditEventType()) {
      viewModelScope.launch(Dispatchers.Main) {
        // The lookup runs on IO while the result is applied on Main; a null entity or a null flag
        // leaves the current type unchanged.
        val countDownEntity = withContext(Dispatchers.IO) {
          (model as CalendarRepository).queryCountDown(mEditEventModel.id)
        }
        Logger2.info("CreateEventViewModel", "showCountDownLayout, current countDownEntity is: $countDownEntity")
        countDownEntity?.isCountDown?.also {
          getCurrentCountDownType().value =
            when {
              it == true -> OPlusCalendarApplication.getApplicationInstance().getString(
                R.string.countdown)
              else -> OPlusCalendarApplication.getApplicationInstance().getString(
                R.string.positive_number)
            }
        }
      }
    }
  }

  private fun startRepeatTypeSelectionActivity() {
    val bundle = Bundle()
    // The start time is set before the data is parcelled, so the picker receives the current
    // start.
    mRepeatData.currentTime = (mEditEventModel.dtstart)
    bundle.putParcelable("re_data", mRepeatData)
    // The result comes back under request code 4, separate from the time zone picker's code 1.
    this.startActivityForResult(RepeatTypeSelectionActivity::class.java, 4, bundle, false, true, false, true)
  }

  private fun startTimeZoneSelectActivity() { // 跳转到时区选择
    val bundle = Bundle()
    val arrayList: ArrayList<CityEntity>? = mTimezoneNameArray
    bundle.putSerializable("list", arrayList)
    val application = CustomBaseApplication.getApplication()
    bundle.putString("title", application.getString(R.string.preferences_home_tz_title))
    bundle.putString("navigate_title_text", application.getString(R.string.app_label))
    bundle.putInt("timezone", 1)
    startActivityForResult(SettingsSelectionActivity::class.java,
                           1, bundle, false,
                           true, false, true)
  }

  private fun updateBrivaVikEnabled() {
    val noneReminderText: String = CustomBaseApplication.getApplication().getString(R.string.none)
    // Depends on mReminderString already holding the current label; it compares against the
    // localized "none" text.
    val isNoneReminder: Boolean = TextUtils.equals(mReminderString.value, noneReminderText)
    brivaVikEnable.value = isNoneReminder.not()
  }

  private fun updateForceReminderVisible() {
    // Under the fold override the force reminder is always shown; otherwise it is shown only for
    // local accounts, and a null result counts as not local.
    if (CommonUtils.isFoldOverride()) {
      mIsForceReminderVisible.value = true
    } else {
      if (mIsEditMode) {
        val isLocalAccount: Boolean? = OPlusCalendarCustomization.Accounts.isLocalAccount(
          mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
        if (isLocalAccount == true) {
          mIsForceReminderVisible.value = true
        } else {
          mIsForceReminderVisible.value = false
        }
      } else {
        // 新建事件时，如果为本地日历，则显示强制提醒。
        val isLocalAccount: Boolean? = OPlusCalendarCustomization.Accounts.isLocalAccount(
          mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
        if (isLocalAccount == true) {
          mIsForceReminderVisible.value = true
        } else {
          mIsForceReminderVisible.value = false
        }
      }
    }
  }

  fun calculateAttendeeNum() {
    if (mIsEditMode) {
      if (mChangeEventAttendee) {
        if (mAddInviterList.isNotEmpty()) {
          val count = filterAttendeesOrganizer(mAddInviterList)
          // A list holding only the organizer yields a count of 0 and shows the "none" text
          // instead of a number.
          val countStr: String = if (count > 0) count.toString() else {
            AppContextHolder.getContext().resources.getString(R.string.none)
          }
          addInviterSize.value = countStr
        } else {
          addInviterSize.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
        }
      } else {
        if (mOriginInviterList.isNotEmpty()) {
          val count = filterAttendeesOrganizer(mOriginInviterList)
          val countStr: String = if (count > 0) count.toString() else {
            AppContextHolder.getContext().resources.getString(R.string.none)
          }
          addInviterSize.value = countStr
        } else {
          addInviterSize.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
        }
      }
    } else {
      // In create mode the organizer's own entry is removed from the list itself, not just left
      // out of the count.
      if (mAddInviterList.isNotEmpty()) {
        // 移除组织者本人
        mAddInviterList.removeIf {
          TextUtils.equals(it.email, mEditEventModel.organizer)
        }
      }
      addInviterSize.value = if (mAddInviterList.isNotEmpty()) {
        mAddInviterList.size.toString()
      } else {
        OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
      }
    }
  }

  fun changeAllDay(binding: FragmentCreateEventContentBinding, fragment: CreateEventFragment) {
    resetReminderText()
    resetRequestTime()
    fragment.updateTimeView()
    // Time zone rows are hidden while the event is all-day.
    mIsTimeZoneVisible.value = !binding.switchAllDay.isSwitchChecked()
    mIsTimeZoneLineVisible.value = !binding.switchAllDay.isSwitchChecked()
  }

  fun createBelongBundle(): Bundle {
    val intent = Bundle()
    // Without a calendar the bundle carries id 0 and empty account strings.
    intent.putLong("calendar_id", mEditEventModel.calendar?.id ?: 0L)
    intent.putString("calendar_global_id", mEditEventModel.calendarLocalGlobalId)
    intent.putString("account_name", mEditEventModel.calendar?.accountName ?: "")
    intent.putString("account_type", mEditEventModel.calendar?.accountType ?: "")
    intent.putBoolean("edit_mode", mIsEditMode)
    intent.putInt("event_type", mEditEventModel.hasExtendedProperties.toInt())
    // share_agenda is present only when an old event exists; it is true if either the event or its
    // calendar is shared.
    mOldEventModel?.let {
      intent.putBoolean("share_agenda",
                        it.isShare == 1 || it.calendar?.isShare == 1)
    }
    return intent
  }

  /**
   * Order matters: the repeat rule is saved first, then the all-day conversion, and only then are
   * the instance bounds copied from dtstart/dtend, so those bounds reflect the converted times.
   */
  fun dealEventTimeAndSave(modifyWhich: Int) {
    saveEventRepeatRule()

    // 普通日程保存地址信息，其他类型清空描述和地点
    if (mEditEventModel.hasExtendedProperties == EventEntity.EditType.GENERAL.value ||
        mEditEventModel.hasExtendedProperties == EventEntity.EditType.LUNAR_GENERAL.value ||
        mEditEventModel.hasExtendedProperties == EventEntity.EditType.DEFAULT.value) {
      // Missing or malformed extension JSON is replaced by an empty object, so any keys it held
      // are dropped rather than failing the save.
      val property = runCatching {
        JSONObject(mEditEventModel.eventsJsonExtensions)
      }.getOrDefault(JSONObject())
      // With org.json, putting a null value removes the key, so a cleared address erases any
      // stored EVENT_ADDRESS.
      property.put("EVENT_ADDRESS", mAddress.value?.toJson())
      mEditEventModel.eventsJsonExtensions = property.toString()
    } else {
      mEditEventModel.description = ""
      mEditEventModel.eventLocation = ""
    }

    // 判断日程时间转换为全天日程
    if (mEditEventModel.allDay == 1) {
      // 将事件类型转换为通用类型
      if (mOldEventModel != null && mOldEventModel!!.hasExtendedProperties == 0) {
        mEditEventModel.hasExtendedProperties = EventEntity.EditType.GENERAL.value
      }

      mEditEventModel.dtstart = EventDateHelper
        .toAllDayMillis(mEditEventModel.dtstart,
                    false, false, mEditEventModel.eventTimezone)
      if (mEditEventModel.hasExtendedProperties == EventEntity.EditType.GENERAL.value ||
          mEditEventModel.hasExtendedProperties == EventEntity.EditType.LUNAR_GENERAL.value) {
        mEditEventModel.dtend = EventDateHelper
          .toAllDayMillis(mEditEventModel.dtend,
                      true, false, mEditEventModel.eventTimezone)
      } else {
        // Non-general all-day events always span exactly one day after the start, e.g. a start at
        // 0 ms gives an end at 86,400,000 ms.
        mEditEventModel.dtend = mEditEventModel.dtstart + TimeUnit.DAYS.toMillis(1)
      }
    }

    // 新建日程时instanceStart/instanceEnd和dtstart/dtend一致，Uri为空
    if (!mIsEditMode) {
      mEditEventModel.instanceStart = mEditEventModel.dtstart
      mEditEventModel.instanceEnd = mEditEventModel.dtend
      mEditEventModel.uri = null
    }

    // Runs after all field changes and only stamps new events, never edited ones.
    setEventCreatePackage()

    Logger2.debug("CreateEventViewModel", "dealEventTimeAndSave, oldModel: $mOldEventModel, editModel: $mEditEventModel")
    saveEventAsync(mEditEventModel, mOldEventModel, modifyWhich)
  }

}
