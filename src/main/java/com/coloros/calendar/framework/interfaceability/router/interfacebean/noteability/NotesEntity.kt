/*
 * Holds a note's title, text and times; localId and createTime are non-null, while the other
 * fields may be null.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability

data class NotesEntity (
    val localId: String,
    val title: String?,
    val text: String?,
    var alarmTime: Long?,
    var updateTime: Long?,
    var createTime: Long
)
