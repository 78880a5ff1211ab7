package com.coloros.calendar.framework.dependeninjectability.injection

import cloudsync.SyncCallback

/**
 * Both members have default bodies, so implementers may omit them. getCallback then returns null
 * and setCallback does nothing.
 */
interface CallBackImp {

  fun getCallback(): SyncCallback? = null

  fun setCallback(callback: SyncCallback) {}

}
