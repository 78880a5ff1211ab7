package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

/**
 *  天气数据的 Bean 类
 */
class SubExportWeatherResponse : BaseResponse<SubExportWeatherResponse.ContentModel>() {
    /**
     * All twenty fields are nullable and default to null, so a no-argument constructor exists and
     * any field left unset stays null. Callers must null-check each field, even numeric ones like
     * weatherCode and windDegree. Equality covers every field.
     */
    data class ContentModel(
        //当前的温度
        var temp: String? = null,
        //温度的单位 摄氏 还是 华氏
        var tempUnit: String? = null,
        //天气情况码
        var weatherCode: Int? = null,
        //天气描述info
        var weatherDesc: String? = null,
        //湿度
        var humidity: String? = null,
        //紫外线等级
        var uvIndex: String? = null,
        //能见度
        var visibility: String? = null,
        //风角度
        var windDegree: Int? = null,
        //风向
        var windDirect: String? = null,
        //风速
        var windPower: String? = null,
        //天气详情页跳转的 link
        var link: String? = null,
        //地区 code
        var cityCode: String? = null,
        //地区 name
        var cityName: String? = null,
        //地区 的 省份
        var provinceName: String? = null,
        //时区
        var timeZone: String? = null,
        //天气所在的时区名字
        var timeZoneName: String? = null,
        //当前卡片类型
        var cardType: Int? = null,
        //温度文本
        var tempStr: String? = null,
        //天气大标题
        var weatherTitle: String? = null,
        //天气图标
        var weatherIcon: String? = null
    )
}
