/*
 * Parses the space-data reply. The nested SpaceData carries the status fields and a list of
 * SpaceInfo, one per space.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 展位数据的响应：code 为 200 时 data 有效；data.code 为 0 时带有展位，hasTargetLaunch 为 1 时另有
 * contentCategory 中的定投内容
 */
@Keep
data class SpaceDataResponse(val code: Int, val data: SpaceData?) {
    @Keep
    data class SpaceData(
        val code: Int,
        val hasTargetLaunch: Int,
        val contentCategory: String?,
        val moduleId: String?,
        val timestamp: Long?,
        val spaceInfos: List<SpaceInfo>?
    )

    /**
     * space_config stores these fields in NOT NULL columns, while here spaceType, spaceCode and
     * contentInfo may be null.
     */
    @Keep
    data class SpaceInfo(
        val serviceId: Int,
        val version: Int,
        val spaceType: String?,
        val spaceCode: String?,
        val priority: Int,
        val contentTypeId: Int,
        val antifatigueExposureMax: Int,
        val cornerRadius: Float,
        val contentInfo: ContentInfo?
    )
}
