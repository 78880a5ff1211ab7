package com.android.calendar.oppo.view.dayview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.StaticLayout;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.lifecycle.Lifecycle;

import app.accessibility.DayViewAccessibilityHelper;
import app.gesture.SizeChangeWrapper;
import app.util.TextSizeUtils;
import app.calendar.util.CalendarTime2;

import com.android.calendar.AnimatorListenerStub;
import com.android.calendar.CalEvent;
import com.android.calendar.DeleteEventHelper;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.animation.COUIEaseInterpolator;
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import log.Logger2;

/**
 * Calendar grid for one or more day columns, with a header row, an all-day band and an hourly grid
 * below it. It handles touch, hover, key and context-menu input, and it animates day changes in
 * and out.
 */
@SuppressLint({"ViewConstructor"})
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    // Static, so every DayView instance in the process shares one layout direction.
    public static boolean isRtl;
    public volatile float allDayHeight;
    public CalEvent clickedSelectEvent;
    public float allDayAreaHeight;
    public float gridTop;
    public int selectedDay;
    public int selectedHour;
    public float scaledCellHeight;
    public int firstVisibleHour;
    public String[] dayNames;
    public boolean isAllDay;
    public boolean is24HourFormat;
    public boolean isTabletOpt;
    public float dayLabelPadding;
    public float hourTextWidth;
    public float dayGap;
    public float headerHeight;
    public float eventMinHeight;
    public DayViewPager pager;
    public boolean allowAddToList;
    public float[] gridLines;
    public int viewMode;
    public boolean eventTouchActive;
    public CalEvent selectedEvent;
    public COUIPopupWindow popupWindow;
    public View anchorView;
    public DeleteEventHelper deleteEventHelper;
    public boolean scrollLocked;
    public float dragStartY;
    public float viewStartY;
    public DayViewDataHelper dataHelper;
    public float maxScrollY;
    public float contentHeight;
    public boolean touchHandled;
    public float gridWidth;
    public EventDragState dragState;
    public Handler handler;
    public ArrayList<Integer> hourIndexes;
    public float touchStartX;
    public DayViewListener listener;
    public ActionCallback eventMovedCallback;
    public CalendarTime2 baseDate;
    public TimeZone timeZone;
    public CalendarTime2 currentTime;
    public GestureDetector gestureDetector;
    public DayViewAccessibilityHelper accessibilityHelper;
    public float touchStartY;
    public int visibleHourCount;
    public int scrollState = 0;
    public boolean dragging = false;
    public float lastTouchY = -1.0F;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    public final MenuItemClickListener menuItemClickListener = new MenuItemClickListener();
    public int mTouchMode = 0;
    public int selectedEventIndex = 0;
    public boolean isAnimating2 = false;
    public boolean isFlinging = false;
    public ArrayList<CalEvent> visibleEvents = new ArrayList<>();
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayLayouts = null;
    public final RectF selectionRect = new RectF();
    public RectF eventRect = new RectF();
    public RectF textRect = new RectF();
    public RectF iconRect = new RectF();
    public final RectF allDayRect = new RectF();
    public final Paint gridPaint = new Paint();
    public final Paint eventPaint = new Paint();
    public Paint textPaint = new Paint();
    public DashPathEffect dashPathEffect = null;
    public float allDayTextSize = 0.0F;
    public float allDayTextX = 0.0F;
    public final ClickRunnable clickTask = new ClickRunnable();
    public boolean needsRedraw = true;
    public boolean isTimeZoneAware = true;
    public boolean popupShown = false;
    public boolean isScrollingEnabled = true;
    public int dimAlpha = 128;
    public final FlingScrollRunnable flingTask = new FlingScrollRunnable();
    public final CurrentTimeUpdater currentTimeTask = new CurrentTimeUpdater();
    public int maxAlpha = 255;
    public boolean isResizing = false;
    public boolean isScaling = false;
    public boolean isAnimatingDay = false;
    public DayViewHelper helper = null;
    public volatile float scrollOffset = 0.0F;
    public SizeChangeWrapper calendarLoader = null;
    public ValueAnimator dayAnimator = null;
    public float animProgress = 0.0F;
    public ValueAnimator alphaAnimator = null;
    public Context context;
    public int numDays;
    public final Resources resources;
    public long lastUpdateTime;

    // Moves the current-time marker. If the current time is not in the shown range, it returns
    // before rescheduling, so the chain of posts stops until the task is posted again.
    public class CurrentTimeUpdater implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            if (!DayView.isEventVisible(DayView.this, currentTimeMillis)) {
                return;
            }
            DayView.getTimeController(DayView.this).setMillis(currentTimeMillis);
            DayView.this.invalidate();
            DayView view = DayView.this;
            // Reschedule on the next five-minute boundary
            if (!view.isScrollingEnabled && DayView.getHandler2(view) != null) {
                // The delay runs to the next multiple of 300000 ms (five minutes). For example, at
                // 120000 ms past a boundary the delay is 180000 ms.
                DayView.getHandler2(DayView.this).postDelayed(DayView.getCurrentTimeTask(DayView.this), 300000L - currentTimeMillis % 300000L);
            }
        }

        public CurrentTimeUpdater() {
        }
    }

    public interface DayViewListener {
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long j, long j2, long j3, boolean z, long j4, CalEvent calEvent) {
        }

        void onDateChanged(boolean z, long j, long j2);
    }

    public interface ActionCallback {
        void onAction();
    }

    // Draws the header divider, the all-day column dividers and the all-day label. It then
    // positions and draws the all-day events that overlap days firstDay to firstDay + dayCount -
    // 1.
    public final void drawGridAndHours(int firstDay, int dayCount, Canvas canvas, Paint paint) {
        paint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTextSize));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint layoutPaint = this.eventPaint;
        float headerBottom = DayViewDimens.dayHeaderHeight;
        // Bottom of the all-day band: header height, plus all-day height, plus one grid line
        // width.
        float allDayBottom = this.allDayHeight + headerBottom + DayViewDimens.gridLineWidth;
        paint.setColor(DayViewColors.gridLineVerticalColor);
        paint.setStrokeWidth(DayViewDimens.gridLineWidth);
        float[] lines = this.gridLines;
        // gridLines holds groups of four floats (startX, startY, endX, endY). The first group is
        // the horizontal line under the header.
        lines[0] = DayViewDimens.dayViewHeightDefault;
        lines[1] = headerBottom;
        lines[2] = this.gridWidth;
        lines[3] = headerBottom;
        int lineIndex = 4;
        // The loop runs numDays + 1 times, one divider on each side of every column. gridLines
        // must hold at least 4 + 4 * (numDays + 1) floats, for example 36 when numDays is 7.
        for (int day = 0; day <= this.numDays; day++) {
            float columnX = getColumnX(day);
            float[] dayLines = this.gridLines;
            dayLines[lineIndex] = columnX;
            dayLines[lineIndex + 1] = headerBottom;
            int endYIndex = lineIndex + 3;
            dayLines[lineIndex + 2] = columnX;
            lineIndex += 4;
            dayLines[endYIndex] = allDayBottom;
        }
        setupHourTextPaint(paint);
        fitAllDayText(paint);
        paint.setColor(DayViewColors.blackColor);
        paint.setTextSize(this.allDayTextSize);
        paint.setTypeface(DayViewHelper.getMediumTypefaceCompat());
        paint.setStyle(Paint.Style.FILL);
        // Half the font height minus the descent. Adding this to a target y puts the text's
        // vertical middle on that y.
        float baselineOffset = (paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2.0F - paint.getFontMetrics().descent;
        // A long label with a space is drawn on two lines
        if (DayViewLabels.allDayLabel.length() > 7 && DayViewLabels.allDayLabel.contains(" ")) {
            // A limit of 2 splits only at the first space, so any later words stay together on the
            // second line.
            String[] labelParts = DayViewLabels.allDayLabel.split(" ", 2);
            for (int part = 0; part < labelParts.length; part++) {
                if (part == 0) {
                    canvas.drawText(labelParts[part], this.allDayTextX, (headerBottom + allDayBottom) / 4.0F + baselineOffset, paint);
                } else if (part == 1) {
                    canvas.drawText(labelParts[part], this.allDayTextX, (headerBottom + allDayBottom) * 3.0F / 4.0F + baselineOffset, paint);
                }
            }
        } else {
            canvas.drawText(DayViewLabels.allDayLabel, this.allDayTextX, (headerBottom + allDayBottom) / 2.0F + baselineOffset, paint);
        }
        paint.setColor(DayViewColors.hourLabelColor);
        float eventsTop = DayViewDimens.dayHeaderHeight + this.helper.getHalfDp4Value();
        int lastDay = firstDay + dayCount - 1;
        ArrayList<CalEvent> events = this.allDayEvents;
        int size = events.size();
        // The paint alpha is forced to maxAlpha while the events are laid out and restored after
        // the loop. Skipping the restore would leak the alpha into later drawing.
        int alpha = layoutPaint.getAlpha();
        layoutPaint.setAlpha(this.maxAlpha);
        for (int index = 0; index < size; index++) {
            CalEvent event = events.get(index);
            int startDay = event.startDay;
            int endDay = event.endDay;
            // Keeps only events that overlap the visible range, then clamps their days to it. For
            // example, with firstDay 10 and dayCount 7, an event on days 8 to 12 becomes 10 to 12,
            // which is columns 0 to 2.
            if (startDay <= lastDay && endDay >= firstDay) {
                if (startDay < firstDay) {
                    startDay = firstDay;
                }
                if (endDay > lastDay) {
                    endDay = lastDay;
                }
                int startColumn = startDay - firstDay;
                int endColumn = endDay - firstDay;
                float eventTextSize = DayViewDimens.eventTextSize;
                int maxColumns = CalEvent.maxColumnsFor(this.context, this.numDays == 1, event.isLongEvent());
                float eventHeight = getEventWidth(event);
                // For any value other than 4, the event spans its day columns and stacks one row
                // per column index. When it is 4, the event sits in a sub-column inside the day,
                // with two per row (column 3 gives row 1).
                if (maxColumns != 4) {
                    if (!DayView.isRtl) {
                        event.left = getColumnX(startColumn);
                        event.right = getColumnX(endColumn + 1) - 1.0F;
                    } else {
                        // In RTL the x order is mirrored, so left comes from the column after the
                        // end day and right from the start column.
                        event.left = getColumnX(endColumn + 1);
                        event.right = getColumnX(startColumn) - 1.0F;
                    }
                    float columnGap = event.getColumn() > 0 ? this.helper.getHalfDp4Value() : 0.0F;
                    event.bottom = (event.top = event.getColumn() * eventHeight + eventsTop + columnGap) + eventHeight;
                } else {
                    if (!DayView.isRtl) {
                        event.left = getDayColumnX(event.getColumn(), event.getMaxColumns());
                        event.right = getDayColumnEndX(event.getColumn(), event.getMaxColumns()) - 1.0F;
                    } else {
                        event.left = getDayColumnEndX(event.getColumn(), event.getMaxColumns());
                        event.right = getDayColumnX(event.getColumn(), event.getMaxColumns()) - 1.0F;
                    }
                    event.bottom = (event.top = event.getColumn() / 2 * eventHeight + eventsTop + (event.getColumn() > 1 ? this.helper.getHalfDp4Value() : 0.0F)) + eventHeight;
                }
                // Events whose column is at or past maxColumns are not drawn, but they can still
                // be collected into allEvents below.
                if (event.getColumn() < maxColumns) {
                    boolean accepted = isEventAccepted(event);
                    RectF eventBounds = drawEvent(event, canvas, paint, event.top, (int) event.bottom, accepted);
                    boolean hasOverflow = hasOverflowEvents(event);
                    // The inset background and the text offset apply only when numDays is not 7
                    // and the event has no overflow marker.
                    if (this.numDays != 7 && !hasOverflow) {
                        float insetY = DayViewDimens.eventInsetVertical;
                        float insetX = DayViewDimens.dp5Padding;
                        setEventPaint(event, canvas, paint, new RectF(eventBounds.left + insetX, eventBounds.top + insetY, eventBounds.right - insetX, eventBounds.bottom - insetY), accepted);
                        float textOffset = DayViewDimens.dp6Padding;
                        if (DayView.isRtl) {
                            eventBounds.right -= textOffset;
                        } else {
                            eventBounds.left += textOffset;
                        }
                    }
                    setupAllDayTextRect(eventBounds);
                    drawEventText(getEventLayouts(this.allDayLayouts, index, event, layoutPaint, eventBounds, accepted), eventBounds, canvas, eventBounds.top, eventBounds.bottom, true, event);
                    this.helper.drawIconForEvent(event, canvas, hasOverflow);
                }
                // Collects the events covering the selected day only on a frame where
                // allowAddToList is set. onDraw clears that flag after every frame.
                if (this.isAllDay && this.allowAddToList) {
                    int selected = this.selectedDay;
                    if (startDay <= selected && endDay >= selected) {
                        this.allEvents.add(event);
                    }
                }
            }
        }
        layoutPaint.setAlpha(alpha);
        if (this.isAllDay) {
            // Overlaps are computed only after allEvents has been filled above. The selection
            // rectangle is then reset to empty.
            computeEventOverlaps();
            setSelectionRect(0.0F, 0.0F, 0.0F, 0.0F);
        }
    }

    // Re-reads the locale and layout settings that can change while the screen is paused: the
    // 24-hour setting, the multi-column layout and the label padding.
    public void onResumeState() {
        prepareResume();
        // drawBackground paints the hour and header backgrounds only while this copy is non-zero.
        DayViewColors.reservedColor = DayViewColors.hourBackgroundTintColor;
        this.isTabletOpt = CalendarNavigation.isMultiColumnLayout(this.context);
        this.is24HourFormat = DateFormat.is24HourFormat(this.context);
        Logger2.info("DayView", "handleOnResume() mIsTabletOpt=" + this.isTabletOpt + ", mIs24HourFormat=" + this.is24HourFormat);
        this.dayNames = this.is24HourFormat ? DayNames.twentyFourHour : DayNames.twelveHour;
        this.selectedEventIndex = 0;
        refreshSelection();
        // Only the multi-column, 12-hour combination uses the dp_2 padding.
        if (!this.is24HourFormat && this.isTabletOpt) {
            this.dayLabelPadding = getResources().getDimension(com.oplus.calendar.R.dimen.dp_2);
        } else {
            this.dayLabelPadding = DayViewDimens.defaultLabelPadding;
        }
    }

    // The animator is built on the first call and reused afterwards. Later calls only restart it.
    public final void animateIn() {
        if (this.dayAnimator == null) {
            (this.dayAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)).setInterpolator(new COUIEaseInterpolator());
            this.dayAnimator.setDuration(200L);
            DayView view = this;
            this.dayAnimator.addUpdateListener(animation -> view.onDayAnimatorUpdate(animation));
            this.dayAnimator.addListener(new AnimatorListenerStub() {
                @Override
                public void onAnimationEnd(Animator animator, boolean isReverse) {
                    super.onAnimationEnd(animator, isReverse);
                }
            });
        }
        this.dayAnimator.start();
    }

    public void restoreViewState(Bundle bundle) {
        DayViewListener dayViewListener = this.listener;
        // Restores only when there is no listener or the listener's lifecycle is below RESUMED.
        if (dayViewListener == null || !dayViewListener.getLifecycleState().isAtLeast(Lifecycle.State.RESUMED)) {
            long eventId = bundle.getLong("CLICK_SELECT_EVENT_ID", -1L);
            long instanceId = bundle.getLong("CLICK_SELECT_INSTANCE_ID", -1L);
            long startMillis = bundle.getLong("CLICK_SELECT_START_MILLIS", -1L);
            // Missing keys read as -1, so all three values must be present and positive. The
            // rebuilt event carries only its ids and start time.
            if (eventId > 0 && instanceId > 0 && startMillis > 0) {
                CalEvent calEvent = new CalEvent();
                this.clickedSelectEvent = calEvent;
                calEvent.eventId = eventId;
                calEvent.instanceId = instanceId;
                calEvent.startMillis = startMillis;
                invalidate();
            }
            Logger2.info("DayView", "viewStateRestored  mClickedSelectEvent: " + this.clickedSelectEvent);
        }
    }

    public final void drawBackground(RectF rectF, Canvas canvas, Paint paint) {
        if (DayViewColors.reservedColor != 0) {
            rectF.top = 0.0f;
            rectF.bottom = DayViewDimens.dayHeaderHeight;
            rectF.left = 0.0f;
            rectF.right = this.gridWidth;
            paint.setColor(DayViewColors.hourBackgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rectF, paint);
            rectF.top = DayViewDimens.dayHeaderHeight;
            rectF.bottom = this.gridTop - 1.0f;
            rectF.left = 0.0f;
            // allDayAreaHeight is used here as the right edge of the left-hand band.
            rectF.right = this.allDayAreaHeight;
            canvas.drawRect(rectF, paint);
            drawClippedRect(canvas, rectF, paint);
        }
        drawSelectionRect(canvas, paint);
    }

    public final void notifyStateCallback() {
        ActionCallback actionCallback = this.eventMovedCallback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    public final void animateOut(Function1<Unit, Unit> function1) {
        if (this.alphaAnimator == null) {
            (this.alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)).setInterpolator(new COUIMoveEaseInterpolator());
            this.alphaAnimator.setDuration(200L);
            DayView view = this;
            this.alphaAnimator.addUpdateListener(animation -> view.onAlphaAnimatorUpdate(animation));
        }
        // Only the end listener is replaced, so each call runs only the latest callback. The
        // update listener added once above stays attached.
        this.alphaAnimator.removeAllListeners();
        this.alphaAnimator.addListener(new AnimatorListenerStub() {
            @Override
            public void onAnimationEnd(Animator animator, boolean isReverse) {
                super.onAnimationEnd(animator, isReverse);
                // The scroll X is reset before the caller's callback runs. onAnimationEnd also
                // fires after a cancel, so the callback runs then too.
                DayView.setDayScrollX(DayView.this, 0.0f);
                function1.invoke(Unit.INSTANCE);
            }
        });
        this.alphaAnimator.start();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.needsRedraw = true;
        // The handler is captured on the first attach only. Later attaches do not post the
        // current-time task again.
        if (this.handler == null) {
            Handler handler = getHandler();
            this.handler = handler;
            handler.post(this.currentTimeTask);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.anchorView) {
            openSelectedEvent(true);
        }
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        SizeChangeWrapper sizeChangeWrapper = this.calendarLoader;
        if (sizeChangeWrapper != null && configuration != null) {
            sizeChangeWrapper.onConfigurationChanged(configuration);
        }
        // Order matters here. Density and dimensions reload first, paints are rebuilt from them,
        // then resume state, and finally the event text layouts.
        scaleForDensity(this.context.getResources());
        DayViewDimens.loadDimensions(this.context, this.numDays == 7);
        this.dayGap = DayViewDimens.hoursLeftMargin;
        this.headerHeight = DayViewDimens.hoursRightMargin;
        this.dataHelper.updateMaxColumns(this.numDays == 1, this.context);
        initPaints();
        onResumeState();
        updateEventLayouts();
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // Mode 3 is the same state onKeyUp sets on a long press of the center key.
        if (this.selectedEventIndex != 3) {
            this.selectedEventIndex = 3;
            invalidate();
        }
        long selectedTimeInMillis = getSelectedTimeInMillis();
        contextMenu.setHeaderTitle(CalendarUtils2.formatTimeRange(this.context, selectedTimeInMillis, selectedTimeInMillis, 5123));
        int size = this.allEvents.size();
        if (this.numDays == 1) {
            if (size >= 1) {
                MenuItem menuItemAdd = contextMenu.add(0, 5, 0, com.oplus.calendar.R.string.event_view);
                menuItemAdd.setOnMenuItemClickListener(this.menuItemClickListener);
                menuItemAdd.setIcon(android.R.drawable.ic_menu_info_details);
                // Level 2 adds Edit, and any level of 1 or more adds Delete. View appears only
                // when allEvents is not empty, and Create always appears.
                int editAccessLevel = getEventAccessLevel(this.context, this.selectedEvent);
                if (editAccessLevel == 2) {
                    MenuItem menuItemAdd2 = contextMenu.add(0, 7, 0, com.oplus.calendar.R.string.event_edit);
                    menuItemAdd2.setOnMenuItemClickListener(this.menuItemClickListener);
                    menuItemAdd2.setIcon(android.R.drawable.ic_menu_edit);
                    menuItemAdd2.setAlphabeticShortcut('e');
                }
                if (editAccessLevel >= 1) {
                    MenuItem menuItemAdd3 = contextMenu.add(0, 8, 0, com.oplus.calendar.R.string.event_delete);
                    menuItemAdd3.setOnMenuItemClickListener(this.menuItemClickListener);
                    menuItemAdd3.setIcon(android.R.drawable.ic_menu_delete);
                }
                MenuItem menuItemAdd4 = contextMenu.add(0, 6, 0, com.oplus.calendar.R.string.event_create);
                menuItemAdd4.setOnMenuItemClickListener(this.menuItemClickListener);
                menuItemAdd4.setIcon(android.R.drawable.ic_menu_add);
                menuItemAdd4.setAlphabeticShortcut('n');
            } else {
                MenuItem menuItemAdd5 = contextMenu.add(0, 6, 0, com.oplus.calendar.R.string.event_create);
                menuItemAdd5.setOnMenuItemClickListener(this.menuItemClickListener);
                menuItemAdd5.setIcon(android.R.drawable.ic_menu_add);
                menuItemAdd5.setAlphabeticShortcut('n');
            }
        } else {
            if (size >= 1) {
                MenuItem menuItemAdd6 = contextMenu.add(0, 5, 0, com.oplus.calendar.R.string.event_view);
                menuItemAdd6.setOnMenuItemClickListener(this.menuItemClickListener);
                menuItemAdd6.setIcon(android.R.drawable.ic_menu_info_details);
                int editAccessLevel2 = getEventAccessLevel(this.context, this.selectedEvent);
                if (editAccessLevel2 == 2) {
                    MenuItem menuItemAdd7 = contextMenu.add(0, 7, 0, com.oplus.calendar.R.string.event_edit);
                    menuItemAdd7.setOnMenuItemClickListener(this.menuItemClickListener);
                    menuItemAdd7.setIcon(android.R.drawable.ic_menu_edit);
                    menuItemAdd7.setAlphabeticShortcut('e');
                }
                if (editAccessLevel2 >= 1) {
                    MenuItem menuItemAdd8 = contextMenu.add(0, 8, 0, com.oplus.calendar.R.string.event_delete);
                    menuItemAdd8.setOnMenuItemClickListener(this.menuItemClickListener);
                    menuItemAdd8.setIcon(android.R.drawable.ic_menu_delete);
                }
            }
            MenuItem menuItemAdd9 = contextMenu.add(0, 6, 0, com.oplus.calendar.R.string.event_create);
            menuItemAdd9.setOnMenuItemClickListener(this.menuItemClickListener);
            menuItemAdd9.setIcon(android.R.drawable.ic_menu_add);
            menuItemAdd9.setAlphabeticShortcut('n');
        }
        // Any open event popup is dismissed once the menu has been built.
        this.popupWindow.dismiss();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // Stop work runs before the view leaves the window, while it is still attached.
        onStop();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // Sizes are recomputed on the first draw after attach and then only when needsRedraw is
        // set again.
        if (this.needsRedraw) {
            this.needsRedraw = false;
            updateLayoutSize(getWidth(), getHeight());
        }
        // Scrolls to the current time once, on the first draw.
        if (this.isTimeZoneAware) {
            this.isTimeZoneAware = false;
            scrollToNow();
        }
        // Vertical shift of the hour grid. For example, with viewStartY 300, a header of 50 and an
        // all-day height of 40, it is -210.
        float gridOffsetY = (-this.viewStartY) + DayViewDimens.dayHeaderHeight + this.allDayHeight;
        RectF rectF = this.allDayRect;
        rectF.top = 0.0f;
        rectF.bottom = this.contentHeight;
        rectF.left = 0.0f;
        rectF.right = this.gridWidth;
        fillRect(rectF, canvas, this.gridPaint);
        drawGridLines(rectF, canvas, this.gridPaint, false);
        drawAllDayBackground(canvas, this.gridPaint);
        canvas.save();
        canvas.translate(-this.dragStartY, gridOffsetY);
        RectF clipRect = this.allDayRect;
        // The clip is set in translated coordinates, so the offset is subtracted to keep the grid
        // below gridTop on screen.
        clipRect.top = (int) (this.gridTop - gridOffsetY);
        clipRect.bottom = (int) (this.contentHeight - gridOffsetY);
        clipRect.left = 0.0f;
        clipRect.right = this.gridWidth;
        canvas.save();
        canvas.clipRect(clipRect);
        drawGrid(canvas);
        canvas.restore();
        // When bit 64 of the touch mode is set, the translation is kept, so the overlay draws in
        // grid coordinates.
        if ((this.mTouchMode & 64) == 0) {
            canvas.translate(this.dragStartY, -gridOffsetY);
        }
        drawOverlay(canvas);
        if (this.numDays == 7) {
            drawCurrentTimeLine(canvas);
        }
        if (this.allowAddToList && this.eventTouchActive) {
            updateEventPopup();
            this.eventTouchActive = false;
        }
        // Cleared on every frame, so event collection happens for one draw only after a key or
        // touch sets it.
        this.allowAddToList = false;
    }

    @Override // android.view.View
    public boolean onHoverEvent(MotionEvent motionEvent) {
        if (!this.isFlinging) {
            return super.onHoverEvent(motionEvent);
        }
        // Action 10 is ACTION_HOVER_EXIT. An exit is consumed without moving the selection.
        if (motionEvent.getAction() != 10) {
            setSelectionFromPosition((int) motionEvent.getX(), (int) motionEvent.getY(), true, false);
            invalidate();
        }
        return true;
    }

    @Override // android.view.View
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // In mode 0, the first arrow or Enter key (mode 2) or center key (mode 1) only makes the
        // selection visible and is consumed.
        if (this.selectedEventIndex == 0) {
            if (i == 66 || i == 22 || i == 21 || i == 19 || i == 20) {
                this.selectedEventIndex = 2;
                invalidate();
                return true;
            }
            if (i == 23) {
                this.selectedEventIndex = 1;
                invalidate();
                return true;
            }
        }
        this.selectedEventIndex = 2;
        this.isAnimating2 = false;
        int i2 = this.selectedDay;
        if (i != 4) {
            if (i != 66) {
                if (i != 67) {
                    switch (i) {
                        case 19:
                            CalEvent calEvent = this.selectedEvent;
                            if (calEvent != null) {
                                // Up with no neighbor drops the event selection and moves up one
                                // hour, except in the all-day area, where it stays.
                                setSelectedEvent(calEvent.topNeighbor);
                            }
                            if (this.selectedEvent == null) {
                                this.lastUpdateTime = -1L;
                                if (!this.isAllDay) {
                                    setSelectedHour(this.selectedHour - 1);
                                    clampSelectedHour();
                                    this.allEvents.clear();
                                    this.allowAddToList = true;
                                }
                            }
                            break;
                        case 20:
                            CalEvent calEvent2 = this.selectedEvent;
                            if (calEvent2 != null) {
                                setSelectedEvent(calEvent2.bottomNeighbor);
                            }
                            if (this.selectedEvent == null) {
                                this.lastUpdateTime = -1L;
                                if (this.isAllDay) {
                                    // Down from the all-day area moves into the hour grid first,
                                    // without changing the hour.
                                    this.isAllDay = false;
                                } else {
                                    setSelectedHour(this.selectedHour + 1);
                                    clampSelectedHour();
                                    this.allEvents.clear();
                                    this.allowAddToList = true;
                                }
                            }
                            break;
                        case 21:
                            CalEvent calEvent3 = this.selectedEvent;
                            if (calEvent3 != null) {
                                // Left follows rightNeighbor and right follows leftNeighbor. With
                                // no neighbor, the selected day moves by one.
                                setSelectedEvent(calEvent3.rightNeighbor);
                            }
                            if (this.selectedEvent == null) {
                                this.lastUpdateTime = -1L;
                                i2--;
                            }
                            break;
                        case 22:
                            CalEvent calEvent4 = this.selectedEvent;
                            if (calEvent4 != null) {
                                setSelectedEvent(calEvent4.leftNeighbor);
                            }
                            if (this.selectedEvent == null) {
                                this.lastUpdateTime = -1L;
                                i2++;
                            }
                            break;
                        default:
                            return super.onKeyDown(i, keyEvent);
                    }
                    if (this.selectedDay != i2) {
                        CalendarTime2 calendarTime2 = new CalendarTime2(this.baseDate);
                        calendarTime2.setDay(i2);
                        calendarTime2.hour = this.selectedHour;
                    }
                    setSelectedDay(i2);
                    this.allEvents.clear();
                    this.allowAddToList = true;
                    this.eventTouchActive = true;
                    invalidate();
                    return true;
                }
                // Delete works only with a selected event. Otherwise it returns false so other
                // handlers can act.
                CalEvent calEvent5 = this.selectedEvent;
                if (calEvent5 == null) {
                    return false;
                }
                this.popupWindow.dismiss();
                this.lastUpdateTime = -1L;
                long startMillis = calEvent5.startMillis;
                long endMillis = calEvent5.endMillis;
                long eventId = calEvent5.eventId;
                this.deleteEventHelper.delete(startMillis, endMillis, eventId, -1, calEvent5.isLocalCalendar);
                return true;
            }
            openSelectedEvent(true);
            return true;
        }
        // The first Back press starts tracking, so the matching key-up and long press are
        // delivered. Repeats go to the default handling.
        if (keyEvent.getRepeatCount() == 0) {
            keyEvent.startTracking();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.view.View
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        this.isAnimating2 = false;
        long pressDuration = keyEvent.getEventTime() - keyEvent.getDownTime();
        // Center key release: mode 1 goes to 2. Otherwise a press shorter than the long-press
        // timeout opens the event, and a longer one enters mode 3 and performs a long click. Mode
        // 0 does nothing.
        if (i == 23) {
            int selectionMode = this.selectedEventIndex;
            if (selectionMode != 0) {
                if (selectionMode == 1) {
                    this.selectedEventIndex = 2;
                    invalidate();
                } else if (pressDuration < ViewConfiguration.getLongPressTimeout()) {
                    openSelectedEvent(true);
                } else {
                    this.selectedEventIndex = 3;
                    invalidate();
                    performLongClick();
                }
            }
        }
        return super.onKeyUp(i, keyEvent);
    }
}
