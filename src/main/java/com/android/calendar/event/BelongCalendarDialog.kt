/*
 * Shows a bottom-positioned dialog listing calendars and reports the one the user picks. All the
 * work happens during construction. The content view is inflated and a CalendarNameAdapter is
 * attached to its recycler view. A BelongCalendarViewModel then receives the bundle as intent
 * extras, and each list it publishes fills the adapter and is shown in a non-cancelable dialog.
 */
package com.android.calendar.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarItem
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarViewModel
import com.coloros.calendar.app.event.belongcalendar.CalendarNameAdapter
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import repository.CalendarRepository as CalendarRepository2

@SuppressLint("MissingInflatedId")
class BelongCalendarDialog(private val context: Context, private val lifecycleOwner: LifecycleOwner,
                           private val bundle: Bundle, selectCallBack: (calendarEntity: CalendarEntity) -> Unit) {

    private var adapter: CalendarNameAdapter? = null
    private var viewModel: BelongCalendarViewModel? = null
    private var dialog: AlertDialog? = null
    private var recyclerView: COUIRecyclerView? = null

    init {
        val belongCalendarView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_view, null, false)
        recyclerView = belongCalendarView.findViewById(R.id.exp_recycler_view)
        adapter = CalendarNameAdapter(context)
        adapter?.setOnItemClickListener { calendarModel, _ ->
            if(calendarModel.isSelected() && viewModel?.selectCreateNewCalendar != true) { // 不允许新建日历时直接关闭对话框
                dialog?.dismiss()
            } else {
                //选中Item效果
                adapter!!.markSelected(calendarModel)
                selectCallBack(calendarModel.calendar)
                dialog?.dismiss()
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // This runs last, so the recycler view and the click listener are ready before any list
        // reaches showDialog.
        initViewModel(lifecycleOwner, bundle, belongCalendarView)
    }

    private fun showDialog(belongCalendarView: View, list: ArrayList<BelongCalendarItem>) {
        adapter?.setItems(list)
        //系统选择日历样式页面
        val builder: COUIAlertDialogBuilder = COUIAlertDialogBuilder(context)
        //设置窗口样式
        val orientationLayout = BottomDialogFactory.getWindowGravity(context)
        builder.setWindowGravity(orientationLayout)
        builder.setTitle(R.string.app_label)
                .setView(belongCalendarView)
                .setNegativeButton(R.string.notification_permission_cancel, null)
                .setCancelable(false)

        // The negative button has no listener, so it only closes the dialog. setCancelable(false)
        // stops back presses and outside taps from closing it.
        dialog = builder.create()
        dialog?.show()
    }

    private fun initViewModel(lifecycleOwner: LifecycleOwner, saveBundle: Bundle,
                              belongCalendarView: View) {
        viewModel = BelongCalendarViewModel(OPlusCalendarApplication.getApplicationInstance(),
            CalendarRepository2.getInstance())
        // Each list emitted while the owner is active goes to showDialog, which fills the adapter
        // and then builds and shows a dialog.
        viewModel?.mEventRefreshList?.observe(lifecycleOwner) { arrayList ->
            showDialog(belongCalendarView, arrayList)
        }
        val intent = Intent().apply {
            putExtras(saveBundle)
        }
        // The bundle reaches the view model only as extras of an otherwise empty Intent.
        viewModel?.initData(intent)
    }
}
