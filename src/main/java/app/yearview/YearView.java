/*
 * Draws a year as twelve MiniMonthView instances on one canvas and turns touches, hover exits and
 * accessibility clicks into a month selection. The grid geometry comes from the YearConfig of the
 * YearViewPager two levels up the parent chain. layoutMonths gives each mini month its bounds,
 * onDraw paints them, and findMonthAt hit-tests against those same bounds. selectedTime holds the
 * shown year; selecting a month rewrites its month and day and reports the resulting millis to the
 * OnYearItemClickListener. todayTime decides which mini month is highlighted, and
 * YearViewAccessibilityHelper exposes each month as a virtual view.
 */
package app.yearview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.calendar.util.CalendarTime2;

import com.android.calendar.ui.main.MainTimeController;
import com.android.calendar.ui.main.calendar.view.YearViewPager;
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.oplus.calendar.R;

import java.util.concurrent.atomic.AtomicBoolean;

import log.Logger2;

import app.gesture.SizeChangeWrapper;

public class YearView extends View {
    public YearViewAccessibilityHelper accessibilityHelper;
    public SizeChangeWrapper configChangeHelper;
    /**
     * One row of two values, filled in onSizeChanged with a third and two thirds of the view
     * width.
     */
    public int[][] cellSizes;
    public Context context;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against raw MOVE coordinates rather
     * than view-local ones.
     */
    public float downX;
    public float downY;
    public boolean isMoved;
    public boolean isRtl;
    /**
     * The year being shown; selectMonth overwrites its month and monthDay in place, and
     * getSelectedTime hands out this same object rather than a copy.
     */
    public CalendarTime2 selectedTime;
    public String timeZone;
    public CalendarTime2 todayTime;
    /**
     * Index equals month number 0 to 11 in every method here, including the accessibility virtual
     * view ids.
     */
    public MiniMonthView[] miniMonthViews;
    public YearViewPager yearViewPager;
    public OnYearItemClickListener yearItemClickListener;
    /**
     * Both stay 0 until the first onSizeChanged, and onDraw draws nothing while either is 0.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * When run, reassigns timeZone and passes itself as the second argument to getLocalTimeZoneId.
     */
    public final Runnable updateRunnable;

