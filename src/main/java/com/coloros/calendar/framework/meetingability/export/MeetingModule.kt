/*
 * Registers a single MeetingAbility as the MeetingBridge, so every caller shares one description
 * cache.
 */
package com.coloros.calendar.framework.meetingability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.coloros.calendar.framework.meetingability.MeetingAbility
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 会议模块实现: the meeting link in an event's description ([MeetingBridge]).
 */
@Keep
class MeetingModule {

    val module: Module = module {
        // single keeps one instance, so clearMeetingCache empties the same cache that
        // getMeetingApp filled.
        single<MeetingBridge> { MeetingAbility() }
    }
}
