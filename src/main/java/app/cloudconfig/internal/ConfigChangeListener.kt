/*
 * Lets a stored config receive change notices carrying its header, new version and id. A Provider
 * builds such a listener from a context and a config trace. The shared PROVIDER picks a
 * storage-backed listener by the trace's config type.
 */
package app.cloudconfig.internal

import android.content.Context
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.impl.ConfigFileProvider
import com.oplus.nearx.cloudconfig.impl.ConfigMemoryProvider
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider

/**
 * 配置独立存储，配置变化
 *
 */
interface ConfigChangeListener<T> {

    fun onConfigChanged(header: String, newVersion: Int, configId: String)

    interface Provider<T> {

        fun create(context: Context, configTrace: ConfigTrace): ConfigChangeListener<T>

    }


    companion object {

        /**
         * Only the database-backed listener is given the context; the file and memory listeners
         * are built from the trace alone.
         */
        val PROVIDER: ConfigChangeListener.Provider<Any> =
            object : ConfigChangeListener.Provider<Any> {
                @Suppress("UNCHECKED_CAST")
                override fun create(
                    context: Context,
                    configTrace: ConfigTrace
                ): ConfigChangeListener<Any> {
                    // the config type picks where the config is stored
                    return when (configTrace.configType()) {
                        // Type 1 and any unmatched type, for example 0, both yield the
                        // database-backed listener.
                        1 -> EntityDBProvider(context, configTrace) as ConfigChangeListener<Any>
                        2 -> ConfigFileProvider(configTrace) as ConfigChangeListener<Any>
                        3 -> ConfigMemoryProvider(configTrace) as ConfigChangeListener<Any>
                        else -> EntityDBProvider(context, configTrace) as ConfigChangeListener<Any>
                    }
                }
            }
    }


}
