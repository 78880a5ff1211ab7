/*
 * Keeps a cached list of ServiceInfo records loaded from DecisionDao and gives each registered
 * ListObserver a view of it filtered by entrance type. A content change calls query(), which reads
 * the DAO on a dedicated thread and passes the result to publishUpdate. publishUpdate replaces the
 * cache under its lock and then notifies one observer or all of them. Readers copy the cache under
 * the same lock, group it by serviceId and keep only the newest timeStamp per service unless the
 * entrance type allows multiple instances. The key Int.MIN_VALUE means all services, regardless of
 * entrance type.
 */
package com.garsatia.server.content.decision

import android.database.ContentObserver
import android.net.Uri
import com.oplus.pellanor.sdk.PellaNorContext
import com.garsatia.server.content.recommendlist.ListObserver
import com.garsatia.server.content.recommendlist.ServiceInfo
import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import com.garsatia.server.content.utils.PellaNorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Coroutines launched on this object run in a MainScope context, but query() launches in
 * GlobalScope instead, so its work is not tied to this scope.
 */
object DecisionCenter : CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Holds the most recent query coroutine; each query() call overwrites it without cancelling
     * the earlier job.
     */
    var queryJob: Job? = null
    /**
     * DAO reads started by query() all run on this one thread, so they never run in parallel with
     * each other.
     */
    private val queryDispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("#query_data")
    /**
     * Observers keyed by entrance type; a key of Int.MIN_VALUE asks for every service.
     */
    private val observersMap: ConcurrentHashMap<Int, ListObserver> by lazy {
        ConcurrentHashMap()
    }
    /**
     * When non-empty, notifyAllObservers walks these keys instead of the map's keys; a key with no
     * observer in the map is skipped.
     */
    private val observerKeys: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList()
    /**
     * Entrance type to whether that entrance keeps every instance of a service; a missing entry is
     * read as false.
     */
    private val entranceMultiSupportMap: ConcurrentHashMap<Int, Boolean> by lazy {
        ConcurrentHashMap()
    }
    @get:JvmName("lazyDecisionDao")
    private val decisionDao: DecisionDao by lazy {
        DecisionDao()
    }

    /**
     * Has no Handler, and every change triggers query() with no entrance type, so the refresh ends
     * by notifying all observers.
     */
    private val changeObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            PellaNorUtils.defaultChildPoint("931000", uri)
            PellaNorUtils.defaultExtra("931000",
                mapOf(Pair("static_sdk_ver", "1.1.25-beta-p5-SNAPSHOT")))
            ServiceLog.info("DecisionCenter", "receive onChange event from ums,call DecisionCenter onChange()")
            query()
        }
    }

    @get:JvmName("lazyRecommendList")
    private val recommendList: CopyOnWriteArrayList<ServiceInfo> by lazy {
        CopyOnWriteArrayList()
    }

    private fun getObserversMap(): Map<Int, ListObserver> = observersMap

    private fun getRecommendList() = recommendList

    /**
     * Returns null when an Int.MIN_VALUE observer exists or no observer exists, otherwise a copy
     * of the keys; e.g. keys {1, 3} give {1, 3}, while {1, Int.MIN_VALUE} gives null.
     */
    private fun getObserverKeys(): Set<Int>? {
        //if an observer is registered for Int.MIN_VALUE,
        //it means you want all services(ignore entranceType).
        if (getObserversMap().contains(Int.MIN_VALUE)) {
            return null
        }
        if (getObserversMap().isNotEmpty()) {
            return getObserversMap().keys.toMutableSet()
        }
        return null
    }


    /**
     * clear and addAll are each atomic on a CopyOnWriteArrayList, but the pair is not; holding the
     * lock keeps readers that copy under the same lock from seeing the emptied list in between.
     */
    private fun updateRecommendList(list: List<ServiceInfo>) {
        synchronized(getRecommendList()) {
            getRecommendList().clear()
            getRecommendList().addAll(list)
        }
        ServiceLog.verbose("DecisionCenter", "[updateRecommendList] all list:${list.map {
            "${it.serviceId}&${it.serviceInstanceId}&${it.isSupportMultiInstance}"
        }}")
    }

    /**
     * Example: records A@5, A@9 and B@3 become A@9 and B@3; groupBy keeps the order in which each
     * serviceId first appears. Null or empty input returns an empty list.
     */
    fun filterMultiInstance(filterList: List<ServiceInfo>?): List<ServiceInfo> {
        ServiceLog.info("DecisionCenter", "[filterMultiInstance] start")
        if (filterList.isNullOrEmpty()) {
            ServiceLog.warn("DecisionCenter", "[filterMultiInstance] filter list is null or empty.")
            return emptyList()
        }
        val resultList = arrayListOf<ServiceInfo>()
        val groupedMap = filterList.groupBy {
            it.serviceId
        }
        groupedMap.forEach { recordMap ->
            if (recordMap.value.isNotEmpty()) {
                if (recordMap.value.size == 1) {
                    resultList.addAll(recordMap.value)
                } else {
                    // Never null here because each group has at least one record; on equal
                    // timeStamps the first record in the group wins.
                    val maxTimeStampRecord = recordMap.value.maxByOrNull {
                        it.timeStamp
                    }
                    if (maxTimeStampRecord != null) {
                        resultList.add(maxTimeStampRecord)
                    }
                    ServiceLog.verbose(
                        "DecisionCenter",
                        "[filterMultiInstance] serviceId: ${recordMap.key}" +
                                " has ${recordMap.value.size} records, " +
                                "remain last time:${maxTimeStampRecord?.timeStamp}"
                    )
                }
            }
        }
        ServiceLog.info("DecisionCenter", "[filterMultiInstance] end")
        return resultList
    }

    fun getAllServiceWithoutMulti(): List<ServiceInfo> {
        ServiceLog.info("DecisionCenter", "[getAllServiceWithoutMulti] start")
        val allServices = arrayListOf<ServiceInfo>()
        // Copy under the lock so filtering works on a consistent snapshot while publishUpdate may
        // be replacing the cache.
        val cachedList = synchronized(getRecommendList()) { getRecommendList().toList() }
        if (cachedList.isNotEmpty()) {
            allServices.addAll(filterMultiInstance(cachedList))
            ServiceLog.verbose("DecisionCenter", "[getListByEntranceType] serviceList:" + allServices.map {
                it.serviceId + "&" + it.serviceInstanceId + "&" + it.timeStamp + it.isSupportMultiInstance
            })
        } else {
            ServiceLog.info("DecisionCenter", "[getAllServiceWithoutMulti] mRecommendList is null or empty.")
        }
        return allServices

    }

    private fun getDecisionDao() = decisionDao

    /**
     * Reads the DAO directly on the caller's thread, bypassing the cache; with
     * isSupportMultiInstance false it applies the same newest-per-serviceId rule as
     * filterMultiInstance.
     */
    fun queryDecisionList(
        entranceType: Set<Int>,
        isSupportMultiInstance: Boolean
    ): List<ServiceInfo> {
        ServiceLog.notice("DecisionCenter", "query desicion list")
        if (isSupportMultiInstance) {
            return getDecisionDao().queryServiceList(entranceType)
        } else {
            return filterMultiInstance(getDecisionDao().queryServiceList(entranceType))

        }
    }

    fun notifyObserver(i: Int, context: PellaNorContext?) {
        // Does nothing when no observer is registered for i; the list comes from the cache, not
        // the DAO.
        getObserversMap()[i]?.onListChanged(getListByEntranceType(i), context)
    }

    /**
     * Each observer receives the list computed for its own key, so different entrances can get
     * different filters from the same cache.
     */
    fun notifyAllObservers(context: PellaNorContext?) {
        ServiceLog.notice("DecisionCenter", "receive changed from ums, notifyAllObservers")
        if (getObserversMap().isNotEmpty()) {
            if (observerKeys.isNotEmpty()) {
                observerKeys.forEach {
                    getObserversMap()[it]?.onListChanged(getListByEntranceType(it), context)
                    ServiceLog.debug("DecisionCenter", "notifyAllObservers key = $it")
                }
            } else {
                getObserversMap().keys.forEach {
                    getObserversMap()[it]?.onListChanged(getListByEntranceType(it), context)
                    ServiceLog.debug("DecisionCenter", "notifyAllObservers key = $it")
                }
            }
        } else {
            // Reached only when no observer is registered at all.
            ServiceLog.error("DecisionCenter", "register error,please check register...")
        }
    }

    //get the list with the specified entrance type(query from cache but not real time from db).
    fun getListByEntranceType(entranceType: Int): List<ServiceInfo> {
        // The all-services key ignores isSupportEntrance and the multi-instance map, always
        // reducing to one record per serviceId.
        if (entranceType == Int.MIN_VALUE) {
            return getAllServiceWithoutMulti()
        }
        val isSupportMultiInstance = getEntranceMultiSupportMap()[entranceType] ?: false
        ServiceLog.verbose(
            "DecisionCenter", "[getListByEntranceType] " +
                    "entrance:${entranceType}, isSupportMultiInstance:$isSupportMultiInstance"
        )
        val serviceList = arrayListOf<ServiceInfo>()
        // The snapshot is taken under the cache lock, then only records that declare support for
        // this entrance are kept.
        val filterList = synchronized(getRecommendList()) { getRecommendList().toList() }.filter {
            it.isSupportEntrance(entranceType)
        }
        //groupedMap:key-serviceId, value-service records of the serviceId.
        val groupedMap = filterList.groupBy {
            it.serviceId
        }
        groupedMap.forEach {
            if (it.value.isNotEmpty()) {
                // Example: for entrance 2 with records A@5 and A@9, a true map entry returns both,
                // while false or no entry returns only A@9.
                if (it.value.size == 1 || isSupportMultiInstance) {
                    serviceList.addAll(it.value)
                } else {
                    //there are multiInstance records exist and current entranceType not
                    //support multiInstance,so filter storage the max value of the timeStamp
                    val maxTimeStampRecord = it.value.maxByOrNull { serviceInfo ->
                        serviceInfo.timeStamp
                    }
                    if (maxTimeStampRecord != null) {
                        serviceList.add(maxTimeStampRecord)
                    }
                }
            }
        }
        ServiceLog.verbose(
            "DecisionCenter", "[getListByEntranceType] entrance:${entranceType}, " +
                    "isSupportMultiInstance:$isSupportMultiInstance," +
                    " serviceList:${serviceList.map {
                        it.serviceId + "&" + it.serviceInstanceId + "&" + it.timeStamp + "&" + it.isSupportMultiInstance
                    }}"
        )
        return serviceList
    }

    //publish the list to the observers when the service info from db is changed.
    fun publishUpdate(newList: List<ServiceInfo>, context: PellaNorContext?, entranceType: Int?) {
        PellaNorUtils.defaultChild("931000", context)
        // The cache is replaced before notifying, so observers that call getListByEntranceType see
        // the new data.
        updateRecommendList(newList)
        // A null entranceType, which is what the content observer passes, fans out to every
        // observer; otherwise only that key's observer is told.
        if (entranceType == null) {
            notifyAllObservers(context)
        } else {
            notifyObserver(entranceType, context)
        }
        PellaNorUtils.defaultEnd("931000")
    }

    fun getEntranceMultiSupportMap(): Map<Int, Boolean> = entranceMultiSupportMap

    fun query(entranceType: Int? = null) {

        // The trace context is created on the caller's thread and carried into the coroutine so
        // that the child, custom and end events attach to it.
        val pellaNorContext = PellaNorUtils.defaultStart("931000")
        queryJob = GlobalScope.launch(queryDispatcher) {
            PellaNorUtils.defaultChild("931000", pellaNorContext)
            // Observer keys are read on the query thread at run time, so observers registered
            // after query() was called but before this line are still covered.
            val dataList = getDecisionDao().queryServiceList(getObserverKeys())
            // Only serviceIds are serialized here, as a JSON array string recorded in the trace.
            val array = JSONArray()
            dataList.forEach {
                array.put(it.serviceId)
            }
            val loadListString = array.toString()
            PellaNorUtils.defaultCustom("931000", mapOf(Pair(
                "service_id", loadListString)))
            // Depending on StaticSdk, publishing happens either on the query thread or on the main
            // thread; withContext suspends this coroutine until the main-thread publish finishes.
            if (StaticSdk.isChildThreadSupportDB()) {
                ServiceLog.debug("DecisionCenter", "isSupportChildThread true")
                publishUpdate(dataList, pellaNorContext, entranceType)
            } else {
                ServiceLog.debug("DecisionCenter", "isSupportChildThread false")
                withContext(Dispatchers.Main) {
                    publishUpdate(dataList, pellaNorContext, entranceType)
                }
            }
        }

    }


}
