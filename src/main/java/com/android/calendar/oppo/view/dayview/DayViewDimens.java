/*
 * Holds the timeline's sizes as static pixel values that the day and week views read directly.
 * Fields with an initializer start as dp numbers until they are scaled in place. All other fields
 * are rewritten on each loadDimensions call from that context's display metrics, through the dp
 * and sp helpers. That call also sets the event and location text sizes for either the day or the
 * week view. Because the fields are shared, the density, font scale and view choice of the most
 * recent call hold for every reader.
 */
package com.android.calendar.oppo.view.dayview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.oplus.calendar.R;

/**
 * Dimensions of the day and week timeline, in pixels. The fields that DayView.scaleForDensity
 * multiplies hold dp values until it runs once per process; loadDimensions sets the others from
 * the display metrics of the given context.
 */
public class DayViewDimens {
    // Scaled in place by DayView.scaleForDensity.
    public static int minEventHeight = 16;
    public static int eventBottomMargin = 1;
    public static float eventCornerRadius = 4.0F;
    public static int eventTextGap = 2;
    public static float hourLabelOffset = 0.0F;
    public static float dateLabelOffset = 0.0F;
    public static float weekdayLabelOffset = 0.0F;
    public static float allDayLabelOffset = 0.0F;
    public static int eventTouchSlop = 8;
    public static int eventIconSize = 12;
    public static int eventIconMargin = 2;
    public static int minCellHeight = 28;
    public static int maxCellHeight = 120;
    public static float defaultCellHeight = 56.0F;
    public static int currentTimeLineHeight = 1;
    public static int currentTimeDotRadius = 4;
    public static float allDayEventPadding = 2.0F;
    public static float eventHorizontalMargin = 2.0F;
    public static float eventVerticalMargin = 1.0F;
    public static int allDayEventGap = 2;
    public static int hourLabelPadding = 4;
    public static int hourLabelTop = 2;
    public static int hourLabelBottom = 2;
    public static int eventTextStartPadding = 4;
    public static int eventTextEndPadding = 4;

    // Set by loadDimensions.
    public static float addIconLength;
    /**
     * Like every field below without an initializer, this stays 0 until the first loadDimensions
     * call.
     */
    public static float addIconMargin;
    public static float addIconStrokeWidth;
    public static float addTextSize;
    public static float allDayAreaTop;
    /**
     * Four all-day rows high, so it depends on allDayRowUnit.
     */
    public static float allDayMaxHeight;
    public static float allDayRowUnit;
    public static float allDayTextPaddingBottom;
    public static float allDayTextPaddingLeft;
    public static float allDayTextPaddingRight;
    public static float allDayTextPaddingTop;
    /**
     * The field names that carry a dp figure still hold pixels once loaded: at density 3, dp4Gap
     * holds 12.
     */
    public static float calendarMonthItemDefaultHeightWithMargin;
    public static float dashLength;
    public static float dateTextSize;
    public static float dayColumnGap;
    public static float dayGap;
    public static float dayHeaderHeight;
    public static float dayLabelPadding;
    /** A line-spacing multiplier, not a size. */
    public static float dayScaleRatio = 1.0F;
    public static float dayViewHeightDefault;
    public static float dayViewScrollToEndMarginBottom;
    public static float dayViewSpacing;
    public static float defaultLabelPadding;
    public static float dp1LineHeight;
    public static float dp2TopPadding;
    public static float dp3Margin;
    public static float dp4Gap;
    public static float dp4Padding;
    public static float dp5Padding;
    public static float dp6Padding;
    public static float eventBarInset;
    public static float eventBarWidth;
    public static float eventInsetVertical;
    public static float eventStrokeWidth;
    public static float eventTextPaddingBottom;
    public static float eventTextPaddingLeft;
    public static float eventTextPaddingRight;
    public static float eventTextPaddingTop;
    public static float eventTextSize;
    public static float eventTextTopPadding;
    /** DayView reads it as the all-day label's text size before the font scale. */
    public static float eventTimeLabelWidth;
    public static float eventVerticalGap;
    public static float gridBottomMargin;
    public static float gridBottomPadding;
    public static float gridLineLeftMargin;
    public static float gridLineWidth;
    public static float gridTopPadding;
    /**
     * A copy of dayHeaderHeight, not a separate size.
     */
    public static float headerHeight;
    public static float hourTextSize;
    public static float hoursLeftMargin;
    public static float hoursRightMargin;
    public static float hoursStrokeWidth;
    public static float hoursTextSize;
    public static float locationTextSize;
    public static float minHourHeight;
    /**
     * Read from a dimension resource, which returns pixels already, so it skips the dp helper.
     */
    public static float minHoursWidth;
    public static float newEventHintInset;
    public static float newEventIconMargin;
    public static float newEventIconPadding;
    public static float newEventIconSize;
    public static float newEventIconStrokeWidth;
    public static float newEventTextSize;
    public static float plusInset;
    public static float plusMargin;
    public static float plusMaxLength;
    public static float plusStrokeWidth;
    /**
     * A copy of minHoursWidth.
     */
    public static float timeColumnWidth;
    /** Extra line spacing added to event text; none. */
    public static float unusedSpacing = 0.0F;
    public static float weekdayTextSize;
    /**
     * The only int in this group, so the pixel value is truncated when loaded.
     */
    public static int zeroClockMarginTop;

