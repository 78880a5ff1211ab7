package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes

interface MeetingBridge {
  /**
   * This always returns a non-null Pair of String and MeetingAppRes.
   */
  fun getMeetingApp(fileName: String): Pair<String, MeetingAppRes>

  fun clearMeetingCache()
}
