/*
 * Immutable attendee record holding an email and three integer codes for response status,
 * relationship and type, defaulting to an empty email, status 3, relationship 1 and type 1.
 */
package com.android.calendar.event

data class AttendeeEntity(

    /**
     * 参会人员邮箱地址
     */

    val attendeeEmail: String = "",

    /**
     * 参会人员日程响应状态
     */

    val attendeeStatus: Int = 3,

    /**
     * 参会人员关联度
     */

    val attendeeRelationship: Int = 1,

    /**
     * 参会人员类型
     */

    val attendeeType: Int = 1

) {
    /**
     * The printed label reads EventAttendeeEntity, not the class name, so log searches must use
     * that label.
     */
    override fun toString(): String {
        return "EventAttendeeEntity(attendeeEmail=$attendeeEmail, attendeeStatus=$attendeeStatus, " +
                "attendeeRelationship=$attendeeRelationship, attendeeType=$attendeeType)"
    }
}
