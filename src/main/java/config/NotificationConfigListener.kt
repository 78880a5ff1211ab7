package config

/**
 * IM 通知配置查询的监听
 */
interface NotificationConfigListener
