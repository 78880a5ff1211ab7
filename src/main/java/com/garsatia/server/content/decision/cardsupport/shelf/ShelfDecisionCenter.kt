/*
 * Loads the shelf service list through a lazily created ShelfDecisionDao and pushes it to
 * listObserver. The query method reads the list on the IO dispatcher inside the main scope and
 * delivers the result on the main thread. ShelfChangeObserver calls query on every content change
 * notification.
 */
package com.garsatia.server.content.decision.cardsupport.shelf

import android.database.ContentObserver
import com.garsatia.server.content.recommendlist.ListObserver
import com.garsatia.server.content.recommendlist.ServiceInfo
import log.Logger2 as ServiceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

private const val TAG = "ShelfDecisionCenter"

/**
 * ShelfDecisionCenter manages shelf service data.
 */
internal object ShelfDecisionCenter : CoroutineScope {
    private var job: Job? = null
    private val scope = MainScope()
    private val shelfDecisionDao: Lazy<ShelfDecisionDao> = lazy { ShelfDecisionDao() }
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val contentObserver = ShelfChangeObserver()
    var listObserver: ListObserver? = null

    /**
     * query: 启动协程, 在IO线程查询服务列表并通知listObserver
     */
    fun query() {
        // Cancelling the previous job means a newer request supersedes an older one, so a slow
        // earlier read does not deliver its list after a later one.
        job?.cancel()
        job = launch {
            val newList = withContext(Dispatchers.IO) {
                getShelfDecisionDao().queryServices()
            }
            // This runs back on the main dispatcher. If listObserver is null at this point, the
            // fetched list is dropped.
            listObserver?.onListChanged(newList, null)
        }
    }

    /**
     * getShelfDecisionDao
     * @return ShelfDecisionDao
     */
    fun getShelfDecisionDao() = shelfDecisionDao.value

    /**
     * getServices
     * @return item list
     */
    fun getServices(): List<ServiceInfo> {
        // Unlike query, this reads on the calling thread and blocks it until the provider answers.
        return getShelfDecisionDao().queryServices()
    }

    /**
     * With a null Handler, onChange runs on the thread that delivers the notification, and query
     * then moves the work into the main scope.
     */
    class ShelfChangeObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            ServiceLog.info(TAG, "receive onChange event from ums")
            query()
        }
    }
}
