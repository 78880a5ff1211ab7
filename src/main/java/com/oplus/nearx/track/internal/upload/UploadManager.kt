package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * What the SDK asks of an app id's uploader: check the stored count after a save, send one event
 * at once, or flush what is stored.
 */
interface UploadManager {

    fun uploadWithTrackBean(trackBean: TrackBean)

    fun onFlushChecked(count: Int, uploadType: Int, dataType: Int)

    fun uploadTrackBean(trackBean: TrackBean)

    fun flushBatch()

    fun flushAll()

    fun flushCache()

    fun flush(uploadType: Int, dataType: Int)

    /** Told of each batch that the server took. */
    fun getUploadCallback(): UploadCallback = UploadCallback { appId, dataType, uploadType ->
        LogHelper.getLogger().debug("UploadManager", "appId=[$appId] dataType=[$dataType] uploadType=[$uploadType] upload success")
    }

    fun interface UploadCallback {
        fun onUploadSuccess(appId: Long, dataType: Int, uploadType: Int)
    }
}
