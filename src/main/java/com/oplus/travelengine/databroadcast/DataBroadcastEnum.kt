/*
 * Lists the data broadcast processor types, each with a numeric type and an optional key and
 * metadata key; entries that omit the keys get empty strings.
 */
package com.oplus.travelengine.databroadcast

enum class DataBroadcastEnum(
    val processorType: Int,
    val ruxKey: String = "",
    val metaDataKey: String = ""
) {
    /*
    *
    * 地址找回服务类型
    * */
    ADDRESS_FINDER(
        1,
        "addressFinder",
        "com.oplus.travelengine.sdk.metedata.ADDRESS_FINDER_LISTENER"
    ),

    /*
     * 智能能力服务类型
     * */
    INTELLIGENCE_ABILITY(
        2,
        "intelligenceAbilityConfig",
        "com.oplus.travelengine.sdk.metedata.INTELLIGENCE_ABILITY_LISTENER"
    ),

    /*
    *
    * IM 通知处理服务类型
    * */
    IM_NOTIFICATION(
        3
    ),

    /*
    *
    * IM 通知配置服务类型
    * */
    IM_NOTIFICATION_CONFIG(
        4
    ),

    /**
     * Type 5 sets no key and no metadata key.
     */
    WECHAT_BIND_NOTIFY(
        5
    )
}
