// Stands in for the maker's browser SDK (not served): the "KKUA" description of the device and app that the
// browser's web pages ask for, built from what the app's ParamProvider tells. This host has no device
// identifier service, so the identifiers stay empty (the provider may still blank them).
package kkua

import android.content.Context
import android.os.Build
import device.DeviceIdentity
import org.json.JSONObject

class KkuaHelper private constructor() {

    /** What the app tells about the user's place and settings. */
    interface ParamProvider {
        fun getChannel(cxt: Context?): String?
        fun getRegion(cxt: Context?): String?
        fun getLatitude(cxt: Context?): Double
        fun getCity(cxt: Context?): String?
        fun isLocationEnabled(cxt: Context?): Boolean
        fun filterIds(source: MutableMap<DeviceIdentity.IdType, String>?)
        fun isOverseas(cxt: Context?): Boolean
        fun getLocale(cxt: Context?): String?
        fun isChildMode(cxt: Context?): Boolean
        fun getLongitude(cxt: Context?): Double
        fun getProvince(cxt: Context?): String?
        fun getCarrier(cxt: Context?): String?
    }

    private var provider: ParamProvider? = null

    fun setProvider(provider: ParamProvider?) {
        this.provider = provider
    }

    /** The description as JSON, or null without a provider. */
    fun getKkua(context: Context?): String? {
        val p = provider ?: return null
        val ids = DeviceIdentity.IdType.values().associateWith { "" }.toMutableMap()
        p.filterIds(ids)
        val json = JSONObject()
        ids.forEach { (type, id) -> json.put(type.name.lowercase(), id) }
        json.put("model", Build.MODEL)
        json.put("brand", Build.BRAND)
        json.put("pkg", context?.packageName)
        json.put("channel", p.getChannel(context))
        json.put("region", p.getRegion(context))
        json.put("province", p.getProvince(context))
        json.put("city", p.getCity(context))
        json.put("carrier", p.getCarrier(context))
        json.put("locale", p.getLocale(context))
        json.put("overseas", p.isOverseas(context))
        json.put("childMode", p.isChildMode(context))
        if (p.isLocationEnabled(context)) {
            json.put("latitude", p.getLatitude(context))
            json.put("longitude", p.getLongitude(context))
        }
        return json.toString()
    }

    companion object {
        private val INSTANCE = KkuaHelper()

        @JvmStatic
        fun getInstance(): KkuaHelper = INSTANCE
    }
}
