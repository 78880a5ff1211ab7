package app.cloudconfig.internal

import com.oplus.nearx.cloudconfig.bean.ConfigItem

/**
 * Follows a config's lifecycle: hard-coded and cache loading, version checks, updates, failures
 * and network changes. The configs lists may be null, so implementations must accept a null
 * argument.
 */
interface ConfigStateListener {
    /**
     * 硬编码配置加载完成
     * @param configs 硬编码、缓存
     */
    fun onHardCodeLoaded(configs: List<ConfigItem>?)

    /**
     * 缓存配置加载完成
     *
     * @param configs 一堆配置
     */
    fun onCacheConfigLoaded(configs: List<ConfigItem>?)

    /**
     * 配置准备好
     *
     * @param configs 一堆配置
     */
    fun onConfigBuild(configs: List<String>?)

    /**
     * 配置加载
     *
     * @param configType 配置状态，硬编码缓存配置
     * @param configId   配置ID
     */
    fun onConfigLoading(configType: Int, configId: String, configVersion: Int)

    /**
     * 配置更新完成
     *
     * @param configType 配置状态，硬编码缓存配置
     * @param configId   配置ID
     */
    fun onConfigUpdated(configType: Int, configId: String, configVersion: Int, msg: String?)

    /**
     * 配置更新失败
     *
     * @param configType 配置状态，硬编码缓存配置
     * @param configId   配置ID
     */
    fun onConfigLoadFailed(configType: Int, configId: String, configVersion: Int, t: Throwable)

    /**
     * 检测到新版本
     * @param configId     配置标识ID
     * @param configVerion 配置版本Id
     */
    fun onConfigNewVersion(configType: Int, configId: String, configVerion: Int)

    /**
     * 版本更新检查中
     * @param configId     配置标识ID
     */
    fun onConfigVersionChecking(configId: String)

    /**
     * 网络发生变化
     * @param state     网络状态
     */
    fun onNetStateChanged(state: String)
}
