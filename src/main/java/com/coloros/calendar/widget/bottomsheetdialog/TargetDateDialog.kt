/*
 * Shows a date picker dialog: it sits at the bottom of the screen on phones and in the centre on
 * tablets, and the user picks one day with either a Gregorian or a lunar wheel. showTargetDate
 * registers the haptics observer, stores the bounds and callbacks, builds the dialog through
 * show2, then moves the pickers to the requested time. onContentReady binds the views, creates
 * mCalendar in the local time zone and installs picker listeners that write the chosen day back
 * into mCalendar and mSelectDateMillis. Both pickers, the lunar switch and the header text all
 * read that one Calendar, so changing modes re-syncs the visible picker from it.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.coloros.calendar.utils.HapticsStyleController
import com.garberex.appcompat.couiswitch.COUISwitch
import com.garberex.appcompat.picker.COUIDatePicker
import com.garberex.appcompat.picker.COUILunarDatePicker
import com.oplus.calendar.R
import log.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TargetDateDialog : BottomDialogFactory(), HapticsStyleController.OnSteplessChangeListener,
    HapticsStyleController.OnStyleChangeListener {
    /**
     * Epoch millis of the chosen day. onContentReady sets it to the current time, and only the two
     * picker listeners change it after that.
     */
    private var mSelectDateMillis: Long = 0
    private var mDatePicker: COUIDatePicker? = null
    private var mLunarDatePicker: COUILunarDatePicker? = null
    private var mLunarSwitch: COUISwitch? = null
    /**
     * Shared state for both pickers and the header text. It must be built in onContentReady before
     * setCalendarTime, setLunarMode or the switch listener read it, or lateinit access throws.
     */
    private lateinit var mCalendar: Calendar
    private var mTargetDateText: TextView? = null
    /**
     * Optional bounds passed to showTargetDate. When either one is null, onContentReady falls back
     * to its default range for that bound alone.
     */
    private var maxCalendar: Calendar? = null
    private var minCalendar: Calendar? = null
    private var lunarSwitchLayout: RelativeLayout? = null
    private var itemLineView: View? = null

    /**
     * Haptic intensity changes are forwarded to both pickers while the observer is registered.
     */
    override fun onSteplessChange(tactileStepless: Float) {
        setPickerVibrateIntensity(tactileStepless)
    }

    override fun onStyleChange(tactileStyle: Int) {
        Logger2.debug(TAG, "onStyleChange, tactileStyle: $tactileStyle")
        setPickerVibrateLevel(tactileStyle)
    }

    /**
     * Tablets get the centred dialog style and all other devices get the bottom style.
     */
    override fun getThemeStyle(): Int {
        return if (CommonUtils.isTablet()) {
            R.style.COUIAlertDialog_CustomCenter
        } else {
            R.style.COUIAlertDialog_CustomBottom2
        }
    }

    override fun onContentReady(inflated: View?) {
        mDatePicker = inflated?.findViewById(R.id.date_picker)
        mLunarDatePicker = inflated?.findViewById(R.id.lunar_date_picker)
        // Called right after the pickers are looked up, because the vibration setters skip any
        // picker that is still null.
        applyVibrationSettings()
        mLunarSwitch = inflated?.findViewById(R.id.lunar_switch)
        lunarSwitchLayout = inflated?.findViewById(R.id.lunar_switch_rl)
        itemLineView = inflated?.findViewById(R.id.item_line_view)
        // The lunar switch row and its divider show only in pad mode when isEnabledByDefault is
        // false; setLunarMode can reveal them again later.
        if (!CalendarNavigation.isPadMode() || CalendarSettings.isEnabledByDefault()) {
            lunarSwitchLayout?.visibility = View.GONE
            itemLineView?.visibility = View.GONE
        }
        // The Gregorian picker is shown first, and the lunar one stays hidden until the switch is
        // checked.
        mLunarDatePicker?.visibility = View.GONE
        // The picker that becomes visible is reloaded from mCalendar, so both wheels show the same
        // day, and the header is then reformatted for the new mode.
        mLunarSwitch?.setOnClickListener { view: View? ->
            if (mLunarSwitch!!.isChecked) {
                mLunarDatePicker?.visibility = View.VISIBLE
                mDatePicker?.visibility = View.GONE
                mLunarDatePicker?.updateDate(
                    mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH)
                )
            } else {
                mDatePicker?.visibility = View.VISIBLE
                mLunarDatePicker?.visibility = View.GONE
                mDatePicker?.updateDate(
                    mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            updateTargetDateText(mCalendar)
        }

        mTargetDateText = inflated?.findViewById(R.id.target_date)

        mSelectDateMillis = System.currentTimeMillis()
        val timeZone = TimeZone.getTimeZone(
            CalendarSettings.getLocalTimeZoneId(mContext, null)
        )
        // Built in the app's local time zone so that YEAR, MONTH and DAY_OF_MONTH reflect that
        // zone rather than the device default.
        mCalendar = Calendar.Builder().setInstant(mSelectDateMillis).setTimeZone(timeZone).build()
        mDatePicker?.init(
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH),
            mCalendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, dayOfMonth ->
            mCalendar.set(year, month, dayOfMonth)
            // set(year, month, day) keeps mCalendar's time of day, so the stored millis carry over
            // the hour and minute of the earlier instant.
            mSelectDateMillis = mCalendar.timeInMillis
            updateTargetDateText(mCalendar)
            Logger2.debug(TAG, "initView, mDatePicker mSelectDateMillis: $mSelectDateMillis")
        }

        mLunarDatePicker?.init(
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH),
            mCalendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, dayOfMonth ->
            mCalendar.set(year, month, dayOfMonth)
            mSelectDateMillis = mCalendar.timeInMillis
            updateTargetDateText(mCalendar)
            Logger2.debug(TAG, "initView, mLunarDatePicker mSelectDateMillis: $mSelectDateMillis")
        }
        // Default selectable range, used when no bound calendar is given
        mCalendar.set(
            CalendarConstants.MAX_YEAR,
            Calendar.DECEMBER,
            31
        )
        // mCalendar serves as scratch space here: its date becomes December 31 of MAX_YEAR and
        // then January 1, 1902, so it is left on 1902-01-01 until setCalendarTime resets it.
        val maxTimeInMillis = mCalendar.getTimeInMillis()
        mCalendar.set(
            1902,
            Calendar.JANUARY,
            1
        )
        val minTimeInMillis = mCalendar.getTimeInMillis()
        // Each picker takes the caller's bound if one was given, otherwise the default. For
        // example, passing only maxCalendar still leaves the minimum at 1902-01-01.
        mLunarDatePicker?.minDate = (minCalendar?.timeInMillis?:minTimeInMillis)
        mLunarDatePicker?.maxDate = (maxCalendar?.timeInMillis ?:maxTimeInMillis)
        mDatePicker?.minDate = (minCalendar?.timeInMillis?:minTimeInMillis)
        mDatePicker?.maxDate = (maxCalendar?.timeInMillis ?:maxTimeInMillis)
    }

    /**
     * Clears the sure callback and stops haptics updates when the dialog closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        Logger2.info(TAG, "onDismiss")
        dismissCallback = null
        HapticsStyleController.unregisterContentObserver(mContext, this, this)
    }

    /**
     * @param context : 上下文
     * @param bottomDialogSureListener : 启动弹窗回调接口
     * @param time : 日历初始坐标所在的时间戳
     * @param maxCalendar : 日历能达到的最大时间坐标
     * @param minCalendar : 日历能达到的最小时间坐标
     * @param dismissListener : 弹窗销毁的时候的监听回调
     * @param view : 需要绑定的View
     */
    @JvmOverloads
    fun showTargetDate(
        context: Context,
        bottomDialogSureListener: DismissCallback,
        time: Long = System.currentTimeMillis(),
        maxCalendar: Calendar? = null,
        minCalendar: Calendar? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        view: View? = null
    ) {
        // Paired with the unregister calls in onDismiss and release.
        HapticsStyleController.registerContentObserver(context, this, this)
        // Reset on every show. The dismiss listener installed below forwards to the caller only if
        // isClicked is true at dismiss time.
        isClicked = false
        dismissCallback = bottomDialogSureListener
        // Stored before show2 so the bounds are already set when the content is bound.
        this.maxCalendar = maxCalendar
        this.minCalendar = minCalendar
        show2(
            context,
            false,
            R.string.goto_specified_day,
            R.string.sure,
            R.layout.dialog_jump_to_target_date,
            view
        )

        val dialog = this.dialog
        val rootView: ViewGroup? = dialog?.findViewById(R.id.rootView)
        rootView?.setBackgroundColor(DimensionUtils.getColor2(R.color.coui_color_background_elevated))
        // Runs after show2, so mCalendar and the pickers must exist by this point. The initial
        // time overrides the current time set in onContentReady.
        setCalendarTime(time)
        // Replaces any earlier dismiss listener: it always runs onDismiss, then calls
        // dismissListener only when isClicked is true.
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            onDismiss()
            if (isClicked) {
                dismissListener?.onDismiss(dialog)
            }
        })
    }

    private fun applyVibrationSettings() {
        val context: Context? = mContext
        val tactileStepless = HapticsStyleController.getTactileStepless(context)
        val tactileStyle = HapticsStyleController.getTactileStyle(context)
        setPickerVibrateIntensity(tactileStepless)
        setPickerVibrateLevel(tactileStyle)
    }

    /**
     * The last day picked in either wheel, as epoch millis.
     */
    val selectDateMillis: Long
        get() = mSelectDateMillis

    /**
     * The pattern has a leading space, so an English locale gives something like " Mon", ready to
     * append after a date string.
     */
    fun formatWeekDay(time: Long): String {
        return SimpleDateFormat(
            " E",
            Locale.getDefault()
        ).format(
            Date(
                time
            )
        )
    }

    /**
     * Lets callers drop the haptics observer without dismissing the dialog.
     */
    fun release() {
        Logger2.info(TAG, "release, unregisterContentObserver")
        HapticsStyleController.unregisterContentObserver(mContext, this, this)
    }

    /**
     * Can only reveal the switch row, never hide it. mLunarSwitch!! throws if this is called
     * before the content is bound.
     */
    fun setLunarMode(lunarMode: Boolean) {
        if (lunarMode && !CalendarSettings.isEnabledByDefault()) {
            lunarSwitchLayout?.visibility = View.VISIBLE
            itemLineView?.visibility = View.VISIBLE
        }
        // Setting the checked state directly does not go through the switch's click listener, so
        // the same visibility and date syncing is repeated below.
        mLunarSwitch?.setChecked(lunarMode)
        if (mLunarSwitch!!.isChecked) {
            mLunarDatePicker?.visibility = View.VISIBLE
            mDatePicker?.visibility = View.GONE
            mLunarDatePicker?.updateDate(
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
            )
        } else {
            mDatePicker?.visibility = View.VISIBLE
            mLunarDatePicker?.visibility = View.GONE
            mDatePicker?.updateDate(
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        updateTargetDateText(mCalendar)
    }

    private fun setPickerVibrateIntensity(intensity: Float) {
        Logger2.debug(TAG, "setPickerVibrateIntensity, intensity: $intensity")
        mDatePicker?.vibrateIntensity = intensity
        mLunarDatePicker?.vibrateIntensity = intensity
    }

    /**
     * The style value is passed to both pickers unchanged.
     */
    fun setPickerVibrateLevel(style: Int) {
        Logger2.debug(TAG, "setPickerVibrateStyle, style:$style")
        mDatePicker?.vibrateLevel = style
        mLunarDatePicker?.vibrateLevel = style
    }

    /**
     * Only the Gregorian picker is moved here; the lunar picker catches up from mCalendar when the
     * mode is switched. mSelectDateMillis is not changed.
     */
    fun setCalendarTime(calendarTime: Long) {
        mCalendar.timeInMillis = calendarTime
        mDatePicker?.updateDate(
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH),
            mCalendar.get(Calendar.DAY_OF_MONTH)
        )
        updateTargetDateText(mCalendar)
    }

    /**
     * Lunar mode shows the lunar date string. Otherwise, outside pad mode it shows an abbreviated
     * date with the weekday. In pad mode it shows a date with the year, followed by the weekday
     * from formatWeekDay.
     */
    fun updateTargetDateText(mCurrentCalendar: Calendar) {
        val targetDateTextStr: String
        if (mLunarSwitch?.isChecked == true) {
            targetDateTextStr = COUILunarDatePicker.getLunarDateString(mCurrentCalendar)
            mTargetDateText?.text = targetDateTextStr
        } else {
            targetDateTextStr = if (!CalendarNavigation.isPadModeInContext(mContext)) {
                CalendarSettings.formatTime(
                    mContext,
                    mCurrentCalendar.timeInMillis,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY or android.text.format.DateUtils.FORMAT_ABBREV_ALL
                )
            } else {
                (CalendarSettings.formatTime(
                    mContext, mCurrentCalendar.timeInMillis,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_YEAR
                ) + formatWeekDay(mCurrentCalendar.timeInMillis))
            }
            mTargetDateText?.text = targetDateTextStr
        }
    }

    companion object {
        private const val TAG = "TargetDateDialog"
    }
}
