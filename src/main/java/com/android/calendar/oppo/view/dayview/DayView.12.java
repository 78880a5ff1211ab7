package com.android.calendar.oppo.view.dayview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.StaticLayout;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import androidx.lifecycle.Lifecycle;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import java.util.ArrayList;
import java.util.Locale;
import log.Logger2;
import app.calendar.util.CalendarTime2;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatHelper.FloatListener {
    public static boolean isRtl;
    public volatile float allDayHeight;
    public float contentHeight;
    public float headerHeight;
    public String[] dayNames;
    public boolean hasSelectedRect;
    public float dragStartX;
    public boolean flinging;
    public float dayWidth;
    public float dayGap;
    public float currentScrollOffset;
    public DayViewPager pager;
    public float[] gridLines;
    public int dayColumnIndex;
    public boolean eventTouchActive;
    public AnimatorSet dragAnimator2;
    public WeekEventListDialog weekEventDialog;
    public long dragOriginMillis;
    public CalEvent selectedEvent2;
    public boolean draggingTop;
    public View anchorView;
    public boolean draggingBottom;
    public CalendarTime2 currentTime;
    public float gridTop;
    public float dragLastX;
    public float dragLastY;
    public float dayWidth2;
    public float dayGap2;
    public DayViewListener dayViewListener;
    public ObjectAnimator todayAlphaAnimator;
    public GestureDetector gestureDetector;
    public OverScroller scroller;
    public float flingVelocity;
    public int firstJulianDay;
    public int currentDay = 0;
    public float cellHeight = 0.0f;
    public boolean dirty = false;
    public float cellHeightDivisor = 4.0f;
    public int firstHour = 8;
    public boolean allowClickHandling = true;
    public boolean hasSelection = false;
    public float activePointerId = -1.0f;
    public CalEvent hoveredEvent = null;
    public int dayOffset = 0;
    public int selectedEventIndex = 0;
    public boolean touchEnabled = true;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public boolean isRepaintNeeded = false;
    public RectF dayRect = new RectF();
    public RectF blankSelectionRect = new RectF();
    public final RectF dayHeaderRect = new RectF();
    public final Paint gridPaint = new Paint();
    public Paint eventPaint2 = new Paint();
    public DashPathEffect dashEffect = null;
    public final ClickRunnable scrollTask = new ClickRunnable();
    public boolean isScrollingEnabled = true;
    public final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public CalEvent dragEvent2 = null;
    public boolean isLayoutDirty = false;
    public boolean isAnimating = false;
    public float dragOffset = 0.0f;
    public final PointF touchPoint = new PointF(0.0f, 0.0f);
    public final RectF touchRect = new RectF();
    public AnimatorSet expandAnimator = null;
    public Context context;
    public int numDays;

    public final void drawHourLabels(RectF r, Canvas canvas, Paint p) {
        setupHourTextPaint(p);
        // The first baseline sits a quarter of flingVelocity plus one pixel below
        // zeroClockMarginTop; every later row is stepped from it.
        float y = this.flingVelocity / 4.0f + 1.0f + DayViewDimens.zeroClockMarginTop;
        for (int i = 0; i <= 24; i++) {
            // Runs for 25 labels (0 through 24), so dayNames must hold at least 25 entries when
            // hasSelectedRect is set. Otherwise hours 0 to 12 go through amLabel, and later hours
            // go through pmLabel minus 12, e.g. 15 gives 3.
            String s = this.hasSelectedRect ? this.dayNames[i] + DayViewLabels.hourOffsetLabel : i < 13 ? String.format(DayViewLabels.amLabel, new Object[]{Integer.valueOf(i)}) : String.format(DayViewLabels.pmLabel, new Object[]{Integer.valueOf(i - 12)});
            float stringLength = p.measureText(s);
            float x = adjustForRtl(stringLength);
            // Half of flingVelocity above the baseline is taken as the label's top for the header
            // overlap test below.
            float labelTop = y - (this.flingVelocity / 2.0f);
            // Labels overlapped by the day header rect are not drawn.
            if (this.dayHeaderRect.bottom < labelTop || this.dayHeaderRect.top > y) {
                p.setColor(DayViewColors.hourLabelColor);
                canvas.drawText(s, x, y, p);
            }
            CalendarTime2 time = this.currentTime;
            if (time != null && i == time.hour) {
                // The "+ 1" matches the row step at the end of the loop, so four quarters span
                // exactly one row, e.g. cellHeight 99 gives 25 per quarter.
                float quarterHeight = (this.cellHeight + 1.0f) / 4.0f;
                int minutes = time.minute;
                String minuteText = "";
                int quarter;
                // Minutes 0 to 14 get no minute text, and anything outside 0 to 59 falls to
                // quarter 4, which also has no text.
                if (minutes >= 0 && minutes < 15) {
                    quarter = 0;
                } else if (minutes >= 15 && minutes < 30) {
                    minuteText = String.format(Locale.getDefault(), ":%02d", new Object[]{15});
                    quarter = 1;
                } else if (minutes >= 30 && minutes < 45) {
                    minuteText = String.format(Locale.getDefault(), ":%02d", new Object[]{30});
                    quarter = 2;
                } else if (minutes >= 45 && minutes < 60) {
                    minuteText = String.format(Locale.getDefault(), ":%02d", new Object[]{45});
                    quarter = 3;
                } else {
                    quarter = 4;
                }
                Logger2.log("DayView", "drawHours minute = " + minuteText);
                float minuteLength = p.measureText(minuteText);
                // The minute text ends where the hour label ends, and the alignment is mirrored in
                // RTL.
                float rtlMinutesX = x + stringLength - minuteLength;
                if (isRtl) {
                    rtlMinutesX = x - stringLength + minuteLength;
                }
                p.setColor(DayViewColors.eventTextColor);
                // Drawn quarter rows below the hour baseline, e.g. minute 37 gives quarter 2, so
                // the text sits 2 * quarterHeight lower.
                canvas.drawText(minuteText, rtlMinutesX, ((float) quarter) * quarterHeight + y, p);
            }
            // One cell plus a one-pixel line per hour.
            y += this.cellHeight + 1.0f;
        }
    }

    /**
     * Stops any running drag or expand animation and resets drag and selection state. dayRect is
     * left null, so code reading it afterwards must allocate it first.
     */
    public void cancelAnimations() {
        if (this.dragAnimator2 != null && this.dragAnimator2.isRunning()) {
            this.dragAnimator2.cancel();
        }
        if (this.expandAnimator != null && this.expandAnimator.isRunning()) {
            this.expandAnimator.cancel();
        }
        this.isLayoutDirty = false;
        this.draggingTop = false;
        this.draggingBottom = false;
        this.blankSelectionRect.setEmpty();
        this.dayRect = null;
        this.isRepaintNeeded = false;
    }

    /**
     * An edge counts as moved only if it shifts by more than 2 pixels; a shift of exactly 2 does
     * not.
     */
    public boolean hasRectMoved(RectF rect, float left, float top, float right, float bottom) {
        return Math.abs(rect.left - left) > 2.0f || Math.abs(rect.right - right) > 2.0f || Math.abs(rect.top - top) > 2.0f || Math.abs(rect.bottom - bottom) > 2.0f;
    }

    public final void drawCurrentTimeLine(Canvas canvas) {
        this.gridPaint.setColor(DayViewColors.gridLineHorizontalColor);
        this.gridPaint.setStrokeWidth(DayViewDimens.gridLineWidth);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // gridLines holds four floats per line (x0, y0, x1, y1), so this picks the line numDays +
        // 1 from the end and draws a vertical line at its x values, e.g. numDays 7 gives an offset
        // of 32. The array must hold at least that many floats.
        int offset = (this.numDays + 1) * 4;
        canvas.drawLine(this.gridLines[this.gridLines.length - offset], 0.0f, this.gridLines[(this.gridLines.length - offset) + 2], (float) getHeight(), this.gridPaint);
    }

    public final void initResources(Context context) {
        DayViewLabels.loadLabels(context);
    }

    public final void clearCaches() {
        if (this.eventList != null && !this.eventList.isEmpty()) {
            // Events are sorted by start before their layouts are rebuilt. A null or empty list
            // leaves the existing layouts untouched.
            this.eventList.sort((first, second) -> compareEventStart(first, second));
            updateEventLayouts();
        }
    }

    public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
        public MenuItemClickListener() {
        }

        /**
         * Always consumes the click without doing anything.
         */
        public boolean onMenuItemClick(MenuItem item) {
            return true;
        }
    }

    public class ClickRunnable implements Runnable {
        public ClickRunnable() {
        }

        /**
         * Dismisses the popup only if one exists.
         */
        public void run() {
            if (DayView.getPopupWindow(DayView.this) != null) {
                DayView.getPopupWindow(DayView.this).dismiss();
            }
        }
    }

    public class FlingScrollRunnable implements Runnable {
        public FlingScrollRunnable() {
        }

        public void run() {
            // The short-circuit means computeScrollOffset is never called once flinging is false,
            // and flinging stays true only while the scroller is still moving.
            DayView.setFlinging(DayView.this, DayView.isFlinging(DayView.this) && DayView.getScroller(DayView.this).computeScrollOffset());
            // The fling is finished and not reposted once it has run out or scrolling is enabled.
            if (!DayView.isFlinging(DayView.this) || DayView.this.isScrollingEnabled) {
                DayView.finishDrag(DayView.this);
                DayView.this.invalidate();
                return;
            }
            DayView.setScrollOffset(DayView.this, DayView.getScroller(DayView.this).getCurrY());
            // A pending refresh is dropped as soon as the offset passes the maximum scroll.
            if (DayView.isPendingRefresh(DayView.this) && DayView.getScrollOffset(DayView.this) > DayView.getMaxScrollY(DayView.this)) {
                DayView.setPendingRefresh(DayView.this, false);
            }
            // Clamp the offset to [0, max] depending on where the fling started.
            if (DayView.getScrollStartY(DayView.this) == 0.0f && DayView.getScrollOffset(DayView.this) < 0.0f) {
                DayView.setScrollOffset(DayView.this, 0.0f);
            } else if (DayView.getScrollStartY(DayView.this) == DayView.getMaxScrollY(DayView.this) && DayView.getScrollOffset(DayView.this) > DayView.getMaxScrollY(DayView.this)) {
                DayView.setScrollOffset(DayView.this, DayView.getMaxScrollY(DayView.this));
            } else {
                if (DayView.getScrollOffset(DayView.this) < 0.0f) {
                    DayView.setScrollOffset(DayView.this, 0.0f);
                }
                if (DayView.getScrollOffset(DayView.this) > DayView.getMaxScrollY(DayView.this)) {
                    DayView.setScrollOffset(DayView.this, DayView.getMaxScrollY(DayView.this));
                }
            }
            DayView.setAllDayVisible(DayView.this, true);
            if (DayView.getHandler2(DayView.this) != null) {
                // Reposts itself each frame; with no handler, the fling stops advancing here.
                DayView.getHandler2(DayView.this).post(this);
            }
            DayView.this.invalidate();
        }
    }

    public class CurrentTimeUpdater implements Runnable {
        public CurrentTimeUpdater() {
        }

        public void run() {
            long now = System.currentTimeMillis();
            // Nothing is updated or rescheduled while the current time is not visible.
            if (!DayView.isEventVisible(DayView.this, now)) {
                return;
            }
            DayView.getTimeController(DayView.this).set(now);
            DayView.this.invalidate();
            // Reschedule at the next five-minute boundary.
            if (!DayView.this.isScrollingEnabled && DayView.getHandler2(DayView.this) != null) {
                // E.g. now % 300000 = 120000 gives a delay of 180000 ms. Rescheduling happens only
                // while scrolling is disabled.
                DayView.getHandler2(DayView.this).postDelayed(DayView.getCurrentTimeTask(DayView.this), 300000L - (now % 300000L));
            }
        }
    }

    /**
     * Only the animator recorded in currentAnimator drives the today-alpha fade. Any other
     * animator that ends is stripped and cancelled.
     */
    public class AnimationEndListener extends AnimatorListenerAdapter {
        public volatile Animator currentAnimator = null;
        public volatile boolean restartOnEnd = false;

        public AnimationEndListener() {
        }

        public static void updateRestartOnEnd(AnimationEndListener listener, boolean restartOnEnd) {
            listener.setRestartOnEnd(restartOnEnd);
        }

        public void setCurrentAnimator(Animator animator) {
            this.currentAnimator = animator;
        }

        public final void setRestartOnEnd(boolean restartOnEnd) {
            this.restartOnEnd = restartOnEnd;
        }

        public void onAnimationEnd(Animator animator) {
            synchronized (this) {
                if (this.currentAnimator == animator) {
                    if (this.restartOnEnd) {
                        // Listeners are removed before cancel, because cancel also calls
                        // onAnimationEnd and would otherwise re-enter this method.
                        if (DayView.this.todayAlphaAnimator != null) {
                            DayView.this.todayAlphaAnimator.removeAllListeners();
                            DayView.this.todayAlphaAnimator.cancel();
                        }
                        // ObjectAnimator sets the value through setAnimateTodayAlpha(int) on this
                        // view, fading from 255 to 0.
                        DayView.this.todayAlphaAnimator = ObjectAnimator.ofInt(DayView.this, "animateTodayAlpha", 255, 0);
                        // Recorded before start so that this animator's own end is recognised. The
                        // flag is cleared so the fade runs only once.
                        this.currentAnimator = DayView.this.todayAlphaAnimator;
                        this.restartOnEnd = false;
                        DayView.this.todayAlphaAnimator.addListener(this);
                        DayView.this.todayAlphaAnimator.setDuration(600L);
                        DayView.this.todayAlphaAnimator.start();
                    } else {
                        // No restart was requested, so alpha is zeroed and the animator is
                        // released.
                        DayView.setTodayAlpha(DayView.this, 0);
                        this.currentAnimator.removeAllListeners();
                        this.currentAnimator = null;
                        DayView.this.todayAlphaAnimator = null;
                        DayView.this.invalidate();
                    }
                } else {
                    animator.removeAllListeners();
                    animator.cancel();
                }
            }
        }
    }

    public interface DayViewListener {
        /**
         * Unless overridden, a listener reports INITIALIZED.
         */
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long startMillis, long endMillis, long dtStartMillis, boolean allDay, long eventId, CalEvent baseEvent) {
        }

        void onDateChanged(boolean changed, long startMillis, long endMillis);
    }

    public interface ActionCallback {
        void onAction();
    }

    public class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Logger2.log("DayView", "GestureDetector.onDoubleTap");
            DayView.setDoubleTapped(DayView.this, true);
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            Logger2.log("DayView", "GestureDetector.onDown ");
            DayView.handleDown(DayView.this, event);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
            Logger2.log("DayView", "GestureDetector.onFling ");
            // In horizontal mode mostly-vertical flings are ignored and the vertical part is dropped.
            if (DayView.isHorizontalScrolling(DayView.this)) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                velocityY = 0.0f;
            }
            DayView.handleFling(DayView.this, firstEvent, secondEvent, velocityX, velocityY);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Logger2.log("DayView", "GestureDetector.onLongPress ");
            DayView.handleLongPress(DayView.this, event);
        }

        @Override
        public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
            // Scrolling is handled only when no event is selected, selection is not locked and no
            // event is being dragged. Pending click state is cleared first.
            if (!DayView.isEventSelected(DayView.this) && !DayView.isSelectionLocked(DayView.this)) {
                if (DayView.this.dragEvent2 == null) {
                    DayView.cleanupClick(DayView.this);
                    if (DayView.isHorizontalScrolling(DayView.this)) {
                        // As with flings in horizontal mode, a mostly vertical scroll is rejected
                        // but still triggers a redraw.
                        if (Math.abs(distanceX) < Math.abs(distanceY)) {
                            DayView.this.invalidate();
                            return false;
                        }
                        distanceY = 0.0f;
                    }
                    DayView.handleScroll(DayView.this, firstEvent, secondEvent, distanceX, distanceY);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Logger2.log("DayView", "GestureDetector.onSingleTapUp ");
            DayView.handleSingleTapUp(DayView.this, event);
            return true;
        }
    }

    public interface EventLoadListener {
        void onLoadEvents(int startJulianDay, int numDays);
    }

    public interface ScaleListener {
        void onScaleChanged(Float f);
    }

    public interface FinishListener {
        void onComplete();
    }
}
