package com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync

/**
 * 云服务同步时事务的处理类型
 */
enum class COperationType(val value: String) {

    //创建
    Create("create"),

    //覆盖本地数据
    Replace("replace"),

    //本地数据被删除，云数据进入回收站
    Delete("deleteAndReplace"),

    //本地数据进入回收站
    RecycleAndReplace("recycleAndReplace"),

    //回收站的数据被恢复
    Restore("restoreAndModify"),

    //续期
    Resume("resumeAndReplace")
}
