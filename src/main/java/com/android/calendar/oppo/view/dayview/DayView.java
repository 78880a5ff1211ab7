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

@SuppressLint("ViewConstructor")
public class DayView extends View implements View.OnCreateContextMenuListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnLongClickListener, EventMovedToast.OnCancelListener, FloatListenerHolder.FloatListener {
    /**
     * Shared by all DayView instances and written in every constructor.
     */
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
    public float minCellHeight;
    public int[] dayStartHours;
    public CalEvent highlightEvent;
    public CalEvent clickedEventCopy;
    public CalEvent clickedEvent;
    public float hourLabelWidth;
    public CalEvent pendingClickEvent;
    public float hourLabelHeight;
    public int dragDayIndex;
    public long lastClickTime;
    public int selectedDay;
    public int selectedHour;
    public float dayHeaderHeight;
    public int allDayEventCount;
    public int maxAllDayEvents;
    public String[] dayNames;
    public boolean allDayExpanded;
    public boolean is24HourFormat;
    public float allDayRowHeight;
    public float allDayAreaHeight;
    public boolean scrolling;
    public float viewStartY;
    public float maxViewStartY;
    public float gridAreaHeight;
    public float dayWidth;
    public float dragStartX;
    public float hoursTextHeight;
    public float dragStartY;
    public float timeColumnWidth;
    public float dragOffsetY;
    public float headerHeight;
    public DayViewPager pager;
    public FloatListenerHolder floatListenerHolder;
    public boolean handleActionUp;
    public float[] gridLines;
    public int viewWidth;
    public boolean onFlingCalled;
    public Path clipPath;
    public AnimatorSet animatorSet;
    public WeekEventListDialog weekEventDialog;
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
    public float initialScrollY;
    public ScaleGestureDetector scaleDetector;
    public DayEventPositioner eventPositioner;
    public CalendarTime2 calendarTime;
    public float lastTouchY;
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
    public float flingVelocity;
    public boolean scrollPending;
    public int firstJulianDay;
    public int touchMode = 0;
    public int selectionMode = 0;
    public float anchorY = -1.0F;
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
    public final ArrayList<CalEvent> events = new ArrayList<>();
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
    public ArrayList<CalEvent> allDayEvents = new ArrayList<>();
    public ArrayList<CalEvent> timedEvents = new ArrayList<>();
    public StaticLayout[][] eventLayouts = null;
    public StaticLayout[][] allDayLayouts = null;
    public HashMap<Long, List<CalEvent>> eventsByDay = new HashMap<>();
    public HashMap<Long, List<CalEvent>> allDayEventsByDay = new HashMap<>();
    public boolean allDayCollapsed = false;
    public final RectF allDayRect = new RectF();
    public RectF selectedRect = new RectF();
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
            getBaseDate(DayView.this).setTimeZoneId(localTimeZoneId);
            getBaseDate(DayView.this).normalize(true);
            getCurrentTime(DayView.this).setTimeZoneId(localTimeZoneId);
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
                    DayView.setEditingEvent(dayView, DayView.getClickedEvent(dayView));
                    try {
                        DayView dayView2 = DayView.this;
                        // If cloning fails, clickedEventCopy keeps its previous value while
                        // editingEvent is already set.
                        DayView.setClickedEventCopy(dayView2, (CalEvent) DayView.getClickedEvent(dayView2).clone());
                    } catch (CloneNotSupportedException unused) {
                        Logger2.debug("DayView", "doSingleTapUp, mClickedEvent clone exception");
                    }
                    DayView.this.invalidate();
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
                        DayView.resetDrag(DayView.this);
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
            // onAnimationEnd after a cancel, so finishDrag still runs.
            setAnimating(DayView.this, false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            setAnimating(DayView.this, false);
            // The drag is finished only once the animation ends, so the final position is drawn
            // after the animated one.
            finishDrag(DayView.this);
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

    public float expandScale = 0.0F;

    public float expandAlpha = 0.0F;

    public float dragScale = 1.0F;

    public float dragAlpha = 0.54F;

    public Context context;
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
        init(context, baseDate);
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
        return dayView.currentTime;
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
    public static kotlin.y_2 discardResult(kotlin.y_2 result) {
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
        void onDateChanged(boolean isAllDayEvent, long eventId, long beginTime);

        default void onEventClicked(Uri eventUri, long beginTime, long endTime, long rrule, boolean isAllDay, long xid, CalEvent calEvent) {

        }

        default Lifecycle.State getLifecycleState() {
            return Lifecycle.State.INITIALIZED;
        }
    }

    public interface EventLoadListener {
        void onLoadEvents(int startDate, int endDate);
    }

    public interface FinishListener {
        void onComplete();
    }

    public interface ScaleListener {
        void onScaleChanged(Float scale);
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

    /** Refreshes the current time and reschedules itself at the next five-minute boundary. */
    public class CurrentTimeUpdater implements Runnable {
        public CurrentTimeUpdater() {
        }

        @Override
        public void run() {
            // The next run is aligned to the following five-minute boundary. Example: 200000 ms
            // past a boundary gives a delay of 100000 ms.
            long currentTime = System.currentTimeMillis();
            // When this check fails, the method returns before rescheduling, so the periodic
            // updates end until something posts this task again.
            if (!isEventVisible(DayView.this, currentTime)) {
                return;
            }
            getCurrentTime(DayView.this).setMillis(currentTime);
            invalidate();
            DayView dayView = DayView.this;
            // Rescheduling also ends once updatesStopped is set or the handler is gone.
            if (!dayView.updatesStopped && getViewHandler(dayView) != null) {
                getViewHandler(DayView.this).postDelayed(getCurrentTimeUpdater(DayView.this), 300000L - (currentTime % 300000L));
            }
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
}
