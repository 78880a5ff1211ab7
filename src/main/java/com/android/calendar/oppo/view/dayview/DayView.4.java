package com.android.calendar.oppo.view.dayview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import androidx.lifecycle.Lifecycle;

import com.android.calendar.CalEvent;
import com.android.calendar.DeleteEventHelper;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.app.home.month.EventUtils;
import com.coloros.calendar.utils.CalendarSettings;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.Logger2;
import app.calendar.util.CalendarTime2;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener,
        EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {

    public static boolean isRtl;
    public static float mAllDayHeaderHeight = 32.0F;
    public volatile float mAllDayHeight;
    public int mLastJulianDay;
    public int[] mDayIndexes;
    public CalEvent clickSelectEvent;
    public float mAllDayAreaHeight;
    public float mGridTop;
    public int selectedDay;
    public int selectedHour;
    public int selectedMinute;
    public int dragMinutes;
    public boolean isAllDay;
    public float mCellWidth;
    public float mTimeColumnWidth;
    public float dragDeltaX;
    public float mHeaderOffset;
    public float dragDeltaY2;
    public float fifteenMinuteX;
    public DayViewPager mPager;
    public WeekEventListDialog mWeekEventListDialog;
    public CalEvent selectedEvent;
    public CalEvent selectedEvent2;
    public long mLastEventTime;
    public DeleteEventHelper mDeleteEventHelper;
    public float mViewStartX;
    public float mViewStartY;
    public CalendarTime2 mCurrentDragTime;
    public float gridWidth;
    public ScaleListener scaleListener;
    public DayViewListener listener;
    public CalendarTime2 mBaseDate;
    public int mFirstJulianDay;
    public int mCalendarMode = 0;
    public float mCellHeight = 0.0F;
    public float mCellHeightDivisor = 4.0F;
    public int mFirstHour = 8;
    public final ArrayList<CalEvent> mEvents = new ArrayList<>();
    public final RectF mGridRect = new RectF();
    public CalEvent focusedEvent = null;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    public boolean mHasPendingLayout = false;
    public final RectF mTempRect = new RectF();
    public RectF dayRect = new RectF();
    public RectF mBackgroundRect = new RectF();
    public RectF mForegroundRect = new RectF();
    public final RectF mEventBoundsRect = new RectF();
    public final Paint mBorderPaint = new Paint();
    public final ClickRunnable mClickRunnable = new ClickRunnable();
    public boolean needsRedraw = true;
    public int maxAlpha = 255;
    public CalEvent dragEvent2 = null;
    public CalEvent mDragTargetEvent = null;
    public CalEvent mLastDraggedEvent = null;
    public CalEvent mLongPressedEvent = null;
    public float mDragStartX = 0.0F;
    public float mDragStartY = 0.0F;
    public float mDragEndX = 0.0F;
    public float mDragEndY = 0.0F;
    public boolean mIsDragging = false;
    public boolean isClickPending = false;
    public float mTouchDownX = 0.0F;
    public float mTouchDownY = 0.0F;
    public DayViewHelper helper = null;
    public final AnimationEndListener mAnimationEndListener = new AnimationEndListener();
    public Runnable mPendingRunnable = null;
    public ValueAnimator mResetAnimator = null;
    public float animationFraction = 0.0F;
    public final SparseArray<RectF> allDayRects = new SparseArray<>();
    public final SparseArray<RectF> allDayRects2 = new SparseArray<>();
    public float animatedViewStart = 0.0F;
    public ValueAnimator alphaAnimator = null;
    public float animatedAlpha = 0.0F;
    public float mScaleFactor = 1.0F;
    public Context context;
    public int mNumDays;

    public interface DayViewListener {
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long calendarId, long eventId, long categoryId, boolean eventExists, long timestamp, CalEvent event) {
        }

        void onDateChanged(boolean dateChanged, long fromDate, long toDate);
    }

    public interface ScaleListener {
        void onScaleChanged(Float viewStart);
    }

    public void prepareLayout() {
    }

    public final float toContentX(float x) {
        return x - mViewStartX;
    }

    public final boolean isTimeVisible(long time) {
        CalendarTime2 ct = new CalendarTime2(CalendarSettings.getLocalTimeZoneId(context, timeZoneUpdater));
        ct.setMillis(time);
        int startTime = CalendarTime2.getJulianDay(ct.toMillis(false), ct.gmtoff);
        // Both ends of the visible day range are inclusive.
        return startTime >= mFirstJulianDay && startTime <= mLastJulianDay;
    }

    public void saveInstanceState(Bundle bundle) {
        CalEvent event = clickSelectEvent;
        // Nothing is written to the bundle when no event is selected.
        if (event != null) {
            bundle.putLong("CLICK_SELECT_EVENT_ID", event.eventId);
            bundle.putLong("CLICK_SELECT_INSTANCE_ID", clickSelectEvent.instanceId);
            bundle.putLong("CLICK_SELECT_START_MILLIS", clickSelectEvent.startMillis);
        }
        Logger2.info("DayView", "saveInstanceState  mClickedSelectEvent: " + clickSelectEvent);
    }

    public final void showWeekEventList(List<CalEvent> events, CalEvent tapEvent) {
        mWeekEventListDialog = new WeekEventListDialog(tapEvent);
        // The caller's list is sorted in place.
        Collections.sort(events, new EventUtils.FlagComparator().
                thenComparing(new EventUtils.ItemIndexComparator()).
                thenComparing(new EventUtils.FlagOrderComparator()).
                thenComparing(new EventUtils.EventTitleComparator()));
        int numDays = mNumDays;
        // The listener is only handed to the dialog in single day mode
        DayViewListener dayViewListener = numDays == 1 ? listener : null;
        String calenderWeekStart = numDays == 7 ? "1" : "7";
        mWeekEventListDialog.show(context, events, null, dayViewListener, calenderWeekStart);
        mWeekEventListDialog.setItemListener((i, event) -> {
            setClickedEvent(i, event);
        });
    }

    public final float toContentY(float screenY) {
        // This is the inverse of toScreenY, so content and screen positions convert back and forth
        // without loss.
        return screenY - (mViewStartY - mGridTop);
    }

    public final void setClickedEvent(int clickedDay, CalEvent tapEvent) {
        try {
            // A copy is kept so later changes to the tapped event do not alter the stored
            // selection. If cloning fails, the previous selection stays but the view still
            // redraws.
            clickSelectEvent = (CalEvent) tapEvent.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.info("DayView", "doSingleTapUp, event clone exception");
        }
        invalidate();
    }

    public final void setSelectionRect(float left, float top, float right, float bottom) {
        mGridRect.left = left;
        mGridRect.right = right;
        mGridRect.top = top;
        mGridRect.bottom = bottom;
    }

    public int computeSpanDays(CalendarTime2 time2) {
        int hour = mBaseDate.hour;
        int minute = mBaseDate.minute;
        int second = mBaseDate.second;
        mBaseDate.hour = 0;
        mBaseDate.minute = 0;
        mBaseDate.second = 0;

        // mBaseDate is a shared field. Its time of day is zeroed so only whole days count, and it
        // must be restored before returning.
        int firstDay = CalendarTime2.compare(time2, mBaseDate);
        // For a positive first result, the span is measured again from the end of the visible
        // range (base plus mNumDays) and then the base is moved back. A result of 0 becomes 1 and
        // a negative one becomes 0.
        if (firstDay > 0) {
            mBaseDate.monthDay += mNumDays;
            mBaseDate.normalize(true);
            firstDay = CalendarTime2.compare(time2, mBaseDate);
            mBaseDate.monthDay -= mNumDays;
            mBaseDate.normalize(true);

            if (firstDay == 0) {
                firstDay = 1;
            } else if (firstDay < 0) {
                firstDay = 0;
            }
        }

        mBaseDate.hour = hour;
        mBaseDate.minute = minute;
        mBaseDate.second = second;
        return firstDay;
    }

    public final int xToDayIndex(float x) {
        // Each day column is mCellWidth plus one pixel wide. Example: offset 50 and cell width 99
        // puts x = 250 in column 2. Only the upper end is clamped, to the last day.
        int i = (int) ((x - mAllDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (mCellWidth + 1.0F));
        int j;
        if (i >= mNumDays) {
            j = mNumDays - 1;
        } else {
            j = i;
        }
        return j + mFirstJulianDay;
    }

    public final kotlin.Unit resetDragState(kotlin.Unit unit) {
        invalidateLayout();
        return null;
    }

    public final void notifyScaleChanged() {
        ScaleListener scaleListener = this.scaleListener;
        if (scaleListener != null) {
            scaleListener.onScaleChanged(mViewStartY);
        }
    }

    public final void computeEventOverlaps() {
        int totalCount = mEvents.size();
        // A non-null selectedEvent leaves the current selection and neighbor links untouched.
        if (totalCount == 0 || selectedEvent != null) {
            return;
        }

        // Clear the neighbors before they are linked again below
        for (int i = 0; i < totalCount; i++) {
            final CalEvent event = mEvents.get(i);
            event.topNeighbor = null;
            event.bottomNeighbor = null;
            event.rightNeighbor = null;
            event.leftNeighbor = null;
        }

        int selectedIndex = -1;
        if (selectedEvent2 != null && selectedEvent2.isLongEvent()) {
            // A long selectedEvent2 keeps its column selected. Otherwise the event in the highest
            // column wins, and the first one found at that column is taken.
            selectedIndex = selectedEvent2.getColumn();
        }
        CalEvent topMostEvent = null;
        int topMost = -1;
        CalEvent highlightedEvent = null;
        for (int i = 0; i < totalCount; i++) {
            final CalEvent event = mEvents.get(i);
            final int startIndex = event.getColumn();

            if (startIndex == selectedIndex) {
                highlightedEvent = event;
            } else if (startIndex > topMost) {
                topMost = startIndex;
                topMostEvent = event;
            }

            // Link the events in the neighboring columns
            for (int j = 0; j < totalCount; j++) {
                if (i != j) {
                    final CalEvent databaseEvent = mEvents.get(j);
                    final int dcolumn = databaseEvent.getColumn();
                    // When several events share the adjacent column, the last one in mEvents
                    // becomes the neighbor.
                    if (dcolumn == startIndex - 1) {
                        event.topNeighbor = databaseEvent;
                    } else if (dcolumn == startIndex + 1) {
                        event.bottomNeighbor = databaseEvent;
                    }
                }
            }
        }
        CalEvent eventToSelect = null;
        if (highlightedEvent != null) {
            eventToSelect = highlightedEvent;
        } else if (topMostEvent != null) {
            eventToSelect = topMostEvent;
        }
        // All-day events are never made the selected event here.
        if (eventToSelect != null && !eventToSelect.allDay) {
            setSelectedEvent(eventToSelect);
        }
    }

    public final float toScreenX(final float contentX) {
        return contentX + mViewStartX;
    }

    public final void layoutEvent(float dragThreshold, CalEvent event) {
        RectF rect = getEventRect(event);
        // Both maps are keyed by instanceId cast to int. The entry in allDayRects2 is the same
        // object as rect, so moving rect below also changes the stored entry.
        allDayRects2.put((int) event.instanceId, rect);
        RectF rect2 = new RectF(event.left, event.top, event.right, event.bottom);
        allDayRects.put((int) event.instanceId, rect2);
        // dragEvent2 must be non-null whenever this is called.
        CalEvent dragEvent = dragEvent2;
        // Only a drag event that moved at least dragThreshold is snapped. It keeps its height and
        // its top follows the drag line.
        if (dragEvent.instanceId == event.instanceId && dragEvent.flagged == event.flagged
                && Math.abs(event.top - event.paddingLeft) >= dragThreshold) {
            float newHeight = rect.height();
            rect.top = dragDeltaY2 + 1.0F + DayViewDimens.zeroClockMarginTop;
            rect.bottom = rect.top + newHeight;
        }
    }

    public final void findViewPager() {
        ViewParent viewParent = getParent();
        if (viewParent == null) {
            return;
        }
        ViewParent viewParent2 = viewParent.getParent();
        if (viewParent2 == null) {
            return;
        }
        // The pager is the third ancestor. mPager keeps its old value if an ancestor is missing,
        // and the cast fails if that ancestor is of another type.
        mPager = (DayViewPager) viewParent2.getParent();
    }

    public final float getColumnX(int column) {
        float cellWidth = getCellWidth();
        if (!isRtl) {
            return column * cellWidth + mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        } else {
            return gridWidth - (column * cellWidth + mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    public final float toScreenY(float contentY) {
        return contentY + mViewStartY - mGridTop;
    }

    public final void interpolateEventRect(CalEvent paramEvent) {
        RectF rectF1 = allDayRects.get((int) paramEvent.instanceId);
        RectF rectF2 = allDayRects2.get((int) paramEvent.instanceId);

        // Events laid out before either map was filled keep their current bounds.
        if (rectF1 != null && rectF2 != null) {
            // Linear interpolation from the allDayRects2 rect (fraction 0) to the allDayRects rect
            // (fraction 1). Example: left 10 to 30 at fraction 0.25 gives 15.
            paramEvent.left = rectF2.left + (rectF1.left - rectF2.left) * this.animationFraction;
            paramEvent.top = rectF2.top + (rectF1.top - rectF2.top) * this.animationFraction;
            paramEvent.right = rectF2.right + (rectF1.right - rectF2.right) * this.animationFraction;
            paramEvent.bottom = rectF2.bottom + (rectF1.bottom - rectF2.bottom) * this.animationFraction;
        }
    }

    public final boolean setDragSelectionFromPosition(float fromX, float fromY, boolean dragHour) {
        float hourPosition = fromY / (mCellHeight + 1.0F);
        int savedDay = 0;
        int savedHour = 0;
        int savedMinute = 0;
        CalEvent savedEvent = null;
        boolean savedAllDay = false;
        // Keep the current selection, it is restored once the drag time has been computed
        if (dragHour) {
            savedEvent = this.selectedEvent;
            savedDay = this.selectedDay;
            savedHour = this.selectedHour;
            savedAllDay = this.isAllDay;
            savedMinute = this.selectedMinute;
        }
        if (DayView.isRtl) {
            fromX = gridWidth - fromX;
        }
        // Touches in the time column return before any selection field is written, so nothing
        // needs restoring on this path.
        if (fromX < DayViewDimens.gridLineLeftMargin + mAllDayAreaHeight) {
            return false;
        }
        int dayNumber = (int) ((fromX - this.mAllDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (this.mCellWidth + 1.0F));
        if (dayNumber >= this.mNumDays) {
            dayNumber = this.mNumDays - 1;
        }
        this.setSelectedDay(dayNumber + this.mFirstJulianDay);
        float clampedY = fromY;
        // Negative y is clamped only when the grid starts at midnight. With a later first hour, a
        // y above the grid still maps to a negative hour.
        if (this.mFirstHour == 0 && fromY < 0.0F) {
            clampedY = 0.0F;
        }
        this.setSelectedHour(clampedY / (this.mCellHeight + 1.0F));
        float cellHeight = this.mCellHeight;
        float dragDeltaY = clampedY % (cellHeight + 1.0F);
        float hourTop = clampedY - dragDeltaY;
        // The minute is the remainder inside the hour row scaled to 15 per quarter row. With
        // mCellHeight 119 the row pitch is 120, so y = 390 gives hour 3, remainder 30, a quarter
        // of 30 and therefore 15 minutes.
        this.setSelectedMinute(dragDeltaY / ((cellHeight + 1.0F) / 4.0F) * 15.0F);
        if (dragHour) {
            this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
            Logger2.info("DayView", "getSelectedDragTimeInMillis =" + this.mCurrentDragTime.minute);
        }
        cellHeight = this.mCellHeight;
        this.dragDeltaX = dragDeltaY / ((cellHeight + 1.0F) / 4.0F) * ((cellHeight + 1.0F) / 4.0F) + hourTop;
        // Example: hourTop 360 and dragMinutes 15 with a 120 pitch gives 360 + 15 * 2 = 390.
        this.dragDeltaY2 = hourTop + this.dragMinutes * ((cellHeight + 1.0F) / 60.0F);
        // This is the left edge of the touched day column, using the same one-pixel-wider pitch as
        // the day number above.
        this.fifteenMinuteX = (int) ((fromX - this.mAllDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (this.mCellWidth + 1.0F))
                * (this.mCellWidth + 1.0F) + this.mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        if (DayView.isRtl) {
            // Mirroring alone would give the column's right edge, so one pitch is subtracted to
            // get its left edge again.
            this.fifteenMinuteX = gridWidth - this.fifteenMinuteX - (this.mCellWidth + 1.0F);
        }
        Logger2.info("DayView", "setDragEventSelectionFromPosition dragHour = " + hourPosition
                + " day = " + this.selectedDay + "--hour = " + this.selectedHour
                + "-- minute = " + this.selectedMinute + " x =" + fromX + "--y =" + clampedY
                + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY ="
                + this.dragDeltaX + "--fifteenMinutesFormatY =" + this.dragDeltaY2);
        this.isAllDay = false;
        if (dragHour) {
            this.selectedEvent = savedEvent;
            this.selectedDay = savedDay;
            this.selectedHour = savedHour;
            this.isAllDay = savedAllDay;
            this.setSelectedMinute(savedMinute);
        }
        return true;
    }

    public final float getDayColumnX(int column, int columnCount) {
        float cellWidth = getCellWidth();
        // Columns that are not the last of their row share the cell with a neighbor
        if (!(column == 0 && columnCount == 1) && !(column == 2 && columnCount == 3)) {
            cellWidth = cellWidth / 2.0F - 0.5F;
        }
        if (!isRtl) {
            return (column % 2) * (cellWidth + 1.0F) + mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        } else {
            return gridWidth - ((column % 2) * (cellWidth + 1.0F) + mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    public final StaticLayout[] buildEventLayouts(CalEvent event, Paint paint,
                                                 RectF bodyBounds, boolean gettingSmaller) {
        // The placeholder title is written into the event itself, not only into the layout.
        if (TextUtils.isEmpty(event.title)) {
            event.title = context.getString(com.oplus.calendar.R.string.events_no_title);
        }

        // Slot 0 holds the title, 1 the info text and 2 the location. Slots 1 and 2 stay null when
        // there is nothing to show, and all-day events only fill slot 0.
        StaticLayout[] layouts = new StaticLayout[3];

        SpannableStringBuilder titleText = new SpannableStringBuilder();
        SpannableStringBuilder mainInfoText = new SpannableStringBuilder();
        SpannableStringBuilder subInfoText = new SpannableStringBuilder();

        int eventColor = getEventColor(event, gettingSmaller);

        if (dragEvent2 != null &&
                dragEvent2.instanceId == event.instanceId &&
                dragEvent2.flagged == event.flagged) {
            if (alphaAnimator != null && alphaAnimator.isRunning()) {
                if (animatedAlpha > 0.5) {
                    paint.setColor(DayViewColors.longClickTextColor);
                    mBorderPaint.setColor(DayViewColors.longClickTextColor);

                    // |2a - 1| falls from 255 to 0 at the midpoint and rises back to 255. The old
                    // color fades out and the long-click color fades in. Example: a = 0.25 or 0.75
                    // gives 127.
                    int calculatedAlpha = (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F);
                    paint.setAlpha(calculatedAlpha);
                    mBorderPaint.setAlpha(calculatedAlpha);
                } else {
                    paint.setColor(eventColor);
                    mBorderPaint.setColor(eventColor);

                    paint.setAlpha((int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F));

                    // setColor has just reset the border alpha to the color's own alpha, so the
                    // fade scales that value rather than 255.
                    int borderAlpha = (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * mBorderPaint.getAlpha());
                    mBorderPaint.setAlpha(borderAlpha);
                }
            } else if (isClickPending) {
                paint.setColor(eventColor);
                mBorderPaint.setColor(eventColor);
            } else if (animatedViewStart < 0.5) {
                paint.setColor(eventColor);
                mBorderPaint.setColor(eventColor);

                paint.setAlpha((int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * 255.0F));

                int borderAlpha = (int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * mBorderPaint.getAlpha());
                mBorderPaint.setAlpha(borderAlpha);
            } else {
                paint.setColor(DayViewColors.longClickTextColor);
                mBorderPaint.setColor(DayViewColors.longClickTextColor);

                int calculatedAlpha = (int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * 255.0F);
                paint.setAlpha(calculatedAlpha);
                mBorderPaint.setAlpha(calculatedAlpha);
            }
        } else if (isSameEventDragged(event, focusedEvent) || isSameEventInWeek(event, clickSelectEvent)) {

            if (CalendarSettings.isEnabledByDefault()) {
                if (event.isOrganizer != 0 || event.selfAttendeeStatus != 3) {
                    paint.setColor(DayViewColors.longClickTextColor);
                    mBorderPaint.setColor(DayViewColors.longClickTextColor);
                } else {
                    paint.setColor(DayViewColors.eventTextColor);
                    mBorderPaint.setColor(DayViewColors.eventTextColor);
                }
            } else {
                paint.setColor(DayViewColors.longClickTextColor);
                mBorderPaint.setColor(DayViewColors.longClickTextColor);
            }

            paint.setAlpha(255);
            mBorderPaint.setAlpha(255);
        } else {
            paint.setColor(eventColor);
            mBorderPaint.setColor(eventColor);
        }

        int maxColumns = CalEvent.maxColumnsFor(context, mNumDays == 1, event.isLongEvent());
        int visibleCount = 0;

        // An event beyond the column limit that sits in the last visible column shows the count of
        // overlapping events instead of its own text.
        if (event.getMaxColumns() > maxColumns && event.getColumn() == maxColumns - 1) {
            List<CalEvent> allEvents = getOverlappingEvents(event);
            if (allEvents != null && allEvents.size() > 1) {
                visibleCount = allEvents.size();
            }

            if (visibleCount > 1) {
                titleText.append(truncateText(formatOverflowText(visibleCount, paint, bodyBounds), 499));
            } else if (event.title != null) {
                titleText.append(truncateText(event.title, 499));

                if (!event.allDay) {
                    mainInfoText.append(truncateText(event.subtitle, 499));
                    if (!TextUtils.isEmpty(event.location)) {
                        subInfoText.append(truncateText(event.location.toString(), 499));
                    }
                }
            }
        } else if (event.title != null) {
            titleText.append(truncateText(event.title, 499));

            if (!event.allDay) {
                mainInfoText.append(truncateText(event.subtitle, 499));
                if (!TextUtils.isEmpty(event.location)) {
                    subInfoText.append(truncateText(event.location.toString(), 499));
                }
            }
        }

        // Paint keeps its strike-through flag between draws. Every branch sets it, so a struck
        // event never leaves the next event struck.
        if (gettingSmaller) {
            paint.setColor(DayViewColors.rejectTextColor);
            CommonUtils.enableStrikeThrough(paint);
        } else if (CalendarSettings.isEnabledByDefault() && visibleCount <= 1
                && event.isOrganizer == 0 && event.selfAttendeeStatus == 2) {

            CommonUtils.enableStrikeThrough(paint);
            int halfAlpha = (int) (this.maxAlpha * 0.5F);
            paint.setAlpha(halfAlpha);
            mBorderPaint.setAlpha(halfAlpha);
        } else {
            CommonUtils.setStrikeThrough(paint, false);
        }

        paint.setTypeface(DayViewHelper.getMediumTypefaceCompat());
        boolean hasExtraEvents = visibleCount > 1;
        event.visibleFlag = hasExtraEvents;

        if (event.allDay) {
            RectF adjustedBounds = helper.adjustRectForIcon(event, bodyBounds, hasExtraEvents);
            StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(
                    titleText, 0, titleText.length(), new TextPaint(paint),
                    (int) adjustedBounds.width());

            if (hasExtraEvents) {
                layoutBuilder.setEllipsize(TextUtils.TruncateAt.END)
                        .setEllipsizedWidth((int) bodyBounds.width());
            }

            layouts[0] = layoutBuilder.setLineSpacing(DayViewDimens.unusedSpacing, DayViewDimens.dayScaleRatio)
                    .setMaxLines((int) computeLineCount(titleText, bodyBounds.height(), paint))
                    .setAlignment(helper.resolveAlignment(titleText.toString()))
                    .build();
        } else {
            float titleAvailableHeight = bodyBounds.height() - DayViewDimens.eventTextPaddingTop;
            RectF adjustedBounds = helper.adjustRectForIcon(event, bodyBounds, hasExtraEvents);

            if (helper.isTodoIndented(event)) {
                titleAvailableHeight -= event.spanScale = helper.getIconSpacing();
            } else {
                event.spanScale = 0.0F;
            }

            int titleLines = (int) computeLineCount(titleText, titleAvailableHeight, paint);
            StaticLayout titleLayout = helper.buildStaticLayout(titleText, adjustedBounds, titleLines, paint);

            // If the computed line count still overflows, the layout is rebuilt with one line
            // fewer.
            if (titleLayout.getHeight() > titleAvailableHeight) {
                titleLayout = helper.buildStaticLayout(titleText, adjustedBounds, titleLines - 1, paint);
            }
            layouts[0] = titleLayout;

            StaticLayout subInfoLayout;
            // Whether the location still needs its own layout below the info text
            boolean locationSeparate;

            if (mainInfoText.length() > 0) {
                // A title of more than one line ends above the icon area, so the following text
                // may use the full body width.
                RectF textBounds = titleLayout.getLineCount() > 1 ? bodyBounds : adjustedBounds;
                SpannableStringBuilder combinedText = new SpannableStringBuilder(mainInfoText + " " + subInfoText);
                helper.insertPrefixSpan(event, combinedText, mBorderPaint);

                int subInfoLines = (int) computeLineCount(combinedText,
                        titleAvailableHeight - titleLayout.getHeight(), mBorderPaint);
                subInfoLayout = helper.buildStaticLayout(combinedText, textBounds, subInfoLines, mBorderPaint);

                // Info and location share one layout only if they fit on a single line without
                // ellipsis. Otherwise the location gets its own layout in slot 2.
                if (subInfoLayout.getLineCount() == 1 && subInfoLayout.getEllipsisCount(0) == 0) {
                    mainInfoText = combinedText;
                    locationSeparate = false;
                } else {
                    helper.insertPrefixSpan(event, mainInfoText, mBorderPaint);
                    subInfoLines = (int) computeLineCount(mainInfoText,
                            titleAvailableHeight - titleLayout.getHeight(), mBorderPaint);
                    subInfoLayout = helper.buildStaticLayout(mainInfoText, textBounds, subInfoLines, mBorderPaint);
                    locationSeparate = true;
                }

                if (subInfoLayout.getHeight() > titleAvailableHeight - titleLayout.getHeight()) {
                    subInfoLayout = helper.buildStaticLayout(mainInfoText,
                            textBounds, subInfoLines - 1, mBorderPaint);
                }
                layouts[1] = subInfoLayout;
            } else {
                subInfoLayout = null;
                locationSeparate = true;
            }

            if (locationSeparate && subInfoText.length() > 0) {
                int pos = subInfoLayout != null ? subInfoLayout.getHeight() : 0;

                int lines = (int) computeLineCount(subInfoText,
                        titleAvailableHeight - titleLayout.getHeight() - pos, mBorderPaint);
                StaticLayout detailsLayout = helper.buildStaticLayout(subInfoText,
                        bodyBounds, lines, mBorderPaint);

                if (detailsLayout.getHeight() > titleAvailableHeight - titleLayout.getHeight()) {
                    detailsLayout = helper.buildStaticLayout(subInfoText,
                            bodyBounds, lines - 1, mBorderPaint);
                }
                layouts[2] = detailsLayout;
            }
        }

        return layouts;
    }

    public final void onAnimationUpdate(ValueAnimator updatedAnimator) {
        // The animator must produce Float values. Every event in eventList is moved on each frame
        // before one redraw.
        this.animationFraction = (Float) updatedAnimator.getAnimatedValue();
        eventList.forEach(event -> {
            this.interpolateEventRect(event);
        });

        this.invalidate();
    }

    public void refreshView() {
        prepareLayout();
        reloadEvents();
    }

    /**
     * Returns the x position where the given column ends.
     *
     * @param column    the index of the column
     * @param totalCols the number of columns
     * @return the x position of the end of the column
     */
    public final float getDayColumnEndX(int column, int totalCols) {
        float columnWidth = getCellWidth();

        // Columns that are not the last of their row share the cell with a neighbor
        if (!(column == 0 && totalCols == 1) && !(column == 2 && totalCols == 3)) {
            columnWidth = columnWidth / 2.0F - 0.5F;
        }

        if (!isRtl) {
            return (column % 2 + 1) * columnWidth + mAllDayAreaHeight +
                    DayViewDimens.gridLineLeftMargin;
        } else {
            // In RTL mode, mirror the position
            return gridWidth - ((column % 2 + 1) * columnWidth +
                    mAllDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    /**
     * The width of the event to measure.
     *
     * @param event current event to measure
     * @return the width of the event
     */
    public final float getEventWidth2(final CalEvent event) {
        // These are exact float comparisons against the helper's sizes. Any other height is
        // divided by mCellHeightDivisor, for example 400 / 4 = 100.
        if (mAllDayHeight == helper.getTodoHeightInt()) {
            return mAllDayHeight;
        }
        if (mAllDayHeight == helper.getScaledWidthInt()) {
            if (event.getMaxColumns() >= 2) {
                return mAllDayHeight / 2.0F;
            }
            return mAllDayHeight;
        }
        return mAllDayHeight / mCellHeightDivisor;
    }

    public final kotlin.Unit drawRoundedBackground(Canvas canvas, Paint paint) {
        float borderRadius = helper.getHalfDp4Offset();
        canvas.drawRoundRect(dayRect, borderRadius, borderRadius, paint);
        return null;
    }

    public void markDirty() {
        this.needsRedraw = true;
    }

    public final float getCellWidth() {
        // Space left for the day columns, divided by the number of columns
        return (gridWidth - mAllDayAreaHeight - mTimeColumnWidth - DayViewDimens.gridLineLeftMargin)
                / mNumDays;
    }
}
