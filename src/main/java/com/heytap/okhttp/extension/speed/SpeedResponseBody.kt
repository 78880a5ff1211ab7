/*
 * Wraps a response body so reads pass through a source that can throttle download speed and feed
 * byte counts to the speed detector.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.util.toSafeLong
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * 该类提供响应体限速分片信息
 */
class SpeedResponseBody(private val responseBody: ResponseBody,
                        private val speedDetector: SpeedDetector,
                        private val speedManager: SpeedManager) : ResponseBody() {

    private var source: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength().toSafeLong()
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    fun wrapSource(upstream: Source): Source {
        return object : ForwardingSource(upstream) {
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read: Long
                if (speedManager.isDownSpeedLimited()) {
                    speedManager.prepareDownLimit()
                    // While limited, each read asks for at most 8 KiB whatever byteCount is, so
                    // throttling is applied in small chunks; end of stream (-1) is neither
                    // throttled nor counted.
                    read = super.read(sink, 8 * 1024)
                    if (read != -1L) {
                        speedManager.throttleDown(speedDetector.getDownSpeedLimit(), read)
                    }
                } else {
                    read = super.read(sink, byteCount)
                }
                if (read != -1L && speedDetector.hasListener()) {
                    speedDetector.addDownBytes(read)
                }
                return read
            }
        }
    }

    override fun source(): BufferedSource {
        // The wrapped, buffered source is built once and reused, so repeated source() calls share
        // one buffer and one upstream read position.
        if (source == null) {
            source = wrapSource(responseBody.source()).buffer()
        }
        return source as BufferedSource
    }


}
