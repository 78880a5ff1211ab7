/*
 * Loads scene services, groups them into scenes, and pushes each entrance's scenes to the list
 * observer registered for that entrance. A query runs as a coroutine on one dedicated thread. It
 * reads every service from the DAO, and falls back to preset services only when that read is empty
 * and the process is the launcher. It then records the ids as result extras, swaps the shared
 * recommend list, and notifies one entrance or all entrances. A content change callback re-runs
 * the query for all entrances.
 */
package com.garsatia.server.content.decision

import android.database.ContentObserver
import android.net.Uri
import com.oplus.pellanor.sdk.PellaNorContext
import com.garsatia.server.content.recommendlist.SceneInfo
import com.garsatia.server.content.recommendlist.ServiceInfo
import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import com.garsatia.server.content.utils.CollectionLogger
import com.garsatia.server.content.utils.PellaNorUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withTimeoutOrNull
import observer.SceneListObserver
import observer.SceneSupportObserver
import org.json.JSONArray

object SceneDecisionCenter {
    private const val TAG = "SceneDecisionCenter"
    /**
     * Every query coroutine is dispatched to this one named thread, so query bodies do not run
     * their code in parallel with each other.
     */
    private val queryDispatcher = newSingleThreadContext("#query_scene_data")
    /**
     * Holds only the most recently launched query; each call to query overwrites it.
     */
    private var queryJob: Job? = null
    private val mSceneSupportObserverMap: ConcurrentHashMap<Int, SceneSupportObserver> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Keyed by entrance type, so each entrance has at most one list observer, and that observer
     * receives the scene list filtered for its own key.
     */
    private val mSceneListObserverMap: ConcurrentHashMap<Int, SceneListObserver> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Shared result of the latest query; the notify methods read it after replaceRecommendList has
     * filled it.
     */
    private val mSceneRecommendList: CopyOnWriteArrayList<ServiceInfo> by lazy {
        CopyOnWriteArrayList()
    }
    private val sceneDecisionDao: SceneDecisionDao by lazy {
        SceneDecisionDao()
    }
    /**
     * Its onChange starts a query with no entrance type, which notifies every registered list
     * observer.
     */
    private val umsObserver = UmsChangeObserver()

    /**
     * groupBy keeps keys in first-appearance order, so services with sceneIds [5, 3, 5] give two
     * SceneInfo entries: scene 5 with two services, then scene 3 with one.
     */
    fun List<ServiceInfo>.groupServicesByScene(): List<SceneInfo> {
        val sceneList: MutableList<SceneInfo> = mutableListOf()
        this.groupBy { serviceInfo: ServiceInfo ->
            serviceInfo.sceneId
        }.forEach { (id: Long, serviceList: List<ServiceInfo>) ->
            if (serviceList.isNotEmpty()) {
                // Scene-level fields such as weight, status, score and focus settings are copied
                // from the first service of the group, so services of one scene are expected to
                // carry the same scene values.
                val anyService = serviceList.first()
                sceneList.add(
                        SceneInfo(id, anyService.cardSleeveType, serviceList,
                                anyService.sceneCreateTime, anyService.sceneUpdateTime,
                                anyService.sceneWeight, anyService.sceneStatus,
                                anyService.sceneScore, anyService.sceneShouldFocus,
                                anyService.focusTime, anyService.expectSceneCnt,
                                combinationStrategy = anyService.combinationStrategy,
                                anyService.homeFlag, anyService.sceneLevel,
                                anyService.forceGuaranteed))
            } else {
                ServiceLog.warn(TAG, "sceneId($id), service list is null or empty!")
            }
        }
        return sceneList
    }

    // Falls back to an empty list when the preset cards are not obtained within 2 seconds.
    private suspend fun fetchPresetCardWithTimeout(): List<ServiceInfo> {
        // The timeout is 2000 ms; on expiry withTimeoutOrNull yields null, which the elvis branch
        // turns into an empty list.
        return withTimeoutOrNull(2000L) {
            PresetSceneServices.getPresetServiceList(StaticSdk.getContext())
        } ?: run {
            ServiceLog.error(TAG, "query: Timeout while obtaining preset new phone scene service list")
            emptyList()
        }
    }

