/*
 * Holds two Int resource ids, one for a name and one for an icon, compared by value.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability

data class MeetingAppRes(var nameRes:Int,var iconRes:Int) {

}
