package com.android.calendar.oppo.view.dayview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import com.android.calendar.CalEvent;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.utils.CalendarSettings;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import log.Logger2;
import app.calendar.util.CalendarTime2;
import app.util.TextSizeUtils;

/**
 * 日视图（Day View）控件
 * <p>
 * 负责日视图中事件、全天事件与选中区域的绘制，以及触摸、拖拽、滚动和缩放的处理。
 * </p>
 */
@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener,
        View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {

    /** 是否为从右到左布局 */
    public static boolean isRtl;
    /** 小时格的最小高度 */
    public static float minCellHeight = 32.0F;
    public int viewWidth;
    public int viewHeight;
    /** 全天区域高度 */
    public float allDayHeight;
    /** 每天最早事件所在的小时（索引 = day - firstJulianDay） */
    public int[] dayStartHours;
    public CalEvent previousEvent;
    public CalEvent nextEvent;
    /** 点击中的事件 */
    public CalEvent clickedEvent;
    /** 等待处理点击的事件 */
    public CalEvent pendingClickEvent;
    /** 时间网格上方的头部高度 */
    public float headerHeight;
    public long lastClickTime;
    /** 当前选中的 Julian Day */
    public int selectedDay;
    /** 选中的小时 */
    public int selectedHour;
    /** 首小时在视口中的偏移量 */
    public float firstHourOffset;
    /** 选中的分钟 */
    public int selectedMinute;
    /** 选中分钟对应的时间段 */
    public int selectedMinuteSlot;
    /** 是否选中全天区域 */
    public boolean isAllDay;
    /** 单格宽度 */
    public float cellWidth;
    public boolean singleDayStyle;
    public float allDayRowHeight;
    /** 拖拽中的纵向位置 */
    public float dragDeltaY2;
    public float quarterGridHeight;
    public DayViewPager pager;
    public FloatListenerHolder interactionListener;
    /** 网格绘制点数组 */
    public float[] gridLines;
    public boolean isScrolling;
    /** 拖拽时的选中框动画 */
    public AnimatorSet dragAnimator2;
    /** 已选中事件 */
    public CalEvent selectedEvent;
    public CalEvent selectedEvent2;
    public COUIPopupWindow popupWindow;
    /** 是否正在拖动选中框顶部 */
    public boolean draggingTop;
    /** 弹窗锚点视图 */
    public View anchorView;
    /** 是否正在拖动选中框底部 */
    public boolean draggingBottom;
    public float initialViewStartY;
    /** 竖向滚动位置 */
    public float viewStartY;
    public EventRectCalculator eventRectCalculator;
    /** 最大可滚动位置 */
    public float maxViewStartY;
    public float downX;
    public float downY;
    public Handler handler;
    public float lastX;
    public float lastY;
    public EventLoadListener actionListener;
    public float scaleStartSpan;
    public ObjectAnimator todayAlphaAnimator;
    public CalendarTime2 baseDate;
    public CalendarTime2 currentTime2;
    public GestureDetector gestureDetector;
    public OverScroller scroller;
    public float scaleStartViewY;
    public boolean isFlinging;
    /** 第一天的 Julian Day 编号 */
    public int firstJulianDay;
    /** 自动滚动方向（1=向上, 2=向下） */
    public int autoScrollDirection = 0;
    public int touchMode = 0;
    /** 时间网格可见区域高度 */
    public float gridAreaHeight = -1.0F;
    /** 小时格高度 */
    public float cellHeight = 0.0F;
    /** 下次布局时是否重置小时格高度 */
    public boolean resetCellHeight = false;
    public float previousCellHeight = 0.0F;
    public float gestureOffset = 0.0F;
    /** 全天区域最多显示的行数 */
    public float maxAllDayRows = 4.0F;
    /** 视口中可见的小时数 */
    public int visibleHours = 10;
    /** 视口中显示的首小时 */
    public int firstHour = 8;
    public boolean firstLayout = true;
    public final ArrayList<CalEvent> allEvents = new ArrayList<>();
    /** 选中状态（0=未选中） */
    public int selectedEventIndex = 0;
    public boolean layoutPending = false;
    public int scrollState = 0;
    public boolean allowClickHandling = true;
    public boolean longPressed = false;
    public boolean isScaling = false;
    public ArrayList<CalEvent> eventList = new ArrayList<>();
    /** 跨天的长事件列表 */
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    /** 按天分组的事件表 */
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public boolean isRepaintNeeded = false;
    /** 当前绘制的选中区域矩形 */
    public RectF dayRect = new RectF();
    /** 上次确定的选中区域矩形 */
    public RectF blankSelectionRect = new RectF();
    public final RectF dayHeaderRect = new RectF();
    public Paint eventPaint2 = new Paint();
    public float allDayTextSize = 0.0F;
    public float allDayTextX = 0.0F;
    public final ClearSelectionRunnable scrollTask = new ClearSelectionRunnable(null);
    public boolean eventsLoaded = false;
    public int maxAlpha = 255;
    /** 是否允许拖拽选中框 */
    public boolean isDragEnabled = false;
    /** 正在拖拽编辑的事件 */
    public CalEvent editingEvent = null;
    public CalEvent lastDragEvent = null;
    public CalEvent dropTargetEvent = null;
    public CalEvent firstEventCopy = null;
    public float dragStartDeltaY = 0.0F;
    /** 拖拽的纵向偏移量 */
    public float dragDeltaY = 0.0F;
    public boolean dragMoved = false;
    public boolean topEdgeDrag = false;
    public boolean bottomEdgeDrag = false;
    public boolean isLayoutDirty = false;
    public float dragDeltaX = 0.0F;
    public float dragDeltaX2 = 0.0F;
    public float dragDeltaXRaw = 0.0F;
    /** 用于把制表符/换行后的逗号合并为逗号 */
    public final Pattern eventSplitPattern = Pattern.compile("[\t\n],");
    public int pendingScrollHour = -1;
    public long pendingEventId = -1L;
    public int animationState = 0;
    public ValueAnimator fadeInAnimator = null;
    /** 绘制辅助 */
    public DayViewHelper helper = null;
    /** 下次布局时是否滚动到底部 */
    public volatile boolean forceScrollToEnd = false;
    /** 处理待点击的事件 */
    public final Runnable eventClickRunnable = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            // The pending event is opened first, then cleared so that a later run does not open it
            // again.
            DayView.openEvent(view, DayView.getPendingEvent(view));
            DayView.setPendingEvent(DayView.this, null);
        }
    };
    public float scrollProgress = 0.0F;
    /** 选中框缩放值 */
    public float expandScale = 0.0F;
    /** 选中框透明度 */
    public float expandAlpha = 0.0F;
    /** 拖拽动画插值进度 */
    public float dragScale = 1.0F;
    /** 拖拽时的透明度 */
    public float dragAlpha = 0.54F;
    /** 上下文引用 */
    public Context context;
    /** 显示的天数（1=单天, 7=周） */
    public int numDays;
    /** 弹窗所属事件的 id */
    public long popupEventId;

    /**
     * 事件加载回调
     */
    public interface EventLoadListener {
        /**
         * 请求加载指定日期范围内的事件。
         *
         * @param firstDayJulianDay 第一天的 Julian Day 编号
         * @param numDays 天数
         */
        void onLoadEvents(int firstDayJulianDay, int numDays);
    }

    public static void setScrollOffset(DayView view, float y) {
        view.viewStartY = y;
    }

    public static void setDraggedEvent(DayView view, CalEvent event) {
        view.lastDragEvent = event;
    }

    public static void setAllDayVisible(DayView view, boolean visible) {
        view.applyAllDayVisibility(visible);
    }

    public static void handleDown(DayView view, MotionEvent event) {
        view.onDownEvent(event);
    }

    public static void handleScroll(DayView view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.onScrollEvent(e1, e2, distanceX, distanceY);
    }

    public static void handleSingleTapUp(DayView view, MotionEvent event) {
        view.onSingleTapUpEvent(event);
    }

    private void setSelectedDay(float day) {
        selectedDay = (int) day;
    }

    private void setSelectedEvent(CalEvent event) {
        this.selectedEvent = event;
    }

    private void setSelectedHour(float hour) {
        selectedHour = (int) hour;
    }

    private void setSelectedMinute(float minute) {
        selectedMinute = (int) minute;
        selectedMinuteSlot = getMinuteSlot(minute);
    }

    /**
     * 为全天事件文字区域留出内边距；区域无效时折叠为空
     */
    private void setupAllDayTextRect(RectF rect) {
        if (rect == null) {
            return;
        }
        float bottom = rect.bottom;
        float top = rect.top;
        if (!(bottom <= top)) {
            float right = rect.right;
            float left = rect.left;
            if (!(right <= left)) {
                // Padding on each axis is applied only when the rect is larger than both paddings
                // together; otherwise that axis keeps its size.
                if (bottom - top > DayViewDimens.allDayTextPaddingTop + DayViewDimens.allDayTextPaddingBottom) {
                    rect.top = top + DayViewDimens.allDayTextPaddingTop;
                    rect.bottom = bottom - DayViewDimens.allDayTextPaddingBottom;
                }
                if (right - left > DayViewDimens.allDayTextPaddingLeft + DayViewDimens.allDayTextPaddingRight) {
                    rect.left = left + DayViewDimens.allDayTextPaddingLeft;
                    rect.right = right - DayViewDimens.allDayTextPaddingRight;
                }
                return;
            }
        }
        // An empty or inverted rect collapses to zero height and width at its top-left corner.
        rect.bottom = top;
        rect.right = rect.left;
    }

    private void setupHourTextPaint(Paint paint) {
        paint.setColor(DayViewColors.hourLabelColor);
        paint.setTextSize(TextSizeUtils.scaleByFontScale(context, DayViewDimens.hourTextSize));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextAlign(isRtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setAntiAlias(true);
    }

    /**
     * 为事件文字区域留出内边距；区域无效时折叠为空
     */
    private void setupTextRect(RectF rect) {
        float bottom = rect.bottom;
        float top = rect.top;
        if (!(bottom <= top)) {
            float right = rect.right;
            float left = rect.left;
            if (!(right <= left)) {
                // Same rule as the all-day variant: each axis is padded only when it is larger
                // than both paddings combined.
                if (bottom - top > DayViewDimens.eventTextPaddingTop + DayViewDimens.eventTextPaddingBottom) {
                    rect.top = top + DayViewDimens.eventTextPaddingTop;
                    rect.bottom = bottom - DayViewDimens.eventTextPaddingBottom;
                }
                if (right - left > DayViewDimens.eventTextPaddingLeft + DayViewDimens.eventTextPaddingRight) {
                    rect.left = left + DayViewDimens.eventTextPaddingLeft;
                    rect.right = right - DayViewDimens.eventTextPaddingRight;
                }
                return;
            }
        }
        rect.bottom = top;
        rect.right = rect.left;
    }

    public static void handleFling(DayView view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        view.onFlingEvent(e1, e2, velocityX, velocityY);
    }

    public static void handleLongPress(DayView view, MotionEvent event) {
        view.onLongPressEvent(event);
    }

    public static void runEventClickCleanup(DayView view) {
        view.cleanupEventClick();
    }

    public static void dispatchEventTapped(DayView view, CalEvent event) {
        view.onEventTapped(event);
    }

    public static boolean isSelectableTime(DayView view, long time) {
        return view.checkSelectableTime(time);
    }

    public static void callFinishDrag(DayView view) {
        view.finishDrag();
    }

    public static void callCancelDrag(DayView view) {
        view.cancelDrag();
    }

    /**
     * 从事件列表中筛选出长事件
     */
    public final void setAllDayEvents(List<CalEvent> events) {
        // The existing list is reused; a null input leaves it empty.
        ArrayList<CalEvent> current = allDayEvents;
        if (current == null) {
            allDayEvents = new ArrayList<>();
        } else {
            current.clear();
        }
        if (events != null) {
            for (CalEvent event : events) {
                if (event.isLongEvent()) {
                    allDayEvents.add(event);
                }
            }
        }
    }

    /**
     * 绘制选中区域（空白时间段的“新建”框）
     *
     * @param rect 选中区域矩形
     * @param canvas 绘制画布
     * @param paint 画笔
     * @param topLimit 可绘制区顶部限制
     * @param bottomLimit 可绘制区底部限制
     */
    public final void drawSelectedRect(RectF rect, Canvas canvas, Paint paint,
            float topLimit, float bottomLimit) {
        RectF drawRect = rect;
        boolean keepRect = false;
        // A selection is drawn only when the selection state is non-zero, it lies outside the
        // all-day area, and no event is being edited; otherwise the stored rects are cleared.
        if (selectedEventIndex != 0 && !isAllDay && editingEvent == null) {
            // 选中的小时超出范围时清除选中状态
            if (!isRepaintNeeded && selectedHour >= 24 && (!isDragEnabled || !draggingBottom)) {
                Logger2.w("DayView", "drawSelectedRect() mSelectionHour >= HOURS_IN_DAY");
                selectedEventIndex = 0;
                updateSelectionState();
                blankSelectionRect.setEmpty();
                dayRect = null;
                isRepaintNeeded = false;
                return;
            }

            isRepaintNeeded = true;
            int columnIndex = selectedDay - firstJulianDay;

            // Every hour row is cellHeight plus a 1 px grid line. With cellHeight 60, hour 9
            // starts at 9 * 61 = 549 px plus the dp4Gap top gap.
            rect.top = selectedHour * (cellHeight + 1.0F) + DayViewDimens.dp4Gap;
            rect.bottom = rect.top + cellHeight + 1.0F;

            // A stored selection rect takes precedence over the hour-derived top and bottom, so a
            // resized or moved selection keeps its size across redraws.
            if (!blankSelectionRect.isEmpty()) {
                rect.top = blankSelectionRect.top;
                rect.bottom = blankSelectionRect.bottom;
            }

            if (!isRtl) {
                rect.left = getColumnX(columnIndex) + 1.0F;
                rect.right = getColumnX(columnIndex + 1) + 1.0F;
            } else {
                rect.left = getColumnX(columnIndex + 1) + 1.0F;
                rect.right = getColumnX(columnIndex) + 1.0F;
            }

            // This is stored before the 1 px inset below, so it holds the full cell bounds.
            setSelectionRect(rect.left, rect.top, rect.right, rect.bottom);

            rect.top += 1.0F;
            rect.right -= 1.0F;

            paint.setColor(DayViewColors.selectionColor);
            // This is the minimum height the selection keeps while one edge is dragged: a quarter
            // of an hour row, e.g. 15 px for cellHeight 60.
            float edgeToler = cellHeight / 4.0F;

            if (isDragEnabled && editingEvent == null && !isLayoutDirty) {
                Logger2.d("DayView", "draw selected rect  getDraggingRect");
                AnimatorSet animator = dragAnimator2;
                if (animator != null && animator.isRunning()) {
                    // 动画进行中：从拖拽位置插值到上次确定的选中区域
                    float dragStartY = toScreenY(dragDeltaY2);
                    float dragEndY = cellHeight + dragStartY + 1.0F;
                    if (!blankSelectionRect.isEmpty()) {
                        dragEndY = blankSelectionRect.height() + dragStartY + 1.0F;
                    }

                    if (draggingTop) {
                        dragStartY = toScreenY(dragDeltaY2);
                        if (dayRect != null) {
                            dragEndY = dayRect.bottom;
                        }
                        float topLimit2 = dragEndY - edgeToler;
                        if (dragStartY > topLimit2) dragStartY = topLimit2;
                    } else if (draggingBottom) {
                        if (dayRect != null) {
                            dragStartY = dayRect.top;
                        }
                        dragEndY = toScreenY(dragDeltaY2);
                        float bottomLimit2 = edgeToler + dragStartY;
                        if (dragEndY < bottomLimit2) dragEndY = bottomLimit2;
                    }

                    float dragLeft, dragRight;
                    if (!isRtl) {
                        dragLeft = getColumnX(columnIndex) + 1.0F;
                        dragRight = getColumnX(columnIndex + 1) + 1.0F;
                    } else {
                        dragLeft = getColumnX(columnIndex + 1) + 1.0F;
                        dragRight = getColumnX(columnIndex) + 1.0F;
                    }

                    // This is a linear blend by dragScale: at 0 the rect sits at the drag position
                    // and at 1 it matches blankSelectionRect. For example, dragStartY 200 with a
                    // stored top of 300 and dragScale 0.25 gives a top of 225.
                    rect.left = dragLeft + (blankSelectionRect.left - dragLeft) * dragScale;
                    rect.top = dragStartY + (blankSelectionRect.top - dragStartY) * dragScale;
                    rect.right = dragRight + (blankSelectionRect.right - dragRight) * dragScale;
                    rect.bottom = dragEndY + (blankSelectionRect.bottom - dragEndY) * dragScale;

                    if (hasRectMoved(blankSelectionRect, dragLeft, dragStartY, dragRight, dragEndY)) {
                        if (!draggingTop && !draggingBottom) {
                            // With the default dragAlpha of 0.54 this gives alpha 137.
                            paint.setAlpha((int) (dragAlpha * 255.0F));
                        }
                    }
                } else if (draggingTop) {
                    // === 拖拽顶部 ===
                    if (dayRect != null) {
                        rect.top = dayRect.top;
                        rect.bottom = dayRect.bottom;
                    }
                    float newTop = rect.top + dragDeltaY;
                    if (newTop < topLimit) {
                        rect.top = topLimit;
                    } else if (newTop > bottomLimit) {
                        rect.top = bottomLimit;
                    } else {
                        rect.top = newTop;
                    }
                    // This check runs after the limit clamp, so the gap to the bottom wins even if
                    // the top then ends up above topLimit.
                    float edgeLimit = rect.bottom - edgeToler;
                    if (rect.top > edgeLimit) rect.top = edgeLimit;
                    keepRect = true;

                } else if (draggingBottom) {
                    // === 拖拽底部 ===
                    if (dayRect != null) {
                        rect.top = dayRect.top;
                        rect.bottom = dayRect.bottom;
                    }
                    float newBottom = rect.bottom + dragDeltaY;
                    if (newBottom < topLimit) {
                        rect.bottom = topLimit;
                    } else if (newBottom > bottomLimit) {
                        rect.bottom = bottomLimit;
                    } else {
                        rect.bottom = newBottom;
                    }

                    // Likewise, the bottom stays at least a quarter row below the top, overriding
                    // the bottomLimit clamp.
                    float edgeLimit2 = rect.top + edgeToler;
                    if (rect.bottom < edgeLimit2) rect.bottom = edgeLimit2;
                    keepRect = true;

                } else {
                    // === 整体移动 ===
                    if (!blankSelectionRect.isEmpty()) {
                        rect.set(blankSelectionRect);
                    }
                    drawRect = clampRectToBounds(rect, true);

                    // Movement under 5 px in both horizontal measures counts as no move. Once
                    // moved, the box is drawn at alpha 137, which is 0.54 * 255 rounded down and
                    // matches the default dragAlpha.
                    if (Math.abs(dragDeltaX2) < 5.0F && Math.abs(dragDeltaXRaw) < 5.0F) {
                        // 基本未移动
                        paint.setAlpha((int) (expandAlpha * 255.0F));
                    } else {
                        paint.setAlpha(137);
                    }
                    keepRect = true;
                }

            } else if (isLayoutDirty) {
                // When the layout is dirty, the last drawn rect is shown again at full opacity and
                // the horizontal drag is reset.
                if (dayRect != null) rect.set(dayRect);
                dragDeltaX2 = 0.0F;
                dragDeltaXRaw = 0.0F;
                paint.setAlpha(255);
                keepRect = true;
            }

            // 按缩放值向内收缩得到实际绘制区域
            float insetW = (1.0F - expandScale) * drawRect.width();
            float insetH = (1.0F - expandScale) * drawRect.height();
            dayRect = new RectF(drawRect.left + insetW, drawRect.top + insetH,
                    drawRect.right - insetW, drawRect.bottom - insetH);
            // Storing the drawn rect makes it the starting point for the next frame and for later
            // drags.
            if (keepRect) {
                blankSelectionRect.set(drawRect);
            }

            helper.applyShadowAndRun(paint, () -> drawRoundedBackground(canvas, paint));

            // 未贴到边界时绘制上下拖拽标记
            if (drawRect.top != topLimit) {
                helper.drawBadgeDefault(selectedEvent, dayRect, canvas, eventPaint2);
            }
            if (drawRect.bottom != bottomLimit) {
                helper.drawBottomBadge(selectedEvent, dayRect,
                        canvas, eventPaint2, DayViewColors.selectionColor, 255);
            }

            paint.setColor(DayViewColors.addIconColor);
            paint.setAlpha((int) (expandAlpha * 255.0F));
            if (numDays == 7) {
                // 周视图：在中心绘制“+”号
                paint.setStrokeWidth(DayViewDimens.plusStrokeWidth);

                float span = dayRect.right - dayRect.left;
                float centerX = dayRect.left + span / 2.0F;
                float centerY = dayRect.top + (dayRect.bottom - dayRect.top) / 2.0F;
                // The plus-sign arm length is the smaller of (min(cellHeight, span) - 2 *
                // plusInset) and plusMaxLength. The inset is the space left on each side after
                // centring that arm horizontally.
                float inset = (span - Math.min(Math.min(cellHeight, span) - DayViewDimens.plusInset * 2,
                        DayViewDimens.plusMaxLength)) / 2.0F;
                canvas.drawLine(dayRect.left + inset, centerY, dayRect.right - inset, centerY, paint);
                // This is half the horizontal arm, so the vertical stroke has the same length as
                // the horizontal one.
                float halfLength = (dayRect.right - dayRect.left - inset * 2.0F) / 2.0F;
                canvas.drawLine(centerX, centerY - halfLength, centerX, centerY + halfLength, paint);
            } else {
                // 日视图：在左上角绘制“+”号与文字
                paint.setStrokeWidth(DayViewDimens.addIconStrokeWidth);
                float margin = DayViewDimens.eventTextPaddingLeft + DayViewDimens.addIconMargin;
                float lineLen = DayViewDimens.addIconLength;
                // The same offset serves as the y of the horizontal stroke and the x of the
                // vertical stroke, so both strokes cross at margin + length / 2 from the rect's
                // top-left corner.
                float centerY = margin + lineLen / 2.0F;
                canvas.drawLine(dayRect.left + margin, dayRect.top + centerY,
                        dayRect.left + margin + lineLen, dayRect.top + centerY, paint);
                canvas.drawLine(dayRect.left + centerY, dayRect.top + margin,
                        dayRect.left + centerY, dayRect.top + margin + DayViewDimens.addIconLength, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(TextSizeUtils.scaleByFontScale(context, DayViewDimens.addTextSize));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(DayViewHelper.getLabelTypeface());
                float textX = dayRect.left + margin * 2.0F + DayViewDimens.addIconLength;
                float halfTextHeight = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2.0F;
                // Font ascent is negative, so subtracting it turns "text centre at the icon
                // centre" into a baseline position.
                float textY = dayRect.top + centerY - halfTextHeight - paint.getFontMetrics().ascent;
                canvas.drawText(DayViewLabels.newEventLabel, textX, textY, paint);
            }
        } else {
            // 无选中区域
            blankSelectionRect.setEmpty();
            dayRect = null;
            isRepaintNeeded = false;
        }
    }

    /**
     * 按时区初始化当前时间与基准日期
     */
    public final void initTimes(Context context, CalendarTime2 time) {
        currentTime2 = new CalendarTime2(CalendarSettings.getLocalTimeZoneId(context, clearClickTask));
        long now = System.currentTimeMillis();
        currentTime2.set(now);
        baseDate = new CalendarTime2(CalendarSettings.getLocalTimeZoneId(context, clearClickTask));
        long millis = time.toMillis(true);
        // A result of -1 falls back to the current time.
        long start = millis == -1L ? System.currentTimeMillis() : millis;
        baseDate.set(start);
        baseDate.recompute();
        baseDate.normalize(true);
        // There is one slot per displayed day, indexed by day - firstJulianDay.
        dayStartHours = new int[numDays];
    }

    /**
     * 计算全天事件在全天区域中的矩形
     */
    public final RectF getAllDayEventRect(CalEvent event) {
        int startDay = event.startDay;
        int dayIndex = startDay - firstJulianDay;
        float top = DayViewDimens.dp4Gap + 1;
        float left = getColumnX(dayIndex) + 1.0F;
        float width;
        // In RTL the next column lies to the left, so the width is measured from it towards left
        // instead.
        if (!isRtl) {
            dayIndex++;
            width = getColumnX(dayIndex) - left;
        } else {
            dayIndex++;
            width = left - getColumnX(dayIndex);
        }
        // The extra 1 px covers the grid line between columns.
        float fullWidth = width + 1.0F;
        return eventRectCalculator.getAllDayRect(eventsByDay, startDay, left, top, fullWidth, isRtl, event);
    }

    /**
     * 平移事件的位置
     */
    public final CalEvent offsetEvent(CalEvent event, float dx, float dy) {
        if (event == null) {
            return null;
        }
        event.left += dx;
        event.top += dy;
        event.right += dx;
        // The event is moved in place, and the same object is returned.
        event.bottom += dy;
        return event;
    }

    /**
     * 规整并截断文字，换行替换为空格
     */
    public final String truncateText(String text, int maxLen) {
        // A tab or newline directly before a comma is dropped first. The text is then cut to
        // maxLen, and any remaining newlines become spaces. For example, "a\n,b\nc" with maxLen 10
        // gives "a,b c". A maxLen of 0 or less yields an empty string.
        String truncated = eventSplitPattern.matcher(text).replaceAll(",");
        int len = truncated.length();
        if (maxLen <= 0) {
            truncated = "";
        } else if (len > maxLen) {
            truncated = truncated.substring(0, maxLen);
        }
        return truncated.replace('\n', ' ');
    }

    public boolean isEventsLoaded() {
        return eventsLoaded;
    }

    public void reloadEvents() {
        // Queued click work and the selected events are cleared before loading; without a listener
        // nothing is requested.
        clearClickTask.run();
        setSelectedEvent(null);
        selectedEvent2 = null;
        firstEventCopy = null;
        allEvents.clear();
        EventLoadListener listener = this.actionListener;
        if (listener != null) {
            listener.onLoadEvents(firstJulianDay, numDays);
        }
    }

    /**
     * 将选中的小时限制在有效范围内，并在需要时滚动使其可见
     */
    public final void adjustHourSelection() {
        // Negative hours clamp to 0. When the all-day area has height, the selection also moves
        // into it.
        if (selectedHour < 0) {
            setSelectedHour(0.0F);
            if (allDayHeight > 0.0F) {
                selectedEvent2 = null;
                isAllDay = true;
            }
        }
        if (selectedHour > 23) {
            setSelectedHour(23.0F);
        }
        int hour = selectedHour;
        int first = firstHour;
        // A selection within one row of the top edge either moves into the all-day area or scrolls
        // the view up one row.
        if (hour < first + 1) {
            int dayIndex = selectedDay - firstJulianDay;
            int[] startHours = dayStartHours;
            // The jump to the all-day row happens only when the index lies inside dayStartHours,
            // the all-day area has height, the day's earliest event starts after the selected
            // hour, and firstHour is between 1 and 7.
            if (dayIndex < startHours.length && dayIndex >= 0 && allDayHeight > 0.0F
                    && startHours[dayIndex] > hour && first > 0 && first < 8) {
                selectedEvent2 = null;
                isAllDay = true;
                setSelectedHour(first + 1);
                return;
            }
            if (first > 0) {
                firstHour = first - 1;
                viewStartY -= cellHeight + 1.0F;
                if (viewStartY < 0.0F) {
                    viewStartY = 0.0F;
                }
                return;
            }
        }
        int visible = visibleHours;
        // This keeps two rows of margin at the bottom: with visibleHours 10 and firstHour 8, hour
        // 16 or later scrolls down one row.
        if (hour > first + visible - 3) {
            // Row-by-row scrolling continues only while firstHour is below 24 - visibleHours, and
            // viewStartY never passes maxViewStartY.
            if (first < 24 - visible) {
                firstHour = first + 1;
                viewStartY += cellHeight + 1.0F;
                if (viewStartY > maxViewStartY) {
                    viewStartY = maxViewStartY;
                }
                return;
            }
            // At the last possible firstHour, any remaining offset is removed by snapping to the
            // bottom.
            if (first == 24 - visible && firstHourOffset > 0.0F) {
                viewStartY = maxViewStartY;
            }
        }
    }

    public final void cleanupEventClick() {
        Logger2.d("DayView", "eventClickCleanup");
        // Both queued click tasks are removed so that neither runs after cleanup.
        removeCallbacks(clickTask);
        removeCallbacks(eventClickRunnable);
        clickedEvent = null;
        pendingClickEvent = null;
    }

    public final boolean isSingleDayStyle() {
        return singleDayStyle && numDays == 1;
    }

    /**
     * 根据视图尺寸重新计算全天区域、小时格与滚动范围
     */
    public final void updateLayoutSize(int width, int height) {
        if (!isLayoutReady()) {
            return;
        }
        int gridHeight = (int) (height - pager.getContentOffsetY());
        // 全天区域最大高度在 2~4 行之间，且不超过可用高度的 1/6
        DayViewDimens.allDayMaxHeight = DayViewDimens.allDayRowUnit * 4;
        DayViewDimens.allDayMaxHeight = Math.min(DayViewDimens.allDayMaxHeight, gridHeight / 6);
        DayViewDimens.allDayMaxHeight = Math.max(DayViewDimens.allDayMaxHeight, DayViewDimens.allDayRowUnit * 2);
        maxAllDayRows = DayViewDimens.allDayMaxHeight / DayViewDimens.allDayRowUnit;
        for (int day = 0; day < numDays; day++) {
            // 25 is later than any hour, so until a day's earliest hour is set, every selected
            // hour counts as earlier than it.
            dayStartHours[day] = 25;
        }
        minCellHeight = (int) DayViewDimens.minHourHeight;
        int defaultCellHeight = getMeasuredHeight() / 10;
        // The minimum is applied first; a pending reset then replaces the value with a tenth of
        // the measured height.
        if (cellHeight < minCellHeight) {
            cellHeight = minCellHeight;
        }
        if (resetCellHeight) {
            cellHeight = defaultCellHeight;
            resetCellHeight = false;
        }
        computeHourLayout();
        float availableHeight = gridHeight - headerHeight;
        gridAreaHeight = availableHeight;
        quarterGridHeight = (availableHeight - DayViewDimens.dp4Gap * 2) / 4.0F;
        // This counts whole rows that fit. For example, 600 px at cellHeight 60 gives 600 / 61,
        // and the int cast keeps 9.
        visibleHours = (int) (availableHeight / (cellHeight + 1.0F));
        eventRectCalculator.setCellHeight(cellHeight);
        // The full grid is 24 rows plus the closing line plus the gaps. With cellHeight 60 that is
        // 24 * 61 + 1 = 1465 px; minus 600 visible it gives 865 plus the gaps. The result is never
        // negative, so a grid shorter than the view cannot scroll.
        maxViewStartY = Math.max((cellHeight + 1.0F) * 24.0F + 1.0F - gridAreaHeight
                + DayViewDimens.dp4Gap + DayViewDimens.gridBottomPadding, 0.0F);
        if (viewStartY > maxViewStartY || forceScrollToEnd) {
            if (maxViewStartY > 0.0F) {
                viewStartY = maxViewStartY;
                applyAllDayVisibility(true);
            }
        }
        if (firstLayout) {
            firstHourOffset = DayViewDimens.dp4Gap;
            firstLayout = false;
        }
        // This keeps the offset under one full row so that firstHour stays the hour shown at the
        // top; with cellHeight 60 the cap is 60.
        if (firstHourOffset >= cellHeight + 1.0F) {
            firstHourOffset = cellHeight + 1.0F - 1.0F;
        }
        // viewStartY is recomputed from firstHour and firstHourOffset, so the same hour stays at
        // the top after the cell height changes.
        viewStartY = firstHour * (cellHeight + 1.0F) - firstHourOffset + DayViewDimens.dp4Gap;
        float popupWidth = numDays * (cellWidth + 1.0F);
        CalEvent event = this.selectedEvent;
        // The popup is closed when it belongs to a different event than the selected one.
        if (event != null && popupEventId != event.id) {
            popupWindow.dismiss();
        }
        // The popup is 20 px narrower than all columns including their grid lines.
        popupWindow.setWidth((int) (popupWidth - 20.0F));
        // -2 即 WRAP_CONTENT
        popupWindow.setHeight(-2);
    }

    /**
     * 拖拽到可视区域上下边缘时开始自动滚动，否则停止
     */
    public final void checkAutoScroll(float y) {
        // Auto scroll runs only after at least 5 px of raw horizontal drag; below that, any
        // running scroll is stopped.
        if (Math.abs(dragDeltaXRaw) < 5.0F) {
            stopAutoScroll();
            return;
        }
        touchMode = 2;
        // editingEvent must be non-null whenever this method is reached.
        float bottom = toViewY(editingEvent.bottom);
        float top = toViewY(editingEvent.top);
        // Scrolling down requires a downward drag within 50 px of the content bottom, the dragged
        // edge also in that band, and viewStartY still below maxViewStartY.
        if (dragDeltaY >= 0.0F && y > getContentHeight() - 50.0F) {
            boolean topReached = topEdgeDrag && top >= getContentHeight() - 50.0F;
            boolean bottomReached = bottomEdgeDrag && bottom >= getContentHeight() - 50.0F;
            if (viewStartY < maxViewStartY && (topReached || bottomReached)) {
                autoScrollDirection = 2;
                startAutoScroll();
                dragDeltaY = 0.0F;
                dragStartDeltaY = 0.0F;
            } else {
                stopAutoScroll();
            }
        } else {
            if (dragDeltaY <= 0.0F) {
                float header = headerHeight;
                // Scrolling up requires an upward drag into the header, the dragged edge within 5
                // px below the header, and viewStartY above 0.
                if (y < header) {
                    boolean topReached = topEdgeDrag && top <= header + 5.0F;
                    boolean bottomReached = bottomEdgeDrag && bottom <= header + 5.0F;
                    if (viewStartY > 0.0F && (topReached || bottomReached)) {
                        autoScrollDirection = 1;
                        startAutoScroll();
                        dragDeltaY = 0.0F;
                        dragStartDeltaY = 0.0F;
                        return;
                    }
                    stopAutoScroll();
                    return;
                }
            }
            stopAutoScroll();
        }
    }

    /**
     * 事件是否持续至少一整天
     */
    public final boolean isMultiDayEvent(CalEvent event) {
        if (event == null) {
            return false;
        }
        // 86,400,000 ms is 24 hours, and an event of exactly 24 hours counts. The duration is
        // measured in raw milliseconds, not calendar days.
        return event.endMillis - event.startMillis >= 86400000L;
    }

    public final void clearSelection() {
        isAllDay = false;
        selectedEventIndex = 0;
        updateSelectionState();
    }
}
