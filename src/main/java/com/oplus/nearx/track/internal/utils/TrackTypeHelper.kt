/*
 * Works out which track types are enabled, as a bit mask and as a binary string padded to one
 * digit per entry of trackTypeItems. A bit comes from the user value in shared preferences where
 * the user-init mask has it set, and otherwise from the system settings read by
 * getSystemTrackTypeDecimal; the user value is also ORed in whole. checkTrackType and
 * refreshTrackTypeBinary both store the result in trackTypeBinary, and parasTrackTypeList turns
 * such a string back into track type values. init must run first, because padding relies on
 * maxBinaryFigures, which stays 0 until then.
 */
package com.oplus.nearx.track.internal.utils

import android.provider.Settings
import com.oplus.nearx.track.TrackType
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.concurrent.atomic.AtomicBoolean

internal class TrackTypeHelper {

    companion object {

        /**
         * The sequence of trackTypeItems must be: low -----> high,
         * and they are read from right to left.
         */
        private val trackTypeItems: Array<TrackType> = arrayOf(
            TrackType(1),
            TrackType(2, "oplus_customize_cta_user_experience"),
            TrackType(4, "oplus_customize_system_stable_plan_switch")
        )

        /**
         * 目前 trackTypeBinary 应该是三位。
         */
        @JvmField
        internal var trackTypeBinary = ""

        /**
         * Stays -1 until checkTrackType first reads the system settings.
         */
        @JvmField
        internal var systemTrackType = -1
        @JvmField
        internal var userTrackTypeDecimal = -1

        /**
         * 记录客户端是否记录过客户端关于 CTA 系统及埋点开关的状态。
         */
        @JvmField
        internal var userHasInitTrackType = -1

        /**
         * Starts true so that the first checkTrackType outside 11.3 reads the system settings;
         * after that, the cached systemTrackType is reused.
         */
        private var systemTrackTypeUpdatePending = AtomicBoolean(true)

        @JvmField
        internal var defaultTrackType = 0
        @JvmField
        internal var maxBinaryFigures = 0

        /**
         * Check whether the version of oplus system is 11.3.
         */
        val isOsVersion11_3: Boolean by lazy { PhoneMsgUtil.isOsVersion11_3() }

        /**
         * On 11.3 the system track type is read on every check, otherwise only on the first one.
         */
        internal fun checkTrackType() {
            if (isOsVersion11_3) {
                systemTrackType = getSystemTrackTypeDecimal()
            } else if (systemTrackTypeUpdatePending.get()) {
                systemTrackType = getSystemTrackTypeDecimal()
                systemTrackTypeUpdatePending.set(false)
            }
            logger.log("TrackTypeHelper", "checkTrackType systemTrackType[$systemTrackType]")
            // Bits set in the init mask come from the user value, and the rest from the system
            // value. For example, with system 110, init 010 and user 001, not-init and system
            // gives 100, and ORing in user gives 101.
            val base = Integer.toBinaryString(
                getUserTrackTypeDecimal() or (getUserHasInitTrackType().inv() and systemTrackType)
            )
            setTrackTypeBinary(padTrackTypeBinary(base))
            logger.log("TrackTypeHelper", "checkTrackType trackTypeBinary[$trackTypeBinary]")
        }

        fun getTrackTypeBinary(): String {
            return refreshTrackTypeBinary()
        }

        /**
         * Reads the user initialized track type mask from SP once and caches it.
         */
        internal fun getUserHasInitTrackType(): Int {
            // -1 marks the value as not loaded yet; after the first read, the stored mask is
            // reused. When the key is absent, items whose systemProperty is empty count as set by
            // the user, since no setting exists for them.
            return if (userHasInitTrackType == -1) {
                var systemPropertyAbsentProductIntegrate = 0

                trackTypeItems.forEach { trackTypeItem ->
                    if (trackTypeItem.systemProperty.isEmpty()) {
                        systemPropertyAbsentProductIntegrate =
                            systemPropertyAbsentProductIntegrate or trackTypeItem.trackType
                    }
                }

                userHasInitTrackType = SharePreferenceHelper.getSp().getInt(
                    "TRACK_TYPES_USER_HAS_INIT",
                    systemPropertyAbsentProductIntegrate
                )
                userHasInitTrackType
            } else userHasInitTrackType
        }

        /**
         * Unlike getUserHasInitTrackType, this reads shared preferences on every call and only
         * overwrites the field. An absent key defaults to the OR of the items with an empty
         * systemProperty.
         */
        internal fun getUserTrackTypeDecimal(): Int {
            var systemPropertyAbsentProductIntegrate = 0

            trackTypeItems.forEach { trackTypeItem ->
                if (trackTypeItem.systemProperty.isEmpty()) {
                    systemPropertyAbsentProductIntegrate =
                        systemPropertyAbsentProductIntegrate or trackTypeItem.trackType
                }
            }

            userTrackTypeDecimal = SharePreferenceHelper.getSp().getInt(
                "TRACK_TYPES_USER_DECIMAL",
                systemPropertyAbsentProductIntegrate
            )

            return userTrackTypeDecimal
        }

        /**
         * 把 trackType 补全的位数，默认 3 位。
         * 比如 100(binary) 补全为 100, 10 补全为 010，1 补全为 001。
         */
        internal fun padTrackTypeBinary(trackType: String): String {
            // Longer strings are returned uncut. Before initTrackTypeDefaults runs,
            // maxBinaryFigures is 0, so every string comes back unchanged.
            if (trackType.length >= maxBinaryFigures) {
                return trackType
            }

            val originTrackType = StringBuffer(trackType)
            // With maxBinaryFigures 3, "10" gets one leading zero and becomes "010".
            while (originTrackType.length < maxBinaryFigures) {
                originTrackType.insert(0, "0")
            }

            logger.log("TrackTypeHelper", "appendTrackTypeToMaxFigures : $originTrackType")
            return originTrackType.toString()
        }

        internal fun setTrackTypeBinary(trackTypeBinary: String) {
            this.trackTypeBinary = trackTypeBinary
        }

        fun refreshTrackTypeBinary(): String {
            val systemTypeDecimal = getSystemTrackTypeDecimal()
            val userTypeDecimal = getUserTrackTypeDecimal()
            val userInitTypeDecimal = getUserHasInitTrackType()
            // and and or are infix functions of equal precedence read left to right, so this is
            // (system and not init) or user. That is the mask checkTrackType builds, but here the
            // system value is read fresh and systemTrackType is left untouched.
            val userTypeBinary = systemTypeDecimal and userInitTypeDecimal.inv() or userTypeDecimal

            this.trackTypeBinary = padTrackTypeBinary(Integer.toBinaryString(userTypeBinary))
            logger.log("TrackTypeHelper", "getTrackTypeBinary trackTypeBinary[$trackTypeBinary]")
            return trackTypeBinary
        }

        internal fun getSystemTrackTypeDecimal(): Int {
            var systemTrackTypeDecimal = 0
            // Starts from 0 and folds in only items with a named setting, so bits of items with an
            // empty systemProperty are never set here.
            for (nearxTrackTypeItem in trackTypeItems) {
                if (nearxTrackTypeItem.systemProperty.isNotEmpty()) {
                    val systemProperty = readSettingValue(nearxTrackTypeItem.systemProperty)
                    logger.log(
                        "TrackTypeHelper",
                        "getSystemTrackTypeDecimalRealTime systemProperty=[${nearxTrackTypeItem.systemProperty}] trackType=[${nearxTrackTypeItem.trackType}] property=[$systemProperty]"
                    )

                    systemTrackTypeDecimal = resolveTrackType(
                        systemProperty,
                        systemTrackTypeDecimal,
                        nearxTrackTypeItem.trackType
                    )
                }
                logger.log(
                    "TrackTypeHelper",
                    "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[$systemTrackTypeDecimal]"
                )
            }
            logger.log("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $systemTrackTypeDecimal")
            return systemTrackTypeDecimal
        }

        /**
         * @param property   1    开启    0  关闭   -3    默认
         */
        internal fun resolveTrackType(property: Int, integrate: Int, trackType: Int): Int {
            // Enabled (1) or unset (-3) turns the bit on, disabled (0) turns it off, and any other
            // value keeps integrate. For example, integrate 101 with trackType 4 and property 0
            // gives 001.
            return when (property) {
                1, -3 -> {
                    integrate.or(trackType)
                }
                0 -> {
                    integrate.and(trackType.inv())
                }
                else -> integrate
            }
        }

        internal fun readSettingValue(value: String?): Int {
            // -3 stands for an absent setting. Settings.System is consulted only when
            // Settings.Global gives -3, so any exception leaves the result at -3.
            var property = -3
            if (value.isNullOrEmpty()) return property
            try {
                property = Settings.Global.getInt(AppContextHolder.getContext().contentResolver, value, -3)
                if (property == -3) {
                    property = Settings.System.getInt(
                        AppContextHolder.getContext().contentResolver, value, -3
                    )
                }
            } catch (e: Exception) {
                logger.d("TrackTypeHelper", e.toString())
            }
            return property
        }


        internal fun parasTrackTypeList(trackTypeInfo: String): MutableList<Int> {
            val trackTypes: MutableList<Int> = mutableListOf()

            // A string whose length differs from the item count yields an empty list.
            if (trackTypeInfo.length != trackTypeItems.size) {
                logger.log("TrackTypeHelper", "parasTrackTypeList() sp binary length not match trackTypeArray size")
                return trackTypes
            }
            var binaryLen: Int = trackTypeInfo.length - 1
            // The rightmost character maps to trackTypeItems[0]. For "101", i = 2 picks item 0 and
            // i = 0 picks item 2, so the first and third items' track types are returned.
            for (i in binaryLen downTo 0) {
                val item = trackTypeItems[binaryLen - i]
                if (trackTypeInfo[i].toString() == "1")
                    trackTypes.add(item.trackType)
            }
            logger.log("TrackTypeHelper", "parasTrackTypeList() trackTypes=$trackTypes")
            return trackTypes
        }


        /**
         * 在启动 TrackTypeHelper 的时候需要初始化默认参数。
         *
         */
        internal fun initTrackTypeDefaults() {
            val trackTypeFigures = StringBuffer()
            var systemPropertyAbsentProductIntegrate = 0
            trackTypeItems.forEach { trackTypeItem ->
                trackTypeFigures.append("1")
                systemPropertyAbsentProductIntegrate =
                    systemPropertyAbsentProductIntegrate or trackTypeItem.trackType
            }
            // defaultTrackType is the OR of every item's trackType, and maxBinaryFigures is the
            // item count that padTrackTypeBinary pads to.
            defaultTrackType = systemPropertyAbsentProductIntegrate
            maxBinaryFigures = trackTypeItems.size

            logger.log(
                "TrackTypeHelper",
                "initTrackTypeDefaultParams " +
                        "TRACK_TYPES_DECIMAL_DEFAULT[$defaultTrackType], " +
                        "TRACK_TYPES_MAX_BINARY_FIGURES[$maxBinaryFigures]"
            )
        }

        /**
         * Must run before any padding so that maxBinaryFigures is set.
         */
        fun init() {
            initTrackTypeDefaults()
        }
    }
}
