package com.android.calendar.oppo.view.dayview;

import app.accessibility.DayViewAccessibilityHelper;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import androidx.appcompat.app.AlertDialog;
import com.android.calendar.AnimatorListenerStub;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import com.garberex.appcompat.animation.COUIEaseInterpolator;
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import log.Logger2;
import app.util.TextSizeUtils;
import app.calendar.util.CalendarTime2;

@SuppressLint({"ViewConstructor"})
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {

    public AnimatorSet dragAnimator2;
    public FinishListener dayListener;

    public int selectedHour;

    public WeekEventListDialog weekEventDialog;

    public CalendarTime2 baseDate;

    public int lastJulianDay;
    public int firstJulianDay;
    public static float allDayHeaderHeight = 32.0F;
    public static boolean isRtl;
    public int numDays;
    public volatile float allDayHeight;
    public int allDayCount;

    public boolean isActive;
    public boolean isScrolling;
    public boolean isLayoutDirty;
    public boolean eventTouchActive;

    public COUIPopupWindow popupWindow;
    public View anchorView;
    public CalendarTime2 currentTime;
    public CalendarTime2 currentTime2;
    public TimeZone timeZone;
    public GestureDetector gestureDetector;

    public float gridTop;
    public float gridWidth;
    public float frameSpacing;
    public float dragStartX;

    public float dragOffset;

    public float allDayAreaHeight;

    public static float density = 0.0F;

    public float[] gridLines;

    public float cellHeight = 0.0F;
    public float allDayRowHeight;
    public float viewStartY;
    public float contentHeight;
    public float anchorY = -1.0F;

    public float flingVelocity = 0.0F;

    public boolean isAllDay;

    public int offset = 0;

    public DayViewHelper helper = null;
    public AlertDialog dialog;
    public float headerHeight;
    public int selectedEventIndex = 0;

    public final ArrayList<CalEvent> allEvents = new ArrayList<>();

    public CalEvent selectedEvent;
    public int selectedDay;
    public boolean hasSelection = false;
    public boolean hasSelectedRect;
    public RectF dayRect = new RectF();
    public DayEventPositioner dataHelper;

    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();

    public CalEvent dragEvent2 = null;

    public EventLoadListener actionListener;

    public ArrayList<CalEvent> eventList = new ArrayList<>();

    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();

    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayEventLayouts = null;

    public boolean isAllDayVisible = true;

    public DayViewPager pager;

    public boolean flinging;

    public Path clipPath;
    public final RectF allDayRect2 = new RectF();
    public String[] dayNames;
    public final Paint gridPaint = new Paint();
    public final Paint eventPaint = new Paint();
    public final Paint mBorderPaint = new Paint();
    public float timeColumnWidth;
    public float dayWidth;
    public float dayGap;
    public float dayLabelPadding;
    public DashPathEffect dashEffect = null;
    public final ClickRunnable scrollTask = new ClickRunnable();
    public int alphaBase = 128;
    public final FlingScrollRunnable cancelTask = new FlingScrollRunnable();
    public final CurrentTimeUpdater animationTask = new CurrentTimeUpdater();
    public final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public int maxAlpha = 255;

    public boolean isDrawingEvent = false;
    public DayViewAccessibilityHelper accessibilityHelper;

    public boolean allowAddToList;
    public boolean isAnimating = false;

    public volatile float animProgress = 0.0F;

    public ValueAnimator dragAnimator = null;
    public float animatedAlpha = 0.0F;

    public AnimatorSet expandAnimator = null;
    public float expandScale = 0.0F;
    public float expandAlpha = 0.0F;
    public float dragAlpha = 0.54F;

    public Context context;

    public class CurrentTimeUpdater implements Runnable {
        public CurrentTimeUpdater() {
        }

        @Override
        public void run() {
            long timeInMillis = System.currentTimeMillis();
            // When the current time is not on screen the task returns without posting itself
            // again, so updates stop until it is posted anew.
            if (!isEventVisible(DayView.this, timeInMillis)) {
                return;
            }
            getTimeController(DayView.this).set(timeInMillis);
            invalidate();
            // Example: if timeInMillis % 300000 is 120000, the next run is posted 180000 ms later.
            if (!isScrollingEnabled && DayView.getHandler2(DayView.this) != null) {
                // Re-run at the next five-minute boundary
                DayView.getHandler2(DayView.this).postDelayed(DayView.getCurrentTimeTask(DayView.this), 300000 - (timeInMillis % 300000));
            }
        }
    }

    // The set is built once and reused; listeners are cleared each call so only the latest
    // callback runs, once, after the longer 350 ms animator. Animator also calls onAnimationEnd
    // after a cancel, so the callback runs then too.
    public final void animateOutThen(Function1<Unit, Unit> function1) {
        if (this.dragAnimator2 == null) {
            this.dragAnimator2 = new AnimatorSet();
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.setInterpolator(new COUIMoveEaseInterpolator());
            animator.setDuration(350L);
            animator.addUpdateListener(animation -> onEventScaleUpdate((ValueAnimator) animation));
            ValueAnimator animator1 = ValueAnimator.ofFloat(0.54f, 1.0f);
            animator1.setInterpolator(new COUIEaseInterpolator());
            animator1.setDuration(200L);
            animator1.addUpdateListener(animation -> onFadeFactorUpdate((ValueAnimator) animation));
            this.dragAnimator2.playTogether(animator, animator1);
        }
        this.dragAnimator2.removeAllListeners();
        this.dragAnimator2.addListener(new AnimatorListenerStub() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                function1.invoke(Unit.INSTANCE);
            }
        });
        this.dragAnimator2.start();
    }

    public final void drawEventText(StaticLayout[] eventLayout, RectF rect, Canvas canvas,
                                    float top, float bottom, boolean centerVertically, CalEvent event) {

        float rectWidthFloat = rect.right - rect.left;
        float availableHeight = rect.bottom - rect.top;

        // Without centring the text starts below the top padding, so that padding is taken out of
        // the height the lines may use.
        if (!centerVertically) {
            availableHeight -= (float) DayViewDimens.eventTextTopPadding;
        }

        if (eventLayout == null) {
            return;
        }

        StaticLayout firstLayout = eventLayout[0];
        int lineCount = firstLayout.getLineCount();
        int firstHeight = 0;
        int firstLastLine = -1;
        boolean firstClipped = false;

        for (int i = 0; i < lineCount; ++i) {
            int lineBottom = firstLayout.getLineBottom(i);
            // animProgress is added to every line bottom of the first layout, so a nonzero span
            // scale can push lines out of the available height.
            if (!(lineBottom + animProgress <= availableHeight)) {
                firstClipped = true;
                break;
            }
            firstHeight = lineBottom + (int) animProgress;
            firstLastLine = i;
        }

        StaticLayout secondLayout = null;
        StaticLayout thirdLayout = null;
        int secondHeight = 0;
        int secondLastLine = -1;
        int thirdHeight = 0;
        int thirdLastLine = -1;

        // The further layouts only get space once the first one fits completely
        if (!firstClipped && eventLayout.length > 1) {
            secondLayout = eventLayout[1];
            boolean secondClipped = false;
            // The second layout is used only if at least one line of the first fitted.
            if (secondLayout != null && firstHeight > 0) {
                for (int ix = 0; ix < secondLayout.getLineCount(); ++ix) {
                    int lineBottom = secondLayout.getLineBottom(ix);
                    if (!(lineBottom + firstHeight <= availableHeight)) {
                        secondClipped = true;
                        break;
                    }
                    secondLastLine = ix;
                    secondHeight = lineBottom;
                }
            }

            // When the array holds more than one layout it must hold at least three, because index
            // 2 is read whenever index 1 is.
            thirdLayout = eventLayout[2];
            // The third layout is measured only when the second fitted completely and contributed
            // height.
            if (!secondClipped && thirdLayout != null && secondHeight > 0) {
                for (int ix = 0; ix < thirdLayout.getLineCount(); ++ix) {
                    int lineBottom = thirdLayout.getLineBottom(ix);
                    if (!(lineBottom + firstHeight + secondHeight <= availableHeight)) {
                        break;
                    }
                    thirdHeight = lineBottom;
                    thirdLastLine = ix;
                }
            }
        }

        int totalDrawableHeight = thirdHeight + secondHeight + firstHeight;
        // Nothing is drawn when no line fits or when the text block lies wholly outside [top,
        // bottom], with 2 px of slack at the top edge.
        if (totalDrawableHeight != 0 && rect.top <= bottom && rect.top + (float) totalDrawableHeight + 2.0f >= top) {
            canvas.save();
            float drawOffsetY;
            if (centerVertically) {
                // Example: a 60 px rect with 40 px of text gets a 10 px offset, centring the
                // block.
                drawOffsetY = (rect.bottom - rect.top - (float) totalDrawableHeight) / 2.0f;
            } else {
                drawOffsetY = DayViewDimens.eventTextTopPadding;
            }

            // From here the canvas sits at the text origin and rect is rewritten in local
            // coordinates, so the caller's rect no longer holds the event bounds after this call.
            canvas.translate(rect.left, rect.top + drawOffsetY);
            rect.left = 0.0f;
            rect.right = rectWidthFloat;
            rect.top = 0.0f;
            rect.bottom = totalDrawableHeight;
            canvas.clipRect(rect);

            // In RTL a layout narrower than the rect is shifted to the right edge and shifted back
            // after drawing.
            float rtlOffset = rectWidthFloat - firstLayout.getWidth();
            if (rtlOffset > 0.0f && isRtl) {
                canvas.translate(rtlOffset, 0.0f);
                this.helper.drawTextLayout(event, canvas, firstLayout, firstLastLine, true);
                canvas.translate(-rtlOffset, 0.0f);
            } else {
                this.helper.drawTextLayout(event, canvas, firstLayout, firstLastLine, true);
            }

            if (secondLayout != null) {
                rtlOffset = rectWidthFloat - secondLayout.getWidth();
                if (rtlOffset > 0.0f && isRtl) {
                    // Each further layout is drawn below the previous one; the translations add
                    // up, so the third starts at firstHeight + secondHeight.
                    canvas.translate(rtlOffset, firstHeight);
                    this.helper.drawTextLayout(event, canvas, secondLayout, secondLastLine, false);
                    canvas.translate(-rtlOffset, 0.0f);
                } else {
                    canvas.translate(rect.left, firstHeight);
                    this.helper.drawTextLayout(event, canvas, secondLayout, secondLastLine, false);
                }
            }

            // thirdLastLine stays -1 here when none of its lines fitted; the layout is still
            // passed on.
            if (thirdLayout != null) {
                canvas.translate(rect.left, secondHeight);
                this.helper.drawTextLayout(event, canvas, thirdLayout, thirdLastLine, false);
            }

            canvas.restore();
        }
    }

    public final void initResources(Resources resources) {
        // Dimensions are scaled for density before they are loaded and copied into fields below.
        this.scaleForDensity(resources);
        DayViewDimens.loadDimensions(context, numDays == 7);
        this.flinging = CalendarNavigation.isMultiColumnLayout(context);
        this.timeColumnWidth = DayViewDimens.timeColumnWidth;
        this.frameSpacing = DayViewDimens.eventHorizontalMargin;
        this.dragStartX = DayViewDimens.eventVerticalMargin;
        this.dayLabelPadding = DayViewDimens.dayLabelPadding;
        // The week view halves the time column width.
        if (this.numDays == 7) {
            this.timeColumnWidth /= 2.0F;
        }

        this.dayGap = DayViewDimens.dayGap;
        this.headerHeight = DayViewDimens.headerHeight;
        // The cell height comes from preferences only while unset, so a height already set
        // survives re-initialising resources.
        if (this.cellHeight == 0.0F) {
            this.cellHeight = CalendarUtils2.getPreferenceFloat(this.context, "preferences_default_cell_height_v2", DayViewDimens.defaultCellHeight);
        }

    }

    public final void animateEnter() {
        if (expandAnimator == null) {
            expandAnimator = new AnimatorSet();
            ValueAnimator animator = ValueAnimator.ofFloat(0.9f, 1.0f);
            animator.setInterpolator(new OvershootInterpolator(1.0f));
            animator.setDuration(300L);
            animator.addUpdateListener(update -> onDimAlphaUpdate((ValueAnimator) update));
            ValueAnimator animator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator1.setInterpolator(new COUIEaseInterpolator());
            animator1.setDuration(200L);
            animator1.addUpdateListener(update -> onOffsetAlphaUpdate((ValueAnimator) update));
            this.expandAnimator.playTogether(animator, animator1);
        }

        this.expandAnimator.removeAllListeners();
        // The listener only calls through to super; no callback runs at the end.
        this.expandAnimator.addListener(new AnimatorListenerStub() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        this.expandAnimator.start();

    }

    public final void drawEvents(int day, int column, int top, Canvas canvas, Paint paint) {
        if (eventList == null) {
            return;
        }
        int size = eventList.size();
        if (size == 0) {
            return;
        }

        float columnLeft = getColumnX(column) + 1;
        // In RTL the column x values decrease, so the width is measured the other way.
        float columnWidth = isRtl ? columnLeft - getColumnX(column + 1) : getColumnX(column + 1) - columnLeft;
        columnWidth += 1;
        float rowHeight = cellHeight;
        float topOffset = top;
        // This rect is the selected hour's slot in this column; each hour row is cellHeight + 1 px
        // of grid line. Example: hour 9, cellHeight 59, top 0 gives a top of 540.
        allDayRect2.top = ((selectedHour * (1 + rowHeight)) + topOffset);
        allDayRect2.bottom = (allDayRect2.top + rowHeight);
        allDayRect2.left = columnLeft;
        allDayRect2.right = (columnLeft + columnWidth);
        DayEventPositioner layoutHelper = this.dataHelper;
        float visibleBottom = viewStartY + contentHeight - DayViewDimens.dayHeaderHeight - allDayHeight;
        // eventPaint alpha is raised to maxAlpha for the loop and restored afterwards.
        int paintAlpha = this.eventPaint.getAlpha();

        this.eventPaint.setAlpha(this.maxAlpha);

        int index = 0;
        while (index < size) {
            CalEvent event = eventList.get(index);
            // The dragged event is laid out only while a selection exists, and it is drawn only in
            // the last column (6 of a week, 0 of a single day), so it is painted once, over the
            // other columns.
            if (event == this.dragEvent2) {
                if (this.hasSelection) {
                    layoutHelper.layoutEvent(eventsByDay, day, columnLeft, topOffset, columnWidth, isRtl, event);
                }
                if (this.numDays == 7 && column != 6 || this.numDays == 1 && column != 0) {
                    ++index;
                    continue;
                }
            } else {
                // While the drag animator runs, layout is skipped and the positions from the last
                // layout are reused; only the day check still filters events.
                boolean isAnimationRunning = dragAnimator != null && dragAnimator.isRunning();
                if (isAnimationRunning && !isEventOnDay(day, event)) {
                    ++index;
                    continue;
                }
                if (!isAnimationRunning && !layoutHelper.layoutEvent(eventsByDay, day, columnLeft, topOffset, columnWidth, isRtl, event)) {
                    ++index;
                    continue;
                }
            }
            // Events wholly above or below the visible range, or in a column past the positioner's
            // maximum, are skipped.
            if (event.bottom < viewStartY || event.top > visibleBottom || event.getColumn() > (layoutHelper.getMaxColumns() - 1)) {
                index++;
                continue;
            }
            // Events overlapping the selected slot on the selected day are collected into
            // allEvents only while allowAddToList is set.
            if (day == selectedDay && !isAllDay && allowAddToList && layoutHelper.intersects(event, this.allDayRect2)) {
                allEvents.add(event);
            }
            boolean selected = isEventAccepted(event);
            copyEventGeometry(event);
            RectF rectF = drawEvent(event, canvas, paint, viewStartY, visibleBottom, selected);
            setupTextRect(rectF);
            // The drawn rect is checked again because drawEvent may have moved it out of view.
            if (rectF.top > visibleBottom || rectF.bottom < viewStartY) {
                index++;
                continue;
            }
            boolean hasOverflowEvents = this.hasOverflowEvents(event);

            // Draw the color bar and move the text past it
            if (numDays != 7 && !hasOverflowEvents) {
                float barInset = DayViewDimens.eventBarInset;
                float barMargin = 2 * DayViewDimens.eventHorizontalMargin;
                float desiredBarTop = rectF.top + barInset;
                float desiredBarBottom = rectF.bottom - barInset;
                float barTop, barBottom;
                // When the event is too short for both insets, the bar collapses to zero height at
                // the rect's vertical centre.
                if (desiredBarBottom <= desiredBarTop) {
                    barTop = rectF.top + rectF.height() / 2.0f;
                    barBottom = barTop;
                } else {
                    barTop = desiredBarTop;
                    barBottom = desiredBarBottom;
                }
                this.setEventPaint(event, canvas, paint, new RectF(rectF.left + barMargin, barTop, rectF.right - barMargin, barBottom), selected);
                float textShift = 3.0f * DayViewDimens.eventBarWidth + DayViewDimens.eventHorizontalMargin;
                if (isRtl) {
                    rectF.right -= textShift;
                } else {
                    rectF.left += textShift;
                }
            }

            StaticLayout[] layouts = getEventLayouts(eventLayouts, index, event, this.eventPaint, rectF, selected);
            // drawEventText reads the event's span scale through animProgress, so it is set just
            // before the call and reset to 0 after, leaving no offset for the next event.
            animProgress = event.spanScale;
            drawEventText(layouts, rectF, canvas, this.viewStartY + 4.0f, this.viewStartY + this.contentHeight - DayViewDimens.dayHeaderHeight - this.allDayHeight, false, event);
            helper.drawIconForEvent(event, canvas, hasOverflowEvents);
            animProgress = 0;
            index++;
        }

        this.eventPaint.setAlpha(paintAlpha);
        if (day == selectedDay && !isAllDay && isFocused() && selectedEventIndex != 0) {
            selectNearestEvent();
        }
    }

    public final void initPaints() {
        this.eventPaint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTextSize));
        this.eventPaint.setColor(DayViewColors.eventTextColor);
        this.eventPaint.setTextAlign(Paint.Align.LEFT);
        this.eventPaint.setAntiAlias(true);
        this.mBorderPaint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.locationTextSize));
        this.mBorderPaint.setColor(DayViewColors.locationTextColor);
        this.mBorderPaint.setTextAlign(Paint.Align.LEFT);
        this.mBorderPaint.setAntiAlias(true);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.dateTextSize));
        this.gridPaint.setTypeface(this.boldTypeface);
        // Only the last text size and typeface set on gridPaint are in effect when the hour label
        // width is measured.
        this.gridPaint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.weekdayTextSize));
        this.gridPaint.setTextSize(TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.hourTextSize));
        this.gridPaint.setTypeface(null);
        this.computeHourLabelWidth(this.gridPaint);
    }

    // The pager is looked up on first use; false means none was found.
    public boolean ensurePager() {
        if (pager == null) {
            findViewPager();
        }
        return pager != null;
    }

    // gridLines holds four floats per line (x1, y1, x2, y2): 25 horizontal lines need 100 floats,
    // and if the grid colours match, the numDays + 1 vertical lines follow, so a week needs 132.
    public final void drawGridLines(RectF rect, Canvas canvas, Paint paint, boolean isHorizontalLineVisible) {
        int idx = 0;
        Paint.Style savedStyle = paint.getStyle();
        float verticalLinePrimaryEnd = gridWidth - timeColumnWidth;
        float currentY = DayViewDimens.gridTopPadding;
        float cellHorizontalEdgesAccum = cellHeight + 1.0f;
        // Grid height covers 24 rows of cellHeight plus a 1 px line each, plus a final line.
        // Example: cellHeight 59 and no padding give 1441.
        float gridHeight = (1.0f + cellHeight) * (float) (0 + 24) + (float) 1 + DayViewDimens.gridTopPadding;

        for (int hour = 0; hour <= 24; ++hour) {
            if (!isRtl) {
                this.gridLines[idx++] = allDayAreaHeight;
            } else {
                this.gridLines[idx++] = gridWidth - allDayAreaHeight;
            }
            this.gridLines[idx++] = currentY;
            if (!isRtl) {
                this.gridLines[idx++] = verticalLinePrimaryEnd;
            } else {
                this.gridLines[idx++] = timeColumnWidth;
            }
            this.gridLines[idx++] = currentY;
            currentY += cellHorizontalEdgesAccum;
        }

        if (isHorizontalLineVisible) {
            drawDashedHourLines(canvas, paint, verticalLinePrimaryEnd, cellHorizontalEdgesAccum);
        }

        // With different colours the horizontal lines are drawn here and the index reset, so the
        // array is refilled with vertical lines only; with equal colours both sets stay in the
        // array and go into the paths together.
        if (DayViewColors.gridLineVerticalColor != DayViewColors.gridLineHorizontalColor) {
            canvas.drawLines(this.gridLines, 0, idx, paint);
            paint.setColor(DayViewColors.gridLineVerticalColor);
            idx = 0;
        }

        for (int i = 0; i < numDays + 1; i++) {
            float lineX = getColumnX(i);
            this.gridLines[idx++] = lineX;//绘制竖线
            this.gridLines[idx++] = 0.0f;
            this.gridLines[idx++] = lineX;
            this.gridLines[idx++] = gridHeight + DayViewDimens.gridBottomPadding;
        }

        dayWidth = getHourAlignmentLineX();
        paint.setColor(DayViewColors.gridLineHorizontalColor);
        paint.setStrokeWidth(DayViewDimens.gridLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(false);
        List<Path> paths = buildHourPaths(this.gridLines, isHorizontalLineVisible);

        for (int j = 0; j < paths.size(); j++) {
            // The first path is drawn only when horizontal lines are visible.
            if (isHorizontalLineVisible || j != 0) {
                canvas.drawPath(paths.get(j), paint);
            }
        }

        // Style is restored and anti-aliasing is switched back on rather than restored.
        paint.setPathEffect(null);
        paint.setStyle(savedStyle);
        paint.setAntiAlias(true);
    }

    public final void createBubblePopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (inflater != null) {
            anchorView = inflater.inflate(com.oplus.calendar.R.layout.bubble_event, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            anchorView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }

        popupWindow = new COUIPopupWindow(context);
        popupWindow.setContentView(anchorView);
        anchorView.setOnClickListener(this);
    }

    public final void updateAllDayHeight() {
        if (this.numDays == 1) {
            // The single-day view uses one fixed height for up to two all-day events and a compact
            // one for three or more.
            int size = this.allDayEvents == null ? 0 : this.allDayEvents.size();
            if (size == 0) {
                this.allDayHeight = 0.0F;
            } else if (size <= 2) {
                this.allDayHeight = this.helper.getTodoHeightInt();
            } else {
                this.allDayHeight = this.helper.getScaledWidthInt();//有三个以上的allday事件；缩小展示
            }
        } else if (this.allDayEvents != null && this.allDayEvents.size() != 0) {
            this.allDayHeight = this.helper.getTodoHeightInt();
            int maxColumns = CalEvent.maxColumnsFor(context, false, true);
            this.allDayEvents.forEach(event -> updateScrollForEvent(maxColumns, event));
        } else {
            this.allDayHeight = 0.0F;
        }

        this.gridTop = DayViewDimens.dayHeaderHeight;
        if (this.allDayHeight > 0.0F) {
            // The hour grid starts below the header, the all-day area and one grid line.
            this.gridTop += this.allDayHeight + DayViewDimens.gridLineWidth;
            // Example: anchorY 200 and padding 10 give a row height of 45. anchorY starts at -1,
            // which gives a negative height until it is set.
            allDayRowHeight = (anchorY - 2 * DayViewDimens.gridTopPadding) / 4.0F;
        }

    }
    //绘制网格虚线

    public final void drawDashedHourLines(Canvas canvas, Paint paint, float lineEnd, float rowStep) {
        // Half-hour dashes are skipped when cells are shorter than allDayRowHeight or have no
        // height.
        if (cellHeight < allDayRowHeight || cellHeight <= 0.0F) {
            return;
        }
        if (clipPath == null) {
            clipPath = new Path();
        }
        // The dash effect is created once, so later changes to dashLength do not reach it.
        if (this.dashEffect == null) {
            float dashLength = DayViewDimens.dashLength;
            float[] intervals = new float[]{dashLength, dashLength};
            this.dashEffect = new DashPathEffect(intervals, 0.0F);
        }

        paint.setStrokeWidth(DayViewDimens.gridLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(this.dashEffect);
        paint.setColor(DayViewColors.gridLineHorizontalColor);
        // Dashes run through the middle of each hour row, 24 in all.
        float currentY = DayViewDimens.gridTopPadding + cellHeight / 2.0F;

        for (int hour = 0; hour < 24; ++hour) {
            float currentX;
            if (!isRtl) {
                currentX = allDayAreaHeight;
            } else {
                currentX = gridWidth - allDayAreaHeight;
            }

            float endX;
            if (!isRtl) {
                endX = lineEnd;
            } else {
                endX = timeColumnWidth;
            }

            clipPath.reset();
            clipPath.moveTo(currentX, currentY);
            clipPath.lineTo(endX, currentY);
            canvas.drawPath(clipPath, paint);
            currentY += rowStep;
        }

        paint.setPathEffect(null);
    }

    public final void scaleForDensity(Resources resources) {
        // density is static and 0 means unset, so the static dimensions are scaled once per
        // process; they are multiplied in place, and a second pass would scale them twice.
        if (density == 0.0F) {
            density = resources.getDisplayMetrics().density;
            // At density 1 the values already match, so no scaling is done; the int fields are
            // truncated when scaled.
            if (density != 1.0F) {
                DayViewDimens.minEventHeight = (int) (DayViewDimens.minEventHeight * density);
                DayViewDimens.eventBottomMargin = (int) (DayViewDimens.eventBottomMargin * density);
                DayViewDimens.eventCornerRadius *= density;
                DayViewDimens.eventTextGap = (int) (DayViewDimens.eventTextGap * density);
                DayViewDimens.hourLabelOffset *= density;
                DayViewDimens.dateLabelOffset *= density;
                DayViewDimens.weekdayLabelOffset *= density;
                DayViewDimens.allDayLabelOffset *= density;
                DayViewDimens.eventTouchSlop = (int) (DayViewDimens.eventTouchSlop * density);
                DayViewDimens.eventIconSize = (int) (DayViewDimens.eventIconSize * density);
                DayViewDimens.eventIconMargin = (int) (DayViewDimens.eventIconMargin * density);
                DayViewDimens.minCellHeight = (int) (DayViewDimens.minCellHeight * density);
                DayViewDimens.maxCellHeight = (int) (DayViewDimens.maxCellHeight * density);
                DayViewDimens.defaultCellHeight *= density;
                DayViewDimens.currentTimeLineHeight = (int) (DayViewDimens.currentTimeLineHeight * density);
                DayViewDimens.currentTimeDotRadius = (int) (DayViewDimens.currentTimeDotRadius * density);
                DayViewDimens.allDayEventPadding *= density;
                DayViewDimens.eventHorizontalMargin *= density;
                DayViewDimens.eventVerticalMargin *= density;
                DayViewDimens.allDayEventGap = (int) (DayViewDimens.allDayEventGap * density);
                DayViewDimens.hourLabelPadding = (int) (DayViewDimens.hourLabelPadding * density);
                DayViewDimens.hourLabelTop = (int) (DayViewDimens.hourLabelTop * density);
                DayViewDimens.hourLabelBottom = (int) (DayViewDimens.hourLabelBottom * density);
                DayViewDimens.eventTextStartPadding = (int) (DayViewDimens.eventTextStartPadding * density);
                DayViewDimens.eventTextEndPadding = (int) (DayViewDimens.eventTextEndPadding * density);
            }
        }

    }

    public final void recalculate() {
        if (this.numDays == 7) {
            // The week view first moves the base date to the start of its day range.
            alignToDayStart(this.baseDate);
        }
        this.firstJulianDay = CalendarTime2.getJulianDay(
                baseDate.toMillis(false), baseDate.gmtoff);
        // The range is inclusive: a first day of 100 in a 7-day view gives a last day of 106.
        this.lastJulianDay = this.firstJulianDay + numDays - 1;
        Logger2.i("DayView" + getIdInfo(), "reCalculate() mFirstJulianDay = " + this.firstJulianDay
                + ", mBaseDate = " + this.baseDate);
    }

}
