/*
 * Holds the shared sizing, color, typeface and time-zone state that a week view reads while it
 * lays out and draws its days. Construction reads colors, dimensions and typefaces from resources,
 * and then the init block adjusts them when the context implements MonthViewMarker and when the
 * layout is right-to-left. updateItemLayout must be called with the view width to fill in
 * itemWidth, itemGap, eventGap2, rowGap and rowHeight, and it returns early when nothing relevant
 * has changed. Setting topOffset to a new value invokes changeCallback. The companion resolves one
 * process-wide time zone through an injected bridge, and Calendar instances are built from it.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.SparseArray
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.calendar.resource.RtlResources
import app.calendar.resource.TodoResources
import app.config.listener.ColorResolver
import holiday.HolidayEntity
import app.system.MiddleBigScreenAdaptUtils
import app.system.TypefaceUtils
import app.ui.res.R as UiColorResources
import app.util.DimenIds
import app.util.TextSizeUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtils.getPrimaryColor
import com.coloros.calendar.foundation.utillib.SizeUtil
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import com.garberex.appcompat.contextutil.COUIContextUtil
import kotlin.jvm.JvmField
import kotlin.math.sqrt
import log.Logger2
import org.koin.core.component.inject
import java.util.Calendar
import java.util.TimeZone

/**
 * The context is kept for resource and window lookups made after construction, notably in
 * updateTextSizes and updateItemLayout.
 */
class WeekViewDelegate(val context: Context) {
    val textColors: MutableMap<String,Int> = mutableMapOf()
    /**
     * Square root of two, about 1.414.
     */
    val diagonal = sqrt(2f)


    /**
     * Snapshot of the size ratio; updateItemLayout compares it with a fresh value to decide
     * whether to recompute.
     */
    var sizeRatio: SizeUtil.Ratio = SizeUtil.getRatio(context)
    /**
     * Snapshot of zoom mode, compared in updateItemLayout like sizeRatio.
     */
    var zoomMode: Boolean = WindowUtils.isZoomMode()

    var selectedPosition: Int = -1
    var listener: WeekViewListener? = null

    // Notifies changeCallback whenever the value actually changes.
    var topOffset: Float = 0f
        set(value) {
            // The comparison runs before assignment, so setting an equal value does not fire the
            // callback; a null callback means nothing is notified.
            val changed = field != value
            field = value
            if (changed) {
                changeCallback?.invoke()
            }
        }
    /**
     * Replaced by minHeight in init.
     */
    var currentHeight: Float = 0f
    var headerVisible: Boolean = false
    var daySigns: SparseArray<SparseArray<DaySignEntity>> = SparseArray()
    var weekDays: List<HolidayEntity> = emptyList()

    var itemHeights = HashMap<Int, Float>()

    var events: LockedSparseArray<LockedSparseArray<DayEventEntity>> = LockedSparseArray()
    /**
     * Only read in updateItemLayout, where integer division by 7 is applied, so 6 adds 0 and 14
     * adds 2 to the width.
     */
    var dayColumns = 0
    var itemWidth: Float = 0f
    var scaledItemWidth: Float = 0f
    var itemGap: Float = 0f
    var rowGap: Float = 0f
    var rowHeight: Float = 0f
    /**
     * Stays 0 until the first updateItemLayout, and that zero forces the first call to compute the
     * layout.
     */
    var viewWidth: Float = 0f
    var changeCallback: (() -> Unit)? = null

    /**
     * Null until the first layout; it then stores the last isLargeWindow result for the
     * early-return check.
     */
    var lastFoldState: Boolean? = null
    var lineCount = 2
    /**
     * In the shown code this is only written to the debug log.
     */
    var currentStatus = 4

    var dayTextColor = context.getColor(ColorResources.day_text_color)
    var primaryColor = getPrimaryColor(context, ColorResources.calendar_color_primary)
    /**
     * secondaryColor and accentColor resolve the same resource as primaryColor.
     */
    var secondaryColor = getPrimaryColor(context, ColorResources.calendar_color_primary)
    /**
     * Same attribute as labelSecondaryColor.
     */
    val couiLabelColor = COUIContextUtil.getAttrColor(context, UiColorResources.attr.couiColorSecondary)
    var accentColor = getPrimaryColor(context, ColorResources.calendar_color_primary)
    var otherDateColor = context.getColor(ColorResources.select_other_date)
    var lunarTextColor = context.getColor(ColorResources.lunar_text_color)
    var specialTextColor = context.getColor(ColorResources.special_text_color)

    /**
     * These literal sizes are overwritten by updateTextSizes during init.
     */
    var dateTextSize = 12f
    var foldDateTextSize = 12f
    var smallTextSize = 9f

    var smallPadding = 8f
    
