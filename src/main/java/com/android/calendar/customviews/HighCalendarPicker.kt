/*
 * Hosts a date and time picker that switches between three modes: a Gregorian calendar grid, a
 * lunar date wheel and an hour/minute wheel. All three read and write one shared Calendar, mTime,
 * which the caller supplies through setTime or applyTime. The lunar and time pickers come from
 * ViewStubs and are inflated the first time setMode asks for them. Each picker callback writes its
 * fields into mTime, clamps mTime to [minTime, maxTime], updates the other pickers and then
 * notifies the DateChangeListener. A lunar switch lets the user move between the date and lunar
 * modes.
 */
package com.android.calendar.customviews

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.HapticsStyleController
import com.garberex.appcompat.calendar.COUICalendarPicker
import com.garberex.appcompat.picker.COUIDatePicker
import com.garberex.appcompat.picker.COUILunarDatePicker
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.calendar.R

import app.datetime.DateUtils2
import app.gesture.SizeChangeWrapper
import log.Logger2

import java.text.SimpleDateFormat
import java.util.Calendar

class HighCalendarPicker : FrameLayout, COUIDatePicker.OnDateChangedListener,
    COUILunarDatePicker.OnDateChangedListener, COUICalendarPicker.OnDateChangedListener {
    /**
     * Toggling this switch moves the widget between DATE_MODE and LUNAR_MODE, and its checked
     * state is set by setMode.
     */
    lateinit var lunarSwitch: CustomSwitch

    private lateinit var mRootView: LinearLayout

    private lateinit var mCalendarView: COUICalendarPicker

    private var mLunarDatePicker: COUILunarDatePicker? = null

    private var mTimePicker: COUITimeLimitPicker? = null

    private var mLunarDatePickerImporter: ViewStub? = null

    private var mTimePickerImporter: ViewStub? = null

    private lateinit var mTime: Calendar

    private var mChangeListener: LunarChangeListener? = null

    /**
     * Decides whether the separator line and the lunar switch are shown in the date and lunar
     * modes. The time mode always hides both.
     */
    private var mLineVisible = true

    private var mListener: DateChangeListener? = null

    /**
     * The widget starts in TIME_MODE, so the first setMode call with another mode hides
     * mTimePicker, which is still null at that point.
     */
    private var mMode = TIME_MODE

    /**
     * Both flags are only saved and restored through SavedState.
     */
    private var shown = false

    private var initialized = false

    private lateinit var mLine: View

    private lateinit var mContentLayout: LinearLayout

    private val layoutTransition = LayoutTransition()

    /**
     * Both are built once from the locale on the first updateCalendarPicker call and are then
     * reused.
     */
    private var mPattern: String? = null
    private var dateFormat: SimpleDateFormat? = null

    private var mTimeZone: String? =
        CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)

    private var configHandler: SizeChangeWrapper? = null

    /**
     * These are inclusive bounds in epoch milliseconds. The calendar view receives them only in
     * initView, and the lunar picker receives them when it is inflated.
     */
    var maxTime: Long = 0
    var minTime: Long = 0

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_high_calendar_picker, this)
        configHandler = SizeChangeWrapper(this)
        mRootView = findViewById(R.id.root_view)
        mLine = findViewById(R.id.line)
        mContentLayout = findViewById(R.id.content_layout)
        lunarSwitch = findViewById(R.id.lunarSwitch)
        mCalendarView = findViewById(R.id.calendar_picker)
        mLunarDatePickerImporter = findViewById(R.id.lunar_date_picker_importer)
        mTimePickerImporter = findViewById(R.id.time_picker_importer)
        val calendar = Calendar.getInstance()
        mTime = calendar
        // One Calendar is reused for both bounds. Setting it to midnight on 1 January of MAX_YEAR
        // + 1 and subtracting 1 ms gives the last millisecond of MAX_YEAR. Changing the year to
        // 1902 afterwards gives midnight on 1 January 1902.
        calendar[Calendar.YEAR] = CalendarConstants.MAX_YEAR + 1
        calendar[Calendar.DAY_OF_YEAR] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val maxTime = calendar
        this.maxTime = maxTime.timeInMillis - 1
        val minTime = calendar
        minTime[Calendar.YEAR] = 1902
        minTime[Calendar.DAY_OF_YEAR] = 1
        this.minTime = minTime.timeInMillis
        mCalendarView.maxDate = this.maxTime
        mCalendarView.minDate = this.minTime
        // setMode updates mMode before it calls setChecked. When that programmatic check fires
        // this listener again, the mode guards see that no change is needed and skip setMode.
        lunarSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (mMode != LUNAR_MODE) {
                    // The switch enters the lunar mode only while the Gregorian grid is visible,
                    // so checking it has no effect in the time mode. onLunarChanged still runs.
                    if (mCalendarView.visibility == View.VISIBLE) {
                        setMode(LUNAR_MODE)
                    }
                }
            } else {
                if (mMode != DATE_MODE) {
                    setMode(DATE_MODE)
                }
            }
            mChangeListener?.onLunarChanged(isChecked, mTime)
        }

    }

    private val inAnim: Animator
        @SuppressLint("ObjectAnimatorBinding")
        get() {
            // Each read of inAnim or outAnim builds a new animator. The view slides 100 px
            // vertically while it fades, and translationX stays at 0.
            val holder2 = PropertyValuesHolder.ofFloat("translationX", 0f, 0f)
            val holder0 = PropertyValuesHolder.ofFloat("translationY", -100f, 0f)
            val holder1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            return ObjectAnimator.ofPropertyValuesHolder(mRootView, holder0, holder1, holder2)
        }

    private val outAnim: Animator
        @SuppressLint("ObjectAnimatorBinding")
        get() {
            val holder0 = PropertyValuesHolder.ofFloat("translationY", 0f, -100f)
            val holder2 = PropertyValuesHolder.ofFloat("translationX", 0f, 0f)
            val holder1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            return ObjectAnimator.ofPropertyValuesHolder(mRootView, holder0, holder1, holder2)
        }

    /**
     * This does nothing until the time picker has been inflated. A year above MAX_YEAR is set to
     * 1902, and a year below 1902 is set to MAX_YEAR. In either case the wheels are then set again
     * from the adjusted Calendar.
     */
    private fun setTimePickerLimit(time: Calendar) {
        if (mTimePicker == null) return
        val year = time.get(Calendar.YEAR)
        val maxYear = CalendarConstants.MAX_YEAR
        if (year > maxYear) {
            time[Calendar.YEAR] = 1902
            mTimePicker?.currentHour = time[Calendar.HOUR_OF_DAY]
            mTimePicker?.currentMinute = time[Calendar.MINUTE]
        } else if (year < 1902) {
            time[Calendar.YEAR] = maxYear
            mTimePicker?.currentHour = time[Calendar.HOUR_OF_DAY]
            mTimePicker?.currentMinute = time[Calendar.MINUTE]
        }
    }

    private fun setTimeToPicker(time: Calendar) {
        // The lunar branch reads mTime, not the time argument. applyTime sets mTime to the same
        // values just before it calls this method.
        when (mMode) {
            DATE_MODE -> {
                // This init call also registers this object as the grid's date listener.
                mCalendarView.init(
                    time[Calendar.YEAR], time[Calendar.MONTH], time[Calendar.DAY_OF_MONTH], this
                )
            }

            LUNAR_MODE -> {
                updateLunarPicker()
            }

            TIME_MODE -> {
                mTimePicker?.currentHour = time[Calendar.HOUR_OF_DAY]
                mTimePicker?.currentMinute = time[Calendar.MINUTE]
            }
        }
    }

    fun clampToRange(calendar: Calendar) {
        // The original millisecond value is read once, so at most one bound is applied. For
        // example, a value 5 ms below minTime becomes exactly minTime.
        val time = calendar.timeInMillis
        if (time < minTime) {
            calendar.timeInMillis = minTime
        }
        if (time > maxTime) {
            calendar.timeInMillis = maxTime
        }
    }

    fun setLineVisible(visible: Boolean) {
        mLineVisible = visible
        if (mLineVisible) {
            mLine.visibility = VISIBLE
            lunarSwitch.visibility = VISIBLE
        } else {
            mLine.visibility = GONE
            lunarSwitch.visibility = GONE
        }
    }

    fun inflateLunarPicker() {
        // A ViewStub can inflate only once. setMode prevents a second call by checking
        // mLunarDatePicker for null first.
        mLunarDatePicker = mLunarDatePickerImporter?.inflate() as? COUILunarDatePicker
        val picker = mLunarDatePicker?.getChildAt(0)?.layoutParams as FrameLayout.LayoutParams
        // This centers the picker's first child inside its FrameLayout.
        picker.gravity = Gravity.CENTER
        mLunarDatePicker?.getChildAt(0)?.layoutParams = picker
        mLunarDatePicker?.maxDate = maxTime
        mLunarDatePicker?.minDate = minTime
        mLunarDatePicker?.init(
            mTime[Calendar.YEAR],
            mTime[Calendar.MONTH],
            mTime[Calendar.DAY_OF_MONTH],
            this
        )
        // The current system haptic intensity and style are applied at inflation. After that,
        // setTactileStyle, setTactileStepless and the updateVibrate methods keep them in step.
        val intensity = HapticsStyleController.getTactileStepless(context)
        mLunarDatePicker?.setVibrateIntensity(intensity)
        val style = HapticsStyleController.getTactileStyle(context)
        mLunarDatePicker?.setVibrateLevel(style)
    }

    fun inflateTimePicker() {
        mTimePicker = mTimePickerImporter?.inflate() as? COUITimeLimitPicker
        val picker =
            mTimePicker?.getChildAt(0)?.layoutParams as FrameLayout.LayoutParams
        picker.gravity = Gravity.CENTER
        mTimePicker?.getChildAt(0)?.layoutParams = picker
        mTimePicker?.setIs24HourView(DateUtils2.is24HourFormat())
        mTimePicker?.setTextVisibility(false)
        mTimePicker?.currentHour = mTime[Calendar.HOUR_OF_DAY]
        mTimePicker?.currentMinute = mTime[Calendar.MINUTE]
        // Wheel changes write only the hour and minute into mTime. After the clamp and the year
        // adjustment, the change is reported with fromUser set to false.
        mTimePicker?.setOnTimeChangedListener { view: COUITimeLimitPicker?, hourOfDay: Int, minute: Int ->
            mTime[Calendar.HOUR_OF_DAY] = hourOfDay
            mTime[Calendar.MINUTE] = minute
            clampToRange(mTime)
            setTimePickerLimit(mTime)
            notifyListener(mTime, false)
        }
        val intensity = HapticsStyleController.getTactileStepless(context)
        mTimePicker?.setVibrateIntensity(intensity)
        val style = HapticsStyleController.getTactileStyle(context)
        mTimePicker?.setVibrateLevel(style)
    }

    fun updateCalendarPicker() {
        val monthTv = findViewById<TextView>(R.id.date_picker_header_month)
        if (mPattern == null && dateFormat == null) {
            // The skeleton "MMMMY" lets the platform choose a locale-appropriate order for the
            // full month name and the year.
            mPattern = DateFormat.getBestDateTimePattern(
                resources.configuration.locale, "MMMMY"
            )
            dateFormat = SimpleDateFormat(mPattern, resources.configuration.locale)
        }
        val oldText = monthTv.text
        val newText = dateFormat?.format(mTime.time)
        val textEquals = TextUtils.equals(oldText, newText)
        // 没变化的时候不触发更新
        if (mCalendarView.year == mTime[Calendar.YEAR] && mCalendarView.month == mTime[Calendar.MONTH] && mCalendarView.dayOfMonth == mTime[Calendar.DAY_OF_MONTH] && textEquals) {
            return
        }
        // The listener is detached during the programmatic update, so onDateChanged cannot run,
        // change mTime again or notify the listener a second time.
        mCalendarView.setOnDateChangedListener(null)
        mCalendarView.updateDate(
            mTime[Calendar.YEAR], mTime[Calendar.MONTH], mTime[Calendar.DAY_OF_MONTH]
        )
        mCalendarView.setOnDateChangedListener(this)
    }

    fun updateLunarPicker() {
        // This uses the same detach-and-reattach sequence as updateCalendarPicker, and it does
        // nothing while the lunar picker has not been inflated.
        mLunarDatePicker?.setOnDateChangedListener(null)
        mLunarDatePicker?.updateDate(
            mTime[Calendar.YEAR],
            mTime[Calendar.MONTH],
            mTime[Calendar.DAY_OF_MONTH]
        )
        mLunarDatePicker?.setOnDateChangedListener(this)
    }


    /**
     * 更新时间
     *
     * @param instance 设置时需要高亮显示的当前时间
     */
    fun setTime(instance: Calendar) {
        applyTime(instance, false)
    }

    fun applyTime(time: Calendar, fromUser: Boolean) {
        // mTime keeps the caller's Calendar instance, not a copy, so later picker edits change
        // that same object.
        mTime = time
        val cloneTime = time.clone() as Calendar
        // The pickers receive a clone of the time.
        setTimeToPicker(cloneTime)
        if (fromUser) {
            // The listener is called only when fromUser is true, so setTime never triggers a
            // notification.
            notifyListener(time, true)
        }
    }

    fun setMode(mode: Int) {
        // Passing the current mode changes nothing, not even the visibility of the line or the
        // switch.
        if (mMode == mode) return
        // The outgoing mode's view is hidden first. A picker that is still null is skipped by the
        // safe call.
        when (mMode) {
            DATE_MODE -> mCalendarView.visibility = GONE
            LUNAR_MODE -> mLunarDatePicker?.visibility = GONE
            TIME_MODE -> mTimePicker?.visibility = GONE
        }
        mMode = mode
        when (mMode) {
            DATE_MODE -> {
                mCalendarView.visibility = VISIBLE
                if (mLineVisible) {
                    mLine.visibility = VISIBLE
                    lunarSwitch.visibility = VISIBLE
                    // Setting the switch here keeps it in step with the mode. The switch's
                    // listener then sees that mMode already equals DATE_MODE.
                    lunarSwitch.setChecked(false)
                } else {
                    mLine.visibility = GONE
                    lunarSwitch.visibility = GONE
                }
            }

            LUNAR_MODE -> {
                if (mLunarDatePicker == null) {
                    // On first use the picker is inflated and initialised from mTime. On later
                    // uses it is only moved to mTime's date.
                    inflateLunarPicker()
                } else {
                    updateLunarPicker()
                }
                mLunarDatePicker?.visibility = VISIBLE
                if (mLineVisible) {
                    mLine.visibility = VISIBLE
                    lunarSwitch.visibility = VISIBLE
                    lunarSwitch.setChecked(true)
                } else {
                    mLine.visibility = GONE
                    lunarSwitch.visibility = GONE
                }
            }

            TIME_MODE -> {
                if (mTimePicker == null) {
                    inflateTimePicker()
                } else {
                    // A picker that already exists is moved to mTime's hour and minute, because
                    // mTime may have changed while the picker was hidden.
                    mTimePicker?.currentHour = mTime[Calendar.HOUR_OF_DAY]
                    mTimePicker?.currentMinute = mTime[Calendar.MINUTE]
                }
                mTimePicker?.visibility = VISIBLE
                mLine.visibility = GONE
                lunarSwitch.visibility = GONE
            }
        }
    }

    fun notifyListener(time: Calendar, fromUser: Boolean) {
        Logger2.info(
            TAG, "triggerListener " + time.timeInMillis + " ===== " + time.timeZone
        )
        // The Calendar passed on is the live mTime, so a listener that keeps it sees later edits.
        mListener?.onTimeChanged(time, fromUser)
    }


    /**
     * 实现 [DateChangeListener] 监听器，获取时间变化
     *
     * @param listener [DateChangeListener]
     */
    /** The haptic level and strength of the pickers, as the system's tactile settings change. */
    fun setTactileStyle(style: Int) {
        mLunarDatePicker?.setVibrateLevel(style)
        mTimePicker?.setVibrateLevel(style)
    }

    fun setTactileStepless(stepless: Float) {
        mLunarDatePicker?.setVibrateIntensity(stepless)
        mTimePicker?.setVibrateIntensity(stepless)
    }

    fun setListener(listener: DateChangeListener) {
        mListener = listener
    }


    fun setTimeZone(timeZone: String) {
        Logger2.info("CreateEventViewModel", "===== $timeZone")
        // The zone ID is stored and the widget switches to the date mode. No other method shown
        // here reads the stored zone.
        mTimeZone = timeZone
        setMode(DATE_MODE)
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only non-null configurations are passed to the SizeChangeWrapper.
        if (newConfig != null) {
            configHandler?.onConfigurationChanged(newConfig)
        }
    }

    override fun onDateChanged(couiCalendarPicker: COUICalendarPicker, year: Int, month: Int, day: Int) {
        // A change on the grid is copied to the lunar picker so both show the same day. The time
        // is then adjusted by setTimePickerLimit before the listener is notified.
        mTime[Calendar.YEAR] = year
        mTime[Calendar.MONTH] = month
        mTime[Calendar.DAY_OF_MONTH] = day
        clampToRange(mTime)
        updateLunarPicker()
        setTimePickerLimit(mTime)
        notifyListener(mTime, false)
    }

    override fun onDateChanged(colorDatePicker: COUIDatePicker, year: Int, month: Int, day: Int) {
        // Kotlin's two-index assignment calls Calendar.set(year, month, day), which sets the year,
        // month and day of month together.
        mTime[year, month] = day
        clampToRange(mTime)
        notifyListener(mTime, false)
    }

    override fun onLunarDateChanged(colorLunarDatePicker: COUILunarDatePicker, year: Int, month: Int, day: Int) {
        mTime[year, month] = day
        clampToRange(mTime)
        // A lunar change is copied back to the Gregorian grid. updateCalendarPicker skips this
        // step when the grid already matches.
        updateCalendarPicker()
        notifyListener(mTime, false)
    }

    // 如果要使用 savedInstance 需要确保设置了 id view初始化的时候还原
    class SavedState : AbsSavedState {
        var isShow = false
        var isInit = false

        /**
         * The fields are read in the private constructor in the same order they are written here,
         * first isShow and then isInit.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeBoolean(isShow)
            parcel.writeBoolean(isInit)
        }

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            isShow = parcel.readBoolean()
            isInit = parcel.readBoolean()
        }


        companion object {
            /**
             * Android looks up the CREATOR field to rebuild a SavedState from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    public override fun onRestoreInstanceState(parcelable: Parcelable) {
        // A state that this class did not produce is passed unchanged to FrameLayout.
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(parcelable.superState)
        shown = parcelable.isShow
        initialized = parcelable.isInit
    }

    public override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.isShow = shown
        ss.isInit = initialized
        return ss
    }


    fun setOnSizeChangedListener(listener: SizeChangedListener?) {
    }

    public override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    }

    /**
     * 调谐时间选择器振动强度
     */
    fun updateVibrateIntensity(value: Float) {
        Logger2.info(TAG, "updateVibrateIntensity value:$value")
        mTimePicker?.setVibrateIntensity(value)
        mLunarDatePicker?.setVibrateIntensity(value)
    }

    /**
     * 调谐时间选择器振动类型
     */
    fun updateVibrateStyle(style: Int) {
        Logger2.info(TAG, "updateVibrateStyle style value:$style")
        mTimePicker?.setVibrateLevel(style)
        mLunarDatePicker?.setVibrateLevel(style)
    }

    companion object {
        /**
         * 当前界面展示时日期模式的标志
         */
        private const val DATE_MODE = 1

        /**
         * 当前界面展示时间模式的标志
         */
        private const val TIME_MODE = 2

        /**
         * 当前界面展示农历模式的标志
         */
        private const val LUNAR_MODE = 3

        private const val TAG = "HighCalendarPicker"
    }

    fun setLunar(isLunar: Boolean) {
        // When the switch is already in the requested state, the method returns early, so no
        // checked-change callback or onLunarChanged call happens.
        if (isLunar == lunarSwitch.isSwitchOn()) return
        lunarSwitch.setChecked(isLunar)
    }

    fun setLunarChangeListener(listener: LunarChangeListener?) {
        mChangeListener = listener
    }

    /**
     * 日期模式变化监听器
     */
    interface DateChangeListener {
        fun onTimeChanged(time: Calendar, fromUser: Boolean)
    }


    /**
     * 尺寸变化监听器
     */
    interface SizeChangedListener

    interface LunarChangeListener {
        fun onLunarChanged(isLunar: Boolean, calendar: Calendar)
    }
}
