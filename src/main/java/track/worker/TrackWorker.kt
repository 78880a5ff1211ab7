/*
 * Runs the upload work for one appId on a dedicated HandlerThread. The post methods build Messages
 * whose what code selects the job, and WorkerHandler runs that job on the worker thread through
 * the upload manager or the remote config manager. The send helpers skip a what code that is
 * already queued, except code 10 for single track beans. Timing and hash uploads each use four
 * codes, split by data type and by immediate or delayed send, so those variants queue and dedupe
 * separately. The lock makes each check-then-send step atomic across caller threads.
 */
package track.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogHelper

class TrackWorker(private val appId: Long, trackUploadManager: TrackUploadManager) {

    private val handler: Handler
    private val lock = Any()

    /**
     * Runs on the worker thread. arg1 carries the appId, and arg2 carries either the data type or,
     * for product updates, the version.
     */
    class WorkerHandler(looper: Looper, private val uploadManager: TrackUploadManager) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            //捕获运行时异常，防止打断线程消息循环
            try {
                // appId was packed into arg1 with toInt, so only ids within Int range come back
                // unchanged through toLong here.
                val appId = msg.arg1.toLong()
                val dataType = msg.arg2

                LogHelper.getLogger().debug(
                    "Worker",
                    "appId[$appId] do upload messageId=[${msg.what}]"
                )
                when (msg.what) {
                    10 ->
                        uploadManager.uploadWithTrackBean(msg.obj as TrackBean)

                    // These are the product update codes: obj is the interned product id and arg2
                    // the version, both set by postProductUpdate.
                    1281, 50351 -> {
                        val productId = msg.obj as String
                        val upDataversion = msg.arg2
                        LogHelper.getLogger().debug(
                            "Worker",
                            "do delay notifyUpdate($productId, $upDataversion)"
                        )
                        TrackApi.getInstance(appId).getRemoteConfigManager().setEventPolicy(productId, upDataversion)
                    }
                    //定时上传
                    100, 101, 110, 111 -> {
                        // Codes 100 and 101 are BIZ and 110 and 111 are other types. All four
                        // flush with the TIMING upload type and the data type taken from arg2.
                        uploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    //hash上传
                    300, 301, 310, 311 -> {
                        uploadManager.flush(UploadType.HASH.value(), dataType)
                    }

                    400 -> {
                        uploadManager.flushAll()
                    }

                    else ->
                        LogHelper.getLogger().warn(
                            "Worker",
                            "Unexpected message received by TrackData worker: $msg"
                        )
                }

            } catch (e: RuntimeException) {
                // After logging, the failed message is dropped and no retry is scheduled here.
                LogHelper.getLogger().warn(
                    "Worker",
                    "Worker throw an unhandled exception",
                    e
                )
            }
        }
    }

    init {
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that has not started.
        val thread = HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId", 5)
        thread.start()
        handler = WorkerHandler(thread.looper, trackUploadManager)
    }

    /**
     * If a message with the same what is already pending, the new one is dropped rather than
     * rescheduled, so a repeated delayed timing upload keeps its first deadline.
     */
    fun sendDelayed(msg: Message, delayInMs: Long) {
        synchronized(lock) {
            handler?.let { handler1 ->
                if (!handler1.hasMessages(msg.what)) {
                    LogHelper.getLogger().debug(
                        "Worker",
                        "appId=[$appId] delay $delayInMs" +
                                "ms send messageId=[${msg.what}]---current thread[${Thread.currentThread()}]"
                    )
                    handler.sendMessageDelayed(msg, delayInMs)
                } else LogHelper.getLogger().warn("Worker", "appId=[$appId] mHandler has Messages what: ${msg.what}")
            } ?: LogHelper.getLogger().warn("Worker", "Dead worker dropping a message: ${msg.what}")
        }
    }

    /**
     * For codes other than 10, a duplicate is dropped without a log, for example a second 400
     * while one is still pending.
     */
    fun sendImmediately(msg: Message) {
        synchronized(lock) {
            //what为10的消息不去重
            handler?.let { handler1 ->
                if (msg.what == 10 || !handler1.hasMessages(msg.what)) {
                    LogHelper.getLogger().debug(
                        "Worker",
                        "appId=[$appId] send immediately messageId=[${msg.what}]---current thread[${Thread.currentThread()}]"
                    )
                    handler.sendMessage(msg)
                }
            } ?: LogHelper.getLogger().warn("Worker", "Dead worker dropping a message: ${msg.what}")
        }
    }

    fun postProductUpdate(what: Int, delayInMs: Long, productId: String, version: Int) {
        val msg = Message.obtain()
        msg.what = what
        msg.arg1 = appId.toInt()
        msg.arg2 = version
        msg.obj = productId.intern() // 标记产品号code
        synchronized(lock) {
            // This replaces a pending update instead of skipping it. removeMessages matches obj by
            // reference, and interning turns equal product ids into the same object, so only the
            // latest version for each product stays queued.
            handler.removeMessages(what, msg.obj)
            handler.sendMessageDelayed(msg, delayInMs)
        }
    }

    fun postFlush() {
        val msg = Message.obtain()
        // Code 400 flushes all data types in one call.
        msg.what = 400
        msg.arg1 = appId.toInt()
        sendImmediately(msg)
    }


    fun postTrack(trackBean: TrackBean) {
        val msg = Message.obtain()
        msg.what = 10
        msg.obj = trackBean
        msg.arg1 = appId.toInt()
        sendImmediately(msg)
    }



    // 定时上传任务
    fun postDelayedTimingUpload(delayInMs: Long, dataType: Int) {
        val msg = Message.obtain()
        // BIZ maps to 101 and any other type to 111, so a pending delayed BIZ upload never
        // suppresses a delayed non-BIZ one.
        msg.what = if (dataType == DataType.BIZ.value()) {
            101
        } else {
            111
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendDelayed(msg, delayInMs)
    }

    fun postTimingUpload(dataType: Int) {
        val msg = Message.obtain()
        // The immediate codes 100 and 110 differ from the delayed 101 and 111, so an immediate
        // flush still gets queued while a delayed one is pending.
        msg.what = if (dataType == DataType.BIZ.value()) {
            100
        } else {
            110
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendImmediately(msg)
    }


    fun postDelayedHashUpload(delayInMs: Long, dataType: Int) {
        val msg = Message.obtain()
        // The hash codes mirror the timing ones: 301 for BIZ and 311 otherwise, and both are
        // handled with the HASH upload type.
        msg.what = if (dataType == DataType.BIZ.value()) {
            301
        } else {
            311
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendDelayed(msg, delayInMs)
    }

    fun postHashUpload(dataType: Int) {
        val msg = Message.obtain()
        msg.what = if (dataType == DataType.BIZ.value()) {
            300
        } else {
            310
        }
        msg.arg1 = appId.toInt()
        msg.arg2 = dataType
        sendImmediately(msg)
    }

    companion object
}
