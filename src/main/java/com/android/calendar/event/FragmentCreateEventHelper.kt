/*
 * Wires the create and edit event screen's views to its view model. Each init function binds one
 * field (all-day switch, title, description, event type, ring reminder, location) to model values
 * and listeners, and registerObservers with observeReminderState subscribes the screen to
 * view-model LiveData that drives dialogs, loading, focus and finishing. Choosing an event type
 * goes through one of four set...Mode functions, which rewrite the shared mEditEventModel (allDay,
 * hasExtendedProperties, mCurrentSelectedIndex) and switch which rows are shown. Date picks flow
 * from mCheckTextClickID into a picker dialog, then through onTimeSelected and handleTimeChange,
 * which update the lunar state before passing the time on. On finish the activity result is set,
 * and the screen either returns to the event detail in edit mode or closes and may start the
 * desktop card flow.
 */
package com.android.calendar.event

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.calendar.customviews.DateTimePickerDialog
import com.android.calendar.customviews.EventDatePickerDialog
import com.android.calendar.oppo.utils.ByteLengthFilter
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.eventcard.EventCardTrayActivity
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.countdown.CardCountDownEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import log.Logger2
import app.ui.message.MessageHelper
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import java.util.Calendar
import java.util.TimeZone

/**
 * 创建日程 Fragment 辅助类
 */
object FragmentCreateEventHelper {

    // ==================== 全天开关 ====================

    fun onAllDaySwitchClick(
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      fragment: CreateEventFragment,
      button: View?
    ) {
        // Runs after the click has already toggled the switch, so isChecked holds the new state.
        // It is stored as 1 or 0 before changeAllDay reads the model.
        viewModel.mEditEventModel.allDay = if (binding.switchAllDay.isChecked) 1 else 0
        viewModel.changeAllDay(binding, fragment)
    }

    fun syncAllDaySwitch(binding: FragmentCreateEventContentBinding, viewModel: CreateEventViewModel) {
        // Copies the model's flag onto the switch: only 1 means all-day, and any other value, null
        // included, leaves the switch unchecked.
        binding.switchAllDay.setChecked(viewModel.mEditEventModel.allDay == 1)
    }

    fun showAllDayDefaultHint(activity: FragmentActivity?, canChange: Boolean) {
        // The hint shows only when the callback reports true; a false value shows nothing.
        if (canChange) {
            MessageHelper.postToast(activity?.getString(R.string.all_day_selected_by_default))
        }
    }

    fun initAllDaySwitch(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        val activity = fragment.activity
        binding.switchAllDay.setTitle(activity?.getString(R.string.all_day))
        // The time zone row and its divider are shown only for timed events, so an all-day event
        // starts with both hidden.
        viewModel.mIsTimeZoneVisible.setValue(viewModel.mEditEventModel.allDay != 1)
        viewModel.mIsTimeZoneLineVisible.setValue(viewModel.mEditEventModel.allDay != 1)
        binding.switchAllDay.setOnClickListener(
          View.OnClickListener { onAllDaySwitchClick(viewModel, binding, fragment, it) })
        // Posting runs the sync on a later pass of the main thread's message queue, after this
        // setup returns, so the switch matches whatever allDay value the model holds by then.
        binding.switchAllDay.post(Runnable { syncAllDaySwitch(binding, viewModel) })
        binding.switchAllDay.setOnCheckCantChangeListener { canChange ->
            showAllDayDefaultHint(activity, canChange)
        }
    }

    // ==================== 标题输入框 ====================

    fun initTitleField(fragment: CreateEventFragment, binding: FragmentCreateEventContentBinding) {
        // Only the accessibility description is set here; the title's hint and description per
        // event type are set again in the set...Mode functions.
        binding.etEventTitle.setCustomContentDescription(fragment.getString(R.string.description_agenda_name))
    }

    // ==================== 描述输入框 ====================

