/*
 * Describes a point of interest with coordinates, names, address, computed distance and local
 * flags for location, selection, matching and search origin. toJson writes the whole object
 * through Gson. update overwrites only the location fields from another instance. clone returns a
 * shallow field-by-field copy.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder

import java.io.Serializable

data class PoiAddress(
        /**
         * 纬度
         */
        var lat: Double,
        /**
         * 经度
         */
        var lon: Double,
        /**
         * 地址名称
         */
        var title: String = "",
        /**
         * 城市编码
         */
        var cityCode: String = "",
        /**
         * 详细地址
         */
        var address: String = "",
        /**
         * 计算出的距离
         */
        var distance: Int = 0,
        /**
         *  本地扩展字段，标注为本次定位
         */
        var isLocation: Boolean = false,
        /**
         *  本地扩展字段，标注为本次选中
         */
        var isSelect: Boolean = false,
        /**
         *  本地扩展字段，记录匹配用的key
         */
        var matchKey: String? = null,

        /**
         *  本地扩展字段，是否来自搜索结果
         */
        var isSearch: Boolean? = false
) : Serializable, Cloneable {
    /**
     *  序列化实体
     */
    fun toJson(): String {
        // The strategy excludes nothing, so the local flags end up in the JSON as well; a new Gson
        // is built on each call.
        val mGson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean = false

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        }).create()
        return mGson.toJson(this)
    }

    override fun toString(): String {
        return "PoiAddress(lat=$lat, lon=$lon, title='$title', cityCode='$cityCode', address='$address', distance=$distance, isLocation=$isLocation, isSelect=$isSelect, matchKey=$matchKey, isSearch=$isSearch)"
    }

    /**
     * 用另一地址更新位置信息
     */
    fun update(poi: PoiAddress) {
        // Inside with(poi) the bare names read poi's fields, so this@PoiAddress is needed to write
        // the receiver; isLocation, isSelect, matchKey and isSearch keep their values.
        with(poi) {
            this@PoiAddress.lat = lat
            this@PoiAddress.lon = lon
            this@PoiAddress.title = title
            this@PoiAddress.cityCode = cityCode
            this@PoiAddress.address = address
            this@PoiAddress.distance = distance
        }
    }

    /**
     * A shallow copy is enough because every field is a primitive, a String or a boxed immutable
     * value.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PoiAddress {
        return super.clone() as PoiAddress
    }

}
