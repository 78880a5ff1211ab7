package com.android.calendar.oppo.view.dayview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import app.calendar.util.CalendarTime2;
import app.gesture.SizeChangeWrapper;
import com.android.calendar.AnimatorListenerStub;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtilsKt;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;
import log.Logger2;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener,
        View.OnLongClickListener, EventMovedToast.OnCancelListener,
        FloatListenerHolder.FloatListener {

    public static boolean isRtl;
    public static final String[] calendarProjection = {"_id", "calendar_access_level", "ownerAccount"};
    public static float density = 0.0f;
    public static float allDayHeaderHeight = 32.0f;
    public volatile float extraScrollOffset;
    public CalEvent dragEvent;
    public CalEvent clickSelectEvent;
    public CalEvent pressedEvent;
    public float gridTop;
    public int clickDelay;
    public long pressTime;
    public int selectedDay;
    public int selectedHour;
    public boolean isAllDay;
    public float scaleStart;
    public DayViewPager viewPager;
    public FloatListenerHolder floatListenerHolder;
    public float[] linePoints;
    public Path selectionPath;
    public AnimatorSet scaleAnimatorSet;
    public WeekEventListDialog weekEventDialog;
    public CalEvent selectedEvent;
    public CalEvent selectedEvent2;
    public COUIPopupWindow popupWindow;
    public boolean draggingTop;
    public View anchorView;
    public boolean draggingBottom;
    public boolean isActive;
    public float dragStartY;
    public float viewStartY;
    public ScaleGestureDetector scaleDetector;
    public EventDragHelper dataHelper;
    public CalendarTime2 calendarTime;
    public float maxViewStartY;
    public boolean isScrolling;
    public Handler handler;
    public float dragLastX;
    public float dragSpeed;
    public float dragLastY;
    public DayViewCallback dayViewCallback;
    public DragCallback dragCallback;
    public float flingVelocity;
    public int dayOffset = 0;
    public float anchorY = -1.0f;
    public float cellHeight = 0.0f;
    public float dragOffset2 = 0.0f;
    public float mScrollRatio = 0.0f;
    public boolean isScrollEnabled = false;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    public final RectF gridRect = new RectF();
    public CalEvent focusedEvent = null;
    public CalEvent hoveredEvent = null;
    public int mTouchMode = 0;
    public int selectedEventIndex = 0;
    public boolean drawSelection = true;
    public boolean pendingAllDayTap = false;
    public boolean isRepaintNeeded = false;
    public final RectF dayHeaderRect = new RectF();
    public final Paint eventPaint = new Paint();
    public final Paint mBorderPaint = new Paint();
    public Paint eventPaint2 = new Paint();
    public final ClickRunnable scrollTask = new ClickRunnable();
    public boolean isDragging = false;
    public boolean isEditMode = false;
    /**
     * Alpha values on the 0–255 scale: 128 is about half opacity, 255 fully opaque.
     */
    public int alphaBase = 128;
    public final FlingScrollRunnable cancelTask = new FlingScrollRunnable();
    public int maxAlpha = 255;
    public boolean isDragEnabled = false;
    public CalEvent dragEvent2 = null;
    public CalEvent lastDragEvent = null;
    public float downX = 0.0f;
    public float dragDeltaY = 0.0f;
    public float lastFocusX = 0.0f;
    public boolean hasAllDayDragTop = false;
    public boolean hasAllDayDragBottom = false;
    public boolean hasLeftDrag = false;
    public boolean isLayoutDirty = false;
    public boolean isMoving = false;
    public int mOriginalColor = -1;
    public boolean isAnimating = false;
    public float animationProgress = 0.0f;
    /**
     * Matches a tab or newline followed by a comma.
     */
    public final Pattern separatorPattern = Pattern.compile("[\t\n],");
    public int currentHourOffset = 0;
    public ValueAnimator fadeInAnimator = null;
    public ValueAnimator fadeOutAnimator = null;
    public DayViewHelper helper = null;
    public volatile boolean isAnimationRunning = false;
    public SizeChangeWrapper calendarLoader = null;
    public final Runnable clearClickTask = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            DayView.setClickedEvent(view, DayView.getSelectedEvent2(view));
            DayView.setSelectedEvent2(DayView.this, null);
        }
    };
    public final DragAnimatorListener dragAnimatorListener = new DragAnimatorListener();
    public Runnable dragScrollRunnable = null;
    public float dragOffsetY = 0.0f;
    public AnimatorSet dragAnimatorSet = null;
    public float expandScale = 0.0f;
    public float expandAlpha = 0.0f;
    public float dragScale = 1.0f;
    public float dragAlpha = 0.54f;
    public int numDays;
    public long lastUpdateTime;

    /**
     * Picks an event to select and links every event to its nearest neighbour above, below, left
     * and right.
     */
    public final void selectNearestEvent() {
        int eventCount = allEvents.size();
        // Runs only when there are events and nothing is selected yet; otherwise the neighbour
        // links are left as they are.
        if (eventCount != 0 && selectedEvent == null) {
            int direction = 0;
            for (int i = 0; i < eventCount; i++) {
                CalEvent event = allEvents.get(i);
                // Links from a previous pass are cleared first so no event keeps a neighbour that
                // has since moved or gone.
                event.topNeighbor = null;
                event.bottomNeighbor = null;
                event.leftNeighbor = null;
                event.rightNeighbor = null;
            }
            // Kept as the result when no event's distance beats the sentinel.
            CalEvent nearestEvent = allEvents.get(0);
            RectF targetRect = getCurrentSelectionPosition();
            CalEvent currentSelection = this.selectedEvent2;
            float refTop;
            float refBottom;
            float refLeft;
            float refRight;
            if (currentSelection != null) {
                refTop = currentSelection.top;
                refBottom = currentSelection.bottom;
                refLeft = currentSelection.left;
                refRight = currentSelection.right;
                RectF gridRect = this.gridRect;
                float gridBottom = gridRect.bottom;
                float gridTopEdge = gridRect.top;
                // The previous selection stays the reference while any part of it overlaps the
                // grid; only its vertical extent is clipped.
                if (!(refTop >= gridBottom) && !(refBottom <= gridTopEdge)
                        && !(refRight <= gridRect.left) && !(refLeft >= gridRect.right)) {
                    // Clip the previous selection to the visible grid
                    if (refTop < gridTopEdge) {
                        refTop = gridTopEdge;
                    }
                    if (refBottom > gridBottom) {
                        refBottom = gridBottom;
                    }
                } else {
                    // The previous selection is out of sight: search from the whole grid
                    this.selectedEvent2 = null;
                    refTop = gridRect.top;
                    refLeft = gridRect.left;
                    refRight = gridRect.right;
                    refBottom = gridBottom;
                }
            } else {
                RectF gridRect = this.gridRect;
                refTop = gridRect.top;
                refBottom = gridRect.bottom;
                refLeft = gridRect.left;
                refRight = gridRect.right;
            }
            // 1: reference above the selection area, 2: below it, 4: to its left, 8: to its right
            float center;
            // Direction says which side of the selection area the reference lies on; center is the
            // reference's midpoint along the other axis, and each event is measured by how far it
            // is offset from that midpoint.
            if (refLeft >= targetRect.right) {
                center = (refTop + refBottom) / 2.0f;
                direction = 8;
            } else if (refRight <= targetRect.left) {
                center = (refTop + refBottom) / 2.0f;
                direction = 4;
            } else if (refBottom <= targetRect.top) {
                center = (refLeft + refRight) / 2.0f;
                direction = 1;
            } else if (refTop >= targetRect.bottom) {
                center = (refLeft + refRight) / 2.0f;
                direction = 2;
            } else {
                // The reference overlaps the selection area, so direction stays 0, every distance
                // is 0, and the first event in allEvents is kept as the nearest.
                center = 0.0f;
            }
            // Sentinels larger than any on-screen distance, so a real measurement replaces them.
            float minPrimary = 100000.0f;
            float minSecondary = 100000.0f;
            for (int i = 0; i < eventCount; i++) {
                CalEvent event = allEvents.get(i);
                int eventStart = event.startMinute;
                int eventEnd = event.endMinute;
                float eventLeft = event.left;
                float eventRight = event.right;
                float eventTop = event.top;
                // Event top and bottom are clipped to the selection area, so the vertical center
                // used for left and right neighbours is the center of the visible part.
                float selectionTop = targetRect.top;
                if (eventTop < selectionTop) {
                    eventTop = selectionTop;
                }
                float eventBottom = event.bottom;
                float selectionBottom = targetRect.bottom;
                if (eventBottom > selectionBottom) {
                    eventBottom = selectionBottom;
                }
                float secondaryDistance;
                float primaryDistance;
                if (direction == 1) {
                    primaryDistance = eventLeft >= center ? eventLeft - center : eventRight <= center ? center - eventRight : 0.0f;
                    secondaryDistance = eventTop - refBottom;
                } else if (direction == 2) {
                    primaryDistance = eventLeft >= center ? eventLeft - center : eventRight <= center ? center - eventRight : 0.0f;
                    secondaryDistance = refTop - eventBottom;
                } else if (direction == 4) {
                    primaryDistance = eventBottom <= center ? center - eventBottom : eventTop >= center ? eventTop - center : 0.0f;
                    secondaryDistance = eventLeft - refRight;
                } else if (direction == 8) {
                    primaryDistance = eventBottom <= center ? center - eventBottom : eventTop >= center ? eventTop - center : 0.0f;
                    secondaryDistance = refLeft - eventRight;
                } else {
                    primaryDistance = 0.0f;
                    secondaryDistance = 0.0f;
                }
                // Distances are compared as whole pixels, so 3.2 and 3.9 count as a tie and the
                // smaller secondary distance decides; a strictly smaller float still wins
                // outright.
                if (primaryDistance < minPrimary || (int) primaryDistance == (int) minPrimary && secondaryDistance < minSecondary) {
                    minPrimary = primaryDistance;
                    nearestEvent = event;
                    minSecondary = secondaryDistance;
                }
                float topDistance = 10000.0f;
                float bottomDistance = 10000.0f;
                float leftDistance = 10000.0f;
                CalEvent topNeighbor = null;
                CalEvent bottomNeighbor = null;
                CalEvent leftNeighbor = null;
                CalEvent rightNeighbor = null;
                float rightDistance = 10000.0f;
                // Every other event is compared pairwise, so building the neighbour links costs
                // O(n²) for n events.
                for (int j = 0; j < eventCount; j++) {
                    if (j != i) {
                        CalEvent other = allEvents.get(j);
                        // The other event's left and right are truncated to whole pixels before
                        // the overlap tests.
                        int otherLeft = (int) other.left;
                        int otherRight = (int) other.right;
                        int otherEnd = other.endMinute;
                        // Top neighbour: ends at or before this event starts and overlaps it
                        // horizontally. The gap is in minutes, e.g. other ends at 600 and this
                        // starts at 630 gives 30. Equal gaps go to the candidate closer to this
                        // event's horizontal center.
                        if (otherEnd <= eventStart) {
                            float otherLeftF = otherLeft;
                            if (otherLeftF < eventRight) {
                                float otherRightF = otherRight;
                                if (otherRightF > eventLeft) {
                                    float gap = eventStart - otherEnd;
                                    if (gap < topDistance) {
                                        topNeighbor = other;
                                        topDistance = gap;
                                    } else if (gap == topDistance) {
                                        float centerX = (eventLeft + eventRight) / 2.0f;
                                        float currentLeft = topNeighbor.left;
                                        float currentRight = topNeighbor.right;
                                        if ((otherRightF <= centerX ? centerX - otherRightF : otherLeftF >= centerX ? otherLeftF - centerX : 0.0f)
                                                < (currentRight <= centerX ? centerX - currentRight : currentLeft >= centerX ? currentLeft - centerX : 0.0f)) {
                                            topNeighbor = other;
                                            topDistance = gap;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Bottom neighbour mirrors the top rule: starts at or after this event
                            // ends. Only reached when the other event ends after this one starts.
                            int otherStart = other.startMinute;
                            if (otherStart >= eventEnd) {
                                float otherLeftF = otherLeft;
                                if (otherLeftF < eventRight) {
                                    float otherRightF = otherRight;
                                    if (otherRightF > eventLeft) {
                                        float gap = otherStart - eventEnd;
                                        if (gap < bottomDistance) {
                                            bottomNeighbor = other;
                                            bottomDistance = gap;
                                        } else if (gap == bottomDistance) {
                                            float centerX = (eventLeft + eventRight) / 2.0f;
                                            float currentLeft = bottomNeighbor.left;
                                            float currentRight = bottomNeighbor.right;
                                            if ((otherRightF <= centerX ? centerX - otherRightF : otherLeftF >= centerX ? otherLeftF - centerX : 0.0f)
                                                    < (currentRight <= centerX ? centerX - currentRight : currentLeft >= centerX ? currentLeft - centerX : 0.0f)) {
                                                bottomNeighbor = other;
                                                bottomDistance = gap;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Left and right neighbours ignore time; they are ranked by vertical
                        // distance from this event's center, and whole-pixel ties go to the
                        // horizontally closer one.
                        float otherLeftX = otherLeft;
                        if (otherLeftX >= eventRight) {
                            float centerY = (eventTop + eventBottom) / 2.0f;
                            float otherBottom = other.bottom;
                            float otherTop = other.top;
                            float distance;
                            if (otherBottom <= centerY) {
                                distance = centerY - otherBottom;
                            } else if (otherTop >= centerY) {
                                distance = otherTop - centerY;
                            } else {
                                distance = 0.0f;
                            }
                            if (distance < rightDistance || (int) distance == (int) rightDistance
                                    && otherLeftX - eventRight < rightNeighbor.left - eventRight) {
                                rightDistance = distance;
                                rightNeighbor = other;
                            }
                        } else {
                            float otherRightX = otherRight;
                            if (otherRightX <= eventLeft) {
                                float centerY = (eventTop + eventBottom) / 2.0f;
                                float otherBottom = other.bottom;
                                float otherTop = other.top;
                                float distance;
                                if (otherBottom <= centerY) {
                                    distance = centerY - otherBottom;
                                } else if (otherTop >= centerY) {
                                    distance = otherTop - centerY;
                                } else {
                                    distance = 0.0f;
                                }
                                if (distance < leftDistance || (int) distance == (int) leftDistance
                                        && eventLeft - otherRightX < eventLeft - leftNeighbor.right) {
                                    leftNeighbor = other;
                                    leftDistance = distance;
                                }
                            }
                        }
                    }
                }
                event.topNeighbor = topNeighbor;
                event.bottomNeighbor = bottomNeighbor;
                event.leftNeighbor = leftNeighbor;
                event.rightNeighbor = rightNeighbor;
            }
            setSelectedEvent(nearestEvent);
        }
    }

    public final void onEventScaleUpdate(ValueAnimator valueAnimator) {
        this.dragScale = (Float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public void scrollToTimeInMillis(long j, boolean z) {
        notifySelectionChanged(j, -1L, z);
    }

    public RectF getEventRect2(CalEvent calEvent) {
        if (calEvent == null) {
            return null;
        }
        RectF rectF = new RectF();
        if (calEvent.allDay) {
            rectF.left = calEvent.left;
            rectF.top = calEvent.top;
            rectF.right = calEvent.right;
            rectF.bottom = calEvent.bottom;
        } else {
            rectF.left = calEvent.left;
            // Timed events hold positions in the scrolled grid content; subtracting viewStartY and
            // adding gridTop gives view coordinates. Example: top 500, viewStartY 300, gridTop 100
            // gives 300. All-day events are already in view coordinates.
            rectF.top = (calEvent.top - this.viewStartY) + this.gridTop;
            rectF.right = calEvent.right;
            rectF.bottom = (calEvent.bottom - this.viewStartY) + this.gridTop;
        }
        return rectF;
    }

    public final int getEventColor(CalEvent calEvent, boolean z) {
        // Overflowing and highlighted events use the selection color; events without colorSource
        // use the first palette color.
        if (!hasOverflowEvents(calEvent) && !helper.isHighlightedEvent(calEvent)) {
            return calEvent.colorSource == null ? DayViewColors.eventColors.get(0).intValue() : getDisplayColor(calEvent.color);
        }
        return DayViewColors.selectedColor;
    }

    public final void onFadeFactorUpdate(ValueAnimator valueAnimator) {
        this.dragAlpha = (Float) valueAnimator.getAnimatedValue();
    }

    public final void startFadeInAnimation() {
        // The animator and its listeners are created once and reused, so later calls do not add
        // listeners again.
        if (this.fadeInAnimator == null) {
            this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.fadeInAnimator.setInterpolator(new DecelerateInterpolator());
            this.fadeInAnimator.setDuration(200L);
            this.fadeInAnimator.addUpdateListener(valueAnimator -> onFadeInUpdate(valueAnimator));
            this.fadeInAnimator.addListener(new AnimatorListenerStub() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    DayView.setCurrentHourOffset(DayView.this, 0);
                    DayView.getSelectionRect(DayView.this).setEmpty();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    DayView.setCurrentHourOffset(DayView.this, 2);
                }
            });
        }
        // currentHourOffset tracks the fade: 1 fading in, 2 shown, 3 fading out, 0 idle with the
        // selection rect emptied.
        this.currentHourOffset = 1;
        this.fadeInAnimator.start();
    }

    @Override
    public void onValueChanged(float value) {
        setCellHeight(value);
        // Each hour takes cellHeight plus a 1 px line, plus 1 px after the last hour. Example:
        // cellHeight 59 gives 24 * 60 + 1 = 1441 before the anchor, gridTop and margin terms. The
        // result is never negative.
        this.maxViewStartY = Math.max(((this.cellHeight + 1.0f) * 24.0f) + 1.0f - this.anchorY + this.gridTop + DayViewDimens.zeroClockMarginTop, 0.0f);
    }

    public void dismissWeekEventList() {
        WeekEventListDialog weekEventListDialog = this.weekEventDialog;
        if (weekEventListDialog != null) {
            weekEventListDialog.dismissSheet();
        }
    }

    public final StaticLayout[] getEventLayouts(StaticLayout[][] staticLayoutArr, int i, CalEvent calEvent, Paint paint, RectF rectF, boolean z) {
        // Returns null for an index outside the cache or a null rect; the cache is left untouched
        // then.
        if (i >= 0 && i < staticLayoutArr.length && rectF != null) {
            StaticLayout[] eventLayouts = staticLayoutArr[i];
            Layout layout = eventLayouts[0];
            float fComputeHoursFitting = computeHoursFitting(rectF.height());
            CalEvent calEvent2 = this.dragEvent2;
            boolean z2 = calEvent2 != null && calEvent.id == calEvent2.id && calEvent.begin == calEvent2.begin;
            boolean zIsSameEventDragged = isSameEventDragged(calEvent, this.focusedEvent) || isSameEventDragged(calEvent, this.hoveredEvent);
            boolean zIsSameEvent = isSameEventInWeek(calEvent, this.clickSelectEvent);
            boolean zIsSameEvent2 = isSameEventInWeek(calEvent, this.dragEvent);
            // dragEvent is consumed by the first matching event, so it forces one rebuild only.
            if (zIsSameEvent2) {
                this.dragEvent = null;
            }
            boolean z3 = layout != null && !TextUtils.equals(layout.getText(), calEvent.title);
            // Cached layouts are reused only when the width is within 2 px, hoursFitting and the
            // title are unchanged, and the event is not being dragged, focused, hovered,
            // click-selected or the pending dragEvent.
            if (layout != null && !(Math.abs(rectF.width() - layout.getWidth()) > 2.0f) && calEvent.hoursFitting == fComputeHoursFitting
                    && !z2 && !zIsSameEventDragged && !z3 && !zIsSameEvent && !zIsSameEvent2) {
                // Cached layouts are still valid unless the event was just released after a drag
                CalEvent calEvent3 = this.lastDragEvent;
                if (calEvent3 != null && calEvent3.id == calEvent.id && calEvent.begin == calEvent3.begin) {
                    this.lastDragEvent = null;
                    eventLayouts = buildEventLayouts(calEvent, paint, rectF, z);
                    staticLayoutArr[i] = eventLayouts;
                }
            } else {
                calEvent.hoursFitting = fComputeHoursFitting;
                eventLayouts = buildEventLayouts(calEvent, paint, rectF, z);
                staticLayoutArr[i] = eventLayouts;
            }
            // The helper always receives the layouts actually used, whether cached or rebuilt.
            this.helper.putEventLayouts(calEvent, eventLayouts);
            return eventLayouts;
        }
        return null;
    }

    public final void onDimAlphaUpdate(ValueAnimator valueAnimator) {
        this.expandScale = (Float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public final void startFadeOutAnimation() {
        if (this.fadeOutAnimator == null) {
            this.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
            this.fadeOutAnimator.setDuration(350L);
            this.fadeOutAnimator.addUpdateListener(valueAnimator -> onFadeOutUpdate(valueAnimator));
            this.fadeOutAnimator.addListener(new AnimatorListenerStub() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    DayView.setCurrentHourOffset(DayView.this, 0);
                    DayView.getSelectionRect(DayView.this).setEmpty();
                }
            });
        }
        this.currentHourOffset = 3;
        this.fadeOutAnimator.start();
    }

    @Override
    public void onCancel() {
        this.isAnimating = true;
        invalidateLayout();
    }

    public final void onTouchDown(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.isDragEnabled = false;
        this.isMoving = false;
        // Edge handles of the pending new-event rect are tested before anything else; a hit there
        // starts a resize and skips selection and scrolling.
        if (this.isRepaintNeeded && y > this.gridTop) {
            this.draggingTop = isHitInTopEdge(x, y);
            this.draggingBottom = isHitInBottomEdge(x, y);
            if (this.draggingTop || this.draggingBottom) {
                Logger2.log("DayView", "update create event time");
                this.isDragEnabled = true;
                this.isDragging = true;
                return;
            }
        }
        if (!this.hasAllDayDragTop) {
            this.mTouchMode = 1;
            this.dragStartY = 0.0f;
            this.isScrolling = false;
            Handler handler = this.handler;
            if (handler != null) {
                // A new touch stops any scroll still running from an earlier fling.
                handler.removeCallbacks(this.cancelTask);
            }
            // When isActive is set, this down only clears it and does nothing further.
            if (this.isActive) {
                this.isActive = false;
                return;
            }
            if (y < this.gridTop) {
                this.isMoving = true;
            }
            CalEvent previousEvent = this.selectedEvent;
            int previousDay = this.selectedDay;
            int previousHour = this.selectedHour;
            // The hit test changes selectedEvent, selectedDay and selectedHour, which were saved
            // above and are put back below.
            if (selectEventAt(x, y, false, true)) {
                if (this.selectedEventIndex == 0 || previousDay != this.selectedDay || previousHour != this.selectedHour) {
                    CalEvent touchedEvent = this.selectedEvent;
                    if (touchedEvent != null) {
                        this.pressedEvent = touchedEvent;
                        this.pressTime = System.currentTimeMillis();
                        // After clickDelay, clearClickTask moves selectedEvent2 into the clicked
                        // event and clears selectedEvent2.
                        postDelayed(this.clearClickTask, this.clickDelay);
                    } else {
                        handleTapDown();
                    }
                } else {
                    handleTapDown();
                }
            }
            // The hit test only probes; the selection itself is restored here
            this.selectedEvent = previousEvent;
            this.selectedDay = previousDay;
            this.selectedHour = previousHour;
        } else {
            this.isDragging = true;
            offsetEvent(this.dragEvent2, this.downX, this.dragDeltaY);
            // Edges are tested in screen coordinates against dragEvent2 after it is offset by the
            // drag so far. hasAllDayDragBottom takes the top-edge result and hasLeftDrag the
            // bottom-edge result.
            this.hasAllDayDragBottom = this.dataHelper.isNearTopEdge(toScreenX(x), toScreenY(y), this.dragEvent2);
            this.hasLeftDrag = this.dataHelper.isNearBottomEdge(toScreenX(x), toScreenY(y), this.dragEvent2);
            Logger2.log("DayView", "doDown mIsSelectedEventTop=" + this.hasAllDayDragBottom + " mIsSelectedEventBottom=" + this.hasLeftDrag);
            // A touch away from both edges ends the drag: scroll to the selected hour and animate
            // the drag state away.
            if (!this.hasAllDayDragBottom && !this.hasLeftDrag) {
                scrollToSelectedHour();
                animateOut(unitValue -> resetDragState(unitValue));
            } else {
                this.isDragEnabled = true;
            }
        }
    }

    public final int getDisplayColor(int i) {
        // 0 means no color is set; the theme primary color is used instead.
        if (i == 0) {
            return CalendarColorUtilsKt.getPrimaryColor(getContext(), com.oplus.calendar.R.color.calendar_color_primary);
        }
        return i;
    }

    public final void onOffsetAlphaUpdate(ValueAnimator valueAnimator) {
        this.expandAlpha = (Float) valueAnimator.getAnimatedValue();
    }

    public final void cancelPendingRunnable() {
        // Selection drawing is turned back on before any pending drag-scroll callback is removed.
        this.drawSelection = true;
        Runnable runnable = this.dragScrollRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    public final void scrollByDelta(float delta) {
        // Accumulated deltas restart when a new edit gesture begins.
        if (this.isEditMode) {
            this.dragLastX = 0.0f;
            this.dragLastY = 0.0f;
            this.isEditMode = false;
        }
        this.dragLastY = delta;
        // dragLastX holds the running total of all deltas in this gesture; dragLastY holds only
        // the latest one.
        float totalDelta = this.dragLastX += delta;
        float f2 = this.gridTop + totalDelta;
        if (this.isScrollEnabled) {
            // The ratio records which point of the content, in hour rows, sits under the finger,
            // so later moves scroll relative to it.
            this.mScrollRatio = (this.viewStartY + f2 - DayViewDimens.calendarMonthItemDefaultHeightWithMargin - this.extraScrollOffset) / (this.cellHeight + 1.0f);
            this.isScrollEnabled = false;
        }
        if (this.mTouchMode == 1) {
            float fAbs = Math.abs(0.0f);
            float fAbs2 = Math.abs(delta);
            this.dragSpeed = this.viewStartY;
            if (fAbs > fAbs2) {
                int factor = this.scaleDetector.isInProgress() ? 20 : 2;
                if (fAbs > this.dragOffset2 * factor) {
                    this.mTouchMode = 64;
                    this.dragStartY = 0.0f;
                }
            } else {
                this.mTouchMode = 32;
            }
        }
        // Bit 0x20 (mode 32) marks vertical scrolling.
        if ((this.mTouchMode & 0x20) != 0) {
            // Inverse of the ratio formula: places the anchored content point back under the
            // finger at the new offset.
            float f3 = this.mScrollRatio * (this.cellHeight + 1.0f) - f2 + DayViewDimens.calendarMonthItemDefaultHeightWithMargin + this.extraScrollOffset;
            this.viewStartY = f3;
            // When scrolling is clamped at the top or bottom, the ratio is re-anchored at the
            // clamped offset so moving back responds at once instead of first covering the
            // overshoot.
            if (f3 < 0.0f) {
                this.viewStartY = 0.0f;
                this.isScrollEnabled = true;
            } else {
                float f7 = this.maxViewStartY;
                if (f3 > f7) {
                    this.viewStartY = f7;
                    this.isScrollEnabled = true;
                }
            }
            if (this.isScrollEnabled) {
                this.mScrollRatio = (this.viewStartY + f2 - DayViewDimens.calendarMonthItemDefaultHeightWithMargin - this.extraScrollOffset) / (this.cellHeight + 1.0f);
                this.isScrollEnabled = false;
            }
            updateHourLayout(true);
        }
    }

    public CalEvent findEventAt(float f, float f2) {
        Iterator<CalEvent> it = getAllEventsForTalkback().iterator();
        CalEvent found = null;
        while (it.hasNext()) {
            CalEvent next = it.next();
            // All-day events are hit-tested unscrolled only at or above gridTop; below it they go
            // through the scrolled conversion like timed events.
            if (next.allDay && f2 <= this.gridTop) {
                if (next.left < f && next.right > f && next.top < f2 && next.bottom > f2) {
                    found = next;
                    break;
                }
            } else if (next.left < f && next.right > f) {
                float f4 = this.gridTop;
                if (next.top - this.viewStartY + f4 < f2 && next.bottom - this.viewStartY + f4 > f2) {
                    found = next;
                    break;
                }
            }
        }
        // A timed event hit at or above gridTop lies under the header, so it is dropped unless it
        // is a long event.
        if (found != null && !found.allDay && !isLongEvent(found) && f2 <= this.gridTop) {
            return null;
        }
        return found;
    }

    public final kotlin.y_2 onSelectionCleared(kotlin.y_2 unitValue) {
        resetTouchState();
        return null;
    }

    public final void openSelectedEvent(boolean z) {
        CalEvent calEvent = this.selectedEvent;
        this.popupWindow.dismiss();
        this.lastUpdateTime = -1L;
        // With several days shown, a call without z opens an event only when exactly one event is
        // loaded; with one day, it always opens the event or scrolls to the selected time.
        if (this.numDays > 1) {
            if (z) {
                if (calEvent == null) {
                    scrollToTimeInMillis(getSelectedTimeInMillis(), this.isAllDay);
                } else {
                    notifyEventClicked(calEvent);
                }
            } else if (this.allEvents.size() == 1) {
                notifyEventClicked(calEvent);
            }
        } else if (calEvent == null) {
            scrollToTimeInMillis(getSelectedTimeInMillis(), this.isAllDay);
        } else {
            notifyEventClicked(calEvent);
        }
    }
}
