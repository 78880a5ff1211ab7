/*
 * Keeps the server-pushed on/off state for the suggest event ring switch by combining a JSON
 * entity stored in calendar preferences with switch entries parsed from a config XML.
 * initRusConfig2 runs its work once, only after shared preferences are available and internet use
 * is agreed; it parses the XML and then registers the update broadcast receiver. Parsing keeps
 * whichever entity has the higher version, saves newer XML entries, and updates the in-memory
 * state. getSwitchState2 fills that state from preferences on first read.
 */
package com.coloros.calendar.framework.holidayability.switch_

import android.content.Context
import android.content.IntentFilter
import app.util.AppContextHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.switch_.CommonSwitchEntity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import preference.PreferenceUtils
import calendar.settings.CalendarPreferences
import app.system.ScreenUtils as SystemUtils

/**
 * 服务端配置开关 管理
 * */
object SwitchParseManager {

    private const val TAG = "SwitchParseManager"

    private val gson = Gson()

    /**
     * The config object is created on first use, the first time parsing needs it.
     */
    private val configLazy = lazy { createConfig() }

    private val config: RusSwitchConfig
        get() = configLazy.value

    @Volatile
    private var hasInitialized = false

    /**
     * Null means not yet loaded; once set by a read or a parse, getSwitchState2 no longer reads
     * preferences.
     */
    private var suggestEventRingState: Boolean? = null

    private fun createConfig(): RusSwitchConfig = RusSwitchConfig()

    /**
     * Only switch_suggest_event_ring maps to a stored string; other names give an empty string. A
     * blank stored value also yields null instead of a parsed entity.
     */
    fun getLocalSwitchEntity2(switchName: String): CommonSwitchEntity? {
        val switchEntityValue: String = when (switchName) {
            "switch_suggest_event_ring" -> CalendarPreferences.instance.switchSuggestEventRing
            else -> {
                Logger.w(TAG, "getLocalSwitchEntity() $switchName illegal")
                ""
            }
        }
        Logger.i(TAG, "getLocalSwitchEntity() $switchName $switchEntityValue")
        return if (switchEntityValue.isNotBlank()) gson.fromJson(
            switchEntityValue,
            CommonSwitchEntity::class.java
        ) else null
    }

    /**
     * Setup is launched in the background without waiting, so this call answers from cached or
     * stored values; unknown names return false.
     */
    fun getSwitchState2(switchName: String): Boolean {
        if (!hasInitialized) {
            CoroutineScope(Dispatchers.Default).launch {
                initRusConfig2()
            }
        }
        when (switchName) {
            "switch_suggest_event_ring" -> {
                if (suggestEventRingState == null) {
                    val suggestEventRingSwitchEntity =
                        getLocalSwitchEntity2(switchName)
                    // An absent or invalid stored entity defaults the switch to on. For example, a
                    // valid entity with value 0 gives false, and one with value 1 gives true.
                    suggestEventRingState =
                        if (suggestEventRingSwitchEntity?.isValid() == true) suggestEventRingSwitchEntity.value == 1 else true
                }
                Logger.d(TAG, "getSwitchState() switchSuggestEventRingState=$suggestEventRingState")
            }

            else -> Logger.w(TAG, "getSwitchState() $switchName illegal")
        }
        return when (switchName) {
            "switch_suggest_event_ring" -> suggestEventRingState == true
            else -> {
                false
            }
        }
    }

    /**
     * Synchronized so that several background launches from getSwitchState2 cannot parse and
     * register the receiver twice. If the preconditions fail, hasInitialized stays false and later
     * reads try again.
     */
    @Synchronized
    fun initRusConfig2() {
        Logger.i(TAG, "initRusConfig() hasInitialized=$hasInitialized")
        if (!hasInitialized) {
            if (SystemUtils.isSharedPreferencesAvailable(AppContextHolder.context()) && CalendarPreferences.instance.agreeInternet) {
                parseRUSContent2()
                registerRusBroadcastReceiver()
                hasInitialized = true
            }
        }
    }

    /**
     * Returns early when the XML has no content or yields no switches; the default isInitial is
     * false, and the broadcast receiver passes true.
     */
    fun parseRUSContent2(isInitial: Boolean = false) {
        val xmlEntity = config.getRusXmlEntity(AppContextHolder.context())
        Logger.i(TAG, "parseRUSContent() xmlEntity=$xmlEntity")
        val content = xmlEntity.content
        if (content.isNullOrBlank()) return
        val xmlSwitchMap = config.parseSwitchMap(content)
        if (xmlSwitchMap.isEmpty()) return
        for ((key, value) in xmlSwitchMap) {
            val localEntity = getLocalSwitchEntity2(key)
            // Invalid entities count as version -1, so any valid XML entry outranks a missing or
            // invalid local one.
            val localVersion = if (localEntity?.isValid() == true) localEntity.version else -1
            val xmlVersion = if (value.isValid()) value.version else -1
            // For example, with local version 3, XML version 5 saves the XML entity and uses its
            // value, while XML version 2 keeps the local value.
            val switchValue = if (xmlVersion > localVersion) {
                saveLocalSwitch2(key, value)
                value.value
            } else {
                // With no positive local version, -1 is passed on, and setSwitchState2 falls back
                // to on whenever stateValid rejects the value.
                if (localVersion <= 0) -1 else localEntity!!.value
            }
            Logger.i(
                TAG,
                "parseRUSContent() one: $key, $switchValue, $localVersion, $xmlVersion, $localEntity, $value"
            )
            setSwitchState2(key, switchValue, isInitial)
        }
    }

    private fun registerRusBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS") // 监听 RUS 配置更新广播
        }
        val receiver = RusConfigBroadcastReceiver()
        // Registration runs on the IO dispatcher. The receiver is exported, but it only accepts
        // broadcasts from senders that hold the named permission.
        MainScope().launch(Dispatchers.IO) {
            AppContextHolder.context().registerReceiver(
                receiver,
                filter,
                "oppo.permission.OPPO_COMPONENT_SAFE",
                null,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * Null entities are not written, and only the suggest event ring name has a preference slot.
     */
    fun saveLocalSwitch2(switchName: String, entity: CommonSwitchEntity?) {
        Logger.i(TAG, "saveLocalSwitch() $switchName $entity")
        if (entity != null) {
            val jsonStr = gson.toJson(entity)
            when (switchName) {
                "switch_suggest_event_ring" -> CalendarPreferences.instance
                    .switchSuggestEventRing = jsonStr

                else -> {
                    Logger.w(TAG, "saveLocalSwitch() $switchName illegal")
                }
            }
        }
    }

    fun setSwitchState2(switchName: String, switchValue: Int, isInitial: Boolean) {
        Logger.i(TAG, "setSwitchState() $switchName $switchValue $isInitial")
        when (switchName) {
            "switch_suggest_event_ring" -> {
                // This uses the same default as getSwitchState2, so a value that fails stateValid
                // leaves the switch on.
                suggestEventRingState =
                    if (CommonSwitchEntity.stateValid(switchValue)) switchValue == 1 else true
                // 为 true 时重置 preferences_suggest_event
                if (isInitial)
                    PreferenceUtils.putBoolean("preferences_suggest_event", false)
            }

            else -> Logger.w(TAG, "setSwitchState() $switchName illegal")
        }
    }

}
