/*
 * Provides CardViewInfo helpers: a text summary and log prefix, a placeholder instance, the card
 * key, a load-tracking event and the observe-params JSON. The JSON maps the first listed size
 * through getDataChannelSize and writes it back to sizeCode, so sizeCode holds the size last sent.
 */
@file:JvmName("CardViewInfoKt")

package garsatia.app.bean

import com.oplus.seedling.sdk.seedling.getPolicyName
import com.oplus.pellanor.sdk.PellaNorCompat
import org.json.JSONObject
import garsatia.foundation.utils.LogConstants
import garsatia.track.CardLoadTrackEvent
import garsatia.track.TrackEventManager

/**
 * @description CardViewInfo的扩展方法及相关常量
 */
const val TAG = "CardViewInfo"

/**
 * Gives only the length of initData, not its content, plus the policy name read from it.
 */
fun CardViewInfo.toPellaNorIntentString() =
    "CardViewInfo[entrance:$entrance; serviceId:$serviceId; cardType:$type;" +
            " hostId:$hostId; cardId:$cardId; size:$size; sizeList:$sizeList; initDataSize:${initData.length};" +
            " policyName:${initData.getPolicyName()}; cardCategory:${this.cardCategory.name}]"


/**
 * With type 2, cardId 5, hostId 7 and serviceId abc, the tag is "[2&5&7&_serviceId=abc]".
 */
fun CardViewInfo.buildLogPreMsg(): String =
    "entrance:${entrance}" +
            ",cardTag:[${generateUniqueCardKey()}&_serviceId=$serviceId]"

fun CardViewInfo.generateDefaultCardViewInfo(entrance: Entrance,
                                             cardType: Int,
                                             category: CardCategory): CardViewInfo {
    // Builds a placeholder with -1 ids and size, a one-entry size list of -1, and empty serviceId
    // and initData.
    return CardViewInfo(
        entrance = entrance,
        type = cardType,
        cardId = -1,
        hostId = -1,
        cardCategory = category,
        size = -1,
        sizeList = listOf(-1),
        isRecommend = false,
        serviceId = "",
        initData = ""
    )
}

/**
 * These are the key names used in the observe-params JSON below.
 */
const val OBSERVE_KEY_CARD_UNIQUE_KEY = "card_unique_key"
const val OBSERVE_KEY_SERVICE_ID = "service_id"
const val OBSERVE_KEY_CARD_SIZE = "card_size"
const val OBSERVE_KEY_CARD_CREATE_TYPE = "card_create_type"
const val OBSERVE_KEY_CARD_ENTRANCE = "seedling_entrance"

const val OBSERVE_KEY_SERVICE_INSTANCE_ID = "service_instance_id"
const val OBSERVE_KEY_IS_SUPPORT_MULTI_INSTANCE = "is_support_multi_instance"

const val ACTION_KEY_PAGE_ID = "page_id"
const val ACTION_VERSION_CODE = "upk_version_code"

const val CREATE_BUSINESS_DATA = "business_data"

/**
 * 只保留支持的尺寸，其余尺寸返回默认尺寸1000
 */
private fun getDataChannelSize(size: Int): Int {
    // Size 3 stays 3, while size 4 becomes 1000.
    return when (size) {
        1, 2, 3, 5, 6 -> size
        else -> 1000
    }
}

fun CardViewInfo.getObserveParamsJSONObject(cardUniqueKey: String): JSONObject {
    // 取sizeList的第一个元素作为尺寸
    val size = sizeList.firstOrNull() ?: 1000

    // This is reached when sizeList is empty or its first entry is 1000, and the JSON is still
    // built.
    if (size == 1000) {
        LogConstants.w(
            TAG, "getObserveParamsJSONObject error, size is default size:" +
                "${size}, sizeList:$sizeList"
        )
    }

    sizeCode = getDataChannelSize(size)
    return JSONObject().apply {
        put(OBSERVE_KEY_CARD_UNIQUE_KEY, cardUniqueKey)
        put(OBSERVE_KEY_SERVICE_ID, serviceId)
        put(OBSERVE_KEY_CARD_SIZE, sizeCode)
        put(OBSERVE_KEY_CARD_CREATE_TYPE, isRecommend.toCreateType())
        put(OBSERVE_KEY_CARD_ENTRANCE, entrance.entranceType)
        // 当前卡片尺寸的决策卡配置信息
        serviceInfo
            ?.sizeToCardConfig
            ?.get(size)
            ?.also {
                // The lookup uses the unmapped size, so size 4 reads config 4 while card_size says
                // 1000, and a missing entry adds no key.
                put("decision_card_config", it)
            }
        val pellaNorCodeContext = getPellaNorCodeContext("SecondTermTraceContext")
        // org.json drops a key put with null, so without the context the field is absent.
        put(
            "SecondTermTraceContext",
            if (null != pellaNorCodeContext) PellaNorCompat.writeToJsonString(pellaNorCodeContext) else null
        )

        put(OBSERVE_KEY_SERVICE_INSTANCE_ID, serviceInstanceId)
        put(OBSERVE_KEY_IS_SUPPORT_MULTI_INSTANCE, isSupportMultiInstance)
    }.also {
        LogConstants.d(TAG, "getObserveParamsJSONObject, $it")
    }
}

/**
 * 根据type、cardId、hostId生成唯一的cardKey
 */
fun CardViewInfo.generateUniqueCardKey(): String {
    // Type 2, cardId 5 and hostId 7 give "2&5&7".
    return "${type}&${cardId}&${hostId}"
}

/**
 * The getter asks TrackEventManager on every read.
 */
val CardViewInfo.loadEvent: CardLoadTrackEvent
    get() = TrackEventManager.getInstance().getCardLoadEvent(
        cardType = type,
        cardCategory = cardCategory.toCategoryInt(),
        cardId = cardId,
        serviceId = serviceId,
        hostId = hostId,
        entranceType = entrance.entranceType
    )

/**
 * The extension already compiles to a static generateUniqueCardKey(CardViewInfo), so this overload
 * needs another JVM name.
 */
@JvmName("uniqueCardKeyOf")
fun generateUniqueCardKey(cardViewInfo: CardViewInfo): String = cardViewInfo.generateUniqueCardKey()