    private fun getSceneListByEntrance(
            entranceType: Int, serviceList: List<ServiceInfo>?): List<SceneInfo> {
        // A null or empty input skips filtering and grouping and returns a new empty list, so the
        // observer still receives a (empty) list.
        return if (!serviceList.isNullOrEmpty()) {
            ServiceLog.debug(TAG, "entranceType($entranceType), filter before:" +
                    "${serviceList.run {
                        map { "${it.sceneId}|${it.serviceId}|${it.supportEntrance}|${it.supportCardSizes}" }
                    }}")
            // Only services whose isSupportEntrance accepts this entrance type are kept before
            // grouping, so a scene can appear with fewer services, or not at all, for a given
            // entrance.
            val sceneServiceList = serviceList.filter { serviceInfo ->
                serviceInfo.isSupportEntrance(entranceType)
            }
            ServiceLog.debug(TAG, "entranceType($entranceType), filter after:" +
                    "${sceneServiceList.run {
                        map { "${it.sceneId}|${it.serviceId}|${it.supportEntrance}|${it.supportCardSizes}" }
                    }}")
            sceneServiceList.groupServicesByScene()
        } else {
            ServiceLog.warn(TAG, "getSceneListByEntrance($entranceType) service list is null or empty!")
            ArrayList()
        }
    }

    private fun isLauncherBreenoEntry(): Boolean {
        return try {
            val currentProcessName = StaticSdk.getContext().packageName
            ServiceLog.debug(TAG, "isLauncherBreenoEntry: currentProcessName:$currentProcessName")
            // The check is a plain equality on the context's package name; any exception while
            // reading it yields false, which disables the preset fallback.
            currentProcessName == "com.android.launcher"
        } catch (e: Exception) {
            ServiceLog.error(TAG, "isLauncherBreenoEntry: e.msg:${e.message}")
            false
        }
    }

    private fun notifyAllObservers(context: PellaNorContext) {
        if (mSceneListObserverMap.isNotEmpty()) {
            mSceneListObserverMap.forEach { (entrance: Int, register: SceneListObserver) ->
                register.onListChanged(
                        getSceneListByEntrance(entrance, mSceneRecommendList), context)
            }
        } else {
            ServiceLog.warn(TAG, "notifyAllObservers register entrance is null!")
        }
    }

    private fun notifyObserversByEntranceType(entranceType: Int, context: PellaNorContext) {
        // The warning does not stop the method; the list is still built, and the safe call below
        // simply delivers nothing when no observer holds this key.
        if (mSceneListObserverMap.isEmpty() || mSceneListObserverMap[entranceType] == null) {
            ServiceLog.warn(TAG, "notifyObserversByEntranceType entrance($entranceType) can not found!")
        }
        with(getSceneListByEntrance(entranceType, mSceneRecommendList)) {
            forEach { sceneInfo ->
                ServiceLog.verbose(TAG, "notifyObserversByEntrance($entranceType), sceneId:${sceneInfo.sceneId}, " +
                        "serviceList size:${sceneInfo.serviceList.size}, serviceList:" +
                        "${sceneInfo.serviceList.run {
                            map { "${it.sceneId}|${it.serviceId}|${it.supportEntrance}" }
                        }}")
            }
            mSceneListObserverMap[entranceType]?.onListChanged(this, context)
        }
    }

    fun query(entranceType: Int? = null) {
        // The context is obtained on the caller's thread and attached inside the coroutine,
        // because the work runs on the query thread; finish closes it after notifying.
        val context = PellaNorUtils.obtainContext("931002")
        queryJob = GlobalScope.launch(queryDispatcher) {
            PellaNorUtils.attachContext("931002", context)
            var sceneServiceList = sceneDecisionDao.queryAll().apply {
                CollectionLogger.log(TAG, "query", "serviceInfoListFromUMS", this)
            }

            // Use the preset cards when UMS has no data and the entry is the launcher.
            if (sceneServiceList.isEmpty() && isLauncherBreenoEntry()) {
                sceneServiceList = fetchPresetCardWithTimeout().apply {
                    CollectionLogger.log(TAG, "query", "presetCardList", this)
                } as MutableList<ServiceInfo>
            }
            // The two arrays are filled in step, so index i of each belongs to the same service;
            // services (7, scene 2) and (9, scene 2) give, for example, service_id [7,9] and
            // scene_id [2,2].
            val serviceIdJsonArray = JSONArray()
            val sceneIdJsonArray = JSONArray()
            sceneServiceList.forEach { service ->
                serviceIdJsonArray.put(service.serviceId)
                sceneIdJsonArray.put(service.sceneId)
            }
            val json = mapOf(
                    "service_id" to serviceIdJsonArray.toString(),
                    "scene_id" to sceneIdJsonArray.toString()
            )
            ServiceLog.info(TAG, "scene query : $json")
            PellaNorUtils.addResultExtras("931002", json)
            // This must run before notifying, because both notify methods build their lists from
            // mSceneRecommendList.
            replaceRecommendList(sceneServiceList)

            // With no entrance type every registered observer receives its own filtered list;
            // otherwise only the matching entrance is notified.
            if (entranceType == null) {
                notifyAllObservers(context)
            } else {
                notifyObserversByEntranceType(entranceType, context)
            }

            PellaNorUtils.finish("931002")
        }
    }

    private fun replaceRecommendList(list: List<ServiceInfo>) {
        mSceneRecommendList.clear()
        mSceneRecommendList.addAll(list)
    }

    class UmsChangeObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            ServiceLog.info(TAG, "receive change($selfChange) from ums, call $TAG onChange()")
            PellaNorUtils.traceUri("931002", uri)
            PellaNorUtils.addTriggerExtras("931002",
                    mapOf("static_sdk_ver" to "1.1.25-beta-p5-SNAPSHOT"))
            query()
        }
    }
}
