/*
 * Stores the tracking app's cloud-delivered settings: the main app config, a flexible config, maps
 * of event rules and blacklisted events, and the business and technical domains. The fields are
 * private, so the setters are the only way to change them. The main config is clamped into
 * TrackLimits bounds before it is kept, and rules and blacklists are rebuilt into fresh maps keyed
 * by event type and id. Empty rule or blacklist lists are ignored, so the earlier maps stay. Until
 * a setter runs, the getters return default entities, empty strings or empty maps.
 */
package track.cloudconfig

import com.heytap.nearx.cloudconfig.CloudConfigItem
import com.oplus.nearx.track.internal.common.TrackLimits
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.LogHelper
import java.util.concurrent.ConcurrentHashMap

class AppConfigHolder {
    private var appConfig: AppConfigEntity =
        AppConfigEntity()

    private var flexibleConfig: AppConfigFlexibleEntity =
        AppConfigFlexibleEntity()

    private var bizDomain: String = ""

    private var techDomain: String = ""

    private var eventBlacklist: Map<String, EventBlackEntity> = mapOf()

    private var eventRules: Map<String, EventRuleEntity> = mapOf()

    private var globalDomains: List<CloudConfigItem> = emptyList()

    /**
     * Clamps each upload, hash and balance field into its TrackLimits range, changing the passed
     * object in place and returning it. For each field the max is checked first, then the min. For
     * example, with a max of 100 and a min of 10, a count of 500 becomes 100 and a count of 3
     * becomes 10. If a min were above its max, the min check runs second and its value is kept.
     */
    fun clampToLimits(appConfig: AppConfigEntity): AppConfigEntity {
        return appConfig.apply {
            if (uploadIntervalCount > TrackLimits.maxUploadIntervalCount()) uploadIntervalCount = TrackLimits.maxUploadIntervalCount()
            if (uploadIntervalCount < TrackLimits.minUploadIntervalCount()) uploadIntervalCount = TrackLimits.minUploadIntervalCount()
            if (uploadIntervalTime > TrackLimits.maxUploadIntervalTime()) uploadIntervalTime = TrackLimits.maxUploadIntervalTime()
            if (uploadIntervalTime < TrackLimits.minUploadIntervalTime()) uploadIntervalTime = TrackLimits.minUploadIntervalTime()
            if (hashTimeFrom > TrackLimits.maxHashTime()) hashTimeFrom = TrackLimits.maxHashTime()
            if (hashTimeFrom < TrackLimits.minHashTime()) hashTimeFrom = TrackLimits.minHashTime()
            if (hashTimeUntil > TrackLimits.maxHashTime()) hashTimeUntil = TrackLimits.maxHashTime()
            if (hashTimeUntil < TrackLimits.minHashTime()) hashTimeUntil = TrackLimits.minHashTime()
            if (hashUploadIntervalCount > TrackLimits.maxHashUploadIntervalCount()) hashUploadIntervalCount =
                TrackLimits.maxHashUploadIntervalCount()
            if (hashUploadIntervalCount < TrackLimits.minHashUploadIntervalCount()) hashUploadIntervalCount =
                TrackLimits.minHashUploadIntervalCount()
            if (balanceIntervalTime > TrackLimits.maxBalanceIntervalTime()) balanceIntervalTime =
                TrackLimits.maxBalanceIntervalTime()
            if (balanceIntervalTime < TrackLimits.minBalanceIntervalTime()) balanceIntervalTime =
                TrackLimits.minBalanceIntervalTime()
            if (balanceFlushIntervalTime > TrackLimits.maxBalanceFlushIntervalTime()) balanceFlushIntervalTime =
                TrackLimits.maxBalanceFlushIntervalTime()
            if (balanceFlushIntervalTime < TrackLimits.minBalanceFlushIntervalTime()) balanceFlushIntervalTime =
                TrackLimits.minBalanceFlushIntervalTime()
        }
    }

    fun getAppConfig(): AppConfigEntity {
        return appConfig
    }

    fun getFlexibleConfig(): AppConfigFlexibleEntity {
        return flexibleConfig
    }

    fun getBizDomain(): String {
        return bizDomain
    }

    fun getEventBlacklist(): Map<String, EventBlackEntity> {
        return eventBlacklist
    }

    fun getEventRules(): Map<String, EventRuleEntity> {
        return eventRules
    }

    fun getTechDomain(): String {
        return techDomain
    }

    fun setAppConfig(value: AppConfigEntity) {
        // Because clamping edits the entity in place, the caller's object is changed as well as
        // stored.
        appConfig = clampToLimits(value)
    }

    fun setFlexibleConfig(value: AppConfigFlexibleEntity) {
        // Kept exactly as given, with no bounds check.
        flexibleConfig = value
    }

    fun setEventRules(eventRuleList: List<EventRuleEntity>) {
        // An empty list leaves the previous rules in place rather than clearing them.
        if (eventRuleList.isEmpty()) {
            return
        }
        val updatedRules = ConcurrentHashMap<String, EventRuleEntity>()
        for (eventType: EventRuleEntity in eventRuleList) {
            // The key joins type and id with an underscore, so type a with id 7 gives a_7; a later
            // entry with the same key replaces an earlier one.
            val key = eventType.eventType + "_" + eventType.eventId
            updatedRules[key] = eventType
        }
        // The new map replaces the old one as a whole; nothing from the previous rules is merged
        // in.
        eventRules = updatedRules
    }

    fun setEventBlacklist(blackEventList: List<EventBlackEntity>) {
        // As with rules, an empty list keeps the previous blacklist.
        if (blackEventList.isEmpty()) {
            return
        }
        val updatedBlacklist = ConcurrentHashMap<String, EventBlackEntity>()
        for (blackRule in blackEventList) {
            // Uses the same type_id keys as the rules, and duplicates keep the last entry.
            val key = blackRule.eventType + "_" + blackRule.eventId
            updatedBlacklist[key] = blackRule
        }
        eventBlacklist = updatedBlacklist
    }

    fun setGlobalDomains(value: List<CloudConfigItem>) {
        for (domain in value) {
            // Only the BIZ and TECH tags set a domain. If several items share a tag, the last one
            // wins; any other tag is only logged.
            when (domain.getTag()) {
                "BIZ" -> {
                    bizDomain = domain.getDomain()
                }
                "TECH" -> {
                    techDomain = domain.getDomain()
                }
                else -> {
                    LogHelper.getLogger().error("AppGlobalCloudConfig", "globalDomain tag not in [BIZ,TECH]")
                }
            }
        }
        // The whole list is kept, including items whose tags were not recognised.
        globalDomains = value
    }

    companion object
}
