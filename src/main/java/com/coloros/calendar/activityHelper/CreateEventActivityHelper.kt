/*
 * Drives the create/edit event screen for CreateEventActivity. Every function takes the activity,
 * its CreateEventViewModel and the content binding as arguments, and the working state lives in
 * the view model, mostly in mEditEventModel and its LiveData flags. The init* functions wire
 * fields and listeners so that user edits are written back into mEditEventModel. The setup*Mode
 * functions switch the screen between general, birthday, anniversary and countdown events by
 * rewriting that model and the visibility of rows. observeViewModel turns view-model flags into
 * dialogs, a loading state and the finish path, which either returns the result to the caller or
 * adds a desktop countdown card.
 */
package com.coloros.calendar.activityHelper

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.calendar.AllInOneActivity
import com.android.calendar.customviews.DateTimePickerDialog
import com.android.calendar.customviews.EventDatePickerDialog
import com.android.calendar.event.CreateEventActivity
import com.android.calendar.event.CreateEventViewModel
import com.android.calendar.event.EventDateHelper
import com.android.calendar.oppo.utils.ByteLengthFilter
import com.android.calendar.oppo.utils.ByteLengthFilter2
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.oppo.view.EventInfoViewHelper
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.eventcard.EventCardTrayActivity
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.databinding.ActivityCreateEventBinding
import com.coloros.calendar.databinding.ActivityCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.startFlexibleActivity as startActivityCompat
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import java.util.Calendar
import java.util.Objects
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import log.Logger2 as CalendarLog
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import app.countdown.CardCountDownEntity
import app.ui.message.MessageHelper

/**
 * Holds no fields of its own, so the same activity, view model and binding must be passed to each
 * call that belongs to one screen.
 */
object CreateEventActivityHelper {

    @JvmStatic
    fun launchAllInOneCreateEvent(activity: CreateEventActivity) {
        // Starts AllInOneActivity with the create action in a new, cleared task, forwarding this
        // activity's whole launch intent as an extra along with the caller package.
        val intent = Intent(activity, AllInOneActivity::class.java)
        intent.action = "com.ralrazo.action.CREATE_EVENT"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("com.ralrazo.action.OUT_EDIT_EVENT", activity.intent)
        intent.putExtra("KEY_CALL_PACKAGE", activity.callerPackage)
        activity.startActivity(intent)
    }

    fun onAllDaySwitchClick(
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        activity: CreateEventActivity,
        view: View
    ) {
        // The switch has already toggled when the click arrives, so isChecked is the new state and
        // is stored as 1 for all-day or 0 for timed.
        model.mEditEventModel.setAllDay(if (binding.switchAllDay.isChecked) 1 else 0)
        // Reminder text and the requested time are reset first, so that updateTimeAndReminder
        // redraws from the reset values rather than from the previous all-day or timed state.
        model.resetReminderText()
        model.resetRequestTime()
        activity.updateTimeAndReminder()
        // The time parts of the start and end fields and the time-zone rows are shown only for
        // timed events, and hidden while the switch is checked.
        binding.tvStartTime.visibility = if (!binding.switchAllDay.isChecked) View.VISIBLE else View.GONE
        binding.tvEndTime.visibility = if (binding.switchAllDay.isChecked) View.GONE else View.VISIBLE
        model.mIsTimeZoneVisible.value = !binding.switchAllDay.isChecked
        model.mIsTimeZoneLineVisible.value = !binding.switchAllDay.isChecked
    }

    fun syncAllDaySwitch(binding: ActivityCreateEventContentBinding, model: CreateEventViewModel) {
        // A null allDay counts as not all-day, so the switch is unchecked unless the model holds
        // exactly 1.
        binding.switchAllDay.setChecked(
            model.mEditEventModel.allDay != null && model.mEditEventModel.allDay == 1
        )
    }

    fun showAllDayDefaultToast(activity: CreateEventActivity, b: Boolean) {
        // Only a true value posts the toast, which tells the user that all-day was selected by
        // default; false is ignored.
        if (b) {
            MessageHelper.postToast(activity.getString(R.string.all_day_selected_by_default))
        }
    }

    fun onDescriptionFocusChange(view: View, b: Boolean) {
        if (b) {
            DataReport.reportCreateAgendaInputRemark()
        }
    }

    fun onForceReminderChecked(
        binding: ActivityCreateEventContentBinding,
        model: CreateEventViewModel,
        button: CompoundButton,
        z: Boolean
    ) {
        // Tactile feedback is switched on again on each change before the new value is reported
        // and written to the model as 1 or 0.
        binding.forceReminderSwitch.switchView.setTactileFeedbackEnabled(true)
        DataReport.reportRingTheBellRemind()
        model.mEditEventModel.setForceReminder(if (z) 1 else 0)
    }

    fun onLocationFocusChange(view: View, b: Boolean) {
        if (b) {
            DataReport.reportCreateAgendaInputLocation()
        }
    }

    fun onLocationEditorAction(
        activity: CreateEventActivity,
        manager: InputMethodManager,
        view: TextView,
        i: Int,
        event: KeyEvent?
    ): Boolean {
        // Only a key-down event that arrives with IME_NULL, such as an Enter press on a field
        // without an IME action, hides the keyboard and is consumed; every other action returns
        // false so the default handling runs.
        if (i == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) {
            hideSoftInput(activity, manager)
            return true
        }
        return false
    }

    fun dismissDialogOnError(dialog: BottomDialogFactory?, t: Throwable?) {
        // Runs for any completion of the flow, normal or cancelled as well as failed. The
        // throwable is not examined, and only the last picker stored by observeTimeChecked is
        // dismissed.
        dialog?.dialog?.dismiss()
    }

    @JvmStatic
    fun isBirthdayOrAnniversary(viewModel: CreateEventViewModel): Boolean {
        // hasExtendedProperties holds the edit type of the event. A null value matches neither
        // type, so it yields false.
        val type: Int? = viewModel.mEditEventModel.hasExtendedProperties

        return (type == EventEntity.EditType.BIRTHDAY.value ||
                type == EventEntity.EditType.ANNIVERSARY.value)
    }

    fun updateReminderTextColor(
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        activity: CreateEventActivity,
        b1: Boolean
    ) {
        // Objects.equals treats a null reminderEnable value as not true, so an unset value gives
        // the grey colour.
        if (b1 && Objects.equals(model.reminderEnable.value, true)) {
            val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
            title.setTextColor(activity.resources.getColor(R.color.color_D9000000))
        } else {
            val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
            title.setTextColor(activity.resources.getColor(R.color.black_30))
        }
    }

