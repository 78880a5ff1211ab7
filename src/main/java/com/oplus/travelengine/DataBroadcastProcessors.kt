/*
 * Holds an immutable, empty list that Java sees as a static field.
 */
package com.oplus.travelengine

/**
 * 数据广播处理器的类名，DataBroadcastReceiver 通过反射创建；本应用未提供处理器
 */
object DataBroadcastProcessors {
    @JvmField
    val DATA_BROADCAST_PROCESSORS: List<String> = emptyList()
}
