package com.coloros.calendar.framework.cloudsyncability.entity

/**
 * The share server's answer to a calendar upload: the calendar's ids there and its owner.
 */
class BackupResult {
    var localGlobalId: String? = null
    var globalId: String? = null
    var userId: String? = null

    override fun toString(): String = "BackupResult{localGlobalId=$localGlobalId, globalId=$globalId, userId=$userId}"
}
