/*
 * Runs the panel for editing a calendar category. It is a bottom-sheet fragment that inflates its
 * binding into the panel's content view and wires the name field, remarks field, color selector
 * and toolbar actions to CalendarEditViewModel. The view model holds the shared state: it takes
 * the fragment arguments and the color and remark edits, and it decides save, delete and finish.
 * The fragment turns the view model's LiveData events into dialogs, snackbars, keyboard changes
 * and activity results. initView must run first, because every other method reads the binding it
 * inflates.
 */
package com.coloros.calendar.app.calendar.editcalendar

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.calendar.agenda.AllEventActivity
import com.android.calendar.oppo.utils.ByteLengthFilter
import com.android.calendar.oppo.utils.ByteLengthFilter2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentEditCalendarBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setInsetsListener
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.calendar.R
import log.Logger2
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import toast.ToastHelper

class EditCalendarFragment : COUIPanelFragment() {
   /**
    * Milliseconds showKeyBoard waits after requesting focus on the name field before it opens the
    * soft keyboard.
    */
   private val KEY_BOARD_DELAY = 100L
   private val TAG = "EditCalendarActivity"
   /**
    * Upper bound on the description's laid-out line count, enforced by checkMaxLine.
    */
   private val MAX_DESCRIBE_LINES = 50
   private val CLICK_INTERVAL_TIME = 2000
   /**
    * Stays null until initToolbar inflates the menu. initView calls initToolbar before it
    * registers the mSaveEnabled observer, so setSaveItemEnabled does not dereference null.
    */
   private var mSaveItem: MenuItem? = null
   lateinit var binding : FragmentEditCalendarBinding
   /**
    * Byte limits handed to the input filters of the name field (30) and the remarks field (500).
    */
   private val MAX_LENGTH_NAME = 30
   private val MAX_LENGTH_DESCRIBE = 500

   /**
    * Time of the last drag that showed the pull-down toast. A second drag within 2000 ms of it
    * closes the activity.
    */
   private var mLastDragTime: Long = 0

   /**
    * Time of the last back-key release that showed the back toast and consumed the key.
    */
   private var mLastClickBackKeyTime: Long = 0

   /**
    * Created on first access and scoped to this fragment through ViewModelProvider(this), so it
    * outlives configuration changes that keep the fragment.
    */
   private val viewModel by lazy {
      ViewModelProvider(this).get(CalendarEditViewModel::class.java)
   }

   /**
    * Driven by the mSetMaxLine observer and does nothing when the emitted flag is false. If the
    * description lays out to more than MAX_DESCRIBE_LINES lines, only its last character is
    * dropped and the cursor moves to the end. For example, text spanning 51 lines loses one
    * character per call.
    */
   private fun checkMaxLine(check: Boolean) {
      if (!check) {
         return
      }
      val line = binding.cetCalendarDescribe.lineCount
      val text = binding.cetCalendarDescribe.text.toString()
      if (line > MAX_DESCRIBE_LINES && !TextUtils.isEmpty(text)) {
         val s = text.substring(0, text.length - 1)
         binding.cetCalendarDescribe.setText(s)
         binding.cetCalendarDescribe.setSelection(binding.cetCalendarDescribe.text!!.length)
      }
   }

   /**
    * Opens AllEventActivity for the loaded calendar. It passes the entity as a Parcelable under
    * all_agenda and forwards this fragment's page_type argument, or 0 when it is absent. The
    * statistics event is recorded even when no entity is loaded, but then nothing opens.
    */
   private fun gotoCalendarAgenda() {
      EventReporter.recordEventWithoutParams(
         CustomBaseApplication.getApplication(),
         "2001442",
         "200144201"
      )
      val calendarOrm = viewModel.calendarEntity.value
      if (calendarOrm != null) {
         Logger2.log(
            TAG,
            "gotoCalendarAgenda : calendarId = " + calendarOrm!!.id + " accountName = " + calendarOrm!!.accountName
         )
         val pageType = arguments?.getInt("page_type", 0) ?: 0
         val intent = Intent(context, AllEventActivity::class.java)
         intent.putExtra("all_agenda", calendarOrm as Parcelable?)
         intent.putExtra("page_type", pageType)
         startActivity(intent)
         DataReport.reportTypeClick(calendarOrm.calendarDisplayName)
      }
   }


   /**
    * Hides the soft keyboard for whichever of the two text fields has focus. It is called when the
    * color selector hides and when the view model's hideKeyboard fires.
    */
   private fun hideKeyBoard() {
      if (binding.etCalendarName!!.isFocused) {
         com.coloros.calendar.utils.CommonUtils.hideSoftKeyboard(
            binding.etCalendarName,
            null
         )
      }

      if (binding.cetCalendarDescribe!!.isFocused) {
         com.coloros.calendar.utils.CommonUtils.hideSoftKeyboard(
            binding.cetCalendarDescribe,
            null
         )
      }
   }

