package com.android.calendar.oppo.view.dayview;

import app.accessibility.DayViewAccessibilityHelper;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import app.calendar.util.CalendarTime2;
import com.android.calendar.AnimatorListenerStub;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import log.Logger2;
import app.util.TextSizeUtils;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    /**
     * Static, so every DayView shares one layout direction.
     */
    public static boolean isRtl;
    public static float allDayHeaderHeight = 32.0F;
    public volatile float allDayHeight;
    public CalEvent clickedEvent;
    public float allDayAreaHeight;
    public float gridTop;
    public int dragDayIndex;
    public long lastSelectTime;
    public int selectedDay;
    public float textHeight;
    public boolean showNewEventHint;
    public float dayGap;
    public DayViewPager pager;
    public FloatListenerHolder interactionListener;
    public CalEvent selectedEvent;
    public COUIPopupWindow popupWindow;
    public View anchorView;
    public float viewStartY;
    public DayEventPositioner dataHelper;
    public CalendarTime2 currentTime;
    public float contentHeight;
    public boolean isTouching;
    public float gridWidth;
    public float startSpanY;
    public float cellHeightBeforeScale;
    public Handler handler;
    public DayViewListener listener;
    public float viewWidth;
    public ObjectAnimator scrollAnimator;
    public CalendarTime2 baseDate;
    public TimeZone timeZone;
    public GestureDetector gestureDetector;
    public float horizontalOffset;
    public int firstJulianDay;
    public int firstDayOfWeek = 0;
    public float cellHeight = 0.0F;
    public float dragDeltaX = 0.0F;
    public float dragOffsetX = 0.0F;
    public int firstHour = 8;
    public int selectedEventIndex = 0;
    public boolean isDragging = false;
    public boolean isScaling = false;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public HashMap<Long, List<CalEvent>> allDayEventsByDay = new HashMap<>();
    public final RectF eventRect = new RectF();
    public RectF dayRect = new RectF();
    public RectF dragRect = new RectF();
    public final RectF headerRect = new RectF();
    public final RectF allDayRect = new RectF();
    public final Paint gridPaint = new Paint();
    public Paint eventPaint2 = new Paint();
    public final ClickRunnable scrollTask = new ClickRunnable();
    public boolean needsRedraw = true;
    public boolean isTimeZoneAware = true;
    public boolean longPressed = false;
    public boolean isInAllDayRegion = false;
    public final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public CalEvent dragEvent2 = null;
    public CalEvent editingEvent = null;
    public CalEvent firstDragEvent = null;
    public boolean isEditMode = false;
    public int clickedEventIndex = -1;
    public boolean isAnimating = false;
    public boolean isClickPending = false;
    public float touchDownX = 0.0F;
    public float touchDownY = 0.0F;
    public float touchMoveDistance = 0.0F;
    /**
     * Matches a tab or newline followed by a comma.
     */
    public final Pattern eventSplitPattern = Pattern.compile("[\t\n],");
    public final PointF touchPoint = new PointF(0.0F, 0.0F);
    public final RectF touchRect = new RectF();
    public int pendingDay = -1;
    public long selectedEventId = -1L;
    public DayViewHelper helper = null;
    public ValueAnimator dragAnimator = null;
    public final SparseArray<RectF> allDayRects = new SparseArray<>();
    public final SparseArray<RectF> allDayRects2 = new SparseArray<>();
    public float expandScale = 0.0F;
    public float expandAlpha = 0.0F;
    public Context context;
    public int numDays;
    public long lastUpdateTime;

    public final void animateThenRun(final Function1<Unit, Unit> callback) {
        if (this.editingEvent != null) {
            this.dragEvent2.adjustToTimeZone(this.timeZone);
        }
        clearCaches();
        this.allDayRects.clear();
        this.allDayRects2.clear();
        // Layout is rebuilt before the animation starts, so the 1-to-0 run over 350 ms animates
        // toward the new positions.
        this.eventList.forEach(event -> layoutEvent(0.0f, event));
        if (this.dragAnimator == null) {
            this.dragAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            this.dragAnimator.setInterpolator(new COUIMoveEaseInterpolator());
            this.dragAnimator.setDuration(350L);
            this.dragAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));
        }
        // Clears end listeners from earlier calls so only this callback fires. The update listener
        // is attached once, when the animator is created, and stays in place because
        // removeAllListeners does not remove update listeners.
        this.dragAnimator.removeAllListeners();
        this.dragAnimator.addListener(new AnimatorListenerStub() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                AnimatorListenerStub.super.onAnimationEnd(animation, isReverse);
                callback.invoke(Unit.INSTANCE);
            }
        });
        this.dragAnimator.start();
    }

    public List<CalEvent> getOverlappingEvents(CalEvent event) {
        Logger2.log("DayView", "getOverLappingEvents, allDay: " + event.isLongEvent());
        // Timed and long events are looked up in separate maps keyed by the exact start millis. A
        // missing key returns null.
        if (!event.isLongEvent()) {
            return this.eventsByDay.get(Long.valueOf(event.getStartMillis()));
        }
        return this.allDayEventsByDay.get(Long.valueOf(event.getStartMillis()));
    }

    public final Unit reportAndRefreshView(boolean isDrag, Unit unit) {
        // This and reportOtherAndRefreshView differ only in the last report argument, 0 here and 1
        // there.
        DataReport.reportViewTypeOption(this.context, getViewType(), 0);
        resetTouchState();
        setEditMode(isDrag);
        return null;
    }

    public final void updateEventPopup() {
        CalEvent current = this.selectedEvent;
        if (current != null) {
            int selectionIndex = this.selectedEventIndex;
            // An index of 0 or 3, or no selected event, dismisses the popup.
            if (selectionIndex != 0 && selectionIndex != 3) {
                long lastEventId = this.lastUpdateTime;
                long eventId = current.eventId;
                // lastUpdateTime holds the id of the event already shown, so the same event is not
                // shown twice.
                if (lastEventId == eventId) {
                    return;
                }
                this.lastUpdateTime = eventId;
                Handler popupHandler = this.handler;
                if (popupHandler != null) {
                    // The pending timer is removed before the popup is refilled, so only one
                    // scrollTask is queued at a time.
                    popupHandler.removeCallbacks(this.scrollTask);
                }
                CalEvent shown = this.selectedEvent;
                ((TextView) anchorView.findViewById(com.oplus.calendar.R.id.event_title)).setText(shown.title);
                ImageView reminderIcon = (ImageView) anchorView.findViewById(com.oplus.calendar.R.id.reminder_icon);
                boolean hasAlarm = shown.hasAlarm;
                int gone = 8;
                // 0 and 8 are View.VISIBLE and View.GONE.
                reminderIcon.setVisibility(hasAlarm ? 0 : 8);
                ((ImageView) anchorView.findViewById(com.oplus.calendar.R.id.repeat_icon)).setVisibility(shown.isRepeating ? 0 : 8);
                int flags;
                if (shown.allDay) {
                    flags = 532498;
                } else {
                    flags = 529427;
                }
                // The 0x80 bit is added only when the system clock uses 24-hour format.
                int formatFlags = DateFormat.is24HourFormat(this.context) ? flags | 0x80 : flags;
                String timeText = CalendarUtils2.formatTimeRange(this.context, shown.startMillis, shown.endMillis, formatFlags);
                ((TextView) anchorView.findViewById(com.oplus.calendar.R.id.time)).setText(timeText);
                TextView whereView = (TextView) anchorView.findViewById(com.oplus.calendar.R.id.where);
                boolean empty = TextUtils.isEmpty(shown.location);
                whereView.setVisibility(!empty ? 0 : gone);
                if (!empty) {
                    whereView.setText(shown.location);
                }
                popupWindow.showAtLocation(this, 8388691, (int) allDayAreaHeight, 5);
                Handler delayHandler = this.handler;
                if (delayHandler != null) {
                    // scrollTask runs 3 s after the popup is shown.
                    delayHandler.postDelayed(this.scrollTask, 3000L);
                }
                return;
            }
        }
        popupWindow.dismiss();
    }

    public final void drawNewEventHint(Canvas canvas, Paint paint) {
        if (showNewEventHint && selectedEventIndex != 0 && selectedEvent == null) {
            RectF hintRect = eventRect;
            hintRect.top = DayViewDimens.allDayAreaTop + DayViewDimens.newEventHintInset;
            hintRect.bottom = DayViewDimens.allDayAreaTop + allDayHeight - DayViewDimens.newEventHintInset;
            int column = selectedDay - firstJulianDay;
            // In RTL the columns are mirrored, so column + 1 gives the left edge. The one-pixel
            // offset keeps the hint off the grid line.
            if (!DayView.isRtl) {
                eventRect.left = getColumnX(column) + 1.0F;
                RectF columnRect = eventRect;
                column++;
                columnRect.right = getColumnX(column);
            } else {
                eventRect.left = getColumnX(column + 1);
                eventRect.right = getColumnX(column) + 1.0F;
            }
            paint.setColor(DayViewColors.newEventHintColor);
            // expandAlpha runs 0 to 1 and is scaled to the 0 to 255 paint alpha.
            paint.setAlpha((int) (expandAlpha * 255.0F));
            // Each side is inset by (1 - expandScale) times the full size. For example, width 100
            // at scale 0.75 insets 25 on each side, leaving 50. At scale 0.5 the rectangle has
            // zero width.
            float insetX = (1.0F - expandScale) * eventRect.width();
            float insetY = (1.0F - expandScale) * eventRect.height();
            RectF source = eventRect;
            float left = source.left + insetX;
            float top = source.top + insetY;
            float right = source.right - insetX;
            float bottom = source.bottom - insetY;
            RectF hintBounds = new RectF(left, top, right, bottom);
            float radius = helper.getCornerRadius();
            canvas.drawRoundRect(hintBounds, radius, radius, paint);
            paint.setColor(DayViewColors.newEventHintIconColor);
            paint.setAlpha((int) (expandAlpha * 255.0F));
            if (numDays == 7) {
                // Week view: a plus sign centred in the cell.
                paint.setStrokeWidth(DayViewDimens.plusStrokeWidth);
                float boundsRight = hintBounds.right;
                float boundsLeft = hintBounds.left;
                float width = boundsRight - boundsLeft;
                float centerX = boundsLeft + width / 2.0F;
                float boundsTop = hintBounds.top;
                float centerY = boundsTop + (hintBounds.bottom - boundsTop) / 2.0F;
                // The plus arm length is min(min(cellHeight, width) - 2 * plusMargin,
                // plusMaxLength). For example, width 120, cellHeight 80, margin 10 and max 40 give
                // length 40, margin 40 and halfLength 20, so both arms are equally long.
                float margin = (width - Math.min(Math.min(cellHeight, width) - DayViewDimens.plusMargin * 2, DayViewDimens.plusMaxLength)) / 2.0F;
                float lineRight = hintBounds.right;
                float lineLeft = hintBounds.left;
                canvas.drawLine(lineLeft + margin, centerY, lineRight - margin, centerY, paint);
                float halfLength = (lineRight - lineLeft - margin * 2.0F) / 2.0F;
                canvas.drawLine(centerX, centerY - halfLength, centerX, centerY + halfLength, paint);
            } else {
                // Day view: a small plus icon followed by a label.
                paint.setStrokeWidth(DayViewDimens.newEventIconStrokeWidth);
                float iconStart = DayViewDimens.newEventIconPadding + DayViewDimens.newEventIconMargin;
                float iconSize = DayViewDimens.newEventIconSize;
                float iconCenter = iconStart + iconSize / 2.0F;
                float boundsLeft = hintBounds.left;
                float boundsTop = hintBounds.top;
                canvas.drawLine(boundsLeft + iconStart, boundsTop + iconCenter, boundsLeft + iconStart + iconSize, boundsTop + iconCenter, paint);
                float verticalLeft = hintBounds.left;
                float verticalTop = hintBounds.top;
                canvas.drawLine(verticalLeft + iconCenter, verticalTop + iconStart, verticalLeft + iconCenter, verticalTop + iconStart + DayViewDimens.newEventIconSize, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(TextSizeUtils.getScaledTextSize(context, DayViewDimens.newEventTextSize));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(DayViewHelper.getTextTypeface());
                float textX = hintBounds.left + iconStart * 2.0F + DayViewDimens.newEventIconSize;
                float halfTextHeight = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2.0F;
                // ascent is negative, so this puts the text's vertical centre on iconCenter.
                float textY = hintBounds.top + iconCenter - halfTextHeight - paint.getFontMetrics().ascent;
                canvas.drawText(DayViewTexts.newEventText, textX, textY, paint);
            }
            // dragRect takes a fresh copy of the full-size hint rectangle, so later writes to the
            // shared eventRect do not move it.
            RectF copy = new RectF();
            dragRect = copy;
            RectF hint = eventRect;
            copy.left = hint.left;
            copy.top = hint.top;
            copy.right = hint.right;
            copy.bottom = hint.bottom;
        } else {
            // With no hint shown, dragRect is null.
            dragRect = null;
        }
    }

    public long getSelectedDayMillis(String timezone) {
        // Works on a copy, so baseDate is not changed.
        CalendarTime2 time = new CalendarTime2(baseDate);
        time.timezone = timezone;
        time.setJulianDay(selectedDay);
        return time.normalize(true);
    }

    public final Unit reportOtherAndRefreshView(boolean isDrag, Unit unit) {
        DataReport.reportViewTypeOption(this.context, getViewType(), 1);
        resetTouchState();
        setEditMode(isDrag);
        return null;
    }

    public final void setEditMode(boolean isDrag) {
        DataReport.reportWeekDragEventCreated();
        this.isAnimating = !isDrag;
        invalidateLayout();
        this.isEditMode = false;
    }

    public final void drawOverlay(Canvas canvas) {
        Paint p = this.gridPaint;
        // With no all-day height, nothing is drawn.
        if (this.allDayHeight != 0.0f) {
            drawBackground(this.eventRect, canvas, p);
            drawGridAndHours(this.firstJulianDay, this.numDays, canvas, p);
            drawBottomLine(canvas);
        }
    }

    /**
     * Maps a touch point to the cell under it and returns the shared touchRect, so the same
     * instance is overwritten on every call and callers must copy it to keep it. A miss gives the
     * whole view bounds, pendingDay -1 and selectedEventId -1.
     */
    public RectF findCellAt(float x, float y) {
        int dIndex;
        int hours = 0;
        if (y <= this.gridTop) {
            float dLeftB = this.allDayAreaHeight;
            float dw = getCellWidth();
            int dIndex2 = 0;
            while (true) {
                if (dIndex2 > 7) {
                    dIndex = -1;
                    break;
                }
                // Columns start at x = allDayAreaHeight and are getCellWidth() wide. The first
                // column whose left edge passes x gives index - 1. If x lies left of column 0 or
                // past eight columns, the index is -1 and the touch counts as a miss.
                if ((((float) dIndex2) * dw) + dLeftB > x) {
                    dIndex = dIndex2 - 1;
                    break;
                }
                dIndex2++;
            }
            if (dIndex != -1) {
                float dxLeftB = dLeftB + (((float) dIndex) * dw);
                float dxTopB = this.gridTop + 0.0f;
                this.touchRect.left = dxLeftB;
                this.touchRect.top = 0.0f;
                this.touchRect.right = dw + dxLeftB;
                this.touchRect.bottom = dxTopB;
                this.pendingDay = this.firstJulianDay + dIndex;
            } else {
                this.touchRect.left = 0.0f;
                this.touchRect.top = 0.0f;
                this.touchRect.right = (float) getWidth();
                this.touchRect.bottom = getViewHeight();
                this.pendingDay = -1;
            }
            this.selectedEventId = -1;
            return this.touchRect;
        }
        int mTopMargin = DayViewDimens.zeroClockMarginTop;
        float dLeftB2 = this.allDayAreaHeight;
        float dw2 = getCellWidth();
        // Each hour row is cellHeight plus one pixel. For example, cellHeight 99 gives rows of
        // 100.
        float dh = this.cellHeight + 1.0f;
        int dIndex4 = 0;
        while (true) {
            if (dIndex4 > 7) {
                dIndex = -1;
                break;
            }
            if ((((float) dIndex4) * dw2) + dLeftB2 > x) {
                dIndex = dIndex4 - 1;
                break;
            }
            dIndex4++;
        }
        while (true) {
            if (hours > 24) {
                hours = -1;
                break;
            }
            // Row tops are offset by zeroClockMarginTop and gridTop and scrolled by viewStartY.
            // For example, with margin 10, gridTop 200, viewStartY 300 and y 450, the first row
            // edge past y is row 6, so hour 5 is picked, spanning 410 to 510. A y above the first
            // row gives -1.
            if ((((float) hours) * dh) + ((float) mTopMargin) + this.gridTop - this.viewStartY > y) {
                hours--;
                break;
            }
            hours++;
        }
        if (dIndex == -1 || hours == -1) {
            this.touchRect.left = 0.0f;
            this.touchRect.top = 0.0f;
            this.touchRect.right = (float) getWidth();
            this.touchRect.bottom = getViewHeight();
            this.pendingDay = -1;
            this.selectedEventId = -1;
        } else {
            float dxLeftB2 = (((float) dIndex) * dw2) + dLeftB2;
            float dxTopB2 = (((float) hours) * dh) + ((float) mTopMargin) + this.gridTop - this.viewStartY;
            this.touchRect.left = dxLeftB2;
            this.touchRect.top = dxTopB2;
            this.touchRect.right = dw2 + dxLeftB2;
            this.touchRect.bottom = dh + dxTopB2;
            this.pendingDay = this.firstJulianDay + dIndex;
            // In the timed grid, selectedEventId receives the hour row index rather than an event
            // id.
            this.selectedEventId = hours;
        }
        return this.touchRect;
    }

    public final void setEventTimes(long startTime, long endTime) {
        // A zero start or end time leaves everything unchanged.
        if (startTime != 0 && endTime != 0) {
            CalEvent dragged = this.dragEvent2;
            if (dragged != null) {
                this.isClickPending = true;
                // For a repeating event, the start and end are saved in firstDragEvent before they
                // are overwritten below. This matters because target may be dragEvent2 itself.
                if (dragged.isRepeating) {
                    CalEvent original = new CalEvent();
                    this.firstDragEvent = original;
                    CalEvent source = this.dragEvent2;
                    original.startMillis = source.startMillis;
                    original.endMillis = source.endMillis;
                }
                CalEvent target = this.editingEvent;
                if (target == null) {
                    target = this.dragEvent2;
                }
                target.startMillis = startTime;
                target.endMillis = endTime;
                Calendar c = Calendar.getInstance();
                c.setTimeZone(this.timeZone);
                c.setTimeInMillis(startTime);
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so this gives
                // minutes since midnight in timeZone.
                target.startMinute = (c.get(11) * 60) + c.get(12);
                c.setTimeInMillis(endTime);
                // An end at exactly midnight is read one second earlier, so endMinute becomes 1439
                // (23:59) instead of 0 and stays after startMinute on the same day.
                if ((c.get(11) * 60) + c.get(12) == 0) {
                    c.setTimeInMillis(endTime - 1000);
                }
                target.endMinute = (c.get(11) * 60) + c.get(12);
                target.endDay = target.startDay = this.selectedDay;
                if (this.editingEvent == null) {
                    this.dragEvent2 = target;
                } else {
                    this.editingEvent = target;
                }
                moveSelectedEventToEnd(this.eventList);
            }
        }
    }

    public final void drawClippedRect(Canvas canvas, RectF dayRect, Paint paint) {
        // The right edge is always gridWidth, whatever dayRect.right is.
        canvas.drawRect(dayRect.left, dayRect.top, this.gridWidth, dayRect.bottom, paint);
    }

    public int getEventIdAt(float x, float y) {
        CalEvent ev = findEventAt(x, y);
        if (ev != null) {
            return DayViewAccessibilityHelper.Companion.getEventAccessibilityId(ev);
        }
        this.touchPoint.x = x;
        this.touchPoint.y = y;
        // Integer.MAX_VALUE means no event lies at the point, and the point is kept in touchPoint.
        return Integer.MAX_VALUE;
    }

    public final void launchEventDetail() {
        // dragDayIndex is used here as a delay in ms. For example, a value of 100 with 40 ms
        // elapsed since lastSelectTime waits 110 ms. A zero or negative delay posts at once.
        long clearDelay = this.dragDayIndex + 50 - (System.currentTimeMillis() - this.lastSelectTime);
        Logger2.log("DayView", "launchViewEventDetail, clearDelay = " + clearDelay);
        // The event is captured now, so later selection changes do not change what clickTask
        // opens.
        this.clickedEvent = this.selectedEvent;
        if (clearDelay > 0) {
            postDelayed(this.clickTask, clearDelay);
        } else {
            post(this.clickTask);
        }
    }

    public void openNewEvent() {
        CalendarTime2 begTime = new CalendarTime2(this.baseDate);
        begTime.normalize(true);
        CalendarTime2 endTime = new CalendarTime2(begTime);
        endTime.monthDay += this.numDays - 1;
        endTime.month++;
        endTime.normalize(true);
    }

    public final void drawBottomLine(Canvas canvas) {
        Paint p = this.gridPaint;
        float startX = DayView.isRtl ? this.gridWidth - this.dayGap : this.dayGap;
        float bottomX = getColumnX(this.numDays);
        // Sits one pixel above gridTop, on the edge of the timed grid.
        float startY = this.gridTop - 1.0f;
        float stopY = startY;
        // gridPaint is shared. Anti-aliasing is turned off for a sharp line and turned back on
        // afterwards.
        p.setAntiAlias(false);
        p.setStyle(Paint.Style.FILL);
        p.setColor(DayViewColors.gridLineHorizontalColor);
        p.setStrokeWidth(DayViewDimens.gridLineWidth);
        canvas.drawLine(startX, startY, bottomX, stopY, p);
        p.setAntiAlias(true);
    }

    public final void notifyEventClicked(CalEvent eventToClick) {
        if (this.listener != null) {
            this.listener.onEventClicked(eventToClick.uri, eventToClick.eventId, eventToClick.startMillis, eventToClick.endMillis, eventToClick.isPersonalProfileData(), eventToClick.instanceId, eventToClick);
        }
    }

    public final List<Path> buildHourPaths(float[] points, boolean allDayVerticalLine) {
        List<Path> hourLines = new ArrayList<>();
        if (points != null) {
            if (allDayVerticalLine) {
                for (int i = 0; i <= 24; i++) {
                    int i2 = i * 4;
                    Path path = new Path();
                    path.moveTo(points[i2], points[i2 + 1]);
                    path.lineTo(points[i2 + 2], points[i2 + 3]);
                    hourLines.add(path);
                }
            } else if (this.numDays == 7) {
                for (int i = 25; i <= this.numDays + 25; i++) {
                    int i2 = i * 4;
                    Path path = new Path();
                    path.moveTo(points[i2], points[i2 + 1]);
                    path.lineTo(points[i2 + 2], points[i2 + 3]);
                    hourLines.add(path);
                }
            }
            return hourLines;
        }
        return hourLines;
    }

    public final void setAllDayBounds(int julianDay) {
        int column = julianDay - this.firstJulianDay;
        // RTL mirrors the column, with a one-pixel gap on the right side. The rectangle spans the
        // full contentHeight.
        if (isRtl) {
            this.allDayRect.left = getColumnX(column + 1);
            this.allDayRect.right = getColumnX(column) - 1.0f;
        } else {
            this.allDayRect.left = getColumnX(column);
            this.allDayRect.right = getColumnX(column + 1) - 1.0f;
        }
        this.allDayRect.top = 0.0f;
        this.allDayRect.bottom = this.contentHeight;
    }

    public class CurrentTimeUpdater implements Runnable {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (!DayView.accessIsTimeVisible(DayView.this, now)) {
                return;
            }
            DayView.accessCurrentTime(DayView.this).setTimeInMillis(now);
            DayView.this.invalidate();
            DayView view = DayView.this;
            if (!view.paused && DayView.accessHandler(view) != null) {
                // Reschedules at the next five-minute boundary. For example, if now % 300000 is
                // 120000, the next run is 180000 ms later. Updates stop once the time is not
                // visible, the view is paused or there is no handler.
                DayView.accessHandler(DayView.this).postDelayed(DayView.accessTimeUpdater(DayView.this), 300000L - (now % 300000L));
            }
        }

        public CurrentTimeUpdater() {
        }
    }

    public interface DayViewListener {
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long eventId, long startMillis, long endMillis, boolean isPersonalEvent, long instanceId, CalEvent event) {
        }

        void onDateChanged(boolean flag, long fromMillis, long toMillis);
    }
}
