/*
 * Holds one suggested calendar event taken from a record in another app, and turns it into display
 * text and an opening action. formatStartEnd builds the time text, and buildSourceLabel maps the
 * source package and the extra JSON's sourceType to a label and icon. startSuggestDetail2 opens
 * the source record through an intent built from resource and launchId. The mutable tag,
 * sourceLabel and reminder properties are set from outside and are not read by these methods.
 */
package com.coloros.calendar.app.event.suggest

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.suggest.dao.ExtJsonEntity
import com.coloros.calendar.app.event.suggest.dao.LocationEntity
import com.coloros.calendar.app.event.suggest.dao.SuggestEvent
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import app.util.AiMemoryUtils
import app.util.NoteIntentUtils
import app.util.StringUtils
import app.packages.PackageUtils
import toast.ToastHelper
import log.Logger2
import java.util.TimeZone

/**
 * resource holds a package name that both buildSourceLabel and startSuggestDetail2 match against
 * string literals, and launchId identifies the record inside that app.
 */
data class SuggestEventInfo(
    val eventId: Long = -1,
    val title: String? = null,
    val dtStart: Long? = null,
    val dtEnd: Long? = null,
    val allDay: Int = 0,
    val locationEntity: LocationEntity? = null,
    val resource : String = "",
    val sourceTime : Long = 0,
    val launchId : String = "",
    val extJsonEntity : ExtJsonEntity? = null,
    val type: Int = 1,
) {
    var tag: String? = null

    var sourceLabel: Pair<CharSequence, Drawable>? = null

    var reminder: SuggestEvent? = null

    fun formatStartEnd(timeZone: TimeZone?) : String {
        // A null timeZone falls back to the local time zone id that CalendarUtils2 reports for the
        // application.
        val tz = timeZone ?: TimeZone.getTimeZone(
            CalendarUtils2.getLocalTimeZoneId(
                CustomBaseApplication.getApplication(), null
            )
        )
        // Only allDay equal to 1 gives the all-day string. Any other value goes on to time
        // formatting.
        val concatStartEnd: String = if(allDay==1) ResourcesUtils.getString(R.string.all_day) else {
            val startEnd = buildString {
                // With a null dtStart the result is an empty string, even when dtEnd is set.
                if (dtStart != null) {
                    append(
                        CalendarUtils2.formatTime24Or12(
                            CustomBaseApplication.getApplication(), dtStart, tz
                        )
                    )
                    if (dtEnd != null) {
                        // The end time is added only for type 1 when the end differs from the
                        // start. For example, 9:00 to 10:00 gives "9:00 - 10:00", while type 2 or
                        // equal times give "9:00" alone.
                        if (type == SUGGEST_TYPE_FROM_EVENT && dtStart != dtEnd) {
                            val endTime: String = CalendarUtils2.formatTime24Or12(CustomBaseApplication.getApplication(), dtEnd, tz)
                            append(" - ")
                            append(endTime)
                        }
                    }
                }
            }
            Logger2.d(
                "SuggestEventInfo",
                "concatStartEnd  $startEnd"
            )
            startEnd
        }
        return concatStartEnd
    }

    fun buildSourceLabel(): Pair<String, Drawable?>? {
        val labeledPkg = resource
        // An uninstalled source app gives no label at all, before any package matching is done.
        if(!PackageUtils.isPackageInstalled(CustomBaseApplication.getApplication(),labeledPkg)){
            return null
        }
        var label: String = ""
        var icon: Drawable? = null
        when(labeledPkg){
            "com.oplus.aimemory"->{
                label = ResourcesUtils.getString(R.string.suggest_source_ai_memory)
                icon = ResourcesUtils.getDrawable(R.drawable.suggest_tag_ic_aimemory)
            }
            "com.oneplus.note", "com.coloros.note" -> {
                // A null extJsonEntity or an unlisted sourceType falls to the plain note label and
                // icon. Types 1 to 3 share the digest icon.
                when(extJsonEntity?.sourceType){
                    1 -> {
                        label = ResourcesUtils.getString(R.string.suggest_source_call_digest)
                        val callLogName = extJsonEntity?.callLogName
                        if(!callLogName.isNullOrBlank()){
                            // Two spaces separate the call digest label from the formatted call
                            // log name, and a blank name adds nothing.
                            label +=  "  " + StringUtils.formatNumber2(callLogName)
                        }
                        icon = ResourcesUtils.getDrawable(R.drawable.suggest_tag_ic_digest)
                    }
                    2 -> {
                        label = ResourcesUtils.getString(R.string.suggest_source_meeting_digest)
                        icon = ResourcesUtils.getDrawable(R.drawable.suggest_tag_ic_digest)
                    }
                    3 -> {
                        label = ResourcesUtils.getString(R.string.suggest_source_voice_recorder_digest)
                        icon = ResourcesUtils.getDrawable(R.drawable.suggest_tag_ic_digest)
                    }
                    else -> {
                        label = ResourcesUtils.getString(R.string.suggest_source_note)
                        icon = ResourcesUtils.getDrawable(R.drawable.suggest_tag_ic_note)
                    }
                }
            }
            else -> {
                // Installed packages outside the listed ones also return null.
                return null
            }
        }
        return Pair(label,icon)
    }
    
    fun startSuggestDetail2(activity: Activity){
        try {
            // A blank launchId returns here with a warning log and shows no toast.
            if(launchId.isBlank()){
                Logger2.w(TAG, "startSuggestDetail() launchId blank")
                return
            }
            var intent: Intent? = null
            when(resource){
                "com.oneplus.note", "com.coloros.note" -> {
                    intent = NoteIntentUtils.buildNoteDetailIntent(activity,launchId)
                }
                "com.oplus.aimemory"->{
                    intent = AiMemoryUtils.getMemoryDetailIntent(activity,launchId)
                }
                else -> {
                    Logger2.w(TAG, "startSuggestDetail error pkg=$resource no match")
                }
            }
            if (intent != null) {
                // The intent is started from the application context, not the activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for Android to launch it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.application.startActivity(intent)
            } else {
                // A null intent shows the low-version toast. This covers an unmatched package as
                // well as a builder that returns null.
                ToastHelper.show( R.string.suggest_low_app_version_to_open)
            }

        } catch (e: Throwable){
            // Any throwable, such as a failure to start the activity, is logged and shown with the
            // same toast as a null intent.
            Logger2.e(TAG, "startSuggestDetail error=${e.message}")
            ToastHelper.show( R.string.suggest_low_app_version_to_open)
        }
    }

    companion object {
        private const val TAG = "SuggestEventInfo"

        /**
         * This equals the default value of type, so an instance built without a type shows end
         * times.
         */
        private const val SUGGEST_TYPE_FROM_EVENT = 1
    }
}
