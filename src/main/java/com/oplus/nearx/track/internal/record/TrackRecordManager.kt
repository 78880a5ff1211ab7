/*
 * Turns tracked events into encrypted database rows and keeps stored real-time rows in line with
 * the remote event rules. The property-based track builds a TrackBean on one of two single-thread
 * executors. The bean-based track then runs the blacklist and event-rule filters, saveEvent builds
 * the entity through buildEventEntity and inserts it, and the caller's callback receives a result
 * code. reportBalanceEvent feeds cached non-technical events to the balance manager. The two
 * updateCacheStatus methods page through stored real-time business events in batches of 100 after
 * an event-rule request fails or succeeds, then start a real-time upload.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.CommonUtil
import com.oplus.nearx.track.internal.utils.JsonFormatter
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.toJsonString
import dao.TrackEventDao
import encrypt.EventEncryptor
import event.TrackEventData
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * appId selects the TrackApi instance whose config, secret key, counters and uploaders the methods
 * use, and it also names the executor threads.
 */
internal class TrackRecordManager constructor(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfig
) {


    // encryptor should have one instance
    private var encryptor: EventEncryptor? = null

    // Timed thread pool
    private val timingExecutor = Executors.newSingleThreadExecutor(ThreadFactory { runnable ->
        Thread(runnable, "track_timing_task_$appId")
    })

    // Real-time thread pool
    private val realTimeExecutor = Executors.newSingleThreadExecutor(ThreadFactory { runnable ->
        Thread(runnable, "track_realTime_task_$appId")
    })

    /**
     * Returns null only when AES encryption with the app's secret key fails. Rows always get _id
     * 0L and encryptType 1. A REALTIME upload type goes to TrackEventRealTime whatever the net
     * type. HASH goes to the hash all-net or hash Wi-Fi entity. Any other upload type goes to the
     * plain all-net or Wi-Fi entity; for example, HASH with a non-all-net type yields
     * TrackEventHashWifi.
     */
    private fun buildEventEntity(data: TrackBean): TrackEventData? {
        val isAllNet = data.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = data.upload_type
        val dataType = data.data_type

        val dataJson = TrackParseUtil.buildTrackJson(data, appId)

        val bitMapConfig = TrackApi.getInstance(appId).getRemoteConfigManager().getEventRule(data.event_group, data.event_id)
        getLogger().debug(
            "TrackRecord",
            "appId=[$appId] event_group: ${data.event_group}, event_id: ${data.event_id} bitMapConfig= $bitMapConfig"
        )

        // Field-level encryption by the rule's bitmap runs on dataJson before the whole JSON is
        // AES-encrypted below. The encryptor is created on first need and reused afterwards.
        if (bitMapConfig.needEncrypt()) {
            // Encrypted data report configuration
            encryptor = encryptor ?: EventEncryptor(AppContextHolder.getContext())
            encryptor?.encrypt(dataJson, bitMapConfig.getBitMap())
        }

        getLogger().debug(
            "TrackRecord",
            "appId=[$appId] uploadType[$uploadType], track event unencrypted data=[${JsonFormatter.format(dataJson)}]"
        )
        val secretData: String? =
            AESUtils.encrypt(dataJson.toString(), TrackApi.getInstance(appId).getSecretKey())

        if (secretData == null) {
            getLogger().info(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event encrypt failed\"], data=[$dataJson]"
            )
            return null
        }
        val entity: TrackEventData? = when {
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime(
                _id = 0L,
                dataType = dataType,
                data = secretData,
                eventTime = data.event_time,
                encryptType = 1,
                eventCacheStatus = data.event_cache_status
            )
            uploadType == UploadType.HASH.value() -> {
                if (isAllNet) {
                    TrackEventHashAllNet(
                        _id = 0L,
                        data = secretData,
                        eventTime = data.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = data.event_cache_status
                    )
                } else {
                    TrackEventHashWifi(
                        _id = 0L,
                        data = secretData,
                        eventTime = data.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = data.event_cache_status
                    )
                }
            }
            else -> {
                if (isAllNet) {
                    TrackEventAllNet(
                        _id = 0L,
                        data = secretData,
                        eventTime = data.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = data.event_cache_status
                    )
                } else {
                    TrackEventWifi(
                        _id = 0L,
                        data = secretData,
                        eventTime = data.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = data.event_cache_status
                    )
                }
            }
        }
        return entity
    }

    /**
     * Runs the blacklist first, then passes the surviving bean to RingtoneFragment.applyEventRule
     * and returns its result as is. The "filtered by the blacklist" log is written only when the
     * blacklist itself drops the event.
     */
    private fun filterBlackList(it: TrackBean): TrackBean? {
        // 黑名单过滤
        TrackBlackListFilter.applyBlackList(it, appId) ?. let { item ->
            return RingtoneFragment.applyEventRule(item, appId)
        }
        getLogger().info(
            "TrackRecord",
            "appId=[$appId], " +
                "result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$it]"
        )
        return null
    }



    /**
     * Reports through function as (rowId or count, is_realtime, saved, code). The code is -101
     * with rowId 0 when the entity cannot be built, -200 with rowId -1 when the insert fails, and
     * 200 on success.
     */
    private fun saveEvent(filteredData: TrackBean, function: (rowId: Int, isRealTime: Boolean, saveResult: Boolean, range: Int) -> Unit) {
        val isRealTime = filteredData.is_realtime
        val uploadType = filteredData.upload_type
        val data_type = filteredData.data_type
        // 数据库持久化
        val entity =  buildEventEntity(filteredData)

        if (entity == null) {
            // build event entity failed
            // saveResult: false, rowId: 0
            function(0, isRealTime, false, -101)
            return
        }

        // The insert returns -1 on failure; any other value counts as success.
        val rowId = trackEventDao.insertEvents(mutableListOf(entity))
        val isSuccess = rowId != -1
        if (!isSuccess) {
            // event save database failed
            getLogger().info(
                "TrackRecord",
                "appId=[$appId], " +
                    "result=[success:false, msg:\"event save database failed\"], " +
                    "data=[$filteredData]"
            )
            // saveResult: false, rowId: -1
            function(rowId, isRealTime, isSuccess, -200)
            return
        }

        // 非技术类且缓存状态为1的事件上报均衡统计
        val isTech = data_type == DataType.TECH.value()
        // Only rows stored with cache status 1 that are not TECH data feed the balance statistics.
        if (isSuccess && entity.eventCacheStatus == 1 && !isTech) {
            reportBalanceEvent(mutableListOf(entity), uploadType)
        }
        // On success the first callback value is the event counter's addCount result for this row,
        // not the raw rowId.
        val code = TrackApi.getInstance(appId).getTrackCountManager().getEventCounter().addCount(appId, data_type, uploadType, rowId)

        function(code, isRealTime, isSuccess, 200)

    }

    /**
     * callBack gets -100 with rowId 0 and the original bean when the event is blacklisted.
     * Otherwise it gets saveEvent's codes with the filtered bean. Its third argument carries the
     * bean's is_realtime flag as read in saveEvent.
     */
    fun track(data: TrackBean, callBack: (data: TrackBean, rowId: Int, isFilterBlackList: Boolean, isSaveSuccess: Boolean, result: Int) -> Unit) {
        getLogger().info("TrackEvent", "appId=[$appId], data=[$data]]")
        // 黑名单过滤
        val filterResult = filterBlackList(data)
        if (filterResult == null) {
            // event is filtered by the blacklist
            // saveResult: false, rowId: 0
            callBack(data, 0, false, false, -100)
            return
        }
        saveEvent(filterResult){ rowId, isRealTime, isSaveSuccess, result ->
            callBack(filterResult, rowId, isRealTime, isSaveSuccess, result)
        }

    }

    /**
     * Work runs off the caller's thread. The runnable goes to the real-time executor when
     * RingtoneFragment.isRealTime says so, otherwise to the timing executor. Each executor has one
     * thread, so events in the same queue are stored in submission order, while the two queues run
     * independently of each other.
     */
    fun track(
        eventGroup: String,
        eventId: String,
        properties: JSONObject,
        callBack: (data: TrackBean, rowId: Int, isFilterBlackList: Boolean, isSaveSuccess: Boolean, result: Int) -> Unit
    ) {
        val runnable = Runnable {
            // Outside the main process the first-request flag comes from SharedPreferences and
            // defaults to true when it was never written.
            val isFirstFetch = if (AppContextHolder.isMainProcess()) {
                TrackApi.getInstance(appId).isFirstRequestEventRule()
            } else {
                SharePreferenceHelper.getSp(appId).getBoolean("is_first_request_event_rule", true)
            }
            // Properties that fail to serialize are replaced by an empty JSON object, so the event
            // is still recorded.
            val propertiesJsonStr = try {
                properties.toJsonString()
            } catch (e: Exception) {
                "{}".also { getLogger().error("TrackExt", e.toString()) }
            }
            // These defaults, time 0 and time type 1, stay in place if the NTP callback has not
            // set them by the time the bean is built.
            var eventTime = 0L
            var eventTimeType = 1
            // 使用NTP时间修正埋点事件时间
            NtpHelper.getNtpTime { time, timeType ->
                eventTime = time
                eventTimeType = timeType
            }

            // isFirst is 1 while the first-request flag read above is still true, else 0.
            val data = TrackBean(
                eventGroup,
                eventId,
                eventTime,
                propertiesJsonStr,
                eventTimeType,
                isFirst = if (isFirstFetch) 1 else 0
            )
            track(data, callBack)
        }

        if (RingtoneFragment.isRealTime(appId , eventGroup, eventId)) {
            // 实时任务
            realTimeExecutor.execute(runnable)
        } else {
            timingExecutor.execute(runnable)
        }
    }

    /**
     * Does nothing unless remote limiting is enabled. Otherwise it submits one BalanceEvent
     * holding each event's eventTime and the given uploadType, so three events give three
     * timestamps.
     */
    private fun reportBalanceEvent(events: List<TrackEventData>, uploadType: Int) {
        if (remoteConfigManager.isLimitEnable()) {
            val balanceEE = BalanceEvent.obtain()
            balanceEE.uploadType = uploadType
            val hashTimestamps = ArrayList<Long>()
            events.forEach { hashTimestamps.add(it.eventTime) }
            balanceEE.setEventTimes(hashTimestamps)
            TrackApi.getInstance(appId).getBalanceManager().submit(balanceEE)
        }
    }

    // 事件规则请求失败时，分页把实时事件的缓存状态更新为1
    fun updateCacheStatusOnRuleError() {
        // Database paging is not done on the main thread, so the call only logs and returns there.
        if (CommonUtil.isMainThread) {
            getLogger().debug(
                "TrackRecord",
                "appId=$appId, updateEventCacheStatusWhenEventRuleError should not run on main thread!"
            )
            return
        }
        val startRealtime = System.currentTimeMillis()
        var lastId = 0L
        var events: List<TrackEventData>? = null
        do {
            // Fetches a page of at most 100 real-time BIZ rows, starting from id lastId.
            events = trackEventDao.queryEvents(lastId, 100, DataType.BIZ.value(), 0, TrackEventRealTime::class.java)
            if (events == null || events.isEmpty()) {
                getLogger().debug(
                    "TrackRecord",
                    "appId=$appId, updateEventCacheStatusWhenEventRuleError queryEvent return empty data"
                )
                break
            }
            val uploadType = JsonFormatter.getUploadType(TrackEventRealTime::class.java)
            val startTime = System.currentTimeMillis()

            val idList = ArrayList<Long>()
            events.forEach { idList.add(it._id) }
            // Every row in the page is set to cache status 1 and is then counted for balancing.
            val reallyUpdateSize = trackEventDao.updateCacheStatus(idList, 1, DataType.BIZ.value(), TrackEventRealTime::class.java)
            getLogger().debug(
                "TrackRecord",
                "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleError event size=[${events?.size}], really updateSize=[$reallyUpdateSize]"
            )

            // update results to balance
            reportBalanceEvent(events, uploadType)

            // The next page starts after the last id seen, and a page shorter than 100 ends the
            // loop. Example: ids 1 to 100 set lastId to 101, and a following page of 37 rows is
            // the last.
            lastId = events.last()._id + 1L
        } while ((events?.size ?: 0) >= 100)

        (TrackApi.getInstance(appId).getUploadManager() as TrackUploadManager).realtimeUploader.upload()

        // The real-time upload is started once, after all pages are marked; the total time is then
        // logged.
        getLogger().debug(
            "TrackRecord",
            "appId=$appId, updateEventCacheStatusWhenEventRuleError consume times=[${System.currentTimeMillis() - startRealtime}]"
        )
    }

    // 事件规则请求成功后，按规则更新实时事件的缓存状态或删除事件
    fun updateCacheStatusOnRuleSuccess() {
        // Uses the same main-thread guard as the rule-error path.
        if (CommonUtil.isMainThread) {
            getLogger().debug(
                "TrackRecord",
                "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess should not run on main thread!"
            )
            return
        }
        val startRealtime = System.currentTimeMillis()
        var lastId = 0L
        var events: List<TrackEventData>? = null
        do {
            events = trackEventDao.queryEvents(lastId, 100, DataType.BIZ.value(), 0, TrackEventRealTime::class.java)
            if (events == null || events.isEmpty()) {
                getLogger().debug(
                    "TrackRecord",
                    "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess queryEvent return empty data"
                )
                break
            }
            val uploadType = JsonFormatter.getUploadType(TrackEventRealTime::class.java)
            val startTime = System.currentTimeMillis()
            // Groups the page by the cache status that RingtoneFragment.getEventCacheStatus
            // returns for each parsed event. Status 1 marks and balances the rows, -1 deletes
            // them, and any other value leaves them as stored.
            var strategyEvents = events.groupBy {
                RingtoneFragment.getEventCacheStatus(appId, TrackParseUtil.parseEvent(appId, it))
            }
            strategyEvents.forEach { (key, value) ->
                if (key == 1) {
                    // 命中策略名单
                    //策略名单，event存储并打上cacheStatus = 1标签
                    val idList = ArrayList<Long>()
                    value.forEach { idList.add(it._id) }
                    val reallyUpdateSize = trackEventDao.updateCacheStatus(idList, 1, DataType.BIZ.value(), TrackEventRealTime::class.java)
                    getLogger().debug(
                        "TrackRecord",
                        "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleSuccess event size=[${value.size}], really updateSize=[$reallyUpdateSize]"
                    )

                    // update results to balance
                    reportBalanceEvent(value, uploadType)
                } else if (key == -1) {
                    // 未命中策略名单
                    val reallyRemoveSize = trackEventDao.removeEvents(value)
                    getLogger().debug(
                        "TrackRecord",
                        "appId=$appId, trackEventDao removeEvent event size=[${value.size}], really removeSize=[$reallyRemoveSize]"
                    )
                }
            }
            getLogger().debug("TrackRecord", "updateEventCacheStatusWhenEventRuleSuccess consume times=[${System.currentTimeMillis() - startTime}]")
            // Paging follows the last id of the fetched page, so rows deleted from this page do
            // not shift the start of the next query.
            lastId = events.last()._id + 1L
        } while (events != null && events.size >= 100)

        (TrackApi.getInstance(appId).getUploadManager() as TrackUploadManager).realtimeUploader.upload()

        // Logs the total time for all pages plus the real-time upload started once after the loop.
        getLogger().debug("TrackRecord", "appId=$appId, updateEventCacheStatus consume times=[${System.currentTimeMillis() - startRealtime}]")
    }

}
