package com.oplus.nearx.track.internal.remoteconfig

/**
 *@ClassName ConfigChangeListener
 */
interface ConfigChangeListener {

    /**
     * 上传间隔改变回调
     */
    fun onUploadIntervalChanged(uploadInterval: Long)

    /**
     * 缓存有效时长改变回调
     */
    fun onCacheTimeChanged(cacheTime: Long)

}
