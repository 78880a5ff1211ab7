/*
 * Supplies KkuaHelper with a parameter provider that gives no channel, region, locale, city,
 * province or carrier, 0.0 coordinates and false for every flag, and changes only the identifier
 * map.
 */
package com.android.calendar

import android.content.Context

import device.DeviceIdentity

import kkua.KkuaHelper

import calendar.settings.CalendarPreferences

class BrowserInfoProvider : KkuaHelper.ParamProvider {
    override fun getChannel(cxt: Context?): String? = null

    override fun getRegion(cxt: Context?): String? = null

    override fun getLatitude(cxt: Context?): Double = 0.0

    override fun getCity(cxt: Context?): String? = null

    override fun isLocationEnabled(cxt: Context?): Boolean = false

    override fun filterIds(source: MutableMap<DeviceIdentity.IdType, String>?) {
        // When the recommendation preference is off, the DUID and OUID entries in the caller's map
        // are overwritten with empty strings; otherwise the map is left as is, and a null map is
        // ignored.
        if (!CalendarPreferences.getInstance().informationFlowRecommend) {
            source?.put(DeviceIdentity.IdType.DUID, "")
            source?.put(DeviceIdentity.IdType.OUID, "")
        }
    }

    override fun isOverseas(cxt: Context?): Boolean = false

    override fun getLocale(cxt: Context?): String? = null

    override fun isChildMode(cxt: Context?): Boolean = false

    override fun getLongitude(cxt: Context?): Double = 0.0

    override fun getProvince(cxt: Context?): String? = null

    override fun getCarrier(cxt: Context?): String? = null
}
