/*
 * Holds one config row of model and device name, filled from field indexes 1 and 2, and both stay
 * empty strings until set; toString prints them together.
 */
package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * 不支持广告的机型
 *
 */
class UnSupportAdPhoneEntity {

    /**
     * 机型
     */
    @FieldIndex(index = 1)
    var model: String = ""

    /**
     * 设备名称
     */
    @FieldIndex(index = 2)
    var deviceName: String = ""

    override fun toString(): String {
        return "UnSupportAdPhoneEntity {" +
                "model= " + model +
                "  deviceName= " + deviceName +
                "}"
    }
}
