/*
 * Holds one picked event and turns it into intents that carry the user from a small event view
 * into full calendar pages. startContinue stores the event and an id, then resolveScene picks a
 * scene number from the event's festival flag, its account and its service-event type. Scene -1
 * opens MiniEventInfoActivity; any other scene goes through manualContinue, which picks a builder,
 * tags the intent with scene and description extras and starts it. The page that opens then passes
 * its intent to continueIfNeed or continueOnFinish, which dispatch on that scene extra.
 * continueEvent is process-wide state, so startContinue must run before the builders; those that
 * need it return null without it.
 */
package com.coloros.calendar.app.event.eventinfo.mini

import android.accounts.Account
import android.app.Activity
import android.app.ActivityOptions
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.Display
import com.android.calendar.AllInOneActivity
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.IntentExtras
import com.oplus.calendar.R
import log.Logger2

object EventContinueManager {
    /**
     * Scenes reported by manualContinue; 10 and 11 are absent, so those scenes start without this
     * report.
     */
    private val reportScenes = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9)
    /**
     * Set by startContinue and read by most builders. closeEventInfoPage, exitEventInfoPage and
     * continueMeeting clear it once they act, so a later continueIfNeed returns early.
     */
    private var continueEvent: EventInfo? = null
    /**
     * Only stored by startContinue and returned by getContinueId; no other code here reads it.
     */
    private var continueId:Long? = 0L
    /**
     * Starts true and becomes false after manualContinue starts an activity; only
     * setAutoContinueEnabled sets it again. autoContinue does not check it.
     */
    private var autoContinueEnabled = true

    /**
     * Acts only when the context is an EventInfoActivity; any other context leaves the stored
     * event in place.
     */
    fun closeEventInfoPage(context: Context) {
        if (context is EventInfoActivity) {
            context.openWeather()
            continueEvent = null
        }
    }

    /**
     * Does nothing unless the flag is true. If no event is stored, buildEventInfoIntent returns
     * null, and nothing is started or reported.
     */
    fun autoContinue(context: Context, isSixForTwentyFourTest: Boolean) {
        if (!isSixForTwentyFourTest) {
            Logger2.info("EventContinue", "autoContinueIfNeed return.")
            return
        }
        val intent = buildEventInfoIntent(context) ?: return
        val options = ActivityOptions.makeBasic()
        // Forces the default display, whatever display the calling context is on.
        options.launchDisplayId = Display.DEFAULT_DISPLAY
        // Scene 99 matches no branch in continueIfNeed, and continueOnFinish sends it to
        // returnToCalendar.
        intent.putExtra("oplus.intent.extra.SCENE", 99)
        context.startActivity(intent, options.toBundle())
        DataReport.reportMiniContinueMainType("2")
    }

    /**
     * Maps a scene to its builder. For example, 3 goes to buildSmartIntent and then
     * ServiceEventActivity, while 11, -1 and any unlisted value launch AllInOneActivity. Null
     * comes back only from builders that need a stored event.
     */
    fun buildIntentForScene(context: Context, scene: Int): Intent? {
        return when (scene) {
            1 -> {
                buildHolidayIntent(context)
            }
            2, 3, 4, 10 -> {
                buildSmartIntent(context)
            }
            5 -> {
                buildEditIntent(context)
            }
            6, 7, 9 -> {
                buildEventInfoIntent(context)
            }
            8 -> {
                buildMeetingIntent(context)
            }
            11 -> {
                buildLaunchIntent(context)
            }
            else -> {
                buildLaunchIntent(context)
            }
        }
    }

    fun buildLaunchIntent(context: Context): Intent? {
        val intent = Intent()
        intent.setClass(context, AllInOneActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task, so AllInOneActivity starts as its
        // root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return intent
    }

    fun buildEditIntent(context: Context): Intent? {
        val eventInfo = continueEvent
        if (eventInfo == null) {
            Logger2.warn("EventContinue", "buildToEdit event is null.")
            return null
        }
        // The result of this check chooses which Events content URI the event id is appended to.
        val local = OPlusCalendarCustomization.isLocalCalendarUri(eventInfo.mUri, true)
        val eventUri = CalendarContractOPlus.Events.getContentUri(local)
        val uri = ContentUris.withAppendedId(eventUri, eventInfo.mId)!!
        val intent = Intent(Intent.ACTION_EDIT, uri)
        intent.setClass(context, CreateEventOrTaskActivity::class.java)
        // The id travels both in the URI and in the "event_id" extra; the data set again below is
        // the same URI.
        intent.putExtra("event_id", eventInfo.mId)
        intent.data = uri
        intent.putExtra("beginTime", eventInfo.mBegin)
        intent.putExtra("endTime", eventInfo.mEnd)
        // setFlags replaces all flags; manualContinue later adds NEW_TASK on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        Logger2.debug("EventContinue", "buildToEdit end.")
        return intent
    }

    fun buildEventInfoIntent(context: Context): Intent? {
        val eventInfo = continueEvent
        if (eventInfo == null) {
            Logger2.warn("EventContinue", "buildToEventInfoIntent event is null.")
            return null
        }
        val title = context.getString(R.string.event_info)
        val local = OPlusCalendarCustomization.isLocalCalendarUri(eventInfo.mUri, true)
        val eventUri = CalendarContractOPlus.Events.getContentUri(local)
        val uri = ContentUris.withAppendedId(eventUri, eventInfo.mId)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        intent.setClass(context, EventInfoActivity::class.java)
        intent.putExtra("beginTime", eventInfo.mBegin)
        intent.putExtra("endTime", eventInfo.mEnd)
        intent.putExtra("isBirthdayInfoFragment", eventInfo.mIsBirthday)
        intent.putExtra("navigate_title_text", title)
        // CLEAR_TOP with SINGLE_TOP hands the intent to an EventInfoActivity already at the top
        // instead of creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        Logger2.debug("EventContinue", "buildToEventInfoIntent end.")
        return intent
    }

    fun buildHolidayIntent(context: Context): Intent? {
        val eventInfo = continueEvent ?: return null
        // The intent comes from buildDetailIntent, marked as entered from the month page.
        val intent = buildDetailIntent(context = context, enterSource = JumpSource.FROM_MONTH_PAGE)
        // The holiday is looked up by title, using "" when the title is null. If no match is
        // found, the content extra is "" and the holiday id extra is null.
        val entity = HolidayHelper.getHolidayByName(eventInfo.mTitle ?: "")
        val desc = entity?.desc ?: ""
        intent.putExtra("key_title", eventInfo.mTitle)
        intent.putExtra("key_content", desc)
        intent.putExtra("key_specified_date", eventInfo.mBegin)
        intent.putExtra("key_specified_holiday_id", entity?.id)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        Logger2.debug("EventContinue", "buildToHoliday end.")
        return intent
    }

    fun buildMeetingIntent(context: Context): Intent? {
        val intent = buildEventInfoIntent(context)
        // The meeting URL is added only when the caller is the mini page with a
        // MiniEventInfoViewModel. With no stored event, the ?. skips the extra and null is
        // returned.
        if (context is MiniEventInfoActivity && context.getViewModel() is MiniEventInfoViewModel) {
            val viewModel: EventInfoViewModel = context.getViewModel() as MiniEventInfoViewModel
            intent?.putExtra("UrlMeetingApp", viewModel.getUrlMeetingApp())
        }
        Logger2.debug("EventContinue", "buildToMeetingIntent end.")
        return intent
    }

    /**
     * The intent is built even with no stored event; in that case the "event_id" extra holds null.
     */
    fun buildSmartIntent(context: Context): Intent? {
        val intent = Intent(context, ServiceEventActivity::class.java)
        val eventInfo = continueEvent
        intent.putExtra("event_id", eventInfo?.mId)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        Logger2.debug("EventContinue", "buildToSmartIntent end.")
        return intent
    }

    /**
     * Returns without acting if the intent is null, no event is stored, or there is no scene
     * extra. Scenes 6, 7 and 8 act only on an EventInfoActivity; 11 opens the birthday page; every
     * other scene is ignored.
     */
    fun continueIfNeed(context: Context, intent: Intent?) {
        if (intent == null) {
            Logger2.warn("EventContinue", "continueIfNeed intent is null.")
            return
        }
        if (continueEvent == null) {
            Logger2.debug("EventContinue", "mContinueEvent is null.")
            return
        }
        if (!intent.hasExtra("oplus.intent.extra.SCENE")) {
            Logger2.debug("EventContinue", "continueIfNeed has not key scene.")
            return
        }
        val scene = IntentExtras.getIntExtra(intent, "oplus.intent.extra.SCENE", -1)
        Logger2.debug("EventContinue", "continueIfNeed scene: $scene, action: ${intent.action}")
        when (scene) {
            6 -> exitEventInfoPage(context)
            7 -> closeEventInfoPage(context)
            8 -> continueMeeting(context, intent)
            11 -> continueToContactBirthday(context)
        }
    }

    /**
     * The event must be stored before resolveScene and the builders read it. For example, a
     * special-festival event resolves to 1 and gets the holiday intent, while a plain event
     * resolves to -1 and gets the mini page. The click is reported on both paths.
     */
    fun startContinue(context: Context, eventInfo: EventInfo, mId: Long?) {
        continueEvent = eventInfo
        continueId = mId
        val scene = resolveScene(context)
        if (scene == -1) {
            startMiniEventInfo(context)
        } else {
            manualContinue(context, scene)
        }
        DataReport.reportMiniMonthClickOne()
    }

    fun getContinueEvent(): EventInfo? {
        return continueEvent
    }

    /**
     * Reads account_name and account_type of the row whose _id is eventId. Returns null when there
     * is no row, when either column is null, or when the query throws; the error is logged, not
     * rethrown.
     */
    fun getEventAccount(context: Context, eventId: Long, isUriLocal: Boolean): Account? {
        var account: Account? = null
        val projection =
            arrayOf("account_name", "account_type")
        val eventUri = CalendarContractOPlus.Events.getContentUri(isUriLocal)
        val selection = "_id=" + eventId
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(eventUri, projection, selection, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val accountName = cursor.getString(0)
                val accountType = cursor.getString(1)
                account = if (accountName != null && accountType != null) {
                    Account(accountName, accountType)
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            Logger2.error("EventContinue", "getEventAccount: ${e.message}")
        }
        // The close sits after the try/catch, so it also runs after a caught exception.
        cursor?.close()
        return account
    }

    /**
     * Returns the continue scene for the current event, or -1 to show the mini event info page.
     */
    fun resolveScene(context: Context): Int {
        // The checks run in order: festival, then contact birthday, then service event. For
        // example, a service event of type 4 gives 10, which routes to buildSmartIntent.
        val eventInfo = continueEvent ?: return -1
        if (eventInfo.specialFestival) {
            return 1
        }
        if (isContactBirthdayEvent(context, eventInfo)) {
            return 11
        }
        if (eventInfo.mIsServiceEvent) {
            // If there is no service-event record for this id, control falls through to -1.
            val serviceEventInfo = ServiceEventUtils.query(context, eventInfo.mId)
            if (serviceEventInfo != null) {
                // Maps the service event type to its continue scene
                return when (serviceEventInfo.type) {
                    1, 2 -> 4
                    3 -> 2
                    4 -> 10
                    5, 6 -> 3
                    else -> -1
                }
            }
        }
        return -1
    }

    fun getContinueId(): Long? {
        return continueId
    }

    fun startEventInfoActivity(activity: Activity) {
        val intent = buildEventInfoIntent(activity)
        activity.startActivity(intent)
    }

    fun returnToCalendar(activity: Activity) {
        val intent = Intent(activity, AllInOneActivity::class.java)
        // Without NEW_TASK, this relies on an Activity context; CLEAR_TOP with SINGLE_TOP returns
        // to an existing AllInOneActivity and pops the pages above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    fun isContactBirthdayEvent(context: Context, eventInfo: EventInfo): Boolean {
        // The event counts as a contact birthday only if its account can be read and
        // isLocalBirthdayCalendar accepts that name and type; if the account can't be read, the
        // result is false.
        val isLocal = OPlusCalendarCustomization.isLocalCalendarUri(eventInfo.mUri, false)
        val account = getEventAccount(context, eventInfo.mId, isLocal)
        if (account == null) {
            Logger2.debug("EventContinue", "isContactBirthdayCalendar: account is null.")
            return false
        }
        val isContactBirthdayCalendar =
            OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(account.name, account.type)
        Logger2.debug("EventContinue", "isContactBirthdayCalendar:$isContactBirthdayCalendar")
        return isContactBirthdayCalendar
    }

    fun isAutoContinueEnabled(): Boolean {
        return autoContinueEnabled
    }

    /**
     * A null intent means no event is stored; nothing starts and autoContinueEnabled keeps its
     * value. Otherwise the scene and description extras let the opened page dispatch later through
     * continueIfNeed or continueOnFinish.
     */
    fun manualContinue(context: Context, scene: Int) {
        val intent = buildIntentForScene(context, scene)
        if (intent == null) {
            Logger2.warn("EventContinue", "manualContinue intent is null.")
            return
        }
        Logger2.info("EventContinue", "manualContinue scene: $scene.")
        intent.putExtra("oplus.intent.extra.DESCRIPTION", getContinueDescription(context, scene))
        intent.putExtra("oplus.intent.extra.SCENE", scene)
        // addFlags keeps the builder's flags. NEW_TASK lets the start succeed from a context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        autoContinueEnabled = false
        if (reportScenes.contains(scene)) {
            DataReport.reportMiniContinueMainTypeTwo(scene.toString())
        }
    }

    /**
     * Scene 5 reopens event info for the stored event; every other scene, listed or unknown,
     * returns to the calendar.
     */
    fun continueOnFinish(activity: Activity, intent: Intent?) {
        if (intent == null) {
            Logger2.warn("EventContinue", "onFinish intent is null.")
            return
        }
        if (!intent.hasExtra("oplus.intent.extra.SCENE")) {
            Logger2.debug("EventContinue", "onFinish has not key scene.")
            return
        }
        val scene = IntentExtras.getIntExtra(intent, "oplus.intent.extra.SCENE", -1)
        Logger2.debug("EventContinue", "onFinish scene: $scene, task id: ${activity.taskId}")
        when (scene) {
            5 -> startEventInfoActivity(activity)
            1, 2, 3, 4, 6, 7, 8, 9, 10 -> returnToCalendar(activity)
            else -> returnToCalendar(activity)
        }
    }

    /**
     * Scenes 2, 3, 4, 10, 11 and any unknown value fall back to the detail description.
     */
    fun getContinueDescription(context: Context, scene: Int): String? {
        val resId = when (scene) {
            1 -> {
                R.string.continue_holiday_description
            }
            5 -> {
                R.string.continue_edit_description
            }
            6 -> {
                R.string.continue_location_description
            }
            7 -> {
                R.string.continue_weather_description
            }
            8 -> {
                R.string.continue_meeting_description
            }
            9 -> {
                R.string.continue_remark_description
            }
            else -> {
                R.string.continue_detail_description
            }
        }
        return context.resources.getString(resId)
    }

    fun setAutoContinueEnabled(enabled: Boolean) {
        autoContinueEnabled = enabled
    }

    /**
     * Opens event info for the stored event through CalendarNavigation, building the same URI as
     * the other builders.
     */
    fun continueToContactBirthday(context: Context) {
        val eventInfo = continueEvent
        if (null == eventInfo) {
            Logger2.debug("EventContinue", "toContactBirthday: event is null.")
            return
        }
        val begin = eventInfo.mBegin
        val end = eventInfo.mEnd
        val local = OPlusCalendarCustomization.isLocalCalendarUri(eventInfo.mUri, true)
        val eventUri = CalendarContractOPlus.Events.getContentUri(local)
        val uri = ContentUris.withAppendedId(eventUri, eventInfo.mId)!!
        CalendarNavigation.startEventInfoActivity(context, uri, eventInfo.mId, begin, end, true, -1)
    }

    /**
     * Like closeEventInfoPage, but it calls toMap instead of openWeather.
     */
    fun exitEventInfoPage(context: Context) {
        if (context is EventInfoActivity) {
            context.toMap()
            continueEvent = null
        }
    }

    /**
     * The URL is the "UrlMeetingApp" extra that buildMeetingIntent put on the intent; when it is
     * missing, openMeeting receives an empty string.
     */
    fun continueMeeting(context: Context, intent: Intent?) {
        if (context is EventInfoActivity) {
            var url: String? = null
            if (intent != null) {
                url = IntentExtras.getStringExtra(intent, "UrlMeetingApp")
            }
            context.openMeeting(url.orEmpty())
            continueEvent = null
        }
    }

    /**
     * Sets no launch flags. The == true turns a null birthday flag into false, whereas
     * buildEventInfoIntent passes the flag unchanged.
     */
    fun startMiniEventInfo(context: Context) {
        val eventInfo = continueEvent
        if (null == eventInfo) {
            Logger2.debug("EventContinue", "toMiniEventInfo: event is null.")
            return
        }
        val eventUri = CalendarContractOPlus.Events.getContentUri(
            OPlusCalendarCustomization.isLocalCalendarUri(
                eventInfo.mUri, true
            )
        )
        val optUri = ContentUris.withAppendedId(eventUri, eventInfo.mId)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = optUri
        intent.setClass(context, MiniEventInfoActivity::class.java)
        intent.putExtra("beginTime", eventInfo.mBegin)
        intent.putExtra("endTime", eventInfo.mEnd)
        intent.putExtra("isBirthdayInfoFragment", eventInfo.mIsBirthday == true)
        Logger2.debug("EventContinue", "toMiniEventInfo: " + (context is Activity))
        context.startActivity(intent)
    }
}
