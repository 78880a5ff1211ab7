/*
 * Implements ICache<String> on top of a Glide disk LRU cache that a subclass supplies through
 * getDiskLruCacheFactory. ensureDiskCache builds the cache lazily on the first get, put or remove
 * that has a non-null Context, and all later calls share it. Values are written through
 * AdDataJsonWriter and read back as whole files.
 */
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache

import android.content.Context

import app.key.ObjectKey
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.cache.ICache

import java.io.File
import java.io.IOException

abstract class BaseDiskGsonCache() : ICache<String> {
    /**
     * Volatile so the unlocked null check in ensureDiskCache sees a cache built on another thread;
     * lock makes sure only one cache is built.
     */
    @Volatile private var diskCache: DiskCache? = null
    private val lock: Any = Any()
    open var tag: String = "BaseDiskGsonCache"
    abstract fun getDiskLruCacheFactory(context: Context): DiskLruCacheFactory
    /**
     * With a null context nothing is built, so until some call passes a context, get returns "",
     * remove returns false and put does nothing.
     */
    private fun ensureDiskCache(context: Context?) {
        if (context == null) {
            return
        }
        if (diskCache == null) {
            synchronized(lock) {
                if (diskCache == null) {
                    val diskLruCacheFactory: DiskLruCacheFactory = getDiskLruCacheFactory(context)
                    diskCache = diskLruCacheFactory.build()
                }
            }
        }
    }

    /**
     * Does not build the cache, so clearing before any other call has no effect.
     */
    override fun clear(context: Context?) {
        if (diskCache != null) {
            diskCache?.clear()
        }
    }

    @Throws(IOException::class)
    override fun isContains(context: Context?, key: String?): Boolean {
        // get() returns an empty string when nothing is cached
        return get(context, key).isNotEmpty()
    }

    override fun remove(context: Context?, key: String?): Boolean {
        ensureDiskCache(context)
        var res: Boolean = false
        if (key == null || key.length == 0) {
            AdLogUtils.i(tag, "remove error :  key is: $key ")
            return false
        }
        // Returns true whenever the cache exists, whether or not the key had an entry.
        res = diskCache?.let { it.delete(ObjectKey(key)); true } ?: false
        return res
    }

    @Throws(IOException::class)
    override operator fun get(context: Context?, key: String?): String {
        ensureDiskCache(context)
        if (key == null || key.length == 0) {
            AdLogUtils.i(tag, "get error :  key is: $key ")
            return ""
        }
        val start: Long = System.currentTimeMillis()
        val cacheFile: File? = diskCache?.get(ObjectKey(key))
        val getCacheFileEnd: Long = System.currentTimeMillis()
        val bytes: ByteArray? = cacheFile?.readBytes()
        val getCacheFileBytesEnd: Long = System.currentTimeMillis()
        // String(bytes) decodes with the platform default charset; a missing entry gives null
        // bytes and so "".
        val content: String = (if (bytes != null) String(bytes) else null) ?: ""
        val end: Long = System.currentTimeMillis()
        AdLogUtils.i(tag, "get key:".plus(key).plus(" ").plus((end.minus(getCacheFileBytesEnd)).toString().plus("  ").plus((getCacheFileBytesEnd.minus(getCacheFileEnd)).toString().plus("  ").plus((getCacheFileEnd.minus(start)).toString().plus(" return value:").plus(content).plus(" ")))))
        return content
    }

    override fun put(context: Context?, key: String?, value: String?) {
        AdLogUtils.i(tag, "put key:".plus(key).plus(" value:").plus(value))
        ensureDiskCache(context)
        // Empty values are rejected, which is what lets isContains treat a non-empty get result as
        // presence.
        if (key == null || key.length == 0 || value == null || value.length == 0) {
            AdLogUtils.i(tag, "put  error :  key is: $key ")
            return
        }
        val writer: AdDataJsonWriter = AdDataJsonWriter(value)
        val objectKey: ObjectKey = ObjectKey(key)
        // Deleting first lets the new value replace an old one, since Glide's disk cache put keeps
        // an existing entry instead of overwriting it.
        diskCache?.delete(objectKey)
        diskCache?.put(objectKey, writer)
    }
}
