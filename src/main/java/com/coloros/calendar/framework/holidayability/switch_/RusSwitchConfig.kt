package com.coloros.calendar.framework.holidayability.switch_

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.switch_.CommonSwitchEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import log.Logger2 as Logger

/**
 * RUS 开关配置 calendar_switch_config_file：同节假日配置一样，version 加上 json_field 里的一组
 * CommonSwitchEntity（name、value、version）。
 * The file comes from the system's ROM update service, which this host does not have: no file is
 * delivered, so the entity stays empty and every switch keeps its stored or default state.
 */
class RusSwitchConfig {

    fun getRusXmlEntity(context: Context): CommonXmlEntity {
        Logger.i(TAG, "getRusXmlEntity() no ROM update service on ${context.packageName}")
        return CommonXmlEntity()
    }

    /**
     * Switches by name; content that is not a JSON list of switches gives an empty map.
     */
    fun parseSwitchMap(content: String): Map<String, CommonSwitchEntity> = runCatching {
        Gson().fromJson<List<CommonSwitchEntity>>(content, object : TypeToken<List<CommonSwitchEntity>>() {}.type)
            .associateBy { it.name }
    }.onFailure { Logger.w(TAG, "parseSwitchMap() $it") }.getOrNull() ?: emptyMap()

    companion object {
        private const val TAG = "RusSwitchConfig"
    }
}
