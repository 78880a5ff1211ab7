package com.android.calendar.oppo.view.dayview;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.calendar.util.CalendarTime2;
import app.util.TextSizeUtils;
import com.android.calendar.CalEvent;
import com.android.calendar.DeleteEventHelper;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import log.Logger2;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener,
        EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    /**
     * Static, so one layout direction is shared by every DayView.
     */
    public static boolean isRtl;
    /**
     * Static and mutable, so a change reaches all instances.
     */
    public static float allDayHeaderHeight = 32.0F;
    public int allDayCount;
    public float allDayTop;
    public CalEvent clickSelectEvent;
    public float hoursWidth;
    public float allDayBottom;
    public float hourGap;
    public String[] hourLabels;
    public boolean is24Hour;
    public float allDayHeight;
    public boolean showAllDay;
    public float edgeMargin;
    public float eventLeftInset;
    public float eventRightInset;
    public float dayLabelPadding;
    public float hoursLeftMargin;
    public float dragTouchY;
    public float hoursRightMargin;
    public float dayWidth;
    public DayViewPager dayViewPager;
    public FloatListenerHolder scaleObservable;
    public boolean remeasure;
    public boolean layoutPending;
    public WeekEventListDialog weekEventListDialog;
    public boolean initialized;
    public DeleteEventHelper deleteEventHelper;
    public float viewStartY;
    public float maxViewStartY;
    public float scrollOffset;
    public float viewWidth;
    public ScrollListener onScrollListener;
    public Handler handler;
    public ArrayList<Integer> deleteRepeatingValues;
    public AlertDialog deleteDialog;
    public float cellWidth;
    public DayViewEventCallback dayViewEventCallback;
    public ActionCallback eventMovedCallback;
    public EventLoadListener onLoadEventsCallback;
    public float gridHeight;
    public CalendarTime2 currentTime;
    public RemeasureCallback remeasureCallback;
    public OverScroller scroller;
    public boolean scaling;
    public int firstVisibleHour;
    public float cellHeight = 0.0F;
    public boolean touchHandled = false;
    public boolean selectionEnabled = true;
    public int bottomInset = 10;
    public int firstHour = 8;
    public boolean allowClickHandling = true;
    public float initialScrollY = -1.0F;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    public CalEvent singleTapEvent = null;
    public CalEvent lastSingleTapEvent = null;
    public boolean scrolling = false;
    public ArrayList<CalEvent> events = new ArrayList<>();
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayLayouts = null;
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public final RectF eventRect = new RectF();
    public RectF selectionRect = new RectF();
    public final RectF dayRect = new RectF();
    public final RectF currentTimeRect = new RectF();
    public final Paint drawPaint = new Paint();
    public Paint dragHandlePaint = new Paint();
    public DashPathEffect dashPathEffect = null;
    public final ClearSelectionRunnable clearSelectionRunnable = new ClearSelectionRunnable(null);
    public boolean needsRedraw = true;
    public boolean isLongPress = false;
    public int alphaBase = 128;
    public int maxAlpha = 255;
    public boolean isDragEnabled = false;
    public CalEvent dragEvent = null;
    public float dragDeltaX = 0.0F;
    public float dragDeltaY = 0.0F;
    public boolean dragEditEventStatus = false;
    public boolean dragTopEdge = false;
    public boolean isDragEditing = false;
    public boolean dragBottomEdge = false;
    public boolean isClickPending = false;
    public float dragStartY = 0.0F;
    public float autoScrollDistance = 0.0F;
    public boolean isScrollIntoViewSwitcher = false;
    public long pendingEventId = -1L;
    public int currentHourOffset = 0;
    public DayViewHelper helper = null;
    public ValueAnimator dragAnimator = null;
    public float dragAnimFraction = 0.0F;
    public final SparseArray<RectF> allDayRects = new SparseArray<>();
    public ValueAnimator editAnimator = null;
    public float editAnimFraction = 0.0F;
    public ValueAnimator alphaAnimator = null;
    public float animatedAlpha = 0.0F;
    public Context context;
    public int numDays;
    public long lastUpdateTime;

    /**
     * Only onDateChanged must be implemented. Without an override, getLifecycleState reports
     * INITIALIZED and clicks are ignored.
     */
    public interface DayViewEventCallback {
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long startTime, long endTime, long allDay,
                                    boolean selectedTime, long eventId, CalEvent event) {
        }

        void onDateChanged(boolean needAnimation, long start, long end);
    }

    public interface ActionCallback {
        void onEventMoved();
    }

    public interface EventLoadListener {
        void onLoadEvents(int start, int end);
    }

    public interface ScrollListener {
        void onScroll(Float offset);
    }

    public interface RemeasureCallback {
        void onRemeasure();
    }

    public final void drawCurrentTimeLabel(RectF bounds, float lineY, Canvas canvas) {
        currentTimeRect.left = getColumnX(0);
        currentTimeRect.right = getColumnX(numDays);
        currentTimeRect.top = lineY - DayViewDimens.hoursStrokeWidth;
        // Top and bottom are equal, so the line rect has zero height.
        currentTimeRect.bottom = currentTimeRect.top;
        Paint paint = drawPaint;
        paint.setColor(DayViewColors.couiPrimaryColor);
        float lineRight = currentTimeRect.right;
        String label = DayViewHelper.formatTimeText(currentTime, is24Hour);
        // the label background reuses the line rect once its right edge is saved
        RectF bgRect = currentTimeRect;
        // Labels in the 12-hour format are drawn one unit smaller.
        float textSize = is24Hour ? DayViewDimens.hoursTextSize : DayViewDimens.hoursTextSize - 1.0F;
        paint.setTextSize(TextSizeUtils.scaleByFontScale(context, textSize));
        paint.setTypeface(DayViewHelper.getBoldTypefaceCompat());
        float textWidth = paint.measureText(label);
        // ascent is negative and descent positive, so this is descent - ascent, truncated to whole
        // pixels. For example, ascent -28 and descent 7 give 35.
        float textHeight = (int) Math.abs(-paint.descent() + paint.ascent());
        float padding = dayLabelPadding;
        float margin = DayViewDimens.dp3Margin;
        float textX;
        if (!isRtl) {
            textX = hoursLeftMargin;
            bgRect.left = textX - padding - DayViewDimens.dp1LineHeight;
            bgRect.right = bgRect.left + textWidth + padding * 2.0F;
        } else {
            textX = viewWidth - hoursLeftMargin;
            bgRect.left = textX + padding + DayViewDimens.dp1LineHeight;
            bgRect.right = bgRect.left - (textWidth + padding * 2.0F);
        }
        // This puts the baseline |descent + ascent| / 2 below the line, so the text is centered on
        // it vertically. The same metrics give 10.5.
        float textY = lineY + Math.abs(paint.descent() + paint.ascent()) / 2.0F;
        float halfHeight = textHeight / 2.0F;
        bgRect.top = lineY - halfHeight - margin;
        bgRect.bottom = halfHeight + lineY + margin;
        paint.setAntiAlias(true);
        helper.drawDecorationShape(bgRect, lineY, lineRight, canvas, paint);
        paint.setTextAlign(!isRtl ? Paint.Align.LEFT : Paint.Align.RIGHT);
        paint.setColor(DayViewColors.currentTimeTextColor);
        canvas.drawText(label, textX, textY, paint);
    }

    /**
     * Computes the width the hour column needs for its labels.
     */
    public final void computeHourLabelWidth(Paint p) {
        Integer hour = 12;
        String ampm1;
        String ampm2;
        if (is24Hour) {
            // In 24-hour mode hourLabels needs at least 25 entries, since index 24 is read.
            ampm1 = hourLabels[12] + DayViewLabels.hourOffsetLabel;
            ampm2 = hourLabels[24] + DayViewLabels.hourOffsetLabel;
        } else {
            // Both markers are measured with hour 12 as a sample width.
            ampm1 = String.format(DayViewLabels.amLabel, hour);
            ampm2 = String.format(DayViewLabels.pmLabel, hour);
        }
        String[] times = new String[] {ampm1, ampm2};

        p.setTextSize(TextSizeUtils.scaleByFontScale(context, DayViewDimens.hoursTextSize));

        hoursWidth = 0.0F;
        float maxWidth = hoursWidth = Math.max(hoursLeftMargin + hoursRightMargin,
                computeMaxTextWidth(0.0F, times, p) + hoursRightMargin + hoursLeftMargin);

        // The width is at least both margins together plus the widest label, and never below
        // minHoursWidth.
        hoursWidth = Math.max(DayViewDimens.minHoursWidth, maxWidth);
    }

    public final boolean isSameEventInWeek(CalEvent calEvent, CalEvent calEvent2) {
        boolean result = false;
        if (calEvent != null && calEvent2 != null) {
            boolean isSameEvent = (calEvent.id == calEvent2.id && calEvent.startDay == calEvent2.startDay
                    && calEvent.startMillis == calEvent2.startMillis && calEvent.isTodo == calEvent2.isTodo);
            // A match counts only in the 7-day view. Outside it this always returns false.
            if (numDays == 7 && (isSameEvent || isSameEventGroup(calEvent, calEvent2))) {
                result = true;
            }
        }
        return result;
    }

    public final void setEventPaint(CalEvent ev, Canvas c, Paint p,
                                    RectF r, boolean drawTrans) {
        int colorExpression = getEventColor(ev, drawTrans);

        // The dragged event is matched here by startDay and isTodo.
        if (dragEvent != null && dragEvent.startDay == ev.startDay && dragEvent
                .isTodo == ev.isTodo) {
            Paint colors = p;
            if (alphaAnimator != null && alphaAnimator.isRunning()) {
                // |2f - 1| * 255 makes a V shape: 255 at 0, 0 at 0.5 and 255 at 1. The color
                // switches at the midpoint, so one color fades out and the other fades in. For
                // example, f = 0.25 gives alpha 127.
                if (animatedAlpha > 0.5) {
                    colors.setColor(DayViewColors.longClickTextColor);
                    colors.setAlpha(
                            (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F));
                } else {
                    colors.setColor(colorExpression);
                    colors.setAlpha(
                            (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F));
                }
            } else {
                // A pending click keeps the event color and sets no alpha here.
                if (this.isClickPending) {
                    colors.setColor(colorExpression);
                } else if (this.editAnimFraction < 0.5) {
                    colors.setColor(colorExpression);
                    colors.setAlpha(
                            (int) (Math.abs(editAnimFraction * 2.0F - 1.0F) * 255.0F));
                } else {
                    colors.setColor(DayViewColors.longClickTextColor);
                    colors.setAlpha(
                            (int) (Math.abs(editAnimFraction * 2.0F - 1.0F) * 255.0F));
                }
            }
        } else if (isSameTappedEvent(ev, singleTapEvent) || isSameEventInWeek(ev,
                clickSelectEvent)) {
            if (CalendarUtils2.isEnabledByDefault()) {
                // When the feature is enabled, a plain event (eventKind 0) with selfAttendeeStatus
                // 3 is highlighted with the text color instead of the long-click color.
                if (ev.eventKind == 0 && ev.selfAttendeeStatus == 3) {
                    p.setColor(DayViewColors.eventTextColor);
                } else {
                    p.setColor(DayViewColors.longClickTextColor);
                }
            } else {
                p.setColor(DayViewColors.longClickTextColor);
            }
            p.setAlpha(255);
        } else {
            p.setColor(colorExpression);
        }
        helper.drawStrokeLine(r, c, p);
    }

    public final void loadColors(Context context) {
        DayViewColors.loadCouiPrimary(context);
    }

    public final boolean isSameTappedEvent(CalEvent calEvent, CalEvent calEvent2) {
        // A match counts only in single-day mode, and null on either side never matches.
        if (!isSingleDayMode() || calEvent == null || calEvent2 == null) {
            return false;
        }
        return calEvent2.isTodo == calEvent.isTodo && (calEvent2.id == calEvent.id
                || isSameEventGroup(calEvent, calEvent2));
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setDayViewEventCallback(DayViewEventCallback dayViewEventCallback) {
        this.dayViewEventCallback = dayViewEventCallback;
    }

    public void setDragEditEventStatus(boolean dragEditEventStatus) {
        this.dragEditEventStatus = dragEditEventStatus;
    }

    public void setEventMovedCallback(ActionCallback eventMovedCallback) {
        this.eventMovedCallback = eventMovedCallback;
    }

    public void setEvents(ArrayList<CalEvent> events) {
        // New events are dropped while a drag edit is running, so the dragged block keeps its
        // position.
        if (isEventsPending() || isDragEditing) {
            Logger2.debug("DayView", "setEvents error isDragEditEventStatus");
            return;
        }
        setAllDayEvents(events);

        this.events = events;
        if (events != null) {
            Logger2.debug("DayView", "setEvents() mEvents.size()=" + this.events.size());
        }
        if (events != null) {
            // The layout table only grows. A table big enough is reused and cleared.
            if (eventLayouts == null || eventLayouts.length < events.size()) {
                eventLayouts = new StaticLayout[events.size()][3];
            } else {
                Arrays.fill(eventLayouts, new StaticLayout[3]);
            }
        } else {
            Arrays.fill(eventLayouts, new StaticLayout[3]);
        }

        if (allDayLayouts != null && allDayLayouts.length >= allDayEvents.size()) {
            Arrays.fill(allDayLayouts, new StaticLayout[1]);
        } else {
            allDayLayouts = new StaticLayout[allDayEvents.size()][1];
        }

        computeOverlapLayout();
        remeasure = true;
        recalculate();
        updateEventLayouts();

        // keep the dragged event last so it is drawn on top
        if (dragEvent != null && this.events != null) {
            // remove() returns false when the dragged event isn't in the new list, and then
            // nothing is added.
            if (this.events.remove(dragEvent)) {
                this.events.add(dragEvent);
            }
        }

        needsRedraw = true;
        invalidate();
    }

    public void setIsScrollIntoViewSwitcher(boolean isScrollIntoViewSwitcher) {
        this.isScrollIntoViewSwitcher = isScrollIntoViewSwitcher;
    }

    public void setOnLoadEventsCallback(EventLoadListener onLoadEventsCallback) {
        this.onLoadEventsCallback = onLoadEventsCallback;
    }

    public void setOnScrollListener(ScrollListener listener) {
        onScrollListener = listener;
    }

    public void setRemeasureCallback(RemeasureCallback remeasureCallback) {
        this.remeasureCallback = remeasureCallback;
    }

    public void setScaleObservable(FloatListenerHolder floatObserver) {
        scaleObservable = floatObserver;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void setSingleTapEvent(CalEvent event) {
        Logger2.verbose("DayView", "setSingleTapEvent() " + event);
        lastSingleTapEvent = singleTapEvent;
        singleTapEvent = event;
        invalidate();
    }

    @Keep
    public void setViewStartY(float viewStartY) {
        // Only the upper bound is clamped, and only when maxViewStartY is positive.
        if (maxViewStartY > 0 && viewStartY > maxViewStartY) {
            viewStartY = maxViewStartY;
        }
        this.viewStartY = viewStartY;

        updateHourLayout(false);
        invalidate();
    }

    /**
     * Draws one event block, applying pending drag moves and edge resizes first.
     *
     * @param top upper clip of the visible area
     * @param bottom lower clip of the visible area
     * @param selected whether the block is drawn in its highlighted state
     */
    public final RectF drawEvent(CalEvent calEvent, Canvas canvas, Paint paint,
                                 float top, float bottom, boolean selected) {
        // A dragged block is matched by id, startMillis and isTodo, so each occurrence of a
        // repeating event is matched on its own.
        boolean isDrag = this.dragEvent != null && this.dragEvent.id == calEvent.id
                && this.dragEvent.startMillis == calEvent.startMillis
                && this.dragEvent.isTodo == calEvent.isTodo;
        // A whole-block move runs only when neither edge is grabbed. The deltas are added to
        // dragEvent on every call, so they must hold the step since the last draw, not the total
        // offset.
        if (isDrag && this.isDragEnabled && !this.dragTopEdge && !this.dragBottomEdge) {
            float oldBottom = this.dragEvent.bottom;
            float oldTop = this.dragEvent.top;
            float cl = oldBottom - oldTop;
            float newTop = oldTop + this.dragDeltaY;
            this.dragEvent.top = newTop;
            int marginTop = DayViewDimens.zeroClockMarginTop;
            if (newTop < marginTop) {
                this.dragEvent.top = marginTop;
                this.dragEvent.bottom = this.dragEvent.top + cl;
            } else if (newTop > (this.cellHeight + 1.0F) * 24.0F + marginTop - cl) {
                this.dragEvent.top = (this.cellHeight + 1.0F) * 24.0F + marginTop - cl;
                this.dragEvent.bottom = this.dragEvent.top + cl;
            } else {
                this.dragEvent.bottom = oldBottom + this.dragDeltaY;
            }

            // The block keeps its width. Left is clamped first, then right, then left is derived
            // again from right, so the column bounds win over the drag.
            float cl2 = this.dragEvent.right - this.dragEvent.left;
            float newLeft = this.dragEvent.left = this.dragEvent.left + this.dragDeltaX;
            float startX;
            float endX;
            if (!isRtl) {
                startX = this.hoursWidth + DayViewDimens.gridLineLeftMargin;
                endX = this.viewWidth - this.edgeMargin;
            } else {
                startX = this.edgeMargin;
                endX = this.viewWidth - this.hoursWidth - DayViewDimens.gridLineLeftMargin;
            }

            if (newLeft < startX) {
                this.dragEvent.left = startX;
            }
            this.dragEvent.right = this.dragEvent.left + cl2;

            if (this.dragEvent.right > endX) {
                this.dragEvent.right = endX;
            }
            this.dragEvent.left = this.dragEvent.right - cl2;
        }
        boolean isDraging = this.alphaAnimator != null && this.alphaAnimator.isRunning();
        if (isDrag && this.dragEditEventStatus) {
            // A resized event never gets shorter than a quarter of an hour cell. For example,
            // cellHeight 60 keeps at least 15 pixels.
            float mpMinHeight = this.cellHeight / 4.0F;
            if (this.dragTopEdge) {
                float ty;
                // While auto-scroll moves at least 5 pixels and the alpha animation runs, the edge
                // follows the touch point directly instead of adding the delta.
                if (Math.abs(this.autoScrollDistance) >= 5.0F && isDraging) {
                    ty = toScreenY(this.dragTouchY);
                } else {
                    ty = this.dragEvent.top + this.dragDeltaY;
                }
                if (ty < top) {
                    this.dragEvent.top = top;
                } else if (ty > bottom) {
                    this.dragEvent.top = bottom;
                } else {
                    this.dragEvent.top = ty;
                }
                if (this.dragEvent.top > this.dragEvent.bottom - mpMinHeight) {
                    this.dragEvent.top = this.dragEvent.bottom - mpMinHeight;
                }
            } else if (this.dragBottomEdge) {
                float ty;
                if (Math.abs(this.autoScrollDistance) >= 5.0F && isDraging) {
                    ty = toScreenY(this.dragTouchY);
                } else {
                    ty = this.dragEvent.bottom + this.dragDeltaY;
                }
                if (ty < top) {
                    this.dragEvent.bottom = top;
                } else if (ty > bottom) {
                    this.dragEvent.bottom = bottom;
                } else {
                    this.dragEvent.bottom = ty;
                }
                if (this.dragEvent.bottom < this.dragEvent.top + mpMinHeight) {
                    this.dragEvent.bottom = this.dragEvent.top + mpMinHeight;
                }
            }
        }
        eventRect.top = Math.max(calEvent.top + DayViewDimens.dayColumnGap, top);
        eventRect.bottom = Math.min(calEvent.bottom - DayViewDimens.dayViewSpacing, bottom);
        eventRect.left = calEvent.left + eventLeftInset;
        eventRect.right = calEvent.right - eventRightInset;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        // The floor and ceil halves of the stroke together add up to the full stroke width, even
        // for odd widths. For example, 3 px gives insets of 1 and 2.
        float halfStroke = (float) Math.floor(DayViewDimens.eventStrokeWidth / 2.0F);
        float halfStrokeRig = (float) Math.ceil(DayViewDimens.eventStrokeWidth / 2.0F);
        eventRect.top = Math.max(calEvent.top + DayViewDimens.dayColumnGap + halfStroke, top);
        eventRect.bottom = Math
                .min(calEvent.bottom - DayViewDimens.dayViewSpacing - halfStrokeRig, bottom);
        eventRect.left += halfStroke;
        eventRect.right -= halfStrokeRig;
        // position of the event before the drag started
        RectF originRect = new RectF(eventRect);
        originRect.top = Math.max(calEvent.originTop + DayViewDimens.dayColumnGap, top);
        originRect.bottom = Math
                .min(calEvent.originBottom - DayViewDimens.dayViewSpacing, bottom);
        originRect.left = calEvent.originLeft + eventLeftInset;
        originRect.right = calEvent.originRight - eventRightInset;

        originRect.top = Math.max(originRect.top + halfStroke, top);
        originRect.bottom = Math.min(originRect.bottom - halfStrokeRig, bottom);

        originRect.left += halfStroke;
        originRect.right -= halfStrokeRig;
        paint.setStrokeWidth(DayViewDimens.eventStrokeWidth);

        int fullOpacityColor = calEvent.isTodo ? DayViewColors.withAlpha(calEvent.color, 30)
                : DayViewColors.getMatchingColor(calEvent.color, DayViewColors.defaultEventBgColors);

        if (hasOverflowEvents(calEvent) || helper.isFinished(calEvent)) {
            fullOpacityColor = DayViewColors.containerColor;
        }
        // calendarColor holds only the alpha of the base color, not a color. It is the starting
        // point of the alpha blends below.
        int calendarColor = Color.alpha(fullOpacityColor);
        if (selected) {
            fullOpacityColor = DayViewColors.dragHighlightColor;
        } else if (isDrag) {
            fullOpacityColor = DayViewColors.getMatchingColor(calEvent.color, DayViewColors.dragEventBgAndFrameColors);
            if (hasOverflowEvents(calEvent)) {
                fullOpacityColor = DayViewColors.dragEventBgAndFrameColors.get(0).intValue();
            }
        }

        paint.setColor(fullOpacityColor);
        RectF innerrect = new RectF(eventRect);

        if (CalendarUtils2.isEnabledByDefault() && calEvent.eventKind == 0) {
            switch (calEvent.selfAttendeeStatus) {
                case 2:
                    // Status 2 fills at 5 percent of maxAlpha, which is 12 for 255.
                    paint.setAlpha((int) (maxAlpha * 0.1F * 0.5F));
                    paint.setStyle(Paint.Style.FILL);
                    break;

                case 3:
                    // Status 3 draws only a half-alpha outline, 0.5 dp wide.
                    paint.setAlpha((int) (maxAlpha * 0.5F));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(getResources().getDisplayMetrics().density * 0.5F);
                    break;

                default:
                    break;
            }
        }

        float halfDp4Offset = helper.getHalfDp4Offset();
        float noInset = 0.0F;
        if (!selected && isDrag && this.dragEditEventStatus) {
            // The ghost block at the original position is drawn only when the current block still
            // lines up with it within 5 pixels on both sides and at the top or bottom.
            if (Math.abs(originRect.left - innerrect.left) < 5.0F
                    && Math.abs(originRect.right - innerrect.right) < 5.0F &&
                    (Math.abs(originRect.top - innerrect.top) < 5.0F
                            || Math.abs(originRect.bottom - innerrect.bottom) < 5.0F)) {
                setAllDayBounds(this.dragEvent.dayColumn);
                if (isDraging) {
                    // move the origin block towards the current one as the animation runs
                    float fraction = this.animatedAlpha;
                    // At fraction 0 the ghost sits on the current block, and at fraction 1 it sits
                    // at the original spot, so it slides out as the animation runs.
                    originRect.set((innerrect.left - originRect.left) * (1.0F - fraction) + originRect.left,
                            (innerrect.top - originRect.top) * (1.0F - fraction) + originRect.top,
                            (innerrect.right - originRect.right) * (1.0F - fraction) + originRect.right,
                            (innerrect.bottom - originRect.bottom) * (1.0F - fraction) + originRect.bottom);
                    // Alpha moves from the base alpha at fraction 0 to 137 at fraction 1. For
                    // example, base 255 at fraction 0.5 gives 197.
                    paint.setAlpha((int) ((137.70001F - calendarColor) * this.animatedAlpha) + calendarColor);
                    canvas.drawRoundRect(originRect, halfDp4Offset, halfDp4Offset, paint);
                } else if (this.editAnimFraction >= 1.0F) {
                    paint.setAlpha(137);
                    canvas.drawRoundRect(originRect, halfDp4Offset, halfDp4Offset, paint);
                }
                if (isDraging) {
                    paint.setAlpha((int) (this.animatedAlpha * 255.0F));
                } else if (this.isClickPending) {
                    paint.setAlpha(calendarColor);
                } else {
                    float baseAlpha = calendarColor;
                    paint.setAlpha((int) ((255.0F - baseAlpha) * this.editAnimFraction + baseAlpha));
                }
                canvas.drawRoundRect(innerrect, halfDp4Offset, halfDp4Offset, paint);
            } else {
                if (this.dragAnimator != null && this.dragAnimator.isRunning()) {
                    paint.setAlpha(
                            (int) ((137.70001F - calendarColor) * dragAnimFraction) + calendarColor);
                } else if (this.isClickPending) {
                    paint.setAlpha(calendarColor);
                } else {
                    paint.setAlpha(137);
                }
                canvas.drawRoundRect(innerrect, halfDp4Offset, halfDp4Offset, paint);
            }

            // The top handle is drawn only when the top edge isn't clipped to the visible area and
            // the edit animation has started.
            if (eventRect.top != top && this.editAnimFraction > 0.0F) {
                int wc = hasOverflowEvents(calEvent)
                        ? DayViewColors.getMatchingColor(DayViewColors.themeColors.get(0).intValue(), DayViewColors.dragHandleColors)
                        : DayViewColors.getMatchingColor(calEvent.color, DayViewColors.dragHandleColors);
                int wc2 = (int) ((isDraging ? this.animatedAlpha : this.editAnimFraction) * 255.0F);
                this.helper.drawBadgeWithShadow(calEvent, eventRect, canvas, dragHandlePaint, wc, wc2);
            }
            if (eventRect.bottom != bottom && this.editAnimFraction > 0.0F) {
                int bc;
                if (hasOverflowEvents(calEvent)) {
                    bc = DayViewColors.getMatchingColor(DayViewColors.themeColors.get(0).intValue(), DayViewColors.dragHandleColors);
                    dragHandlePaint.setColor(DayViewColors.getMatchingColor(DayViewColors.themeColors.get(0).intValue(), DayViewColors.dragHandleColors));
                } else {
                    bc = DayViewColors.getMatchingColor(calEvent.color, DayViewColors.dragHandleColors);
                }
                int wc = (int) ((isDraging ? this.animatedAlpha : this.editAnimFraction) * 255.0F);
                this.helper.drawBottomDecoration(calEvent, eventRect, canvas, dragHandlePaint, bc, wc);
            }
        } else {
            if (this.isSameTappedEvent(calEvent, this.singleTapEvent) || isSameEventInWeek(calEvent, this.clickSelectEvent)) {
                if (calEvent.isTodo) {
                    boolean isFinished = this.helper.isFinished(calEvent);
                    if (!isFinished) {
                        fullOpacityColor = calEvent.color;
                    }
                    int alpha = Color.alpha(fullOpacityColor);
                    alpha = isFinished ? 137 : alpha;
                    paint.setColor(fullOpacityColor);
                    paint.setAlpha(alpha);
                } else {
                    paint.setColor(fullOpacityColor);
                    paint.setAlpha((int) (hasOverflowEvents(calEvent) ? 137.70001F : 255.0F));
                }

                canvas.drawRoundRect(innerrect, halfDp4Offset, halfDp4Offset, paint);
            } else {
                paint.setColor(fullOpacityColor);
                canvas.drawRoundRect(innerrect, halfDp4Offset, halfDp4Offset, paint);
            }
        }
        // The hit area uses the unclipped top but the clipped bottom and the stroke-inset sides.
        calEvent.hitRect.set(innerrect.left, calEvent.top + DayViewDimens.dayColumnGap + halfStroke, innerrect.right, innerrect.bottom);
        paint.setStyle(Paint.Style.FILL);
        // The returned rect is rebuilt without clipping or stroke insets, and in week mode without
        // side insets. It is the shared eventRect field, so the next call overwrites it.
        eventRect.top = calEvent.top + DayViewDimens.dayColumnGap;
        eventRect.bottom = calEvent.bottom - DayViewDimens.dayViewSpacing;
        boolean isWeek = numDays == 7;
        eventRect.left = calEvent.left + (isWeek ? 0.0F : eventLeftInset);
        eventRect.right = calEvent.right - (!isWeek ? eventRightInset : noInset);
        return eventRect;
    }

    public final void showRecurringDeleteDialog(CalEvent calEvent) {
        Context context = this.context;
        if (context == null || context.getResources() == null) {
            return;
        }
        Resources resources = this.context.getResources();
        // The labels and values are read together, so each position in one list matches the same
        // position in the other.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.modify_repeat_event)));
        int[] intArray = resources.getIntArray(R.array.delete_repeating_values);
        deleteRepeatingValues = new ArrayList<>();
        for (int anInt : intArray) {
            deleteRepeatingValues.add(Integer.valueOf(anInt));
        }

        if (calEvent == null) {
            return;
        }
        Logger2.info("syncId = " + calEvent.syncId);
        if (TextUtils.isEmpty(calEvent.organizer)) {
            Logger2.info("syncId != null mOrganizer is empty null mWhichIndex.remove");
            // Index 1 is removed from both lists so they stay aligned. Both arrays need at least
            // two entries.
            deleteRepeatingValues.remove(1);
            list.remove(1);
        }

        // The dialog is built once and reused. show() on the builder already displays it the first
        // time.
        if (deleteDialog == null) {
            DayView dayView = this;
            deleteDialog = new COUIAlertDialogBuilder(this.context, R.style.COUIAlertDialog_Bottom)
                    .setMessage(this.context.getString(R.string.delete_recurring_event_title1))
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dayView.onDeleteCancelClick(dialogInterface, i))
                    .setOnCancelListener(dialogInterface -> dayView.onDialogCancel(dialogInterface))
                    .setItems(list.toArray(new String[0]), deleteConfirmListener)
                    .show();
        }

        // An existing dialog is shown again only when it isn't already on screen.
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }
}
