package com.android.calendar.oppo.view.dayview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.GestureDetector;
import androidx.core.view.ViewCompat;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.accessibility.DayViewAccessibilityHelper;
import app.gesture.SizeChangeWrapper;
import app.statistics.EventReporter;
import app.calendar.util.CalendarTime2;

import com.android.calendar.CalEvent;
import com.android.calendar.DeleteEventHelper;
import com.android.calendar.alerts.BrivaVikDaoUtil;
import com.android.calendar.oppo.utils.EventHelper;
import com.android.calendar.oppo.view.EventMovedToast;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.holiday.HolidayHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog;
import com.garberex.appcompat.poplist.COUIPopupWindow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import log.Logger2;
import android.graphics.Canvas;
import android.view.MotionEvent;
import app.util.TextSizeUtils;
import android.widget.PopupWindow;
import com.coloros.calendar.utils.CalendarUtils;
import java.util.Objects;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.ViewParent;
import com.coloros.calendar.app.home.month.EventUtils;
import com.coloros.calendar.utils.CommonUtils;
import java.util.Collections;
import android.view.animation.AccelerateDecelerateInterpolator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import android.text.Layout;
import android.view.animation.DecelerateInterpolator;
import com.android.calendar.AnimatorListenerStub;
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtils;
import java.util.Iterator;
import android.app.Dialog;
import com.coloros.calendar.utils.TimeTextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.res.Configuration;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import com.coloros.calendar.utils.CalendarNavigation;
import com.garberex.appcompat.animation.COUIEaseInterpolator;
import android.graphics.Color;
import androidx.annotation.Keep;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    // Static, so every DayView instance in the process shares one layout direction.
    public static boolean isRtl;
    /**
     * The column order is relied on by index in getEditAccessLevel.
     */
    public static final String[] CALENDAR_PROJECTION = {"_id", "calendar_access_level", "ownerAccount"};
    public static float density = 0.0F;
    public static float DAY_HEADER_HEIGHT = 32.0F;
    public volatile float gestureScale;
    public int viewStartX;
    public int lastJulianDay;
    /** 小时格的最小高度 */
    public static float minCellHeight = 32.0F;
    /** 每天最早事件所在的小时（索引 = day - firstJulianDay） */
    public int[] dayStartHours;
    public CalEvent highlightEvent;
    public CalEvent clickedEventCopy;
    /** 点击中的事件 */
    public CalEvent clickedEvent;
    public float hourLabelWidth;
    /** 等待处理点击的事件 */
    public CalEvent pendingClickEvent;
    public float hourLabelHeight;
    public int dragDayIndex;
    public long lastClickTime;
    /** 当前选中的 Julian Day */
    public int selectedDay;
    /** 选中的小时 */
    public int selectedHour;
    public float dayHeaderHeight;
    public int allDayEventCount;
    public int maxAllDayEvents;
    public String[] dayNames;
    public boolean allDayExpanded;
    public boolean is24HourFormat;
    public float allDayRowHeight;
    public volatile float allDayAreaHeight;
    public boolean scrolling = false;
    /** 竖向滚动位置 */
    public float viewStartY;
    /** 最大可滚动位置 */
    public float maxViewStartY;
    /** 时间网格可见区域高度 */
    public float gridAreaHeight = -1.0F;
    public float dayWidth;
    public float dragStartX;
    public float hoursTextHeight;
    public float dragStartY = 0.0F;
    public float timeColumnWidth;
    public float dragOffsetY = 0.0f;
    /** 时间网格上方的头部高度 */
    public float headerHeight;
    public DayViewPager pager;
    public FloatListenerHolder floatListenerHolder;
    public boolean handleActionUp = true;
    /** 网格绘制点数组 */
    public float[] gridLines;
    public int viewWidth;
    public boolean onFlingCalled;
    public Path clipPath;
    public AnimatorSet animatorSet;
    /** 已选中事件 */
    public CalEvent selectedEvent;
    public long eventBeginTime;
    public CalEvent prevSelectedEvent;
    public COUIPopupWindow popupWindow;
    public long eventEndTime;
    public boolean startingScroll;
    public View popupView;
    public boolean scrollingVertically;
    public DeleteEventHelper deleteEventHelper;
    public boolean eventChanged;
    public float initialScrollX;
    public float initialScrollY = -1.0F;
    public ScaleGestureDetector scaleDetector;
    public DayEventPositioner eventPositioner;
    public CalendarTime2 calendarTime;
    public float lastTouchY = -1.0F;
    public float contentHeight;
    public boolean remeasure;
    public float lastTouchX;
    public ScaleListener scaleListener;
    public float startingSpanY;
    public int repeatEditOption;
    public float cellHeightBeforeScaling;
    public Handler handler;
    public ArrayList<Integer> repeatOptionValues;
    public float gestureCenterHour;
    public AlertDialog repeatDialog;
    public float dragSpeed;
    public float scaleFocusY;
    public DayViewListener listener;
    public ActionCallback actionCallback;
    public EventLoadListener eventLoadListener;
    public float scrollStartY;
    public ObjectAnimator alphaObjectAnimator;
    public CalendarTime2 baseDate;
    public TimeZone timeZone;
    public CalendarTime2 currentTime;
    public FinishListener finishListener;
    public GestureDetector gestureDetector;
    public DayViewAccessibilityHelper accessibilityHelper;
    public OverScroller scroller;

    public float flingVelocity = 0.0F;
    public boolean scrollPending;
    /** 第一天的 Julian Day 编号 */
    public int firstJulianDay;
    // 1: undecided, 0x20: vertical scroll, 64: horizontal scroll
    public int touchMode = 0;
    public int selectionMode = 0;
    public float anchorY = -1.0F;
    /** 小时格高度 */
    public float cellHeight = 0.0F;
    public boolean dirty = false;
    public float scrollOffsetX = 0.0F;
    public float scrollOffsetY = 0.0F;
    public float gestureOffset = 0.0F;
    public boolean isScaling = false;
    public boolean scrollEnabled = true;
    public float hourGap = 4.0F;
    public int eventPadding = 10;
    public int eventMargin = 8;
    public boolean drawTimeLine = true;
    public boolean isDragging = false;
    public float lastScale = -1.0F;
    public ArrayList<CalEvent> events = new ArrayList<>();
    public final RectF eventRect = new RectF();
    public CalEvent dragStartEvent = null;
    public CalEvent dragEndEvent = null;
    public final MenuItemClickListener menuItemClickListener = new MenuItemClickListener();
    public int scrollState = 0;
    public int previousDirection = 0;
    public boolean animating = false;
    public int currentDay = 0;
    public boolean canScroll = true;
    public boolean dragEnabled = false;
    public boolean eventsLoaded = false;
    /** 跨天的长事件列表 */
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public ArrayList<CalEvent> timedEvents = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayLayouts = null;
    /** 按天分组的事件表 */
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public HashMap<Long, List<CalEvent>> allDayEventsByDay = new HashMap<>();
    public boolean allDayCollapsed = false;
    public final RectF allDayRect = new RectF();
    public RectF selectedRect = new RectF();
    /** 上次确定的选中区域矩形 */
    public RectF blankSelectionRect = new RectF();
    public RectF dragRect = new RectF();
    public final RectF headerRect = new RectF();
    public final RectF timeLineRect = new RectF();
    public final RectF selectionRect = new RectF();
    public final RectF clipRect = new RectF();
    public final Paint paint = new Paint();
    public final Paint eventTextPaint = new Paint();
    public final Paint selectionPaint = new Paint();
    public Paint dashPaint = new Paint();
    public DashPathEffect dashPathEffect = null;
    public float popupOffsetX = 0.0F;
    public float popupOffsetY = 0.0F;
    public final ClickRunnable dismissPopupTask = new ClickRunnable();
    public boolean showHeader = true;
    public boolean showTimeColumn = true;
    public boolean longPressed = false;
    public boolean isMoving = false;
    public boolean updatesStopped = true;
    /**
     * Alpha values on the 0–255 scale: 128 is about half opacity, 255 fully opaque.
     */
    public int alphaBase = 128;
    public final FlingScrollRunnable flingScrollTask = new FlingScrollRunnable();
    public final CurrentTimeUpdater currentTimeUpdater = new CurrentTimeUpdater();
    public final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public int eventAlpha = 255;
    public boolean touchHandled = false;
    public boolean longClickActive = false;
    public CalEvent longClickEvent = null;
    public CalEvent dragEventCopy = null;
    public CalEvent draggedEvent = null;
    public CalEvent lastDragEvent = null;
    public float dragTop = 0.0F;
    public float dragBottom = 0.0F;
    public float dragLeft = 0.0F;
    public float dragRight = 0.0F;
    public boolean eventDragged = false;
    public boolean draggingTop = false;
    public boolean draggingBottom = false;
    public boolean draggingAllDay = false;
    public boolean dragMoved = false;
    public boolean dragCancelled = false;
    /**
     * -1 until a drag records a time index. It is passed as-is to saveRepeatEvent.
     */
    public int dragTimeIndex = -1;
    public boolean autoScrolling = false;
    public boolean repeatDialogShowing = false;
    public float autoScrollStartY = 0.0F;
    public float autoScrollDelta = 0.0F;
    public float touchDownX = 0.0F;
    public float touchDownY = 0.0F;
    /**
     * Matches a tab or newline followed by a comma.
     */
    public final Pattern separatorPattern = Pattern.compile("[\t\n],");
    public boolean accessibilityEnabled = false;
    public final PointF touchPoint = new PointF(0.0F, 0.0F);
    public final RectF touchRect = new RectF();
    public int pendingDay = -1;
    public long selectedEventId = -1L;
    public int currentHourOffset = 0;
    public ValueAnimator fadeInAnimator = null;
    public ValueAnimator fadeOutAnimator = null;
    public int pendingScrollX = 0;
    /** 绘制辅助 */
    public DayViewHelper helper = null;
    public volatile float animProgress = 0.0F;
    public volatile boolean animationRunning = false;
    public SizeChangeWrapper sizeChangeWrapper = null;

    public final Runnable timeZoneUpdater = new Runnable() {
        @Override
        public void run() {
            String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(DayView.this.context, this);
            // The base date is normalized again after its zone changes so that its fields agree
            // with the new zone.
            getBaseDate(DayView.this).setTimezone(localTimeZoneId);
            getBaseDate(DayView.this).normalize(true);
            getCurrentTime(DayView.this).setTimezone(localTimeZoneId);
            setTimeZone(DayView.this, TimeZone.getTimeZone(localTimeZoneId));
            // invalidate may only be called on the main thread, so other threads go through
            // postInvalidate.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                DayView.this.invalidate();
            } else {
                DayView.this.postInvalidate();
            }
        }
    };

    public final Runnable clearClickTask = new Runnable() {
        @Override
        public void run() {
            DayView dayView = DayView.this;
            // Promotes the pending click to the clicked event and clears the pending slot, so a
            // pending event is consumed once.
            DayView.setClickedEvent(dayView, getPendingClickEvent(dayView));
            setPendingClickEvent(DayView.this, null);
        }
    };

    public final Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("DayView", "mClearClick mClickedEvent = " + DayView.getClickedEvent(DayView.this));
            // The holiday and note branches return early and leave clickedEvent set. Only the edit
            // path reaches the reset at the end.
            if (DayView.getClickedEvent(DayView.this) != null) {
                if (DayView.getClickedEvent(DayView.this).specialFlag) {
                    HolidayHelper.showHolidayDetail(DayView.this.context, DayView.getClickedEvent(DayView.this));
                    return;
                }
                if ("note_todo".equals(DayView.getClickedEvent(DayView.this).accountType)) {
                    Intent intent = new Intent();
                    intent.setAction("com.oplus.notes.action.edit_todo");
                    // For note items the description field carries the note's local id.
                    intent.putExtra("local_id", DayView.getClickedEvent(DayView.this).description);
                    intent.setPackage("com.coloros.note");
                    DayView.this.getContext().startActivity(intent);
                    return;
                } else {
                    if (DayView.getClickedEvent(DayView.this).flagged) {
                        // Report codes depend on whether this is the seven-day view.
                        DataReport.reportEnterTaskDetail(DayView.this.numDays == 7 ? "2" : "0");
                    } else {
                        DataReport.reportEnterAgendaDetail(DayView.this.numDays == 7 ? "1" : "7");
                    }
                    DayView dayView = DayView.this;
                    dayView.editingEvent = DayView.getClickedEvent(dayView);
                    try {
                        DayView dayView2 = DayView.this;
                        // If cloning fails, clickedEventCopy keeps its previous value while
                        // editingEvent is already set.
                        DayView.setClickedEventCopy(dayView2, (CalEvent) DayView.getClickedEvent(dayView2).clone());
                    } catch (CloneNotSupportedException unused) {
                        Logger2.debug("DayView", "doSingleTapUp, mClickedEvent clone exception");
                    }
                    DayView.this.invalidate();
                    // The listener opens the event's (or todo's) details once this frame is drawn.
                    DayView.setPendingClickEvent(dayView, DayView.getClickedEvent(dayView));
                    DayView.this.post(DayView.this.eventClickRunnable);
                }
            }
            DayView.setClickedEvent(DayView.this, null);
        }
    };

    /** Handles the choice made in the dialog for saving a dragged repeating event. */
    public final DialogInterface.OnClickListener repeatChoiceListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            setRepeatDialogShowing(DayView.this, false);
            // An index outside the option list leaves repeatEditOption unchanged from its last
            // value.
            if (DayView.getRepeatOptionValues(DayView.this).size() > which) {
                DayView dayView = DayView.this;
                setRepeatEditOption(dayView, (Integer) DayView.getRepeatOptionValues(dayView).get(which));
            }
            Logger2.debug("DayView", "onClick mEventBeginTime = " + getEventBeginTime(DayView.this) + " mEventEndTime = " + getEventEndTime(DayView.this));
            // The times from the drag are copied onto longClickEvent before saving, so the save
            // uses the new position.
            if (DayView.getDraggedEvent(DayView.this) != null) {
                DayView dayView = DayView.this;
                CalEvent calEvent = dayView.longClickEvent;
                calEvent.startMillis = DayView.getDraggedEvent(dayView).startMillis;
                DayView dayView2 = DayView.this;
                CalEvent calEvent2 = dayView2.longClickEvent;
                calEvent2.endMillis = DayView.getDraggedEvent(dayView2).endMillis;
            }
            DayView dayView3 = DayView.this;
            CalEvent calEvent3 = dayView3.longClickEvent;
            // When longClickEvent is null, nothing is saved and the dialog's choice is dropped.
            if (calEvent3 == null) {
                Logger2.debug("DayView", "mLongClickEvent is null!");
            } else {
                EventHelper.saveRepeatEvent(dayView3.context, calEvent3, getEventBeginTime(dayView3), getEventEndTime(DayView.this), DayView.getDragTimeIndex(DayView.this), getRepeatEditOption(DayView.this), new EventHelper.OnSaveListener() {
                    @Override
                    public void success() {
                        DayView dayView = DayView.this;
                        // The field is read afresh in the callback. If it has been cleared by
                        // then, drag state is not reset.
                        if (dayView.longClickEvent == null) {
                            return;
                        }
                        DayView.setEventDragged(dayView, false);
                        DayView dayView2 = DayView.this;
                        CalEvent event = dayView2.longClickEvent;
                        BrivaVikDaoUtil.onEventChanged(dayView2.context, event.eventId, event.isRepeating, DayView.getEventBeginTime(dayView2), DayView.getRepeatEditOption(DayView.this) + 1);
                        DayView.setEventChanged(DayView.this, true);
                        String string = String.valueOf(2001406);
                        String string2 = String.valueOf(200140604);
                        EventReporter.recordEvent(DayView.this.context, string, string2, null, true);
                        DataReport.reportWeekLongClickEdit(OPlusCalendarApplication.getApplicationInstance(), "0");
                        // The drag is reset only after the change has been recorded and reported.
                        DayView.this.resetDragState();
                    }
                });
            }
        }
    };

    public final AnimationEndListener animationEndListener = new AnimationEndListener();

    public final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animator) {
            // Cancelling only clears the flag here. The animator framework also delivers
            // onAnimationEnd after a cancel, so the selected hour is still clamped.
            setAnimating(DayView.this, false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            setAnimating(DayView.this, false);
            // Once the scroll to the base time ends, the selected hour is brought back into the hours shown.
            DayView.this.clampSelectedHour2();
            DayView.this.invalidate();
        }

        @Override
        public void onAnimationStart(Animator animator) {
            setAnimating(DayView.this, true);
        }
    };

    public Runnable dragScrollRunnable = null;

    public ValueAnimator dragAnimator = null;

    public float animationFraction = 0.0F;

    public final SparseArray<RectF> eventRects = new SparseArray<>();

    public final SparseArray<RectF> allDayEventRects = new SparseArray<>();

    public ValueAnimator dayAnimator = null;

    public float animatedViewStart = 0.0F;

    public ValueAnimator alphaAnimator = null;

    public float animatedAlpha = 0.0F;

    public AnimatorSet expandAnimator = null;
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
    public final Resources resources;
    public long lastUpdateTime;

    public DayView(Context context, int numDays, CalendarTime2 baseDate) {
        super(context);
        this.context = context;
        this.numDays = numDays;
        initAccessibility();
        resources = context.getResources();
        // isRtl is static, so the most recently constructed view sets it for every instance. It
        // must be read before DayViewHelper is built.
        isRtl = resources.getBoolean(com.oplus.calendar.R.bool.calendar_rtl);
        helper = new DayViewHelper(numDays == 7, isRtl);
        loadColors(context);
        // dirty is set before init so that the first draw rebuilds its layout.
        dirty = true;
        initResources(resources);
        setupView(context);
        setForceDarkAllowed(false);
        // -1 marks that no update has happened yet.
        lastUpdateTime = -1L;
        initTimes(context, baseDate);
    }

    public static CalendarTime2 getBaseDate(DayView dayView) {
        return dayView.baseDate;
    }

    public static boolean isScrollPending(DayView dayView) {
        return dayView.scrollPending;
    }

    public static CalEvent getClickedEvent(DayView dayView) {
        return dayView.clickedEvent;
    }

    public static CalendarTime2 getCurrentTime(DayView dayView) {
        return dayView.currentTime2;
    }

    /** Steps the time back day by day until it falls on the configured first day of the week. */
    public static void alignToWeekStart(CalendarTime2 time) {
        // The returned value must be one that weekDay can take. The loop then steps back at most
        // six days, with normalize carrying the day across month and year boundaries.
        int serverVersion = SubscriptionServerState.getServerVersion();
        while (time.weekDay != serverVersion) {
            time.monthDay--;
            time.normalize(true);
        }
    }

    public static long getEventBeginTime(DayView mView) {
        return mView.eventBeginTime;
    }

    public static long getEventEndTime(DayView mView) {
        return mView.eventEndTime;
    }

    public static Handler getViewHandler(DayView mView) {
        return mView.handler;
    }

    public static boolean isEventDragged(DayView mView) {
        return mView.eventDragged;
    }

    public static boolean isLongClickActive(DayView mView) {
        return mView.longClickActive;
    }

    public static float getLastTouchY(DayView mView) {
        return mView.lastTouchY;
    }

    public static int getRepeatEditOption(DayView mView) {
        return mView.repeatEditOption;
    }

    public static COUIPopupWindow getPopupWindow(DayView mView) {
        return mView.popupWindow;
    }

    public static CalEvent getPendingClickEvent(DayView mView) {
        return mView.pendingClickEvent;
    }

    public static float getDragSpeed(DayView mView) {
        return mView.dragSpeed;
    }

    public static OverScroller getScroller(DayView mView) {
        return mView.scroller;
    }

    public static boolean isAnimating(DayView mView) {
        return mView.animating;
    }

    public static CalEvent getDraggedEvent(DayView dayView) {
        return dayView.draggedEvent;
    }

    public static RectF getSelectionRect(DayView dayView) {
        return dayView.selectionRect;
    }

    public static boolean isDragEnabled(DayView dayView) {
        return dayView.dragEnabled;
    }

    public static int getDragTimeIndex(DayView dayView) {
        return dayView.dragTimeIndex;
    }

    public static CurrentTimeUpdater getCurrentTimeUpdater(DayView mView) {
        return mView.currentTimeUpdater;
    }

    public static float getInitialScrollY(DayView dayView) {
        return dayView.initialScrollY;
    }

    public static ArrayList getRepeatOptionValues(DayView dayView) {
        return dayView.repeatOptionValues;
    }

    public static void setAnimatedViewStart(DayView mView, float start) {
        mView.animatedViewStart = start;
    }

    public static void setCurrentDay(DayView mView, int num) {
        mView.currentDay = num;
    }

    /**
     * Returns 0 when the event's calendar cannot be edited, 2 when the event itself may be
     * modified (guests may modify it or the calendar owner is the organizer), else 1.
     */
    @SuppressLint({"MissingPermission"})
    public static int getEditAccessLevel(Context context, CalEvent event) {
        int accessLevel = 0;
        String organizer = null;
        ContentResolver resolver = context.getContentResolver();
        Uri eventUri = CalendarContractOPlus.Events.getContentUri(event.isLocalCalendar);
        // Returns 0 when the event row cannot be read: a null cursor or no rows.
        Cursor cursor = resolver.query(ContentUris.withAppendedId(eventUri, event.eventId), new String[]{"calendar_id"}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }
        cursor.moveToFirst();
        long calendarId = cursor.getLong(0);
        cursor.close();
        // A null Locale applies no localization, so the id is always written with ASCII digits in
        // the selection.
        String selection = String.format((Locale) null, "_id=%d", Long.valueOf(calendarId));
        boolean isMergeVerison = DataBaseMergeUtil.isCalendarProviderMergeVerison(context);
        // The CALENDAR_PROJECTION order fixes the column indexes read below: 1 is the access level
        // and 2 is the owner account.
        Cursor calCursor = resolver.query(CalendarContractOPlus.Calendars.getContentUri(!isMergeVerison), CALENDAR_PROJECTION, selection, null, null);
        // If the calendar query returns null, accessLevel stays 0 and the method returns 0.
        if (calCursor != null) {
            calCursor.moveToFirst();
            accessLevel = calCursor.getInt(1);
            organizer = calCursor.getString(2);
            calCursor.close();
        }
        // 500 is the contributor level in CalendarContract's access levels. Anything lower cannot
        // edit events.
        if (accessLevel < 500) {
            return 0;
        }
        if (event.guestsCanModify) {
            return 2;
        }
        // The owner account is compared to the organizer case-insensitively. An empty owner never
        // counts as the organizer.
        if (TextUtils.isEmpty(organizer) || !organizer.equalsIgnoreCase(event.organizer)) {
            return 1;
        }
        return 2;
    }

    public static void setScrollPending(DayView mView, boolean val) {
        mView.scrollPending = val;
    }

    public static void setLastDragEvent(DayView mView, CalEvent event) {
        mView.lastDragEvent = event;
    }

    public static void setClickedEvent(DayView mView, CalEvent event) {
        mView.clickedEvent = event;
    }

    public static void setClickedEventCopy(DayView mView, CalEvent event) {
        mView.clickedEventCopy = event;
    }

    public static void setRepeatDialogShowing(DayView dayView, boolean val) {
        dayView.repeatDialogShowing = val;
    }

    public static void setTouchHandled(DayView mView, boolean val) {
        mView.touchHandled = val;
    }

    public static void setEventDragged(DayView mView, boolean val) {
        mView.eventDragged = val;
    }

    public static int compareEventStart(CalEvent calEvent, CalEvent calEvent2) {
        // Orders events by start time, earliest first, and returns -1, 0 or 1.
        return Long.compare(calEvent.getStartMillis() - calEvent2.getStartMillis(), 0L);
    }

    public static void setEventChanged(DayView mView, boolean val) {
        mView.eventChanged = val;
    }

    public static boolean getCalendarRtl() {
        return isRtl;
    }

    private float getContentHeight() {
        // The pager's vertical content offset is taken off the stored height.
        return contentHeight - pager.getContentOffsetY();
    }

    private RectF getCurrentSelectionPosition() {
        RectF rectF = new RectF();
        // Rows are cellHeight + 1 pixels apart. Example: hour 9 with cellHeight 59 puts the top at
        // 540. Unlike getSelectionRectBlank, no zero-clock top margin is added here.
        rectF.top = selectedHour * (cellHeight + 1.0f);
        rectF.bottom = rectF.top + cellHeight + 1.0f;
        int columnIndex = selectedDay - firstJulianDay;
        // The +1 keeps the rectangle clear of the column's left grid line.
        rectF.left = getColumnX(columnIndex) + 1.0f;
        rectF.right = getColumnX(columnIndex + 1);
        return rectF;
    }

    private float getHourAlignmentLineX() {
        // gridLines holds each line as four floats (x0, y0, x1, y1). The last numDays + 1 lines
        // are read here, and this returns the x0 of the first of them. Example: with 7 days that
        // is 32 floats from the end.
        int count = (numDays + 1) * 4;
        return gridLines[gridLines.length - count];
    }

    private String getIdInfo() {
        // Combines the day count and the view tag, separated by two underscores.
        return numDays + "__" + getTag();
    }

    private Pair<Long, Long> getSelectedTimeInMillisToRect() {
        // With no selected rectangle, the pair holds the drag time and -1 as the end, so callers
        // must treat -1 as "no end time".
        if (selectedRect == null) {
            return new Pair<>(getSelectedDragTimeInMillis(), -1L);
        }
        // Offsets are measured from the zero-o'clock line, so the top margin above it is removed
        // before converting pixels to hours.
        float top = selectedRect.top - DayViewDimens.zeroClockMarginTop;
        float selectedHour = top / (cellHeight + 1.0f);
        float top2 = selectedRect.top - DayViewDimens.zeroClockMarginTop;
        // Each hour row is cellHeight plus a 1-pixel separator, so the remainder within the row is
        // divided into four quarter-hour slices. Example: cellHeight 99 gives a 100-pixel row; an
        // offset of 250 is hour 2 with 50 left over, and 50 / 25 * 15 = 30 minutes, which is then
        // passed to roundToFifteenMinutes.
        int topRealMinute = roundToFifteenMinutes(Math.round((top2 % (cellHeight + 1.0f)) / ((cellHeight + 1.0f) / 4.0f) * 15.0f));
        CalendarTime2 calendarTime = new CalendarTime2(baseDate);
        calendarTime.setJulianDay(this.selectedDay);
        calendarTime.hour = (int) selectedHour;
        calendarTime.minute = topRealMinute;
        long topMillis = calendarTime.normalize(true);
        // The end is derived the same way as the start, from the bottom edge. A rectangle ending
        // on the last row's lower edge yields hour 24, which is left for normalize to resolve.
        float bottom = selectedRect.bottom - DayViewDimens.zeroClockMarginTop;
        float bottomHour = bottom / (cellHeight + 1.0f);
        float bottom2 = selectedRect.bottom - DayViewDimens.zeroClockMarginTop;
        int bottomRealMinute = Math.round((bottom2 % (cellHeight + 1.0f)) / ((cellHeight + 1.0f) / 4.0f) * 15.0f);
        int mSelectedMinute = roundToFifteenMinutes(bottomRealMinute);
        CalendarTime2 calendarTime2 = new CalendarTime2(baseDate);
        calendarTime2.setJulianDay(this.selectedDay);
        calendarTime2.hour = (int) bottomHour;
        calendarTime2.minute = mSelectedMinute;
        long bottomMillis = calendarTime2.normalize(true);
        Logger2.debug("DayView", "getSelectedTimeInMillisToRect  mSelectedRect: " + selectedRect + "  " + (cellHeight + 1.0f) + "  " + DayViewDimens.zeroClockMarginTop + "  topHour: " + (top / (cellHeight + 1.0f)) + "  topRealMinute: " + topRealMinute + "  bottomHour: " + bottomHour + "  bottomMinute: " + bottomRealMinute);
        return new Pair<>(topMillis, bottomMillis);
    }

    private RectF getSelectionRectBlank() {
        RectF rectF = new RectF();
        // An explicitly set blank selection takes priority. Only when it is empty is the rectangle
        // rebuilt from selectedDay and selectedHour, with the right edge also shifted by 1.
        if (!blankSelectionRect.isEmpty()) {
            rectF.set(blankSelectionRect);
        } else {
            int columnIndex = this.selectedDay - this.firstJulianDay;
            rectF.top = this.selectedHour * (this.cellHeight + 1.0f) + DayViewDimens.zeroClockMarginTop;
            rectF.bottom = rectF.top + this.cellHeight + 1.0f;
            rectF.left = getColumnX(columnIndex) + 1.0f;
            rectF.right = getColumnX(columnIndex + 1) + 1.0f;
        }
        return rectF;
    }

    private int getViewType() {
        // The seven-day view reports type 2; every other day count reports 3.
        return numDays == 7 ? 2 : 3;
    }

    public static void setRepeatEditOption(DayView dayView, int val) {
        dayView.repeatEditOption = val;
    }

    /** Creates a one-hour placeholder event starting at the given day, time and minute of day. */
    public static CalEvent createEvent(int day, long millis, int minute) {
        CalEvent event = CalEvent.createEmpty();
        event.startDay = day;
        event.endDay = day;
        event.startMillis = millis;
        // The placeholder is always one hour long (3600000 ms). For a start after 23:00, endMinute
        // goes past 1440.
        event.endMillis = millis + 3600000L;
        event.startMinute = minute;
        event.endMinute = minute + 60;
        return event;
    }

    public static void setPendingClickEvent(DayView mView, CalEvent event) {
        mView.pendingClickEvent = event;
    }

    public static void setAnimating(DayView dayView, boolean val) {
        dayView.animating = val;
    }

    public static void setDraggedEvent(DayView mView, CalEvent event) {
        mView.draggedEvent = event;
    }

    /**
     * The result is discarded; this always returns null.
     */
    public static kotlin.Unit discardResult(kotlin.Unit result) {
        return null;
    }

    public static void setTimeZone(DayView dayView, TimeZone tz) {
        dayView.timeZone = tz;
    }

    public static void setCurrentHourOffset(DayView mView, int val) {
        mView.currentHourOffset = val;
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface DayViewListener {
        /**
         * Unless overridden, a listener reports INITIALIZED.
         */
        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }

        default void onEventClicked(Uri uri, long eventId, long startMillis, long endMillis, boolean isPersonalEvent, long instanceId, CalEvent event) {
        }

        void onDateChanged(boolean changed, long startMillis, long endMillis);
    }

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

    public interface FinishListener {
        void onComplete();
    }

    public interface ScaleListener {
        void onScaleChanged(Float viewStart);
    }

    public class ClickRunnable implements Runnable {
        public ClickRunnable() {
        }

        @Override
        public void run() {
            // The popup may not exist yet, so it is dismissed only when present.
            if (getPopupWindow(DayView.this) != null) {
                getPopupWindow(DayView.this).dismiss();
            }
        }
    }

    // Moves the current-time marker. If the current time is not in the shown range, it returns
    // before rescheduling, so the chain of posts stops until the task is posted again.
    public class CurrentTimeUpdater implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            if (!DayView.this.isTimeVisible(currentTimeMillis)) {
                return;
            }
            DayView.this.currentTime2.setMillis(currentTimeMillis);
            DayView.this.invalidate();
            DayView view = DayView.this;
            // Reschedule on the next five-minute boundary
            if (!view.isScrollingEnabled && DayView.getViewHandler(view) != null) {
                // The delay runs to the next multiple of 300000 ms (five minutes). For example, at
                // 120000 ms past a boundary the delay is 180000 ms.
                DayView.getViewHandler(DayView.this).postDelayed(DayView.getCurrentTimeUpdater(DayView.this), 300000L - currentTimeMillis % 300000L);
            }
        }

        public CurrentTimeUpdater() {
        }
    }

    public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
        public MenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Every item is reported as handled, and no action is taken.
            return true;
        }
    }
    public int viewHeight;
    /**
     * Written and read on different threads, hence volatile.
     */
    public volatile float allDayHeight;
    public CalEvent previousEvent;
    public CalEvent nextEvent;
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
    /** 拖拽中的纵向位置 */
    public float dragDeltaY2;
    public float quarterGridHeight;
    public FloatListenerHolder interactionListener;
    public boolean isScrolling;
    /** 拖拽时的选中框动画 */
    public AnimatorSet dragAnimator2;
    public CalEvent selectedEvent2;
    /** 弹窗锚点视图 */
    public View anchorView;
    public float initialViewStartY;
    public float downX = 0.0f;
    public float downY;
    public float lastX;
    public float lastY;
    public EventLoadListener actionListener;
    public float scaleStartSpan;
    public ObjectAnimator todayAlphaAnimator;
    public CalendarTime2 currentTime2;
    public float scaleStartViewY;
    public boolean isFlinging = false;
    /** 自动滚动方向（1=向上, 2=向下） */
    /** 下次布局时是否重置小时格高度 */
    public boolean resetCellHeight = false;
    public float previousCellHeight = 0.0F;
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
    public boolean allowClickHandling = true;
    public boolean isRepaintNeeded = false;
    /** 当前绘制的选中区域矩形 */
    public RectF dayRect = new RectF();
    public final RectF dayHeaderRect = new RectF();
    public Paint eventPaint2 = new Paint();
    public float allDayTextSize = 0.0F;
    public float allDayTextX = 0.0F;
    public final ClickRunnable scrollTask = new ClickRunnable();
    public int maxAlpha = 255;
    /** 是否允许拖拽选中框 */
    public boolean isDragEnabled = false;
    /** 正在拖拽编辑的事件 */
    public CalEvent editingEvent = null;
    public CalEvent dropTargetEvent = null;
    public CalEvent firstEventCopy = null;
    public float dragStartDeltaY = 0.0F;
    /** 拖拽的纵向偏移量 */
    public float dragDeltaY = 0.0F;
    public boolean topEdgeDrag = false;
    public boolean bottomEdgeDrag = false;
    public boolean isLayoutDirty = false;
    public float dragDeltaX = 0.0F;
    public float dragDeltaX2 = 0.0F;
    public float dragDeltaXRaw = 0.0F;
    /**
     * Matches a tab or newline followed by a comma.
     */
    public final Pattern eventSplitPattern = Pattern.compile("[\t\n],");
    public int pendingScrollHour = -1;
    public long pendingEventId = -1L;
    public int animationState = 0;
    /** 下次布局时是否滚动到底部 */
    public volatile boolean forceScrollToEnd = false;
    /** 处理待点击的事件 */
    public final Runnable eventClickRunnable = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            // The pending event is opened first, then cleared so that a later run does not open it
            // again.
            view.notifyEventClicked(DayView.getPendingClickEvent(view));
            DayView.setPendingClickEvent(DayView.this, null);
        }
    };
    public float scrollProgress = 0.0F;
    /** 弹窗所属事件的 id */
    public long popupEventId;

    public static void setScrollOffset(DayView view, float y) {
        view.viewStartY = y;
    }

    public static void setAllDayVisible(DayView view, boolean visible) {
        view.updateAllDayHeight();
    }

    public static void handleDown(DayView view, MotionEvent event) {
        view.onTouchDown(event);
    }

    public static void handleScroll(DayView view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.doScroll(e1, e2, distanceX, distanceY);
    }

    public static void handleSingleTapUp(DayView view, MotionEvent event) {
        view.doSingleTapUp(event);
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
        selectedMinuteSlot = roundToFifteenMinutes(minute);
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
        view.doFling(e1, e2, velocityX, velocityY);
    }

    public static void handleLongPress(DayView view, MotionEvent event) {
        view.doLongPress(event);
    }

    public static void runEventClickCleanup(DayView view) {
        view.cleanupEventClick();
    }

    public static void dispatchEventTapped(DayView view, CalEvent event) {
        view.notifyEventClicked(event);
    }

    public static boolean isSelectableTime(DayView view, long time) {
        return view.isTimeVisible(time);
    }

    public static void callFinishDrag(DayView view) {
        view.finishDrag();
    }

    public static void callCancelDrag(DayView view) {
        view.resetDragState();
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
                invalidate();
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
                    drawRect = clampDragRect(rect, true);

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
                helper.drawBadgeWithShadow(selectedEvent, dayRect, canvas, eventPaint2);
            }
            if (drawRect.bottom != bottomLimit) {
                helper.drawBadgeNoShadow(selectedEvent, dayRect,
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
                paint.setTypeface(DayViewHelper.getRegularTypeface());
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
        currentTime2 = new CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, clearClickTask));
        long now = System.currentTimeMillis();
        currentTime2.set(now);
        baseDate = new CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, clearClickTask));
        long millis = time.toMillis(true);
        // A result of -1 falls back to the current time.
        long start = millis == -1L ? System.currentTimeMillis() : millis;
        baseDate.set(start);
        baseDate.recompute();
        baseDate.normalize(true);
        // There is one slot per displayed day, indexed by day - firstJulianDay.
        dayStartHours = new int[numDays];
        timeZoneUpdater.run();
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
        return dataHelper.getEventBounds(eventsByDay, startDay, left, top, fullWidth, isRtl, event);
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
        EventLoadListener listener = this.onLoadEventsCallback;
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
        if (!ensurePager()) {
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
        updateHourLayout(false);
        // The hours start below the header and the all-day area (gridTop).
        float availableHeight = gridHeight - headerHeight - allDayHeight;
        gridAreaHeight = availableHeight;
        quarterGridHeight = (availableHeight - DayViewDimens.dp4Gap * 2) / 4.0F;
        // This counts whole rows that fit. For example, 600 px at cellHeight 60 gives 600 / 61,
        // and the int cast keeps 9.
        visibleHours = (int) (availableHeight / (cellHeight + 1.0F));
        dataHelper.setPixelsPerHour(cellHeight);
        // The full grid is 24 rows plus the closing line plus the gaps. With cellHeight 60 that is
        // 24 * 61 + 1 = 1465 px; minus 600 visible it gives 865 plus the gaps. The result is never
        // negative, so a grid shorter than the view cannot scroll.
        maxViewStartY = Math.max((cellHeight + 1.0F) * 24.0F + 1.0F - gridAreaHeight
                + DayViewDimens.dp4Gap + DayViewDimens.gridBottomPadding, 0.0F);
        if (viewStartY > maxViewStartY || forceScrollToEnd) {
            if (maxViewStartY > 0.0F) {
                viewStartY = maxViewStartY;
                updateAllDayHeight();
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
        if (event != null && popupEventId != event.eventId) {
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
            cancelPendingRunnable();
            return;
        }
        touchMode = 2;
        // editingEvent must be non-null whenever this method is reached.
        float bottom = toScreenY(editingEvent.bottom);
        float top = toScreenY(editingEvent.top);
        // Scrolling down requires a downward drag within 50 px of the content bottom, the dragged
        // edge also in that band, and viewStartY still below maxViewStartY.
        if (dragDeltaY >= 0.0F && y > getContentHeight() - 50.0F) {
            boolean topReached = topEdgeDrag && top >= getContentHeight() - 50.0F;
            boolean bottomReached = bottomEdgeDrag && bottom >= getContentHeight() - 50.0F;
            if (viewStartY < maxViewStartY && (topReached || bottomReached)) {
                dayOffset = 2;
                runScrollRunnable();
                dragDeltaY = 0.0F;
                dragStartDeltaY = 0.0F;
            } else {
                cancelPendingRunnable();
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
                        dayOffset = 1;
                        runScrollRunnable();
                        dragDeltaY = 0.0F;
                        dragStartDeltaY = 0.0F;
                        return;
                    }
                    cancelPendingRunnable();
                    return;
                }
            }
            cancelPendingRunnable();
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
        invalidate();
    }
    /**
     * Static and mutable, so a change reaches all instances.
     */
    public static float allDayHeaderHeight = 32.0F;
    public CalEvent clickedSelectEvent;
    public CalEvent touchedEvent;
    public float gridTop;
    public long downTime;
    public float scaleFactor;
    public int allDayCount;
    public String[] dayStrings;
    public boolean allowAddToList = false;
    public WeekEventListDialog weekEventListDialog;
    public long dragOriginMillis;
    public long dragLastMillis;
    public boolean isActive;
    public DayEventPositioner dataHelper;
    public boolean isLongPressed;
    public float gridWidth;
    /**
     * Auto-scroll direction chosen by the settle methods: 2 scrolls towards the end of the day, 1
     * towards its start.
     */
    public int dayOffset = 0;
    /**
     * Drag mode read by isEventDragInBounds (see the values listed there).
     */
    public int offset = 0;
    public float dragOffset2 = 0.0f;
    public int bottomInset = 10;
    public float activePointerId = -1.0f;
    public boolean isAnimating2 = false;
    public boolean drawSelection = true;
    public boolean needsRedraw = true;
    public boolean isScrollingEnabled = true;
    public final FlingScrollRunnable cancelTask = new FlingScrollRunnable();
    public final CurrentTimeUpdater animationTask = new CurrentTimeUpdater();
    public boolean isDrawingEvent = false;
    public CalEvent dragEvent2 = null;
    public float hourOffset = 0.0f;
    public boolean hasAllDayDragTop = false;
    public boolean hasAllDayDragBottom = false;
    public boolean hasLeftDrag = false;
    public int clickedEventIndex = -1;
    public boolean isAnimating = false;
    public boolean isClickPending = false;
    public float dragOffset = 0.0f;
    public volatile boolean isAnimationRunning = false;
    public SizeChangeWrapper calendarLoader = null;
    /**
     * Commits the pending event, then clears it, so each pending event is committed at most once.
     */
    public final Runnable pendingEventRunnable = new Runnable() {
        @Override
        public void run() {
            DayView view = DayView.this;
            DayView.setClickedEvent(view, DayView.getPendingClickEvent(view));
            DayView.setPendingClickEvent(DayView.this, null);
        }
    };
    public final SparseArray<RectF> allDayRects = new SparseArray<>();
    public long lastSelectTime;

    public final void updateEventLayouts() {
        ArrayList<CalEvent> events = this.events;
        // An empty or null list leaves the previous groupings and allDayHeight untouched.
        if (events != null && !events.isEmpty()) {
            // Minimum gap between events, converted from pixels to milliseconds at the current cell height.
            long gapMillis = (long) (DayViewDimens.eventVerticalGap * 60000.0f / (this.cellHeight / 60.0f));
            // Worked example: with cellHeight 120 (2 px per minute) and an eventVerticalGap of 4
            // px, gapMillis = 4 * 60000 / 2 = 120000, which is two minutes. Index 0 of the result
            // fills eventsByDay and index 1 fills allDayEventsByDay.
            List<HashMap<Long, List<CalEvent>>> groups = CalEvent.groupOverlaps(this.context, this.events, gapMillis, this.numDays == 1);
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
            Logger2.info("DayView", "totalShowHeight:" + totalHeight + "mGridAreaHeight:" + this.anchorY + "viewStartY:" + this.viewStartY + "mNumHours:" + this.bottomInset + "firstHour:" + this.firstHour);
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
        clearSelection();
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
        int day = xToDayIndex(this.selectionRect.centerX());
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
                && !calEvent.isRepeating && Objects.equals(dragEvent.uri, calEvent.uri)) {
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
                DayView.setLastDragEvent(view, view.dragEvent2);
                view.dragEvent2 = null;
            }
        }, 100L);
        this.dragOriginMillis = 0L;
        this.dragLastMillis = 0L;
    }

    /**
     * dayRect is held in content coordinates. Adding gridTop - viewStartY moves it to screen y.
     */
    public final boolean isInGridArea(MotionEvent motionEvent) {
        return motionEvent.getY() >= this.gridTop && this.dayRect != null && motionEvent.getX() >= this.dayRect.left && motionEvent.getX() <= this.dayRect.right && motionEvent.getY() >= this.dayRect.top + this.gridTop - this.viewStartY && motionEvent.getY() <= this.dayRect.bottom + this.gridTop - this.viewStartY;
    }

    /**
     * f and f2 are the touch x and y. The all-day branch stops at the first event whose column
     * band holds f2 and whose bounds, widened by 15 px, hold f. Failing that, it keeps the event
     * whose band is nearest in y. A four-column layout puts two columns per band.
     */
    public final void findSelectedEvent(float f, float f2) {
        int day = this.selectedDay;
        float width = this.cellWidth;
        ArrayList<CalEvent> arrayList = this.events;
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
    public void onStop() {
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
        cancelPendingRunnable();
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
                    // The saved times are read back, so the event's box shows its new time text.
                    reloadEvents();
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
                // The saved event keeps the instance's original times (originalInstanceTime);
                // the dragged-to times are saved as its new begin and end.
                try {
                    this.longClickEvent = (CalEvent) this.dragEvent2.clone();
                } catch (CloneNotSupportedException e) {
                    this.longClickEvent = this.dragEvent2;
                }
                this.longClickEvent.isLocalCalendar = this.dragEvent2.isLocalCalendar;
                this.longClickEvent.startMillis = this.firstDragEvent.startMillis;
                this.longClickEvent.endMillis = this.firstDragEvent.endMillis;
                this.eventBeginTime = this.dragOriginMillis;
                this.eventEndTime = this.dragLastMillis;
                showRecurringDeleteDialog(this.dragEvent2);
            }
        }
    }
    public static float mAllDayHeaderHeight = 32.0F;
    public int[] mDayIndexes;
    public CalEvent clickSelectEvent;
    public int dragMinutes;
    public float mHeaderOffset;
    public float fifteenMinuteX;
    public long mLastEventTime;
    public DeleteEventHelper mDeleteEventHelper;
    public int mCalendarMode = 0;
    public final RectF mGridRect = new RectF();
    public CalEvent focusedEvent = null;
    public boolean mHasPendingLayout = false;
    public final RectF mTempRect = new RectF();
    public RectF mBackgroundRect = new RectF();
    public RectF mForegroundRect = new RectF();
    public final RectF mEventBoundsRect = new RectF();
    public final Paint mBorderPaint = new Paint();
    public final ClickRunnable mClickRunnable = new ClickRunnable();
    public CalEvent mDragTargetEvent = null;
    public CalEvent mLastDraggedEvent = null;
    public CalEvent mLongPressedEvent = null;
    public float mDragStartX = 0.0F;
    public float mDragStartY = 0.0F;
    public float mDragEndX = 0.0F;
    public float mDragEndY = 0.0F;
    public boolean mIsDragging = false;
    public float mTouchDownX = 0.0F;
    public float mTouchDownY = 0.0F;
    public final AnimationEndListener mAnimationEndListener = new AnimationEndListener();
    public Runnable mPendingRunnable = null;
    public ValueAnimator mResetAnimator = null;
    public final SparseArray<RectF> allDayRects2 = new SparseArray<>();
    public float mScaleFactor = 1.0F;

    public void prepareLayout() {
    }

    public final float toContentX(float x) {
        return x - viewStartX;
    }

    public final boolean isTimeVisible(long time) {
        CalendarTime2 ct = new CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, timeZoneUpdater));
        ct.setMillis(time);
        int startTime = CalendarTime2.getJulianDay(ct.toMillis(false), ct.gmtoff);
        // Both ends of the visible day range are inclusive.
        return startTime >= firstJulianDay && startTime <= lastJulianDay;
    }

    public void saveInstanceState(Bundle bundle) {
        CalEvent event = clickSelectEvent;
        // Nothing is written to the bundle when no event is selected.
        if (event != null) {
            bundle.putLong("CLICK_SELECT_EVENT_ID", event.eventId);
            bundle.putLong("CLICK_SELECT_INSTANCE_ID", clickSelectEvent.instanceId);
            bundle.putLong("CLICK_SELECT_START_MILLIS", clickSelectEvent.startMillis);
        }
        Logger2.info("DayView", "saveInstanceState  mClickedSelectEvent: " + clickSelectEvent);
    }

    public final void showWeekEventList(List<CalEvent> events, CalEvent tapEvent) {
        weekEventListDialog = new WeekEventListDialog(tapEvent);
        // The caller's list is sorted in place.
        Collections.sort(events, new EventUtils.FlagComparator().
                thenComparing(new EventUtils.ItemIndexComparator()).
                thenComparing(new EventUtils.FlagOrderComparator()).
                thenComparing(new EventUtils.EventTitleComparator()));
        int numDays = this.numDays;
        // The listener is only handed to the dialog in single day mode
        DayViewListener dayViewListener = numDays == 1 ? listener : null;
        String calenderWeekStart = numDays == 7 ? "1" : "7";
        weekEventListDialog.show(context, events, null, dayViewListener, calenderWeekStart);
        weekEventListDialog.setItemListener((i, event) -> {
            setClickedEvent(i, event);
        });
    }

    public final float toContentY(float screenY) {
        // This is the inverse of toScreenY, so content and screen positions convert back and forth
        // without loss.
        return screenY - (viewStartY - gridTop);
    }

    public final void setClickedEvent(int clickedDay, CalEvent tapEvent) {
        try {
            // A copy is kept so later changes to the tapped event do not alter the stored
            // selection. If cloning fails, the previous selection stays but the view still
            // redraws.
            clickSelectEvent = (CalEvent) tapEvent.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.info("DayView", "doSingleTapUp, event clone exception");
        }
        invalidate();
    }

    public final void setSelectionRect(float left, float top, float right, float bottom) {
        mGridRect.left = left;
        mGridRect.right = right;
        mGridRect.top = top;
        mGridRect.bottom = bottom;
    }

    public int computeSpanDays(CalendarTime2 time2) {
        int hour = baseDate.hour;
        int minute = baseDate.minute;
        int second = baseDate.second;
        baseDate.hour = 0;
        baseDate.minute = 0;
        baseDate.second = 0;

        // baseDate is a shared field. Its time of day is zeroed so only whole days count, and it
        // must be restored before returning.
        int firstDay = CalendarTime2.compare(time2, baseDate);
        // For a positive first result, the span is measured again from the end of the visible
        // range (base plus numDays) and then the base is moved back. A result of 0 becomes 1 and
        // a negative one becomes 0.
        if (firstDay > 0) {
            baseDate.monthDay += numDays;
            baseDate.normalize(true);
            firstDay = CalendarTime2.compare(time2, baseDate);
            baseDate.monthDay -= numDays;
            baseDate.normalize(true);

            if (firstDay == 0) {
                firstDay = 1;
            } else if (firstDay < 0) {
                firstDay = 0;
            }
        }

        baseDate.hour = hour;
        baseDate.minute = minute;
        baseDate.second = second;
        return firstDay;
    }

    public final int xToDayIndex(float x) {
        // Each day column is cellWidth plus one pixel wide. Example: offset 50 and cell width 99
        // puts x = 250 in column 2. Only the upper end is clamped, to the last day.
        int i = (int) ((x - allDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (cellWidth + 1.0F));
        int j;
        if (i >= numDays) {
            j = numDays - 1;
        } else {
            j = i;
        }
        return j + firstJulianDay;
    }

    public final kotlin.Unit resetDragState(kotlin.Unit unit) {
        invalidateLayout();
        return null;
    }

    public final void notifyScaleChanged() {
        ScrollListener scrollListener = this.onScrollListener;
        if (scrollListener != null) {
            scrollListener.onScroll(viewStartY);
        }
    }

    public final void computeEventOverlaps() {
        int totalCount = events.size();
        // A non-null selectedEvent leaves the current selection and neighbor links untouched.
        if (totalCount == 0 || selectedEvent != null) {
            return;
        }

        // Clear the neighbors before they are linked again below
        for (int i = 0; i < totalCount; i++) {
            final CalEvent event = events.get(i);
            event.topNeighbor = null;
            event.bottomNeighbor = null;
            event.rightNeighbor = null;
            event.leftNeighbor = null;
        }

        int selectedIndex = -1;
        if (selectedEvent2 != null && selectedEvent2.isLongEvent()) {
            // A long selectedEvent2 keeps its column selected. Otherwise the event in the highest
            // column wins, and the first one found at that column is taken.
            selectedIndex = selectedEvent2.getColumn();
        }
        CalEvent topMostEvent = null;
        int topMost = -1;
        CalEvent highlightedEvent = null;
        for (int i = 0; i < totalCount; i++) {
            final CalEvent event = events.get(i);
            final int startIndex = event.getColumn();

            if (startIndex == selectedIndex) {
                highlightedEvent = event;
            } else if (startIndex > topMost) {
                topMost = startIndex;
                topMostEvent = event;
            }

            // Link the events in the neighboring columns
            for (int j = 0; j < totalCount; j++) {
                if (i != j) {
                    final CalEvent databaseEvent = events.get(j);
                    final int dcolumn = databaseEvent.getColumn();
                    // When several events share the adjacent column, the last one in events
                    // becomes the neighbor.
                    if (dcolumn == startIndex - 1) {
                        event.topNeighbor = databaseEvent;
                    } else if (dcolumn == startIndex + 1) {
                        event.bottomNeighbor = databaseEvent;
                    }
                }
            }
        }
        CalEvent eventToSelect = null;
        if (highlightedEvent != null) {
            eventToSelect = highlightedEvent;
        } else if (topMostEvent != null) {
            eventToSelect = topMostEvent;
        }
        // All-day events are never made the selected event here.
        if (eventToSelect != null && !eventToSelect.allDay) {
            setSelectedEvent(eventToSelect);
        }
    }

    public final float toScreenX(final float contentX) {
        return contentX + viewStartX;
    }

    public final void layoutEvent(float dragThreshold, CalEvent event) {
        RectF rect = getEventRect2(event);
        // Both maps are keyed by instanceId cast to int. The entry in allDayRects2 is the same
        // object as rect, so moving rect below also changes the stored entry.
        allDayRects2.put((int) event.instanceId, rect);
        RectF rect2 = new RectF(event.left, event.top, event.right, event.bottom);
        allDayRects.put((int) event.instanceId, rect2);
        // dragEvent2 must be non-null whenever this is called.
        CalEvent dragEvent = dragEvent2;
        // Only a drag event that moved at least dragThreshold is snapped. It keeps its height and
        // its top follows the drag line.
        if (dragEvent.instanceId == event.instanceId && dragEvent.flagged == event.flagged
                && Math.abs(event.top - event.paddingLeft) >= dragThreshold) {
            float newHeight = rect.height();
            rect.top = dragDeltaY2 + 1.0F + DayViewDimens.zeroClockMarginTop;
            rect.bottom = rect.top + newHeight;
        }
    }

    public final void findViewPager() {
        ViewParent viewParent = getParent();
        if (viewParent == null) {
            return;
        }
        ViewParent viewParent2 = viewParent.getParent();
        if (viewParent2 == null) {
            return;
        }
        // The pager is the third ancestor. pager keeps its old value if an ancestor is missing,
        // and the cast fails if that ancestor is of another type.
        pager = (DayViewPager) viewParent2.getParent();
    }

    public final float getColumnX(int column) {
        float cellWidth = getCellWidth();
        if (!isRtl) {
            return column * cellWidth + allDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        } else {
            return gridWidth - (column * cellWidth + allDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    public final float toScreenY(float contentY) {
        return contentY + viewStartY - gridTop;
    }

    public final void interpolateEventRect(CalEvent paramEvent) {
        RectF rectF1 = allDayRects.get((int) paramEvent.instanceId);
        RectF rectF2 = allDayRects2.get((int) paramEvent.instanceId);

        // Events laid out before either map was filled keep their current bounds.
        if (rectF1 != null && rectF2 != null) {
            // Linear interpolation from the allDayRects2 rect (fraction 0) to the allDayRects rect
            // (fraction 1). Example: left 10 to 30 at fraction 0.25 gives 15.
            paramEvent.left = rectF2.left + (rectF1.left - rectF2.left) * this.animationFraction;
            paramEvent.top = rectF2.top + (rectF1.top - rectF2.top) * this.animationFraction;
            paramEvent.right = rectF2.right + (rectF1.right - rectF2.right) * this.animationFraction;
            paramEvent.bottom = rectF2.bottom + (rectF1.bottom - rectF2.bottom) * this.animationFraction;
        }
    }

    public final boolean setDragSelectionFromPosition(float fromX, float fromY, boolean dragHour) {
        float hourPosition = fromY / (cellHeight + 1.0F);
        int savedDay = 0;
        int savedHour = 0;
        int savedMinute = 0;
        CalEvent savedEvent = null;
        boolean savedAllDay = false;
        // Keep the current selection, it is restored once the drag time has been computed
        if (dragHour) {
            savedEvent = this.selectedEvent;
            savedDay = this.selectedDay;
            savedHour = this.selectedHour;
            savedAllDay = this.isAllDay;
            savedMinute = this.selectedMinute;
        }
        if (DayView.isRtl) {
            fromX = gridWidth - fromX;
        }
        // Touches in the time column return before any selection field is written, so nothing
        // needs restoring on this path.
        if (fromX < DayViewDimens.gridLineLeftMargin + allDayAreaHeight) {
            return false;
        }
        int dayNumber = (int) ((fromX - this.allDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (this.cellWidth + 1.0F));
        if (dayNumber >= this.numDays) {
            dayNumber = this.numDays - 1;
        }
        this.setSelectedDay(dayNumber + this.firstJulianDay);
        float clampedY = fromY;
        // Negative y is clamped only when the grid starts at midnight. With a later first hour, a
        // y above the grid still maps to a negative hour.
        if (this.firstHour == 0 && fromY < 0.0F) {
            clampedY = 0.0F;
        }
        this.setSelectedHour(clampedY / (this.cellHeight + 1.0F));
        float cellHeight = this.cellHeight;
        float dragDeltaY = clampedY % (cellHeight + 1.0F);
        float hourTop = clampedY - dragDeltaY;
        // The minute is the remainder inside the hour row scaled to 15 per quarter row. With
        // cellHeight 119 the row pitch is 120, so y = 390 gives hour 3, remainder 30, a quarter
        // of 30 and therefore 15 minutes.
        this.setSelectedMinute(dragDeltaY / ((cellHeight + 1.0F) / 4.0F) * 15.0F);
        if (dragHour) {
            this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
            Logger2.info("DayView", "getSelectedDragTimeInMillis =" + this.currentTime.minute);
        }
        cellHeight = this.cellHeight;
        this.dragDeltaX = dragDeltaY / ((cellHeight + 1.0F) / 4.0F) * ((cellHeight + 1.0F) / 4.0F) + hourTop;
        // Example: hourTop 360 and dragMinutes 15 with a 120 pitch gives 360 + 15 * 2 = 390.
        this.dragDeltaY2 = hourTop + this.dragMinutes * ((cellHeight + 1.0F) / 60.0F);
        // This is the left edge of the touched day column, using the same one-pixel-wider pitch as
        // the day number above.
        this.fifteenMinuteX = (int) ((fromX - this.allDayAreaHeight - DayViewDimens.gridLineLeftMargin) / (this.cellWidth + 1.0F))
                * (this.cellWidth + 1.0F) + this.allDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        if (DayView.isRtl) {
            // Mirroring alone would give the column's right edge, so one pitch is subtracted to
            // get its left edge again.
            this.fifteenMinuteX = gridWidth - this.fifteenMinuteX - (this.cellWidth + 1.0F);
        }
        Logger2.info("DayView", "setDragEventSelectionFromPosition dragHour = " + hourPosition
                + " day = " + this.selectedDay + "--hour = " + this.selectedHour
                + "-- minute = " + this.selectedMinute + " x =" + fromX + "--y =" + clampedY
                + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY ="
                + this.dragDeltaX + "--fifteenMinutesFormatY =" + this.dragDeltaY2);
        this.isAllDay = false;
        if (dragHour) {
            this.selectedEvent = savedEvent;
            this.selectedDay = savedDay;
            this.selectedHour = savedHour;
            this.isAllDay = savedAllDay;
            this.setSelectedMinute(savedMinute);
        }
        return true;
    }

    public final float getDayColumnX(int column, int columnCount) {
        float cellWidth = getCellWidth();
        // Columns that are not the last of their row share the cell with a neighbor
        if (!(column == 0 && columnCount == 1) && !(column == 2 && columnCount == 3)) {
            cellWidth = cellWidth / 2.0F - 0.5F;
        }
        if (!isRtl) {
            return (column % 2) * (cellWidth + 1.0F) + allDayAreaHeight + DayViewDimens.gridLineLeftMargin;
        } else {
            return gridWidth - ((column % 2) * (cellWidth + 1.0F) + allDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    public final StaticLayout[] buildEventLayouts(CalEvent event, Paint paint,
                                                 RectF bodyBounds, boolean gettingSmaller) {
        // The placeholder title is written into the event itself, not only into the layout.
        if (TextUtils.isEmpty(event.title)) {
            event.title = context.getString(com.oplus.calendar.R.string.events_no_title);
        }

        // Slot 0 holds the title, 1 the info text and 2 the location. Slots 1 and 2 stay null when
        // there is nothing to show, and all-day events only fill slot 0.
        StaticLayout[] layouts = new StaticLayout[3];

        SpannableStringBuilder titleText = new SpannableStringBuilder();
        SpannableStringBuilder mainInfoText = new SpannableStringBuilder();
        SpannableStringBuilder subInfoText = new SpannableStringBuilder();

        int eventColor = getEventColor(event, gettingSmaller);

        if (dragEvent2 != null &&
                dragEvent2.instanceId == event.instanceId &&
                dragEvent2.flagged == event.flagged) {
            if (alphaAnimator != null && alphaAnimator.isRunning()) {
                if (animatedAlpha > 0.5) {
                    paint.setColor(DayViewColors.longClickTextColor);
                    mBorderPaint.setColor(DayViewColors.longClickTextColor);

                    // |2a - 1| falls from 255 to 0 at the midpoint and rises back to 255. The old
                    // color fades out and the long-click color fades in. Example: a = 0.25 or 0.75
                    // gives 127.
                    int calculatedAlpha = (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F);
                    paint.setAlpha(calculatedAlpha);
                    mBorderPaint.setAlpha(calculatedAlpha);
                } else {
                    paint.setColor(eventColor);
                    mBorderPaint.setColor(eventColor);

                    paint.setAlpha((int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * 255.0F));

                    // setColor has just reset the border alpha to the color's own alpha, so the
                    // fade scales that value rather than 255.
                    int borderAlpha = (int) (Math.abs(animatedAlpha * 2.0F - 1.0F) * mBorderPaint.getAlpha());
                    mBorderPaint.setAlpha(borderAlpha);
                }
            } else if (isClickPending) {
                paint.setColor(eventColor);
                mBorderPaint.setColor(eventColor);
            } else if (animatedViewStart < 0.5) {
                paint.setColor(eventColor);
                mBorderPaint.setColor(eventColor);

                paint.setAlpha((int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * 255.0F));

                int borderAlpha = (int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * mBorderPaint.getAlpha());
                mBorderPaint.setAlpha(borderAlpha);
            } else {
                paint.setColor(DayViewColors.longClickTextColor);
                mBorderPaint.setColor(DayViewColors.longClickTextColor);

                int calculatedAlpha = (int) (Math.abs(animatedViewStart * 2.0F - 1.0F) * 255.0F);
                paint.setAlpha(calculatedAlpha);
                mBorderPaint.setAlpha(calculatedAlpha);
            }
        } else if (isSameTappedEvent(event, focusedEvent) || isSameEventInWeek(event, clickSelectEvent)) {

            if (CalendarUtils2.isEnabledByDefault()) {
                if (event.isOrganizer != 0 || event.selfAttendeeStatus != 3) {
                    paint.setColor(DayViewColors.longClickTextColor);
                    mBorderPaint.setColor(DayViewColors.longClickTextColor);
                } else {
                    paint.setColor(DayViewColors.eventTextColor);
                    mBorderPaint.setColor(DayViewColors.eventTextColor);
                }
            } else {
                paint.setColor(DayViewColors.longClickTextColor);
                mBorderPaint.setColor(DayViewColors.longClickTextColor);
            }

            paint.setAlpha(255);
            mBorderPaint.setAlpha(255);
        } else {
            paint.setColor(eventColor);
            mBorderPaint.setColor(eventColor);
        }

        int maxColumns = CalEvent.maxColumnsFor(context, numDays == 1, event.isLongEvent());
        int visibleCount = 0;

        // An event beyond the column limit that sits in the last visible column shows the count of
        // overlapping events instead of its own text.
        if (event.getMaxColumns() > maxColumns && event.getColumn() == maxColumns - 1) {
            List<CalEvent> allEvents = getOverlappingEvents(event);
            if (allEvents != null && allEvents.size() > 1) {
                visibleCount = allEvents.size();
            }

            if (visibleCount > 1) {
                titleText.append(truncateText(formatOverflowText(visibleCount, paint, bodyBounds), 499));
            } else if (event.title != null) {
                titleText.append(truncateText(event.title, 499));

                if (!event.allDay) {
                    mainInfoText.append(truncateText(event.subtitle, 499));
                    if (!TextUtils.isEmpty(event.location)) {
                        subInfoText.append(truncateText(event.location.toString(), 499));
                    }
                }
            }
        } else if (event.title != null) {
            titleText.append(truncateText(event.title, 499));

            if (!event.allDay) {
                mainInfoText.append(truncateText(event.subtitle, 499));
                if (!TextUtils.isEmpty(event.location)) {
                    subInfoText.append(truncateText(event.location.toString(), 499));
                }
            }
        }

        // Paint keeps its strike-through flag between draws. Every branch sets it, so a struck
        // event never leaves the next event struck.
        if (gettingSmaller) {
            paint.setColor(DayViewColors.rejectTextColor);
            CommonUtils.enableStrikeThrough(paint);
        } else if (CalendarUtils2.isEnabledByDefault() && visibleCount <= 1
                && event.isOrganizer == 0 && event.selfAttendeeStatus == 2) {

            CommonUtils.enableStrikeThrough(paint);
            int halfAlpha = (int) (this.maxAlpha * 0.5F);
            paint.setAlpha(halfAlpha);
            mBorderPaint.setAlpha(halfAlpha);
        } else {
            CommonUtils.setStrikeThrough(paint, false);
        }

        paint.setTypeface(DayViewHelper.getMediumTypeface());
        boolean hasExtraEvents = visibleCount > 1;
        event.visibleFlag = hasExtraEvents;

        if (event.allDay) {
            RectF adjustedBounds = helper.adjustRectForIcon(event, bodyBounds, hasExtraEvents);
            StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(
                    titleText, 0, titleText.length(), new TextPaint(paint),
                    (int) adjustedBounds.width());

            if (hasExtraEvents) {
                layoutBuilder.setEllipsize(TextUtils.TruncateAt.END)
                        .setEllipsizedWidth((int) bodyBounds.width());
            }

            layouts[0] = layoutBuilder.setLineSpacing(DayViewDimens.unusedSpacing, DayViewDimens.dayScaleRatio)
                    .setMaxLines((int) computeLineCount(titleText, bodyBounds.height(), paint))
                    .setAlignment(helper.resolveAlignment(titleText.toString()))
                    .build();
        } else {
            float titleAvailableHeight = bodyBounds.height() - DayViewDimens.eventTextPaddingTop;
            RectF adjustedBounds = helper.adjustRectForIcon(event, bodyBounds, hasExtraEvents);

            if (helper.isTodoIndented(event)) {
                titleAvailableHeight -= event.spanScale = helper.getIconSpacing();
            } else {
                event.spanScale = 0.0F;
            }

            int titleLines = (int) computeLineCount(titleText, titleAvailableHeight, paint);
            StaticLayout titleLayout = helper.buildStaticLayout(titleText, adjustedBounds, titleLines, paint);

            // If the computed line count still overflows, the layout is rebuilt with one line
            // fewer.
            if (titleLayout.getHeight() > titleAvailableHeight) {
                titleLayout = helper.buildStaticLayout(titleText, adjustedBounds, titleLines - 1, paint);
            }
            layouts[0] = titleLayout;

            StaticLayout subInfoLayout;
            // Whether the location still needs its own layout below the info text
            boolean locationSeparate;

            if (mainInfoText.length() > 0) {
                // A title of more than one line ends above the icon area, so the following text
                // may use the full body width.
                RectF textBounds = titleLayout.getLineCount() > 1 ? bodyBounds : adjustedBounds;
                SpannableStringBuilder combinedText = new SpannableStringBuilder(mainInfoText + " " + subInfoText);
                helper.insertPrefixSpan(event, combinedText, mBorderPaint);

                int subInfoLines = (int) computeLineCount(combinedText,
                        titleAvailableHeight - titleLayout.getHeight(), mBorderPaint);
                subInfoLayout = helper.buildStaticLayout(combinedText, textBounds, subInfoLines, mBorderPaint);

                // Info and location share one layout only if they fit on a single line without
                // ellipsis. Otherwise the location gets its own layout in slot 2.
                if (subInfoLayout.getLineCount() == 1 && subInfoLayout.getEllipsisCount(0) == 0) {
                    mainInfoText = combinedText;
                    locationSeparate = false;
                } else {
                    helper.insertPrefixSpan(event, mainInfoText, mBorderPaint);
                    subInfoLines = (int) computeLineCount(mainInfoText,
                            titleAvailableHeight - titleLayout.getHeight(), mBorderPaint);
                    subInfoLayout = helper.buildStaticLayout(mainInfoText, textBounds, subInfoLines, mBorderPaint);
                    locationSeparate = true;
                }

                if (subInfoLayout.getHeight() > titleAvailableHeight - titleLayout.getHeight()) {
                    subInfoLayout = helper.buildStaticLayout(mainInfoText,
                            textBounds, subInfoLines - 1, mBorderPaint);
                }
                layouts[1] = subInfoLayout;
            } else {
                subInfoLayout = null;
                locationSeparate = true;
            }

            if (locationSeparate && subInfoText.length() > 0) {
                int pos = subInfoLayout != null ? subInfoLayout.getHeight() : 0;

                int lines = (int) computeLineCount(subInfoText,
                        titleAvailableHeight - titleLayout.getHeight() - pos, mBorderPaint);
                StaticLayout detailsLayout = helper.buildStaticLayout(subInfoText,
                        bodyBounds, lines, mBorderPaint);

                if (detailsLayout.getHeight() > titleAvailableHeight - titleLayout.getHeight()) {
                    detailsLayout = helper.buildStaticLayout(subInfoText,
                            bodyBounds, lines - 1, mBorderPaint);
                }
                layouts[2] = detailsLayout;
            }
        }

        return layouts;
    }

    public final void onAnimationUpdate(ValueAnimator updatedAnimator) {
        // The animator must produce Float values. Every event in eventList is moved on each frame
        // before one redraw.
        this.animationFraction = (Float) updatedAnimator.getAnimatedValue();
        events.forEach(event -> {
            this.interpolateEventRect(event);
        });

        this.invalidate();
    }

    public void refreshView() {
        prepareLayout();
        reloadEvents();
    }

    /**
     * Returns the x position where the given column ends.
     *
     * @param column    the index of the column
     * @param totalCols the number of columns
     * @return the x position of the end of the column
     */
    public final float getDayColumnEndX(int column, int totalCols) {
        float columnWidth = getCellWidth();

        // Columns that are not the last of their row share the cell with a neighbor
        if (!(column == 0 && totalCols == 1) && !(column == 2 && totalCols == 3)) {
            columnWidth = columnWidth / 2.0F - 0.5F;
        }

        if (!isRtl) {
            return (column % 2 + 1) * columnWidth + allDayAreaHeight +
                    DayViewDimens.gridLineLeftMargin;
        } else {
            // In RTL mode, mirror the position
            return gridWidth - ((column % 2 + 1) * columnWidth +
                    allDayAreaHeight + DayViewDimens.gridLineLeftMargin);
        }
    }

    /**
     * The width of the event to measure.
     *
     * @param event current event to measure
     * @return the width of the event
     */
    public final float getEventWidth2(final CalEvent event) {
        // These are exact float comparisons against the helper's sizes. Any other height is
        // divided by cellHeightDivisor, for example 400 / 4 = 100.
        if (allDayHeight == helper.getTodoHeightInt()) {
            return allDayHeight;
        }
        if (allDayHeight == helper.getScaledWidthInt()) {
            if (event.getMaxColumns() >= 2) {
                return allDayHeight / 2.0F;
            }
            return allDayHeight;
        }
        return allDayHeight / cellHeightDivisor;
    }

    public final kotlin.Unit drawRoundedBackground(Canvas canvas, Paint paint) {
        float borderRadius = helper.getHalfDp4Offset();
        canvas.drawRoundRect(dayRect, borderRadius, borderRadius, paint);
        return null;
    }

    public void markDirty() {
        this.needsRedraw = true;
    }

    public final float getCellWidth() {
        // Space left for the day columns, divided by the number of columns
        return (gridWidth - allDayAreaHeight - timeColumnWidth - DayViewDimens.gridLineLeftMargin)
                / numDays;
    }
    public static float defaultHourHeight = 32.0f;
    public float eventAreaEndMargin;
    public float timeColumnMargin;
    public boolean eventTouchActive;
    public ObjectAnimator todayAnimator;
    /**
     * -1 until measured. setBaseDate skips scrolling while it is -1.
     */
    public float gridHeight = -1.0f;
    /**
     * -1 until updateHourLayout has run.
     */
    public float lastFirstHourOffset = -1.0f;
    public int todayAlpha = 0;
    public final RectF allDayRect2 = new RectF();
    public boolean flinging = false;
    public boolean isDragEventRange = false;
    public boolean isPaused = false;
    public final AnimationEndListener mSelectionRunnable = new AnimationEndListener();
    public ValueAnimator viewStartAnimator = null;

    public final void fitAllDayText(Paint allDayPaint) {
        String tempString = DayViewLabels.allDayLabel;
        try {
            // Long labels that contain a space are measured by their first word only.
            if ((tempString.length() > 7) && (DayViewLabels.allDayLabel.contains(" ")))  {
                tempString = tempString.substring(0,tempString.indexOf(" "));
            }
        } catch (Exception e) {
            Logger2.error("DayView", "getAllDayTextStartX, error: " + e.getMessage());
        }
        float textWidth = allDayPaint.measureText(tempString);
        float maxWidth = this.timeColumnWidth - this.timeColumnMargin;
        if (textWidth > maxWidth) {
            float textSize = TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTimeLabelWidth);
            // Shrink the text until it fits, but not below the minimum size
            while (textWidth > maxWidth) {
                allDayPaint.setTextSize(--textSize);
                textWidth = allDayPaint.measureText(DayViewLabels.allDayLabel);
                if (textSize <= TextSizeUtils.scaleByFontScale(this.context, 15.0F)) {
                    break;
                }
            }
            allDayTextSize = textSize;
            this.allDayTextX = centerTextOffset(textWidth);
            return;
        }
        allDayTextSize = TextSizeUtils.scaleByFontScale(this.context, DayViewDimens.eventTimeLabelWidth);
        this.allDayTextX = centerTextOffset(textWidth);
    }

    public final void executeDragScroll() {
        // dayOffset 1 scrolls forward, 2 scrolls back, and anything else stops the scroll.
        int direction = this.dayOffset == 1 ? 1 : (this.dayOffset == 2 ? -1 : 0);
        this.scrollByDelta((float) direction);
        if (this.isEventDragInBounds()) {
            this.updateDragSelection();
        }
        Logger2.debug("DayView", " executeDragScroll ....");
        this.invalidate();
        // Reposts itself every 5 ms while a drag edge scroll is active. Otherwise it clears any
        // pending run.
        if (!this.drawSelection && direction != 0) {
            this.handler.postDelayed(this.dragScrollRunnable, 5L);
        } else {
            this.handler.removeCallbacks(this.dragScrollRunnable);
        }
    }

    public void setBaseDate(CalendarTime2 time, boolean ignoreTime, boolean animateToday) {
        // Marks that no scroll target was found
        final float noScroll = Integer.MIN_VALUE;
        this.baseDate = new CalendarTime2(time);
        setSelectedHour(-2.0F);
        setSelectedEvent(null);
        selectedEvent2 = null;
        setSelectedDay(CalendarTime2.getJulianDay(this.baseDate.toMillis(false), this.baseDate.gmtoff));
        allEvents.clear();
        remeasure = true;
        selectedEventIndex = 0;
        if (!isDragging) {
            selectionRect.setEmpty();
        }
        float gotoY;
        if (!ignoreTime && gridHeight != -1.0F) {
            int hour = this.baseDate.hour;
            if (hour < firstHour) {
                // The target hour lies above the first visible hour, so scroll until its top is at
                // the top edge. With a 60 px row, hour 3 gives 180.
                gotoY = hour * (cellHeight + 1.0F);
            } else {
                float visibleHours = (gridHeight - firstHourOffset) / (cellHeight + 1.0F);
                if (hour >= visibleHours + firstHour) {
                    // Scroll just far enough that the end of the base time reaches the bottom
                    // edge.
                    gotoY = (int) ((hour + 1 + this.baseDate.minute / 60.0F) * (cellHeight + 1.0F) - gridHeight);
                } else {
                    gotoY = noScroll;
                }
            }
            if (gotoY > maxViewStartY) {
                gotoY = maxViewStartY;
            } else if (gotoY < 0.0F && gotoY != noScroll) {
                gotoY = 0.0F;
            }
        } else {
            gotoY = noScroll;
        }
        recalculate();
        needsRedraw = true;
        boolean scrolling;
        // The animation only runs until updateHourLayout has set lastFirstHourOffset.
        if (gotoY != noScroll && lastFirstHourOffset == -1.0F) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "viewStartY", new float[]{viewStartY, gotoY});
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(animatorListener);
            animator.start();
            scrolling = true;
        } else {
            scrolling = false;
        }
        if (animateToday) {
            synchronized (mSelectionRunnable) {
                Animator previous = this.todayAnimator;
                if (previous != null) {
                    // Listeners are dropped before cancel, so the old animator's end callback does
                    // not reach mSelectionRunnable.
                    previous.removeAllListeners();
                    this.todayAnimator.cancel();
                }
                this.todayAnimator = ObjectAnimator.ofInt(this, "animateTodayAlpha", new int[]{todayAlpha, 255});
                AnimationEndListener.updateRestartOnEnd(mSelectionRunnable, true);
                mSelectionRunnable.setCurrentAnimator(this.todayAnimator);
                this.todayAnimator.addListener(mSelectionRunnable);
                this.todayAnimator.setDuration(150L);
                if (scrolling) {
                    // Starts the fade after the 200 ms scroll animation finishes.
                    this.todayAnimator.setStartDelay(200L);
                }
                this.todayAnimator.start();
            }
        }
    }

    public boolean isEventOnDay(int julianDay, CalEvent event) {
        // Long events belong to the all-day row, so they never count as being on a day here. Both
        // ends of the day range are inclusive.
        return event.isLongEvent() ? false : event.startDay <= julianDay && event.endDay >= julianDay;
    }

    public final float centerTextOffset(float textWidth) {
        // In RTL the time column sits at the right edge. With timeColumnWidth 100 and textWidth
        // 60, the offset is 20, or gridWidth - 20 in RTL.
        return isRtl ? gridWidth - (timeColumnWidth - textWidth)/2 : (timeColumnWidth - textWidth)/2;
    }

    public final void onPositiveClick(DialogInterface dialog, int which) {
        this.resetDragState();
    }

    public final void updateDragTime(int dayIndex, int heure, int minute) {
        CalendarTime2 test = new CalendarTime2(this.baseDate);
        test.setJulianDay(dayIndex);
        test.hour = heure;
        test.minute = minute;
        this.currentTime = test;
    }

    public final void computeAllDayMaxCount() {
        ArrayList<CalEvent> events = this.events;
        if (events == null) {
            return;
        }
        int size = events.size();
        // One slot for each visible day, first and last days included.
        int[] countsPerDay = new int[lastJulianDay - this.firstJulianDay + 1];
        int i = 0;
        Arrays.fill(countsPerDay, 0);
        CalendarUtils2.refresh(this.context, null);
        int maxCount = 0;
        for (; i < size; i++) {
            CalEvent event = events.get(i);
            if (event.startDay <= lastJulianDay && event.endDay >= this.firstJulianDay) {
                if (event.isLongEvent()) {
                    // Count the all-day rows each visible day needs
                    int day = Math.max(event.startDay, this.firstJulianDay);
                    int lastDay = Math.min(event.endDay, lastJulianDay);
                    for (; day <= lastDay; day++) {
                        int index = day - this.firstJulianDay;
                        int count = countsPerDay[index] + 1;
                        countsPerDay[index] = count;
                        if (maxCount < count) {
                            maxCount = count;
                        }
                    }
                } else {
                    int startIndex = event.startDay - this.firstJulianDay;
                    // Integer division, so 570 gives 9.
                    int startHour = event.startMinute / 60;
                    if (startIndex >= 0) {
                        int[] dayStartHours = this.dayStartHours;
                        if (startHour < dayStartHours[startIndex]) {
                            dayStartHours[startIndex] = startHour;
                        }
                    }
                    int endIndex = event.endDay - this.firstJulianDay;
                    int endHour = event.endMinute / 60;
                    if (endIndex < numDays) {
                        int[] dayStartHours = this.dayStartHours;
                        if (endHour < dayStartHours[endIndex]) {
                            dayStartHours[endIndex] = endHour;
                        }
                    }
                }
            }
        }
        // At least one all-day row is reserved, even when there are no long events.
        if (maxCount <= 0) {
            maxAllDayEvents = 1;
        } else {
            maxAllDayEvents = maxCount;
        }
    }

    public final float getAverageTouchY(MotionEvent motionEvent) {
        int n = motionEvent.getPointerCount();
        float sum = 0.0f;
        for (int i = 0; i < n; ++i) {
            sum += motionEvent.getY(i);
        }
        // MotionEvent always reports at least one pointer, so n is never 0.
        return sum / n;
    }

    public final void onDialogCancel(DialogInterface dialog) {
        this.resetDragState();
    }

    /**
     * With recoverAfter the current selection is saved here and restored at the end, so the call
     * only updates currentTime, the drag coordinates and fifteenMinuteX. With allowHeader, a touch
     * past 24:00 returns false before the restore step runs.
     */
    public final boolean setSelectionFromPosition(float positionX, float positionY, boolean recoverAfter, boolean allowHeader) {
        CalEvent selectedEvent_tmp = null;
        int selectedDay_tmp = 0;
        int selectedHour_tmp = 0;
        boolean isAllDay_tmp = false;
        int selectedMinute_tmp = 0;
        if (recoverAfter) {
            selectedEvent_tmp = this.selectedEvent;
            selectedDay_tmp = this.selectedDay;
            selectedHour_tmp = this.selectedHour;
            isAllDay_tmp = this.isAllDay;
            selectedMinute_tmp = this.selectedMinute;
        }
        // Mirrored in RTL so the column math below matches LTR.
        float x = isRtl ? this.gridWidth - positionX : positionX;
        if (x < this.timeColumnWidth) {
            return false;
        } else if (positionY < DayViewDimens.dayHeaderHeight) {
            Logger2.warn("DayView", "positionY less than 0 " + positionY);
            return false;
        }
        // The extra 1 is the gap between day columns, which start where getColumnX draws them.
        int day = (int)((x - this.allDayAreaHeight - DayViewDimens.gridLineLeftMargin) / ((this.cellWidth + 1.0F)));
        Logger2.debug("DayView", "setSelectionFromPosition positionX = " + positionX + " x  = " + x  + "--- cellWidth + DAY_GAP = " + (this.cellWidth + 1.0F) + "-- day = " + day);
        this.setSelectedDay((day >= this.numDays ? this.numDays - 1 : day) + this.firstJulianDay);
        this.setSelectedHour(this.firstHour);
        if (positionY < this.gridTop && allowHeader) {
            this.isAllDay = true;
            // -2 is the hour used for the all-day row, as in setBaseDate.
            this.setSelectedHour(-2.0f);
            Logger2.warn("DayView", "setSelectionFromPosition x =" + x + "--y =" + positionY + " isDown =" + allowHeader);
        } else {
            float gridY = positionY - this.gridTop;
            if (gridY < this.firstHourOffset) {
                // Touch lies in the partly visible hour above the first full hour
                float hour = this.selectedHour - 1;
                float offsetInHour = this.cellHeight + 1.0f - this.firstHourOffset + gridY;
                float hiddenTop = this.firstHourOffset - (this.cellHeight + 1.0f);
                if (hour < 0.0f) {
                    this.setSelectedHour(0.0f);
                    this.setSelectedMinute(0.0f);
                    Logger2.warn("DayView", "hours less than 0");
                    this.dragDeltaX = this.gridTop + this.firstHourOffset;
                    this.dragDeltaY2 = this.gridTop + this.firstHourOffset;
                } else {
                    this.setSelectedHour(hour);
                    this.setSelectedMinute(offsetInHour / ((this.cellHeight + 1.0f) / 4.0f) * 15.0f);
                    this.dragDeltaX = hiddenTop + this.gridTop + offsetInHour;
                    this.dragDeltaY2 = hiddenTop + this.gridTop + this.dragMinutes * ((this.cellHeight + 1.0f) / 60.0f);
                }
                if (recoverAfter) {
                    this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
                }

                // Left edge of the touched day column. With timeColumnWidth 50, gridLineLeftMargin
                // 4, cellWidth 99 and x 300, the column is (300 - 54) / 100 = 2 and the edge is
                // 50 + 200 + 4 = 254.
                this.fifteenMinuteX = this.timeColumnWidth + (float) ((int) ((x - this.timeColumnWidth - DayViewDimens.gridLineLeftMargin) / ((cellWidth + 1.0F))) * (cellWidth + 1.0F)) + (float) DayViewDimens.gridLineLeftMargin;
                Logger2.debug("DayView", "setSelectionFromPosition x =" + x + "--y =" + positionY + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY =" + this.dragDeltaX + "--fifteenMinutesCovertFormatY =" + this.dragDeltaY2);
            } else {
                // With a 60 px row, a firstHourOffset of 20, gridY 200 and firstHour 8, this is 8
                // + 180 / 60 = 11, and offsetY is 0.
                float selectionHour = this.selectedHour + ((gridY - this.firstHourOffset) / (this.cellHeight + 1.0f));
                float offsetY = (gridY - this.firstHourOffset) % (this.cellHeight + 1.0f);
                if (selectionHour >= 24.0f) {
                    this.setSelectedHour(24.0F);
                    offsetY = 0.0f;
                    this.setSelectedMinute(0.0F);
                    if (allowHeader) {
                        return false;
                    }
                } else {
                    this.setSelectedHour(selectionHour);
                    this.setSelectedMinute(offsetY / ((this.cellHeight + 1.0f) / 4.0f) * 15.0f);
                }
                Logger2.debug("DayView", "setSelectionFromPosition dayView selectionHour = " + selectionHour + "day = " + this.selectedDay + "--hour = " + this.selectedHour + "-- minute = " + this.selectedMinute);
                if (recoverAfter) {
                    this.updateDragTime(this.selectedDay, this.selectedHour, this.selectedMinute);
                    Logger2.debug("DayView", "getSelectedDragTimeInMillis =" + this.currentTime.minute);
                }
                float hourTop = gridY - this.firstHourOffset - offsetY;
                this.dragDeltaX = hourTop + this.gridTop + this.firstHourOffset + offsetY / ((this.cellHeight + 1.0f) / 4.0f) * ((this.cellHeight + 1.0f) / 4.0f);
                // Grid-relative bottom of 24:00. The hour top used for dragDeltaY2 is capped here.
                float maxDragY2 = (this.cellHeight + 1.0f) * 24.0f - this.firstHourOffset - this.viewStartY + DayViewDimens.zeroClockMarginTop;
                this.dragDeltaY2 = (hourTop > maxDragY2 ? maxDragY2 : hourTop) + this.gridTop + this.firstHourOffset + (float) this.dragMinutes * ((this.cellHeight + 1.0f) / 60.0f);
                this.fifteenMinuteX = this.timeColumnWidth + (float) ((int) ((x - this.timeColumnWidth - DayViewDimens.gridLineLeftMargin) / ((cellWidth + 1.0F))) * (cellWidth + 1.0F)) + (float) DayViewDimens.gridLineLeftMargin;
                Logger2.debug("DayView",
                    "setSelectionFromPosition x =" + x + "--y =" + positionY + " fifteenMinutesFormatX =" + this.fifteenMinuteX + "--fifteenMinutesFormatY =" + this.dragDeltaX + "--fifteenMinutesCovertFormatY =" + this.dragDeltaY2);
            }
            this.isAllDay = false;
        }
        // Hit testing for events is skipped while an event is being dragged.
        if (this.dragEvent2 == null) {
            Logger2.debug("DayView", "setSelectionFromPosition after positionX = " + positionX);
            this.findSelectedEvent(positionX, positionY);
        }
        if (recoverAfter) {
            selectedEvent = selectedEvent_tmp;
            selectedDay = selectedDay_tmp;
            selectedHour = selectedHour_tmp;
            isAllDay = isAllDay_tmp;
            setSelectedMinute(selectedMinute_tmp);
        }
        return true;
    }

    public final void updateHourLayout(boolean updateFirstHour) {
        // Rounds up to the first hour line at or below the top edge. With a 60 px row, a
        // zeroClockMarginTop of 10 and viewStartY 131, this gives (131 + 59 - 10) / 60 = 3, and
        // the offset is 180 + 10 - 131 = 59. The offset stays in [0, row pitch).
        this.firstHour = (int)((viewStartY + cellHeight + 1.0F - 1.0F - DayViewDimens.zeroClockMarginTop) / (cellHeight + 1.0F));
        this.firstHourOffset = this.firstHour * (cellHeight + 1.0F) + DayViewDimens.zeroClockMarginTop - viewStartY;
        // Once this is no longer -1, setBaseDate stops animating to the base hour.
        this.lastFirstHourOffset = this.firstHourOffset;
        if (updateFirstHour) {
            notifyScaleChanged();
        }
    }

    /**
     * Floors to the quarter hour, so 44.9 gives 30. Negative values, and values of 60 or more,
     * give 60.
     */
    public final int roundToFifteenMinutes(float y) {
        if (y >= 0.0F && y < 15.0F) {
            return 0;
        }
        if (y >= 15.0F && y < 30.0F) {
            return 15;
        }
        if (y >= 30.0F && y < 45.0F) {
            return 30;
        }
        if (y >= 45.0F && y < 60.0F) {
            return 45;
        }
        return 60;
    }

    public final void onViewStartAnimationUpdate(ValueAnimator animation) {
        this.animatedViewStart = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    public void scrollToNow() {
        // Once scrolled to now (the pager does it for its pages), the first draw keeps the hours that a swipe has given.
        this.isTimeZoneAware = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int margin = DayViewDimens.zeroClockMarginTop;
        // Aims two hours before now. Before 02:00 it goes to the very top without the margin.
        if (currentHour < 2) {
            currentHour = 0;
            margin = 0;
            minute = 0;
        } else {
            currentHour -= 2;
        }
        // The minute fraction uses cellHeight, not the full pitch. At 14:30 with cellHeight 59,
        // this is 12 * 60 + 29.5 + margin.
        float viewstarty = (float) currentHour * (this.cellHeight + 1.0f) + (float) minute / 60.0F * this.cellHeight + margin;
        // Never scrolls above allDayAreaHeight.
        float maxValue = viewstarty <= this.allDayAreaHeight ? this.allDayAreaHeight : viewstarty;
        isAnimationRunning = maxValue >= this.maxViewStartY ? true : false;
        this.setViewStartY(maxValue);
    }

    public final float computeMaxTextWidth(float defaultWidth, String[] textsToCheck, Paint textPaint) {
        float maxWidth = 0.0F;
        for (String text : textsToCheck) {
            maxWidth = Math.max(textPaint.measureText(text), maxWidth);
        }
        // Half a pixel of slack for rounding. An empty array yields the larger of defaultWidth and
        // 0.5.
        maxWidth += 0.5F;
        return maxWidth < defaultWidth ? defaultWidth : maxWidth;
    }

    /**
     * Moves the rect in place by dragDeltaX2 and dragDeltaY without changing its size, and clamps
     * each axis separately. A null rect is returned as null.
     */
    public final RectF clampDragRect(RectF rect, boolean withTopMargin) {
        if (rect == null) {
            return null;
        }
        float bottom = rect.bottom;
        float top = rect.top;
        float height = bottom - top;
        float right = rect.right;
        float left = rect.left;
        float width = right - left;
        // The bottom margin is allowed only when withTopMargin is false.
        float maxBottom = (cellHeight + 1.0F) * 24.0F + DayViewDimens.zeroClockMarginTop + (withTopMargin ? 0 : DayViewDimens.gridBottomMargin);
        float minTop;
        if (withTopMargin) {
            minTop = DayViewDimens.zeroClockMarginTop;
        } else {
            minTop = 0.0F;
        }
        float minLeft;
        float areaRight;
        float endMargin;
        if (!isRtl) {
            minLeft = timeColumnWidth + DayViewDimens.gridLineLeftMargin;
            areaRight = gridWidth;
            endMargin = eventAreaEndMargin;
        } else {
            minLeft = eventAreaEndMargin;
            areaRight = gridWidth - timeColumnWidth;
            endMargin = DayViewDimens.gridLineLeftMargin;
        }
        float maxRight = areaRight - endMargin;
        // Move the rect by the drag offset, keeping it inside the grid
        float offsetY = dragDeltaY;
        if (top + offsetY < minTop) {
            rect.top = minTop;
            rect.bottom = minTop + height;
        } else if (bottom + offsetY > maxBottom) {
            rect.bottom = maxBottom;
            rect.top = maxBottom - height;
        } else {
            rect.top = top + offsetY;
            rect.bottom = bottom + offsetY;
        }
        float offsetX = dragDeltaX2;
        if (left + offsetX < minLeft) {
            rect.left = minLeft;
            rect.right = minLeft + width;
        } else if (right + offsetX > maxRight) {
            rect.right = maxRight;
            rect.left = maxRight - width;
        } else {
            rect.left = left + offsetX;
            rect.right = right + offsetX;
        }
        return rect;
    }

    public final void onAlphaAnimationUpdate(ValueAnimator animation) {
        this.animatedAlpha = (Float)animation.getAnimatedValue();
        this.invalidate();
    }

    public void notifyDateChanged(long startTimeMillis, long endTimeMillis, boolean isAllDay) {
        DayViewListener listener = this.listener;
        if (listener != null) {
            // The listener takes isAllDay first, unlike this method.
            listener.onDateChanged(isAllDay, startTimeMillis, endTimeMillis);
        }
    }
    public static final String[] calendarProjection = {"_id", "calendar_access_level", "ownerAccount"};
    public volatile float extraScrollOffset;
    public CalEvent pressedEvent;
    public int clickDelay;
    public long pressTime;
    public float scaleStart;
    public float[] linePoints;
    public Path selectionPath;
    public AnimatorSet scaleAnimatorSet;
    public float dragLastX;
    public float dragLastY;
    public float mScrollRatio = 0.0f;
    public boolean isScrollEnabled = false;
    public final RectF gridRect = new RectF();
    public CalEvent hoveredEvent = null;
    public boolean pendingAllDayTap = false;
    public final Paint eventPaint = new Paint();
    public boolean isEditMode = false;
    public float lastFocusX = 0.0f;
    public int mOriginalColor = -1;
    public float animationProgress = 0.0f;
    public AnimatorSet dragAnimatorSet = null;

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
        notifyDateChanged(j, -1L, z);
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
        if (!hasOverflowEvents(calEvent) && !calEvent.isHighlighted()) {
            return calEvent.color == 0 ? DayViewColors.eventColors.get(0).intValue() : getDisplayColor(calEvent.color);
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
        WeekEventListDialog weekEventListDialog = this.weekEventListDialog;
        if (weekEventListDialog != null) {
            weekEventListDialog.dismiss();
        }
    }

    public final StaticLayout[] getEventLayouts(StaticLayout[][] staticLayoutArr, int i, CalEvent calEvent, Paint paint, RectF rectF, boolean z) {
        // Returns null for an index outside the cache or a null rect; the cache is left untouched
        // then.
        if (i >= 0 && i < staticLayoutArr.length && rectF != null) {
            StaticLayout[] eventLayouts = staticLayoutArr[i];
            Layout layout = eventLayouts[0];
            float fComputeHoursFitting = computeMaxLines(rectF.height());
            CalEvent calEvent2 = this.dragEvent2;
            boolean z2 = calEvent2 != null && calEvent.eventId == calEvent2.eventId && calEvent.startMillis == calEvent2.startMillis;
            boolean zIsSameEventDragged = isSameTappedEvent(calEvent, this.focusedEvent) || isSameTappedEvent(calEvent, this.hoveredEvent);
            boolean zIsSameEvent = isSameEventInWeek(calEvent, this.clickSelectEvent);
            boolean zIsSameEvent2 = isSameEventInWeek(calEvent, this.dragEvent2);
            boolean z3 = layout != null && !TextUtils.equals(layout.getText(), calEvent.title);
            // Cached layouts are reused only when the width is within 2 px, hoursFitting and the
            // title are unchanged, and the event is not being dragged, focused, hovered,
            // click-selected or the pending dragEvent.
            if (layout != null && !(Math.abs(rectF.width() - layout.getWidth()) > 2.0f) && calEvent.hoursFitting == fComputeHoursFitting
                    && !z2 && !zIsSameEventDragged && !z3 && !zIsSameEvent && !zIsSameEvent2) {
                // Cached layouts are still valid unless the event was just released after a drag
                CalEvent calEvent3 = this.lastDragEvent;
                if (calEvent3 != null && calEvent3.eventId == calEvent.eventId && calEvent.startMillis == calEvent3.startMillis) {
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
            this.helper.layoutEventIcon(calEvent, eventLayouts);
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
            this.touchMode = 1;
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
            if (setSelectionFromPosition(x, y, false, true)) {
                if (this.selectedEventIndex == 0 || previousDay != this.selectedDay || previousHour != this.selectedHour) {
                    CalEvent touchedEvent = this.selectedEvent;
                    if (touchedEvent != null) {
                        this.pressedEvent = touchedEvent;
                        this.pressTime = System.currentTimeMillis();
                        // After clickDelay, clearClickTask moves selectedEvent2 into the clicked
                        // event and clears selectedEvent2.
                        postDelayed(this.clearClickTask, this.clickDelay);
                    } else {
                        copyClickedEvent();
                    }
                } else {
                    copyClickedEvent();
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
            return CalendarColorUtils.getPrimaryColor(getContext(), com.oplus.calendar.R.color.calendar_color_primary);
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
        if (this.touchMode == 1) {
            float fAbs = Math.abs(0.0f);
            float fAbs2 = Math.abs(delta);
            this.dragSpeed = this.viewStartY;
            if (fAbs > fAbs2) {
                int factor = this.scaleDetector.isInProgress() ? 20 : 2;
                if (fAbs > this.dragOffset2 * factor) {
                    this.touchMode = 64;
                    this.dragStartY = 0.0f;
                }
            } else {
                this.touchMode = 32;
            }
        }
        // Bit 0x20 (mode 32) marks vertical scrolling.
        if ((this.touchMode & 0x20) != 0) {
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
        if (found != null && !found.allDay && !found.isLongEvent() && f2 <= this.gridTop) {
            return null;
        }
        return found;
    }

    public final kotlin.Unit onSelectionCleared(kotlin.Unit unitValue) {
        resetDragState();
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
    public static float minEventHeight = 32.0F;
    public int overflingDistance;
    public CalEvent savedEvent;
    public float timeLabelWidth;
    public View popupAnchorView;
    public boolean isSaveEvent;
    public float horizontalScrollOffset;
    public float accumulatedScrollX;
    public float accumulatedScrollY;
    public AlertDialog dialog;
    public float autoScrollStep;
    public boolean flingStarted;
    // 1: move the dragged event, 2: resize it, 3: move the selection, 4: resize it
    public int dragMode = 0;
    public float touchSlop = 0.0F;
    public float focusHour = 0.0F;
    public boolean needsFocusRecalc = false;
    public boolean scrollToFirstHour = true;
    public boolean layoutChanged = false;
    public float initialSpan = -1.0F;
    public boolean hasScrolled = false;
    public boolean selectionShown = false;
    public boolean hasSelectedRect = false;
    public final RectF drawRect = new RectF();
    public RectF selectedBackgroundRect = new RectF();
    public RectF allDaySelectedRect = new RectF();
    public final RectF highlightRect = new RectF();
    public final Paint mainPaint = new Paint();
    public final Paint eventTitlePaint = new Paint();
    public final Paint eventDetailPaint = new Paint();
    public DashPathEffect dashEffect = null;
    public boolean isMoveActionScrolling = false;
    public boolean isNewScroll = false;
    public final CurrentTimeUpdater currentTimeTask = new CurrentTimeUpdater();
    public int gridAlpha = 255;
    public CalEvent longPressEvent = null;
    public CalEvent firstDragEvent = null;
    public boolean isDragEditEvent = false;
    public boolean isDraggingEventTop = false;
    public boolean eventMoved = false;
    public boolean isDraggingEventBottom = false;
    public boolean dragToAllDay = false;
    public boolean pendingRefresh = false;
    public float dragOffsetX = 0.0F;
    public float dragScrollDelta = 0.0F;
    public boolean isScrollIntoViewSwitcher = false;
    public final PointF virtualViewSelectedPoint = new PointF(0.0F, 0.0F);
    public int tbBlankSelectedDay = -1;
    public long tbBlankSelectedHour = -1L;
    public int fadeState = 0;
    public int fadeAlpha = 0;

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
            drawEvents(julianDay, dayIndex, DayViewDimens.zeroClockMarginTop + 1, canvas, paint);
            dayIndex++;
            julianDay++;
        }
        layoutChanged = false;
        highlightRect.setEmpty();
        if (isCurrentTimeVisible()) {
            CalendarTime2 now = currentTime2;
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
                drawCurrentTimeLabel(rect, lineY, canvas);
            }
        }
        drawHourLabels(rect, canvas, paint);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        // Lower limit for event drawing: the bottom of the viewport less the day header and the
        // all-day area.
        float bottom = viewStartY + viewHeight - DayViewDimens.dayHeaderHeight - allDayHeight;
        drawSelectedRect(rect, canvas, paint, viewStartY, bottom);
    }

    public final float getTimeLabelX(float x) {
        if (isRtl) {
            return viewWidth - timeLabelWidth;
        }
        return timeLabelWidth;
    }

    public final kotlin.Unit createEventFromSelection(kotlin.Unit unit) {
        // Touch state is reset before the selected range is read and reported.
        resetDragState();
        Pair<Long, Long> selectedTimeInMillisToRect = getSelectedTimeInMillisToRect();
        notifyDateChanged(selectedTimeInMillisToRect.first.longValue(),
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
            allDayHeight = helper.getScaledWidthInt();
        }
    }

    public void updateCurrentTime() {
        long millis = System.currentTimeMillis();
        currentTime2.setTimeMillis(millis);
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
        // A press on a timed event picks it up: it follows the finger until it is let go (onTouchEvent).
        CalEvent picked = findEventAt(motionEvent.getX(), motionEvent.getY());
        if (picked != null && !picked.allDay && !picked.isLongEvent()) {
            dragEvent2 = picked;
            editingEvent = null; // set by a tap that opened details: the drop would save that event, not picked
            dragDeltaX = dragDeltaY = 0.0F; // setSelectionFromPosition above keeps its own values in them
            isDragEnabled = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            lastTouchX = motionEvent.getX();
            lastTouchY = motionEvent.getY();
            invalidate();
            return;
        }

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
        int mode = offset;
        if (mode == 1) {
            CalEvent event = dragEvent2;
            float step = autoScrollStep;
            // Mode 1 shifts top and bottom together, so the dragged event keeps its duration. A
            // positive step moves it toward earlier times.
            float top = event.top = event.top - step;
            event.bottom -= step;
            setDragSelectionFromPosition((event.left + event.right) / 2.0F,
                top - DayViewDimens.zeroClockMarginTop, true);
        } else if (mode == 2) {
            if (isDraggingEventTop) {
                CalEvent event = dragEvent2;
                float top = event.top -= autoScrollStep;
                float startY = viewStartY;
                // A resized edge may not pass above the current scroll position.
                if (top < startY) {
                    event.top = startY;
                }
            } else if (isDraggingEventBottom) {
                CalEvent event = dragEvent2;
                float bottom = event.bottom -= autoScrollStep;
                float startY = viewStartY;
                if (bottom < startY) {
                    event.bottom = startY;
                }
            }
            CalEvent event = dragEvent2;
            float px = toContentX((event.left + event.right) / 2.0F);
            float contentY = toContentY(isDraggingEventTop ? dragEvent2.top : dragEvent2.bottom);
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
        return createEvent(selectedDay, getSelectedTimeInMillis(), getSelectedMinutesSinceMidnight());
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
            return createEvent(selectedDay, getSelectedTimeInMillis(), getSelectedMinutesSinceMidnight());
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
                    startMillis = getSelectedDayMillis("UTC");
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

                DataReport.reportWeekInsertEvent(getContext(), String.valueOf(getViewType()));
                notifyDateChanged(startMillis, endMillis, isAllDay);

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
        CalEvent event = dragEvent2;
        // A drag that left every edge within 5 pixels of where it began is treated as no drag.
        // eventMoved stays false and nothing is saved. dragEvent must be non-null here.
        if (Math.abs(event.left - event.originLeft) < 5.0F
            && Math.abs(event.right - event.originRight) < 5.0F
            && Math.abs(event.top - event.originTop) < 5.0F
            && Math.abs(event.bottom - event.originBottom) < 5.0F) {
            resetDragState();
            return;
        }

        eventMoved = true;
        // The new times are written only when start or end moved by more than 120000 ms (2
        // minutes). Smaller shifts still count as a move for the animation below.
        if (Math.abs(dragOriginMillis - dragEvent2.startMillis) > 120000.0F
            || Math.abs(dragLastMillis - dragEvent2.endMillis) > 120000.0F) {
            changed = true;
        }
        if (changed) {
            setEventTimes(dragOriginMillis, dragLastMillis);
        }

        scrollToSelectedHour();

        // A whole-event move animates out, then reports and refreshes. A drag on the top or bottom
        // edge instead ends by opening the event detail.
        if (!isDraggingEventTop && !isDraggingEventBottom) {
            animateOut(unit -> Unit.INSTANCE);
            DayView view = this;
            boolean timesChanged = changed;
            animateThenRun(unit -> view.reportAndRefreshView(timesChanged, unit));
        } else {
            DayView view = this;
            boolean timesChanged = changed;
            animateOut(unit -> view.reportAndRefreshView(timesChanged, unit));
        }
    }
    public float textHeight;
    public boolean showNewEventHint;
    public float dayGap;
    public boolean isTouching;
    public float startSpanY;
    public float cellHeightBeforeScale;
    public ObjectAnimator scrollAnimator;
    public float horizontalOffset;
    public int firstDayOfWeek = 0;
    public final Paint gridPaint = new Paint();
    public boolean isTimeZoneAware = true;
    public boolean isInAllDayRegion = false;
    public float touchMoveDistance = 0.0F;

    public final void animateThenRun(final Function1<Unit, Unit> callback) {
        if (this.editingEvent != null) {
            this.dragEvent2.adjustToTimeZone(this.timeZone);
        }
        clearCaches();
        this.allDayRects.clear();
        this.allDayRects2.clear();
        // Layout is rebuilt before the animation starts, so the 1-to-0 run over 350 ms animates
        // toward the new positions.
        this.events.forEach(event -> layoutEvent(0.0f, event));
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
                super.onAnimationEnd(animation, isReverse);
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
        resetDragState();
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
            float radius = helper.getHalfDp4Offset();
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
                paint.setTextSize(TextSizeUtils.scaleByFontScale(context, DayViewDimens.newEventTextSize));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(DayViewHelper.getRegularTypeface());
                float textX = hintBounds.left + iconStart * 2.0F + DayViewDimens.newEventIconSize;
                float halfTextHeight = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2.0F;
                // ascent is negative, so this puts the text's vertical centre on iconCenter.
                float textY = hintBounds.top + iconCenter - halfTextHeight - paint.getFontMetrics().ascent;
                canvas.drawText(DayViewLabels.newEventLabel, textX, textY, paint);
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
        resetDragState();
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
                moveSelectedEventToEnd(this.events);
            }
        }
    }

    /** Moves the dragged event to the end of the list, so it is drawn above the others. */
    private void moveSelectedEventToEnd(ArrayList<CalEvent> list) {
        if (this.dragEvent2 != null && list.remove(this.dragEvent2)) {
            list.add(this.dragEvent2);
        }
    }

    public final void drawClippedRect(Canvas canvas, RectF dayRect, Paint paint) {
        // The right edge is always gridWidth, whatever dayRect.right is.
        canvas.drawRect(dayRect.left, dayRect.top, this.gridWidth, dayRect.bottom, paint);
    }

    // The timeline's background, under its grid: the shared paint holds the last frame's colour and style until set here.
    public final void fillRect(RectF rect, Canvas canvas, Paint paint) {
        paint.setColor(DayViewColors.hourBackgroundColor);
        paint.setStyle(Paint.Style.FILL);
        drawClippedRect(canvas, rect, paint);
    }

    public int getEventIdAt(float x, float y) {
        CalEvent ev = findEventAt(x, y);
        if (ev != null) {
            return DayViewAccessibilityHelper.Companion.getEventKey(ev);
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
    public float scaledCellHeight;
    public int firstVisibleHour;
    public boolean isTabletOpt;
    public float dayLabelPadding;
    public float hourTextWidth;
    public float eventMinHeight;
    public int viewMode;
    public boolean scrollLocked;
    public float maxScrollY;
    public ArrayList<Integer> hourIndexes;
    public float touchStartX;
    public ActionCallback eventMovedCallback;
    public float touchStartY;
    public int visibleHourCount;
    public boolean dragging = false;
    public ArrayList<CalEvent> visibleEvents = new ArrayList<>();
    public RectF textRect = new RectF();
    public RectF iconRect = new RectF();
    public Paint textPaint = new Paint();
    public boolean popupShown = false;
    public int dimAlpha = 128;
    public final FlingScrollRunnable flingTask = new FlingScrollRunnable();
    public boolean isResizing = false;
    public boolean isAnimatingDay = false;
    public volatile float scrollOffset = 0.0F;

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
        paint.setTypeface(DayViewHelper.getMediumTypeface());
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
        loadColors(this.context);
        // drawBackground paints the hour and header backgrounds only while this copy is non-zero.
        DayViewColors.reservedColor = DayViewColors.hourBackgroundTintColor;
        this.isTabletOpt = CalendarNavigation.isMultiColumnLayout(this.context);
        this.is24HourFormat = DateFormat.is24HourFormat(this.context);
        Logger2.info("DayView", "handleOnResume() mIsTabletOpt=" + this.isTabletOpt + ", mIs24HourFormat=" + this.is24HourFormat);
        this.dayNames = this.is24HourFormat ? DayNames.twentyFourHour : DayNames.twelveHour;
        this.selectedEventIndex = 0;
        invalidate();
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
            this.dayAnimator.addUpdateListener(animation -> view.onViewStartAnimationUpdate(animation));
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
                this.clickSelectEvent = calEvent;
                calEvent.eventId = eventId;
                calEvent.instanceId = instanceId;
                calEvent.startMillis = startMillis;
                invalidate();
            }
            Logger2.info("DayView", "viewStateRestored  mClickedSelectEvent: " + this.clickSelectEvent);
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
        drawNewEventHint(canvas, paint);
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
            this.alphaAnimator.addUpdateListener(animation -> view.onAlphaAnimationUpdate(animation));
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
                DayView.this.horizontalScrollOffset = 0.0f;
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
                int editAccessLevel = getEditAccessLevel(this.context, this.selectedEvent);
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
                int editAccessLevel2 = getEditAccessLevel(this.context, this.selectedEvent);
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
        drawBackground(rectF, canvas, this.gridPaint);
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
        drawTimeGrid(canvas);
        canvas.restore();
        // When bit 64 of the touch mode is set, the translation is kept, so the overlay draws in
        // grid coordinates.
        if ((this.touchMode & 64) == 0) {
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
                                    clampSelectedHour2();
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
                                    clampSelectedHour2();
                                    this.allEvents.clear();
                                    this.allowAddToList = true;
                                }
                            }
                            break;
                        case 21:
                            CalEvent calEvent3 = this.selectedEvent;
                            if (calEvent3 != null) {
                                // Left follows the neighbor on the side the day moves to
                                // (rightNeighbor in RTL). With no neighbor, the selected day moves by one.
                                setSelectedEvent(isRtl ? calEvent3.rightNeighbor : calEvent3.leftNeighbor);
                            }
                            if (this.selectedEvent == null) {
                                this.lastUpdateTime = -1L;
                                i2--;
                            }
                            break;
                        case 22:
                            CalEvent calEvent4 = this.selectedEvent;
                            if (calEvent4 != null) {
                                setSelectedEvent(isRtl ? calEvent4.leftNeighbor : calEvent4.rightNeighbor);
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
    public float allDayTop;
    public float hoursWidth;
    public float allDayBottom;
    public String[] hourLabels;
    public boolean is24Hour;
    public boolean showAllDay;
    public float edgeMargin;
    public float eventLeftInset;
    public float eventRightInset;
    public float hoursLeftMargin;
    public float dragTouchY;
    public float hoursRightMargin;
    public FloatListenerHolder scaleObservable;
    public boolean initialized;
    public ScrollListener onScrollListener;
    public AlertDialog deleteDialog;
    public DayViewEventCallback dayViewEventCallback;
    public EventLoadListener onLoadEventsCallback;
    public RemeasureCallback remeasureCallback;
    public boolean scaling;
    public boolean selectionEnabled = true;
    public CalEvent singleTapEvent = null;
    public CalEvent lastSingleTapEvent = null;
    public final RectF currentTimeRect = new RectF();
    public final Paint drawPaint = new Paint();
    public Paint dragHandlePaint = new Paint();
    public boolean isLongPress = false;
    public boolean dragEditEventStatus = false;
    public boolean dragTopEdge = false;
    public boolean isDragEditing = false;
    public boolean dragBottomEdge = false;
    public float autoScrollDistance = 0.0F;
    public float dragAnimFraction = 0.0F;
    public ValueAnimator editAnimator = null;
    public float editAnimFraction = 0.0F;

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
        String label = DayViewHelper.formatTimeText(currentTime2, is24Hour);
        // the label background reuses the line rect once its right edge is saved
        RectF bgRect = currentTimeRect;
        // Labels in the 12-hour format are drawn one unit smaller.
        float textSize = is24Hour ? DayViewDimens.hoursTextSize : DayViewDimens.hoursTextSize - 1.0F;
        paint.setTextSize(TextSizeUtils.scaleByFontScale(context, textSize));
        paint.setTypeface(DayViewHelper.getBoldTypeface());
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
            boolean isSameEvent = (calEvent.eventId == calEvent2.eventId && calEvent.startDay == calEvent2.startDay
                    && calEvent.startMillis == calEvent2.startMillis && calEvent.flagged == calEvent2.flagged);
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

        // The dragged event is matched here by instanceId and isTodo.
        if (dragEvent2 != null && dragEvent2.instanceId == ev.instanceId && dragEvent2
                .flagged == ev.flagged) {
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
                if (ev.isShare == 0 && ev.selfAttendeeStatus == 3) {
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
        if (!isSingleDayStyle() || calEvent == null || calEvent2 == null) {
            return false;
        }
        return calEvent2.flagged == calEvent.flagged && (calEvent2.eventId == calEvent.eventId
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
        if (getIsDragEditEventStatus() || isDragEditing) {
            Logger2.debug("DayView", "setEvents error isDragEditEventStatus");
            return;
        }
        setAllDayEvents(events);

        this.events = events;
        if (events != null) {
            Logger2.debug("DayView", "setEvents() events.size()=" + this.events.size());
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

        computeEventOverlaps();
        remeasure = true;
        recalculate();
        updateEventLayouts();

        // keep the dragged event last so it is drawn on top
        if (dragEvent2 != null && this.events != null) {
            // remove() returns false when the dragged event isn't in the new list, and then
            // nothing is added.
            if (this.events.remove(dragEvent2)) {
                this.events.add(dragEvent2);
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

        updateHourLayout(true);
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
        boolean isDrag = this.dragEvent2 != null && this.dragEvent2.eventId == calEvent.eventId
                && this.dragEvent2.startMillis == calEvent.startMillis
                && this.dragEvent2.flagged == calEvent.flagged;
        // A whole-block move runs only when neither edge is grabbed. The deltas are added to
        // dragEvent on every call, so they must hold the step since the last draw, not the total
        // offset.
        if (isDrag && this.isDragEnabled && !this.dragTopEdge && !this.dragBottomEdge) {
            float oldBottom = this.dragEvent2.bottom;
            float oldTop = this.dragEvent2.top;
            float cl = oldBottom - oldTop;
            float newTop = oldTop + this.dragDeltaY;
            this.dragEvent2.top = newTop;
            int marginTop = DayViewDimens.zeroClockMarginTop;
            if (newTop < marginTop) {
                this.dragEvent2.top = marginTop;
                this.dragEvent2.bottom = this.dragEvent2.top + cl;
            } else if (newTop > (this.cellHeight + 1.0F) * 24.0F + marginTop - cl) {
                this.dragEvent2.top = (this.cellHeight + 1.0F) * 24.0F + marginTop - cl;
                this.dragEvent2.bottom = this.dragEvent2.top + cl;
            } else {
                this.dragEvent2.bottom = oldBottom + this.dragDeltaY;
            }

            // The block keeps its width. Left is clamped first, then right, then left is derived
            // again from right, so the column bounds win over the drag.
            float cl2 = this.dragEvent2.right - this.dragEvent2.left;
            float newLeft = this.dragEvent2.left = this.dragEvent2.left + this.dragDeltaX;
            float startX;
            float endX;
            if (!isRtl) {
                startX = this.allDayAreaHeight + DayViewDimens.gridLineLeftMargin;
                endX = this.viewWidth - this.timeColumnWidth;
            } else {
                startX = this.timeColumnWidth;
                endX = this.viewWidth - this.allDayAreaHeight - DayViewDimens.gridLineLeftMargin;
            }

            if (newLeft < startX) {
                this.dragEvent2.left = startX;
            }
            this.dragEvent2.right = this.dragEvent2.left + cl2;

            if (this.dragEvent2.right > endX) {
                this.dragEvent2.right = endX;
            }
            this.dragEvent2.left = this.dragEvent2.right - cl2;
            this.dragDeltaX = this.dragDeltaY = 0.0F;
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
                    ty = this.dragEvent2.top + this.dragDeltaY;
                }
                if (ty < top) {
                    this.dragEvent2.top = top;
                } else if (ty > bottom) {
                    this.dragEvent2.top = bottom;
                } else {
                    this.dragEvent2.top = ty;
                }
                if (this.dragEvent2.top > this.dragEvent2.bottom - mpMinHeight) {
                    this.dragEvent2.top = this.dragEvent2.bottom - mpMinHeight;
                }
            } else if (this.dragBottomEdge) {
                float ty;
                if (Math.abs(this.autoScrollDistance) >= 5.0F && isDraging) {
                    ty = toScreenY(this.dragTouchY);
                } else {
                    ty = this.dragEvent2.bottom + this.dragDeltaY;
                }
                if (ty < top) {
                    this.dragEvent2.bottom = top;
                } else if (ty > bottom) {
                    this.dragEvent2.bottom = bottom;
                } else {
                    this.dragEvent2.bottom = ty;
                }
                if (this.dragEvent2.bottom < this.dragEvent2.top + mpMinHeight) {
                    this.dragEvent2.bottom = this.dragEvent2.top + mpMinHeight;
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

        int fullOpacityColor = calEvent.flagged ? DayViewColors.withAlpha(calEvent.color, 30)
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

        if (CalendarUtils2.isEnabledByDefault() && calEvent.isShare == 0) {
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
                setAllDayBounds(this.dragEvent2.startDay);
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
                this.helper.drawBadgeNoShadow(calEvent, eventRect, canvas, dragHandlePaint, bc, wc);
            }
        } else {
            if (this.isSameTappedEvent(calEvent, this.singleTapEvent) || isSameEventInWeek(calEvent, this.clickSelectEvent)) {
                if (calEvent.flagged) {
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
        repeatOptionValues = new ArrayList<>();
        for (int anInt : intArray) {
            repeatOptionValues.add(Integer.valueOf(anInt));
        }

        if (calEvent == null) {
            return;
        }
        Logger2.info("syncId = " + calEvent.syncId);
        if (TextUtils.isEmpty(calEvent.organizer)) {
            Logger2.info("syncId != null mOrganizer is empty null mWhichIndex.remove");
            // Index 1 is removed from both lists so they stay aligned. Both arrays need at least
            // two entries.
            repeatOptionValues.remove(1);
            list.remove(1);
        }

        // The dialog is built once and reused while its items match the options. show() on the
        // builder already displays it when it is built.
        if (deleteDialog == null || deleteDialog.getListView().getCount() != list.size()) {
            DayView dayView = this;
            deleteDialog = new COUIAlertDialogBuilder(this.context, R.style.COUIAlertDialog_Bottom)
                    .setMessage(this.context.getString(R.string.delete_recurring_event_title1))
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dayView.onPositiveClick(dialogInterface, i))
                    .setOnCancelListener(dialogInterface -> dayView.onDialogCancel(dialogInterface))
                    .setItems(list.toArray(new String[0]), repeatChoiceListener)
                    .show();
        }

        // An existing dialog is shown again only when it isn't already on screen.
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }
    public FinishListener dayListener;
    public float frameSpacing;
    public boolean hasSelection = false;
    public StaticLayout[][] allDayEventLayouts = null;

    public boolean isAllDayVisible = true;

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
        if (events == null) {
            return;
        }
        int size = events.size();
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
            CalEvent event = events.get(index);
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            anchorView = inflater.inflate(com.oplus.calendar.R.layout.bubble_event, null);
            anchorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            this.allDayEvents.forEach(event -> updateAllDayHeight(maxColumns, event));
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
            alignToWeekStart(this.baseDate);
        }
        this.firstJulianDay = CalendarTime2.getJulianDay(
                baseDate.toMillis(false), baseDate.gmtoff);
        // The range is inclusive: a first day of 100 in a 7-day view gives a last day of 106.
        this.lastJulianDay = this.firstJulianDay + numDays - 1;
        Logger2.i("DayView" + getIdInfo(), "reCalculate() firstJulianDay = " + this.firstJulianDay
                + ", baseDate = " + this.baseDate);
    }
    public float currentScrollOffset;
    public int dayColumnIndex;
    public float dayWidth2;
    public float dayGap2;
    public DayViewListener dayViewListener;
    public float cellHeightDivisor = 4.0f;
    public boolean touchEnabled = true;

    public final void drawHourLabels(RectF r, Canvas canvas, Paint p) {
        setupHourTextPaint(p);
        // The first baseline sits a quarter of flingVelocity plus one pixel below
        // zeroClockMarginTop; every later row is stepped from it.
        float y = this.flingVelocity / 4.0f + 1.0f + DayViewDimens.zeroClockMarginTop;
        for (int i = 0; i <= 24; i++) {
            // Runs for 25 labels (0 through 24), so dayNames must hold at least 25 entries when
            // is24HourFormat is set. Otherwise hours 0 to 12 go through amLabel, and later hours
            // go through pmLabel minus 12, e.g. 15 gives 3.
            String s = this.is24HourFormat ? this.dayNames[i] + DayViewLabels.hourOffsetLabel : i < 13 ? String.format(DayViewLabels.amLabel, new Object[]{Integer.valueOf(i)}) : String.format(DayViewLabels.pmLabel, new Object[]{Integer.valueOf(i - 12)});
            float stringLength = p.measureText(s);
            float x = centerTextOffset(stringLength);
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
        if (this.events != null && !this.events.isEmpty()) {
            // Events are sorted by start before their layouts are rebuilt. A null or empty list
            // leaves the existing layouts untouched.
            this.events.sort((first, second) -> compareEventStart(first, second));
            updateEventLayouts();
        }
    }

    private void initAccessibility() {
        accessibilityHelper = new DayViewAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    private void setupView(Context context) {
        setFocusable(true);
        setClickable(true);
        setOnCreateContextMenuListener(this);
        handler = new Handler(Looper.getMainLooper());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        overflingDistance = ViewConfiguration.get(context).getScaledOverflingDistance();
        clickDelay = ViewConfiguration.getTapTimeout();
        gestureDetector = new GestureDetector(context, getCalendarGestureListener());
        scaleDetector = new ScaleGestureDetector(context, this);
        scroller = new OverScroller(context);
        // 25 hour lines plus numDays + 1 day lines, four floats each.
        gridLines = new float[(25 + numDays + 1) * 4];
        dataHelper = new DayEventPositioner();
        // Each hour row is cellHeight pixels plus a one-pixel grid line.
        dataHelper.setHourHeight(1.0F);
        dataHelper.setMinEventHeight(DayViewDimens.minEventHeight);
        dataHelper.updateMaxColumns(numDays == 1, context);
        deleteEventHelper = new DeleteEventHelper(context);
        initResources(context);
        initPaints();
        createBubblePopup(context);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
        gridWidth = width;
        contentHeight = height;
        cellWidth = getCellWidth();
        updateLayoutSize(width, height);
        gridHeight = gridAreaHeight;
        anchorY = gridAreaHeight;
        dataHelper.setPixelsPerHour(cellHeight);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture: the scroll direction and the anchor hour are found again.
            isNewScroll = true;
            needsFocusRecalc = true;
            hasScrolled = false;
        }
        if (dragEvent2 != null && isDragEnabled && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // drawEvent moves the picked-up event by the steps gathered since it last drew.
            dragDeltaX += motionEvent.getX() - lastTouchX;
            dragDeltaY += motionEvent.getY() - lastTouchY;
            lastTouchX = motionEvent.getX();
            lastTouchY = motionEvent.getY();
            invalidate();
            return true;
        }
        if (dragEvent2 != null && isDragEnabled && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // Let go: the new start is the time at the event's top, on the day under the finger. The top was laid out by
            // the pick-up's hit test, which puts midnight at zeroClockMarginTop (as updateDragSelection reads it). Half a
            // minute's pixels are added so that the top, a float sum of the finger's steps, gives the minute it is nearest:
            // with rows of a fraction of a pixel, three whole rows lower came to 12:59.99, truncated to 12:59.
            isDragEnabled = false;
            if (setDragSelectionFromPosition(motionEvent.getX(), dragEvent2.top - DayViewDimens.zeroClockMarginTop + (cellHeight + 1.0F) / 120.0F, true)) {
                dragOriginMillis = currentTime.toMillis(true);
                dragLastMillis = dragOriginMillis + dragEvent2.endMillis - dragEvent2.startMillis;
            }
            finishDrag();
            if (!eventMoved) {
                invalidateLayout();
            }
            return true;
        }
        scaleDetector.onTouchEvent(motionEvent);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        isScaling = true;
        startingSpanY = Math.max(DayViewDimens.minEventHeight, Math.abs(detector.getCurrentSpanY()));
        cellHeightBeforeScaling = cellHeight;
        // The hour under the focus of the pinch stays under it while the rows change height.
        gestureCenterHour = (viewStartY + detector.getFocusY() - gridTop) / (cellHeight + 1.0F);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float spanY = Math.max(DayViewDimens.minEventHeight, Math.abs(detector.getCurrentSpanY()));
        cellHeight = Math.max(minCellHeight, Math.min(DayViewDimens.maxCellHeight, cellHeightBeforeScaling * spanY / startingSpanY));
        dataHelper.setPixelsPerHour(cellHeight);
        maxViewStartY = Math.max((cellHeight + 1.0F) * 24.0F + 1.0F - gridAreaHeight
                + DayViewDimens.dp4Gap + DayViewDimens.gridBottomPadding, 0.0F);
        viewStartY = Math.max(0.0F, Math.min(maxViewStartY, gestureCenterHour * (cellHeight + 1.0F) - (detector.getFocusY() - gridTop)));
        updateHourLayout(true);
        remeasure = true;
        invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        isScaling = false;
        startingSpanY = 0.0F;
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses reach doLongPress through the gesture detector.
        return false;
    }

    /** Called by the today-alpha ObjectAnimators ("animateTodayAlpha"). */
    public void setAnimateTodayAlpha(int alpha) {
        todayAlpha = alpha;
        invalidate();
    }

    /**
     * Keeps an event's bounds before a drag starts: the bounds of the event being dragged are not
     * copied, so they stay where the drag began.
     */
    public final void copyEventGeometry(CalEvent event) {
        if (isSameEventInWeek(event, dragEvent2) || isSameTappedEvent(event, dragEvent2) || event == dragEvent2) {
            return;
        }
        event.originLeft = event.left;
        event.originTop = event.top;
        event.originRight = event.right;
        event.originBottom = event.bottom;
    }

    public class FlingScrollRunnable implements Runnable {
        public FlingScrollRunnable() {
        }

        public void run() {
            // The short-circuit means computeScrollOffset is never called once flinging is false,
            // and flinging stays true only while the scroller is still moving.
            DayView.this.flingStarted = (DayView.this.flingStarted && DayView.getScroller(DayView.this).computeScrollOffset());
            // The fling is finished and not reposted once it has run out or scrolling is enabled; the selected hour is
            // brought back into the hours shown (no drag is on: finishDrag is the drop of a picked-up event).
            if (!DayView.this.flingStarted || DayView.this.isScrollingEnabled) {
                DayView.this.clampSelectedHour2();
                DayView.this.notifyScaleChanged();
                DayView.this.invalidate();
                return;
            }
            DayView.setScrollOffset(DayView.this, DayView.getScroller(DayView.this).getCurrY());
            // A pending refresh is dropped as soon as the offset passes the maximum scroll.
            if (DayView.this.pendingRefresh && DayView.this.viewStartY > DayView.this.maxViewStartY) {
                DayView.this.pendingRefresh = false;
            }
            // Clamp the offset to [0, max] depending on where the fling started.
            if (DayView.this.scrollStartY == 0.0f && DayView.this.viewStartY < 0.0f) {
                DayView.setScrollOffset(DayView.this, 0.0f);
            } else if (DayView.this.scrollStartY == DayView.this.maxViewStartY && DayView.this.viewStartY > DayView.this.maxViewStartY) {
                DayView.setScrollOffset(DayView.this, DayView.this.maxViewStartY);
            } else {
                if (DayView.this.viewStartY < 0.0f) {
                    DayView.setScrollOffset(DayView.this, 0.0f);
                }
                if (DayView.this.viewStartY > DayView.this.maxViewStartY) {
                    DayView.setScrollOffset(DayView.this, DayView.this.maxViewStartY);
                }
            }
            DayView.setAllDayVisible(DayView.this, true);
            if (DayView.getViewHandler(DayView.this) != null) {
                // Reposts itself each frame; with no handler, the fling stops advancing here.
                DayView.getViewHandler(DayView.this).post(this);
            }
            DayView.this.invalidate();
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
                        DayView.this.todayAlpha = 0;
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

    public class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Logger2.log("DayView", "GestureDetector.onDoubleTap");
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
            if ((DayView.this.touchMode & 64) != 0) {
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
            if (!DayView.isDragEnabled(DayView.this) && !DayView.this.isDragging) {
                if (DayView.this.dragEvent2 == null) {
                    DayView.this.cleanupEventClick();
                    if ((DayView.this.touchMode & 64) != 0) {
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

}