    fun onDescriptionFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Reports only on gaining focus, so each entry into the field counts once and leaving
            // it is ignored.
            DataReport.reportCreateAgendaInputRemark()
        }
    }

    fun initDescription(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        val activity = fragment.activity
        // A null description in the model is shown as an empty string, so mEventDescription does
        // not receive null from here.
        viewModel.mEventDescription.value = viewModel.mEditEventModel.description ?: ""
        binding.etDescription.getEditText().setContentDescription(
          activity?.getString(R.string.description_agenda_remark)
        )
        binding.etDescription.getEditText().setOnFocusChangeListener(
          View.OnFocusChangeListener { view, hasFocus -> onDescriptionFocusChanged(view, hasFocus) }
        )
        // The watcher enforces the line limit on every edit and passes the trimmed text to the
        // fragment after each change.
        binding.etDescription.getEditText().addTextChangedListener(
          DescriptionTextWatcher(viewModel, binding, fragment)
        )
        // The description is capped at 600; how the cap is counted is decided inside
        // CreateEventActivityHelper.
        CreateEventActivityHelper.setDescriptionMaxLength(binding.etDescription.getEditText(), 600)
    }

    // ==================== 日程类型选择 ====================

    fun initEventType(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        // The type picker is offered only while creating a new event and only outside the work
        // version, so an existing event keeps its type.
        viewModel.mIsEventTypeVisible.setValue(
          !viewModel.mIsEditMode && !CalendarPreferences.getInstance().isWorkVersion
        )
        val editType = viewModel.mEditEventModel.hasExtendedProperties
        val anniversaryType = EventEntity.EditType.ANNIVERSARY.value
        val birthdayType = EventEntity.EditType.BIRTHDAY.value
        val countDownType = EventEntity.EditType.COUNTDOWN.value

        // Maps the stored edit type to the picker index: anniversary 2, birthday 1, countdown 3,
        // anything else 0 for general. For example a model whose hasExtendedProperties equals
        // BIRTHDAY gives index 1, so the label comes from EventType.entries[1] and setBirthdayMode
        // runs. Because the index reads EventType.entries, the enum order must match these
        // numbers.
        if (editType == anniversaryType) {
            viewModel.mCurrentSelectedIndex = 2
        } else if (editType == birthdayType) {
            viewModel.mCurrentSelectedIndex = 1
        } else if (editType == countDownType) {
            viewModel.mCurrentSelectedIndex = 3
        } else {
            viewModel.mCurrentSelectedIndex = 0
            // Only the general branch sets this flag; the other types leave it unchanged.
            viewModel.generalStartTimeFlag = true
        }
        viewModel.mTypeString.setValue(
          fragment.getString(EventType.entries[viewModel.mCurrentSelectedIndex].nameRes)
        )

        when (viewModel.mCurrentSelectedIndex) {
            // isInit is true here, so setGeneralMode keeps the model's current all-day value
            // instead of forcing it to 0.
            0 -> setGeneralMode(fragment, viewModel, binding, true)
            1 -> setBirthdayMode(fragment, viewModel, binding)
            2 -> setAnniversaryMode(fragment, viewModel, binding)
            3 -> setCountdownMode(fragment, viewModel, binding)
        }
        // Runs again after the mode function, so the reminder text reflects the final type and
        // all-day state.
        viewModel.resetReminderText()
    }

    // ==================== 重要提醒 ====================

    fun onForceReminderChecked(
      binding: FragmentCreateEventContentBinding,
      viewModel: CreateEventViewModel,
      button: CompoundButton,
      checked: Boolean
    ) {
        // The model stores 1 for checked and 0 for unchecked. Because the listener is attached
        // before the initial setChecked in initForceReminder, that first value can also pass
        // through here and be reported.
        binding.forceReminderSwitch.switchView.isTactileFeedbackEnabled = true
        DataReport.reportRingTheBellRemind()
        viewModel.mEditEventModel.forceReminder = if (checked) 1 else 0
    }

    fun initForceReminder(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      savedState: Bundle?
    ) {
        val activity = fragment.activity
        binding.forceReminderSwitch.setTitle(activity?.getString(R.string.ring_reminder))
        fragment.updateForceReminderDisabled()
        binding.forceReminderSwitch
          .setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { button, isChecked ->
                onForceReminderChecked(binding, viewModel, button, isChecked)
            }
          )
        // Edit mode and restored state take the value from the model. A fresh new event takes the
        // default reminder way from preferences instead: a stored 1 turns the switch on, and any
        // other value, or a missing key (default 0), leaves it off.
        binding.forceReminderSwitch.setChecked(
          if (viewModel.mIsEditMode || savedState != null) {
              viewModel.mEditEventModel.forceReminder == 1
          } else {
              BirthdayRemindPrefs.getPreferences(activity)
                .getInt("key_default_reminder_way", 0) == 1
          }
        )
    }

    // ==================== 地点输入框 ====================

    fun onLocationFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            DataReport.reportCreateAgendaInputLocation()
        }
    }

    fun onLocationEditorAction(activity: FragmentActivity?, imm: InputMethodManager?, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Consumes only a key-down event arriving with IME_NULL, which is what an Enter key press
        // produces; the keyboard is hidden and true stops further handling. Every other action
        // returns false, so the framework handles it as usual.
        if (actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) {
            hideSoftInput(activity, imm)
            return true
        }
        return false
    }

    fun initLocation(
      savedState: Bundle?,
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      imm: InputMethodManager?
    ) {
        val activity = fragment.activity
        // There are three cases. Edit mode without saved state restores from the stored event,
        // saved state restores from the bundle, and a new event without saved state restores
        // nothing.
        if (savedState == null) {
            if (viewModel.mIsEditMode) {
                // The outer runCatching covers failures inside getPoiAddress, and the inner one
                // covers failing to resolve LocationBridge, which is logged. Either failure leaves
                // poiAddress null, and a null address is not posted, so mAddress keeps its
                // previous value.
                val poiAddress = runCatching {
                    runCatching {
                        KoinInjectorHolder.unwrapLazy(
                          lazy(KoinPlatformTools.defaultLazyMode()) { KoinInjectorHolder.get<LocationBridge>() }
                        )
                    }.onFailure { Log.e("Injector", "inject has error:${it.message}") }
                      .getOrNull()
                      ?.getPoiAddress(viewModel.mEditEventModel.eventsJsonExtensions, "CREATE_EVENT")
                }.getOrNull()
                if (poiAddress != null) {
                    viewModel.mAddress.postValue(poiAddress)
                }
                // postValue delivers on the main thread later, so observers see these values after
                // this function has returned, not during it.
                viewModel.mEventLocation.postValue(viewModel.mEditEventModel.eventLocation)
            }
        } else {
            // A missing key, or a value of another type, becomes null through the safe cast, and
            // that null is posted, clearing the address.
            viewModel.mAddress.postValue(savedState.getSerializable("ADDRESS_KEY") as? PoiAddress)
            viewModel.mLocationAddress.postValue(savedState.getSerializable("LOCATION_ADDRESS_KEY") as? PoiAddress)
        }
        binding.etLocation.setIsImeOptions(false)
        binding.etLocation.setCustomContentDescription(activity?.getString(R.string.description_agenda_location))
        binding.etLocation.setOnFocusChangeListener(
          View.OnFocusChangeListener { view, hasFocus -> onLocationFocusChanged(view, hasFocus) }
        )
        binding.etLocation.setOnEditorActionListener(
          TextView.OnEditorActionListener { view, actionId, event ->
              onLocationEditorAction(activity, imm, view, actionId, event)
          }
        )
        binding.etLocation.addTextChangedListener(LocationTextWatcher(viewModel, binding))
        limitTextLength(binding.etLocation, 100)
    }

    // ==================== 生命周期 ====================

    fun updateTimeOnResume(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        // The shown time is refreshed in every case, including when the activity state changed,
        // which then skips the rest.
        fragment.updateTimeInfo()
        if (viewModel.mIsActivityStateChanged) {
            return
        }
        // Edit mode prefers the instance times of mOldEventModel and falls back to the edit model
        // only when it is null. One Calendar object is reused, so the start is applied before its
        // time is overwritten with the end.
        if (viewModel.mIsEditMode) {
            viewModel.formatEndTime()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = viewModel.mOldEventModel?.instanceStart
              ?: viewModel.mEditEventModel.instanceStart
            viewModel.onStartTimeChange(calendar)
            calendar.timeInMillis = viewModel.mOldEventModel?.instanceEnd
              ?: viewModel.mEditEventModel.instanceEnd
            viewModel.onEndTimeChange(calendar)
        } else if (viewModel.mEditEventModel.dtend == -1L) {
            viewModel.onStartTimeChange(viewModel.initStartTime())
        } else {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(viewModel.defaultTimeZone))
            calendar.timeInMillis = viewModel.mEditEventModel.dtend
            // Otherwise both the begin time and the end time are re-applied by the view model from
            // its own state.
            viewModel.setBeginOrEndTime(true)
            viewModel.setBeginOrEndTime(false)
        }
    }

    // ==================== 时间选择与提醒状态 ====================

    fun initTimeChecked(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        val activity = fragment.activity ?: return
        // Holds the most recently shown dialog so the completion handler can dismiss it. A Ref is
        // used because the collecting lambda writes it and the handler reads it later.
        val dialogRef = Ref.ObjectRef<BottomDialogFactory?>()

        viewModel.mCheckTextClickID
          .onEach { checkTextClickID ->
              val dateTimeType = if (checkTextClickID == R.id.llEnd) 2 else 0
              // A null or non-1 allDay counts as timed and gets the date-time picker; only allDay
              // == 1 gets the date-only picker.
              if (viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 1) {
                  val dialog = DateTimePickerDialog()
                  dialogRef.element = dialog
                  dialog.show(activity, dateTimeType, viewModel.mEditEventModel) { calendar, isLunar ->
                      onTimeSelected(fragment, viewModel, calendar, isLunar, checkTextClickID)
                  }
              } else {
                  val dialog = EventDatePickerDialog()
                  dialogRef.element = dialog
                  dialog.show(activity, dateTimeType, viewModel.mEditEventModel) { calendar, isLunar ->
                      onTimeSelected(fragment, viewModel, calendar, isLunar, checkTextClickID)
                      // Non-general types re-evaluate countdown availability from the picked date.
                      // In edit mode the pick is also stored in editEventStartTime, which
                      // setBirthdayMode and setAnniversaryMode read later. Title focus is then
                      // dropped, and onTitleFocusLost runs for the new date.
                      if (viewModel.mCurrentSelectedIndex != 0) {
                          if (viewModel.mIsEditMode) {
                              viewModel.editEventStartTime = calendar.timeInMillis
                              updateCountDownStatus(viewModel.editEventStartTime, viewModel)
                          } else {
                              updateCountDownStatus(calendar.timeInMillis, viewModel)
                          }
                          binding.etEventTitle.clearFocus()
                          fragment.onTitleFocusLost()
                      }
                  }
              }
          }
          .launchIn(activity.lifecycleScope)
          .invokeOnCompletion { dismissBottomSheetOnError(dialogRef, it) }
    }

    fun dismissBottomSheetOnError(dialogRef: Ref.ObjectRef<BottomDialogFactory?>, error: Throwable?) {
        // Runs on any completion of the collection, whether normal, failed or cancelled. The error
        // is not read, and the last dialog shown, if any, is dismissed.
        dialogRef.element?.dialog?.dismiss()
    }

    fun observeReminderState(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding
    ) {
        val activity = fragment.activity ?: return
        // Note the pairing: brivaVikEnable changes call updateForceReminderColor, reminderEnable
        // changes call updateBrivaVikColor, and both paint the ring reminder switch's title.
        viewModel.brivaVikEnable
          .observe(fragment, Observer { enabled ->
              updateForceReminderColor(viewModel, binding, activity, enabled)
          })
        viewModel.reminderEnable
          .observe(fragment, Observer { enabled ->
              updateBrivaVikColor(viewModel, binding, activity, enabled)
          })
        // Only a true value triggers a refresh of the disabled state; false is ignored.
        viewModel.mUpdateForceReminderDisable
          .observe(fragment, Observer { enabled ->
              onForceReminderDisableChanged(fragment, enabled)
          })
    }

    fun updateForceReminderColor(
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      activity: FragmentActivity,
      enabled: Boolean
    ) {
        // The title is looked up by R.id.title inside the switch on every call rather than cached.
        val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
        // Dark text needs both brivaVikEnable and reminderEnable to be true. Each observer reads
        // the other's current value, so the last change decides. A null value counts as false.
        if (enabled && viewModel.reminderEnable.value == true) {
            title.setTextColor(activity.getColor(R.color.color_D9000000))
        } else {
            title.setTextColor(activity.getColor(R.color.black_30))
        }
    }

    fun updateBrivaVikColor(
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      activity: FragmentActivity,
      enabled: Boolean
    ) {
        val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
        // Mirrors updateForceReminderColor with the roles swapped: here enabled is the
        // reminderEnable value, and brivaVikEnable is read from the view model. For example
        // reminderEnable true with brivaVikEnable null gives the light black_30 color.
        if (enabled && viewModel.brivaVikEnable.value == true) {
            title.setTextColor(activity.getColor(R.color.color_D9000000))
        } else {
            title.setTextColor(activity.getColor(R.color.black_30))
        }
    }

    fun onForceReminderDisableChanged(fragment: CreateEventFragment, enabled: Boolean) {
        if (enabled) {
            fragment.updateForceReminderDisabled()
        }
    }

    // ==================== 对话框显示 ====================

    fun onShowLoginDialog(fragment: CreateEventFragment, show: Boolean) {
        if (show) {
            showLoginDialog(fragment)
        }
    }

    fun onShowSimpleRepeatDialog(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      show: Boolean
    ) {
        if (show) {
            // Resetting the flag to false after showing stops the dialog from reappearing when
            // LiveData redelivers its latest value to a new or reactivated observer, such as after
            // a configuration change.
            showSimpleRepeatDialog(fragment, viewModel)
            viewModel.mIsShowSimpleRepeatEventDialog.value = false
        }
    }

    fun onShowModifyAllRepeatDialog(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      show: Boolean
    ) {
        if (show) {
            showModifyRepeatDialog(fragment, viewModel)
            // Reset to false for the same reason as the simple repeat dialog.
            viewModel.mIsShowModifyAllRepeatEventDialog.value = false
        }
    }

    // ==================== 加载框 ====================

    fun onLoadingDialogChanged(fragment: CreateEventFragment, show: Boolean?) {
        // The value must be non-null; the !! throws if the LiveData holds null.
        fragment.setCreatingDialogVisible(show!!)
    }

    // ==================== 标题焦点清除 ====================

    fun clearTitleFocus(binding: FragmentCreateEventContentBinding, clear: Boolean?) {
        // Focus is cleared whatever the emitted value is, false and null included.
        binding.etEventTitle.clearFocus()
    }

    // ==================== Activity 完成 ====================

    fun onFinishActivity(
      viewModel: CreateEventViewModel,
      activity: FragmentActivity,
      fragment: CreateEventFragment,
      binding: FragmentCreateEventContentBinding,
      finish: Boolean
    ) {
        if (finish) {
            // This result carries only the event id. In edit mode finishWithEventInfo then sets a
            // fuller result that replaces it.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("eventID", viewModel.mEditEventModel.id))
            onEventSaved(activity, viewModel)
            if (viewModel.mIsEditMode) {
                finishWithEventInfo(activity, viewModel)
            } else {
                // New event path: finish without animation, hide the keyboard, then either start
                // the desktop card flow or apply the pull-down exit animation. That later
                // animation call replaces the zero transition, and it is skipped for launches from
                // shortcuts or the events widget, which keep no animation.
                activity.finish()
                activity.overridePendingTransition(0, 0)
                hideSoftInput(activity, fragment.getInputManager())
                // The switch is read directly. resetAddCardToDesktop unchecks it whenever its row
                // is hidden, so a hidden row never starts the card flow.
                if (binding.addCardToDesktopSwitch.isChecked) {
                    addCardToDesktop(activity, viewModel, viewModel.isLocal())
                } else if (!viewModel.mIsFromShortcuts && !viewModel.mIsFromEventsWidget) {
                    activity.overridePendingTransition(R.anim.activity_stay, R.anim.activity_pull_down_exit)
                }
            }
        }
    }

    // ==================== 地图能力 ====================

    fun onMapAbilityChanged(viewModel: CreateEventViewModel, visible: Boolean?) {
        // Does nothing without map ability, and visible must be non-null when it runs. A visible
        // location row sets location mode 0 and a hidden one mode 8, both tagged with the
        // create-event source. If LocationBridge cannot be resolved, the failure is logged and the
        // mode call is skipped.
        if (viewModel.mHasMapAbility) {
            if (visible!!) {
                runCatching {
                    KoinInjectorHolder.unwrapLazy(
                      lazy(KoinPlatformTools.defaultLazyMode()) { KoinInjectorHolder.get<LocationBridge>() }
                    )
                }.onFailure { Log.e("Injector", "inject has error:${it.message}") }
                  .getOrNull()
                  ?.setLocationMode(0, "CREATE_EVENT")
            } else {
                runCatching {
                    KoinInjectorHolder.unwrapLazy(
                      lazy(KoinPlatformTools.defaultLazyMode()) { KoinInjectorHolder.get<LocationBridge>() }
                    )
                }.onFailure { Log.e("Injector", "inject has error:${it.message}") }
                  .getOrNull()
                  ?.setLocationMode(8, "CREATE_EVENT")
            }
        }
    }

    // ==================== 辅助方法 ====================

    fun hideSoftInput(activity: FragmentActivity?, imm: InputMethodManager?) {
        // Skips when there is no manager or it is not active. A null activity or window passes a
        // null token.
        if (imm != null && imm.isActive) {
            imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
        }
    }

    @JvmStatic
    fun showLoginDialog(fragment: CreateEventFragment) {
        val activity = fragment.activity ?: return
        // The dialog is not cancelable, so it closes only through its buttons: cancel just closes
        // it, and login starts sign-in.
        COUIAlertDialogBuilder(activity)
          .setTitle(R.string.login_heytap_account)
          .setMessage(R.string.experience_more_functions)
          .setPositiveButton(R.string.login) { _, _ -> onLoginClicked(activity) }
          .setNegativeButton(R.string.cancel, null)
          .setCancelable(false)
          .create()
          .show()
    }

    fun onLoginClicked(activity: FragmentActivity) {
        AccountManager2.getInstance().requestSignIn(activity)
    }

    @JvmStatic
    fun showModifyRepeatDialog(fragment: CreateEventFragment, viewModel: CreateEventViewModel) {
        val activity = fragment.activity ?: return
        // Birthdays and anniversaries skip the dialog and save with modify type 3, the same type
        // the third list item gives.
        if (CreateEventActivityHelper.isBirthdayOrAnniversary(viewModel)) {
            viewModel.saveByModifyType(3)
            return
        }
        val items = activity.resources.getTextArray(R.array.modify_repeat_event)
        // The dialog is shown only when the resource array has exactly three entries, matching the
        // three cases in onModifyRepeatChosen; otherwise nothing happens.
        if (items.size == 3) {
            DialogWidthUtils.showItemsDialog(
              activity,
              items,
              activity.getString(R.string.delete_recurring_event_title1)
            ) { _, which ->
                onModifyRepeatChosen(viewModel, fragment, which)
            }
        }
    }

    fun onModifyRepeatChosen(viewModel: CreateEventViewModel, fragment: CreateEventFragment, which: Int) {
        // List positions 0, 1 and 2 become modify types 1, 2 and 3, so picking the second item
        // saves with type 2. The activity is finished after any choice, including an index outside
        // 0..2 that saves nothing.
        when (which) {
            0 -> viewModel.saveByModifyType(1)
            1 -> viewModel.saveByModifyType(2)
            2 -> viewModel.saveByModifyType(3)
        }
        fragment.activity?.finish()
    }

    @JvmStatic
    fun showSimpleRepeatDialog(fragment: CreateEventFragment, viewModel: CreateEventViewModel) {
        val activity = fragment.activity ?: return
        // Birthdays and anniversaries skip the dialog and use 2. The list index below is passed
        // unshifted, so 2 matches the third item, the same choice the modify dialog's shortcut
        // makes.
        if (CreateEventActivityHelper.isBirthdayOrAnniversary(viewModel)) {
            viewModel.modifySimpleRepeatEvent(2)
            return
        }
        // Here the list is shown without a size check, and the activity stays open after a choice.
        DialogWidthUtils.showItemsDialog(
          activity,
          activity.resources.getTextArray(R.array.modify_repeat_event),
          activity.getString(R.string.delete_recurring_event_title1)
        ) { _, which ->
            onSimpleRepeatChosen(viewModel, which)
        }
    }

    fun onSimpleRepeatChosen(viewModel: CreateEventViewModel, which: Int) {
        // Passes the zero-based list index straight through, while onModifyRepeatChosen adds one.
        viewModel.modifySimpleRepeatEvent(which)
    }

    fun onTimeSelected(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      calendar: Calendar,
      isLunar: Boolean,
      clickID: Int
    ) {
        // Both picker dialogs in initTimeChecked funnel their result through here.
        handleTimeChange(fragment, viewModel, calendar, isLunar, clickID)
    }

    fun updateCountDownStatus(time: Long, viewModel: CreateEventViewModel) {
        updateCountDownType(time, viewModel)
    }

    fun limitTextLength(editText: EditText, maxByteLength: Int) {
        // Assigning the array drops any filters already set on the field, leaving only the
        // byte-length filter.
        editText.filters = arrayOf<InputFilter>(ByteLengthFilter(maxByteLength))
    }

    fun addCardToDesktop(activity: FragmentActivity, viewModel: CreateEventViewModel, isLocal: Boolean) {
        runCatching {
            // The card counts as a countdown when the current count-down label equals the
            // localized countdown string; a null label gives false.
            val isEventOrder =
              viewModel.currentCountDownType.value == CustomBaseApplication.getAppContext().getString(R.string.countdown)
            val serviceId = CreateEventActivityHelper.getServiceIdForType(viewModel.mEventType)
            // The card row is written on the IO dispatcher in viewModelScope, while the activities
            // below start right away. The surrounding runCatching covers only the code that runs
            // now, not the later insert.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // With no card info nothing is inserted, but the launcher and card tray activities
                // are still started.
                val carEventInfoData = CarEventCardProvider.getSeedlingCard() ?: return@launch
                val countdownCardEntity = CardCountDownEntity(
                  serviceId = carEventInfoData.serviceId,
                  cardIndex = carEventInfoData.cardIndex,
                  seedlingCardId = carEventInfoData.seedlingCardId,
                  eventId = viewModel.mEditEventModel.id,
                  title = viewModel.mEditEventModel.title.orEmpty(),
                  dtStart = viewModel.mEditEventModel.dtstart.toLong(),
                  isLunar = viewModel.mEditEventModel.isLunar,
                  isLocal = isLocal,
                  type = viewModel.mCurrentSelectedIndex,
                  countDown = isEventOrder,
                  background = "BACKGROUND_BLUE",
                  style = "STYLE_DEFAULT",
                  modifyTime = System.currentTimeMillis(),
                  isContacts = false
                )
                Logger2.log("CreateEventActivity", " dealAddCardToDesktop insert countdown card")
                CardCountdownDatabase.getInstance(activity).cardDao().insert(countdownCardEntity)
            }

            val bundle = Bundle().apply {
                putString("card_entry_type", "app_entry_type")
                putBoolean("card_event_order", isEventOrder)
                putString("card_service_id", serviceId)
                putLong("card_event_id", viewModel.mEditEventModel.id)
            }
            // The home intent comes first in the array and the card tray second, so the tray opens
            // above the launcher. CLEAR_TASK clears any existing task for the tray before it
            // starts.
            val launcherIntent = Intent("android.intent.action.MAIN").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory("android.intent.category.HOME")
            }
            val cardIntent = Intent(activity, EventCardTrayActivity::class.java).apply {
                putExtras(bundle)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivities(arrayOf(launcherIntent, cardIntent))
        }.onFailure { error ->
            Logger2.log("CreateEventActivity", "dealAddCardToDesktop error:$error")
            // If any step above throws, the event detail opens instead, except for launches from
            // shortcuts or the events widget.
            if (!viewModel.mIsFromShortcuts && !viewModel.mIsFromEventsWidget) {
                CreateEventActivityHelper.openEventInfo(activity, viewModel)
            }
        }
    }

    fun resetAddCardToDesktop(fragment: CreateEventFragment, viewModel: CreateEventViewModel, isVisible: Boolean = true) {
        // The countdown row is always hidden here. The add-to-desktop row follows isVisible, which
        // defaults to true.
        viewModel.showCountDown.value = View.GONE
        viewModel.showAddDeskTopCard.value = if (isVisible) View.VISIBLE else View.GONE
        // A hidden row must not stay checked, because onFinishActivity adds a card whenever the
        // switch is checked. For example setGeneralMode passes false, so a switch left on from
        // another type is turned off.
        if (viewModel.showAddDeskTopCard.value == View.GONE) {
            fragment.contentBinding?.addCardToDesktopSwitch?.let { switch ->
                if (switch.isChecked) {
                    switch.setChecked(false)
                }
            }
        }
    }

    fun updateCountDownType(time: Long, viewModel: CreateEventViewModel) {
        // Only a strictly future time sets the label to countdown and marks countdown as not
        // enabled. A time equal to or before now marks it enabled and leaves the label alone. For
        // example one day ahead gives the countdown label with enabled false, while yesterday only
        // sets enabled true.
        if (time > System.currentTimeMillis()) {
            viewModel.currentCountDownType.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.countdown)
            viewModel.isCountDownEnabled().value = false
        } else {
            viewModel.isCountDownEnabled().value = true
        }
    }

    fun finishWithEventInfo(activity: FragmentActivity, viewModel: CreateEventViewModel) {
        // The start sent back is the model's dtstart, while the end is its instanceEnd.
        val intent = Intent().apply {
            putExtra("instance_start_time", viewModel.mEditEventModel.dtstart.toLong())
            putExtra("instance_end_time", viewModel.mEditEventModel.instanceEnd)
            putExtra("event_id", viewModel.mEditEventModel.id)
            putExtra("event_title", viewModel.mEditEventModel.title)
            putExtra("enterEventDetailFromCreate", true)
            data = viewModel.uri
        }
        Logger2.log("CreateEventActivity", "mIsFinishActivity finishAndBackEventInfo() ${viewModel.mEditEventModel.id} ${viewModel.mEditEventModel.title}")
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun setGeneralMode(
      fragment: CreateEventFragment,
      viewModel: CreateEventViewModel,
      binding: FragmentCreateEventContentBinding,
      isInit: Boolean = false
    ) {
        val activity = fragment.activity ?: return
        // Switching to general from another type resets all-day to 0. The stored value is kept
        // when the screen was opened from event info, or during the first setup from
        // initEventType.
        if (!viewModel.mIsFromEventInfo && !isInit) {
            viewModel.mEditEventModel.allDay = 0
        }
        viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.GENERAL.value
        viewModel.mCurrentSelectedIndex = 0
        // Must follow the allDay update above, since the visibility is read from the new value.
        viewModel.mIsTimeZoneVisible.value = viewModel.mEditEventModel.allDay != 1
        viewModel.mIsTimeZoneLineVisible.value = viewModel.mEditEventModel.allDay != 1
        viewModel.resetReminderText()
        binding.etEventTitle.setTopHint(activity.getString(R.string.calendar_event_create_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_agenda_name))
        // Only new events re-enable the all-day switch. In edit mode it keeps its current enabled
        // state, which the other three modes set to false.
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setEnabled(true)
        }
        binding.roundCardRegular.visibility = View.VISIBLE
        binding.roundCardOther.visibility = View.GONE
        setAllDayViewsVisible(binding, true)
        ScrollAnimationHelper.showView(binding.llRepeat)
        ScrollAnimationHelper.showView(binding.llReminder)
        // Location always shows when isEnabledByDefault is true, and otherwise only with map
        // ability. The change also reaches onMapAbilityChanged through the observer in
        // registerObservers.
        viewModel.mIsLocationVisible.value =
          if (CalendarUtils2.isEnabledByDefault()) true else viewModel.mHasMapAbility
        viewModel.mIsDescriptionVisible.value = true
        viewModel.mEventType = "local account"
        viewModel.displayBelongCalendar()
        viewModel.initGeneralStartAndEndTime()
        // General events hide the add-to-desktop row, which also unchecks its switch.
        resetAddCardToDesktop(fragment, viewModel, false)
        viewModel.isCountDownType().value = true
        viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        // A non-empty title is replaced in the field by its first segment from EventDateHelper; an
        // empty or null title leaves the field as it is.
        viewModel.mEventTitle.value?.takeIf { it.isNotEmpty() }?.let { title ->
            val segment = EventDateHelper.firstSegment(title)
            binding.etEventTitle.setText(segment)
        }
        viewModel.calculateAttendeeNum()
        viewModel.isClickEnable()
        // Passing true selects the app label in export builds.
        updateCountDownTypeLabel(binding, true)
    }

    fun setAnniversaryMode(fragment: CreateEventFragment, viewModel: CreateEventViewModel, binding: FragmentCreateEventContentBinding) {
        val activity = fragment.activity ?: return
        // The anniversary, countdown and birthday modes share one shape: force all-day, hide the
        // time zone, all-day and repeat rows, show the other card, disable the switch, and restore
        // the per-type add-to-desktop choice.
        viewModel.mEditEventModel.allDay = 1
        viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.ANNIVERSARY.value
        viewModel.mCurrentSelectedIndex = 2
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        viewModel.resetReminderText()
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_anniversary_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_anniversary_name))
        if (!viewModel.mIsEditMode) {
            // The switch is ticked only for new events. An edited event keeps its shown state,
            // although the model is set to all-day either way.
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.setEnabled(false)
        setAllDayViewsVisible(binding, false)
        binding.roundCardRegular.visibility = View.GONE
        binding.roundCardOther.visibility = View.VISIBLE
        binding.tvCategoryTitle.setText(activity.getString(R.string.anniversary_countdown_date_title))
        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)
        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE
        viewModel.resetRequestTime()
        viewModel.mEventType = "oplus_anniversary_default_calendar"
        viewModel.displayBelongCalendar()
        // New events start with the countdown label. Edited ones recompute it from
        // editEventStartTime, which initTimeChecked updates on each date pick.
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        } else {
            updateCountDownType(viewModel.editEventStartTime, viewModel)
        }
        resetAddCardToDesktop(fragment, viewModel)
        // After the row is shown, this type's last choice is restored from
        // anniversarySwitchStatus.
        binding.addCardToDesktopSwitch.setChecked(viewModel.anniversarySwitchStatus)
        viewModel.isCountDownType().value = true
        // For a new event whose title is already typed, onTitleFocusLost runs as if the user had
        // left the title field.
        viewModel.mEventTitle.value?.takeIf { it.isNotEmpty() }?.let {
            if (!viewModel.mIsEditMode) {
                fragment.onTitleFocusLost()
            }
        }
        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        // Clicks are disabled when isEnabledByDefault is true and enabled otherwise.
        viewModel.clickEnable.value = !CalendarUtils2.isEnabledByDefault()
        updateCountDownTypeLabel(binding, false)
    }

    fun setCountdownMode(fragment: CreateEventFragment, viewModel: CreateEventViewModel, binding: FragmentCreateEventContentBinding) {
        val activity = fragment.activity ?: return
        // Matches anniversary mode except that in edit mode the countdown label is not recomputed.
        // Also, showCountDown is set to GONE once more after resetAddCardToDesktop, and the choice
        // comes from countDownSwitchStatus.
        viewModel.mEditEventModel.allDay = 1
        viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.COUNTDOWN.value
        viewModel.mCurrentSelectedIndex = 3
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        viewModel.resetReminderText()
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_countdown_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_countdown_name))
        setAllDayViewsVisible(binding, false)
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.setEnabled(false)
        binding.roundCardRegular.visibility = View.GONE
        binding.roundCardOther.visibility = View.VISIBLE
        binding.tvCategoryTitle.setText(activity.getString(R.string.anniversary_countdown_date_title))
        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)
        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE
        viewModel.resetRequestTime()
        viewModel.mEventType = "oplus_countdown_default_calendar"
        viewModel.displayBelongCalendar()
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        }
        resetAddCardToDesktop(fragment, viewModel)
        binding.addCardToDesktopSwitch.setChecked(viewModel.countDownSwitchStatus)
        viewModel.showCountDown.value = View.GONE
        viewModel.isCountDownType().value = true
        viewModel.mEventTitle.value?.takeIf { it.isNotEmpty() }?.let {
            if (!viewModel.mIsEditMode) {
                fragment.onTitleFocusLost()
            }
        }
        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        viewModel.clickEnable.value = !CalendarUtils2.isEnabledByDefault()
        updateCountDownTypeLabel(binding, false)
    }

    fun setAllDayViewsVisible(binding: FragmentCreateEventContentBinding, visible: Boolean) {
        // The switch is animated in or out through ScrollAnimationHelper, while its divider line
        // toggles at once.
        if (visible) {
            ScrollAnimationHelper.showView(binding.switchAllDay)
            binding.lineAlldaySwitch.setVisible()
        } else {
            ScrollAnimationHelper.hideView(binding.switchAllDay, true)
            binding.lineAlldaySwitch.setGone()
        }
    }

    fun setBirthdayMode(fragment: CreateEventFragment, viewModel: CreateEventViewModel, binding: FragmentCreateEventContentBinding) {
        val activity = fragment.activity ?: return
        // Matches anniversary mode apart from the type value, the hints, the birthday category
        // title and the use of birthdaySwitchStatus.
        viewModel.mEditEventModel.allDay = 1
        viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.BIRTHDAY.value
        viewModel.mCurrentSelectedIndex = 1
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        viewModel.resetReminderText()
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_birthday_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_birthday_name))
        setAllDayViewsVisible(binding, false)
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.setEnabled(false)
        binding.roundCardRegular.visibility = View.GONE
        binding.roundCardOther.visibility = View.VISIBLE
        binding.tvCategoryTitle.setText(activity.getString(R.string.birthday_title))
        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)
        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE
        viewModel.resetRequestTime()
        viewModel.mEventType = "oplus_new_birthday_default_calendar"
        viewModel.displayBelongCalendar()
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        } else {
            updateCountDownType(viewModel.editEventStartTime, viewModel)
        }
        resetAddCardToDesktop(fragment, viewModel)
        binding.addCardToDesktopSwitch.setChecked(viewModel.birthdaySwitchStatus)
        viewModel.isCountDownType().value = true
        viewModel.mEventTitle.value?.takeIf { it.isNotEmpty() }?.let {
            if (!viewModel.mIsEditMode) {
                fragment.onTitleFocusLost()
            }
        }
        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        viewModel.clickEnable.value = !CalendarUtils2.isEnabledByDefault()
        updateCountDownTypeLabel(binding, false)
    }

    fun updateLunarState(fragment: CreateEventFragment, viewModel: CreateEventViewModel, isLunar: Boolean) {
        // Nothing changes when the lunar flag already has the requested value, so the repeat data
        // and the type are left alone.
        if (viewModel.mEditEventModel.isLunar == isLunar) return
        // Turning lunar on with repeat type 6 or 4 replaces the repeat with a fresh RepeatData and
        // rewrites the hint and rrule from it. Turning lunar off never resets the repeat.
        if (isLunar && (viewModel.mRepeatData.choseRepeatType == 6 || viewModel.mRepeatData.choseRepeatType == 4)) {
            viewModel.mRepeatData = RepeatData()
            viewModel.mRepeatString.value = viewModel.mRepeatData.getRepeatHint(fragment.context)
            viewModel.mEditEventModel.rrule = viewModel.mRepeatData.getRuleStr(fragment.context)
        }
        viewModel.mEditEventModel.setIsLunar(isLunar)
        val extendedProps = viewModel.mEditEventModel.hasExtendedProperties
        // Only general types switch between GENERAL and LUNAR_GENERAL, and 0 is treated as general
        // when going lunar; birthday, anniversary and countdown values are kept. For example
        // GENERAL with isLunar true becomes LUNAR_GENERAL, which returns to GENERAL when isLunar
        // is false.
        if (isLunar) {
            if (extendedProps == EventEntity.EditType.GENERAL.value || extendedProps == 0) {
                viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.LUNAR_GENERAL.value
            }
        } else if (extendedProps == EventEntity.EditType.LUNAR_GENERAL.value) {
            viewModel.mEditEventModel.hasExtendedProperties = EventEntity.EditType.GENERAL.value
        }
        viewModel.mRepeatData.setIsLunar(isLunar)
        // The shown time is refreshed only after the model and the repeat data both carry the new
        // flag.
        fragment.updateTimeInfo()
    }

    fun onEventSaved(activity: FragmentActivity, viewModel: CreateEventViewModel) {}

    fun registerObservers(fragment: CreateEventFragment, viewModel: CreateEventViewModel, binding: FragmentCreateEventContentBinding) {
        // Each call adds a new set of observers, so it should run once per screen setup. All of
        // them follow the fragment's lifecycle except mIsFinishActivity, which follows the
        // activity's.
        val activity = fragment.activity ?: return
        viewModel.mIsShowDialogWithLoginMsg
          .observe(fragment, Observer { show -> onShowLoginDialog(fragment, show) })
        viewModel.mIsShowSimpleRepeatEventDialog
          .observe(fragment, Observer { show -> onShowSimpleRepeatDialog(fragment, viewModel, show) })
        viewModel.mIsShowModifyAllRepeatEventDialog
          .observe(fragment, Observer { show -> onShowModifyAllRepeatDialog(fragment, viewModel, show) })
        viewModel.mIsShowLoadingDialog
          .observe(fragment, Observer { show -> onLoadingDialogChanged(fragment, show) })
        viewModel.mClearNameEditViewFocus
          .observe(fragment, Observer { clear -> clearTitleFocus(binding, clear) })
        viewModel.mIsFinishActivity
          .observe(activity, Observer { finish -> onFinishActivity(viewModel, activity, fragment, binding, finish) })
        // Changes in location visibility drive the location mode rather than any view.
        viewModel.mIsLocationVisible
          .observe(fragment, Observer { visible -> onMapAbilityChanged(viewModel, visible) })
        observeReminderState(fragment, viewModel, binding)
    }

    fun updateNativeUriState(fragment: CreateEventFragment, viewModel: CreateEventViewModel, binding: FragmentCreateEventContentBinding) {
        val activity = fragment.activity
        val eventModel = viewModel.mEditEventModel
        // Any account that is not local counts as native, and the flag is written to the fragment
        // only when it differs.
        val isNativeAccount =
          !OPlusCalendarCustomization.Accounts.isLocalAccount(eventModel.calendarAccountName, eventModel.calendarAccountType)
        if (fragment.isNativeUri != isNativeAccount) {
            fragment.isNativeUri = isNativeAccount
        }
        // For native accounts the location icon is disabled and tinted gray, and a null activity
        // gives tint 0. Other accounts get the default tint back.
        binding.ivLocation.setEnabled(!fragment.isNativeUri)
        if (fragment.isNativeUri) {
            binding.ivLocation.setImageTintList(ColorStateList.valueOf(activity?.getColor(R.color.gray) ?: 0))
        } else {
            binding.ivLocation.setImageTintList(null)
        }
    }

    fun handleTimeChange(
        fragment: CreateEventFragment,
        viewModel: CreateEventViewModel,
        calendar: Calendar,
        isLunar: Boolean,
        clickID: Int
    ) {
        // Lunar state is updated first, so the view model receives the time with the model already
        // carrying the picked calendar's lunar flag.
        updateLunarState(fragment, viewModel, isLunar)
        // llStart and round_card_other set the start time; any other id, such as llEnd, sets the
        // end.
        if (clickID == R.id.llStart || clickID == R.id.round_card_other) {
            // When isNlpOpen is true, a manual start pick marks it not valid and removes the span
            // from the title.
            if (fragment.isNlpOpen()) {
                viewModel.setNlpValid(false)
                fragment.removeSlpSpan()
            }
            viewModel.onStartTimeChange(calendar)
        } else {
            viewModel.onEndTimeChange(calendar)
        }
    }

    // ==================== 内部类 ====================

    private class DescriptionTextWatcher(
        private val viewModel: CreateEventViewModel,
        private val binding: FragmentCreateEventContentBinding,
        private val fragment: CreateEventFragment
    ) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on each change with a limit of 3 lines, before afterTextChanged passes the text
            // to the fragment.
            CreateEventActivityHelper.limitLineCount(viewModel, binding.etDescription.getEditText(), 3)
        }

        override fun afterTextChanged(editable: Editable) {
            fragment.setTrimmedDescription(editable)
        }
    }

    fun updateCountDownTypeLabel(binding: FragmentCreateEventContentBinding, isCountDownType: Boolean) {
        // Export builds show the app label when isCountDownType is true and the personal calendar
        // name otherwise. Other builds always show calendar_class. setGeneralMode passes true, and
        // the other three modes pass false.
        if (CalendarUtils2.isExportVersion()) {
            if (isCountDownType) {
                binding.tvBelongCalendarTitle.setText(OPlusCalendarApplication.getApplicationInstance().getString(R.string.app_label))
            } else {
                binding.tvBelongCalendarTitle.setText(OPlusCalendarApplication.getApplicationInstance().getString(R.string.personal_calendar))
            }
        } else {
            binding.tvBelongCalendarTitle.setText(OPlusCalendarApplication.getApplicationInstance().getString(R.string.calendar_class))
        }
    }
}
