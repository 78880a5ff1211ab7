// Stand-in for the remote config SDK's config stores (com.oplus.nearx.cloudconfig.impl): told by
// app.cloudconfig.internal.ConfigChangeListener that a config has a new version, each takes it as the version
// to load; the SDK's loading of the config's database, file or memory copy is not rebuilt.
package com.oplus.nearx.cloudconfig.impl

import android.content.Context
import app.cloudconfig.internal.ConfigChangeListener
import com.oplus.nearx.cloudconfig.bean.ConfigTrace

abstract class ConfigProvider(private val configTrace: ConfigTrace) : ConfigChangeListener<Any> {
    override fun onConfigChanged(header: String, newVersion: Int, configId: String) {
        if (configId == configTrace.configId) configTrace.version = newVersion
    }
}

class EntityDBProvider(context: Context, configTrace: ConfigTrace) : ConfigProvider(configTrace)

class ConfigFileProvider(configTrace: ConfigTrace) : ConfigProvider(configTrace)

class ConfigMemoryProvider(configTrace: ConfigTrace) : ConfigProvider(configTrace)
