/*
 * Wraps a request body so its bytes pass through a sink that can throttle upload speed and count
 * them for the speed detector.
 */
package com.heytap.okhttp.extension.speed

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

/**
 * 该类提供请求体限速分片信息
 */
class SpeedRequestBody(private val requestBody: RequestBody,
                       private val speedDetector: SpeedDetector,
                       private val speedManager: SpeedManager) : RequestBody() {

    /**
     * When limiting is on, each write is preceded by prepareUpLimit and followed by throttleUp
     * with the detector's current limit and the chunk size; bytes are counted only while a
     * listener is registered.
     */
    fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                if (speedManager.isUpSpeedLimited()) {
                    speedManager.prepareUpLimit()
                    super.write(source, byteCount)
                    speedManager.throttleUp(speedDetector.getUpSpeedLimit(), byteCount)
                } else {
                    super.write(source, byteCount)
                }
                if (speedDetector.hasListener())
                    speedDetector.addUpBytes(byteCount)
            }
        }
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val proxySink = wrapSink(sink)
        val bufferedSink = proxySink.buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes the buffered bytes through the forwarding sink before writeTo returns;
        // otherwise the tail would stay in the buffer.
        bufferedSink.flush()
    }
}
