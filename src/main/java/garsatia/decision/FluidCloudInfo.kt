/*
 * Data holder for one service's entry, icon, name and switch values; @Keep preserves it under code
 * shrinking.
 */
package garsatia.decision

import androidx.annotation.Keep

@Keep
data class FluidCloudInfo(
    val serviceId: String?,
    val supportEntry: Int,
    val serviceType: Int,
    val icon: String?,
    /** 服务名称  */
    val name: String?,
    val closeEntry: Int,
    val serviceSwitch: Int
)
