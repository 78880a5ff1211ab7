/*
 * Response wrapper whose payload pairs a nullable service id with nullable constellation
 * subscription settings.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

class ConstellationSettingResponse : BaseResponse<ConstellationSettingResponse.ConstellationSettingModel>() {
    class ConstellationSettingModel(var serviceId: String? = null,
        var setting: SubscribeConstellationParams? = null
    )
}
