package app.config.listener

import android.content.res.Configuration
import androidx.core.util.Consumer

/**
 * 配置更改监听接口
 */
interface ConfigurationChangeProvider {
    /**
     * 添加配置更改监听
     */
    fun addOnConfigurationChangedListener(listener : Consumer<Configuration>)

    /**
     * 移除配置更改监听
     */
    fun removeOnConfigurationChangedListener(listener : Consumer<Configuration>)
}