    public YearView(Context context) {
        super(context);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.cellSizes = new int[1][2];
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.isMoved = false;
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                YearView.this.timeZone = CalendarUtils2.getLocalTimeZoneId(YearView.this.context, this);
            }
        };
        this.configChangeHelper = new SizeChangeWrapper(this);
        this.context = context;
        this.isRtl = context.getResources().getBoolean(R.bool.calendar_rtl);
        // The controller may return null; then selectedTime uses the default constructor and
        // todayTime copies it instead of using a zone id.
        this.timeZone = MainTimeController.Companion.getTimeZoneId();
        this.selectedTime = this.timeZone != null ? new CalendarTime2(this.timeZone) : new CalendarTime2();
        if (this.timeZone != null) {
            this.todayTime = new CalendarTime2(this.timeZone);
        } else {
            this.todayTime = new CalendarTime2(this.selectedTime);
        }
        this.todayTime.setTimeInMillis(System.currentTimeMillis());
        this.miniMonthViews = new MiniMonthView[12];
        // A single style object is shared by all twelve mini months.
        MiniMonthView.MiniMonthStyle style = createConfig(context);
        for (int i = 0; i < 12; i++) {
            // Each mini month gets its own AtomicBoolean, not a shared flag.
            this.miniMonthViews[i] = new MiniMonthView(context, new AtomicBoolean(false));
            this.miniMonthViews[i].setStyle(style);
            this.miniMonthViews[i].setSelectedDate(this.todayTime);
            this.miniMonthViews[i].setMarkedDays(null);
        }
        setForceDarkAllowed(false);
        this.accessibilityHelper = new YearViewAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, this.accessibilityHelper);
    }

    public final MiniMonthView.MiniMonthStyle createConfig(Context context) {
        return new MiniMonthView.MiniMonthStyle(context);
    }

    /**
     * Uses view-local coordinates, which match the bounds set by layoutMonths; a miss yields -1,
     * which selectMonth ignores.
     */
    public final void handleTap(MotionEvent motionEvent) {
        selectMonth(findMonthAt((int) motionEvent.getX(), (int) motionEvent.getY()));
    }

    public final void selectMonth(int month) {
        if (month < 0 || month >= this.miniMonthViews.length) {
            return;
        }
        // The year comes from selectedTime unchanged; after the month changes, monthDay is
        // recomputed from the updated time by CalendarUtils.computeMonthDay before toMillis is
        // taken.
        this.selectedTime.month = month;
        this.selectedTime.monthDay = CalendarUtils.computeMonthDay(this.selectedTime);
        if (this.yearItemClickListener != null) {
            Logger2.h("YearView", "doSingleTapUp  onYearItemClick  mTime： " + this.selectedTime);
            this.yearItemClickListener.onYearItemClick(this.selectedTime.toMillis(true));
        }
    }

    /**
     * The argument's instant is discarded: the copy is reset to the current clock and normalized,
     * then pushed to every mini month as its selected date.
     */
    public final void updateTodayTime(CalendarTime2 time) {
        this.todayTime = new CalendarTime2(time);
        this.todayTime.setTimeInMillis(System.currentTimeMillis());
        this.todayTime.normalize(true);
        for (MiniMonthView miniMonthView : this.miniMonthViews) {
            miniMonthView.setSelectedDate(this.todayTime);
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        if (this.accessibilityHelper != null && this.accessibilityHelper.dispatchHoverEvent(motionEvent)) {
            return true;
        }
        return super.dispatchHoverEvent(motionEvent);
    }

    /**
     * Linear scan; the first month whose bounds contain the point wins, months with null bounds
     * are skipped, and -1 is returned when none match, as before any layout.
     */
    public int findMonthAt(int x, int y) {
        int month = 0;
        while (true) {
            if (month >= this.miniMonthViews.length) {
                return -1;
            }
            RectF bounds = this.miniMonthViews[month].getBounds();
            if (bounds != null && bounds.contains(x, y)) {
                return month;
            }
            month++;
        }
    }

    /**
     * Out-of-range months give an empty description instead of throwing.
     */
    public CharSequence getMonthDescription(int month) {
        return (month < 0 || month >= this.miniMonthViews.length) ? "" : this.miniMonthViews[month].getMonthTitle(this.context);
    }

    public MiniMonthView[] getMiniMonthView() {
        return this.miniMonthViews;
    }

    public CalendarTime2 getSelectedTime() {
        return this.selectedTime;
    }

    public CalendarTime2 getTodayTime() {
        // Returns a copy, so callers cannot change the highlighted day.
        return new CalendarTime2(this.todayTime);
    }

    public RectF getMonthBounds(int month) {
        RectF rectF = new RectF();
        if (month >= 0 && month < this.miniMonthViews.length) {
            rectF = this.miniMonthViews[month].getBounds();
        }
        // An empty rectangle, as before layout, is replaced with a 1×1 one at the origin so
        // accessibility nodes never get empty bounds.
        if (rectF.isEmpty()) {
            rectF.set(0.0f, 0.0f, 1.0f, 1.0f);
        }
        return rectF;
    }

    public boolean findYearViewPager() {
        // The grandparent is cast and cached once; later calls reuse it and return true.
        if (this.yearViewPager == null && getParent() != null && getParent().getParent() != null) {
            this.yearViewPager = (YearViewPager) getParent().getParent();
        }
        return this.yearViewPager != null;
    }

    public void selectMonthAt(int month) {
        selectMonth(month);
    }

    /**
     * Rebuilds all twelve months of time's year: each pass sets monthTime to day 1 of month i,
     * normalizes it, highlights it only if it matches todayTime's year and month, and populates
     * its cells from those millis. A year other than the current one therefore gets no highlighted
     * month. With redraw false the caller must invalidate.
     */
    public void setSelectedTime(CalendarTime2 time, boolean redraw) {
        updateTodayTime(time);
        this.selectedTime = new CalendarTime2(time);
        CalendarTime2 monthTime = new CalendarTime2(time);
        for (int i = 0; i < 12; i++) {
            monthTime.month = i;
            monthTime.monthDay = 1;
            monthTime.normalize(true);
            if (monthTime.year == this.todayTime.year && monthTime.month == this.todayTime.month) {
                this.miniMonthViews[i].setHasSelection(true);
            } else {
                this.miniMonthViews[i].setHasSelection(false);
            }
            this.miniMonthViews[i].populateCells(monthTime.toMillis(true));
        }
        if (redraw) {
            invalidate();
        }
    }

    public void refresh() {
        layoutMonths(getWidth(), getHeight());
        invalidate();
    }

    /**
     * w and h are not used; all geometry comes from YearConfig, and nothing happens when no pager
     * is found. rowNumber times columnNumber must not exceed twelve, and months past that product
     * keep their previous bounds.
     */
    public void layoutMonths(int w, int h) {
        if (findYearViewPager()) {
            YearViewPager.YearConfig yearConfig = this.yearViewPager.getYearConfig();
            int rowNumber = yearConfig.getRowNumber();
            int columnNumber = yearConfig.getColumnNumber();
            float monthColumnGap = yearConfig.getMonthColumnGap();
            float monthRowGap = yearConfig.getMonthRowGap();
            float marginStartEnd = yearConfig.getMarginStartEnd();
            float marginTop = yearConfig.getMarginTop();
            float width = yearConfig.getWidth();
            float height = yearConfig.getHeight();
            for (int row = 0; row < rowNumber; row++) {
                for (int column = 0; column < columnNumber; column++) {
                    // With gap 10, width 100 and margin 20, column 2 gives left = 20 + 200 + 20 =
                    // 240 and right = 340.
                    float left = (column * monthColumnGap) + (column * width) + marginStartEnd;
                    float right = width + left;
                    float top = (row * monthRowGap) + marginTop + (row * height);
                    float bottom = height + top;
                    if (this.isRtl) {
                        // Mirror the column order for right-to-left layouts
                        int columnFromEnd = (column + 1) % columnNumber;
                        if (columnFromEnd == 0) {
                            columnFromEnd = columnNumber;
                        }
                        this.miniMonthViews[(columnNumber * row) + (columnNumber - columnFromEnd)].setBounds(left, top, right, bottom);
                    } else {
                        this.miniMonthViews[(columnNumber * row) + column].setBounds(left, top, right, bottom);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.configChangeHelper != null && configuration != null) {
            this.configChangeHelper.onConfigurationChanged(configuration);
        }
        // A fresh style is built so values from the new configuration are reread; no invalidate is
        // issued here.
        MiniMonthView.MiniMonthStyle style = createConfig(this.context);
        for (MiniMonthView miniMonthView : this.miniMonthViews) {
            miniMonthView.setStyle(style);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!(this.viewWidth == 0 || this.viewHeight == 0)) {
            for (int i = 0; i < 12; i++) {
                this.miniMonthViews[i].draw(canvas);
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // On exit, the exit point is handled as a tap.
        if (actionMasked != MotionEvent.ACTION_HOVER_ENTER) {
            if (actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                handleTap(motionEvent);
                setClickable(true);
            }
        } else {
            // Clickable stays off between hover enter and hover exit.
            setClickable(false);
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called on every size callback, even when the size is unchanged.
        WindowUtils.changeWindowMode();
        if (this.viewWidth != w || this.viewHeight != h) {
            // Re-read from the grandparent on each real size change before layoutMonths needs it.
            this.yearViewPager = (YearViewPager) getParent().getParent();
            this.viewWidth = w;
            this.viewHeight = h;
            layoutMonths(w, h);
            // For w = 900, thirdWidth is 300, giving cellSizes {300, 600}.
            int thirdWidth = w / 3;
            this.cellSizes[0][0] = thirdWidth;
            this.cellSizes[0][1] = thirdWidth * 2;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Each MOVE recomputes isMoved, so returning within 10px of the down point re-enables the
        // tap.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Movement beyond 10px cancels the tap
                    this.isMoved = Math.abs(this.downX - motionEvent.getRawX()) > 10.0f || Math.abs(this.downY - motionEvent.getRawY()) > 10.0f;
                }
            } else if (!this.isMoved) {
                // The tap point is the view-local position of the UP event, not the DOWN position.
                handleTap(motionEvent);
                this.isMoved = false;
            }
        } else {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.isMoved = false;
        }
        // Always consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setOnYearItemClickListener(OnYearItemClickListener onYearItemClickListener) {
        this.yearItemClickListener = onYearItemClickListener;
    }

    public interface OnYearItemClickListener {
        void onYearItemClick(long timeMillis);
    }
}
