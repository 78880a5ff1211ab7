/*
 * Base ContentProvider whose onCreate stores a context in AppContextHolder only if none is set
 * yet, preferring the application context over the provider's own, and always reports successful
 * creation.
 */
package com.oplus.nearx.track.internal.storage

import android.content.ContentProvider
import com.oplus.nearx.track.internal.common.content.AppContextHolder

/**
 * @Description 接收APP数据的基类
 */
abstract class BaseStorageProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        context?.apply {
            if (!AppContextHolder.isInitialized()) {
                applicationContext?.run { AppContextHolder.setContext(this) }
                    ?: AppContextHolder.setContext(this)
            }
        }
        return true

    }
}
