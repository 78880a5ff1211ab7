/*
 * Applies the remote event blacklist to one event before it is stored. applyBlackList looks up the
 * rule for the event's group and id, and shouldBlock chooses one of three outcomes: keep the event
 * untouched, keep it after stripping listed keys from its event_info JSON, or drop it. The device
 * operation value is cached in currentOperation and read again only while it is still empty.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.getStackMsg
import org.json.JSONException
import org.json.JSONObject

internal object TrackBlackListFilter {

    /**
     * Holds the result of PhoneMsgUtil.getOperation(); filterEvent refills it on each call while
     * it stays empty.
     */
    private var currentOperation = ""


    /**
     * Returns the bean, possibly with keys removed from event_info, or null when the event must be
     * dropped.
     */
    fun applyBlackList(trackBean: TrackBean, appId: Long): TrackBean? {
        val map = TrackApi.getInstance(appId).getRemoteConfigManager().getEventBlacklist()
        return filterEvent(appId, trackBean, map)
    }

    /**
     * Returns true only when the rule applies to the current operation and lists no keys. A rule
     * that lists keys strips them and keeps the event. Example: operationBlackList "[a,b]" with
     * currentOperation "c" returns false at once and leaves the event intact.
     */
    private fun shouldBlock(appId: Long, it: EventBlackEntity, currentOperation: String, trackBean: TrackBean): Boolean {
        val removeKeys = try {
            val blackKey = it.blackKey.trim().toString()
            val removeKeys = blackKey.isNotEmpty() && !(blackKey == "[]")
            val operationBlackStr = it.operationBlackList
            // An empty or "[]" operation list makes the rule apply to every operation. Otherwise
            // contains is a plain substring test on the raw string.
            if (!operationBlackStr.isNullOrEmpty() && operationBlackStr.trim().toString() != "[]") {
                getLogger().debug("DataFilterBlackList", "appId=[$appId] EventFilter: is contains operation = [${operationBlackStr.contains(currentOperation)}]")
                if (currentOperation.isNullOrEmpty() || !operationBlackStr.contains(
                        currentOperation
                    )
                ) {
                    return false
                }
            }
            // Key removal takes precedence over blocking, so the event is trimmed and kept.
            if (removeKeys) {
                removeBlackKeys(blackKey, trackBean)
                return false
            }
            true
        } catch (e: JSONException) {
            getLogger().error("DataFilterBlackList", "appId=[$appId] EventFilter: generate cacheEventRuleMap error=[${getStackMsg(e)}]")
            false
        }
        return removeKeys
    }

    private fun removeBlackKeys(it: String, trackBean: TrackBean) {
        var blackKey = it
        // Strips the surrounding brackets, so "[imei,mac]" becomes "imei,mac" and splits into
        // "imei" and "mac". Keys are not trimmed, so each must match an event_info name exactly.
        if ("[".equals(blackKey[0].toString()) && "]".equals(blackKey[blackKey.length - 1].toString())) {
            blackKey = blackKey.trim().toString().substring(1, blackKey.length - 1)
        }
        if (blackKey.isNotEmpty()) {
            val keys = blackKey.split(",")

            keys.forEach {
                // event_info is parsed again and rewritten for each key. A parse failure on one
                // key is swallowed and leaves event_info as it was.
                try {
                    val jsonObj = JSONObject(trackBean.event_info)
                    if (jsonObj.has(it)) {
                        jsonObj.remove(it)
                        trackBean.event_info = jsonObj.toString()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun filterEvent(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        if (currentOperation.isNullOrEmpty()) {
            currentOperation = PhoneMsgUtil.getOperation()
        }
        // The rule key joins group and id with an underscore, so group "app" and id "launch" look
        // up "app_launch". When there is no entry, the bean passes unchanged.
        val eventRuleKey = "${trackBean.event_group}_${trackBean.event_id}"

        return filterMap[eventRuleKey]?.let { item ->

            if (shouldBlock(appId, item, currentOperation, trackBean)) {
                getLogger().debug("DataFilterBlackList", "appId=[$appId] EventFilter: blackList is open , " +
                    "[eventType=${trackBean.event_group}]_[eventId=${trackBean.event_id}] is in the whiteList range,can't upload")
                return null
            }
            trackBean
        } ?: trackBean
    }
}
