package com.android.calendar.oppo.view.dayview;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.StaticLayout;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.PopupWindow;

import com.android.calendar.CalEvent;
import com.android.calendar.DeleteEventHelper;
import com.android.calendar.alerts.BrivaVikDaoUtil;
import com.android.calendar.oppo.utils.EventHelper;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import log.Logger2;

import app.statistics.EventReporter;

import app.calendar.util.CalendarTime2;

import app.gesture.SizeChangeWrapper;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {

    /**
     * Static, so every DayView shares one layout direction.
     */
    public static boolean isRtl;
    public static float allDayHeaderHeight = 32.0f;
    /**
     * Written and read on different threads, hence volatile.
     */
    public volatile float allDayHeight;
    public int viewWidth;
    public int lastJulianDay;
    public CalEvent clickedEventCopy;
    public CalEvent clickedSelectEvent;
    public CalEvent touchedEvent;
    public CalEvent previousEvent;
    public float gridTop;
    public int touchMode;
    public long downTime;
    public int selectedDay;
    public int selectedHour;
    public float scaleFactor;
    public int viewHeight;
    public int allDayCount;
    public String[] dayStrings;
    public boolean isAllDay;
    public boolean isScaling;
    public float cellWidth;
    public float dragStartY;
    public float dragDeltaY2;
    public float dragDeltaX;
    public DayViewPager viewPager;
    public boolean allowAddToList;
    public boolean selectionMode;
    public WeekEventListDialog weekEventListDialog;
    public CalEvent selectedEvent;
    public long dragOriginMillis;
    public COUIPopupWindow popupWindow;
    public long dragLastMillis;
    public boolean draggingTop;
    public boolean draggingBottom;
    public DeleteEventHelper deleteEventHelper;
    public boolean isActive;
    public float scrollStartY;
    public float viewStartY;
    public DayEventPositioner dataHelper;
    public CalendarTime2 currentTime;
    public float maxViewStartY;
    public float contentHeight;
    public boolean isLongPressed;
    public float gridWidth;
    public DragStateListener dragStateListener;
    public Handler handler;
    public float scaleStartSpan;
    public EventClickListener eventClickListener;
    public CalendarTime2 currentTime2;
    public float minCellHeight;
    public int firstJulianDay;
    /**
     * Auto-scroll direction chosen by the settle methods: 2 scrolls towards the end of the day, 1
     * towards its start.
     */
    public int dayOffset = 0;
    /**
     * Drag mode read by isEventDragInBounds (see the values listed there).
     */
    public int offset = 0;
    public float anchorY = -1.0f;
    public float cellHeight = 0.0f;
    public boolean dirty = false;
    public float dragOffset2 = 0.0f;
    public float gestureOffset = 0.0f;
    public int bottomInset = 10;
    public int firstHour = 8;
    public float activePointerId = -1.0f;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    public final FlingHelper flingHelper = new FlingHelper(null);
    public int selectedEventIndex = 0;
    public boolean isAnimating2 = false;
    public boolean drawSelection = true;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayLayouts = null;
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public HashMap<Long, List<CalEvent>> allDayEventsByDay = new HashMap<>();
    public final RectF eventRect = new RectF();
    public RectF dayRect = new RectF();
    public RectF dragRect = new RectF();
    public final RectF selectionRect = new RectF();
    public final RectF dayHeaderRect = new RectF();
    public Paint eventPaint2 = new Paint();
    public float allDayTextX = 0.0f;
    public final ClearSelectionRunnable scrollTask = new ClearSelectionRunnable(null);
    public boolean needsRedraw = true;
    public boolean isScrollingEnabled = true;
    public int alphaBase = 128;
    public final LongPressRunnable cancelTask = new LongPressRunnable(null);
    public final ResetRunnable animationTask = new ResetRunnable(null);
    public int maxAlpha = 255;
    public boolean isDrawingEvent = false;
    public boolean isDragEnabled = false;
    public CalEvent dragEvent2 = null;
    public CalEvent editingEvent = null;
    public CalEvent firstEventCopy = null;
    public CalEvent lastDragEvent = null;
    public float downX = 0.0f;
    public float dragDeltaY = 0.0f;
    public float hourOffset = 0.0f;
    public boolean hasAllDayDragTop = false;
    public boolean hasAllDayDragBottom = false;
    public boolean hasLeftDrag = false;
    public boolean isLayoutDirty = false;
    public int clickedEventIndex = -1;
    public boolean isAnimating = false;
    public boolean isClickPending = false;
    public float dragOffset = 0.0f;
    public float dragDeltaX2 = 0.0f;
    public float dragDeltaXRaw = 0.0f;
    public int currentHourOffset = 0;
    public ValueAnimator fadeOutAnimator = null;
    public int pendingScrollX = 0;
    public DayViewHelper helper = null;
    public volatile float animProgress = 0.0f;
    public volatile boolean isAnimationRunning = false;
    public SizeChangeWrapper calendarLoader = null;
    /**
     * Commits the pending event, then clears it, so each pending event is committed at most once.
     */
    public final Runnable pendingEventRunnable = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            DayView.commitPendingEvent(view, DayView.getPendingEvent(view));
            DayView.setPendingEvent(DayView.this, null);
        }
    };
    public Runnable dragScrollRunnable = null;
    public final SparseArray<RectF> allDayRects = new SparseArray<>();
    public Context context;
    public int numDays;
    public long lastSelectTime;

    public final void updateEventLayouts() {
        ArrayList<CalEvent> events = this.eventList;
        // An empty or null list leaves the previous groupings and allDayHeight untouched.
        if (events != null && !events.isEmpty()) {
            // Minimum gap between events, converted from pixels to milliseconds at the current cell height.
            long gapMillis = (long) (DayViewDimens.eventVerticalGap * 60000.0f / (this.cellHeight / 60.0f));
            // Worked example: with cellHeight 120 (2 px per minute) and an eventVerticalGap of 4
            // px, gapMillis = 4 * 60000 / 2 = 120000, which is two minutes. Index 0 of the result
            // fills eventsByDay and index 1 fills allDayEventsByDay.
            List<HashMap<Long, List<CalEvent>>> groups = CalEvent.groupOverlaps(this.context, this.eventList, gapMillis, this.numDays == 1);
            this.eventsByDay = groups.get(0);
            this.allDayEventsByDay = groups.get(1);
            updateAllDayHeight();
        }
    }

    /**
     * f is the touch y on screen. Moves under 5 px sideways, or a missing dragEvent2, count as no
     * drag. Near the bottom (within 50 px of the content height) auto-scroll goes down unless the
     * view is already at maxViewStartY. Above gridTop it goes up unless viewStartY is already 0.
     */
    public final void settleAfterScroll(float f) {
        if (Math.abs(this.dragDeltaXRaw) < 5.0f || this.dragEvent2 == null) {
            cancelPendingRunnable();
        } else {
            this.offset = 1;
            if (this.dragDeltaY >= 0.0f && f > getContentHeight() - 50.0f && this.viewStartY < this.maxViewStartY) {
                this.dayOffset = 2;
                runScrollRunnable();
                // Drag deltas are zeroed after a scroll starts so that the same movement is not
                // applied twice.
                this.dragDeltaY = 0.0f;
                this.downX = 0.0f;
            } else if (this.dragDeltaY > 0.0f || f >= this.gridTop || this.viewStartY <= 0.0f) {
                cancelPendingRunnable();
            } else {
                this.dayOffset = 1;
                runScrollRunnable();
                this.dragDeltaY = 0.0f;
                this.downX = 0.0f;
            }
        }
    }

    public boolean isAtBottom() {
        return getCurrY() >= this.maxViewStartY;
    }

    /**
     * Keeps selectedHour within firstHour + 1 to firstHour + bottomInset - 3. With the defaults 8
     * and 10 this is 9 to 15. Any clamp also drops the selected event and the hit list.
     */
    public final void clampSelectedHour2() {
        if (this.selectedHour < this.firstHour + 1) {
            setSelectedHour(this.firstHour + 1);
            setSelectedEvent(null);
            this.allEvents.clear();
            this.allowAddToList = true;
        } else if (this.selectedHour > (this.firstHour + this.bottomInset) - 3) {
            setSelectedHour((this.firstHour + this.bottomInset) - 3);
            setSelectedEvent(null);
            this.allEvents.clear();
            this.allowAddToList = true;
        }
    }

    /**
     * The width applies only when allDayHeight exactly equals one of the two helper heights, and 0
     * is returned otherwise. At the scaled height, events that share a row with at least one other
     * split the width after one more margin.
     */
    public final float getEventWidth(CalEvent calEvent) {
        float halfDp4Value = this.allDayHeight - (this.helper.getHalfDp4Value() * 2.0f);
        if (this.allDayHeight == this.helper.getTodoHeightInt()) {
            return halfDp4Value;
        }
        if (this.allDayHeight == this.helper.getScaledWidthInt()) {
            if (calEvent.getMaxColumns() >= 2) {
                return (halfDp4Value - this.helper.getHalfDp4Value()) / 2.0f;
            }
            return halfDp4Value;
        }
        return 0.0f;
    }

    /**
     * Like settleAfterScroll, but the dayRect edges are tested in screen coordinates. Scrolling
     * starts only when the finger and one edge of the rectangle are both near the same border: 50
     * px from the bottom, or 5 px below gridTop.
     */
    public final void settleAfterResize(float f) {
        if (!(Math.abs(this.dragDeltaXRaw) < 5.0f)) {
            RectF rect = this.dayRect;
            if (rect != null) {
                this.offset = 4;
                float bottomY = toScreenY(rect.bottom);
                float topY = toScreenY(this.dayRect.top);
                if (this.viewStartY < this.maxViewStartY && this.dragDeltaY >= 0.0f
                        && (bottomY >= getContentHeight() - 50.0f || topY >= getContentHeight() - 50.0f)
                        && f > getContentHeight() - 50.0f) {
                    this.dayOffset = 2;
                    runScrollRunnable();
                    this.dragDeltaY = 0.0f;
                    this.downX = 0.0f;
                } else {
                    if (this.viewStartY > 0.0f && this.dragDeltaY <= 0.0f) {
                        float top = this.gridTop;
                        if ((topY <= top + 5.0f || bottomY <= 5.0f + top) && f < top) {
                            this.dayOffset = 1;
                            runScrollRunnable();
                            this.dragDeltaY = 0.0f;
                            this.downX = 0.0f;
                            return;
                        }
                    }
                    cancelPendingRunnable();
                }
                return;
            }
        }
        cancelPendingRunnable();
    }

    public boolean isAtTop() {
        return getCurrY() == 0.0f && !this.isDragEnabled;
    }

    public final void resetDragState() {
        this.downX = 0.0f;
        this.dragDeltaY = 0.0f;
        this.dragDeltaX = 0.0f;
        this.dragStartY = 0.0f;
        this.dragDeltaY2 = 0.0f;
        this.dragDeltaX2 = 0.0f;
        this.dragDeltaXRaw = 0.0f;
        this.isLayoutDirty = true;
        this.draggingBottom = false;
        this.draggingTop = false;
        this.hasAllDayDragBottom = false;
        this.hasLeftDrag = false;
        this.currentTime = null;
        invalidate();
    }

    /**
     * Whether the dragged event or the dragged rectangle still lies inside the scrollable hour grid
     * and, while resizing, keeps at least a quarter of an hour.
     */
    public final boolean isEventDragInBounds() {
        // totalHeight is the full scroll height of 24 hour rows plus the top and bottom margins.
        // For example, cellHeight 60 gives 61 * 24 = 1464 plus both margins. minHeight is a
        // quarter of an hour, e.g. 15 px at cellHeight 60.
        float cellHeight = this.cellHeight;
        float minHeight = cellHeight / 4.0f;
        float totalHeight = (cellHeight + 1.0f) * 24.0f + DayViewDimens.zeroClockMarginTop + DayViewDimens.dayViewScrollToEndMarginBottom;
        // Mode values set by the settle methods: 1 moves dragEvent2, 3 moves dayRect, 4 resizes
        // dayRect. Moves must stay clear of both margins. Resizes may reach 0 and totalHeight, but
        // must not shrink below minHeight while auto-scrolling against the edge being dragged.
        int mode = this.offset;
        if (mode == 1) {
            CalEvent event = this.dragEvent2;
            if (event != null) {
                return !(event.top <= DayViewDimens.zeroClockMarginTop)
                        && !(event.bottom >= totalHeight - DayViewDimens.dayViewScrollToEndMarginBottom);
            }
        }
        if (mode == 2) {
            CalEvent event = this.dragEvent2;
            if (event != null) {
                float top = event.top;
                if (!(top <= 0.0f)) {
                    float bottom = event.bottom;
                    if (!(bottom >= totalHeight)) {
                        // Both edge flags are paired with a scroll direction. Shrinking is refused
                        // only when the scroll would make the event shorter.
                        if (this.hasAllDayDragBottom && this.dayOffset == 2 && bottom - top <= minHeight) {
                            return false;
                        }
                        if (!this.hasLeftDrag || this.dayOffset != 1 || !(bottom - top <= minHeight)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        if (mode == 3) {
            RectF rect = this.dayRect;
            if (rect != null && (rect.top <= DayViewDimens.zeroClockMarginTop
                    || rect.bottom >= totalHeight - DayViewDimens.dayViewScrollToEndMarginBottom)) {
                return false;
            }
        } else if (mode == 4) {
            RectF rect = this.dayRect;
            if (rect != null && (rect.top <= 0.0f || rect.bottom >= totalHeight)) {
                return false;
            }
            if (this.draggingTop && this.dayOffset == 2 && rect != null && rect.bottom - rect.top <= minHeight) {
                return false;
            }
            if (this.draggingBottom && this.dayOffset == 1 && rect != null && rect.bottom - rect.top <= minHeight) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as settleAfterScroll, with mode 3 and dayRect instead of the dragged event.
     */
    public final void settleAfterRectMove(float f) {
        if (Math.abs(this.dragDeltaXRaw) < 5.0f || this.dayRect == null) {
            cancelPendingRunnable();
        } else {
            this.offset = 3;
            if (this.dragDeltaY >= 0.0f && f > getContentHeight() - 50.0f && this.viewStartY < this.maxViewStartY) {
                this.dayOffset = 2;
                runScrollRunnable();
                this.dragDeltaY = 0.0f;
                this.downX = 0.0f;
            } else if (this.dragDeltaY > 0.0f || f >= this.gridTop || this.viewStartY <= 0.0f) {
                cancelPendingRunnable();
            } else {
                this.dayOffset = 1;
                runScrollRunnable();
                this.dragDeltaY = 0.0f;
                this.downX = 0.0f;
            }
        }
    }

    /**
     * True only for the last visible column when the group has more columns than can be shown and
     * more than one event overlaps there.
     */
    public final boolean hasOverflowEvents(CalEvent calEvent) {
        boolean z = this.numDays == 1;
        int maxColumnsFor = CalEvent.maxColumnsFor(this.context, z, calEvent.isLongEvent());
        if (calEvent.getMaxColumns() <= maxColumnsFor || calEvent.getColumn() != maxColumnsFor - 1) {
            return false;
        }
        List<CalEvent> overlappingEvents = getOverlappingEvents(calEvent);
        return overlappingEvents != null && overlappingEvents.size() > 1;
    }

    /**
     * totalHeight is, for example, (60 + 1) * 24 + 1 = 1465 at cellHeight 60. When anchorY exceeds
     * it, the whole day fits and the limit becomes 0. Only values above the limit are corrected,
     * so a negative viewStartY stays.
     */
    public void clampViewStart() {
        int totalHeight = ((int) ((this.cellHeight + 1.0f) * 24.0f)) + 1;
        int maxStart = this.anchorY > totalHeight ? 0 : (int) this.maxViewStartY;
        float limit = maxStart;
        if (this.viewStartY > limit) {
            this.viewStartY = limit;
            updateHourLayout(false);
            Logger2.info("DayView", "totalShowHeight:" + totalHeight + "mGridAreaHeight:" + this.anchorY + "mViewStartY:" + this.viewStartY + "mNumHours:" + this.bottomInset + "mFirstHour:" + this.firstHour);
        }
    }

    public final void onTouchEvent2(MotionEvent motionEvent) {
        if (this.dayRect == null) {
            return;
        }
        this.draggingTop = isHitInTopEdge(motionEvent.getX(), motionEvent.getY());
        this.draggingBottom = isHitInBottomEdge(motionEvent.getX(), motionEvent.getY());
    }

    /**
     * The runnable is created once and reused. A queued copy is removed before it runs directly,
     * so at most one is pending on handler.
     */
    public final void runScrollRunnable() {
        this.drawSelection = false;
        if (this.dragScrollRunnable == null) {
            this.dragScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    DayView.this.executeDragScroll();
                }
            };
        } else {
            this.handler.removeCallbacks(this.dragScrollRunnable);
        }
        this.dragScrollRunnable.run();
    }

    public final boolean isEventAccepted(CalEvent calEvent) {
        if (calEvent.flagged) {
            return false;
        }
        boolean z2 = this.numDays == 1;
        int maxColumnsFor = CalEvent.maxColumnsFor(this.context, z2, calEvent.isLongEvent());
        if (calEvent.getMaxColumns() > maxColumnsFor && calEvent.getColumn() == maxColumnsFor - 1) {
            List<CalEvent> overlappingEvents = getOverlappingEvents(calEvent);
            if (overlappingEvents != null && overlappingEvents.size() > 1 && overlappingEvents.size() > 1) {
                for (CalEvent calEvent2 : overlappingEvents) {
                    if (!CalendarUtils.ColorChooser.isDeclinedOrCanceled(calEvent2.selfEventAttendeeStatus, calEvent2.eventStatus)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return CalendarUtils.ColorChooser.isDeclinedOrCanceled(calEvent.selfEventAttendeeStatus, calEvent.eventStatus);
    }

    /**
     * The earlier reset task is removed before posting, so repeated calls restart the 100 ms delay
     * instead of stacking.
     */
    public void restartDrawing() {
        this.isScrollingEnabled = false;
        resetSelection();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.animationTask);
            this.handler.postDelayed(this.animationTask, 100L);
        }
        invalidate();
    }

    public final void handleClickedEvent(MotionEvent motionEvent, boolean z) {
        float f = 0.0f;
        if (!z) {
            f = this.viewStartY - this.gridTop;
        }
        if (this.helper.isEventTouched(this.selectedEvent, motionEvent, f)) {
            this.helper.finishTodo(this.selectedEvent);
        } else {
            launchEventDetail();
        }
    }

    /**
     * Acts only when a selection rectangle exists and currentHourOffset is 1 or 2.
     */
    public final void scrollToSelectedHour() {
        int day = getDayForX(this.selectionRect.centerX());
        if (!this.selectionRect.isEmpty()) {
            int currentMode = this.currentHourOffset;
            if (currentMode == 2 || currentMode == 1) {
                switchViewType(day, 1);
            }
        }
    }

    /**
     * The hit band is 30 px above and below the bottom edge, in content coordinates, and within
     * dayRect horizontally.
     */
    public final boolean isHitInBottomEdge(float f, float f2) {
        if (this.dayRect == null) {
            return false;
        }
        float x = toContentX(f);
        float y = toContentY(f2);
        return x >= this.dayRect.left && x <= this.dayRect.right && y >= this.dayRect.bottom - 30.0f && y <= this.dayRect.bottom + 30.0f;
    }

    /**
     * The last dragged event stays in lastDragEvent after the drag state is cleared.
     */
    public void clearSelectionState() {
        this.lastDragEvent = this.dragEvent2;
        this.dragEvent2 = null;
        this.firstEventCopy = null;
        this.dragOriginMillis = 0L;
        this.dragLastMillis = 0L;
    }

    /**
     * Unlike the edge tests, this compares raw screen coordinates with dragRect.
     */
    public final boolean isInSelectedArea(MotionEvent motionEvent) {
        return this.dragRect != null && motionEvent.getX() >= this.dragRect.left && motionEvent.getX() <= this.dragRect.right && motionEvent.getY() >= this.dragRect.top && motionEvent.getY() <= this.dragRect.bottom;
    }

    /**
     * Takes over the position of the dragged event when another instance of the same event is loaded.
     */
    public void syncDraggedEvent(CalEvent calEvent) {
        // A reload brings a new object for the same non-repeating event. Its geometry is copied
        // from the dragged one so that the drag continues on the fresh instance. The same instance
        // is left alone.
        CalEvent dragEvent = this.dragEvent2;
        if (dragEvent != null && calEvent.eventId == dragEvent.eventId && calEvent.flagged == dragEvent.flagged
                && !calEvent.isRepeating && Objects.equals(dragEvent.eventKey, calEvent.eventKey)) {
            long instanceId = calEvent.instanceId;
            CalEvent current = this.dragEvent2;
            if (instanceId != current.instanceId) {
                calEvent.top = current.top;
                calEvent.bottom = current.bottom;
                calEvent.left = current.left;
                calEvent.right = current.right;
                this.dragEvent2 = calEvent;
            }
        }
    }

    /**
     * Same 30 px band as isHitInBottomEdge, around the top edge.
     */
    public final boolean isHitInTopEdge(float f, float f2) {
        if (this.dayRect == null) {
            return false;
        }
        float x = toContentX(f);
        float y = toContentY(f2);
        return x >= this.dayRect.left && x <= this.dayRect.right && y >= this.dayRect.top - 30.0f && y <= this.dayRect.top + 30.0f;
    }

    /**
     * The drag timestamps are reset at once, but the event is committed and released 100 ms later.
     */
    public final void clearDraggedEventDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                DayView view = DayView.this;
                DayView.commitDraggedEvent(view, view.dragEvent2);
                view.dragEvent2 = null;
                DayView.setResizingEvent(view, null);
            }
        }, 100L);
        this.dragOriginMillis = 0L;
        this.dragLastMillis = 0L;
    }

    /**
     * dayRect is held in content coordinates. Adding gridTop - viewStartY moves it to screen y.
     */
    public final boolean isInGridArea(MotionEvent motionEvent) {
        return motionEvent.getX() >= this.gridTop && this.dayRect != null && motionEvent.getX() >= this.dayRect.left && motionEvent.getX() <= this.dayRect.right && motionEvent.getY() >= this.dayRect.top + this.gridTop - this.viewStartY && motionEvent.getY() <= this.dayRect.bottom + this.gridTop - this.viewStartY;
    }

    /**
     * f and f2 are the touch x and y. The all-day branch stops at the first event whose column
     * band holds f2 and whose bounds, widened by 15 px, hold f. Failing that, it keeps the event
     * whose band is nearest in y. A four-column layout puts two columns per band.
     */
    public final void findSelectedEvent(float f, float f2) {
        int day = this.selectedDay;
        float width = this.cellWidth;
        ArrayList<CalEvent> arrayList = this.eventList;
        int size = arrayList.size();
        float columnX = getColumnX(this.selectedDay - this.firstJulianDay);
        CalEvent closetEvent = null;
        setSelectedEvent(null);
        this.allEvents.clear();
        if (this.isAllDay) {
            ArrayList<CalEvent> arrayList2 = this.allDayEvents;
            int size2 = arrayList2.size();
            float minDistance = 10000.0f;
            for (int i2 = 0; i2 < size2; i2++) {
                CalEvent calEvent2 = arrayList2.get(i2);
                int maxColumnsFor = CalEvent.maxColumnsFor(this.context, this.numDays == 1, calEvent2.isLongEvent());
                if (calEvent2.startDay <= this.selectedDay && calEvent2.endDay >= this.selectedDay && calEvent2.getColumn() <= maxColumnsFor - 1) {
                    float eventWidth = getEventWidth2(calEvent2);
                    float maxWidth = this.helper.getScaledWidthInt();
                    if (eventWidth > maxWidth) {
                        eventWidth = maxWidth;
                    }
                    // The band is computed with the width capped at the scaled width, so wide
                    // events share the same band spacing.
                    float column = (maxColumnsFor != 4 ? calEvent2.getColumn() : calEvent2.getColumn() / 2) * eventWidth;
                    float columnEnd = eventWidth + column;
                    if (column < f2 && columnEnd > f2) {
                        if ((calEvent2.left - 15.0f) <= f && (calEvent2.right + 15.0f) >= f) {
                            this.allEvents.add(calEvent2);
                            closetEvent = calEvent2;
                            break;
                        }
                    } else {
                        float distance = column >= f2 ? column - f2 : f2 - columnEnd;
                        if (distance < minDistance) {
                            closetEvent = calEvent2;
                            minDistance = distance;
                        }
                    }
                }
            }
            Logger2.info("DayView", "findSelectedEvent closetEvent = " + closetEvent);
            this.selectedEventIndex = 0;
            setSelectedEvent(closetEvent);
            return;
        }
        // Converts the screen y into content y so it can be compared with event geometry.
        float contentY = f2 + (this.viewStartY - this.gridTop);
        this.eventRect.left = f - 10.0f;
        this.eventRect.right = f + 10.0f;
        this.eventRect.top = contentY - 10.0f;
        this.eventRect.bottom = 10.0f + contentY;
        DayEventPositioner dayEventPositioner = this.dataHelper;
        for (int i3 = 0; i3 < size; i3++) {
            CalEvent calEvent3 = arrayList.get(i3);
            // layoutEvent recomputes each event's rectangle for the selected day before the hit
            // test. Events it rejects are skipped.
            if (dayEventPositioner.layoutEvent(this.eventsByDay, day, columnX, DayViewDimens.zeroClockMarginTop, width, isRtl, calEvent3)
                    && new RectF(calEvent3.left, calEvent3.top, calEvent3.right, calEvent3.bottom).contains(f, contentY)) {
                this.allEvents.add(calEvent3);
            }
        }
        if (!this.allEvents.isEmpty()) {
            int size3 = this.allEvents.size();
            // Starting above any on-screen distance ensures the first hit always wins the first
            // comparison.
            float minDistance = this.gridWidth + this.contentHeight;
            CalEvent nearestEvent = null;
            for (int i4 = 0; i4 < size3; i4++) {
                CalEvent calEvent4 = this.allEvents.get(i4);
                float distanceToEvent = dayEventPositioner.distanceToEvent(f, contentY, calEvent4);
                if (distanceToEvent < minDistance) {
                    nearestEvent = calEvent4;
                    minDistance = distanceToEvent;
                }
            }
            setSelectedEvent(nearestEvent);
            if (this.selectedEvent == null) {
                return;
            }
            int startDay = this.selectedEvent.startDay;
            int endDay = this.selectedEvent.endDay;
            // Selection is pulled inside the event's day span and, on its first or last day,
            // inside its hours.
            if (this.selectedDay < startDay) {
                setSelectedDay(startDay);
            } else if (this.selectedDay > endDay) {
                setSelectedDay(endDay);
            }
            int startMinute = this.selectedEvent.startMinute;
            int startHour = startMinute / 60;
            int endMinute = this.selectedEvent.endMinute;
            int endHour;
            // An event ending exactly on the hour does not own that hour. For example, 9:00 to
            // 10:00 (540 to 600) gives endHour (600 - 1) / 60 = 9. An end at or before the start
            // falls back to endMinute / 60.
            if (startMinute < endMinute) {
                endHour = (endMinute - 1) / 60;
            } else {
                endHour = endMinute / 60;
            }
            if (this.selectedHour < startHour && this.selectedDay == startDay) {
                setSelectedHour(startHour);
            } else if (this.selectedHour > endHour && this.selectedDay == endDay) {
                setSelectedHour(endHour);
            }
        }
    }

    /**
     * Events count as the same when eventId, instanceId and flagged all match. This is checked
     * only inside the overflow slot's overlap list.
     */
    public final boolean isSameEventGroup(CalEvent calEvent, CalEvent calEvent2) {
        boolean z = this.numDays == 1;
        int maxColumnsFor = CalEvent.maxColumnsFor(this.context, z, calEvent.isLongEvent());
        if (calEvent.getMaxColumns() > maxColumnsFor && calEvent.getColumn() == maxColumnsFor - 1) {
            List<CalEvent> overlappingEvents = getOverlappingEvents(calEvent);
            if (overlappingEvents != null && overlappingEvents.size() > 1) {
                for (CalEvent calEvent3 : overlappingEvents) {
                    if (calEvent2 != null && calEvent3 != null && calEvent3.eventId == calEvent2.eventId && calEvent3.instanceId == calEvent2.instanceId && calEvent3.flagged == calEvent2.flagged) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A failed clone keeps the previous copy. clickedSelectEvent is cleared in either case.
     */
    public void copyClickedEvent() {
        try {
            CalEvent clicked = this.clickedSelectEvent;
            this.clickedEventCopy = clicked == null ? null : (CalEvent) clicked.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.info("DayView", "doSingleTapUp, mClickedSelectEvent clone exception");
        }
        this.clickedSelectEvent = null;
        invalidate();
    }

    /**
     * Pending callbacks are removed and the current cellHeight is stored, so the zoom level
     * survives a pause.
     */
    public void handlePause() {
        PopupWindow window = this.popupWindow;
        if (window != null) {
            window.dismiss();
        }
        this.isScrollingEnabled = true;
        this.lastSelectTime = -1L;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.scrollTask);
            this.handler.removeCallbacks(this.animationTask);
        }
        CalendarUtils2.putFloatPreference(this.context, "preferences_default_cell_height_v2", this.cellHeight);
        cancelPendingActions();
        this.needsRedraw = false;
        this.isAnimating2 = false;
    }

    /**
     * For the overflow slot, returns the first overlapping event that is not personal profile
     * data. Otherwise, or if none qualifies, the event itself is returned.
     */
    public final CalEvent getFirstUnselectedEvent(CalEvent calEvent) {
        boolean z = this.numDays == 1;
        int maxColumnsFor = CalEvent.maxColumnsFor(this.context, z, calEvent.isLongEvent());
        if (calEvent.getMaxColumns() <= maxColumnsFor || calEvent.getColumn() != maxColumnsFor - 1) {
            return calEvent;
        }
        List<CalEvent> overlappingEvents = getOverlappingEvents(calEvent);
        if (overlappingEvents == null || overlappingEvents.size() <= 1) {
            return calEvent;
        }
        for (CalEvent calEvent2 : overlappingEvents) {
            if (!calEvent2.isPersonalProfileData()) {
                return calEvent2;
            }
        }
        return calEvent;
    }

    /**
     * Both ends of the shown day range count as visible.
     */
    public final boolean isCurrentTimeVisible() {
        int julianDay = CalendarTime2.getJulianDay(this.currentTime2.toMillis(false), this.currentTime2.gmtoff);
        return julianDay >= this.firstJulianDay && julianDay <= this.lastJulianDay;
    }

    /**
     * Finishes a drag of an event: saves the new time or restores the view.
     */
    public void invalidateLayout() {
        // dragEvent2 null means no drag is in progress. Without isClickPending the drag is
        // abandoned and the layout is rebuilt. A repeating event asks through the recurring dialog
        // unless an animation is running. A single event is saved only when both drag timestamps
        // are non-zero.
        CalEvent event = this.dragEvent2;
        if (event == null) {
            return;
        }
        if (!this.isClickPending) {
            this.isActive = true;
            this.selectedEventIndex = 0;
            this.isAnimating = false;
            this.hasAllDayDragTop = false;
            this.selectedEvent = null;
            prepareLayout();
            reloadEvents();
            clearSelectionState();
            scrollToSelectedHour();
            invalidate();
            return;
        }
        if (!event.isRepeating) {
            this.isClickPending = false;
            this.selectedEvent = null;
            this.hasAllDayDragTop = false;
            long eventId = event.eventId;
            long lastMillis = this.dragLastMillis;
            long originMillis;
            if (lastMillis != 0L && (originMillis = this.dragOriginMillis) != 0L) {
                if (this.editingEvent != null) {
                    event = this.editingEvent;
                }
                int updateDragToTop = -1;
                if (this.isAnimating) {
                    prepareLayout();
                    reloadEvents();
                    clearSelectionState();
                    invalidate();
                    this.isAnimating = false;
                } else {
                    if (event.flagged) {
                        this.helper.updateTodoTime(event, originMillis);
                    } else {
                        updateDragToTop = EventHelper.saveDragTopOrBottomEvent(this.context, event, originMillis, lastMillis, this.clickedEventIndex);
                    }
                    clearSelectionState();
                }
                notifyStateCallback();
                if (updateDragToTop != -1 && !event.flagged) {
                    BrivaVikDaoUtil.deleteEventDelayAlert(this.context, eventId, false);
                    EventReporter.recordEvent(this.context, String.valueOf(2001406), String.valueOf(200140604), null, true);
                    DataReport.reportWeekLongClickEdit(OPlusCalendarApplication.getApplicationInstance(), "0");
                }
            } else {
                // Zero timestamps mean the event never moved, so only the layout is rebuilt.
                prepareLayout();
                reloadEvents();
            }
            // dragEvent2 is released 100 ms later, while the timestamps are reset at once, so
            // another drag cannot reuse stale times.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    DayView.setDraggedEvent(DayView.this, null);
                    DayView.this.dragEvent2 = null;
                }
            }, 100L);
            this.dragOriginMillis = 0L;
            this.dragLastMillis = 0L;
            setSelectedHour(-2.0f);
            this.isActive = true;
            this.selectedEventIndex = 0;
            scrollToSelectedHour();
        } else {
            this.isActive = true;
            this.selectedEventIndex = 0;
            scrollToSelectedHour();
            if (this.isAnimating) {
                this.isClickPending = false;
                this.isAnimating = false;
                this.hasAllDayDragTop = false;
                this.selectedEvent = null;
                prepareLayout();
                reloadEvents();
                clearSelectionState();
                invalidate();
            } else {
                showRecurringDeleteDialog(this.dragEvent2);
            }
        }
    }
}
