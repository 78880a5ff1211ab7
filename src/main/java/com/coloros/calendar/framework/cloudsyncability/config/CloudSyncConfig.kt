/*
 * Builds the cloud sync library's configuration from a stored developer environment value and the
 * fold override flag, then starts the sync manager with it. init assembles a CloudConfig with the
 * app id, package id, keys, log level, environment, limits, regions and HTTP setting. It passes
 * that config and a new account agent to CloudSyncManager, then registers the sync trigger
 * manager. Each selector reads the preference again on every call, so its result follows the value
 * stored at that moment.
 */
package com.coloros.calendar.framework.cloudsyncability.config

import android.app.Application

import trigger.SyncTriggerRegistry

import calendar.settings.CalendarPreferences

import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerConfig
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.cloudsyncability.SyncTriggerManager
import com.heytap.cloudkit.libcommon.config.CloudConfig
import com.heytap.cloudkit.libcommon.config.CloudEnv
import com.heytap.cloudkit.libcommon.config.CloudLogLevel
import com.heytap.cloudkit.libsync.ext.CloudSyncManager

import kotlin.jvm.JvmStatic

object CloudSyncConfig {

    /**
     * Passed to the config as the maximum number of files waiting.
     */
    private const val FILE_MAX_COUNT = 100
    /**
     * init computes 1024L * 1024 * 1024, so the minimum available local space passed to the config
     * is 1,073,741,824.
     */
    private const val MIN_SPACE = 1024

    private const val APP_ID = "YOUR_APP_ID"
    private const val APP_PKG_ID = "YOUR_APP_PKG_ID"
    private const val APP_PKG_ID_EXP = "YOUR_APP_PKG_ID_EXP"
    private const val APP_KEY_DEBUG = "YOUR_APP_KEY_DEBUG"
    private const val APP_KEY_DEBUG_EXP = "YOUR_APP_KEY_DEBUG_EXP"
    private const val APP_KEY_RELEASE = "YOUR_APP_KEY_RELEASE"
    private const val APP_KEY_RELEASE_EXP = "YOUR_APP_KEY_RELEASE_EXP"
    private const val APP_SECRET_KEY_DEBUG = "YOUR_APP_SECRET_KEY_DEBUG"
    private const val APP_SECRET_KEY_DEBUG_EXP = "YOUR_APP_SECRET_KEY_DEBUG_EXP"
    private const val APP_SECRET_KEY_RELEASE = "YOUR_APP_SECRET_KEY_RELEASE"
    private const val APP_SECRET_KEY_RELEASE_EXP = "YOUR_APP_SECRET_KEY_RELEASE_EXP"

    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        CloudSyncConfig.application = application
        val env = getEnv()
        // The console log level is debug only when SubscriptionServerConfig.isOverridden() is
        // true; otherwise logging is off.
        val cloudConfig = CloudConfig.Builder(application)
            .setAppId(APP_ID)
            .setAppPkgId(getAppPkgId())
            .setAppKey(getAppKey())
            .setAppSecretKey(getAppSecretKey())
            .setConsoleLogLevel(
                if (SubscriptionServerConfig.isOverridden()) CloudLogLevel.LEVEL_DEBUG
                else CloudLogLevel.LEVEL_NONE
            )
            .setEnv(env).setMaxWaitFileCount(FILE_MAX_COUNT).setMinAvailableLocalSpace(1024L * MIN_SPACE * MIN_SPACE)
            .setCloudSupportRegionList(getSupportRegions())
            .setEnableHttp(enableHttp)
            .build()
        // The sync trigger manager is registered only after the sync manager has been initialized
        // with the config.
        CloudSyncManager.getInstance().init(cloudConfig, CloudAccountAgentImpl(application))
        SyncTriggerRegistry.register(SyncTriggerManager.getInstance())
    }

    /**
     * Both branches choose the same way: the fold override gives APP_PKG_ID_EXP and anything else
     * gives APP_PKG_ID, so the environment value does not change the result.
     */
    fun getAppPkgId(): String {
        return when (CalendarPreferences.getInstance().devCloudEnv) {
            0, 3 -> if (CommonUtils.isFoldOverride()) APP_PKG_ID_EXP else APP_PKG_ID
            else -> if (CommonUtils.isFoldOverride()) APP_PKG_ID_EXP else APP_PKG_ID
        }
    }

    /**
     * Environments 0 and 3 use release keys and all others use debug keys. The fold override then
     * picks the EXP variant; for example, env 3 with the override gives APP_KEY_RELEASE_EXP.
     */
    fun getAppKey(): String {
        return when (CalendarPreferences.getInstance().devCloudEnv) {
            0, 3 ->
                if (CommonUtils.isFoldOverride()) APP_KEY_RELEASE_EXP else APP_KEY_RELEASE
            else ->
                if (CommonUtils.isFoldOverride()) APP_KEY_DEBUG_EXP else APP_KEY_DEBUG
        }
    }

    /**
     * Follows the same split as getAppKey. For example, env 7 without the override gives
     * APP_SECRET_KEY_DEBUG.
     */
    fun getAppSecretKey(): String {
        return when (CalendarPreferences.getInstance().devCloudEnv) {
            0, 3 ->
                if (CommonUtils.isFoldOverride()) APP_SECRET_KEY_RELEASE_EXP else APP_SECRET_KEY_RELEASE
            else ->
                if (CommonUtils.isFoldOverride()) APP_SECRET_KEY_DEBUG_EXP else APP_SECRET_KEY_DEBUG
        }
    }

    /**
     * HTTP is enabled only for environments other than 0 and 3 when the fold override is off; env
     * 5 with no override gives true.
     */
    val enableHttp: Boolean
        get() {
            return when (CalendarPreferences.getInstance().devCloudEnv) {
                0, 3 -> false
                else -> if (CommonUtils.isFoldOverride()) false else true
            }
        }

    // Server environment type: 0 release, 3 pre-release, anything else test.
    fun getEnv(): CloudEnv {
        // Any other value, including negative ones, maps to TEST1.
        return when (CalendarPreferences.getInstance().devCloudEnv) {
            0 -> CloudEnv.RELEASE
            3 -> CloudEnv.PRE
            else -> CloudEnv.TEST1
        }
    }

    /**
     * With the fold override the list holds twelve region codes, starting with cn; without it, the
     * list holds only cn. A new list is built on each call.
     */
    fun getSupportRegions(): List<String> {
        val regions = mutableListOf<String>()
        if (CommonUtils.isFoldOverride()) {
            regions.add("cn")
            regions.add("jp")
            regions.add("tw")
            regions.add("th")
            regions.add("id")
            regions.add("ph")
            regions.add("kh")
            regions.add("in")
            regions.add("sg")
            regions.add("my")
            regions.add("vn")
            regions.add("apc")
        } else {
            regions.add("cn")
        }
        return regions
    }
}
