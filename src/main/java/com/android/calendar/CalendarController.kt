package com.android.calendar

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.bean.SendEventParam
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.utils.startFlexibleActivity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One per screen: the time the screen started on, the back title of the screens it opens, the
 * fragments it hosts, and the opening of an event's details (EventInfoActivity) from its lists.
 * Event types are the calendar controller's: 2 views an event, 128 says that events changed.
 */
class CalendarController private constructor(context: Context) {

    /** Weak, as the map's key: a value that held its screen would keep it from ever being collected. */
    private val screen = WeakReference(context)
    private val time: Long = System.currentTimeMillis()
    private var backTitle: String? = null
    private val fragments = HashMap<Int, Fragment?>()

    /** The time the screen works on; the screens hand it on as the selected time. */
    fun getTime(): Long = time

    /** The title that the opened screen shows for going back. */
    fun setBackTitle(title: String?) {
        backTitle = title
    }

    /** AllEventActivity binds its content view to the fragment that it found or made. */
    fun bindFragment(viewId: Int, fragment: Fragment?) {
        fragments[viewId] = fragment
    }

    fun unbindFragment(viewId: Int) {
        fragments.remove(viewId)
    }

    fun sendEvent(param: SendEventParam) {
        if (param.eventType == VIEW_EVENT) {
            viewEvent(
                param.uri, param.eventId, param.startMillis, param.endMillis, param.isBirthday,
                param.isPersonalProfileData, param.enterAgendaDetailFromSourceType, param.isFlexible
            )
        }
    }

    /** Events changed (128): the screens reload through their own content observers. */
    fun sendEvent(sender: Any, eventType: Long, start: Any?, end: Any?, eventId: Long, viewType: Int) {
    }

    fun sendEventFrom(sender: Any, eventType: Long, x: Int, y: Int, selectedMillis: Long, sourceType: Int, event: EventInfo) {
        sendEvent(
            SendEventParam(
                sender, event.mUri, eventType, event.mId, event.mBegin, event.mEnd, x, y, selectedMillis,
                event.mIsBirthday, sourceType, event.isPersonalProfileData
            )
        )
    }

    fun launchEventView(
        context: Context, eventType: Long, eventId: Long, startMillis: Long, endMillis: Long,
        x: Int, y: Int, selectedMillis: Long, isBirthday: Boolean, extraLong: Int
    ) = launchEventViewWithUri(context, null, eventType, eventId, startMillis, endMillis, x, y, selectedMillis, isBirthday, extraLong)

    /** As [sendEvent] with a [SendEventParam]; the details screen reads no extraLong. */
    fun launchEventViewWithUri(
        context: Context, uri: Uri?, eventType: Long, eventId: Long, startMillis: Long, endMillis: Long,
        x: Int, y: Int, selectedMillis: Long, isBirthday: Boolean, extraLong: Int
    ) {
        if (eventType == VIEW_EVENT) {
            viewEvent(uri, eventId, startMillis, endMillis, isBirthday, false, null, false, context)
        }
    }

    /**
     * The event's row in the provider that the uri names (the app's own one when there is no uri),
     * shown from its start to its end.
     */
    private fun viewEvent(
        uri: Uri?, eventId: Long, startMillis: Long, endMillis: Long, isBirthday: Boolean,
        isPersonalProfileData: Boolean, sourceType: Int?, isFlexible: Boolean, from: Context = screen.get() ?: OPlusCalendarApplication.getApplicationInstance()
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(uri, true)), eventId
        )
        intent.setClass(from, EventInfoActivity::class.java)
        intent.putExtra("beginTime", startMillis)
        intent.putExtra("endTime", endMillis)
        intent.putExtra("isBirthdayInfoFragment", isBirthday)
        intent.putExtra("isPersonalProfileData", isPersonalProfileData)
        sourceType?.let { intent.putExtra("enterAgendaDetailFromSourceType", it) }
        backTitle?.let { intent.putExtra("navigate_title_text", it) }
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startFlexibleActivity(from, intent, useFlexOpen = isFlexible)
    }

    companion object {
        private const val VIEW_EVENT = 2L
        private val instances = WeakHashMap<Context, CalendarController>()

        /** The controller of the screen; without a screen, the application's. */
        @JvmStatic
        fun getInstance(context: Context?): CalendarController {
            val key = context ?: OPlusCalendarApplication.getApplicationInstance()
            return synchronized(instances) { instances.getOrPut(key) { CalendarController(key) } }
        }

        /** The screen is gone: its controller goes with it. */
        @JvmStatic
        fun removeInstance(context: Context) {
            synchronized(instances) {
                instances.remove(context)
            }
        }

        @JvmStatic
        fun release(context: Context) = removeInstance(context)
    }
}
