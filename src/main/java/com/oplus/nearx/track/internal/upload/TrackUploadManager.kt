/*
 * Routes tracked events and flush requests for one appId either to local upload workers or, when
 * AppContextHolder.enableUploadProcess() is false, to TrackEventProvider through
 * ContentResolver.call so another process does the work. Events queued through uploadTrackBean and
 * flush checks go to the realtime or batch worker according to their upload type. Explicit flushes
 * create TrackUploadTask objects that work from trackEventDao for one upload type, data type and
 * network class. flushAll, flushCache and flush first require upload to be enabled and a network
 * connection, then require the upload process; otherwise they forward a generic flush request and
 * stop. uploadWithTrackBean sends one bean directly through TrackUploadWithTrackBeanTask.
 */
package com.oplus.nearx.track.internal.upload

import android.os.Bundle
import app.provider.TrackEventProvider
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import dao.TrackEventDao
import worker.TrackRealtimeWorker
import track.worker.TrackWorker

class TrackUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfig
) : UploadManager {
    /**
     * Batch worker for hash and timing uploads, given this manager as a constructor argument.
     */
    val batchUploader = TrackWorker(appId, this)

    /**
     * Worker for realtime events, constructed the same way with this manager.
     */
    val realtimeUploader = TrackRealtimeWorker(appId, this)

    /**
     * Application context captured once at construction and used only for the ContentResolver
     * calls to TrackEventProvider; the other methods call AppContextHolder.getContext() again.
     */
    private val context = AppContextHolder.getContext()

    /**
     * Uploads a single bean immediately, bypassing the workers and the database. Only canUpload is
     * checked, not enableUploadProcess, so the upload runs in whichever process calls this.
     */
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        LogHelper.getLogger().debug("TrackUploadManager",
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean " +
                "isMainProcess=${ProcessUtil.isMainProcess}, " +
                "enableUploadProcess =${AppContextHolder.enableUploadProcess()}"
        )

        if (!canUpload()) {
            return
        }

        // The data type selects both hosts: BIZ and TECH each map to a primary and a backup host.
        // Any other value yields two empty strings, and the task then logs an error and sends
        // nothing.
        val dataType = trackBean.data_type
        TrackUploadWithTrackBeanTask(
            appId,
            UploadHostSelector.getHost(dataType, remoteConfigManager),
            UploadHostSelector.getGlobalHost(dataType),
            trackBean,
            remoteConfigManager
        ).upload()
    }

    /**
     * Given the pending count for an upload type, decides between uploading now and scheduling a
     * delayed upload. Example: for HASH with getPriority() returning 50, a count of 50 posts an
     * immediate hash upload, while a count of 49 posts a delayed one with getSizeLimit() as the
     * delay argument.
     */
    override fun onFlushChecked(count: Int, uploadType: Int, dataType: Int) {
        LogHelper.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType, " +
                "enableUploadProcess=${AppContextHolder.enableUploadProcess()}"
        )
        // Outside the upload process, the same arguments are forwarded to the provider's
        // flushCheck method instead.
        if (AppContextHolder.enableUploadProcess()) {
            if (uploadType == UploadType.REALTIME.value()) {
                realtimeUploader.flushDataType(dataType)
            } else if (uploadType == UploadType.HASH.value()) {
                if (count >= remoteConfigManager.getPriority()) {
                    batchUploader.postHashUpload(dataType)
                } else {
                    batchUploader.postDelayedHashUpload(remoteConfigManager.getSizeLimit(), dataType)
                }
            } else { // 定时
                // Every uploadType other than REALTIME or HASH reaches this timing branch, whereas
                // flush() rejects unknown values. The threshold here is getRetryCount(), and the
                // delayed call receives getUploadIntervalTime().
                if (count >= remoteConfigManager.getRetryCount()) {
                    batchUploader.postTimingUpload(dataType)
                } else {
                    batchUploader.postDelayedTimingUpload(remoteConfigManager.getUploadIntervalTime(), dataType)
                }
            }
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }

    /**
     * Queues a bean with a worker chosen by its upload_type, and every non-realtime type goes to
     * the batch worker. Outside the upload process, the bean is serialized and handed to the
     * provider instead.
     */
    override fun uploadTrackBean(trackBean: TrackBean) {
        if (AppContextHolder.enableUploadProcess()) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeUploader.postTrack(trackBean)
            } else {
                batchUploader.postTrack(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
    }

    /**
     * Only posts a flush to the batch worker, without the enablement, network or process checks
     * that the other flush methods use.
     */
    override fun flushBatch() {
        batchUploader.postFlush()
    }

    override fun flushAll() {
        LogHelper.getLogger().debug("TrackUploadManager",
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess}, " +
                "enableUploadProcess =${AppContextHolder.enableUploadProcess()}"
        )

        if (!canUpload()) {
            return
        }

        // The connectivity check runs first, so with no network nothing is forwarded to the upload
        // process either. Only after it passes does a non-upload process hand the flush off
        // through flushRemote.
        if (!isUploadAllowed()) {
            return
        }

        // BIZ is flushed before TECH, and each goes through the full realtime, timing and hash
        // sequence of flushByDataType.
        flushByDataType(DataType.BIZ.value())
        flushByDataType(DataType.TECH.value())
    }

    /**
     * Uploads stored realtime records for both data types. Unlike flushAll, it does not touch hash
     * or timing data or the realtime worker.
     */
    override fun flushCache() {
        LogHelper.getLogger().debug("TrackUploadManager",
            "appId=[$appId] flushCache isMainProcess=${ProcessUtil.isMainProcess}, " +
                "enableUploadProcess =${AppContextHolder.enableUploadProcess()}"
        )

        if (!canUpload()) {
            return
        }

        if (!isUploadAllowed()) {
            return
        }

        // flush realtime
        uploadRealtimeTask(DataType.BIZ.value())
        uploadRealtimeTask(DataType.TECH.value())
    }

    /**
     * REALTIME runs only a stored realtime upload. HASH and TIMING first flush the realtime
     * worker, then upload records for all networks, then upload Wi-Fi-only records when the device
     * is on Wi-Fi. Any other value is logged as a warning and nothing is uploaded.
     */
    override fun flush(uploadType: Int, dataType: Int) {
        LogHelper.getLogger().debug("TrackUploadManager",
            "appId=[$appId] dataType=[$dataType] flush isMainProcess=${ProcessUtil.isMainProcess}, " +
                "enableUploadProcess =${AppContextHolder.enableUploadProcess()}, uploadType=$uploadType"
        )

        if (!canUpload()) {
            return
        }

        if (!isUploadAllowed()) {
            return
        }

        // flush realtime
        if (uploadType == UploadType.REALTIME.value()) {
            uploadRealtimeTask(dataType)
            return
        }

        if (uploadType == UploadType.HASH.value()) {
            realtimeUploader.flushDataType(dataType)
            uploadHashAllNet(dataType)
            if (NetworkUtil.isWifiNetwork(AppContextHolder.getContext())) {
                uploadHashWifi(dataType)
            }
            return
        }

        if (uploadType == UploadType.TIMING.value()) {
            realtimeUploader.flushDataType(dataType)
            uploadTimingAllNet(dataType)
            if (NetworkUtil.isWifiNetwork(AppContextHolder.getContext())) {
                uploadTimingWifi(dataType)
            }
            return
        }

        LogHelper.getLogger().warn("TrackUploadManager", "uploadType=[$uploadType] is error")
    }

    /**
     * Returns true only in the upload process. Elsewhere it sends a generic flush request for this
     * appId to the provider as a side effect and returns false, so false means the work was
     * forwarded.
     */
    private fun isUploadAllowed(): Boolean {
        if (!AppContextHolder.enableUploadProcess()) { // 非主进程，请求主进程完成上传
            LogHelper.getLogger().debug("TrackUploadManager",
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            flushRemote(appId)
            return false
        }
        return true
    }

    /**
     * Requires both the global upload switch and an active network; a failed check is only logged,
     * and callers simply return.
     */
    private fun canUpload():Boolean {
        val isCanUpload =
            AppContextHolder.isUploadEnabled()
                    && NetworkUtil.isNetworkConnected(AppContextHolder.getContext())
        if (!isCanUpload) {
            LogHelper.getLogger().debug(
                "UploadTaskStart",
                "appId=[$appId], flush isCanUpload:$isCanUpload"
            )
        }
        return isCanUpload
    }

    /**
     * Order for one data type: realtime worker, then timing and hash for all networks, then timing
     * and hash for Wi-Fi only, the last two only while on Wi-Fi.
     */
    private fun flushByDataType(dataType: Int) {
        realtimeUploader.flushDataType(dataType)
        // Flush db timing data
        uploadTimingAllNet(dataType)
        // Flush db saving policy data
        uploadHashAllNet(dataType)
        if (NetworkUtil.isWifiNetwork(AppContextHolder.getContext())) {
            // flush timing
            uploadTimingWifi(dataType)
            // flush and other policy
            uploadHashWifi(dataType)
        }
    }

    /**
     * 当前进程不是event进程，请求Event完成检查check
     */
    private fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        LogHelper.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType " +
                "enableUploadProcess=${AppContextHolder.enableUploadProcess()}"
        )
        // The values travel to the provider's flushCheck method under the keys appId, num,
        // uploadType and dataType. Any exception from the call is caught and only logged, so the
        // check is dropped rather than retried.
        val result = runCatching {
            context.contentResolver.call(
                TrackEventProvider.contentUri,
                FLUSH_CHECK,
                null, Bundle().apply {
                    putLong("appId", appId)
                    putInt("num", num)
                    putInt("uploadType", uploadType)
                    putInt("dataType", dataType)
                })
        }
        result.onFailure {
            LogHelper.getLogger().debug(
                "TrackUploadManager",
                "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it"
            )
        }

    }

    /**
     * 上传hash数据，不区分wifi，流量
     */
    private fun uploadHashAllNet(dataType: Int) {
        TrackUploadTask(
            appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_ALL_NET,
            trackEventDao, remoteConfigManager
        ).startUpload()
    }

    /**
     * 上传hash数据，只在Wifi下处理
     */
    private fun uploadHashWifi(dataType: Int) {
        TrackUploadTask(
            appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_WIFI,
            trackEventDao, remoteConfigManager
        ).startUpload()
    }

    /**
     * 刷新实时事件
     */
    private fun uploadRealtimeTask(dataType: Int) {
        // Realtime records are always handled with NET_TYPE_ALL_NET; there is no separate
        // Wi-Fi-only realtime pass.
        TrackUploadTask(
            appId, UploadType.REALTIME.value(), dataType, EventNetType.NET_TYPE_ALL_NET,
            trackEventDao, remoteConfigManager
        ).startUpload()
    }

    /**
     * Asks the provider's flush method to flush for appId in another process. No data type is
     * sent, and failures are only logged.
     */
    private fun flushRemote(appId: Long) {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushRemote")
        val result = runCatching {
            context.contentResolver.call(TrackEventProvider.contentUri,
                "flush",
                null,
                Bundle().apply { putLong("appId", appId) })
        }
        result.onFailure {
            LogHelper.getLogger().debug(
                "TrackUploadManager",
                "appId=[$appId] flushRemote: error=$it"
            )
        }
    }

    /**
     * 上传定时数据，不区分WiFi、流量
     */
    private fun uploadTimingAllNet(dataType: Int) {
        TrackUploadTask(
            appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_ALL_NET,
            trackEventDao, remoteConfigManager
        ).startUpload()
    }

    /**
     * 上传定时数据，只在WiFi下处理
     */
    private fun uploadTimingWifi(dataType: Int) {
        TrackUploadTask(
            appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_WIFI,
            trackEventDao, remoteConfigManager
        ).startUpload()
    }

    private fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        LogHelper.getLogger().debug("TrackUploadManager",
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean " +
                "enableUploadProcess=${AppContextHolder.enableUploadProcess()}"
        )
        // The bean crosses the process boundary as a JSON string under the key trackBean. Failures
        // are logged at error level, unlike the debug-level logging of the other remote calls.
        val result = runCatching {
            context.contentResolver.call(TrackEventProvider.contentUri,
                FLUSH_WITH_TRACK_BEAN,
                null, Bundle().apply {
                    putLong("appId", appId)
                    putString("trackBean", TrackBean.toJsonObject(trackBean).toString())
                })
        }
        result.onFailure {
            LogHelper.getLogger().error(
                "TrackUploadManager",
                "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it"
            )

        }
    }

    /**
     * Method names passed to ContentResolver.call; flushRemote passes the literal flush instead of
     * a constant.
     */
    companion object {
        private const val FLUSH_CHECK = "flushCheck"
        private const val FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"
    }

}
