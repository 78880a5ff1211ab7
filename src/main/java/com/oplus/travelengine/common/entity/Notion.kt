/*
 * Both fields start null; extras maps string keys to non-null values.
 */
package com.oplus.travelengine.common.entity

/**
 * 流转给出行引擎的意图：附加数据和最终动作
 */
class Notion {
    var extras: HashMap<String, Any>? = null
    var finalAction: Action? = null
}