   /**
    * When contentView has a child, phones that are not unfolded clear the child's left and right
    * padding and keep its top and bottom. Tablets and unfolded screens get padding from
    * ViewPaddingUtils instead. This runs at init and again on each configuration change.
    */
   private fun initContentPadding() {

      if (binding.contentView.childCount > 0) {
         val contentChildView: View = binding.contentView.getChildAt(0)
         if (!CommonUtils.isTablet() && !requireActivity().run { CommonUtils.isScreenRealUnfold(this) }) {
            contentChildView.setPadding(
               0,
               contentChildView.paddingTop,
               0,
               contentChildView.paddingBottom
            )
         } else {
            ViewPaddingUtils.setHorizontalPadding(
               contentChildView,
               1
            )
         }
      }


   }

   /**
    * Sets up the panel toolbar with zero vertical margins, a centered edit title and the floating
    * menu's cancel and save items.
    */
   private fun initToolbar() {
      toolbar.let {
         val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
         marginLayoutParams.topMargin = 0
         marginLayoutParams.bottomMargin = 0
         it.setVisible()
         it.title = it.context.getString(R.string.edit_category)
         it.setIsTitleCenterStyle(true)
         it.inflateMenu(R.menu.fragment_color_floating_menu)
         val menuItem = it.menu.findItem(R.id.cancel)
         menuItem.isEnabled = true

         // Cancel asks the view model to resume the calendar and then finishes the host activity.
         // Returning true marks the click as handled.
         menuItem.setOnMenuItemClickListener {
            viewModel.resumeCalendarWhenCancel()
            (activity as? EditCalendarActivity)?.finish()
            true
         }
         mSaveItem = it.menu.findItem(R.id.save)
         mSaveItem!!.setOnMenuItemClickListener {
            showEditNotifyDialog()
            true
         }

      }


   }

   /**
    * On each inset dispatch to rootView, the panel content view found by contentResId has all its
    * padding cleared. The insets are then applied to rootView and returned as they were received.
    */
   private fun initWindowInsertListener(panelView: View) {
      binding.rootView.setOnApplyWindowInsetsListener  { v, insets ->
         panelView.findViewById<View>(contentResId)?.apply {
            setPadding(0, 0, 0, 0)
         }
         v.onApplyWindowInsets(insets)
         return@setOnApplyWindowInsetsListener insets
      }
   }

   private fun setSaveItemEnabled(enabled: Boolean) {
      mSaveItem!!.isEnabled = enabled
   }

   /**
    * 设置各个view的具体逻辑
    */
   private fun setView() {
      // Must run before the color lookup below, which reads calendarEntity.value right away.
      viewModel.setData(arguments)
      // Posted so the height is measured first. The minimum height is then pinned one pixel above
      // the first laid-out height, so later content changes cannot shrink the area below it.
      binding.llContent.post {
         binding.llContent.minimumHeight = binding.llContent.height + 1
      }

      binding.etCalendarName.filters = arrayOf<InputFilter>(ByteLengthFilter(MAX_LENGTH_NAME))
      binding.cetCalendarDescribe.filters =
         arrayOf<InputFilter>(ByteLengthFilter2(MAX_LENGTH_DESCRIBE))
      binding.cetCalendarDescribe.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
         if (hasFocus) {
            DataReport.reportAddRemarkClick(
               CustomBaseApplication.getApplication(),
               "1"
            )
         }
      }
      binding.selectColor.setOnHideListener {
         hideKeyBoard()
      }
      binding.selectColor.setOnChangedColorListener {
         viewModel.setColor(binding.selectColor.currentColor)
      }
      // resetProgress is posted so it runs after the color view is laid out.
      binding.selectColor.post {
         binding.selectColor.resetProgress()
      }

      // Selects the swatch that matches the stored color, or index 0 when there is no entity or no
      // color. onViewStateRestored repeats the same rule.
      val currentCalendarOrm = viewModel.calendarEntity.value
      val calendarColor = currentCalendarOrm?.calendarColor
      if (calendarColor != null) {
         val colorIndex = binding.selectColor.indexOfColor(calendarColor)
         binding.selectColor.selectIndex(colorIndex)
      }else {
         binding.selectColor.selectIndex(0);
      }

      // Personal-profile calendars get a locked color selector and a disabled save item. A later
      // mSaveEnabled emission can still change the save state.
      currentCalendarOrm?.let {
         binding.selectColor.colorCanChange = !currentCalendarOrm.isPersonalProfileData()
        mSaveItem?.isEnabled = !currentCalendarOrm.isPersonalProfileData()
      }

