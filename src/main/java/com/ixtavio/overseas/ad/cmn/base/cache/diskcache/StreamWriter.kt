package com.ixtavio.overseas.ad.cmn.base.cache.diskcache

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.model.StreamEncoder
import java.io.File
import java.io.InputStream

/**
 * Writes a stream into a disk cache file through Glide's stream encoder.
 */
class StreamWriter(
    private val encoder: StreamEncoder,
    private val data: InputStream,
    private val options: Options
) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        return encoder.encode(data, file, options)
    }
}
