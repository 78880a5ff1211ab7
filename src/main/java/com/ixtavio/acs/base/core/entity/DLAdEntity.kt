package com.ixtavio.acs.base.core.entity

/**
 * @Description: 值信广告实体
 */
data class DLAdEntity(
    val posId: String?,           //点位id
    val adId: Long?,              //广告id
    val transparent: String?,     //上报
    val picUrls: List<String>,    //图片链接list
    val picMd5s: List<String>,    //图片md5 list
    val picIds: List<Int>,        //物料id
    val videoLteCacheable: Int?   //是否支持预加载
)
