/*
 * Turns rows of the decision provider into ServiceInfo objects and gives scheme-less URIs the
 * content scheme. toServiceInfo reads each column by name through small local readers. A missing
 * column and a SQL NULL both fall back to a default, and only serviceId is required.
 */
package com.garsatia.server.content.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.garsatia.server.content.recommendlist.ServiceInfo

/** The URI as a provider URI: the content scheme added when it was built without one. */
fun Uri.toProviderUri(): Uri =
    if (scheme == null) buildUpon().scheme(ContentResolver.SCHEME_CONTENT).build() else this

/**
 * The decision provider's row at the cursor: its columns carry the service's field names; the
 * card sizes are a comma list. Columns that the row lacks keep their defaults.
 */
fun Cursor.toServiceInfo(): ServiceInfo {
    // Gives the column index, or null when the cursor has no such column (getColumnIndex returns
    // -1) or the row's value is NULL. Every reader below goes through it.
    fun index(name: String) = getColumnIndex(name).takeIf { it >= 0 && !isNull(it) }
    // An absent int reads as the default, which is 0 unless one is given. versionCode and
    // useTemplate pass -1.
    fun int(name: String, default: Int = 0) = index(name)?.let { getInt(it) } ?: default
    fun long(name: String) = index(name)?.let { getLong(it) } ?: 0L
    fun float(name: String) = index(name)?.let { getFloat(it) } ?: 0f
    fun string(name: String) = index(name)?.let { getString(it) }
    // Any nonzero int is true. An absent column reads as 0, so it is false.
    fun bool(name: String) = int(name) != 0
    // Entries that do not parse are dropped. For example, "2, 4,,big" splits into "2", " 4", ""
    // and "big" and yields [2, 4]. An absent column gives an empty list.
    val sizes = string("supportCardSizes")?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
    // A row without serviceId fails with IllegalArgumentException and builds no entry. A missing
    // subdomain becomes an empty string.
    return ServiceInfo(
        string("serviceId") ?: throw IllegalArgumentException("no serviceId"),
        int("versionCode", -1), ArrayList(sizes), float("score"), int("supportEntrance"),
        string("subdomain") ?: "", long("timeStamp")
    ).apply {
        serviceInstanceId = string("serviceInstanceId")
        isSupportMultiInstance = bool("isSupportMultiInstance")
        sceneId = long("sceneId")
        cardSleeveType = int("cardSleeveType")
        sceneCreateTime = long("sceneCreateTime")
        sceneUpdateTime = long("sceneUpdateTime")
        sceneWeight = int("sceneWeight")
        sceneStatus = int("sceneStatus")
        sceneScore = float("sceneScore")
        sceneShouldFocus = bool("sceneShouldFocus")
        focusTime = long("focusTime")
        expectSceneCnt = int("expectSceneCnt")
        combinationStrategy = int("combinationStrategy")
        homeFlag = int("homeFlag")
        sceneLevel = int("sceneLevel")
        forceGuaranteed = bool("forceGuaranteed")
        useTemplate = int("useTemplate", -1)
        serviceType = int("serviceType")
        needToWaitCardData = bool("needToWaitCardData")
        cloudRemindSwitch = bool("cloudRemindSwitch")
        isSceneFocus = bool("isSceneFocus")
        brandCode = string("brandCode")
        instanceId = string("instanceId")
        updateTime = long("updateTime")
    }
}
