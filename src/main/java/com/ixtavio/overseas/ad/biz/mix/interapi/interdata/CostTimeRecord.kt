package com.ixtavio.overseas.ad.biz.mix.interapi.interdata

/**
 * Records of time costs from request to ad display.
 */
data class CostTimeRecord(
    var prepareRequestCostTime: Long = -1,  //网络请求前准备做的工作耗时,
    var netCostTime: Long = -1, //请求发出到收到回包时间,
    var unzipResponseCostTime: Long = -1,  //解压数据时间,
    var parseResponseCostTime: Long = -1, //解析数据时间,
    var preloadResourceCostTime: Long = -1,  //资源预加载,
    var totalCostTime: Long = -1, //总耗时,
    @Volatile var isOverTime: Boolean = false,
)
