package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes

interface MeetingBridge {
  /**
   * The meeting app's name and resources for a meeting link, null when no meeting app handles it.
   */
  fun getMeetingApp(fileName: String): Pair<String, MeetingAppRes>?

  fun clearMeetingCache()
}