    var dp1: Float = context.resources.getDimension(DimenResources.dp_1)
    var largeGap: Float = 18f
    var labelOffset: Float = 0f
    var eventGap2 = 0f
    var dp2: Float = context.resources.getDimension(DimenResources.dp_2)
    var dp4: Float = context.resources.getDimension(DimenResources.dp_4)
    
    var firstDayIndex = 1
    
    /**
     * Decides the firstDayOffset and weekStart swap in init.
     */
    val rtl: Boolean = context.resources.getBoolean(RtlResources.calendar_rtl)

    var eventDotSize: Float = context.resources.getDimension(DimenResources.dp_2)
    var lunarTextSize: Float = context.resources.getDimension(DimenResources.lunar_text_size)
    var daySignSize: Float = context.resources.getDimension(DimenResources.day_sign_size)
    var dividerSpace: Float = 4f
    val narrowGap = 7f
    var signTextSize = 9f
    /**
     * On fold screens, init replaces solarBoldTypeface and sets mediumTypeface and
     * mediumItalicTypeface to weight 500.
     */
    var solarBoldTypeface = TypefaceUtils.getSansSerifMediumBold()
    var italicTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold600()
    var lunarTypeface = TypefaceUtils.getSansSerifMediumBold()
    var lunarItalicTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold500()

    var boldTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold()

    var boldItalicTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold()

    var radius: Float = MonthViewUtils.dpToPx(context, 3f)
    var selectedRemarkColor: Int = context.getColor(ColorResources.selected_remark_color)
    var normalRemarkColor: Int = context.getColor(ColorResources.normal_event_remark_color)

    var headerHeight: Float = 23f
    var weekBarTextColor: Int = context.getColor(ColorResources.week_bar_text_color)
    var grayTextColor: Int = context.getColor(ColorResources.month_view_gray_text_color)
    /**
     * Derived as the server version plus one.
     */
    var firstDayOfWeek: Int = SubscriptionServerState.getServerVersion() + 1
    var eventsEnabled = CalendarPreferences.instance.isWeekAndSchedule
    val minGap: Float = context.resources.getDimension(DimenIds.dp_1)
    var remarkRadius: Float = 8f
    /**
     * True when the context implements MonthViewMarker; it selects the fold branches in init,
     * updateTextSizes and updateItemLayout.
     */
    val foldScreen = context is MonthViewMarker
    val dp5Half: Float = context.resources.getDimension(DimenIds.dp_5_5)
    val itemNarrowGap = 7f
    val minHeight = context.resources.getDimension(DimenResources.dp_70)
    val maxHeight = context.resources.getDimension(DimenResources.dp_240)
    val dp10 = context.resources.getDimension(DimenResources.dp_10)
    val dp8 = MonthViewUtils.dpToPx(context, 8f)
    val dp5 = MonthViewUtils.dpToPx(context, 5f)
    val dp4Px = MonthViewUtils.dpToPx(context, 4f)
    /**
     * Starts equal to dp8, already in pixels.
     */
    var defaultRadius = dp8

    var isPad = CommonUtils.isTablet()
    val labelSecondaryColor = COUIContextUtil.getAttrColor(context,UiColorResources.attr.couiColorSecondary)
    var iconSize = 0f
    var mediumTypeface:Typeface? = null
    var mediumItalicTypeface:Typeface? = null
    var strokeWidth = 0f
    var lunarOffset = 0f
    var fixedHeaderHeight = 0f
    /**
     * The resolver may return null, so both icons are nullable.
     */
    val notCompleteIcon: Drawable? = ColorResolver.getDrawable(context,TodoResources.over_view_todo_not_complete)
    val completeIcon: Drawable? = ColorResolver.getDrawable(context,TodoResources.over_view_todo_complete)
    var isLowDensity = DeviceHelper.isLowDensity(context)


    /**
     * Copied from the companion time zone once at construction.
     */
    var timeZoneId: String = defaultTimeZone.id

    /**
     * Defaults of 0 and 6 are swapped to 6 and 0 for right-to-left layouts in init.
     */
    var firstDayOffset = 0
    var weekStart = 6
    /**
     * Read again at the end of init.
     */
    var currentTime = getCalendarInstance().timeInMillis


    /**
     * A getter, so resources are read again on every access.
     */
    val edgePadding: Float
        get() = context.resources.getDimension(DimenResources.dp_16)

    val maxHeightWithPadding: Float
        get() = maxHeight + dp10

    /**
     * For example, with minHeight 210 px and dp10 30 px this gives 180 px, while
     * maxHeightWithPadding adds the same 30 px.
     */
    val minHeightWithPadding: Float
        get() = minHeight - dp10