    fun updateBrivaVikTextColor(
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        activity: CreateEventActivity,
        b1: Boolean
    ) {
        // Mirror of updateReminderTextColor with the roles swapped: b1 comes from reminderEnable
        // and brivaVikEnable is read here, and the same title view is recoloured.
        if (b1 && Objects.equals(model.brivaVikEnable.value, true)) {
            val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
            title.setTextColor(activity.resources.getColor(R.color.color_D9000000))
        } else {
            val title = binding.forceReminderSwitch.findViewById<TextView>(R.id.title)
            title.setTextColor(activity.resources.getColor(R.color.black_30))
        }
    }

    fun refreshForceReminder(activity: CreateEventActivity, b: Boolean) {
        // Only true rebuilds the force-reminder switch; false is ignored.
        if (b) {
            activity.updateForceReminderSwitch()
        }
    }

    fun onLoginDialogRequested(activity: CreateEventActivity, b: Boolean) {
        if (b) {
            // The login prompt is shown only for a true value.
            showHeytapLoginDialog(activity)
        }
    }

    fun onSimpleRepeatDialogRequested(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        b: Boolean
    ) {
        if (b) {
            showSimpleRepeatDialog(activity, model)
            // The flag is set back to false right after the dialog is shown, so a later true is a
            // fresh change that the observer sees again. The false value that this delivers is
            // ignored by the guard above.
            model.mIsShowSimpleRepeatEventDialog.value = false
        }
    }

    fun onModifyAllRepeatDialogRequested(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        b: Boolean
    ) {
        if (b) {
            showModifyAllRepeatDialog(activity, model)
            // Same reset pattern as the simple repeat dialog, so each request shows the modify-all
            // dialog once.
            model.mIsShowModifyAllRepeatEventDialog.value = false
        }
    }

    fun showLoading(activity: CreateEventActivity, b: Boolean) {
        // Both true and false are forwarded, so this one flag both shows and hides the creating
        // dialog.
        activity.setCreatingDialogVisible(b)
    }

    fun onFinishActivityRequested(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        b: Boolean
    ) {
        if (b) {
            // onBeforeFinish runs before either finish path and currently has an empty body.
            onBeforeFinish(activity, model)
            // In edit mode the activity returns its result to the caller through
            // finishWithEventInfo, and no desktop card is added.
            if (model.mIsEditMode) {
                finishWithEventInfo(activity, model)
            } else {
                activity.finish()
                // Disables the default exit animation. In the last branch below, a later call
                // replaces it with the pull-down exit.
                activity.overridePendingTransition(0, 0)
                // Hides the keyboard after finish() so that it does not remain on screen over the
                // next window.
                hideSoftInput(activity, activity.mInputManager)
                if (binding.addCardToDesktopSwitch.isChecked) {
                    // A checked card switch adds the desktop countdown card, which also starts the
                    // home screen and the card tray. model.isLocal() is stored as the card's local
                    // flag.
                    addCardToDesktop(activity, model, model.isLocal())
                } else if (model.mIsFromShortcuts || model.mIsFromEventsWidget) {
                } else {
                    // Launches from shortcuts or the events widget keep the zero transition set
                    // above. Other launches slide down.
                    activity.overridePendingTransition(
                        R.anim.activity_stay,
                        R.anim.activity_pull_down_exit
                    )
                }
            }
        }
    }

    fun clearNameFocus(binding: ActivityCreateEventContentBinding, b: Boolean) {
        // Clears focus from the title field for any value of the flag, since b is not read.
        binding.etEventTitle.clearFocus()
    }

    fun updateLocationVisibility(model: CreateEventViewModel, b: Boolean) {
        // Without map ability the location bridge is not touched, whatever the value of b.
        if (model.mHasMapAbility) {
            if (b) {
                // An injection failure is logged and gives a null bridge, so the mode change is
                // skipped and no exception is thrown.
                val bridge = runCatching {
                    KoinInjectorHolder.unwrapLazy(KoinInjectorHolder.inject<LocationBridge>())
                }.onFailure { Log.e("Injector", "inject has error:" + it.message) }.getOrNull()
                bridge?.setLocationMode(View.VISIBLE, "CREATE_EVENT")
            } else {
                val bridge = runCatching {
                    KoinInjectorHolder.unwrapLazy(KoinInjectorHolder.inject<LocationBridge>())
                }.onFailure { Log.e("Injector", "inject has error:" + it.message) }.getOrNull()
                bridge?.setLocationMode(View.GONE, "CREATE_EVENT")
            }
        }
    }

    @JvmStatic
    fun showHeytapLoginDialog(activity: Activity) {
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through its
        // buttons. The negative button has no listener and only dismisses.
        COUIAlertDialogBuilder(activity)
            .setTitle(R.string.login_heytap_account)
            .setMessage(R.string.experience_more_functions)
            .setPositiveButton(R.string.login) { dialog, which -> onLoginClick(activity, dialog, which) }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }

    fun onLoginClick(activity: Activity, dialog: DialogInterface, which: Int) {
        // Asks AccountManager2 to start sign-in from this activity. The dialog and button index
        // are not used.
        AccountManager2.getInstance().requestSignIn(activity)
    }

    @JvmStatic
    fun showModifyAllRepeatDialog(activity: Activity, viewModel: CreateEventViewModel) {
        // Birthday and anniversary events skip the choice and save with type 3, the same value
        // that picking the third list item gives in onModifyTypeSelected.
        if (isBirthdayOrAnniversary(viewModel)) {
            viewModel.saveByModifyType(3)
            return
        }

        // The list entries come from the modify_repeat_event array, and their positions map to
        // save types in onModifyTypeSelected.
        val items = activity.getResources().getTextArray(R.array.modify_repeat_event)
        // The dialog is shown only when the array has exactly three entries. With any other count
        // nothing is shown and nothing is saved.
        if (items.size == 3) {
            DialogWidthUtils.showListDialog(
                activity, items,
                activity.getString(R.string.delete_recurring_event_title1)
            ) { dialog, which -> onModifyTypeSelected(viewModel, dialog, which) }
        }
    }

    fun onModifyTypeSelected(model: CreateEventViewModel, dialog: DialogInterface, which: Int) {
        // Maps the chosen position to a save type one higher: position 0 gives 1, 1 gives 2 and 2
        // gives 3. Any other position saves nothing.
        when (which) {
            0 -> model.saveByModifyType(1)
            1 -> model.saveByModifyType(2)
            2 -> model.saveByModifyType(3)
        }
    }

