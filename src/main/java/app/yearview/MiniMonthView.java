/*
 * Draws one compact month of a year grid onto a Canvas the caller supplies: a month title, a row
 * of seven weekday labels and a fixed grid of six rows by seven columns of day numbers. Call
 * setStyle before setBounds, populateCells or draw, because all three read colors, sizes and flags
 * from the MiniMonthStyle. setBounds measures text and lays out the cell rectangles, populateCells
 * fills the 42 DayCell objects with dates, selection and secondary-calendar marks, and draw paints
 * everything. The view and every DayCell share one Paint, so each drawing step resets the
 * typeface, size, color and alignment it needs.
 */
package app.yearview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.util.GregorianCalendar;
import android.icu.util.HebrewCalendar;
import android.icu.util.IslamicCalendar;
import android.os.Build;
import android.text.TextUtils;

import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.android.calendar.ui.main.calendar.view.YearViewPager;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter;
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarConverter;
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.ResourcesUtils;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.calendar.R;

import format.LocalizedNumberFormatter;
import log.Logger2;
import calendar.settings.CalendarPreferences;
import app.system.MiddleBigScreenAdaptUtils;
import app.system.ScreenUtils;
import app.system.TypefaceUtils;
import app.calendar.util.CalendarTime2;
import app.util.TextSizeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class MiniMonthView {
    /**
     * Compared field by field with each cell's date in populateCells, and read only while
     * hasSelection is true; setSelectedDate stores a new CalendarTime2 built from its argument.
     */
    public CalendarTime2 selectedDate;
    private Context context;
    private String[] weekdayLabels;
    /**
     * The whole drawing area, updated in place by setBounds, so getBounds hands out this live
     * rectangle rather than a snapshot.
     */
    private final RectF bounds;
    /**
     * Rebuilt on every draw as the area below the title band; it is not kept between frames.
     */
    private final RectF headerBounds;
    private final RectF spareBounds;
    private int baseRowHeight;
    private Calendar calendar;
    private Typeface dayTypeface;
    /**
     * Left inset in pixels before the first column, chosen per device class in layoutCells. The
     * cell layout and the weekday label positions both use it, so the labels line up with the
     * columns.
     */
    private int columnOffset;
    /**
     * Full line height (bottom minus top) at baseTextSize, measured in setBounds; it reserves room
     * for the weekday label row above the grid.
     */
    private float textHeight;
    private Typeface headerTypeface;
    private Typeface selectedTypeface;
    private Typeface regularTypeface;
    /**
     * These conversion calendars are handed to DayCell for Hebrew and Islamic dates, so
     * populateCells reuses them instead of building new ones for each of the 42 cells.
     */
    public GregorianCalendar gregorianCalendar;
    public HebrewCalendar hebrewCalendar;
    public IslamicCalendar islamicCalendar;
    private float extraSpacing;
    private MiniMonthView.MiniMonthStyle style;
    private boolean hasSelection;
    /**
     * When true, the next draw fills the area below the title with the style background once and
     * then clears the flag.
     */
    private boolean highlightPending;
    /**
     * Vertical distance in pixels from the top of the bounds to the weekday label row, set in
     * layoutCells from baseRowHeight.
     */
    private int gridOffset;
    float[] gridLinePositions;
    float[] columnPositions;
    /**
     * Indexed as row * 7 + column in visual order. populateCells fills it in date order and
     * layoutCells sets the rectangles, mirroring the column index for right-to-left layouts.
     */
    DayCell[] cells;
    private final Paint paint;
    public int year, month;
    private List<Integer> markedDays;
    /**
     * Metrics of the day-number text, captured in drawDays before any cell is drawn;
     * DayCell.drawCell reads them, so they are null until a draw has reached drawDays.
     */
    public Paint.FontMetrics fontMetrics;

    /**
     * Builds all 42 cells up front, so later calls only update them, and gives each one the shared
     * dirty flag. The header and day typefaces use a different weight on SDK levels above
     * UPSIDE_DOWN_CAKE, while the selected and regular weights are fixed. baseRowHeight is read
     * once here and scaled later in layoutCells.
     */
    public MiniMonthView(Context context, AtomicBoolean dirtyFlag) {
        this.paint = new Paint();
        this.hasSelection = false;
        this.highlightPending = false;
        this.gridLinePositions = new float[8];
        this.columnPositions = new float[7];
        this.cells = new MiniMonthView.DayCell[42];
        this.weekdayLabels = new String[7];
        this.headerTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 633 : 900, false);
        this.dayTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 500 : 700, false);
        this.selectedTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 600, false);
        this.regularTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false);
        this.extraSpacing = 0.0F;
        this.context = context;
        this.bounds = new RectF();
        this.spareBounds = new RectF();
        this.headerBounds = new RectF();
        this.calendar = Calendar.getInstance();
        this.gregorianCalendar = new GregorianCalendar();
        this.islamicCalendar = new IslamicCalendar();
        this.hebrewCalendar = new HebrewCalendar();

        for (int i = 0; i < 42; ++i) {
            this.cells[i] = new MiniMonthView.DayCell();
            this.cells[i].setDirtyFlag(dirtyFlag);
        }

        this.paint.setTypeface(this.dayTypeface);
        this.baseRowHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dp_18);
    }

    /**
     * Paints in layers: the area below the title, then the title, the weekday row and the day
     * cells. A null canvas is logged and nothing is drawn. setStyle and setBounds must have run
     * first, because style fields are read without a null check.
     */
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Logger2.error("MiniMonthView", "onDraw Error: canvas should not be null.");
        } else {
            this.paint.setShader(null);
            if (this.bounds != null) {
                // The rectangle starts two header heights below the top, so the title band is left
                // alone. It reaches two pixels left of the bounds and stops three pixels short of
                // the right edge.
                this.headerBounds.set(this.bounds.left - 2.0F, this.bounds.top + (float)(this.style.headerHeight * 2), this.bounds.right - 3.0F, this.bounds.bottom);
                if (!this.highlightPending) {
                    // Color 0 is fully transparent, so under the paint's default source-over mode
                    // this rectangle leaves the canvas unchanged.
                    this.paint.setColor(0);
                    canvas.drawRect(this.headerBounds, this.paint);
                } else {
                    this.paint.setColor(this.style.backgroundColor);
                    canvas.drawRect(this.headerBounds, this.paint);
                    this.highlightPending = false;
                }

                this.drawHeader(canvas);
            }

            // Reset here because drawHeader leaves the header typeface on the shared paint.
            this.paint.setTypeface(this.dayTypeface);
            if (this.bounds != null) {
                this.drawWeekdayLabels(canvas);
            }

            this.drawDays(canvas);
        }
    }

    /**
     * Sets the size, center alignment and regular typeface, then saves the font metrics into
     * fontMetrics before the loop, because each DayCell works out its baseline and selection
     * circle from them. Null entries in the array are skipped.
     */
    private void drawDays(Canvas canvas) {
        this.paint.setTextSize(this.style.textSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTypeface(this.regularTypeface);
        this.fontMetrics = this.paint.getFontMetrics();
        MiniMonthView.DayCell[] dayCells = this.cells;
        int count = dayCells.length;

        for (int i = 0; i < count; ++i) {
            MiniMonthView.DayCell cell = dayCells[i];
            if (cell != null) {
                cell.drawCell(canvas, this.paint);
            }
        }

    }

    /**
     * Draws the month name left-aligned at headerHeight text size. It uses selectedTextColor when
     * the view has a selection and commonMonthTitleColor otherwise. Letter spacing of 0.12 em
     * applies only to the title and is reset to 0 at the end, so the weekday labels and day
     * numbers are not spread out.
     */
    private void drawHeader(Canvas canvas) {
        this.paint.setColor(0);
        canvas.drawRect(this.bounds.left, this.bounds.top, this.bounds.right, (float) ((int) (this.bounds.top + (float)(this.style.headerHeight * 2))), this.paint);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTextSize((float)this.style.headerHeight);
        if (this.hasSelection) {
            this.paint.setColor(this.style.selectedTextColor);
        } else {
            this.paint.setColor(this.style.commonMonthTitleColor);
        }

        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // ascent is negative, so -descent + ascent is minus the text height; titlePadding is added
        // and the result is negated and halved. For example, ascent -20, descent 5 and
        // titlePadding 7 give -25 + 7 = -18, so the baseline is placed 18 / 2 = 9 px below
        // bounds.top.
        int topPadding = -(int)(Math.ceil(-fontMetrics.descent + fontMetrics.ascent) + (float)this.style.titlePadding) / 2;
        this.paint.setLetterSpacing(0.12f);
        this.paint.setTypeface(this.headerTypeface);
        if (CommonUtils.isTablet() && !ScreenUtils.isInMultiWindowMode(this.context) && !WindowUtils.INSTANCE.isZoomMode()) {
            // this.month indexes monthLabels directly, so the array needs an entry for every month
            // value that populateCells can set.
            String monthLabel = this.style.monthLabels[this.month];
            canvas.drawText(monthLabel, this.bounds.left + 9.0f, this.bounds.top + (float)topPadding, this.paint);
        } else {
            String monthLabel = this.style.monthLabels[this.month];
            canvas.drawText(monthLabel, this.bounds.left + 9.0f, this.bounds.top + (float)topPadding, this.paint);
        }

        // Fold and pad devices get fake bold turned off on the shared paint before the weekday
        // labels and days are drawn.
        if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
            paint.setFakeBoldText(false);
        }
        this.paint.setLetterSpacing(0.0f);

    }

    /**
     * Centers each label on its column. gridLayoutWidth is half a column, so label i sits (2i + 1)
     * half-columns from the inset. For example, a width of 280 with columnOffset 0 gives half =
     * 20, so the labels are centered at left + 20, left + 60 and so on up to left + 260.
     */
    public void drawWeekdayLabels(Canvas canvas) {
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(this.style.baseTextSize);
        this.paint.setColor(this.style.weekdayColor);
        // The label baseline sits gridOffset below the top plus half of textHeight.
        float y = (float) this.gridOffset + this.bounds.top + this.textHeight / 2.0f;
        float gridLayoutWidth = (float) (this.bounds.right - this.bounds.left - this.columnOffset) / 2.0f / 7.0F;
        // The labels are refilled on every draw, starting from the weekday index returned by
        // SubscriptionServerState.getServerVersion(). populateCells uses the same value to find
        // the grid's first day, so the header row matches the columns.
        this.fillWeekdayLabels(SubscriptionServerState.getServerVersion());

        for(int i = 0; i < 7; ++i) {
            this.paint.setColor(this.style.weekdayColor);
            // In right-to-left layouts the order is reversed: i = 0 draws label 6 in the leftmost
            // position.
            canvas.drawText(this.weekdayLabels[this.style.rtl ? 6 - i : i], this.bounds.left + (float) this.columnOffset + gridLayoutWidth * (float)(i * 2 + 1), y, this.paint);
        }

    }

    /**
     * Builds a java.util.Calendar in the local time zone and sets YEAR (1), MONTH (2) and
     * DAY_OF_MONTH (5) to the first of the displayed month, keeping the current time of day. It
     * then formats those milliseconds through CalendarUtils2.formatTime with flag mask 52.
     */
    public CharSequence getMonthTitle(Context context) {
        int mask = 52;
        String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null);
        Calendar monthStart = Calendar.getInstance(TimeZone.getTimeZone(localTimeZoneId));
        monthStart.set(1, this.year);
        monthStart.set(2, this.month);
        monthStart.set(5, 1);
        return CalendarUtils2.formatTime(context, monthStart.getTimeInMillis(), mask);
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public void setMarkedDays(List<Integer> markedDays) {
        this.markedDays = markedDays;
    }

    /**
     * Rotates weekdayHeaders so the chosen start day comes first, wrapping with modulo 7. For
     * example, a start of 1 gives headers 1, 2, 3, 4, 5, 6, 0. A negative start leaves the labels
     * from the previous call unchanged, and values of 7 or more wrap.
     */
    private void fillWeekdayLabels(int weekStartDay) {
        if (weekStartDay >= 0) {
            int headerIndex = weekStartDay % 7;

            for(int i = 0; i < 7; ++i) {
                this.weekdayLabels[i] = this.style.weekdayHeaders[headerIndex];
                ++headerIndex;
                headerIndex %= 7;
            }
        }

    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    /**
     * Derives the displayed year and month from millis in the local time zone, then walks 42
     * consecutive days from the start of the week that holds the 1st. The walk sets each cell's
     * secondary-calendar marks, selection, text, color and visibility. setStyle must run first,
     * and selectedDate must be set whenever hasSelection is true.
     */
    public void populateCells(long millis) {
        String timeZoneId = CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null);
        CalendarTime2 time = new CalendarTime2(timeZoneId);
        time.setTimeInMillis(millis);
        time.update(true);
        this.month = time.month;
        this.year = time.year;
        // Setting monthDay to 1 and normalizing gives the weekDay of the first of the month, which
        // is where the backward walk starts.
        time.monthDay = 1;
        time.update(true);

        // Step back to the first day of the week containing the 1st of the month.
        while(time.weekDay != SubscriptionServerState.getServerVersion()) {
            // Each step goes one day back, and update(true) normalizes, so monthDay 0 rolls over
            // to the previous month's last day; the walk stops at the configured start weekday.
            --time.monthDay;
            time.update(true);
        }

        // Read once for the whole grid rather than once per cell.
        int otherCalendarType = CalendarPreferences.instance.getOtherCalendarType();

        // Six full weeks are always covered, so the last one or two rows can belong entirely to
        // the next month.
        for(int i = 0; i < 42; ++i) {
            int dayColor = this.style.weekdayColor;
            if (time.month != this.month) {
                dayColor = this.style.otherMonthNumberColor;
            }
            // When CalendarUtils2.isEnabledByDefault() is true, types 1, 2 and 3 choose lunar,
            // Hebrew and Islamic marks. Any other type clears the marks, so flags from a
            // previously shown month are not drawn. Otherwise lunar marks are always computed.
            if (CalendarUtils2.isEnabledByDefault()) {
                switch(otherCalendarType) {
                    case 1:
                        this.cells[i].setLunarDate(time.year, time.month, time.monthDay);
                        break;
                    case 2:
                        this.cells[i].setHebrewDate(time.year, time.month, time.monthDay, this.gregorianCalendar, this.hebrewCalendar);
                        break;
                    case 3:
                        this.cells[i].setIslamicDate(time.year, time.month, time.monthDay, this.gregorianCalendar, this.islamicCalendar);
                        break;
                    default:
                        this.cells[i].clearMarks();
                }
            } else {
                this.cells[i].setLunarDate(time.year, time.month, time.monthDay);
            }

            // Selection is set before setDay because setDay chooses the cell color from
            // hasSelection.
            if (this.hasSelection && time.year == this.selectedDate.year && time.month == this.selectedDate.month && time.monthDay == this.selectedDate.monthDay) {
                this.cells[i].setSelected(true);
            } else {
                this.cells[i].setSelected(false);
            }

            this.cells[i].setDay(time.year, time.month, time.monthDay, dayColor);
            // Days from neighbouring months are hidden rather than removed, so the grid keeps all
            // 42 positions.
            if (time.month != this.month) {
                this.cells[i].setVisible(false);
            } else {
                this.cells[i].setVisible(true);
            }

            // update(true) normalizes the day across month and year ends, so a plain increment is
            // enough.
            ++time.monthDay;
            time.update(true);
        }

    }

    public void setSelectedDate(CalendarTime2 selectedDate) {
        this.selectedDate = new CalendarTime2(selectedDate);
    }

    public void setStyle(MiniMonthView.MiniMonthStyle style) {
        this.style = style;
    }

    /**
     * Measures textHeight at baseTextSize before laying out, because layoutCells uses it to place
     * the first row; it also turns on anti-aliasing for the shared paint.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.style.baseTextSize);
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        this.textHeight = metrics.bottom - metrics.top;
        this.bounds.set(left, top, right, bottom);
        this.layoutCells(left, top, right, bottom);
    }

    /**
     * Splits the area below the weekday row into a six-by-seven grid. For example, width 280,
     * height 200, columnOffset 0, textHeight 14 and gridOffset 16 give rowStart 30, cellWidth 40
     * and cellHeight (200 - 30) / 6 ≈ 28.3.
     */
    private void layoutCells(float left, float top, float right, float bottom) {
        float width = right - left;
        float height = bottom - top;
        // Pad devices, and devices that match none of the phone, foldable or tablet classes, get
        // no inset; the rest get dp_6.
        if (YearViewPager.Companion.isPad()) {
            this.columnOffset = 0;
        } else if (!YearViewPager.Companion.isPhone() && !YearViewPager.Companion.isFoldable() && !YearViewPager.Companion.isTablet()) {
                this.columnOffset = 0;
        } else {
                this.columnOffset = (int)this.context.getResources().getDimension(R.dimen.dp_6);
        }

        // baseRowHeight is scaled by WindowUtils.windowScale9of10() and truncated to whole pixels.
        this.gridOffset = (int)((float)this.baseRowHeight * WindowUtils.windowScale9of10());
        int rowStart = (int)(this.textHeight + (float)this.gridOffset);
        float cellWidth = (width - (float)this.columnOffset) / 7.0F;
        float cellHeight = (height - (float)rowStart) / 6.0F;

        for(int row = 0; row < 6; ++row) {
            for(int column = 0; column < 7; ++column) {
                float cellLeft = left + (float)this.columnOffset + cellWidth * (float)column;
                float cellRight = cellLeft + cellWidth;
                float cellTop = top + (float)rowStart + cellHeight * (float)row;
                float cellBottom = cellTop + cellHeight;
                if (this.style.rtl) {
                    // Mirror the column order for right-to-left layouts.
                    int mirrored = (column + 1) % 7;
                    if (mirrored == 0) {
                        mirrored = 7;
                    }

                    int mirroredColumn = 7 - mirrored;
                    this.cells[row * 7 + mirroredColumn].setBounds(cellLeft, cellTop, cellRight, cellBottom);
                } else {
                    this.cells[row * 7 + column].setBounds(cellLeft, cellTop, cellRight, cellBottom);
                }
            }
        }

    }

    /**
     * Colors, drawables, dimensions and strings read once from the Context's resources and theme.
     * All fields except dotSize are final.
     */
    public static final class MiniMonthStyle {
        public final int commonMonthTitleColor;
        public final int backgroundColor;
        public final int todayNumberColor;
        public final int workdayNumberColor;
        public final int todayBackgroundColor;
        public final int todayTextColor;
        public final int selectedTextColor;
        public final String[] weekdayHeaders;
        public final int weekdayColor;
        public final int otherMonthNumberColor;
        public final int holidayColor;
        public final int themeColor;
        public final int weekendNumberColor;
        public final int strokeWidth;
        public final int thinStrokeWidth;
        public float dotSize;
        public final int gridLineColor;
        public final Drawable weekBackground;
        public final int primaryColor;
        public final int accentColor;
        public final int markOffset;
        public final GradientDrawable monthGradient;
        public final int currentMonthStartColor;
        public final int markWidth;
        public final int currentMonthEndColor;
        public final int commonMonthStartColor;
        public final int commonMonthEndColor;
        public final int headerHeight;
        public final int titlePadding;
        public final String[] monthLabels;
        public final boolean lunarMode;
        public final boolean rtl;
        public final float textSize;
        public final float baseTextSize;
        public final Drawable commonMonthBackground;

        public MiniMonthStyle(Context context) {
            Resources resources = context.getResources();
            int primaryColor = COUIContextUtil.getAttrColor(context, com.garberex.appcompat.R.attr.couiColorPrimary, 0);
            int strippedPrimary = ScrollAnimationHelper.stripAlpha(primaryColor);
            float beginAlpha;
            float endAlpha;
            // Dark mode uses stronger gradient alphas (0.2 to 0.12) than light mode (0.05 to
            // 0.03).
            if (this.isDarkMode(context)) {
                beginAlpha = 0.2f;
                endAlpha = 0.12f;
            } else {
                beginAlpha = 0.05f;
                endAlpha = 0.03f;
            }

            this.todayNumberColor = resources.getColor(R.color.calendar_year_today_number_color, context.getTheme());
            this.primaryColor = primaryColor;
            // accentColor, themeColor and, further down, selectedTextColor, todayTextColor and
            // todayBackgroundColor all resolve to the theme's primary color through this chain of
            // assignments.
            this.accentColor = this.primaryColor;
            this.themeColor = this.accentColor;
            this.backgroundColor = context.getColor(R.color.content_view_bg);
            this.weekBackground = context.getDrawable(R.drawable.year_view_week_bg);
            this.currentMonthStartColor = resources.getColor(R.color.calendar_year_current_month_begin_color, context.getTheme());
            this.currentMonthEndColor = resources.getColor(R.color.calendar_year_current_month_end_color, context.getTheme());
            this.commonMonthStartColor = resources.getColor(R.color.calendar_year_common_month_begin_color, context.getTheme());
            this.commonMonthEndColor = resources.getColor(R.color.calendar_year_common_month_end_color, context.getTheme());
            // The alpha-stripped primary color is combined with each alpha into a hex string and
            // parsed back, giving a top-to-bottom gradient with dp_10 rounded corners.
            this.monthGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(ScrollAnimationHelper.toHexColor(beginAlpha, strippedPrimary)), Color.parseColor(ScrollAnimationHelper.toHexColor(endAlpha, strippedPrimary))});
            this.monthGradient.setCornerRadius(resources.getDimension(R.dimen.dp_10));
            this.commonMonthBackground = context.getDrawable(R.drawable.calendar_year_common_month_bg);
            this.weekdayHeaders = resources.getStringArray(R.array.calendar_month_header_array);
            this.gridLineColor = context.getColor(R.color.month_grid_lines);
            this.otherMonthNumberColor = context.getColor(R.color.month_other_month_day_number);
            this.weekdayColor = context.getColor(R.color.calendar_year_week_day_color);
            this.weekendNumberColor = context.getColor(R.color.calendar_year_weekend_number_color);
            this.workdayNumberColor = context.getColor(R.color.calendar_year_workday_number_color);
            this.commonMonthTitleColor = context.getColor(R.color.calendar_year_common_month_title_color);
            this.selectedTextColor = this.themeColor;
            this.todayTextColor = this.selectedTextColor;
            this.todayBackgroundColor = this.todayTextColor;
            this.holidayColor = context.getColor(R.color.C12);
            this.markWidth = (int)context.getResources().getDimension(R.dimen.lunar_first_day_mark_width);
            this.markOffset = (int)ResourcesUtils.getDimension3(R.dimen.lunar_first_day_mark_width_offset);
            this.strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
            this.thinStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_0_7);
            this.dotSize = (float)resources.getDimensionPixelSize(R.dimen.dp_2);
            this.titlePadding = resources.getDimensionPixelSize(R.dimen.dp_7);
            this.monthLabels = resources.getStringArray(R.array.month_labels);
            // lunarMode takes the value of CalendarNavigation.isPadMode(); drawMarks uses it to
            // decide whether marks are drawn without the isEnabledByDefault check.
            this.lunarMode = CalendarNavigation.isPadMode();
            this.rtl = resources.getBoolean(R.bool.calendar_rtl);
            this.headerHeight = (int)TextSizeUtils.getScaledSize(context, R.dimen.twenty_four_dp, null);
            // Only devices that match none of the pad, phone, foldable or tablet classes get the
            // smaller dp_9 text; the others use dp_10. baseTextSize then copies the result.
            if (YearViewPager.Companion.isPad()) {
                this.textSize = TextSizeUtils.getScaledSize(context, R.dimen.dp_10, null);
            } else if (!YearViewPager.Companion.isPhone() && !YearViewPager.Companion.isFoldable() && !YearViewPager.Companion.isTablet()) {
                this.textSize = TextSizeUtils.getScaledSize(context, R.dimen.dp_9, null);
            } else {
                this.textSize = TextSizeUtils.getScaledSize(context, R.dimen.dp_10, null);
            }

            this.baseTextSize = this.textSize;
        }

        /**
         * Masks uiMode with 48, the night-mode bits of Configuration, and compares the result with
         * 32, the night-yes value.
         */
        private boolean isDarkMode(Context context) {
            int nightMode = context.getResources().getConfiguration().uiMode & 48;
            return nightMode == 32;
        }
    }

    /**
     * Non-static, so each cell can read the outer view's fontMetrics, style and typefaces while
     * drawing.
     */
    public class DayCell {
        RectF cellBounds;

        boolean visible;
        public int dayOfMonth;
        public int month;
        public String text;
        public int year;
        AtomicBoolean dirtyFlag;
        boolean hasSelection;
        boolean hasExtraMark;
        boolean hasFirstDayMark;
        boolean hasMainMark;
        public int color;

        DayCell() {
            this.cellBounds = new RectF();
            this.hasSelection = false;
            this.visible = true;
            this.hasExtraMark = false;
            this.hasFirstDayMark = false;
            this.hasMainMark = false;
        }

        /**
         * Does nothing for hidden cells. It relies on fontMetrics already being captured by
         * drawDays, so it must only be called from there.
         */
        public void drawCell(Canvas canvas, Paint paint) {
            if (this.visible && this.cellBounds != null) {
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(this.color);
                // ascent is negative, so textHeight is the full ascent-to-descent height. The
                // baseline is shifted below centerY by half of |ascent + descent|; for example,
                // ascent -10 and descent 3 put it 3.5 px below the center.
                float textHeight = Math.abs(-MiniMonthView.this.fontMetrics.descent + MiniMonthView.this.fontMetrics.ascent);
                float centerX = this.cellBounds.centerX();
                float centerY = this.cellBounds.centerY();
                float baselineY = Math.abs(MiniMonthView.this.fontMetrics.descent + MiniMonthView.this.fontMetrics.ascent) / 2.0F + centerY;

                if (this.hasSelection) {
                    paint.setColor(MiniMonthView.this.style.primaryColor);
                    // Grow the highlight circle from the text size towards the cell size.
                    double sqrtTwo = Math.sqrt(2.0);
                    double halfTextHeight = textHeight / 2.0F;
                    double diagonal = sqrtTwo * halfTextHeight;
                    // The circle starts at half the cell's shorter side. For example, a 40 by 30
                    // cell with textHeight 12 gives radius 15, which exceeds 12 and grows by (15 -
                    // 6) / 2 to 19.5. Since that is more than the diagonal 6√2 ≈ 8.49, the drawn
                    // radius is (8.49 + 19.5) / 2 ≈ 14.
                    double radius = Math.min(this.cellBounds.width(), this.cellBounds.height()) / 2.0F;
                    if (radius > textHeight) {
                        radius += (radius - halfTextHeight) / 2.0;
                    }

                    canvas.drawCircle(centerX, centerY, (float) (radius > diagonal ? (diagonal + radius) / 2.0 : radius), paint);
                }

                // The number color set here replaces this.color for the text. The typeface is set
                // on the outer paint, which is the same object drawDays passes in.
                if (this.hasSelection) {
                    paint.setColor(MiniMonthView.this.style.todayNumberColor);
                    MiniMonthView.this.paint.setTypeface(MiniMonthView.this.selectedTypeface);
                } else {
                    paint.setColor(MiniMonthView.this.style.workdayNumberColor);
                    MiniMonthView.this.paint.setTypeface(MiniMonthView.this.regularTypeface);
                }

                this.drawMarks(canvas, paint, textHeight, baselineY, centerX);
            }
        }

        /**
         * Draws the day number centered in the cell, then an optional short horizontal line below
         * it. A main mark uses the thicker strokeWidth in todayBackgroundColor and takes
         * precedence over a first-day mark, which uses thinStrokeWidth in todayTextColor. Selected
         * cells never get a line. In lunarMode the line is drawn whenever a mark is set; otherwise
         * it also needs CalendarUtils2.isEnabledByDefault().
         */
        public void drawMarks(Canvas canvas, Paint paint, float textHeight, float baselineY, float centerX) {
            if (this.text != null) {
                canvas.drawText(this.text, (this.cellBounds.left + this.cellBounds.right) / 2.0F, baselineY, paint);
                // The line sits half a text height below the baseline, scaled by
                // windowScale1of2(), and is clamped to the cell bottom so it never leaves the
                // cell.
                float markY = baselineY + textHeight / 2.0F * WindowUtils.windowScale1of2();
                int lineY = (int) Math.min(this.cellBounds.bottom, markY);
                float lineStart;
                float lineEnd;
                if (MiniMonthView.this.style.lunarMode && !this.hasSelection) {
                    float markLength = (float)MiniMonthView.this.style.markWidth;
                    // Tablets lengthen the line by markOffset; it stays centered on centerX.
                    if (CommonUtils.isTablet()) {
                        markLength += (float)MiniMonthView.this.style.markOffset;
                    }

                    lineStart = centerX - markLength / 2.0F;
                    lineEnd = centerX + markLength / 2.0F;
                    if (this.hasMainMark) {
                        paint.setColor(MiniMonthView.this.style.todayBackgroundColor);
                        paint.setStrokeWidth((float)MiniMonthView.this.style.strokeWidth);
                        canvas.drawLine(lineStart, (float)lineY, lineEnd, (float)lineY, paint);
                    } else if (this.hasFirstDayMark) {
                        paint.setColor(MiniMonthView.this.style.todayTextColor);
                        paint.setStrokeWidth((float)MiniMonthView.this.style.thinStrokeWidth);
                        canvas.drawLine(lineStart, (float)lineY, lineEnd, (float)lineY, paint);
                    }
                } else if (!MiniMonthView.this.style.lunarMode && !this.hasSelection && CalendarUtils2.isEnabledByDefault()) {
                    float markLength = (float)MiniMonthView.this.style.markWidth;
                    if (CommonUtils.isTablet()) {
                        markLength += (float)MiniMonthView.this.style.markOffset;
                    }

                    lineStart = centerX - markLength / 2.0F;
                    lineEnd = centerX + markLength / 2.0F;
                    if (this.hasMainMark) {
                        paint.setColor(MiniMonthView.this.style.todayBackgroundColor);
                        paint.setStrokeWidth((float)MiniMonthView.this.style.strokeWidth);
                        canvas.drawLine(lineStart, (float)lineY, lineEnd, (float)lineY, paint);
                    } else if (this.hasFirstDayMark) {
                        paint.setColor(MiniMonthView.this.style.todayTextColor);
                        paint.setStrokeWidth((float)MiniMonthView.this.style.thinStrokeWidth);
                        canvas.drawLine(lineStart, (float)lineY, lineEnd, (float)lineY, paint);
                    }
                }
            }

        }

        /**
         * The converter receives month + 1. Element 2 of the result is read as the day and element
         * 1 as the month: day 1 sets the first-day mark, and month 1 with day 1 also sets the main
         * mark.
         */
        public void setLunarDate(int year, int month, int day) {
            int[] lunarDate = LunarConverter.toLunarDate(year, month + 1, day);
            this.hasFirstDayMark = lunarDate[2] == 1;
            this.hasMainMark = lunarDate[1] == 1 && lunarDate[2] == 1;
        }

        /**
         * Same pattern as the lunar case, except the main mark needs element 1 to equal 0 together
         * with day 1.
         */
        public void setHebrewDate(int year, int month, int day, GregorianCalendar gregorian, HebrewCalendar hebrew) {
            int[] hebrewDate = CalendarConverter.toHebrewDateWithCalendars(year, month + 1, day, gregorian, hebrew);
            this.hasFirstDayMark = hebrewDate[2] == 1;
            this.hasMainMark = hebrewDate[1] == 0 && hebrewDate[2] == 1;
        }

        /**
         * Uses the shared Gregorian and Islamic calendars; the main mark needs element 1 to equal
         * 0 together with day 1.
         */
        public void setIslamicDate(int year, int month, int day, GregorianCalendar gregorian, IslamicCalendar islamic) {
            int[] islamicDate = CalendarConverter.toIslamicDateWithCalendars(year, month + 1, day, gregorian, islamic);
            this.hasFirstDayMark = islamicDate[2] == 1;
            this.hasMainMark = islamicDate[1] == 0 && islamicDate[2] == 1;
        }

        /**
         * Localizes the digits of the day. If the formatter returns null or an empty string, the
         * plain decimal text is used. month is stored plus one, and the color depends on the
         * selection flag set earlier in populateCells.
         */
        public void setDay(int year, int month, int day, int dayColor) {
            this.dayOfMonth = day;
            String formatted = LocalizedNumberFormatter.formatDigits(String.valueOf(day));
            this.text = TextUtils.isEmpty(formatted) ? String.valueOf(this.dayOfMonth) : formatted;

            this.year = year;
            this.month = month + 1;
            if (this.hasSelection) {
                this.color = MiniMonthView.this.style.todayNumberColor;
            } else {
                this.color = dayColor;
            }

        }

        public void setBounds(float left, float top, float right, float bottom) {
            this.cellBounds.set(left, top, right, bottom);
        }

        public void setDirtyFlag(AtomicBoolean dirtyFlag) {
            this.dirtyFlag = dirtyFlag;
        }

        public void setSelected(boolean selected) {
            this.hasSelection = selected;
        }

        public void clearMarks() {
            this.hasFirstDayMark = false;
            this.hasMainMark = false;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
