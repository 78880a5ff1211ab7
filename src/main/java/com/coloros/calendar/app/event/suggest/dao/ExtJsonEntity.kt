/*
 * Holds the values read from a suggested event's extJson text: a source type code and a call log
 * name.
 */
package com.coloros.calendar.app.event.suggest.dao

import androidx.annotation.Keep

/**
 * Describe: 从extJson字段取出的数据
 * 数据源主要是：笔记-note、电话-call、会议-meeting、原文录音-voicerecoder
 *
 */
@Keep
data class ExtJsonEntity(
    val sourceType: Int = -1,
    val callLogName: String? = ""
) {
    /**
     * Known sourceType codes; the default of -1 matches none of them.
     */
    companion object {

        const val SOURCE_TYPE_NOTE = 0
        const val SOURCE_TYPE_CALL_DIGEST = 1
        const val SOURCE_TYPE_MEETING_DIGEST = 2
        const val SOURCE_TYPE_VOICE_RECORDER_DIGEST = 3
    }
}