      // The first drag shows a toast and records the time. A drag within 2000 ms of it finishes
      // the activity. For example, a toast at t=0 and a drag at 1500 ms closes the panel, while a
      // drag at 2500 ms shows the toast again.
      setPanelDragListener {
         val currentTime = System.currentTimeMillis()
         if (currentTime - mLastDragTime > 2000) {
            ToastHelper.showToast(R.string.panel_pull_down_toast)
            mLastDragTime = currentTime
         }else {
            (activity as? EditCalendarActivity)?.finish()
         }
         true
      }

      // Only back-key releases count. A release more than 2000 ms after the last toast shows the
      // toast and consumes the key. A second release within 2000 ms returns false, so the dialog's
      // own back handling runs.
      setDialogOnKeyListener {  _,  keyCode,  event ->
         if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
         ) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - mLastClickBackKeyTime > 2000) {
               ToastHelper.showToast(R.string.panel_back_toast)
               mLastClickBackKeyTime = currentTime;
               return@setDialogOnKeyListener true
            }
         }
         false
      }

      // The owner here is the fragment itself, not viewLifecycleOwner. Each new entity value
      // replaces the remarks text with the entity's remarks.
      viewModel.calendarEntity.observe(this) {
         binding.cetCalendarDescribe?.setText(it.remarks)
      }

      binding.cetCalendarDescribe?.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
         ) {
            // Every change forwards the full remarks text to the view model, including changes
            // made by setText from the observers.
            viewModel.reMarkChangedCommand.execute(s.toString())
         }

         override fun afterTextChanged(s: Editable?) {
         }
      })
      binding.btnAllEvent?.setOnClickDelay {
         gotoCalendarAgenda()
      }
      binding.btnDeleteCalendar?.setOnClickDelay {
         showDeleteCalendarClassifyDialog()
      }
   }

   /**
    * The dialog is shown only while an entity is loaded. Confirming vibrates when the device
    * supports the linear motor and haptic feedback is enabled, then calls viewModel.delete.
    * Cancelling only logs.
    */
   private fun showDeleteCalendarClassifyDialog() {
      if (viewModel.calendarEntity.value != null) {
         val builder = COUIAlertDialogBuilder(requireActivity(), R.style.COUIAlertDialog_Bottom)
            .setTitle(getString(R.string.delete_classify_warning_title))
            .setMessage(getString(R.string.delete_classify_warning_content))
            .setNeutralButton(
               resources.getString(R.string.delete)
            ) { dialog, which ->
               if (CalendarSettings.isLinearmotorSupported(OPlusCalendarApplication.getApplicationInstance())
                  && CalendarSettings.isHapticFeedbackEnabled(OPlusCalendarApplication.getApplicationInstance())
               ) {
                  CalendarSettings.vibrate(OPlusCalendarApplication.getApplicationInstance());
               }

               viewModel.delete()
            }
            .setNegativeButton(
               R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                  Logger2.log(TAG, "quit account cancel")
               }
            )
         builder.create().apply {
            show()
         }
      }

   }


   /**
    * Saves straight away with no dialog when an entity is loaded. Otherwise it only logs.
    */
   private fun showEditNotifyDialog() {
      if (viewModel.calendarEntity.value != null) {
         viewModel.saveCalendar()
      } else {
         Logger2.log(TAG, "calendar entity is null!")
      }
   }

   private fun showKeyBoard() {
      binding.etCalendarName.requestFocus()
      binding.etCalendarName.postDelayed(
         {
            com.coloros.calendar.utils.CommonUtils.showSoftKeyboard(binding.etCalendarName)
         },
         KEY_BOARD_DELAY
      )
   }

   
   /**
    * The order matters here. The toolbar comes first so mSaveItem exists for the observers. The
    * binding is inflated into the panel's contentView before any method touches it, and setView
    * runs before the observers are registered. The panel's drag layout is hidden.
    */
   override fun initView(panelView: View?) {
      super.initView(panelView)
      initToolbar()
      (panelView as? COUIPanelContentLayout)?.drawLayout.setGone()
      binding = FragmentEditCalendarBinding.inflate(layoutInflater, contentView as? ViewGroup, true)
      initContentPadding()
      binding.lifecycleOwner = viewLifecycleOwner
      binding.viewModel = viewModel
      setView()
      requireActivity().setInsetsListener(binding.rootView)
      registorUIChangeLiveDataCallBack()
      binding.selectColor.applyColors()


      // The checker reports true when the event's raw screen point lies inside the given rect.
      binding.contentView.setConflictChecker { event, rect ->
         return@setConflictChecker rect.contains(event.rawX.toInt(), event.rawY.toInt())
      }
      panelView?.run {
         initWindowInsertListener(this)
      }
   }

   override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
      initContentPadding()
   }

   /**
    * Reapplies the color selection after the view restores its saved state, so the selector
    * matches the entity's color, or index 0 when there is none.
    */
   override fun onViewStateRestored(savedInstanceState: Bundle?) {
      super.onViewStateRestored(savedInstanceState)
      val currentCalendarOrm = viewModel.calendarEntity.value
      val calendarColor = currentCalendarOrm?.calendarColor
      if (calendarColor != null) {
         val colorIndex = binding.selectColor.indexOfColor(calendarColor)
         binding.selectColor.selectIndex(colorIndex)
      }else {
         binding.selectColor.selectIndex(0);
      }
   }

   /**
    * Turns view-model UI events into snackbars, dialogs and activity finishing, all bound to
    * viewLifecycleOwner, then registers the view-state observers.
    */
   fun registorUIChangeLiveDataCallBack() {
      viewModel.ue.operationErrorEvent
         .observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { message ->
               CommonDialogView.showCloudLoadFailureSnackBarForView(view, message)
            }
         )

      viewModel.ue.messageLoadErrorEvent.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer { message ->
            CommonDialogView.showCloudLoadFailureSnackBar(activity as? OBaseActivity<*, *>, message)
         }
      )
      viewModel.ue.cloudSwitchOffEvent
         .observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
               // A null payload opens the generic open-cloud dialog. Any other payload is passed
               // to the confirmation dialog.
               if (it == null) {
                  CommonDialogView.showOpenCloudServerDialog(context)
               } else {
                  CommonDialogView.showCloudOpenConfirmationDialog(context, it)
               }
            }
         )

      viewModel.ue.doubleCheckDialogEvent
         .observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { it ->
               CommonDialogView.showCommonDialog(context, it)
            }
         )

      viewModel.ue.twoBtnChooseDialogEvent.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            CommonDialogView.showCommonDialog2(context, it)
         }
      )

      // Ends the host activity with RESULT_OK.
      viewModel.ue.finishEvent.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            (activity as? EditCalendarActivity)?.apply {
               setResult(Activity.RESULT_OK)
               finish()
            }
         }
      )
      registorViewChangeLiveDataCallBack()
   }


   /**
    * Binds view-model state to the views: save enablement, description trimming, the name text and
    * keyboard hiding, followed by delete handling.
    */
   fun registorViewChangeLiveDataCallBack() {
      viewModel.mSaveEnabled.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            setSaveItemEnabled(it)
         }
      )
      viewModel.mSetMaxLine.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            checkMaxLine(it)
         }
      )
      viewModel.calendarEntity.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            // The shown name comes from CalendarUtils, using the account and display names. The
            // work-version flag is passed as true only for work builds with data that is not
            // personal-profile data.
            binding.etCalendarName.setText(
               CalendarUtils.getCalendarDisplayName(
                  CustomBaseApplication.getApplication(), it.accountName,
                  it.accountType, it.calendarDisplayName,
                  CalendarPreferences.getInstance().isWorkVersion && !it.isPersonalProfileData, false
               )
            )
         }
      )
      viewModel.hideKeyboard.observe(
         viewLifecycleOwner,
         androidx.lifecycle.Observer {
            hideKeyBoard()
         }
      )
      // The owner here is the fragment itself. On true, the calendar's subscribeUrl, or an empty
      // string when it is null, is posted on the tag_delete_url_calendar bus channel, and the
      // activity finishes with RESULT_OK. The flag is then reset to null so a redelivered value
      // does not repeat this.
      viewModel.mDeleteAndBack?.observe(
         this,
         androidx.lifecycle.Observer {
            if (it == true) {
               (activity as? EditCalendarActivity)?.apply {
                  val url = LiveDataBus.get().with(
                     "tag_delete_url_calendar",
                     String::class.java
                  )

                  if (url != null) {
                     url!!.postValue(this@EditCalendarFragment.viewModel.calendarEntity.value?.subscribeUrl ?: "")
                  }
                  setResult(Activity.RESULT_OK)
                  finish()
                  this@EditCalendarFragment.viewModel.mDeleteAndBack.postValue(null)
               }
            }
         }
      )
   }

   /**
    * Finishes the fragment's host activity on any broadcast. fragment must be assigned before the
    * first onReceive, or the lateinit access throws.
    */
   class LocalBroadcastReceiver : BroadcastReceiver() {
      lateinit var fragment: EditCalendarFragment
      override fun onReceive(context: Context, intent: Intent) {
         fragment.run {
            (activity as? EditCalendarActivity)?.finish()
         }
      }
   }
   companion object {

   }
}