    @JvmStatic
    fun showSimpleRepeatDialog(activity: Activity, viewModel: CreateEventViewModel) {
        // For birthday and anniversary events, 2 is passed directly, which equals choosing the
        // third item, because the simple dialog below passes the list position through unchanged.
        if (isBirthdayOrAnniversary(viewModel)) {
            viewModel.modifySimpleRepeatEvent(2)
            return
        }
        val items = activity.getResources().getTextArray(R.array.modify_repeat_event)
        // Unlike showModifyAllRepeatDialog, this one has no check on the array size.
        DialogWidthUtils.showListDialog(
            activity, items,
            activity.getString(R.string.delete_recurring_event_title1)
        ) { dialog, which -> onSimpleRepeatModifySelected(viewModel, dialog, which) }
    }

    fun onSimpleRepeatModifySelected(model: CreateEventViewModel, dialog: DialogInterface, which: Int) {
        // The list position is passed through unchanged as the modify type.
        model.modifySimpleRepeatEvent(which)
    }

    fun finishWithEventInfo(activity: CreateEventActivity, viewModel: CreateEventViewModel) {
        val intent = Intent()
        // dtstart is converted to Long for the start extra, while the end extra uses instanceEnd
        // as it is.
        intent.putExtra("instance_start_time", viewModel.mEditEventModel.dtstart.toLong())
        intent.putExtra("instance_end_time", viewModel.mEditEventModel.instanceEnd)
        intent.putExtra("event_id", viewModel.mEditEventModel.getId())
        intent.putExtra("event_title", viewModel.mEditEventModel.title)
        intent.putExtra("enterEventDetailFromCreate", true)
        // The view model's uri becomes the result data, so the caller receives both the event URI
        // and the id, title and time extras.
        intent.data = viewModel.uri
        CalendarLog.i(
            "CreateEventActivity",
            "mIsFinishActivity finishAndBackEventInfo() " + viewModel.mEditEventModel.getId() + " " + viewModel.mEditEventModel.title
        )
        // The result is set before finish() so that it is delivered to the activity that started
        // this one for a result.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun hideDesktopCardSwitch(activity: CreateEventActivity, viewModel: CreateEventViewModel, b :Boolean = true) {
        // Hides the countdown row and shows the card row only when b is set (the card types). A
        // hidden card row unchecks the switch, because onFinishActivityRequested adds a desktop
        // card whenever addCardToDesktopSwitch is checked.
        viewModel.showCountDown.value = View.GONE
        viewModel.showAddDeskTopCard.value = if (b) View.VISIBLE else View.GONE
        if (viewModel.showAddDeskTopCard.value == View.GONE) {
            activity.contentBinding?.addCardToDesktopSwitch?.let {
                if (it.isChecked) {
                    it.setChecked(false)
                }
            }
        }
    }

    fun getServiceIdForType(eventType: String): String {
        // Maps the three special calendar types set by the setup*Mode functions to fixed service
        // ids for the card tray intent. Any other type, including the general mode's "local
        // account", returns an empty string.
        return when (eventType) {
            "oplus_new_birthday_default_calendar" -> "536877063"
            "oplus_countdown_default_calendar" -> "536877065"
            "oplus_anniversary_default_calendar" -> "536877064"
            else -> ""
        }
    }

    fun updateLocationEnabled(activity: CreateEventActivity, viewModel: CreateEventViewModel, binding: ActivityCreateEventContentBinding) {
        // updatable is true when the event's account is not local. It is copied into
        // activity.needUpdate, which the rest of the activity can read.
        val updatable = !OPlusCalendarCustomization.Accounts.isLocalAccount(
            viewModel.mEditEventModel.calendarAccountName,
            viewModel.mEditEventModel.calendarAccountType
        )
        if (activity.needUpdate != updatable) {
            activity.needUpdate = updatable
        }

        // The location icon is enabled only for local accounts. For example, a local account gives
        // updatable = false, so the icon is enabled and its tint is cleared.
        binding.ivLocation.setEnabled(!activity.needUpdate)
        if (activity.needUpdate) {
            // A non-local account shows the disabled icon with a grey tint.
            binding.ivLocation.imageTintList = ColorStateList.valueOf(activity.getColor(R.color.gray))
        } else {
            binding.ivLocation.imageTintList = null
        }
    }

    fun hideSoftInput(activity: CreateEventActivity, inputManager: InputMethodManager) {
        // When the input method is not active nothing is hidden. Otherwise the decor view's window
        // token targets the keyboard of this whole window, whichever field has focus.
        if (inputManager.isActive) {
            val window = activity.window
            val view = window.decorView
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun initAllDaySwitch(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        binding.switchAllDay.setTitle(activity.getString(R.string.all_day))
        // A null allDay counts as timed for the time-zone rows, so they are shown for null and for
        // 0 and hidden only for 1.
        viewModel.mIsTimeZoneVisible.value = viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 1
        viewModel.mIsTimeZoneLineVisible.value = viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 1
        // The time parts follow a stricter rule and are shown only when allDay is exactly 0. With
        // a null allDay, the time-zone rows are visible while both time fields stay hidden.
        binding.tvStartTime.visibility = if (viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 0) View.GONE else View.VISIBLE
        binding.tvEndTime.visibility = if (viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 0) View.GONE else View.VISIBLE

        // A click listener is used instead of a check listener, so the programmatic setChecked
        // calls in the setup*Mode functions do not run onAllDaySwitchClick.
        binding.switchAllDay.setOnClickListener { view -> onAllDaySwitchClick(viewModel, binding, activity, view) }

        // The checked state is set in a posted runnable, so it is applied after the current setup
        // pass, once the view's queue runs it.
        binding.switchAllDay.post { syncAllDaySwitch(binding, viewModel) }

        // When the switch refuses a change, for example while a setup*Mode function has disabled
        // it, b decides whether the default all-day toast is shown.
        binding.switchAllDay.setOnCheckCantChangeListener { b -> showAllDayDefaultToast(activity, b) }
    }

    fun initTitleField(
        activity: CreateEventActivity,
        binding: ActivityCreateEventContentBinding
    ) {
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_agenda_name))
    }

