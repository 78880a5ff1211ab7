package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import rule.EventFlags

/**

 * Description : 单个appId对应的一组remoteConfig

 *
 */
interface RemoteConfig {

    /**
     * One config set per appId. enabled defaults to AppContextHolder.isCtaOpen().
     * TestDeviceChecker calls release() and then init(true) on the same instance to reload it for
     * a test device, so init must work after release. Listeners added through registerListener get
     * upload interval and cache time changes.
     */
    fun init(enabled: Boolean = AppContextHolder.isCtaOpen())

    /**
     * 更新后，配置id
     */
    fun getConfigId(): String

    /**
     * 事件优先级黑名单
     */
    fun getEventBlacklist(): Map<String, EventBlackEntity>

    /**
     * 获取事件规则
     */
    fun getEventRules(): Map<String, EventRuleEntity>

    /**
     * 获取事件优先级
     */
    fun getEventPriorities(): List<Pair<String, Int>>

    /**
     * 过期时间
     */
    fun getExpireTime(): Long

    /**
     * 采集是否打开
     */
    fun isEnable(): Boolean

    /**
     * 上传是否打开
     */
    fun isUploadEnable(): Boolean

    /**
     * 上传间隔
     */
    fun getUploadIntervalTime(): Long

    /**
     * 获取指定事件规则信息
     */
    fun getEventRule(eventGroup: String, eventId: String): EventFlags

    /**
     * 限额是否打开
     */
    fun isLimitEnable(): Boolean

    /**
     * 存储空间限制
     */
    fun getSizeLimit(): Long

    /**
     * 是否为实时触发
     */
    fun isRealTime(): Boolean

    /**
     * 跳向的渠道
     */
    fun getChannel(): String

    /**
     * 最大重试次数
     */
    fun getRetryCount(): Int

    /**
     * 是否需要数据加密
     */
    fun isEncrypt(): Boolean

    /**
     * 优先级
     */
    fun getPriority(): Int

    /**
     * 最近一次拉取配置的时间戳
     */
    fun getLastUpdateTime(): Long

    /**
     * 获取默认事件规则
     */
    fun getDefaultPolicy(): Pair<String, Int>

    /**
     * 设置事件优先级
     */
    fun setEventPolicy(eventId: String, priority: Int)

    /**
     * 释放配置
     */
    fun release()

    /**
     * 注册监听器
     */
    fun registerListener(listener: com.oplus.nearx.track.internal.remoteconfig.ConfigChangeListener)
}
