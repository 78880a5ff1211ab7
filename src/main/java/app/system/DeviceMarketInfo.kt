/*
 * Holds the device's two marketing names, read from system properties when the instance is built,
 * and compares them against fixed edition names. Callers use getInstance, whose synchronized lazy
 * holder builds one shared instance per process, so the properties are read once and later calls
 * reuse the stored values.
 */
package app.system

import android.content.Context
import android.text.TextUtils

import kotlin.LazyThreadSafetyMode

import log.Logger2

/**
 * 设备营销型号相关信息类
 */
class DeviceMarketInfo {

    /**
     * 设备的cn营销型号名
     */
    @JvmField
    var cnMarketName = ""

    /**
     * 设备的en营销型号名
     */
    @JvmField
    var enMarketName = ""

    /**
     * The public fields stay writable after this runs, so a value assigned later replaces the read
     * value for every user of the shared instance.
     */
    init {
        cnMarketName = getSystemProperty("ro.vendor.oplus.market.name")
        enMarketName = getSystemProperty("ro.vendor.oplus.market.enname")
        Logger2.d("AdapterHeytapSdkUtils", "cnMarketName: $cnMarketName , enMarketName: $enMarketName")
    }

    /**
     * 是否是某型号
     * @param type 型号类型 cn的型号或者是en的型号
     * @return 是否是某型号
     */
    fun isMarketName(type: String): Boolean {
        // A match on either name is enough, so a caller can pass a name in either language.
        return TextUtils.equals(cnMarketName, type) || TextUtils.equals(enMarketName, type)
    }

    /**
     * 是否是特定的 cn 型号定制机
     */
    fun isCnSpecialEditionA(): Boolean {
        return TextUtils.equals("一加 Ace 3 原神刻晴定制机", cnMarketName)
    }

    /**
     * 是否是特定的 en 型号定制机
     */
    fun isAceProGenshinEdition(context: Context): Boolean {
        return TextUtils.equals("OnePlus Ace Pro Genshin Impact", enMarketName)
    }

    fun isCnSpecialEditionB(context: Context): Boolean {
        return TextUtils.equals("一加 Ace 2 熔岩红", cnMarketName)
    }

    companion object {
        /**
         * 单例存储
         */
        private val instanceLazy: Lazy<DeviceMarketInfo> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceMarketInfo() }

        /**
         * 获取单例对象
         */
        fun getInstance(): DeviceMarketInfo = instanceLazy.value
    }
}
