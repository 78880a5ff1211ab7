/*
 * Adapts a JSON string to Glide's DiskCache.Writer. write encodes the string as UTF-8 bytes and
 * passes them to StreamWriter, through a StreamEncoder that has a fresh LruArrayPool.
 * StreamWriter's boolean tells the disk cache whether the write succeeded.
 */
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.model.StreamEncoder

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class AdDataJsonWriter(private val json: String) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        val encoder: StreamEncoder = StreamEncoder(LruArrayPool())
        val inputStream: InputStream = ByteArrayInputStream(json.toByteArray())
        val writer = StreamWriter(encoder, inputStream, Options())
        return writer.write(file)
    }
}
