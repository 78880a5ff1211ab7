package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager

/**
 * What the SDK knows of every app id that uses it on this device.
 */
internal object ContextManager {

    /** The app ids that have used the SDK, as the common database keeps them. */
    fun getAppIds(): Array<Long>? = TrackCommonDbManager.dao.queryAppIds()
}
