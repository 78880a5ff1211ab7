package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The event screen's name for the cloud sync bridge, whose trigRecoveryNow starts a recovery.
 */
typealias RecoveryService = CloudSyncBridge