    /**
     * Runs after every property initializer above it, so foldScreen, rtl and minHeight are already
     * set. Assigning topOffset here goes through its setter while changeCallback is still null.
     */
    init {
        if (foldScreen) {
            topOffset = context.resources.getDimension(DimenIds.dp_20)
            iconSize = context.resources.getDimensionPixelSize(DimenResources.dp_13).toFloat()
            dayTextColor = Color.BLACK
            lunarTextColor = Color.BLACK
            selectedRemarkColor = Color.WHITE
            normalRemarkColor = Color.BLACK
            weekBarTextColor = Color.BLACK
            solarBoldTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false)
            mediumTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false)
            mediumItalicTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false)
            lunarOffset = context.resources.getDimension(DimenResources.dp_4)
            strokeWidth = context.resources.getDimension(DimenResources.dp_1_5)
            remarkRadius = context.resources.getDimension(DimenIds.dp_1_5)

        } else {
            // Non-fold icons use dp_16, although the fold branch of updateItemLayout recomputes
            // iconSize itself.
            iconSize = context.resources.getDimensionPixelSize(DimenResources.dp_16).toFloat()
            fixedHeaderHeight = SizeUtil.getFixedSize(DimenResources.dp_12)
        }
        if (rtl) {
            firstDayOffset = 6
            weekStart = 0
        }
        // Height starts at the lower bound.
        currentHeight = minHeight
        currentTime = getCalendarInstance().timeInMillis
        // Must follow the foldScreen and isPad initializers because updateTextSizes branches on
        // them.
        updateTextSizes(context.resources)
    }

    /**
     * Callbacks receive times in milliseconds.
     */
    interface WeekViewListener{
        fun onDaySelected(millTime:Long)
        fun onDaySignChanged(millTime: Long, daySign: Boolean)
        fun onDayEventsLoaded(millTime:Long, dayEventEntities: List<DayEventEntity.Event2>)


    }

    /**
     * The prefix depends on isLocked, followed by sortKey and begin with no separator; for
     * example, an unlocked event with sortKey 3 and begin 1000 gives "event31000".
     */
    fun getEventKey(event: DayEventEntity.Event2):String{
        return if (event.isLocked){
            "todo${event.sortKey}${event.begin}"
        }else{
            "event${event.sortKey}${event.begin}"
        }
    }

    /**
     * The fold check wins over the pad check, and the fold branch leaves lunarTextSize at its
     * constructor value. The fold date, small and sign sizes are scaled on every device type.
     */
    fun updateTextSizes(resources: Resources) {
        if (foldScreen) {
            dateTextSize = resources.getDimension(DimenResources.dp_14)
        } else if (isPad) {
            dateTextSize = TextSizeUtils.getScaledSize(context, DimenResources.dp_16, null)
            lunarTextSize = resources.getDimension(DimenResources.dp_9)
        } else {
            dateTextSize = TextSizeUtils.getScaledSize(context, DimenResources.date_text_size, null)
            lunarTextSize = resources.getDimension(DimenResources.dp_10)
        }
        foldDateTextSize = TextSizeUtils.getScaledSize(context, DimenResources.fold_date_text_size, null)
        smallTextSize = TextSizeUtils.getScaledSize(context, DimenResources.dp_9, null)
        signTextSize = TextSizeUtils.getScaledSize(context, DimenResources.dp_7, null)
    }
    fun updateItemLayout(width: Float, debugLog: Boolean) {
        val isTabletDevice = CommonUtils.isTablet()
        val isSmallWindow = CommonUtils.isSmallWindow(context)
        val isMediumWindow = CommonUtils.isMediumWindow(context)
        val isLargeWindow = CommonUtils.isLargeWindow(context)
        val isFoldLayout = DeviceHelper.isFoldLayout(context)
        val newRatio = SizeUtil.getRatio(context)
        val newZoomMode = WindowUtils.isZoomMode()
        // sizeRatio is compared by reference, so a newly returned Ratio object counts as a change
        // even when its values are equal.
        val configChanged = newZoomMode != zoomMode || sizeRatio !== newRatio
        // Skips the work only when a layout exists, the width is the same, the large-window state
        // is unchanged and neither zoom mode nor ratio changed.
        if (viewWidth > 0f && width == viewWidth && lastFoldState == isLargeWindow && !configChanged) {
            return
        } else {
            // The inputs are stored before computing, so the next call with the same inputs
            // returns early.
            lastFoldState = isLargeWindow
            viewWidth = width
            sizeRatio = newRatio
            zoomMode = newZoomMode
            // With dayColumns below 7 this is just the width, for example 1080.
            val computedWidth = dayColumns / 7 + width
            // For example, a phone in a medium window gives 0.72, while a phone in a normal window
            // without zoom gives 1.4.
            val heightRatio = if (isTabletDevice) {
                if (isLargeWindow && isFoldLayout) 0.55f else if (WindowUtils.isZoomMode()) sizeRatio.monthItemRatio else if (isSmallWindow) 1.0f else 0.7f
            } else if (isLowDensity) {
                if (isFoldLayout) 0.67f else 0.72f
            } else if (isMediumWindow || isLargeWindow) {
                0.72f
            } else if (WindowUtils.isZoomMode()) sizeRatio.monthItemRatio else 1.4f
            itemWidth = if (foldScreen) {
                // iconSize is reset to dp_13 on each fold layout, so an earlier shrink does not
                // carry over.
                val foldWidth = computedWidth / 2
                // Shrinks iconSize from its dp_13 size so one icon plus minGap fits in half the width.
                iconSize = context.resources.getDimensionPixelSize(DimenResources.dp_13).toFloat()
                // The foldWidth > minGap guard keeps the shrunk size positive; for example,
                // foldWidth 20 and minGap 3 turn an icon size of 39 into 17.
                if (iconSize + minGap > foldWidth && foldWidth > minGap) {
                    iconSize = foldWidth - minGap
                }
                // The fold item width is two icons plus two dp5Half paddings.
                iconSize * 2 + dp5Half * 2
            } else {
                // When debugLog is true, the width uses heightRatio after logging; otherwise it
                // uses widthRatio below.
                if (debugLog) {
                    Logger2.debug("MonthViewDelegate", "adapt = " + MiddleBigScreenAdaptUtils.isFoldDevice + ", mCurrentStatus = " + currentStatus + ", totalWidth = " + computedWidth + ", heightScale = " + heightRatio + ", width = " + width)
                    computedWidth * heightRatio
                } else {
                    // Tablets use the same choice as heightRatio, small phone windows use 1.4 or
                    // the zoom ratio, and all other phones use 0.55.
                    val widthRatio = if (isTabletDevice) {
                        if (isLargeWindow && isFoldLayout) 0.55f else if (WindowUtils.isZoomMode()) sizeRatio.monthItemRatio else if (isSmallWindow) 1.0f else 0.7f
                    } else if (isSmallWindow) {
                        if (WindowUtils.isZoomMode()) sizeRatio.monthItemRatio else 1.4f
                    } else {
                        0.55f
                    }
                    computedWidth * widthRatio
                }
            }

            // Here the scaled width simply mirrors itemWidth.
            scaledItemWidth = itemWidth
            Logger2.debug("MonthViewDelegate", "setItemWidth mItemHeight = $itemWidth")
            // The sign flips with the window class. Large and medium windows, where the item is
            // narrower than the view, take view minus item; e.g. view 1000 and item 700 give an
            // itemGap of 150.
            val widthDifference = if (isLargeWindow || isMediumWindow) {
                viewWidth - itemWidth
            } else {
                itemWidth - viewWidth
            }
            itemGap = widthDifference / 2
            // For example, an iconSize of 16 gives 36.8.
            eventGap2 = iconSize * 2.3f
            rowGap = if (foldScreen) {
                context.resources.getDimension(DimenResources.dp_8)
            } else {
                // Non-fold row gaps follow the font scale applied to daySignSize.
                TextSizeUtils.scaleByFontScale(context, daySignSize)
            }

            // Large windows and medium tablet windows use the full view width; others use half, so
            // 1080 gives 540.
            rowHeight = if (isLargeWindow || (isMediumWindow && isTabletDevice)) viewWidth else viewWidth * 0.5f
        }
    }

    companion object {
        @JvmField
        var defaultTimeZone: TimeZone = TimeZone.getTimeZone(getTimeZone())

        /**
         * Each call returns a new Calendar in defaultTimeZone.
         */
        fun getCalendarInstance(): Calendar {
            return Calendar.getInstance(defaultTimeZone)
        }

        // Falls back to the device time zone when no bridge can be injected.
        fun getTimeZone(): String {
            var timeZone: String? = null
            // runCatching turns an injection failure into a logged error and a null bridge,
            // leaving timeZone null.
            val result = runCatching {
                KoinInjectorHolder.inject<TimeZoneBridge>().value
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.e("Injector", "inject has error:" + error.message)
            }
            val bridge = result.getOrNull()
            if (bridge != null) {
                // The bridge itself may return null, which also leads to the fallback below.
                timeZone = bridge.getTimeZone()
            }

            Logger2.info("MonthViewDelegate", "getTimeZone   timeZone: $timeZone")
            if (timeZone == null) {
                // Falls back to the JVM default zone id, so the result is never null.
                timeZone = TimeZone.getDefault().id
            }

            return timeZone
        }
    }
}
