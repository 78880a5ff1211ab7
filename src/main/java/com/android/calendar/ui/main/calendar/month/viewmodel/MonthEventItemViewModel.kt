/*
 * Presents one calendar event in the month page's event list as data-binding observables for the
 * row's text, colours, alpha and icon visibility. Construction runs the init block, which sets the
 * type label, festival colour and edit type, then applies the attendee status. That status call
 * cascades through updateSubtitleLayout into updateVisibilities and updateTimeFields. The block
 * then recolours from the calendar entity, may load reminders on the calling thread, and starts a
 * background mutator lookup. Clicks, long clicks and layout callbacks are routed through companion
 * functions to the owning MonthFragmentViewModel. The EventInfo is changed in place (display
 * colour, reminders, mutators), so any other holder of the same object sees those writes.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import binding.BindingAction
import command.ClickCommand as BindingCommand
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.android.calendar.event.RepeatTimeEventFragment
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CommonConstant
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.coloros.calendar.utils.EventMutatorsHelper
import com.coloros.calendar.utils.RtlHelper
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import java.util.TimeZone

/**
 * localCalendarColor is used only when the entity is a local calendar. A null calendarEntity makes
 * updateEventColor return without touching the event's display colour.
 */
class MonthEventItemViewModel(
    viewModel: MonthFragmentViewModel,
    event: EventInfo,
    private val localCalendarColor: Int?,
    private val calendarEntity: CalendarEntity?
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    /**
     * Assigned only at construction; the public event getter returns this same object, not a copy.
     */
    var mEvent: EventInfo = event
        private set
    val event: EventInfo
        get() = mEvent
    /**
     * The four cell bounds stay 0 until onLayoutChanged first runs updateCellBounds.
     */
    var cellLeft = 0f
    var cellTop = 0f
    var cellRight = 0f
    var cellBottom = 0f
    /**
     * Null until the first layout callback; after that it is the view whose tag holds this event.
     */
    var anchorView: View? = null
    /**
     * Nothing in this class changes it. It is read only by updateStatus, for status 1 timed events
     * whose type field is not 0.
     */
    var eventColorRes: Int = normalTypeColorRes
    val typeNameVisibility = ObservableField<Int>()
    val eventType = ObservableField<CalendarEventModel.EditType>()
    val showLocation = ObservableField<Boolean>()
    val enabled: ObservableBoolean = ObservableBoolean(true)
    /**
     * Starts at 0 and is overwritten by updateStatus. updateVisibilities reads it to decide
     * whether to restore normal colours for invited events.
     */
    val attendeeStatus = ObservableField<Int>(0)
    val titleColor = ObservableField<Int>()
    val alpha = ObservableField<Float>()
    val subtitleColor = ObservableField<Int>()
    val iconTint = ObservableField<Int>()
    val timeVisibility = ObservableInt(View.GONE)
    val secondaryTimeVisibility = ObservableInt(View.GONE)
    val placeholderVisibility = ObservableInt(View.GONE)
    val specialFestival = ObservableBoolean(false)
    val itemAlpha = ObservableField<Float>(1.0f)
    val locationVisibility = ObservableInt(View.GONE)
    val remoteVisibility = ObservableInt(View.GONE)
    val hiddenVisibility = ObservableInt(View.VISIBLE)
    val noteVisibility = ObservableInt(View.GONE)
    val acceptedVisibility = ObservableInt(View.GONE)
    val tentativeVisibility = ObservableInt(View.GONE)
    val declinedVisibility = ObservableInt(View.GONE)
    val dimmed: ObservableBoolean = ObservableBoolean(false)
    val iconAlpha = ObservableField<Float>()
    val repeatVisibility = ObservableInt(View.GONE)
    val subtitle = ObservableField<String?>()
    val mutatorsIcon = ObservableField<Drawable?>()
    val subtitleVisibility = ObservableInt(View.GONE)
    val subtitlePadding = ObservableInt(0)
    val startTime = ObservableField<String?>()
    val endTime = ObservableField<String?>()
    val endTimeVisibility = ObservableField<Int>(View.GONE)
    val timeRangeVisibility = ObservableField<Int>(View.GONE)
    val timeRange = ObservableField<String?>()
    val typeLabel = ObservableField<String?>()
    val alarmEnabled = ObservableField<Boolean>(false)
    val defaultPadding = ObservableInt(0)
    val allDay = ObservableField<Boolean>(false)
    /**
     * Captures this item and forwards to updateCellBounds. It is a var, so the binding side can
     * replace it.
     */
    var onLayoutChanged = { left: Float, top: Float, right: Float, bottom: Float, anchor: View ->
        updateCellBounds(this, left, top, right, bottom, anchor)
    }
    /**
     * Both commands are built once at construction with the fragment view model captured. The
     * long-click command may swallow the gesture (see onLongClick).
     */
    var longClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onLongClick(this, viewModel)
    })
    var clickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onClick(viewModel, this)
    })

    /**
     * Appends the event's string form, so two rows for different events get distinguishable names.
     */
    override fun getDisplayName(): String {
        return super.getDisplayName() + mEvent
    }

    /**
     * Order matters here. updateStatus fills the time, subtitle and visibility fields through
     * updateSubtitleLayout. updateEventColor runs after the festival colour is set and overwrites
     * mDisplayColor whenever it gets past its permission and entity checks.
     */
    init {
        if (TextUtils.isEmpty(mEvent.mEventType.getEventTypeName())) {
            // INVISIBLE, not GONE, so the type-name slot keeps its space when the name is empty.
            typeNameVisibility.set(View.INVISIBLE)
        } else {
            typeNameVisibility.set(View.VISIBLE)
        }
        showLocation.set(shouldShowLocation(mEvent))
        updateTypeLabel()
        val isSpecialFestival = mEvent.specialFestival
        if (isSpecialFestival) {
            specialFestival.set(isSpecialFestival)
            mEvent.mDisplayColor = OPlusCalendarApplication.getApplicationInstance().getColor(
                R.color.calendar_color_5
            )
        }
        eventType.set(mEvent.mType)
        updateStatus(mEvent.mEventType.getEventStatus())
        updateEventColor()
        // alarmEnabled mirrors the RTL flag of RtlHelper, not any reminder state.
        alarmEnabled.set(RtlHelper.getInstance().isRtl)
        // Only a value of exactly 1 loads reminders here, synchronously. updateVisibilities treats
        // any non-zero value as force-reminder, and counts null reminders as shown.
        if (mEvent.mForceReminder == 1) {
            loadReminders()
        }
        // Starts last, so the first pass through updateVisibilities may run before the mutators
        // query has filled mEvent.mMutators.
        loadMutatorsAsync()
    }

    /**
     * Festival and non-regular events show just the type name. Regular ones append the app's time
     * zone's display name and its offset at the event's begin, as "<type> <zone> (<offset>)".
     */
    private fun updateTypeLabel() {
        if (mEvent.specialFestival || !CalendarUtils2.isRegularEvent(mEvent)) {
            typeLabel.set(mEvent.mEventType.getEventTypeName())
        } else {
            val zoneId = CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)
            val tz = CalendarUtils2.getTimezoneDisplayName(zoneId)
            // The offset is taken at the event's begin instant, so a daylight-saving shift on that
            // date is reflected in the label.
            val offsetText = CalendarUtils2.getTimezoneOffsetText(mEvent.mBegin, zoneId)
            val typeName = mEvent.mEventType.getEventTypeName()
            typeLabel.set("$typeName $tz ($offsetText)")
        }
    }

    /**
     * Decides whether the secondary info row shows and returns that decision. Each check below can
     * only turn toShow on, and the block at the end overwrites locationVisibility from toShow. So
     * an earlier GONE, such as the empty-reminder case, is undone when any other check has set
     * toShow. It also refreshes the time fields and the subtitle on every call.
     */
    private fun updateVisibilities(): Boolean {
        updateTimeFields()
        subtitle.set(
            AgendaAdapterHelper.getEventSubtitle(
                mEvent,
                CustomBaseApplication.getApplication()
            )
        )
        // This is provisional; updateSubtitleLayout sets subtitleVisibility again from the
        // returned value.
        if (!subtitle.get().isNullOrEmpty()) {
            subtitleVisibility.set(View.VISIBLE)
        } else {
            subtitleVisibility.set(View.INVISIBLE)
        }
        var toShow = false

        // Special-type events hide the remote icon and always show the row. All others show the
        // remote icon.
        if (AgendaAdapterHelper.isSpecialType(mEvent)) {
            locationVisibility.set(View.VISIBLE)
            remoteVisibility.set(View.GONE)
            toShow = true
        } else {
            remoteVisibility.set(View.VISIBLE)
        }
        if (mEvent.mLocation != null && mEvent.mLocation!!.isNotEmpty()) {
            locationVisibility.set(View.VISIBLE)
            toShow = true
        }
        // Status 1 timed events always show the row. All-day ones fall through to the later
        // checks.
        if (mEvent.mEventType.getEventStatus() == 1 && !mEvent.mAllDay) {
            locationVisibility.set(View.VISIBLE)
            toShow = true
        }
        if (mEvent.mIsRelationNote) {
            locationVisibility.set(View.VISIBLE)
            toShow = true
        }
        if (mEvent.mForceReminder != 0) {
            // Reminders not loaded yet still count as shown; an empty list hides the row
            if (mEvent.mReminders != null) {
                if (mEvent.mReminders!!.size > 0) {
                    locationVisibility.set(View.VISIBLE)
                    toShow = true
                } else {
                    locationVisibility.set(View.GONE)
                }
            } else {
                locationVisibility.set(View.VISIBLE)
                toShow = true
            }
        } else {
            locationVisibility.set(View.GONE)
        }
        // Same test as in loadMutatorsAsync. While the async query hasn't filled mMutators, only a
        // non-empty subscribe URL can satisfy it.
        if ((mEvent.mMutators != null && mEvent.mMutators!!.isNotEmpty() && !CommonConstant.EXCLUDED_MUTATORS.contains(mEvent.mMutators) && !TextUtils.isEmpty(
                mEvent.mAccountName
            )) || (mEvent.mSubscribeUrl != null && mEvent.mSubscribeUrl!!.isNotEmpty())
        ) {
            locationVisibility.set(View.VISIBLE)
            toShow = true
        }
        if (AgendaAdapterHelper.isMeetingEvent(mEvent)) {
            repeatVisibility.set(View.VISIBLE)
            locationVisibility.set(View.VISIBLE)
            toShow = true
        } else {
            repeatVisibility.set(View.GONE)
        }

        // Only on fold override does the user's own response (1 to 3) affect the row. For
        // non-organizers, status 2 dims title and icons to the translucent colour at alpha 0.3.
        if (CommonUtils.isFoldOverride()) {
            val myRealAttStatus = mEvent.mSelfStatus
            val mIsOrganizer = mEvent.mIsOrganizer == 1
            if (myRealAttStatus > 0 && myRealAttStatus < 4) {
                if (!mIsOrganizer) {
                    locationVisibility.set(View.VISIBLE)
                    if (myRealAttStatus == 2) {
                        titleColor.set(translucentColorRes)
                        iconTint.set(translucentColorRes)
                        iconAlpha.set(0.3f)
                        dimmed.set(true)
                    } else {
                        // Normal colours are restored only when attendeeStatus isn't 0. This keeps
                        // the translucent styling that updateStatus applied for status 0.
                        val attStatus = attendeeStatus.get()
                        if (attStatus == null || attStatus != 0) {
                            titleColor.set(primaryTextColorRes)
                            iconTint.set(black55ColorRes)
                            iconAlpha.set(1.0f)
                        }
                        dimmed.set(false)
                    }
                    toShow = true
                } else {
                    // For an organizer this GONE is overridden at the end if any earlier check set
                    // toShow.
                    locationVisibility.set(View.GONE)
                }
            }
        }

        // The single final write; this value is what the row shows after the call.
        if (toShow) {
            locationVisibility.set(View.VISIBLE)
        } else {
            locationVisibility.set(View.GONE)
        }
        return toShow
    }

    /**
     * False for birthday, countdown and anniversary types, for all-day events, and for an empty or
     * null location. Only timed, ordinary events with a location get true.
     */
    private fun shouldShowLocation(eventInfo: EventInfo): Boolean {
        return !(eventInfo.mEventType.mType.equals(CalendarEventModel.EditType.BIRTHDAY) || eventInfo.mEventType.mType.equals(
            CalendarEventModel.EditType.COUNTDOWN
        ) || eventInfo.mEventType.mType.equals(CalendarEventModel.EditType.ANNIVERSARY)) && !eventInfo.mAllDay && !TextUtils.isEmpty(
            eventInfo.mLocation
        )
    }

    /**
     * Launched in a fresh scope on the IO dispatcher, so it runs concurrently with the caller and
     * nothing here cancels it. Its observable writes happen on that IO thread. Local events skip
     * the query and keep whatever mMutators already held. The icon is then derived from mutators,
     * account name and subscribe URL.
     */
    private fun loadMutatorsAsync() {
        CoroutineScope(Dispatchers.IO).launch {
            Logger2.info(TAG, "loadMutatorsAsync start")
            if (!mEvent.mIsLocal) {
                mEvent.mMutators = EventMutatorsHelper.queryEventMutatorsById(mEvent.mId, false)
                if (mEvent.mMutators != null && mEvent.mMutators!!.isNotEmpty() && !CommonConstant.EXCLUDED_MUTATORS.contains(
                        mEvent.mMutators
                    ) && !TextUtils.isEmpty(mEvent.mAccountName)
                ) {
                    // Writes locationVisibility directly, without updating toShow. A later
                    // updateVisibilities recomputes the same condition from the now-filled
                    // mutators.
                    locationVisibility.set(View.VISIBLE)
                }
            }
            val drawableMutators = EventMutatorsHelper.getMutatorsDrawable(
                mEvent.mMutators,
                mEvent.mAccountName,
                mEvent.mSubscribeUrl
            )
            mutatorsIcon.set(drawableMutators)
            Logger2.info(TAG, "loadMutatorsAsync end")
        }
    }

    /**
     * Chooses mDisplayColor from the calendar's colour. Local calendars use localCalendarColor
     * (null becomes 0); others use the entity colour (null becomes 0). The literal colour, 0, or a
     * colour ScrollAnimationHelper rejects all give 0; any other colour is kept. Example: a
     * supported entity colour 0xFF3366CC becomes the display colour unchanged. With no permission
     * or no entity, the colour is left as it was.
     */
    private fun updateEventColor() {
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn(TAG, "no calendar permission, cannot setEventColor!")
            return
        }

        val calendarOrm: CalendarOrm = this.calendarEntity ?: return

        val calendarColor: Int?
        if (CalendarUtils.isLocalCalendar(
                calendarOrm.getAccountName(),
                calendarOrm.getAccountType(),
                calendarOrm.getCalendarDisplayName()
            )
        ) {
            calendarColor = this.localCalendarColor ?: 0
        } else if (calendarOrm.getCalendarColor() == null) {
            calendarColor = 0
        } else {
            calendarColor = calendarOrm.getCalendarColor()
        }
        if (calendarColor != Color.parseColor("#FFEE5555")) {
            if (calendarColor != 0) {
                if (ScrollAnimationHelper.isColorSupported(calendarColor!!)) {
                    mEvent.mDisplayColor = calendarColor
                } else {
                    mEvent.mDisplayColor = 0
                }
            } else {
                mEvent.mDisplayColor = 0
            }
        } else {
            mEvent.mDisplayColor = 0
        }
        // Events of the birthday account always take the helper's colour, whatever the calendar
        // chose above.
        if (mEvent.mAccountName == "birthday@localhost") {
            mEvent.mDisplayColor = MonthEventHelper.getDefaultInstance().getColorForEvent(mEvent)
        }
    }

    /**
     * Queries on the calling thread through the fragment view model's model. It then recomputes
     * the layout, because the reminder count decides whether the info row shows.
     */
    fun loadReminders() {
        val mModel = viewModel.getModel()
        mEvent.mReminders =
            mModel.queryReminders(mEvent.mIsLocal, mEvent.mId)
        updateSubtitleLayout()
    }

    /**
     * Status 0 greys the row: placeholder shown, translucent colours, alpha 0.3. Status 1 shows
     * the primary time for all-day events, or the secondary time plus the note for timed ones.
     * Statuses 2 and 3 show the primary time at full colour. Any other value only records the
     * status and keeps the earlier styling. Each call then recomputes layout and attendee icons.
     */
    fun updateStatus(status: Int) {
        attendeeStatus.set(status)
        when (status) {
            0 -> {
                timeVisibility.set(View.GONE)
                secondaryTimeVisibility.set(View.GONE)
                placeholderVisibility.set(View.VISIBLE)
                titleColor.set(translucentColorRes)
                alpha.set(0.3f)
                iconAlpha.set(0.3f)
                subtitleColor.set(translucentColorRes)
                iconTint.set(translucentColorRes)
                itemAlpha.set(0.3f)
                noteVisibility.set(View.GONE)
            }
            1 -> {
                if (mEvent.mAllDay) {
                    timeVisibility.set(View.VISIBLE)
                    secondaryTimeVisibility.set(View.GONE)
                    noteVisibility.set(View.GONE)
                } else {
                    timeVisibility.set(View.GONE)
                    secondaryTimeVisibility.set(View.VISIBLE)
                    noteVisibility.set(View.VISIBLE)
                }
                placeholderVisibility.set(View.GONE)
                titleColor.set(primaryTextColorRes)
                alpha.set(1.0f)
                iconAlpha.set(1.0f)
                // Example: status 1, a timed event whose type field is 2, gets eventColorRes. A
                // type field of 0, or an all-day event, gets black55ColorRes.
                subtitleColor.set(if (mEvent.mEventType.mType != 0 && !mEvent.mAllDay) eventColorRes else black55ColorRes)
                iconTint.set(black55ColorRes)
                itemAlpha.set(1.0f)
            }
            2, 3 -> {
                timeVisibility.set(View.VISIBLE)
                secondaryTimeVisibility.set(View.GONE)
                placeholderVisibility.set(View.GONE)
                titleColor.set(primaryTextColorRes)
                alpha.set(1.0f)
                iconAlpha.set(1.0f)
                subtitleColor.set(black55ColorRes)
                iconTint.set(black55ColorRes)
                itemAlpha.set(1.0f)
                noteVisibility.set(View.GONE)
            }
        }
        updateSubtitleLayout()
        updateAttendeeStatusViews()
    }

    /**
     * The formatter's em dash becomes a spaced en dash, so "A—B" turns into "A – B". With no
     * reference time in the list's view model, the range is cleared to null.
     */
    fun updateTimeRangeText() {
        if (viewModel.isSameDay(mEvent.mBegin)) {
            timeRange.set(
                viewModel.mTime?.getMillis(true)?.let {
                    CalendarUtils2.calEventTimeWithDoubleTimezone(
                        CustomBaseApplication.getApplication(),
                        mEvent.mBegin,
                        mEvent.mEnd,
                        CalendarPreferences.getInstance().timeZoneChangedNewValue,
                        mEvent.mEventTimezone,
                        it
                    )
                        .replace("\u2014", " \u2013 ")
                })
        } else {
            timeRange.set(
                viewModel.mTime?.getMillis(true)?.let {
                    CalendarUtils2.calEventTimeWithDoubleTimezone(
                        CustomBaseApplication.getApplication(),
                        mEvent.mBegin,
                        mEvent.mEnd,
                        CalendarPreferences.getInstance().timeZoneChangedNewValue,
                        mEvent.mEventTimezone,
                        it
                    )
                        .replace("\u2014", " \u2013 ")
                })
        }
    }

    /**
     * First resets the range to GONE; updateTimeFields may show it again afterwards. For a
     * cross-day event, the begin day shows the begin time with the start label. Every other day,
     * including middle days of a three-day event, shows the end time with the end label. A
     * same-day event shows both times, and the end hides when both strings match, as with 09:00 to
     * 09:00.
     */
    private fun updateStartEndTimes(zone: TimeZone) {
        timeRangeVisibility.set(View.GONE)
        if (RepeatTimeEventFragment.isCrossDayEvent(
                mEvent.mBegin,
                mEvent.mEnd
            )
        ) {
            if (viewModel.isSameDay(mEvent.mBegin)) {
                startTime.set(
                    CalendarUtils2.formatTime24Or12(
                        CustomBaseApplication.getApplication(),
                        mEvent.mBegin,
                        zone
                    )
                )
                endTime.set(DimensionUtils.getString(R.string.event_start))
            } else {
                startTime.set(
                    CalendarUtils2.formatTime24Or12(
                        CustomBaseApplication.getApplication(),
                        mEvent.mEnd,
                        zone
                    )
                )
                endTime.set(DimensionUtils.getString(R.string.event_end))
            }
        } else {
            startTime.set(
                CalendarUtils2.formatTime24Or12(
                    CustomBaseApplication.getApplication(),
                    mEvent.mBegin,
                    zone
                )
            )
            endTime.set(
                CalendarUtils2.formatTime24Or12(
                    CustomBaseApplication.getApplication(),
                    mEvent.mEnd,
                    zone
                )
            )
        }
        if (startTime.get().equals(endTime.get())) {
            endTimeVisibility.set(View.GONE)
        } else {
            endTimeVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Outside fold override the three icons keep their last values, which start at GONE. Statuses
     * outside 1 to 3, and organizers, hide all three. Otherwise 1 shows accepted, 2 tentative and
     * 3 declined.
     */
    private fun updateAttendeeStatusViews() {
        if (CommonUtils.isFoldOverride()) {
            val myRealAttStatus = mEvent.mSelfStatus
            Logger2.info(
                TAG,
                "updateAttendeeStatusViews, attStatus= " + myRealAttStatus + ", mIsOrganizer= " + mEvent.mIsOrganizer + ", eventId= " + mEvent.mId + ", mTitle= " + mEvent.mTitle
            )
            if (myRealAttStatus > 3 || myRealAttStatus < 1) {
                acceptedVisibility.set(View.GONE)
                tentativeVisibility.set(View.GONE)
                declinedVisibility.set(View.GONE)
                return
            }
            if (mEvent.mIsOrganizer == 1) {
                acceptedVisibility.set(View.GONE)
                tentativeVisibility.set(View.GONE)
                declinedVisibility.set(View.GONE)
                return
            }
            when (myRealAttStatus) {
                1 -> {
                    acceptedVisibility.set(View.VISIBLE)
                    tentativeVisibility.set(View.GONE)
                    declinedVisibility.set(View.GONE)
                }
                2 -> {
                    acceptedVisibility.set(View.GONE)
                    tentativeVisibility.set(View.VISIBLE)
                    declinedVisibility.set(View.GONE)
                }
                3 -> {
                    acceptedVisibility.set(View.GONE)
                    tentativeVisibility.set(View.GONE)
                    declinedVisibility.set(View.VISIBLE)
                }
                else -> {
                    acceptedVisibility.set(View.GONE)
                    tentativeVisibility.set(View.GONE)
                    declinedVisibility.set(View.GONE)
                }
            }
        }
    }

    /**
     * Runs updateVisibilities, which also refreshes times and subtitle, then sizes the subtitle.
     * When the row shows, a non-empty subtitle is visible with 4 dp padding; an empty one is
     * invisible with 0. When the row is hidden, the subtitle is invisible and defaultPadding is
     * zeroed, but subtitlePadding keeps its last value.
     */
    private fun updateSubtitleLayout() {
        if (updateVisibilities()) {
            if (subtitle.get() != null && subtitle.get()!!.isNotEmpty()) {
                subtitleVisibility.set(View.VISIBLE)
                subtitlePadding.set(
                    DeviceHelper.dpToPx(
                        CustomBaseApplication.getApplication(),
                        4.0f
                    ).toInt()
                )
            } else {
                subtitleVisibility.set(View.INVISIBLE)
                subtitlePadding.set(
                    DeviceHelper.dpToPx(
                        CustomBaseApplication.getApplication(),
                        0.0f
                    ).toInt()
                )
            }
        } else {
            subtitleVisibility.set(View.INVISIBLE)
            defaultPadding.set(
                DeviceHelper.dpToPx(
                    CustomBaseApplication.getApplication(),
                    0.0f
                ).toInt()
            )
        }
    }

    /**
     * The chosen zone reaches only the timed branch, through updateStartEndTimes. All-day events
     * just get the all-day string and no range.
     */
    private fun updateTimeFields() {
        val timeZone = if (mEvent.mAllDay) {
            TimeZone.getTimeZone("UTC")
        } else {
            TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    CustomBaseApplication.getApplication(),
                    null
                )
            )
        }
        allDay.set(mEvent.mAllDay)
        if (mEvent.mAllDay) {
            timeRangeVisibility.set(View.GONE)
            endTimeVisibility.set(View.GONE)
            startTime.set(DimensionUtils.getString(R.string.all_day))
        } else {
            updateStartEndTimes(timeZone)
            // Only regular timed events show a range. Cross-day ones go through
            // updateTimeRangeText, and same-day ones are formatted inline the same way.
            if (CalendarUtils2.isRegularEvent(mEvent)) {
                timeRangeVisibility.set(View.VISIBLE)
                if (RepeatTimeEventFragment.isCrossDayEvent(
                        mEvent.mBegin, mEvent.mEnd, mEvent.mAllDay
                    )
                ) {
                    updateTimeRangeText()
                } else {
                    // Null when the list view model has no reference time. The em dash becomes a
                    // spaced en dash, as in updateTimeRangeText.
                    timeRange.set(
                        viewModel.mTime?.getMillis(true)
                            ?.let {
                                CalendarUtils2.calEventTimeWithDoubleTimezone(
                                    CustomBaseApplication.getApplication(),
                                    mEvent.mBegin,
                                    mEvent.mEnd,
                                    CalendarPreferences.getInstance().timeZoneChangedNewValue,
                                    mEvent.mEventTimezone,
                                    it
                                )
                                    .replace("\u2014", " \u2013 ")
                            }
                    )
                }
            }
        }


    }

    /**
     * These colours are resolved once, when the companion is first initialised, from the
     * application context. They are not re-read afterwards.
     */
    companion object {
        private const val TAG = "MonthEventItemViewModel"
        // Colour values, as the row's binding applies them to the text.
        val normalTypeColorRes = CustomBaseApplication.getApplication().getColor(R.color.calendar_month_agendas_type_normal)
        val black55ColorRes = CustomBaseApplication.getApplication().getColor(R.color.black_55)
        val translucentColorRes = CustomBaseApplication.getApplication().getColor(R.color.color_30000000)
        val primaryTextColorRes = CustomBaseApplication.getApplication().getColor(R.color.primary_text_color)
        /**
         * Always forwards the click and reports the month page as the jump source. A null account
         * name is reported as a festival or holiday subscription; otherwise the account name
         * itself is reported.
         */
        fun onClick(
            viewModel: MonthFragmentViewModel,
            item: MonthEventItemViewModel
        ) {
            viewModel.onEventClick(item)
            DataReport.reportHolidayDetailSource(
                OPlusCalendarApplication.getApplicationInstance(),
                JumpSource.FROM_MONTH_PAGE.toString()
            )
            if (item.mEvent.mAccountName == null) {
                DataReport.reportCardShowParams(
                    OPlusCalendarApplication.getApplicationInstance(),
                    "festival and holiday",
                    "subscription services"
                )
            } else {
                DataReport.reportCardShowParams(
                    OPlusCalendarApplication.getApplicationInstance(),
                    "create card name",
                    item.mEvent.mAccountName
                )
            }
        }

        fun onLongClick(item: MonthEventItemViewModel, viewModel: MonthFragmentViewModel) {
            // On fold override, a long click on an invitation this user responded to (1 to 3), not
            // organised by them and not personal-profile data, is dropped before reaching the view
            // model.
            if (CommonUtils.isFoldOverride() && item.mEvent.mIsOrganizer == 0 && item.mEvent.mSelfStatus in 1..3 && !item.mEvent.isPersonalProfileData()) {
                Logger2.info(TAG, "onItemLongClick: month event long click return")
                return
            }
            viewModel.onEventLongClick(item)
        }

        /**
         * Called from onLayoutChanged with the row's bounds. Tagging the anchor with the event
         * lets code that holds only the view recover which event it shows.
         */
        fun updateCellBounds(
            item: MonthEventItemViewModel,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            anchor: View
        ) {
            item.cellLeft = left
            item.cellTop = top
            item.cellRight = right
            item.cellBottom = bottom
            item.anchorView = anchor
            anchor.tag = item.mEvent
        }
    }
}
