/*
 * Asks which calendar widgets to show with two checkboxes, each of which can also be toggled by
 * tapping its image. setChecks applies the given states and shows the dialog; onConfirm dismisses
 * it and reports both states to the ResultListener.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.oplus.calendar.R

class WidgetAddDialog(private val context: Context,private val listener: ResultListener):
    BaseBottomSheetDialogFactory(), View.OnClickListener {
    private var monthBox: AppCompatCheckBox? = null
    private var eventsBox: AppCompatCheckBox? = null
    private var monthImage: ImageView? = null
    private var eventsImage: ImageView? = null

    init {
        initialize(
            context, false,
            R.string.setting_show_widget, R.string.sure,
            R.layout.dialog_add_widgets
        )
    }

    /**
     * If onContentCreated has not yet found the boxes, the states are not applied, but the dialog
     * is still shown.
     */
    fun setChecks(month:Boolean,events:Boolean){
        monthBox?.isChecked = month
        eventsBox?.isChecked = events
        dialog?.show()
    }

    override fun onClick(v: View?) {
        // A tap on either image flips the matching box; taps on other views are ignored.
        if (v == monthImage){
            monthBox?.run {
                isChecked = !isChecked
            }
        }else if (v == eventsImage){
            eventsBox?.run {
                isChecked = !isChecked
            }
        }
    }

    override fun onContentCreated(content: View?) {
        monthBox = content?.findViewById(R.id.month_box)
        eventsBox = content?.findViewById(R.id.events_box)
        monthImage = content?.findViewById(R.id.img_month)
        eventsImage = content?.findViewById(R.id.img_events)
        monthImage?.setOnClickListener(this)
        eventsImage?.setOnClickListener(this)
    }

    override fun onConfirm() {
        dialog?.dismiss()
        // Each value is null if its checkbox was not found in the content.
        listener.onResult(monthBox?.isChecked,eventsBox?.isChecked)
    }

    interface ResultListener{

        fun onResult(monthChecked:Boolean?,eventsChecked:Boolean?)

    }

}
