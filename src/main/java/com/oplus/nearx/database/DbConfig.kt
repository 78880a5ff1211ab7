package com.oplus.nearx.database

/**
 * Description: 数据库配置
 *
 */
class DbConfig @JvmOverloads constructor(
    val dbName: String, val dbVersion: Int,
    val dbTableClasses: Array<Class<*>?>,
    val mainIOCheck: Boolean = false
)
