package com.android.calendar.oppo.view.dayview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import androidx.lifecycle.Lifecycle;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import log.Logger2;
import app.calendar.util.CalendarTime2;
import app.util.TextSizeUtils;

/**
 * Multi-day time grid. Vertical positions use a pitch of cellHeight + 1 per hour, and horizontal
 * ones use mCellWidth + 1 per day, the extra pixel being the line or gap. X coordinates are
 * mirrored when isRtl is set.
 */
@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    /**
     * Static, so the value is shared by every instance.
     */
    public static boolean isRtl;
    public static float defaultHourHeight = 32.0f;
    public volatile float allDayAreaHeight;
    public int lastJulianDay;
    public float maxAllDayEvents;
    public int[] mDayStartHours;
    public float timeColumnWidth;
    public float gridTop;
    public int selectedDay;
    public int selectedHour;
    public float firstHourOffset;
    public int selectedMinute;
    public int dragMinutes;
    public boolean isAllDay;
    public float mCellWidth;
    public boolean isDragEnabled;
    public float eventAreaEndMargin;
    public float dragDeltaX;
    public float timeColumnMargin;
    public float dragDeltaY2;
    public float fifteenMinuteX;
    public boolean remeasure;
    public boolean eventTouchActive;
    public Path clipPath;
    public WeekEventListDialog weekEventDialog;
    public CalEvent selectedEvent;
    public CalEvent selectedEvent2;
    public long lastUpdateTime;
    public float viewStartY;
    public CalendarTime2 currentTime;
    public float maxViewStartY;
    public float gridWidth;
    public Handler handler;
    public ArrayList<Integer> deleteRepeatingValues;
    public DayViewListener listener;
    public ObjectAnimator todayAnimator;
    public CalendarTime2 mBaseDate;
    public GestureDetector gestureDetector;
    public int firstJulianDay;
    public int dayOffset = 0;
    /**
     * -1 until measured. setBaseDate skips scrolling while it is -1.
     */
    public float gridHeight = -1.0f;
    public float cellHeight = 0f;
    public int firstHour = 8;
    /**
     * -1 until updateHourLayout has run.
     */
    public float lastFirstHourOffset = -1.0f;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    public int selectedEventIndex = 0;
    public int todayAlpha = 0;
    public boolean drawSelection = true;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public final RectF allDayRect2 = new RectF();
    public final RectF selectionRect = new RectF();
    public final RectF dayHeaderRect = new RectF();
    public final Paint paint = new Paint();
    public float allDayTextSize = 0F;
    public float allDayTextX = 0F;
    public final ClickRunnable scrollTask = new ClickRunnable(null);
    public boolean needsRedraw = true;
    public boolean flinging = false;
    public boolean isDragEventRange = false;
    public CalEvent dragEvent2 = null;
    public float dragDeltaX2 = 0f;
    public float dragDeltaY = 0f;
    public boolean isDragging = false;
    public boolean isPaused = false;
    public boolean allowAddToList = false;
    public volatile boolean isAnimationRunning = false;
    public final AnimationEndListener mSelectionRunnable = new AnimationEndListener(null);
    public Runnable dragScrollRunnable = null;
    public final SparseArray<RectF> allDayRects2 = new SparseArray<>();
    public final SparseArray<RectF> eventRects = new SparseArray<>();
    public ValueAnimator viewStartAnimator = null;
    public float animatedViewStart = 0.0F;
    public ValueAnimator alphaAnimator = null;
    public float animatedAlpha = 0.0F;
    public Context context;
    public int numDays;
    public long dragLastMillis;

    public interface DayViewListener {
        void onDateChanged(boolean isAllDay, long startTimeMillis, long endTimeMillis);

        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long startTimeMillis, long endTimeMillis, long eventId, boolean isAllDay, long weekNum, CalEvent dayViewEvent) {
        }
    }

    public final void fitAllDayText(Paint allDayPaint) {
        String tempString = DayViewLabels.allDayLabel;
        try {
            // Long labels that contain a space are measured by their first word only.
            if ((tempString.length() > 7) && (DayViewLabels.allDayLabel.contains(" ")))  {
                tempString = tempString.substring(0,tempString.indexOf(" "));
            }
        } catch (Exception e) {
            Logger2.error("DayView", "getAllDayTextStartX, error: " + e.getMessage());
        }
        float textWidth = allDayPaint.measureText(tempString);
        float maxWidth = this.timeColumnWidth - this.timeColumnMargin;
        if (textWidth > maxWidth) {
            float textSize = TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTimeLabelWidth);
            // Shrink the text until it fits, but not below the minimum size
            while (textWidth > maxWidth) {
                allDayPaint.setTextSize(--textSize);
                textWidth = allDayPaint.measureText(DayViewLabels.allDayLabel);
                if (textSize <= TextSizeUtils.scaleByFontScale(this.context, 15.0F)) {
                    break;
                }
            }
            allDayTextSize = textSize;
            this.allDayTextX = centerTextOffset(textWidth);
            return;
        }
        allDayTextSize = TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTimeLabelWidth);
        this.allDayTextX = centerTextOffset(textWidth);
    }

    public final void executeDragScroll() {
        // dayOffset 1 scrolls forward, 2 scrolls back, and anything else stops the scroll.
        int direction = this.dayOffset == 1 ? 1 : (this.dayOffset == 2 ? -1 : 0);
        this.scrollByDelta((float) direction);
        if (this.isEventDragInBounds()) {
            this.updateDragSelection();
        }
        Logger2.debug("DayView", " executeDragScroll ....");
        this.invalidate();
        // Reposts itself every 5 ms while a drag edge scroll is active. Otherwise it clears any
        // pending run.
        if (!this.drawSelection && direction != 0) {
            this.handler.postDelayed(this.dragScrollRunnable, 5L);
        } else {
            this.handler.removeCallbacks(this.dragScrollRunnable);
        }
    }

    public void setBaseDate(CalendarTime2 time, boolean ignoreTime, boolean animateToday) {
        // Marks that no scroll target was found
        final float noScroll = Integer.MIN_VALUE;
        this.mBaseDate = new CalendarTime2(time);
        setSelectedHour(-2.0F);
        setSelectedEvent(null);
        selectedEvent2 = null;
        setSelectedDay(CalendarTime2.getJulianDay(this.mBaseDate.toMillis(false), this.mBaseDate.gmtoff));
        allEvents.clear();
        remeasure = true;
        selectedEventIndex = 0;
        if (!isDragging) {
            selectionRect.setEmpty();
        }
        float gotoY;
        if (!ignoreTime && gridHeight != -1.0F) {
            int hour = this.mBaseDate.hour;
            if (hour < firstHour) {
                // The target hour lies above the first visible hour, so scroll until its top is at
                // the top edge. With a 60 px row, hour 3 gives 180.
                gotoY = hour * (cellHeight + 1.0F);
            } else {
                float visibleHours = (gridHeight - firstHourOffset) / (cellHeight + 1.0F);
                if (hour >= visibleHours + firstHour) {
                    // Scroll just far enough that the end of the base time reaches the bottom
                    // edge.
                    gotoY = (int) ((hour + 1 + this.mBaseDate.minute / 60.0F) * (cellHeight + 1.0F) - gridHeight);
                } else {
                    gotoY = noScroll;
                }
            }
            if (gotoY > maxViewStartY) {
                gotoY = maxViewStartY;
            } else if (gotoY < 0.0F && gotoY != noScroll) {
                gotoY = 0.0F;
            }
        } else {
            gotoY = noScroll;
        }
        recalc();
        needsRedraw = true;
        boolean scrolling;
        // The animation only runs until updateHourLayout has set lastFirstHourOffset.
        if (gotoY != noScroll && lastFirstHourOffset == -1.0F) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "viewStartY", new float[]{viewStartY, gotoY});
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(animatorListener);
            animator.start();
            scrolling = true;
        } else {
            scrolling = false;
        }
        if (animateToday) {
            synchronized (mSelectionRunnable) {
                Animator previous = this.todayAnimator;
                if (previous != null) {
                    // Listeners are dropped before cancel, so the old animator's end callback does
                    // not reach mSelectionRunnable.
                    previous.removeAllListeners();
                    this.todayAnimator.cancel();
                }
                this.todayAnimator = ObjectAnimator.ofInt(this, "animateTodayAlpha", new int[]{todayAlpha, 255});
                AnimationEndListener.setFadeIn(mSelectionRunnable, true);
                mSelectionRunnable.setCurrentAnimator(this.todayAnimator);
                this.todayAnimator.addListener(mSelectionRunnable);
                this.todayAnimator.setDuration(150L);
                if (scrolling) {
                    // Starts the fade after the 200 ms scroll animation finishes.
                    this.todayAnimator.setStartDelay(200L);
                }
                this.todayAnimator.start();
            }
        }
    }

    public boolean isEventOnDay(int julianDay, CalEvent event) {
        // Long events belong to the all-day row, so they never count as being on a day here. Both
        // ends of the day range are inclusive.
        return event.isLongEvent() ? false : event.startDay <= julianDay && event.endDay >= julianDay;
    }

    public final float centerTextOffset(float textWidth) {
        // In RTL the time column sits at the right edge. With timeColumnWidth 100 and textWidth
        // 60, the offset is 20, or gridWidth - 20 in RTL.
        return isRtl ? gridWidth - (timeColumnWidth - textWidth)/2 : (timeColumnWidth - textWidth)/2;
    }

    public final void onPositiveClick(DialogInterface dialog, int which) {
        this.onDialogClosed();
    }

    public final void updateDragTime(int dayIndex, int heure, int minute) {
        CalendarTime2 test = new CalendarTime2(this.mBaseDate);
        test.setJulianDay(dayIndex);
        test.hour = heure;
        test.minute = minute;
        this.currentTime = test;
    }

    public final void computeAllDayMaxCount() {
        ArrayList<CalEvent> events = eventList;
        if (events == null) {
            return;
        }
        int size = events.size();
        // One slot for each visible day, first and last days included.
        int[] countsPerDay = new int[lastJulianDay - this.firstJulianDay + 1];
        int i = 0;
        Arrays.fill(countsPerDay, 0);
        CalendarUtils2.refresh(this.context, null);
        int maxCount = 0;
        for (; i < size; i++) {
            CalEvent event = events.get(i);
            if (event.startDay <= lastJulianDay && event.endDay >= this.firstJulianDay) {
                if (event.isLongEvent()) {
                    // Count the all-day rows each visible day needs
                    int day = Math.max(event.startDay, this.firstJulianDay);
                    int lastDay = Math.min(event.endDay, lastJulianDay);
                    for (; day <= lastDay; day++) {
                        int index = day - this.firstJulianDay;
                        int count = countsPerDay[index] + 1;
                        countsPerDay[index] = count;
                        if (maxCount < count) {
                            maxCount = count;
                        }
                    }
                } else {
                    int startIndex = event.startDay - this.firstJulianDay;
                    // Integer division, so 570 gives 9.
                    int startHour = event.startTime / 60;
                    if (startIndex >= 0) {
                        int[] dayStartHours = mDayStartHours;
                        if (startHour < dayStartHours[startIndex]) {
                            dayStartHours[startIndex] = startHour;
                        }
                    }
                    int endIndex = event.endDay - this.firstJulianDay;
                    int endHour = event.endTime / 60;
                    if (endIndex < numDays) {
                        int[] dayStartHours = mDayStartHours;
                        if (endHour < dayStartHours[endIndex]) {
                            dayStartHours[endIndex] = endHour;
                        }
                    }
                }
            }
        }
        // At least one all-day row is reserved, even when there are no long events.
        if (maxCount <= 0) {
            maxAllDayEvents = 1.0F;
        } else {
            maxAllDayEvents = maxCount;
        }
    }

    public final float getAverageTouchY(MotionEvent motionEvent) {
        int n = motionEvent.getPointerCount();
        float sum = 0.0f;
        for (int i = 0; i < n; ++i) {
            sum += motionEvent.getY(i);
        }
        // MotionEvent always reports at least one pointer, so n is never 0.
        return sum / n;
    }

    public final void onDialogCancel(DialogInterface dialog) {
        this.onDialogClosed();
    }

    /**
     * With recoverAfter the current selection is saved here and restored at the end, so the call
     * only updates currentTime, the drag coordinates and fifteenMinuteX. With allowHeader, a touch
     * past 24:00 returns false before the restore step runs.
     */
    public final boolean setSelectionFromPosition(float positionX, float positionY, boolean recoverAfter, boolean allowHeader) {
        CalEvent selectedEvent_tmp = null;
        int selectedDay_tmp = 0;
        int selectedHour_tmp = 0;
        boolean isAllDay_tmp = false;
        int selectedMinute_tmp = 0;
        if (recoverAfter) {
            selectedEvent_tmp = this.selectedEvent;
            selectedDay_tmp = this.selectedDay;
            selectedHour_tmp = this.selectedHour;
            isAllDay_tmp = this.isAllDay;
            selectedMinute_tmp = this.selectedMinute;
        }
        // Mirrored in RTL so the column math below matches LTR.
        float x = isRtl ? this.gridWidth - positionX : positionX;
        if (x < this.timeColumnWidth) {
            return false;
        } else if (positionY < DayViewDimens.dayHeaderHeight) {
            Logger2.warn("DayView", "positionY less than 0 " + positionY);
            return false;
        }
        // The extra 1 is the gap between day columns.
        int day = (int)((x - this.timeColumnWidth - DayViewDimens.gridLineLeftMargin) / ((this.mCellWidth + 1.0F)));
        Logger2.debug("DayView", "setSelectionFromPosition positionX = " + positionX + " x  = " + x  + "--- mCellWidth + DAY_GAP = " + (this.mCellWidth + 1.0F) + "-- day = " + day);
        this.setSelectedDay((day >= this.numDays ? this.numDays - 1 : day) + this.firstJulianDay);
        this.setSelectedHour(this.firstHour);
        if (positionY < this.gridTop && allowHeader) {
            this.isAllDay = true;
            // -2 is the hour used for the all-day row, as in setBaseDate.
            this.setSelectedHour(-2.0f);
            Logger2.warn("DayView", "setSelectionFromPosition x =" + x + "--y =" + positionY + " isDown =" + allowHeader);
        } else {
            float gridY = positionY - this.gridTop;
            if (gridY < this.firstHourOffset) {
                // Touch lies in the partly visible hour above the first full hour
                float hour = this.selectedHour - 1;
                float offsetInHour = this.cellHeight + 1.0f - this.firstHourOffset + gridY;
                float hiddenTop = this.firstHourOffset - (this.cellHeight + 1.0f);
                if (hour < 0.0f) {
                    this.setSelectedHour(0.0f);
                    this.setSelectedMinute(0.0f);
                    Logger2.warn("DayView", "hours less than 0");
                    this.dragDeltaX = this.gridTop + this.firstHourOffset;
                    this.dragDeltaY2 = this.gridTop + this.firstHourOffset;
                } else {
                    this.setSelectedHour(hour);
                    this.setSelectedMinute(offsetInHour / ((this.cellHeight + 1.0f) / 4.0f) * 15.0f);
                    this.dragDeltaX = hiddenTop + this.gridTop + offsetInHour;
                    this.dragDeltaY2 = hiddenTop + this.gridTop + this.dragMinutes * ((this.cellHeight + 1.0f) / 60.0f);
                }
                if (recoverAfter) {
                    this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
                }

                // Left edge of the touched day column. With timeColumnWidth 50, gridLineLeftMargin
                // 4, mCellWidth 99 and x 300, the column is (300 - 54) / 100 = 2 and the edge is
                // 50 + 200 + 4 = 254.
                this.fifteenMinuteX = this.timeColumnWidth + (float) ((int) ((x - this.timeColumnWidth - DayViewDimens.gridLineLeftMargin) / ((mCellWidth + 1.0F))) * (mCellWidth + 1.0F)) + (float) DayViewDimens.gridLineLeftMargin;
                Logger2.debug("DayView", "setSelectionFromPosition x =" + x + "--y =" + positionY + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY =" + this.dragDeltaX + "--fifteenMinutesCovertFormatY =" + this.dragDeltaY2);
            } else {
                // With a 60 px row, a firstHourOffset of 20, gridY 200 and firstHour 8, this is 8
                // + 180 / 60 = 11, and offsetY is 0.
                float selectionHour = this.selectedHour + ((gridY - this.firstHourOffset) / (this.cellHeight + 1.0f));
                float offsetY = (gridY - this.firstHourOffset) % (this.cellHeight + 1.0f);
                if (selectionHour >= 24.0f) {
                    this.setSelectedHour(24.0F);
                    offsetY = 0.0f;
                    this.setSelectedMinute(0.0F);
                    if (allowHeader) {
                        return false;
                    }
                } else {
                    this.setSelectedHour(selectionHour);
                    this.setSelectedMinute(offsetY / ((this.cellHeight + 1.0f) / 4.0f) * 15.0f);
                }
                Logger2.debug("DayView", "setSelectionFromPosition dayView selectionHour = " + selectionHour + "day = " + this.selectedDay + "--hour = " + this.selectedHour + "-- minute = " + this.selectedMinute);
                if (recoverAfter) {
                    this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
                    Logger2.debug("DayView", "getSelectedDragTimeInMillis =" + this.currentTime.minute);
                }
                float hourTop = gridY - this.firstHourOffset - offsetY;
                this.dragDeltaX = hourTop + this.gridTop + this.firstHourOffset + offsetY / ((this.cellHeight + 1.0f) / 4.0f) * ((this.cellHeight + 1.0f) / 4.0f);
                // Grid-relative bottom of 24:00. The hour top used for dragDeltaY2 is capped here.
                float maxDragY2 = (this.cellHeight + 1.0f) * 24.0f - this.firstHourOffset - this.viewStartY + DayViewDimens.zeroClockMarginTop;
                this.dragDeltaY2 = (hourTop > maxDragY2 ? maxDragY2 : hourTop) + this.gridTop + this.firstHourOffset + (float) this.dragMinutes * ((this.cellHeight + 1.0f) / 60.0f);
                this.fifteenMinuteX = this.timeColumnWidth + (float) ((int) ((x - this.timeColumnWidth - DayViewDimens.gridLineLeftMargin) / ((mCellWidth + 1.0F))) * (mCellWidth + 1.0F)) + (float) DayViewDimens.gridLineLeftMargin;
                Logger2.debug("DayView",
                    "setSelectionFromPosition x =" + x + "--y =" + positionY + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY =" + this.dragDeltaX + "--fifteenMinutesCovertFormatY =" + this.dragDeltaY2);
            }
            this.isAllDay = false;
        }
        // Hit testing for events is skipped while an event is being dragged.
        if (this.dragEvent2 == null) {
            Logger2.debug("DayView", "setSelectionFromPosition after positionX = " + positionX);
            this.findSelectedEvent(positionX, positionY);
        }
        if (recoverAfter) {
            selectedEvent = selectedEvent_tmp;
            selectedDay = selectedDay_tmp;
            selectedHour = selectedHour_tmp;
            isAllDay = isAllDay_tmp;
            setSelectedMinute(selectedMinute_tmp);
        }
        return true;
    }

    public final void updateHourLayout(boolean updateFirstHour) {
        // Rounds up to the first hour line at or below the top edge. With a 60 px row, a
        // zeroClockMarginTop of 10 and viewStartY 131, this gives (131 + 59 - 10) / 60 = 3, and
        // the offset is 180 + 10 - 131 = 59. The offset stays in [0, row pitch).
        this.firstHour = (int)((viewStartY + cellHeight + 1.0F - 1.0F - DayViewDimens.zeroClockMarginTop) / (cellHeight + 1.0F));
        this.firstHourOffset = this.firstHour * (cellHeight + 1.0F) + DayViewDimens.zeroClockMarginTop - viewStartY;
        // Once this is no longer -1, setBaseDate stops animating to the base hour.
        this.lastFirstHourOffset = this.firstHourOffset;
        if (updateFirstHour) {
            notifyScaleChanged();
        }
    }

    /**
     * Floors to the quarter hour, so 44.9 gives 30. Negative values, and values of 60 or more,
     * give 60.
     */
    public final int roundToFifteenMinutes(float y) {
        if (y >= 0.0F && y < 15.0F) {
            return 0;
        }
        if (y >= 15.0F && y < 30.0F) {
            return 15;
        }
        if (y >= 30.0F && y < 45.0F) {
            return 30;
        }
        if (y >= 45.0F && y < 60.0F) {
            return 45;
        }
        return 60;
    }

    public final void onViewStartAnimationUpdate(ValueAnimator animation) {
        this.animatedViewStart = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    public void scrollToNow() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int margin = DayViewDimens.zeroClockMarginTop;
        // Aims two hours before now. Before 02:00 it goes to the very top without the margin.
        if (currentHour < 2) {
            currentHour = 0;
            margin = 0;
            minute = 0;
        } else {
            currentHour -= 2;
        }
        // The minute fraction uses cellHeight, not the full pitch. At 14:30 with cellHeight 59,
        // this is 12 * 60 + 29.5 + margin.
        float viewstarty = (float) currentHour * (this.cellHeight + 1.0f) + (float) minute / 60.0F * this.cellHeight + margin;
        // Never scrolls above allDayAreaHeight.
        float maxValue = viewstarty <= this.allDayAreaHeight ? this.allDayAreaHeight : viewstarty;
        isAnimationRunning = maxValue >= this.maxViewStartY ? true : false;
        this.setViewStartY(maxValue);
    }

    public final float computeMaxTextWidth(float defaultWidth, String[] textsToCheck, Paint textPaint) {
        float maxWidth = 0.0F;
        for (String text : textsToCheck) {
            maxWidth = Math.max(textPaint.measureText(text), maxWidth);
        }
        // Half a pixel of slack for rounding. An empty array yields the larger of defaultWidth and
        // 0.5.
        maxWidth += 0.5F;
        return maxWidth < defaultWidth ? defaultWidth : maxWidth;
    }

    /**
     * Moves the rect in place by dragDeltaX2 and dragDeltaY without changing its size, and clamps
     * each axis separately. A null rect is returned as null.
     */
    public final RectF clampDragRect(RectF rect, boolean withTopMargin) {
        if (rect == null) {
            return null;
        }
        float bottom = rect.bottom;
        float top = rect.top;
        float height = bottom - top;
        float right = rect.right;
        float left = rect.left;
        float width = right - left;
        // The bottom margin is allowed only when withTopMargin is false.
        float maxBottom = (cellHeight + 1.0F) * 24.0F + DayViewDimens.zeroClockMarginTop + (withTopMargin ? 0 : DayViewDimens.gridBottomMargin);
        float minTop;
        if (withTopMargin) {
            minTop = DayViewDimens.zeroClockMarginTop;
        } else {
            minTop = 0.0F;
        }
        float minLeft;
        float areaRight;
        float endMargin;
        if (!isRtl) {
            minLeft = timeColumnWidth + DayViewDimens.gridLineLeftMargin;
            areaRight = gridWidth;
            endMargin = eventAreaEndMargin;
        } else {
            minLeft = eventAreaEndMargin;
            areaRight = gridWidth - timeColumnWidth;
            endMargin = DayViewDimens.gridLineLeftMargin;
        }
        float maxRight = areaRight - endMargin;
        // Move the rect by the drag offset, keeping it inside the grid
        float offsetY = dragDeltaY;
        if (top + offsetY < minTop) {
            rect.top = minTop;
            rect.bottom = minTop + height;
        } else if (bottom + offsetY > maxBottom) {
            rect.bottom = maxBottom;
            rect.top = maxBottom - height;
        } else {
            rect.top = top + offsetY;
            rect.bottom = bottom + offsetY;
        }
        float offsetX = dragDeltaX2;
        if (left + offsetX < minLeft) {
            rect.left = minLeft;
            rect.right = minLeft + width;
        } else if (right + offsetX > maxRight) {
            rect.right = maxRight;
            rect.left = maxRight - width;
        } else {
            rect.left = left + offsetX;
            rect.right = right + offsetX;
        }
        return rect;
    }

    public final void onAlphaAnimationUpdate(ValueAnimator animation) {
        this.animatedAlpha = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    public void notifyDateChanged(long startTimeMillis, long endTimeMillis, boolean isAllDay) {
        DayViewListener listener = this.listener;
        if (listener != null) {
            // The listener takes isAllDay first, unlike this method.
            listener.onDateChanged(isAllDay, startTimeMillis, endTimeMillis);
        }
    }
}
