/*
 * Keeps one shared service list and gives each observed entrance its own filtered view of it. Data
 * arrives two ways. queryAndNotify pulls from the ServiceDao on a background dispatcher, and
 * listObserver handles a pushed list. Both replace the whole recommendList before any observer is
 * notified. Observers are grouped by entrance type in observersMap, and each receives only the
 * items that pass both isSupported and isContainValidSize for its entrance. Trace spans and
 * tracking events are recorded around each delivery, and a user unlock starts a fresh query for
 * every entrance that has observers.
 */
package garsatia.content.base

import com.oplus.pellanor.sdk.PellaNor
import com.garsatia.server.content.recommendlist.ServiceInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import nu.IServiceListObserver
import nu.print
import nu.toBriefString
import org.json.JSONArray
import garsatia.app.bean.Entrance
import garsatia.app.manager.util.DispatchersUtil
import garsatia.foundation.userunlock.UserUnlockManager
import garsatia.foundation.utils.LogConstants
import garsatia.track.TrackEventManager

abstract class IServiceListCenter<T>(
    protected val serviceDao: ServiceDao<T>,
) : CoroutineScope by MainScope(), UserUnlockManager.UnlockListener {
    protected abstract val logTag: String

    init {
        LogConstants.info(logTag, "Decision register user unlock")
        // Registration runs in the base constructor, so every subclass instance receives
        // onUserUnlock.
        UserUnlockManager.registerListener(this)
    }

    //Service list backup,received from static sdk.
    protected open val recommendList by lazy { CopyOnWriteArrayList<T>() }

    protected abstract fun getServiceIds(list: List<T>): List<String>

    //record those entrance to observers mapping.
    private val observersMap by lazy {
        // Keys are entrance type ints. The concurrent collections let the query coroutine iterate
        // these entries while other threads change them.
        ConcurrentHashMap<Int, CopyOnWriteArrayList<IServiceListObserver<T>>>()
    }

    /**
     * Receives the service list pushed by the static sdk.
     */
    private val listObserver: (List<T>) -> Unit = { list ->
        val parentTraceContext = serviceDao.getTraceContext()
        val spanTraceContext =  parentTraceContext?.let {
            LogConstants.debug(logTag, "mObserver parentCtx = $parentTraceContext")
            PellaNor.start(parentTraceContext, spanName = "922008")
        }
        spanTraceContext?.let {
            // This cast requires each element to be a ServiceInfo; any other element type throws
            // ClassCastException here.
            val serviceIds = list.map { item -> (item as ServiceInfo).getServiceId() }
            PellaNor.addTraceTags(
                it, mapOf(
                    "seedling_sdk_ver" to LogConstants.getPluginVersion(),
                    "panta_client_ver" to LogConstants.getSdkVersion()
                )
            )
            PellaNor.addSpanTags(
                it, mapOf(
                    "app_ver" to LogConstants.getAppVersion(),
                    "service_ids" to JSONArray(serviceIds).toString(),
                )
            )
        }
        if (list.isEmpty()) {
            LogConstants.debug(logTag, "service list is null, upload error")
            spanTraceContext?.let {
                PellaNor.error(it, 9220081, "service list is null")
            }
        }
        //第二次透传
        list.forEach {
            if (it is ServiceInfo) {
                // Each item carries the new span context in its extras, so later consumers can
                // continue the same trace; items whose extras are null are skipped.
                it.getExtras()?.put("SecondTermTraceContext", spanTraceContext)
            }
        }
        setPellaNorIntent(list, "1000", null)
        LogConstants.info(
            logTag, "receive onChange event from static sdk,step1,origin " + "data size = ${list.size}"
        )
        replaceRecommendList(list)

        notifyAllObservers()
        if (list.isEmpty()) {
            LogConstants.warn(logTag, "list from static sdk is empty!")
        }
        spanTraceContext?.let { PellaNor.end(it) }
    }


    /**
     * When a client call query services task, start this job.
     */
    open fun queryAndNotify(entranceType: Int? = null, recomdType: Int = 3) {
        entranceType?.let {
            TrackEventManager.getInstance().getServiceDecisionEvent(it).recordStep(20).scheduleTimeoutJob()
        }
        launch(DispatchersUtil.sharedQueryInfoDispatcher) {
            val registeredEntrances = getRegisteredEntrances()
            LogConstants.info(
                logTag,
                "queryAndNotify, registeredEntrances = $registeredEntrances" + ",recomdType = $recomdType",
                true
            )
            // A given entrance narrows the query to that entrance alone. Otherwise the query
            // covers every entrance with at least one observer, which can be an empty set.
            val entranceSet = entranceType?.run { setOf(this) } ?: registeredEntrances
            val list = serviceDao.queryServices(entranceSet, recomdType)
            // Even a single-entrance query replaces the whole shared list, so getServices
            // afterwards returns only that entrance's results.
            replaceRecommendList(list)
            if (list.isEmpty()) {
                LogConstants.warn(logTag, "list from ums is empty!")
            } else {
                LogConstants.info(
                    logTag,
                    "received data from ums,size = ${list.size},begin " + "notify observers!",
                    true
                )
            }
            // A null entranceType notifies every entrance; a concrete one notifies only that
            // entrance's observers.
            notifyObserver(entranceType)
        }
    }

    private fun setPellaNorIntent(list: List<T>, spanName: String, tags: Map<String, String>?) {
        list.forEach {
            if (it is ServiceInfo) {
                var pellanorContext = it.getPellanorContext()
                if (pellanorContext != null) {
                    LogConstants.info(
                        logTag,
                        "setPellaNorIntent,serviceId:${it.getServiceId()},PellaNor.start spanName:${spanName},GarsatiaCardSdk get intent_trace from static manager sdk is $pellanorContext"
                    )
                    // The child span is stored back on the item, so a later call chains from it.
                    // For example, span "1001" in notifyAllObservers follows "1000" from
                    // listObserver.
                    pellanorContext = PellaNor.start(pellanorContext, spanName = spanName)
                    it.setPellanorContext(pellanorContext)
                    // These default tags apply only when the caller passes null.
                    val tagMap = tags ?: mapOf(
                        "sdkVersion" to LogConstants.getSdkVersion(),
                        "pluginVersion" to LogConstants.getPluginVersion(),
                        "serviceInfoList" to it.print(),
                        "observeEntrance" to observersMap.keys.map { key -> Entrance.findByType(key) }.toString()
                    )
                    PellaNor.addSpanTags(pellanorContext, tagMap)
                    PellaNor.end(pellanorContext)
                } else {
                    LogConstants.error(
                        logTag,
                        "setPellaNorIntent,serviceId:${it.getServiceId()}," +
                                "GarsatiaCardSdk get intent_trace from static manager sdk is null,context is wrong!"
                    )
                }
            }
        }
    }

    abstract fun isContainValidSize(
        entity: T,
        entrance: Entrance
    ): Boolean

    protected open fun filterByEntrance(originalList: List<T>, entranceType: Int): List<T> {
        val entrance = Entrance.findByType(entranceType)
        // An item is kept only when both checks pass. For example, an item that is supported but
        // fails the size check is dropped and logged.
        return originalList.filter {
            val supported = isSupported(it, entranceType)
            val validSize = isContainValidSize(it, Entrance.findByType(entranceType))
            val keep = supported && validSize
            if (!keep) {
                LogConstants.info(
                    logTag,
                    "getFilterList, entrance:$entrance isSupported:$supported, isContainValidSize:$validSize info:${(it as? ServiceInfo)?.print()}"
                )
            }
            keep
        }
    }

    protected open fun filterList(entranceType: Int, recommendList: CopyOnWriteArrayList<T>, observerCount: Int?): List<T> {
        val entrance = Entrance.findByType(entranceType)
        val serviceIdsBeforeFilter = getServiceIds(recommendList)
        val entranceList = filterByEntrance(recommendList, entranceType)
        val serviceIdsAfterFilter = getServiceIds(entranceList)
        // This holds the ids that survived filtering. For example, before [a, b, c] and after [a,
        // c] gives [a, c].
        val filteredServiceIds = serviceIdsBeforeFilter.intersect(serviceIdsAfterFilter.toSet())
        var entranceServiceIdList: StringBuilder = StringBuilder()
        entranceList.forEachIndexed { i, item ->
            val serviceInfo = (item as? ServiceInfo)?.toBriefString() ?: ""
            entranceServiceIdList.append(serviceInfo)
            LogConstants.info(
                logTag,
                "filterStaticServiceList entrance:${entrance}, receive from static sdk after filter, index:$i, Info:${(item as? ServiceInfo)?.print()}"
            )
        }
        TrackEventManager.getInstance().getServiceDecisionEvent(entranceType)
            .reportFilteredServices(entranceServiceIdList.toString(), filteredServiceIds.toList(), observerCount ?: 0)
        observerCount?.let {
            LogConstants.info(
                logTag,
                "filterStaticServiceList observers count = ${observerCount}, entrance:${entrance}, after filter finally to entrance list size = ${entranceList.size}, serviceIds:${serviceIdsAfterFilter}, serviceIdsBeforeFilter size:${serviceIdsBeforeFilter.size}, serviceIds:$serviceIdsBeforeFilter, filtered serviceIds:$filteredServiceIds"
            )
        }
        return entranceList
    }

    private fun notifyAllObservers() {
        LogConstants.info(
            logTag, "notifyAllObservers, receive changed from static sdk,step2,observers = $observersMap"
        )
        // filterList runs here per entrance to build trace tags and report tracking. Delivery
        // below filters again with filterByEntrance, so tracking is reported once per entrance.
        val entranceReceiveServiceIdList = observersMap.keys.associate { entranceType ->
            Entrance.findByType(entranceType) to
                    getServiceIds(filterList(entranceType, recommendList, observersMap[entranceType]?.size)).toString()
        }
        setPellaNorIntent(
            recommendList,
            "1001",
            mapOf("entranceReceiveServiceIdList" to entranceReceiveServiceIdList.toString())
        )
        observersMap.keys.forEach { entranceType ->
            val list = filterByEntrance(recommendList, entranceType)
            // The ?: branch runs only when the lookup returns null, such as a key removed after
            // iteration began. An empty observer list logs nothing.
            observersMap[entranceType]?.forEach { observer -> observer.onListChanged(list) }
                ?: LogConstants.warn(
                    logTag,
                    "notifyAllObservers, entrance of $entranceType has no observer,just return."
                )
        }
    }

    private fun notifyObserver(entranceType: Int?) {
        LogConstants.info(logTag, "begin to notifyObserver entranceType = $entranceType", true)
        entranceType?.let {
            TrackEventManager.getInstance().getServiceDecisionEvent(it).reportUmsNotify(2)
        }
        if (entranceType == null) {
            notifyAllObservers()
        } else {
            notifyObserversByEntranceType(entranceType)
        }
    }

    /**
     * Unlike the delivery loop in notifyAllObservers, this goes through filterList, so tracking is
     * reported as well.
     */
    protected open fun notifyObserversByEntranceType(entranceType: Int) {
        val entrance = Entrance.findByType(entranceType)
        LogConstants.info(logTag, "notifyObserversByEntranceType entrance:${entrance} begin")
        val observers = observersMap[entranceType]
        val list = filterList(entranceType, recommendList, observers?.size)
        observers?.forEach {
            it.onListChanged(list)
        }
    }

    private fun replaceRecommendList(list: List<T>) {
        // The list is refilled in place, so references already returned by getServices see the new
        // contents.
        recommendList.clear()
        recommendList.addAll(list)
    }


    /**
     * Returns the live shared list rather than a copy, so changes made by callers alter what
     * observers are filtered from.
     */
    open fun getServices(): MutableList<T> {
        return recommendList
    }

    private fun getRegisteredEntrances() = mutableSetOf<Int>().apply {
        observersMap.forEach {
            // Entrances whose observer list is null or empty are left out.
            if (!it.value.isNullOrEmpty()) {
                add(it.key)
            }
        }
    }

    abstract fun isSupported(entity: T, entranceType: Int): Boolean

    companion object {
    }

    override fun onUserUnlock() {
        LogConstants.info(logTag, "user unlock, queryAndNotify")
        getRegisteredEntrances().forEach {
            TrackEventManager.getInstance().getServiceDecisionEvent(it).reportTrigger("unlock")
        }
        // No entrance is passed, so the query covers all registered entrances and then notifies
        // all observers.
        queryAndNotify()
    }
}
