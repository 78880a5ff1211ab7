/*
 * A mutable holder for one nullable action string, which is null until set.
 */
package com.oplus.travelengine.common.entity

/**
 * 意图流转后由对端执行的动作
 */
class Action {
    var action: String? = null
}
