package com.android.calendar.oppo.view.dayview;

import app.accessibility.DayViewAccessibilityHelper;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import androidx.appcompat.app.AlertDialog;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.TimeTextUtils;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.List;
import log.Logger2;
import app.calendar.util.CalendarTime2;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener,
        EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    public static boolean isRtl;

    public static final String[] calendarProjection = {"_id", "calendar_access_level", "ownerAccount"};

    public static float density = 0.0F;
    public static float minEventHeight = 32.0F;

    public volatile float allDayHeight;
    public int overflingDistance;
    public int lastJulianDay;
    public CalEvent savedEvent;
    public float gridWidth;
    public CalEvent clickedEvent;
    public float gridTop;
    public int selectedDay;
    public int selectedHour;
    public float dayWidth;
    public int selectedMinute;
    public int dragMinutes;
    public String[] dayNames;
    public boolean isAllDay;
    public boolean isScaling;
    public float timeLabelWidth;
    public float dragStartX;
    public CalEvent selectedEvent;
    public long dragStartMillis;
    public COUIPopupWindow popupWindow;
    public long dragEndMillis;
    public boolean draggingTop;
    public View popupAnchorView;
    public boolean draggingBottom;
    public boolean isSaveEvent;
    public float horizontalScrollOffset;
    public float viewStartY;
    public ScaleGestureDetector scaleDetector;
    public EventLayouter eventLayouter;
    public float maxViewStartY;
    public float viewHeight;
    public boolean isScrolling;
    public float viewWidth;
    public float accumulatedScrollX;
    public float accumulatedScrollY;
    public Handler handler;
    public AlertDialog dialog;
    public float scrollStartY;
    public float autoScrollStep;
    public float lastTouchX;
    public CalendarTime2 baseDate;
    public CalendarTime2 currentTime;
    public DayViewAccessibilityHelper accessibilityHelper;
    public OverScroller scroller;
    public float lastTouchY;
    public boolean flingStarted;
    public int firstJulianDay;
    // 1: move the dragged event, 2: resize it, 3: move the selection, 4: resize it
    public int dragMode = 0;
    public float cellHeight = 0.0F;
    public float touchSlop = 0.0F;
    public float gestureOffset = 0.0F;
    public float focusHour = 0.0F;
    public boolean needsFocusRecalc = false;
    public boolean handleActionUp = true;
    public int firstHour = 8;
    public boolean scrollToFirstHour = true;
    public boolean layoutChanged = false;
    public float initialSpan = -1.0F;
    // 1: undecided, 0x20: vertical scroll, 64: horizontal scroll
    public int touchMode = 0;
    public int selectionMode = 0;
    public boolean hasScrolled = false;
    public boolean selectionShown = false;
    public ArrayList<CalEvent> events = new ArrayList<>();
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public boolean hasSelectedRect = false;
    public final RectF drawRect = new RectF();
    public RectF selectedRect = new RectF();
    public RectF selectedBackgroundRect = new RectF();
    public RectF allDaySelectedRect = new RectF();
    public final RectF highlightRect = new RectF();
    public final Paint mainPaint = new Paint();
    public final Paint eventTitlePaint = new Paint();
    public final Paint eventDetailPaint = new Paint();
    public DashPathEffect dashEffect = null;
    public float allDayTextSize = 0.0F;
    public float allDayTextX = 0.0F;
    public final ClickRunnable scrollTask = new ClickRunnable(null);
    public boolean isMoveActionScrolling = false;
    public boolean isNewScroll = false;
    public final FlingScrollRunnable flingScrollTask = new FlingScrollRunnable(null);
    public final CurrentTimeUpdater currentTimeTask = new CurrentTimeUpdater(null);
    public final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public int gridAlpha = 255;
    public boolean isDragging = false;
    public CalEvent dragEvent = null;
    public CalEvent longPressEvent = null;
    public CalEvent firstDragEvent = null;
    public boolean isDragEditEvent = false;
    public boolean isDraggingEventTop = false;
    public boolean eventMoved = false;
    public boolean isDraggingEventBottom = false;
    public boolean dragToAllDay = false;
    public boolean pendingRefresh = false;
    public boolean dragCancelled = false;
    public float dragOffsetX = 0.0F;
    public float dragOffsetY = 0.0F;
    public float dragScrollDelta = 0.0F;
    public boolean isScrollIntoViewSwitcher = false;
    public final PointF virtualViewSelectedPoint = new PointF(0.0F, 0.0F);
    public int tbBlankSelectedDay = -1;
    public long tbBlankSelectedHour = -1L;
    public int fadeState = 0;
    public ValueAnimator fadeInAnimator = null;
    public ValueAnimator fadeOutAnimator = null;
    public int fadeAlpha = 0;
    public DayViewHelper helper = null;
    public final Runnable clearClickTask = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            // Moves the pending event into clickedEvent and clears the pending slot.
            setClickedEvent(view, getPendingEvent(view));
            setPendingEvent(DayView.this, null);
        }
    };
    public float dragScale = 1.0F;
    public float dragAlpha = 0.54F;
    public Context context;
    public int numDays;
    public long lastClickTime;

    public final void drawTimeGrid(Canvas canvas) {
        Paint paint = mainPaint;
        RectF rect = drawRect;
        drawGridLines(rect, canvas, paint, true);
        int julianDay = firstJulianDay;
        // Grid lines are drawn without anti-aliasing and at gridAlpha. Both paint settings are
        // restored before events are drawn with the same paint.
        paint.setAntiAlias(false);
        int alpha = paint.getAlpha();
        paint.setAlpha(gridAlpha);
        int dayIndex = 0;
        while (dayIndex < numDays) {
            drawDayColumn(julianDay, dayIndex, DayViewDimens.zeroClockMarginTop + 1, canvas, paint);
            dayIndex++;
            julianDay++;
        }
        layoutChanged = false;
        highlightRect.setEmpty();
        if (isCurrentTimeVisible()) {
            CalendarTime2 now = currentTime;
            float hour = now.hour;
            float height = cellHeight;
            // Y of the current-time line in content space. Each hour is cellHeight plus 1 pixel of
            // grid line, and minutes scale within cellHeight. With cellHeight 60 at 9:30 this is 9
            // * 61 + 30 + 1 = 580, plus zeroClockMarginTop.
            float lineY = hour * (height + 1.0F) + now.minute * height / 60.0F + 1.0F + DayViewDimens.zeroClockMarginTop;
            float startY = viewStartY;
            // The line is drawn only inside the visible band. The 2-pixel margin keeps it off the
            // bottom edge.
            if (lineY >= startY && lineY < startY + viewHeight - 2.0F) {
                drawCurrentTimeLine(rect, lineY, canvas);
            }
        }
        drawHourLabels(rect, canvas, paint);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        // Lower limit for event drawing: the bottom of the viewport less the day header and the
        // all-day area.
        float bottom = viewStartY + viewHeight - DayViewDimens.dayHeaderHeight - allDayHeight;
        drawEvents(rect, canvas, paint, viewStartY, bottom);
    }

    public final float getTimeLabelX(float x) {
        if (isRtl) {
            return viewWidth - timeLabelWidth;
        }
        return timeLabelWidth;
    }

    public final kotlin.y_2 createEventFromSelection(kotlin.y_2 unit) {
        // Touch state is reset before the selected range is read and reported.
        resetTouchState();
        Pair<Long, Long> selectedTimeInMillisToRect = getSelectedTimeInMillisToRect();
        notifySelectionChanged(selectedTimeInMillisToRect.first.longValue(),
                selectedTimeInMillisToRect.second.longValue(), dragToAllDay);
        return null;
    }

    public void switchViewType(int day, int i) {
        // only in the seven-day view
        if (numDays != 7) return;
        // Running fades are cancelled first, so two animators never write fadeAlpha at once.
        // Values of i other than 0, 1 and 3 only update the all-day bounds.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) fadeInAnimator.cancel();
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) fadeOutAnimator.cancel();

        setAllDayBounds(day);
        switch (i) {
            case 0:
                startFadeInAnimation();
                break;
            case 1:
            case 3:
                startFadeOutAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // The accessibility helper sees hover events first, so touch exploration can pick virtual
        // views.
        if (accessibilityHelper.dispatchHoverEvent(motionEvent)) {
            return true;
        }
        return super.dispatchHoverEvent(motionEvent);
    }

    public final void doFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (isDragging) {
            return;
        }
        selectionMode = 0;
        scrollToSelectedHour();
        cleanupEventClick();
        isScrolling = true;
        // Only a gesture already locked to vertical scrolling flings. The selection is still
        // cleared above for any fling.
        if ((touchMode & 0x20) == 0) {
            return;
        }
        touchMode = 0;
        horizontalScrollOffset = 0.0F;
        hasScrolled = true;
        // Negated velocity because a downward fling (positive velocityY) must lower viewStartY.
        // The fling is bounded to 0..maxViewStartY, with overflingDistance allowed at both ends.
        scroller.fling(0, (int) viewStartY, 0, (int) (-velocityY), 0, 0,
                0, (int) maxViewStartY, overflingDistance, overflingDistance);
        // flingStarted is set only when the view can still move in the fling direction: downward
        // unless already at the top, upward unless already at maxViewStartY.
        if (velocityY > 0.0F && viewStartY != 0.0F) {
            flingStarted = true;
        } else if (velocityY < 0.0F && viewStartY != maxViewStartY) {
            flingStarted = true;
        }
        // Without a handler the scroller is set up but no frames are run.
        if (handler != null) {
            handler.post(flingScrollTask);
        }
    }

    public final float computeLineCount(SpannableStringBuilder spannableStringBuilder, float f, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Rows that fit in height f. With ascent -20, descent 5, dayScaleRatio 1 and unusedSpacing
        // 2, each row is 27, so f = 100 gives 3. At least 1 is always returned.
        int row = (int) (f / ((fontMetrics.descent - fontMetrics.ascent) * DayViewDimens.dayScaleRatio
                + DayViewDimens.unusedSpacing));
        return row <= 0 ? 1 : row;
    }

    public final void updateAllDayHeight(int i, CalEvent event) {
        // The all-day height is recomputed only when this event spans at least i columns.
        if (event.getMaxColumns() >= i) {
            allDayHeight = helper.computeAllDayHeight();
        }
    }

    public void updateCurrentTime() {
        long millis = System.currentTimeMillis();
        currentTime.setTimeMillis(millis);
    }

    public final void doLongPress(MotionEvent motionEvent) {
        cleanupEventClick();
        // No long press after a scroll, during a pinch offset, while a selection edge or a dragged
        // event edge is being resized, or when the press maps to no valid cell.
        if (hasScrolled) return;
        if (gestureOffset != 0.0F) return;
        if (hasSelectedRect && (draggingTop || draggingBottom)) return;
        if (isDragEditEvent && (isDraggingEventTop || isDraggingEventBottom)) return;
        if (!setSelectionFromPosition(motionEvent.getX(), motionEvent.getY(), false, true)) return;

        selectionMode = 3;

        // A long press inside the grid or on the selection clears the selected event. Elsewhere
        // the selected day fades in, as for a tap on an empty cell.
        if (isInGridArea(motionEvent) || isInSelectedArea(motionEvent)) {
            selectedEvent = null;
        } else {
            cancelAnimations();
            animateEnter();
            switchViewType(this.selectedDay, 0);
        }

        performLongClick();
    }

    public final float computeMaxLines(float maxHeight) {
        float titleLineHeight = ((eventTitlePaint.descent() - eventTitlePaint.ascent()) * DayViewDimens.dayScaleRatio)
                + DayViewDimens.unusedSpacing;
        float detailLineHeight = ((eventDetailPaint.descent() - eventDetailPaint.ascent()) * DayViewDimens.dayScaleRatio)
                + DayViewDimens.unusedSpacing;
        // Title lines are filled first, and the remainder holds detail lines. With maxHeight 100,
        // title rows of 30 and detail rows of 8: 3 title lines, 10 left, 1 detail line, total 4.
        int titleLines = (int) (maxHeight / titleLineHeight);
        float remaining = maxHeight - titleLines * titleLineHeight;
        return titleLines + (remaining > 0.0F ? (int) (remaining / detailLineHeight) : 0);
    }

    public void resizeToView() {
        updateLayoutSize(getWidth(), getHeight());
        invalidate();
    }

    public final void doScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Accumulators restart only at the first scroll callback of a new gesture, so the
        // direction test sees the whole movement of this gesture.
        if (isNewScroll) {
            accumulatedScrollX = 0.0F;
            accumulatedScrollY = 0.0F;
            isNewScroll = false;
        }

        float y = accumulatedScrollY += distanceY;
        float x = accumulatedScrollX;
        float centerY = getAverageTouchY(e2);
        if (needsFocusRecalc) {
            // focusHour is the fractional hour row under the finger. Each row is cellHeight plus a
            // 1-pixel line, so with cellHeight 59, viewStartY 400, centerY 300 and 100 pixels of
            // header plus all-day area, focusHour is (400 + 300 - 100) / 60 = 10.
            focusHour = (viewStartY + centerY - DayViewDimens.dayHeaderHeight - allDayHeight) / (cellHeight + 1.0F);
            needsFocusRecalc = false;
        }

        // Direction is chosen once per gesture, from the distances summed since it began. Vertical
        // wins whenever |y| >= |x|. Horizontal needs |x| above touchSlop * 2, or touchSlop * 20
        // while a pinch is running. Below that the mode stays undecided.
        if (touchMode == 1) {
            float absX = Math.abs(x);
            float absY = Math.abs(y);
            scrollStartY = viewStartY;
            if (absX > absY) {
                int threshold = scaleDetector.isInProgress() ? 20 : 2;

                if (absX > touchSlop * threshold) {
                    touchMode = 64;
                    horizontalScrollOffset = x;
                }
            } else {
                touchMode = 32;
            }
        }

        if ((touchMode & 0x20) != 0) {
            // Inverse of the focusHour formula, so the same hour stays under the finger. With the
            // numbers above, 10 * 60 - 300 + 100 gives viewStartY 400 again.
            viewStartY = focusHour * (cellHeight + 1.0F) - centerY + DayViewDimens.dayHeaderHeight + allDayHeight;
            if (viewStartY < 0.0F) {
                viewStartY = 0.0F;
                needsFocusRecalc = true;
            } else if (viewStartY > maxViewStartY) {
                viewStartY = maxViewStartY;
                needsFocusRecalc = true;
            }

            // After clamping at either end, the anchor hour is taken again from the clamped
            // position. Reversing the finger then moves the grid at once instead of first working
            // off the distance dragged past the edge.
            if (needsFocusRecalc) {
                focusHour = (viewStartY + centerY - DayViewDimens.dayHeaderHeight - allDayHeight) / (cellHeight + 1.0F);
                needsFocusRecalc = false;
            }

            updateHourLayout(true);
        }

        // Any scroll, even one with no direction yet, sets hasScrolled. That blocks the long press
        // and the single tap that would otherwise follow.
        hasScrolled = true;
        selectionMode = 0;
        scrollToSelectedHour();
        invalidate();
    }

    public final String formatOverflowText(int hiddenCount, Paint paint, RectF itemRect) {
        String overflowText = String.format(DayViewLabels.moreEventsLabel, Integer.valueOf(hiddenCount));
        float textHeight = itemRect.height() - DayViewDimens.eventTextPaddingTop;

        int textHeight2 = StaticLayout.Builder.obtain(overflowText, 0, overflowText.length(),
            new TextPaint(paint), (int) itemRect.width())
                .setEllipsize(TextUtils.TruncateAt.END)
                .setEllipsizedWidth((int) itemRect.width())
                .setLineSpacing(DayViewDimens.unusedSpacing, DayViewDimens.dayScaleRatio)
                .build().getHeight();

        // When the ellipsized label is taller than the item less its top padding, a two-line "+"
        // and count form is used instead.
        return textHeight2 > textHeight ? ("+\n" + hiddenCount) : overflowText;
    }

    public final void onFadeInUpdate(ValueAnimator valueAnimator) {
        fadeState = 1;
        // The animator must produce Float values. With the expected 0..1 range, 0.5 gives alpha
        // 127.
        fadeAlpha = (int) ((Float) valueAnimator.getAnimatedValue() * 255.0F);
        invalidate();
    }

    // Shifts the dragged event or the selection by the auto-scroll step.
    public final void updateDragSelection() {
        int mode = dragMode;
        if (mode == 1) {
            CalEvent event = dragEvent;
            float step = autoScrollStep;
            // Mode 1 shifts top and bottom together, so the dragged event keeps its duration. A
            // positive step moves it toward earlier times.
            float top = event.top = event.top - step;
            event.bottom -= step;
            setDragSelectionFromPosition((event.left + event.right) / 2.0F,
                top - DayViewDimens.zeroClockMarginTop, true);
        } else if (mode == 2) {
            if (isDraggingEventTop) {
                CalEvent event = dragEvent;
                float top = event.top -= autoScrollStep;
                float startY = viewStartY;
                // A resized edge may not pass above the current scroll position.
                if (top < startY) {
                    event.top = startY;
                }
            } else if (isDraggingEventBottom) {
                CalEvent event = dragEvent;
                float bottom = event.bottom -= autoScrollStep;
                float startY = viewStartY;
                if (bottom < startY) {
                    event.bottom = startY;
                }
            }
            CalEvent event = dragEvent;
            float px = toContentX((event.left + event.right) / 2.0F);
            float contentY = toContentY(isDraggingEventTop ? dragEvent.top : dragEvent.bottom);
            // Full grid height (24 rows of cellHeight + 1 plus both margins) less the scroll
            // offset. The target Y is clamped between gridTop and gridTop plus this.
            float contentHeight = (cellHeight + 1.0F) * 24.0F + DayViewDimens.zeroClockMarginTop
                    + DayViewDimens.dayViewScrollToEndMarginBottom - viewStartY;
            float minY = gridTop;
            float maxY = contentHeight + minY;
            if (contentY < minY) {
                contentY = minY;
            } else if (contentY > maxY) {
                contentY = maxY;
            }
            setSelectionFromPosition(px, contentY, true, false);
        } else if (mode == 3) {
            // Modes 3 and 4 also move the background rect, so it stays aligned with the selection.
            // Both are skipped when no selection rect exists.
            RectF rectF = selectedRect;
            if (rectF == null) return;

            float step = autoScrollStep;
            rectF.top -= step;
            rectF.bottom -= step;
            RectF backgroundRect = selectedBackgroundRect;
            backgroundRect.top -= step;
            backgroundRect.bottom -= step;
            setSelectionFromPosition(toContentX((rectF.left + rectF.right) / 2.0F), toContentY(selectedRect.top),
                    true, false);
        } else if (mode == 4) {
            RectF rectF = selectedRect;
            if (rectF == null) return;

            if (draggingTop) {
                float step = autoScrollStep;
                rectF.top -= step;
                selectedBackgroundRect.top -= step;
            } else if (draggingBottom) {
                float step = autoScrollStep;
                rectF.bottom -= step;
                selectedBackgroundRect.bottom -= step;
            }
            setSelectionFromPosition(toContentX(rectF.centerX()),
                    toContentY(draggingBottom ? selectedRect.bottom : selectedRect.top), true, false);
        }
    }

    public float getAllDayHeight() {
        return gridTop;
    }

    public ArrayList<CalEvent> getAllEvents() {
        ArrayList<CalEvent> list = new ArrayList<>();
        list.addAll(events);
        list.addAll(allDayEvents);
        return list;
    }

    /**
     * All-day events come first here, unlike getAllEvents, which lists timed events first.
     */
    public ArrayList<CalEvent> getAllEventsForTalkback() {
        ArrayList<CalEvent> list = new ArrayList<>();
        list.addAll(allDayEvents);
        list.addAll(events);
        return list;
    }

    public RectF getAlldaySelectedRect() {
        return allDaySelectedRect;
    }

    public CalendarGestureListener getCalendarGestureListener() {
        return new CalendarGestureListener();
    }

    public float getCurrY() {
        return viewStartY;
    }

    public int getFirstJulianDay() {
        return firstJulianDay;
    }

    public boolean getIsDragEditEventStatus() {
        return isDragEditEvent;
    }

    public boolean getIsScrollIntoViewSwitcher() {
        return isScrollIntoViewSwitcher;
    }

    public int getLastJulianDay() {
        return lastJulianDay;
    }

    public CalEvent getNewEvent() {
        return createNewEvent(selectedDay, getSelectedTimeInMillis(), getSelectedMinutesSinceMidnight());
    }

    public long getSelectedDragCovertTimeInMillis() {
        CalendarTime2 time = new CalendarTime2(baseDate);
        time.setJulianDay(selectedDay);
        time.hour = selectedHour;
        // Uses dragMinutes, whereas getSelectedDragTimeInMillis uses selectedMinute.
        time.minute = dragMinutes;
        return time.toMillis(true);
    }

    public long getSelectedDragTimeInMillis() {
        CalendarTime2 startTime = new CalendarTime2(baseDate);
        startTime.setJulianDay(selectedDay);
        startTime.hour = selectedHour;
        startTime.minute = selectedMinute;
        return startTime.toMillis(true);
    }

    public CalEvent getSelectedEvent() {
        CalEvent localSelectedEvent = selectedEvent;
        // With no event selected, a new event at the selected day and hour is returned.
        if (localSelectedEvent == null) {
            return createNewEvent(selectedDay, getSelectedTimeInMillis(), getSelectedMinutesSinceMidnight());
        }
        return localSelectedEvent;
    }

    public int getSelectedMinutesSinceMidnight() {
        // Whole hours only: selectedHour 14 gives 840, whatever selectedMinute holds.
        return selectedHour * 60;
    }

    public RectF getSelectedRect() {
        return selectedRect;
    }

    public long getSelectedTimeInMillis() {
        CalendarTime2 time = new CalendarTime2(baseDate);
        time.setJulianDay(selectedDay);
        time.hour = selectedHour;
        return time.toMillis(true);
    }

    public int getTBBlankSelectedDay() {
        return tbBlankSelectedDay;
    }

    public long getTBBlankSelectedHour() {
        return tbBlankSelectedHour;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewStartY() {
        return viewStartY;
    }

    public PointF getVirtualViewSelectedPt() {
        return virtualViewSelectedPoint;
    }

    public final void doSingleTapUp(MotionEvent motionEvent) {
        if (handleActionUp && !hasScrolled) {
            if (isSaveEvent) {
                Logger2.warn("DayView", "doSingleTapUp() mIsSaveEvent true");
                return;
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int pressedDay = this.selectedDay;
            int pressedHour = this.selectedHour;
            boolean isInGrid = selectionMode != 0 && isInGridArea(motionEvent);

            Logger2.debug("DayView", "doSingleTapUp() pressedSelected--" + isInGrid + ", (" + x + "," + y + "), "
                    + selectionMode + ", " + pressedDay + ", " + pressedHour + ", " + selectedRect);

            // A tap outside the current selection must map to a valid cell. Mapping it also moves
            // the selection to the tap.
            if (!isInGrid && !setSelectionFromPosition(x, y, false, true)) {
                Logger2.warn("DayView", "doSingleTapUp() validPosition false");
                return;
            }
            Logger2.debug("DayView", "doSingleTapUp() pressedSelected----" + isInGrid + ", " + clickedEvent + ", "
                    + !isDragEditEvent + ", " + selectedEvent + ", " + dialog + ", " + isDragging + ", "
                    + selectionShown + ", " + selectedDay + ", " + selectedHour);

            // True when a selection exists and the tap hit the grid, or when the tap is inside the
            // selected area. A tap there creates an event unless an existing event is being
            // drag-edited.
            boolean isInSelected = (selectionMode != 0 || selectionShown) && isInGrid || isInSelectedArea(motionEvent);

            if (isInSelected && !isDragEditEvent) {
                long startMillis;
                long endMillis;
                // An all-day selection sends a UTC start and -1 as its end.
                if (isAllDay) {
                    startMillis = parseTimeMillis("UTC");
                    endMillis = -1L;
                } else {
                    Pair<Long, Long> timeRange = getSelectedTimeInMillisToRect();
                    startMillis = timeRange.first.longValue();
                    endMillis = timeRange.second.longValue();
                }

                // An illegal start aborts before selectionMode changes, so the selection state is
                // left as it was.
                if (TimeTextUtils.isIllegalTime(startMillis)) {
                    Logger2.warn("DayView", "doSingleTapUp() isIllegalTime");
                    return;
                }
                selectionMode = 2;

                DataReport.reportWeekCreateEvent(getContext(), String.valueOf(getViewType()));
                notifySelectionChanged(startMillis, endMillis, isAllDay);

            } else if (hasSelectedRect && (draggingTop || draggingBottom)) {
                Logger2.warn("DayView", "doSingleTapUp() mHasSelectedRect= "
                        + hasSelectedRect + ", " + draggingTop + ", " + draggingBottom);

            } else {
                if (selectedEvent != null) {
                    Dialog shownDialog = dialog;
                    if ((shownDialog == null || !shownDialog.isShowing()) && !isDragEditEvent) {
                        selectionMode = 0;
                        scrollToSelectedHour();

                        int maxColumns = CalEvent.maxColumnsFor(context, numDays == 1, selectedEvent.isLongEvent());
                        // The event sits in the last visible column or past it, with more
                        // overlapping columns than this view shows. A popup lists the overlaps,
                        // provided there are at least two.
                        if (selectedEvent.getMaxColumns() > maxColumns
                                && selectedEvent.getColumn() >= maxColumns - 1) {
                            // overlapping events are shown in a popup list
                            List<CalEvent> eventList = getOverlappingEvents(selectedEvent);
                            if (eventList != null && eventList.size() > 1) {
                                Logger2.debug("DayView",
                                        "doSingleTapUp, clickOverLappingEventShowPopupWindow size: " + eventList.size());
                                CalEvent copy;
                                // If cloning fails, the list is still shown, with a null copy.
                                try {
                                    copy = (CalEvent) selectedEvent.clone();
                                } catch (CloneNotSupportedException e) {
                                    Logger2.debug("DayView", "doSingleTapUp, mSelectedEvent clone exception");
                                    copy = null;
                                }
                                showWeekEventList(eventList, copy);
                            } else {
                                Logger2.debug("DayView", "doSingleTapUp, eventList is null, or size is 0 or 1");
                                handleClickedEvent(motionEvent, isAllDay);
                            }
                        } else {
                            handleClickedEvent(motionEvent, isAllDay);
                        }
                        invalidate();
                        return;
                    }
                }
                if (!isDragging) {
                    Dialog shownDialog = dialog;
                    if (shownDialog == null || !shownDialog.isShowing()) {
                        CalendarTime2 time = new CalendarTime2(baseDate);
                        time.setJulianDay(selectedDay);
                        time.hour = selectedHour;
                        time.toMillis(true);

                        if (TimeTextUtils.isIllegalTime(time.toLocalMillis(true))) {
                            Logger2.warn("DayView", "doSingleTapUp() isIllegalTime");
                            return;
                        }
                        new CalendarTime2(time).hour++;
                        selectionMode = 2;

                        Logger2.debug("DayView", "add new event");
                        // The fade-in runs only for a tap outside the existing selection.
                        if (!isInSelected && !isDragEditEvent) {
                            cancelAnimations();
                            animateEnter();
                            switchViewType(selectedDay, 0);
                        }
                        invalidate();
                    }
                }
            }
            return;
        }
        Logger2.warn("DayView", "doSingleTapUp() !mHandleActionUp " + !handleActionUp + ", " + hasScrolled);
    }

    public final void onFadeOutUpdate(ValueAnimator valueAnimator) {
        fadeState = 3;
        fadeAlpha = (int) ((Float) valueAnimator.getAnimatedValue() * 255.0F);
        invalidate();
    }

    public final void finishDrag() {
        boolean changed = false;

        eventMoved = false;
        CalEvent event = dragEvent;
        // A drag that left every edge within 5 pixels of where it began is treated as no drag.
        // eventMoved stays false and nothing is saved. dragEvent must be non-null here.
        if (Math.abs(event.left - event.originalLeft) < 5.0F
            && Math.abs(event.right - event.originalRight) < 5.0F
            && Math.abs(event.top - event.originalTop) < 5.0F
            && Math.abs(event.bottom - event.originalBottom) < 5.0F) {
            resetTouchState();
            return;
        }

        eventMoved = true;
        // The new times are written only when start or end moved by more than 120000 ms (2
        // minutes). Smaller shifts still count as a move for the animation below.
        if (Math.abs(dragStartMillis - dragEvent.startMillis) > 120000.0F
            || Math.abs(dragEndMillis - dragEvent.endMillis) > 120000.0F) {
            changed = true;
        }
        if (changed) {
            setEventTimes(dragStartMillis, dragEndMillis);
        }

        scrollToSelectedHour();

        // A whole-event move animates out, then reports and refreshes. A drag on the top or bottom
        // edge instead ends by opening the event detail.
        if (!isDraggingEventTop && !isDraggingEventBottom) {
            animateOut(unit -> emptyOf(unit));
            DayView view = this;
            boolean timesChanged = changed;
            animateThenRun(unit -> view.reportAndRefreshView(timesChanged, unit));
        } else {
            DayView view = this;
            boolean timesChanged = changed;
            animateOut(unit -> view.onEventDetailOpened(timesChanged, unit));
        }
    }
}