    /** The week view (seven columns) draws its event texts a step smaller than the day view. */
    public static void loadDimensions(Context context, boolean isWeek) {
        // Every later dp and sp call in this method scales by these metrics, so a context with a
        // different density or font scale rewrites every field below.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        addIconLength = dp(metrics, 12);
        addIconMargin = dp(metrics, 8);
        addIconStrokeWidth = dp(metrics, 1.5F);
        addTextSize = sp(metrics, 12);
        allDayAreaTop = dp(metrics, 4);
        allDayRowUnit = dp(metrics, 24);
        // Must follow allDayRowUnit: at density 2 the row is 48 px and this cap is 192 px.
        allDayMaxHeight = allDayRowUnit * 4;
        allDayTextPaddingBottom = dp(metrics, 2);
        allDayTextPaddingLeft = dp(metrics, 4);
        allDayTextPaddingRight = dp(metrics, 4);
        allDayTextPaddingTop = dp(metrics, 2);
        calendarMonthItemDefaultHeightWithMargin = dp(metrics, 56);
        dashLength = dp(metrics, 4);
        dateTextSize = sp(metrics, 20);
        dayColumnGap = dp(metrics, 1);
        dayGap = dp(metrics, 1);
        dayHeaderHeight = dp(metrics, 48);
        dayLabelPadding = dp(metrics, 4);
        dayViewHeightDefault = dp(metrics, 600);
        dayViewScrollToEndMarginBottom = dp(metrics, 16);
        dayViewSpacing = dp(metrics, 1);
        defaultLabelPadding = dp(metrics, 4);
        dp1LineHeight = dp(metrics, 1);
        dp2TopPadding = dp(metrics, 2);
        dp3Margin = dp(metrics, 3);
        dp4Gap = dp(metrics, 4);
        dp4Padding = dp(metrics, 4);
        dp5Padding = dp(metrics, 5);
        dp6Padding = dp(metrics, 6);
        eventBarInset = dp(metrics, 2);
        eventBarWidth = dp(metrics, 3);
        eventInsetVertical = dp(metrics, 1);
        eventStrokeWidth = dp(metrics, 1);
        eventTextPaddingBottom = dp(metrics, 2);
        eventTextPaddingLeft = dp(metrics, 4);
        eventTextPaddingRight = dp(metrics, 4);
        eventTextPaddingTop = dp(metrics, 2);
        // The week view gets 10 sp and the day view 12 sp, and the last call decides which one
        // every reader sees.
        eventTextSize = sp(metrics, isWeek ? 10 : 12);
        eventTextTopPadding = dp(metrics, 2);
        eventTimeLabelWidth = sp(metrics, 10);
        eventVerticalGap = dp(metrics, 1);
        gridBottomMargin = dp(metrics, 8);
        gridBottomPadding = dp(metrics, 8);
        // The week header's day columns start after the hour labels' width (min_hours_width) and its 16dp padding.
        gridLineLeftMargin = dp(metrics, 64);
        gridLineWidth = dp(metrics, 1);
        gridTopPadding = dp(metrics, 8);
        // The day header above the hours (gridTop without the all-day area).
        headerHeight = dayHeaderHeight;
        hourTextSize = sp(metrics, 10);
        // DayView.onConfigurationChanged reads these two again as its day gap and header height.
        hoursLeftMargin = dayGap;
        hoursRightMargin = headerHeight;
        hoursStrokeWidth = dp(metrics, 1);
        hoursTextSize = sp(metrics, 10);
        // Like eventTextSize, this field is shared by both views: 9 sp for the week view and 10 sp
        // for the day view.
        locationTextSize = sp(metrics, isWeek ? 9 : 10);
        minHourHeight = dp(metrics, 28);
        // Sets minHoursWidth, which the later timeColumnWidth copy needs.
        minHoursWidth = context.getResources().getDimension(R.dimen.min_hours_width);
        newEventHintInset = dp(metrics, 2);
        newEventIconMargin = dp(metrics, 4);
        newEventIconPadding = dp(metrics, 4);
        newEventIconSize = dp(metrics, 16);
        newEventIconStrokeWidth = dp(metrics, 1.5F);
        newEventTextSize = sp(metrics, 12);
        plusInset = dp(metrics, 4);
        plusMargin = dp(metrics, 4);
        plusMaxLength = dp(metrics, 12);
        plusStrokeWidth = dp(metrics, 1.5F);
        timeColumnWidth = minHoursWidth;
        weekdayTextSize = sp(metrics, 12);
        // The cast drops the fraction: at density 1.3125, 8 dp is 10.5 px and is stored as 10.
        zeroClockMarginTop = (int) dp(metrics, 8);
    }

    /**
     * Multiplies by the display density: at density 2.75, 1.5 dp gives 4.125 px.
     */
    private static float dp(DisplayMetrics metrics, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    /**
     * Follows the user's font size setting as well as density, so text sizes can grow where the dp
     * sizes do not.
     */
    private static float sp(DisplayMetrics metrics, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics);
    }
}