    fun initDescriptionField(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // A null description is shown as empty text.
        viewModel.mEventDescription.value = viewModel.mEditEventModel.description ?: ""
        binding.etDescription.editText.contentDescription = activity.getString(R.string.description_agenda_remark)
        binding.etDescription.editText.onFocusChangeListener = View.OnFocusChangeListener { view, b -> onDescriptionFocusChange(view, b) }
        binding.etDescription.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Every edit is copied straight into mEditEventModel, so the model does not wait
                // for a save step to receive the text.
                viewModel.mEditEventModel.setDescription(editable.toString())
                // Text that wraps past 50 lines loses its last character. That deletion changes
                // the Editable and re-enters this watcher, so trimming repeats one character at a
                // time while the count stays above 50.
                if (binding.etDescription.editText.lineCount > 50) {
                    limitLineCount(viewModel, binding.etDescription.editText, 3)
                }
            }
        })

        // Replaces any filters already on the field with a single ByteLengthFilter2 with a limit
        // of 600.
        setDescriptionMaxLength(binding.etDescription.editText, 600)
    }

    fun onViewBound(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
    }

    fun initForceReminder(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        bundle: Bundle?
    ) {
        // The switch title is set before the switch state is refreshed and its listener attached.
        binding.forceReminderSwitch.setTitle(activity.getString(R.string.ring_reminder))
        activity.updateForceReminderSwitch()
        // The listener is attached before setChecked below, so if the initial value changes the
        // state it also writes forceReminder into the model and reports the bell reminder.
        binding.forceReminderSwitch.setOnCheckedChangeListener { button, z -> onForceReminderChecked(binding, viewModel, button, z) }
        // A fresh create (not edit mode and no saved state) takes the default from the
        // key_default_reminder_way preference. Edit mode or a restored activity uses the model's
        // own value.
        binding.forceReminderSwitch.setChecked(
            if (!(viewModel.mIsEditMode || bundle != null)) {
                // Only a stored value of 1 turns the switch on, and a missing key reads as 0.
                val forceRe = BirthdayRemindPrefs.getPreferences(activity).getInt("key_default_reminder_way", 0)
                forceRe == 1
            } else {
                // A null forceReminder gives an unchecked switch.
                viewModel.mEditEventModel.forceReminder != null && viewModel.mEditEventModel.forceReminder == 1
            }
        )
    }

    fun initLocationField(
        bundle: Bundle?,
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        inputManager: InputMethodManager
    ) {
        // On a fresh start only edit mode loads location data, from the event itself. A restored
        // activity reads the values it saved in the bundle.
        if (bundle == null) {
            if (viewModel.mIsEditMode) {
                // Both injection and lookup failures end in a null address, and a null address is
                // not posted, so mAddress keeps its current value.
                val address = runCatching {
                    val bridge = runCatching {
                        KoinInjectorHolder.unwrapLazy(KoinInjectorHolder.inject<LocationBridge>())
                    }.onFailure { Log.e("Injector", "inject has error:" + it.message) }.getOrNull()
                    bridge?.getPoiAddress(viewModel.mEditEventModel.eventsJsonExtensions, "CREATE_EVENT")
                }.getOrNull()
                if (address != null) {
                    viewModel.mAddress.postValue(address)
                }
                // The location text is posted even when no POI address was found.
                viewModel.mEventLocation.postValue(viewModel.mEditEventModel.eventLocation)
            }
        } else {
            // The safe cast gives null for a missing or differently typed entry, and that null is
            // posted, which clears mAddress.
            val address = bundle.getSerializable("ADDRESS_KEY") as? PoiAddress
            viewModel.mAddress.postValue(address)

            // The second saved address, under LOCATION_ADDRESS_KEY, restores mLocationAddress in
            // the same way.
            val locationAddress = bundle.getSerializable("LOCATION_ADDRESS_KEY") as? PoiAddress
            (viewModel.mLocationAddress as MutableLiveData<PoiAddress?>).postValue(locationAddress)
        }

        // Set before the editor-action listener below, which handles the Enter key through
        // IME_NULL.
        binding.etLocation.setIsImeOptions(false)
        binding.etLocation.setCustomContentDescription(activity.getString(R.string.description_agenda_location))
        binding.etLocation.onFocusChangeListener = View.OnFocusChangeListener { view, b -> onLocationFocusChange(view, b) }
        // Enter in the location field hides the keyboard through onLocationEditorAction instead of
        // inserting a line.
        binding.etLocation.setOnEditorActionListener { view, i, keyEvent -> onLocationEditorAction(activity, inputManager, view, i, keyEvent) }
        binding.etLocation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // As with the description, every edit is copied into the model at once.
                viewModel.mEditEventModel.setEventLocation(editable.toString())
                // The same 50-line cap as the description, trimmed one character per pass with
                // type 2 so the location setter is used.
                if (binding.etLocation.lineCount > 50) {
                    limitLineCount(viewModel, binding.etLocation, 2)
                }
            }
        })
        // Replaces the field's filters with a single ByteLengthFilter with a limit of 100, a
        // different filter class from the description's.
        setLocationMaxLength(binding.etLocation, 100)
    }

    fun initEventTime(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventBinding
    ) {
        // The time and reminder views are refreshed before the early return, so they are updated
        // even when the stored times are kept.
        activity.updateTimeAndReminder()
        // When mIsActivityStateChanged is set, the stored times are left untouched and only the
        // refresh above takes effect.
        if (viewModel.mIsActivityStateChanged) {
            return
        }
        // Edit mode re-applies start and then end through the view model, so any end adjustment
        // that onStartTimeChange makes is overwritten by the end value set next.
        if (viewModel.mIsEditMode) {
            viewModel.formatEndTime()
            val calendar = Calendar.getInstance()
            val oldEvent = viewModel.mOldEventModel
            // Instance times of the old event are preferred over those of the edited model when an
            // old event is present.
            calendar.timeInMillis =
                if (oldEvent != null) oldEvent.instanceStart else viewModel.mEditEventModel.instanceStart
            // One Calendar object is reused for both calls. Start is applied first, then the same
            // object is reset to the end time.
            viewModel.onStartTimeChange(calendar)
            val oldEventForEnd = viewModel.mOldEventModel
            calendar.timeInMillis =
                if (oldEventForEnd != null) oldEventForEnd.instanceEnd else viewModel.mEditEventModel.instanceEnd
            viewModel.onEndTimeChange(calendar)
        } else {
            // A null dtend is not treated as unset here, so it takes the second branch.
            val dtend = viewModel.mEditEventModel.dtend
            // An end time of -1 means no end time has been set yet
            val isEndUnset = dtend != null && dtend == -1L
            // An unset end starts from the view model's initial start time.
            if (isEndUnset) {
                viewModel.onStartTimeChange(viewModel.initStartTime())
            }
            if (!isEndUnset) {
                // A Calendar is built in the default time zone from dtend, while the view model is
                // asked to set the begin time (true) and then the end time (false).
                val calendar = Calendar.getInstance(TimeZone.getTimeZone(viewModel.defaultTimeZone))
                calendar.timeInMillis = viewModel.mEditEventModel.dtend
                viewModel.setBeginOrEndTime(true)
                viewModel.setBeginOrEndTime(false)
            }
        }
    }

    fun observeTimeChecked(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        var dialog: BottomDialogFactory? = null
        // Each id emitted by mCheckTextClickID opens one picker. The picker type is 1 for start
        // time, 3 for end time, 2 for end date and 0 for any other id, such as start date. dialog
        // keeps only the most recent picker so that it can be dismissed when the lifecycle scope
        // ends collection.
        viewModel.mCheckTextClickID.onEach { tvId ->
            val type = when (tvId) {
                R.id.tv_start_time -> 1
                R.id.tv_end_time -> 3
                R.id.tv_end_date -> 2
                else -> 0
            }
            // Any allDay value other than 1, including null, uses the date-time picker. Its result
            // goes only to onTimeChanged, without the countdown handling.
            if (viewModel.mEditEventModel.allDay != 1) {
                val picker = DateTimePickerDialog()
                dialog = picker
                picker.show(
                    activity,
                    type,
                    viewModel.mEditEventModel
                ) { c, b ->
                    onTimeChanged(activity, viewModel, binding, tvId, c, b)
                }
            } else {
                // All-day events use the date-only picker. Its result goes through
                // handleTimeSelected, which also updates countdown state for the non-general
                // modes.
                val picker = EventDatePickerDialog()
                dialog = picker
                picker.show(
                    activity,
                    type,
                    viewModel.mEditEventModel
                ) { c, b ->
                    handleTimeSelected(activity, viewModel, binding, tvId, c, b)
                }
            }
        }.launchIn(activity.lifecycleScope).invokeOnCompletion { t ->
            dismissDialogOnError(dialog, t)
        }
    }

    fun setupAnniversaryMode(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // Anniversary mode forces all-day and marks the event with the ANNIVERSARY edit type.
        // isBirthdayOrAnniversary reads this type when choosing the repeat save path.
        viewModel.mEditEventModel.setAllDay(1)
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.ANNIVERSARY.value)
        // Index 2 marks anniversary. handleTimeSelected skips its countdown steps only for 0, and
        // addCardToDesktop stores this index as the card type.
        viewModel.mCurrentSelectedIndex = 2
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_anniversary_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_anniversary_name))

        // The switch is checked only when creating. An edited event keeps its loaded state, and
        // the switch is disabled either way.
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.setEnabled(false)
        binding.tvStartTime.visibility = View.GONE
        binding.tvEndTime.visibility = View.GONE
        setAllDayVisible(binding, false)
        binding.tvBeginTimeTitle.setText(R.string.anniversary_countdown_date_title)
        binding.tvBeginTimeTitle.contentDescription = activity.resources.getString(R.string.anniversary_countdown_date_title)
        binding.llEndTime.setGone()
        binding.lineStartTime.setGone()

        // The repeat row is hidden and the reminder row shown, and the location, description and
        // repeat-time rows are turned off through the view model.
        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)

        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE

        // The requested time is reset before the event type changes and the owning calendar is
        // shown again.
        viewModel.resetRequestTime()
        // This type string selects the anniversary service id in getServiceIdForType when a
        // desktop card is added.
        viewModel.mEventType = "oplus_anniversary_default_calendar"
        viewModel.displayBelongCalendar()
        // A new event starts labelled as countdown. An edited event derives the label and the
        // enabled state from its stored start through updateCountDownState.
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        } else {
            updateCountDownState(viewModel.editEventStartTime, viewModel)
        }

        // Called with the default true, so the card row is shown and not unchecked. The line after
        // it then restores the switch from the remembered anniversary status.
        hideDesktopCardSwitch(activity, viewModel)
        binding.addCardToDesktopSwitch.setChecked(viewModel.anniversarySwitchStatus)
        viewModel.isCountDownType().value = true

        // An existing title on a new event is processed as if the title field had just lost focus.
        val title = viewModel.mEventTitle.value
        if (title != null && title.length > 0 && !viewModel.mIsEditMode) {
            activity.onTitleFocusLost()
        }
        // Attendees are hidden for this mode before the attendee checks and count run.
        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        // Clicks are enabled unless the device is in restricted mode.
        viewModel.clickEnable.value = !CalendarUtils2.isRestrictedMode()

        // false selects the personal-calendar label on export builds.
        updateBelongCalendarTitle(binding, false)
    }

    fun setupBirthdayMode(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // Same sequence as anniversary mode, with the BIRTHDAY edit type and index 1. Here the
        // all-day row is hidden before the switch is checked.
        viewModel.mEditEventModel.setAllDay(1)
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.BIRTHDAY.value)
        viewModel.mCurrentSelectedIndex = 1
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_birthday_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_birthday_name))
        setAllDayVisible(binding, false)

        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.isEnabled = false
        binding.tvStartTime.visibility = View.GONE
        binding.tvEndTime.visibility = View.GONE
        binding.tvBeginTimeTitle.setText(R.string.birthday_title)
        binding.tvBeginTimeTitle.contentDescription = activity.resources.getString(R.string.birthday_title)
        binding.llEndTime.setGone()
        binding.lineStartTime.setGone()

        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)
        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE

        viewModel.resetRequestTime()
        // Selects the birthday service id for a desktop card.
        viewModel.mEventType = "oplus_new_birthday_default_calendar"
        viewModel.displayBelongCalendar()
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        } else {
            updateCountDownState(viewModel.editEventStartTime, viewModel)
        }

        hideDesktopCardSwitch(activity, viewModel)
        // The card switch is restored from the remembered birthday status.
        binding.addCardToDesktopSwitch.setChecked(viewModel.birthdaySwitchStatus)
        viewModel.isCountDownType().value = true

        val title = viewModel.mEventTitle.value
        if (title != null && title.length > 0 && !viewModel.mIsEditMode) {
            activity.onTitleFocusLost()
        }
        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        viewModel.clickEnable.value = !CalendarUtils2.isRestrictedMode()

        updateBelongCalendarTitle(binding, false)
    }

    fun setupCountDownMode(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // Same sequence as the other special modes, with the COUNTDOWN edit type and index 3.
        viewModel.mEditEventModel.setAllDay(1)
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.COUNTDOWN.value)
        viewModel.mCurrentSelectedIndex = 3
        viewModel.mIsTimeZoneVisible.value = false
        viewModel.mIsTimeZoneLineVisible.value = false
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_countdown_event_title_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_countdown_name))
        setAllDayVisible(binding, false)
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.setChecked(true)
        }
        binding.switchAllDay.isEnabled = false
        binding.tvStartTime.visibility = View.GONE
        binding.tvEndTime.visibility = View.GONE
        binding.tvBeginTimeTitle.setText(R.string.anniversary_countdown_date_title)
        binding.tvBeginTimeTitle.contentDescription = activity.resources.getString(R.string.anniversary_countdown_date_title)
        binding.llEndTime.setGone()
        binding.lineStartTime.setGone()

        ScrollAnimationHelper.hideView(binding.llRepeat, true)
        ScrollAnimationHelper.showView(binding.llReminder)
        viewModel.mIsLocationVisible.value = false
        viewModel.mIsDescriptionVisible.value = false
        viewModel.mIsShowRepeatEventTime.value = View.GONE

        viewModel.resetRequestTime()
        // Selects the countdown service id for a desktop card.
        viewModel.mEventType = "oplus_countdown_default_calendar"
        viewModel.displayBelongCalendar()
        // Unlike birthday and anniversary, edit mode here does not call updateCountDownState, so
        // the countdown label and enabled state are left as they were.
        if (!viewModel.mIsEditMode) {
            viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)
        }
        hideDesktopCardSwitch(activity, viewModel)
        // The card switch is restored from the remembered countdown status.
        binding.addCardToDesktopSwitch.setChecked(viewModel.countDownSwitchStatus)
        viewModel.showCountDown.value = View.GONE
        viewModel.isCountDownType().value = true

        val title = viewModel.mEventTitle.value
        if (title != null && title.length > 0 && !viewModel.mIsEditMode) {
            activity.onTitleFocusLost()
        }

        viewModel.mIsShowEventAttendee.value = false
        viewModel.isNeedShowAttendee()
        viewModel.calculateAttendeeNum()
        viewModel.clickEnable.value = !CalendarUtils2.isRestrictedMode()

        updateBelongCalendarTitle(binding, false)
    }

    fun setupGeneralMode(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // General mode sets allDay to 0, so the two time-zone checks below both come out true and
        // the rows are shown.
        viewModel.mEditEventModel.setAllDay(0)
        viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.GENERAL.value)
        // Index 0 marks general mode, which makes handleTimeSelected return right after
        // onTimeChanged.
        viewModel.mCurrentSelectedIndex = 0
        viewModel.mIsTimeZoneVisible.value = viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 1
        viewModel.mIsTimeZoneLineVisible.value = viewModel.mEditEventModel.allDay == null || viewModel.mEditEventModel.allDay != 1
        binding.etEventTitle.setTopHint(activity.getString(R.string.input_agenda_name_hint))
        binding.etEventTitle.setCustomContentDescription(activity.getString(R.string.description_agenda_name))
        binding.tvBeginTimeTitle.setText(R.string.edit_event_from_label)
        binding.tvBeginTimeTitle.contentDescription = activity.resources.getString(R.string.edit_event_from_label)
        // The switch is re-enabled only when creating, so an edited event coming from a special
        // mode keeps it disabled.
        if (!viewModel.mIsEditMode) {
            binding.switchAllDay.isEnabled = true
        }

        binding.llEndTime.setVisible()
        // Time visibility follows the switch's current checked state rather than the model's
        // allDay, which was just set to 0.
        binding.tvStartTime.visibility = if (binding.switchAllDay.isChecked) View.GONE else View.VISIBLE
        binding.tvEndTime.visibility = if (binding.switchAllDay.isChecked) View.GONE else View.VISIBLE
        binding.lineStartTime.setVisible()

        setAllDayVisible(binding, true)

        ScrollAnimationHelper.showView(binding.llRepeat)
        ScrollAnimationHelper.showView(binding.llReminder)
        // Location is shown in restricted mode, or when map ability exists.
        viewModel.mIsLocationVisible.value =
            CalendarUtils2.isRestrictedMode() || viewModel.mHasMapAbility
        viewModel.mIsDescriptionVisible.value = true

        // This type string is not one of the three in getServiceIdForType, so a card service id
        // for it is empty.
        viewModel.mEventType = "local account"
        viewModel.displayBelongCalendar()
        viewModel.initGeneralStartAndEndTime()

        // false hides the card row, and hideDesktopCardSwitch then unchecks the switch, so
        // finishing a general event adds no desktop card.
        hideDesktopCardSwitch(activity, viewModel, false)
        viewModel.isCountDownType().value = true
        viewModel.currentCountDownType.value = CustomBaseApplication.getAppContext().getString(R.string.countdown)

        // Unlike the special modes, this runs in edit mode too. A non-empty title is replaced in
        // the field by EventDateHelper.firstSegment of it.
        val title = viewModel.mEventTitle.value
        if (title != null && title.length > 0) {
            val tmp = EventDateHelper.firstSegment(title)
            binding.etEventTitle.setText(tmp)
        }

        viewModel.calculateAttendeeNum()
        // The special modes set clickEnable directly. General mode calls isClickEnable() on the
        // view model instead.
        viewModel.isClickEnable()

        // true selects the app label on export builds.
        updateBelongCalendarTitle(binding, true)
    }

    fun observeAlertEnable(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // Both observers recolour the same title view. Each checks the changed value b1 and the
        // current value of the other LiveData, so the title is dark only while brivaVikEnable
        // and reminderEnable are both true, and grey otherwise.
        model.brivaVikEnable.observe(activity, Observer { b1 -> updateReminderTextColor(model, binding, activity, b1) })
        model.reminderEnable.observe(activity, Observer { b1 -> updateBrivaVikTextColor(model, binding, activity, b1) })
        // Only a true value rebuilds the force-reminder switch.
        model.mUpdateForceReminderDisable.observe(activity, Observer { b -> refreshForceReminder(activity, b) })
    }

    fun observeViewModel(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {
        // Each observer is bound to the activity's lifecycle, so LiveData can deliver the current
        // value as soon as the activity is active. The true/false guards in the handlers keep a
        // stored false from acting.
        viewModel.mIsShowDialogWithLoginMsg.observe(
            activity,
            Observer { b -> onLoginDialogRequested(activity, b) })
        viewModel.mIsShowSimpleRepeatEventDialog.observe(
            activity, Observer { b ->
                onSimpleRepeatDialogRequested(activity, viewModel, b)
            })
        viewModel.mIsShowModifyAllRepeatEventDialog.observe(
            activity,
            Observer { b -> onModifyAllRepeatDialogRequested(activity, viewModel, b) })
        viewModel.mIsShowLoadingDialog.observe(
            activity,
            Observer { b -> showLoading(activity, b) })
        viewModel.mIsFinishActivity.observe(
            activity, Observer { b ->
                onFinishActivityRequested(activity, viewModel, binding, b)
            })
        viewModel.mClearNameEditViewFocus.observe(
            activity,
            Observer { b -> clearNameFocus(binding, b) })
        viewModel.mIsLocationVisible.observe(
            activity, Observer { b -> updateLocationVisibility(viewModel, b) })
        observeAlertEnable(activity, viewModel, binding)
    }

    fun updateBelongCalendarTitle(binding: ActivityCreateEventContentBinding, z: Boolean) {
        // Outside export builds the flag is ignored and the same class title is shown for every
        // mode.
        if (CalendarUtils2.isExportVersion()) {
            if (z) {
                binding.tvBelongCalendarTitle.text = OPlusCalendarApplication.getApplication().getString(R.string.app_label)
            } else {
                binding.tvBelongCalendarTitle.text = OPlusCalendarApplication.getApplication().getString(R.string.personal_calendar)
            }
        } else {
            binding.tvBelongCalendarTitle.text = OPlusCalendarApplication.getApplication().getString(R.string.calendar_class)
        }
    }

    fun onBeforeFinish(activity: CreateEventActivity, model: CreateEventViewModel) {

    }

    fun setAllDayVisible(binding: ActivityCreateEventContentBinding, b: Boolean) {
        // Shows or hides the all-day switch together with its divider line.
        if (b) {
            ScrollAnimationHelper.showView(binding.switchAllDay)
            binding.lineAlldaySwitch.setVisible()
        } else {
            ScrollAnimationHelper.hideView(binding.switchAllDay, true)
            binding.lineAlldaySwitch.setGone()
        }
    }

    fun updateCountDownState(l: Long, model: CreateEventViewModel) {
        // A start strictly after the current time resets the label to countdown and sets the
        // enabled flag to false. A start now or in the past sets it to true. For example, a start
        // one day ahead (now + 86,400,000 ms) gives the countdown label with enabled = false.
        if (l > System.currentTimeMillis()) {
            model.currentCountDownType.value = OPlusCalendarApplication.getApplication()
                .getString(R.string.countdown)
            model.isCountDownEnabled().value = false
        } else {
            model.isCountDownEnabled().value = true
        }
    }

    fun setLocationMaxLength(editText: EditText, i: Int) {
        // Assigning the filters array replaces any filters the field already had.
        editText.filters = arrayOf<InputFilter>(
            ByteLengthFilter(i)
        )
    }

    fun limitLineCount(viewModel: CreateEventViewModel, editText: EditText, type: Int) {
        // The line count is read from the current layout and re-checked here, so a call when 50 or
        // fewer lines are shown does nothing.
        val totalLineCount = editText.lineCount
        val editable : Editable = editText.text
        // Empty text is skipped, so delete never gets a negative start index.
        if (totalLineCount > 50 && !TextUtils.isEmpty(editable)) {
            // Removes exactly one trailing character per call. The text watchers call this again
            // after each change until the text fits.
            editable.delete(editable.length - 1, editable.length)
            // The type picks which model field receives the trimmed text: 1 is the title, 2 the
            // location and 3 the description. Any other value leaves the model as it is.
            when (type) {
                1 -> viewModel.mEditEventModel.setTitle(editable.toString())
                2 -> viewModel.mEditEventModel.setEventLocation(editable.toString())
                3 -> viewModel.mEditEventModel.setDescription(editable.toString())
                else -> {}
            }
        }
    }

    fun setDescriptionMaxLength(editText: EditText, i: Int) {
        // Description length is limited by ByteLengthFilter2, while location uses
        // ByteLengthFilter.
        editText.filters = arrayOf<InputFilter>(
            ByteLengthFilter2(i)
        )
    }

    fun handleTimeSelected(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        i: Int,
        calendar: Calendar,
        z: Boolean
    ) {
        // The time is applied first, and general mode (index 0) stops there.
        onTimeChanged(activity, model, binding, i, calendar, z)
        if (model.mCurrentSelectedIndex == 0) {
            return
        }
        // In edit mode the picked time is also stored as editEventStartTime, the value that the
        // setup*Mode functions pass to updateCountDownState later.
        if (model.mIsEditMode) {
            model.editEventStartTime = calendar.timeInMillis
            updateCountDownState(model.editEventStartTime, model)
        } else {
            updateCountDownState(calendar.timeInMillis, model)
        }
        // Clearing focus and then calling onTitleFocusLost reprocesses the title against the new
        // date.
        binding.etEventTitle.clearFocus()
        activity.onTitleFocusLost()
    }

    fun onTimeChanged(
        activity: CreateEventActivity,
        model: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding,
        tvId: Int,
        calendar: Calendar,
        z: Boolean
    ) {
        // Lunar state is updated first. It may reset the repeat rule and refresh the time views
        // before the new time is applied.
        updateLunarStateFor(activity, model, z)
        // Only the two start ids change the start. Any other id, such as end time or end date, is
        // applied as the end.
        if (tvId == R.id.tv_start_date || tvId == R.id.tv_start_time) {
            // While NLP is open, a manual start change marks the parsed result invalid and removes
            // the title spans.
            if (activity.isNlpOpen()) {
                model.setNlpValid(false)
                activity.clearTitleSpans()
            }
            model.onStartTimeChange(calendar)
        } else {
            model.onEndTimeChange(calendar)
        }
    }

    fun addCardToDesktop(activity: CreateEventActivity, model: CreateEventViewModel, z: Boolean) {
        try {
            // The card is marked as counting down only when the current countdown label equals the
            // countdown string.
            val isCardOpen = model.currentCountDownType.value == CustomBaseApplication.getAppContext().getString(R.string.countdown)
            // The service id comes from the mode's event type, and types outside the three special
            // ones give an empty id.
            val id = getServiceIdForType(model.mEventType)
            // The card row is inserted on the IO dispatcher in the view model's scope. The home
            // and tray activities below are started without waiting for the insert.
            model.viewModelScope.launch(Dispatchers.IO) {
                val card = CarEventCardProvider.getSeedlingCard()
                // When no card is returned, nothing is inserted, but the home and tray activities
                // are still started.
                card?.let {
                    val carCountDown = CardCountDownEntity(
                        serviceId = it.serviceId,
                        cardIndex = card.cardIndex,
                        eventId = model.mEditEventModel.id,
                        title = model.mEditEventModel.title.orEmpty(),
                        dtStart = model.mEditEventModel.dtstart.toLong(),
                        isLunar = model.mEditEventModel.isLunar,
                        isLocal = z,
                        type = model.mCurrentSelectedIndex,
                        modifyTime = System.currentTimeMillis(),
                        seedlingCardId = card.seedlingCardId,
                        countDown = isCardOpen,
                        background = "BACKGROUND_BLUE",
                        style = "STYLE_DEFAULT",
                        isContacts = false
                    )
                    CalendarLog.i("CreateEventActivity", " dealAddCardToDesktop insert countdown card")
                    // The entity takes the event id, title, start, lunar flag and mode index from
                    // mEditEventModel and the view model, together with fixed background and style
                    // names.
                    CardCountdownDatabase.getInstance(activity).cardDao().insert(carCountDown)
                }
            }

            // These extras tell EventCardTrayActivity the entry type, countdown flag, service id
            // and event id.
            val bundle = Bundle()
            bundle.putString("card_entry_type", "app_entry_type")
            bundle.putBoolean("card_event_order", isCardOpen)
            bundle.putString("card_service_id", id)
            bundle.putLong("card_event_id", model.mEditEventModel.id)
            // The home intent is first in the array, so it sits below the tray activity in the
            // started stack.
            val homeIntent = Intent("android.intent.action.MAIN")
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            homeIntent.addCategory("android.intent.category.HOME")
            val intent = Intent(activity, EventCardTrayActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Both intents are started together, so the tray opens on top of the home screen.
            activity.startActivities(arrayOf(homeIntent, intent))
        } catch (t: Throwable) {
            // The catch covers the launch call and the intent start. The coroutine body runs later
            // and is outside this try.
            CalendarLog.i("CreateEventActivity", "dealAddCardToDesktop error:$t")
            // On failure the event details are opened instead, except for launches from shortcuts
            // or the events widget.
            if (!(model.mIsFromShortcuts || model.mIsFromEventsWidget)) {
                openEventInfo(activity, model)
            }
        }
    }

    fun openEventInfo(activity: Activity, viewModel: CreateEventViewModel) {
        val intent = Intent("android.intent.action.VIEW")
        // Local accounts start from the CalendarContractOPlus content URI and others from the
        // platform CalendarContract URI. The result is then passed through isLocalCalendarUri to
        // choose the events URI that receives the event id.
        var uri =
            if (OPlusCalendarCustomization.Accounts.isLocalAccount(viewModel.mEditEventModel.calendarAccountName, viewModel.mEditEventModel.calendarAccountType)) CalendarContractOPlus.CONTENT_URI else CalendarContract.CONTENT_URI
        uri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    uri, true
                )
            ), viewModel.mEditEventModel.id
        )
        intent.data = uri
        intent.setClass(activity, EventInfoActivity::class.java)
        intent.putExtra("beginTime", viewModel.mEditEventModel.instanceStart)
        intent.putExtra("endTime", viewModel.mEditEventModel.instanceEnd)
        intent.putExtra("enterAgendaDetailFromSourceType", 0)
        intent.putExtra("enterEventDetailFromCreate", true)
        val application: Application = OPlusCalendarApplication.getApplication()
        // && binds tighter than ||, so the flexible launch needs a large screen and either
        // fromType 1 with the month_time_line menu, or fromType 3.
        if (DeviceHelper.isLargeScreen(application) && (
                    viewModel.fromType == 1 && CalendarPreferences.getInstance().mouthMenuSelectedType == "month_time_line" || viewModel.fromType == 3
                )
        ) {
            CalendarLog.d("startEventInfoActivity folded")
            intent.putExtra("is_from_tablet_opt", true)
            // The large-screen path marks the intent with is_from_tablet_opt and starts it with
            // the flexible bundle from EventInfoViewHelper.
            activity.startActivity(intent, EventInfoViewHelper.createFlexibleBundle())
        } else {
            CalendarLog.d("startEventInfoActivity")
            // Every other case goes through startFlexibleActivity, imported here as
            // startActivityCompat.
            activity.startActivityCompat(activity, intent, true)
        }
    }

    fun setupIntercept(
        activity: CreateEventActivity,
        viewModel: CreateEventViewModel,
        binding: ActivityCreateEventContentBinding
    ) {

    }

    fun updateLunarStateFor(activity: CreateEventActivity, viewModel: CreateEventViewModel, z: Boolean) {
        // An unchanged lunar flag returns at once, so the repeat data and edit type are not
        // touched.
        if (viewModel.mEditEventModel.isLunar == z) {
            return
        }

        // Switching to lunar while repeat type 6 or 4 is chosen replaces the repeat data with a
        // new RepeatData, and its hint and rule overwrite the model's rrule.
        if (z && (viewModel.mRepeatData.choseRepeatType == 6 || viewModel.mRepeatData.choseRepeatType == 4)) {
            viewModel.mRepeatData = RepeatData()
            viewModel.mRepeatString.value = viewModel.mRepeatData.getRepeatHint(activity)
            viewModel.mEditEventModel.rrule = (viewModel.mRepeatData.getRuleStr(activity))
        }
        // The model flag is set before the edit type is checked, and the checks below read the
        // type from the model.
        viewModel.mEditEventModel.setIsLunar(z)
        val type: Int? = viewModel.mEditEventModel.hasExtendedProperties
        // Turning lunar on converts GENERAL or 0 to LUNAR_GENERAL. Turning it off converts only
        // LUNAR_GENERAL back, so birthday, anniversary and countdown types are left as they are in
        // both directions.
        if (z) {
            if (type == EventEntity.EditType.GENERAL.value || type == 0) {
                viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.LUNAR_GENERAL.value)
            }
        } else {
            if (type == EventEntity.EditType.LUNAR_GENERAL.value) {
                viewModel.mEditEventModel.setHasExtendedProperties(EventEntity.EditType.GENERAL.value)
            }
        }
        // Runs after the possible replacement above, so a new RepeatData also receives the lunar
        // flag.
        viewModel.mRepeatData.setIsLunar(z)
        // The time and reminder views are refreshed last, after the model and repeat data carry
        // the new lunar state.
        activity.updateTimeAndReminder()
    }
}
