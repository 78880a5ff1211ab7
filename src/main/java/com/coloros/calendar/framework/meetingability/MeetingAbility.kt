package com.coloros.calendar.framework.meetingability

import android.util.Patterns
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes
import com.oplus.calendar.R

/**
 * Finds the meeting in an event's description: the first web link whose host belongs to a
 * meeting service. The answer is the link and that service's name and icon.
 */
class MeetingAbility : MeetingBridge {

    /** Host suffixes of the meeting services and their name and icon. */
    private val meetingApps = listOf(
        "meeting.tencent.com" to MeetingAppRes(R.string.meeting_app_tencent, R.drawable.ic_urllink_calendar),
        "vc.feishu.cn" to MeetingAppRes(R.string.meeting_app_feishu, R.drawable.feishu_icon),
        "meeting.dingtalk.com" to MeetingAppRes(R.string.meeting_app_dingtalk, R.drawable.dingding_logo_icon),
        "zoom.us" to MeetingAppRes(R.string.meeting_app_zoom, R.drawable.ic_urllink_calendar),
        "teams.microsoft.com" to MeetingAppRes(R.string.meeting_app_teams, R.drawable.ic_urllink_calendar)
    )

    private val cache = HashMap<String, Pair<String, MeetingAppRes>?>()

    override fun getMeetingApp(fileName: String): Pair<String, MeetingAppRes>? = synchronized(cache) {
        cache.getOrPut(fileName) { findMeeting(fileName) }
    }

    override fun clearMeetingCache() = synchronized(cache) { cache.clear() }

    private fun findMeeting(description: String): Pair<String, MeetingAppRes>? {
        val matcher = Patterns.WEB_URL.matcher(description)
        while (matcher.find()) {
            val link = matcher.group()
            val host = link.substringAfter("://").substringBefore('/').substringBefore('?').lowercase()
            meetingApps.firstOrNull { host == it.first || host.endsWith("." + it.first) }?.let {
                return Pair(link, it.second)
            }
        }
        return null
    }
}
