/*
 * Holds a main-dispatcher coroutine scope and a content observer. On each change notification, the
 * observer reads the killed app's service ids and timestamp from the notification URI on the IO
 * dispatcher. The AbnormalDao is created lazily on first access.
 */
package com.garsatia.server.content.exception

import android.database.ContentObserver
import android.net.Uri
import com.garsatia.server.content.servicelog.info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AbnormalCenter : CoroutineScope by MainScope() {
    private val abnormalDao: AbnormalDao by lazy {
        AbnormalDao()
    }

    /**
     * Keeps only the most recently launched coroutine; each onChange overwrites it without
     * cancelling the earlier one.
     */
    private var job: Job? = null

    /**
     * With a null Handler, onChange runs on whatever thread delivers the notification, and launch
     * moves the work into the main scope.
     */
    private val mAppKillContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            "AbnormalCenter".info("receive app kill onChange event from ums")
            job = launch {
                val serviceIds: List<String> =
                    withContext(Dispatchers.IO) { abnormalDao.getKilledAppServiceIds(uri) }
                val timestamp = withContext(Dispatchers.IO) { abnormalDao.getKilledAppTimestamp(uri) }
            }
        }
    }
}
