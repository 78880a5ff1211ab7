package worker

import android.os.Handler
import android.os.HandlerThread
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * The real-time uploads of one app id, on their own thread so that they never wait behind the
 * timed and hash uploads of TrackWorker.
 */
class TrackRealtimeWorker(private val appId: Long, private val uploadManager: TrackUploadManager) {

    private val handler: Handler

    init {
        val thread = HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.RealtimeWorker.$appId", 5)
        thread.start()
        handler = Handler(thread.looper)
    }

    private fun post(name: String, task: () -> Unit) {
        handler.post {
            // A failed upload must not stop the thread's message loop.
            try {
                task()
            } catch (e: RuntimeException) {
                LogHelper.getLogger().warn("RealtimeWorker", "appId=[$appId] $name failed", e)
            }
        }
    }

    /** Sends the stored real-time events of [dataType]. */
    fun flushDataType(dataType: Int) {
        post("flush dataType=$dataType") { uploadManager.flush(UploadType.REALTIME.value(), dataType) }
    }

    /** Sends [trackBean] at once. */
    fun postTrack(trackBean: TrackBean) {
        post("upload ${trackBean.event_id}") { uploadManager.uploadWithTrackBean(trackBean) }
    }

    /** Sends the stored real-time events of every data type. */
    fun upload() {
        flushDataType(DataType.BIZ.value())
        flushDataType(DataType.TECH.value())
    }
}
