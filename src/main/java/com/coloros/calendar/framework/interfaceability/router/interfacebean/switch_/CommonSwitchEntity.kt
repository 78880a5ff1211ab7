/*
 * Holds a named on/off switch with a version and checks that its fields are valid.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.switch_

data class CommonSwitchEntity(var name: String = "", var value: Int = -1, var version: Int = -1) {

    companion object {
        const val SWITCH_OFF = 0

        const val SWITCH_ON = 1

        fun stateValid(state: Int): Boolean = when (state) {
            SWITCH_OFF, SWITCH_ON -> true
            else -> false
        }
    }

    /*
    * 检测对象属性的合法性
    * */
    fun isValid(): Boolean {
        if (name.isBlank()) {
            return false
        }
        // Only 0 or 1 pass, so the default value of -1 fails.
        if (!stateValid(value)) {
            return false
        }
        // A version of 0 is rejected as well as the default -1.
        return version > 0
    }

    override fun toString(): String {
        return "CommonSwitchEntity{name=$name,value=$value,version=$version}"
    }
}
